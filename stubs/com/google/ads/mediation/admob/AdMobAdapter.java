// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what MainActivity calls.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
