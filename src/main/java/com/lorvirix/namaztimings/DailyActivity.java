/*
 * Fetches one day's prayer times for a typed city and shows them in ten text views. findTimings
 * builds a GET URL from the city and today's date and queues it on a Volley queue created on first
 * use. The response listener fills the views from the first entry of results.datetime. Any network
 * or parse failure ends in the same error toast, and onDestroy stops the queue.
 */
package com.lorvirix.namaztimings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyActivity extends AppCompatActivity {
    TextView tvdate,tvImsak,tvfajr,tvsunraise,tvdhuhr
            ,tvasr,tvsunset,tvmaghrib,tvisha,tvmidnight;
    EditText edCity;
    Button button;
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialy);
        button=findViewById(R.id.Show);
        edCity=findViewById(R.id.edCityName);
        tvdate = findViewById(R.id.tvdate);

        tvImsak = findViewById(R.id.tvImsak);
        tvsunraise = findViewById(R.id.tvSunrise);
        tvfajr = findViewById(R.id.tvfajr);
        tvdhuhr = findViewById(R.id.tvdhuhr);
        tvasr = findViewById(R.id.tvasr);
        tvsunset = findViewById(R.id.tvSunset);
        tvmaghrib = findViewById(R.id.tvMaghrib);
        tvisha = findViewById(R.id.tvIsha);
        tvmidnight = findViewById(R.id.tvMidnight);
        // Prefills the city from the "name" extra of the starting intent, if there is one.
        edCity.setText(getIntent().getStringExtra("name"));

    }

    public void findTimings(View view){
        // Only warns; the request below is still sent when offline and then fails into the error
        // toast.
        checkConnection();
      if(edCity.getText().toString().isEmpty())
          edCity.setError("Please Enter City Name");

      else{
          Calendar calendar =Calendar.getInstance();

          // Day, short month name and four-digit year, separated by slashes; the month name
          // follows the device's default locale. The same string goes into the URL and into
          // tvdate.
          SimpleDateFormat simpleDateFormat= new SimpleDateFormat("dd/MMM/yyyy");
          String current = simpleDateFormat.format(calendar.getTime());

          // The base URL can be overridden with the "namaz.api" system property. Uri.encode
          // escapes the city, so "New York" becomes "New%20York".
          String url= System.getProperty("namaz.api", "https://api.pray.zone") + "/v2/times/day.json?city="+Uri.encode(edCity.getText().toString())+"&date="+current;
          // One queue serves every tap; it is stopped when the screen is destroyed.
          if(requestQueue==null)
              requestQueue= Volley.newRequestQueue(this);
          StringRequest stringRequest= new StringRequest(Request.Method.GET,
                  url, new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                  System.out.println(response);
                  try {
                      // Expects results.datetime to be an array and reads only its first element.
                      // A missing key or an empty array throws JSONException, which shows the
                      // toast. Because every read comes before the first setText, the previous
                      // values stay on screen.
                      JSONObject timings = new JSONObject(response).getJSONObject("results");
                      JSONObject datetime = timings.getJSONArray("datetime").getJSONObject(0);
                      JSONObject times = datetime.getJSONObject("times");




                      String Imsak = times.getString("Imsak");
                      String Fajr = times.getString("Fajr");
                      String Sunraise = times.getString("Sunrise");
                      String Dhuhur = times.getString("Dhuhr");
                      String Asr = times.getString("Asr");
                      String Sunset=times.getString("Sunset");

                      String Maghrib=times.getString("Maghrib");
                      String Isha=times.getString("Isha");
                      String Midnight=times.getString("Midnight");


                      // The leading spaces only pad the date text.
                      tvdate.setText("     "+current);

                      tvImsak.setText(Imsak);
                      tvfajr.setText(Fajr);
                      tvsunraise.setText(Sunraise);
                      tvdhuhr.setText(Dhuhur);
                      tvasr.setText(Asr);
                      tvsunset.setText(Sunset);
                      tvmaghrib.setText(Maghrib);
                      tvisha.setText(Isha);
                      tvmidnight.setText(Midnight);


                  } catch (JSONException e) {
                      e.printStackTrace();
                      TastyToast.makeText(getApplicationContext(), "Could Not Get Timings", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                  }
              }
          }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                  // Volley network errors, timeouts and HTTP error codes all arrive here.
                  TastyToast.makeText(getApplicationContext(), "Could Not Get Timings", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
              }
          });
          requestQueue.add(stringRequest);
      }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null when no search was made. Stopping it ends the dispatchers, so queued
        // requests are not sent after the screen is gone.
        if(requestQueue!=null)
            requestQueue.stop();
    }


    /**
     * Shows a toast only when there is no active network. Any connected type passes silently, and
     * nothing is returned to the caller.
     */
    public void checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info =manager.getActiveNetworkInfo();
        if(info != null){
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {

            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

            }
        }else{
            TastyToast.makeText(getApplicationContext(), "No Internet Connection", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }
    }


}
