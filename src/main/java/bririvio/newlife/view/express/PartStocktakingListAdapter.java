/*
 * Binds stocktaking rows to a RecyclerView with an editable counted quantity per row, writing
 * accepted edits straight back into the data list. Each bound EditText keeps its current
 * TextWatcher in its tag, so the watcher can be removed when the row is bound again for another
 * item.
 */
package bririvio.newlife.view.express;

import android.content.Context;
import android.graphics.Color;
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
import bririvio.newlife.model.StocktakingBean;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;

public class PartStocktakingListAdapter extends RecyclerView.Adapter<PartStocktakingListAdapter.PartViewHolder> {
    /**
     * Held by reference, so numbers typed in rows change the caller's list directly.
     */
    private List<StocktakingBean.Result> data;
    private Context context;

    public PartStocktakingListAdapter(List<StocktakingBean.Result> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_part_stocktaking, parent, false));
    }

    @Override
    public void onBindViewHolder(final PartViewHolder holder, final int position) {
        holder.code.setText(ToolString.setNUllText(data.get(position).getMaterielid()));
        holder.name.setText(ToolString.setNUllText(data.get(position).getTitle()));
        holder.inventory.setText(ToolString.setNUllText(data.get(position).getInventory()));
        // Removes the watcher from this holder's previous binding before setText, so loading this
        // row's number is not written into another item.
        if(holder.count.getTag() instanceof TextWatcher) {
            holder.count.removeTextChangedListener((TextWatcher) holder.count.getTag());
        }
        // Items flagged isAdd show their count in red.
        if(data.get(position).isAdd()){
            holder.count.setTextColor(Color.RED);
        } else{
            holder.count.setTextColor(Color.parseColor("#333333"));
        }
        holder.count.setText(ToolString.setNUllText(data.get(position).getNumber()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Accepts whole numbers up to 9999; a larger value toasts and the field reverts to the
            // stored number, so typing 12345 after 1234 shows 1234 again. Text that does not
            // parse, such as an empty field, throws and is caught, leaving the model unchanged and
            // the field as typed.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int number = Integer.valueOf(s.toString());
                    if(number > 9999){
                        ToastUtil.show(holder.count.getContext(), "您输入的数量超过限制!");
                    }else{
                        data.get(position).setNumber(s.toString());
                    }
                    // The watcher detaches while rewriting the text so setText does not call it
                    // again, and the cursor is moved to the end.
                    holder.count.removeTextChangedListener(this);
                    holder.count.setText(ToolString.setNUllText(data.get(position).getNumber()));
                    holder.count.setSelection(data.get(position).getNumber().length());
                    holder.count.addTextChangedListener(this);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        holder.count.addTextChangedListener(watcher);
        // Stored so the next bind of this holder can find and remove it.
        holder.count.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class PartViewHolder extends RecyclerView.ViewHolder {

        private TextView code, name, inventory;
        private EditText count;

        public PartViewHolder(View itemView) {
            super(itemView);
            code = (TextView) itemView.findViewById(R.id.item_part_code);
            name = (TextView) itemView.findViewById(R.id.item_part_name);
            inventory = (TextView) itemView.findViewById(R.id.item_part_inventory);
            count = (EditText) itemView.findViewById(R.id.item_part_count);
        }
    }
}
