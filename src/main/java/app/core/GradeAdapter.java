/*
 * Shows GradeEntry items as rows of the notenanz layout, each with the grade text, a label chosen
 * by the entry's kind, and the date. A new row view is inflated on every call, and any supplied
 * convertView is ignored.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.soltenix.scoplanner.R;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends ArrayAdapter<GradeEntry> {
    public List<GradeEntry> grades;
    public Context context;

    public GradeAdapter(Context context, int resource, ArrayList<GradeEntry> grades) {
        super(context, resource, grades);

        new ThemeApplier(context);

        this.context = context;
        this.grades = grades;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // position indexes the grades field directly.
        final GradeEntry grade = grades.get(position);


        LayoutInflater vi = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.notenanz, null);

        TextView title = (TextView) convertView.findViewById(R.id.note_spinner);
        title.setText(grade.note);

        TextView art = (TextView) convertView.findViewById(R.id.art);
        // Kinds 0, 1 and 2 select fixed German labels meaning no grades entered, oral grade and
        // written grade; any other value clears the label.
        switch (grade.kind){
            case 0: art.setText("Keine Noten eingetragen"); break;
            case 1: art.setText("mündliche Note"); break;
            case 2: art.setText("schriftliche Note"); break;
            default: art.setText(""); break;
        }


        TextView date = (TextView) convertView.findViewById(R.id.date);
        date.setText(grade.date);

        return convertView;
    }
}
