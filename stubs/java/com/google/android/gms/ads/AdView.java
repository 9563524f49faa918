// Stand-in for Google Mobile Ads' AdView (old API): an ad service, not rebuilt here.
// A plain View that shows no ad but takes its size's room; every load ends as one does with no
// network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdUnitId(String id) {
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    /** A banner takes its ad size's room, loaded or not. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize((int) (adSize.width * density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (adSize.getHeightInDp(getContext()) * density), heightMeasureSpec));
    }

    public void loadAd(AdRequest request) {
        if (adListener != null)
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
