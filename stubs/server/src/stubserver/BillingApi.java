// Stand-in for the payment gateways and the online pay-state queries: a billing stand-in that always answers unpaid.
package stubserver;

/**
 * The rule for every route added here: nothing is ever paid. The gateways (vsp.allinpay.com
 * unitorder pay/refund, yun.allinpay.com service/soa) and the pay-state query
 * (/vrpc/mykj/payment/queryOrderState) answer "not paid" in the shape their callers read; no route
 * here marks an order as paid. The checkout issue adds the routes.
 */
public class BillingApi {

    static void register(Routes r) {
    }
}
