/*
 * Hosts a ViewPager with one page per entry in mTitles and links it to a SlidingTabLayout that
 * shows the same titles. MyPagerAdapter works through the child fragment manager and asks
 * ContactsFragmentFactory for each page. The factory builds a FragmentRecyclerView whose "title"
 * argument is that page's tab text and caches it by position through soft references. The adapter
 * is set in initUI before initmyData sets the offscreen limit.
 */
package bririvio.newlife.view.download.h5;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;

import java.lang.ref.SoftReference;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_h5)
public class H5ListFragment extends BaseFragment {

    @ViewInject(R.id.vp_contactsCont)
    private ViewPager vpContactsCont;

    @ViewInject(R.id.tl)
    private SlidingTabLayout tl;


    /**
     * One array drives the tab labels, the page count (9) and each page's title argument, so its
     * order fixes which page gets which label.
     */
    private static String[] mTitles = {"按功能", "按活动", "按产品", "按节日", "按++1", "按++2", "按++3", "按++4", "按++5"};

    public static H5ListFragment newInstance(Bundle args) {
        H5ListFragment fragment = new H5ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initmyData();
    }

    private void initmyData() {
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        vpContactsCont.setOffscreenPageLimit(3);
    }

    private void initUI() {
        // The child fragment manager nests the pages under this fragment rather than under the
        // activity.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vpContactsCont.setAdapter(mAdapter);
        // The pager must already have its adapter here, and the tabs take their labels from the
        // same array as the pages.
        tl.setViewPager(vpContactsCont, mTitles);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return ContactsFragmentFactory.getFragment(position);
        }
    }


    private static class ContactsFragmentFactory {
        /**
         * Static, so this position-keyed cache is shared by every H5ListFragment; soft references
         * let the garbage collector reclaim cached pages under memory pressure.
         */
        private static SparseArray<SoftReference<BaseFragment>> arr = new SparseArray<>();

        public static BaseFragment getFragment(int position) {

            SoftReference<BaseFragment> softReference = arr.get(position);
            BaseFragment fragment = null;
            if (softReference != null) {
                fragment = arr.get(position).get();
            }
            // A fresh page is made when nothing is cached, the cached page was reclaimed, or the
            // cached page is already attached to a fragment manager, so a cached page is reused
            // only while detached; for example, the first call for position 2 creates a page
            // titled 按产品.
            if (fragment == null || fragment.getFragmentManager() != null) {
                fragment = new FragmentRecyclerView();
                Bundle args = new Bundle();
                args.putString("title", mTitles[position]);
                fragment.setArguments(args);
                // The new page replaces any earlier cache entry for that position.
                arr.put(position, new SoftReference<BaseFragment>(fragment));
            }
            return fragment;
        }
    }

}
