package com.talvatro.gallery.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvatro.gallery.R;
import com.talvatro.gallery.fragment.MediaFragment;

import java.io.File;

/**
 * Shows the photos and videos in the app's private folder getFilesDir()/hidden.
 */
public class HiddenActivity extends AppCompatActivity {
    /** The screen's title and its folder under getFilesDir(); Bin sets its own. */
    public String title = "Hidden", folder = "hidden";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        findViewById(R.id.bk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    MediaFragment.newInstance(new File(getFilesDir(), folder), MediaFragment.BOTH)).commit();
        }
    }
}
