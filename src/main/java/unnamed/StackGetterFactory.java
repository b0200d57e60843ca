/*
 * Picks the stack getter once, when the class loads. Each named class is tried in order, and the
 * first one that loads and constructs is used. If none does, a plain CallerStackReader is used.
 */
package unnamed;

public abstract class StackGetterFactory {
    public static final CallerStackReader STACK_GETTER;
    public static final String[] STACK_GETTER_CLASS_NAMES = {"com.google.common.flogger.util.StackWalkerStackGetter", "com.google.common.flogger.util.JavaLangAccessStackGetter"};

    static {
        CallerStackReader getter = null;
        for (String className : STACK_GETTER_CLASS_NAMES) {
            // Any failure to load, cast or construct a class is swallowed, and the next name is
            // tried.
            try {
                getter = (CallerStackReader) Class.forName(className).asSubclass(CallerStackReader.class).getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable th) {
            }
            if (getter != null) {
                break;
            }
        }
        if (getter == null) {
            getter = new CallerStackReader();
        }
        STACK_GETTER = getter;
    }
}
