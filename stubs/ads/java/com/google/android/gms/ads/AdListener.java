// Stand-in for Google Mobile Ads' AdListener, which is not served; its callbacks keep the names the
// app calls them by. a: closed, c: left the app, d: loaded, e: opened.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
