package bririvio.newlife.model;

/**
 * One scanned goods unit of an order (goods id, name and unique code).
 * Two entries are equal when their uid is equal.
 */
public class GoodsUidList {

    private String id;
    private String name;
    private String uid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoodsUidList)) return false;
        GoodsUidList that = (GoodsUidList) o;
        return uid != null ? uid.equals(that.uid) : that.uid == null;
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }
}
