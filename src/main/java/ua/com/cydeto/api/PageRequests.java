/*
 * Builds a GET request on the relative path pages; callers send it.
 */
package ua.com.cydeto.api;

import pro.oncreate.easynet.Request;

public class PageRequests {

    public static Request getPages() {
        return Request.get("pages");
    }
}
