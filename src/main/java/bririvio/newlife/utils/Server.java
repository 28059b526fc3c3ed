/*
 * Sends a form POST with the stored token as a "token" header and a 15-second timeout, logging the
 * URL, the parameters and any response body. A wrapping handler forwards each success, failure and
 * finish to the caller's handler, and on failure also shows a toast with the status code.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;

public class Server {
    /**
     * The token is read once, before the request, and captured by the header object; an empty
     * string is sent when no token is stored.
     */
    public void getConnect(final Context context, final String url, RequestParams params, final AsyncHttpResponseHandler handler) {
        final String token = (String) SharedPreferencesUtils.getParam(context, "token", "");
        Log.e("url", "url: " + url);
        Log.e("params", params.toString());

        AsyncHttpClient client = new AsyncHttpClient();
        // 15000 milliseconds, that is, 15 seconds.
        client.setTimeout(15000);
        // The null argument is the content type, left for the library to choose.
        client.post(context, url, new Header[]{
                        new Header() {
                            @Override
                            public String getName() {
                                return "token";
                            }

                            @Override
                            public String getValue() {
                                return token;
                            }

                            @Override
                            public HeaderElement[] getElements() throws ParseException {
                                // The header offers only its name and value, with no parsed
                                // elements.
                                return new HeaderElement[0];
                            }
                        }
                },
                params, null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int state, Header[] headson, byte[] bytes) {
                        // Exceptions thrown by the caller's onSuccess are caught here and printed.
                        // The body is logged only when present.
                        try {
                            if (bytes != null) {
                                Log.e("responseBody", "" + new String(bytes));
                            }
                            handler.onSuccess(state, headson, bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {
                        // The caller's failure handler runs before the toast, and any exception
                        // from the toast or the logging is printed rather than thrown.
                        handler.onFailure(i, headers, responseBody, e);
                        try {
                            Toast.makeText(context, "错误代码：" + i, Toast.LENGTH_SHORT).show();
                            if (responseBody != null) {
                                Log.i("responseBody:" + url, "bytes:" + new String(responseBody));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Forwards the finish to the caller after the library's own handling.
                        super.onFinish();
                        handler.onFinish();
                    }
                });
    }
}
