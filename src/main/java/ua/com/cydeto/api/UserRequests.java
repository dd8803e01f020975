/*
 * Builds EasyNet requests for phone sign-in and the user's account, with paths relative to the
 * backend base URL. verifyCode sends the phone number again together with the code, so both calls
 * need the same number.
 */
package ua.com.cydeto.api;

import java.io.File;

import pro.oncreate.easynet.Request;

/**
 * Sign-in and account requests.
 */
public class UserRequests {

    public static Request sendCode(String phone) {
        return Request.post("auth/send-code").param("phone", phone);
    }

    public static Request verifyCode(String phone, String code) {
        return Request.post("auth/verify").param("phone", phone).param("code", code);
    }

    public static Request applyReferralCode(String code) {
        return Request.post("auth/referral").param("code", code);
    }

    public static Request getProfile() {
        return Request.get("user/profile");
    }

    public static Request getSettings() {
        return Request.get("user/settings");
    }

    /**
     * Null arguments are not sent and stay unchanged on the server.
     */
    public static Request update(String name, String email, String city, File photo) {
        // Multipart encoding lets the photo File go up as a file part alongside the text fields in
        // one request.
        return Request.multipart("user/update")
                .param("firstname", name)
                .param("email", email)
                .param("city", city)
                .param("photo", photo);
    }

    public static Request delete() {
        return Request.post("user/delete");
    }

    public static Request logout() {
        return Request.post("user/logout");
    }

    public static Request listNotifications(int offset, int limit) {
        // offset counts items to skip and limit caps the page size; for example, offset 20 and
        // limit 20 asks for the second page of twenty.
        return Request.get("user/notifications").param("offset", offset).param("limit", limit);
    }

    public static Request getReferrers() {
        // Read-only GET with no parameters.
        return Request.get("user/referrers");
    }
}
