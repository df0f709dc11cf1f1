// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

public class PublisherAdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
