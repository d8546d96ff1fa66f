/*
 * Runs the app's main screen: a MaterialViewPager with three tabs built from RecyclerViewFragment,
 * EvaluationFragment and HelpFragment, a navigation drawer with five actions, and an interstitial
 * ad that reloads itself after each close. onCreate sets things up in a fixed order: ad, rater,
 * database, push registration, views, drawer, pager, help links, then the start sound. It
 * publishes the context, pager, database and other objects through static fields that fragments
 * and other screens read. onResume reports a pending tracked install and stops timer, sound and
 * toast state left by EvaluationActivity. Failures in most steps are caught and ignored, so a
 * missing piece never stops the screen from opening.
 */
package com.peltatix.learnenglish.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peltatix.learnenglish.Adapters.DrawerItemCustomAdapter;
import com.peltatix.learnenglish.Adapters.LinksAdapter;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.Fragments.EvaluationFragment;
import com.peltatix.learnenglish.Fragments.HelpFragment;
import com.peltatix.learnenglish.Fragments.RankFragment;
import com.peltatix.learnenglish.Fragments.RecyclerViewFragment;
import com.peltatix.learnenglish.Networking.AsyncSendDownload;
import com.peltatix.learnenglish.Networking.GMailSender;
import com.peltatix.learnenglish.Networking.SendEmailAsync;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AdsPref;
import com.peltatix.learnenglish.Utils.AppConstants;
import com.peltatix.learnenglish.Utils.AppRater;
import com.peltatix.learnenglish.Utils.MsgBox;
import com.peltatix.learnenglish.Utils.ObjectDrawerItem;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends DrawerActivity {


    //flag to check if ads is downloaded
    public static boolean isAdsDownloaded = false;
    /**
     * Static so it outlives this instance; onCreate creates it, and the listener below reloads it
     * after every close so an ad is ready again.
     */
    public static InterstitialAd mInterstitialAd2;


    //Media Player for sound effects
    static MediaPlayer mp = new MediaPlayer();


    //=> Shared Variables
    static Context context;
    /**
     * Shared screen state; onCreate assigns these, and other classes read them through
     * MainActivity's static fields.
     */
    public static MaterialViewPager mViewPager;
    public static RecyclerView rv;
    public static List<HashMap<String, String>> list;
    public static List<HashMap<String, String>> lvStatements;
    public static AdRequest adRequest;
    public static MenuItem mSearchMenuItem;
    public static boolean playing = false;
    //<=


    public static List<HashMap<String, String>> lstCats;


    //INDEXs
    public static final int index1 = 0;
    public static final int index2 = 1;
    public static final int index3 = 2;
    public static final int index4 = 3;
    public static final int index5 = 4;


    //** navigation drawer
    ListView drawerList = null;
    DrawerLayout mDrawerLayout;
    //**


    //DB
    public static DatabaseHelper db;



    //toast
    Toast toast;

    /**
     * Ends up holding the toolbar owned by MaterialViewPager, not the one in the layout; see
     * onCreate.
     */
    private Toolbar toolbar;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Other classes read this static context, and so does the static HideAc; it is set before
        // any step below uses it.
        context = this;


        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a new ad each time one is closed keeps one ready for the next show.
                requestNewInterstitial2();
            }
        });
        requestNewInterstitial2();


        //cheeck for rate app
        AppRater.app_launched(context);
        // permitAll turns off every StrictMode check for the main thread, so work done on this
        // thread, such as the synchronous sendMail, is not stopped by the thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //set title empty
        setTitle("");
        // Assigned before the pager listener below, whose header URLs read db.languageIn.
        db = DatabaseHelper.getInstance(this);

        try {
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);
            AppConstants.regId = GCMRegistrar.getRegistrationId(context);
            // An empty registration ID means none is stored, so registration is requested; any
            // failure in these GCM checks is swallowed and the screen goes on.
            if (AppConstants.regId.equals("")) {
                GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
            }


        } catch (Exception e) {

        }



        mViewPager = (MaterialViewPager) findViewById(R.id.materialViewPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // Overwrites the layout toolbar found two lines up with the pager's own toolbar; this is
        // the one made the action bar and given to the drawer toggle.
        toolbar = mViewPager.getToolbar();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rv = (RecyclerView) findViewById(R.id.recycler_view);
        adRequest = new AdRequest.Builder().build();


        try {
            // Warms Picasso's cache with the level-3 ad image picked by the stored ad counter; an
            // index out of range or an empty list throws and is ignored.
            Picasso.with(context).load(AdsPref.ADSImageLinkLvl3.get(AppConstants.getAdCounter(context))).fetch();

        } catch (Exception e) {
        }


        try {
            // Prefetches only the first level-2 image; a failure is ignored in the same way.
            Picasso.with(context).load(AdsPref.ADSImageLinkLvl2.get(0)).fetch();
        } catch (Exception e) {
        }

        // The array order fixes the positions that selectItem switches on: 0 share, 1 rate, 2
        // suggestions, 3 notifications, 4 about.
        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[5];
        drawerItem[0] = new ObjectDrawerItem(R.drawable.share, getString(R.string.Share), 0);
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_rate, getString(R.string.Rate_us), 0);
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_mail, getString(R.string.Suggestions), 0);
        drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_notifications, getString(R.string.notification_title), 0);
        drawerItem[4] = new ObjectDrawerItem(R.drawable.about, getString(R.string.About_PeltaTix), 0);


        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_list_item, drawerItem);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }

        });


        // getSupportActionBar below is only non-null when a toolbar was set here.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open,
                R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // All three drawer callbacks do the same thing: unfocus the lists of two fragments
                // and hide the keyboard. An exception is caught if a fragment list is not set yet
                // or no view has focus.
                try {
                    RecyclerViewFragment.rv.setFocusable(false);
                    RankFragment.rv.setFocusable(false);
                    hideKeyboard(true, MainActivity.this);
                } catch (Exception ex) {

                }


            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);


                try {
                    RecyclerViewFragment.rv.setFocusable(false);
                    RankFragment.rv.setFocusable(false);
                    hideKeyboard(true, MainActivity.this);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                try {
                    RecyclerViewFragment.rv.setFocusable(false);
                    RankFragment.rv.setFocusable(false);
                    hideKeyboard(true, MainActivity.this);
                } catch (Exception ex) {

                }

            }
        };


        // Registering the toggle as a listener is what calls the three overrides above, and it
        // keeps the hamburger icon in step with the drawer.
        mDrawerLayout.addDrawerListener(mDrawerToggle);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // syncState draws the icon that matches the drawer's current open or closed state.
        mDrawerToggle.syncState();


        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With getCount fixed at 3, positions 0 to 2 map straight to the three fragments.
                // The fallback is reached only by a negative position: for example -1 % 3 is -1 in
                // Java.
                switch (position % 3) {
                    case 0:
                        return RecyclerViewFragment.newInstance();
                    case 1:
                        return EvaluationFragment.newInstance();
                    case 2:
                        return HelpFragment.newInstance();
                }
                return RecyclerViewFragment.newInstance();
            }

            @Override
            public int getCount() {
                // Must stay in step with the three cases in getItem and getPageTitle.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position % 3) {
                    case 0:
                        return getString(R.string.tab1_title);
                    case 1:
                        return getString(R.string.tab2_title);
                    case 2:
                        return getString(R.string.tab3_title);
                }
                return "";
            }
        });

        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // The header image URL is built from the database language, for example page 1
                // loads background2.jpg. A page beyond 2 gets null.
                switch (page) {
                    case 0:
                        return HeaderDesign.fromColorResAndUrl(
                                R.color.shami_orange,
                                "http://www.app-host.example/learnenglish/" + db.languageIn + "/background1.jpg");
                    case 1:
                        return HeaderDesign.fromColorResAndUrl(
                                R.color.shami_blue,
                                "http://www.app-host.example/learnenglish/" + db.languageIn + "/background2.jpg");
                    case 2:
                        return HeaderDesign.fromColorResAndUrl(
                                R.color.shami_orange,
                                "http://www.app-host.example/learnenglish/" + db.languageIn + "/background3.jpg");
                }

                return null;
            }
        });

        // A limit equal to the page count keeps all three fragments alive, so their views and
        // static lists are not destroyed when the user swipes away.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        // Binds the pager title strip so it shows the titles from getPageTitle.
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());

        View logo = findViewById(R.id.logo_white);
        if (logo != null) {
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the logo redraws the header design of the current page.
                    mViewPager.notifyHeaderChanged();
                }
            });
        }


        //HELP FRAGMENT ============================================================================
        try {

            // Fills the help tab's list with level-2 ad links. This needs HelpFragment.rv to exist
            // already; if it does not, the exception skips this block, and WelcomeActivity's flag
            // stays as it was.
            LinksAdapter linkAdapter = new LinksAdapter(context, AdsPref.ADSID2, AdsPref.AdsPackageName2, AdsPref.ADSName2,
                    AdsPref.ADSDescription2, AdsPref.ADSDownloadLink2, AdsPref.ADSImageLinkLvl2);
            HelpFragment.rv.setAdapter(linkAdapter);
            HelpFragment.rv.setNestedScrollingEnabled(false);
            WelcomeActivity.isAdsDownloaded = true;

        } catch (Exception ex) {

        }

        // "G01" is lowercased by playSoundEffect and looked up as raw resource g01.
        playSoundEffect("G01");


        try {
            // Sets the launcher icon badge to 0 on each launch of this screen.
            ShortcutBadger.applyCount(context, 0);
            AppConstants.addNotificationCount(context, 0);

        } catch (Exception ex) {

        }


    }


    @Override
    protected void onResume() {
        try {

            PackageManager pm = context.getPackageManager();
            // A stored package of "0" means nothing is pending. A package that is installed and is
            // not "0" is reported once to the download service with its stored ID.
            String PKG = AppConstants.getLevel3PCKG(context, "KEY_PKG");
            boolean isInstalled = EvaluationActivity.isPackageInstalled(PKG, pm);
            if (isInstalled) {
                if (!PKG.equals("0")) {
                    AsyncSendDownload AD = new AsyncSendDownload(context);
                    AD.execute("http://www.app-host.example/SSAds/AdsService1.svc/adddownload", AppConstants.getLevel3ID(context, "KEY_ID"));
                }
            }

            // Both stored values go back to "0" on every resume, whether the package was installed
            // or not, so each stored install is checked only at the first resume after it is
            // saved.
            AppConstants.storeLevel3AdData(context, "KEY_ID", "KEY_PKG", "0", "0");

        } catch (Exception ex) {

        }

        // Stops the timer, releases the media player and cancels the toast that EvaluationActivity
        // left running, so none of them keeps going on this screen.
        if (EvaluationActivity.timer != null) {
            try {
                EvaluationActivity.timer.cancel();
                EvaluationActivity.mp.release();

                EvaluationActivity.toast.cancel();
            } catch (Exception ex) {
            }
        }
        super.onResume();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public boolean onOptionsItemSelected(MenuItem item) {

        // No case is handled, yet true is returned, so every menu item counts as consumed here.
        switch (item.getItemId()) {


        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static void showAc() {
        try {
            RecyclerViewFragment.action_play.setVisible(true);
            RecyclerViewFragment.action_Next.setVisible(true);
            RecyclerViewFragment.action_Previous.setVisible(true);

        } catch (Exception ex) {


        }

    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void showAcFirstTab() {
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public static void HideAc() {
        try {
            RecyclerViewFragment.action_Search.setVisible(false);
            RecyclerViewFragment.action_play.setVisible(false);
            RecyclerViewFragment.action_Next.setVisible(false);
            RecyclerViewFragment.action_Previous.setVisible(false);

        } catch (Exception ex) {
            MsgBox.show(context, "Error in hide : " + ex.getMessage(), ex.getMessage());
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBackPressed() {
        // A double press to exit: the first press shows a toast and sets exit, a second press
        // within 3000 ms finishes, and after that time the Handler clears the flag so the next
        // press warns again.
        if (exit) {
            finish(); // finish activity
        } else {
            Toast.makeText(this, getString(R.string.double_back_press_text), Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);

        }
    }


    private boolean exit = false;


    /**
     * When no view is passed, the window's focused view is used, and nothing happens if no view
     * has focus.
     */
    public static void hideKeyboard2(View pView, Activity pActivity) {
        if (pView == null) {
            pView = pActivity.getWindow().getCurrentFocus();
        }
        if (pView != null) {
            InputMethodManager imm =
                    (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(pView.getWindowToken(), 0);
            }
        }
    }


    /**
     * Reads the focused view without a null check, so a window with no focus throws. The drawer
     * callbacks wrap their calls in try/catch for this reason. A false val does nothing.
     */
    public static void hideKeyboard(boolean val, Activity activity) {
        View view = activity.getWindow().getCurrentFocus();
        if (val) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view
                    .getWindowToken(), 0);

        }
    }


    //** ==========functions for navigation drawer


    private void selectItem(int position) {
        // The item is checked before the drawer closes, and the action runs after that.
        if (drawerList != null) {
            // update selected item, then close the drawer
            drawerList.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();

            switch (position) {
                case 0:

                    //sharing

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The body joins the English and Arabic text with a store link built from the
                    // running package name, so it still works if the package is renamed.
                    String shareBody = "AppWorks - Learn English \n" + "Download Learn English app from AppWorks to improve your English language" + "\n\n\n" +
                            "ورشة التطبيقات - تعلم اللغة الإنجليزية\n" +
                            " حمل تطبيق تعلم اللغة الإنجليزية من ورشة التطبيقات وتعلم اللغة الإنجليزية بكل سهولة!" + "\n\n" + Uri.parse("\nhttp://play.google.com/store/apps/details?id=" + context.getPackageName());
                    System.out.println(shareBody);
                    System.out.println(shareBody);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Download Learn English");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    break;
                case 1:
                    //rate us
                    final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // These flags open the store as its own task and leave it out of this app's
                    // back stack.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // If no app handles market: links, the same store page opens in a browser.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                    break;

                case 2:
                    //send suggestions by mail
                    showMailDialog();
                    break;
                case 3:
                    Intent go_to_notifications = new Intent(this, NotificationActivity.class);
                    this.startActivity(go_to_notifications);
                    // Finishing here means Back from the notifications screen does not come back
                    // to this instance.
                    this.finish();
                    break;
                case 4:

                    // GO to About Us
                    Intent gotoaboutus = new Intent(this, AboutUsActivity.class);
                    this.startActivity(gotoaboutus);

                    break;

            }
        }
    }


    //function to show dialog to enter text message
    private void showMailDialog() {
        // Not cancelable, so only the Cancel button or a send that passes its checks closes the
        // dialog.
        final Dialog alertadd = new Dialog(context);
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.mail_dialog, null);

        final EditText message = (EditText) view.findViewById(R.id.message);
        final Button send = (Button) view.findViewById(R.id.send);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        alertadd.setCancelable(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertadd.dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: no network shows the no-internet toast, an empty
                // message shows an error toast, and otherwise the text goes to SendEmailAsync with
                // the GCM registration ID added. The dialog stays open after either error.
                if (isNetworkAvailable()) {
                    if (message.getText().toString().length() > 0 && message.getText().toString() != "") {
                        SendEmailAsync async = new SendEmailAsync(MainActivity.this);
                        async.execute(message.getText().toString() + "\n\nREG ID: " + GCMRegistrar.getRegistrationId(context));
                        alertadd.dismiss();
                    } else {
                        Toast.makeText(context, getString(R.string.email_dialog_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ConnectionToast();
                }

            }
        });

        alertadd.setContentView(view);
        // ADJUST_PAN moves the dialog up so the keyboard does not cover the message box.
        alertadd.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        alertadd.show();
    }

    //Function to send text message by mail
    public void sendMail(String Message) {
        // Sends at once on the calling thread through GMailSender and shows a success or error
        // toast; every failure turns into the error toast.
        try {
            GMailSender sender = new GMailSender("support@app-host.example", "YOUR_MAIL_PASSWORD");
            sender.sendMail("Suggestion : Learn English",
                    Message,
                    "support@app-host.example", "support@app-host.example");

            Toast.makeText(context, getString(R.string.suggestion_sent), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "SendMail Error", Toast.LENGTH_SHORT).show();
        }
    }

    //Function to check if there is internet or not
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false both when there is no active network and when the active one is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    //**


    //=====================playsound effect
    private void playSoundEffect(String sound) {
        //stop any sound if currently playing=====================
        try {
            // Releases the previous player before making a new one. A missing resource makes
            // getIdentifier return 0, create returns null, and start throws, so the error toast is
            // shown.
            mp.release();
            mp = MediaPlayer.create(this, getResources().getIdentifier(sound.toLowerCase(), "raw", getPackageName()));
            mp.start();
        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.no_sound_error), Toast.LENGTH_SHORT).show();
        }
        //========================================================
    }


    /**
     * Inflates a custom no-internet layout into a long toast centred vertically; the toast is kept
     * in the field so it can be reached later.
     */
    public void ConnectionToast() {
        toast = new Toast(getApplicationContext());
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.nointernet_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void requestNewInterstitial2() {
        // Asks for a test ad when running on the emulator; a real device gets a normal request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd2.loadAd(adRequest);

    }


}
