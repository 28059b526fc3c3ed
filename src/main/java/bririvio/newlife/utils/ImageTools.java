/*
 * Turns a text into a QR code bitmap by encoding it with ZXing and copying the module matrix,
 * pixel by pixel, into an ARGB_8888 Bitmap.
 */
package bririvio.newlife.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 图片工具：生成二维码
 */
public class ImageTools {

    /**
     * 把 content 编码成 width x height 的黑白二维码。content 为空时返回 null。
     */
    public static Bitmap createQRImage(String content, int width, int height) throws WriterException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN 1 keeps a quiet zone one module wide, and the UTF-8 character set lets non-ASCII
        // text such as Chinese encode.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major fill: with width 200, pixel (x=3, y=2) lands at index 403; set modules
                // become opaque black and all others opaque white.
                pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because each row of the array holds exactly width pixels.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
