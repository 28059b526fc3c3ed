// Stand-in for the back end's accounts: login, manager login, terms/password flags, identity verification.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Seed: users.json (one record per account: account, password, token, identity, userinfo, dealer)
 * and managers.json (account, password, name, dealers = the dealer ids a manager may act as).
 * "identity" is the dealer's verification state as the identity service reports it: "0" verified,
 * "1" needs verification, "2" needs a bound phone. The identity service keeps what was submitted
 * under "submitted"; its SMS codes are PasswordApi's (the code sent last to a phone is the one accepted).
 */
public class AccountApi {

    static void register(Routes r) {
        r.path("/index/toLogin", AccountApi::login);
        r.path("/index/managerLogin", AccountApi::managerLogin);
        r.path("/NewApi/isSure", AccountApi::isSure);
        r.path("/NewApi/modPasswd", AccountApi::modPasswd);
        // identity/bank-card verification (the same service path on api.vendor, api.app and api.company)
        r.path("/vrpc/mykj/identityAuthentication/passIdentityAuthentication", AccountApi::passIdentity);
        r.path("/vrpc/mykj/identityAuthentication/getInfo", AccountApi::identityInfo);
        r.path("/vrpc/mykj/identityAuthentication/submitIdentityAuthentication", AccountApi::submitIdentity);
        r.path("/vrpc/mykj/identityAuthentication/completeBindBankCard", c -> c.json(done(verify(c, Store.str(dealer(c), "submitted.phoneNO"), "2"))));
        r.path("/vrpc/mykj/identityAuthentication/sendVerificationCode", c -> {
            PasswordApi.send(c.paramOr("phone"));
            c.json(done(true));
        });
        r.path("/vrpc/mykj/identityAuthentication/submitBandTel", c -> {
            boolean ok = verify(c, c.param("phone"), "0");
            if (ok) {
                dealer(c).getAsJsonObject("userinfo").addProperty("tel", c.param("phone"));
            }
            c.json(done(ok));
        });
    }

    /** A call sent a token no account has: StubServer answers it as the back end does (code 401, "Token is wrong!"). */
    static class BadToken extends RuntimeException {
    }

    /**
     * The account a call acts for: the one whose token the call sends in its "token" header (a token no
     * account has: BadToken), else the last one that logged in (several Retrofit calls send no token).
     */
    public static JsonObject account(Call c) {
        String token = c.header("token");
        if (token != null && !token.isEmpty()) {
            JsonObject byToken = Store.find("users", "token", token);
            if (byToken == null) {
                throw new BadToken();
            }
            return byToken;
        }
        return Store.session;
    }

    /** The dealer id of the account a call acts for, "" when no one has logged in. */
    static String dealerId(Call c) {
        JsonObject user = account(c);
        return user == null ? "" : Store.str(user, "userinfo.dealerid");
    }

    /** LoginBean: code 1 with token, userinfo and dealer; code 0 with the message the app toasts. */
    private static void login(Call c) throws IOException {
        JsonObject user = Store.find("users", "account", c.paramOr("name").trim());
        if (user == null || !user.get("password").getAsString().equals(c.paramOr("password"))) {
            c.json(Call.envelope(0, "账号或密码错误", null));
            return;
        }
        Store.session = user;
        JsonObject result = new JsonObject();
        result.addProperty("token", user.get("token").getAsString());
        result.add("userinfo", user.get("userinfo").deepCopy());
        result.add("dealer", user.get("dealer").deepCopy());
        c.json(Call.envelope(1, "登录成功", result));
    }

