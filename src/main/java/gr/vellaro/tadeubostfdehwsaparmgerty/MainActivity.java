/*
 * Home menu of the app. onCreate loads the font into DataManager.tf, gives the menu buttons the
 * shared press effect and pops them in. It then loads a banner ad, an interstitial that shows
 * itself once loaded, and three sound effects into DataManager.sp. Every menu handler except the
 * Google Play link finishes this activity, so coming back here needs a fresh start, as
 * AddNewCardsActivity does. Pressing back may show a rate prompt instead of closing at once. A
 * SharedPreferences flag records that the store was opened, and once it is set the prompt stops
 * appearing.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
    private SharedPreferences.Editor editor;
    /**
     * Cached copy of the stored rate flag, valid only after loadRateData has run.
     */
    private boolean isRated;
    private SharedPreferences data;
    private final String PREFS_NAME = "RATE_PREFS";
    private final String PREFS_RATE_KEY = "PREFS_RATE";
    private Button quickGameView, teamsGameView, instructionView, addNewCardsView, googlePlayView;
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        initViews();
        loadAdMobBanner();
        loadInterstitialAd();
        // Each SoundPool load runs asynchronously, so a sound ID can be stored before its sample
        // is ready to play.
        initializeSounds();
    }

    /**
     * The listener is attached right after loadAd. When loading completes, onAdLoaded calls
     * displayInterstitial, so the ad appears over this screen as soon as it is ready.
     */
    private void loadInterstitialAd() {

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admobinterstitial_id));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Set Ad Listener to use the callbacks below
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }

    /**
     * The isLoaded guard makes a call made before the ad has loaded do nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void initializeSounds() {

        DataManager.correctSound = DataManager.sp.load(this, R.raw.correct, 1);
        DataManager.wrongSound = DataManager.sp.load(this, R.raw.wrong, 1);
        DataManager.bellSound = DataManager.sp.load(this, R.raw.bell, 1);
    }

    private void initViews() {

        // Must be set before any setTypeface call below, and before other screens read
        // DataManager.tf.
        DataManager.tf = Typeface.createFromAsset(getAssets(), "font.ttf");

        quickGameView = (Button) findViewById(R.id.quickGameView);
        teamsGameView = (Button) findViewById(R.id.teamsGameView);
        instructionView = (Button) findViewById(R.id.instructionView);
        addNewCardsView = (Button) findViewById(R.id.addNewCardsView);
        googlePlayView = (Button) findViewById(R.id.googlePlayView);
        addNewCardsView.setOnTouchListener(DataManager.mButtonPressListener);
        quickGameView.setOnTouchListener(DataManager.mButtonPressListener);
        teamsGameView.setOnTouchListener(DataManager.mButtonPressListener);
        addNewCardsView.setOnTouchListener(DataManager.mButtonPressListener);
        instructionView.setOnTouchListener(DataManager.mButtonPressListener);
        googlePlayView.setOnTouchListener(DataManager.mButtonPressListener);
        quickGameView.setTypeface(DataManager.tf);
        teamsGameView.setTypeface(DataManager.tf);
        instructionView.setTypeface(DataManager.tf);
        addNewCardsView.setTypeface(DataManager.tf);
        googlePlayView.setTypeface(DataManager.tf);

        ViewGroup wholeLayout = (ViewGroup) findViewById(R.id.mainButtonLayout);
        // No end action is passed; the buttons simply grow in one after another.
        DataManager.popChildrenIn(wholeLayout, null);
    }

    private void loadAdMobBanner() {

        // Look up the AdView as a resource and load a request.
        AdView mAdView = (AdView) this.findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd fetches asynchronously, and the view fills itself once the ad arrives.
        mAdView.loadAd(adRequest);
    }

    public void instructionsMethod(View v) {

        startActivity(new Intent(this, HowToPlayActivity.class));
        finish();
    }

    public void googlePlayMethod(View v) {

        // Unlike the other menu handlers, this one does not finish, so back from the store returns
        // to the menu.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplaylink))));
    }

    /**
     * Reads this app's version name from the package manager and shows it, followed by the about
     * text, in a dialog.
     */
    public void homeBarImageViewMethod(View v) {

        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = String.valueOf(packageInfo.versionName);

        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Version " + versionName + getString(R.string.about_text))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing to do; the dialog closes itself.
                    }
                })
                .show();
    }

    public void quickGameMethod(View v) {

        startActivity(new Intent(this, QuickGameActivity.class));
        finish();
    }

    public void teamsGameMethod(View v) {

        startActivity(new Intent(this, SetUpTeamsGameActivity.class));
        finish();
    }

    public void addNewCardsMethod(View v) {

        startActivity(new Intent(this, AddNewCardsActivity.class));
        finish();
    }

    /**
     * Opens a fresh helper, shows the row count of TABLE_NAME in a toast, then closes the helper
     * again.
     */
    private void displayRecordsCounter() {

        //Display records count for the given table
        DataManager.dbOpenHelper = new ExternalDbOpenHelper(this, DataManager.DB_WORDS);
        Toast.makeText(getApplicationContext(), "sum= " + DataManager.dbOpenHelper.getRecordsCount(DataManager.TABLE_NAME), Toast.LENGTH_SHORT).show();
        DataManager.dbOpenHelper.close();
    }

    @Override
    public void onBackPressed() {

        // The dialog is not cancelable, so only its two buttons close it, and both of them also
        // finish this activity.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle(getString(R.string.rate_title));
        dialog.setCancelable(false);

        TextView dialogTextView = (TextView) dialog.findViewById(R.id.dialogTextView);
        dialogTextView.setTypeface(DataManager.tf);
        dialogTextView.setText(getString(R.string.rate_prompt));

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);
        dialogButtonNo.setTypeface(DataManager.tf);

        Button dialogButtonYes = (Button) dialog.findViewById(R.id.dialogButtonYes);
        dialogButtonYes.setTypeface(DataManager.tf);
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                rateApp();
                // finish runs after rateApp has tried to open the store, so the store screen is
                // started before this activity goes away.
                finish();
            }
        });

        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // The flag is reloaded on every back press, so a rating saved earlier, even in a previous
        // run, is respected.
        loadRateData();
        // The prompt needs both a connection and no stored rating. Otherwise back simply finishes
        // the activity, for example when offline.
        if (isNetworkAvailable() && !isRated) {

            dialog.show();
        } else {

            finish();
        }
    }

    /**
     * Marks the app as rated as soon as the store intent is launched, whether or not the user
     * actually rates. The prompt is never shown again after that. Where no app opens market links,
     * nothing is launched or marked.
     */
    private void rateApp() {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            return;
        }

        saveRateData();
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case counts as
     * offline.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * commit writes synchronously, so the flag is stored before this activity finishes.
     */
    private void saveRateData() {

        data = getBaseContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        editor = data.edit();

        editor.putBoolean(PREFS_RATE_KEY, true);

        // Commit the edits
        editor.commit();
    }

    /**
     * Defaults to false when the key has never been written, so the first online back press can
     * show the prompt.
     */
    private void loadRateData() {

        data = getBaseContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        isRated = data.getBoolean(PREFS_RATE_KEY, false);
    }
}
