/*
 * Plain AppCompat base activity that logs its lifecycle, registers with the app-wide activity
 * manager, builds an Operation helper for subclasses and injects views through xUtils. Subclasses
 * share one lazily created progress dialog through showDialog and closeDialog. While one is
 * showing, further showDialog calls do nothing, even when they pass a new message.
 */
package bririvio.newlife.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolApp;
import bririvio.newlife.view.custom.MyProgressDialog;

import org.xutils.x;

public class DialogActivity extends AppCompatActivity {

    protected Operation mOperation = null;
    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected MyProgressDialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "BaseActivity-->onCreate()");

        ToolApp.getAppManager().addActivity(this);
        mOperation = new Operation(this);
        x.view().inject(this);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "BaseActivity-->onDestroy()");

        ToolApp.getAppManager().finishActivity(this);
        // Closes any open progress dialog before super.onDestroy tears the window down.
        closeDialog();

        super.onDestroy();
    }

    public void showDialog() {
        if (dlg == null) {
            dlg = new MyProgressDialog(this, R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText("正在获取数据...");
        }
    }

    public void showDialog(final String msg) {
        if (dlg == null) {
            dlg = new MyProgressDialog(this, R.style.selectorDialog);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            dlg.setCurrentActionText(msg);
        }
    }

    public void closeDialog() {
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }
    }
}
