/*
 * Shows the running scores of up to four teams between turns and decides who plays next, keeping
 * game state in the DATA_PREFS SharedPreferences across each round trip with TeamsGameActivity. A
 * new game arrives with roundsNum and teamsNum extras. A finished turn arrives with only
 * successCards, so getValues restores the saved state and credits that count to the team stored as
 * playing. setRoundTextView then advances the round and highlights the next team, or after the
 * last round leaves only the top scorers visible. playMethod advances whoplays, saves and launches
 * the next turn with that team's name, or at the end clears the saved data and returns to
 * MainActivity.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TeamsGameScoreActivity extends Activity {

	//***** SAVE PREFERENCES KEYS
		public static final String PREFS_NAME 				= "DATA_PREFS";
		public static final String PREFS_ROUNDS_KEY 		= "PREFS_ROUNDSNUM";
		public static final String PREFS_TEAMS_KEY 			= "PREFS_TEAMSNUM";
		public static final String PREFS_WHOPLAYS_KEY 		= "PREFS_WHOPLAYS";
		public static final String PREFS_ROUNDNUM_KEY		= "PREFS_ROUNDNUM";
		public static final String PREFS_SCOREA_KEY 		= "PREFS_SCOREA";
		public static final String PREFS_SCOREB_KEY 		= "PREFS_SCOREB";
		public static final String PREFS_SCOREC_KEY 		= "PREFS_SCOREC";
		public static final String PREFS_SCORED_KEY 		= "PREFS_SCORED";
	
		/**
		 * Both are reassigned on every save, load and clear rather than kept from onCreate.
		 */
		SharedPreferences data;
	    SharedPreferences.Editor editor;
	
	private InterstitialAd 		interstitial;
	private TextView 			textViewTitle,
								teamAnameTextView,teamAscoreTextView,
								teamBnameTextView,teamBscoreTextView,
								teamCnameTextView,teamCscoreTextView,
								teamDnameTextView,teamDscoreTextView,
								roundNumberTextView;
	private Button				playButton;
	private LinearLayout		teamAlinearLayout,teamBlinearLayout,teamClinearLayout,teamDlinearLayout;
	/**
	 * scoreForTeamC and scoreForTeamD stay 0 when there are fewer teams. getWinningTeam() compares
	 * only the teamsNum teams in play.
	 */
	private int					 
	//***** Saved Game Data	
								scoreForTeamA,scoreForTeamB
								,scoreForTeamC,scoreForTeamD;
 
	/**
	 * currentRound starts at 1 for a new game; for a restored game it and whoplays are overwritten
	 * from the saved values.
	 */
	private int							whoplays = 0, // 1--> a,2-->b,3-->c,4-->d
										teamsNum,currentRound = 1,roundsNum;
	/**
	 * The net card count of the turn just played; it can be negative because taboo subtracts.
	 */
	private int							successCardsForCurrentTeam;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teams_game_score_activity);
		initView();
		// getValues must come before the layout, score and round steps, since all of them depend
		// on teamsNum, whoplays and the scores it sets.
		getValues();
		hideUselessLinearLayouts();
		updateScoresTextViewForEachTeam();
		setRoundTextView();
		loadAdMobBanner();
		loadInterstitialAd();	
	}
	
	
	private void loadInterstitialAd() {
	       // Create the interstitial.
	       interstitial = new InterstitialAd(this);
	       interstitial.setAdUnitId(getString(R.string.admobinterstitial_id));

	       // Create ad request.
	       AdRequest adRequest = new AdRequest.Builder().build();

	       // Begin loading your interstitial.
	       interstitial.loadAd(adRequest);

	       // Set the AdListener.
	       interstitial.setAdListener(new AdListener() {
	           @Override
	           public void onAdLoaded() {
	               // The ad is shown as soon as it finishes loading, so each visit to this screen
	               // can display one.
	               displayInterstitial();
	           }
	       });
	    }

	public void displayInterstitial() {
	   // isLoaded guards against a call made before loading completes.
	   if (interstitial.isLoaded()) {
	       interstitial.show();
	   }
	}

	private void loadAdMobBanner(){
		
	// Look up the AdView as a resource and load a request.
	    AdView mAdView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
	}


	private void getValues(){
		
		roundsNum=getIntent().getIntExtra("roundsNum", 0);
		teamsNum=getIntent().getIntExtra("teamsNum", 0);
		
		// no settings passed in means a game in progress, so restore it
		if(roundsNum==0&&teamsNum==0){
			getGameData();
		}
		
		// A missing extra defaults to 0, so nothing is credited.
		successCardsForCurrentTeam=getIntent().getIntExtra("successCards", 0); 
		
		// whoplays stays 0 when the settings came in as extras, so a new game skips crediting; for
		// a restored game it names the team that just played.
		if(whoplays!=0){
		updateScoreForCurrentTeam(successCardsForCurrentTeam);
		}
		
	}
	
	
	
	private void initView(){
		
		teamAlinearLayout=(LinearLayout)findViewById(R.id.teamAlinearLayout);
		teamBlinearLayout=(LinearLayout)findViewById(R.id.teamBlinearLayout);
		teamClinearLayout=(LinearLayout)findViewById(R.id.teamClinearLayout);
		teamDlinearLayout=(LinearLayout)findViewById(R.id.teamDlinearLayout);
		textViewTitle=(TextView)findViewById(R.id.textViewTitle);
		teamAnameTextView=(TextView)findViewById(R.id.teamAnameTextView);
		teamBnameTextView=(TextView)findViewById(R.id.teamBnameTextView);
		teamCnameTextView=(TextView)findViewById(R.id.teamCnameTextView);
		teamDnameTextView=(TextView)findViewById(R.id.teamDnameTextView);
		teamAscoreTextView=(TextView)findViewById(R.id.teamAscoreTextView);
		teamBscoreTextView=(TextView)findViewById(R.id.teamBscoreTextView);
		teamCscoreTextView=(TextView)findViewById(R.id.teamCscoreTextView);
		teamDscoreTextView=(TextView)findViewById(R.id.teamDscoreTextView);
		roundNumberTextView=(TextView)findViewById(R.id.roundNumberTextView);
		playButton=(Button)findViewById(R.id.playButton);
		playButton.setOnTouchListener(DataManager.mButtonPressListener);
		
		//setTypefaces
		textViewTitle.setTypeface(DataManager.tf);
		teamAnameTextView.setTypeface(DataManager.tf);
		teamBnameTextView.setTypeface(DataManager.tf);
		teamCnameTextView.setTypeface(DataManager.tf);
		teamDnameTextView.setTypeface(DataManager.tf);
		teamAscoreTextView.setTypeface(DataManager.tf);
		teamBscoreTextView.setTypeface(DataManager.tf);
		teamCscoreTextView.setTypeface(DataManager.tf);
		teamDscoreTextView.setTypeface(DataManager.tf);
		roundNumberTextView.setTypeface(DataManager.tf);
		playButton.setTypeface(DataManager.tf);
		
	}

	private void hideUselessLinearLayouts(){
		// With teamsNum 2 both C and D are hidden; INVISIBLE keeps their space in the layout.
		if(teamsNum<4){teamDlinearLayout.setVisibility(LinearLayout.INVISIBLE);}
		if(teamsNum<3){teamClinearLayout.setVisibility(LinearLayout.INVISIBLE);}
	}
	
	// highlights the team that plays next
	private void setBackGroundForCurrentTeam(int whoplays){
		this.whoplays=whoplays;
		// whoplays is the team that just played, so the highlight goes to whoplays+1, wrapping to
		// A. With 3 teams, a value of 3 highlights A and 2 highlights C, and 0 on a new game
		// highlights A.
		if(whoplays==0||whoplays==teamsNum){
			teamAlinearLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.grey));
		}
		else{
		
		if(whoplays==1){
			teamBlinearLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.grey));
		}
		else if(whoplays==2){
			teamClinearLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.grey));
		}
		else if(whoplays==3){
			teamDlinearLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.grey));
		}
		
		}
		
	}
	
	private int calclateCurrentRound(){
		// The round advances only after the last team has played. This mutates currentRound, so it
		// must run once per screen.
		if(whoplays==teamsNum){
			currentRound++;
		}
		return currentRound;
	}

	private void setRoundTextView(){
		
		// Worked through with 2 teams and 2 rounds: the start shows round 1 with A highlighted,
		// then round 1 with B; after B the round becomes 2; after B's second turn it becomes 3,
		// which passes roundsNum and ends the game.
		calclateCurrentRound();
		
		if(!gameHasFinished()){
			roundNumberTextView.setText(new StringBuilder(getString(R.string.round)).append(" ")
					.append(currentRound).toString());
			setBackGroundForCurrentTeam(whoplays);
		}
		else{	
			updateTextForPlayButton();
			getWinningTeam();
			roundNumberTextView.setText(new StringBuilder(getString(R.string.end_of_game))
			.append("\n")
			.append(getString(R.string.winning_team))
			.toString());
		}
	}
	
	// hides every team whose score is below the highest one
	private void getWinningTeam(){
		
		// copyOf drops the scores of teams not in play before the max is taken. Ties leave every
		// tied team visible: scores 5, 7, 7 show B and C.
		int[] winnerArray = { scoreForTeamA,scoreForTeamB,scoreForTeamC,scoreForTeamD };
		
		int max = getMax(Arrays.copyOf(winnerArray, teamsNum));
		
		if(max!=scoreForTeamA){
			teamAlinearLayout.setVisibility(LinearLayout.INVISIBLE);
		}
		
		if(max!=scoreForTeamB){
			teamBlinearLayout.setVisibility(LinearLayout.INVISIBLE);
		}
		if(max!=scoreForTeamC){
			teamClinearLayout.setVisibility(LinearLayout.INVISIBLE);
		}
		if(max!=scoreForTeamD){
			teamDlinearLayout.setVisibility(LinearLayout.INVISIBLE);
		}
		
	}

	private int getMax(int[] inputArray){ 
		   // The array must hold at least one value, since an empty one makes inputArray[0] throw.
		   int maxValue = inputArray[0]; 
		   for(int i=1;i < inputArray.length;i++){ 
		    if(inputArray[i] > maxValue){ 
		       maxValue = inputArray[i]; 
		      } 
		   } 
		   return maxValue; 
	}
	
	
	private void updateTextForPlayButton(){
		
		playButton.setText("Finish");
		
	}
	
	private boolean gameHasFinished(){
		// Both conditions are needed: currentRound passes roundsNum only after the last team's
		// turn, and whoplays==teamsNum confirms that the turn just credited was that one.
		return(currentRound>roundsNum&&whoplays==teamsNum);
	}

	public void playMethod(View v) { 
		
		if(gameHasFinished()){
			finishTheGame();
		}
		else{
			// This must run before saveGameData so the stored whoplays is the team about to play,
			// which the next score screen credits.
			calculateWhoPlays();
			saveGameData();
			startActivity(new Intent(this,TeamsGameActivity.class).putExtra("currentTeamName", getCurrentTeamsName()));
			// Finishing here means a new instance, rebuilt from the saved data, appears after the
			// turn.
			finish();
		}  
	}

	private void calculateWhoPlays(){
		if(whoplays==teamsNum){
			// Wraps after the last team, and a value of 0 on a new game gives team A.
			whoplays=1;
		}
		else{
			whoplays++;
		}
	}
	private String getCurrentTeamsName(){
		
		return (whoplays==1)?getString(R.string.teamAname):
			   (whoplays==2)?getString(R.string.teamBname):
			   (whoplays==3)?getString(R.string.teamCname):
			   (whoplays==4)?getString(R.string.teamDname):"error";

	}

	private void updateScoreForCurrentTeam(int scoreForCurrentTeam){
		
		switch(whoplays){
		case 1:
			scoreForTeamA+=scoreForCurrentTeam;
			break;
		case 2:
			scoreForTeamB+=scoreForCurrentTeam;
			break;
		case 3:
			scoreForTeamC+=scoreForCurrentTeam;
			break;
		case 4:
			scoreForTeamD+=scoreForCurrentTeam;
			break;
		// Any whoplays outside 1 to 4 ends the game at once.
		default:
			finishTheGame();
		}
	}
	
	private void updateScoresTextViewForEachTeam(){
		
		teamAscoreTextView.setText(""+scoreForTeamA);
		teamBscoreTextView.setText(""+scoreForTeamB);
		// The C and D score texts are left untouched when those teams are not in play.
		if(teamsNum>2){
		teamCscoreTextView.setText(""+scoreForTeamC);
		}
		if(teamsNum>3){
		teamDscoreTextView.setText(""+scoreForTeamD);
		}
		
	}

	//Save Game Data Methods
	
	private void saveGameData(){
		//Save Game Data to SharedPreferences Object
	      data = getBaseContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      // commit writes synchronously, so the data is stored before finish and before the next
	      // score screen reads it in getGameData.
	      editor = data.edit();
	      //Save Game Settings Data
	      editor.putInt(PREFS_ROUNDS_KEY, roundsNum);
	      editor.putInt(PREFS_TEAMS_KEY, teamsNum);
	      editor.putInt(PREFS_WHOPLAYS_KEY, whoplays);
	      editor.putInt(PREFS_ROUNDNUM_KEY, currentRound);
	      editor.putInt(PREFS_SCOREA_KEY, scoreForTeamA);
	      editor.putInt(PREFS_SCOREB_KEY, scoreForTeamB);
	      // C and D are written only for teams in play, and getGameData mirrors the same checks.
	      if(teamsNum>2){editor.putInt(PREFS_SCOREC_KEY, scoreForTeamC);}
	      if(teamsNum>3){editor.putInt(PREFS_SCORED_KEY, scoreForTeamD);}
	      editor.commit();
	      }
	
	private void getGameData(){
		//Getting SharedPreferences Object 
	      data = getBaseContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      //GettingGame Settings Data
	      roundsNum         = data.getInt(PREFS_ROUNDS_KEY,0);
	      teamsNum       = data.getInt(PREFS_TEAMS_KEY, 0);
	      whoplays      = data.getInt(PREFS_WHOPLAYS_KEY, 0);
	      // This is the round stored before the turn; setRoundTextView may still advance it.
	      currentRound  = data.getInt(PREFS_ROUNDNUM_KEY, 0);
	      scoreForTeamA = data.getInt(PREFS_SCOREA_KEY, 0);
	      scoreForTeamB = data.getInt(PREFS_SCOREB_KEY, 0);
	      if(teamsNum>2) { scoreForTeamC = data.getInt(PREFS_SCOREC_KEY, 0); }
	      if(teamsNum>3) { scoreForTeamD = data.getInt(PREFS_SCORED_KEY, 0); }
		
	}
	
	private void clearSharedPreferences(){
		//removing all saved game data from sharedpreferences at the end of the game
		      data = getBaseContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		      editor = data.edit();
		      // After every key is removed, a later start without extras restores zeros for all
		      // values.
		      editor.clear();
		      editor.commit();
	}
	
	private void finishTheGame(){
		// Also reached from the back dialog's Yes button and from an unknown whoplays.
		startActivity(new Intent(this,MainActivity.class));
		clearSharedPreferences();
		finish();
	}
	
	@Override
	public void onBackPressed() {
	
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle(getString(R.string.exit));
		dialog.setCancelable(false);
		// set the custom dialog components - text and buttons
		TextView dialogTextView = (TextView) dialog.findViewById(R.id.dialogTextView);
		dialogTextView.setTypeface(DataManager.tf);
		
		Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);
		dialogButtonNo.setTypeface(DataManager.tf);
		Button dialogButtonYes = (Button) dialog.findViewById(R.id.dialogButtonYes);
		dialogButtonYes.setTypeface(DataManager.tf);
		// if yes button is clicked, end the game and go back to the main screen
		dialogButtonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Yes discards the saved game, while No only closes the dialog and leaves the
				// screen as it was.
				dialog.dismiss();
				finishTheGame();
			}
		});
		
		// if no button is clicked, close the custom dialog
		dialogButtonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				
			}
		});
		
		dialog.show();
	}

	
	
}
