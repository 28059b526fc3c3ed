/*
 * Turns one order into three JSON strings and either posts them to the order-upload endpoint or
 * returns them as a map. The "detail" field is an array of line items, "master" holds the order
 * header and "payOrder" holds the payment fields. uploadOrderToServer sends them as form fields
 * through Server.getConnect and handles the result asynchronously. A 200 reply whose body has
 * "code" equal to 1 makes it call OrderDb.setOrderStatus with the order number and then the
 * listener's success. Every other outcome, including a failure while building the JSON, calls the
 * listener's error. The listener is optional and must be set with setOrderInteface before the
 * upload starts.
 */
package bririvio.newlife.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bririvio.newlife.db.OrderDb;
import bririvio.newlife.model.OrderDetail;
import bririvio.newlife.model.OrderMaster;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadToServel {
    /**
     * Optional result listener, read only when a callback runs; while it is null, outcomes are
     * only printed as stack traces.
     */
    OrderInteface orderInteface;
    /**
     * Holds the result of the latest getParms call and is replaced on each successful build; until
     * the first one it is null.
     */
    private HashMap<String, String> map;
    private Context context;
    public UpLoadToServel(Context context) {
        this.context = context;
    }

    public void uploadOrderToServer(final OrderMaster order) {
        // changeToList turns order.getOrderDetail() into the OrderDetail list that becomes the
        // "detail" array.
        List<OrderDetail> list = Sava_list_To_Json.changeToList(order.getOrderDetail());
        try {
            // Adds one JSON object per line item, in list order; an empty list sends "[]".
            JSONArray goods = new JSONArray();
            for (OrderDetail od : list) {
                JSONObject detail = new JSONObject();
                detail.put("name",od.getName());
                detail.put("number",od.getNumber());
                detail.put("code",od.getCode());
                detail.put("discount",od.getDiscount());
                detail.put("displayAmount",od.getDisplayAmount());
                detail.put("goodsid",od.getGoodsid());
                detail.put("isDisplay",od.getIsDisplay());
                detail.put("price",od.getPrice());
                detail.put("saleAmount",od.getSaleAmount());
                detail.put("totalAmount",od.getTotalAmount());
                detail.put("note",od.getNote());
                goods.put(detail);
            }
            JSONObject master = new JSONObject();
            master.put("no",order.getNo());
            master.put("totalAmount",order.getTotalAmount());
            master.put("saleAmount",order.getSaleAmount());
            master.put("isDisplay",order.getIsDisplay());
            master.put("cashierName",order.getCashierName());
            master.put("cashierNo",order.getCashierNo());
            master.put("cashierOwnedDealer",order.getCashierOwnedDealer());
            master.put("discount",order.getDiscount());
            master.put("displayAmount",order.getDisplayAmount());
            master.put("isRefund",order.getIsRefund());
            master.put("memberName",order.getMemberName());
            master.put("memberOwnedDealer",order.getMemberOwnedDealer());
            master.put("oldNo",order.getOldNo());
            master.put("ordertime",order.getOrdertime());
            master.put("status",order.getStatus());
            master.put("wxcid",order.getWxcid());
            master.put("wxid",order.getWxid());
            master.put("wxphone",order.getWxphone());
            master.put("memberRecommender",order.getMemberRecommender());
            // The payment keys, including "payTpe", are sent exactly as spelled, so renaming one
            // changes the payload the server receives.
            JSONObject payOrder = new JSONObject();
            payOrder.put("payTpe",order.getPayTpe());
            payOrder.put("payTypeName",order.getPayTypeName());
            payOrder.put("backCode",order.getBackCode());
            payOrder.put("backJYNO",order.getBackJYNO());

            // Each JSON value is serialized to a string, so the request carries three text fields
            // rather than a nested JSON body.
            RequestParams requestParams = new RequestParams();
            requestParams.add("detail",goods.toString());
            requestParams.add("master",master.toString());
            requestParams.add("payOrder",payOrder.toString());
            // This map repeats the three fields only so they can be logged on the next lines; the
            // request uses requestParams.
            HashMap<String,String> parms = new HashMap<>();
            parms.put("detail",goods.toString());
            parms.put("master",master.toString());
            parms.put("payOrder",payOrder.toString());
            Log.e("===================",parms.toString());
            Server server = new Server();
            server.getConnect(context, "https://api.shop.example/api/upOrder", requestParams, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // i is the HTTP status code; only exactly 200 has its body parsed, and any
                    // other code reports error.
                    if(i==200){
                        try {
                            JSONObject jsonObject = new JSONObject(new String(bytes));
                            // getInt throws if "code" is missing or not numeric, and the catch
                            // below turns that into error. For example, a reply of {"code":0}
                            // reports error without touching the database.
                            if(jsonObject.getInt("code")==1){
                                // The database update runs before success, so a listener that
                                // rereads orders already sees this one updated; if it throws,
                                // error is reported instead.
                                new OrderDb().setOrderStatus(order.getNo());
                                if (orderInteface != null) {
                                    orderInteface.success();
                                }
                            }else {
                                if (orderInteface != null) {
                                    orderInteface.error();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (orderInteface == null) {
                                return;
                            }
                            orderInteface.error();
                        }
                    }else {
                        if (orderInteface == null) {
                            return;
                        }
                        orderInteface.error();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    throwable.printStackTrace();
                    if (orderInteface != null) {
                        orderInteface.error();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            if (orderInteface != null) {
                orderInteface.error();
            }
        }
    }

    /**
     * 获取连接参数
     */
    public Map<String,String> getParms(final OrderMaster order) {
        // Builds the same three fields as uploadOrderToServer without sending anything; the keys
        // are "detail", "master" and "payOrder".
        List<OrderDetail> list = Sava_list_To_Json.changeToList(order.getOrderDetail());
        try {
            JSONArray goods = new JSONArray();
            for (OrderDetail od : list) {
                JSONObject detail = new JSONObject();
                detail.put("name",od.getName());
                detail.put("number",od.getNumber());
                detail.put("code",od.getCode());
                detail.put("discount",od.getDiscount());
                detail.put("displayAmount",od.getDisplayAmount());
                detail.put("goodsid",od.getGoodsid());
                detail.put("isDisplay",od.getIsDisplay());
                detail.put("price",od.getPrice());
                detail.put("saleAmount",od.getSaleAmount());
                detail.put("totalAmount",od.getTotalAmount());
                detail.put("note",od.getNote());
                goods.put(detail);
            }
            JSONObject master = new JSONObject();
            master.put("no",order.getNo());
            master.put("totalAmount",order.getTotalAmount());
            master.put("saleAmount",order.getSaleAmount());
            master.put("isDisplay",order.getIsDisplay());
            master.put("cashierName",order.getCashierName());
            master.put("cashierNo",order.getCashierNo());
            master.put("cashierOwnedDealer",order.getCashierOwnedDealer());
            master.put("discount",order.getDiscount());
            master.put("displayAmount",order.getDisplayAmount());
            master.put("isRefund",order.getIsRefund());
            master.put("memberName",order.getMemberName());
            master.put("memberOwnedDealer",order.getMemberOwnedDealer());
            master.put("oldNo",order.getOldNo());
            master.put("ordertime",order.getOrdertime());
            master.put("status",order.getStatus());
            master.put("wxcid",order.getWxcid());
            master.put("wxid",order.getWxid());
            master.put("wxphone",order.getWxphone());
            master.put("memberRecommender",order.getMemberRecommender());
            JSONObject payOrder = new JSONObject();
            payOrder.put("payTpe",order.getPayTpe());
            payOrder.put("payTypeName",order.getPayTypeName());
            payOrder.put("backCode",order.getBackCode());
            payOrder.put("backJYNO",order.getBackJYNO());
            // A new map is created only after all three objects are built, so a failed build
            // leaves the previous map in place.
            map = new HashMap<>();
            map.put("detail",goods.toString());
            map.put("master",master.toString());
            map.put("payOrder",payOrder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building threw, this returns whatever map an earlier call produced, or null if there
        // was none.
        return map;
    }

    public OrderInteface getOrderInteface() {
        return orderInteface;
    }

    public void setOrderInteface(OrderInteface orderInteface) {
        this.orderInteface = orderInteface;
    }
}
