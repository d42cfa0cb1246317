/*
 * Runs MainActivity's whole test with Scripted in place of real probes and checks the verdict text
 * and the verdict screen opened. Scripted answers by label, AP, NAT or else the outer line, from
 * per-round reply arrays that connect resets before each test, and logs each label asked for. run
 * picks the mode, starts the test and waits for the saved record before reading the result.
 */
package com.example.myapplication100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The test's verdicts, with scripted probe replies in Ping's own text form. */
@RunWith(RobolectricTestRunner.class)
public class ProbeRulesTest {

    static final int[] FINE = {12, 12, 12, 12, 12, 12, 12, 12, 12, 12};
    static final int[] LOST = {-1, -1, -1, -1, -1};

    /** MainActivity with replies in ms per round, -1 for a loss; every gateway gives the NAT reply. */
    public static class Scripted extends MainActivity {
        /**
         * Static so the activity Robolectric builds sees what the test set; index n-1 holds round
         * n's reply, and -1 is a loss.
         */
        static int[] ap, nat, hinet;
        static StringBuilder hosts = new StringBuilder();

        @Override
        public String Ping(String host, String label, String int_show) {
            hosts.append(label);
            int[] replies = label.startsWith("AP") ? ap : label.startsWith("NAT") ? nat : hinet;
            // For AP round 2 with ap[1] = -1 this gives "次數：2 AP: -1 ms", the same form as the
            // app's saved logs; the label brings its own colon and space.
            return "次數：" + int_show + " " + label + replies[Integer.parseInt(int_show) - 1] + " ms";
        }
    }

    @Before
    public void connect() throws Exception {
        Device.wifi("Home", -47, 2412);
        Scripted.ap = FINE;
        Scripted.nat = FINE;
        Scripted.hinet = FINE;
        Scripted.hosts.setLength(0);
    }

    /** Runs one test in the given mode and gives the screens it opened, after the record is saved. */
    String run(String mode) throws Exception {
        MainActivity main = Robolectric.buildActivity(Scripted.class).setup().get();
        main.findViewById(mode == "isp" ? R.id.kingnet : R.id.no_kingnet).performClick();
        main.findViewById(R.id.imageButton).performClick();
        // Waits up to 300 rounds of 100 ms for the file to end in CRLF, the end of a saved record.
        for (int i = 0; i < 300 && !Device.records().endsWith("\r\n"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // info_stop back at "stra" shows the run has finished.
        assertEquals("stra", Device.app().getinfo_stop());
        return Device.started() + " " + Device.app().gettest_on_off();
    }

    @Test
    public void threeLossesEndTheTest() throws Exception {
        // Losses at rounds 2, 4 and 5: the third loss ends the test after five AP probes, with no
        // NAT or outer probe.
        Scripted.ap = new int[] {12, -1, 12, -1, -1, 12, 12, 12, 12, 12};
        assertEquals("[warning_index_isp] 超過3次ping不成功", run("isp"));
        assertEquals("AP: AP: AP: AP: AP: ", Scripted.hosts.toString());
    }

    @Test
    public void slowAccessPointReplies() throws Exception {
        // Five replies from 50 to 99 ms give one verdict; the second array has two slow replies
        // and, in noisp mode, gives a milder verdict on warning_index.
        Scripted.ap = new int[] {50, 60, 12, 99, 12, 70, 12, 12, 12, 55};
        assertEquals("[warning_index_isp] 檢測分享器延遲過多大於5", run("isp"));
        // The file must be cleared before a second run in the same test, or run's wait would end
        // at once on the old CRLF.
        Device.records("");
        Scripted.ap = new int[] {50, 12, 12, 12, 12, 12, 12, 12, 12, 99};
        assertEquals("[warning_index] 檢測分享器稍有延遲2.4次", run("noisp"));
    }

    @Test
    public void weakSignalEndsTheTest() throws Exception {
        // Signal level 1 instead of 4 ends the test on the signal check.
        Device.level(1);
        assertEquals("[warning_index_isp] 分享器品質不佳", run("isp"));
    }

    @Test
    public void noGatewayReply() throws Exception {
        // No NAT reply at all: the verdict differs depending on whether the outer line still
        // answers in three rounds or is lost too.
        Scripted.nat = LOST;
        Scripted.hinet = new int[] {-1, -1, 20, 20, 20};
        assertEquals("[warning_index_isp] 機房不通但是外線有通", run("isp"));
        Device.records("");
        Scripted.hinet = LOST;
        assertEquals("[warning_index_isp] 外線異常", run("isp"));
    }

    @Test
    public void aLossOnTheOutsideLineIsUnstable() throws Exception {
        // One outer loss gives the same unstable verdict whether it falls in the last round or the
        // second.
        Scripted.hinet = new int[] {20, 20, 20, 20, -1};
        assertEquals("[warning_index_isp] 外線不太穩定", run("isp"));
        Device.records("");
        Scripted.hinet = new int[] {20, -1, 20, 20, 20};
        assertEquals("[warning_index_isp] 外線不太穩定", run("isp"));
    }

    @Test
    public void probeLogIsShownFromTheMainThread() throws Exception {
        MainActivity main = Robolectric.buildActivity(Scripted.class).setup().get();
        main.findViewById(R.id.imageButton).performClick();
        for (int i = 0; i < 300 && !Device.records().endsWith("\r\n"); i++) {
            Thread.sleep(100);
        }
        TextView show = main.findViewById(R.id.show);
        // The probe thread has saved the record, but the on-screen log appears only once the main
        // looper runs its posted update.
        assertEquals("", show.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The record's last field is the log followed by the closing % and CRLF.
        assertEquals(Device.records().split("%%")[10], show.getText() + "%\r\n");
    }

    @Test
    public void nonIspModeSkipsTheGateways() throws Exception {
        assertEquals("[warning_index] 正常良好", run("noisp"));
        assertTrue(Scripted.hosts.toString(), !Scripted.hosts.toString().contains("NAT"));
        // In noisp mode the NAT number is saved as 0, and no NAT label is probed.
        assertEquals(Arrays.asList("10", "0", "5", "noisp"), Arrays.asList(Device.records().split("%%")).subList(6, 10));
    }
}
