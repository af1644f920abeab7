// Stand-in for SwipeMenuListView's SwipeMenu: the items shown beside one row.
package c.b.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** The menu items, in display order. */
    public final List<d_2> b = new ArrayList<>();
}
