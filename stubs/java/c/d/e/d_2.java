// Stand-in for FirebaseApp: the default app, bound to the application context.
package c.d.e;

import android.content.Context;

public class d_2 {
    private static d_2 instance;

    /** The application context (null if the process has none). */
    public final Context a;

    private d_2(Context context) {
        this.a = context;
    }

    /** The default app. The context is the running application's, as Firebase's start-up provider would find it. */
    public static synchronized d_2 b() {
        if (instance == null) {
            Context context = null;
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // no application in this process
            }
            instance = new d_2(context);
        }
        return instance;
    }

    /** Checks that the app has not been deleted (it never is). */
    public void a() {
    }
}
