/*
 * Exercises the tally counter. Each tap raises the number shown on the count button, plays the
 * click sound through a new MediaPlayer and stores the count in the "counter" preferences under
 * "mycount". Reset asks in a confirmation dialog first, and four theme buttons recolour the screen
 * and swap the button drawables. setUp registers the sound with the media player shadow and builds
 * a fresh activity before each test.
 */
package com.lorvirix.namaztimings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {
    CounterActivity counter;
    Button count;
    Button reset;

    @Before
    public void setUp() {
        // Robolectric's media player shadow only plays data sources it has an entry for. This
        // gives the click's raw resource URI a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lorvirix.namaztimings/" + R.raw.cs),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        counter = Robolectric.setupActivity(CounterActivity.class);
        count = counter.findViewById(R.id.btncount);
        reset = counter.findViewById(R.id.btnreset);
    }

    /**
     * Returns -1 when "mycount" was never written, so a test can tell an unsaved count from a
     * stored 0.
     */
    int saved() {
        return counter.getSharedPreferences("counter", Context.MODE_PRIVATE).getInt("mycount", -1);
    }

    @Test
    public void tapsCountPlayTheClickAndSurviveARestart() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects the shadow of every MediaPlayer created from here on, one per tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (int i = 0; i < 3; i++) {
            count.performClick();
        }
        assertEquals("3", count.getText().toString());
        assertEquals(3, players.size());
        // players.get(2) belongs to the third tap; it must have been set to the click resource and
        // left in STARTED.
        assertEquals(R.raw.cs, players.get(2).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());

        // A second activity reads the count back from preferences, showing it survives a restart.
        CounterActivity again = Robolectric.setupActivity(CounterActivity.class);
        assertEquals("3", ((Button) again.findViewById(R.id.btncount)).getText().toString());
    }

    /**
     * Clicks reset and checks the message before returning the dialog; each call opens a new
     * dialog.
     */
    AlertDialog askReset() {
        reset.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure To Reset", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void resetAsksFirstThenYesSetsZeroAndNoKeepsTheCount() {
        count.performClick();
        count.performClick();
        askReset().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers a button's listener through a message on the main looper, so idling
        // runs the listener before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", count.getText().toString());
        // Answering No leaves both the shown text and the stored count at 2.
        assertEquals(2, saved());

        askReset().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", count.getText().toString());
        // Answering Yes zeroes both the text and the stored value.
        assertEquals(0, saved());
    }

    @Test
    public void eachThemeSetsTheBackgroundTheTextColoursAndTheButtonDrawables() {
        assertEquals(Color.WHITE, Constants.T3);
        // The four arrays run in parallel by index; for example, the second theme expects
        // background #5B0129, text #00ff00 and drawable button1.
        int[] themes = {R.id.them1, R.id.them2, R.id.them3, R.id.them4};
        String[] backgrounds = {"#159EDD", "#5B0129", "#43015b", "#033136"};
        String[] texts = {"#712BE9", "#00ff00", "#ffea00", "#ffffff"};
        int[] drawables = {R.drawable.button, R.drawable.button1, R.drawable.button2, R.drawable.button3};
        for (int i = 0; i < themes.length; i++) {
            counter.findViewById(themes[i]).performClick();
            // The cast requires the theme to set the layout's background as a plain colour.
            assertEquals(Color.parseColor(backgrounds[i]), ((ColorDrawable) counter.findViewById(R.id.linear).getBackground()).getColor());
            for (Button button : new Button[]{count, reset}) {
                assertEquals(Color.parseColor(texts[i]), button.getCurrentTextColor());
                // The drawable shadow reports the resource id the background was inflated from, so
                // this checks which drawable each theme chose.
                assertEquals(drawables[i], shadowOf(button.getBackground()).getCreatedFromResId());
            }
        }
    }
}
