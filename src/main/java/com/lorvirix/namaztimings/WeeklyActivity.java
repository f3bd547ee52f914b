/*
 * Fetches the current week's prayer times for a typed city and lists them in a RecyclerView.
 * findTimings sends a GET request on a queue created on first use. The response listener turns
 * each entry of results.datetime into a Namaz and installs a new NamazAdapter over the resulting
 * list. Network and parse failures both end in the same error toast, and onDestroy stops the
 * queue.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyActivity extends AppCompatActivity {
    EditText edCity;
    Button button;
    RecyclerView recyclerView;
    List<Namaz> namazList = new ArrayList<>();
    NamazAdapter namazAdapter;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly);
        edCity =  findViewById(R.id.edCityName);
        recyclerView = findViewById(R.id.recycler_view);
        button = findViewById(R.id.Show);

        // Prefills the city from the "name" extra of the starting intent.
        edCity.setText(getIntent().getStringExtra("name"));
    }

        public void findTimings (View view){
            // Only warns; the request still goes out when offline and ends in the error toast.
            checkConnection();
            if (edCity.getText().toString().isEmpty())
                edCity.setError("Please Enter City Name");

            else {

                // A layout manager is set before the request; the response sets another one when
                // it installs the adapter.
                LinearLayoutManager llm = new LinearLayoutManager(this);
                llm.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(llm);

                // No date is sent, so the service decides which week this_week covers. The base
                // URL can be overridden with the "namaz.api" system property, and the city is
                // percent-encoded.
                String url = System.getProperty("namaz.api", "https://api.pray.zone") + "/v2/times/this_week.json?city=" + Uri.encode(edCity.getText().toString());
                // One queue serves every tap; it is stopped when the screen is destroyed.
                if (requestQueue == null)
                    requestQueue = Volley.newRequestQueue(this);
                StringRequest stringRequest = new StringRequest(Request.Method.GET,
                        url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject timings = new JSONObject(response).getJSONObject("results");
                            // Must be an array; each element needs a times object and a date
                            // object holding a gregorian string.
                            JSONArray datetime = timings.getJSONArray("datetime");

                            // a new list for this search; the shown rows stay intact if it can't be read
                            namazList = new ArrayList<>();
                            // Rows are read in server order, and one bad entry abandons the whole
                            // week, not just that row.
                            for (int i = 0; i < datetime.length(); i++) {
                                JSONObject datetimeObject = datetime.getJSONObject(i);
                                JSONObject times = datetimeObject.getJSONObject("times");

                                String Imsak = times.getString("Imsak");
                                String Fajr = times.getString("Fajr");
                                String Sunraise = times.getString("Sunrise");
                                String Dhuhur = times.getString("Dhuhr");
                                String Asr = times.getString("Asr");
                                String Sunset = times.getString("Sunset");

                                String Maghrib = times.getString("Maghrib");
                                String Isha = times.getString("Isha");
                                String Midnight = times.getString("Midnight");


                                JSONObject dateJson = datetimeObject.getJSONObject("date");
                                String date = dateJson.getString("gregorian");

                                // Expects year-month-day joined by dashes, so YYYY-MM-DD becomes
                                // DD/MM/YYYY below. A string with fewer than three parts would
                                // make the index reads below throw.
                                String[] parts = date.split("-");
                                String year = parts[0];
                                String mon = parts[1];
                                String day = parts[2];

                                String dateFormatted=day+"/"+mon+"/"+year;
                                // The argument order must match the Namaz constructor: the date
                                // first, then the nine times in daily order.
                                Namaz namaz = new Namaz(dateFormatted,Imsak, Fajr, Sunraise, Dhuhur, Asr, Sunset, Maghrib, Isha, Midnight);
                                namazList.add(namaz);
                            }

                             // A new adapter over the new list replaces the old one, so no notify
                             // call is needed.
                             namazAdapter = new NamazAdapter(namazList,WeeklyActivity.this);
                             recyclerView.setAdapter(namazAdapter);
                             LinearLayoutManager llm = new LinearLayoutManager(WeeklyActivity.this);
                             llm.setOrientation(RecyclerView.VERTICAL);
                             recyclerView.setLayoutManager(llm);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            TastyToast.makeText(getApplicationContext(), "Could Not Get Timings", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley network errors, timeouts and HTTP error codes land here; the list
                        // already shown is left as it was.
                        TastyToast.makeText(getApplicationContext(), "Could Not Get Timings", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                });
                requestQueue.add(stringRequest);
            }


        }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null if no search was made. Stopping it halts the dispatchers, so queued
        // requests are not sent after the screen is gone.
        if (requestQueue != null)
            requestQueue.stop();
    }

    /**
     * Toasts only when there is no active network. Any connected type passes silently, and the
     * caller is not told the result.
     */
    public void checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if(info != null){
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {

            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

            }
        }else{
           TastyToast.makeText(getApplicationContext(), "No Internet Connection", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
     }
    }
}
