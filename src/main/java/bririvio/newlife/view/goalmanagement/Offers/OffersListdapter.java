/*
 * Fills each offer row with its month and five amounts, each printed as a whole number in yuan
 * (元), plus their sum.
 */
package bririvio.newlife.view.goalmanagement.Offers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import bririvio.newlife.R;
import bririvio.newlife.model.OffersListBean;

public class OffersListdapter extends BaseQuickAdapter<OffersListBean, BaseViewHolder> {

    public OffersListdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OffersListBean item) {
        if (item != null){
            // The "#" pattern prints no fraction digits and rounds half-even, so when the values
            // have fractions, 12.5 shows as 12 and 13.5 shows as 14.
            NumberFormat nf = new DecimalFormat("#");
            helper.setText(R.id.tv_month , item.getMonth() +"月");
            helper.setText(R.id.tv_dealerPrice , nf.format(item.getVal1())+" 元");
            helper.setText(R.id.tv_shopAssistantPrice  , nf.format(item.getVal2())+" 元");
            helper.setText(R.id.tv_fieldworkDealerPrice , nf.format(item.getVal3()) +" 元");
            helper.setText(R.id.tv_gaoduanPrice , nf.format(item.getVal4()) +" 元");
            helper.setText(R.id.tv_zhutuiPrice , nf.format(item.getVal5()) +" 元");
            // The total is summed before it is formatted, so with fractional values it can differ
            // from the sum of the rounded figures shown above it.
            helper.setText(R.id.tv_totalPrice , nf.format(item.getVal1()+item.getVal2()+item.getVal3()+
                    item.getVal4() +item.getVal5()) +" 元");
        }

    }

    /**
     * Empties the backing list and redraws it; the fragment calls this before setNewData on a
     * refresh.
     */
    public void clean(){
        mData.clear();
        notifyDataSetChanged();
    }

}
