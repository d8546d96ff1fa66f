/*
 * Backs the phrase list with one row per map of string fields, highlights the selected row and
 * plays its bundled audio clip through one static MediaPlayer that every row and navigation call
 * share. The selected index lives in RecyclerViewFragment.lastStPos; next, Previous,
 * startListMedia and row taps update it, call notifyDataSetChanged so getView repaints the
 * highlight, and scroll StatementActivity.lvState. startListMedia advances one row per step and,
 * after each clip ends, posts the following step two seconds later until the last row is reached.
 * Row taps also drive a stored tap counter that periodically shows an in-house or interstitial ad,
 * and the star button persists favourites through RecyclerViewFragment.db.
 */
package com.peltatix.learnenglish.Adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.peltatix.learnenglish.Activities.EvaluationActivity;
import com.peltatix.learnenglish.Activities.StatementActivity;
import com.peltatix.learnenglish.Fragments.RecyclerViewFragment;
import com.peltatix.learnenglish.Networking.AsyncSendClick;
import com.peltatix.learnenglish.R;
import com.peltatix.learnenglish.Utils.AdsPref;
import com.peltatix.learnenglish.Utils.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StatementAdapter extends BaseAdapter {
    /**
     * Used for resources, inflation, preferences and ad helpers; getView and the step methods also
     * create MediaPlayer instances from it.
     */
    Context context;
    /**
     * Static, so each new adapter replaces the list seen by all instances. Each map is read by the
     * keys StTypeID, SlMCaption, SlMCaptionIn, SlFCaption, StMSoundPath, StFSoundPath, StFavorite
     * and StID.
     */
    static List<HashMap<String, String>> rowItems;
    /**
     * One player for the whole list: starting any clip releases or replaces it, so a new clip
     * always cuts off the one before. After stopMedia it stays released until reassigned.
     */
    static MediaPlayer mp = new MediaPlayer();
    /**
     * Tap count that is loaded from AppConstants at each row tap and saved back after it.
     */
    public static int counter_learn;
    /**
     * Layouts of the currently highlighted row, kept so that the next tap can repaint it white and
     * hide its ad panel; null until the first selection.
     */
    public LinearLayout lastLay2 = null;
    public LinearLayout lastLay1 = null;
    /**
     * Pending auto-play step, kept so that stopMedia can cancel it with removeCallbacks.
     */
    public static Handler autoPlayHandler;
    public static Runnable autoPlayStep;
    public static PowerManager.WakeLock mWakeLock;
    /**
     * Separate player for the favourite sound, so marking a favourite does not stop the clip
     * playing in mp.
     */
    MediaPlayer mpFavorite = new MediaPlayer();

    /**
     * Assigns the static list, so any adapter created earlier now reads this list too.
     */
    public StatementAdapter(Context context, List<HashMap<String, String>> rowItems) {
        this.context = context;
        StatementAdapter.rowItems = rowItems;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf compares maps by content, so for equal maps at positions 2 and 5, position 5
        // reports id 2.
        return rowItems.indexOf(getItem(position));
    }

    /**
     * Holds the views of one inflated row; getView fills a new holder on every call and stores it
     * as the row's tag.
     */
    private class ViewHolder {
        TextView statement_title;
        TextView statement_male;
        TextView statement_female;
        Button speak_male;
        Button speak_female;
        Button favorite;
        LinearLayout lay1;
        LinearLayout lay2;
        LinearLayout laym;
        LinearLayout layf;
        AdView adView;
    }

    /**
     * After this call mp is released and has to be created again before use. On an already
     * released player the calls throw inside the try and are ignored, so repeated calls are
     * harmless. It also cancels a pending auto-play step, so Next, Previous and a row tap end play.
     */
    public void stopMedia() {
        try {

            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        } catch (Exception e) {

        }
        // The handler stays null until startListMedia first schedules a step, hence the check.
        if (autoPlayHandler != null) {
            autoPlayHandler.removeCallbacks(autoPlayStep);
        }
    }

    /**
     * Moves the selection one row down and plays that row's male clip. With 10 rows and lastStPos
     * 9 nothing happens. notifyDataSetChanged must come first so getView repaints the new row as
     * selected; stopMedia then cancels auto-play and releases the old clip. If the resource is not
     * found, MediaPlayer.create returns null and start throws; the exception is swallowed and mp
     * stays null, a case the speak buttons check for.
     */
    public void next() {
        try {
            if (RecyclerViewFragment.lastStPos < rowItems.size() - 1) {
                RecyclerViewFragment.lastStPos = RecyclerViewFragment.lastStPos + 1;
                notifyDataSetChanged();
                StatementActivity.lvState.smoothScrollToPosition(RecyclerViewFragment.lastStPos);
                stopMedia();
                HashMap<String, String> row_pos = rowItems
                        .get(RecyclerViewFragment.lastStPos);
                final String statement_male_tts = row_pos
                        .get("StMSoundPath");
                // An empty sound path only moves the selection, with no playback.
                if (!statement_male_tts.equals("")) {
                    mp.release();
                    mp = MediaPlayer.create(context, context.getResources()
                            .getIdentifier(row_pos.get("StMSoundPath"), "raw",
                                    context.getPackageName()));
                    mp.start();

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Mirror of next: moves one row up, does nothing on row 0, then plays the new row's male clip.
     */
    public void Previous() {
        try {
            if (RecyclerViewFragment.lastStPos > 0) {
                RecyclerViewFragment.lastStPos = RecyclerViewFragment.lastStPos - 1;
                notifyDataSetChanged();
                StatementActivity.lvState.smoothScrollToPosition(RecyclerViewFragment.lastStPos);
                stopMedia();
                HashMap<String, String> row_pos = rowItems
                        .get(RecyclerViewFragment.lastStPos);
                final String statement_male_tts = row_pos
                        .get("StMSoundPath");
                if (!statement_male_tts.equals("")) {
                    mp.release();
                    mp = MediaPlayer.create(context, context.getResources()
                            .getIdentifier(row_pos.get("StMSoundPath"), "raw",
                                    context.getPackageName()));
                    mp.start();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * One auto-play step. It advances before playing, so from row 3 the next clip heard is row
     * 4's. mcontext must be an Activity: the adapter refresh runs through runOnUiThread because
     * steps are posted callbacks. When the clip ends, the next step is posted 2000 ms later; rows
     * without a sound path wait the same 2000 ms without playing.
     */
    public void startListMedia(final Context mcontext) {
        try {
            if (RecyclerViewFragment.lastStPos < rowItems.size() - 1) {
                RecyclerViewFragment.lastStPos = RecyclerViewFragment.lastStPos + 1;
                ((Activity) mcontext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                StatementActivity.lvState.smoothScrollToPosition(RecyclerViewFragment.lastStPos);
                stopMedia();
                HashMap<String, String> row_pos = rowItems
                        .get(RecyclerViewFragment.lastStPos);
                final String statement_male_tts = row_pos
                        .get("StMSoundPath");
                if (!statement_male_tts.equals("")) {
                    // mp was just released by stopMedia, so it is replaced without another
                    // release.
                    mp = MediaPlayer.create(context, context.getResources()
                            .getIdentifier(row_pos.get("StMSoundPath"), "raw",
                                    context.getPackageName()));
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Each step replaces autoPlayHandler and autoPlayStep, so these static
                            // fields always hold the most recent pending step.
                            autoPlayHandler = new Handler();
                            // new Handler() binds to the Looper of the thread that runs this
                            // callback.
                            autoPlayStep = new Runnable() {
                                @Override
                                public void run() {
                                    startListMedia(mcontext);
                                }
                            };
                            autoPlayHandler.postDelayed(autoPlayStep, 2000);
                        }
                    });
                } else {
                    autoPlayHandler = new Handler();
                    autoPlayStep = new Runnable() {
                        @Override
                        public void run() {
                            startListMedia(mcontext);
                        }
                    };
                    autoPlayHandler.postDelayed(autoPlayStep, 2000);
                }
            } else {
                // Reached once lastStPos is the last index: the play icon returns to "play", the
                // playing flag is cleared and the keep-screen-on flag set by keepScreenAwake is
                // removed.
                try {
                    StatementActivity.action_play.setIcon(mcontext.getResources()
                            .getDrawable(R.drawable.ic_action_play));

                    StatementActivity.playing = false;
                    destroyScreenAwake(context);
                } catch (Exception ev) {

                }
            }
        } catch (Exception ev) {
            // A failing step still schedules the next one, so one broken row does not end
            // auto-play; lastStPos has normally already moved past it, so the retry plays the
            // following row.
            autoPlayHandler = new Handler();
            autoPlayStep = new Runnable() {
                @Override
                public void run() {
                    startListMedia(mcontext);
                }
            };
            autoPlayHandler.postDelayed(autoPlayStep, 2000);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so nothing from a
        // recycled row carries over; every listener below is attached to this new view.
        final LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.statement_item, null);

        final ViewHolder holder = new ViewHolder();

        holder.statement_title = (TextView) convertView
                .findViewById(R.id.statement_title);
        holder.statement_male = (TextView) convertView
                .findViewById(R.id.statement_male);
        holder.statement_female = (TextView) convertView
                .findViewById(R.id.statement_female);
        holder.speak_male = (Button) convertView.findViewById(R.id.speakm);
        holder.speak_female = (Button) convertView.findViewById(R.id.speakf);
        holder.favorite = (Button) convertView.findViewById(R.id.favorite);
        holder.lay1 = (LinearLayout) convertView.findViewById(R.id.lay1);
        holder.lay2 = (LinearLayout) convertView.findViewById(R.id.lay2);
        holder.laym = (LinearLayout) convertView.findViewById(R.id.laym);
        holder.layf = (LinearLayout) convertView.findViewById(R.id.layf);
        holder.adView = (AdView) convertView.findViewById(R.id.MyAdView);

        // Same views as holder.lay1 and holder.lay2, captured as finals for the listeners and
        // stored into lastLay1 and lastLay2.
        final LinearLayout lay1 = (LinearLayout) convertView
                .findViewById(R.id.lay1);
        final LinearLayout lay2 = (LinearLayout) convertView
                .findViewById(R.id.lay2);
        final HashMap<String, String> row_pos = rowItems.get(position);
        // Any exception while binding, such as a missing key, is swallowed and the row is returned
        // as bound up to that point.
        try {

            if (RecyclerViewFragment.lastStPos == 0) {
                notifyDataSetChanged();
            }

            // Rows with StTypeID "1" are headings: blue background, large bold centred title and
            // no tap listener, so they can never be selected or played by a tap.
            if (row_pos.get("StTypeID").equals("1")) {
                lay1.setBackgroundColor(Color.argb(255, 0, 191, 255));

                holder.statement_title.setTextSize(28);
                holder.statement_title.setTextColor(Color.argb(255, 48, 183,
                        233));
                holder.statement_title.setGravity(Gravity.CENTER);
                holder.statement_title.setTypeface(null, Typeface.BOLD);

            } else {

                // Tapping a phrase row selects it, updates the ad counter, stops auto-play and
                // plays the male clip.
                lay1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        counter_learn = AppConstants.getAdCounterLearn(context);
                        notifyDataSetChanged();
                        // Trace: a stored 19 shows nothing and saves 20; the next tap reads 20,
                        // shows an ad and saves 21; the tap after reads 21, resets to 0 and saves
                        // 1. After the first ad, one appears every 21 taps.
                        if (counter_learn > 20) {
                            counter_learn = 0;
                        }
                        // Every 20th tap shows an own ad or an interstitial
                        if (counter_learn == 20) {
                            try {
                                PackageManager pm = context.getPackageManager();
                                boolean shown = false;
                                // Walks the ad lists from the saved start index, which wraps to 0
                                // once it passes the end. Installed entries are removed, and i--
                                // keeps the walk on the element shifted into slot i. The first
                                // entry not installed is shown and ends the walk, unless its name
                                // is "google": then the interstitial is shown and the walk goes
                                // on.
                                if (AdsPref.AdsPackageName3.size() > 0) {
                                    // The saved index is where the previous walk stopped, so
                                    // successive ads rotate through the list.
                                    int c = AppConstants.getAdCounter(context);
                                    if (c > AdsPref.AdsPackageName3.size() - 1) {
                                        c = 0;
                                    }
                                    for (int i = c; i < AdsPref.AdsPackageName3.size(); i++) {
                                        boolean installed = EvaluationActivity.isPackageInstalled(AdsPref.AdsPackageName3.get(i), pm);
                                        if (installed) {
                                            // The five lists are parallel and indexed together, so
                                            // an entry must be removed from all of them at the
                                            // same index to keep them aligned.
                                            AdsPref.ADSID3.remove(i);
                                            AdsPref.AdsPackageName3.remove(i);
                                            AdsPref.ADSName3.remove(i);
                                            AdsPref.ADSDownloadLink3.remove(i);
                                            AdsPref.ADSImageLinkLvl3.remove(i);
                                            i--;
                                        } else {
                                            // Stores the next index, so the following ad starts
                                            // after this entry.
                                            AppConstants.addAdCounter(context, i + 1);
                                            if (!AdsPref.ADSName3.get(i)
                                                    .equalsIgnoreCase("google")) {
                                                showLvl3Dialog(AdsPref.ADSID3.get(i), AdsPref.AdsPackageName3.get(i), AdsPref.ADSDownloadLink3.get(i), AdsPref.ADSImageLinkLvl3.get(i));
                                                try {
                                                    // Loads the image at the index just saved, that is
                                                    // the next entry, so its picture is already cached
                                                    // by the next ad; past the end of the list the get
                                                    // throws and is ignored.
                                                    Picasso.with(context).load(AdsPref.ADSImageLinkLvl3.get(
                                                            AppConstants.getAdCounter(context))).fetch();
                                                } catch (Exception e) {
                                                }
                                                shown = true;
                                                break;

                                            } else {
                                                if (StatementActivity.mInterstitialAd.isLoaded()) {
                                                    StatementActivity.mInterstitialAd.show();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Falls back to the interstitial when no in-house ad was shown: an
                                // empty list, every entry installed, or only "google" entries.
                                if (!shown) {
                                    if (StatementActivity.mInterstitialAd.isLoaded()) {
                                        StatementActivity.mInterstitialAd.show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        counter_learn++;
                        AppConstants.addAdCounterLearn(context, counter_learn);
                        // Clearing the playing flag ends auto-play on the activity side; the
                        // pending step itself is cancelled by stopMedia further down.
                        if (StatementActivity.playing) {
                            StatementActivity.action_play.setIcon(context
                                    .getResources().getDrawable(
                                            R.drawable.ic_action_play));
                            StatementActivity.playing = false;
                        }
                        StatementActivity.action_play.setIcon(
                                context.getResources().getDrawable(
                                        R.drawable.ic_action_play));
                        // On the first tap lastLay1 is null, the call throws, and the catch simply
                        // records this row instead.
                        try {
                            lastLay1.setBackgroundColor(Color.WHITE);
                            lastLay2.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            lastLay1 = lay1;
                            lastLay2 = lay2;
                        }

                        lastLay1 = lay1;
                        lastLay2 = lay2;
                        // Orange background and the visible lay2 panel with its banner mark the
                        // selected row; getView repeats this for the row equal to lastStPos.
                        lastLay1.setBackgroundColor(Color.argb(255, 245,
                                172, 112));
                        holder.lay2.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        holder.adView.loadAd(adRequest);
                        // Storing the tapped position keeps the highlight on later rebinds and
                        // makes next and Previous start from here.
                        RecyclerViewFragment.lastStPos = position;
                        final String statement_male_tts = row_pos
                                .get("StMSoundPath");
                        stopMedia();
                        if (!statement_male_tts.equals("")) {
                            try {

                                // While this clip plays, the male button shows soundon; the
                                // completion listener switches it back to soundm.
                                mp = MediaPlayer.create(context, context
                                        .getResources().getIdentifier(
                                                statement_male_tts, "raw",
                                                context.getPackageName()));
                                mp.start();
                                holder.speak_male
                                        .setBackgroundResource(R.drawable.soundon);
                                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(
                                            MediaPlayer mp) {
                                        holder.speak_male
                                                .setBackgroundResource(R.drawable.soundm);

                                    }
                                });
                            } catch (Exception e) {

                            }
                        }

                    }
                });
            }
            // Rows without a male caption show SlMCaptionIn padded by two spaces on each side, so
            // "Greetings" appears as "  Greetings  ".
            if (row_pos.get("SlMCaption").equals("")) {
                holder.statement_title.setText("  "
                        + row_pos.get("SlMCaptionIn") + "  ");
            } else {
                holder.statement_title.setText(row_pos.get("SlMCaptionIn"));
            }
            // Rows with an empty SlMCaption stop here: they get no favourite button, captions,
            // speak listeners or selection highlight.
            if (!row_pos.get("SlMCaption").equals("")) {
                try {
                    // The star appears only for StTypeID "0" rows: favorite2 when StFavorite is
                    // "0", favorites for any other value. Errors here show their message as a
                    // Toast.
                    if (row_pos.get("StFavorite").equals("0")
                            && row_pos.get("StTypeID").equals("0")) {
                        holder.favorite.setVisibility(View.VISIBLE);
                        holder.favorite
                                .setBackgroundResource(R.drawable.favorite2);


                    } else if (!row_pos.get("StFavorite").equals("0")
                            && row_pos.get("StTypeID").equals("0")) {

                        holder.favorite.setVisibility(View.VISIBLE);
                        holder.favorite
                                .setBackgroundResource(R.drawable.favorites);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Toggles the favourite state in memory, in the database and on the button.
                holder.favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (row_pos.get("StFavorite").equals("0")) {

                            try {

                                // set puts the same map back and returns it, so put changes the
                                // map that row_pos also refers to; a second tap therefore reads
                                // the updated value and toggles back.
                                rowItems.set(position,
                                        rowItems.get(position)).put(
                                        "StFavorite", "1");
                                v.setBackgroundResource(R.drawable.favorites);
                                RecyclerViewFragment.db.UpdateStatement(
                                        row_pos.get("StID"), "1");
                                // The previous favourite player is released before a new one is
                                // created; the sound plays only when a favourite is added, not
                                // when it is removed.
                                mpFavorite.release();
                                mpFavorite = MediaPlayer.create(context,
                                        R.raw.favo);
                                mpFavorite.start();
                            } catch (Exception e) {

                                Toast.makeText(context, "1 : " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            try {
                                rowItems.set(position,
                                        rowItems.get(position)).put(
                                        "StFavorite", "0");
                                v.setBackgroundResource(R.drawable.favorite2);

                                RecyclerViewFragment.db.UpdateStatement(
                                        row_pos.get("StID"), "0");
                            } catch (Exception e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });

                // " (Male)" is added only when the row also has a female caption.
                // StringUtils.capitalize upper-cases the first character only, so "good morning"
                // becomes "Good morning (Male)".
                if (!row_pos.get("SlMCaption").equals("")) {
                    if (!row_pos.get("SlFCaption").equals("")) {
                        holder.statement_male.setText(StringUtils.capitalize(row_pos
                                .get("SlMCaption") + " (Male)"));
                    } else {
                        holder.statement_male.setText(StringUtils.capitalize(row_pos
                                .get("SlMCaption")));
                    }
                    // Toggle: if mp is playing anything, from this row or another, the tap stops
                    // it, resets both icons and leaves this row's male clip loaded but not
                    // started; otherwise it starts the male clip with the soundon icon.
                    holder.speak_male.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                        public void onClick(final View view) {
                            try {
                                // mp is null after a failed MediaPlayer.create elsewhere, for
                                // example when a resource name was not found.
                                if (mp == null) {
                                    mp = MediaPlayer.create(context,
                                            context.getResources()
                                                    .getIdentifier(
                                                            row_pos.get("StMSoundPath"),
                                                            "raw",
                                                            context.getPackageName()));
                                }
                                if (mp.isPlaying()) {
                                    mp.stop();
                                    mp.release();
                                    holder.speak_female.setBackgroundResource(R.drawable.soundf);
                                    holder.speak_male.setBackgroundResource(R.drawable.soundm);
                                    mp = MediaPlayer.create(context,
                                            context.getResources()
                                                    .getIdentifier(
                                                            row_pos.get("StMSoundPath"),
                                                            "raw",
                                                            context.getPackageName()));
                                } else {
                                    mp.release();
                                    mp = MediaPlayer.create(context,
                                            context.getResources()
                                                    .getIdentifier(
                                                            row_pos.get("StMSoundPath"),
                                                            "raw",
                                                            context.getPackageName()));
                                    mp.start();
                                    holder.speak_female.setBackgroundResource(R.drawable.soundf);
                                    holder.speak_male.setBackgroundResource(R.drawable.soundon);
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            holder.speak_female.setBackgroundResource(R.drawable.soundf);
                                            holder.speak_male.setBackgroundResource(R.drawable.soundm);
                                        }
                                    });

                                }
                            } catch (final Exception e) {
                                mp = MediaPlayer.create(context,
                                        context.getResources()
                                                .getIdentifier(
                                                        row_pos.get("StMSoundPath"),
                                                        "raw",
                                                        context.getPackageName()));
                                mp.start();
                            }
                        }
                    });
                } else {
                    holder.laym.setVisibility(View.GONE);
                }
                // Same toggle as the male button, using StFSoundPath and setting the female icon;
                // rows without a female caption hide that whole block.
                if (!row_pos.get("SlFCaption").equals("")) {
                    holder.statement_female.setText(row_pos
                            .get("SlFCaption") + " (Female)");
                    holder.speak_female
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                                public void onClick(final View view) {
                                    try {
                                        if (mp == null) {
                                            mp = MediaPlayer.create(context,
                                                    context.getResources()
                                                            .getIdentifier(
                                                                    row_pos.get("StFSoundPath"),
                                                                    "raw",
                                                                    context.getPackageName()));
                                        }
                                        if (mp.isPlaying()) {
                                            mp.stop();
                                            mp.release();
                                            holder.speak_female.setBackgroundResource(R.drawable.soundf);
                                            holder.speak_male.setBackgroundResource(R.drawable.soundm);
                                            mp = MediaPlayer.create(context,
                                                    context.getResources()
                                                            .getIdentifier(
                                                                    row_pos.get("StFSoundPath"),
                                                                    "raw",
                                                                    context.getPackageName()));
                                        } else {
                                            mp.release();
                                            mp = MediaPlayer.create(context,
                                                    context.getResources()
                                                            .getIdentifier(
                                                                    row_pos.get("StFSoundPath"),
                                                                    "raw",
                                                                    context.getPackageName()));
                                            mp.start();
                                            holder.speak_female.setBackgroundResource(R.drawable.soundon);
                                            holder.speak_male.setBackgroundResource(R.drawable.soundm);
                                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    holder.speak_female.setBackgroundResource(R.drawable.soundf);
                                                    holder.speak_male.setBackgroundResource(R.drawable.soundm);
                                                }
                                            });
                                        }
                                    } catch (final Exception e) {
                                        mp = MediaPlayer.create(context,
                                                context.getResources()
                                                        .getIdentifier(
                                                                row_pos.get("StFSoundPath"),
                                                                "raw",
                                                                context.getPackageName()));
                                        mp.start();
                                    }
                                }
                            });
                } else {
                    holder.layf.setVisibility(View.GONE);
                }
                // Rebinding the selected row restores its highlight, its ad panel and the lastLay
                // references, so the selection survives every notifyDataSetChanged; every other
                // phrase row is painted white.
                if (RecyclerViewFragment.lastStPos == position) {
                    lastLay1 = lay1;
                    lastLay2 = lay2;
                    lastLay1.setBackgroundColor(Color.argb(255, 245, 172, 112));
                    lastLay2.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    holder.adView.loadAd(adRequest);
                } else {
                    lay1.setBackgroundColor(Color.WHITE);

                }
            }
        } catch (Exception ex) {

        }
        // The holder is kept as the view's tag, although getView builds a new holder on every
        // call.
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Shows a full-screen in-house ad. Picasso shows the fallback image while loading or on a load
     * error, and the bundled image is used only if the load call itself throws. Tapping the image
     * opens the store at url, saves ID and PKG under the two keys, reports the click for ID in the
     * background and closes the dialog; Cancel only closes it.
     */
    void showLvl3Dialog(final String ID, final String PKG, final String url, final String imageLink) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final View view = LayoutInflater.from(context).inflate(R.layout.popup_ad_dialog, null);
        Button cancel = (Button) view.findViewById(R.id.popup_cancel);
        ImageView image = (ImageView) view.findViewById(R.id.popup_image);
        try {
            Picasso.with(context).load(imageLink).placeholder(R.drawable.fallback_image)
                    .error(R.drawable.fallback_image)
                    .into(image);
        } catch (Exception e) {
            image.setImageResource(R.drawable.lingolvl3);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AppConstants.openStore(context, url);
                AppConstants.storeLevel3AdData(context,
                        "KEY_ID",
                        "KEY_PKG", ID, PKG);
                AsyncSendClick AS = new AsyncSendClick(context);
                AS.execute("http://www.ads-service.example/SSAds/AdsService1.svc/addclick", ID);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Keeps the display on while this Activity's window is shown. A context that is not an
     * Activity fails the cast, the exception is swallowed and nothing changes. destroyScreenAwake
     * clears the flag, for example when startListMedia reaches the end of the list.
     */
    public static void keepScreenAwake(Context mcontext) {
        try {
            ((Activity) mcontext).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {

        }
    }

    /**
     * Removes the keep-screen-on flag; like keepScreenAwake, it silently does nothing for a
     * context that is not an Activity.
     */
    public static void destroyScreenAwake(Context mcontext) {
        try {
            ((Activity) mcontext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } catch (Exception e) {

        }
    }
}
