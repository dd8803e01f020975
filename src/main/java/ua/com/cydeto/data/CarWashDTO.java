/*
 * Holds one car wash exactly as parsed from the server's JSON. Gson fills the private fields by
 * their serialized names, and the class exposes them only through getters. It has no setters, so a
 * parsed instance is read-only.
 */
package ua.com.cydeto.data;

import com.google.gson.annotations.SerializedName;

/**
 * A car wash as the server sends it. Coordinates come as strings, either in lat and lng or
 * together in coords ("lat,lng"); DTOConverters turns this into a CarWashModel.
 */
public class CarWashDTO {

    /**
     * Primitive fields such as this one keep 0 or false when the key is missing from the JSON,
     * because Gson leaves them at their defaults.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("cityId")
    private int cityId;

    /**
     * lat and lng arrive as strings and stay null when the server omits them.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    @SerializedName("coords")
    private String coords;

    @SerializedName("address")
    private String address;

    @SerializedName("shortAddress")
    private String shortAddress;

    @SerializedName("canReview")
    private boolean canReview;

    /**
     * rating is a double, so fractional averages such as 4.5 survive parsing.
     */
    @SerializedName("rating")
    private double rating;

    @SerializedName("ratingCount")
    private int ratingCount;

    @SerializedName("video")
    private String video;

    @SerializedName("infoTitle")
    private String infoTitle;

    @SerializedName("info")
    private String info;

    /**
     * Kept as the raw status string; CarWashModel treats only "ACTIVE" as active.
     */
    @SerializedName("icwPlus")
    private String icwPlus;

    public int getId() {
        return id;
    }

    public int getCityId() {
        return cityId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCoords() {
        return coords;
    }

    public String getAddress() {
        return address;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public boolean isCanReview() {
        return canReview;
    }

    public double getRating() {
        return rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getVideo() {
        return video;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfo() {
        return info;
    }

    public String getIcwPlus() {
        return icwPlus;
    }
}
