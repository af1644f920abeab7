/*
 * Firebase Cloud Messaging service for the app. Incoming messages are only logged, while a
 * refreshed token is sent right away to the server, together with the usercode stored in the
 * shared "Daten" preferences.
 */
package de.soltenix.scoplanner;

import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public SharedPreferences preferences;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Nothing is shown or stored here: data and notification payloads only go to the debug
        // log. A notification payload that arrives while the app is in the foreground therefore
        // produces no visible notification.
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when the token is updated; sends the new token to the server.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
        // The permit-all policy lets the blocking request below run on this thread without
        // StrictMode flags. The request matches the one MainActivity makes through its "setnot"
        // fetcher.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        preferences=getApplicationContext().getSharedPreferences("Daten",MODE_PRIVATE);
        preferences.edit();
        // Without a stored usercode the token is still sent, with an empty code value.
        String Preferences_usercode="";
        if (preferences.getString("usercode",null)!=null)
            Preferences_usercode=preferences.getString("usercode",null);
            try {
                URL oracle = new URL("https://timetable-service.example/"+"app/setnot.php?code="+Preferences_usercode+"&token="+token);
                // Only a connect timeout is set here. The response body is read fully and then
                // dropped, and any failure is only logged, with no retry.
                HttpURLConnection connection = (HttpURLConnection) oracle.openConnection();
                connection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
                connection.getResponseCode();
                InputStream input = connection.getInputStream();
                InputStreamReader inputreader=new InputStreamReader(input);
                BufferedReader reader=new BufferedReader(inputreader);
                StringBuffer stringBuffer = new StringBuffer();
                String zeile = null;
                while ((zeile = reader.readLine()) != null) {
                    stringBuffer.append(zeile);
                }
                reader.close();
            }catch(Exception e){
                Log.e("Fehler",e.toString());
            }

    }
}
