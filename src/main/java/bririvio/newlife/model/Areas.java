/*
 * Three-level area tree for the picker: a province holds cities, and each city holds its district
 * names as plain strings.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * One province of the area picker data, with its cities.
 */
public class Areas {

    private String name;
    private List<City> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /**
     * Static nested, so it can be built on its own.
     */
    public static class City {

        private String name;
        /**
         * The leaf level holds names only, with no nested type.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
