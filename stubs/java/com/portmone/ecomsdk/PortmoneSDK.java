package com.portmone.ecomsdk;

/**
 * Stand-in for the Portmone SDK, which is not served by any registry. Its only payment flow here,
 * PreauthCardActivity, ends cancelled, so there is never a payment to report to a callback.
 */
public final class PortmoneSDK {

    /** Receives the results of SDK payment screens. */
    public interface PaymentCallback {
    }

    private PortmoneSDK() {
    }

    /** No SDK payment ever completes here, so no reference is kept. */
    public static void setPaymentCallback(PaymentCallback callback) {
    }
}
