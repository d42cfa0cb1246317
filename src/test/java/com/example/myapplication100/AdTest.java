/*
 * Drives the welcome ad, the ad screen, the speed-test page and the chat page through Robolectric,
 * with Device supplying Wi-Fi, permissions and the queue of started screens. The welcome tests
 * point the app at a local HTTP server or a closed port through system properties. They then check
 * what the app stored in the application object and its files directory. Each Device.next() call
 * consumes one started Intent.
 */
package com.example.myapplication100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/** Welcome ad, ad screen, speed-test page and chat page. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * The link the ad is expected to carry; the ad screen test stores it itself and expects the
     * view intent to open exactly this URL.
     */
    static final String AD_LINK = "https://ad.example/";

    /** Launches the welcome screen against the ad and speed-test server at base and waits for its ad thread. */
    static WelcomeActivity welcome(String base) throws Exception {
        // The old values are read first so that the finally block can put them back once
        // Device.welcome has built the screen.
        String server = System.getProperty("ad.server");
        String speedTest = System.getProperty("speedtest.url");
        System.setProperty("ad.server", base);
        System.setProperty("speedtest.url", base + "adhttp.css");
        try {
            return Device.welcome();
        } finally {
            System.setProperty("ad.server", server);
            System.setProperty("speedtest.url", speedTest);
        }
    }

    @Test
    public void welcomeAdIsFetchedShownAndSaved() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back when the base URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Maps each request path onto the local stubs directory, so a request for /app/ad.png
            // serves stubs/app/ad.png.
            Path file = Paths.get("stubs" + exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // A missing or empty file gives 404 with length -1, which tells HttpServer there is no
            // body; writing zero bytes then sends nothing.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WelcomeActivity screen = welcome("http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
            assertEquals("ad.png", Device.app().getad_name());
            assertEquals(AD_LINK, Device.app().getad_link());
            // 120 is the intrinsic width of the stub image, so this shows the downloaded bitmap is
            // on screen.
            assertEquals(120, ((ImageView) screen.findViewById(R.id.imageView)).getDrawable().getIntrinsicWidth());
            assertTrue(new File(Device.app().getFilesDir(), "ad.png").isFile());
            assertEquals(MainActivity.class.getName(), Device.next().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void welcomeGoesOnWithTheServerDown() throws Exception {
        // Nothing is expected to answer on port 9, so the fetch fails; the screen must still move
        // on to MainActivity and leave the ad name unset.
        welcome("http://127.0.0.1:9/app/");
        assertEquals(MainActivity.class.getName(), Device.next().getComponent().getClassName());
        assertEquals(null, Device.app().getad_name());
    }

    @Test
    public void adScreenShowsTheSavedAdOrTheDefault() throws Exception {
        ad_index plain = Robolectric.buildActivity(ad_index.class).setup().get();
        // With no saved ad the screen falls back to a bundled drawable, identified by its resource
        // name.
        assertEquals("kingnet_02", Device.name(((ImageView) plain.findViewById(R.id.imageView)).getDrawable()));

        // Puts the image where the welcome screen would have saved it and sets the matching name
        // and link, so the second screen reads them back.
        Files.copy(Paths.get("stubs/app/ad.png"), new File(Device.app().getFilesDir(), "ad.png").toPath());
        Device.app().setad_name("ad.png");
        Device.app().setad_link(AD_LINK);
        ad_index saved = Robolectric.buildActivity(ad_index.class).setup().get();
        assertEquals(120, ((ImageView) saved.findViewById(R.id.imageView)).getDrawable().getIntrinsicWidth());

        // Tapping the ad opens its link as an ACTION_VIEW intent; the exit button then starts
        // MainActivity, the only screen left in the queue.
        saved.findViewById(R.id.adhttp).performClick();
        Intent link = Device.next();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, AD_LINK), Arrays.asList(link.getAction(), link.getDataString()));
        saved.findViewById(R.id.adEND).performClick();
        assertEquals(Arrays.asList("MainActivity"), Device.started());
    }

    /**
     * Appends each proceed or cancel call in order to done, so a test can see what the SSL dialog
     * did to the handler.
     */
    static class Handler extends SslErrorHandler {
        String done = "";

        @Override
        public void proceed() {
            done += "proceed ";
        }

        @Override
        public void cancel() {
            done += "cancel ";
        }
    }

    @Test
    public void speedTestPage() {
        htpp_index page = Robolectric.buildActivity(htpp_index.class).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://speedtest-demo.example", shadowOf(web).getLastLoadedUrl());

        Handler handler = new Handler();
        // Each pass raises a fresh SSL error and taps one button; idling the main looper runs the
        // click's posted work before the next pass.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://x.example"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("SSL 憑證錯誤", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            ((AlertDialog) dialog).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both the positive and the negative button are expected to end in cancel, giving two
        // entries.
        assertEquals("cancel cancel ", handler.done);

        page.findViewById(R.id.endad222).performClick();
        // The first end button only runs script in the page, while the second opens the ad screen.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:document.getElementsByClassName("));
        page.findViewById(R.id.endad).performClick();
        assertEquals(Arrays.asList("ad_index"), Device.started());
    }

    @Test
    public void chatPageFromMain() throws Exception {
        Device.wifi("Home", -47, 2412);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gotoTutorial).performClick();
        Intent chat = Device.next();
        assertEquals(bot_index.class.getName(), chat.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(bot_index.class, chat).setup().get().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.94bot.com/mwp-frontend/chatbox/index"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
