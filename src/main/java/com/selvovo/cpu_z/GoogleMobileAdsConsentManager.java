/*
 * Provides one shared consent manager whose two queries always return false. Its consent-gathering
 * methods accept an activity and a listener but have empty bodies, so the listener is never called
 * back.
 */
package com.selvovo.cpu_z;

import android.app.Activity;
import android.content.Context;

public class GoogleMobileAdsConsentManager {
    public boolean canRequestAds() { return false; }
    public boolean isPrivacyOptionsRequired() { return false; }
    /**
     * The first call stores the new instance in the static field. Later calls return that same
     * object and ignore their context argument.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {if (instance == null) {instance = new GoogleMobileAdsConsentManager(context);}return instance;}
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {}
    void lambdaGatherConsent(Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {}
    private void loadAndShowConsentFormIfRequired(final Activity activity, final OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {}

    private GoogleMobileAdsConsentManager(Context context) {}
    private static GoogleMobileAdsConsentManager instance;

    // Callback interface for consent gathering completion.
    public interface OnConsentGatheringCompleteListener {

    }
}
