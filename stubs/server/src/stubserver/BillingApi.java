// Stand-in for the payment gateways and the online pay-state queries: a billing stand-in that always answers unpaid.
package stubserver;

import com.google.gson.JsonObject;

/**
 * The rule for every route added here: nothing is ever paid. The gateways (vsp.allinpay.com
 * unitorder pay/refund, yun.allinpay.com service/soa) and the pay-state query
 * (/vrpc/mykj/payment/queryOrderState) answer "not paid" in the shape their callers read; no route
 * here marks an order as paid.
 */
public class BillingApi {

    static void register(Routes r) {
        // OrderWaitActivity polls this and goes on only on code 0 (paid): the answer is always code 1.
        r.path("/vrpc/mykj/payment/queryOrderState", c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 1);
            answer.addProperty("msg", "订单未支付");
            answer.addProperty("orderID", c.paramOr("orderID"));
            c.json(answer);
        });
        // The allinpay gateway (utils/PayUtil): goes on only on retcode SUCCESS with trxstatus 0000.
        // A scanned payment stays unpaid; a refund is refused, since nothing it names was paid.
        r.path("/apiweb/unitorder/pay", c -> c.json(gateway(c, "交易未支付")));
        r.path("/apiweb/unitorder/refund", c -> c.json(gateway(c, "原交易未支付，不能退款")));
    }

    private static JsonObject gateway(Call c, String errmsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", "SUCCESS");
        answer.addProperty("trxstatus", "3999");
        answer.addProperty("errmsg", errmsg);
        for (String name : new String[]{"appid", "cusid", "reqsn", "trxamt"}) {
            answer.addProperty(name, c.paramOr(name));
        }
        return answer;
    }
}
