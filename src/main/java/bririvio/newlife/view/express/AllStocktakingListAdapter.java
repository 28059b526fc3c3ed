/*
 * Binds stocktaking rows showing a material id, a title and an editable count, and writes count
 * edits back into the backing Result objects. Each bind removes the watcher saved in the
 * EditText's tag before setting text, so a recycled view never writes into the row it showed
 * before. It then attaches a fresh watcher and saves it in the tag. The watcher accepts whole
 * numbers up to 9999; larger ones trigger a toast and restore the stored count.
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

public class AllStocktakingListAdapter extends RecyclerView.Adapter<AllStocktakingListAdapter.AllViewHolder> {
    /**
     * The caller's list is edited in place by the watchers and must not be null, since
     * getItemCount reads its size directly.
     */
    private List<StocktakingBean.Result> data;
    private Context context;


    public AllStocktakingListAdapter(List<StocktakingBean.Result> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public AllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's.
        return new AllViewHolder(LayoutInflater.from(context).inflate(R.layout.item_all_stocktaking, parent, false));
    }

    @Override
    public void onBindViewHolder(AllViewHolder holder, final int position) {
        holder.code.setText(ToolString.setNUllText(data.get(position).getMaterielid()));
        holder.name.setText(ToolString.setNUllText(data.get(position).getTitle()));
        if (holder.count.getTag() instanceof TextWatcher) { // 判断EditText中是否有绑定TextWatcher
            holder.count.removeTextChangedListener((TextWatcher) holder.count.getTag()); // 剔除原本已经绑定了的TextWatcher
        }
        // Rows whose item reports isAdd show the count in red; the others use dark gray.
        holder.count.setTextColor(data.get(position).isAdd() ? Color.RED : Color.parseColor("#333333"));
        // The text is set before the new watcher is attached, so showing the stored value does not
        // write it back.
        holder.count.setText(ToolString.setNUllText(data.get(position).getNumber()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty or non-numeric text, such as a cleared field, makes Integer.valueOf
                    // throw; the catch then leaves both the model and the typed text unchanged.
                    int number = Integer.valueOf(s.toString());
                    // Typing 12345 shows the toast and keeps the old count, and the lines below
                    // then rewrite the field with that old value.
                    if (number > 9999) {
                        ToastUtil.show(holder.count.getContext(), "您输入的数量超过限制!");
                    } else {
                        data.get(position).setNumber(s.toString());
                    }
                    holder.count.removeTextChangedListener(this); // 剔除原本已经绑定了的TextWatcher
                    // The watcher is detached first so this setText does not call afterTextChanged
                    // again and loop.
                    holder.count.setText(ToolString.setNUllText(data.get(position).getNumber()));
                    // Moves the cursor to the end of the restored text.
                    holder.count.setSelection(data.get(position).getNumber().length());
                    // Reattaching the watcher lets further typing in this row keep updating the
                    // model.
                    holder.count.addTextChangedListener(this);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        };
        holder.count.addTextChangedListener(watcher); // 为EditText添加TextWatcher监听
        // The tag lets the next bind of this recycled holder find and remove this exact watcher.
        holder.count.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the three child views once per inflated item for reuse on every bind.
     */
    class AllViewHolder extends RecyclerView.ViewHolder {

        private TextView code;
        private TextView name;
        private EditText count;

        public AllViewHolder(View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.item_all_code);
            name = itemView.findViewById(R.id.item_all_name);
            count = itemView.findViewById(R.id.item_all_count);
        }
    }
}
