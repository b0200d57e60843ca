/*
 * Runs one of five actions on a ConnectionOwner, chosen by the kind byte fixed at construction.
 * The actions are: lay out child views again, register the owner for system property change
 * callbacks, read its state flag, build IME locale hints, or handle the last hover event before
 * running its callback. Branches with no result return bn5.a. The change callback and the
 * reflected class and method are cached in static fields of ConnectionOwner, so only the first
 * registration does the reflection.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

public final class LayoutTask implements Finalizer {
    public final byte kind;
    public final ConnectionOwner view;

    public LayoutTask(ConnectionOwner view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        ConnectionOwner connectionOwner = this.view;
        switch (b) {
            case 0:
                ViewGroup rootView = connectionOwner.rootView;
                if (rootView != null) {
                    // Only ig children whose layout was requested are laid out again, at their
                    // current bounds, so their size and position stay the same.
                    int childCount = rootView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = rootView.getChildAt(i);
                        ig layer = childAt instanceof ig ? (ig) childAt : null;
                        if (layer != null && layer.isLayoutRequested()) {
                            layer.layout(layer.getLeft(), layer.getTop(), layer.getRight(), layer.getBottom());
                        }
                    }
                }
                return bn5.a;
            case 1:
                // Requires an API level above 28 and an attached owner; otherwise nothing is
                // registered.
                if (Build.VERSION.SDK_INT > 28 && connectionOwner.isAttachedToWindow()) {
                    if (ConnectionOwner.changeCallback == null) {
                        // The callback is stored before reflection is tried, so a failed lookup is
                        // never retried.
                        ConnectionOwner.changeCallback = new q7((byte) 1);
                        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
                        try {
                            Class cls = ConnectionOwner.systemPropertiesClass;
                            if (cls == null) {
                                cls = Class.forName("android.os.SystemProperties");
                                ConnectionOwner.systemPropertiesClass = cls;
                            }
                            Method method = ConnectionOwner.addCallbackMethod;
                            if (method == null) {
                                // The VM policy is relaxed only around the first method lookup. It
                                // is restored after the try, whether the lookup succeeded or
                                // threw.
                                StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
                                if (cls != null) {
                                    method = cls.getDeclaredMethod("addChangeCallback", Runnable.class);
                                } else {
                                    method = null;
                                }
                                ConnectionOwner.addCallbackMethod = method;
                            }
                            if (method != null) {
                                method.invoke(null, ConnectionOwner.changeCallback);
                            }
                        } catch (Throwable ignored) {
                        }
                        StrictMode.setVmPolicy(vmPolicy);
                    }
                    j93 registry = ConnectionOwner.callbackLock;
                    // Every qualifying call adds the owner to the shared registry under its lock,
                    // even when reflection failed.
                    synchronized (registry) {
                        registry.a(connectionOwner);
                    }
                }
                return bn5.a;
            case 2:
                return ((Boolean) connectionOwner.stateFlow.getValue()).booleanValue();
            case 3:
                LocaleList locales = connectionOwner.getConfiguration().getLocales();
                mr2 holder = new mr2(new nr2(locales));
                // An empty configuration list falls back to the system default locales.
                if (locales.isEmpty()) {
                    holder = new mr2(new nr2(LocaleList.getDefault()));
                }
                nr2 platformList = holder.a;
                int size = platformList.a.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    // Each locale is wrapped in order; a null entry throws here.
                    arrayList.add(new kr2(Objects.requireNonNull(platformList.a.get(i))));
                }
                return new PlatformImeHints(arrayList);
            // Kind 4 and any other value land here.
            default:
                MotionEvent motionEvent = connectionOwner.lastMotionEvent;
                if (motionEvent != null) {
                    // MotionEvent actions 9, 7 and 8 are hover enter, hover move and scroll.
                    Integer[] elements = {9, 7, 8};
                    boolean hoverAction = AnimationUtils2.F(elements).contains(motionEvent.getActionMasked());
                    MotionEvent motionEvent2 = connectionOwner.lastMotionEvent;
                    boolean noButtons = motionEvent2 != null && motionEvent2.getButtonState() == 0;
                    // Only such events with no buttons held record the time and post
                    // pendingRunnable; the callback below runs in every case.
                    if (hoverAction && noButtons) {
                        connectionOwner.lastTouchTime = SystemClock.uptimeMillis();
                        connectionOwner.post(connectionOwner.pendingRunnable);
                    }
                }
                connectionOwner.callback.invoke();
                return bn5.a;
        }
    }
}