    /** ManagerBean: code 1 with the manager's dealers (dealerid, name, password, tel); code 0 otherwise. */
    private static void managerLogin(Call c) throws IOException {
        String name = c.paramOr("name").trim();
        JsonObject manager = null;
        for (JsonElement e : Store.list("managers")) {
            if (e.getAsJsonObject().get("account").getAsString().equalsIgnoreCase(name)) {
                manager = e.getAsJsonObject();
            }
        }
        if (manager == null || !manager.get("password").getAsString().equals(c.paramOr("password"))) {
            c.json(Call.envelope(0, "账号或密码错误", null));
            return;
        }
        JsonArray dealers = new JsonArray();
        for (JsonElement id : manager.getAsJsonArray("dealers")) {
            JsonObject user = Store.find("users", "userinfo.dealerid", id.getAsString());
            if (user != null) {
                JsonObject row = new JsonObject();
                row.addProperty("dealerid", Store.str(user, "userinfo.dealerid"));
                row.addProperty("name", Store.str(user, "userinfo.name"));
                row.addProperty("password", user.get("password").getAsString());
                row.addProperty("tel", Store.str(user, "userinfo.tel"));
                dealers.add(row);
            }
        }
        c.json(Call.envelope(1, "登录成功", dealers));
    }

    /** The terms were accepted: issure becomes the value sent ("1"). */
    private static void isSure(Call c) throws IOException {
        JsonObject user = account(c);
        if (user == null) {
            c.json(Call.envelope(0, "请先登录", null));
            return;
        }
        user.getAsJsonObject("userinfo").addProperty("issure", c.paramOr("issure"));
        c.json(Call.envelope(1, "操作成功", null));
    }

    /** The forced password change: the new password counts from now on, and isChangePwd becomes "1". */
    private static void modPasswd(Call c) throws IOException {
        JsonObject user = account(c);
        String password = c.paramOr("password");
        if (user == null || password.isEmpty()) {
            c.json(Call.envelope(0, user == null ? "请先登录" : "密码不能为空", null));
            return;
        }
        user.addProperty("password", password);
        user.getAsJsonObject("userinfo").addProperty("isChangePwd", "1");
        c.json(Call.envelope(1, "修改成功", null));
    }

    /** The login gate: {code: the dealer's state, work: the account's work}; an unknown dealer needs verification. */
    private static void passIdentity(Call c) throws IOException {
        JsonObject user = Store.find("users", "userinfo.dealerid", c.param("dealerId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", user == null ? "1" : user.get("identity").getAsString());
        answer.addProperty("work", user == null ? "" : Store.str(user, "userinfo.work"));
        answer.addProperty("msg", "");
        c.json(answer);
    }

    /** The texts of the verification screens (type tip, clause or agent) from seed/app.json "identity". */
    private static void identityInfo(Call c) throws IOException {
        JsonObject texts = Store.object("app").getAsJsonObject("identity");
        JsonElement text = texts.get(c.paramOr("type"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("result", text == null ? "" : text.getAsString());
        c.json(answer);
    }

    /** The account of the dealer the identity call names (dealerId), or null. */
    private static JsonObject dealer(Call c) {
        return Store.find("users", "userinfo.dealerid", c.param("dealerId"));
    }

    /** Records the name, ID card, bank card and phone sent, and sends a code to that phone. */
    private static void submitIdentity(Call c) throws IOException {
        JsonObject user = dealer(c);
        if (user != null) {
            JsonObject submitted = new JsonObject();
            for (String name : new String[]{"dealerName", "idCard", "bankCard", "phoneNO", "isAgree"}) {
                submitted.addProperty(name, c.paramOr(name));
            }
            user.add("submitted", submitted);
            PasswordApi.send(c.paramOr("phoneNO"));
        }
        c.json(done(true));
    }

    /** When the verificationCode sent is the last code sent to the phone, moves the dealer to the state. */
    private static boolean verify(Call c, String phone, String state) {
        JsonObject user = dealer(c);
        if (user == null || phone == null || !PasswordApi.sent(phone, c.param("verificationCode"))) {
            return false;
        }
        user.addProperty("identity", state);
        return true;
    }

    /** BaseModel {code 0 = done, errMsg, msg} (and work, which sendVerificationCode's answer has). */
    private static JsonObject done(boolean ok) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ok ? 0 : 1);
        answer.addProperty("errMsg", ok ? "" : "验证码错误");
        answer.addProperty("msg", "");
        answer.addProperty("work", "");
        return answer;
    }
}
