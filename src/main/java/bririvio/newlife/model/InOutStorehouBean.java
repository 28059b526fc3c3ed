/*
 * Holds a server reply made of a numeric code, a message and a list of stock-change rows. The
 * reply is filled through the setters and read back through the getters. Each row is a flat record
 * of strings, so nothing here is parsed, checked or computed.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 出入库记录.
 */
public class InOutStorehouBean {

    private int code;
    private String msg;
    /**
     * Null until set; each element is one change record, kept in the order it was set.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * All five row values are kept as strings exactly as received, and the old, new and
         * changed stock amounts are not checked against each other, so a caller that needs numbers
         * must parse them first.
         */
        private String changetime;
        private String oldinventory;
        private String nowinventory;
        private String changeinventory;
        private String changettpename;

        public String getChangetime() {
            return changetime;
        }

        public void setChangetime(String changetime) {
            this.changetime = changetime;
        }

        public String getOldinventory() {
            return oldinventory;
        }

        public void setOldinventory(String oldinventory) {
            this.oldinventory = oldinventory;
        }

        public String getNowinventory() {
            return nowinventory;
        }

        public void setNowinventory(String nowinventory) {
            this.nowinventory = nowinventory;
        }

        public String getChangeinventory() {
            return changeinventory;
        }

        public void setChangeinventory(String changeinventory) {
            this.changeinventory = changeinventory;
        }

        public String getChangettpename() {
            return changettpename;
        }

        public void setChangettpename(String changettpename) {
            this.changettpename = changettpename;
        }
    }
}
