/*
 * Settings screen with two switches that store the booleans HToSave and RToSave in the preference
 * file MainActivity reads in setmenu. Each switch starts from its stored value, defaulting to
 * true, before its listener is attached, so restoring the state writes nothing. Each toggle
 * commits at once, and MainActivity applies the change when it restarts.
 */
package com.talvatro.gallery.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talvatro.gallery.R;

public class SettingActivity extends AppCompatActivity {
    public TextView toolbar_title;
    public ImageView bk;

    public Switch btn_r, btn_h;

    /**
     * These static fields are set from preferences only in onCreate; toggling a switch does not
     * update them.
     */
    public static boolean H_Chek ;
    public static boolean R_Chek ;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        toolbar_title = findViewById(R.id.toolbar_title);
        bk = findViewById(R.id.bk);
        btn_r = findViewById(R.id.btn_r);
        btn_h = findViewById(R.id.btn_h);


        toolbar_title.setText("Setting");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon behaves the same as the system back action.
                onBackPressed();
            }
        });

        SharedPreferences preferences = getSharedPreferences("sax.marina.club.marinaclub.videogallery", Context.MODE_PRIVATE);
        // These checks run before the listeners are attached below, so setting the initial state
        // does not trigger a write.
        btn_r.setChecked(preferences.getBoolean("RToSave", true));
        btn_h.setChecked(preferences.getBoolean("HToSave", true));
        H_Chek = preferences.getBoolean("HToSave", true);
        R_Chek = preferences.getBoolean("RToSave", true);

        // Both listeners share one editor. commit writes synchronously, so the value is stored
        // before MainActivity's onRestart reads it.
        final SharedPreferences.Editor editor = getSharedPreferences("sax.marina.club.marinaclub.videogallery", MODE_PRIVATE).edit();

        Log.e("SettingActivity", "onCheckedChanged: ==================mmmmmm===>>>>>" +
                H_Chek + "  =====  " +R_Chek);
        btn_h.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                editor.putBoolean("HToSave", isChecked);
                editor.commit();
            }
        });
        btn_r.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                editor.putBoolean("RToSave", isChecked);
                editor.commit();
            }
        });

    }
}
