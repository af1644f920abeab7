// Stand-in for SwipeMenuListView's SwipeMenu: the items shown beside one row.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** The menu items, in display order. */
    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
