package bririvio.newlife.model;

import java.util.List;

/**
 * Response of loadMyUpload: code, msg and in result the addresses of the pictures the dealer has
 * uploaded to the event (read by DataUploadActivity).
 */
public class ActivityLoadUploadModel {

    private int code;
    private String msg;
    private List<String> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
