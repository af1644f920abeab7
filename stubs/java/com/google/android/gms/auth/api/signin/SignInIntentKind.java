// Stand-in for Google Sign-In's switch map from sign-in mode to intent kind.
package com.google.android.gms.auth.api.signin;

public final class SignInIntentKind {
    /** Index mode - 1: 1 fallback intent, 2 normal intent, 3 no implementation. */
    public static final int[] BY_MODE = {1, 2, 3};
}
