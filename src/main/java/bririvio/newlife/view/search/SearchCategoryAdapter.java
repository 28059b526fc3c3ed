/*
 * Shows a list of SearchCategory entries as tappable text tabs and keeps at most one of them
 * checked. onBindViewHolder styles each tab from its checked flag. A tap sets the flag on the
 * tapped entry, clears the others, redraws the whole list with notifyDataSetChanged, and then
 * passes the tapped position to the optional OnItemClickListener. The list belongs to the caller,
 * so the checked flags written here are visible to the caller as well.
 */
package bririvio.newlife.view.search;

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

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.CategoryHolder> {

    /**
     * Held by reference: the adapter reads and changes the caller's list, and getItemCount follows
     * that list's current size.
     */
    List<SearchCategory> categories;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and a tap notifies only when a listener
     * is set.
     */
    private OnItemClickListener onItemClickListener = null;

    public SearchCategoryAdapter(Context context, List<SearchCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_list,parent,false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {

        // The look comes only from the model's checked flag, so both branches must set the
        // background and the colour. Otherwise a recycled holder would keep the previous tab's
        // style.
        if (categories.get(position).isChecked()){
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.radius_tab_selected));
            holder.name.setTextColor(context.getResources().getColor(R.color.orangeRed));
        }else{
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.radius_tab_unselected));
            holder.name.setTextColor(Color.parseColor("#FF979797"));
        }
        holder.name.setText(categories.get(position).getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop covers every entry, so only the tapped one stays checked.
                for (int i = 0; i < categories.size(); i++) {
                    if (position == i){
                        categories.get(position).setChecked(true);
                    }else {
                        categories.get(i).setChecked(false);
                    }
                }
                // Rebinds every row, so the tab that was checked before is redrawn in the
                // unselected style, not just the tapped one.
                notifyDataSetChanged();
                if (onItemClickListener != null){
                    onItemClickListener.itemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * findViewById runs once per holder, so binding only touches the cached TextView.
     */
    class CategoryHolder extends RecyclerView.ViewHolder{
        TextView name;
        View view;
        public CategoryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_category_name);
            this.view = itemView;
        }
    }

    public interface OnItemClickListener{
        void itemClickListener(int position);
    }

}
