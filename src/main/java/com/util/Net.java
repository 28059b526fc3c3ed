/*
 * Sends multipart form POSTs through OkHttpUtils and reports the outcome to an HttpListener, with
 * Params supplying the text fields and each File attached as a part. Both overloads build the form
 * the same way; the second can also add a token header and logs each result.
 */
package com.util;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

public class Net {
    public interface HttpListener {

        public void OnError(String result);

        public void OnSuccess(String result);
    }

    public static void post( String url, Params params, List<File> files, final HttpListener httpListener) {
        PostFormBuilder formBuilder = OkHttpUtils
                .post()
                .url( url)
                .params(params);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // Each part name is the index followed by 1, so the files are keyed 01, 11, 21 and
                // so on; a null list sends only the fields.
                formBuilder.addFile(i + "1", files.get(i).getName(), files.get(i));
            }
        }
        formBuilder.build().execute(new StringCallback() {


            @Override
            public void onError(Request request, Exception e) {
                // Only the exception's message reaches the listener, and that message can be null.
                httpListener.OnError(e.getMessage());
            }

            @Override
            public void onResponse( String s) {
                httpListener.OnSuccess(s);
            }

        });
    }
    public static void post( String url, String token, Params params, List<File> files, final HttpListener httpListener) {
        PostFormBuilder formBuilder = OkHttpUtils
                .post()
                .url( url)
                .params(params);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                formBuilder.addFile(i + "1", files.get(i).getName(), files.get(i));
            }
        }
        // The header is added only for a non-null token, so a null token makes this overload act
        // like the first one, apart from logging.
        if(token!=null){
            formBuilder.addHeader( "token",token );
        }
        formBuilder.build().execute(new StringCallback() {


            @Override
            public void onError( Request request, Exception e) {
                httpListener.OnError(e.getMessage() );
                Log.e( "结果","错误"+e.getMessage() );

            }

            @Override
            public void onResponse( String s) {
                Log.e( "结果",s );
                httpListener.OnSuccess(s);
            }

        });
    }
}
