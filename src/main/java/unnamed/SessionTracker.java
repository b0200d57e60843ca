/*
 * Tracks an app session from foreground and background changes, saving the last background time
 * and the in-session request count through PrefsHelper. Going to the background records the
 * current time and the counter's count. Coming to the foreground compares the time since the last
 * background with a configured timeout, then either resets the counter to -1 or restores the saved
 * count. Every helper read or write runs after ensureLoaded and under helper.lock, and writes
 * happen only when the value changes.
 */
package unnamed;

import android.content.SharedPreferences;

import java.math.BigInteger;
import java.util.HashSet;

public final class SessionTracker implements AppStateObserver {
    public final SessionIdentifier sessionId;
    public final HashSet listeners;
    public final HashSet pendingListeners;
    /**
     * Guards the listener set in addListener.
     */
    public final Object lock;
    public final RequestCounter counter;
    public final PrefsHelper prefsHelper;
    public boolean sessionStarted;

    public SessionTracker(String name, PrefsHelper prefsHelper) {
        this.lock = new Object();
        this.listeners = new HashSet();
        this.pendingListeners = new HashSet();
        this.sessionStarted = false;
        this.counter = new RequestCounter(name, prefsHelper);
        this.prefsHelper = prefsHelper;
        SessionIdentifier identifier = new SessionIdentifier(((byte)7), false);
        identifier.sequence = BigInteger.ONE;
        identifier.value = "0";
        this.sessionId = identifier;
    }

    @Override  // unnamed.AppStateObserver
    public final void onAppStateChanged(boolean foreground) {
        AppServices.clock.getClass();
        long now = System.currentTimeMillis();
        PrefsHelper helper = this.prefsHelper;
        if(foreground) {
            helper.ensureLoaded();
            long lastBackground;
            synchronized(helper.lock) {
                lastBackground = helper.lastBackgroundTimeMs;
            }

            ConfigFlag flag = ConfigFlags.sessionTimeoutMs;
            long elapsed = now - lastBackground;
            long timeout = (Long)Dependencies.instance.cache.getValue(flag);
            RequestCounter requestCounter = this.counter;
            // Example: backgrounded at 1000 ms and foregrounded at 5000 with a timeout of 3000
            // gives an elapsed 4000, which exceeds the timeout, so the count becomes -1. An
            // elapsed time equal to the timeout restores the count.
            if(elapsed > timeout) {
                requestCounter.requestCount = -1;
            }
            else {
                helper.ensureLoaded();
                int count;
                synchronized(helper.lock) {
                    count = helper.requestInSessionCount;
                }

                requestCounter.requestCount = count;
            }

            // Set on every foreground, whether the session was reset or resumed.
            this.sessionStarted = true;
            return;
        }

        helper.ensureLoaded();
        Object helperLock = helper.lock;
        synchronized(helperLock) {
            // Skipping an unchanged value avoids a redundant preference write and a call to
            // notifyChanged.
            if(helper.lastBackgroundTimeMs != now) {
                helper.lastBackgroundTimeMs = now;
                SharedPreferences.Editor editor = helper.editor;
                // Without an editor, the in-memory value still changes and notifyChanged still
                // runs, but nothing is persisted.
                if(editor != null) {
                    editor.putLong("app_last_background_time_ms", now);
                    helper.editor.apply();
                }

                helper.notifyChanged();
            }
        }

        // Saving the counter's current count lets the next foreground restore it when it comes
        // within the timeout.
        int requestCount = this.counter.requestCount;
        helper.ensureLoaded();
        synchronized(helper.lock) {
            if(helper.requestInSessionCount != requestCount) {
                helper.requestInSessionCount = requestCount;
                SharedPreferences.Editor editor = helper.editor;
                if(editor != null) {
                    editor.putInt("request_in_session_count", requestCount);
                    helper.editor.apply();
                }

                helper.notifyChanged();
            }
        }
    }

    public final void addListener(SessionListener listener) {
        synchronized(this.lock) {
            this.listeners.add(listener);
        }
    }
}
