/*
 * Robolectric tests for the saved-player screens SavedGame and SavedGameAmz. Before each test, two
 * players are written to the database. Each test then opens the screen with an "ads" extra and
 * reads the list through its adapter. Context-menu choices are sent straight to
 * onContextItemSelected as synthetic menu items. Creating a player goes through each screen's name
 * dialog. Playing must end the activity with the chosen player and difficulty as its result.
 */
package com.pribera.android.alienspresident.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SavedGameTest {

    @Before
    public void twoSavedPlayers() {
        // These rows are what every test's list starts from; the values assertListsBothPlayers
        // expects come from these calls.
        DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication()).open();
        // As the list shows it, a second argument of 1 gives "Easy" and 0 gives "Normal".
        db.newSavedGame("Ann", 1);
        // Ann's 250, 7 and 900 show up in her row as money "$250", level "7" and score "900".
        db.updateSavedGame("Ann", 12, 250, 7, -1, -1, -1, -1, -1, -1, -1, 900, -1, -1, "");
        db.newSavedGame("Bob", 0);
        db.updateSavedGame("Bob", -1, 40, 35, -1, -1, -1, -1, -1, -1, -1, 5000, -1, -1, "");
        db.close();
    }

    /**
     * setup() takes the activity through create, start and resume, so its list and buttons exist
     * before the test touches them; the same helper serves both screens.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ads", 1);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The adapter is asked to build the row view afresh with no recycled view, so the text read is
     * what it binds for that 0-based row, without needing a laid-out ListView.
     */
    private static String cell(Activity screen, int row, int id) {
        ListView list = screen.findViewById(R.id.listPlayers);
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The adapter's count is used rather than the ListView's children, which would depend on
     * layout.
     */
    private static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.listPlayers)).getAdapter().getCount();
    }

    /** A context-menu choice on a row, as the list hands it to the activity. */
    private static RoboMenuItem choice(int itemId, int row) {
        // Overriding getMenuInfo gives the activity the row the way a long press on the list
        // would, with position and id both set to the row and no target view.
        RoboMenuItem item = new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new android.widget.AdapterView.AdapterContextMenuInfo(null, row, row);
            }
        };
        return item;
    }

    private static void assertListsBothPlayers(Activity screen) {
        // Rows come back in insertion order here: Ann at 0, Bob at 1.
        assertEquals(2, rows(screen));
        assertEquals("Ann", cell(screen, 0, R.id.textSavedPlayers));
        assertEquals("Easy", cell(screen, 0, R.id.textSavedDiff));
        assertEquals("7", cell(screen, 0, R.id.textSavedLevel));
        assertEquals("900", cell(screen, 0, R.id.textSavedScore));
        assertEquals("Story", cell(screen, 0, R.id.textSavedMode));
        assertEquals("$250", cell(screen, 0, R.id.textSavedMoney));
        assertEquals("Normal", cell(screen, 1, R.id.textSavedDiff));
        assertEquals("Chlg", cell(screen, 1, R.id.textSavedMode));
    }

    /**
     * handled is onContextItemSelected's return; the result carries the player under ".player" and
     * the difficulty as its shown text under ".diff".
     */
    private static void assertPlayingReturnsThePlayer(Activity screen, boolean handled) {
        assertTrue(handled);
        assertEquals(SavedGame.RETURN_CODE_SUCCESS, shadowOf(screen).getResultCode());
        assertEquals("Bob", shadowOf(screen).getResultIntent().getStringExtra(".player"));
        assertEquals("Normal", shadowOf(screen).getResultIntent().getStringExtra(".diff"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listsTheSavedPlayers() {
        assertListsBothPlayers(open(SavedGame.class));
    }

    /** Fills in and saves SavedGame's new-player dialog. */
    private static void create(SavedGame screen, String name, boolean easy) {
        // Idling the main looper runs the posted fragment transaction, so the dialog's view exists
        // when it is looked up by its tag.
        screen.findViewById(R.id.btnCreateTeam).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("fragment_edit_name")).getView();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        ((RadioButton) dialog.findViewById(R.id.radioEasy)).setChecked(easy);
        // Saving is followed by another idle so the list refresh lands before rows() is read;
        // passing easy as false leaves no difficulty chosen.
        dialog.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewPlayerNeedsANameAndADifficulty() {
        SavedGame screen = open(SavedGame.class);
        // A name of only spaces is refused even with a difficulty chosen, then a real name with no
        // difficulty is refused; only the third call adds a row, at index 2.
        create(screen, "   ", true);
        assertEquals(2, rows(screen));
        create(screen, "Cy", false);
        assertEquals(2, rows(screen));
        create(screen, "Cy", true);
        assertEquals(3, rows(screen));
        assertEquals("Cy", cell(screen, 2, R.id.textSavedPlayers));
        assertEquals("Easy", cell(screen, 2, R.id.textSavedDiff));
    }

    @Test
    public void deletingAPlayerRemovesItsRow() {
        SavedGame screen = open(SavedGame.class);
        // Removing Ann moves Bob up to row 0.
        screen.onContextItemSelected(choice(SavedGame.MENU_DELETE, 0));
        assertEquals(1, rows(screen));
        assertEquals("Bob", cell(screen, 0, R.id.textSavedPlayers));
        // A freshly opened screen also shows one row, so the delete reached the database and not
        // just the adapter.
        assertEquals(1, rows(open(SavedGame.class)));
    }

    @Test
    public void playingReturnsThePlayerAndDifficulty() {
        SavedGame screen = open(SavedGame.class);
        // Row 1 is Bob, whose difficulty shows as "Normal".
        assertPlayingReturnsThePlayer(screen, screen.onContextItemSelected(choice(SavedGame.MENU_PLAY, 1)));
    }

    @Test
    public void signInAndOutSwitchTheBars() {
        SavedGame screen = open(SavedGame.class);
        // Only the bars' visibility is checked; each button click swaps which of the two is shown.
        View signIn = screen.findViewById(R.id.bar_sign_in), signOut = screen.findViewById(R.id.bar_sign_out);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());

        screen.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(View.GONE, signIn.getVisibility());
        assertEquals(View.VISIBLE, signOut.getVisibility());

        screen.findViewById(R.id.btn_sign_out).performClick();
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());
    }

    @Test
    public void savedGameAmzListsCreatesDeletesAndPlays() {
        // This screen uses a plain AlertDialog for a new player, so it is found through
        // ShadowDialog instead of by a fragment tag.
        SavedGameAmz screen = open(SavedGameAmz.class);
        assertListsBothPlayers(screen);

        screen.findViewById(R.id.btnCreateTeam).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Cy");
        // The positive button is pressed with no difficulty radio checked, so no row should be
        // added.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("no difficulty, no player", 2, rows(screen));

        screen.findViewById(R.id.btnCreateTeam).performClick();
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Cy");
        ((RadioButton) dialog.findViewById(R.id.radioEasy)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Cy", cell(screen, 2, R.id.textSavedPlayers));

        // After Ann is deleted, Bob and Cy remain and Bob is row 0, so playing row 0 must return
        // Bob.
        screen.onContextItemSelected(choice(SavedGameAmz.MENU_DELETE, 0));
        assertEquals(2, rows(screen));
        assertPlayingReturnsThePlayer(screen, screen.onContextItemSelected(choice(SavedGameAmz.MENU_PLAY, 0)));
    }
}
