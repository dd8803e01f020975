package com.google.android.gms.wallet;

/**
 * Stand-in for Google Pay's WalletConstants (play-services-wallet needs Google Play services and a
 * payment account): the environment PaymentsUtil selects.
 */
public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
