/*
 * Runs a timed solo round of the card game. A CountDownTimer counts down from DataManager.timer
 * seconds, and each card's word and five tb texts are pulled at random from the words database
 * into the TextViews. Success, taboo and skip each deal a new card and add one to the total;
 * success raises the success count and taboo lowers it, and a label shows success/total. Pausing
 * cancels the timer and hides the card, and resuming builds a fresh counter from the last whole
 * second seen. When time runs out the counts go to QuickGameResultsActivity and the database is
 * closed.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class QuickGameActivity extends Activity {
	private TextView tb1TextView, tb2TextView, tb3TextView, tb4TextView, tb5TextView, wordTextView, pauseTextView,
					timerTextView, successCardsVsTotalCardsOrTeamsName;
	private Button tabooButton, skipButton, successButton, pauseButton;
	private ViewGroup pauseLinearLayout, quickGameWordsLinearLayout;
	/**
	 * True while the clock is stopped; the three game buttons then only replay the pause panel's
	 * effect instead of dealing a card.
	 */
	private boolean isPaused;
	/**
	 * secondsUntilFinish holds the whole seconds left as of the last tick, and resume restarts
	 * from it; totalCardsPlayed and successCards feed the success/total label and the results
	 * screen.
	 */
	private int secondsUntilFinish, totalCardsPlayed, successCards;
	 
	
	//<editor-fold desc="Functions">
	/**
	 * CountDownTimer class.
	 */
	public class MyCounter extends CountDownTimer {
		public MyCounter(long millisInFuture,long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			//Finish the game
			DataManager.sp.play(DataManager.bellSound, 1, 1, 0, 0, 1);
			timerTextView.setText("0");
			finishTheGame();
			timer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, e.g. 42 900 ms left gives 42.
			int cd_secs = (int) (millisUntilFinished / 1000);
			secondsUntilFinish = cd_secs;
			// The label shows all the whole seconds left, e.g. 75 seconds left shows 75.
			timerTextView.setText(""+cd_secs);
		}
		
		/**
		 * pause and resume act on the outer timer field, not on this instance, so they keep
		 * working after resume has swapped in a new counter.
		 */
		public void pause(){
			timer.cancel();
		}
		
		public void resume(){
			// A cancelled CountDownTimer can't continue from where it stopped, so a new one is
			// built from the last whole second seen; if the last tick had 42.9 s left it showed
			// 42, and play resumes at 42 000 ms, dropping the fraction.
			timer = new MyCounter(secondsUntilFinish*1000, 1000);
			timer.start();
		}
	}
	/**
	 * Shared by the counter's own methods and the activity; set in setUpTimer and replaced on
	 * every resume.
	 */
	private MyCounter timer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_and_teams_game_activity);
		// Views must be bound and the database helper created before startNewGame, which writes
		// the labels and reads the first card from the database.
		initView();
		DataManager.dbOpenHelper = new ExternalDbOpenHelper(this, DataManager.DB_WORDS);
		setUpTimer();
		startNewGame();
		loadAdMobBanner();
	}

	//Initialize the AdView and make an add request
	private void loadAdMobBanner() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	//Set up the countdowntimer
	private void setUpTimer(){
		timer = new MyCounter(DataManager.timer*1000, 1000);
	}
	
	//Initializing our Views.
	private void initView() {
		quickGameWordsLinearLayout = (ViewGroup) findViewById(R.id.quickGameWordsLinearLayout); 
		// Draws this layout above its siblings in the same parent.
		quickGameWordsLinearLayout.bringToFront();
		pauseLinearLayout = (ViewGroup) findViewById(R.id.pauseLinearLayout);
		tabooButton = (Button) findViewById(R.id.tabooButton);
		tabooButton.setOnTouchListener(DataManager.mButtonPressListener);
		skipButton = (Button) findViewById(R.id.skipButton);
		skipButton.setOnTouchListener(DataManager.mButtonPressListener);
		successButton = (Button) findViewById(R.id.successButton);
		successButton.setOnTouchListener(DataManager.mButtonPressListener);
		pauseButton = (Button) findViewById(R.id.pauseButton);
		pauseButton.setOnTouchListener(DataManager.mButtonPressListener);
		wordTextView = (TextView) findViewById(R.id.wordTextView);
		tb1TextView = (TextView) findViewById(R.id.tb1TextView);
		tb2TextView = (TextView) findViewById(R.id.tb2TextView);
		tb3TextView = (TextView) findViewById(R.id.tb3TextView);
		tb4TextView = (TextView) findViewById(R.id.tb4TextView);
		tb5TextView = (TextView) findViewById(R.id.tb5TextView);
		pauseTextView = (TextView) findViewById(R.id.pauseTextView);
		timerTextView = (TextView) findViewById(R.id.timerTextView);
		successCardsVsTotalCardsOrTeamsName = (TextView) findViewById(R.id.successCardsVsTotalCardsOrTeamsName);
		
		wordTextView.setTypeface(DataManager.tf);
		tb1TextView.setTypeface(DataManager.tf);
		tb2TextView.setTypeface(DataManager.tf);
		tb3TextView.setTypeface(DataManager.tf);
		tb4TextView.setTypeface(DataManager.tf);
		tb5TextView.setTypeface(DataManager.tf);
		pauseTextView.setTypeface(DataManager.tf);
		timerTextView.setTypeface(DataManager.tf);
		successCardsVsTotalCardsOrTeamsName.setTypeface(DataManager.tf);
	}
	
	@Override
	public void onBackPressed() {
		// Captured before pausing, so No only restarts the clock if the game was running when Back
		// was pressed.
		final boolean wasPaused = isPaused;
		if (!isPaused)
			pauseTheGame();
		final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle(getString(R.string.exit));
        // Not cancelable, so the dialog can only close through Yes or No, and No resumes the game
        // unless it was already paused.
        dialog.setCancelable(false);
       
        TextView dialogTextView = (TextView)dialog.findViewById(R.id.dialogTextView);
        dialogTextView.setTypeface(DataManager.tf);
        dialogTextView.setText(getString(R.string.exit_question));
 
        Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);
        dialogButtonNo.setTypeface(DataManager.tf);
        
        Button dialogButtonYes = (Button) dialog.findViewById(R.id.dialogButtonYes);
        dialogButtonYes.setTypeface(DataManager.tf);
        
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startActivity(new Intent(getBaseContext(), MainActivity.class));
            	// The timer is cancelled so a later onFinish can't open the results screen after
            	// the player has left.
            	finishTheCountDownTimer();
            	closeTheDB();
            	dialog.dismiss();
            	finish();
            }
        });
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	if (!wasPaused)
            		unPauseTheGame();
            }
        }); 
        dialog.show();
	}


	//skipButton Click Event
	public void skipButtonMethod(View v) {
		// While paused the card is hidden, so skip, taboo and success only replay the pause
		// panel's effect and leave the counts unchanged.
		if (isPaused)
			DataManager.popChildrenIn(pauseLinearLayout, null);		
		else setNewCard();
	}
	
	//tabooButton Click Event
	public void tabooButtonMethod(View v) {
		if (isPaused)
			DataManager.popChildrenIn(pauseLinearLayout, null);		
		else{
			DataManager.sp.play(DataManager.wrongSound, 1, 1, 0, 0, 1);
			// Taboo lowers the success count and deals the next card, so the count can go
			// negative, e.g. two taboos from the start move the label from 0/1 to -1/2 to -2/3.
			decreaseSuccessCards();
		}
	}
	
	//successButton Click Event
	public void successButtonMethod(View v) {
		if (isPaused)
			DataManager.popChildrenIn(pauseLinearLayout, null);		
		else{
			DataManager.sp.play(DataManager.correctSound, 1, 1, 0, 0, 1);
			inceaseSuccessCards();
		}
	}
	
	//pauseButton Click Event
	public void pauseMethod(View v){
		if (isPaused)
			unPauseTheGame();
		else pauseTheGame();
	}
	
	//Pause the game
	private void pauseTheGame(){
		// Cancelling leaves secondsUntilFinish at the last tick, which unPauseTheGame needs.
		timer.pause();
		isPaused = true;
		pauseButton.setBackgroundResource(R.drawable.play);
		quickGameWordsLinearLayout.setVisibility(View.INVISIBLE);
	}
	
	//Unpause the game
	private void unPauseTheGame(){
		timer.resume();
		isPaused = false;
		pauseButton.setBackgroundResource(R.drawable.pause);
		quickGameWordsLinearLayout.setVisibility(View.VISIBLE);
	}
	
	//Set new card
	private void setNewCard(){
		DataManager.popChildrenIn(quickGameWordsLinearLayout, null);
		// Every dealt card counts toward the total, skipped ones included, and the label is
		// refreshed before the new texts load.
		inceaseTotalCardsPlayed();
		updateCardsPlayedTextView();
		setTextViews();
	}
	
	//Display the record in the database by its ID, to the corresponding TextViews
	private void setTextViews(){
		// Record ids are assumed to run from 1 to the row count without gaps; the cursor replaces
		// the shared DataManager.cursor and is closed once the card is shown.
		DataManager.cursor = DataManager.dbOpenHelper.getRecord(getRandomNumber());
		// Columns 1 to 6 fill the word and the five tb TextViews in that order; column 0 isn't
		// shown.
		wordTextView.setText(DataManager.cursor.getString(1));
		tb1TextView.setText(DataManager.cursor.getString(2));
		tb2TextView.setText(DataManager.cursor.getString(3));
		tb3TextView.setText(DataManager.cursor.getString(4));
		tb4TextView.setText(DataManager.cursor.getString(5));
		tb5TextView.setText(DataManager.cursor.getString(6));
		DataManager.cursor.close();
	}
	
	//Random integer from 1 to the database rows counter
	private int getRandomNumber(){
		Random r = new Random();
		// nextInt(n) gives 0 to n-1, so adding 1 yields 1 to n; with 5 rows the pick is 1 to 5. A
		// row count of 0 makes nextInt throw IllegalArgumentException.
		return (r.nextInt(getDatabaseTablesRecordsCounter()) + 1);
	}
	
	//Get database table ROWS counter
	private int getDatabaseTablesRecordsCounter() {
		return DataManager.dbOpenHelper.getRecordsCount(DataManager.TABLE_NAME);
	}
	
	private void startNewGame(){
		// The clock starts before the counters reset and the first card is dealt, so this must run
		// after setUpTimer.
		timer.start();
		isPaused = false;
		initializeVariables();
		// Counts the first card, so the label starts at 0/1.
		setNewCard();
	}
	
	private void initializeVariables(){
		totalCardsPlayed = 0;
		successCards = 0;
	}
	
	//When timer is over, the results are posted
	private void finishTheGame(){
		// The two extras' keys are the ones QuickGameResultsActivity.getValues reads.
		startActivity(new Intent(this, QuickGameResultsActivity.class).putExtra("totalCardsPlayed", totalCardsPlayed).putExtra("successCards", successCards));
		closeTheDB();
		finish();
	}
	
	private void inceaseTotalCardsPlayed(){
		totalCardsPlayed++;
	}

	private void inceaseSuccessCards(){
		successCards++;
		setNewCard();
	}
	
	private void decreaseSuccessCards(){
		successCards--;
		setNewCard();
	}
	
	//Show success cards / total cards played
	private void updateCardsPlayedTextView(){
		// Shows success over total, e.g. 3 successes out of 7 cards dealt reads 3/7.
		successCardsVsTotalCardsOrTeamsName.setText(String.valueOf(successCards)+"/"+String.valueOf(totalCardsPlayed));
	}

	private void finishTheCountDownTimer(){
		timer.cancel();
	}
	
	private void closeTheDB(){
		DataManager.dbOpenHelper.close();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen pauses the clock; the game stays paused until the player presses
		// pause.
		pauseTheGame(); 
	}
	//</editor-fold>
}
