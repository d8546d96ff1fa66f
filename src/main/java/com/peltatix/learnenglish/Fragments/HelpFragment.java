/*
 * Builds the help tab. Its buttons open a store page or a website in a separate task, restart the
 * intro slider, show a guide dialog or show an interstitial ad, and its list shows the level-2 ad
 * entries from AdsPref through LinksAdapter. openLvl2Dialog is static and draws on the static
 * context that onCreateView sets, so it depends on an instance having created its view first. The
 * dialog's open button reports the click in the background, opens the store link and saves the
 * ad's ID and package. The fragment's own interstitial is requested once on creation and again
 * after every close, so a loaded ad is normally waiting for the next tap.
 */
package com.peltatix.learnenglish.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peltatix.learnenglish.Activities.MainActivity;
import com.peltatix.learnenglish.Activities.SliderActivity;
import com.peltatix.learnenglish.Adapters.LinksAdapter;
import com.peltatix.learnenglish.DB.DatabaseHelper;
import com.peltatix.learnenglish.Networking.AsyncSendClick;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AdsPref;
import com.peltatix.learnenglish.Utils.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;

 public class HelpFragment extends Fragment  {


    public static DatabaseHelper db;
    private Button learnenglish;
    private Button shamiwebsite;
    private NestedScrollView mScrollView;
    CardView gotovungle;
    public static RecyclerView rv;
    /**
     * Replaced by an empty list on every onCreateView.
     */
    public static ArrayList<String> imagesTest;
    public InterstitialAd mInterstitialAd;
    /**
     * Set from getActivity() in onCreateView. openLvl2Dialog builds its dialog, inflater, image
     * load and click report on it.
     */
    static Context context;
    /**
     * Holds the task started by the most recent open-link click in openLvl2Dialog.
     */
    static AsyncSendClick AS;
    JSONArray adArr;

    private Button go_to_intro;
     private Button showguide;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_help, container, false);
        imagesTest = new ArrayList<>();
        context = getActivity();
        learnenglish = (Button) rootview.findViewById(R.id.english);
        gotovungle = (CardView) rootview.findViewById(R.id.gotovungle);
        shamiwebsite = (Button) rootview.findViewById(R.id.shami);
        go_to_intro = (Button) rootview.findViewById(R.id.go_to_intro);
        showguide = (Button) rootview.findViewById(R.id.showguide);
        db = DatabaseHelper.getInstance(getActivity());

        go_to_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SliderActivity.class);
                // The first-time-launch flag is set to true before SliderActivity starts. The host
                // activity is then finished so it is not left beneath the slider.
                SliderActivity.prefManager.setFirstTimeLaunch(true);
                startActivity(intent);
                getActivity().finish();
            }
        });
        adArr = new JSONArray();
        rv = (RecyclerView) rootview.findViewById(R.id.recycler_view);
        learnenglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.peltatix.learnarabic");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the opened activity out of the history once the user leaves it.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a new task rather than
                // inside this one.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(goToMarket);
            }
        });
        shamiwebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.appvendor.example/index.asp?ID=1&Lang=E");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(goToMarket);
            }
        });
        gotovungle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // MainActivity's shared interstitial wins when it is loaded. Otherwise this
                    // fragment's own interstitial is shown if it is ready, and if neither has
                    // finished loading the tap does nothing. Any exception, such as a
                    // NullPointerException while the shared ad is still null, is swallowed.
                    if (MainActivity.mInterstitialAd2.isLoaded()) {
                        MainActivity.mInterstitialAd2.show();
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                } catch (Exception e) {

                }
            }
        });

        showguide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuide();
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        // Hands LinksAdapter the six AdsPref level-2 ad values that the list entries are built
        // from.
        LinksAdapter adapter = new LinksAdapter(getActivity(), AdsPref.ADSID2, AdsPref.AdsPackageName2, AdsPref.ADSName2, AdsPref.ADSDescription2, AdsPref.ADSDownloadLink2, AdsPref.ADSImageLinkLvl2);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Reloading on close keeps a fresh ad in preparation for the next tap on gotovungle.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // First request. isLoaded stays false until it completes, so an early tap on gotovungle
        // can fall through both branches.
        requestNewInterstitial();
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        MaterialViewPagerHelper.registerScrollView(getActivity(), mScrollView);
    }


    /**
     * Builds the guide dialog from guide_dialog with its text set in code. The neutral button only
     * cancels it.
     */
    private void showGuide() {

        AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
        LayoutInflater factory = LayoutInflater.from(getActivity());

        // Inflated with a null root because the dialog attaches the view itself through setView.
        final View view = factory.inflate(R.layout.guide_dialog, null);
        TextView guide_txt = (TextView) view.findViewById(R.id.guide_txt);
        guide_txt.setText(getString(R.string.guide_dialog_text));

        alertadd.setNeutralButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertadd.setView(view);
        alertadd.show();
    }

    /**
     * Title, image link, download link, ID and package all come from the caller. A failed Picasso
     * call is swallowed, so the dialog still opens without an image.
     */
    public static void openLvl2Dialog(String title, String DownloadLink, String ID, String PKG, String imageLink) {
        final Dialog alertadd = new Dialog(context);
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.oxford_dialog, null);
        final Button dialog_title = (Button) view.findViewById(R.id.title);
        final Button close_dialog = (Button) view.findViewById(R.id.close_dialog);
        final Button open_link = (Button) view.findViewById(R.id.open_link);
        final ImageView dialog_imageview = (ImageView) view.findViewById(R.id.dialog_imageview);
        dialog_title.setText(title);
        try {
            Picasso.with(context).load(imageLink).into(dialog_imageview);
        } catch (Exception e) {

        }
        alertadd.setCancelable(true);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertadd.dismiss();
            }
        });
        open_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then starts the click report as a background task with the ad
                // ID. After that it opens the store and saves the ID and package under the KEY_ID
                // and KEY_PKG keys through storeLevel3AdData.
                alertadd.dismiss();
                // Report the ad click
                AS = new AsyncSendClick(context);
                AS.execute("http://www.appvendor.example/Ads/AdsService1.svc/addclick", ID);
                AppConstants.openStore(context, DownloadLink);
                AppConstants.storeLevel3AdData(context, "KEY_ID", "KEY_PKG", ID, PKG);
            }
        });
        alertadd.setContentView(view);
        alertadd.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Marks the emulator as a test device. loadAd returns at once, and the ad only reports
     * isLoaded once loading has finished.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
