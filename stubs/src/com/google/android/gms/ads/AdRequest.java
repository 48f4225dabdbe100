/*
 * Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here): a request that the
 * stand-in ads accept; it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
