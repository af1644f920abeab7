/*
 * Fills rows of the vertretungsstunde layout from Lesson objects. A completed lesson gets a
 * freshly inflated row with nothing set on it. Other lessons reuse convertView when one is given,
 * switch the row context's theme according to the stored preference, and copy the lesson's fields
 * into the row's text views.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.soltenix.scoplanner.R;

import java.util.ArrayList;
import java.util.List;

public class SubstitutionAdapter extends ArrayAdapter<Lesson> {
    public List<Lesson> substitutions;
    public Context context;

    public SubstitutionAdapter(Context context, int resource,
                               ArrayList<Lesson> substitutions) {
        super(context, resource, substitutions);

        new ThemeApplier(context);

        this.context = context;
        this.substitutions = substitutions;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        // position indexes the substitutions field directly.
        Lesson substitution = substitutions.get(position);

        // Unlike the other adapters here, a supplied convertView is reused, except for completed
        // lessons, which are not filled in below.
        if (convertView == null || substitution.completed) {

            LayoutInflater vi = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.vertretungsstunde, null);
            Log.i("THATSMYVIEW2", convertView.toString());
        } else {
            Log.i("THATSMYVIEW", convertView.toString());
        }

        // Completed lessons return the freshly inflated view untouched.
        if (!substitution.completed) {

            // The theme preference is read again on every getView call.
            SharedPreferences prefs = convertView.getContext().getSharedPreferences("Daten",Context.MODE_PRIVATE);
            prefs.edit();



            // The null check is needed because a switch on a null String throws
            // NullPointerException; "dark" and "light" pick a style, and any other value leaves
            // the theme as it is.
            if(prefs.getString("theme",null)!=null) {
                switch(prefs.getString("theme",null)) {
                    case "dark" :
                        convertView.getContext().setTheme(R.style.AppDark);
                        break;
                    case "light" :
                        convertView.getContext().setTheme(R.style.AppLight);
                        break;
                    default:
                        break;
                }
            }

            Log.i("THATSMYVIEW", convertView.toString());

            TextView hour = (TextView) convertView.findViewById(R.id.stunde);
            TextView level = (TextView) convertView.findViewById(R.id.stufe);
            TextView teacher = (TextView) convertView.findViewById(R.id.lehrer);
            TextView room = (TextView) convertView.findViewById(R.id.raum);
            TextView newroom = (TextView) convertView.findViewById(R.id.neuraum);
            TextView subject = (TextView) convertView.findViewById(R.id.fach);
            TextView what = (TextView) convertView.findViewById(R.id.was);

            // Only the stunde view is checked, so the other six views must exist whenever it does,
            // or setText throws.
            if (hour != null) {
                // Each field passes through String.valueOf, so a null field shows as the text
                // "null".
                hour.setText(String.valueOf(substitution.teacher));
                level.setText(String.valueOf(substitution.subject));
                teacher.setText(String.valueOf(substitution.task));
                subject.setText(String.valueOf(substitution.dueDate));
                room.setText(String.valueOf(substitution.room));

                newroom.setText(String.valueOf(substitution.note));
                newroom.setText(String.valueOf(substitution.note));
                what.setText(String.valueOf(substitution.group));
            }


        }

        return convertView;
    }
}
