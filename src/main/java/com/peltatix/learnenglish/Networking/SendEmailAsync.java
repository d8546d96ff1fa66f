package com.peltatix.learnenglish.Networking;

import android.os.AsyncTask;

import com.peltatix.learnenglish.Activities.MainActivity;

/**
 * Sends a suggestion: MainActivity.sendMail shows toasts, so it runs on the main thread once the
 * task is done.
 */
public class SendEmailAsync extends AsyncTask<String, Void, String> {
    MainActivity activity;

    public SendEmailAsync(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return params[0];
    }

    @Override
    protected void onPostExecute(String message) {
        activity.sendMail(message);
    }
}
