package com.peltatix.learnenglish.Networking;

import android.os.AsyncTask;
import android.os.Looper;

import com.peltatix.learnenglish.Activities.MainActivity;

/**
 * Sends a suggestion in the background, as Android allows no network on the main thread.
 * MainActivity.sendMail shows toasts, which need a Looper on this thread.
 */
public class SendEmailAsync extends AsyncTask<String, Void, Void> {
    MainActivity activity;

    public SendEmailAsync(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        activity.sendMail(params[0]);
        return null;
    }
}
