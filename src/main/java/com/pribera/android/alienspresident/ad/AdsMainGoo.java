/*
 * Game activity base that plugs the AdsGoogle banner and interstitial into the ActivityAbstract ad
 * hooks. onCreate marks the app as the ad version and creates AdsGoogle, so subclasses must call
 * super.onCreate before using _adsGoogle. Lifecycle calls are passed on to the banner, and the ad
 * hooks forward to load, refresh, show or request calls; the reward and message hooks do nothing.
 */
package com.pribera.android.alienspresident.ad;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;

public class AdsMainGoo extends ActivityAbstract {
    public AdsGoogle _adsGoogle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsAdVersion(true);
        setUsingAdService(0);

        _adsGoogle = new AdsGoogle(this);
    }
    @Override
    protected void onPause() {
        // The banner is paused before the superclass pauses, and onResume likewise resumes it
        // before the superclass resumes.
        _adsGoogle.pause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        _adsGoogle.resume();
        super.onResume();
    }
    @Override
    protected void onDestroy() {

        if (_adsGoogle != null)
            _adsGoogle.destroy();

        super.onDestroy();
    }
    @Override
    public int getAdHeight(){
        int height = 0;
        if (_adsGoogle != null){
            height =  _adsGoogle.getAdHeight();
        }
        // A height of 0 means no measured banner, so a 50dp bar is assumed instead, e.g. 100
        // pixels at density 2.0.
        if (height == 0){
            //Fall back to a 50dp bar height
            height = (int) (50.0F * getResources().getDisplayMetrics().density);
        }
        return height;
    }
    @Override
    public void onStartAds(){
        //Regular Ads
        Log.d("AliensVsPresidentFree", "Google Start Ad");
        _adsGoogle.loadAd();

    }
    @Override
    public void onRefreshAd(){
            _adsGoogle.refreshAd();
    }
    @Override
    public void onSetAdsEnabled(){
    }
    @Override
    public void onMessageHandler(Message msg){
    }
    @Override
    public void onShowRewardAd(){
    }
    @Override
    public void onShowInterstitialAd(){
        if (_adsGoogle == null) return;
        Log.d("AliensVsPresidentFree", "onShowInterstitialAd InterAd");
        // With nothing loaded, showInterstitialAd sends the 17 itself.
        _adsGoogle.showInterstitialAd();
    }
    @Override
    public void onRequestInterstitialAd() {
        if (_adsGoogle == null) return;
        _adsGoogle.requestNewInterstitialAd();
    }

    @Override
    public void setActiveAdView(int adId) {
        if (_adsGoogle == null) return;
        _adsGoogle.setAddViewAd(true);
    }
    @Override
    public void removeActiveAdView(int adId) {
        // Hides the banner and takes it out of the layout while keeping the view, so
        // setActiveAdView can add it back and load again.
        if (_adsGoogle.getAdView() != null)
        {
            _adsGoogle.getAdView().setVisibility(View.GONE);
            removeView(_adsGoogle.getAdView());
        }
    }
}
