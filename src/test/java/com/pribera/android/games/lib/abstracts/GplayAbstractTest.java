/*
 * Achievements and leaderboard scores queued on MainActivity must be held back while signed out
 * and delivered once sign-in happens. The test pushes the queue while signed out and checks that
 * the games client recorded nothing. After signInToLeaderNetwork, the client must hold the
 * achievement id and the score of 120.
 */
package com.pribera.android.games.lib.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribera.android.alienspresident.ad.MainActivity;
import com.pribera.android.alienspresident.lib.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GplayAbstractTest {

    @Test
    public void accomplishmentsQueuedSignedOutReachTheServiceOnlyOnceSignedIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.queueAchievement(R.string.achievement_marksman_badge, "Marksman Badge");
        activity.queueLeaderboard(R.string.leaderboard_most_kills, "Most Kills", 120);

        activity.pushAccomplishments();
        assertTrue(activity._gamesClient.getUnlockedAchievements().isEmpty());
        assertTrue(activity._gamesClient.getScores().isEmpty());

        activity.signInToLeaderNetwork();
        // The client is keyed by the string resources' values, not by the display names passed
        // alongside them.
        assertEquals(List.of(activity.getString(R.string.achievement_marksman_badge)),
                activity._gamesClient.getUnlockedAchievements());
        assertEquals(Long.valueOf(120),
                activity._gamesClient.getScores().get(activity.getString(R.string.leaderboard_most_kills)));
    }
}
