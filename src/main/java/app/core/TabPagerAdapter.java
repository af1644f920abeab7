package app.core;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Pager Adapter holding the fragments and their titles
 */
public class TabPagerAdapter extends b.n.d.y {
    public final List<Fragment> fragmentList = new ArrayList<Fragment>();
    public final List<String> fragmentTitleList = new ArrayList<String>();

    //Public Constructor
    public TabPagerAdapter(b.n.d.r act) {
        super(act);
    }


    /**
     * The page count is the size of fragmentList alone. fragmentTitleList does not affect it.
     */
    @Override
    public int c() {
        return fragmentList.size();
    }


}
