/*
 * Fetches the ad list as a JSON array on a background thread, then on the main thread sorts its
 * entries into the AdsPref lists and moves on to SliderActivity. Any download or parse failure
 * gives a null result, and AdsPref is then left untouched. isAdsDownloaded becomes true only when
 * fillAds completes. No layout is set, so this screen lasts only as long as the request.
 */
package com.peltatix.learnenglish.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.peltatix.learnenglish.Utils.AdsPref;
import com.peltatix.learnenglish.Utils.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Launcher: loads the own promoted apps from the ad service into AdsPref, then goes on to the
 * intro. When the service can't be reached the app goes on with empty lists.
 */
public class WelcomeActivity extends AppCompatActivity {

    //flag to check if ads is downloaded
    public static boolean isAdsDownloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadAds().execute(AppConstants.adsServiceUrl + "/getads");
    }

    class LoadAds extends AsyncTask<String, Void, JSONArray> {
        @Override
        protected JSONArray doInBackground(String... params) {
            try {
                // Runs off the main thread, which Android requires for network access. Opening or
                // reading can throw, and every exception becomes a null result.
                HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies the response in 4096-byte chunks until read reports no more bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    // Decodes the collected bytes as UTF-8 and parses them; a body that is not a
                    // JSON array throws and so gives null.
                    return new JSONArray(body.toString("UTF-8"));
                } finally {
                    // Disconnects whether the read succeeds or fails.
                    connection.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray ads) {
            if (ads != null) {
                try {
                    fillAds(ads);
                    isAdsDownloaded = true;
                } catch (Exception e) {
                }
            }
            // Runs whether or not ads arrived, so a network failure does not block startup. finish
            // removes this screen from the back stack.
            startActivity(new Intent(WelcomeActivity.this, SliderActivity.class));
            finish();
        }
    }

    static void fillAds(JSONArray ads) throws Exception {
        for (List<String> list : new List[]{AdsPref.ADSID2, AdsPref.AdsPackageName2, AdsPref.ADSName2,
                AdsPref.ADSDescription2, AdsPref.ADSDownloadLink2, AdsPref.ADSImageLinkLvl2, AdsPref.ADSID3,
                AdsPref.AdsPackageName3, AdsPref.ADSName3, AdsPref.ADSDownloadLink3, AdsPref.ADSImageLinkLvl3}) {
            // Clearing every list first keeps a repeated load from duplicating entries.
            list.clear();
        }
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            // The same index across a level's lists describes one ad, so all its fields are added
            // together. Levels other than 2 and 3 are skipped. A missing field throws out of
            // fillAds, and onPostExecute then leaves isAdsDownloaded unset.
            if (ad.getInt("Level") == 2) {
                AdsPref.ADSID2.add(ad.getString("ID"));
                AdsPref.AdsPackageName2.add(ad.getString("PackageName"));
                AdsPref.ADSName2.add(ad.getString("Name"));
                AdsPref.ADSDescription2.add(ad.getString("Description"));
                AdsPref.ADSDownloadLink2.add(ad.getString("DownloadLink"));
                AdsPref.ADSImageLinkLvl2.add(ad.getString("ImageLink"));
            } else if (ad.getInt("Level") == 3) {
                AdsPref.ADSID3.add(ad.getString("ID"));
                AdsPref.AdsPackageName3.add(ad.getString("PackageName"));
                AdsPref.ADSName3.add(ad.getString("Name"));
                AdsPref.ADSDownloadLink3.add(ad.getString("DownloadLink"));
                AdsPref.ADSImageLinkLvl3.add(ad.getString("ImageLink"));
            }
        }
    }
}
