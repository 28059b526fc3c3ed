/*
 * Shows each ShoppingBean of an order being confirmed as one row with title, materiel id,
 * quantity, unit market price and line total. getView inflates the row layout only when no
 * recycled view is passed in. It caches the five TextViews in a ViewHolder stored as the view's
 * tag, so later binds skip findViewById. The list reference is kept as given, so bean changes
 * appear on the next bind.
 */
package bririvio.newlife.view.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.ShoppingBean;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.ToolString;

public class AffirmBuyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ShoppingBean> beanList;
    private static final String TAG = "AddressListAdapter";
    public AffirmBuyAdapter(Context context,List<ShoppingBean> beanList) {
        mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.beanList=beanList;
    }

    public int getCount() {
        return beanList.size();
    }

    public Object getItem(int position) {
        return beanList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered or
        // shrinks.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.adapter_item_affirmbuy, null);
            holder.name=(TextView)convertView.findViewById(R.id.affrm_name);
            holder.num=(TextView)convertView.findViewById(R.id.affrm_num);
            holder.price=(TextView)convertView.findViewById(R.id.affrm_price);
            holder.totalPrice=(TextView)convertView.findViewById(R.id.affrm_totalprice);
            holder.affrm_namecode=(TextView)convertView.findViewById(R.id.affrm_namecode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShoppingBean bean=beanList.get(position);
        holder.name.setText(bean.getTitle());
        holder.affrm_namecode.setText(bean.getMaterielid());
        holder.num.setText(String.valueOf(bean.getNum()));
        holder.price.setText(ToolString.clearZero(bean.getMarketprice()));
        // Line total is the parsed marketprice times num, passed through doubleSaveTwo and
        // clearZero; for example "12.5" and 3 give 37.5. A marketprice that is not a number throws
        // NumberFormatException here.
        holder.totalPrice.setText(ToolString.clearZero(DoubleSave.doubleSaveTwo(Double.parseDouble(bean.getMarketprice())*bean.getNum())+""));

        return convertView;
    }

    private class ViewHolder {
        TextView name,num,price,totalPrice,affrm_namecode;
    }
}
