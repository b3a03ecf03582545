// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: no ad ever loads, and the
// stand-in MobileAds never calls it.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
