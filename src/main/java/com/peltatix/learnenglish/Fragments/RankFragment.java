/*
 * Reads the rank totals stored for the saved exam level. With none it shows the placeholder image;
 * otherwise it shows the card with the average on the achievement button and, only if
 * MainActivity.isAdsDownloaded is true, the category list from RankAdapter. onResume recomputes
 * the average on every return and, once rows exist, shows the card and fills the list whatever
 * that flag says.
 */
package com.peltatix.learnenglish.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.peltatix.learnenglish.Activities.MainActivity;
import com.peltatix.learnenglish.Adapters.RankAdapter;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import java.util.HashMap;
import java.util.List;

/**
 * Rank tab. It averages the saved exam level's totals on the achievement button, or shows the
 * placeholder image while no rows exist.
 */
public class RankFragment extends Fragment {
    private Button achievement;
    private NestedScrollView mScrollView;
    /**
     * Integers, so each Score is truncated before summing and the average is floored.
     */
    int totalScore;
    int scoreSum;
    /**
     * Static, so each onCreateView and onResume overwrites it with the newest query result.
     */
    public static List<HashMap<String, String>> total;
    public static DatabaseHelper db;
    public static RelativeLayout toggle_card, toggle_image;
    public static RecyclerView rv;

    public static RankFragment newInstance() {
        return new RankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        achievement = (Button) view.findViewById(R.id.achievement);

        db = DatabaseHelper.getInstance(getActivity());
        toggle_card = (RelativeLayout) view.findViewById(R.id.toggle_Card);
        toggle_image = (RelativeLayout) view.findViewById(R.id.toggle_image);
        rv = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Reads the stored exam level's totals, as does the list below.
        total = db.getRanksTotal(AppConstants.getExamLevel(getActivity()));
        // With no rows the achievement text is left unset and only the placeholder shows.
        if (total.size() == 0) {
            toggle_card.setVisibility(View.GONE);
            toggle_image.setVisibility(View.VISIBLE);
        } else {
            scoreSum = 0;
            totalScore = 0;
            achievement = (Button) view.findViewById(R.id.achievement);

            db = DatabaseHelper.getInstance(getActivity());
            toggle_card = (RelativeLayout) view.findViewById(R.id.toggle_Card);
            toggle_image = (RelativeLayout) view.findViewById(R.id.toggle_image);
            rv = (RecyclerView) view.findViewById(R.id.recycler_view);
            try {
                total = db.getRanksTotal(AppConstants.getExamLevel(getActivity()));
                // Integer average: scores 70, 85 and 90 give 245 / 3 = 81, with the fraction
                // dropped. A Score such as "72.5" counts as 72; one that is not a number hides the
                // button.
                for (int i = 0; i < total.size(); i++) {
                    scoreSum = scoreSum + (int) Double.parseDouble(total.get(i).get("Score"));
                }
                totalScore = scoreSum / total.size();
                achievement.setText(getString(R.string.acheivement_button_settext) + totalScore + "%");
            } catch (Exception e) {
                achievement.setVisibility(View.GONE);
            }
            // Without that flag the list stays empty here. onResume, which runs after the view is
            // created, fills it whenever rows exist.
            if (MainActivity.isAdsDownloaded) {
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                rv.setLayoutManager(llm);
                // Categories are read for the same saved level as the totals above.
                RankAdapter adapter = new RankAdapter(getActivity(), db.getExamCategories(AppConstants.getExamLevel(getActivity())));
                rv.setAdapter(adapter);
                rv.setNestedScrollingEnabled(false);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        MaterialViewPagerHelper.registerScrollView(getActivity(), mScrollView);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reset so repeated resumes don't add onto the previous sum.
            scoreSum = 0;
            totalScore = 0;
            total = db.getRanksTotal(AppConstants.getExamLevel(getActivity()));
            // With no rows nothing changes, so whichever state onCreateView set stays on screen.
            if (total.size() > 0) {

                for (int i = 0; i < total.size(); i++) {
                    scoreSum = scoreSum + (int) Double.parseDouble(total.get(i).get("Score"));
                }
                totalScore = scoreSum / total.size();
                achievement.setText(getString(R.string.acheivement_button_settext) + totalScore + "%");

                // Once rows exist the placeholder is swapped for the card, even if onCreateView
                // had shown the image.
                toggle_image.setVisibility(View.GONE);
                toggle_card.setVisibility(View.VISIBLE);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                rv.setLayoutManager(llm);
                RankAdapter adapter = new RankAdapter(getActivity(), db.getExamCategories(AppConstants.getExamLevel(getActivity())));
                rv.setAdapter(adapter);
                rv.setNestedScrollingEnabled(false);

            }
        } catch (Exception e) {

            // A non-numeric Score lands here. Nothing in this class makes the button visible again
            // afterwards.
            achievement.setVisibility(View.GONE);
        }
    }

}
