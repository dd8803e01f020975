/*
 * Builds the request body for a payment with a stored card token. make fills a flat params object
 * with the payee, token, order, amount, credentials and description under method "pay" and id 1,
 * and fixes the currency to UAH and preauthFlag to "N".
 */
package ua.com.cydeto.data;

import android.text.TextUtils;

public class PortmoneRecurrentRequestBody {

    private String method = "pay";
    private int id = 1;
    private Params params;

    public static PortmoneRecurrentRequestBody make(String payeeId, String token, String login,
                                                    String password, String billAmount, String shopOrderNumber,
                                                    String description, String attribute1, String attribute2) {
        PortmoneRecurrentRequestBody request = new PortmoneRecurrentRequestBody();
        request.params = new PortmoneRecurrentRequestBody.Params();
        request.params.login = login;
        request.params.password = password;
        request.params.payeeId = payeeId;
        request.params.shopOrderNumber = shopOrderNumber;
        request.params.token = token;
        request.params.billAmount = billAmount;
        request.params.billCurrency = "UAH";
        request.params.preauthFlag = "N";
        request.params.description = description;
        request.params.attribute1 = attribute1;
        request.params.attribute2 = attribute2;
        return request;
    }

    /**
     * The amount is kept as text, and null params or a null or empty amount gives "0.0". So
     * "150.00" comes back as is, while "" becomes "0.0".
     */
    public String getAmount() {
        if (this.params != null && !TextUtils.isEmpty(this.params.billAmount)) {
            return this.params.billAmount;
        }
        return "0.0";
    }

    public String getLogin() {
        // Returns null when params is unset, as on a body not built through make.
        return this.params != null ? this.params.login : null;
    }

    private static class Params {
        private String payeeId;
        private String token;
        private String preauthFlag;
        private String shopOrderNumber;
        private String billAmount;
        private String billCurrency;
        private String description;
        private String attribute1;
        private String attribute2;
        private String login;
        private String password;
    }

}
