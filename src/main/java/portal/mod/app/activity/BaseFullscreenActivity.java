/*
 * Hides the status and navigation bars once the activity is created, by applying immersive sticky
 * flags to the view each subclass returns from getFullscreenView. onPostCreate queues
 * mHideRunnable, which in turn posts mHidePart2Runnable, so the flags are set two main-loop turns
 * after onCreate and onPostCreate have finished. getFullscreenView must return a non-null view by
 * the time the second runnable runs.
 */
package portal.mod.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

abstract class BaseFullscreenActivity extends AppCompatActivity {

    private final Handler mHideHandler = new Handler();
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            getFullscreenView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mHideHandler.postDelayed(mHidePart2Runnable, 0);
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clearing any queued run first leaves only one hide pending if onPostCreate runs again.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, 0);
    }

    protected abstract View getFullscreenView();

}
