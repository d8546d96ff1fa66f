/*
 * Covers StatementActivity, the phrase list of one category opened from RecyclerViewFragment:
 * expanding rows, male and female clips played through StatementAdapter's static player,
 * favourites, search, the Next, Previous and Play menu actions, and a level-3 ad popup. State
 * passes between screens through statics such as RecyclerViewFragment.lastStPos,
 * StatementAdapter.rowItems and mp, and StatementActivity.lvState, tvTitle and playing; AppTest
 * resets lastStPos before each case. openCategory opens a category and waits for its queued work,
 * clip gives the resource URI a player is expected to load, and row finds the laid-out view of a
 * list position.
 */
package com.peltatix.learnenglish.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.peltatix.learnenglish.Activities.MainActivity;
import com.peltatix.learnenglish.Activities.StatementActivity;
import com.peltatix.learnenglish.AppTest;
import com.peltatix.learnenglish.Fragments.RecyclerViewFragment;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AdsPref;
import com.peltatix.learnenglish.Utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

public class StatementsTest extends AppTest {

    /**
     * Also checks that the intent carries the tapped position, then idles so work the activity
     * posts at startup is done before the caller inspects it.
     */
    StatementActivity openCategory(MainActivity main, int position) {
        tapRow(RecyclerViewFragment.rv, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(position, intent.getIntExtra(StatementActivity.ARG_POSITION, -1));
        StatementActivity activity = Robolectric.buildActivity(StatementActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Builds the android.resource URI form of a raw resource id, for comparing with the data
     * source the player was given.
     */
    static DataSource clip(int rawId) {
        return DataSource.toDataSource("android.resource://com.peltatix.learnenglish/" + rawId);
    }

    /**
     * ListView children exist only for rows on screen, so the index is the position minus the
     * first visible one, after a layout 1080 wide and at most 4000 high.
     */
    View row(int position) {
        ListView lv = (ListView) layout(StatementActivity.lvState);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    @Test
    public void categoryListsHeaderAndStatementsAndTapPlaysMaleClip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StatementActivity activity = openCategory(main, 1);
        assertEquals("التحيات", StatementActivity.tvTitle.getText().toString());
        // Category 1 has four items, and the first has StTypeID 1.
        assertEquals(4, StatementActivity.lvState.getAdapter().getCount());
        assertEquals("1", StatementAdapter.rowItems.get(0).get("StTypeID"));

        // Tapping a row's top part expands it; tapping another expands that one, collapses the
        // first, records it in lastStPos and plays its male clip.
        row(1).findViewById(R.id.lay1).performClick();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.lay2).getVisibility());
        row(2).findViewById(R.id.lay1).performClick();
        assertEquals(2, RecyclerViewFragment.lastStPos);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.lay2).getVisibility());
        assertTrue(StatementAdapter.mp.isPlaying());
        assertEquals(clip(R.raw.morning_m), shadowOf(StatementAdapter.mp).getDataSource());
        assertEquals(View.GONE, row(1).findViewById(R.id.lay2).getVisibility());

