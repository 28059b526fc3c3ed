// Stand-in for the back end's personal info (NewApi/setInfo) and WeChat's QR code image for a ticket (mp.weixin.qq.com/cgi-bin/showqrcode).
package stubserver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Works on the account of the call (AccountApi.account): setInfo changes userinfo.tel and, when
 * sent, userinfo.headimg of users.json. The avatar's upload (NewApi/upImg) is EventApi's.
 */
public class PersonInfoApi {

    static void register(Routes r) {
        r.path("/NewApi/setInfo", PersonInfoApi::setInfo);
        r.path("/cgi-bin/showqrcode", PersonInfoApi::qrcode);
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** tel and headimg (only when sent and not empty) of the calling account. */
    private static void setInfo(Call c) throws IOException {
        JsonObject user = AccountApi.account(c);
        if (user == null) {
            c.json(answer(0, "请先登录"));
            return;
        }
        JsonObject info = user.getAsJsonObject("userinfo");
        if (c.param("tel") != null) {
            info.addProperty("tel", c.param("tel"));
        }
        if (c.param("headimg") != null && !c.param("headimg").isEmpty()) {
            info.addProperty("headimg", c.param("headimg"));
        }
        c.json(answer(1, "修改成功"));
    }

    /** A PNG of the QR code that holds the ticket. */
    private static void qrcode(Call c) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(c.paramOr("ticket"), BarcodeFormat.QR_CODE, 258, 258);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        c.send(200, "image/png", out.toByteArray());
    }
}
