/*
 * Robolectric tests drive the app's start-up routing through the Device helper, which sets
 * permissions and Wi-Fi readings and returns the next started intent. WelcomeActivity must open
 * MainActivity when a Wi-Fi signal is present, open index when the level is zero, and kill the
 * process when permission is refused. index must wait on the main looper until the level rises,
 * then start MainActivity and finish.
 */
package com.example.myapplication100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void grantedWithWifiStartsMain() throws Exception {
        Device.grant();
        Device.wifi("Home", -47, 2412);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), Device.next().getComponent().getClassName());
    }

    @Test
    public void noWifiLevelStartsIndex() throws Exception {
        Device.grant();
        // A reading of -127 paired with level 0 gives WelcomeActivity no usable signal, so it must
        // route to index.
        Device.wifi("Home", -127, 2412);
        Device.level(0);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(index.class.getName(), Device.next().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionKillsTheProcess() throws Exception {
        // Only INTERNET is granted here, not Device.grant(), so start-up takes the refusal path.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.INTERNET);
        Device.wifi("Home", -47, 2412);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(Device.next());
    }

    @Test
    public void indexWaitsForWifiThenStartsMain() throws Exception {
        Device.wifi("Home", -127, 2412);
        Device.level(0);
        ActivityController<index> screen = Robolectric.buildActivity(index.class).setup();
        // Three idle seconds at level 0 must start nothing and leave index open, so it keeps
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(Device.next());
        assertFalse(screen.get().isFinishing());

        Device.level(2);
        // Once the level is 2, one more second of looper time lets index start MainActivity and
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), Device.next().getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void indexButtonOpensWifiSettings() {
        index screen = Robolectric.buildActivity(index.class).setup().get();
        screen.findViewById(R.id.wifi_button).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Device.next().getAction());
    }
}
