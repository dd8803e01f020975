/*
 * Builds a GET request on the relative path cities; callers send it.
 */
package ua.com.cydeto.api;

import pro.oncreate.easynet.Request;

public class GeoRequests {

    public static Request getCities() {
        return Request.get("cities");
    }
}
