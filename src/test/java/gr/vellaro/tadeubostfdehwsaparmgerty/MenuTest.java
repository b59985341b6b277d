/*
 * Covers the splash screen, the main menu, its about and rate dialogs and the rules screen. It
 * starts each activity under Robolectric and reads what it shows or which activity it starts. idle
 * and next are shared helpers, also used by GameTest and TeamsGameTest. idle moves the main
 * looper's clock to run delayed tasks. next pops the next started activity and returns its class
 * name.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static void idle(long millis) {
        // idleFor runs every task posted to the main looper that falls due within the span, in
        // time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row see
        // different starts, or null when none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashSwapsItsImageThenOpensTheMainMenu() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        ImageView image = splash.findViewById(R.id.splashImageView);
        // By 2 s the splash has swapped in its second image but not yet left.
        idle(2000);
        assertEquals(R.drawable.app_icon2, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull(next(splash));
        // The hand-off falls within the next 550 ms, so the menu starts by 2.55 s and the splash
        // finishes itself.
        idle(550);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Back during the splash cancels the pending start: even 3 s later nothing is opened.
        splash.onBackPressed();
        idle(3000);
        assertNull(next(splash));
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Button quickGame = main.findViewById(R.id.quickGameView);
        assertNotNull(quickGame.getTypeface());
        // By the time the menu is set up, the shared typeface and bell sound are loaded and
        // applied to its buttons.
        assertEquals(DataManager.tf, quickGame.getTypeface());
        assertNotEquals(0, DataManager.bellSound);
        for (int id : new int[] {R.id.quickGameView, R.id.teamsGameView, R.id.instructionView,
                R.id.addNewCardsView, R.id.googlePlayView}) {
            // Each menu button must have a real height after layout, so none of them is hidden or
            // collapsed.
            assertTrue(main.findViewById(id).getHeight() > 0);
        }

        quickGame.performClick();
        assertEquals(QuickGameActivity.class.getName(), next(main));
        // Only the first click is checked for finishing; the menu keeps its views, so the later
        // clicks can still run on it.
        assertTrue(main.isFinishing());
        main.findViewById(R.id.teamsGameView).performClick();
        assertEquals(SetUpTeamsGameActivity.class.getName(), next(main));
        main.findViewById(R.id.instructionView).performClick();
        assertEquals(HowToPlayActivity.class.getName(), next(main));
        main.findViewById(R.id.addNewCardsView).performClick();
        assertEquals(AddNewCardsActivity.class.getName(), next(main));

        main.findViewById(R.id.googlePlayView).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store button opens a view intent for the link in the googleplaylink string.
        assertEquals(Uri.parse(main.getString(R.string.googleplaylink)), store.getData());
    }

    @Test
    public void homeBarImageShowsTheAboutDialog() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.homeBarImageView).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.app_name), shadowOf(about).getTitle());
        // The about message is "Version 1.0" joined straight onto about_text, with no separator
        // between them.
        assertEquals("Version 1.0" + main.getString(R.string.about_text), shadowOf(about).getMessage());
    }

    @Test
    public void rateYesOpensTheStoreAndIsRememberedPastATeamsGame() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first back on the menu shows the rate prompt instead of leaving.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(main.getString(R.string.rate_prompt),
                ((TextView) rate.findViewById(R.id.dialogTextView)).getText().toString());
        rate.findViewById(R.id.dialogButtonYes).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        // Yes opens this app's own store page through the market scheme and closes the menu.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), market.getData());
        assertTrue(main.isFinishing());

        // Ending a teams game clears the saved game, not the rating.
        TeamsGameScoreActivity board = TeamsGameTest.newBoard(2, 2);
        board.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonYes).performClick();

        // A new menu's back now finishes at once, with no prompt, so the earlier Yes is kept even
        // after the teams game ends.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void rateNoAndNoNetworkJustLeave() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        // No closes the menu without starting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonNo).performClick();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        // With no active network the menu skips the prompt, so back just leaves and starts
        // nothing.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void howToPlayShowsTheRulesAndBackOpensTheMainMenu() {
        HowToPlayActivity rules = Robolectric.setupActivity(HowToPlayActivity.class);
        TextView text = rules.findViewById(R.id.howToPlayTextView);
        // Checks that the rules text shown is the app's own, which mentions the taboo penalty.
        assertTrue(text.getText().toString().contains("Taboo (-1)"));
        rules.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(rules));
        assertTrue(rules.isFinishing());
    }
}
