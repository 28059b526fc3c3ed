/*
 * Lists product search results, with each row showing the materiel id, the title and the market
 * price after ToolString.clearZero, on alternating grey and white backgrounds. Tapping a row opens
 * ProductDetailsActivity with that row's bean as a Serializable extra under "GoodsDetailBean".
 * Tapping the cart icon only reports the position to the optional OnItemClickListener. The data
 * list is held by reference and may be null, which getItemCount treats as an empty list.
 */
package bririvio.newlife.view.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.utils.ToolString;
import bririvio.newlife.view.product.ProductDetailsActivity;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    private Context context;
    private List<GoodsDetailBean.ResultBean> data;
    private OnItemClickListener onItemClickListener;

    public SearchResultAdapter(Context context, List<GoodsDetailBean.ResultBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, final int position) {
        holder.code.setText(data.get(position).getMaterielid());
        holder.name.setText(data.get(position).getTitle());
        holder.price.setText(ToolString.clearZero(data.get(position).getMarketprice()));
        // Row parity picks the band: positions 1, 3 and 5 are grey, and 0, 2 and 4 are white. Both
        // cases must be set because holders are reused for other positions.
        if (position % 2 == 1) {
            holder.layout.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.layout.setBackgroundColor(Color.WHITE);
        }

        // position is captured at bind time, so a click uses the index this row had when it was
        // last bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The cast throws ClassCastException at runtime unless the bean's class implements
                // Serializable.
                intent.putExtra("GoodsDetailBean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });

        holder.addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the cart icon does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView name;
        TextView price;
        ImageView addCart;
        LinearLayout layout;
        View view;

        public SearchResultViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            layout = (LinearLayout) itemView.findViewById(R.id.item_layout_search);
            code = (TextView) itemView.findViewById(R.id.item_search_code);
            name = (TextView) itemView.findViewById(R.id.item_search_name);
            price = (TextView) itemView.findViewById(R.id.item_search_price);
            addCart = (ImageView) itemView.findViewById(R.id.item_search_add_cart);
        }
    }

    public interface OnItemClickListener {
        public void itemClick(int position);
    }
}
