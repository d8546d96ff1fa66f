/*
 * Lists the statements of one category, the favourites, or a search result, and drives playback of
 * the list through StatementAdapter. The list and the playback state live in statics shared with
 * other classes: lvData, the auto-play handler, its step, the wake lock, and
 * RecyclerViewFragment's position markers. updateArticleView picks the rows by category position,
 * where 0 means favourites. Both onCreate and onStart call it, and both prefer the intent extra
 * over a saved position. The options menu adds search, which swaps lvData for query results until
 * it is closed, plus play, next and previous controls.
 */
package com.peltatix.learnenglish.Activities;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peltatix.learnenglish.Adapters.StatementAdapter;
import com.peltatix.learnenglish.Fragments.RecyclerViewFragment;
import com.peltatix.learnenglish.Networking.AsyncSendDownload;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AppConstants;

import static com.peltatix.learnenglish.Adapters.HeadLineAadapterTest.lvData;
import static com.peltatix.learnenglish.Adapters.StatementAdapter.autoPlayHandler;
import static com.peltatix.learnenglish.Adapters.StatementAdapter.mWakeLock;
import static com.peltatix.learnenglish.Adapters.StatementAdapter.autoPlayStep;
import static com.peltatix.learnenglish.Fragments.RecyclerViewFragment.lastStPos;

