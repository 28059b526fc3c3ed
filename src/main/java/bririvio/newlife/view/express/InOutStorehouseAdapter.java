/*
 * Feeds a ListView with stock change records, one row each showing the change time, old inventory,
 * new inventory, changed quantity and change type name. Each row's views are inflated once and
 * found by xUtils injection into a ViewHolder kept in the row's tag, so recycled rows skip the
 * lookup. update swaps in a new list and tells the ListView to redraw.
 */
package bririvio.newlife.view.express;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.InOutStorehouBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InOutStorehouseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the list shows no rows before the first update. update replaces this
     * reference with the caller's list.
     */
    List<InOutStorehouBean.ResultBean> list = new ArrayList<>();

    public InOutStorehouseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Fields are filled by x.view().inject from the ids in the annotations.
     */
    public class ViewHolder {
        @ViewInject(R.id.item_inout_date)
        TextView item_inout_date;
        @ViewInject(R.id.item_inout_former_inventory)
        TextView item_inout_former_inventory;
        @ViewInject(R.id.item_inout_now_inventory)
        TextView item_inout_now_inventory;
        @ViewInject(R.id.item_inout_alter_quantity)
        TextView item_inout_alter_quantity;
        @ViewInject(R.id.item_inout_alter_type)
        TextView item_inout_alter_type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than record identity.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent view, which the InflateParams suppression covers. The
            // holder is stored as the tag so recycled rows can reuse it.
            convertView = mInflater.inflate(R.layout.adapter_item_inoutstorehouse, null);
            holder = new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for both new and recycled rows, so every text is overwritten each time.
        ViewContent(holder,list.get(position));
        return convertView;
    }

    @SuppressLint({"DefaultLocale", "SdCardPath"})
    private void ViewContent(final ViewHolder holder, InOutStorehouBean.ResultBean resultBean) {
        holder.item_inout_date.setText(resultBean.getChangetime());
        holder.item_inout_former_inventory.setText(resultBean.getOldinventory());
        holder.item_inout_now_inventory.setText(resultBean.getNowinventory());
        holder.item_inout_alter_quantity.setText(resultBean.getChangeinventory());
        holder.item_inout_alter_type.setText(resultBean.getChangettpename());
    }

    /**
     * The caller's list is stored as is, so later changes to it appear on the next redraw.
     * notifyDataSetInvalidated makes the ListView rebuild its rows from the new data.
     */
    public void update(List<InOutStorehouBean.ResultBean> arrayList) {
        list = arrayList;
        notifyDataSetInvalidated();
    }
}
