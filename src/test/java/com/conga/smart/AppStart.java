package com.conga.smart;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (not part of the test suite): builds the Application that the manifest
 * names, starts the launcher activity, follows the pages it opens and prints the first screen.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Screens.launch();
        System.out.println("== " + screen.getClass().getName());
        System.out.println("title: " + screen.getTitle());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
