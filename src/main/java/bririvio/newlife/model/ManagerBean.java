/*
 * Holds a reply with a code, a message and a list of dealer accounts, each a serializable record
 * of id, name, phone and password strings.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

/**
 * Manager login: the dealers the manager may log in as.
 */
public class ManagerBean {

    private int code;
    private String msg;
    /**
     * Null until set; the list keeps the order in which it was given.
     */
    private List<Result> result;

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

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Serializable so an entry can be written by Java serialization; its four fields are Strings,
     * which are serializable, so no field blocks it.
     */
    public static class Result implements Serializable {

        private String dealerid;
        private String name;
        private String tel;
        private String password;

        public String getDealerid() {
            return dealerid;
        }

        public void setDealerid(String dealerid) {
            this.dealerid = dealerid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
