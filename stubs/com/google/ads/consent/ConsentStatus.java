// Stand-in for the Google consent SDK, which no registry here serves: only what MainActivity calls.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
