package com.velvimex.valuation;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (see README): boots the app as a phone would, with the backend stand-in running, follows the screens
 * it opens, prints the texts on the last one and writes target/screenshot.png. Not a test: run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The printed base URL lets the backend be reached while the screens run.
        System.out.println("Backend stand-in at " + AppRunner.backend().baseUrl());
        Activity screen = AppRunner.launch();
        System.out.println("Started " + screen.getClass().getSimpleName());
        // Follows at most five screen changes and stops early once nothing more opens.
        for (int i = 0; i < 5; i++) {
            Activity next = AppRunner.awaitNext();
            if (next == null) {
                break;
            }
            screen = next;
            System.out.println("Opened " + screen.getClass().getSimpleName());
        }
        System.out.println("Texts on " + screen.getClass().getSimpleName() + ":");
        for (String text : AppRunner.texts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File("target/screenshot.png");
        // Real pixels come from the class's NATIVE graphics mode. The file goes under the working
        // directory.
        AppRunner.screenshot(screen, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
