/*
 * Binds payment list rows to a BaseQuickAdapter layout. It writes the serial number, order type,
 * cashier, buyer, the amount for each payment method and the total into separate text views, and
 * can empty the list and redraw.
 */
package bririvio.newlife.view.statistics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bririvio.newlife.R;
import bririvio.newlife.model.paymentListBean;

public class StatiscsAdapter extends BaseQuickAdapter<paymentListBean,BaseViewHolder>{

    public StatiscsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, paymentListBean item) {
        if (item!=null){
            // Appending an empty string turns each value into text whatever its type, since
            // setText is given text here.
            helper.setText(R.id.tv_serialNum,item.getSerialNum()+"");
            helper.setText(R.id.tv_orderType,item.getOrdertyp()+"");
            helper.setText(R.id.tv_cashier,item.getCashier()+"");
            helper.setText(R.id.tv_buyer,item.getBuyer()+"");
            helper.setText(R.id.tv_wxpay,item.getWxpay()+"");
            helper.setText(R.id.tv_alipay,item.getAlipay()+"");
            helper.setText(R.id.tv_prepcard,item.getPrepcard()+"");
            helper.setText(R.id.tv_cash,item.getCash()+"");
            helper.setText(R.id.tv_total,item.getTotal()+"");
        }
    }

    public void del(){
        mData.clear();
        notifyDataSetChanged();
    }
}
