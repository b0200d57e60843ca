/*
 * Handles the end of an animation: it releases the container's hold on the view, runs pf2.a with
 * the view and operation.a when asked to, then signals completionCallback and logs under the
 * FragmentManager tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionEndListener extends AnimatorListenerAdapter {
  public final ViewGroup container;
  public final View view;
  public final boolean shouldRemoveView;
  public final hz4 operation;
  public final o01 completionCallback;

  public TransitionEndListener(
    ViewGroup container,
    View view,
    boolean shouldRemoveView,
    hz4 operation,
    o01 completionCallback) {
    this.container = container;
    this.view = view;
    this.shouldRemoveView = shouldRemoveView;
    this.operation = operation;
    this.completionCallback = completionCallback;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    // endViewTransition releases a view held by startViewTransition, so the container stops
    // drawing it once it has been removed.
    this.container.endViewTransition(this.view);
    if (this.shouldRemoveView) {
      pf2.a(this.view, this.operation.a);
    }

    // The callback runs whether or not the view was passed to pf2.a.
    this.completionCallback.e();
    // 2 matches Log.VERBOSE, the level used below; the message is built only when uu1.F(2) is
    // true.
    if (uu1.F(2)) {
      StringBuilder message = new StringBuilder();
      message.append("Animator from operation ");
      message.append(this.operation);
      message.append(" has ended.");
      Log.v("FragmentManager", message.toString());
    }
  }
}
