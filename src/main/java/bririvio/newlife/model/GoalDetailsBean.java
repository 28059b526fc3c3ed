/*
 * Holds three parallel groups of goal figures, one each for dealer, shopAssistant and
 * fieldworkDealer. Each group has a String label, a double sales value and an int count. The
 * groups share no state, and nothing here checks one against another.
 */
package bririvio.newlife.model;

public class GoalDetailsBean {

    private String dealer;
    /**
     * Sales values are doubles, so sums carry binary rounding: 0.1 + 0.2 yields
     * 0.30000000000000004, which shows up if printed without formatting.
     */
    private double dealerSales;
    /**
     * Counts and sales default to 0 and 0.0 when unset, so a real zero looks the same as a missing
     * value.
     */
    private int dealernum;

    private String shopAssistant;
    private double shopAssistantSales;
    private int shopAssistantnum;

    /**
     * This group declares its count before its sales, unlike the other two; the accessors work the
     * same regardless of that order.
     */
    private String fieldworkDealer;
    private int fieldworkDealernum;
    private double fieldworkDealerSales;

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public int getDealernum() {
        return dealernum;
    }

    public void setDealernum(int dealernum) {
        this.dealernum = dealernum;
    }

    public double getDealerSales() {
        return dealerSales;
    }

    public void setDealerSales(double dealerSales) {
        this.dealerSales = dealerSales;
    }

    public String getShopAssistant() {
        return shopAssistant;
    }

    public void setShopAssistant(String shopAssistant) {
        this.shopAssistant = shopAssistant;
    }

    public int getShopAssistantnum() {
        return shopAssistantnum;
    }

    public void setShopAssistantnum(int shopAssistantnum) {
        this.shopAssistantnum = shopAssistantnum;
    }

    public double getShopAssistantSales() {
        return shopAssistantSales;
    }

    public void setShopAssistantSales(double shopAssistantSales) {
        this.shopAssistantSales = shopAssistantSales;
    }

    public String getFieldworkDealer() {
        return fieldworkDealer;
    }

    public void setFieldworkDealer(String fieldworkDealer) {
        this.fieldworkDealer = fieldworkDealer;
    }

    public int getFieldworkDealernum() {
        return fieldworkDealernum;
    }

    public void setFieldworkDealernum(int fieldworkDealernum) {
        this.fieldworkDealernum = fieldworkDealernum;
    }

    public double getFieldworkDealerSales() {
        return fieldworkDealerSales;
    }

    public void setFieldworkDealerSales(double fieldworkDealerSales) {
        this.fieldworkDealerSales = fieldworkDealerSales;
    }
}
