/*
 * Shows an ad image as a dialog-style activity that closes only when the delete image is tapped.
 * Outside touches and the back key are both blocked, and tapping the ad image itself only shows a
 * toast.
 */
package bririvio.newlife.view.ad;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import bririvio.newlife.R;
import bririvio.newlife.base.DialogActivity;
import bririvio.newlife.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**广告弹窗
 */

@ContentView(R.layout.activity_ad)
public class ADActivity extends  DialogActivity {
	@ViewInject(R.id.iv_ad)
	ImageView ivAD;
	@ViewInject(R.id.iv_delete)
	ImageView ivDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning without calling super skips the default back handling, so back does not
			// close the dialog.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Event(value = { R.id.iv_delete, R.id.iv_ad })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_delete:
			finish();
			break;
		case R.id.iv_ad:
			ToastUtil.show(this, "点击广告");
			break;
		default:
			break;
		}
	}

}
