/*
 * Shows the user's per-category exam ranks for the saved exam level, with an average score on the
 * achievement button. When getRanksTotal returns no rows, the card area is hidden and the
 * placeholder image is shown instead. Otherwise the scores are summed and averaged with integer
 * division. The category list is then bound to a RecyclerView through RankAdapter.
 */
package com.peltatix.learnenglish.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peltatix.learnenglish.Adapters.RankAdapter;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import java.util.HashMap;
import java.util.List;

public class RankActivity extends AppCompatActivity {

    public static DatabaseHelper db;
    public static List<HashMap<String, String>> total;
    public static RecyclerView rv;
    public static RelativeLayout toggle_card, toggle_image;
    Dialog alertadd;
    /**
     * Both are reset to zero in onCreate; totalScore ends as the truncated mean of all Score
     * values.
     */
    int scoreSum, totalScore;
    private Button achievement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        scoreSum = 0;
        totalScore = 0;
        achievement = (Button) findViewById(R.id.achievement);
        db = DatabaseHelper.getInstance(this);
        rv = (RecyclerView) findViewById(R.id.recycler_view);
        toggle_card = (RelativeLayout) findViewById(R.id.toggle_Card);
        toggle_image = (RelativeLayout) findViewById(R.id.toggle_image);
        // Failures anywhere in loading are swallowed, leaving the layout as inflated.
        try {
            // Totals are read for the saved exam level, as is the category list below.
            total = db.getRanksTotal(AppConstants.getExamLevel(this));
            if (total.size() == 0) {
                toggle_card.setVisibility(View.GONE);
                toggle_image.setVisibility(View.VISIBLE);
            } else {
                try {
                    for (int i = 0; i < total.size(); i++) {
                        // Every "Score" value must be a number; its fraction is dropped. A bad
                        // value hides only the achievement button, and the list is still shown.
                        scoreSum = scoreSum + (int) Double.parseDouble(total.get(i).get("Score"));
                    }
                    // Integer division drops the remainder. Scores "80.5" and "61" become 80 and
                    // 61, sum to 141, and give 70 for two rows. total.size() is at least one in
                    // this branch, so there is no division by zero.
                    totalScore = scoreSum / total.size();
                    achievement.setText(getString(R.string.acheivement_button_settext) + totalScore + "%");
                } catch (Exception ex) {
                    achievement.setVisibility(View.GONE);
                }

                LinearLayoutManager llm = new LinearLayoutManager(this);
                rv.setLayoutManager(llm);
                RankAdapter adapter =
                        new RankAdapter(this, db.getExamCategories(AppConstants.getExamLevel(this)));
                rv.setAdapter(adapter);
                // Turns off nested scrolling for the list, so it does not pass scroll events to a
                // nested-scrolling parent.
                rv.setNestedScrollingEnabled(false);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception from dismissing alertadd lands in the catch, which calls finish again so
        // the screen still closes.
        super.onBackPressed();
        try {
            finish();
            alertadd.dismiss();
        } catch (Exception es) {
            finish();
        }
    }
}
