// Stand-in for the hQibla library's CompassActivity (not served by any registry here): a small working
// compass. It reads the title, colours and drawables from the intent's extras, computes the Qibla bearing
// from the device's last known location with Adhan, turns the dial by the compass heading and the needle
// by bearing minus heading.
package com.hassanjamil.hqibla;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Qibla;

import java.util.Locale;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {
    ImageView dial, needle;
    TextView angle;
    float bearing;
    SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        SpannableString title = new SpannableString(intent.getStringExtra("toolbar_title"));
        title.setSpan(new ForegroundColorSpan(Color.parseColor(intent.getStringExtra("toolbar_title_color"))), 0, title.length(), 0);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(intent.getStringExtra("toolbar_bg_color"))));

        angle = new TextView(this);
        angle.setTextColor(Color.parseColor(intent.getStringExtra("angle_text_color")));
        angle.setTextSize(24);
        angle.setGravity(Gravity.CENTER);
        dial = new ImageView(this);
        dial.setImageResource(intent.getIntExtra("drawable_dial", 0));
        needle = new ImageView(this);
        needle.setImageResource(intent.getIntExtra("drawable_qibla", 0));
        FrameLayout compass = new FrameLayout(this);
        compass.addView(dial);
        compass.addView(needle);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor(intent.getStringExtra("compass_bg_color")));
        root.addView(angle);
        int size = (int) (260 * getResources().getDisplayMetrics().density);
        root.addView(compass, new LinearLayout.LayoutParams(size, size));
        setContentView(root);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        showQibla();
    }

    void showQibla() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            angle.setText("Location permission needed");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location last = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last == null) {
            angle.setText("Location unknown");
            return;
        }
        bearing = (float) new Qibla(new Coordinates(last.getLatitude(), last.getLongitude())).direction;
        angle.setText(String.format(Locale.US, "Qibla %.0f°", bearing));
        needle.setRotation(bearing);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showQibla();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float heading = (float) Math.toDegrees(orientation[0]);
        dial.setRotation(-heading);
        needle.setRotation(bearing - heading);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
