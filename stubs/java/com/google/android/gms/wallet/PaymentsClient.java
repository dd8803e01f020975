package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Google Pay client (play-services-wallet needs Google Play services and a payment
 * account). This device has no Google Pay wallet: it is never ready to pay, and the payment sheet
 * ends cancelled, so no payment data is ever produced. Tests may subclass it.
 */
public class PaymentsClient {

    protected PaymentsClient() {
    }

    @NonNull
    public Task<Boolean> isReadyToPay(@NonNull IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }

    @NonNull
    public Task<PaymentData> loadPaymentData(@NonNull PaymentDataRequest request) {
        return Tasks.forException(new ApiException(
            new Status(CommonStatusCodes.CANCELED, "No Google Pay wallet on this device")));
    }
}
