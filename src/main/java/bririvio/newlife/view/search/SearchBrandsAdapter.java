/*
 * Shows a list of GoodsBean rows by name and keeps one of them highlighted as the selection. A
 * checked flag for each row is kept in a second list built to the same length in the constructor.
 * Clicking a name makes it the only checked row, redraws the list and reports the position and the
 * row's id to the listener, if one is set.
 */
package bririvio.newlife.view.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsBean;
import bririvio.newlife.model.SearchCategory;

public class SearchBrandsAdapter extends RecyclerView.Adapter<SearchBrandsAdapter.BrandsHolder> {
    Context context;
    List<GoodsBean.ResultBean> data;
    /**
     * Parallel to data and sized once in the constructor, so data must be non-null there and must
     * not grow afterwards, or onBindViewHolder indexes past its end.
     */
    List<SearchCategory> categories;

    public SearchBrandsAdapter(Context context, List<GoodsBean.ResultBean> data) {
        this.context = context;
        this.data = data;

        categories = new ArrayList<>();
        int length = data.size();
        for (int i = 0; i < length; i++) {
            SearchCategory category = new SearchCategory();
            category.setChecked(false);
            categories.add(category);
        }
    }

    @Override
    public BrandsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandsHolder(LayoutInflater.from(context).inflate(R.layout.item_brands_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandsHolder holder, final int position) {
        // Checked rows are drawn in the highlight colour and others in the default text colour, so
        // a recycled view always gets its colour set again.
        if (categories.get(position).isChecked()) {
            holder.name.setTextColor(Color.parseColor("#FFF36565"));
        } else {
            holder.name.setTextColor(Color.parseColor("#FF333333"));
        }
        holder.name.setText(data.get(position).getName());

        // The listener captures the position passed to this bind. notifyDataSetChanged below
        // rebinds every row, which refreshes these captured positions.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categories.get(position).setChecked(true);
                // Single selection: clicking position 2 of four rows leaves 2 checked and clears
                // 0, 1 and 3.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        categories.get(position).setChecked(true);
                    } else {
                        categories.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
                // The listener is optional; without one the click only moves the highlight.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, data.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    class BrandsHolder extends RecyclerView.ViewHolder {
        View view;
        TextView name;

        public BrandsHolder(View itemView) {
            super(itemView);
            view = itemView;

            name = (TextView) view.findViewById(R.id.item_brands_name);
        }
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }
}
