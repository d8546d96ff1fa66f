/*
 * Shows the about layout and fills its version view with the installed versionName, formatted
 * through the about_version string.
 */
package com.peltatix.learnenglish.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.peltatix.learnenglish.R;

/**
 * The app's name, version and maker.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            // Looking up the app's own package info can throw NameNotFoundException; on any
            // failure the version view keeps whatever the layout gave it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        } catch (Exception e) {
        }
    }
}
