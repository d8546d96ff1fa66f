/*
 * Runs a timed exam over the rows that getExamId returns for the category passed in the intent.
 * onCreate starts one CountDownTimer sized at 30 seconds per question and shows the first
 * question. Each Check tap grades the typed answer, advances current and shows the next question,
 * playing its clip. endExam runs once, either from showQuestion after the last question or from
 * the timer's onFinish. It stops the timer, stores the score and elapsed seconds through
 * InsertRank and shows the result in place of the question.
 */
package com.peltatix.learnenglish.Activities;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatix.learnenglish.Adapters.EvaluationAdapter;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.Fragments.EvaluationFragment;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import java.util.HashMap;
import java.util.List;

/**
 * The exam of one category: each statement's Arabic caption is shown and its clip played, and the
 * user types the English. The exam ends after the last question or when the time runs out; its
 * score and time are stored as the category's rank for the current level.
 */
public class EvaluationActivity extends AppCompatActivity {
    public static final String ARG_CAT_ID = "CatID";
    private static final long SECONDS_PER_QUESTION = 30;

    // Static, so MainActivity can stop what an exam left running.
    public static CountDownTimer timer;
    public static MediaPlayer mp = new MediaPlayer();
    public static Toast toast;

    DatabaseHelper db;
    int catId;
    List<HashMap<String, String>> questions;
    int current = 0;
    int right = 0;
    long examSeconds;
    long secondsLeft;
    boolean finished = false;
    TextView question, timeLeft;
    EditText answer;
    Button check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        db = DatabaseHelper.getInstance(this);
        catId = getIntent().getIntExtra(ARG_CAT_ID, 0);
        questions = db.getExamId(catId);
        question = (TextView) findViewById(R.id.exam_question);
        timeLeft = (TextView) findViewById(R.id.exam_timer);
        answer = (EditText) findViewById(R.id.exam_answer);
        check = (Button) findViewById(R.id.exam_check);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer();
            }
        });
        // Exam length grows with the question count: 10 questions give 300 seconds, so a 300000 ms
        // timer that ticks each second. An empty category gives 0, and the timer finishes at once.
        examSeconds = questions.size() * SECONDS_PER_QUESTION;
        secondsLeft = examSeconds;
        timer = new CountDownTimer(examSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining milliseconds to the nearest second, so 29600 becomes 30 and
                // 29400 becomes 29. endExam subtracts this value from examSeconds to get the time
                // taken.
                secondsLeft = (millisUntilFinished + 500) / 1000;
                timeLeft.setText(String.valueOf(secondsLeft));
            }

            @Override
            public void onFinish() {
                // With nothing left, the full examSeconds is recorded as the time taken.
                secondsLeft = 0;
                endExam();
            }
        };
        timer.start();
        showQuestion();
    }

    void showQuestion() {
        // Past the last question the exam ends here, so the final Check tap leads to endExam.
        if (current >= questions.size()) {
            endExam();
            return;
        }
        question.setText(questions.get(current).get("SlMCaption"));
        answer.setText("");
        try {
            // Frees the previous clip before creating the next one. The clip is the raw resource
            // named by the first value that getExamSound returns for the statement.
            mp.release();
            String sound = db.getExamSound(questions.get(current).get("StID")).get(0);
            mp = MediaPlayer.create(this, getResources().getIdentifier(sound, "raw", getPackageName()));
            mp.start();
        } catch (Exception ex) {
        }
    }

    void checkAnswer() {
        HashMap<String, String> shown = questions.get(current);
        // The trimmed answer and the category go to validateExam2, and the answer counts as right
        // only if the returned list contains the caption now shown.
        boolean isRight = db.validateExam2(answer.getText().toString().trim(), catId).contains(shown.get("SlMCaption"));
        if (isRight) {
            right++;
            showToast(getString(R.string.exam_right));
        } else {
            // The wrong-answer toast includes the first getExamQ value for the shown statement.
            showToast(getString(R.string.exam_wrong, db.getExamQ(shown.get("StID")).get(0)));
        }
        // Right and wrong answers both move on, so each question gets exactly one try.
        current++;
        showQuestion();
    }

    void showToast(String text) {
        // Cancelling the previous toast stops quick answers from queuing messages. Because the
        // field is static, this also cancels a toast left by an earlier exam.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    void endExam() {
        // Both the last-question path and the timer's onFinish can reach here, and the flag keeps
        // the rank from being stored twice.
        if (finished) {
            return;
        }
        finished = true;
        timer.cancel();
        // Integer percentage, rounded down: 7 right out of 9 gives 700 / 9 = 77. An empty list
        // gives 0 instead of dividing by zero.
        long score = questions.isEmpty() ? 0 : right * 100 / questions.size();
        String level = AppConstants.getExamLevel(this);
        // Time taken is examSeconds minus the last reported seconds left, e.g. 300 - 120 = 180. It
        // is stored under the level read from preferences.
        db.InsertRank(catId, level, examSeconds - secondsLeft, score);
        question.setText(getString(R.string.exam_result, score));
        answer.setVisibility(View.GONE);
        check.setVisibility(View.GONE);
        // The tab's list keeps its views while the exam is open, so it gets the new results here.
        try {
            EvaluationFragment.rv.setAdapter(new EvaluationAdapter(EvaluationFragment.rv.getContext(), db.getExamCategories(level)));
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true when getPackageInfo finds the package; only NameNotFoundException maps to
     * false.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
