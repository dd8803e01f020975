/*
 * Gson wrapper for the JSON object whose notifications array holds the notification DTOs.
 */
package ua.com.cydeto.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListDTO {

    @SerializedName("notifications")
    private List<NotificationDTO> notifications;


    /**
     * Null when the key is absent from the JSON.
     */
    public List<NotificationDTO> getNotifications() {
        return notifications;
    }

}
