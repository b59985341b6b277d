/*
 * Drives the quick game, its results screen and the add-cards screen through clicks, back presses
 * and simulated time. The helpers click and text, shared with TeamsGameTest, find views by id. The
 * timing tests use MenuTest.idle to move the main looper clock, and MenuTest.next to pop the next
 * started activity. Taken together, they bound the round clock: 55 s of play does not end it, and
 * 61 s does.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import static gr.vellaro.tadeubostfdehwsaparmgerty.MenuTest.idle;
import static gr.vellaro.tadeubostfdehwsaparmgerty.MenuTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * performClick runs the view's click listener at once and does not advance the looper, so
     * clicks take no simulated time.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Casts to TextView, so it also works for Buttons and EditTexts, which extend it.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void quickGameScoresCardsAndTimeUpOpensTheResults() {
        QuickGameActivity game = Robolectric.setupActivity(QuickGameActivity.class);
        assertFalse(text(game, R.id.wordTextView).isEmpty());
        assertFalse(text(game, R.id.tb5TextView).isEmpty());
        // The counter is successes over cards seen, and the card on screen already counts as one,
        // so a new game shows 0/1.
        assertEquals("0/1", text(game, R.id.successCardsVsTotalCardsOrTeamsName));
        click(game, R.id.successButton);
        click(game, R.id.successButton);
        // Each success adds one to both sides: 0/1, then 1/2, then 2/3.
        assertEquals("2/3", text(game, R.id.successCardsVsTotalCardsOrTeamsName));
        click(game, R.id.tabooButton);
        // A taboo takes one success away but still moves to a new card, so 2/3 becomes 1/4.
        assertEquals("1/4", text(game, R.id.successCardsVsTotalCardsOrTeamsName));
        click(game, R.id.skipButton);
        // A skip moves to a new card without changing successes, so 1/4 becomes 1/5.
        assertEquals("1/5", text(game, R.id.successCardsVsTotalCardsOrTeamsName));

        // 61 s of looper time is enough for the round clock to run out, and the results screen is
        // then started.
        idle(61000);
        Intent results = shadowOf(game).getNextStartedActivity();
        assertEquals(QuickGameResultsActivity.class.getName(), results.getComponent().getClassName());
        // The extras carry the final counter values, 1 success out of 5 cards, not only the cards
        // that were answered.
        assertEquals(1, results.getIntExtra("successCards", -1));
        assertEquals(5, results.getIntExtra("totalCardsPlayed", -1));
    }

    @Test
    public void resultsShowBothTotalsAndOkOrBackOpenTheMainMenu() {
        QuickGameResultsActivity results = Robolectric.buildActivity(QuickGameResultsActivity.class,
                new Intent().putExtra("successCards", 3).putExtra("totalCardsPlayed", 7)).setup().get();
        // The results screen puts the labels in front of the two extras it receives, here 3 and 7.
        assertEquals("Success cards: 3", text(results, R.id.successCardsTextView));
        assertEquals("Total cards played: 7", text(results, R.id.totalCardsPlayedTextView));
        click(results, R.id.okButton);
        assertEquals(MainActivity.class.getName(), next(results));
        // Back does the same as OK; both start the main menu rather than just closing.
        results.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(results));
    }

    @Test
    public void pauseHidesTheCardStopsScoringAndKeepsTheTimeLeft() {
        QuickGameActivity game = Robolectric.setupActivity(QuickGameActivity.class);
        View card = game.findViewById(R.id.quickGameWordsLinearLayout);
        View pause = game.findViewById(R.id.pauseButton);
        // 20 s into the round, so 40 s or more of the clock should remain when paused.
        idle(20000);
        click(game, R.id.pauseButton);
        assertEquals(View.INVISIBLE, card.getVisibility());
        assertEquals(R.drawable.play, shadowOf(pause.getBackground()).getCreatedFromResId());
        // With the game paused these three clicks are ignored, so the counter stays at 0/1.
        click(game, R.id.successButton);
        click(game, R.id.tabooButton);
        click(game, R.id.skipButton);
        assertEquals("0/1", text(game, R.id.successCardsVsTotalCardsOrTeamsName));
        // A full minute while paused starts nothing, so the clock does not run during the pause.
        idle(60000);
        assertNull(next(game));

        click(game, R.id.pauseButton);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(R.drawable.pause, shadowOf(pause.getBackground()).getCreatedFromResId());
        // Resumed time plus the 20 s before the pause makes 55 s, still short of the round's end.
        idle(35000);
        assertNull(next(game));
        // Ten more seconds bring the running total to 65 s, past the limit, so the results screen
        // now opens.
        idle(10000);
        assertEquals(QuickGameResultsActivity.class.getName(), next(game));
    }

    @Test
    public void exitDialogNoPlaysOnAndYesLeavesForTheMainMenu() {
        QuickGameActivity game = Robolectric.setupActivity(QuickGameActivity.class);
        View card = game.findViewById(R.id.quickGameWordsLinearLayout);
        // Back pauses play in the same way as the pause button and opens the exit dialog.
        game.onBackPressed();
        assertEquals(View.INVISIBLE, card.getVisibility());
        // No dismisses the dialog, shows the card again and lets scoring go on from 0/1 to 1/2.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonNo).performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        click(game, R.id.successButton);
        assertEquals("1/2", text(game, R.id.successCardsVsTotalCardsOrTeamsName));

        game.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.exit_question),
                ((TextView) exit.findViewById(R.id.dialogTextView)).getText().toString());
        exit.findViewById(R.id.dialogButtonYes).performClick();
        assertEquals(MainActivity.class.getName(), next(game));
        assertTrue(game.isFinishing());
        // After Yes, a further 61 s starts nothing, so leaving also stopped the round's clock.
        idle(61000);
        assertNull(next(game));
    }

    @Test
    public void addNewCardsStoresAFullCardOnly() {
        AddNewCardsActivity add = Robolectric.setupActivity(AddNewCardsActivity.class);
        // A second helper on the same file counts rows before the activity writes; it is closed
        // before the click so only the activity holds a connection.
        ExternalDbOpenHelper db = new ExternalDbOpenHelper(add, DataManager.DB_WORDS);
        int count = db.getRecordsCount(DataManager.TABLE_NAME);
        db.close();
        int[] fields = {R.id.editTextWord, R.id.editTBWord1, R.id.editTBWord2, R.id.editTBWord3,
                R.id.editTBWord4, R.id.editTBWord5};
        // The last field holds only spaces, which the screen treats as empty: the forgot toast
        // appears and no row is added.
        String[] card = {"Kite", "Wind", "Fly", "String", "Sky", "  "};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(card[i]);
        }
        click(add, R.id.submitButton);
        assertEquals(add.getString(R.string.forgot), ShadowToast.getTextOfLatestToast());
        db = new ExternalDbOpenHelper(add, DataManager.DB_WORDS);
        assertEquals(count, db.getRecordsCount(DataManager.TABLE_NAME));
        db.close();

        ((EditText) add.findViewById(R.id.editTBWord5)).setText("Tail");
        click(add, R.id.submitButton);
        assertEquals(add.getString(R.string.submitok), ShadowToast.getTextOfLatestToast());
        // After a successful submit every field is cleared, ready for the next card.
        for (int field : fields) {
            assertEquals("", text(add, field));
        }
        db = new ExternalDbOpenHelper(add, DataManager.DB_WORDS);
        assertEquals(count + 1, db.getRecordsCount(DataManager.TABLE_NAME));
        // Assumes row ids run 1 to count with no gaps, so the new row gets id count + 1.
        Cursor row = db.getRecord(count + 1);
        // Column 1 is the word and column 6 the fifth related word, as getRecord orders them.
        assertEquals("Kite", row.getString(1));
        assertEquals("Tail", row.getString(6));
        row.close();
        db.close();
    }
}
