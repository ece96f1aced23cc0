// Stand-in for the Mobile Ads SDK, which no registry here serves: only what PDFOpener calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Stand-in: there is no ad service to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