public class StatementActivity extends AppCompatActivity {
    /**
     * Key used both for the intent extra that names the category and for the saved-state entry.
     */
    public static final String ARG_POSITION = "ARG";
    public static ListView lvState;
    public static TextView tvTitle;
    public static StatementAdapter statementAdapter;
    public static MenuItem mSearchMenuItem;
    public static MenuItem action_play, action_Next, action_Search, action_Previous;
    public static InterstitialAd mInterstitialAd;
    /**
     * Shared play state: the play item toggles it, Next and Previous reset it to false, and
     * leaving the screen clears it.
     */
    public static boolean playing = false;
    public static FrameLayout toggle_holder_gif;
    /**
     * Static, so it outlives a single instance; -1 means no category has been shown yet.
     */
    static int mCurrentPosition = -1;
    public int categoryPosition;
    public SearchView searchView;
    String title;
    /**
     * Set while the search view is attached to a window and cleared when it detaches.
     */
    boolean isSearchActive = false;
    private boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        toggle_holder_gif = (FrameLayout) findViewById(R.id.toggle_gif_holder);
        toggle_holder_gif.setVisibility(View.GONE);
        // Restores the last shown category; intent extras below still take priority when present.
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(ARG_POSITION);
        }

        Bundle args = getIntent().getExtras();
        try {
            // getInt returns 0 when the extras lack ARG, so extras without that key open the
            // favourites.
            if (args != null) {
                updateArticleView(args.getInt(ARG_POSITION));
            } else if (mCurrentPosition != -1) {
                updateArticleView(mCurrentPosition);
            }
        } catch (Exception ex) {
        }
        // The interstitial is created and a first ad is requested even when the list load above
        // failed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Set an AdListener for the InterstitialAd.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    @Override
    protected void onStart() {
        // Reruns the same category selection as onCreate, so the list is rebuilt from the database
        // on every start, including right after the first onCreate.
        super.onStart();
        try {
            Bundle args = getIntent().getExtras();
            if (args != null) {
                updateArticleView(args.getInt(ARG_POSITION));
            } else if (mCurrentPosition != -1) {
                updateArticleView(mCurrentPosition);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the rows for the category at position into the shared lvData and binds a new
     * StatementAdapter. Example: position 0 reads the favourites and shows the empty-state holder
     * if there are none. Position 3 reads the statements for lstCats entry 3's CatID. The title
     * always comes from lstCats at the same position. An exception while querying or setting the
     * title skips the mCurrentPosition update and shows its message in a toast.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updateArticleView(int position) {
        categoryPosition = position;
        try {
            if (position == 0) {
                lvData = MainActivity.db.getFavStatements();
                if (lvData.size() <= 0) {
                    toggle_holder_gif.setVisibility(View.VISIBLE);
                }
            } else {
                // CatID is held as text and parsed here; a non-numeric value throws into the outer
                // catch.
                lvData = MainActivity.db.getStatements(Integer.valueOf(MainActivity.lstCats.get(position).get("CatID")));
            }
            lvState = (ListView) findViewById(R.id.lvStatements);
            tvTitle = (TextView) findViewById(R.id.tvTilte);
            tvTitle.setVisibility(View.VISIBLE);
            title = MainActivity.lstCats.get(position).get("CLCaption");
            tvTitle.setText(title);

            try {
                statementAdapter = new StatementAdapter(this, lvData);
                lvState.setAdapter(statementAdapter);
            } catch (Exception ex) {
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            mCurrentPosition = position;
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written so onCreate can restore the category after the activity is recreated.
        savedInstanceState.putInt(ARG_POSITION, mCurrentPosition);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchMenuItem = menu.findItem(R.id.action_Search);
        searchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        final SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(Color.WHITE);
        searchAutoComplete.setTextColor(Color.WHITE);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // Closing the search clears both the typed text and the query and collapses the view. It
        // then reloads the category list the same way updateArticleView does and puts the category
        // title back.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear query
                //Return to lv
                EditText searchView = (EditText) StatementActivity.this.findViewById(R.id.search_src_text);
                searchView.setText("");
                StatementActivity.this.searchView.setQuery("", false);
                StatementActivity.this.searchView.onActionViewCollapsed();
                if (categoryPosition == 0) {
                    lvData = MainActivity.db.getFavStatements();
                } else {
                    lvData = MainActivity.db.getStatements(Integer.valueOf(MainActivity.lstCats.get(categoryPosition).get("CatID")));
                }
                statementAdapter = new StatementAdapter(StatementActivity.this, lvData);
                lvState.setAdapter(statementAdapter);
                tvTitle.setText(title);
            }
        });

        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isSearchActive = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isSearchActive = false;
            }
        });
        View searchplate = searchView.findViewById(R.id.search_plate);
        searchplate.setBackgroundColor(getResources().getColor(R.color.shami_orange));
        // Width cap, in pixels, for the expanded search view.
        searchView.setMaxWidth(700);
        searchView.setQueryRefinementEnabled(true);
        //Hide keyboard on click search
        searchAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; for other actions, returning false leaves
                // the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //hide keyboard on click SEARCH
                    MainActivity.hideKeyboard(true, StatementActivity.this);
                    handled = true;
                }
                return handled;
            }
        });
        // Filter statements by the search query
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    // Each single quote is doubled, the SQL form for a quote inside a quoted
                    // literal, so don't becomes don''t before it reaches getStatementsByQuery.
                    String q = query.replace("'", "''");
                    lvData = MainActivity.db.getStatementsByQuery(q);
                    tvTitle.setText("Search Result");
                    statementAdapter = new StatementAdapter(StatementActivity.this, lvData);
                    lvState.setAdapter(statementAdapter);
                } catch (Exception ex) {
                }
                // Cleared to -1 whether or not the query succeeded.
                RecyclerViewFragment.lastHeadPos = -1;
                // Returning false lets SearchView apply its own default handling of the submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs the same query on every change to the text, so the list follows typing
                // live; an emptied field also reaches the database.
                try {
                    String q = newText.replace("'", "''");
                    lvData = MainActivity.db.getStatementsByQuery(q);
                    tvTitle.setText("Search Result");
                    statementAdapter = new StatementAdapter(StatementActivity.this, lvData);
                    lvState.setAdapter(statementAdapter);
                } catch (Exception ex) {
                }
                RecyclerViewFragment.lastHeadPos = -1;
                return false;
            }
        });
        // Kept in statics so the play icon can be reset from the other handlers, as Next and
        // Previous do.
        action_Search = menu.findItem(R.id.action_Search);
        action_play = menu.findItem(R.id.action_play);
        action_Next = menu.findItem(R.id.action_Next);
        action_Previous = menu.findItem(R.id.action_Previous);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns true below, so each item, including unmatched ones, counts as
        // handled.
        switch (item.getItemId()) {
            case R.id.action_play:
                try {
                    // Play toggles. Starting keeps the screen awake and steps lastStPos back by
                    // one when it is non-negative (3 becomes 2) before list playback begins.
                    // Pausing stops media, releases the wake hold and removes the pending
                    // autoPlayStep callback, so no queued step fires.
                    if (lvData.size() > 0) {
                        if (!playing) {
                            action_play = item;
                            item.setIcon(getResources().getDrawable(R.drawable.ic_action_pause));
                            playing = true;
                            StatementAdapter.keepScreenAwake(this);
                            if (lastStPos >= 0) {
                                lastStPos = lastStPos - 1;
                            }
                            statementAdapter.startListMedia(this);
                        } else {
                            item.setIcon(getResources().getDrawable(R.drawable.ic_action_play));
                            playing = false;
                            StatementAdapter.destroyScreenAwake(this);
                            statementAdapter.stopMedia();
                            autoPlayHandler.removeCallbacks(autoPlayStep);
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_SHORT).show();
                }
                try {
                    // Hides the keyboard after every play or pause press; failures are ignored.
                    MainActivity.hideKeyboard(true, this);
                } catch (Exception exe) {
                }
                break;
            // Next leaves play mode first, swapping the icon back, then steps once. If that step
            // throws, it is tried once more, and a second failure reaches the outer toast. With an
            // empty list, it only stops media.
            case R.id.action_Next:
                try {
                    if (lvData.size() > 0) {
                        try {
                            if (playing) {
                                action_play.setIcon(getResources().getDrawable(R.drawable.ic_action_play));
                                playing = false;
                            }
                            statementAdapter.next();
                        } catch (Exception e) {
                            statementAdapter.next();
                        }
                    } else {
                        playing = false;
                        statementAdapter.stopMedia();
                    }
                } catch (Exception ex) {
                    Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_SHORT).show();
                }
                break;
            // Previous mirrors Next, but its retry sits in the outer catch. A failure in the
            // empty-list branch therefore also triggers one Previous attempt before the toast.
            case R.id.action_Previous:
                try {
                    if (lvData.size() > 0) {
                        if (playing) {
                            action_play.setIcon(getResources().getDrawable(R.drawable.ic_action_play));
                            playing = false;
                        }
                        statementAdapter.Previous();
                    } else {
                        playing = false;
                        statementAdapter.stopMedia();
                    }
                } catch (Exception ex) {
                    try {
                        statementAdapter.Previous();
                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back with the search open collapses it and reloads the category list instead of leaving.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            if (categoryPosition == 0) {
                lvData = MainActivity.db.getFavStatements();
            } else {
                lvData = MainActivity.db.getStatements(Integer.valueOf(MainActivity.lstCats.get(categoryPosition).get("CatID")));
            }
            statementAdapter = new StatementAdapter(this, lvData);
            lvState.setAdapter(statementAdapter);
            tvTitle.setText(title);
        } else {
            //Stop media and finish
            try {
                // Resets the shared statement position and play flag. Removing the callback keeps
                // a queued autoPlayStep from firing after finish.
                lastStPos = -1;
                playing = false;
                toggle_holder_gif.setVisibility(View.GONE);
                statementAdapter.stopMedia();
                autoPlayHandler.removeCallbacks(autoPlayStep);
            } catch (Exception ex) {
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Reads the package name and id stored for a level-3 ad. When that package is installed
        // and the stored name is not "0", the id is sent to the download service in the
        // background.
        try {
            PackageManager pm = this.getPackageManager();
            String PKG = AppConstants.getLevel3PCKG(this, "KEY_PKG");
            boolean isInstalled = EvaluationActivity.isPackageInstalled(PKG, pm);
            if (isInstalled && (!PKG.equals("0"))) {
                AsyncSendDownload AD = new AsyncSendDownload(this);
                AD.execute("http://ads.example/AdsService1.svc/adddownload", AppConstants.getLevel3ID(this, "KEY_ID"));
            }
            // Both entries are overwritten with "0" after the check, so a later resume does not
            // report the same download again. An exception earlier in the block skips this reset.
            AppConstants.storeLevel3AdData(this, "KEY_ID", "KEY_PKG", "0", "0");
        } catch (Exception ex) {
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            // Done on pause as well as on destroy; any exception is swallowed so super.onPause
            // still runs.
            mWakeLock.release();
            autoPlayHandler.removeCallbacks(autoPlayStep);
        } catch (Exception ex) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            mWakeLock.release();
            autoPlayHandler.removeCallbacks(autoPlayStep);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * Builds a request that marks the emulator as a test device and loads it into the shared
     * interstitial. It runs once at creation and again after each ad closes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
