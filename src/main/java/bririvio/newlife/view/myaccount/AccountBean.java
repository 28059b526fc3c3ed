/*
 * Holds an account's total and withdrawable amounts, withdraw flag, bank name and card number,
 * plus one page of withdraw records and the page count used for paging them. Amounts are doubles
 * here, while each record's amount is a String.
 */
package bririvio.newlife.view.myaccount;

import java.util.List;

/**
 * Account info with one page of withdraw records.
 */
public class AccountBean {

    private double total_amount;
    private double withdraw_amount;
    private String is_withdraw;
    private String bank_name;
    private String bank_card_no;
    /**
     * The number of record pages, as opposed to the size of recordList, which holds only the
     * current page.
     */
    private int pageCount;
    /**
     * Stays null unless the source data supplies records, since nothing here initializes it.
     */
    private List<WithdrawBean> recordList;

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(double withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getIs_withdraw() {
        return is_withdraw;
    }

    public void setIs_withdraw(String is_withdraw) {
        this.is_withdraw = is_withdraw;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_card_no() {
        return bank_card_no;
    }

    public void setBank_card_no(String bank_card_no) {
        this.bank_card_no = bank_card_no;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<WithdrawBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<WithdrawBean> recordList) {
        this.recordList = recordList;
    }
}
