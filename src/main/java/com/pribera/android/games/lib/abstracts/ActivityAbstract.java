package com.pribera.android.games.lib.abstracts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribera.android.games.lib.misc.Accomplishments;

/**
 * The game's activity base: it holds the content layout the renderer and the banner go in, hands
 * the activity's life cycle to the view, and runs the messages the game and the ads send on the
 * main looper:<br/>
 * 5 shows the banner, 6 hides it, 8 (the game's objects are ready) starts the ads, 15 shows an
 * interstitial, 18 requests one, -9999 (the game could not set up) ends the activity; any other
 * message, 17 among them, goes to the game, which hands back to onMessageHandler what is not its
 * own.
 */
public abstract class ActivityAbstract extends GplayAbstract
{
    private static final String TAG = "ActivityAbstract";

    public ViewAbstract _mainView;
    public Accomplishments _accomplishments;

    private RelativeLayout _layout;
    private View _adViewHolder;
    private Handler _handler;

    private boolean bAdVersion;
    private boolean bAdsEnabled = true;
    private int intAdService;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _layout = new RelativeLayout(this);
        setContentView(_layout);

        _handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 5:
                        if( _adViewHolder != null && _adViewHolder.getParent() == null )
                            setActiveAdView(0);
                        break;
                    case 6:
                        if( _adViewHolder != null && _adViewHolder.getParent() != null )
                            removeActiveAdView(0);
                        break;
                    case 8:
                        onStartAds();
                        break;
                    case 15:
                        onShowInterstitialAd();
                        break;
                    case 18:
                        onRequestInterstitialAd();
                        break;
                    case -9999:
                        Log.e(TAG, "The game could not set up; closing.");
                        finish();
                        break;
                    default:
                        if( _mainView != null )
                            _mainView.onMessageHandler(msg);
                }
            }
        };
    }//end onCreate()

    @Override
    protected void onPause()
    {
        super.onPause();
        if( _mainView != null ) _mainView.activityPause();
    }//end onPause()

    @Override
    protected void onResume()
    {
        super.onResume();
        if( _mainView != null ) _mainView.activityResume();
    }//end onResume()

    @Override
    protected void onDestroy()
    {
        if( _mainView != null ) _mainView.activityDestroy();
        super.onDestroy();
    }//end onDestroy()

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if( _mainView != null ) _mainView.activityResult(requestCode, resultCode, data);
    }//end onActivityResult()

    @Override
    protected Dialog onCreateDialog(int id)
    {
        return _mainView == null ? null : _mainView.onCreateDialog(id);
    }//end onCreateDialog()

    // A view already in the layout is left where it is.
    public void addView(View view)
    {
        if( view.getParent() == null )
        {
            _layout.addView(view);
        }
    }//end addView()

    public void removeView(View view)
    {
        _layout.removeView(view);
    }//end removeView()

    public void setAdViewHolder(View adView)
    {
        _adViewHolder = adView;
    }//end setAdViewHolder()

    public void sendHandlerEmptyMessage(int what)
    {
        _handler.sendEmptyMessage(what);
    }//end sendHandlerEmptyMessage()

    public void ExitAppDialog()
    {
        new AlertDialog.Builder(this)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }//end ExitAppDialog()

    public void setIsAdVersion(boolean bTruth)
    {
        bAdVersion = bTruth;
    }//end setIsAdVersion()

    public boolean isAdVersion()
    {
        return bAdVersion;
    }//end isAdVersion()

    public boolean isAdsEnabled()
    {
        return bAdsEnabled;
    }//end isAdsEnabled()

    public void setUsingAdService(int adService)
    {
        intAdService = adService;
    }//end setUsingAdService()

    @Override
    public void queueAchievement(int achievementId, String methodName)
    {
        _accomplishments.queueAchievement(achievementId, methodName);
    }//end queueAchievement()

    @Override
    public void queueLeaderboard(int leaderboardId, String methodName, int score)
    {
        _accomplishments.queueLeaderboard(leaderboardId, methodName, score);
    }//end queueLeaderboard()

    @Override
    public void onUpdateLeaderNetworkStatus(boolean isSignedIn)
    {
        if( _mainView != null ) _mainView.onUpdateLeaderNetworkStatus(isSignedIn);
    }//end onUpdateLeaderNetworkStatus()

    public abstract int getAdHeight();
    public abstract void onStartAds();
    public abstract void onRefreshAd();
    public abstract void onSetAdsEnabled();
    public abstract void onShowRewardAd();
    public abstract void onShowInterstitialAd();
    public abstract void onRequestInterstitialAd();
    public abstract void setActiveAdView(int adId);
    public abstract void removeActiveAdView(int adId);

}//end ActivityAbstract
