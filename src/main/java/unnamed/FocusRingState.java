/*
 * Holds the shareable configuration of a FocusRingDrawable so the platform can create new
 * drawables from it. The copy constructor starts every field at a starting value and, given a
 * source state, copies its values. It rebuilds the shape where the shape's type allows and copies
 * the bounds and the color-state array, while the wrapped state is shared.
 * getChangingConfigurations merges this state's flags with the wrapped state's, and both
 * newDrawable overloads hand this state to a new FocusRingDrawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState
{
    /**
     * Own configuration-change flags; getChangingConfigurations adds the wrapped state's flags to
     * these.
     */
    public int changingConfigurations;
    /**
     * State of a wrapped drawable; the copy constructor shares the reference rather than copying
     * it.
     */
    public Drawable.ConstantState wrappedState;
    public boolean colorSet;
    public int color;
    public boolean insetsSet;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    /**
     * Each float setting is paired with an int attribute field, and each pair starts as NaN and
     * Integer.MIN_VALUE.
     */
    public float ringWidth;
    public int ringWidthAttr;
    public float ringGap;
    public int ringGapAttr;
    public float cornerRadius;
    public int cornerRadiusAttr;
    public float innerWidth;
    public int innerWidthAttr;
    public float outerOffset;
    public int outerOffsetAttr;
    public ShapeSource shape;
    public int width;
    public int height;
    public Rect bounds;
    /**
     * Copied with Arrays.copyOf when taken from a source state, so the two states do not share the
     * array.
     */
    public int[] colorStates;

    /**
     * A null argument yields a state that holds only the starting values.
     */
    public FocusRingState(FocusRingState focusRingState)
    {
        // Integer.MIN_VALUE and Float.NaN are the starting values for the int and float settings;
        // a non-null source overwrites them below.
        this.colorSet = false;
        this.color = Integer.MIN_VALUE;
        this.insetLeft = Integer.MIN_VALUE;
        this.insetTop = Integer.MIN_VALUE;
        this.insetRight = Integer.MIN_VALUE;
        this.insetBottom = Integer.MIN_VALUE;
        this.ringWidth = Float.NaN;
        this.ringWidthAttr = Integer.MIN_VALUE;
        this.ringGap = Float.NaN;
        this.ringGapAttr = Integer.MIN_VALUE;
        this.cornerRadius = Float.NaN;
        this.cornerRadiusAttr = Integer.MIN_VALUE;
        this.innerWidth = Float.NaN;
        this.innerWidthAttr = Integer.MIN_VALUE;
        this.outerOffset = Float.NaN;
        this.outerOffsetAttr = Integer.MIN_VALUE;
        this.shape = null;
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.bounds = null;
        // Without a source, the default array is referenced directly, not copied.
        this.colorStates = FocusRingDrawable.M;
        if (focusRingState != null)
        {
            wrappedState = focusRingState.wrappedState;
            changingConfigurations = focusRingState.changingConfigurations;
            this.colorSet = focusRingState.colorSet;
            color = focusRingState.color;
            insetsSet = focusRingState.insetsSet;
            insetLeft = focusRingState.insetLeft;
            insetTop = focusRingState.insetTop;
            insetRight = focusRingState.insetRight;
            insetBottom = focusRingState.insetBottom;
            ringWidth = focusRingState.ringWidth;
            ringWidthAttr = focusRingState.ringWidthAttr;
            ringGap = focusRingState.ringGap;
            ringGapAttr = focusRingState.ringGapAttr;
            cornerRadius = focusRingState.cornerRadius;
            cornerRadiusAttr = focusRingState.cornerRadiusAttr;
            innerWidth = focusRingState.innerWidth;
            innerWidthAttr = focusRingState.innerWidthAttr;
            outerOffset = focusRingState.outerOffset;
            outerOffsetAttr = focusRingState.outerOffsetAttr;
            width = focusRingState.width;
            height = focusRingState.height;
            ShapeSource sourceShape = focusRingState.shape;
            // A ShapeModel goes through its builder, so a newly built ShapeModel is stored instead
            // of the source's reference.
            if (sourceShape instanceof ShapeModel)
            {
                shape = ((ShapeModel) sourceShape).toBuilder().build();
            }
            else if (sourceShape instanceof StateListShape)
            {
                StateListShape stateList = (StateListShape) sourceShape;
                TaggedHolder builder = new TaggedHolder((byte) 5);
                // The arrays are sized to the source arrays' full length, but only the first count
                // slots are filled. Example: spec length 4 with count 2 leaves slots 2 and 3 null.
                int count = builder.count = stateList.stateCount;
                builder.base = stateList.defaultShape;
                int[][] specs = stateList.stateSpecs;
                int[][] specsCopy = (int[][]) (builder.specs = new int[specs.length][]);
                ShapeModel[] shapes = stateList.shapes;
                builder.entries = new ShapeModel[shapes.length];
                // Only the first count states are copied into the new list
                System.arraycopy(specs, 0, specsCopy, 0, count);
                System.arraycopy(shapes, 0, (ShapeModel[]) builder.entries, 0, builder.count);
                // A list with zero states becomes a null shape rather than an empty
                // StateListShape.
                shape = builder.count != 0 ? new StateListShape(builder) : null;
            }
            else
            {
                // Any other shape type, including null, is shared as is.
                shape = sourceShape;
            }
            if (focusRingState.bounds != null)
            {
                // A new Rect, so changing one state's bounds does not change the other's.
                bounds = new Rect(focusRingState.bounds);
            }
            int[] states = focusRingState.colorStates;
            this.colorStates = Arrays.copyOf(states, states.length);
        }
    }

    public final int getChangingConfigurations()
    {
        Drawable.ConstantState constantState = wrappedState;
        // A missing wrapped state contributes 0. Example: own flags 0x4 and wrapped 0x200 give
        // 0x204.
        int i = constantState != null ? constantState.getChangingConfigurations() : 0;
        return changingConfigurations | i;
    }

    @Override
    public final Drawable newDrawable()
    {
        // Passes null Resources; the other overload passes the caller's Resources along.
        return new FocusRingDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources)
    {
        return new FocusRingDrawable(this, resources);
    }
}
