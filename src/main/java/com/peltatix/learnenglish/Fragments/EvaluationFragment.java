/*
 * Shows one exam level at a time. onCreateView reads the saved level, loads its exam categories
 * into the list through EvaluationAdapter, selects the matching spinner entry and calls getAch to
 * put that level's score on the achievement button. Picking a spinner entry saves it as the new
 * level, refreshes the button and swaps in an adapter for that level's categories. onResume
 * repeats the button refresh from the saved level. The scroll-up button depends on mScrollView,
 * which is only assigned in onViewCreated, after onCreateView has returned.
 */
package com.peltatix.learnenglish.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.peltatix.learnenglish.Adapters.EvaluationAdapter;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import java.util.HashMap;
import java.util.List;

/**
 * Tab listing the exam categories of the selected level, with the level's score on the achievement
 * button. The static fields hold the views and data of the most recently created instance, and
 * the views only until it is destroyed.
 */
public class EvaluationFragment extends Fragment {
    public static RecyclerView rv;
    public static NestedScrollView mScrollView;
    public static FloatingActionButton scrollup;
    public Button achievement;
    Spinner spinner;
    /**
     * Holds the score last put on the button: the first row's Score, rounded up by getAch.
     */
    double scoreSum ;
    double totalScore ;
    public DatabaseHelper db;
    /**
     * Static, so each onCreateView and getAch call overwrites them, and the class-wide value is
     * whatever the latest call loaded.
     */
    public static List<HashMap<String, String>> cats;
    public static List<HashMap<String, String>> total;


    public static EvaluationFragment newInstance() {
        return new EvaluationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        scoreSum = 0;
        totalScore = 0;

        final View rootview = inflater.inflate(R.layout.fragment_evaluation, container, false);

        db = DatabaseHelper.getInstance(getActivity());
        scrollup = (FloatingActionButton)rootview.findViewById(R.id.scrollup);
        // Positions 0, 1 and 2 here match the indices chosen by the switch below.
        String[] items = new String[] { getString(R.string.Level_easy), getString(R.string.Level_medium),
                getString(R.string.Level_hard) };
        spinner = (Spinner)rootview.findViewById(R.id.spinner);
          achievement = (Button)rootview.findViewById(R.id.achievement);

         String level = AppConstants.getExamLevel(getActivity());

          total = db.getRanksTotal(level);
          cats = db.getExamCategories(level);
          rv = (RecyclerView)rootview.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        EvaluationAdapter adapter = new EvaluationAdapter(getActivity(),cats);
        rv.setAdapter(adapter);
        // Lets the outer NestedScrollView do the scrolling, so the list moves with the rest of the
        // page instead of scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        scrollup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollView.scrollTo(0, 0);
            }
        });
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,items);
        spinner.setAdapter(spinner_adapter);
        try
        {
            // Stays -1 for any level other than the three literals. The default case then selects
            // position 0 while still calling getAch with the original level. A null level makes
            // the string switch throw NullPointerException, which the empty catch swallows,
            // leaving the spinner and button as they were.
            int i = -1;
            switch(level)
            {
                case "Easy":
                    i=0;
                    break;
                case "Medium":
                    i=1;
                    break;
                case "Hard":
                    i=2;
                    break;
            }
            switch(i)  {
                case 0:
                    spinner.setSelection(0);
                    getAch(level);
                    break;
                case 1:
                    spinner.setSelection(1);
                    getAch(level);
                    break;
                case 2:
                    spinner.setSelection(2);
                    getAch(level);
                    break;
                default:
                    spinner.setSelection(0);
                    getAch(level);
                    break;
            }
        }catch(Exception e)
        {
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The saved level is the spinner's displayed text. The switch above recognises it
                // on a later creation only when that text is exactly Easy, Medium or Hard.
                String Choosed = spinner.getSelectedItem().toString();
                AppConstants.saveExamLevel(getActivity(),Choosed);
                getAch(Choosed);
                // A new adapter replaces the list, loaded for the level just chosen.
                EvaluationAdapter adapter = new EvaluationAdapter(getActivity(),db.getExamCategories(spinner.getSelectedItem().toString()));
                rv.setAdapter(adapter);
                rv.setNestedScrollingEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned here rather than in onCreateView, and registered with MaterialViewPagerHelper
        // so the pager can follow this view's scrolling.
        mScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        MaterialViewPagerHelper.registerScrollView(getActivity(), mScrollView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static view references so they don't keep the destroyed view hierarchy
        // reachable. achievement is an instance field and is not cleared here.
        rv = null;
        mScrollView = null;
        scrollup = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Exceptions are ignored, so a failure here just leaves the button as it was.
            String level = AppConstants.getExamLevel(getActivity());
            getAch(level);
        }catch(Exception e)
        {

        }
    }

    /**
     * Reloads total for the level and uses only its first row. For example, a Score of "72.3"
     * becomes 73.0 through Math.ceil, and the button then reads the achievement text plus "73.0%",
     * because a double is concatenated with its decimal. An empty result (get(0) throws), a
     * missing Score and a non-numeric Score all end in the catch, which hides the button.
     */
    void getAch(String level)
    {
        total = db.getRanksTotal(level);
        try {
            scoreSum = Math.ceil(Double.parseDouble(total.get(0).get("Score")));
            achievement.setVisibility(View.VISIBLE);
            achievement.setText(getString(R.string.acheivement_button_settext) + scoreSum + "%");
        }
        catch (Exception e)
        {
            achievement.setVisibility(View.GONE);
        }
    }

}
