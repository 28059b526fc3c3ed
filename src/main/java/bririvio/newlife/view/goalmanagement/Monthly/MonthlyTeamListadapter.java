/*
 * Adapter that binds each monthly team row: the month label, four per-category headcounts and
 * their sum, each with a unit suffix and no fraction digits.
 */
package bririvio.newlife.view.goalmanagement.Monthly;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import bririvio.newlife.R;
import bririvio.newlife.model.MonthlyTeamListBean;

public class MonthlyTeamListadapter extends BaseQuickAdapter<MonthlyTeamListBean, BaseViewHolder> {

    public MonthlyTeamListadapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, MonthlyTeamListBean item) {
        if (item == null) {
            return;
        }
        // The "#" pattern prints whole numbers only; e.g. values 3, 5, 2 and 1 show as 3人, 5人, 2人
        // and 1人, with a total of 11人.
        NumberFormat df = new DecimalFormat("#");
        helper.setText(R.id.tv_month,item.getMonth()+"月");
        helper.setText(R.id.tv_fieldworkDealerPrice,df.format(item.getVal1()) + "人");//外勤经销商
        helper.setText(R.id.tv_shopAssistantPrice,df.format(item.getVal2())+ "人");
        helper.setText(R.id.tv_careMemberPrice,df.format(item.getVal3())+ "人");
        helper.setText(R.id.tv_memberPrice,df.format(item.getVal4())+ "人");
        helper.setText(R.id.tv_totalPrice,df.format(item.getVal1()+item.getVal2()+item.getVal3()+item.getVal4())+ "人");//合计人数


    }


    /**
     * Empties the adapter's backing list and redraws it, leaving an empty list on screen.
     */
    public void clean() {
        mData.clear();
        notifyDataSetChanged();
    }
}
