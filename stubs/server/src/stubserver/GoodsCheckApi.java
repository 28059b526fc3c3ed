// Stand-in for the back end's cashier-cart checks: may this goods unit be sold (/order/check-goods), is this a confirmed store manager (NewApi/getRelation)?
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Seed: goods_codes.json, one record per unit the back end knows: uid (16 characters), goodsId,
 * materielid and code, the 48-character text its label's QR code holds (characters 23-38 the uid,
 * 40-47 the materielid, as ScanUtils reads them). A unit is taken while an order of the orders
 * table (OrderApi) holds it: 601 while that order waits for payment, 604 once it is paid; a
 * cancelled order frees it, and so does a return (the goods entry's "returned": true).
 * relations.json: the store managers each dealer has confirmed {dealerid, id, name}; the cart scans
 * a manager's card "dealerid,id" and asks NewApi/getRelation with url = id: code 1 lets the order
 * be discounted, code 0 refuses.
 */
public class GoodsCheckApi {

    static void register(Routes r) {
        r.path("/order/check-goods", c -> {
            int code = refusal(c.param("goodsId"), c.param("uniqueId"));
            c.json(Call.envelope(code == 0 ? 200 : code, code == 0 ? "success" : message(code), null));
        });
        r.path("/NewApi/getRelation", c -> {
            JsonObject account = AccountApi.account(c);
            JsonObject manager = Store.find("relations", "id", c.param("url"));
            boolean confirmed = account != null && manager != null
                    && manager.get("dealerid").getAsString().equals(Store.str(account, "userinfo.dealerid"));
            c.json(Call.envelope(confirmed ? 1 : 0, confirmed ? "success" : "经销商没有确认店长身份", null));
        });
    }

    /** 0 when the unit of this goods may be sold, else 404 (unknown), 601 (in an unpaid order) or 604 (sold). */
    static int refusal(String goodsId, String uid) {
        JsonObject unit = Store.find("goods_codes", "uid", uid);
        if (unit == null || !unit.get("goodsId").getAsString().equals(goodsId)) {
            return 404;
        }
        for (JsonElement e : Store.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            String status = order.get("status").getAsString();
            if (status.equals("cancelled")) {
                continue;
            }
            for (JsonElement g : order.getAsJsonArray("goods")) {
                JsonObject goods = g.getAsJsonObject();
                if (uid.equals(goods.get("uid").getAsString()) && !OrderListApi.returned(goods)) {
                    return status.equals("unpaid") ? 601 : 604;
                }
            }
        }
        return 0;
    }

    static String message(int code) {
        switch (code) {
            case 404:
                return "商品码不存在";
            case 601:
                return "商品已被扫描, 订单等待支付";
            default:
                return "商品已被出售";
        }
    }
}
