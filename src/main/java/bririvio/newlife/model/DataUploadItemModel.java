/*
 * Holds one image's path, its upload and local flags and an ossPath, each read and written through
 * plain accessors.
 */
package bririvio.newlife.model;

public class DataUploadItemModel {
    private String imagePath;
    private Boolean isUploaded;
    private Boolean isLocal;
    private String ossPath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * These Boolean wrappers stay null until set, so unboxing an unset flag in a condition throws
     * NullPointerException.
     */
    public Boolean getUploaded() {
        return isUploaded;
    }

    public void setUploaded(Boolean uploaded) {
        isUploaded = uploaded;
    }

    public Boolean getLocal() {
        return isLocal;
    }

    public void setLocal(Boolean local) {
        isLocal = local;
    }

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }
}
