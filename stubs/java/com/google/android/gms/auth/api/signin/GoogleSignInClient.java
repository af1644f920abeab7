// Stand-in for Google Sign-In's GoogleSignInClient: no account is held on a device here.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Context getApplicationContext() {
        return context;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }

    /** The sign-in mode: 2 picks the normal sign-in intent (see SignInIntentKind). */
    public int signInMode() {
        return 2;
    }

    /** Signs out; the returned task has already completed. */
    public Task<Void> signOut() {
        // Touches no account here; the library's signOut clears the signed-in account and finishes
        // asynchronously.
        return Tasks.forResult((Void) null);
    }
}
