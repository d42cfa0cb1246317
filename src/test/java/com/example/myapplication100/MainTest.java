/*
 * Covers MainActivity: the live Wi-Fi panel refreshed by a poll on the main looper, the isp and
 * noisp mode buttons, and a full probe run on the real network. It also covers the progress ring,
 * the verdict screens and the record-file buttons. State shared with other screens sits in the
 * application object. info_stop is "stop" while a test runs and "stra" otherwise, and isp_noisp,
 * test_on_off and Progresscircle hold the mode, verdict and progress. poll advances the main
 * looper by one second.
 */
package com.example.myapplication100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The toast MainActivity shows when a guarded button is pressed while info_stop is "stop".
     */
    static final String BUSY = "<<正在檢測中.請結束在操作>>";
    MainActivity main;

    @Before
    public void connect() throws Exception {
        // Each test starts connected to "Home" at RSSI -47 on 2412 MHz before the screen is built.
        Device.wifi("Home", -47, 2412);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    String image(int id) {
        return Device.name(((ImageView) main.findViewById(id)).getDrawable());
    }

    void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void liveInfoShowsTheConnection() {
        // RSSI -47 at 2412 MHz shows as 2.4G with bars 2, and the start button is enabled.
        assertEquals(Arrays.asList("Home", "10.0.0.23", "10.0.0.1", "-47", "2.4G", "2"),
                Arrays.asList(text(R.id.name_wifi), text(R.id.wifi_ip), text(R.id.wifigawy),
                        text(R.id.wifigawy2), text(R.id.wifi_g), text(R.id.wifi_1_3)));
        assertTrue(main.findViewById(R.id.imageButton).isEnabled());
    }

    @Test
    public void liveInfoBandsAndStartButton() throws Exception {
        // A new connection appears only after poll: -35 dBm at 5200 MHz reads as 3 bars on 5G.
        Device.wifi("Home", -35, 5200);
        poll();
        assertEquals("3", text(R.id.wifi_1_3));
        assertEquals("wifi_3", Device.name(main.findViewById(R.id.wifiinfo).getBackground()));
        assertEquals("5G", text(R.id.wifi_g));

        // At -127 dBm and 3000 MHz the bars drop to 0, the band is blank and the start button is
        // disabled with its no-Wi-Fi background.
        Device.wifi("Home", -127, 3000);
        poll();
        assertEquals("0", text(R.id.wifi_1_3));
        assertEquals("", text(R.id.wifi_g));
        assertFalse(main.findViewById(R.id.imageButton).isEnabled());
        assertEquals("butt_wifi_x", Device.name(main.findViewById(R.id.imageButton).getBackground()));
    }

    @Test
    public void pollEndsWithTheScreen() throws Exception {
        // The screen is destroyed before the Wi-Fi changes, so its SSID must stay "Home"; a poll
        // still running after destroy would change it.
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        Device.wifi("Other", -47, 2412);
        poll();
        assertEquals("Home", ((TextView) closed.findViewById(R.id.name_wifi)).getText().toString());
    }

    @Test
    public void modeSwitchesAndIsRefusedDuringATest() {
        main.findViewById(R.id.no_kingnet).performClick();
        assertEquals("noisp", Device.app().getisp_noisp());
        assertEquals(Arrays.asList("king_off", "no_king_on", "z0", "no_isp"), Arrays.asList(
                image(R.id.kingnet), image(R.id.no_kingnet), image(R.id.wifi_0100), image(R.id.progressbar)));

        // With info_stop at "stop" the mode button is refused with the busy toast and the mode
        // stays noisp; at "stra" it switches.
        Device.app().setinfo_stop("stop");
        main.findViewById(R.id.kingnet).performClick();
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());
        assertEquals("noisp", Device.app().getisp_noisp());

        Device.app().setinfo_stop("stra");
        main.findViewById(R.id.kingnet).performClick();
        assertEquals("isp", Device.app().getisp_noisp());
        assertEquals(Arrays.asList("king_on", "no_king_off", "wifi_q_q_q"),
                Arrays.asList(image(R.id.kingnet), image(R.id.no_kingnet), image(R.id.progressbar)));
    }

    @Test
    public void wholeRunOnThisMachineEndsWellAndSavesTheRecord() throws Exception {
        // The old line lets the loop spot the new record, which goes in front of it.
        Device.records("%old%\r\n");
        main.findViewById(R.id.imageButton).performClick();
        assertFalse(main.findViewById(R.id.imageButton).isEnabled());
        Set<String> ring = new HashSet<>();
        // Up to 200 rounds of 300 ms plus a one-second poll, while the file still begins with the
        // old record; each round notes the ring image.
        for (int i = 0; i < 200 && Device.records().startsWith("%old"); i++) {
            Thread.sleep(300);
            poll();
            ring.add(image(R.id.wifi_0100));
        }
        // Splitting on %% puts SSID through mode at indices 1 to 9 and the probe log at 10.
        String[] fields = Device.records().split("%%");
        assertEquals(Arrays.asList("Home", "10.0.0.23", "10.0.0.1", "2", "2.4G", "10", "5", "5", "isp"),
                Arrays.asList(fields).subList(1, 10));
        assertTrue(fields[10], fields[10].matches("(?s)次數：1 AP: \\d+ ms次數：2 AP: \\d+ ms.*"));
        assertTrue(Device.records().endsWith("%\r\n%old%\r\n"));
        assertEquals("正常良好", Device.app().gettest_on_off());
        assertEquals("stra", Device.app().getinfo_stop());
        assertEquals(Arrays.asList("warning_index_isp"), Device.started());
        // Removing the start image and requiring something left shows the ring moved during the
        // run.
        ring.remove("z0");
        assertFalse(ring.isEmpty());
        // One more poll is needed before the start button is enabled again.
        poll();
        assertTrue(main.findViewById(R.id.imageButton).isEnabled());
    }

    @Test
    public void ringBeforeTheFirstProbeStaysAsItIs() {
        // With no progress value the ring keeps its start image; NAT5 moves it to z100 and sets
        // the progress bar image.
        Device.app().setProgresscircle(null);
        Device.app().setinfo_stop("stop");
        poll();
        assertEquals("z0", image(R.id.wifi_0100));
        Device.app().setProgresscircle("NAT5");
        poll();
        assertEquals(Arrays.asList("z100", "wifi_o_o_o"), Arrays.asList(image(R.id.wifi_0100), image(R.id.progressbar)));
    }

    @Test
    public void verdictScreensShowTheirImageAndOpenTheirTargets() {
        // The isp verdict screen picks its image from test_on_off and its buttons open the log and
        // MainActivity; both buttons of the other screen open the speed-test page.
        Device.app().settest_on_off("外線異常");
        warning_index_isp isp = Robolectric.buildActivity(warning_index_isp.class).setup().get();
        assertEquals("isp_07", Device.name(((ImageView) isp.findViewById(R.id.imageView)).getDrawable()));
        isp.findViewById(R.id.testlog).performClick();
        isp.findViewById(R.id.okindex).performClick();
        assertEquals(Arrays.asList("log", "MainActivity"), Device.started());

        warning_index other = Robolectric.buildActivity(warning_index.class).setup().get();
        assertEquals("noking_07", Device.name(((ImageView) other.findViewById(R.id.imageView)).getDrawable()));
        other.findViewById(R.id.testlog).performClick();
        other.findViewById(R.id.okindex).performClick();
        assertEquals(Arrays.asList("htpp_index", "htpp_index"), Device.started());
    }

    @Test
    public void recordFileButtonsAndLogButton() throws Exception {
        // save2 puts 123 in front of the file; load_tx2t prints the file and leaves it unchanged.
        Device.records("%a%\r\n");
        main.findViewById(R.id.save2).performClick();
        assertEquals("123%a%\r\n", Device.records());

        assertTrue(Device.printed(() -> main.findViewById(R.id.load_tx2t).performClick()).contains("123%a%"));
        assertEquals("123%a%\r\n", Device.records());

        main.findViewById(R.id.log_off).performClick();
        assertEquals(Arrays.asList("log"), Device.started());
        // While a test runs, the log button is refused with the busy toast and starts nothing.
        Device.app().setinfo_stop("stop");
        main.findViewById(R.id.log_off).performClick();
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());
        assertTrue(Device.started().isEmpty());
    }
}
