/*
 * Callback interface that hands over a File through success.
 */
package bririvio.newlife.utils;

import java.io.File;

public interface CameraImpl {
    void success(File file);
}
