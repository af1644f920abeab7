// Stand-in for Google Sign-In's intent helper: builds the sign-in Intent and reads its result.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class SignInHelper {
    /** Action of the sign-in Intent; the server client id rides in EXTRA_SERVER_CLIENT_ID. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";

    public static final Logger LOGGER = new Logger();

    public static final class Logger {
        public void d(String message) {
            Log.d("GoogleSignIn", message);
        }
    }

    /** A plain Intent asking for sign-in; nothing here answers it. */
    public static Intent getSignInIntent(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        return intent;
    }

    /**
     * Reads the result Intent (extras described in GoogleSignInAccount). A null Intent means the
     * sign-in was cancelled.
     */
    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
        }
        // Status and token are plain extras here; the library's result Intent carries a parcelable
        // Status and a parcelable GoogleSignInAccount.
        int code = data.getIntExtra(GoogleSignInAccount.EXTRA_STATUS, 0);
        String token = data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN);
        if (code != 0 || token == null) {
            return new GoogleSignInResult(null, new Status(code != 0 ? code : 8, "Sign-in failed"));
        }
        return new GoogleSignInResult(new GoogleSignInAccount(token), new Status(0, null));
    }
}
