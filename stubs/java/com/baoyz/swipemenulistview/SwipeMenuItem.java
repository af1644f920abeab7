// Stand-in for SwipeMenuListView's SwipeMenuItem: an icon on a background, of a given width.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private Drawable icon;
    private Drawable background;
    /** Width in pixels. */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Sets the icon from a drawable resource. */
    public void setIcon(int resId) {
        icon = context.getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
