/*
 * Runs one team's timed turn of a word-guessing card game. Each card shows a word and five related
 * words taken at random from a word table, and the player marks it success, taboo or skip.
 * onCreate wires the views, assigns a new ExternalDbOpenHelper to DataManager.dbOpenHelper, builds
 * the countdown and starts the turn; each scoring or skip button ends in setNewCard, which reads
 * one random row. Pausing cancels the MyCounter clock, and resuming replaces it with a fresh
 * counter built from the last whole second seen. When time runs out the net count goes to
 * TeamsGameScoreActivity and the database helper is closed.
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

public class TeamsGameActivity extends Activity {
	
	//variables
	private Button 							tabooButton,skipButton,successButton,pauseButton;
	private TextView 						wordTextView,tb1TextView,
											tb2TextView,tb3TextView,
											tb4TextView,tb5TextView,
											pauseTextView,timerTextView,successCardsVsTotalCardsOrTeamsName;
	private ViewGroup						quickGameWordsLinearLayout,pauseLinearLayout;
	/**
	 * secondsUntilFinish is written by every onTick and read by resume. successCards is the net
	 * score for this turn: +1 per success and -1 per taboo, so it can drop below zero.
	 */
	private int 							secondsUntilFinish,successCards;
	private String			currentTeamName;												
	/**
	 * isPaused gates the three card buttons and decides which way the pause button toggles.
	 */
	private boolean			isPaused;
	
	/**
	 * MyCounter's pause and resume act on this outer field rather than on themselves, so after a
	 * resume it refers to the new counter and later pauses cancel that one.
	 */
	private MyCounter timer = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_and_teams_game_activity);
		// initView must run first because getValues writes the team name into a view it looks up,
		// and the helper must exist before startNewGame reads the first card.
		initView();
		DataManager.dbOpenHelper = new ExternalDbOpenHelper(this, DataManager.DB_WORDS);
		// The counter has to exist before startNewGame calls timer.start().
		setUpTimer();
		getValues();
		startNewGame();
		loadAdMobBanner();
	}
	
	
	private void getValues(){
		// Sent by the score screen's playMethod; in this mode the label shows the team name
		// instead of a card count.
		currentTeamName=getIntent().getStringExtra("currentTeamName");
		successCardsVsTotalCardsOrTeamsName.setText(currentTeamName);
		
	}
	
	private void loadAdMobBanner(){
		
	// Look up the AdView as a resource and load a request.
	    AdView mAdView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
	}

	private void setUpTimer(){
		// DataManager.timer is used as seconds: a value of 60 gives a 60,000 ms countdown ticking
		// every 1,000 ms.
		timer=new MyCounter(DataManager.timer*1000, 1000);
	}
	
	//My Methods
		private void initView() {
			// Locate the views of the layout
			quickGameWordsLinearLayout=(ViewGroup) findViewById(R.id.quickGameWordsLinearLayout);
			// Raises the card panel above its siblings in the layout's drawing order.
			quickGameWordsLinearLayout.bringToFront();
			pauseLinearLayout=(ViewGroup) findViewById(R.id.pauseLinearLayout);
			
			tabooButton=(Button)findViewById(R.id.tabooButton);
			tabooButton.setOnTouchListener(DataManager.mButtonPressListener);
			skipButton=(Button)findViewById(R.id.skipButton);
			skipButton.setOnTouchListener(DataManager.mButtonPressListener);
			successButton=(Button)findViewById(R.id.successButton);
			successButton.setOnTouchListener(DataManager.mButtonPressListener);
			pauseButton=(Button)findViewById(R.id.pauseButton);
			pauseButton.setOnTouchListener(DataManager.mButtonPressListener);
			
			wordTextView=(TextView)findViewById(R.id.wordTextView);
			tb1TextView=(TextView)findViewById(R.id.tb1TextView);
			tb2TextView=(TextView)findViewById(R.id.tb2TextView);
			tb3TextView=(TextView)findViewById(R.id.tb3TextView);
			tb4TextView=(TextView)findViewById(R.id.tb4TextView);
			tb5TextView=(TextView)findViewById(R.id.tb5TextView);
			pauseTextView=(TextView)findViewById(R.id.pauseTextView);
			timerTextView=(TextView)findViewById(R.id.timerTextView);
			successCardsVsTotalCardsOrTeamsName=(TextView)findViewById(R.id.successCardsVsTotalCardsOrTeamsName);
			
			//set typefaces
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

	//-------------------------------Button Methods---------------------------------------------------//

		@Override
		public void onBackPressed() {
			
			// Pausing first stops the clock while the dialog is open. The No button then resumes
			// through unPauseTheGame(), unless the game was already paused.
			final boolean wasPaused=isPaused;
			if(!isPaused){pauseTheGame();}
			
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.custom_dialog);
			dialog.setTitle(getString(R.string.exit));
			dialog.setCancelable(false);
			// set the custom dialog components - text and buttons
			TextView dialogTextView = (TextView) dialog.findViewById(R.id.dialogTextView);
			dialogTextView.setTypeface(DataManager.tf);
			dialogTextView.setText(getString(R.string.exit_question));
			
			Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);
			dialogButtonNo.setTypeface(DataManager.tf);
			Button dialogButtonYes = (Button) dialog.findViewById(R.id.dialogButtonYes);
			dialogButtonYes.setTypeface(DataManager.tf);
			// if yes button is clicked, leave the game and go back to the main screen
			dialogButtonYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The Yes path leaves without reaching the score screen, so the timer is
					// cancelled here; otherwise its onFinish would later start
					// TeamsGameScoreActivity anyway.
					startActivity(new Intent(getBaseContext(),MainActivity.class));
					finishTheCountDownTimer();
					closeTheDB();
					dialog.dismiss();
					TeamsGameActivity.this.finish();
				}
			});
			
			// if no button is clicked, close the custom dialog
			dialogButtonNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(!wasPaused){unPauseTheGame();}
					
				}
			});
			
			dialog.show();
		}
		

		public void skipButtonMethod(View v) { 
		     // While paused the card is hidden, so the card buttons leave the score and card
		     // untouched and only hand the pause panel to DataManager.popChildrenIn.
		     if(isPaused) 
		     { 
		    	 DataManager.popChildrenIn(pauseLinearLayout,null);
		     }
		     else { 
		               setNewCard();
		     }
		}

		public void tabooButtonMethod(View v) { 
			if(isPaused) 
		     { 
				DataManager.popChildrenIn(pauseLinearLayout,null);
		     }
		     else { 
		    	 DataManager.sp.play(DataManager.wrongSound, 1, 1, 0, 0, 1f);
		   
		               // Taboo costs a point and deals a new card, while skip deals a new card
		               // with no change in score.
		               decreaseSuccessCards();
		     }
		}

		
		public void successButtonMethod(View v) { 
		      
		    if(isPaused) 
		    { 
		    	DataManager.popChildrenIn(pauseLinearLayout,null);
		    }
		    else { 
		    	 DataManager.sp.play(DataManager.correctSound, 1, 1, 0, 0, 1f);
		              inceaseSuccessCards();
		       }
		       
		}

	
		public void pauseMethod(View v) { 
		      
		    if(isPaused) // if game is already paused
		    { 
		    	unPauseTheGame();
		    }
		    else // game is not paused
		    { 
		    	pauseTheGame();
		    }
		       
		}
		
		private void pauseTheGame(){
			// cancel stops the ticks without calling onFinish, so secondsUntilFinish keeps the
			// last tick's value for resume.
			timer.pause();
			isPaused=true;
	    	pauseButton.setBackgroundResource(R.drawable.play);
	    	// INVISIBLE hides the word and its five related words but keeps the panel's space in
	    	// the layout.
	    	quickGameWordsLinearLayout.setVisibility(View.INVISIBLE);
		} 
		
		private void unPauseTheGame(){
			timer.resume();
	    	isPaused=false;
	    	pauseButton.setBackgroundResource(R.drawable.pause);
	    	quickGameWordsLinearLayout.setVisibility(View.VISIBLE);
		}

 //-------------------------------End Of Button Methods---------------------------------------------------//   
	
	private void setNewCard(){
		DataManager.popChildrenIn(quickGameWordsLinearLayout,null);
		setTextViews();
	}
	
	private void setTextViews(){
			
		// getRecord takes a row id from getRandomNumber. The cursor is stored in the shared
		// DataManager.cursor, read as column 1 for the word and columns 2 to 6 for the five
		// related words, then closed.
		DataManager.cursor=DataManager.dbOpenHelper.getRecord(getRandomNumber());

		wordTextView.setText(DataManager.cursor.getString(1));
		tb1TextView.setText(DataManager.cursor.getString(2));
		tb2TextView.setText(DataManager.cursor.getString(3));
		tb3TextView.setText(DataManager.cursor.getString(4));
		tb4TextView.setText(DataManager.cursor.getString(5));
		tb5TextView.setText(DataManager.cursor.getString(6));
		DataManager.cursor.close();
	}
	
	private int getRandomNumber(){
		Random r = new Random(); 
		// This gives 1..count inclusive. For example 50 records give 1..50, which suits ids that
		// start at 1. A count of 0 makes nextInt throw.
		return r.nextInt(getDatabaseTablesRecordsCounter()) +1;
	}
	
	private int getDatabaseTablesRecordsCounter(){
		// This count is queried again for every card, so each draw makes two database calls.
		return DataManager.dbOpenHelper.getRecordsCount(DataManager.TABLE_NAME);
	}
	
	//-------------------Initialize Game Methods-------------------------------//
	
	private void startNewGame() {
		
		// isPaused must be false, or the card buttons would only act on the pause panel.
		timer.start();
		isPaused=false;
		initializeVariables();
		setNewCard();
	
	}
	
	private void initializeVariables() {
		successCards=0;
		
	}
	
	private void finishTheGame(){
		// The net count goes in the "successCards" extra, and the score screen adds it to the team
		// it has stored as playing.
		startActivity(new Intent(this,TeamsGameScoreActivity.class)
		.putExtra("successCards", successCards));
		// Closed before finish; the next turn's onCreate builds a new helper.
		closeTheDB();
		finish();
	}
	
	private void inceaseSuccessCards() {
		successCards++;
		setNewCard();
	}
	
	private void decreaseSuccessCards() {
		successCards--;
		setNewCard();
		
	}
		
	private void finishTheCountDownTimer(){
		timer.cancel();
	}
	
	private void closeTheDB(){
		DataManager.dbOpenHelper.close();
	
	}
	
	
	//inner class counter
	
	public class MyCounter extends CountDownTimer{

		public MyCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture,countDownInterval);
			
		}

		@Override
		public void onFinish() {
			DataManager.sp.play(DataManager.bellSound, 1, 1, 0, 0, 1f);
			timerTextView.setText("0");
			// finishTheGame starts the score screen and finishes this activity.
			finishTheGame();
			timer.cancel();
			
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
	    	// Integer division floors the value: 7,999 ms left becomes 7.
	    	int cd_secs = (int) (millisUntilFinished / 1000);
	        secondsUntilFinish=cd_secs;
	        // The label shows all the whole seconds left, as secondsUntilFinish keeps them. For
	        // example 75 s displays "75".
			timerTextView.setText(""+cd_secs);
		}
		
		public void pause() {
			// This cancels the outer field, which after a resume is the newest counter and not
			// necessarily this instance.
			timer.cancel();
			
		}

		// a cancelled CountDownTimer cannot be restarted, so a new one is created with the remaining time
		public void resume() {
			// secondsUntilFinish holds only whole seconds, so the fraction is dropped: a last tick
			// at 42,700 ms resumes as 42,000 ms. Assigning the outer field lets the next pause or
			// finish cancel this new counter.
			timer=new MyCounter(secondsUntilFinish * 1000, 1000);
			timer.start();
			
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity pauses the clock, and since nothing unpauses it on return, it stays
		// paused until the pause button is pressed.
		pauseTheGame();
	}

}
