/*
 * Shows stored notifications in a list, or a no-notifications message when the database returns
 * none. onCreate binds the views, takes the shared DatabaseHelper, sets the shared selected
 * position, and loads rows through getNotification. It then zeroes the launcher badge and the
 * saved notification count. The clear button deletes every notification and reruns the same
 * load-and-show logic. Back starts MainActivity and finishes this screen.
 */
package com.peltatix.learnenglish.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatix.learnenglish.Adapters.NotificationsAdapter;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;
import com.peltatix.learnenglish.Utils.Notification;
import com.peltatix.learnenglish.Utils.NotificationData;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Static, so the last rows read from the database stay reachable from other classes; each load
     * or clear reassigns it.
     */
    public static List<NotificationData> Notifications;
    public static DatabaseHelper db;
    Button clear;
    ListView listNotification = null;
    TextView resultTextView = null;
    /**
     * Row models handed to NotificationsAdapter; both loads append to this list rather than
     * replacing it.
     */
    List<Notification> arrayListNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        arrayListNotification = new ArrayList<>();
        db = DatabaseHelper.getInstance(this);
        AppConstants.mCurrentSelectedPosition = 6;
        clear = (Button) findViewById(R.id.clear);
        listNotification = (ListView) findViewById(R.id.list_notification);
        resultTextView = (TextView) findViewById(R.id.resultTextView);
        getNotification();

        // The badge and count are reset after the list is read; any failure from the badge library
        // or the saved count is ignored so the screen still opens.
        try {
            ShortcutBadger.applyCount(this, 0);
            AppConstants.addNotificationCount(this, 0);
        } catch (Exception ex) {
        }

        clear.setOnClickListener(new View.OnClickListener() {
            NotificationsAdapter adapter;

            @Override
            public void onClick(View v) {
                // Deletes all rows, then reads the table again. With zero rows left, the else
                // branch hides the button and the list and shows the empty message.
                db.deleteAllNotifications(db);
                Notifications = db.getNotifications();
                if (Notifications.size() > 0) {
                    for (int i = 0; i < Notifications.size(); i++) {
                        Notification notification = new Notification();
                        notification.setDescription(Notifications.get(i).descreptionEn);
                        // The title is read from titleAr and the description from descreptionEn,
                        // the same pairing getNotification uses.
                        notification.setTitle(Notifications.get(i).titleAr);
                        notification.setDate(Notifications.get(i).date);
                        arrayListNotification.add(notification);
                    }
                    adapter = new NotificationsAdapter(NotificationActivity.this, arrayListNotification);
                    listNotification.setAdapter(adapter);
                } else {
                    resultTextView.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                    listNotification.setVisibility(View.GONE);
                    resultTextView.setText(getString(R.string.no_notification));
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads all notifications and binds them through a new NotificationsAdapter. When the query
     * returns zero rows, it hides the list and the clear button and shows the no_notification text
     * instead.
     */
    public void getNotification() {
        Notifications = db.getNotifications();
        if (Notifications.size() > 0) {
            for (int i = 0; i < Notifications.size(); i++) {
                Notification notification = new Notification();
                notification.setDescription(Notifications.get(i).descreptionEn);
                notification.setTitle(Notifications.get(i).titleAr);
                notification.setDate(Notifications.get(i).date);
                arrayListNotification.add(notification);
            }

            NotificationsAdapter adapter = new NotificationsAdapter(this, arrayListNotification);
            listNotification.setAdapter(adapter);
        } else {
            resultTextView.setVisibility(View.VISIBLE);
            listNotification.setVisibility(View.GONE);
            clear.setVisibility(View.GONE);
            resultTextView.setText(getString(R.string.no_notification));
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly before finishing, so back from here lands on the main
        // screen.
        Intent i = new Intent(NotificationActivity.this, MainActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }
}
