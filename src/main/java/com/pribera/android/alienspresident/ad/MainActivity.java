/*
 * Entry activity of the ad-supported game. It builds the game's main view and accomplishments on
 * top of the ad base, then attaches the banner. Key presses go to the main view first, and an
 * unhandled back key opens the exit dialog instead of closing the activity.
 */
package com.pribera.android.alienspresident.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.pribera.android.alienspresident.lib.MainView;
import com.pribera.android.games.lib.misc.Accomplishments;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AdsMainGoo {
    public static final String TAG = "AliensVsPresidentFree";
    static final int LOGIC_DELTA = 25;
    static final int DRAW_DELTA = 25;

    private static boolean DEBUG_ENABLED = true;

    public static final String AD_UNIT_ID_GOOGLE_BANNER = "ca-app-pub-0000000000000000/0000000000";
    public static final String AD_UNIT_ID_GOOGLE_INTER = "ca-app-pub-0000000000000000/1111111111";

    InterstitialAd _interstitialAd;
    AdRequest adRequest;
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate.");
        // super.onCreate must run first, because it creates _adsGoogle, which the end of this
        // method uses.
        super.onCreate(savedInstanceState);
        this.setGplay(true);

        _mainView = new MainView(this);
        _accomplishments = new Accomplishments(this);

        // The renderer view is added before the banner is attached and its first load requested.
        this.addView(_mainView.getRendererView());

        //Setup Google Ads Service
        _adsGoogle.setAddViewAd(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed; only keys the main view declines reach the
        // back-key check and the superclass handler.
        if (_mainView.onKeyDown(keyCode, event))
            return true;

        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitAppDialog();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSetAdsEnabled(){
    }
}
