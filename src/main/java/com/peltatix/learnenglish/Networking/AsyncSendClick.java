package com.peltatix.learnenglish.Networking;

import android.content.Context;
import android.os.AsyncTask;

import com.peltatix.learnenglish.Utils.AppConstants;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports an ad click: execute(url, id) calls the ad service operation that the url ends with
 * (addclick) for that id, on the ad service that AppConstants.adsServiceUrl names. The answer is
 * the HTTP status, or -1 when the service can't be reached.
 */
public class AsyncSendClick extends AsyncTask<String, Void, Integer> {
    Context context;

    public AsyncSendClick(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            String operation = params[0].substring(params[0].lastIndexOf('/'));
            URL url = new URL(AppConstants.adsServiceUrl + operation + "?id=" + URLEncoder.encode(params[1], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                return connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return -1;
        }
    }
}
