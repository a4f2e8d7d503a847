/*
 * Stand-in for Google Pay's Wallet entry point (billing is not rebuilt here): gives the billing
 * stand-in PaymentsClient.
 */
package com.google.android.gms.wallet;

import android.app.Activity;

public class Wallet {

    /**
     * The activity is ignored, unlike in Google Pay. The client keeps only the environment.
     */
    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {
        final int environment;

        WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_TEST;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
