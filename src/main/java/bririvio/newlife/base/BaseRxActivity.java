/*
 * Base activity for screens that bind Rx streams to their lifecycle. On creation it tints the
 * status bar, registers itself with the app-wide activity manager and runs xUtils view injection.
 * On destruction it closes its progress dialog and unregisters. It holds at most one progress
 * dialog: showADialog creates it lazily and closeADialog clears it, so show and close calls pair
 * up.
 */
package bririvio.newlife.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import bririvio.newlife.R;
import bririvio.newlife.utils.ResourcesUtil;
import bririvio.newlife.utils.StatusBarUtil;
import bririvio.newlife.utils.ToolApp;
import bririvio.newlife.view.custom.MyProgressDialog;

import org.xutils.x;

public class BaseRxActivity extends RxAppCompatActivity {
    /**
     * Null whenever no dialog is showing. This is the only flag showADialog and closeADialog
     * check, so a second showADialog while one is visible keeps the old message.
     */
    private MyProgressDialog dlg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //着色状态栏
        StatusBarUtil.setColor(this, ResourcesUtil.getColor(R.color.mask_guide_bg));

        //把Activity 放在stack中
        ToolApp.getAppManager().addActivity(this);
        x.view().inject(this);

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the window it is
        // attached to.
        closeADialog();
        super.onDestroy();

        //保重所有的Activity在一个Stack中,如果Activity关闭就要移除他
        ToolApp.getAppManager().finishActivity(this);
    }

    public void showADialog(final String msg) {
        if (dlg == null) {
            dlg = new MyProgressDialog(this, R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText(msg);
        }
    }

    public void closeADialog() {
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
