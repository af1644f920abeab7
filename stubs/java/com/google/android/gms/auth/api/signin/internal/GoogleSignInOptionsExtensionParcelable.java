// Stand-in for Google Sign-In's options extension: an extra set of options identified by a type.
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable {
    private final int type;

    public GoogleSignInOptionsExtensionParcelable(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
