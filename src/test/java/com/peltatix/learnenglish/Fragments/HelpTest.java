/*
 * Walks the app from its launcher through the intro to the main screen while a local ad HTTP
 * server answers, then exercises the help page. It checks the promoted-app list, that app's dialog
 * and the click and install reports it sends, and the page's links, guide dialog and intro replay.
 * startApp sets the server URL before any activity starts, so the launcher's ad fetch reaches this
 * server. Reports arrive on the server's own thread and are read through waitForReport.
 */
package com.peltatix.learnenglish.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.TextView;

import com.peltatix.learnenglish.Activities.MainActivity;
import com.peltatix.learnenglish.Activities.SliderActivity;
import com.peltatix.learnenglish.AppTest;
import com.peltatix.learnenglish.LaunchTest;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import adservice.AdService;

public class HelpTest extends AppTest {
    AdService adService;
    ActivityController<MainActivity> main;
    android.view.View help;

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through port().
        adService = new AdService(0, "stubs/ads.json");
        AppConstants.adsServiceUrl = "http://127.0.0.1:" + adService.port();
        Intent toSlider = LaunchTest.launchWelcome();
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, toSlider).setup().get();
        slider.findViewById(R.id.btn_start).performClick();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(slider).getNextStartedActivity()).setup();
        idle();
        // HelpFragment.rv is a static field set once the main screen is up. Its parent is the help
        // layout that holds the link buttons.
        help = (android.view.View) HelpFragment.rv.getParent();
    }

    @After
    public void stopService() {
        // Stopping the server frees its port between tests.
        adService.stop();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, because reports come in on the server's thread.
     * On timeout the failure message lists every report received. A report reads as the path
     * without its slash, a space, then the query, for example "addclick id=21".
     */
    void waitForReport(String report) throws InterruptedException {
        for (int i = 0; i < 100 && !adService.reports.contains(report); i++) {
            Thread.sleep(50);
        }
        assertTrue(adService.reports.toString(), adService.reports.contains(report));
    }

    @Test
    public void promotedAppOpensItsDialogWhoseButtonOpensTheStoreAndReportsTheClick() throws Exception {
        // The two rows come from the ads file the server reads.
        assertEquals(2, HelpFragment.rv.getAdapter().getItemCount());
        tapRow(HelpFragment.rv, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Learn Arabic", ((Button) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.open_link).performClick();
        // open_link closes the dialog as it opens the store.
        assertTrue(!dialog.isShowing());
        assertEquals("market://details?id=com.example.learnarabic", shadowOf(main.get()).getNextStartedActivity().getDataString());
        waitForReport("addclick id=21");
        // The clicked app's id and package are kept in preferences, so a later resume can check
        // whether that app got installed.
        assertEquals("21", AppConstants.getLevel3ID(main.get(), "KEY_ID"));
        assertEquals("com.example.learnarabic", AppConstants.getLevel3PCKG(main.get(), "KEY_PKG"));

        // once the promoted app is installed, the next resume reports the download once
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.learnarabic";
        shadowOf(main.get().getPackageManager()).installPackage(installed);
        // The pause and resume is what triggers the installed-package check.
        main.pause().resume();
        waitForReport("adddownload id=21");
        // After the report, the stored package reads "0".
        assertEquals("0", AppConstants.getLevel3PCKG(main.get(), "KEY_PKG"));
    }

    @Test
    public void linksGuideAndIntroReplay() {
        help.findViewById(R.id.english).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.peltatix.learnarabic", shadowOf(main.get()).getNextStartedActivity().getDataString());
        help.findViewById(R.id.shami).performClick();
        assertEquals("http://www.appvendor.example/index.asp?ID=1&Lang=E", shadowOf(main.get()).getNextStartedActivity().getDataString());
        help.findViewById(R.id.gotovungle).performClick();
        // gotovungle starts no activity.
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());

        help.findViewById(R.id.showguide).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(main.get().getString(R.string.guide_dialog_text), ((TextView) guide.findViewById(R.id.guide_txt)).getText().toString());

        help.findViewById(R.id.go_to_intro).performClick();
        Intent intro = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), intro.getComponent().getClassName());
        // go_to_intro finishes the main screen as it starts SliderActivity.
        assertTrue(main.get().isFinishing());
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, intro).setup().get();
        // Replayed this way, the intro still shows its start button, while a plain second launch
        // passes straight through it.
        assertTrue(slider.findViewById(R.id.btn_start) != null);
    }
}
