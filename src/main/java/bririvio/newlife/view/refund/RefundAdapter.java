/*
 * Binds search results to rows of adapter_item_refund, showing each order's number, a sale or
 * return label, its sale amount, its date and its time. A null list counts as zero rows.
 */
package bririvio.newlife.view.refund;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.SeachOrderBean;
import bririvio.newlife.utils.ToolString;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.ViewHolder> {
    /**
     * The default empty list is replaced by the constructor argument, which may be null;
     * getItemCount handles that case.
     */
    private List<SeachOrderBean.ResultBean> result = new ArrayList<>();

    public RefundAdapter(List<SeachOrderBean.ResultBean> result) {
        this.result = result;
    }

    @Override
    public int getItemCount() {
        if (result == null) {
            return 0;
        }
        return result.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View serviceView = layoutInflater.inflate(R.layout.adapter_item_refund, parent, false);
        return new ViewHolder(serviceView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(result.get(position));
    }

    /**
     * Static, so it holds no reference to the adapter; it finds the five row views once when the
     * row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_refund_tv_no;
        TextView item_refund_tv_totalamount;
        TextView item_refund_tv_status;
        TextView item_refund_tv_date;
        TextView item_refund_tv_time;



        public ViewHolder(View itemView) {
            super(itemView);
            item_refund_tv_no = (TextView) itemView.findViewById(R.id.item_refund_tv_no);
            item_refund_tv_status = (TextView) itemView.findViewById(R.id.item_refund_tv_status);
            item_refund_tv_totalamount = (TextView) itemView.findViewById(R.id.item_refund_tv_totalamount);
            item_refund_tv_date = (TextView) itemView.findViewById(R.id.item_refund_tv_date);
            item_refund_tv_time =  (TextView) itemView.findViewById(R.id.item_refund_tv_time);

        }

        public void setData(SeachOrderBean.ResultBean result) {
            item_refund_tv_no.setText(result.getNo());
            // isRefund "0" or "2" shows the sale label and any other value shows the return label;
            // equals is called on the value, so it must not be null.
            if(result.getIsRefund().equals("0")||result.getIsRefund().equals("2")){
                item_refund_tv_status.setText("销售");
            }else{
                item_refund_tv_status.setText("退货");
            }
            // The sale amount goes through ToolString.clearZero before display, while date and
            // time are shown as given.
            item_refund_tv_totalamount.setText(ToolString.clearZero(result.getSaleAmount()));
            item_refund_tv_date.setText(result.getYyyymmdd());
            item_refund_tv_time.setText(result.getHhmmss());

        }
    }
}
