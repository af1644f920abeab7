// Stand-in for Firebase Cloud Messaging's service base class: nothing delivers messages here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.d.e.v.s;

public abstract class FirebaseMessagingService extends Service {
    /** A message was received. */
    public void e(s message) {
    }

    /** A new token was issued. */
    public void g(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
