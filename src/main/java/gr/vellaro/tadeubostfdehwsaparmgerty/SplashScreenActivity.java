/*
 * Plays the splash screen. Once the layout is first measured, the image drops from above the
 * container, squashes against its bottom and springs back to its place. Meanwhile two delayed
 * posts swap the image and then open MainActivity. The pre-draw listener supplies the view sizes
 * the bounce needs, and the back-press flag stops the delayed launch once the user has left.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity {
	private ImageView splashImageView;
	private ViewGroup mContainer;
	/**
	 * Set by Back so the delayed launch of MainActivity is skipped after the user leaves.
	 */
	private boolean mIsBackButtonPressed;
	
	private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		
		@Override
		public boolean onPreDraw() {
			// Removed at once so the bounce is set up only on the first draw, when sizes and
			// positions are known; returning true lets that draw go ahead.
			mContainer.getViewTreeObserver().removeOnPreDrawListener(this);
			mContainer.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					splashImageView.setVisibility(View.VISIBLE);
					// Puts the image just above the container's top edge so the first animated
					// frame matches startTY.
					splashImageView.setY(-splashImageView.getHeight());
					// startTY = -(top + height) places the image fully above the container,
					// bottomTY = containerHeight - top - height rests its bottom on the
					// container's bottom, and endTY 0 returns it to its layout spot; with top 200,
					// height 100 and container 1000 this gives -300, 700 and 0.
					squishyBounce(splashImageView, -(splashImageView.getTop() + splashImageView.getHeight()),
							mContainer.getHeight() - splashImageView.getTop() - 
							splashImageView.getHeight(), 0 , 0.5f, 1.5f);
				}
			}, 500);
			return true;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_activity);
		initView();
		
		//Set up the explosive transition effect
		splashImageView.animate().setDuration(DataManager.SHORT_DURATION);

		// Scale and alpha are reset to 1 so the container starts at full size and fully visible.
		mContainer.setScaleX(1.0f);
		mContainer.setScaleY(1.0f);
		mContainer.setAlpha(1.0f);

		// Hidden until the delayed bounce makes it visible, so it doesn't show in its final spot
		// first.
		splashImageView.setVisibility(View.INVISIBLE);
		mContainer.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
		
		handlers();
	}

	private void initView() {
		splashImageView = (ImageView) findViewById(R.id.splashImageView);
		mContainer = (ViewGroup) findViewById(R.id.container);

	}
	
	private void handlers(){
		//<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Handler 1 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		Handler newHandler1 = new Handler();
		newHandler1.postDelayed(new Runnable(){
			public void run(){
				// The post still fires after Back has finished this activity, so the flag keeps
				// MainActivity from opening anyway.
				if(!mIsBackButtonPressed){//start MainActivity when the splash delay is over
					Intent i = new Intent(SplashScreenActivity.this,MainActivity.class);
					startActivity(i);
					finish();
				}
			}}, DataManager.SPLASH_DURATION);
		
		//<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Handler 2 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		Handler newHandler2 = new Handler();
		newHandler2.postDelayed(new Runnable(){
			public void run(){
				// Swaps the picture after SET_DRAWBLE_DURATION_FOR_SPLASH_SCREEN, apart from the
				// bounce and the launch.
				splashImageView.setImageResource(R.drawable.app_icon2);
			}}, DataManager.SET_DRAWBLE_DURATION_FOR_SPLASH_SCREEN);
	}
	
	@Override
	public void onBackPressed() {
		mIsBackButtonPressed = true;
		// The flag is set before super finishes the activity, so it is in place when the delayed
		// launch checks it.
		super.onBackPressed();
	}
	
	public static void squishyBounce(View view, float startTY, float bottomTY, float endTY, float squash, float stretch) {
        // To squish when bouncing, set the pivotY at the bottom of the view
        view.setPivotX(view.getWidth()/2);
        // With the pivot at the bottom centre, scaling keeps the bottom edge still, so the image
        // squashes against the floor rather than around its middle.
        view.setPivotY(view.getHeight());

        // Bounce down: translate from the offscreen start to the bottom,
        // stretch by scaling down X and up Y
        PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat(View
                .TRANSLATION_Y, startTY, bottomTY);
        PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(View
                .SCALE_X, 0.7f);
        PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(View
                .SCALE_Y, 1.2f);
        ObjectAnimator downAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhTY, pvhSX, pvhSY);
        downAnim.setInterpolator(DataManager.sAccelerator);

        // Bounce up: translate from the bottom to the end position, no squishing here
        pvhTY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                bottomTY, endTY);
        pvhSX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
        pvhSY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
        ObjectAnimator upAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhTY, pvhSX, pvhSY);
        upAnim.setInterpolator(DataManager.sDecelerator);

        // Squish on landing: scale X out and Y down, then reverse back
        pvhSX = PropertyValuesHolder.ofFloat(View.SCALE_X, stretch);
        pvhSY = PropertyValuesHolder.ofFloat(View.SCALE_Y, squash);
        ObjectAnimator stretchAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhSX, pvhSY);
        // Repeating once in reverse takes the image from the falling shape (0.7, 1.2) to the
        // squashed one and back, and upAnim then returns it to scale 1.
        stretchAnim.setRepeatCount(1);
        stretchAnim.setRepeatMode(ValueAnimator.REVERSE);
        stretchAnim.setInterpolator(DataManager.sDecelerator);

        // Run the animations sequentially
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(downAnim, stretchAnim, upAnim);
        // AnimatorSet.setDuration applies to each child, and the stretch step plays twice, so the
        // whole bounce runs about four scaled durations.
        set.setDuration(getDuration(DataManager.SHORT_DURATION));
        set.start();
    }
	
	public static long getDuration(long baseDuration) {
        // Multiplies by DataManager.sDurationScale and truncates to a long; a scale of 2 turns 300
        // ms into 600.
        return (long) (baseDuration * DataManager.sDurationScale);
    }
}
