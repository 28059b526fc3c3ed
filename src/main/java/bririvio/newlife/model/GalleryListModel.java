/*
 * Plain holder for one gallery entry: title, thumb and origin strings, with no logic.
 */
package bririvio.newlife.model;

/**
 * One picture of the gallery list.
 */
public class GalleryListModel {

    private String title;
    /**
     * The two image fields are independent, and nothing ties thumb to origin.
     */
    private String thumb;
    private String origin;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
