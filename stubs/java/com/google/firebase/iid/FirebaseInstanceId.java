// Stand-in for Firebase Instance ID: hands out a locally generated token, no Firebase server involved.
package com.google.firebase.iid;

import c.d.b.b.i.a.xj;
import c.d.b.b.p.i_2;
import c.d.e.q.o;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId f() {
        return INSTANCE;
    }

    /** A task that has already succeeded with the token. */
    public i_2<o> g() {
        return xj.W(new o(token));
    }
}
