/*
 * Binds an order row with its serial number and its creation time as a year-month-day date. It
 * also shows the total price with a yuan suffix, the order status text and a collected or
 * not-collected label.
 */
package bririvio.newlife.view.orderlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bririvio.newlife.R;
import bririvio.newlife.model.OrderListBean;
import bririvio.newlife.utils.DateTools;

public class OrderListAdapter  extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean item) {
        if(item!=null){
            helper.setText(R.id.tv_name,item.getSerialNum());
            helper.setText(R.id.tv_date, DateTools.getTimeByFormat(item.getCreatedTime(),"yyyy年MM月dd日"));
            helper.setText(R.id.tv_price,""+item.getTotalPrice()+"元");

            // Only the exact string 1 counts as collected; any other value, including null, gives
            // the not-collected label.
            String type="1".equals(item.getHasPointRec())?"已领取":"未领取";
            helper.setText(R.id.tv_paytype,item.getOrderStat());
            helper.setText(R.id.tv_type,type);
        }
    }
}
