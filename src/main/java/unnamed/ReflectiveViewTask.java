/*
 * A ReflectiveTask with two modes, chosen by constructor. Mode 0 holds a View and an Activity and
 * invokes the inherited method statically with them and a flag read from a shared cache. It stores
 * the two returned longs, and the returned string when the flag is true, into the delegate's
 * SignalRecord. Mode 1 holds a Context, resets two context values to -1, then obtains a list once
 * through the method, caches it and copies its two longs into the record. Record writes happen
 * under a lock on the delegate, each preceded by beginEdit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class ReflectiveViewTask extends ReflectiveTask {
    /**
     * In mode 0 this holds the Activity. In mode 1 it starts null and caches the List returned by
     * the reflective call, so later runs skip that call.
     */
    public Object cachedValue;
    public final Object target;
    /**
     * 0 comes from the View constructor, 1 from the Context constructor.
     */
    public final byte mode;

    public ReflectiveViewTask(TaskRunner taskRunner, ViewHolder bundleHolder, int receiverRefreshInterval, View view, Activity activity) {
        super(taskRunner, "QyYMDi1LgA5BLpFAKlMkwtyQ7ImSzOvajxXj984RYUAaZnlZhFCfUXIG8OVC2W7R", "1gt7CYpLb5fF/e3M4tbHAc6ce0e3PfTsCffFIt0kEuq=", bundleHolder, receiverRefreshInterval, 62);
        this.mode = 0;

        this.target = view;
        this.cachedValue = activity;
    }

    public ReflectiveViewTask(TaskRunner receiver, ViewHolder bundleHolder, int interval, Context context) {
        super(receiver, "OMIkKkze+2oS5rKE0AgnXxEyEgkFs1kR2zAHokfUBSjbvOKi2WmToSQD7cE9iakR", "JlWZq3R71evFvCoApPRiHmYv3OARdN7jQdew17n0tIs=", bundleHolder, interval, 31);
        this.cachedValue = null;
        this.mode = 1;
        this.target = context;
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        switch (this.mode) {
            case 0:
                View view = (View) this.target;
                if (view != null) {
                    Flag flag = Flags.FLAG;
                    // The cached value is unboxed on the next line, so a missing cache entry
                    // throws NullPointerException.
                    Boolean includeText = (Boolean) Dependencies.instance.cache.get(flag);
                    boolean hasPrivateFlag = includeText;
                    // The returned array is read as long, long, then string, and the third slot is
                    // read only when the flag is true.
                    Object[] coords = (Object[]) method.invoke(null, new Object[]{view, (Activity) this.cachedValue, includeText});
                    synchronized (delegate) {
                        long lon = (Long) coords[0];
                        // beginEdit is called before every single setter, not once per group of
                        // writes.
                        delegate.beginEdit();
                        ((SignalRecord) delegate.settings).setFirstValue(lon);
                        long lat = (Long) coords[1];
                        delegate.beginEdit();
                        ((SignalRecord) delegate.settings).setSecondValue(lat);

                        if (hasPrivateFlag) {
                            String privateFlag = (String) coords[2];
                            delegate.beginEdit();
                            ((SignalRecord) delegate.settings).setText(privateFlag);
                        }
                    }
                }
                break;
            default:
                BaseDelegate baseDelegate = delegate;
                baseDelegate.beginEdit();
                ((SignalRecord) baseDelegate.settings).setFirstContextValue(-1L);
                baseDelegate.beginEdit();
                ((SignalRecord) baseDelegate.settings).setSecondContextValue(-1L);

                Context context = (Context) this.target;
                // A null context falls back to the task runner's context.
                if (context == null) {
                    context = taskRunner.context;
                }

                List loc = (List) this.cachedValue;
                if (loc == null) {
                    loc = (List) method.invoke(null, context);
                    // A null result is cached as null, so the reflective call is tried again on
                    // the next run.
                    this.cachedValue = loc;
                }
                // Only a list of exactly two elements is copied. The reads go through cachedValue,
                // which refers to the same list as loc at this point.
                if (loc != null && loc.size() == 2) {
                    synchronized (baseDelegate) {
                        long lon = (Long) ((List) cachedValue).get(0);
                        baseDelegate.beginEdit();
                        ((SignalRecord) baseDelegate.settings).setFirstContextValue(lon);
                        long lat = (Long) ((List) cachedValue).get(1);
                        baseDelegate.beginEdit();
                        ((SignalRecord) baseDelegate.settings).setSecondContextValue(lat);
                    }
                }
        }

    }
}
