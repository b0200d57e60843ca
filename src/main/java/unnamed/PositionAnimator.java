/*
 * Draws a fill whose color comes from the clock's animation, unless the progress state says its
 * separate active color should be used. The chosen color is written back into the state for the
 * next start, and nothing is drawn when its alpha is 0.
 */
package unnamed;

public final class PositionAnimator extends ModifierNode implements ea1 {
    public ct4 progress;
    public Animator2 clock;
    public LayoutHolder layout;
    public StyleHolder style;

    @Override
    public final void j0(ki2 scope) {
        scope.b();
        Animator2 animator = this.clock;
        AnimationListener targetListener = new AnimationListener(this, ((byte)0));
        ct4 state = this.progress;
        ColorUtil initial;
        // The last stored color becomes the animation's start only when state.a() holds; otherwise
        // the animator gets null.
        if(state.a()) {
            long stored = state.e;
            initial = new ColorUtil(stored);
        }
        else {
            initial = null;
        }

        AnimatedValue animated = animator.animate(targetListener, initial, null, new AnimationListener(this, ((byte)1)));
        ct4 current = this.progress;
        long animatedColor = ((ColorUtil)animated.getValue()).value;
        AnimationData data = current.c;
        // When current.b() holds and the active flag is true, the active color replaces the
        // animated one.
        long color = current.b() && ((Boolean)((SeparateLoopDriver)data.active).getValue()).booleanValue()
                ? ((ColorUtil)((SeparateLoopDriver)data.activeColor).getValue()).value
                : animatedColor;

        if(current.b()) {
            current.e = color;
        }

        // A fully transparent color skips drawing.
        if(ColorUtil.alpha(color) == 0f) {
            return;
        }

        LayoutInfo layoutInfo = this.layout.info;
        LayoutInfo styleInfo = this.style.info;
        AnimationRenderer.drawFill(scope, color, 0L, 0L, 0f, 126);
    }
}
