/*
 * Hands out fragments by position and keeps each one in a static map of soft references. Repeated
 * requests for a position return the same instance until memory pressure lets it be collected;
 * after that a new one is built and cached again.
 */
package bririvio.newlife.view.goalmanagement;

import android.util.SparseArray;

import java.lang.ref.SoftReference;

import bririvio.newlife.base.BaseFragment;

public class ContactsFragmentFactory {

    private static SparseArray<SoftReference<BaseFragment>> cache = new SparseArray<>();

    public static BaseFragment getFragment(int position) {
        BaseFragment bf = null;
        SoftReference<BaseFragment> sb = cache.get(position);

        if (sb != null) {
            // The soft reference may already be cleared, which gives null here and leads to a
            // rebuild below.
            bf = cache.get(position).get();
        }
        if (bf == null) {
            // Each of positions 0 to 3 builds a GoalListFragment. Any other position leaves bf
            // null, and the caller receives null.
            switch (position) {
                case 0:
                    bf = new GoalListFragment();
                    break;
                case 1:
                    bf = new GoalListFragment();
                    break;
                case 2:
                    bf = new GoalListFragment();
                    break;
                case 3:
                    bf = new GoalListFragment();
                    break;
                default:
                    break;
            }
            cache.put(position, new SoftReference<>(bf));
        }
        return bf;
    }
}
