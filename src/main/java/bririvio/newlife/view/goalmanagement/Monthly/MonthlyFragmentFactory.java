/*
 * Caches tab fragments by position in a static SparseArray of soft references. A fragment is
 * reused while the garbage collector keeps it and rebuilt otherwise. Positions 0 to 2 get a
 * MonthlListFragment and position 3 gets a MonthlTeamListFragment, each with its position stored
 * in the "tab" argument.
 */
package bririvio.newlife.view.goalmanagement.Monthly;

import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

import bririvio.newlife.base.LazyFragment;

public class MonthlyFragmentFactory {
    //Fragment缓存集合
    private static SparseArray<SoftReference<LazyFragment>> arr = new SparseArray<>();

    public static LazyFragment getFragment(int position) {
        LazyFragment baseFragment = null;

        // A soft reference may have been cleared under memory pressure, which leaves null and
        // forces a new instance below.
        if (arr.get(position) != null) {
            baseFragment = arr.get(position).get();

        }
        if (baseFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", position);
            switch (position) {
                case 0:
                    baseFragment = MonthlListFragment.newInstance(bundle);
                    break;
                case 1:
                    baseFragment = MonthlListFragment.newInstance(bundle);
                    break;
                case 2:
                    baseFragment = MonthlListFragment.newInstance(bundle);
                    break;
                case 3:
                    baseFragment = MonthlTeamListFragment.newInstance(bundle);
                    break;
            }
            arr.put(position, new SoftReference<>(baseFragment));
        }


        return baseFragment;
    }
}
