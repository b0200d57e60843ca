/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with a numeric id, an
 * optional g3 command and an optional argument class, and builds instances for the standard
 * actions once in the static initializer. Every constructor ends in the five-argument one. That
 * constructor either keeps a platform action object passed to it or builds a new one from the id
 * and label. Equality and hashing depend only on the wrapped action object. toString looks up a
 * name for the stored id through t2.d and falls back to the action's label.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat e;

    public static final AccessibilityActionCompat f;

    public static final AccessibilityActionCompat g;

    public static final AccessibilityActionCompat h;

    public static final AccessibilityActionCompat i;

    public static final AccessibilityActionCompat j;

    public static final AccessibilityActionCompat k;

    public static final AccessibilityActionCompat l;

    public static final AccessibilityActionCompat m;

    public static final AccessibilityActionCompat n;

    public static final AccessibilityActionCompat o;

    public static final AccessibilityActionCompat p;
    /**
     * The wrapped platform action. It is declared as Object, but a() and toString cast it to
     * AccessibilityNodeInfo.AccessibilityAction, so it must hold that type.
     */
    public final Object a;
    /**
     * The id passed to the constructor, which toString uses for its lookup; it is stored
     * separately from the id inside the wrapped action.
     */
    public final int b;
    /**
     * Command passed to the five-argument constructor; both short constructors set it to null.
     */
    public final g3 d;
    /**
     * Class that describes the action's arguments, such as z2 for the movement-granularity
     * actions; null when the action takes none.
     */
    public final Class c;

    static {
        // Used as the else value of the extended-selection ternary below, so on releases that fail
        // the check the constructor builds a new action from id 16908383.
        AccessibilityNodeInfo.AccessibilityAction none = null;
        // The (String) null cast selects the label overload, because a bare null would be
        // ambiguous between the String and Class constructors; the platform action is then built
        // from the id with no label.
        e = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_FOCUS, (String) null);
        f = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_FOCUS, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SELECT, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_LONG_CLICK, (String) null);
        g = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, (String) null);
        h = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, (String) null);
        // These actions use the Class overload, so they carry an argument class but no label and
        // no command.
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY, z2.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY, z2.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, a3.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT, a3.class);
        i = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, (String) null);
        j = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COPY, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PASTE, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CUT, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SET_SELECTION, e3.class);
        k = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_EXPAND, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COLLAPSE, (String) null);
        l = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_DISMISS, (String) null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SET_TEXT, f3.class);
        // From here on, existing platform action constants are passed in, so the constructor keeps
        // them and pairs each one with its android.R.id id.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null, null, c3.class);
        m = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null, null);
        n = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null, null, null);
        o = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null, null, null);
        p = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null, null, null);
        int sdk = Build.VERSION.SDK_INT;
        // Below SDK 29 the constant is replaced by null, so the constructor builds a fresh action
        // from the R.id value with a null label; the actions below use the same pattern with
        // thresholds 26, 28, 30, 32, 33 and 34.
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, null, null, d3.class);
        new AccessibilityActionCompat(sdk >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow, null, null, b3.class);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // On SDK 34 and above, whatever c2.e() returns becomes the wrapped action.
        new AccessibilityActionCompat(sdk >= 34 ? c2.e() : null,
                android.R.id.accessibilityActionScrollInDirection, null, null, null);
        int level = u50.a;
        // Both parts must hold. For example, SDK 36 with SDK_INT_FULL 3600000 fails because it is
        // below 3600001, which is one above 36 * 100000, and the constructor then builds the
        // action from id 16908383.
        new AccessibilityActionCompat(sdk >= 36 && (sdk < 36 ? sdk * 100000 : Build.VERSION.SDK_INT_FULL) >= 3600001
                ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_EXTENDED_SELECTION : none, 16908383, null,
                null, null);
    }

    /**
     * When action is null, a new AccessibilityAction(id, label) is created. Otherwise the given
     * object is stored unchanged and label is ignored. The id and command are stored in both
     * cases.
     */
    public AccessibilityActionCompat(Object action, int id, CharSequence label, g3 command, Class argumentClass) {
        this.b = id;
        this.d = command;
        if (action == null) {
            this.a = new AccessibilityNodeInfo.AccessibilityAction(id, label);
        } else {
            this.a = action;
        }
        this.c = argumentClass;
    }

    public AccessibilityActionCompat(int standardId, Class argumentClass) {
        this(null, standardId, null, null, argumentClass);
    }

    public AccessibilityActionCompat(int standardId, String label) {
        this(null, standardId, label, null, null);
    }

    /**
     * Reads the id from the wrapped platform action rather than returning field b.
     */
    public final int a() {
        return ((AccessibilityNodeInfo.AccessibilityAction) a).getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        // Only the wrapped action objects are compared, so two wrappers with the same action but
        // different commands or argument classes are equal.
        Object other = ((AccessibilityActionCompat) obj).a;
        if (a == null) {
            if (other != null) {
                return false;
            }
        } else if (!a.equals(other)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal wrappers hash alike.
        return a != null ? a.hashCode() : 0;
    }

    @Override
    public String toString() {
        // For example, if t2.d returns ACTION_UNKNOWN for a custom id whose action is labelled
        // Share, the result is "AccessibilityActionCompat: Share".
        String str = t2.d(b);
        // unknown ids fall back to the action's label
        if (str.equals("ACTION_UNKNOWN")) {
            // With a null label, the ACTION_UNKNOWN text is kept.
            if (((AccessibilityNodeInfo.AccessibilityAction) a).getLabel() != null) {
                str = ((AccessibilityNodeInfo.AccessibilityAction) a).getLabel().toString();
            }
        }
        return "AccessibilityActionCompat: " + str;
    }
}
