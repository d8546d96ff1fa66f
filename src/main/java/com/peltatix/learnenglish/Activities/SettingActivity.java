/*
 * Lets the user pick an exam level from three labels and save it to shared app settings. The
 * spinner starts on the saved level, matched against the literals Easy, Medium and Hard, and falls
 * back to the first entry for any other value. Pressing save does not store at once: it opens a
 * dialog that cannot be canceled. Only the dialog's watch button, and only when a connected
 * network is active, calls saveData to persist the spinner's current label.
 */
package com.peltatix.learnenglish.Activities;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

public class SettingActivity extends AppCompatActivity {

    Spinner spinner;
    Dialog alertadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        String current_level = AppConstants.getExamLevel(this);
        // This order fixes the spinner indices 0, 1 and 2 that the switch below selects.
        final String[] items = new String[]{getString(R.string.Level_easy), getString(R.string.Level_medium),
                getString(R.string.Level_hard)};
        spinner = (Spinner) findViewById(R.id.spinner);
        Button save_exam = (Button) findViewById(R.id.save_level);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item,
                items);
        spinner.setAdapter(adapter);
        // Example: a saved Medium selects index 1, and an empty or unknown value selects index 0.
        switch (current_level) {
            case "Easy":
                spinner.setSelection(0);
                break;
            case "Medium":
                spinner.setSelection(1);
                break;
            case "Hard":
                spinner.setSelection(2);
                break;
            default:
                spinner.setSelection(0);
        }
        save_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoAd();
            }
        });
    }

    private void playVideoAd() {
        alertadd = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.video_ad_dialog, null);
        Button close_dialog = (Button) view.findViewById(R.id.close_dialog);
        Button watch_video = (Button) view.findViewById(R.id.watch_video);
        // Not cancelable, so back or a tap outside cannot dismiss it; only the two buttons close
        // it.
        alertadd.setCancelable(false);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertadd.dismiss();
            }
        });
        watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it closes whether or not saving succeeds. A
                // missing network and a failing save both end in the same toast.
                alertadd.dismiss();
                if (isNetworkAvailable()) {
                    try {
                        saveData();
                    } catch (Exception ex) {
                        Toast.makeText(SettingActivity.this, "No video available, try again later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SettingActivity.this, "No video available, try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertadd.setContentView(view);
        alertadd.show();
    }

    void saveData() {
        // Stores the selected item's displayed text as the level.
        String Choosed = spinner.getSelectedItem().toString();
        AppConstants.saveExamLevel(this, Choosed);
        Toast.makeText(this, "Level saved successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True only when there is an active network and it reports itself connected; a null
     * NetworkInfo counts as no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NI = conMgr.getActiveNetworkInfo();
        return !(NI == null || !NI.isConnected());
    }
}
