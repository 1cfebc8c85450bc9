// Stand-in for Google Mobile Ads' AdMob adapter, which is not served: the class only names whose
// network extras an AdRequest carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
