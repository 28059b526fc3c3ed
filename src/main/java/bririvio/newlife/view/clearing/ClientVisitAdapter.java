/*
 * A list adapter that shows one row per customer entry of a clearing result. Each row holds the
 * member name, or the non-member label when the name is empty, and the entry's number. Rows are
 * recycled through a ViewHolder whose TextViews xUtils injects once per inflated view; the holder
 * is stored as the view's tag.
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
public class ClientVisitAdapter extends BaseAdapter {
	private List<ClearingBean.ResultBean.CustomerBean> customer = new ArrayList<>();
	private final LayoutInflater mInflater;

	public ClientVisitAdapter(Context context,
			List<ClearingBean.ResultBean.CustomerBean> customer) {
		// The given list replaces the empty default by reference and must be non-null, because
		// getCount and getView read it directly.
		this.customer = customer;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return customer.size();
	}

	@Override
	public Object getItem(int position) {
		return customer.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.adapter_clientvisit, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ViewContent(holder, customer.get(position));
		return convertView;
	}

	@SuppressLint({ "DefaultLocale", "SdCardPath" })
	private void ViewContent(ViewHolder holder,
			ClearingBean.ResultBean.CustomerBean bean) {
		// getMembername must be non-null here. An empty string marks a non-member and is shown as
		// that label rather than as a blank name.
		if (bean.getMembername().equals("")) {
			holder.item_day_name.setText("非会员");
		} else {
			holder.item_day_name.setText(bean.getMembername());
		}
		holder.item_day_money.setText(bean.getNum());

	}

	private class ViewHolder {
		@ViewInject(R.id.item_day_name)
		TextView item_day_name;
		@ViewInject(R.id.item_day_money)
		TextView item_day_money;

	}
}
