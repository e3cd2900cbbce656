/*
 * Builds the more-apps screen: a titled bar whose back control behaves like the system back
 * button, and a button that opens the publisher's developer page in the app store.
 */
package com.talvatro.gallery.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvatro.gallery.R;

public class MoreAppActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        ((TextView) findViewById(R.id.toolbar_title)).setText("More Apps");
        findViewById(R.id.bk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW on a web address lets the system choose any app that handles it; the
                // id is the publisher string resource's value, appended as is.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/developer?id=" + getString(R.string.publisher))));
            }
        });
    }
}
