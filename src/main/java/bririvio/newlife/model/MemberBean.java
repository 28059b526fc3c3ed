/*
 * Holds a total and a list of member records whose type is declared in VipBean. The total is a
 * string that is kept as given, not derived from the list size.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * Members of other stores (outsider-list).
 */
public class MemberBean {

    private String total;
    private List<VipBean.Member> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<VipBean.Member> getList() {
        return list;
    }

    public void setList(List<VipBean.Member> list) {
        this.list = list;
    }
}
