/*
 * Builds one freshly inflated row per homework reminder. Finished reminders get the bare layout
 * with nothing filled in or wired up. Open ones get the stored theme, their subject, task text and
 * due date, and an expand button that toggles the row's detail panel between zero height and its
 * content height.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.soltenix.scoplanner.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends ArrayAdapter<Reminder> {
    public Context context;
    public List<Reminder> items;

    public HomeworkAdapter(Context context, int textViewResourceID, ArrayList<Reminder> objects) {
        super(context, textViewResourceID, objects);
        ThemeApplier builder = new ThemeApplier(context);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Reminder item = items.get(position);
        View v;
        LayoutInflater vi;
        vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Done reminders skip theming, text and the click listener, so the layout's default
        // content is shown.
        if (item.done) {
            final View view = vi.inflate(R.layout.hausaufgabe, null);
            v = view;
        } else {
            final View view = vi.inflate(R.layout.hausaufgabe, null);
            SharedPreferences prefs = view.getContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
            prefs.edit();
            // Only "light" and "dark" change the theme; a missing or other value keeps the current
            // one.
            if(prefs.getString("theme", null) != null) {
                switch (prefs.getString("theme", null)) {
                    case "light":
                        view.getContext().setTheme(R.style.AppLight);
                        break;
                    case "dark":
                        view.getContext().setTheme(R.style.AppDark);
                        break;
                }
            }
            TextView title = (TextView) view.findViewById(R.id.hausaufgabetitle);
            TextView inhalt = (TextView) view.findViewById(R.id.mehrtext);
            TextView ns = (TextView) view.findViewById(R.id.ns);
            Button btnaufklappen = (Button) view.findViewById(R.id.open);
            // The position on the button and the position plus "lol" on the panel link the two:
            // the handler looks up its own tag with "lol" appended across the whole window, so tag
            // 2 finds "2lol".
            btnaufklappen.setTag(position);
            ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.mehr);
            layout.setTag(position + "lol");
            btnaufklappen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View rootview = v.getRootView();
                    if (rootview != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootview.findViewWithTag(v.getTag() + "lol");
                        // WRAP_CONTENT means the panel is open, so it is collapsed to zero; any
                        // other height, including zero, opens it again, and requestLayout applies
                        // the change.
                        if (constraintLayout.getLayoutParams().height == ConstraintLayout.LayoutParams.WRAP_CONTENT) {
                            constraintLayout.getLayoutParams().height = 0;
                            constraintLayout.requestLayout();
                        } else {
                            constraintLayout.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                            constraintLayout.requestLayout();
                        }
                    }

                }
            });
            v = view;
            title.setText(String.valueOf(item.subject));
            inhalt.setText(String.valueOf(item.task));
            ns.setText(String.valueOf(item.dueDate));
        }
        return v;

    }
}
