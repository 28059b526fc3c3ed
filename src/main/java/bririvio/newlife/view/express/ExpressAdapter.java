/*
 * Shows one row per box item with its id, name and pack/total quantity, plus an editable real
 * count that is written straight back into the item objects. The constructor seeds each item's
 * real count before any row is bound. Each bind attaches a fresh text watcher to the row's edit
 * field and keeps it in the view's tag, so the next bind of a reused row can detach it first. The
 * watcher stores accepted input on the item at the bound position and rewrites the field from that
 * stored value.
 */
package bririvio.newlife.view.express;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.ExpressBean;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;

public class ExpressAdapter extends RecyclerView.Adapter<ExpressAdapter.ViewHolder>  {
    /**
     * The caller's list itself, not a copy, so counts typed into rows can be read back from that
     * same list.
     */
    List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> ITEM_INFO;

    public ExpressAdapter(List<ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean> MODEL_INFO) {
        this.ITEM_INFO = MODEL_INFO;
        // The list must be non-null here because size() is called on it.
        for(int i=0,size = ITEM_INFO.size();i<size;i++){
            // 默认实际数量为单件数量
            ITEM_INFO.get(i).setRealCount(ITEM_INFO.get(i).getPACK_QTY());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return ITEM_INFO==null?0:ITEM_INFO.size();
    }
    ViewHolder holder;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
       holder=new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_express,parent,false));
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.item_express_id.setText(ITEM_INFO.get(position).getITEM_CD());
        holder.item_express_name.setText(ITEM_INFO.get(position).getNAME());
        holder.item_express_num.setText(ITEM_INFO.get(position).getPACK_QTY()+"/"+ITEM_INFO.get(position).getCOUNT()); // 默认大包装 总件数
        // A recycled row still carries the watcher from its previous position; without this
        // removal the setText below would write this item's count into that other item.
        if(holder.item_express_real_number.getTag() instanceof  TextWatcher){
            holder.item_express_real_number.removeTextChangedListener((TextWatcher) holder.item_express_real_number.getTag());
        }
        // 显示实际数量
        holder.item_express_real_number.setText(ITEM_INFO.get(position).getRealCount());
        // The watcher captures the position of this bind, so each rebind must replace it.
        TextWatcher textWatch=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is stored as empty, so the item matches what is shown.
                if(s.toString().isEmpty()){
                    ITEM_INFO.get(position).setRealCount(s.toString());
                    return;
                }
                try{
                    // Non-numeric input throws here and is caught, so the stored count
                    // stays unchanged while the typed text remains.
                    if(Integer.valueOf(s.toString())>9999){
                        ToastUtil.show(holder.item_express_real_number.getContext(),"您输入的数量超过限制!");
                    }else{
                        ITEM_INFO.get(position).setRealCount(s.toString());
                    }
                    // The watcher detaches itself so the setText below does not call
                    // afterTextChanged again and loop.
                    holder.item_express_real_number.removeTextChangedListener(this);
                    holder.item_express_real_number.setText(ToolString.setNUllText(ITEM_INFO.get(position).getRealCount()));
                    // The cursor goes to the end of the rewritten text, which needs a non-null
                    // stored count.
                    holder.item_express_real_number.setSelection(ITEM_INFO.get(position).getRealCount().length());
                    holder.item_express_real_number.addTextChangedListener(this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        holder.item_express_real_number.addTextChangedListener(textWatch);

       // 存储当前的TextWatcher，以便下次绑定时移除
        holder.item_express_real_number.setTag(textWatch);

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  item_express_id, item_express_name, item_express_num;
        EditText item_express_real_number;
        /**
         * Looks up the four row views once per inflated row, so binds only set their contents.
         */
        public ViewHolder(final View view) {
            super(view);
            item_express_id = view.findViewById(R.id.item_express_id);
            item_express_name = view.findViewById(R.id.item_express_name);
            item_express_num = view.findViewById(R.id.item_express_num);
            item_express_real_number = view.findViewById(R.id.item_express_real_number);
        }

        public void setData(ExpressBean.ContentBean.BOXINFOBean.ITEMINFOBean data) {
        }
    }


}
