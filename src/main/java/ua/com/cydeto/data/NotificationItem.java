/*
 * Holds a notification for the app's own use, built either from a NotificationDTO or from separate
 * strings. Fields have no setters, so an item does not change after construction. Serializable, so
 * it can be written with Java serialization.
 */
package ua.com.cydeto.data;

import java.io.Serializable;
import java.util.Objects;

public class NotificationItem implements Serializable {

    private String title;
    private String message;
    private String type;
    private String date;
    private Integer washId;
    private String textHtml;

    /**
     * Copies each of the DTO's six fields one to one.
     */
    public static NotificationItem fromDTO(NotificationDTO dto) {
        NotificationItem item = new NotificationItem();
        item.title = dto.getTitle();
        item.message = dto.getMessage();
        item.type = dto.getType();
        item.date = dto.getDate();
        item.washId = dto.getWashId();
        item.textHtml = dto.getTextHtml();
        return item;
    }

    /**
     * washId is not a parameter, so items built here always have a null washId.
     */
    public static NotificationItem fromParts(String title, String message, String type, String date, String textHtml) {
        NotificationItem item = new NotificationItem();
        item.title = title;
        item.message = message;
        item.type = type;
        item.date = date;
        item.textHtml = textHtml;
        return item;
    }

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
        // Value equality on all six fields, the same rule as NotificationDTO.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationItem that = (NotificationItem) o;
        return Objects.equals(title, that.title)
                && Objects.equals(message, that.message)
                && Objects.equals(type, that.type)
                && Objects.equals(date, that.date)
                && Objects.equals(washId, that.washId)
                && Objects.equals(textHtml, that.textHtml);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal items hash alike.
        return Objects.hash(title, message, type, date, washId, textHtml);
    }
}
