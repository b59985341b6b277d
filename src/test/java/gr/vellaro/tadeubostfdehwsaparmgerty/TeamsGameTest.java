/*
 * Plays teams games through every screen: setup, score board, and each team's turn. newBoard and
 * turn chain the activities by hand. Each screen is built from the intent the one before it
 * started, and MenuTest.idle moves the clock so each turn ends. The tests check the extras passed
 * along, the score after each turn, the order of turns and rounds, and how the end board shows the
 * winners.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import static gr.vellaro.tadeubostfdehwsaparmgerty.GameTest.click;
import static gr.vellaro.tadeubostfdehwsaparmgerty.GameTest.text;
import static gr.vellaro.tadeubostfdehwsaparmgerty.MenuTest.idle;
import static gr.vellaro.tadeubostfdehwsaparmgerty.MenuTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeamsGameTest {

    /**
     * Builds the score board straight from the two extras the setup screen would send, skipping
     * that screen.
     */
    static TeamsGameScoreActivity newBoard(int roundsNum, int teamsNum) {
        return Robolectric.buildActivity(TeamsGameScoreActivity.class,
                new Intent().putExtra("roundsNum", roundsNum).putExtra("teamsNum", teamsNum)).setup().get();
    }

    static TeamsGameScoreActivity turn(TeamsGameScoreActivity board, int successes) {
        return turn(board, R.id.successButton, successes);
    }

    /** Plays the next team's turn pressing this button so many times and returns the score board it ends on. */
    static TeamsGameScoreActivity turn(TeamsGameScoreActivity board, int button, int presses) {
        // Play starts the turn screen for the highlighted team; its intent is popped right away to
        // build the turn.
        click(board, R.id.playButton);
        TeamsGameActivity game = Robolectric.buildActivity(TeamsGameActivity.class,
                shadowOf(board).getNextStartedActivity()).setup().get();
        for (int i = 0; i < presses; i++) {
            click(game, button);
        }
        // 61 s is enough for the turn's clock to run out, so the turn hands its net score back to
        // a new score board.
        idle(61000);
        return Robolectric.buildActivity(TeamsGameScoreActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
    }

    static void assertHighlighted(Activity board, int teamLayout) {
        View team = board.findViewById(teamLayout);
        // Expects a plain ColorDrawable background on the current team's row; another drawable
        // type makes the cast throw.
        assertEquals(board.getColor(R.color.grey), ((ColorDrawable) team.getBackground()).getColor());
    }

    static int visibility(Activity board, int teamLayout) {
        return board.findViewById(teamLayout).getVisibility();
    }

    @Test
    public void setUpHandsTheChosenTeamsAndRoundsToTheScoreBoard() {
        SetUpTeamsGameActivity setUp = Robolectric.setupActivity(SetUpTeamsGameActivity.class);
        click(setUp, R.id.radioButtonTeams3);
        click(setUp, R.id.radioButtonRounds5);
        click(setUp, R.id.okButton);
        Intent chosen = shadowOf(setUp).getNextStartedActivity();
        // Choosing 3 teams and 5 rounds sends exactly those numbers as teamsNum and roundsNum.
        assertEquals(3, chosen.getIntExtra("teamsNum", 0));
        assertEquals(5, chosen.getIntExtra("roundsNum", 0));
        TeamsGameScoreActivity board = Robolectric.buildActivity(TeamsGameScoreActivity.class, chosen)
                .setup().get();
        assertEquals(View.VISIBLE, visibility(board, R.id.teamClinearLayout));
        // With 3 teams the third row shows and the fourth stays hidden.
        assertEquals(View.INVISIBLE, visibility(board, R.id.teamDlinearLayout));
    }

    @Test
    public void setUpWithNothingCheckedGivesTwoTeamsAndTwoRounds() {
        SetUpTeamsGameActivity setUp = Robolectric.setupActivity(SetUpTeamsGameActivity.class);
        click(setUp, R.id.okButton);
        Intent chosen = shadowOf(setUp).getNextStartedActivity();
        // With nothing checked, OK still sends 2 teams and 2 rounds.
        assertEquals(2, chosen.getIntExtra("teamsNum", 0));
        assertEquals(2, chosen.getIntExtra("roundsNum", 0));
    }

    @Test
    public void teamsTurnShowsTheTeamAndHandsOnItsNetScore() {
        TeamsGameActivity game = Robolectric.buildActivity(TeamsGameActivity.class,
                new Intent().putExtra("currentTeamName", "Team B")).setup().get();
        click(game, R.id.successButton);
        click(game, R.id.tabooButton);
        click(game, R.id.successButton);
        click(game, R.id.skipButton);
        // In a teams turn the counter shows the team's name instead of the success count.
        assertEquals("Team B", text(game, R.id.successCardsVsTotalCardsOrTeamsName));
        idle(61000);
        Intent score = shadowOf(game).getNextStartedActivity();
        assertEquals(TeamsGameScoreActivity.class.getName(), score.getComponent().getClassName());
        // Two successes, one taboo and one skip give a net of 2 - 1 + 0 = 1, which is passed on as
        // successCards.
        assertEquals(1, score.getIntExtra("successCards", -1));
    }

    @Test
    public void wholeGameCreditsEachTeamAndShowsTheWinnerAlone() {
        TeamsGameScoreActivity board = newBoard(2, 2);
        assertEquals("Round 1", text(board, R.id.roundNumberTextView));
        assertHighlighted(board, R.id.teamAlinearLayout);
        click(board, R.id.playButton);
        // The board's play button passes the highlighted team's name, and Team A goes first.
        assertEquals("Team A", shadowOf(board).getNextStartedActivity().getStringExtra("currentTeamName"));
        board = newBoard(2, 2);

        board.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(board.getString(R.string.exit_question),
                ((TextView) exit.findViewById(R.id.dialogTextView)).getText().toString());
        // No only closes the dialog; the board stays open and the game goes on.
        exit.findViewById(R.id.dialogButtonNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(board.isFinishing());

        board = turn(board, 3);
        // Team A plays first and scores 3; round 1 goes on because Team B has not yet played.
        assertEquals("3", text(board, R.id.teamAscoreTextView));
        assertEquals("Round 1", text(board, R.id.roundNumberTextView));
        assertHighlighted(board, R.id.teamBlinearLayout);
        board = turn(board, 1);
        assertEquals("1", text(board, R.id.teamBscoreTextView));
        // Once every team has played, the round number goes up and play returns to Team A.
        assertEquals("Round 2", text(board, R.id.roundNumberTextView));
        assertHighlighted(board, R.id.teamAlinearLayout);
        board = turn(board, 2);
        // Scores add up across rounds: 3 in round 1 and 2 in round 2 make 5.
        assertEquals("5", text(board, R.id.teamAscoreTextView));
        board = turn(board, 0);

        // After the last team of the last round, the heading shows the end of game and the winning
        // team.
        assertEquals(board.getString(R.string.end_of_game) + "\n" + board.getString(R.string.winning_team),
                text(board, R.id.roundNumberTextView));
        assertEquals(View.VISIBLE, visibility(board, R.id.teamAlinearLayout));
        // Only the winning team stays visible: A has 5 and B has 1.
        assertEquals(View.INVISIBLE, visibility(board, R.id.teamBlinearLayout));
        assertEquals("Finish", text(board, R.id.playButton));
        click(board, R.id.playButton);
        assertEquals(MainActivity.class.getName(), next(board));
        // Finish goes to the main menu and empties the saved-game preferences.
        assertTrue(board.getSharedPreferences(TeamsGameScoreActivity.PREFS_NAME, 0).getAll().isEmpty());
    }

    @Test
    public void winnerIsTheHighestTeamInPlayWhenEveryScoreIsBelowZero() {
        TeamsGameScoreActivity board = newBoard(2, 2);
        // The taboo counts go in turn order A, B, A, B, so A ends on -1 - 2 = -3 and B on -3 - 2 =
        // -5.
        for (int taboos : new int[] {1, 3, 2, 2}) {
            board = turn(board, R.id.tabooButton, taboos);
        }
        assertEquals("-3", text(board, R.id.teamAscoreTextView));
        assertEquals("-5", text(board, R.id.teamBscoreTextView));
        // The highest score wins even when every score is below zero, so A at -3 beats B at -5.
        assertEquals(View.VISIBLE, visibility(board, R.id.teamAlinearLayout));
        assertEquals(View.INVISIBLE, visibility(board, R.id.teamBlinearLayout));
    }

    @Test
    public void tieShowsEveryTeamWithTheTopScore() {
        // One round with three teams, played in turn: A scores 2, B 1 and C 2.
        TeamsGameScoreActivity board = turn(turn(turn(newBoard(1, 3), 2), 1), 2);
        assertEquals(View.VISIBLE, visibility(board, R.id.teamAlinearLayout));
        assertEquals(View.INVISIBLE, visibility(board, R.id.teamBlinearLayout));
        // A and C tie at 2 and both stay visible, while B, the lower team, is hidden and the game
        // ends.
        assertEquals(View.VISIBLE, visibility(board, R.id.teamClinearLayout));
        assertEquals("Finish", text(board, R.id.playButton));
    }
}
