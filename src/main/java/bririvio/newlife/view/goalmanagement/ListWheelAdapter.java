/*
 * Abstract base for wheel adapters backed by a List, whose size is the item count; subclasses
 * supply the text for each index.
 */
package bririvio.newlife.view.goalmanagement;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.widget.wheel.adapter.AbstractWheelTextAdapter;

public abstract class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

    /**
     * 滚轮集合
     */
    public List<T> mList = new ArrayList<>();

    protected ListWheelAdapter(Context context, List<T> list) {
        super(context);
        // The given list is stored rather than copied, so later changes to it show up in the
        // wheel.
        this.mList = list;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
