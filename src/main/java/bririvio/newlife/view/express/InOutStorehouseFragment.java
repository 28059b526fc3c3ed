/*
 * Lets the user look up the in/out stock log for one material code between two dates. The range
 * starts as the first of this month through today, shown with slashes; the pickers and
 * compare_date work in yyyy/MM/dd, and inventorylog switches back to dashes for the API call. A
 * query starts from the keyboard search action, from an ordered date pick, or after a scanned code
 * is matched to a material in GoodsDetailDb. sendData checks the cached user and the code and
 * opens a loading dialog, which each response path closes. The result fills list, which the sort
 * control reverses in place and pushes to the adapter.
 */
package bririvio.newlife.view.express;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseFragment;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.db.UserDb;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.model.InOutStorehouBean;
import bririvio.newlife.model.LoginBean;
import bririvio.newlife.utils.LogOutUtil;
import bririvio.newlife.view.custom.HintDialog;
import bririvio.newlife.view.custom.MyCaptureActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_inoutstorehouse)
public class InOutStorehouseFragment extends BaseFragment implements SwipeItemClickListener, TextView.OnEditorActionListener {

	@ViewInject(R.id.fragment_inoutstorehouse_datestart)
	private TextView fragment_inoutstorehouse_datestart;
	@ViewInject(R.id.fragment_inoutstorehouse_dateend)
	private TextView fragment_inoutstorehouse_dateend;

	@ViewInject(R.id.inout_recycler_view)
	private ListView inout_recycler_view;
	@ViewInject(R.id.inout_edit_mate)
	EditText inout_edit_mate;
	@ViewInject(R.id.inout_im_qr)
	ImageView inout_im_qr;
	InOutStorehouseAdapter inOutStorehouseAdapter;

	@ViewInject(R.id.inout_img_sort)
	ImageView inout_img_sort;
	@ViewInject(R.id.inout_layout_date)
	LinearLayout inout_layout_date;

	TimePickerView time;
	/**
	 * Picker columns in TimePickerView order (year, month, day, hour, minute, second), so only the
	 * date parts are shown.
	 */
	boolean[] type = {true, true, true, false, false, false};
	/**
	 * Set at startup and on each date pick, including a pick that the range check then rejects;
	 * queries read the TextViews instead of these fields.
	 */
	String startDate, endDate;

