// Stand-in for the back end's cash withdrawal service (/vrpc/mykj/cashWithdraw/*): a dealer's account, bound bank card and withdrawals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Seed: cash_accounts.json, one record per dealer (dealerId): total_amount (账户余额),
 * withdraw_amount (可提现金额), is_withdraw ("1" = withdrawing is open today), bank_name,
 * bank_card_no and records (WithdrawBean rows, newest first; times in epoch seconds). A withdrawal
 * lowers both amounts and adds a record in state 0 (发起提现); more than withdraw_amount is refused.
 */
public class AccountMoneyApi {

    static void register(Routes r) {
        r.path("/vrpc/mykj/cashWithdraw/getCashWithdrawInfo", AccountMoneyApi::info);
        r.path("/vrpc/mykj/cashWithdraw/getBindAccountInfo", c -> c.json(account(c.param("dealerId"))));
        r.path("/vrpc/mykj/cashWithdraw/submitCashWithdraw", AccountMoneyApi::submit);
    }

    /** AccountBean without records: the amounts and the bound bank card (zeros for an unknown dealer). */
    private static JsonObject account(String dealerId) {
        JsonObject record = Store.find("cash_accounts", "dealerId", dealerId);
        JsonObject answer = new JsonObject();
        answer.addProperty("total_amount", record == null ? 0 : record.get("total_amount").getAsDouble());
        answer.addProperty("withdraw_amount", record == null ? 0 : record.get("withdraw_amount").getAsDouble());
        answer.addProperty("is_withdraw", record == null ? "0" : record.get("is_withdraw").getAsString());
        answer.addProperty("bank_name", record == null ? "" : record.get("bank_name").getAsString());
        answer.addProperty("bank_card_no", record == null ? "" : record.get("bank_card_no").getAsString());
        return answer;
    }

    /** AccountBean with one page (page, limit) of the withdrawal records and pageCount. */
    private static void info(Call c) throws IOException {
        JsonObject record = Store.find("cash_accounts", "dealerId", c.param("dealerId"));
        JsonArray all = record == null ? new JsonArray() : record.getAsJsonArray("records");
        int page = c.param("page") == null ? 1 : Integer.parseInt(c.param("page"));
        int limit = c.param("limit") == null ? 10 : Integer.parseInt(c.param("limit"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < all.size() && i < page * limit; i++) {
            rows.add(all.get(i).deepCopy());
        }
        JsonObject answer = account(c.param("dealerId"));
        answer.addProperty("pageCount", Math.max(1, (all.size() + limit - 1) / limit));
        answer.add("recordList", rows);
        c.json(answer);
    }

    /** BaseModel: code 0 when the withdrawal is recorded; code 1 with errMsg when refused. */
    private static void submit(Call c) throws IOException {
        JsonObject record = Store.find("cash_accounts", "dealerId", c.param("dealerId"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.paramOr("withdrawAmount")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        String refusal = null;
        if (record == null) {
            refusal = "未找到提现账户";
        } else if (!"1".equals(record.get("is_withdraw").getAsString())) {
            refusal = "当前日期不可提现";
        } else if (amount.signum() <= 0) {
            refusal = "提现金额必须大于0";
        } else if (amount.compareTo(record.get("withdraw_amount").getAsBigDecimal()) > 0) {
            refusal = "提现金额超过可提现余额";
        }
        JsonObject answer = new JsonObject();
        if (refusal != null) {
            answer.addProperty("code", 1);
            answer.addProperty("errMsg", refusal);
            answer.addProperty("msg", refusal);
            c.json(answer);
            return;
        }
        record.addProperty("withdraw_amount", record.get("withdraw_amount").getAsBigDecimal().subtract(amount));
        record.addProperty("total_amount", record.get("total_amount").getAsBigDecimal().subtract(amount));
        JsonObject row = new JsonObject();
        row.addProperty("withdraw_amount", amount.toPlainString());
        row.addProperty("withdraw_state", 0);
        row.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
        row.addProperty("finishtime", "");
        JsonArray records = record.getAsJsonArray("records");
        JsonArray newest = new JsonArray();
        newest.add(row);
        newest.addAll(records);
        record.add("records", newest);
        answer.addProperty("code", 0);
        answer.addProperty("errMsg", "");
        answer.addProperty("msg", "提现申请已提交");
        c.json(answer);
    }
}
