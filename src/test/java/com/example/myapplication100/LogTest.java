/*
 * Checks the records list screen and the record detail screen. Records reach the list through the
 * file that Device.records writes, and reach the details through the application's all_log value.
 * The string helpers build probe logs in the app's own form, one entry per round with -1 for a
 * loss, and detail wraps them in the colon-tagged form the list hands on. open forces a layout so
 * the RecyclerView has rows. items, shows and icons then turn rows and views into strings the
 * tests can compare.
 */
package com.example.myapplication100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The records list (log, CustomRecyclerAdapter) and the record details (allend_index). */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    /**
     * Ten access-point rounds with one loss and one 150 ms reply, five clean NAT rounds, and five
     * outer rounds whose last takes 120 ms.
     */
    static final String ISP_LOG = aps(12, 150, -1, 12, 12, 12, 12, 12, 12, 12)
            + "次數：1 NAT: 12 ms次數：2 NAT: 12 ms次數：3 NAT: 12 ms次數：4 NAT: 12 ms次數：5 NAT: 12 ms"
            + "次數：1 Hinet: 12 ms次數：2 Hinet: 12 ms次數：3 Hinet: 12 ms次數：4 Hinet: 12 ms次數：5 Hinet: 120 ms";
    /**
     * Two records, newest first, each wrapped in % with fields split by %%: date, SSID, IP,
     * gateway, bars, band, three stage numbers, mode and probe log; each line ends in CRLF.
     */
    static final String RECORDS =
            "%2026年12月17日 10:00%%Home%%10.0.0.23%%10.0.0.1%%3%%2.4G%%10%%5%%5%%isp%%" + ISP_LOG + "%\r\n"
            + "%2026年12月16日 09:00%%Lab%%10.0.0.7%%10.0.0.1%%1%%5G%%1%%0%%0%%noisp%%" + aps(12, -1, -1, -1) + "%\r\n";

    /**
     * Rounds are numbered from 1, so aps(12, -1) gives "次數：1 AP: 12 ms次數：2 AP: -1 ms".
     */
    static String aps(int... ms) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < ms.length; i++) {
            log.append("次數：").append(i + 1).append(" AP: ").append(ms[i]).append(" ms");
        }
        return log.toString();
    }

    /**
     * Only the label changes, since the round prefix contains no "AP".
     */
    static String hinets(int... ms) {
        return aps(ms).replace("AP", "Hinet");
    }

    static String nats(int... ms) {
        return aps(ms).replace("AP", "NAT");
    }

    /** A record as log hands it to the details screen. */
    static String detail(String bars, String ap, String nat, String hinet, String mode, String probes) {
        // Field order follows the list's record: bars, then the AP, NAT and outer numbers, mode
        // and raw log; the space after the SSID stays in what the details screen shows.
        return "ssid:Home :ssidip:10.0.0.23:ipGawy:10.0.0.1:Gawywifi13:" + bars + ":wifi13G:2.4G:GAP:" + ap
                + ":APNAT:" + nat + ":NATHINET:" + hinet + ":HINETUSER:" + mode + ":USERSHOW:" + probes + ":SHOW";
    }

    static log open() {
        log screen = Robolectric.buildActivity(log.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleViewContainer);
        // An explicit measure and layout at 1000 by 2000 makes the RecyclerView attach its rows as
        // children, which items reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return screen;
    }

    static List<String> items(log screen) {
        RecyclerView list = screen.findViewById(R.id.recycleViewContainer);
        List<String> items = new ArrayList<>();
        // Only attached rows are read, which covers the two records or fewer that the tests write.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Each row becomes date, SSID, mode and the names of its two icons, joined by spaces;
            // an empty icon leaves a trailing blank.
            items.add(((TextView) item.findViewById(R.id.pNametxt)).getText() + " "
                    + ((TextView) item.findViewById(R.id.pJobProfiletxt)).getText() + " "
                    + ((TextView) item.findViewById(R.id.pNametxt2)).getText() + " "
                    + Device.name(((ImageView) item.findViewById(R.id.userImg2)).getDrawable()) + " "
                    + Device.name(((ImageView) item.findViewById(R.id.userImg)).getDrawable()));
        }
        return items;
    }

    static allend_index details(String record) {
        // The details screen reads the record from the application object while it is set up, so
        // the record must be stored before the build.
        Device.app().setall_log(record);
        return Robolectric.buildActivity(allend_index.class).setup().get();
    }

    static String shows(allend_index screen, int id) {
        TextView entry = screen.findViewById(id);
        // Only text drawn in #FF0540 counts as red; any other colour, including the default,
        // counts as grey.
        return entry.getText() + (entry.getCurrentTextColor() == Color.parseColor("#FF0540") ? " red" : " grey");
    }

    /**
     * Order: the Wi-Fi verdict icon, then the AP, NAT and outer-line icons; an empty name means no
     * resource drawable.
     */
    static List<String> icons(allend_index screen) {
        return Arrays.asList(Device.name(((ImageView) screen.findViewById(R.id.wifi_info_end)).getDrawable()),
                Device.name(((ImageView) screen.findViewById(R.id.imageView8)).getDrawable()),
                Device.name(((ImageView) screen.findViewById(R.id.imageView4)).getDrawable()),
                Device.name(((ImageView) screen.findViewById(R.id.imageView3)).getDrawable()));
    }

    @Test
    public void listShowsEachRecordWithItsIcons() throws Exception {
        Device.records(RECORDS);
        log screen = open();
        // The two records differ in their second icon, which the first row lacks and the second
        // row shows.
        assertEquals(Arrays.asList("2026年12月17日 10:00 Home isp log_king ", "2026年12月16日 09:00 Lab noisp log_noking flower2"),
                items(screen));
        // With records present, the empty-state image is hidden and the delete button is shown;
        // emptyStateWithoutRecords checks the reverse.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageView6).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageButton4).getVisibility());
    }

    @Test
    public void emptyStateWithoutRecords() {
        log screen = open();
        assertEquals(0, items(screen).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView6).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageButton4).getVisibility());
    }

    @Test
    public void deleteAsksThenDeletesOnlyWhenConfirmed() throws Exception {
        Device.records(RECORDS);
        log screen = open();
        screen.findViewById(R.id.imageButton4).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您確定要刪除全部記錄?", shadowOf(dialog).getMessage().toString());
        // Declining leaves the file unchanged and starts no screen; confirming empties it and
        // reopens the list screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RECORDS, Device.records());
        assertTrue(Device.started().isEmpty());

        screen.findViewById(R.id.imageButton4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Device.records());
        assertEquals(Arrays.asList("log"), Device.started());
    }

    @Test
    public void indexoffOpensMainAndTestopOnlyPrints() {
        log screen = open();
        // The button prints a built-in sample record to standard output, captured by
        // Device.printed, and opens nothing.
        String printed = Device.printed(() -> screen.findViewById(R.id.testop).performClick());
        assertTrue(printed, printed.contains("[%2019年08月22日 17:29%%dlb%%"));
        assertTrue(Device.started().isEmpty());
        screen.findViewById(R.id.index_off).performClick();
        assertEquals(Arrays.asList("MainActivity"), Device.started());
    }

    @Test
    public void tapOpensTheRecordsDetails() throws Exception {
        Device.records(RECORDS);
        log screen = open();
        ((RecyclerView) screen.findViewById(R.id.recycleViewContainer)).getChildAt(0).performClick();
        // Tapping the first row hands it on in detail form, with bars 3, stage numbers 10, 5 and
        // 5, mode and log.
        assertEquals(detail("3", "10", "5", "5", "isp", ISP_LOG), Device.app().getall_log());
        assertEquals(Arrays.asList("allend_index"), Device.started());

        allend_index shown = details(Device.app().getall_log());
        assertEquals(Arrays.asList("Home ", "10.0.0.23", "10.0.0.1"), Arrays.asList(
                ((TextView) shown.findViewById(R.id.wifi_info_ssid)).getText().toString(),
                ((TextView) shown.findViewById(R.id.wifi_info_ip)).getText().toString(),
                ((TextView) shown.findViewById(R.id.wifi_info_gawy)).getText().toString()));
        assertEquals("test_results_o", Device.name(((ImageView) shown.findViewById(R.id.imageView2)).getDrawable()));
        // For that record only the Wi-Fi and AP icons are set, and the NAT and outer icons stay
        // empty.
        assertEquals(Arrays.asList("wifi_end_z", "all_wifi_z", "", ""), icons(shown));
        shown.findViewById(R.id.all_xox).performClick();
        assertEquals(Arrays.asList("log"), Device.started());
    }

    @Test
    public void detailEntriesColoursAndCounts() {
        // Nine AP rounds, four NAT rounds and five outer rounds, so AP entry 10 and NAT entry 5
        // have no round and show blank in red.
        allend_index shown = details(detail("2", "9", "3", "4", "isp", aps(12, 150, -1, 12, 12, 12, 12, 12, 99)
                + nats(12, 100, 100, 12) + hinets(12, 12, 12, 12, 300)));
        // Worked cases: 12 ms is grey, 150, 100 and 300 ms are red, and a -1 loss shows 逾時 in red.
        assertEquals(Arrays.asList("12ms grey", "150ms red", "逾時 red", "99ms grey", "  red",
                "12ms grey", "100ms red", "  red", "12ms grey", "300ms red"), Arrays.asList(
                shows(shown, R.id.wifi_ap_1), shows(shown, R.id.wifi_ap_2), shows(shown, R.id.wifi_ap_3),
                shows(shown, R.id.wifi_ap_9), shows(shown, R.id.wifi_ap_10), shows(shown, R.id.wifi_nat_1),
                shows(shown, R.id.wifi_nat_2), shows(shown, R.id.wifi_nat_5), shows(shown, R.id.wifi_hinet_4),
                shows(shown, R.id.wifi_hinet_5)));
        assertEquals("test_results_z", Device.name(((ImageView) shown.findViewById(R.id.imageView2)).getDrawable()));
        assertEquals(Arrays.asList("wifi_end_x", "all_wifi_z", "all_nat_x", ""), icons(shown));
    }

    @Test
    public void detailIconBands() {
        // All rounds at 1 ms with stage numbers 10, 5 and 5 give the o form of the Wi-Fi icon and
        // no stage icons.
        allend_index clean = details(detail("1", "10", "5", "5", "isp", aps(1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
                + nats(1, 1, 1, 1, 1) + hinets(1, 1, 1, 1, 1)));
        assertEquals(Arrays.asList("wifi_end_o", "", "", ""), icons(clean));
        assertEquals("test_results_x", Device.name(((ImageView) clean.findViewById(R.id.imageView2)).getDrawable()));

        // Four AP losses with stage numbers 5, 3 and 2 set every icon.
        allend_index poor = details(detail("1", "5", "3", "2", "isp", aps(1, -1, -1, -1, -1, 1, 1, 1, 1)
                + nats(1, 1, 1) + hinets(1, 1)));
        assertEquals(Arrays.asList("wifi_end_x", "all_wifi_x", "all_nat_z", "all_hinet_x"), icons(poor));

        // Changing only the outer number from 5 to 3 moves the Wi-Fi icon to the z form and sets
        // only the outer icon.
        allend_index hinetTwo = details(detail("1", "10", "5", "3", "isp", aps(1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
                + nats(1, 1, 1, 1, 1) + hinets(1, 1, 1)));
        assertEquals(Arrays.asList("wifi_end_z", "", "", "all_hinet_z"), icons(hinetTwo));

        // Five outer losses with the outer number still 5: each entry reads as a red timeout and
        // the outer icon takes the x form.
        allend_index hinetLost = details(detail("1", "10", "5", "5", "isp", aps(1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
                + nats(1, 1, 1, 1, 1) + hinets(-1, -1, -1, -1, -1)));
        assertEquals(Arrays.asList("逾時 red", "逾時 red", "逾時 red", "逾時 red", "逾時 red"), Arrays.asList(
                shows(hinetLost, R.id.wifi_hinet_1), shows(hinetLost, R.id.wifi_hinet_2),
                shows(hinetLost, R.id.wifi_hinet_3), shows(hinetLost, R.id.wifi_hinet_4),
                shows(hinetLost, R.id.wifi_hinet_5)));
        assertEquals(Arrays.asList("wifi_end_z", "", "", "all_hinet_x"), icons(hinetLost));
    }

    @Test
    public void nonIspDetailsHideNat() {
        // In noisp mode with NAT number 0 the NAT icon is hidden, and with every round clean no
        // stage icon is set.
        allend_index shown = details(detail("2", "10", "0", "5", "noisp", aps(1, 1, 1, 1, 1, 1, 1, 1, 1, 1)
                + hinets(1, 1, 1, 1, 1)));
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.imageView4).getVisibility());
        assertEquals(Arrays.asList("wifi_end_o", "", "", ""), icons(shown));
    }

    @Test
    public void adapterSumsPerMode() throws Exception {
        // Two minimal records with stage numbers 10, 4, 5 and 10, 3, 5; the other fields hold
        // placeholder text.
        Device.records("%d1%%A%%ip%%gw%%3%%2.4G%%10%%4%%5%%isp%%x%\r\n%d2%%B%%ip%%gw%%3%%2.4G%%10%%3%%5%%noisp%%x%\r\n");
        log screen = open();
        assertEquals(Arrays.asList("d1 A isp log_king flower2", "d2 B noisp log_noking "), items(screen));

        RecyclerView list = screen.findViewById(R.id.recycleViewContainer);
        CustomRecyclerAdapter adapter = (CustomRecyclerAdapter) list.getAdapter();
        // Binding one holder to row 0 and then to row 1 shows that the second bind clears the icon
        // the first one set.
        CustomRecyclerAdapter.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", Device.name(((ImageView) row.itemView.findViewById(R.id.userImg)).getDrawable()));
    }
}
