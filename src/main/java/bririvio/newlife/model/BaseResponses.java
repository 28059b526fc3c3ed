package bririvio.newlife.model;

/**
 * Generic envelope: code, msg, total_page and result.
 * result is only filled when code is 200 (see NetworkManager.ResultJsonDeser).
 */
public class BaseResponses<T> {

    private int code;
    private String msg;
    private int total_page;
    private T result;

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

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
