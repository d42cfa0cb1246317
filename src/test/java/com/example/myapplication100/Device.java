package com.example.myapplication100;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Test helper: what the host device gives the app (permissions, Wi-Fi state) and what it shows. */
class Device {

    static GlobalVariable app() {
        return (GlobalVariable) RuntimeEnvironment.getApplication();
    }

    static void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET);
    }

    /** Connects the device's Wi-Fi at signal level 4: IP 10.0.0.23, gateway 10.0.0.1. */
    static void wifi(String ssid, int rssi, int mhz) throws Exception {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setFrequency(mhz);
        shadowOf(info).setInetAddress(InetAddress.getByName("10.0.0.23"));
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100000A;
        shadowOf(wm).setDhcpInfo(dhcp);
        level(4);
    }

    /** Grants the permissions, connects "Home", launches the welcome screen and waits up to 5 s for its ad. */
    static WelcomeActivity welcome() throws Exception {
        grant();
        wifi("Home", -47, 2412);
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 50 && ((ImageView) screen.findViewById(R.id.imageView)).getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** The signal level, 0 to 4, that WifiManager.calculateSignalLevel(rssi, 5) gives. */
    static void level(int level) {
        ShadowWifiManager.setSignalLevelInPercent(level / 4f);
    }

    /** The resource name a drawable was made from, or "" for none or a bitmap. */
    static String name(Drawable d) {
        int id = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        return id > 0 ? app().getResources().getResourceEntryName(id) : "";
    }

    /** The record file that the test writes and the log reads, or "" when there is none. */
    static String records() throws IOException {
        File file = new File(app().getFilesDir(), "text");
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    static void records(String text) throws IOException {
        Files.write(new File(app().getFilesDir(), "text").toPath(), text.getBytes());
    }

    /** What the action prints on standard output. */
    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** The screens started since the last call, in order. */
    static List<String> started() {
        List<String> screens = new ArrayList<>();
        for (Intent intent = next(); intent != null; intent = next()) {
            screens.add(0, intent.getComponent().getShortClassName().substring(1));
        }
        return screens;
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

}
