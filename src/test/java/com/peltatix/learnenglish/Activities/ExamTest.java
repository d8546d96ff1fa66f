/*
 * Checks the exam flow end to end: the exam list tab in the main screen, EvaluationActivity's
 * questions, answers and countdown, the scores saved per level through DatabaseHelper, and the
 * averages that RankActivity and RankFragment show. openExam taps a row of EvaluationFragment's
 * static list and builds the activity from the started intent; answer types text and taps check;
 * rowText and achievement read a list row and the average button beside the list. The level is
 * chosen both from the tab's spinner, which saves at once, and from SettingActivity, which saves
 * only through its dialog's video button while online.
 */
package com.peltatix.learnenglish.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltatix.learnenglish.AppTest;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.Fragments.EvaluationFragment;
import com.peltatix.learnenglish.Fragments.RankFragment;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class ExamTest extends AppTest {

    /**
     * Lays the list out first, since a view holder exists only for laid-out rows; caption and
     * score are joined by one space, so a row with no score reads as its caption followed by a
     * space.
     */
    static String rowText(RecyclerView rv, int position) {
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.exam_caption)).getText() + " " + ((TextView) row.findViewById(R.id.exam_score)).getText();
    }

    /**
     * The average button sits in the list's parent layout, not in the list.
     */
    static Button achievement(View inside) {
        return (Button) ((View) inside.getParent()).findViewById(R.id.achievement);
    }

    /**
     * The tap starts the exam through an intent, which is then built into a live
     * EvaluationActivity.
     */
    EvaluationActivity openExam(MainActivity main, int position) {
        tapRow(EvaluationFragment.rv, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
    }

    void answer(EvaluationActivity exam, String text) {
        ((EditText) exam.findViewById(R.id.exam_answer)).setText(text);
        exam.findViewById(R.id.exam_check).performClick();
    }

    @Test
    public void examScoresRightAnswersAndTheTabShowsTheResult() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Two exam rows, and no average button before any score exists.
        assertEquals(2, EvaluationFragment.rv.getAdapter().getItemCount());
        assertEquals(View.GONE, achievement(EvaluationFragment.rv).getVisibility());

        EvaluationActivity exam = openExam(main.get(), 0);
        TextView question = (TextView) exam.findViewById(R.id.exam_question);
        assertEquals("مرحبا", question.getText().toString());
        // Opening the exam starts the question's audio in the static player.
        assertTrue(EvaluationActivity.mp.isPlaying());
        answer(exam, "hello");
        assertEquals("إجابة صحيحة", ShadowToast.getTextOfLatestToast());
        assertEquals("صباح الخير", question.getText().toString());
        answer(exam, "Good evening");
        // A wrong answer's toast ends with the right answer.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Good morning"));
        // Five seconds pass before the last answer, and that is the time stored below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // An empty answer is still checked; one right answer out of three gives 33%, after which
        // the check button is hidden.
        answer(exam, "");
        assertEquals("نتيجتك: 33%", question.getText().toString());
        assertEquals(View.GONE, exam.findViewById(R.id.exam_check).getVisibility());

        // Score and seconds used are saved under the current level, in the first category's row.
        String level = AppConstants.getExamLevel(exam);
        assertEquals("33", DatabaseHelper.getInstance(exam).getExamCategories(level).get(0).get("Score"));
        assertEquals("5", DatabaseHelper.getInstance(exam).getExamCategories(level).get(0).get("Time"));
        exam.finish();
        // Pausing and resuming the main screen makes the tab read the new score; its average
        // prints one decimal (33.0%) while RankActivity prints a whole number (33%).
        main.pause().resume();
        assertTrue(rowText(EvaluationFragment.rv, 0).contains("33%"));
        assertEquals("معدل إنجازك: 33.0%", achievement(EvaluationFragment.rv).getText().toString());

        RankActivity ranks = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("معدل إنجازك: 33%", ((Button) ranks.findViewById(R.id.achievement)).getText().toString());
        assertTrue(rowText(RankActivity.rv, 0).contains("33%"));

        // the closed main screen's views are not kept
        main.pause().stop().destroy();
        assertNull(EvaluationFragment.rv);
        assertNull(EvaluationFragment.mScrollView);
        assertNull(EvaluationFragment.scrollup);
    }

    @Test
    public void timerCountsDownAndEndsTheExamWithTheTimeUsed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EvaluationActivity exam = openExam(main, 1);
        // The countdown starts at 90 seconds: after 10 it reads 80.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("80", ((TextView) exam.findViewById(R.id.exam_timer)).getText().toString());
        answer(exam, "where is the airport?");
        // Running past the limit ends the exam on its own, and the time saved is the full 90, in
        // the second category's row.
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        assertEquals("نتيجتك: 33%", ((TextView) exam.findViewById(R.id.exam_question)).getText().toString());
        assertEquals("90", DatabaseHelper.getInstance(exam).getExamCategories(AppConstants.getExamLevel(exam)).get(1).get("Time"));
    }

    @Test
    public void levelSpinnerSavesTheLevelAndListsItsOwnScores() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Adds a score of 100 for category 2 under the current level; the fourth argument is the
        // score, as the 100% below shows.
        DatabaseHelper.getInstance(main).InsertRank(2, AppConstants.getExamLevel(main), 20, 100);
        Spinner spinner = (Spinner) ((View) EvaluationFragment.rv.getParent()).findViewById(R.id.spinner);
        // Picking a spinner item saves the level at once: position 2 is Hard.
        spinner.setSelection(2);
        idle();
        assertEquals("Hard", AppConstants.getExamLevel(main));
        // Category 2 shows in row 0; under Hard it has no score, so the row ends in a space and
        // the average is hidden.
        assertEquals("التحيات ", rowText(EvaluationFragment.rv, 0));
        assertEquals(View.GONE, achievement(EvaluationFragment.rv).getVisibility());
        spinner.setSelection(0);
        idle();
        // Back at position 0, the level the score was saved under, row 0 shows 100% and the
        // average appears.
        assertTrue(rowText(EvaluationFragment.rv, 0).contains("100%"));
        assertEquals(View.VISIBLE, achievement(EvaluationFragment.rv).getVisibility());
    }

    @Test
    public void ranksShowThePlaceholderUntilScoresOfTheSavedLevelExist() {
        RankActivity none = Robolectric.buildActivity(RankActivity.class).setup().get();
        // With no scores, the placeholder image shows and the card is hidden.
        assertEquals(View.VISIBLE, none.findViewById(R.id.toggle_image).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.toggle_Card).getVisibility());

        DatabaseHelper db = DatabaseHelper.getInstance(none);
        // Two Easy scores, 80 for category 2 and 71 for category 3, and one Hard score of 10.
        db.InsertRank(2, "Easy", 40, 80);
        db.InsertRank(3, "Easy", 50, 71);
        db.InsertRank(3, "Hard", 50, 10);
        RankActivity ranks = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals(View.VISIBLE, ranks.findViewById(R.id.toggle_Card).getVisibility());
        // The Easy average: (80 + 71) / 2 = 75.5, shown as 75% with the fraction dropped and the
        // Hard 10 left out; the 71 score is row 1.
        assertEquals("معدل إنجازك: 75%", ((Button) ranks.findViewById(R.id.achievement)).getText().toString());
        assertTrue(rowText(RankActivity.rv, 1).contains("71%"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow runs the fragment's setup at once, so its static views can be read on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RankFragment.newInstance()).commitNow();
        assertEquals(View.VISIBLE, RankFragment.toggle_card.getVisibility());
        assertEquals("معدل إنجازك: 75%", achievement(RankFragment.rv).getText().toString());
        // Two rows, one per Easy score.
        assertEquals(2, RankFragment.rv.getAdapter().getItemCount());

        // the average is the saved level's
        AppConstants.saveExamLevel(main, "Hard");
        // A freshly built RankActivity reads the saved level, so the average becomes the Hard 10%.
        ranks = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("معدل إنجازك: 10%", ((Button) ranks.findViewById(R.id.achievement)).getText().toString());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RankFragment.newInstance()).commitNow();
        assertEquals("معدل إنجازك: 10%", achievement(RankFragment.rv).getText().toString());
    }

    @Test
    public void settingsSaveTheLevelThroughTheVideoDialogOnlyWhenOnline() {
        // Medium is saved first, so the settings spinner opens at position 1; positions 0 to 2 are
        // Easy, Medium and Hard.
        AppConstants.saveExamLevel(org.robolectric.RuntimeEnvironment.getApplication(), "Medium");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spinner spinner = (Spinner) settings.findViewById(R.id.spinner);
        assertEquals(1, spinner.getSelectedItemPosition());

        // Save opens a dialog, and the level changes only when its video button is tapped while
        // online.
        spinner.setSelection(2);
        settings.findViewById(R.id.save_level).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_video).performClick();
        assertEquals("Hard", AppConstants.getExamLevel(settings));
        // A new main screen's tab spinner shows the level saved from settings.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Spinner tabLevel = (Spinner) ((View) EvaluationFragment.rv.getParent()).findViewById(R.id.spinner);
        assertEquals("Hard", tabLevel.getSelectedItem().toString());
        assertEquals("Hard", AppConstants.getExamLevel(settings));

        ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the video button only shows a toast, and the level stays Hard.
        shadowOf(cm).setActiveNetworkInfo(null);
        spinner.setSelection(0);
        settings.findViewById(R.id.save_level).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_video).performClick();
        assertEquals("No video available, try again later", ShadowToast.getTextOfLatestToast());
        assertEquals("Hard", AppConstants.getExamLevel(settings));
    }
}
