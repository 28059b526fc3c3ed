/*
 * Decodes a picture scaled down by a power of two and writes a Bitmap out as a JPEG file; the two
 * methods do not call each other.
 */
package bririvio.newlife.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片的压缩与保存
 */
public class BitmapFileSetting {

    /**
     * 解码后较长的一边不超过这个像素数
     */
    private static final int MAX_SIZE = 800;

    /**
     * 按 2 的倍数采样解码图片，避免把原图整张读进内存。例如 3200x2400 的照片采样 4 倍后为 800x600。
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Rounded-up division checks each side: for 1000x500, s=1 gives 1000 > 800, then s=2 gives
        // 500 and 250, so the loop stops at 2.
        while ((options.outWidth + sampleSize - 1) / sampleSize > MAX_SIZE || (options.outHeight + sampleSize - 1) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 JPEG（质量 80）写到 path，已存在的文件被覆盖
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            // Closed in finally, so the file handle is released even when compress or flush
            // throws.
            bos.close();
        }
        return file;
    }
}
