/*
 * Lets the player choose the number of teams and rounds with two radio groups, then starts
 * TeamsGameScoreActivity with the chosen counts as extras. okMethod reads each checked button's
 * position within its group. setTeamsAndRoundsNum then turns those positions into real counts by
 * overwriting the same fields, so the values sent are counts, not positions. A banner ad and an
 * interstitial, shown as soon as it loads, are set up in onCreate, and Back returns to
 * MainActivity.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SetUpTeamsGameActivity extends Activity {
	TextView teamsNumberTextView, roundsNumberTextView, textViewTitle;
	/**
	 * Hold the checked positions briefly in okMethod, then the mapped counts that are sent on.
	 */
	private int teamsNum, roundsNum;
	Button okButton;
	private RadioGroup teamsNumberRadioGroup, roundsNumberRadioGroup;
	private RadioButton radioButtonTeams2, radioButtonTeams3, radioButtonTeams4,
	radioButtonRounds10, radioButtonRounds5, radioButtonRounds2;
	private InterstitialAd interstitial;  
	
	//<editor-fold desc="Functions">
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_teams_game_activity);
		initViews();
		loadAdMobBanner();
		loadInterstitialAd();
	}

	private void loadInterstitialAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admobinterstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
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
	    if (interstitial.isLoaded()) 
	      interstitial.show();
	}

	//Initialize the AdView and make an add request
	private void loadAdMobBanner() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	//Initialize the Views
	private void initViews(){
		roundsNumberRadioGroup = (RadioGroup) findViewById(R.id.roundsNumberRadioGroup);
		teamsNumberRadioGroup = (RadioGroup) findViewById(R.id.teamsNumberRadioGroup);
		radioButtonRounds10 = (RadioButton) findViewById(R.id.radioButtonRounds10);
		radioButtonRounds5 = (RadioButton) findViewById(R.id.radioButtonRounds5);
		radioButtonRounds2 = (RadioButton) findViewById(R.id.radioButtonRounds2);
		radioButtonTeams2 = (RadioButton) findViewById(R.id.radioButtonTeams2);
		radioButtonTeams3 = (RadioButton) findViewById(R.id.radioButtonTeams3);
		radioButtonTeams4 = (RadioButton) findViewById(R.id.radioButtonTeams4);
		okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnTouchListener(DataManager.mButtonPressListener);
		roundsNumberTextView = (TextView) findViewById(R.id.roundsNumberTextView);
		teamsNumberTextView = (TextView) findViewById(R.id.teamsNumberTextView);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		okButton.setTypeface(DataManager.tf);
		textViewTitle.setTypeface(DataManager.tf);
		roundsNumberTextView.setTypeface(DataManager.tf);
		teamsNumberTextView.setTypeface(DataManager.tf);
		radioButtonRounds10.setTypeface(DataManager.tf);
		radioButtonRounds5.setTypeface(DataManager.tf);
		radioButtonRounds2.setTypeface(DataManager.tf);
		radioButtonTeams2.setTypeface(DataManager.tf);
		radioButtonTeams3.setTypeface(DataManager.tf);
		radioButtonTeams4.setTypeface(DataManager.tf);
	}
	
	
	//OK Button click event method
	public void okMethod(View v) {
		// Uses the checked child's position in the group, not its id, so the mapping depends on
		// the order of the children in the layout.
		roundsNum = roundsNumberRadioGroup.indexOfChild(findViewById(roundsNumberRadioGroup.getCheckedRadioButtonId()));
		teamsNum = teamsNumberRadioGroup.indexOfChild(findViewById(teamsNumberRadioGroup.getCheckedRadioButtonId()));
		// The arguments are the positions just read; the call overwrites both fields with counts
		// before they are put into the Intent.
		setTeamsAndRoundsNum(roundsNum, teamsNum);
		// By now the fields hold counts, e.g. the second rounds button and the third teams button
		// send roundsNum 5 and teamsNum 4.
		startActivity(new Intent(this, TeamsGameScoreActivity.class).putExtra("roundsNum", roundsNum).putExtra("teamsNum", teamsNum));
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back opens MainActivity and finishes, instead of only closing this screen.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	/**
	 * The parameters shadow the fields, so the switches read the positions passed in and write the
	 * counts through this.
	 */
	private void setTeamsAndRoundsNum(int roundsNum, int teamsNum){
		// Position 0, 1 or 2 maps to 2, 5 or 10 rounds; any other value, such as -1 when no child
		// matches, gives 2.
		switch (roundsNum) {
	        case 0:  this.roundsNum = 2;
	                 break;
	        case 1:  this.roundsNum = 5;
                	 break;
	        case 2:  this.roundsNum = 10;
                     break; 
	        default: this.roundsNum = 2;
	        		 break;
	    }	
		// Position 0, 1 or 2 maps to 2, 3 or 4 teams, with 2 for anything else.
		switch (teamsNum) {
	        case 0:  this.teamsNum = 2;
	                 break;
	        case 1:  this.teamsNum = 3;
            		 break;
	        case 2:  this.teamsNum = 4;
	                 break;
	        default: this.teamsNum = 2;
	        		 break;
	    }	
		

	}
	//</editor-fold>
}
