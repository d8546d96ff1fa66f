/*
 * ArrayAdapter that shows each Notification's title, description and date in the notification_item
 * layout and reuses recycled rows.
 */
package com.peltatix.learnenglish.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.Notification;

import java.util.List;

/**
 * Rows of the notifications list: title, description and date.
 */
public class NotificationsAdapter extends ArrayAdapter<Notification> {

    public NotificationsAdapter(Context context, List<Notification> notifications) {
        // The layout id given to the superclass is only used by ArrayAdapter's default getView,
        // which this class overrides, so notification_item is inflated explicitly below.
        super(context, R.layout.notification_item, notifications);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.notification_item, parent, false);
        }
        // All three texts are set on every bind, so a reused row never keeps an older
        // notification's text.
        Notification notification = getItem(position);
        ((TextView) convertView.findViewById(R.id.notification_title)).setText(notification.getTitle());
        ((TextView) convertView.findViewById(R.id.notification_description)).setText(notification.getDescription());
        ((TextView) convertView.findViewById(R.id.notification_date)).setText(notification.getDate());
        return convertView;
    }
}
