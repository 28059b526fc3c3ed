package bririvio.newlife.utils;

import android.support.v4.content.FileProvider;

/**
 * 供图片选择器拍照使用的 FileProvider
 */
public class ImagePickerProvider extends FileProvider {
}
