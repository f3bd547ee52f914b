/*
 * Checks the Qibla compass from the home screen on. Fine-location permission, a Karachi GPS fix
 * and a rotation-vector sensor are set up on Robolectric's shadows before any activity exists. The
 * home screen's third button then starts the compass, which is built from that exact intent. The
 * test asserts the title and the bearing text, then sends one sensor event and checks the dial and
 * needle rotations.
 */
package com.lorvirix.namaztimings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hassanjamil.hqibla.CompassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    @Test
    public void directionShowsTheQiblaBearingAgainstTheHeading() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant, showQibla shows a permission message and requests it instead of
        // computing a bearing, so the "Qibla 268°" check would fail.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location karachi = new Location(LocationManager.GPS_PROVIDER);
        karachi.setLatitude(24.8607);
        karachi.setLongitude(67.0011);
        // The compass takes the newest last-known fix across all providers; only GPS has one here,
        // so Karachi is the location used.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, karachi);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // The sensor must exist before the compass resumes, because onResume registers a listener
        // only when a default rotation-vector sensor is found; added later, the event below would
        // reach no one.
        shadowOf(sensors).addSensor(rotation);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Child 2 is the compass button, in the same order as MainActivityTest.SCREENS.
        MainActivityTest.buttons(main).getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from the started intent gives the compass the title, colours and drawable
        // extras the home screen put in. setup() also runs onResume, which registers the sensor
        // listener.
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, intent).setup().get();

        assertEquals(" Qibla Direction", compass.getSupportActionBar().getTitle().toString());
        // The first child of the content view is the compass's vertical layout: child 0 is the
        // angle text and child 1 is the frame holding the dial and the needle.
        ViewGroup screen = (ViewGroup) ((ViewGroup) compass.findViewById(android.R.id.content)).getChildAt(0);
        // Karachi faces Makkah at about 267.6 degrees from north
        assertEquals("Qibla 268°", ((TextView) screen.getChildAt(0)).getText().toString());

        // the device turned to face east: heading 90 degrees
        float half = (float) Math.toRadians(-45);
        // The vector is a quaternion for a -90° turn about z; getOrientation returns azimuth =
        // atan2(-sin θ, cos θ) = 90°, so the heading is 90.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(rotation, new float[]{0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build());
        ViewGroup dial = (ViewGroup) screen.getChildAt(1);
        // The dial turns by minus the heading: -90.
        assertEquals(-90, dial.getChildAt(0).getRotation(), 0.5);
        // The needle turns by bearing minus heading: 267.6 − 90 = 177.6. The 0.5 tolerance absorbs
        // the bearing's decimals.
        assertEquals(177.6, dial.getChildAt(1).getRotation(), 0.5);
    }
}
