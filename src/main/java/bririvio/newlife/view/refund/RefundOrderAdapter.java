/*
 * Lists a sale's goods lines for the refund screen, one row per Order.Goods, recycling rows
 * through a ViewHolder that xUtils injects from the row layout. Each row shows the name, the
 * quantity, a unit amount worked out as sale amount divided by quantity, and the list price.
 */
package bririvio.newlife.view.refund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.Order;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint({"DefaultLocale", "UseSparseArrays", "SimpleDateFormat"})
public class RefundOrderAdapter extends BaseAdapter {
    private static final String TAG = "AddressListAdapter";
    private LayoutInflater mInflater;
    // The list is stored as passed in, not copied.
    List<Order.Goods> goods;

    public RefundOrderAdapter(Context context, List<Order.Goods> goods) {
        this.mInflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and injected only when there is no recycled view; the holder is kept
        // in the tag so recycled rows skip injection.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_refundorder, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewContent(holder, this.goods.get(position));
        return convertView;
    }

    @SuppressLint({"DefaultLocale", "SdCardPath"})
    private void ViewContent(ViewHolder holder, Order.Goods goods) {
        holder.refundorder_name.setText(goods.getGoodsname());
        holder.refundorder_sum.setText(goods.getNumber());
        // Sale amount divided by quantity before DoubleSave.doubleSaveTwo, for example 10 and 4
        // give 2.5. Because this is double division, a quantity of "0" gives Infinity, or NaN when
        // the amount is also 0, and does not throw.
        double money = DoubleSave.doubleSaveTwo(Double.parseDouble(goods.getSaleAmount()) / Double.parseDouble(goods
                .getNumber()));
        // The double is turned into text by string concatenation, so 2.5 becomes "2.5" before
        // ToolString.clearZero.
        holder.refundorder_money.setText(ToolString.clearZero(money + ""));
        holder.refundorder_price.setText(ToolString.clearZero(goods.getPrice()));

    }

    // Its fields are filled by x.view().inject from the ids in the row layout.
    private class ViewHolder {
        @ViewInject(R.id.refundorder_name)
        TextView refundorder_name;
        @ViewInject(R.id.refundorder_sum)
        TextView refundorder_sum;
        @ViewInject(R.id.refundorder_money)
        TextView refundorder_money;
        @ViewInject(R.id.refundorder_price)
        TextView refundorder_price;

    }
}
