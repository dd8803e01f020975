package ua.com.cydeto.util;

import android.net.Uri;

import androidx.lifecycle.LiveData;

/**
 * Builds invite links and hands each one out once through getFirebaseDynamicLink(). The link is
 * made locally: https://invite.example/invite?referrer=<invite code>. parseReferrerId reads the
 * code back from an opened link.
 */
public class DynamicLinksHelper {

    public static final String INVITE_HOST = "invite.example";
    public static final String INVITE_PATH = "/invite";
    public static final String PARAM_REFERRER = "referrer";

    private static DynamicLinksHelper instance;

    private final SingleLiveEvent<Uri> dynamicLink = new SingleLiveEvent<>();

    private DynamicLinksHelper() {
    }

    public static synchronized DynamicLinksHelper getInstance() {
        if (instance == null) {
            instance = new DynamicLinksHelper();
        }
        return instance;
    }

    /**
     * Emits the invite link for the code to the current observer of getFirebaseDynamicLink().
     */
    public void createInviteDynamicLink(int inviteCode) {
        dynamicLink.setValue(new Uri.Builder()
                .scheme("https")
                .authority(INVITE_HOST)
                .path(INVITE_PATH)
                .appendQueryParameter(PARAM_REFERRER, String.valueOf(inviteCode))
                .build());
    }

    public LiveData<Uri> getFirebaseDynamicLink() {
        return dynamicLink;
    }

    /**
     * The referrer id of an invite link, or null when the uri is no invite link or has none.
     */
    public static String parseReferrerId(Uri link) {
        if (link == null || !"https".equals(link.getScheme()) || !INVITE_HOST.equalsIgnoreCase(link.getHost())) {
            return null;
        }
        return link.getQueryParameter(PARAM_REFERRER);
    }
}