        // a speak button stops a playing clip, and plays its own clip, lit, when none plays
        View female = row(2).findViewById(R.id.speakf);
        // With a clip playing, the female button only stops it.
        female.performClick();
        assertTrue(!StatementAdapter.mp.isPlaying());
        android.media.MediaPlayer prepared = StatementAdapter.mp;
        // The second tap releases the old player (its state is END) and starts a new one on the
        // female clip, lighting this button and leaving the male one on its normal image.
        female.performClick();
        assertTrue(StatementAdapter.mp.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(prepared).getState());
        assertEquals(clip(R.raw.morning_f), shadowOf(StatementAdapter.mp).getDataSource());
        assertEquals(R.drawable.soundon, shadowOf(female.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.soundm, shadowOf(row(2).findViewById(R.id.speakm).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, row(3).findViewById(R.id.layf).getVisibility());
        pressBack(activity);
    }

    @Test
    public void favouriteIsListedUnderFavouritesAndUnmarkingEmptiesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StatementActivity category = openCategory(main, 1);
        // Marking row 1 adds it to category 0, the favourites.
        row(1).findViewById(R.id.favorite).performClick();
        pressBack(category);

        StatementActivity favourites = openCategory(main, 0);
        // Reopened, favourites list the one phrase and hide the empty-state image.
        assertEquals(1, StatementActivity.lvState.getAdapter().getCount());
        assertEquals("مرحبا", StatementAdapter.rowItems.get(0).get("SlMCaptionIn"));
        assertEquals(View.GONE, favourites.findViewById(R.id.toggle_gif_holder).getVisibility());
        // Unmarking from favourites leaves the list empty on the next open, where the image shows
        // again.
        row(0).findViewById(R.id.favorite).performClick();
        pressBack(favourites);

        StatementActivity empty = openCategory(main, 0);
        assertEquals(0, StatementActivity.lvState.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.toggle_gif_holder).getVisibility());
    }

    @Test
    public void searchFiltersAndBackOrCloseRestoresTheCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StatementActivity activity = openCategory(main, 2);
        // The search button and text field are found by the ids the SearchView itself uses.
        View searchButton = activity.searchView.findViewById(R.id.search_button);
        EditText query = (EditText) activity.searchView.findViewById(R.id.search_src_text);
        assertTrue(searchButton.isShown());
        searchButton.performClick();
        // Typing filters at once: the title changes and one row matches.
        query.setText("المطار");
        assertEquals("Search Result", StatementActivity.tvTitle.getText().toString());
        assertEquals(1, StatementActivity.lvState.getAdapter().getCount());
        // With search open, Back restores the category title and its four rows and keeps the
        // activity open; only a Back with search closed finishes it.
        pressBack(activity);
        assertEquals("السفر", StatementActivity.tvTitle.getText().toString());
        assertEquals(4, StatementActivity.lvState.getAdapter().getCount());
        assertTrue(!activity.isFinishing());

        searchButton.performClick();
        query.setText("كم");
        assertEquals(1, StatementActivity.lvState.getAdapter().getCount());
        // The close button restores the category just as Back does.
        activity.searchView.findViewById(R.id.search_close_btn).performClick();
        assertEquals("السفر", StatementActivity.tvTitle.getText().toString());
        assertEquals(4, StatementActivity.lvState.getAdapter().getCount());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousStepThroughTheRowsAndPlayRunsToTheEnd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StatementActivity activity = openCategory(main, 2);
        // lastStPos starts at -1, so two Next taps reach row 1 and play it.
        shadowOf(activity).clickMenuItem(R.id.action_Next);
        shadowOf(activity).clickMenuItem(R.id.action_Next);
        assertEquals(1, RecyclerViewFragment.lastStPos);
        assertTrue(StatementAdapter.mp.isPlaying());
        shadowOf(activity).clickMenuItem(R.id.action_Previous);
        assertEquals(0, RecyclerViewFragment.lastStPos);
        // Previous stops at row 0.
        shadowOf(activity).clickMenuItem(R.id.action_Previous);
        assertEquals(0, RecyclerViewFragment.lastStPos);

        shadowOf(activity).clickMenuItem(R.id.action_play);
        assertTrue(StatementActivity.playing);
        // Each clip lasts 100 ms, so moving the player to 100 ends it and 3 seconds of idling let
        // the next step run; ten rounds cover all four rows.
        for (int i = 0; i < 10; i++) {
            shadowOf(StatementAdapter.mp).setCurrentPosition(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Play ends on the last row, 3, and clears playing.
        assertEquals(3, RecyclerViewFragment.lastStPos);
        assertTrue(!StatementActivity.playing);

        // a row tap during play stops it, so the next Play tap plays
        activity.findViewById(R.id.action_play).performClick();
        row(1).findViewById(R.id.lay1).performClick();
        activity.findViewById(R.id.action_play).performClick();
        assertTrue(StatementActivity.playing);

        // Next in the pause after a clip stops play there, and the pending step never runs
        org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.action_Next).performClick();
        assertTrue(!StatementActivity.playing);
        // Kept to prove that no later step replaced the player Next started.
        android.media.MediaPlayer nextClip = StatementAdapter.mp;
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Row 2 after 3 more seconds, with the same player: nothing advanced after Next.
        assertEquals(2, RecyclerViewFragment.lastStPos);
        assertTrue(nextClip == StatementAdapter.mp);
    }

    @Test
    public void everyTwentiethTapShowsTheFirstOwnLevel3AdNotInstalled() {
        // Two level-3 ads replace the five static lists, one value per ad in each: ids, packages,
        // names, store links and image links.
        String[][] ads = {{"31", "32"}, {"com.example.quran", "com.example.prayer"},
                {"Quran Reader", "Prayer Times"}, {"market://details?id=com.example.quran", "market://details?id=com.example.prayer"},
                {"http://127.0.0.1/quran.png", "http://127.0.0.1/prayer.png"}};
        int i = 0;
        for (List<String> list : Arrays.asList(AdsPref.ADSID3, AdsPref.AdsPackageName3, AdsPref.ADSName3, AdsPref.ADSDownloadLink3, AdsPref.ADSImageLinkLvl3)) {
            list.clear();
            list.addAll(Arrays.asList(ads[i++]));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quran";
        // The first ad's package is installed, so the popup must pick the second.
        shadowOf(main.getPackageManager()).installPackage(installed);
        StatementActivity activity = openCategory(main, 1);
        // From 19, the first row tap shows nothing and the second shows the popup, leaving the
        // counter at 21.
        AppConstants.addAdCounterLearn(main, 19);
        row(1).findViewById(R.id.lay1).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        row(2).findViewById(R.id.lay1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(21, AppConstants.getAdCounterLearn(main));

        // Tapping the image opens the second ad's store link and saves its id and package as the
        // level-3 ad shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_image).performClick();
        assertEquals("market://details?id=com.example.prayer", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("32", AppConstants.getLevel3ID(main, "KEY_ID"));
        assertEquals("com.example.prayer", AppConstants.getLevel3PCKG(main, "KEY_PKG"));
    }
}
