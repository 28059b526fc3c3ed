/*
 * Loads today's daily settlement from the API and shows summary totals plus two lists, one per
 * cashier and one per customer. Once the view exists, it records today's date and requests the
 * data on the io scheduler. Results arrive on the main thread, and a progress dialog shows
 * meanwhile. A 200 code stores the info, cashier and customer parts and fills the UI; any other
 * code toasts the server message. Tapping a cashier row opens StaffSalesDetailActivity for that
 * cashier and date.
 */
package bririvio.newlife.view.clearing;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.model.ClearingBean;
import bririvio.newlife.utils.SharedPreferencesUtils;
import bririvio.newlife.utils.ToolApp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_day)
public class DayFragment extends BaseFragment implements  AdapterView.OnItemClickListener  {
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.clearing_day_date)
	private TextView clearing_day_date;
	@ViewInject(R.id.clearing_day_total)
	private TextView clearing_day_total;
	@ViewInject(R.id.clearing_day_category)
	private TextView clearing_day_category;
	@ViewInject(R.id.clearing_day_ordernum)
	private TextView clearing_day_ordernum;
	@ViewInject(R.id.clearing_day_xj)
	private TextView clearing_day_xj;
	@ViewInject(R.id.clearing_day_yhk)
	private TextView clearing_day_yhk;
	@ViewInject(R.id.clearing_day_wx)
	private TextView clearing_day_wx;
	@ViewInject(R.id.clearing_day_zfb)
	private TextView clearing_day_zfb;
	@ViewInject(R.id.clearing_list_market)
	private ListView clearing_list_market;
	@ViewInject(R.id.clearing_list_clientvisit)
	private ListView clearing_list_clientvisit;
	
	private Context context;
	private ClearingBean.ResultBean.InfoBean infoBean;
	private List<ClearingBean.ResultBean.CashierBean> cashier;
	private List<ClearingBean.ResultBean.CustomerBean> customer;
	private String date;



	@Override
	public void onViewCreated(View view,Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
	}

	private void initUI() {
		// The context comes from the app's current-activity tracker and is used for the toasts in
		// the request callbacks.
		context = ToolApp.getAppManager().currentActivity();
		// This placeholder stands in until a response arrives. A 200 response may still replace it
		// with null, which updateUI checks.
		infoBean = new ClearingBean.ResultBean.InfoBean();
		// The date is formatted as year-month-day. It is shown as the heading and passed as
		// endDate to the detail screen.
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
		date = dateFm.format(new Date());
		String token = (String) SharedPreferencesUtils.getParam(getActivity(),
				"token", "");
		// Only whether a token is stored is logged, never its value.
		Log.i(TAG, "token:" + (token == null || token.isEmpty() ? "absent" : "present"));
		requestData();
	}
	/**
	 * Builds every row with getView, measures it unconstrained, and fixes the ListView to the sum
	 * plus the dividers between rows, so all rows show at once. For example, three 40px rows with
	 * a 1px divider give 40*3 + 1*2 = 122px. It must run after setAdapter, because lv.getCount
	 * comes from the attached adapter.
	 */
	private void setPullLvHeight(Adapter adapter,ListView lv) {
		int allheight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = adapter.getView(i, null, lv);
			listItem.measure(0, 0);
			allheight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// The max guards the empty list, where count - 1 would be -1 and subtract a divider.
		params.height = allheight
				+ (lv.getDividerHeight() * Math.max(lv.getCount() - 1, 0));
		lv.setLayoutParams(params);
	}
	private void requestData() {
		showDialog();
				getApiService().daily_check()
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ClearingBean>() {

					@Override
					public void onCompleted() {
						closeDialog();
					}

					@Override
					public void onError(Throwable e) {
						// Failures end here instead of in onCompleted, since only one of the two
						// is called, so both close the dialog.
						closeDialog();
						Log.i("日结 ", e.toString());
						Toast.makeText(context, "数据访问失败", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onNext(ClearingBean bean) {
						int code = bean.getCode();
						switch (code) {
						case 200:
							infoBean = bean.getResult().getInfo();
							cashier = bean.getResult().getCashier();
							customer = bean.getResult().getCustomer();
							updateUI();
							break;
						default:
							Log.i(TAG, bean.getMsg());
							Toast.makeText(context, bean.getMsg(),
									Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}

	private void updateUI() {
		clearing_day_date.setText(date);
		if(infoBean != null){
			clearing_day_total.setText(infoBean.getTotal());
			clearing_day_category.setText(infoBean.getCategory());
			clearing_day_ordernum.setText(infoBean.getCustomer());
			clearing_day_xj.setText(infoBean.getXJ());
			clearing_day_yhk.setText(infoBean.getYFK());
			clearing_day_wx.setText(infoBean.getWX());
			clearing_day_zfb.setText(infoBean.getZFB());
		}
		MarketAdapter marketAdapter = new MarketAdapter(getActivity(), cashier);
		clearing_list_market.setAdapter(marketAdapter);
		clearing_list_market.setOnItemClickListener(this);
		setPullLvHeight(marketAdapter,clearing_list_market);
		ClientVisitAdapter visitAdapter = new ClientVisitAdapter(
				getActivity(), customer);
		clearing_list_clientvisit.setAdapter(visitAdapter);
		setPullLvHeight(visitAdapter,clearing_list_clientvisit);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes cashier directly. This holds because MarketAdapter maps its rows
		// one-to-one, in order, to the cashier entries.
		mOperation.addParameter("cashierBean", cashier.get(position));
		mOperation.addParameter("endDate", date);
		mOperation.addParameter("staff", "1");
		mOperation.forward(StaffSalesDetailActivity.class);
	}

}
