/*
 * Runs the app as a device would: Device.welcome grants the permissions, connects the Wi-Fi and
 * waits for the ad. start then builds whichever screen the welcome screen started and prints both
 * screens. print walks the visible view tree depth first, and image turns each drawable into a
 * resource name or a size.
 */
package com.example.myapplication100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, not a test (the plain test run skips this name): Robolectric is the device. It does
 * the host's part, grants the permissions and connects the Wi-Fi, launches WelcomeActivity, starts
 * the screen it asks for and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        print(Device.welcome());
        Intent next = Device.next();
        // The class comes from the started Intent, so the second screen is whatever the welcome
        // screen chose; the Intent is passed on with its extras.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        // One second of main-looper time lets work posted during setup run before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(main);
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    static void print(View view) {
        // Returning here also skips every child, so a hidden container hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Views without an id, and the content root itself, print nothing but are still walked
        // into.
        if (view.getId() > 0 && view.getId() != android.R.id.content) {
            String shows = "";
            if (view instanceof TextView) {
                shows = "\"" + ((TextView) view).getText() + "\"";
            } else if (view instanceof ImageView) {
                shows = image(((ImageView) view).getDrawable()) + " " + image(view.getBackground());
            }
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + shows.trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static String image(Drawable d) {
        // A bitmap not made from a resource, such as the downloaded ad, prints as image WxH from
        // its intrinsic size; anything else prints its resource name or "".
        if (d instanceof BitmapDrawable && Device.name(d).isEmpty() && ((BitmapDrawable) d).getBitmap() != null) {
            return "image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
        }
        return Device.name(d);
    }
}
