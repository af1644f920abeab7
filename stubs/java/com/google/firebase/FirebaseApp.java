// Stand-in for FirebaseApp: the default app, bound to the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /** The application context (null if the process has none). */
    public final Context applicationContext;

    private FirebaseApp(Context context) {
        this.applicationContext = context;
    }

    /** The default app. The context is the running application's, as Firebase's start-up provider would find it. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            Context context = null;
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // no application in this process
            }
            // Always makes one, possibly with a null context; Firebase throws if the default app
            // was never initialized.
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    /** Checks that the app has not been deleted (it never is). */
    public void checkNotDeleted() {
    }
}
