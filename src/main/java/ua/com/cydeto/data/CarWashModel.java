/*
 * Plain mutable bean for one stored car wash. It has a no-argument constructor and one setter per
 * field, so a database row can be mapped column by column. equals and hashCode cover all thirteen
 * fields, so two instances are equal only when every value matches, including both coordinates.
 */
package ua.com.cydeto.data;

import java.util.Objects;

/**
 * A car wash as stored in the CarWashModel table. Coordinates are NaN when the server gave none.
 */
public class CarWashModel {
    private int id;
    private int cityId;
    private double lat;
    private double lng;
    private String address;
    private String shortAddress;
    private boolean canReview;
    private double rating;
    private int ratingCount;
    private String video;
    private String infoTitle;
    private String info;
    private String icwPlus;

    /**
     * The database mapping creates an empty instance with this constructor and then fills it
     * through the setters, so it must stay public and take no arguments.
     */
    public CarWashModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public boolean isCanReview() {
        return canReview;
    }

    public void setCanReview(boolean canReview) {
        this.canReview = canReview;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIcwPlus() {
        return icwPlus;
    }

    public void setIcwPlus(String icwPlus) {
        this.icwPlus = icwPlus;
    }

    /**
     * Only the exact value "ACTIVE" counts; null or any other status is inactive.
     */
    public boolean isIcwPlusActive() {
        return "ACTIVE".equals(icwPlus);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarWashModel that = (CarWashModel) o;
        return id == that.id &&
                cityId == that.cityId &&
                Double.compare(that.lat, lat) == 0 &&
                Double.compare(that.lng, lng) == 0 &&
                canReview == that.canReview &&
                Double.compare(that.rating, rating) == 0 &&
                ratingCount == that.ratingCount &&
                Objects.equals(address, that.address) &&
                Objects.equals(shortAddress, that.shortAddress) &&
                Objects.equals(video, that.video) &&
                Objects.equals(infoTitle, that.infoTitle) &&
                Objects.equals(info, that.info) &&
                Objects.equals(icwPlus, that.icwPlus);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes; the
        // boxed Double hash agrees with Double.compare for NaN.
        return Objects.hash(id, cityId, lat, lng, address, shortAddress, canReview, rating,
                ratingCount, video, infoTitle, info, icwPlus);
    }
}
