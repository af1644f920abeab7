// Stand-in for SwipeMenuListView's SwipeMenuItem: an icon on a background, of a given width.
package c.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class d_2 {
    private final Context context;
    /** The icon, set by a(int). */
    public Drawable icon;
    /** Background. */
    public Drawable c;
    /** Width in pixels. */
    public int d;

    public d_2(Context context) {
        this.context = context;
    }

    /** Sets the icon from a drawable resource. */
    public void a(int resId) {
        icon = context.getDrawable(resId);
    }
}
