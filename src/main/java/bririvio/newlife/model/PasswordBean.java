package bririvio.newlife.model;

/**
 * Response of modPasswd; ModifyPasswordActivity reads code and msg.
 */
public class PasswordBean {

    private int code;
    private String msg;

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
}
