package com.peltatix.learnenglish.Networking;

import android.content.Context;

/**
 * Reports the install of a promoted app: the same report as a click, to the adddownload
 * operation that its url names.
 */
public class AsyncSendDownload extends AsyncSendClick {
    public AsyncSendDownload(Context context) {
        super(context);
    }
}
