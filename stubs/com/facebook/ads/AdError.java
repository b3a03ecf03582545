// Stand-in for the Facebook Audience Network AdError: no ad ever loads, so no error is ever made.
package com.facebook.ads;

public class AdError {
}
