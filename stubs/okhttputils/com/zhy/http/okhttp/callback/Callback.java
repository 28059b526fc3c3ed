// Stand-in for okhttputils (com.zhy.http.okhttp.callback.Callback), which Maven Central does not serve.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * parseNetworkResponse runs on the network thread; onError and onResponse run on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
