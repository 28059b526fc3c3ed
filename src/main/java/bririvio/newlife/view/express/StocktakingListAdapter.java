/*
 * Binds stock-taking rows to list items, showing code, name, stock, difference and counted number,
 * either as an editable field or as plain text depending on flag. Edits are written straight into
 * the row objects of the list passed in, so the caller sees the new numbers without any callback.
 * Each edit also recomputes the row's difference as counted minus stock. The watcher for an
 * editable field is kept in the field's tag so a recycled view can drop it before being rebound.
 */
package bririvio.newlife.view.express;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.StocktakingBean;
import bririvio.newlife.utils.ToolString;

public class StocktakingListAdapter extends RecyclerView.Adapter<StocktakingListAdapter.StocktakingViewHolder> {
    private Context context;
    private List<StocktakingBean.Result> data;
    private int mode;
    private int flag;

    public StocktakingListAdapter(List<StocktakingBean.Result> data, Context context,int mode,int flag){
        this.data = data;
        this.context = context;
        this.mode = mode;
        this.flag = flag;
    }
    @Override
    public StocktakingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StocktakingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stocktaking_list,parent,false));
    }

    @Override
    public void onBindViewHolder(final StocktakingViewHolder holder, final int position) {
        // flag 0 shows the editable count and hides the text copy; any other flag does the
        // opposite.
        if (flag==0){
            holder.countTv.setVisibility(View.GONE);
            holder.count.setVisibility(View.VISIBLE);
        }else{
            holder.countTv.setVisibility(View.VISIBLE);
            holder.count.setVisibility(View.GONE);
        }
            holder.code.setText(ToolString.setNUllText(data.get(position).getMaterielid()));
            holder.name.setText(ToolString.setNUllText(data.get(position).getTitle()));
            holder.inventory.setText(ToolString.setNUllText(data.get(position).getInventory()));
            holder.differential.setText(ToolString.setNUllText(data.get(position).getChangeinventory()));
            holder.countTv.setText(ToolString.setNUllText(data.get(position).getNumber()));

            // A recycled view still holds the watcher from its previous row, so it is removed
            // first; otherwise the setText below and later typing would write into that earlier
            // row.
            if (holder.count.getTag() instanceof TextWatcher) {
                holder.count.removeTextChangedListener((TextWatcher) holder.count.getTag());
            }
            // The text is set before the new watcher is added, so filling the field does not
            // itself count as an edit.
            holder.count.setText(ToolString.setNUllText(data.get(position).getNumber()));
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The raw text is stored even when empty, so clearing the field leaves an
                    // empty number on the row.
                    data.get(position).setNumber(s.toString());
                    if(!TextUtils.isEmpty(s.toString())){
                        try {
                            // With stock "10" and "7" typed, the difference becomes 7 - 10 = -3;
                            // an empty field skips this and the old difference stays.
                            int inven = Integer.valueOf(data.get(position).getInventory());
                            int order = Integer.valueOf(s.toString());
                            holder.differential.setText(""+(order - inven));
                        } catch (NumberFormatException e) {
                            // Text that is not a whole number leaves the difference as last shown.
                        }
                    }
                }
            };
            holder.count.addTextChangedListener(textWatcher);
            // The tag keeps this watcher so the next bind of this view can remove it.
            holder.count.setTag(textWatcher);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the six views of one row item, looked up once when the view is created.
     */
    class StocktakingViewHolder extends RecyclerView.ViewHolder{
        private TextView code;
        private TextView name;
        private TextView inventory;
        private EditText count;
        private TextView differential;
        private TextView countTv;

        public StocktakingViewHolder(View itemView) {
            super(itemView);
            code = (TextView) itemView.findViewById(R.id.item_stocktaking_list_code);
            name = (TextView) itemView.findViewById(R.id.item_stocktaking_list_name);
            inventory = (TextView) itemView.findViewById(R.id.item_stocktaking_list_inventory);
            count = (EditText) itemView.findViewById(R.id.item_stocktaking_list_count);
            differential = (TextView) itemView.findViewById(R.id.item_stocktaking_list_differential);
            countTv = (TextView) itemView.findViewById(R.id.item_stocktaking_list_count_tv);
        }
    }


}
