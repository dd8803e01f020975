/*
 * Holds one notification as Gson reads it from JSON, with value equality over all six fields.
 */
package ua.com.cydeto.data;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NotificationDTO {

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("type")
    private String type;

    @SerializedName("date")
    private String date;

    /**
     * An Integer, not an int, so a missing washId stays null.
     */
    @SerializedName("washId")
    private Integer washId;

    @SerializedName("textHtml")
    private String textHtml;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public Integer getWashId() {
        return washId;
    }

    public String getTextHtml() {
        return textHtml;
    }

    @Override
    public boolean equals(Object o) {
        // Two DTOs are equal only when every field matches, nulls included.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationDTO that = (NotificationDTO) o;
        return Objects.equals(title, that.title)
                && Objects.equals(message, that.message)
                && Objects.equals(type, that.type)
                && Objects.equals(date, that.date)
                && Objects.equals(washId, that.washId)
                && Objects.equals(textHtml, that.textHtml);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal DTOs hash alike.
        return Objects.hash(title, message, type, date, washId, textHtml);
    }
}
