/*
 * Robolectric tests for AnimatedMenu: hit-testing taps, the selection animation before the
 * listener fires, auto-hide, hidden items, and check marks. Each draw pass paints layer 38 onto a
 * fresh shadowed Canvas, and the test reads what was drawn from the canvas description and its
 * text events.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The game's menu art is not in this branch: framework images stand in for the button (32x32,
// drawn 64x64 at scale 2), the selected button and the check mark.
@RunWith(RobolectricTestRunner.class)
public class AnimatedMenuTest {

    /**
     * Item indices handed to the listener, in call order.
     */
    private final ArrayList<Integer> selections = new ArrayList<Integer>();

    private AnimatedMenu menu() {
        // The menu sits at (100,100); the button image is drawn at scale 2, and ic_menu_add is the
        // image for the selected button.
        AnimatedMenu menu = new AnimatedMenu(100, 100, 1, 2, RuntimeEnvironment.getApplication(),
                android.R.drawable.star_big_on, android.R.drawable.ic_menu_add, 2f);
        // Setting 38 as the menu's default layer is what lets onDrawObjectSetLayers(canvas, 38)
        // paint it.
        menu.onSetCanvasLayerDefault(38);
        return menu;
    }

    // One draw pass, as MainProcessAbstract paints a menu added on layer 38; returns what it drew.
    private String draw(AnimatedMenu menu) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        menu.onDrawObjectSetLayers(canvas, 38);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void tapOnItemShowsItSelectedThenCallsMenuSelectWithItsIndex() {
        AnimatedMenu menu = menu();
        // Items are indexed in the order added: "Quick" is 0 with command 2, "Start" is 1 with
        // command 3.
        menu.addItem("Quick", 2);
        menu.addItem("Start", 3);
        menu.setMenuListener((AnimatedMenu.MenuListener) (m, selection) -> selections.add(selection));
        menu.setVisible(true);

        // Item 1 sits one 64 px button and the 8 px gap below item 0.
        assertEquals(1, menu.Tapped(110, 180));
        // For each of the select frames the listener has not fired yet; text event 1 is "Start",
        // and x 132 is 100 plus half the 64 px button.
        for (int i = 0; i < AnimatedMenuGL.DEFAULT_SELECT_FRAMES; i++) {
            assertTrue(selections.isEmpty());
            Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
            menu.onDrawObjectSetLayers(canvas, 38);
            assertTrue(shadowOf(canvas).getDescription().contains("ic_menu_add")); // selected button
            assertEquals("Start", shadowOf(canvas).getDrawnTextEvent(1).text);
            assertEquals(132f, shadowOf(canvas).getDrawnTextEvent(1).x, 0f); // centred
        }

        // After the last select frame, the listener has been called exactly once, with index 1.
        assertEquals("[1]", selections.toString());
        assertEquals(3, menu.getMenuCommand(selections.get(0)));
        assertFalse(menu.getVisible()); // auto-hidden after the pick
        // A hidden menu draws nothing, leaving only the canvas bitmap in the description.
        assertEquals("Bitmap (800 x 600)", draw(menu));
    }

    @Test
    public void hiddenMenuOrItemTakesNoTap() {
        AnimatedMenu menu = menu();
        menu.addItem("Quick", 2);
        menu.addItem("Start", 3);
        menu.setMenuListener((AnimatedMenu.MenuListener) (m, selection) -> selections.add(selection));

        // Before setVisible the menu is hidden, so a tap on item 0's area returns -1.
        assertEquals(-1, menu.Tapped(110, 110));

        menu.setVisible(true);
        menu.setItemVisible(0, false);
        assertEquals(-1, menu.Tapped(110, 110));
        for (int i = 0; i < AnimatedMenuGL.DEFAULT_SELECT_FRAMES; i++) {
            // Item 0 would be drawn at (100,100); through every select frame it never is.
            assertFalse(draw(menu).contains("at (100,100)"));
        }
        assertTrue(selections.isEmpty());
    }

    @Test
    public void checkedOptionTogglesAndLeavesTheOthers() {
        AnimatedMenu menu = menu();
        menu.LoadButtonSelectCheckImage(android.R.drawable.checkbox_on_background, 1f);
        // With auto-hide off the menu stays visible for the second pick.
        menu.setAutoHideMenu(false);
        // Checking one command must not uncheck the other.
        menu.setCheckSingleItemOnly(false);
        // The check mark lands at x 140, which is 100 plus the 40 px margin; "Sounds" is at y 172,
        // which is 100 plus the 64 px button and the 8 px gap.
        menu.setMarginCheckLeft(40);
        menu.addItem("Music", 26);
        menu.addItem("Sounds", 27);
        menu.setCommandIsChecked(26, true);
        menu.setCommandIsChecked(27, true);
        // As the game does: the listener flips its setting and checks the command to match.
        boolean[] music = { true };
        menu.setMenuListener((AnimatedMenu.MenuListener) (m, selection) -> {
            music[0] = !music[0];
            m.setCommandIsChecked(m.getMenuCommand(selection), music[0]);
        });
        menu.setVisible(true);
        String checkMusic = "checkbox_on_background at (140,100)";
        String checkSounds = "checkbox_on_background at (140,172)";
        assertTrue(draw(menu).contains(checkMusic));

        // The first pick turns music off and removes its mark, and the second turns it back on;
        // the "Sounds" mark stays throughout, so music ends true.
        for (int pick = 0; pick < 2; pick++) {
            assertEquals(0, menu.Tapped(110, 110));
            for (int i = 0; i < AnimatedMenuGL.DEFAULT_SELECT_FRAMES; i++) {
                draw(menu);
            }
            String drawn = draw(menu);
            assertEquals(music[0], drawn.contains(checkMusic));
            assertTrue(drawn.contains(checkSounds));
        }
        assertTrue(music[0]);
    }
}
