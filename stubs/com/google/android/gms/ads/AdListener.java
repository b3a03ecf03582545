// Stand-in for the Google Mobile Ads AdListener: no ad ever loads, so no callback is ever called.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
