/*
 * Hands out one fragment per tab index and caches each behind a SoftReference in a static
 * SparseArray, so it is reused until the garbage collector clears it. Tabs 0 to 2 get an
 * InventoryListFragment and tab 3 an InventoryTeamListFragment, each created with the tab index as
 * its "tab" argument.
 */
package bririvio.newlife.view.goalmanagement.Inventory;

import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

import bririvio.newlife.base.LazyFragment;

public class InventoryFragmentFactory {
    private static SparseArray<SoftReference<LazyFragment>> arr = new SparseArray<>();

    public static LazyFragment getFragment(int tab) {

        // 先取软引用缓存的fragment，被回收或不存在时重新实例化
        LazyFragment fragment = null;
        if (arr.get(tab) != null) {
            fragment = arr.get(tab).get();
        }
        // Reached when the tab was never cached or its soft reference has been cleared.
        if (fragment == null) {
            Bundle args = new Bundle();
            //传递参数
            args.putInt("tab", tab);
            switch (tab) {
                case 0:
                    fragment = InventoryListFragment.newInstance(args);
                    break;
                case 1:
                    fragment = InventoryListFragment.newInstance(args);
                    break;
                case 2:
                    fragment = InventoryListFragment.newInstance(args);
                    break;
                case 3:
                    fragment = InventoryTeamListFragment.newInstance(args);
                    break;

            }
            // For a tab outside 0 to 3, fragment stays null, and that null is cached and returned.
            arr.put(tab, new SoftReference<>(fragment));
        }
        return fragment;
    }
}
