/*
 * Wraps a reply whose numeric code comes with one nested result that carries a ticket string.
 */
package bririvio.newlife.model;

/**
 * WeChat qrcode ticket.
 */
public class QrcodeBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Ticket text as received; getResult() returns null when no result was set, so check it
         * before reading the ticket.
         */
        private String ticket;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
