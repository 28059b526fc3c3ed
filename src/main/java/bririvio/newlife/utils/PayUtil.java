/*
 * Sends payment and refund requests to a remote payment gateway and reports the outcome through a
 * PayInteface callback. Each request method reads the merchant credentials from the private
 * "posMsg" SharedPreferences and builds a parameter map. It then signs an ascending key=value
 * string with MD5Util.encrypt and posts the fields plus that sign asynchronously through xUtils.
 * Only a JSON reply with retcode SUCCESS and trxstatus 0000 reaches success. Other replies,
 * unparsable replies and network failures reach error, and cancellation reports nothing.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 支付utils工具类
 */
public class PayUtil {

    PayInteface payInteface;
    /**
     *
     * @param context   上下文
     * @param trxamt  支付金额
     * @param reqsn   订单号
     * @param paytype  支付方式
     * @param authcode  支付码
     */

    public  void requestPay(Context context,String reqsn,String trxamt,String authcode,String paytype,PayInteface payInteface){

        // A missing preference yields the literal default given here, so "posMsg" must be filled
        // first. The actual argument order is reqsn, trxamt, authcode, paytype, not the Javadoc's
        // order.
        SharedPreferences posMsg = context.getSharedPreferences("posMsg", Context.MODE_PRIVATE);
        String appid = posMsg.getString("appid", "YOUR_APP_ID");
        String cusid = posMsg.getString("cusid", "YOUR_CUS_ID");
        String key = posMsg.getString("key", "YOUR_KEY");

        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appid);// 应用id
        param.put("authcode", authcode);// 授权码
        param.put("body", "Example Merchant");// 交易描述
        param.put("cusid", cusid);// 商户号
        param.put("key", key);// key
        param.put("paytype", paytype);// 交易类型
        param.put("randomstr", GetData.getStringRandom(30));// 随机字符串
        param.put("reqsn", reqsn);// 商户交易单号
        // Converts the decimal amount to whole hundredths by multiplying by 100 and rounding, so
        // "12.3" becomes 1230. A null or non-numeric trxamt throws before any request is sent.
        param.put("trxamt",(int)Math.round(100*Double.parseDouble(trxamt))+ "");// 交易金额
        // Fields appear in ascending key order and include key, which is signed but never posted
        // as a body field. A new body field must also be placed here in that order or the sign
        // will not cover it.
        String signsource = "appid=" + param.get("appid") + "&authcode=" + param.get("authcode") + "&body="
                + param.get("body") + "&cusid=" + param.get("cusid") + "&key=" + param.get("key")
                + "&paytype=" + param.get("paytype") + "&randomstr=" + param.get("randomstr") + "&reqsn=" + param.get("reqsn")
                + "&trxamt=" + param.get("trxamt");
        RequestParams params = new RequestParams("https://vsp.allinpay.com/apiweb/unitorder/pay");
        params.addBodyParameter("appid", param.get("appid"));
        params.addBodyParameter("authcode", param.get("authcode"));
        params.addBodyParameter("body", param.get("body"));
        params.addBodyParameter("cusid", param.get("cusid"));
        params.addBodyParameter("paytype", param.get("paytype"));
        params.addBodyParameter("randomstr", param.get("randomstr"));
        params.addBodyParameter("reqsn", param.get("reqsn"));
        params.addBodyParameter("trxamt", param.get("trxamt"));
        // Because randomstr is fresh on every call, two requests for the same order carry
        // different signs.
        params.addBodyParameter("sign", MD5Util.encrypt(signsource));
        // The post returns at once and the result arrives later in a callback, so the payment is
        // not finished when requestPay returns.
        x.http().post(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    Log.e("支付返回参数",s);

                    JSONObject jsonObject=new JSONObject(s);

                    String retcode=jsonObject.getString("retcode");

                    String trxstatus=jsonObject.getString("trxstatus");

                    // Success needs both values; any other combination hands the raw reply text to
                    // error for the caller to inspect.
                    if("SUCCESS".equals(retcode)&& "0000".equals(trxstatus)){

                        payInteface.success(s);

                    }else {

                        payInteface.error(s);
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks retcode or trxstatus, is also reported as
                    // an error with the raw text.
                    e.printStackTrace();
                    payInteface.error(s);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Here error receives the throwable's string form rather than a JSON reply, so
                // error handlers must cope with both kinds of text.
                payInteface.error(String.valueOf(throwable));
            }

            // Neither callback runs on cancellation, so a caller waiting on payInteface gets no
            // answer.
            @Override
            public void onCancelled(CancelledException e) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Refunds trxamt against the earlier order oldreqsn, with the same credentials, amount
     * conversion, signing and reply rules as requestPay.
     */
    public void MyRefund(Context context,String oldreqsn,String trxamt,PayInteface payInteface){
        SharedPreferences posMsg = context.getSharedPreferences("posMsg", Context.MODE_PRIVATE);
        String appid = posMsg.getString("appid", "YOUR_APP_ID");
        String cusid = posMsg.getString("cusid", "YOUR_CUS_ID");
        String key = posMsg.getString("key", "YOUR_KEY");
        Map<String ,String> param =new HashMap<String, String>();
        param.put("appid",appid);
        param.put("cusid",cusid);
        param.put("key",key);
        param.put("oldreqsn",oldreqsn);
        param.put("randomstr",GetData.getStringRandom(30));
        // The refund gets its own reqsn: six random characters followed by
        // GetData.getYYMMDDNoSpellingTime(). oldreqsn ties it to the original payment.
        param.put("reqsn",GetData.getStringRandom(6)+GetData.getYYMMDDNoSpellingTime());
        param.put("trxamt",(int)Math.round(100*Double.parseDouble(trxamt))+ "");// 交易金额


        // oldreqsn sits between key and randomstr to keep the ascending order; key is again signed
        // but not posted.
        String signsource = "appid=" + param.get("appid") + "&cusid=" + param.get("cusid") + "&key=" + param.get("key")
                + "&oldreqsn=" + param.get("oldreqsn") + "&randomstr=" + param.get("randomstr") + "&reqsn=" + param.get("reqsn")
                + "&trxamt=" + param.get("trxamt");
        RequestParams params = new RequestParams("https://vsp.allinpay.com/apiweb/unitorder/refund");
        params.addBodyParameter("appid",param.get("appid"));
        params.addBodyParameter("cusid",param.get("cusid"));
        params.addBodyParameter("oldreqsn",param.get("oldreqsn"));
        params.addBodyParameter("randomstr",param.get("randomstr"));
        params.addBodyParameter("reqsn",param.get("reqsn"));
        params.addBodyParameter("trxamt",param.get("trxamt"));
        params.addBodyParameter("sign", MD5Util.encrypt(signsource));
        x.http().post(params,new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String s) {
                try {
                    Log.e("支付返回参数",s);
                    JSONObject jsonObject=new JSONObject(s);
                    String retcode=jsonObject.getString("retcode");
                    String trxstatus=jsonObject.getString("trxstatus");
                    if("SUCCESS".equals(retcode)&& "0000".equals(trxstatus)){

                        payInteface.success(s);

                    }else {

                        payInteface.error(s);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    payInteface.error(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                payInteface.error(String.valueOf(throwable));
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
