// Stand-in for Google Sign-In's GoogleSignInOptions (fields under their short names, plus the Builder).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import c.d.b.b.b.a.d.c.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleSignInOptions {
    /** Scopes (plain scope strings). */
    public static final String m = "openid";
    public static final String n = "profile";
    public static final String o = "https://www.googleapis.com/auth/games_lite";
    public static final String p = "https://www.googleapis.com/auth/games";

    /** The default sign-in options. */
    public static final GoogleSignInOptions q =
            new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(n)), null, false, false, false, null, null, new HashMap<>(), null);
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = q;

    public final ArrayList<String> c;
    public final Account d;
    public final boolean e;
    public final boolean f;
    public final boolean g;
    public final String h;
    public final String i;
    public final ArrayList<a_2> j;
    public final String k;

    public GoogleSignInOptions(int version, ArrayList<String> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, a_2> extensions, String logSessionId) {
        this.c = new ArrayList<>(scopes);
        this.d = account;
        this.e = idTokenRequested;
        this.f = serverAuthCodeRequested;
        this.g = forceCodeForRefreshToken;
        this.h = serverClientId;
        this.i = hostedDomain;
        this.j = new ArrayList<>(extensions.values());
        this.k = logSessionId;
    }

    /** The extensions keyed by their type. */
    public static Map<Integer, a_2> U0(List<a_2> extensions) {
        Map<Integer, a_2> map = new HashMap<>();
        if (extensions != null) {
            for (a_2 extension : extensions) {
                map.put(extension.a, extension);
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
            this.scopes = new LinkedHashSet<>(options.c);
            this.idToken = options.e;
            this.serverClientId = options.h;
        }

        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public Builder requestIdToken(String clientId) {
            idToken = true;
            serverClientId = clientId;
            scopes.add(m);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(3, new ArrayList<>(scopes), base.d, idToken, base.f, base.g,
                    serverClientId, base.i, U0(base.j), base.k);
        }
    }
}
