/*
 * Loads the category list from DatabaseHelper into MainActivity.lstCats, shows it through
 * HeadLineAadapterTest and prepares a GIF drawable in the static toggle_fav. Any failure in that
 * setup shows a toast with the exception's message instead of propagating. The scroll-up button
 * scrolls mScrollView, which onViewCreated assigns once the view exists. onDestroyView lets go of
 * the view statics and context, while the remaining statics keep their values between instances.
 */
package com.peltatix.learnenglish.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.peltatix.learnenglish.Activities.MainActivity;
import com.peltatix.learnenglish.Adapters.HeadLineAadapterTest;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.R;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Headline list tab. Its views and menu items are static so other classes can reach the current
 * instance's views; the views and context are let go when it is destroyed.
 */
public class RecyclerViewFragment extends Fragment {
    public static RecyclerView rv;
    public static NestedScrollView mScrollView;
    public static ImageView imgAnimi;
    public static GifDrawable toggle_fav;
    public static boolean playing = false;
    public ProgressDialog dialog;
    /**
     * Static, so these positions outlast any one instance; both start at -1.
     */
    public static int lastStPos = -1;
    public static int lastHeadPos = -1;
    public static DatabaseHelper db;
    public static String[] Articles;
    static Context context;
    public static MenuItem action_Search;
    public static MenuItem action_Previous;
    public static MenuItem action_Next;
    public static MenuItem action_play;
    public static FloatingActionButton scrollup;

    public static RecyclerViewFragment newInstance() {
        return new RecyclerViewFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.news_articles, container, false);
        db = DatabaseHelper.getInstance(getActivity());
        scrollup = (FloatingActionButton) rootview.findViewById(R.id.scrollup);

        try {
            context = getActivity();
            db = DatabaseHelper.getInstance(context);
            // The loaded list is stored in MainActivity's static field, and that same reference is
            // handed to the adapter below.
            MainActivity.lstCats = db.getCategories();

            // Built from a GIF resource. If this throws, the rest of the try is skipped and rv
            // gets no layout manager or adapter.
            toggle_fav = new GifDrawable(getResources(), R.drawable.oxford_gif1);
            imgAnimi = (ImageView) rootview.findViewById(R.id.imageView1);
            rv = (RecyclerView) rootview.findViewById(R.id.recycler_view);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            rv.setLayoutManager(llm);
            HeadLineAadapterTest adapter = new HeadLineAadapterTest(getActivity(), MainActivity.lstCats);
            rv.setAdapter(adapter);
            rv.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            // context is assigned first in the try, so the toast has it unless getActivity
            // returned null.
            Toast.makeText(context, "Msg : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        scrollup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mScrollView is non-null only between onViewCreated and onDestroyView.
                mScrollView.scrollTo(0, 0);
            }
        });
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        MaterialViewPagerHelper.registerScrollView(getActivity(), mScrollView);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rv = null;
        mScrollView = null;
        imgAnimi = null;
        scrollup = null;
        // The static context is cleared along with the views so the finished activity is not kept
        // reachable through it.
        context = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
