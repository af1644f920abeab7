// Stand-in for Google Sign-In's GoogleSignInClient: no account is held on a device here.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import c.d.b.b.i.a.xj;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
    }

    /** Signs out; the returned task has already completed. */
    public Task<Void> signOut() {
        return xj.W((Void) null);
    }
}
