// Stand-in for android.databinding.DataBinderMapperImpl, which the data binding compiler generates per app.
package android.databinding;

import android.view.View;

import com.dorlelor.dorlelor.databinding.ActivityHuFuJieMianBinding;
import com.dorlelor.dorlelor.databinding.ActivityLiuYanBanBinding;
import com.dorlelor.dorlelor.databinding.ActivityMemberBinding;
import com.dorlelor.dorlelor.databinding.ActivityMemberDetailBinding;
import com.dorlelor.dorlelor.databinding.ActivityMemberHistoryBinding;
import com.dorlelor.dorlelor.databinding.ActivitySettingBinding;
import com.dorlelor.dorlelor.databinding.ActivitySoftWardBinding;
import com.dorlelor.dorlelor.databinding.ActivitySoftWareUsesBookBinding;
import com.dorlelor.dorlelor.databinding.ActivityTestBinding;
import com.dorlelor.dorlelor.databinding.ActivityTestresultBinding;
import com.dorlelor.dorlelor.databinding.ActivityTuiJianChanPingBinding;
import com.dorlelor.dorlelor.databinding.ItemMemberBinding;
import com.dorlelor.dorlelor.databinding.ItemZongheBinding;

import java.util.HashMap;
import java.util.Map;

import bririvio.newlife.R;

/**
 * DataBindingUtil's mapper: maps each data-binding layout to the constructor of its binding class
 * in com.dorlelor.dorlelor.databinding. A layout's root view carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final class Entry {
        final String tag;
        final Factory factory;

        Entry(String name, Factory factory) {
            this.tag = "layout/" + name + "_0";
            this.factory = factory;
        }
    }

    private static final Map<Integer, Entry> LAYOUTS = new HashMap<>();

    static {
        LAYOUTS.put(R.layout.activity_hu_fu_jie_mian, new Entry("activity_hu_fu_jie_mian", ActivityHuFuJieMianBinding::new));
        LAYOUTS.put(R.layout.activity_liu_yan_ban, new Entry("activity_liu_yan_ban", ActivityLiuYanBanBinding::new));
        LAYOUTS.put(R.layout.activity_member, new Entry("activity_member", ActivityMemberBinding::new));
        LAYOUTS.put(R.layout.activity_member_detail, new Entry("activity_member_detail", ActivityMemberDetailBinding::new));
        LAYOUTS.put(R.layout.activity_member_history, new Entry("activity_member_history", ActivityMemberHistoryBinding::new));
        LAYOUTS.put(R.layout.activity_setting, new Entry("activity_setting", ActivitySettingBinding::new));
        LAYOUTS.put(R.layout.activity_soft_ward, new Entry("activity_soft_ward", ActivitySoftWardBinding::new));
        LAYOUTS.put(R.layout.activity_soft_ware_uses_book, new Entry("activity_soft_ware_uses_book", ActivitySoftWareUsesBookBinding::new));
        LAYOUTS.put(R.layout.activity_test, new Entry("activity_test", ActivityTestBinding::new));
        LAYOUTS.put(R.layout.activity_testresult, new Entry("activity_testresult", ActivityTestresultBinding::new));
        LAYOUTS.put(R.layout.activity_tui_jian_chan_ping, new Entry("activity_tui_jian_chan_ping", ActivityTuiJianChanPingBinding::new));
        LAYOUTS.put(R.layout.item_member, new Entry("item_member", ItemMemberBinding::new));
        LAYOUTS.put(R.layout.item_zonghe, new Entry("item_zonghe", ItemZongheBinding::new));
    }

    /**
     * Returns null for a layout that is not a data-binding layout; throws when the root's tag does
     * not belong to layoutId.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Entry entry = LAYOUTS.get(layoutId);
        if (entry == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!entry.tag.equals(tag)) {
            // The message quotes the whole "layout/<name>_0" tag, while the generated mapper names
            // only the layout. The exception type is the same.
            throw new IllegalArgumentException("The tag for " + entry.tag + " is invalid. Received: " + tag);
        }
        return entry.factory.create(component, view);
    }

    /**
     * Only <merge> layouts bind several root views; this app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        for (Map.Entry<Integer, Entry> e : LAYOUTS.entrySet()) {
            if (e.getValue().tag.equals(tag)) {
                return e.getKey();
            }
        }
        return 0;
    }

    /**
     * BR holds _all (0) and viewModel (1), the variable of activity_testresult and item_zonghe.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : localId == 1 ? "viewModel" : null;
    }
}
