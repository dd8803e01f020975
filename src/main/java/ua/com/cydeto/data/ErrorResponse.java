/*
 * Holds a map of error messages read from an error response body.
 */
package ua.com.cydeto.data;

import java.util.Map;

public class ErrorResponse {

    private Map<String, String> messages;

    public Map<String, String> getMessages() {
        return messages;
    }

}
