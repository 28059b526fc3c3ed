/*
 * Binds each goal bean to a row, labelling the month from the row's position and showing three
 * sales figures plus their sum, each with a "元" suffix. The id passed to the third constructor is
 * kept for the switch in convert; the other two constructors leave it at 0.
 */
package bririvio.newlife.view.goalmanagement;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.GoalDetailsBean;

/**
 * des:目标Adapter
 */

public class GoalListdapter extends BaseQuickAdapter<GoalDetailsBean, BaseViewHolder> {
    private int id;

    public GoalListdapter(int layoutResId, @Nullable List<GoalDetailsBean> data) {
        super(layoutResId, data);
    }

    public GoalListdapter(@Nullable List<GoalDetailsBean> data) {
        super(data);
    }

    public GoalListdapter(int layoutResId, int id) {
        super(layoutResId);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoalDetailsBean item) {

        // The month comes from the adapter position plus one, not from the bean, so row 0 reads
        // "1月".
        helper.setText(R.id.tv_month, helper.getAdapterPosition() + 1 + "月");

        helper.setText(R.id.tv_dealerPrice, item.getDealerSales() + "元");
        helper.setText(R.id.tv_shopAssistantPrice, item.getShopAssistantSales() + "元");
        helper.setText(R.id.tv_fieldworkDealerPrice, item.getFieldworkDealerSales() + "元");
        // The total is the sum of the three sales values, so 1000, 1000 and 1000 show as "3000元".
        helper.setText(R.id.tv_totalPrice, (item.getDealerSales() + item.getShopAssistantSales() + item.getFieldworkDealerSales()) + "元");
        switch (id) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
        }
    }
}
