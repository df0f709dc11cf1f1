// Stand-in for the Google consent SDK, which no registry here serves: only what MainActivity calls.
// No consent server is asked: every request answers at once with an unknown status.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    /**
     * Returns a new object on every call, unlike the SDK, which hands back one shared instance.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }
}
