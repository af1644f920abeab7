// Stand-in for SwipeMenuListView: a ListView whose rows show their menu items beside the row
// (always visible, no swipe needed); clicking an item calls the menu item listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import c.b.a.a_2;
import c.b.a.c_2;

public class SwipeMenuListView extends ListView {
    private c_2 menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, a_2 menu, int index);
    }

    /** Swipe listener: there is no swipe here, so it is never called. */
    public interface d_2 {
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(c_2 creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(d_2 listener) {
    }

    /** Closes the menu of the row: the menu is always shown, so nothing changes. */
    public void b(int position) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Shows each row of the wrapped adapter followed by its menu items. */
    private final class MenuAdapter implements ListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View content = inner.getView(position, null, parent);
            if (menuCreator == null) {
                return content;
            }
            final a_2 menu = new a_2();
            menuCreator.a(menu);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            for (int i = 0; i < menu.b.size(); i++) {
                c.b.a.d_2 item = menu.b.get(i);
                ImageView view = new ImageView(getContext());
                view.setImageDrawable(item.icon);
                view.setBackground(item.c);
                view.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                view.setOnClickListener(v -> {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                });
                row.addView(view, new LinearLayout.LayoutParams(item.d, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
