/*
 * Builds the request body for a Google Pay payment. make fills a fixed top level, with method
 * "GPay" and id 1, around a nested params.data object that holds the payee, order, amount,
 * credentials, token and description, with the currency always set to UAH.
 */
package ua.com.cydeto.data;

import com.google.gson.JsonObject;

public class PortmoneGPayRequestBody {

    private String method = "GPay";
    private int id = 1;
    private Params params;

    public static PortmoneGPayRequestBody make(String payeeId, String shopOrderNumber, JsonObject paymentInfoTokenizationData,
                                               String login, String password, double billAmount, String attribute1, String attribute2, String description) {
        PortmoneGPayRequestBody request = new PortmoneGPayRequestBody();
        request.params = new PortmoneGPayRequestBody.Params();
        request.params.data = new PortmoneGPayRequestBody.Data();
        request.params.data.payeeId = payeeId;
        request.params.data.shopOrderNumber = shopOrderNumber;
        request.params.data.gPayToken = paymentInfoTokenizationData;
        request.params.data.login = login;
        request.params.data.password = password;
        request.params.data.billAmount = billAmount;
        request.params.data.attribute1 = attribute1;
        request.params.data.attribute2 = attribute2;
        request.params.data.billCurrency = "UAH";
        request.params.data.description = description;
        return request;
    }

    /**
     * Does nothing on a body whose params or data is unset, as with one built by the constructor
     * instead of make; after make both exist, so the token is replaced.
     */
    public void setGPayToken(JsonObject gPayToken) {
        if (this.params != null && this.params.data != null) {
            this.params.data.gPayToken = gPayToken;
        }
    }

    /**
     * Returns null when params or data is unset.
     */
    public String getLogin() {
        if (this.params != null && this.params.data != null) {
            return this.params.data.login;
        }
        return null;
    }

    private static class Params {
        private PortmoneGPayRequestBody.Data data;
    }

    /**
     * Fields that make never sets, such as preauthFlag, attribute3, attribute4, emailRecipient and
     * shop_site_id, stay null; billAmount is boxed from the double passed to make.
     */
    private static class Data {
        private String payeeId;
        private String preauthFlag;
        private String shopOrderNumber;
        private Double billAmount;
        private String billCurrency;
        private String description;
        private JsonObject gPayToken;
        private String attribute1;
        private String attribute2;
        private String attribute3;
        private String attribute4;
        private String emailRecipient;
        private String login;
        private String password;
        private String shop_site_id;
    }

}
