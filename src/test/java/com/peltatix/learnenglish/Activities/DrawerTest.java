/*
 * Drives the main screen through Robolectric to check its navigation drawer, whose five entries
 * share the app, open its store page, mail a suggestion, list push notifications and show the
 * about screen. tapDrawer clicks an entry and returns whatever activity it started, and
 * sendSuggestion builds on it for the dialog entry. Other cases cover the rating prompt on the
 * third launch, leaving by pressing Back twice, and the alert dialog raised by HideAc. Each case
 * starts from the fresh database and media setup that AppTest prepares.
 */
package com.peltatix.learnenglish.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.peltatix.learnenglish.AppTest;
import com.peltatix.learnenglish.GCMIntentService;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class DrawerTest extends AppTest {

    /**
     * Clicks the entry at position with a row view made by the adapter itself, passing position as
     * both position and id, then returns the next intent started, or null when the entry started
     * none, as with a dialog.
     */
    static Intent tapDrawer(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Entry 2 must start no activity; the latest dialog shown is filled and sent, and is returned
     * so callers can see whether it closed (sent) or stayed open (rejected).
     */
    static Dialog sendSuggestion(MainActivity main, String text) {
        assertEquals(null, tapDrawer(main, 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message)).setText(text);
        dialog.findViewById(R.id.send).performClick();
        return dialog;
    }

    @Test
    public void drawerEntriesShareRateNotificationsAndAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Exactly five entries; position 4 is the about entry and carries the Arabic label checked
        // next.
        assertEquals(5, drawer.getAdapter().getCount());
        View about = drawer.getAdapter().getView(4, null, drawer);
        assertEquals("من نحن", ((TextView) about.findViewById(R.id.drawer_name)).getText().toString());

        // Entry 0 wraps a send intent in a chooser, and the shared text must include the app's
        // store details link.
        Intent share = tapDrawer(main, 0);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.peltatix.learnenglish"));
        assertEquals("market://details?id=com.peltatix.learnenglish", tapDrawer(main, 1).getDataString());

        // The intent from entry 4 is built into AboutUsActivity to read the version text it shows.
        Intent aboutIntent = tapDrawer(main, 4);
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, aboutIntent).setup().get();
        assertEquals("الإصدار 1.0", ((TextView) aboutUs.findViewById(R.id.about_version)).getText().toString());

        // Entry 3 opens NotificationActivity and also finishes the main screen, so it is tapped
        // last.
        assertEquals(NotificationActivity.class.getName(), tapDrawer(main, 3).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void suggestionReachesTheSmtpServerAndEmptyOrOfflineOnesGiveToasts() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back below and handed to
        // the app.
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            smtp.setUser("support@app-host.example", "support@app-host.example", "YOUR_MAIL_PASSWORD");
            // The app reads its mail server from these static fields, so they must be set before
            // MainActivity is built.
            AppConstants.smtpHost = "127.0.0.1";
            AppConstants.smtpPort = smtp.getSmtp().getPort();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            Dialog dialog = sendSuggestion(main, "More travel phrases please");
            // An accepted suggestion closes its dialog.
            assertTrue(!dialog.isShowing());
            // the mail goes from the background: the main thread is not idled while it is sent
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(50);
            }
            assertEquals("تم إرسال اقتراحك، شكرا لك", ShadowToast.getTextOfLatestToast());
            // Exactly one mail arrived, and its body holds the typed text.
            assertEquals(1, smtp.getReceivedMessages().length);
            assertTrue(GreenMailUtil.getBody(smtp.getReceivedMessages()[0]).contains("More travel phrases please"));

            // Empty text keeps the dialog open and only shows a toast.
            assertTrue(sendSuggestion(main, "").isShowing());
            assertEquals("اكتب اقتراحك أولا", ShadowToast.getTextOfLatestToast());

            // A null active network makes the app see no connection.
            shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            assertTrue(sendSuggestion(main, "offline").isShowing());
            // This toast carries its own view, so its text is read from the first child of that
            // view.
            TextView toastText = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
            assertEquals("لا يوجد اتصال بالإنترنت", toastText.getText().toString());
            // Still one mail, so the offline suggestion was never sent.
            assertEquals(1, smtp.getReceivedMessages().length);
        } finally {
            // Stopped in finally so the server shuts down even when an assertion fails.
            smtp.stop();
        }
    }

    @Test
    public void pushMessagesAreListedAndClearEmptiesTheList() {
        // Each message is handled by running the service's handleIntent directly with the extras
        // it reads.
        for (String title : new String[]{"درس جديد", "عبارات جديدة"}) {
            Intent message = new Intent(RuntimeEnvironment.getApplication(), GCMIntentService.class)
                    .putExtra("date", "2026-12-16").putExtra("titleAr", title).putExtra("titleEn", "New")
                    .putExtra("descriptionEn", "New lesson").putExtra("descriptionAr", "درس");
            Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        }
        // Each handled message adds one to the unread count: two here.
        assertEquals(2, AppConstants.getNotificationCount(RuntimeEnvironment.getApplication()));

        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = (ListView) notifications.findViewById(R.id.list_notification);
        // Both messages are listed; row 1 holds the second one received, and its description shows
        // the English text.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("عبارات جديدة", ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("New lesson", ((TextView) row.findViewById(R.id.notification_description)).getText().toString());
        // Opening the list resets the unread count to zero.
        assertEquals(0, AppConstants.getNotificationCount(notifications));

        // Clearing hides the list and shows the empty-state text; Back then starts MainActivity.
        notifications.findViewById(R.id.clear).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("لا توجد إشعارات", ((TextView) notifications.findViewById(R.id.resultTextView)).getText().toString());
        pressBack(notifications);
        assertEquals(MainActivity.class.getName(), shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePromptComesOnTheThirdLaunchUntilDeclined() {
        // The first two launches show no prompt; the third does.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Declining and idling the main thread must stop further prompts; reset forgets the old
        // dialog, so the null below proves the fourth launch showed none.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void doubleBackExitsAndErrorsShowInAMessageBox() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first Back only arms the exit; after 4 seconds it has lapsed, so the second Back
        // arms it again and the third, right after, finishes.
        pressBack(main);
        assertTrue(!main.isFinishing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        pressBack(main);
        assertTrue(!main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());

        // HideAc is static and takes no activity, yet an alert dialog must be showing after it.
        MainActivity.HideAc();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
