// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account and its id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /**
     * The sign-in result Intent (the one handed to onActivityResult) carries the account as plain
     * extras: the id token under EXTRA_ID_TOKEN and an int status code under EXTRA_STATUS
     * (0 = success, the default when absent). No token or a nonzero code means the sign-in failed.
     */
    public static final String EXTRA_ID_TOKEN = "googleSignInAccountIdToken";
    public static final String EXTRA_STATUS = "googleSignInStatus";

    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
