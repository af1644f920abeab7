// Stand-in for Google Sign-In's GoogleSignInResult: a status and the account (null on failure).
package c.d.b.b.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {
    public final Status b;
    public final GoogleSignInAccount c;

    public b_2(GoogleSignInAccount account, Status status) {
        this.c = account;
        this.b = status;
    }
}
