/*
 * Hands out one list fragment per tab and caches it in a static SparseArray of soft references. A
 * new PersonalListFragment carrying a "tab" argument is built when nothing is cached or the cached
 * one was collected. Tabs 0 to 2 differ only by that argument; any other tab caches a reference to
 * null and returns null.
 */
package bririvio.newlife.view.goalmanagement.Personal;

import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

import bririvio.newlife.base.LazyFragment;

public class PersonalFragmentFactory {
    /**
     * Static, so the cache is shared by every caller for as long as the class stays loaded.
     */
    private static SparseArray<SoftReference<LazyFragment>> arr = new SparseArray<>();

    public static LazyFragment getFragment(int tab) {
        LazyFragment fragment = null;
        if (arr.get(tab) != null) {
            fragment = arr.get(tab).get();
        }
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", tab);
            switch (tab) {
                case 0:
                    fragment = PersonalListFragment.newInstance(bundle);
                    break;
                case 1:
                    fragment = PersonalListFragment.newInstance(bundle);
                    break;
                case 2:
                    fragment = PersonalListFragment.newInstance(bundle);
                    break;
            }
            arr.put(tab, new SoftReference<>(fragment));
        }
        return fragment;
    }
}
