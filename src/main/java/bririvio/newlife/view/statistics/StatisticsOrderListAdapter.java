/*
 * Lists the goods of an order in the shared five-column statistics row: name, note count, price
 * and an amount per unit, with the fifth column hidden. Rows come straight from the list passed
 * in, in the same order, with no filtering here.
 */
package bririvio.newlife.view.statistics;

import android.content.Context;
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

public class StatisticsOrderListAdapter extends RecyclerView.Adapter<StatisticsOrderListAdapter.OrderHolder> {
    private Context context;
    private List<Order.Goods > data;

    public StatisticsOrderListAdapter(Context context, List<Order.Goods> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        holder.data1.setText(data.get(position).getGoodsname());
        holder.data2.setText(data.get(position).getNote());
        holder.data3.setText(ToolString.clearZero(data.get(position).getPrice()));
        // The per-unit amount is saleAmount divided by note, both parsed as doubles, then passed
        // through doubleSaveTwo and clearZero. For example, saleAmount 10 and note 4 give 2.5
        // before formatting. The activity's filter keeps out a note of zero.
        holder.data4.setText(ToolString.clearZero(DoubleSave.doubleSaveTwo(Double.parseDouble(data.get(position).getSaleAmount())/Double.parseDouble(data.get(position).getNote())) + ""));
        holder.data5.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (this.data == null){
            return 0;
        }
        return this.data.size();
    }

    /**
     * Looks up the five column views once, when a row is inflated.
     */
    class OrderHolder extends RecyclerView.ViewHolder{
        TextView data1;
        TextView data2;
        TextView data3;
        TextView data4;
        TextView data5;

        public OrderHolder(View itemView) {
            super(itemView);
            data1 = (TextView) itemView.findViewById(R.id.item_statistics_data1);
            data2 = (TextView) itemView.findViewById(R.id.item_statistics_data2);
            data3 = (TextView) itemView.findViewById(R.id.item_statistics_data3);
            data4 = (TextView) itemView.findViewById(R.id.item_statistics_data4);
            data5 = (TextView) itemView.findViewById(R.id.item_statistics_data5);
        }
    }

}
