/*
 * Plain holder for an activity detail response: a status code and a nested result carrying title,
 * description, cover, start and end time as strings, and a list of image strings. It has no logic;
 * every getter returns the stored reference and every setter replaces it.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 活动详情: code and the activity in result.
 */
public class ActivityDetailModel {

    private int code;
    private ActivityDetailResultModel result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ActivityDetailResultModel getResult() {
        return result;
    }

    public void setResult(ActivityDetailResultModel result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created without an outer instance.
     */
    public static class ActivityDetailResultModel {

        private String title;
        private String description;
        private String cover;
        /**
         * Times are kept as strings; nothing here parses them.
         */
        private String start_time;
        private String end_time;
        /**
         * This is null until set, and callers get the list itself, not a copy.
         */
        private List<String> images;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
