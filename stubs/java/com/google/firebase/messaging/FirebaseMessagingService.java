// Stand-in for Firebase Cloud Messaging's service base class: nothing delivers messages here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    /** A message was received. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** A new token was issued. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
