// Stand-in for Google Sign-In's GoogleSignInClient under its short name (context, options, mode).
package c.d.b.b.b.a.d;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 extends GoogleSignInClient {
    public final Context a;
    public final Object c_4;

    public a_2(Context context, GoogleSignInOptions options) {
        super(context, options);
        this.a = context;
        this.c_4 = options;
    }

    /** The sign-in mode: 2 picks the normal sign-in intent (see h_2.a). */
    public int f() {
        return 2;
    }
}
