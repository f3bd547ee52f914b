/*
 * Home menu whose four buttons each record a target in btnClicked and call showAd. If an
 * interstitial ad has loaded, it is shown and the move to the target happens in onAdClosed.
 * Otherwise the target opens at once. onStart requests a fresh ad each time the screen becomes
 * visible, so returning from another screen reloads it.
 */
package com.lorvirix.namaztimings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.hassanjamil.hqibla.CompassActivity;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    /**
     * Name of the screen to open. It is set by the last button tapped and read either after the ad
     * closes or at once.
     */
    String btnClicked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Navigation after an ad happens only here, so a shown ad must be closed before the chosen
        // screen opens.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                goToRespectiveActivity();
            }
        });


    }
    @Override
    protected void onStart(){
        super.onStart();
        AdRequest adRequest = new AdRequest.Builder().build();
        // An ad that is still loading is not ready, so a tap made during that time goes straight
        // to the target.
        mInterstitialAd.loadAd(adRequest);
    }

    public void Daily(View view){
        btnClicked = "daily";
        showAd();
    }
    public void Direction(View view){
        btnClicked = "qibla";
        showAd();

    }
    public void weekly(View view){
        btnClicked = "weekly";
        showAd();
    }

    public void count(View view){
        btnClicked = "counter";
        showAd();
    }
    void gotoDailyActivity(){
        Intent intent= new Intent(MainActivity.this,DailyActivity.class);
        startActivity(intent);

    }
    void gotoWeeklyActivity(){
        Intent intent2= new Intent(MainActivity.this,WeeklyActivity.class);

        startActivity(intent2);
    }
     /**
      * Passes colors, drawables and flags to the compass screen as intent extras under its keys.
      */
     void gotoQiblaDirectionActivity(){
        Intent intent= new Intent(MainActivity.this,CompassActivity.class);
        intent.putExtra("toolbar_title"," Qibla Direction");
        intent.putExtra("toolbar_bg_color","#8B0FA0");
        intent.putExtra("toolbar_title_color","#FFFFFF");
        intent.putExtra("compass_bg_color","#FFFFFF");
        intent.putExtra("angle_text_color","#000000");
        intent.putExtra("drawable_dial",R.drawable.dial);
        intent.putExtra("drawable_qibla", R.drawable.qibla);
        intent.putExtra("bottom_image_visible",12);
        intent.putExtra("location_text_visible",12);
        startActivity(intent);
    }

    void gotoCounterActivity(){
        Intent intent= new Intent(MainActivity.this,CounterActivity.class);
        startActivity(intent);
    }


    void showAd() {
        // The null check guards the field; isLoaded stays false until a requested ad has arrived.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goToRespectiveActivity();
        }
    }

    void goToRespectiveActivity() {
        // btnClicked is set by every button handler before this runs; an unknown value opens
        // nothing.
        switch (btnClicked) {
            case "daily": gotoDailyActivity(); break;
            case "weekly": gotoWeeklyActivity(); break;
            case "qibla": gotoQiblaDirectionActivity(); break;
            case "counter": gotoCounterActivity(); break;
        }
    }
}
