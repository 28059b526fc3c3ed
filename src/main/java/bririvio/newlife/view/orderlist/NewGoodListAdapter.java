/*
 * Lists goods as name and uid in a row layout given by the caller. Each row's view and tv_del
 * elements are hidden, so no row offers a delete control. addGood appends a non-null item and
 * redraws the list.
 */
package bririvio.newlife.view.orderlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsUidList;

public class NewGoodListAdapter  extends BaseQuickAdapter<GoodsUidList, BaseViewHolder> {

    public NewGoodListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsUidList item) {
        // Concatenating onto an empty string turns a null name into the text null instead of
        // passing null to setText.
        if(item!=null){
            helper.setText(R.id.tv_name,""+item.getName());
            helper.setText(R.id.tv_num,""+item.getUid());
        }
        helper.setVisible(R.id.view,false);
        helper.setVisible(R.id.tv_del,false);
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
