package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastMessageTest {

    // Robolectric's Toast builds no view, so the image put beside the text can't be seen here.
    @Test
    public void showsItsText() {
        new ToastMessage(RuntimeEnvironment.getApplication())
                .Show(android.R.drawable.star_on, "Nuke armed", 12, Toast.LENGTH_SHORT);

        assertEquals("Nuke armed", ShadowToast.getTextOfLatestToast());
    }
}
