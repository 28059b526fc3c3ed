/*
 * Shows one row per goods line in a RecyclerView, with the goods' name, quantity, price and a
 * per-unit sale amount worked out from the sale total. The adapter keeps the list it was given and
 * indexes it directly, so that list must be non-null. Each row inflates adapter_refundportion. The
 * ViewHolder looks up its four text views once, and setData fills them again each time the row is
 * bound.
 */
package bririvio.newlife.view.refund;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.Order;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.ToolString;

public class RefundPortionAdapter extends RecyclerView.Adapter<RefundPortionAdapter.ViewHolder> {
    List<Order.Goods> goods;

    public RefundPortionAdapter(List<Order.Goods> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        // Calls size() with no null check, so a null list fails here when the RecyclerView asks
        // for its count.
        return goods.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_refundportion, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(goods.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_refundportion_name;
        TextView item_refundportion_sum;
        TextView item_refundportion_money;
        TextView item_refundportion_shoujia;

        public ViewHolder(View itemView) {
            super(itemView);
            item_refundportion_name = (TextView) itemView.findViewById(R.id.item_refundportion_name);
            item_refundportion_sum = (TextView) itemView.findViewById(R.id.item_refundportion_sum);
            item_refundportion_money = (TextView) itemView.findViewById(R.id.item_refundportion_money);
            item_refundportion_shoujia = (TextView) itemView.findViewById(R.id.item_refundportion_shoujia);
        }

        public void setData(Order.Goods gds) {
            item_refundportion_name.setText(gds.getGoodsname());
            item_refundportion_sum.setText(gds.getNumber());
            item_refundportion_money.setText(ToolString.clearZero(gds.getPrice()));
            // Per-unit amount is saleAmount / number in double arithmetic, passed through
            // doubleSaveTwo and then clearZero; for example a sale amount of "30" over a quantity
            // of "4" gives 7.5 before those two helpers. Both strings go through
            // Double.parseDouble, so a null or non-numeric value throws. A quantity of "0" gives
            // Infinity or NaN instead of an exception.
            item_refundportion_shoujia.setText(ToolString.clearZero("" + DoubleSave.doubleSaveTwo(Double.parseDouble(gds.getSaleAmount()) / Double.parseDouble(gds.getNumber()))));
        }
    }
}
