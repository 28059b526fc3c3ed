// Stand-in for the back end's members: own-store and other-store member lists, registration, edits, WeChat fans.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;

/**
 * Seed: members.json (VipBean.Member fields; wxid is the member code a member card or member QR
 * code holds, the number orders keep as memberID; "bound" = the dealers that bound the member as
 * an outside member) and fans.json (FansBean.Result fields plus dealer_id; wxuserid is the fan's
 * member code). The store acts for the dealer of the calling account (AccountApi.account).
 */
public class MemberApi {

    private static final int PAGE_SIZE = 10;
    private static final String[] FIELDS = {"relname", "mobile", "email", "sex", "birthday", "profession", "marriage",
            "province", "city", "district", "address", "commemorate", "headimgurl"};

    static void register(Routes r) {
        r.path("/NewApi/getVipByIDNew", MemberApi::ownList);
        r.path("/hui/outsider-list", MemberApi::outsiderList);
        r.path("/NewApi/signIn", MemberApi::signIn);
        r.path("/NewApi/editUserInfoNew", MemberApi::edit);
        r.path("/NewApi/fansValidate", MemberApi::fansValidate);
        r.path("/NewApi/fansList", MemberApi::fansList);
    }


    /** A member code without its leading zeros, as the app strips them from a scanned card. */
    private static String code(String wxid) {
        return wxid == null ? "" : wxid.replaceFirst("^0+(?=.)", "");
    }

    /** The members the filters of the call (wxid, mobile, relname) keep, from those given. */
    private static JsonArray filter(Call c, JsonArray members) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            if (c.param("wxid") != null && !code(c.param("wxid")).equals(code(Store.str(m, "wxid")))) {
                continue;
            }
            if (c.param("mobile") != null && !String.valueOf(Store.str(m, "mobile")).contains(c.param("mobile"))) {
                continue;
            }
            if (c.param("relname") != null && !String.valueOf(Store.str(m, "relname")).contains(c.param("relname"))) {
                continue;
            }
            JsonObject row = m.deepCopy();
            row.remove("bound");
            kept.add(row);
        }
        return kept;
    }

    private static JsonArray page(Call c, JsonArray all) {
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    private static int pages(JsonArray all) {
        return Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** VipBean: code 1, result {member: one page, total_count, total_page} of the dealer's own members. */
    private static void ownList(Call c) throws IOException {
        String dealer = AccountApi.dealerId(c);
        JsonArray own = new JsonArray();
        for (JsonElement e : Store.list("members")) {
            if (dealer.equals(Store.str(e.getAsJsonObject(), "dealer_id"))) {
                own.add(e);
            }
        }
        JsonArray all = filter(c, own);
        JsonObject result = new JsonObject();
        result.add("member", page(c, all));
        result.addProperty("total_count", String.valueOf(all.size()));
        result.addProperty("total_page", pages(all));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "success");
        answer.add("result", result);
        c.json(answer);
    }

    /** BaseResponses<MemberBean>: code 200, total_page, result {total, list} of other stores' members bound to the dealer. */
    private static void outsiderList(Call c) throws IOException {
        String dealer = AccountApi.dealerId(c);
        JsonArray bound = new JsonArray();
        for (JsonElement e : Store.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!dealer.equals(Store.str(m, "dealer_id")) && m.has("bound") && m.getAsJsonArray("bound").contains(new JsonPrimitive(dealer))) {
                bound.add(m);
            }
        }
        JsonArray all = filter(c, bound);
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(all.size()));
        result.add("list", page(c, all));
        JsonObject answer = Call.envelope(200, "success", result);
        answer.addProperty("total_page", pages(all));
        c.json(answer);
    }

    private static JsonObject member(String wxid) {
        for (JsonElement e : Store.list("members")) {
            if (!wxid.isEmpty() && code(wxid).equals(code(Store.str(e.getAsJsonObject(), "wxid")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject message(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** A new member of the dealer with the scanned member code (openid) as its wxid; a fan with that code becomes registered. */
    private static void signIn(Call c) throws IOException {
        String wxid = code(c.param("openid"));
        if (wxid.isEmpty()) {
            c.json(message(0, "请扫描会员二维码"));
            return;
        }
        if (member(wxid) != null) {
            c.json(message(0, "该用户已是会员"));
            return;
        }
        JsonObject fan = Store.find("fans", "wxuserid", wxid);
        int cid = 0;
        for (JsonElement e : Store.list("members")) {
            cid = Math.max(cid, Integer.parseInt(Store.str(e.getAsJsonObject(), "cid")));
        }
        JsonObject m = new JsonObject();
        m.addProperty("cid", String.valueOf(cid + 1));
        m.addProperty("wxid", wxid);
        m.addProperty("dealer_id", c.param("dealer_id") == null || c.param("dealer_id").isEmpty() ? AccountApi.dealerId(c) : c.param("dealer_id"));
        for (String field : FIELDS) {
            m.addProperty(field, c.paramOr(field));
        }
        m.addProperty("levelName", "普通会员");
        m.addProperty("follow", fan == null ? "0" : "1");
        m.add("bound", new JsonArray());
        Store.list("members").add(m);
        if (fan != null) {
            fan.addProperty("status", "1");
        }
        c.json(message(1, "注册成功"));
    }

    /** Changes the fields sent of the member with the given cid. */
    private static void edit(Call c) throws IOException {
        JsonObject m = Store.find("members", "cid", c.param("cid"));
        if (m == null) {
            c.json(message(0, "会员不存在"));
            return;
        }
        for (String field : FIELDS) {
            if (c.param(field) != null) {
                m.addProperty(field, c.param(field));
            }
        }
        c.json(message(1, "修改成功"));
    }

    /** Code 0 with the reason when the scanned code is already a member; else code 1 with the fan's head image ("" when none). */
    private static void fansValidate(Call c) throws IOException {
        String wxid = code(c.param("openid"));
        if (member(wxid) != null) {
            c.json(message(0, "该用户已是会员"));
            return;
        }
        JsonObject fan = Store.find("fans", "wxuserid", wxid);
        String head = fan == null ? null : Store.str(fan, "headimgurl");
        JsonObject answer = message(1, "success");
        answer.addProperty("result", head == null ? "" : head);
        c.json(answer);
    }

    /** FansBean: code 1 with the fans of the dealer's WeChat account; code 401 when no one has logged in. */
    private static void fansList(Call c) throws IOException {
        String dealer = AccountApi.dealerId(c);
        if (dealer.isEmpty()) {
            c.json(Call.envelope(401, "请先登录", null));
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.list("fans")) {
            if (dealer.equals(Store.str(e.getAsJsonObject(), "dealer_id"))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("dealer_id");
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add("result", rows);
        c.json(answer);
    }
}
