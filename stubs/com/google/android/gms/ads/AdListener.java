// Stand-in for the Mobile Ads SDK, which no registry here serves: only what PDFOpener calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
