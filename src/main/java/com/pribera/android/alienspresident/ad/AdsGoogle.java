/*
 * Wraps one Google Mobile Ads banner and one interstitial for a game activity. The constructor
 * builds both. The banner gets its listener, bottom layout, unit id, size and one reusable
 * request. The interstitial gets only its unit id and listener, so nothing loads until
 * requestNewInterstitialAd is called. The activity forwards its lifecycle to pause, resume and
 * destroy; after destroy the banner is null, so loadAd does nothing and getAdHeight returns 0.
 * Each interstitial outcome (closed, failed to load, or not ready when shown) sends handler
 * message 17 to the activity.
 */
package com.pribera.android.alienspresident.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsGoogle {
    ActivityAbstract _activity;
    Context _context;
    AdRequest adRequest;
    AdView adView;

    InterstitialAd _interstitialAd;

    /**
     * The banner is set up before the interstitial, and both use the application context rather
     * than the activity itself.
     */
    public AdsGoogle(ActivityAbstract activity) {
        _activity = activity;
        _context = _activity.getApplicationContext();
        initAdView();
        initInterstitialAd();
    }
    public AdView getAdView() {
        return adView;
    }
    public void pause() {
        if (adView != null)
            adView.pause();
    }
    public void resume() {
        if (adView != null)
            adView.resume();
    }
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
    /**
     * Returns the laid-out height in pixels, which stays 0 before the banner has been measured and
     * after destroy has cleared it.
     */
    public int getAdHeight(){
        if (adView != null){
           return adView.getHeight();
        }
        return 0;
    }

    /**
     * Every banner load reuses the single request built in initAdView.
     */
    public void loadAd(){
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }
    private void initAdView(){
        adView = new AdView(_context);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("AliensVsPresidentFree",
                        String.format("Google: Ad failed to load with error code %d.", errorCode));
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AliensVsPresidentFree", "Google: onAdLoaded X:" +
                        String.valueOf(adView.getLeft()) +
                        " Y:" + String.valueOf(adView.getTop()) +
                        " W:" + String.valueOf(adView.getWidth()) +
                        " H:" + String.valueOf(adView.getHeight()));

                // Makes the banner visible again, since removeActiveAdView in the activity may
                // have set it to GONE.
                adView.setVisibility(View.VISIBLE);

                // Centers the banner by its measured width, e.g. a 1080-pixel screen and a
                // 720-pixel ad give x = 180.
                int newX = (_activity._mainView._mainProcess.getScreenWidth() - adView.getWidth()) / 2;

                adView.setX(newX);
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("AliensVsPresidentFree", "Google: On Ad Opened");
            }

        });

        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(adViewParams);

        //=========================================//
        //Set the key BEFORE loading the ad please//
        //=========================================//

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adView.setAdSize(selectAdSize());
        adView.setBackgroundColor(Color.TRANSPARENT);
        adRequest = new AdRequest.Builder().build();
    }
    /**
     * When bActive is true, the banner is registered as the activity's ad holder and added to its
     * layout; a load is requested either way.
     */
    public void setAddViewAd(boolean bActive){
        if (bActive) {
            _activity.setAdViewHolder(getAdView());
            _activity.addView(getAdView());
        }
        loadAd();
    }
    /**
     * Reloads only when the activity is the ad version and ads are enabled; otherwise it returns
     * right after logging entry.
     */
    public void refreshAd() {
        Log.d("AliensVsPresidentFree", "refreshAd() Google - Entered");
        if (!_activity.isAdVersion()) return;
        if (!_activity.isAdsEnabled()) return;

        loadAd();

        Log.d("AliensVsPresidentFree", "refreshAd() Google - Exit");
    }
    /**
     * Converts pixel height to inches through ydpi, e.g. 1920 px at 480 dpi is 4.0 inches; 3.2
     * inches or more picks LEADERBOARD, anything shorter FULL_BANNER.
     */
    public AdSize selectAdSizeN() {
        float yDpi = _context.getResources().getDisplayMetrics().ydpi;   // y dpi
        float screenHeight = _context.getResources().getDisplayMetrics().heightPixels;
        double screenHeightInch = screenHeight / yDpi;

        if (screenHeightInch > 4.2) {
            return AdSize.LEADERBOARD;
        }
        else if (screenHeightInch >= 3.2) {
            return AdSize.LEADERBOARD;
        }
        else {
            return AdSize.FULL_BANNER;
        }
    }
    public AdSize selectAdSize() {
        float yDpi = _context.getResources().getDisplayMetrics().ydpi;   // y dpi
        float screenHeight = _context.getResources().getDisplayMetrics().heightPixels;
        float screenHeightInch = screenHeight / yDpi;

        if (screenHeightInch > 4.2) {
            return AdSize.SMART_BANNER;
        }
        else if (screenHeightInch >3) {
            return AdSize.SMART_BANNER;
        }
        else {
            return AdSize.SMART_BANNER;
        }

    }

    //Interstitial Ad setup//
    public void initInterstitialAd(){

        _interstitialAd = new InterstitialAd(_context);

        _interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        // Closing the ad and a failed load both send message 17, so the activity gets the same
        // message whether or not an ad was seen.
        _interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                _activity.sendHandlerEmptyMessage(17);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                _activity.sendHandlerEmptyMessage(17);
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
    /**
     * Returns true once a loaded ad is shown; otherwise it sends message 17 at once, as a closed
     * ad would.
     */
    public boolean showInterstitialAd(){
        if (_interstitialAd.isLoaded()) {
            _interstitialAd.show();
            return true;
        } else {
            _activity.sendHandlerEmptyMessage(17);
            return false;
        }
    }

    /**
     * While an ad is loaded or loading, the request is skipped so a ready interstitial is not
     * replaced; each real request builds a fresh AdRequest.
     */
    public void requestNewInterstitialAd(){
        if (_interstitialAd.isLoaded() || _interstitialAd.isLoading()){
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        _interstitialAd.loadAd(adRequest);
    }
}
