// Stand-in for the Mobile Ads SDK, which no registry here serves: a view that shows a plain solid
// banner once its request is made.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Paints one fixed colour at once, while the SDK fetches a real banner.
        setBackgroundColor(Color.rgb(255, 193, 7));
    }
}
