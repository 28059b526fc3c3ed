/*
 * Shows each goods record of a shared list as a row with its materiel id, title, stock and an
 * editable count, and writes count edits straight back into the record at that row. The list is
 * the one the activity owns, so edits are visible there without any callback. Each bound row keeps
 * its current TextWatcher in the count field's tag so that rebinding a recycled row can detach it
 * first.
 */
package bririvio.newlife.view.express;

import android.content.Context;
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
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;

public class ScanStocktakingAdapter extends RecyclerView.Adapter<ScanStocktakingAdapter.ScanViewHolder> {
    /**
     * Same list object the activity holds; rows read and write its beans in place.
     */
    private List<GoodsDetailBean.ResultBean> data;
    private Context context;
    /**
     * 0 shows the stock column, any other value hides it.
     */
    private int mode;

    public ScanStocktakingAdapter(List<GoodsDetailBean.ResultBean> data, Context context,int mode) {
        this.data = data;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public ScanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScanStocktakingAdapter.ScanViewHolder viewHolder = new ScanStocktakingAdapter.ScanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scan_stocktaking, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ScanViewHolder holder, final int position) {
        if (mode==0){
            holder.inventory.setVisibility(View.VISIBLE);
        }else{
            holder.inventory.setVisibility(View.GONE);
        }
        holder.code.setText(ToolString.setNUllText(data.get(position).getMaterielid()));
        holder.name.setText(ToolString.setNUllText(data.get(position).getTitle()));
        holder.inventory.setText(ToolString.setNUllText(data.get(position).getInventory()));

        // A recycled holder still carries the watcher from its previous position; without removing
        // it, the setText below would fire that watcher and overwrite the other record's count
        // with this row's value.
        if (holder.count.getTag() instanceof TextWatcher) {
            holder.count.removeTextChangedListener((TextWatcher) holder.count.getTag());
        }
        holder.count.setText(ToolString.setNUllText(data.get(position).getCount()));
        // The watcher captures this bind's position, so it edits only the record it was bound for.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Counts above 9999 are refused with a toast, and the field falls back to the stored
            // count. For example, typing "12345" over "1234" leaves "1234". Empty text clears the
            // count; non-numeric text throws when parsed and is caught, leaving the bean unchanged.
            // The watcher is detached while it rewrites the text, so it does not call itself again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    data.get(position).setCount(null);
                    return;
                }
                try {
                    Integer num = Integer.valueOf(s.toString());
                    if (num > 9999) {
                        ToastUtil.show(holder.count.getContext(), "您输入的数量超过限制!");
                    } else {
                        data.get(position).setCount(s.toString());
                    }
                    // Rewriting the text is how an over-limit entry is rolled back to the stored
                    // count.
                    holder.count.removeTextChangedListener(this);
                    holder.count.setText(ToolString.setNUllText(data.get(position).getCount()));
                    // The cursor is moved to the end of the stored count so typing continues after
                    // it.
                    holder.count.setSelection(data.get(position).getCount().length());
                    holder.count.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        holder.count.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this holder can find and remove it.
        holder.count.setTag(textWatcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ScanViewHolder extends RecyclerView.ViewHolder {
        private TextView code;
        private TextView name;
        private TextView inventory;
        private EditText count;

        public ScanViewHolder(View itemView) {
            super(itemView);
            code = (TextView) itemView.findViewById(R.id.item_scan_code);
            name = (TextView) itemView.findViewById(R.id.item_scan_name);
            inventory = (TextView) itemView.findViewById(R.id.item_scan_inventory);
            count = (EditText) itemView.findViewById(R.id.item_scan_count);
        }
    }
}
