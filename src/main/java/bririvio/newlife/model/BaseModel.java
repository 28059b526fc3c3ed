package bririvio.newlife.model;

import java.io.Serializable;

/**
 * Plain response with code, msg and errMsg; base of the responses that add their own fields.
 */
public class BaseModel implements Serializable {

    private int code;
    private String msg;
    private String errMsg;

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

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "BaseModel{code=" + code + ", msg='" + msg + "', errMsg='" + errMsg + "'}";
    }
}
