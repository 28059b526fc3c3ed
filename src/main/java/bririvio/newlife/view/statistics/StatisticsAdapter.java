/*
 * Shows statistics rows of several kinds in one RecyclerView layout with five text columns. The
 * element type of the list chooses the column layout, so one adapter class serves cashier, goods,
 * order, payment type, shop and serial-number lists, and it hides the columns a kind does not use.
 * When built as clickable, each row opens the given target activity and passes either the cashier
 * row with the query time range or an order id. The begin and end times are held only to be passed
 * on when a row is clicked.
 */
package bririvio.newlife.view.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.Pmt4Model;
import bririvio.newlife.model.SaleCashierBean;
import bririvio.newlife.model.SaleGoodsBean;
import bririvio.newlife.model.SaleOrderBean;
import bririvio.newlife.model.SalePayTypeBean;
import bririvio.newlife.model.SaleShopBean;
import bririvio.newlife.utils.ToolString;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsHolder>{
    private Context context;
    /**
     * clickable decides whether onBindViewHolder attaches a click listener. targetActivity is the
     * screen that a click opens, and it may be null when clickable is false, as
     * StatisticsSalesActivity passes it.
     */
    private boolean clickable;
    private Class targetActivity;
    /**
     * This is a raw list shared with the caller. The adapter keeps the reference it was given, so
     * deleteAll and the caller see the same list.
     */
    private List data;
    private String timeBegin;
    private String timeEnd;

    public StatisticsAdapter(Context context, boolean clickable, Class targetActivity, List data, String timeBegin, String timeEnd) {
        this.context = context;
        this.clickable = clickable;
        this.targetActivity = targetActivity;
        this.data = data;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
    }

    @Override
    public StatisticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatisticsHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics_list, parent, false));
    }

    public void deleteAll(){
        // Clears the list but does not notify the RecyclerView, so the caller must trigger a
        // redraw itself before the rows disappear.
        if (data != null && data.size()>0){
            data.clear();
        }
    }

    @Override
    public void onBindViewHolder(StatisticsHolder holder, final int position) {
        if (data != null && data.size()>0){
            // The kind is chosen from the first element only, so every element must be of the same
            // class as data.get(0). Each branch casts data.get(position) to that class.
            if (data.get(0) instanceof SaleCashierBean.Sale){
                holder.data1.setText(((SaleCashierBean.Sale)data.get(position)).getCname() + "\n" + ((SaleCashierBean.Sale)data.get(position)).getDealerid());
                holder.data2.setText(((SaleCashierBean.Sale)data.get(position)).getCustomer());
                holder.data3.setText(((SaleCashierBean.Sale)data.get(position)).getNumber());
                // Several cells stack two values with a newline; here the order count sits above
                // the total after clearZero.
                holder.data4.setText(((SaleCashierBean.Sale)data.get(position)).getOrdernum() + "\n" + ToolString.clearZero(((SaleCashierBean.Sale)data.get(position)).getTotal()));
                holder.data5.setVisibility(View.GONE);
            }else if (data.get(0) instanceof SaleGoodsBean.Sale){
                holder.data1.setText(((SaleGoodsBean.Sale)data.get(position)).getGoodsname() + "\n" + ((SaleGoodsBean.Sale)data.get(position)).getCode());
                holder.data2.setText(((SaleGoodsBean.Sale)data.get(position)).getCustomer());
                holder.data3.setText(((SaleGoodsBean.Sale)data.get(position)).getNum() + "\n" + ToolString.clearZero(((SaleGoodsBean.Sale)data.get(position)).getTotal()));
                holder.data4.setVisibility(View.GONE);
                holder.data5.setVisibility(View.GONE);
            }else if (data.get(0) instanceof SaleOrderBean.Sale){
                holder.data1.setText(((SaleOrderBean.Sale)data.get(position)).getNo());
                // Status text "1" is labelled as a sale, and any other value, including -1, is
                // labelled as a return.
                String status = ((SaleOrderBean.Sale) data.get(position)).getStatus().equals("1")?"销售":"退货";
                holder.data2.setText(status);
                holder.data3.setText(((SaleOrderBean.Sale)data.get(position)).getCashierName());
                holder.data4.setText(((SaleOrderBean.Sale)data.get(position)).getMemberName());
                holder.data5.setText(ToolString.clearZero(((SaleOrderBean.Sale)data.get(position)).getDisplayAmount()));
            }else if (data.get(0) instanceof  SalePayTypeBean.Sale){
                holder.data1.setText(((SalePayTypeBean.Sale)data.get(position)).getPayment());
                holder.data2.setText(((SalePayTypeBean.Sale)data.get(position)).getNum());
                holder.data3.setText(ToolString.clearZero(((SalePayTypeBean.Sale)data.get(position)).getTotal()));
                holder.data4.setVisibility(View.GONE);
                holder.data5.setVisibility(View.GONE);
            }else if (data.get(0) instanceof  SaleShopBean.Sale){
                holder.data1.setText(((SaleShopBean.Sale)data.get(position)).getT());
                holder.data2.setText(((SaleShopBean.Sale)data.get(position)).getCustomer());
                holder.data3.setText(((SaleShopBean.Sale)data.get(position)).getNum());
                holder.data4.setText(((SaleShopBean.Sale)data.get(position)).getOrdernum() + "\n" + ToolString.clearZero(((SaleShopBean.Sale)data.get(position)).getTotal()));
                holder.data5.setVisibility(View.GONE);
            }else if (data.get(0) instanceof Pmt4Model){
                holder.data1.setText(((Pmt4Model)this.data.get(position)).getSerialNum());// 订单号
                holder.data2.setText(((Pmt4Model)this.data.get(position)).getTotalPrice());
                holder.data3.setText(((Pmt4Model)this.data.get(position)).getOrderDate());// 操作时间
                holder.data4.setVisibility(View.GONE);
                holder.data5.setVisibility(View.GONE);
            }
        }
        // The listener captures the position at bind time, and it is replaced each time the holder
        // is bound again.
        if (clickable){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows of Pmt4Model lists never navigate, even when clickable is true.
                    if (!(data.get(0) instanceof Pmt4Model)){
                        Intent intent = new Intent(context, targetActivity);
                        // Opening StatisticsSalesActivity passes the cashier row under sale and
                        // the range under begin and end, which are the keys that activity reads.
                        // Any other target gets a bundle with type 2 and the order's sid as
                        // orderId.
                        if (targetActivity == StatisticsSalesActivity.class){
                            intent.putExtra("sale", (SaleCashierBean.Sale) data.get(position));
                            intent.putExtra("begin", timeBegin);
                            intent.putExtra("end", timeEnd);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            bundle.putString("orderId", ((SaleOrderBean.Sale)data.get(position)).getSid());
                            intent.putExtras(bundle);
                        }
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row view, which is used for clicks, and the five column text views, which are
     * looked up once for each inflated row.
     */
    class StatisticsHolder extends RecyclerView.ViewHolder{
        View view;
        TextView data1;
        TextView data2;
        TextView data3;
        TextView data4;
        TextView data5;

        public StatisticsHolder(View itemView) {
            super(itemView);
            view = itemView;
            data1 = (TextView) itemView.findViewById(R.id.item_statistics_data1);
            data2 = (TextView) itemView.findViewById(R.id.item_statistics_data2);
            data3 = (TextView) itemView.findViewById(R.id.item_statistics_data3);
            data4 = (TextView) itemView.findViewById(R.id.item_statistics_data4);
            data5 = (TextView) itemView.findViewById(R.id.item_statistics_data5);
        }
    }



}
