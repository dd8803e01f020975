/*
 * Builds the JSON requests of the Google Pay API and the client that sends them. Both request
 * builders start from getBaseRequest and a card method from getBaseCardPaymentMethod. The payment
 * data request also adds how the card is tokenized and what the transaction costs. A failure while
 * building comes back as an empty Optional, not as an exception, so callers must check isPresent
 * before get.
 */
package ua.com.cydeto.util;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Builds the Google Pay API (version 2) requests. Cards are tokenized for the Portmone gateway;
 * prices are in UAH.
 */
public final class PaymentsUtil {

    private static final String GATEWAY = "portmone";
    private static final String CURRENCY_CODE = "UAH";
    private static final String COUNTRY_CODE = "UA";

    private PaymentsUtil() {
    }

    /**
     * The client is tied to the activity and uses the production environment, not the test one.
     */
    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * Asks whether the user can pay with a card of the supported networks.
     */
    public static Optional<JSONObject> getIsReadyToPayRequest() {
        try {
            JSONObject request = getBaseRequest();
            // The readiness check only lists the card type and networks; it carries no
            // tokenization or price.
            request.put("allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod()));
            return Optional.of(request);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /**
     * The payment sheet request for the final price, e.g. "150.0" becomes "150.00" UAH. The card
     * token is made for the Portmone payee merchantId. Empty when the price is not a number.
     */
    public static Optional<JSONObject> getPaymentDataRequest(String price, String merchantId) {
        try {
            JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
            // Only the payment data request says how the card is tokenized, for the merchant id
            // given by the caller.
            cardPaymentMethod.put("tokenizationSpecification", new JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", new JSONObject()
                            .put("gateway", GATEWAY)
                            .put("gatewayMerchantId", merchantId)));

            JSONObject request = getBaseRequest();
            request.put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod));
            // The price is rounded half up to two decimals: "12.345" gives "12.35", and
            // toPlainString keeps "1E+2" from showing an exponent, giving "100.00".
            request.put("transactionInfo", new JSONObject()
                    .put("totalPrice", new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("totalPriceStatus", "FINAL")
                    .put("countryCode", COUNTRY_CODE)
                    .put("currencyCode", CURRENCY_CODE));
            return Optional.of(request);
        } catch (JSONException | NumberFormatException e) {
            return Optional.empty();
        }
    }

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * A new object is built on each call, since getPaymentDataRequest adds keys to the one it
     * receives.
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        return new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", new JSONArray().put("MASTERCARD").put("VISA")));
    }
}
