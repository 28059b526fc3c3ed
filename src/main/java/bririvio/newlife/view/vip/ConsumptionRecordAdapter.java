/*
 * Fills a RecyclerView with consumption records, one row per result in the given list. Each row
 * shows the order time, trimmed when long enough, then the goods name, quantity and price, each
 * passed through ToolString.setNUllText.
 */
package bririvio.newlife.view.vip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.ConsumptionRecordBean;
import bririvio.newlife.utils.ToolString;

public class ConsumptionRecordAdapter extends RecyclerView.Adapter<ConsumptionRecordAdapter.RecordHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy, so the row count and contents follow it.
     */
    private List<ConsumptionRecordBean.Result> data;

    public ConsumptionRecordAdapter(Context context, List<ConsumptionRecordBean.Result> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_consumption_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {

        String time = data.get(position).getOrdertime();	//订单时间
        // Only strings of 10 or more characters are cut, to the five characters at indices 5 to 9;
        // null or shorter values are passed on unchanged.
        if (time != null && time.length() >= 10) {
            time = time.substring(5, 10);
        }

        holder.time.setText(ToolString.setNUllText(time));
        holder.name.setText(ToolString.setNUllText(data.get(position).getGoodsname()));
        holder.count.setText(ToolString.setNUllText(data.get(position).getNumber()));
        holder.price.setText(ToolString.setNUllText(data.get(position).getPrice()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class RecordHolder extends RecyclerView.ViewHolder {
        TextView time, name, count, price;

        public RecordHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding a recycled row only sets text.
            time = (TextView) itemView.findViewById(R.id.item_record_time);
            name = (TextView) itemView.findViewById(R.id.item_record_name);
            count = (TextView) itemView.findViewById(R.id.item_record_count);
            price = (TextView) itemView.findViewById(R.id.item_record_price);
        }
    }
}
