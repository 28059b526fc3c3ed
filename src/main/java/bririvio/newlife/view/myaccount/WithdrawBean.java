/*
 * Holds one withdraw record: its amount as text, an integer state, and creation and finish times
 * as text.
 */
package bririvio.newlife.view.myaccount;

/**
 * One withdraw record. withdraw_state: 0 发起提现, 1 提现成功, 2 提现失败.
 */
public class WithdrawBean {

    /**
     * Text, not a number, so any arithmetic needs parsing first.
     */
    private String withdraw_amount;
    /**
     * Values other than 0, 1 and 2 have no meaning defined here. The default of 0 is the
     * "initiated" state.
     */
    private int withdraw_state;
    private String createtime;
    private String finishtime;

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public int getWithdraw_state() {
        return withdraw_state;
    }

    public void setWithdraw_state(int withdraw_state) {
        this.withdraw_state = withdraw_state;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }
}
