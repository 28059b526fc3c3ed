/*
 * Binds each monthly PersonalListBean into one row of a BaseQuickAdapter list. Each row shows
 * recommended headcounts and bonus amounts for two tiers, plus their combined bonus; clean()
 * empties the list.
 */
package bririvio.newlife.view.goalmanagement.Personal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import bririvio.newlife.R;
import bririvio.newlife.model.PersonalListBean;

public class PersonalListdapter extends BaseQuickAdapter<PersonalListBean,BaseViewHolder> {
    public PersonalListdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalListBean item) {
        if(item!=null){
            // The "#" pattern drops every fraction digit and rounds half-even, so 12.6 shows as 13
            // and 2.5 as 2.
            NumberFormat formatter = new DecimalFormat("#");
            helper.setText(R.id.tv_month,item.getMonth()+"月");
            helper.setText(R.id.tv_fieldworkDealerNum,formatter.format(item.getVal1p())+" 人");//一线导购员推荐人数
            helper.setText(R.id.tv_fieldworkDealerPrice,formatter.format(item.getVal1m())+" 元");//一线导购员推荐奖金
            helper.setText(R.id.tv_shopAssistantNum,formatter.format(item.getVal2p())+" 人");//二线导购员推荐人数
            helper.setText(R.id.tv_shopAssistantPrice,formatter.format(item.getVal2m())+" 元");//二线导购员推荐奖金
            // The two bonuses are summed before formatting, so rounding is applied once to the
            // total rather than to each part.
            helper.setText(R.id.tv_totalPrice,formatter.format(item.getVal1m()+item.getVal2m())+" 元");//总计奖金
        }
    }

    public void clean() {
        // mData is the adapter's backing list, and notifying after clearing makes the view redraw
        // with no rows.
        mData.clear();
        notifyDataSetChanged();
    }
}
