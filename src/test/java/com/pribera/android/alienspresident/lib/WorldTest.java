package com.pribera.android.alienspresident.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.pribera.android.alienspresident.ad.BitmapSurfaceShadow;
import com.pribera.android.alienspresident.ad.GameHost;
import com.pribera.android.games.lib.elements.SpriteStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The world the game lays out for a level, started from MainActivity on a 1920x1080 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = BitmapSurfaceShadow.class)
public class WorldTest {

    @Test
    public void onLevelOneTheGroundReachesTheWalkwayEndAndAShelterOpensFromItsMiddleFacingEitherWay() throws Exception {
        GameHost host = new GameHost();
        AliensPresident game = (AliensPresident) host.activity._mainView._mainProcess;
        for (int i = 0; i < 100 && !(game.bMainMenu && game.amStart.getVisible()); i++)
            host.run(200);
        host.run(500);
        host.tap(1754, 170); // Quick Game
        host.run(1500);
        // back closes each of level 1's instruction boards
        for (int i = 0; i < 10 && game.tbRadioComm.getCurrentItemsCount() > 0; i++) {
            host.key(KeyEvent.KEYCODE_BACK);
            host.run(300);
        }
        assertEquals(1, game.intStartLevel);

        SpriteStatic walkway = game.objWalkway;
        float reach = walkway.getXpos(walkway.getCurrentItemsCount() - 1) + walkway.getWidth();
        assertTrue("the walkway images reach " + reach + " of " + game.intWalkwayEnds, reach >= game.intWalkwayEnds);

        // He walks up to the shelters as far as ProcessPresidentPosY lets him, and each shelter
        // is moved so that its middle is his.
        game.intPresYpos = (int) (game.SHELTER_TOP + game.objPresident.getHeight() * 0.15f);
        int intPresWidth = game.objPresident.getWidth();
        int intPresMiddle = (int) game.objPresident.getXpos(0) + intPresWidth / 2;
        SpriteStatic[] shelters = {game.objShelterGrey, game.objShelterRed};
        for (SpriteStatic shelter : shelters)
            shelter.setXpos(0, intPresMiddle - shelter.getWidth() / 2);
        host.run(200); // the game's loop puts his check point where he stands

        // ProcessShelterTapped's test: room for 1.3 of his widths facing right, 1.2 facing left
        for (SpriteStatic shelter : shelters) {
            assertTrue("facing right", shelter.IsSmallerObjectInsideMe(0, game.objPresCheck, 0, (int) (intPresWidth * 1.3f)));
            assertTrue("facing left", shelter.IsSmallerObjectInsideMe(0, game.objPresCheck, 0, (int) (intPresWidth * 1.2f)));
        }
    }
}
