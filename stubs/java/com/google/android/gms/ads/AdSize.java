// Stand-in for Google Mobile Ads' AdSize (old API): an ad service, not rebuilt here.
// Each constant is a single instance, as callers compare them with ==.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize FLUID = new AdSize();

    private AdSize() {
    }
}
