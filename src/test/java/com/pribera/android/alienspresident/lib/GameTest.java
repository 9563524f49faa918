package com.pribera.android.alienspresident.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import java.util.List;
import java.util.stream.Collectors;

import com.pribera.android.alienspresident.ad.BitmapSurfaceShadow;
import com.pribera.android.alienspresident.ad.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The game as a player meets it: started from MainActivity on a 1920x1080 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = BitmapSurfaceShadow.class)
public class GameTest {
    // The right-hand menus' first and second items
    static final float MENU_X = 1754, ITEM_1_Y = 170, ITEM_2_Y = 237;

    private GameHost host;
    private AliensPresident game;

    /** Starts the game and waits, at most 20 s, for its start menu. */
    private void launch() throws InterruptedException {
        host = new GameHost();
        game = (AliensPresident) host.activity._mainView._mainProcess;
        for (int i = 0; i < 100 && !(game.bMainMenu && game.amStart.getVisible()); i++)
            host.run(200);
        assertTrue("the start menu shows", game.amStart.getVisible());
        host.run(500);
    }

    @Test
    public void reachesItsMenuWhosePlayItemOpensTheSavedPlayers() throws Exception {
        launch();
        host.tap(MENU_X, ITEM_2_Y); // Start
        host.run(1000);
        assertTrue(game.amMain.getVisible());

        host.tap(MENU_X, ITEM_1_Y); // Play
        host.run(1000);
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(SavedGame.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(AliensPresident.REQUEST_LOAD_SAVED_GAME, started.requestCode);
    }

    @Test
    public void backOnTheMenuAsksWhetherToLeave() throws Exception {
        launch();
        host.key(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = host.dialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(100);
        assertFalse(host.activity.isFinishing());

        host.key(KeyEvent.KEYCODE_BACK);
        host.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void anInterstitialWithNothingLoadedLetsTheNextLevelStartOnce() throws Exception {
        launch();
        host.tap(MENU_X, ITEM_1_Y); // Quick Game
        host.run(1000);
        int level = game.intStartLevel;

        // Every third level asks for an interstitial (message 15); none loads, so 17 comes back.
        game.intGameStartedCount = 2;
        game.GameNextLevel();
        host.run(500);

        assertEquals(level + 1, game.intStartLevel);
        assertEquals(1, ShadowLog.getLogsForTag("AlienPres").stream()
                .filter(log -> log.msg.equals("Returned from InterAd")).count());
    }

    @Test
    public void aSavedPlayersLevelIsRecordedWithTheAchievementsOfThatLevel() throws Exception {
        launch();
        DatabaseMgr db = new DatabaseMgr(host.activity).open();
        db.newSavedGame("Ann", 0);
        game.strSavedPlayer = "Ann";
        game.intScoreKills = 12;
        game.intStartLevel = 10; // the invisible aliens' first level; the ship comes at 17

        game.SaveLastLevelData();
        host.activity.signInToLeaderNetwork();

        assertEquals("10", db.fetchSavedGameArray("Ann").get(DatabaseMgr.SAVEDGAME_LEVEL));
        db.close();
        // What reaches the Play games stand-in is logged.
        List<String> unlocked = ShadowLog.getLogsForTag("GamesClient").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertTrue(unlocked.contains("achievement unlocked: " + host.activity.getString(R.string.achievement_invisible_aliens)));
        assertFalse(unlocked.contains("achievement unlocked: " + host.activity.getString(R.string.achievement_alien_space_ship)));
    }
}
