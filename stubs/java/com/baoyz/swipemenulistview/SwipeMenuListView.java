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

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Swipe listener: there is no swipe here, so it is never called. */
    public interface OnSwipeListener {
    }

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * The listener is dropped and the interface has no methods, unlike SwipeMenuListView, whose
     * OnSwipeListener gets onSwipeStart and onSwipeEnd as a row is swiped.
     */
    public void setOnSwipeListener(OnSwipeListener listener) {
    }

    /** Opens the menu of the row: the menu is always shown, so nothing changes. */
    public void smoothOpenMenu(int position) {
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
            // convertView is ignored and the inner adapter is handed null, so every row is built
            // fresh, while the library reuses recycled rows.
            View content = inner.getView(position, null, parent);
            if (menuCreator == null) {
                return content;
            }
            final SwipeMenu menu = new SwipeMenu();
            // The creator runs on every getView call because rows are never reused; the library
            // runs it only when it builds a new row.
            menuCreator.create(menu);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView view = new ImageView(getContext());
                view.setImageDrawable(item.getIcon());
                view.setBackground(item.getBackground());
                view.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                view.setOnClickListener(v -> {
                    if (menuItemClickListener != null) {
                        // The listener's boolean result is ignored; in the library a false result
                        // closes the open menu.
                        menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                });
                row.addView(view, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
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
