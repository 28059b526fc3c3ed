/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders the 16 bytes as 32 uppercase
 * hexadecimal characters.
 */
package bririvio.newlife.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名
 */
public class MD5Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * source 按 UTF-8 取字节后的 MD5，32 位大写十六进制（支付接口的 sign 要求大写）
     */
    public static String encrypt(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            // Each byte becomes two characters, high nibble first, so a 16-byte digest fills 32
            // slots.
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask cancels sign extension: byte 0xA7 (-89) >> 4 is -6, and -6 & 0x0f is
                // 10, giving 'A'; the low nibble gives '7'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked because MD5 and UTF-8 are required on
            // every Java platform.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
