/*
 * Shows each goods line of an order detail as its name and a quantity label; for example, a count
 * of 3 is rendered as X 3. A null item sets no text, so the row keeps whatever its views held.
 */
package bririvio.newlife.view.orderlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bririvio.newlife.R;
import bririvio.newlife.model.OrderDetailBean;

public class OrderGoodListAdapter  extends BaseQuickAdapter<OrderDetailBean.GoodsListBean, BaseViewHolder> {
    public OrderGoodListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderDetailBean.GoodsListBean item) {
        if(item!=null){
            helper.setText(R.id.tv_name,item.getName());
            helper.setText(R.id.tv_num,"X "+item.getCnt());
        }
    }

}
