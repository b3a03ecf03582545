// Stand-in for Google Mobile Ads' InitializationStatus: no ad ever loads, so no status is ever made.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
