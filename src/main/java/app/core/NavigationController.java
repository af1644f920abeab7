package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.navigation.NavigationView;

import de.soltenix.scoplanner.Faecher;
import de.soltenix.scoplanner.Login;
import de.soltenix.scoplanner.MainActivity;
import de.soltenix.scoplanner.R;

/**
 * Binds the navigation buttons. Each button is optional and only gets a listener if it exists in
 * the current layout.
 */
public class NavigationController {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;

    /**
     * Initializes the NavigationController class
     * @param navigationView Current NavigationView as an object
     * @param context Current context as an object
     */
    public NavigationController(NavigationView navigationView, Context context) {
        prefs = context.getSharedPreferences("Daten", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Without a stored user code, the login screen is started and this activity finishes.
        // Construction still continues, so the buttons are still bound.
        if (prefs.getString("usercode", null) == null) {
            context.startActivity(new Intent(context, Login.class));
            ((Activity)context).finish();
        }

        this.context = context;
        navigationView.setNavigationItemSelectedListener(new NavigationView.a_2() {});

        // Each button starts its target and then finishes the current activity, so pressing back
        // does not return to it.
        ImageButton add = ((Activity) context).findViewById(R.id.add_navbar);
        if (add != null) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomeworkFragment.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }

        ImageButton stundenplan = ((Activity) context).findViewById(R.id.stundenplan_navbar);
        if (stundenplan != null) {
            stundenplan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }

        ImageButton vertretungen = ((Activity) context).findViewById(R.id.ver_navbar);
        if (vertretungen != null) {
            vertretungen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubstitutionFragment.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }

        ImageButton zeiten = ((Activity) context).findViewById(R.id.zeit_navbar);
        if (zeiten != null) {
            zeiten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TimesFragment.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }

        ImageButton noten = ((Activity) context).findViewById(R.id.noten_navbar);
        if (noten != null) {
            noten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Faecher.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }
    }
}
