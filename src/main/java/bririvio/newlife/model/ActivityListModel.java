/*
 * Holder for one page of an activity list: a status code, the total page count, and the page's
 * items, each an id, title and cover string.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 活动列表: one page of activities and the page count.
 */
public class ActivityListModel {

    private int code;
    /**
     * This is the number of pages reported with the page, not the number of items.
     */
    private int total_page;
    /**
     * This is null until set, and the getter hands back the same list.
     */
    private List<ActivityItemModel> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<ActivityItemModel> getResult() {
        return result;
    }

    public void setResult(List<ActivityItemModel> result) {
        this.result = result;
    }

    public static class ActivityItemModel {

        /**
         * The id is a string here, not a number.
         */
        private String id;
        private String title;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
