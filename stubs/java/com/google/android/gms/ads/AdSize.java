// Stand-in for Google Mobile Ads' AdSize (old API): an ad service, not rebuilt here.
// Each constant is a single instance, as callers compare them with ==.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    /** As wide as the screen; as high as the screen's height asks for. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -1);
    public static final AdSize FLUID = new AdSize(-1, -1);

    // dp; -1 is the full width, or the smart banner's height
    final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getHeightInDp(Context context) {
        if (height >= 0)
            return height;
        float screenDp = context.getResources().getConfiguration().screenHeightDp;
        return screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
    }
}
