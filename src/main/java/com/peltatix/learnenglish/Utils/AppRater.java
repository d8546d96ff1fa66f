/*
 * Keeps a launch counter and a dontshowagain flag in the apprater preferences. Each call to
 * app_launched adds one, and from the third launch on it shows the rating dialog on every launch.
 * Rate and No thanks set the flag, which stops both the counting and the dialog; Later leaves it
 * unset.
 */
package com.peltatix.learnenglish.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.peltatix.learnenglish.R;

/**
 * Counts the app's launches and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate it until
 * the user rates it or says no thanks.
 */
public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the flag is set, this returns before counting.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launchCount).apply();
        // With a limit of 3, launches 1 and 2 return here and the third is the first to prompt.
        if (launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.Rate_us, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                        // The market scheme opens the store page for this package, and openStore
                        // starts it as a new task.
                        AppConstants.openStore(context, "market://details?id=" + context.getPackageName());
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
