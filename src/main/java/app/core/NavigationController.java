/*
 * Wires an activity's navigation drawer and bottom-bar buttons to the app's screens. The
 * constructor first sends users without a stored "usercode" to the Login screen and finishes the
 * current activity, then registers the listeners anyway. Drawer items open their screen on top of
 * the current one, except the coins item, which shows a popup that AdPopup handles. Bottom-bar
 * buttons start MainActivity, some with a "tab" extra holding a fragment class name, or the
 * Faecher screen, and finish the current activity; buttons absent from the layout are skipped. The
 * context must be an Activity for the casts to succeed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.google.android.material.navigation.NavigationView;

import de.soltenix.scoplanner.Einstellung;
import de.soltenix.scoplanner.Faecher;
import de.soltenix.scoplanner.GSuit;
import de.soltenix.scoplanner.Klausursetter;
import de.soltenix.scoplanner.Login;
import de.soltenix.scoplanner.MainActivity;
import de.soltenix.scoplanner.R;
import de.soltenix.scoplanner.SmartHome;
import de.soltenix.scoplanner.Vertretungsplan;
import de.soltenix.scoplanner.WebInterface;
import de.soltenix.scoplanner.Wechselblock;
import de.soltenix.scoplanner.Werbung;
import de.soltenix.scoplanner.impressum;
import de.soltenix.scoplanner.nutzungsbedingungen;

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
        // Opens the same "Daten" preferences file that the fragments read.
        prefs = context.getSharedPreferences("Daten", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Without a stored user code, Login is started and this activity finished, but the
        // constructor does not return and still registers every listener below.
        if (prefs.getString("usercode", null) == null) {
            context.startActivity(new Intent(context, Login.class));
            ((Activity)context).finish();
        }

        // The listeners below read this field when they run, after the constructor has finished.
        this.context = context;
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Stays null for the coins item and for any id not listed, so those selections
                // start no activity.
                Class<?> target = null;
                int id = item.getItemId();
                if (id == R.id.nav_wechselblock) target = Wechselblock.class;
                else if (id == R.id.nav_klausursetter) target = Klausursetter.class;
                else if (id == R.id.nav_webinterface) target = WebInterface.class;
                else if (id == R.id.nav_vertretungsplan) target = Vertretungsplan.class;
                else if (id == R.id.nav_faecher) target = Faecher.class;
                else if (id == R.id.nav_einstellung) target = Einstellung.class;
                else if (id == R.id.nav_smarthome) target = SmartHome.class;
                else if (id == R.id.nav_werbung) target = Werbung.class;
                else if (id == R.id.nav_gsuit) target = GSuit.class;
                else if (id == R.id.nav_impressum) target = impressum.class;
                else if (id == R.id.nav_nutzungsbedingungen) target = nutzungsbedingungen.class;
                else if (id == R.id.nav_coins) {
                    // The coins popup opens over the current screen.
                    View popupView = LayoutInflater.from(context).inflate(R.layout.coins_popup, null);
                    PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    // The popup is anchored to the activity's decor view, so it does not depend on
                    // any particular view in the current layout.
                    popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    new AdPopup(context, popupView, popup);
                }
                if (target != null) {
                    context.startActivity(new Intent(context, target));
                }
                // Returning true for every id marks the tapped item as selected, even ids that
                // open nothing.
                return true;
            }
        });

        // Each bar button is optional: when findViewById returns null, that button simply gets no
        // listener.
        ImageButton add = ((Activity) context).findViewById(R.id.add_navbar);
        if (add != null) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "tab" extra carries the fully qualified class name of HomeworkFragment.
                    Intent intent = new Intent(context, MainActivity.class).putExtra("tab", HomeworkFragment.class.getName());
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
                    // This button starts MainActivity without any "tab" extra.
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
                    // Same pattern as the add button, with SubstitutionFragment's class name as
                    // the "tab" extra.
                    Intent intent = new Intent(context, MainActivity.class).putExtra("tab", SubstitutionFragment.class.getName());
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
                    // Same pattern, with TimesFragment's class name as the "tab" extra.
                    Intent intent = new Intent(context, MainActivity.class).putExtra("tab", TimesFragment.class.getName());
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
                    // The grades button opens Faecher directly rather than a MainActivity tab.
                    Intent intent = new Intent(context, Faecher.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        }
    }
}
