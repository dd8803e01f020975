/*
 * Recognises QR contents that look like web links and takes the box id from the "id" query
 * parameter. Parsing succeeds only for a well-formed URL on one fixed host; any other case returns
 * -1.
 */
package ua.com.cydeto.ui.screen.payment;

import okhttp3.HttpUrl;

public class HttpQrCodeParser implements IcwQrCodeParser {
    @Override
    public boolean canParse(String inputQrCodeContent) {
        return inputQrCodeContent.startsWith("http") && inputQrCodeContent.length() > 7;
    }

    @Override
    public int parseBoxId(String inputQrCodeContent) {
        // Content that is not a valid URL yields no box id.
        HttpUrl url = HttpUrl.parse(inputQrCodeContent);

        // The host comparison ignores case, so an upper-case host in the QR still matches.
        if (url == null || !"boxpay.example".equalsIgnoreCase(url.host())) {
            return -1;
        }

        int boxId = -1;
        // queryParameter returns the first "id" value, or null when the parameter is absent, which
        // leaves the result at -1.
        String idParam = url.queryParameter("id");
        if (idParam != null) {
            try {
                boxId = Integer.parseInt(idParam);
            } catch (NumberFormatException ignored) {
                // no-op
            }
        }

        return boxId;
    }
}
