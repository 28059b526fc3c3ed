// Stand-in for the back end's personal info (NewApi/upImg, NewApi/setInfo) and WeChat's QR code image for a ticket (mp.weixin.qq.com/cgi-bin/showqrcode).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Works on the account of the call (AccountApi.account): setInfo changes userinfo.tel and, when
 * sent, userinfo.headimg of users.json. An uploaded image is kept in the table "uploads" (name,
 * data in base64) and served at /upload/NAME.
 */
public class PersonInfoApi {

    static void register(Routes r) {
        r.path("/NewApi/upImg", PersonInfoApi::upImg);
        r.path("/NewApi/setInfo", PersonInfoApi::setInfo);
        r.prefix("/upload/", PersonInfoApi::uploaded);
        r.path("/cgi-bin/showqrcode", PersonInfoApi::qrcode);
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Multipart "img": code 1 with the URL the image is served at; code 0 when no image came. */
    private static void upImg(Call c) throws IOException {
        JsonObject user = AccountApi.account(c);
        byte[] image = part(c, "img");
        if (user == null || image == null || image.length == 0) {
            c.json(answer(0, user == null ? "请先登录" : "没有收到图片"));
            return;
        }
        String name = "head-" + Store.str(user, "userinfo.dealerid") + "-" + (Store.list("uploads").size() + 1) + ".jpg";
        JsonObject upload = new JsonObject();
        upload.addProperty("name", name);
        upload.addProperty("data", Base64.getEncoder().encodeToString(image));
        Store.list("uploads").add(upload);
        JsonObject o = answer(1, "上传成功");
        o.addProperty("result", "http://" + c.host() + "/upload/" + name);
        c.json(o);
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

    private static void uploaded(Call c) throws IOException {
        String name = c.path().substring("/upload/".length());
        for (JsonElement e : Store.list("uploads")) {
            if (name.equals(Store.str(e.getAsJsonObject(), "name"))) {
                c.send(200, "image/jpeg", Base64.getDecoder().decode(Store.str(e.getAsJsonObject(), "data")));
                return;
            }
        }
        c.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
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

    /** The bytes of the multipart/form-data part with this name, or null. */
    private static byte[] part(Call c, String name) {
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + type.substring(at + "boundary=".length()).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = c.body();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                int from = headersEnd + 4;
                int to = next - 2; // the CRLF before the delimiter
                byte[] data = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, data, 0, data.length);
                return data;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
