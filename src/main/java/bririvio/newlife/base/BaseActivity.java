package bririvio.newlife.base;

import android.util.Log;

import bririvio.newlife.net.ApiService;
import bririvio.newlife.net.NetworkManager;

/**
 * Base of the app's screens: DialogActivity's operation helper, progress dialog and activity stack,
 * plus the back-end service.
 */
public class BaseActivity extends DialogActivity {

    public ApiService getApiService() {
        return NetworkManager.getApiService();
    }

    public Operation getOperation() {
        return mOperation;
    }

    /**
     * Shows the dialog with this message; cancelable says whether a touch outside closes it.
     */
    public void showDialog(String msg, boolean cancelable) {
        showDialog(msg);
        dlg.setCanceledOnTouchOutside(cancelable);
    }

    public void logJson(byte[] responseBody) {
        Log.d(TAG, responseBody == null ? "null" : new String(responseBody));
    }
}
