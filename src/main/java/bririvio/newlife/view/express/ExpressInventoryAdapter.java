/*
 * Supplies a ViewPager with pages and tab titles from two lists supplied by the caller. Position i
 * pairs fragment i with title i, and the page count comes from the fragment list alone.
 */
package bririvio.newlife.view.express;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 物流入库/库存/盘点 页面适配器，标题供 TabLayout 显示
 */
public class ExpressInventoryAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;//fragment列表
    private List<String> titles;//标题列表

    public ExpressInventoryAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * 标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must be at least as long as the fragment list, or a tab lookup throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
