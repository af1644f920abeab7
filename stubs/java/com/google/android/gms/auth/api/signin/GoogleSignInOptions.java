// Stand-in for Google Sign-In's GoogleSignInOptions (its fields, plus the Builder).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleSignInOptions {
    /** Scopes (plain scope strings). */
    public static final String SCOPE_OPENID = "openid";
    public static final String SCOPE_PROFILE = "profile";
    public static final String SCOPE_GAMES_LITE = "https://www.googleapis.com/auth/games_lite";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    /** The default sign-in options. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(SCOPE_PROFILE)), null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<String> scopes;
    public final Account account;
    public final boolean idTokenRequested;
    public final boolean serverAuthCodeRequested;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;
    public final String hostedDomain;
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> extensions;
    public final String logSessionId;

    public GoogleSignInOptions(int version, ArrayList<String> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        this.scopes = new ArrayList<>(scopes);
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = new ArrayList<>(extensions.values());
        this.logSessionId = logSessionId;
    }

    /** The extensions keyed by their type. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> extensionsByType(List<GoogleSignInOptionsExtensionParcelable> extensions) {
        Map<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        if (extensions != null) {
            for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
                map.put(extension.getType(), extension);
            }
        }
        return map;
    }

    public static final class Builder {
        private final Set<String> scopes;
        private final GoogleSignInOptions base;
        private boolean idToken;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            this.base = options;
            this.scopes = new LinkedHashSet<>(options.scopes);
            this.idToken = options.idTokenRequested;
            this.serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public Builder requestIdToken(String clientId) {
            // No check on the client id here; the library rejects an empty id and one that differs
            // from a server client id already set.
            idToken = true;
            serverClientId = clientId;
            scopes.add(SCOPE_OPENID);
            return this;
        }

        public GoogleSignInOptions build() {
            // Keeps both games scopes when both were added; the library's build drops the lite
            // scope when the full games scope is present.
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), base.account, idToken, base.serverAuthCodeRequested,
                    base.forceCodeForRefreshToken, serverClientId, base.hostedDomain, extensionsByType(base.extensions), base.logSessionId);
        }
    }
}
