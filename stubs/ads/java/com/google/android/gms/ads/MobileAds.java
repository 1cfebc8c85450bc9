// Stand-in for Google Mobile Ads' MobileAds, which is not served: no ad service is reached, so
// starting the SDK only records the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "stand-in started for " + appId);
    }
}
