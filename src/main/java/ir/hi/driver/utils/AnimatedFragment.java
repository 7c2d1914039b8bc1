/*
 * Gives fragments a fixed slide-in from the right on enter and slide-out to the right on exit, and
 * reports when that transition ends. onCreateAnimation loads the matching animation and attaches a
 * listener that passes the enter flag to onAnimationEndListener, which subclasses override. If
 * loading fails, the framework default is returned and the hook never fires.
 */
package ir.hi.driver.utils;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import ir.hi.driver.R;
import listeners.BackPressListener;

public class AnimatedFragment extends Fragment implements BackPressListener {
    private Animation anim;
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        try {
            if (enter)
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
            else
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_to_right);
            // The enter flag is captured here so that each hook call tells subclasses which of the
            // two transitions has just finished.
            anim.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    onAnimationEndListener(enter);

                }
            });
            return anim;
        } catch (Exception e) {

            // Falling back to the default avoids breaking the fragment transaction when the
            // animation resource cannot be loaded.
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        anim = null;


    }
    public void onAnimationEndListener(boolean enterFragment) {

    }
    public void onFragmenResume(){

    }

    @Override
    public void onBackPressed() {

    }
}
