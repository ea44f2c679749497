/*
 * Update listener that, when id is 4, sets the preview container's foreground alpha to the
 * animator's current value; any other id ignores updates.
 */
package callbacks;

import android.animation.ValueAnimator;

import org.leos.aperture.CameraActivity;

public final class AnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CameraActivity activity;
    public final int id;

    public AnimatorListener(CameraActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.id) {
            case 4:
                // The animator must produce Integer values, or this cast fails.
                this.activity.getPreviewContainer().getForeground().setAlpha((Integer) animation.getAnimatedValue());
                return;
        }
    }
}
