/*
 * Launch screen that fades in the splash image over 1.5 seconds, then after 2 seconds opens
 * MainActivity and finishes itself.
 */
package com.lorvirix.namaztimings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Activity extends AppCompatActivity {
    ImageView iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        iv=findViewById(R.id.splash);
        iv.animate().alpha(1f).setDuration(1500);
        // A background thread does the waiting so the UI thread stays free for the fade. finish
        // removes the splash from the back stack, so Back does not return to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    Intent intent= new Intent(Splash_Activity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
