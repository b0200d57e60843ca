/*
 * Cleans up after one item animation. On end it detaches itself from the ViewPropertyAnimator,
 * resets the item view's alpha and translation, passes a holder entry to itemAnimator.c, removes
 * it from itemAnimator.r and calls itemAnimator.i(). Mode 0 uses holder.a and any other mode
 * holder.b; onAnimationStart only null-checks itemAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimationListener extends AnimatorListenerAdapter {
    public final byte mode;
    public final wz0 itemAnimator;
    public final uz0 holder;
    public final ViewPropertyAnimator animation;
    public final View itemView;

    public ItemAnimationListener(wz0 itemAnimator, uz0 holder, ViewPropertyAnimator animation, View itemView, byte mode) {
        super();
        this.mode = mode;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animation = animation;
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                // A ViewPropertyAnimator keeps its listener, so clearing it first stops this
                // instance from being called for the view's next animation.
                this.animation.setListener(null);
                // Alpha 1 and zero translation put the view back in its laid-out state, whether
                // the animation ran to the end or was cancelled.
                this.itemView.setAlpha(1.0F);
                this.itemView.setTranslationX(0.0F);
                this.itemView.setTranslationY(0.0F);
                this.itemAnimator.c(this.holder.a);
                // Removal from r comes after c and before i(), so i() sees the updated collection.
                this.itemAnimator.r.remove(this.holder.a);
                this.itemAnimator.i();
                break;
            default:
                this.animation.setListener(null);
                this.itemView.setAlpha(1.0F);
                this.itemView.setTranslationX(0.0F);
                this.itemView.setTranslationY(0.0F);
                this.itemAnimator.c(this.holder.b);
                this.itemAnimator.r.remove(this.holder.b);
                this.itemAnimator.i();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                // getClass() only null-checks itemAnimator; nothing else runs at start.
                this.itemAnimator.getClass();
                break;
            default:
                this.itemAnimator.getClass();
                break;
        }
    }
}
