/*
 * Runs WeeklyActivity, which lists a week of prayer times in a RecyclerView, against a local
 * PrayerTimesServer. showAndCheckRows is the shared step: it searches a city, waits for a new
 * adapter, lays the list out and compares each of the seven rows with the server's own this_week
 * answer. The tests cover two searches in a row, two failing answers that must leave the earlier
 * rows in place, and being offline with no city.
 */
package com.lorvirix.namaztimings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import prayerapi.PrayerTimesServer;

@RunWith(RobolectricTestRunner.class)
public class WeeklyActivityTest {
    HttpServer server;
    WeeklyActivity weekly;
    EditText city;

    @Before
    public void setUp() throws Exception {
        server = PrayerTimesServer.start(0);
        System.setProperty("namaz.api", "http://127.0.0.1:" + server.getAddress().getPort());
        weekly = Robolectric.setupActivity(WeeklyActivity.class);
        city = weekly.findViewById(R.id.edCityName);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Searches the city and checks one row a day against what the stand-in gives for its week. */
    void showAndCheckRows(String name) throws Exception {
        RecyclerView rows = weekly.findViewById(R.id.recycler_view);
        // A finished search is detected by the adapter object changing, so only a search that
        // installs a new adapter ends the wait early; otherwise Wait runs its full 10 s.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        city.setText(name);
        weekly.findViewById(R.id.Show).performClick();
        Wait.until(() -> rows.getAdapter() != before);
        // A RecyclerView creates child views only when laid out. An exact 480 by 20000 box lets
        // all seven rows be bound at once, so getChildCount counts the whole week.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 20000);

        // The name goes into the query unencoded; the cities used here contain no spaces.
        JSONArray days = DailyActivityTest.days(server, "/v2/times/this_week.json?city=" + name);
        // The server always answers with Monday to Sunday of the current week in the city's time
        // zone.
        assertEquals(7, days.length());
        assertEquals(7, rows.getChildCount());
        int[] labels = {R.id.tvImsak, R.id.tvfajr, R.id.tvSunrise, R.id.tvdhuhr, R.id.tvAsr, R.id.tvSunset, R.id.tvMaghrib, R.id.tvIsha, R.id.tvMidnight};
        for (int day = 0; day < 7; day++) {
            View row = rows.getChildAt(day);
            // The yyyy-MM-dd gregorian date is split and reversed, so the row must show it as
            // dd/MM/yyyy.
            String[] ymd = days.getJSONObject(day).getJSONObject("date").getString("gregorian").split("-");
            assertEquals(ymd[2] + "/" + ymd[1] + "/" + ymd[0], ((TextView) row.findViewById(R.id.tvdate)).getText().toString());
            JSONObject times = days.getJSONObject(day).getJSONObject("times");
            for (int i = 0; i < labels.length; i++) {
                // This uses the same KEYS order as the daily screen; only the Asr label id differs
                // (tvAsr).
                assertEquals(times.getString(DailyActivityTest.KEYS[i]), ((TextView) row.findViewById(labels[i])).getText().toString());
            }
        }
    }

    @Test
    public void showListsOneRowADayAndASecondSearchReplacesThem() throws Exception {
        showAndCheckRows("Karachi");
        // The second search must replace the Karachi rows with London's, which fails unless a new
        // adapter is installed.
        showAndCheckRows("London");
    }

    @Test
    public void anUnknownCityOrAnUnreadableAnswerToastsAndKeepsTheShownRows() throws Exception {
        showAndCheckRows("Karachi");
        // Kept so later failed searches can be checked by identity against it.
        RecyclerView.Adapter<?> shown = ((RecyclerView) weekly.findViewById(R.id.recycler_view)).getAdapter();
        // A second server answers every path with 200 and a datetime array holding one entry with
        // no times or date.
        HttpServer unreadable = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        unreadable.createContext("/", exchange -> {
            byte[] body = "{\"results\":{\"datetime\":[{}]}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        unreadable.start();
        city.setText("Atlantis");
        // The first pass hits the real server with a city absent from cities.csv, which answers
        // 400. The second pass gets the entry with no times or date. Both passes must toast and
        // keep the old adapter with its 7 items.
        for (HttpServer api : new HttpServer[]{server, unreadable}) {
            // Counting toasts before the click lets Wait stop on a new toast, not on a toast left
            // over from an earlier pass.
            int toasts = ShadowToast.shownToastCount();
            System.setProperty("namaz.api", "http://127.0.0.1:" + api.getAddress().getPort());
            weekly.findViewById(R.id.Show).performClick();
            Wait.until(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Could Not Get Timings", ShadowToast.getTextOfLatestToast());
            assertSame(shown, ((RecyclerView) weekly.findViewById(R.id.recycler_view)).getAdapter());
            assertEquals(7, shown.getItemCount());
        }
        unreadable.stop(0);
    }

    @Test
    public void offlineWithNoCityToastsAndSetsTheError() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // One click with no network and an empty field must both show the toast and set the
        // field's error.
        weekly.findViewById(R.id.Show).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Please Enter City Name", city.getError().toString());
    }
}
