/*
 * Hands out one list fragment per tab position and caches each one behind a soft reference in a
 * static map, so the same instance is reused until the garbage collector clears it. Positions 0, 1
 * and 2 all build the same fragment type, told apart only by the "tab" argument.
 */
package bririvio.newlife.view.goalmanagement.Offers;

import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

import bririvio.newlife.base.LazyFragment;

public class OffersFragmentFactory {

    private static SparseArray<SoftReference<LazyFragment>> arr = new SparseArray<>();

    public static LazyFragment getFragment(int position){

        SoftReference<LazyFragment> softReference = null ;
        if (arr.get(position) != null){
            softReference = arr.get(position);
        }
        // A missing entry and a cleared reference both give null, and either one makes the code
        // build a new fragment.
        LazyFragment fragment = softReference != null ? softReference.get() : null ;

        if (fragment == null){
            Bundle bundle = new Bundle();
            bundle.putInt("tab", position);

            switch (position){
                case 0:
                    fragment = OffersListFragment.newInstance(bundle);
                    break;
                case 1:
                    fragment = OffersListFragment.newInstance(bundle);
                    break;
                case 2:
                    fragment = OffersListFragment.newInstance(bundle);
                    break;
            }
            arr.put(position , new SoftReference<>(fragment));
        }
        return fragment ;
    }

}
