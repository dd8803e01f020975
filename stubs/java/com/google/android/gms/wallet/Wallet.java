package com.google.android.gms.wallet;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Stand-in for Google Pay's Wallet entry point (play-services-wallet needs Google Play services and
 * a payment account). Every client it gives answers unpaid; see PaymentsClient.
 */
public final class Wallet {

    private Wallet() {
    }

    @NonNull
    public static PaymentsClient getPaymentsClient(@NonNull Activity activity, @NonNull WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {

        private WalletOptions() {
        }

        public static final class Builder {

            /** The stand-in client behaves the same in every environment. */
            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
