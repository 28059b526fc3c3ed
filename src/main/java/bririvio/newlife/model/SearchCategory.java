/*
 * Holds one selectable category: a display name, an scate value and a checked flag, which starts
 * false and changes only through setChecked.
 */
package bririvio.newlife.model;

/**
 * One category button of the search / stock screens.
 */
public class SearchCategory {

    private String name;
    private String scate;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScate() {
        return scate;
    }

    public void setScate(String scate) {
        this.scate = scate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
