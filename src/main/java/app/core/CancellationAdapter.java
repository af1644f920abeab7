/*
 * Builds list rows for cancelled lessons, inflating a fresh row on every call. Each row shows the
 * date and subject, a line saying whether the whole day or the lessons from a given hour are off,
 * a button that opens the calendar's edit screen prefilled with an event for that day, and a
 * button that collapses or expands the row's detail panel. The theme stored in the "Daten"
 * preferences is applied to the row's context before its fields are filled.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.soltenix.scoplanner.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import util.StringHelper;

public class CancellationAdapter extends ArrayAdapter<CancellationEntry> {
    public Context context;
    public List<CancellationEntry> items;

    public CancellationAdapter(Context context, int textViewResourceID, ArrayList<CancellationEntry> objects) {
        super(context, textViewResourceID, objects);
        ThemeApplier builder = new ThemeApplier(context);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CancellationEntry item = items.get(position);
        View v;
        LayoutInflater vi;
        vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = vi.inflate(R.layout.ausfall_anz, null);
        // A stored theme of "light" or "dark" selects the matching style; a missing or any other
        // value leaves the current theme.
        SharedPreferences prefs = view.getContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        prefs.edit();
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
        TextView title = (TextView) view.findViewById(R.id.ausfalltitle);
        TextView inhalt = (TextView) view.findViewById(R.id.mehrtext);

        Button btnaufklappen2 = (Button) view.findViewById(R.id.open3);
        Button button1 = (Button) view.findViewById(R.id.open);

        // The button keeps the row position and the detail panel gets the same position plus
        // "lol", so row 3 pairs button tag 3 with panel tag "3lol" and the click handler can find
        // its own panel.
        btnaufklappen2.setTag(position);
        ConstraintLayout constraintLayout1 = (ConstraintLayout) view.findViewById(R.id.mehr);
        constraintLayout1.setTag(position+"lol");
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                String string = String.valueOf(item.date);
                // item.date is read as day-month-year separated by hyphens; the month is lowered
                // by one because Calendar months start at zero, and a value without three numeric
                // parts throws here.
                String[] datum = string.split("-");

                // The event runs from 7:55 to 18:00 on that day and is also flagged as all-day.
                Calendar beginTime = Calendar.getInstance();
                beginTime.set(Integer.parseInt(datum[2]), Integer.parseInt(datum[1])-1, Integer.parseInt(datum[0]),
                        7, 55);
                Calendar endTime = Calendar.getInstance();
                endTime.set(Integer.parseInt(datum[2]), Integer.parseInt(datum[1])-1, Integer.parseInt(datum[0]),
                        18, 00);
                intent.putExtra("beginTime", beginTime.getTimeInMillis());
                intent.putExtra("allDay", true);
                intent.putExtra("endTime", endTime.getTimeInMillis());
                // Whole-day cancellations get the "Schulfrei" title; otherwise the title names the
                // first free hour, which is the entry's stored hour.
                if(item.allDay) {
                    intent.putExtra("title", "Schulfrei - " + item.title);
                } else {
                    intent.putExtra("title", StringHelper.builderOf("Schule ab der ").append(item.hour).append(" Frei - ").append(item.title).toString());
                }
                context.startActivity(intent);
            }
        });
        btnaufklappen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View rootview = v.getRootView();
                if (rootview != null) {
                    // The lookup searches the whole window for the tag, and the panel toggles
                    // between zero height and WRAP_CONTENT; requestLayout makes the new height
                    // take effect.
                    ConstraintLayout constraintLayout = (ConstraintLayout) rootview.findViewWithTag(v.getTag() +"lol");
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
        title.setText(item.date + " - " + item.title);
        // The detail text repeats the whole-day versus from-hour choice used for the calendar
        // title.
        inhalt.setText((item.allDay)?"Der ganze Tag entfällt":StringHelper.appendAndBuild(StringHelper.builderOf("Frei ab der "), item.hour," Stunde"));
        return v;

    }
}
