/*
 * Checks that the home screen's four buttons, in layout order, start the daily, weekly, compass
 * and counter screens. This holds both when an ad has been loaded and when none has. In this build
 * the interstitial closes through onAdClosed as soon as it is shown, so the screen starts within
 * the click.
 */
package com.lorvirix.namaztimings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.hassanjamil.hqibla.CompassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final Class<?>[] SCREENS = {DailyActivity.class, WeeklyActivity.class, CompassActivity.class, CounterActivity.class};

    /**
     * The first child of the content view holds the buttons; CompassActivityTest reuses this
     * helper.
     */
    static ViewGroup buttons(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void eachButtonOpensItsScreenWhenTheAdCloses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < SCREENS.length; i++) {
            // back on the home screen, onStart loads a new ad
            controller.pause().stop().start().resume();
            buttons(controller.get()).getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(SCREENS[i].getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withNoAdLoadedAButtonOpensItsScreenAtOnce() {
        // create() alone never reaches onStart, so no ad is loaded and the click must start the
        // screen directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        buttons(main).getChildAt(3).performClick();
        assertEquals(CounterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
