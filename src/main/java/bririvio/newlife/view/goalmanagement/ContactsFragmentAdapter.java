/*
 * Supplies a ViewPager with its pages. The pager takes the page total from getCount, which is
 * fixed when the adapter is built, and calls getItem for each position. getItem picks one of five
 * static factories by the type value and passes the position on unchanged.
 */
package bririvio.newlife.view.goalmanagement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import bririvio.newlife.view.goalmanagement.Inventory.InventoryFragmentFactory;
import bririvio.newlife.view.goalmanagement.Monthly.MonthlyFragmentFactory;
import bririvio.newlife.view.goalmanagement.Offers.OffersFragmentFactory;
import bririvio.newlife.view.goalmanagement.Personal.PersonalFragmentFactory;

public class ContactsFragmentAdapter extends FragmentPagerAdapter {

    private int count;
    private int type;

    /**
     * 类型(根据不同的类型显示不同的fragment)
     *
     * @param fm    FragmentManager
     * @param count 适配器会根据得到的这个参数来确定初始化多少个Fragment
     * @param type  类型
     */
    public ContactsFragmentAdapter(FragmentManager fm, int count, int type) {
        super(fm);
        this.count = count;
        this.type = type;
    }

    /**
     * 设置展示的fragment
     *
     * @param position 位置
     */
    @Override
    public Fragment getItem(int position) {
        // Types 0 to 3 each have their own factory. Any other value, including a negative one,
        // falls back to ContactsFragmentFactory.
        switch (type) {
            case 0:
                return MonthlyFragmentFactory.getFragment(position);
            case 1:
                return InventoryFragmentFactory.getFragment(position);
            case 2:
                return PersonalFragmentFactory.getFragment(position);
            case 3:
                return OffersFragmentFactory.getFragment(position);
            default:
                return ContactsFragmentFactory.getFragment(position);
        }

    }

    /**
     * 总共有多少
     */
    @Override
    public int getCount() {
        // Returned as given to the constructor with no bounds check, so the pager requests
        // positions 0 to count - 1 from the chosen factory.
        return count;
    }

}
