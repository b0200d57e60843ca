package unnamed;

import android.media.ToneGenerator;

/**
 * Runs one of many small tasks picked by taskType; payload must be the type that case casts to, or
 * the cast throws ClassCastException. The branches here are those of jobs in the build (7: the
 * Beeper's release after its last tone; 28: the Reviews card's height limit); the others stay in TaskRunnable.rest.java.
 */
public final class TaskRunnable implements Runnable {
    public final byte taskType;
    public final Object payload;

    public TaskRunnable(Object payload, byte taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 28: {
                ReviewFragment reviewFragment = (ReviewFragment) this.payload;
                if (reviewFragment.isAdded() && reviewFragment.floatingCard != null) {
                    // Half the display height: 2400 px gives a 1200 px limit.
                    int maxHeight = reviewFragment.getResources().getDisplayMetrics().heightPixels / 2;
                    android.view.View view = reviewFragment.floatingCard;
                    if (view instanceof com.quatedor.radar.speedcam.CustomViews.MaxHeightCardView) {
                        ((com.quatedor.radar.speedcam.CustomViews.MaxHeightCardView) view).setMaxHeight(maxHeight);
                    }
                }
                return;
            }
            case 7: {
                Beeper beeper = (Beeper) this.payload;
                ToneGenerator toneGenerator = beeper.toneGenerator;
                if (toneGenerator != null) {
                    toneGenerator.release();
                    // Cleared so a repeated run does not release it twice.
                    beeper.toneGenerator = null;
                }
                return;
            }
            default:
                return;
        }
    }
}
