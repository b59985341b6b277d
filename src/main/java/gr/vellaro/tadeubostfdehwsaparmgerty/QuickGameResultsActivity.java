/*
 * Shows the success and total card counts handed over by QuickGameActivity under a banner ad, and
 * loads an interstitial ad that is shown as soon as it finishes loading. The counts are read from
 * the launching Intent in onCreate before the views are filled, and both OK and Back return to
 * MainActivity and finish this screen.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class QuickGameResultsActivity extends Activity {
	private ViewGroup resultsRelativeLayout;
	private TextView totalCardsPlayedTextView, successCardsTextView, textViewTitle;
	private Button okButton;
	private int totalCardsPlayed, successCards;
	private InterstitialAd interstitial;  
	
	//<editor-fold desc="Functions">
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_game_results_activity);
		// getValues must run before initViews, which writes the two counts into the labels.
		getValues();
		initViews();
		loadAdMobBanner();
		loadInterstitialAd();
	}
	
	private void loadInterstitialAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admobinterstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		// The listener is attached after loadAd is called; onAdLoaded then shows the ad at once
		// through displayInterstitial.
		interstitial.loadAd(adRequest);
		//Add interstitial adlisteners
		interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	        	displayInterstitial();
	        }
		});
	}
	
	public void displayInterstitial() {
	    // Guards show, which only works once an ad has finished loading.
	    if (interstitial.isLoaded()) 
	      interstitial.show();
	}

	//Retrieve the values from QuickGameActivity
	private void getValues(){
		totalCardsPlayed = getIntent().getIntExtra("totalCardsPlayed", 0);
		// Missing extras default to 0, so the screen shows 0 for either count if launched without
		// them.
		successCards = getIntent().getIntExtra("successCards", 0);
	}

	//Initialize the AdView and make an add request
	private void loadAdMobBanner() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	//Set text to TextViews
	private void initViews(){
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		successCardsTextView = (TextView) findViewById(R.id.successCardsTextView);
		successCardsTextView.setText(getString(R.string.successcards)+": "+successCards);
		totalCardsPlayedTextView = (TextView) findViewById(R.id.totalCardsPlayedTextView);
		totalCardsPlayedTextView.setText(getString(R.string.totalcardsplayed)+": "+totalCardsPlayed);
		resultsRelativeLayout = (ViewGroup) findViewById(R.id.resultsRelativeLayout);
		okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnTouchListener(DataManager.mButtonPressListener);
		okButton.setTypeface(DataManager.tf);
		totalCardsPlayedTextView.setTypeface(DataManager.tf);
		successCardsTextView.setTypeface(DataManager.tf);
		textViewTitle.setTypeface(DataManager.tf);
		
		// Called after the texts and typefaces are set, passing the whole results layout to
		// DataManager.popChildrenIn with null as the second argument.
		DataManager.popChildrenIn(resultsRelativeLayout, null);
	}

	//OK Button click event method
	public void okMethod(View v) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves like OK: it opens MainActivity and finishes, rather than returning to the
		// finished game.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
