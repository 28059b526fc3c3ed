/*
 * Shows an update prompt as a dialog that cannot be dismissed by outside touch or back, filled
 * from the launching intent's extras, and starts the update download on confirm. Confirm checks
 * connectivity first. On Wi-Fi the download service starts at once. On another network a
 * NetWorkFragment warning appears, and the download starts only from its ok callback. With no
 * connection a toast is shown. Once the download starts, the confirm button is disabled and
 * relabelled so it cannot be pressed twice.
 */
package bririvio.newlife.view.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.DialogActivity;
import bririvio.newlife.download.DownloadIntentService;
import bririvio.newlife.globaldata.MApplication;
import bririvio.newlife.net.NetWorkFragment;
import bririvio.newlife.utils.NetworkUtils;
import bririvio.newlife.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dialog)
public class UpdateActivity extends DialogActivity {

	@ViewInject(R.id.dialog_title)
	TextView mDialogTitle;
	@ViewInject(R.id.dialog_cont)
	TextView mDialogCont;
	@ViewInject(R.id.btn_cancle)
	TextView mBtnCancle;
	@ViewInject(R.id.btn_confirm)
	TextView mBtnConfirm;
	@ViewInject(R.id.view_line)
	View mViewLine;

	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFinishOnTouchOutside(false);
		if (getIntent() != null && getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras();
		} else {
			// The return after finish is required, because the code below dereferences mBundle,
			// which is still null here; the same bundle is later handed whole to the download
			// service.
			finish();
			return;
		}
		mDialogTitle.setText(mBundle.getString("title", ""));
		/**
		 * 当服务器回来的内容带有\n时，TextView不识别，直接用\n来代替
		 * 
		 */
		String cont = mBundle.getString("info", "").replace("\\n", "\n");
		mDialogCont.setText(cont);
		mDialogCont.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Type "o", which is also the default when the key is absent, shows the cancel button. Any
		// other type hides it, leaving confirm as the only way out.
		if (mBundle.getString("type", "o").equals("o")) {
			mBtnCancle.setVisibility(View.VISIBLE);
		} else {
			mBtnCancle.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Event(value = {R.id.btn_cancle, R.id.btn_confirm })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancle:
			finish();
			break;
		case R.id.btn_confirm:
			if (NetworkUtils.isConnected(MApplication.gainContext())) {
				if (NetworkUtils.isWifiConnected(MApplication.gainContext())) {
					DownloadIntentService.startUpdateService(
							getApplicationContext(), mBundle);
					Log.e("DownloadIntentService", "confirm");
					mBtnConfirm.setEnabled(false);
					mBtnConfirm.setText("下载中...");

				} else {
					NetWorkFragment warningFragment = new NetWorkFragment();
					warningFragment.setBtnClickLitener(new DialogListener() {

						// Declining the warning does nothing, so this dialog stays open with
						// confirm still enabled.
						@Override
						public void cancel() {

						}

						@Override
						public void ok() {
							DownloadIntentService.startUpdateService(
									getApplicationContext(), mBundle);
							Log.e("DownloadIntentService", "confirm");
							mBtnConfirm.setEnabled(false);
							mBtnConfirm.setText("下载中...");

						}
					});
					if (!warningFragment.isAdded()) {

						warningFragment.show(getSupportFragmentManager(),
								"NetWorkFragment");
					}
				}
			} else {
				ToastUtil.show(this, "当前网络连接错误，请查看网络设置");
			}

			break;
		default:
			break;
		}
	}

}
