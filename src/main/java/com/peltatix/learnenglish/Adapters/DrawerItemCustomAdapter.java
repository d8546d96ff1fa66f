/*
 * ArrayAdapter over a fixed array of ObjectDrawerItem that inflates the layout given to the
 * constructor and fills each row's icon and name from the item.
 */
package com.peltatix.learnenglish.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.ObjectDrawerItem;

/**
 * Rows of the navigation drawer: icon and name.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {
    int layoutResourceId;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, ObjectDrawerItem[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates only when there is none.
        // attachToRoot is false because the ListView adds the view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ObjectDrawerItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.drawer_icon)).setImageResource(item.icon);
        ((TextView) convertView.findViewById(R.id.drawer_name)).setText(item.name);
        return convertView;
    }
}
