/*
 * Lists stocktaking search results, with each row showing the materiel id, the title and the
 * market price after ToolString.clearZero. The rows alternate between grey and transparent bands.
 * A tap anywhere on a row passes its position to the OnItemClickListener, which the activity uses
 * to start the inventory check for that product. The data list is held by reference, and a null
 * list counts as empty.
 */
package bririvio.newlife.view.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.utils.ToolString;

public class SearchStocktakingAdapter extends RecyclerView.Adapter<SearchStocktakingAdapter.SearchResultViewHolder> {

    private Context context;
    private List<GoodsDetailBean.ResultBean> data;
    private OnItemClickListener onItemClickListener;
    private int mode;

    public SearchStocktakingAdapter(Context context, List<GoodsDetailBean.ResultBean> data,int mode) {
        this.context = context;
        this.data = data;
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_stocktaking_result, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, final int position) {
        holder.code.setText(data.get(position).getMaterielid());
        holder.name.setText(data.get(position).getTitle());
        holder.price.setText(ToolString.clearZero(data.get(position).getMarketprice()));
        // Odd positions get a grey band; even positions are cleared to transparent.
        if (position % 2 == 1) {
            holder.layout.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }

        // The whole row is the touch target, and the position captured at bind time is passed
        // straight on.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * Uses the same view ids as the search result row, without the cart icon.
     */
    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView name;
        TextView price;
        LinearLayout layout;
        View view;

        public SearchResultViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            layout = (LinearLayout) itemView.findViewById(R.id.item_layout_search);
            code = (TextView) itemView.findViewById(R.id.item_search_code);
            name = (TextView) itemView.findViewById(R.id.item_search_name);
            price = (TextView) itemView.findViewById(R.id.item_search_price);
        }
    }

    public interface OnItemClickListener {
        public void itemClick(int position);
    }
}
