package ua.com.cydeto.data;

/**
 * A city from the server, stored in the CityModel table.
 */
public class CityModel {
    private int id;
    private String name;
    private double lat;
    private double lng;

    public CityModel(int id, String name, double lat, double lng) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The city search adapter shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
