/*
 * Shows the same name-and-uid rows as the new-goods list, but tv_del stays visible. Its taps are
 * registered as child clicks, so the owning screen receives them through the adapter's child-click
 * listener. addGood appends non-null items.
 */
package bririvio.newlife.view.orderlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsUidList;

public class OldGoodListAdapter  extends BaseQuickAdapter<GoodsUidList, BaseViewHolder> {

    public OldGoodListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsUidList item) {
        if(item!=null){
            helper.setText(R.id.tv_name,""+item.getName());
            helper.setText(R.id.tv_num,""+item.getUid());
        }

        // This is registered on every bind, so recycled rows keep sending delete taps to the
        // listener.
        helper.addOnClickListener(R.id.tv_del);
    }
    public void addGood(GoodsUidList uidlist) {
        if (uidlist != null) {
            mData.add(uidlist);
        }
        notifyDataSetChanged();
    }
    public void delGood(){

    }
}
