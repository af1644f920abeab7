/*
 * Lists subjects as tappable rows, inflating a fresh row on every call. Tapping a row saves its
 * text under "aknotenfach" in the "Daten" preferences and then opens Noten_Eintragen, so the value
 * is stored before that screen starts.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.soltenix.scoplanner.Noten_Eintragen;
import de.soltenix.scoplanner.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends ArrayAdapter<TextValue> {
    public Context context;
    public List<TextValue> items;

    public SubjectAdapter(Context context, int textViewResourceID, ArrayList<TextValue> objects) {
        super(context, textViewResourceID, objects);
        ThemeApplier helper = new ThemeApplier(context);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextValue item = items.get(position);
        View v;
        LayoutInflater vi;
        vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = vi.inflate(R.layout.faecher_anz, null);
        v = view;
        TextView title = (TextView) view.findViewById(R.id.fatitle);

        ConstraintLayout constraintLayout1 = (ConstraintLayout) view.findViewById(R.id.meinfach);

        // The whole row layout receives the tap, not just the title.
        constraintLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = view.getContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // value is already readable when the next activity starts.
                editor.putString("aknotenfach", item.text);
                editor.apply();
                Intent intent = new Intent(view.getContext(), Noten_Eintragen.class);
                view.getContext().startActivity(intent);
            }
        });


        title.setText(item.text);

        return v;

    }
}
