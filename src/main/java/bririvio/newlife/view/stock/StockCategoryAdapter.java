/*
 * Shows category tabs and keeps the selection on the tabs' own objects. A tap sets the checked
 * flag on the tapped SearchCategory and clears the rest, redraws every tab, then tells the
 * listener the tapped position. The flags live on the list passed in, so the selection is stored
 * in the caller's objects.
 */
package bririvio.newlife.view.stock;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.SearchCategory;

public class StockCategoryAdapter extends RecyclerView.Adapter<StockCategoryAdapter.StockCategoryHolder> {

    /**
     * Stays null until setOnItemClickListener is called, so taps before that only move the
     * highlight.
     */
    private OnItemClickListener onItemClickListener = null;

    List<SearchCategory> categories;
    private Context context;


    public StockCategoryAdapter(Context context, List<SearchCategory> categories) {
        this.context = context;
        // The list is kept by reference, not copied.
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public StockCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final StockCategoryHolder holder, final int position) {
        // Both branches set background and text colour because recycled holders keep the look of
        // their previous tab.
        if (categories.get(position).isChecked()) {
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.radius_tab_selected));
            holder.name.setTextColor(context.getResources().getColor(R.color.orangeRed));
        } else {
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.radius_tab_unselected));
            holder.name.setTextColor(Color.parseColor("#FF979797"));
        }
        holder.name.setText(categories.get(position).getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers every entry. The tapped tab is checked and every other tab is
                // unchecked.
                for (int i = 0; i < categories.size(); i++) {
                    if (position == i) {
                        categories.get(position).setChecked(true);
                    } else {
                        categories.get(i).setChecked(false);
                    }
                }

                // Redrawing every row is what clears the old tab's highlight, since that row would
                // not be rebound otherwise.
                notifyDataSetChanged();//刷新adapter

                if (onItemClickListener != null) {
                    // The listener gets the adapter position, which StockActivity maps to its own
                    // category table.
                    onItemClickListener.itemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface OnItemClickListener {
        void itemClickListener(int position);
    }

    class StockCategoryHolder extends RecyclerView.ViewHolder {
        TextView name;
        View view;

        public StockCategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_category_name);
            view = itemView;
        }
    }
}
