/*
 * A list adapter showing one row per cashier entry of a clearing result, with the cashier's name
 * and total. Row positions equal list indexes, which DayFragment relies on when it maps a tap back
 * to its cashier. Views are recycled through a ViewHolder that xUtils injects once per inflated
 * row and stores as the view's tag.
 */
package bririvio.newlife.view.clearing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.ClearingBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint({ "DefaultLocale", "UseSparseArrays", "SimpleDateFormat" })
public class MarketAdapter extends BaseAdapter {
	private final static String TAG = "AddressListAdapter";
	private LayoutInflater mInflater;
	private Context mContext;
	List<ClearingBean.ResultBean.CashierBean> cashierList = new ArrayList<>();

	public MarketAdapter(Context context,
			List<ClearingBean.ResultBean.CashierBean> cashierList) {
		// The list is kept by reference and must be non-null, because getCount and getView read it
		// directly.
		this.cashierList = cashierList;
		mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return cashierList.size();
	}

	@Override
	public Object getItem(int position) {
		return cashierList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list changes.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_market, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so no inflation or injection happens on
			// this path.
			holder = (ViewHolder) convertView.getTag();
		}
		ViewContent(holder, cashierList.get(position));
		return convertView;
	}

	@SuppressLint({ "DefaultLocale", "SdCardPath" })
	private void ViewContent(ViewHolder holder,
			ClearingBean.ResultBean.CashierBean bean) {
		holder.item_day_name.setText(bean.getCname());
		holder.item_day_money.setText(bean.getTotal());

	}

	private class ViewHolder {
		@ViewInject(R.id.item_day_name)
		TextView item_day_name;
		@ViewInject(R.id.item_day_money)
		TextView item_day_money;

	}
}
