/*
 * Checks that saved games are kept apart by player name. Two players are created with different
 * difficulties, and each gets its own money and level. Each fetched record must then hold only its
 * own values.
 */
package com.pribera.android.alienspresident.lib;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMgrTest {

    @Test
    public void keepsOneSavedGamePerPlayer() {
        DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
        db.newSavedGame("Ann", 0);
        db.newSavedGame("Bob", 1);
        // Ann's 150 and 4 must come back as her money and level, and her difficulty 0 from
        // creation must survive this update.
        db.updateSavedGame("Ann", -1, 150, 4, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, "");
        db.updateSavedGame("Bob", -1, 900, 12, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, "");

        HashMap<Integer, String> ann = db.fetchSavedGameArray("Ann");
        HashMap<Integer, String> bob = db.fetchSavedGameArray("Bob");
        db.close();

        assertEquals("4", ann.get(DatabaseMgr.SAVEDGAME_LEVEL));
        assertEquals("150", ann.get(DatabaseMgr.SAVEDGAME_MONEY));
        assertEquals("0", ann.get(DatabaseMgr.SAVEDGAME_DIFFICULTY));
        assertEquals("12", bob.get(DatabaseMgr.SAVEDGAME_LEVEL));
        assertEquals("900", bob.get(DatabaseMgr.SAVEDGAME_MONEY));
        assertEquals("1", bob.get(DatabaseMgr.SAVEDGAME_DIFFICULTY));
    }
}
