/*
 * Adapter that shows a list of drawable resource ids, one image per adapter_item_productcatalog
 * row. ProductCatalogActivity passes it the six category banner ids. Binding sets the id as the
 * row ImageView's background.
 */
package bririvio.newlife.view.product;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import bririvio.newlife.R;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds drawable resource ids despite its name; a null list gives zero rows.
     */
    private List<Integer> titles;

    public ProductAdapter(List<Integer> mlist) {
        this.titles = mlist;
    }
    @Override
    public int getItemCount() {
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //获取LayoutInflater对象
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_productcatalog, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position always falls inside the list, since getItemCount bounds it.
        holder.setData(titles.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productcatalog_img;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            productcatalog_img = itemView.findViewById(R.id.productcatalog_img);
        }
        public void setData(Integer img) {
            // Set as the background rather than the image source, so the drawable fills the view's
            // bounds.
            productcatalog_img.setBackgroundResource(img);
        }

    }

}
