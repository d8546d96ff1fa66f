package com.peltatix.learnenglish.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Shared values of the app: counters, the exam level, the level-3 ad data and the notification
 * count, kept in SharedPreferences, and the service settings.
 */
public class AppConstants {

    //push registration id, empty while the device is not registered
    public static String regId = "";
    public static int mCurrentSelectedPosition = 0;

    // Settings: the ad service's base URL and the SMTP server; a run points them at this machine.
    public static String adsServiceUrl = "http://www.appvendor.example/Ads/AdsService1.svc";
    public static String smtpHost = "smtp.gmail.com";
    public static int smtpPort = 587;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("learnenglish", Context.MODE_PRIVATE);
    }

    public static String getExamLevel(Context context) {
        return prefs(context).getString("ExamLevel", "Easy");
    }

    public static void saveExamLevel(Context context, String level) {
        prefs(context).edit().putString("ExamLevel", level).apply();
    }

    public static int getAdCounter(Context context) {
        return prefs(context).getInt("AdCounter", 0);
    }

    public static void addAdCounter(Context context, int counter) {
        prefs(context).edit().putInt("AdCounter", counter).apply();
    }

    public static int getAdCounterLearn(Context context) {
        return prefs(context).getInt("AdCounterLearn", 0);
    }

    public static void addAdCounterLearn(Context context, int counter) {
        prefs(context).edit().putInt("AdCounterLearn", counter).apply();
    }

    public static int getNotificationCount(Context context) {
        return prefs(context).getInt("NotificationCount", 0);
    }

    public static void addNotificationCount(Context context, int count) {
        prefs(context).edit().putInt("NotificationCount", count).apply();
    }

    public static void storeLevel3AdData(Context context, String idKey, String pkgKey, String id, String pkg) {
        prefs(context).edit().putString(idKey, id).putString(pkgKey, pkg).apply();
    }

    public static String getLevel3ID(Context context, String idKey) {
        return prefs(context).getString(idKey, "0");
    }

    public static String getLevel3PCKG(Context context, String pkgKey) {
        return prefs(context).getString(pkgKey, "0");
    }

    //open a store or download link
    public static void openStore(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
