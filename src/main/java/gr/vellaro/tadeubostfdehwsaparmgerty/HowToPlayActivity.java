/*
 * Shows the rules text in the app's shared typeface, and on back goes to the main menu and closes
 * itself.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the rules of the game.
 */
public class HowToPlayActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_play_activity);

        TextView howToPlayTextView = (TextView) findViewById(R.id.howToPlayTextView);
        howToPlayTextView.setTypeface(DataManager.tf);
    }

    @Override
    public void onBackPressed() {

        // Starting the menu explicitly before finish replaces the default back behaviour, so
        // leaving the rules always lands on a new main menu.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
