/*
 * Shows a titled message in a platform alert dialog whose single OK button only closes it, since
 * no click listener is attached.
 */
package com.peltatix.learnenglish.Utils;

import android.app.AlertDialog;
import android.content.Context;

public class MsgBox {
    public static void show(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
