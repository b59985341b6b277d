/*
 * Holds static state and helpers that the activities share: database and column names, the
 * typeface and sound IDs, the current database helper, and two animation utilities. None of it is
 * instance state, so a value set by one screen is seen by the next screen for as long as the class
 * stays loaded. MainActivity fills tf and the sound IDs in onCreate. Other screens that read them
 * before that point find null and 0.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class DataManager {

    public static final DecelerateInterpolator sDecelerator = new DecelerateInterpolator();
    public static final AccelerateInterpolator sAccelerator = new AccelerateInterpolator();
    /**
     * Database name that both activities pass as the second argument when they create an
     * ExternalDbOpenHelper.
     */
    public final static String DB_WORDS = "wordsdben";
    public final static String KEY_WORD = "word";
    public final static String KEY_TBWORD1 = "word1";
    public final static String KEY_TBWORD2 = "word2";
    public final static String KEY_TBWORD3 = "word3";
    public final static String KEY_TBWORD4 = "word4";
    public final static String KEY_TBWORD5 = "word5";
    public static final int SET_DRAWBLE_DURATION_FOR_SPLASH_SCREEN = 2000;
    public static final int SPLASH_DURATION = 2550;
    public static final int timersmth = 1000;
    public final static String KEY_ROWID = "id";
    static Typeface tf;
    static long SHORT_DURATION = 100;
    /**
     * Created when the class loads. It allows up to 99 simultaneous streams on the music stream,
     * and the sound IDs returned by its load calls are kept in the three fields below.
     */
    public static SoundPool sp = new SoundPool(99, AudioManager.STREAM_MUSIC, 0);
    public static ExternalDbOpenHelper dbOpenHelper;
    public static Cursor cursor;

    /**
     * Stays 0 until MainActivity.initializeSounds stores the IDs that SoundPool.load returns.
     */
    public static int correctSound = 0;
    public static int wrongSound = 0;
    public static int bellSound = 0;
    public static String TABLE_NAME = "english";
    public static float sDurationScale = 1.0f;
    public static int timer = 60;

    /**
     * Shared press effect: shrinks a view to 80% on touch down and restores it on release or when
     * the gesture is cancelled.
     */
    public static View.OnTouchListener mButtonPressListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().setDuration(SHORT_DURATION).
                            scaleX(0.8f).scaleY(0.8f).setInterpolator(sDecelerator);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    v.animate().setDuration(SHORT_DURATION).
                            scaleX(1.0f).scaleY(1.0f).setInterpolator(sAccelerator);

                    break;

            }
            // Returning false leaves the event unconsumed, so the view still handles it itself and
            // still fires its click.
            return false;
        }
    };


    /**
     * Sets every child to scale 0 first so that each stays hidden until its turn. The children
     * then grow to full size one after another, 160 ms each with an overshoot; with five children,
     * the last reaches full size after about 800 ms. If endAction is not null, it runs once, when
     * the whole sequence ends.
     */
    public static void popChildrenIn(ViewGroup parent, Runnable endAction) {
        TimeInterpolator overshooter = new OvershootInterpolator();
        int childCount = parent.getChildCount();
        ObjectAnimator[] childAnims = new ObjectAnimator[childCount];
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            child.setScaleX(0);
            child.setScaleY(0);
            PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1);
            PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(child, pvhSX, pvhSY);
            anim.setDuration(160);
            anim.setInterpolator(overshooter);
            childAnims[i] = anim;
        }
        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(childAnims);
        set.start();
        if (endAction != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
    }
}
