/*
 * Runs the whole game under Robolectric through GameHost and drives it with taps at fixed menu
 * points, key presses and dialog buttons. Every test starts with launch, and the in-play tests
 * follow it with quickGame and closeBoards. Tests set the game's fields directly to reach a state
 * quickly, then check fields, logs, shadows or the started intent. Timing rests on host.run, which
 * lets the game's own loop thread run in real time.
 */
package com.pribera.android.alienspresident.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.SoundPool;
import android.view.KeyEvent;

import java.util.List;
import java.util.stream.Collectors;

import com.pribera.android.alienspresident.ad.BitmapSurfaceShadow;
import com.pribera.android.alienspresident.ad.GameHost;
import com.pribera.android.games.lib.elements.SpriteStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The game as a player meets it: started from MainActivity on a 1920x1080 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = BitmapSurfaceShadow.class)
public class GameTest {
    // The right-hand menus' first and second items
    static final float MENU_X = 1754, ITEM_1_Y = 170, ITEM_2_Y = 237, ITEM_3_Y = 303, ITEM_4_Y = 369;
    // A point on the radio board
    static final float BOARD_X = 200, BOARD_Y = 150;

    private GameHost host;
    private AliensPresident game;

    /** Starts the game and waits, at most 20 s, for its start menu. */
    private void launch() throws InterruptedException {
        host = new GameHost();
        game = (AliensPresident) host.activity._mainView._mainProcess;
        // Polls every 200 ms until both the main-menu flag and the start menu's visibility hold,
        // or 100 rounds pass; the assert below then fails if the menu is still hidden.
        for (int i = 0; i < 100 && !(game.bMainMenu && game.amStart.getVisible()); i++)
            host.run(200);
        assertTrue("the start menu shows", game.amStart.getVisible());
        host.run(500);
    }

    /** Starts a Quick Game, whose first radio board then shows. */
    private void quickGame() throws InterruptedException {
        // Item one of the start menu; the one-second run gives the first board time to come up.
        host.tap(MENU_X, ITEM_1_Y);
        host.run(1000);
    }

    /** Pages through the radio boards with back, as a player may, and lets the game go on. */
    private void closeBoards() throws InterruptedException {
        // The loop ends only once no board item is left showing.
        while (game.tbRadioComm.getCurrentItemsCount() > 0)
            host.key(KeyEvent.KEYCODE_BACK);
        host.run(500);
    }

    private void tapOn(SpriteStatic button) throws InterruptedException {
        // Taps the middle of the sprite's first item, e.g. x 100 and width 80 give a tap at x 140;
        // the 300 ms run lets the game's loop act on it.
        host.tap(button.getXpos(0) + button.getWidth() / 2f, button.getYpos(0) + button.getHeight() / 2f);
        host.run(300);
    }

