/*
 * Builds a GET request on the relative path deals; callers send it.
 */
package ua.com.cydeto.api;

import pro.oncreate.easynet.Request;

public class DealRequests {

    public static Request getDeals() {
        return Request.get("deals");
    }
}
