/*
 * Shows the intro layout only while the intro_slider preference says this is the first launch;
 * otherwise it goes straight on to MainActivity. Either way, launchHomeScreen clears that flag,
 * starts MainActivity and finishes, so Back does not return to the intro. PrefManager wraps that
 * one boolean, and the static prefManager field is replaced on each onCreate.
 */
package com.peltatix.learnenglish.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.peltatix.learnenglish.R;

/**
 * The intro, shown on the first launch only (and when Help replays it); it leads on to
 * MainActivity.
 */
public class SliderActivity extends AppCompatActivity {
    public static PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // Checked before setContentView, so a returning user never sees the intro layout.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            return;
        }
        setContentView(R.layout.activity_slider);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
    }

    private void launchHomeScreen() {
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public static class PrefManager {
        private final SharedPreferences pref;

        public PrefManager(Context context) {
            pref = context.getSharedPreferences("intro_slider", Context.MODE_PRIVATE);
        }

        public void setFirstTimeLaunch(boolean isFirstTime) {
            pref.edit().putBoolean("IsFirstTimeLaunch", isFirstTime).apply();
        }

        public boolean isFirstTimeLaunch() {
            // Defaults to true, so a fresh install counts as a first launch until
            // setFirstTimeLaunch(false) is applied.
            return pref.getBoolean("IsFirstTimeLaunch", true);
        }
    }
}
