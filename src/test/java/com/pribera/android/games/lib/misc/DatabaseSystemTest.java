/*
 * Checks that DatabaseSystem stores a boolean setting by name, that writing it again replaces the
 * value, and that the value outlives the instance that wrote it.
 */
package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSystemTest {

    @Test
    public void aSettingReadsBackAndASecondWriteReplacesIt() {
        DatabaseSystem settings = new DatabaseSystem(RuntimeEnvironment.getApplication());
        // A setting never written reads as false.
        assertFalse(settings.settingFindBoolean("gplay_auto_signin"));

        settings.settingNew("gplay_auto_signin", true);
        assertTrue(settings.settingFindBoolean("gplay_auto_signin"));

        settings.settingNew("gplay_auto_signin", false);
        // Closed before a new instance opens, which must still read the second write, false, not
        // the first.
        settings.close();
        // A second instance reads what the first wrote.
        assertFalse(new DatabaseSystem(RuntimeEnvironment.getApplication()).settingFindBoolean("gplay_auto_signin"));
    }
}
