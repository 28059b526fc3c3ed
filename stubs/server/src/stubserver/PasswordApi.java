// Stand-in for the back end's password reset by SMS (Index/isbindtel, verification, iscode, setpass) and the SMS gateway.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Works on users.json: a phone is bound to a dealer when userinfo.tel of that dealer is the phone.
 * Every code sent (here and by the identity service) is kept in the table "sms" (phone -> last code);
 * GET /stub/sms?tel= reads it back, as the phone would show it.
 */
public class PasswordApi {

    static void register(Routes r) {
        r.path("/Index/isbindtel", c -> c.json(bound(c) == null
                ? Call.envelope(0, "该手机号未绑定此经销商", null) : Call.envelope(1, "success", null)));
        r.path("/Index/verification", PasswordApi::sendCode);
        r.path("/Index/iscode", PasswordApi::checkCode);
        r.path("/Index/setpass", PasswordApi::setPassword);
        r.path("/stub/sms", c -> c.json(Call.envelope(1, "success", Store.object("sms").get(c.paramOr("tel")))));
    }

    /** The account of the dealer the call names, when the phone it names is bound to it. */
    private static JsonObject bound(Call c) {
        JsonObject user = Store.find("users", "userinfo.dealerid", c.param("dealerid"));
        return user != null && c.paramOr("tel").equals(Store.str(user, "userinfo.tel")) ? user : null;
    }

    /** Sends a new random 6-digit code to the phone; the earlier one no longer counts. */
    static String send(String tel) {
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        Store.object("sms").addProperty(tel, code);
        return code;
    }

    /** Whether this is the last code sent to the phone. */
    static boolean sent(String tel, String code) {
        return code != null && code.equals(Store.str(Store.object("sms"), tel));
    }

    private static void sendCode(Call c) throws IOException {
        if (bound(c) == null) {
            c.json(Call.envelope(0, "该手机号未绑定此经销商", null));
            return;
        }
        send(c.param("tel"));
        c.json(Call.envelope(1, "发送成功", null));
    }

    private static void checkCode(Call c) throws IOException {
        boolean ok = bound(c) != null && sent(c.param("tel"), c.param("code"));
        if (ok) {
            Store.object("sms_checked").addProperty(c.param("tel"), true);
        }
        c.json(ok ? Call.envelope(1, "success", null) : Call.envelope(0, "验证码错误", null));
    }

    /** Only after the phone's code was checked; then the new password counts and the old one no longer does. */
    private static void setPassword(Call c) throws IOException {
        JsonObject user = bound(c);
        String password = c.paramOr("pass1");
        if (user == null || !Store.object("sms_checked").has(c.paramOr("tel")) || password.isEmpty()) {
            c.json(Call.envelope(0, "修改失败", null));
            return;
        }
        Store.object("sms_checked").remove(c.param("tel"));
        user.addProperty("password", password);
        c.json(Call.envelope(1, "修改成功", null));
    }
}
