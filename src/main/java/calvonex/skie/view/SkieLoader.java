/*
 * Loading indicator that slides its image across the parent again and again. The slide starts at
 * construction and is then driven through setVisibility: VISIBLE restarts it, and any other value
 * hides and stops the image before the layout's own visibility changes. startAnimation and
 * cancelAnimation can also be called directly and set the canceled flag for the rotation path.
 */
package calvonex.skie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import calvonex.skie.R;

/*
* A loader view showing an endlessly sliding image
* */
public class SkieLoader extends RelativeLayout {
    /*Animation property*/
    private RotateAnimation rotate;
    private ScaleAnimation zoomIn;
    private ScaleAnimation zoomOut;

    /*Main Loader Animation View*/
    private ImageView loader;

    /*Set to true when the animation is cancelled; keeps the rotate animation from starting*/
    private boolean canceled = false;

    public SkieLoader(Context context) {
        super(context);
        init();
    }

    public SkieLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.skie_loader_layout, this);
        loader = findViewById(R.id.animation_view);
        // Starting here means a loader inflated from XML animates at once, even if setVisibility
        // is never called.
        startLoaderAnimation();
    }

    private void startLoaderAnimation() {
        loader.setVisibility(VISIBLE);
        loader.startAnimation(inFromLeftAnimation());

    }
    /**
     * Not called. When reached it rotates the whole layout, and only while not
     * canceled.
     */
    private void startRotateAnimation() {
        if (canceled)
            return;
        // Pivots on the layout's centre (0.5 of width and height) and makes one full turn per
        // second, repeated forever.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        startAnimation(rotate);
    }

    private void startZoomOutAnimation() {

    }

    private Animation inFromLeftAnimation() {
        // Offsets are fractions of the parent's width: with a 1000 px parent the image moves from
        // -1000 px (fully off to the left) to 2000 px, with no vertical movement.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  2.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f);
        inFromLeft.setDuration(1000);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        // Each repeat jumps back to the left edge and accelerates again, so the image sweeps in
        // one direction only.
        inFromLeft.setRepeatCount(Animation.INFINITE);
        return inFromLeft;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE)
            startAnimation();
        else cancelAnimation();
        // The child animation is started or stopped first, then the layout's own visibility is
        // applied.
        super.setVisibility(visibility);
    }

    public void startAnimation() {
        canceled = false;
        // Clearing the flag first lets the rotation path run again after an earlier cancel.
        startLoaderAnimation();
    }

    public void cancelAnimation(){
        canceled = true;
        loader.setVisibility(GONE);
        // clearAnimation stops the infinitely repeating slide, which would otherwise keep running
        // on the hidden image.
        loader.clearAnimation();
    }
}
