/*
 * Holds a version check reply: an int versionCode with its name, info text, a url and a type,
 * where only versionCode is numeric.
 */
package bririvio.newlife.model;

/**
 * Version check result.
 */
public class updata {

    /**
     * Held as an int, so it compares directly with another int version number without parsing.
     */
    private int versionCode;
    private String versionName;
    private String info;
    private String url;
    private String type;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
