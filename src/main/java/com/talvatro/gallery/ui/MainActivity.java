/*
 * Shows a two-tab pager for photos and videos beneath a toolbar, a navigation drawer and ad views.
 * onCreate builds the toolbar, ads, drawer and tabs, then calls initView. onResume and the
 * permission callback call initView again once the camera and storage permissions are held. The
 * field mAsked is shared between onCreate and onResume so that each activity instance asks for
 * permissions at most once. The visibility of two drawer items follows two boolean preferences
 * that SettingActivity writes; setmenu reads them on creation and on restart. Every drawer choice
 * first calls showInterstitial, then opens another screen or an outside intent.
 */
package com.talvatro.gallery.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.talvatro.gallery.R;
import com.talvatro.gallery.adapter.FragmentAdapter;
import com.talvatro.gallery.helper.Function;

/**
 * The activity registers itself as the drawer's item listener in onCreate, so drawer taps arrive
 * in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public TabLayout tab_l;
    public ViewPager view_p;
    public DrawerLayout mDrawer;
    public NavigationView nvDrawer;
    /**
     * Created and first loaded in onCreate; showInterstitial reads it, so it must not run before
     * that point.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * H_Chek and R_Chek hold the last values setmenu read; each is true when its key has never
     * been saved.
     */
    public boolean H_Chek ;
    public boolean R_Chek ;

    public ImageView t_ad;
    /**
     * Set to true when a permission request is sent; onResume checks it so it does not send a
     * second request.
     */
    public boolean mAsked;

    /**
     * If an ad is already loaded, it is shown. Otherwise a new load request is started before show
     * is called. Each drawer case and the t_ad tap calls this before it navigates.
     */
    public final void showInterstitial(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.show();
        }
    }

    /**
     * Links tab taps to pager pages and pager swipes back to tabs. The adapter takes its page
     * count from the tab count, so both tabs must exist before this runs. It is called from
     * onCreate, onResume and the permission callback; each call replaces the listener pair and the
     * adapter, and keeps the pager on the selected tab.
     */
    public final void initView() {
        tab_l.clearOnTabSelectedListeners();
        view_p.clearOnPageChangeListeners();
        tab_l.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This uses the tab layout's selected position rather than the tab argument;
                // inside this callback both give the same index.
                view_p.setCurrentItem(tab_l.getSelectedTabPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // On a swipe, this listener moves the tab indicator and selects the matching tab, so tabs
        // and pages stay in step in both directions.
        view_p.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_l));

        // The tab count is 2 here, because onCreate adds exactly two tabs before the first
        // initView call.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), tab_l.getTabCount());

        view_p.setAdapter(fragmentAdapter);
        // A new adapter would otherwise start at page 0. For example, with VIDEOS selected, the
        // pager returns to page 1 after a resume.
        view_p.setCurrentItem(tab_l.getSelectedTabPosition());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This list must match the one in onResume, because both use request code 1 and the
        // callback checks the permissions it receives.
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!Function.hasPermissions(this, permissions)) {
            // The flag is set before the request, so the onResume that follows onCreate skips its
            // own request.
            mAsked = true;
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Clearing the title leaves the toolbar without the activity label.
        getSupportActionBar().setTitle(null);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        t_ad = findViewById(R.id.t_ad);
        // A tap on the t_ad image shows the interstitial and then opens MoreAppActivity, leaving
        // this activity on the back stack.
        t_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial();
                Intent newIntent = new Intent(MainActivity.this, MoreAppActivity.class);
                startActivity(newIntent);
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Find our drawer view
        mDrawer = findViewById(R.id.drawer_layout);
        nvDrawer = findViewById(R.id.navigation_view);


        // Setup drawer view
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_closed);

        mDrawer.addDrawerListener(mDrawerToggle);

        // syncState matches the toolbar icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();
        nvDrawer.setNavigationItemSelectedListener(this);
        // setmenu reads nvDrawer's menu, so it has to run after nvDrawer is looked up.
        setmenu();

        tab_l = findViewById(R.id.teb_l);
        view_p = findViewById(R.id.view_p);


        // The order in which tabs are added sets their index: photos is 0 and VIDEOS is 1.
        // initView uses these indices as pager positions.
        TabLayout.Tab one = tab_l.newTab();
        one.setText("photos");
        tab_l.addTab(one);


        TabLayout.Tab two = tab_l.newTab();
        two.setText("VIDEOS");
        tab_l.addTab(two);


        tab_l.setSelectedTabIndicatorColor(Color.WHITE);
        // Unselected tab text is a light grey and the selected tab's text is white.
        tab_l.setTabTextColors(Color.parseColor("#D6D3D3"), Color.WHITE);


        // This runs even while a permission request is still pending; if access is granted, the
        // callback calls initView again.
        initView();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The item is marked checked and the drawer is closed before its action runs.
        menuItem.setChecked(true);
        mDrawer.closeDrawer(GravityCompat.START);
        switch (menuItem.getItemId()) {
            case R.id.nav_0:
                showInterstitial();
                // nav_0 starts another MainActivity on top of this one, since no intent flags are
                // set.
                startActivity(new Intent(getApplication(),MainActivity.class));
                break;

            case R.id.nav_1:
                showInterstitial();
                startActivity(new Intent(getApplication(),HiddenActivity.class));
                break;
            case R.id.nav_2:
                showInterstitial();
                startActivity(new Intent(getApplication(),Bin.class));
                break;

            case R.id.nav_3:
                showInterstitial();
                startActivity(new Intent(getApplication(), SettingActivity.class));
                break;
            case R.id.nav_4:
                showInterstitial();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text includes the store listing address, built from this app's
                // package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this Gallery App on Play Store at: "+
                        "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.nav_5:
                showInterstitial();
                startActivity(new Intent(MainActivity.this, MoreAppActivity.class));
                // Unlike the t_ad tap, this case also finishes this activity.
                finish();
                break;

            case R.id.nav_6:
                showInterstitial();
                // The market: scheme is tried first. If no installed app handles it,
                // ActivityNotFoundException is caught and the web listing opens instead.
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + this.getPackageName())));
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;
            case R.id.nav_7:
                showInterstitial();
                Uri uri = Uri.parse("https://gallery-privacy.example/privacy-policy.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.nav_8:
                showInterstitial();
                startActivity(new Intent(this, AboutActivity.class));
                break;

        }
        // Returning false tells NavigationView not to show the tapped item as the selected one.
        return false;
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; the pager is set up only when every asked permission is
        // granted.
        if (requestCode == 1) {
            // An empty grantResults means the request was cancelled. The check then asks the
            // system for current permission state rather than reading individual grant codes.
            if (grantResults.length > 0 && Function.hasPermissions(this, permissions)) {
                initView();


            } else {
                Toast.makeText(this, "You must accept permissions.", Toast.LENGTH_LONG).show();
            }
            return;
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();

        // This refreshes drawer items from the saved settings after returning from another
        // activity; onCreate reads them on first creation.
        setmenu();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The check runs again on every resume, but a screen asks only once.
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!Function.hasPermissions(this, permissions)) {
            if (!mAsked) {
                mAsked = true;
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } else {

            // While permissions are held, every resume replaces the listeners and the adapter
            // through initView.
            initView();

        }


    }
    /**
     * Shows nav_1 when chek is true and hides it otherwise. It does not read or write preferences.
     */
    public void setHmenu(boolean chek){

        Menu menu = nvDrawer.getMenu();
        if (!chek){
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ chek);
            menu.findItem(R.id.nav_1).setVisible(false);
        }
        else {
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ chek);
            menu.findItem(R.id.nav_1).setVisible(true);
        }
    }
    /**
     * Shows nav_2 when chek is true and hides it otherwise. It works the same way as setHmenu.
     */
    public void setRmenu(boolean chek){

        Menu menu = nvDrawer.getMenu();
        if (!chek){
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ chek);
            menu.findItem(R.id.nav_2).setVisible(false);
        }
        else {
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ chek);
            menu.findItem(R.id.nav_2).setVisible(true);
        }
    }

    /**
     * Reads HToSave, which drives nav_1, and RToSave, which drives nav_2, from the same preference
     * file SettingActivity writes. Both default to true, so both items are visible until a switch
     * is turned off.
     */
    public  void setmenu(){
        SharedPreferences preferences = getSharedPreferences("sax.marina.club.marinaclub.videogallery", Context.MODE_PRIVATE);
        H_Chek = preferences.getBoolean("HToSave", true);
        R_Chek = preferences.getBoolean("RToSave", true);
        Menu menu = nvDrawer.getMenu();
        if (!H_Chek){
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ H_Chek);
        menu.findItem(R.id.nav_1).setVisible(false);
        }
        else {
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ H_Chek);
            menu.findItem(R.id.nav_1).setVisible(true);
        }
        if (!R_Chek){
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ R_Chek);
        menu.findItem(R.id.nav_2).setVisible(false);
        }
        else {
            Log.e("MainActivity", "setmenu: =========================="+">>>>"+ R_Chek);
            menu.findItem(R.id.nav_2).setVisible(true);
        }
    }
}