    @Test
    public void reachesItsMenuWhosePlayItemOpensTheSavedPlayers() throws Exception {
        launch();
        host.tap(MENU_X, ITEM_2_Y); // Start
        host.run(1000);
        assertTrue(game.amMain.getVisible());

        host.tap(MENU_X, ITEM_1_Y); // Play
        host.run(1000);
        // The started activity is only inspected through the shadow, not run as host.open would,
        // since only its class and request code are checked.
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(SavedGame.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(AliensPresident.REQUEST_LOAD_SAVED_GAME, started.requestCode);
    }

    @Test
    public void backOnTheMenuAsksWhetherToLeave() throws Exception {
        launch();
        host.key(KeyEvent.KEYCODE_BACK);
        // Back on the start menu must raise an alert: its negative button keeps the activity, its
        // positive button finishes it.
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
        quickGame();
        int level = game.intStartLevel;

        // Every third level asks for an interstitial (message 15); none loads, so 17 comes back.
        game.intGameStartedCount = 2;
        // With the count at 2, this call reaches a level start that asks for an interstitial. The
        // level must rise by exactly one, and the return must be logged exactly once.
        game.GameNextLevel();
        host.run(500);

        assertEquals(level + 1, game.intStartLevel);
        assertEquals(1, ShadowLog.getLogsForTag("AlienPres").stream()
                .filter(log -> log.msg.equals("Returned from InterAd")).count());
    }

    @Test
    public void aSavedPlayersLevelIsRecordedWithItsCountsAndTheAchievementsOfThatLevel() throws Exception {
        launch();
        DatabaseMgr db = new DatabaseMgr(host.activity).open();
        db.newSavedGame("Ann", 0);
        game.strSavedPlayer = "Ann";
        game.intScoreKills = 12;
        game.intAlienEggsKilledInRnd = game.intScoreEggsKills = 50; // each counted where it was hit
        game.intStartLevel = 3; // below the marksman badge's level 4
        // The first save has 8 hits in 10 shots but is at level 3, and the second save at level 10
        // has 0 hits, so the last assert expects the marksman badge from neither.
        game.intAliensHitsInRnd = 8;
        game.intShotsFiredInRnd = 10;
        game.SaveLastLevelData();
        game.intStartLevel = 10; // the invisible aliens' first level; the ship comes at 17
        game.intAliensHitsInRnd = 0;
        game.SaveLastLevelData();
        // The GamesClient logs are read only after this sign-in, so the achievements checked are
        // the ones sent then, after both saves.
        host.activity.signInToLeaderNetwork();

        assertEquals("10", db.fetchSavedGameArray("Ann").get(DatabaseMgr.SAVEDGAME_LEVEL));
        assertEquals("50", db.fetchSavedGameArray("Ann").get(DatabaseMgr.SAVEDGAME_EGGS_KILLS));
        db.close();
        // What reaches the Play games stand-in is logged.
        List<String> unlocked = ShadowLog.getLogsForTag("GamesClient").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertTrue(unlocked.contains("achievement unlocked: " + host.activity.getString(R.string.achievement_invisible_aliens)));
        assertFalse(unlocked.contains("achievement unlocked: " + host.activity.getString(R.string.achievement_alien_space_ship)));
        assertFalse(unlocked.contains("achievement unlocked: " + host.activity.getString(R.string.achievement_marksman_badge)));
    }

    @Test
    public void aGameStartedForAPlayerFromThePauseMenuRuns() throws Exception {
        launch();
        DatabaseMgr db = new DatabaseMgr(host.activity).open();
        db.newSavedGame("Ann", 1);
        db.close();
        quickGame();
        closeBoards();
        host.key(KeyEvent.KEYCODE_BACK); // pause
        assertTrue(game.bPaused);

        host.tap(MENU_X, ITEM_2_Y); // Start
        host.run(500);
        host.tap(MENU_X, ITEM_1_Y); // Play
        host.run(500);
        // Runs the saved-players screen over MainActivity; pressing Ann and then Play must finish
        // it, which close confirms by returning it before handing its result back.
        host.open(); // the saved players
        assertTrue(host.press("Ann"));
        host.run(300);
        assertTrue(host.press("Play"));
        host.run(300);
        assertNotNull(host.close());
        host.run(500);

        assertTrue(game.bGameSarted);
        assertFalse(game.bPaused);
    }

    @Test
    public void theLastTutorialBoardSitsBelowTheFiguresItPointsAt() throws Exception {
        launch();
        quickGame();
        // Six taps on the board page from board 1 to board 7, one board per tap.
        for (int board = 1; board < 7; board++) {
            host.tap(BOARD_X, BOARD_Y);
            host.run(200);
        }
        assertEquals(7, game.tbRadioComm.getTextMessage(0));
        // The board's top must equal the ammo figure's top plus one and a half of its heights,
        // e.g. y 40 and height 20 give 70, within 0.01.
        assertEquals(game.objScoreAmmo.getYpos(0) + game.objScoreAmmo.getHeight() * 1.5f, game.tbRadioComm.getYpos(0), 0.01f);
    }

    @Test
    public void soundEffectsOffSilenceTheMinigunAndTheAlienShip() throws Exception {
        launch();
        // Start, then Options as item three, then item four turns sound effects off; the two backs
        // return to the start menu for quickGame.
        host.tap(MENU_X, ITEM_2_Y); // Start
        host.run(500);
        host.tap(MENU_X, ITEM_3_Y); // Options
        host.run(500);
        host.tap(MENU_X, ITEM_4_Y); // Sound Effects, off
        host.run(500);
        assertFalse(game.bPlaySounds);
        host.key(KeyEvent.KEYCODE_BACK);
        host.key(KeyEvent.KEYCODE_BACK);
        host.run(500);
        quickGame();
        closeBoards();

        game.intCurrentWeapon = 3; // the minigun
        game.intAmmunitionRemainingByWeapon[3] = 100;
        // The shot count rising shows the minigun fired, so its sound not having been played comes
        // down to the setting.
        tapOn(game.objButtonShoot);
        ShadowSoundPool effects = shadowOf((SoundPool) ReflectionHelpers.getField(game.soundPlayerMiniGun, "soundPool"));
        assertTrue(game.intShotsFiredInRnd > 0);
        assertFalse(effects.wasResourcePlayed(R.raw.sound_minigun));

        game.intStartLevel = 17; // the alien ship's first level
        // With the level at 17 and the ship moved to x 0, half a second of play must not start the
        // alien fighter's sound.
        game.objAlienShip.setXpos(0, 0);
        host.run(500);
        assertFalse(game.playerAlienFighter.isPlaying());
    }

    @Test
    public void clubHitsAreNotCountedAsShots() throws Exception {
        launch();
        quickGame();
        closeBoards();
        // The first swing, at nothing, comes before any alien exists; the second swings at an
        // alien spawned at the club's own position.
        tapOn(game.objButtonMelee); // the club, swung at nothing
        host.run(500);
        int alien = game.objAlien.spawnPlacement(game.objPresGolfClub.getXpos(0), game.objPresGolfClub.getYpos(0));
        tapOn(game.objButtonMelee);
        assertTrue("hit, not killed", game.objAlien.getHitCounter(alien) > 0 && !game.objAlien.getIsDead(alien));
        assertEquals(0, game.intAliensHitsInRnd);
    }

    @Test
    public void onLevelOneTheGroundReachesTheWalkwayEndAndAShelterOpensFromItsMiddleFacingEitherWay() throws Exception {
        launch();
        quickGame();
        closeBoards();
        assertEquals(1, game.intStartLevel);

        SpriteStatic walkway = game.objWalkway;
        // The right edge of the last walkway image must be at or past intWalkwayEnds, e.g. x 1800
        // and width 200 reach 2000.
        float reach = walkway.getXpos(walkway.getCurrentItemsCount() - 1) + walkway.getWidth();
        assertTrue("the walkway images reach " + reach + " of " + game.intWalkwayEnds, reach >= game.intWalkwayEnds);

        // He walks up to the shelters as far as ProcessPresidentPosY lets him, and each shelter
        // is moved so that its middle is his.
        game.intPresYpos = (int) (game.SHELTER_TOP + game.objPresident.getHeight() * 0.15f);
        int intPresWidth = game.objPresident.getWidth();
        int intPresMiddle = (int) game.objPresident.getXpos(0) + intPresWidth / 2;
        // Each shelter is centred on him, e.g. a width of 300 with his middle at 500 puts it at x
        // 350.
        SpriteStatic[] shelters = {game.objShelterGrey, game.objShelterRed};
        for (SpriteStatic shelter : shelters)
            shelter.setXpos(0, intPresMiddle - shelter.getWidth() / 2);
        host.run(200); // the game's loop puts his check point where he stands

        // ProcessShelterTapped's test: room for 1.3 of his widths facing right, 1.2 facing left
        for (SpriteStatic shelter : shelters) {
            // With his width at 100, the room asked for is 130 facing right and 120 facing left;
            // the int casts drop any fraction.
            assertTrue("facing right", shelter.IsSmallerObjectInsideMe(0, game.objPresCheck, 0, (int) (intPresWidth * 1.3f)));
            assertTrue("facing left", shelter.IsSmallerObjectInsideMe(0, game.objPresCheck, 0, (int) (intPresWidth * 1.2f)));
        }
    }
}
