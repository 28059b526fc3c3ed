/*
 * Adapts an RxJava Observer for responses built on BaseResponses by routing each onNext by its
 * code, so subclasses implement only the two response callbacks. Subscription and completion do
 * nothing here.
 */
package bririvio.newlife.net;

import android.util.Log;

import bririvio.newlife.model.BaseResponses;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits the back end's answers: code 200 goes to onNextResponse, any other code to onErrorResponse.
 */
public abstract class BaseObserver<T extends BaseResponses> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        // Only exactly 200 counts as success; any other value, including other 2xx codes, goes to
        // onErrorResponse.
        if (response.getCode() == 200) {
            onNextResponse(response);
        } else {
            onErrorResponse(response);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onNextResponse(T response);

    public abstract void onErrorResponse(T response);

    /**
     * Transport failures only reach the log here, and neither response callback runs for them.
     */
    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "request failed", e);
    }
}
