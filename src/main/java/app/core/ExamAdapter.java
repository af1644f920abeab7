/*
 * Turns a list of ExamEntry objects into list rows and, for exams not marked done, lets a tap open
 * a calendar event editor prefilled with that exam. Each row is inflated fresh from the klausuren
 * layout. The click handler captures the row's entry and parses its date and times only when it is
 * tapped, so bad values fail at tap time rather than while the list is drawn.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import de.soltenix.scoplanner.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExamAdapter extends ArrayAdapter<ExamEntry> {
    public List<ExamEntry> exams;
    public Context context;

    public ExamAdapter(Context context, int resource,
                                    ArrayList<ExamEntry> exams) {
        super(context, resource, exams);

        // The ThemeApplier is created with the context and not kept.
        new ThemeApplier(context);

        this.context = context;
        this.exams = exams;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        // position indexes the exams field directly rather than going through getItem.
        final ExamEntry exam = exams.get(position);


            LayoutInflater vi = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);



            // convertView is ignored and a new row is inflated on every call; a done exam gets the
            // bare layout with no text set and no click handler.
            if (exam.done) {
                convertView = vi.inflate(R.layout.klausuren, null);
            } else {

                convertView = vi.inflate(R.layout.klausuren, null);

                TextView title = (TextView) convertView.findViewById(R.id.kltitle);
                Button btn2 = (Button) convertView.findViewById(R.id.open);
                btn2.setTag(position);

                btn2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        final Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setType("vnd.android.cursor.item/event");

                        // The date must have three dot-separated parts (day, month, year) and each
                        // time must have two colon-separated parts. For example, month 3 becomes
                        // index 2, and start "08:15" gives hour 8 and minute 15. Fewer parts throw
                        // ArrayIndexOutOfBoundsException and non-digits throw
                        // NumberFormatException, both inside the click handler.
                        String temp[] = String.valueOf(exam.date).split("\\.");
                        String temp2[] = String.valueOf(exam.start).split(":");
                        String temp3[] = String.valueOf(exam.end).split(":");

                        // Calendar months are zero-based
                        final Calendar cal = Calendar.getInstance();
                        // This overload sets fields only down to minutes, so seconds and
                        // milliseconds keep the current time's values from getInstance.
                        cal.set(Integer.parseInt(temp[2]),Integer.parseInt(temp[1]) - 1, Integer.parseInt(temp[0]),
                                Integer.parseInt(temp2[0]),
                                Integer.parseInt(temp2[1]));
                        final Calendar cal2 = Calendar.getInstance();
                        cal2.set(Integer.parseInt(temp[2]),Integer.parseInt(temp[1]) - 1, Integer.parseInt(temp[0]),
                                Integer.parseInt(temp3[0]),
                                Integer.parseInt(temp3[1]));



                        // Begin and end are epoch milliseconds computed in the device's default
                        // time zone.
                        intent.putExtra("beginTime", cal.getTimeInMillis());
                        intent.putExtra("allDay", false);
                        intent.putExtra("endTime", cal2.getTimeInMillis());
                        intent.putExtra("eventLocation", String.valueOf(exam.room));
                        intent.putExtra("title", "Klausur: "+exam.subject);
                        // If no installed app handles this intent, startActivity throws
                        // ActivityNotFoundException.
                        context.startActivity(intent);

                    }
                });

                // Builds the row text as weekday, date, subject, start-end and room, separated by
                // " - ".
                title.setText(exam.weekday + " " + exam.date + " - " + exam.subject + " - " + exam.start + "-" + exam.end + " - " + exam.room);
            }

        return convertView;
    }
}
