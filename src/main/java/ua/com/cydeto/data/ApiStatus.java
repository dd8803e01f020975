/*
 * Lists the four request states, each with a status code that withStatusCode can overwrite.
 */
package ua.com.cydeto.data;

public enum ApiStatus {
    SUCCESS(200),
    ERROR(400),
    FAILED(0),
    LOADING(-1);

    int statusCode;

    ApiStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Sets the code on this constant itself and returns the same constant, so every later read of
     * it sees the last code set.
     */
    public ApiStatus withStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
