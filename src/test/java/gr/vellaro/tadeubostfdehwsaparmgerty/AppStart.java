/*
 * Runs the app's start-up path under Robolectric, as the app would: it builds the splash screen
 * and advances the main looper by the splash duration, so the delayed hand-off fires. It then
 * builds the main menu from the intent the splash started and prints the activity name and each
 * menu button's label.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host's part: launches the app under Robolectric and prints the main menu it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Advancing the looper clock by exactly the splash duration runs the delayed task that
        // starts the next screen; a shorter wait would leave the next intent null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DataManager.SPLASH_DURATION));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building from the captured intent gives MainActivity the same launch intent it would get
        // on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println(main.getClass().getSimpleName());
        LinearLayout menu = main.findViewById(R.id.mainButtonLayout);
        // Casts every child to Button, so adding any other kind of view to mainButtonLayout makes
        // this loop throw.
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("  " + ((Button) menu.getChildAt(i)).getText());
        }
    }
}
