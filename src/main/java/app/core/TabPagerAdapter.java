/*
 * Supplies a FragmentPagerAdapter with pages from a public list that callers fill: the page count
 * is the list size, and each position returns the fragment stored at that index. Titles are kept
 * in a parallel list beside it.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Pager Adapter holding the fragments and their titles
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragmentList = new ArrayList<Fragment>();
    public final List<String> fragmentTitleList = new ArrayList<String>();

    //Public Constructor
    public TabPagerAdapter(FragmentManager act) {
        super(act);
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes the list directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return fragmentList.get(position);
    }


}
