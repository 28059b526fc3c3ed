/*
 * Binds a cashier's sales entries to list rows, one entry per row, with each row showing the
 * entry's order time, member name, goods name, quantity and sale amount. getView inflates a row
 * only when none is recycled and caches its injected labels in a ViewHolder kept in the row's tag.
 */
package bririvio.newlife.view.clearing;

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
import bririvio.newlife.model.StaffSalesDetail;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint({"DefaultLocale", "UseSparseArrays", "SimpleDateFormat"})
public class StaffSalesDetailAdapter extends BaseAdapter {
    private static final String TAG = "AddressListAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    // Replaced by the constructor's list, which is used as given; getCount and getView read it
    // directly, so it must not be null.
    List<StaffSalesDetail.ResultBean> result = new ArrayList<StaffSalesDetail.ResultBean>();

    public StaffSalesDetailAdapter(Context context, List<StaffSalesDetail.ResultBean> result) {
        this.mContext = context;
        this.result = result;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {

        return result.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are simply positions.
        return position;
    }

    private class ViewHolder {
        @ViewInject(R.id.staffsalesdetail_item_date)
        TextView staffsalesdetail_item_date;
        @ViewInject(R.id.staffsalesdetail_item_name)
        TextView staffsalesdetail_item_name;
        @ViewInject(R.id.staffsalesdetail_item_product)
        TextView staffsalesdetail_item_product;
        @ViewInject(R.id.staffsalesdetail_item_sum)
        TextView staffsalesdetail_item_sum;
        @ViewInject(R.id.staffsalesdetail_item_money)
        TextView staffsalesdetail_item_money;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Recycled rows reuse the holder stored in their tag, so ViewContent must set every label
        // on each call or a row would keep the previous entry's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_staffsalesdetail, null);
            mHolder = new ViewHolder();
            x.view().inject(mHolder, convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        ViewContent(mHolder, result.get(position));
        return convertView;
    }

    @SuppressLint({"DefaultLocale", "SdCardPath"})
    private void ViewContent(ViewHolder mHolder, StaffSalesDetail.ResultBean t) {
        // Sets all five labels from the entry, so no field keeps a value from a recycled row.
        mHolder.staffsalesdetail_item_date.setText(t.getOrdertime());
        mHolder.staffsalesdetail_item_name.setText(t.getMembername());
        mHolder.staffsalesdetail_item_product.setText(t.getGoodsname());
        mHolder.staffsalesdetail_item_sum.setText(t.getNum());
        mHolder.staffsalesdetail_item_money.setText(t.getSaleAmount());
    }
}
