/*
 * A tally counter screen whose count is saved in the private "counter" preferences under
 * "mycount", so it survives restarts. onCreate reads the saved value. Each counter tap plays a
 * sound, adds one and writes the new value back. Reset asks for confirmation before writing zero.
 * The four theme views share onClick, which recolors the layout and both buttons.
 */
package com.lorvirix.namaztimings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class CounterActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnreset,btncount;
    LinearLayout linearLayout;
    /**
     * Mirror of the stored count; every change is written to preferences before the button text is
     * updated.
     */
    int count=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);
        getSupportActionBar().setTitle("Tasbeeh Counter");

        btnreset=findViewById(R.id.btnreset);
        btncount=findViewById(R.id.btncount);
        linearLayout=findViewById(R.id.linear);
        findViewById(R.id.them1).setOnClickListener(this);
        findViewById(R.id.them2).setOnClickListener(this);
        findViewById(R.id.them3).setOnClickListener(this);
        findViewById(R.id.them4).setOnClickListener(this);


        SharedPreferences prefes = getSharedPreferences("counter", Context.MODE_PRIVATE);
        // Defaults to 0 on first launch, when no value has been saved yet.
        count = prefes.getInt("mycount", 0);
        // Concatenation turns the int into text; setText with a bare int would be read as a string
        // resource id.
        btncount.setText(count+"");
    }
    public void counter(View v) {
        // A new player is made on every tap, so quick taps can overlap sounds; each player frees
        // itself in the completion listener.
        final MediaPlayer mp =MediaPlayer.create(this, R.raw.cs);
        // create() has already prepared the player, so it can start at once.
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        count++;
        // commit writes synchronously, so the value is stored before the text changes. The file
        // name and key must match onCreate, or the count would not reload.
        SharedPreferences.Editor save1 = getSharedPreferences("counter", Context.MODE_PRIVATE).edit();
        save1.putInt("mycount", count);
        save1.commit();
        btncount.setText(count+"");
    }

    public void reset(View v) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Are You Sure To Reset");
        // One listener serves both buttons; only the positive button resets, and "No" just closes
        // the dialog.
        DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(i==DialogInterface.BUTTON_POSITIVE){
                    count=0;
                    SharedPreferences.Editor save = getSharedPreferences("counter", Context.MODE_PRIVATE).edit();
                    save.putInt("mycount", count);
                    save.commit();
                    // The literal "0" matches the count just stored.
                    btncount.setText("0");
                }
            }
        };
        builder.setPositiveButton("Yes",listener);
        builder.setNegativeButton("No",listener);
        builder.show();


    }

    @Override
    public void onClick(View view) {
        // Each case sets the layout background, the text color of both buttons and a matching
        // drawable. The theme is not saved, so a restart shows the layout's own colors.
        switch (view.getId()) {
          case R.id.them1:
            linearLayout.setBackgroundColor(Color.parseColor("#159EDD"));
            btnreset.setTextColor(Color.parseColor("#712BE9"));
            btncount.setTextColor(Color.parseColor("#712BE9"));
            btncount.setBackground(getResources().getDrawable(R.drawable.button));
            btnreset.setBackground(getResources().getDrawable(R.drawable.button));

           break;
            case R.id.them2:
                linearLayout.setBackgroundColor(Color.parseColor("#5B0129"));
                btnreset.setTextColor(Color.parseColor("#00ff00"));
                btncount.setTextColor(Color.parseColor("#00ff00"));
                btncount.setBackground(getResources().getDrawable(R.drawable.button1));
                btnreset.setBackground(getResources().getDrawable(R.drawable.button1));

                break;
            case R.id.them3:
                linearLayout.setBackgroundColor(Color.parseColor("#43015b"));
                btnreset.setTextColor(Color.parseColor("#ffea00"));
                btncount.setTextColor(Color.parseColor("#ffea00"));
                btncount.setBackground(getResources().getDrawable(R.drawable.button2));
                btnreset.setBackground(getResources().getDrawable(R.drawable.button2));

                break;
            case R.id.them4:
                linearLayout.setBackgroundColor(Color.parseColor("#033136"));
                btnreset.setTextColor(Color.parseColor("#ffffff"));
                btncount.setTextColor(Color.parseColor("#ffffff"));
                btncount.setBackground(getResources().getDrawable(R.drawable.button3));
                btnreset.setBackground(getResources().getDrawable(R.drawable.button3));

                break;

        }
    }
}