	/**
	 * Cached login info, read once in initUI; null when no user is stored.
	 */
	LoginBean.ResultBean.UserinfoBean user;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI();
	}

	private void initUI() {
		// The range opens on the 1st of the current month and ends today; both are formatted with
		// dashes and then shown with slashes, because compare_date parses the TextView text as
		// yyyy/MM/dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		endDate = sdf.format(new Date());
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE, 1);
		startDate = sdf.format(calendar.getTime());
		calendar.getTime();
		fragment_inoutstorehouse_datestart.setText(strRelace1(startDate));
		fragment_inoutstorehouse_dateend.setText(strRelace1(endDate));

		// A null user is left for sendData's null check, which shows the login-expired dialog.
		UserDb userDb = new UserDb();
		user = userDb.find();
		userDb.dbClose();
		String dealerids = user == null ? "" : user.getSdealerid() + "," + user.getDealerid();

		inout_edit_mate.setOnEditorActionListener(this);
		inOutStorehouseAdapter = new InOutStorehouseAdapter(getActivity());
		inout_recycler_view.setAdapter(inOutStorehouseAdapter);
		// Starts empty so setSort and the error branch of onNext can reverse or clear it before
		// any query has returned.
		list = new ArrayList<>();
	}

	List<InOutStorehouBean.ResultBean> list;

	/**
	 * Toggled between 0 and 1 on each tap; it only picks the icon, since setSort reverses whatever
	 * order the list currently has.
	 */
	int is_sort = 0;

	@Event(value = {R.id.fragment_inoutstorehouse_datestart, R.id.fragment_inoutstorehouse_dateend, R.id.inout_im_qr, R.id.inout_layout_date})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.fragment_inoutstorehouse_datestart:
				timeSelect(fragment_inoutstorehouse_datestart, 0);
				break;
			case R.id.fragment_inoutstorehouse_dateend:
				timeSelect(fragment_inoutstorehouse_dateend, 1);
				break;
			case R.id.inout_im_qr:
				scanCode();
				break;

			case R.id.inout_layout_date:
				setSort();
				break;
			default:
				break;
		}
	}

	private void setSort() {
		if (is_sort == 0) {
			is_sort = 1;
			inout_img_sort.setImageResource(R.mipmap.icon_px);
		} else {
			is_sort = 0;
			inout_img_sort.setImageResource(R.mipmap.icon_px_down);
		}
		// Reverses in place, so two taps give back the order the server sent.
		Collections.reverse(list);
		inOutStorehouseAdapter.update(list);
	}

	HintDialog hintDialog;

	/**
	 * pos 0 edits the start date and 1 the end date; the new value is checked against the other
	 * field's current text, and only an ordered range is written to tv and queried.
	 */
	private void timeSelect(final TextView tv, final int pos) {
		time = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String times;
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
				times = format.format(date);
				String time1, time2;
				if (pos == 0) {
					startDate = times;
					time1 = startDate;
					time2 = fragment_inoutstorehouse_dateend.getText().toString();
				} else{
					endDate = times;
					time1 = fragment_inoutstorehouse_datestart.getText().toString();
					time2 = endDate;
				}
				if (compare_date(time1, time2)) {
					tv.setText(times);
					sendData();
				} else {
					// On a reversed range the picker closes, tv keeps its old text and the hint
					// dialog explains why.
					time.dismiss();
					hintDialog = new HintDialog(getActivity(), "查询的截至时间不能小于开始时间，请重新输入", new HintDialog.LeaveMyDialogListener() {
						@Override
						public void onClick(View view) {
							hintDialog.dismiss();
						}
					});
					hintDialog.show();
				}
			}
		})
				.setType(type)
				.build();
		// The picker always opens on today rather than on the date already shown in tv.
		Calendar calendar = Calendar.getInstance();
		time.setDate(calendar);
		time.show();
	}

	/**
	 * Returns true when DATE1 is on or before DATE2, so equal dates form a valid one-day range;
	 * text that does not parse as yyyy/MM/dd gives false.
	 */
	public boolean compare_date(String DATE1, String DATE2) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() <= dt2.getTime()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * Turns the displayed yyyy/MM/dd form into yyyy-MM-dd for the API; strRelace1 does the reverse
	 * for display.
	 */
	private String strRelace(String mun) {
		mun = mun.replace("/", "-");
		return mun;
	}

	private String strRelace1(String mun) {
		mun = mun.replace("-", "/");
		return mun;
	}

	/**
	 * Fetches the log on an IO thread and handles it on the main thread; both onNext and onError
	 * call closeDialog to end the loading dialog opened in sendData.
	 */
	private void inventorylog(String sdealerid, String dealerid, String materielid, String starttime, String endtime) {
		getApiService().inventorylog(sdealerid, dealerid, materielid, strRelace(starttime), strRelace(endtime))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<InOutStorehouBean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Log.i("InOutStorehouseFragment", e.toString());
						Toast.makeText(getActivity(), "无法访问数据", Toast.LENGTH_SHORT).show();
						closeDialog();
					}

					@Override
					public void onNext(InOutStorehouBean inOutStorehouBean) {
						// Code 1 replaces list with the server result; any other code empties the
						// table and shows the server's msg.
						if (inOutStorehouBean.getCode() == 1) {
							list = inOutStorehouBean.getResult();
							inOutStorehouseAdapter.update(list);
						} else {
							list.clear();
							inOutStorehouseAdapter.update(list);
							Toast.makeText(getActivity(), inOutStorehouBean.getMsg(), Toast.LENGTH_SHORT).show();
						}
						closeDialog();
					}
				});
	}

	@Override
	public void onItemClick(View view, int pos) {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard search action starts a query and consumes the event; other actions
		// return false so the editor keeps its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			sendData();
			return true;
		}
		return false;
	}

	private void sendData() {
		// Without a cached user or work value the query is refused with a dialog that cannot be
		// cancelled, and its button clears the login cache.
		if (user == null || user.getWork() == null) {
			new AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage("登录已失效，请重新登录")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LogOutUtil.clearLoginCache(getActivity());
						}
					}).setCancelable(false).show();
			return;
		}
		String sdealerid = user.getSdealerid();
		String dealerid = "";
		if (user.getWork().equals("0")) {
			dealerid = user.getDealerid();
		}

		// The code is trimmed, so a field of only spaces counts as empty and no request is made.
		String materielid = inout_edit_mate.getText().toString().trim();
		String starttime = fragment_inoutstorehouse_datestart.getText().toString();
		String endtime = fragment_inoutstorehouse_dateend.getText().toString();
		if (materielid.equals("")) {
			Toast.makeText(getActivity(), "请输入物料码", Toast.LENGTH_SHORT).show();
			return;
		}
		showDialog();
		inventorylog(sdealerid, user.getWork().equals("0") ? "" : dealerid, materielid, starttime, endtime);
	}

	private static final int REQ_CODE_PERMISSION = 0x1111;

	/**
	 * With camera permission the scanner opens at once; otherwise permission is requested with
	 * REQ_CODE_PERMISSION, and onRequestPermissionsResult opens the scanner if it is granted.
	 */
	private void scanCode() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
		} else {
			startCaptureActivityForResult();
		}
	}

	/**
	 * Request code for MyCaptureActivity; onActivityResult ignores results carrying any other
	 * code.
	 */
	int REQUEST_CODE = 101;

	public void startCaptureActivityForResult() {
		Intent intent = new Intent(getActivity(), MyCaptureActivity.class);
		intent.putExtra("isFromHome", false);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQ_CODE_PERMISSION:
				//如果允许了权限
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startCaptureActivityForResult();
				} else {
					Toast.makeText(getActivity(), "权限被禁止，无法使用扫码功能！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// result_type 1 carries the decoded text in result_string and 2 marks a failed decode;
		// other types, a null intent or missing extras are ignored, and resultCode is not checked.
		if (requestCode == REQUEST_CODE) {
			//处理扫描结果
			if (null != data) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					isResult(result);
					Log.i(TAG, "result:" + result);
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Matches a scanned string to a goods record: strings of 48 characters or more are looked up
	 * by the 8 characters at positions 40 to 47, shorter ones whole through findByproductsn. For
	 * example a 60-character code is searched by its characters 40 to 47, while a 20-character
	 * code is passed unchanged.
	 */
	private void isResult(String results) {
		GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
		GoodsDetailBean.ResultBean obj;
		if (results.length() >= 48) {
			String result = results.substring(40, 48);
			Log.i(TAG, "results:" + result);
			obj = goodsDetailDb.find(result);
		} else {
			obj = goodsDetailDb.findByproductsn(results);
		}
		// The database is closed before any UI work, on both the found and the not-found path.
		goodsDetailDb.dbClose();
		// A match fills the material field with its id and runs the query, so a scan goes through
		// the same checks as a typed code.
		if (obj != null) {
			inout_edit_mate.setText(obj.getMaterielid());
			sendData();
		} else
			Toast.makeText(getActivity(), "搜索不到", Toast.LENGTH_LONG).show();
	}

}
