package com.peltatix.learnenglish;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.Utils.AppConstants;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Receives push messages: each is stored as a notification, and the unread count on the launcher
 * badge goes up by one.
 */
public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        db.InsertNotification(db, intent.getStringExtra("date"), intent.getStringExtra("descriptionEn"),
                intent.getStringExtra("titleEn"), intent.getStringExtra("descriptionAr"), intent.getStringExtra("titleAr"));
        int count = AppConstants.getNotificationCount(context) + 1;
        AppConstants.addNotificationCount(context, count);
        ShortcutBadger.applyCount(context, count);
    }
}
