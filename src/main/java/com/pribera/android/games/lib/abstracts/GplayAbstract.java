package com.pribera.android.games.lib.abstracts;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.games.GamesClient;
import com.pribera.android.games.lib.misc.Accomplishments;

/**
 * Activity base for the leader network (sign-in, achievements, leaderboards).<br/>
 * onUpdateLeaderNetworkStatus is called once the activity starts and on every change of the
 * sign-in state.
 */
public abstract class GplayAbstract extends Activity
{
    protected GamesClient _gamesClient;
    private boolean bGplay;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _gamesClient = new GamesClient(this);
    }//end onCreate()

    @Override
    protected void onStart()
    {
        super.onStart();
        onUpdateLeaderNetworkStatus(isSignedInToLeaderNetwork());
    }//end onStart()

    public abstract void queueAchievement(int achievementId, String methodName);
    public abstract void queueLeaderboard(int leaderboardId, String methodName, int score);
    public abstract void onUpdateLeaderNetworkStatus(boolean isSignedIn);
    public abstract void onMessageHandler(Message msg);

    public void setGplay(boolean bTruth)
    {
        bGplay = bTruth;
    }//end setGplay()

    public boolean isGplay()
    {
        return bGplay;
    }//end isGplay()

    public boolean isSignedInToLeaderNetwork()
    {
        return _gamesClient.isConnected();
    }//end isSignedInToLeaderNetwork()

    // Asking again while signed in changes nothing.
    public void signInToLeaderNetwork()
    {
        if( isSignedInToLeaderNetwork() ) return;
        _gamesClient.connect();
        onUpdateLeaderNetworkStatus(true);
        pushAccomplishments();
    }//end signInToLeaderNetwork()

    public void signOutLeaderNetwork()
    {
        if( !isSignedInToLeaderNetwork() ) return;
        _gamesClient.signOut();
        onUpdateLeaderNetworkStatus(false);
    }//end signOutLeaderNetwork()

    public void pushAccomplishments()
    {
        Accomplishments.push(_gamesClient);
    }//end pushAccomplishments()

    public void unlockAchievement(int achievementId, String methodName)
    {
        if( !isSignedInToLeaderNetwork() ) return;
        _gamesClient.unlockAchievement(getString(achievementId));
    }//end unlockAchievement()

    public void submitLeaderboardScore(int leaderboardId, int score)
    {
        if( !isSignedInToLeaderNetwork() ) return;
        _gamesClient.submitScore(getString(leaderboardId), score);
    }//end submitLeaderboardScore()

    public void showAchievements()
    {
        showAlertDialog("Achievements", TextUtils.join("\n", _gamesClient.getUnlockedAchievements()));
    }//end showAchievements()

    public void showLeaderboards()
    {
        showAlertDialog("Leaderboards", TextUtils.join("\n", _gamesClient.getScores().entrySet()));
    }//end showLeaderboards()

    // May be called from the game's loop thread; the dialog is shown on the main thread.
    public void showAlertDialog(final String title, final String msg)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new AlertDialog.Builder(GplayAbstract.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }//end showAlertDialog()

}//end GplayAbstract
