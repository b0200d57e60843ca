/*
 * Listener for one item's move animation. On cancel it restores the view's translation; on end it
 * detaches itself and tells the owning ItemMoveAnimator that the move is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class TranslationResetListener extends AnimatorListenerAdapter {
    public final ItemMoveAnimator owner;
    public final ViewHolderBase viewHolder;
    public final int translateX;
    public final View view;
    public final int translateY;
    public final ViewPropertyAnimator animator;

    public TranslationResetListener(ItemMoveAnimator owner, ViewHolderBase viewHolder, int translateX, View view, int translateY, ViewPropertyAnimator animator) {
        super();
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.translateX = translateX;
        this.view = view;
        this.translateY = translateY;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only the axes that were moved, meaning those with a nonzero offset, are reset to 0.
        if (translateX != 0) {
            view.setTranslationX(0.0f);
        }
        if (translateY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after a cancel too, so this cleanup runs either way. The
        // holder is removed from moveAnimations before finishIfIdle, so that check already sees it
        // gone.
        this.animator.setListener(null);
        owner.onMoveFinished(viewHolder);
        owner.moveAnimations.remove(viewHolder);
        owner.finishIfIdle();
    }

    
    @Override
    public final void onAnimationStart(Animator animator) {
        owner.getClass();
    }
}
