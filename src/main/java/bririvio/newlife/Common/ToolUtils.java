/*
 * Fire-and-forget tap counter: clickEvent checks that there is a context and a live connection,
 * then sends the event's key and name on an io-scheduler thread and drops the reply.
 */
package bririvio.newlife.Common;

import android.content.Context;
import android.util.Log;

import bririvio.newlife.net.NetworkManager;
import bririvio.newlife.utils.NetworkUtils;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 点击统计
 */
public class ToolUtils {

    private static final String TAG = "ToolUtils";

    /**
     * 把一次点击上报给 NewApi/appHit。不等结果，也不提示用户；没有网络时不上报。
     */
    public static void clickEvent(final ClickEventEnum event, Context context) {
        // A null context also skips the hit, since the connectivity check needs one.
        if (context == null || !NetworkUtils.isConnected(context)) {
            return;
        }
        // There is no observeOn, so onNext and onError run on the io thread and nothing here may
        // touch views.
        NetworkManager.getApiService().appHit(event.getKey(), event.getName())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, event.name() + ": " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The body is closed unread so that its connection is released.
                        responseBody.close();
                    }
                });
    }
}
