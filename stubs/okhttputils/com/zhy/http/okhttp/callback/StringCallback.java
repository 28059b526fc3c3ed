// Stand-in for okhttputils (com.zhy.http.okhttp.callback.StringCallback), which Maven Central does not serve.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Hands the response body to onResponse as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
