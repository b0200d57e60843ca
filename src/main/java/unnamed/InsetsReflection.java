/*
 * Resolves, once when the class loads, the Drawable method for optical insets and the four public
 * side fields of android.graphics.Insets, and sets available so callers can tell whether they may
 * use them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflection {
    public static boolean available;
    public static Method getOpticalInsets;
    public static Field left;
    public static Field top;
    public static Field right;
    public static Field bottom;

    // Resolves Drawable optical insets reflectively; all stay null when any lookup fails
    static {
        Method method = null;
        Field leftField = null;
        Field topField = null;
        Field rightField = null;
        Field bottomField = null;
        boolean found;
        try {
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            // A null parameter-type array asks for the method that takes no arguments.
            method = Drawable.class.getMethod("getOpticalInsets", (Class<?>[]) null);
            leftField = insetsClass.getField("left");
            topField = insetsClass.getField("top");
            rightField = insetsClass.getField("right");
            bottomField = insetsClass.getField("bottom");
            found = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            found = false;
        }
        // The locals let every static be assigned once on either branch, so a partial set of
        // lookups is never published.
        if (found) {
            getOpticalInsets = method;
            left = leftField;
            top = topField;
            right = rightField;
            bottom = bottomField;
            available = true;
        } else {
            getOpticalInsets = null;
            left = null;
            top = null;
            right = null;
            bottom = null;
            available = false;
        }
    }
}
