/*
 * Runs DailyActivity against PrayerTimesServer on a free loopback port. The server's base URL
 * reaches the app through the "namaz.api" system property, which is set before each activity is
 * built. The tests cover a successful lookup, compared field by field with what the same server
 * returns for the same query, an empty city, and having no network.
 */
package com.lorvirix.namaztimings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import prayerapi.PrayerTimesServer;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {
    /**
     * Order matches the label ids in each test index by index; WeeklyActivityTest reuses this
     * array.
     */
    static final String[] KEYS = {"Imsak", "Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha", "Midnight"};
    HttpServer server;
    DailyActivity daily;
    EditText city;

    /** The stand-in's datetime entries for a path, read directly. */
    static JSONArray days(HttpServer server, String path) throws Exception {
        // Reads the server directly, outside the app, to get the expected values; a 400 answer
        // makes openStream throw.
        String body = new String(new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openStream().readAllBytes());
        return new JSONObject(body).getJSONObject("results").getJSONArray("datetime");
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress().getPort().
        server = PrayerTimesServer.start(0);
        System.setProperty("namaz.api", "http://127.0.0.1:" + server.getAddress().getPort());
        daily = Robolectric.setupActivity(DailyActivity.class);
        city = daily.findViewById(R.id.edCityName);
    }

    @After
    public void tearDown() {
        // Stops with no delay so the port is released before the next test starts its own server.
        server.stop(0);
    }

    String text(int id) {
        return ((TextView) daily.findViewById(id)).getText().toString();
    }

    @Test
    public void showFillsTodaysDateAndTheNineTimesOfTheCity() throws Exception {
        city.setText("New York");
        daily.findViewById(R.id.Show).performClick();
        // Volley's answer arrives on the main looper, so Wait idles it until the Midnight label
        // has text or 10 s pass.
        Wait.until(() -> !text(R.id.tvMidnight).isEmpty());

        // The same dd/MMM/yyyy pattern the server parses; the expected label text carries five
        // leading spaces.
        String today = new SimpleDateFormat("dd/MMM/yyyy").format(new Date());
        assertEquals("     " + today, text(R.id.tvdate));
        // The space in the city is sent as %20, which the server URL-decodes before looking up
        // cities.csv.
        JSONObject times = days(server, "/v2/times/day.json?city=New%20York&date=" + today).getJSONObject(0).getJSONObject("times");
        int[] labels = {R.id.tvImsak, R.id.tvfajr, R.id.tvSunrise, R.id.tvdhuhr, R.id.tvasr, R.id.tvSunset, R.id.tvMaghrib, R.id.tvIsha, R.id.tvMidnight};
        for (int i = 0; i < KEYS.length; i++) {
            // The key is the failure message, so a mismatch names the prayer.
            assertEquals(KEYS[i], times.getString(KEYS[i]), text(labels[i]));
        }
    }

    @Test
    public void emptyCitySetsTheErrorAndSendsNoRequest() throws Exception {
        // A bare loopback socket with backlog 1 acts as the API: any connection from the app would
        // make accept return instead of timing out after 1000 ms.
        try (ServerSocket api = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("namaz.api", "http://127.0.0.1:" + api.getLocalPort());
            api.setSoTimeout(1000);
            daily.findViewById(R.id.Show).performClick();
            assertEquals("Please Enter City Name", city.getError().toString());
            // The timeout shows that no connection arrived within the second after the click.
            assertThrows(SocketTimeoutException.class, api::accept);
        }
    }

    @Test
    public void offlineShowsTheNoInternetToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click must toast. A city is filled in so the empty-name path
        // is not the one taken.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        city.setText("Karachi");
        daily.findViewById(R.id.Show).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
