/*
 * RecyclerView adapter for goods rows with minus and plus buttons for quantity. Each ViewHolder
 * keeps the ResultBean it last bound. Its click handler changes that bean's num directly and
 * recomputes the row total in place without notifying the adapter. The change therefore lives in
 * the shared bean list, which callers read back for the new quantities.
 */
package bririvio.newlife.view.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.utils.DoubleSave;

public class GoodsAdapter  extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

    private GoodsDetailBean.ResultBean gd;
    private List<GoodsDetailBean.ResultBean> titles;

    public GoodsAdapter(List<GoodsDetailBean.ResultBean> titles) {
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }



    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        return new GoodsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_goods,parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.ViewHolder holder, int position) {
        // Rebinding a recycled holder replaces its gd, so later clicks change the bean now on
        // screen.
        holder.setData(titles.get(position));
        //设置监听，在viewholder中
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle,price,tv_showNum,tv_totalPrice;
        ImageView iv_delete,iv_add;
        GoodsDetailBean.ResultBean gd;
        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_goodsName);
            price=(TextView)view.findViewById(R.id.tv_goodsPrice);
            iv_delete=(ImageView)view.findViewById(R.id.iv_delete);
            iv_add=(ImageView)view.findViewById(R.id.iv_add);
            tv_showNum=(TextView)view.findViewById(R.id.tv_showNum);
            tv_totalPrice=(TextView)view.findViewById(R.id.tv_totalPrice);
            iv_delete.setOnClickListener(this);
            iv_add.setOnClickListener(this);
        }


        public void setData(GoodsDetailBean.ResultBean gd) {
            this.gd=gd;
            tvTitle.setText(this.gd.getTitle());
            price.setText(this.gd.getMarketprice());
            tv_showNum.setText(String.valueOf(this.gd.getNum()));
            // Row total is marketprice × num, for example "9.9" and 2 give 19.8; a non-numeric
            // marketprice throws here.
            tv_totalPrice.setText(DoubleSave.doubleSaveTwo(Double.parseDouble(this.gd.getMarketprice())*this.gd.getNum())+"");
        }

        @Override
        public void onClick(View view) {
            // The count is read from the displayed text; it matches gd's num because setData and
            // both branches update the two together.
            int n=Integer.parseInt(tv_showNum.getText().toString().trim());
            switch (view.getId()){
                case R.id.iv_delete:
                    // Quantity never drops below 1; a minus tap at 1 changes nothing.
                    if(n>1){
                        n=n-1;
                        tv_showNum.setText(String.valueOf(n));
                        gd.setNum(n);
                        tv_totalPrice.setText(DoubleSave.doubleSaveTwo(Double.parseDouble(gd.getMarketprice())*gd.getNum())+"");

                    }
                    break;

                // No upper limit is applied to the count.
                case R.id.iv_add:
                    n=n+1;
                    tv_showNum.setText(String.valueOf(n));
                    gd.setNum(n);
                    tv_totalPrice.setText(DoubleSave.doubleSaveTwo(Double.parseDouble(gd.getMarketprice())*gd.getNum())+"");

                    break;
            }
        }
    }
}
