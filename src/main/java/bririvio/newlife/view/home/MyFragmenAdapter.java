/*
 * Serves the home ViewPager from a list of fragments kept by reference: position i returns element
 * i, and the page count is the list size.
 */
package bririvio.newlife.view.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页 ViewPager 的 Fragment 适配器
 */
public class MyFragmenAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public MyFragmenAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
