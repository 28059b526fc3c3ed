/*
 * Fills one row per MonthlyListBean with the month, three amounts and their total, each formatted
 * by DecimalFormat("#") with no decimal places and suffixed with "元". The total is the sum of the
 * raw values, formatted once, so when values carry fractions it can differ from adding the shown
 * numbers: three values of 0.4 each show "0" but a total of "1".
 */
package bririvio.newlife.view.goalmanagement.Monthly;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import bririvio.newlife.R;
import bririvio.newlife.model.MonthlyListBean;

public class MonthListdapter extends BaseQuickAdapter<MonthlyListBean, BaseViewHolder> {

    public MonthListdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthlyListBean item) {
        //预防列表只有头部

        if (item != null) {

            NumberFormat nf = new DecimalFormat("#");

            helper.setText(R.id.tv_month, item.getMonth() + "月");

            helper.setText(R.id.tv_dealerPrice, nf.format(item.getVal1()) + "元");
            helper.setText(R.id.tv_shopAssistantPrice, nf.format(item.getVal3()) + "元");
            helper.setText(R.id.tv_fieldworkDealerPrice, nf.format(item.getVal2()) + "元");

            helper.setText(R.id.tv_totalPrice, nf.format(item.getVal1() + item.getVal3() + item.getVal2()) + "元");

        }

    }

    /**
     * Empties the adapter's data list and redraws the whole list.
     */
    public void clean() {
        mData.clear();
        notifyDataSetChanged();
    }

}
