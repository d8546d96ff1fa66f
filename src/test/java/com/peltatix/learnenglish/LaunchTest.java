/*
 * Drives the launcher through WelcomeActivity, SliderActivity and MainActivity under Robolectric,
 * with each test running its own ad HTTP server on a free port. launchWelcome is shared with
 * HelpTest: it builds WelcomeActivity and returns the intent that activity starts, which the
 * caller then builds. The tests therefore move from screen to screen by hand. The app's static
 * fields (the AdsPref lists, WelcomeActivity.isAdsDownloaded, and the MainActivity and
 * RecyclerViewFragment views) are read directly to check what each screen loaded.
 */
package com.peltatix.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.peltatix.learnenglish.Activities.MainActivity;
import com.peltatix.learnenglish.Activities.SliderActivity;
import com.peltatix.learnenglish.Activities.WelcomeActivity;
import com.peltatix.learnenglish.Fragments.RecyclerViewFragment;
import com.peltatix.learnenglish.Utils.AdsPref;
import com.peltatix.learnenglish.Utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adservice.AdService;

/**
 * The app's start as a user meets it: the launcher loads the ad list from the ad service
 * stand-in on this machine, the intro leads on to the main screen, which is printed. The README's
 * start command runs this class.
 */
public class LaunchTest extends AppTest {
    AdService adService;

    @Before
    public void setUp() throws Exception {
        adService = new AdService(0, "stubs/ads.json");
        // The app reads this URL, so it has to be set before WelcomeActivity is built.
        AppConstants.adsServiceUrl = "http://127.0.0.1:" + adService.port();
    }

    @After
    public void tearDown() {
        adService.stop();
    }

    /** Launches WelcomeActivity and follows the app to the activity it starts next. */
    public static Intent launchWelcome() throws Exception {
        // setup() takes the activity through create, start and resume, but the next activity may
        // be started later, so the loop below waits for it.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits at most 100 rounds of 50 ms, about 5 s, running idle() each round. peek leaves the
        // intent queued for the call below, which takes it off, so a later launch sees only its
        // own intent. If nothing is started within the limit, null is returned.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unreachableAdServiceStillLeadsToTheIntroWithNoAds() throws Exception {
        // With the server stopped the ad fetch fails, yet the launcher must still reach the intro.
        adService.stop();
        // The static ad state may hold an earlier launch's results, so it is reset to make the
        // checks below reflect this launch alone.
        AdsPref.ADSName2.clear();
        WelcomeActivity.isAdsDownloaded = false;
        assertEquals(SliderActivity.class.getName(), launchWelcome().getComponent().getClassName());
        assertEquals(0, AdsPref.ADSName2.size());
        assertTrue(!WelcomeActivity.isAdsDownloaded);
    }

    @Test
    public void startShowsIntroOnceThenMainScreenWithTabsAndCategories() throws Exception {
        Intent toSlider = launchWelcome();
        assertEquals(SliderActivity.class.getName(), toSlider.getComponent().getClassName());
        // The ads file yields two entries in each list.
        assertEquals(2, AdsPref.ADSName2.size());
        assertEquals(2, AdsPref.ADSName3.size());

        ActivityController<SliderActivity> slider = Robolectric.buildActivity(SliderActivity.class, toSlider).setup();
        slider.get().findViewById(R.id.btn_start).performClick();
        Intent toMain = shadowOf(slider.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle();
        StringBuilder screen = new StringBuilder("Main screen\nTabs:");
        android.view.ViewGroup strip = MainActivity.mViewPager.getPagerTitleStrip();
        for (int i = 0; i < strip.getChildCount(); i++) {
            screen.append(" [").append(((TextView) strip.getChildAt(i)).getText()).append("]");
        }
        screen.append("\nCategories:");
        RecyclerView rv = RecyclerViewFragment.rv;
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Captions are read from MainActivity.lstCats by the adapter's index, so the printout
            // assumes the adapter lists lstCats in order.
            screen.append("\n  ").append(MainActivity.lstCats.get(i).get("CLCaption"));
        }
        System.out.println(screen);
        assertEquals(3, strip.getChildCount());
        assertEquals(3, rv.getAdapter().getItemCount());
        // The favourites caption, which belongs to CatID 1 in the seed, must be among them.
        assertTrue(screen.toString().contains("المفضلة"));

        // a second launch goes straight through the intro
        Intent again = launchWelcome();
        SliderActivity secondSlider = Robolectric.buildActivity(SliderActivity.class, again).setup().get();
        // The second slider starts MainActivity during setup, with no btn_start click.
        assertEquals(MainActivity.class.getName(), shadowOf(secondSlider).getNextStartedActivity().getComponent().getClassName());
    }
}
