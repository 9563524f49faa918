// Stand-in for the Google Play games service (sign-in, achievements, leaderboards): a sign-in
// service, not rebuilt here. Sign-in succeeds at once with no account and sign-out works; the
// achievements and scores that reach it are kept and logged.
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GamesClient {
    private static final String TAG = "GamesClient";

    private boolean connected;
    private final List<String> achievements = new ArrayList<>();
    private final Map<String, Long> scores = new LinkedHashMap<>();

    public GamesClient(Context context) {
    }

    public void connect() {
        connected = true;
    }

    public void signOut() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void unlockAchievement(String achievementId) {
        if (!achievements.contains(achievementId))
            achievements.add(achievementId);
        Log.i(TAG, "achievement unlocked: " + achievementId);
    }

    /** A leaderboard keeps its best score. */
    public void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best)
            scores.put(leaderboardId, score);
        Log.i(TAG, "score submitted: " + leaderboardId + " = " + score);
    }

    public List<String> getUnlockedAchievements() {
        return achievements;
    }

    public Map<String, Long> getScores() {
        return scores;
    }
}
