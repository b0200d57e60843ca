package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class HistoryFragment extends ItemListener {
    public final MutableFlag enabledState = Objects2.mutableStateOf(Boolean.FALSE);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The entitlement flag is read before the view is built, so the first composition shows
        // the right state.
        refreshTripState();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This throws NullPointerException if the inflater is null.
        layoutInflater.getClass();
        ComposeHostView composeView = new ComposeHostView(requireContext());
        HistoryContent content = new HistoryContent(this, (byte) 0);
        composeView.setContent(new ComposableLambda(-2049014652, true, content));
        return composeView;
    }

    @Override
    public final void onResume() {
        called = true;
        refreshTripState();
        Context appContext = requireContext();
        // Notification channels exist only from API 26, so older versions skip creating one.
        if (Build.VERSION.SDK_INT >= 26) {
            new NotificationChannels(appContext).createRadarHistoryChannel();
        }
        // Opening the history screen cancels the pending history work and its notification, and
        // clears the trip flags below.
        WorkScheduler.getInstance(appContext).cancelWork("radar_history");
        Object systemService = appContext.getSystemService("notification");
        systemService.getClass();
        ((NotificationManager) systemService).cancel(77128);
        RadarHistoryManager.tripDirty = false;
        Bundle params = Recomposer.bundleOf("screen_name", "History Radar");
        params.putString("screen_class", HistoryFragment.class.getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).b(params, "screen_view");
        {
            Context context = requireContext();
            SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
            prefs.getClass();
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.putBoolean("tripSpeeding", false);
            editor.apply();
        }
    }

    /**
     * Re-read on every resume, so an entitlement gained elsewhere shows without recreating the
     * fragment.
     */
    public final void refreshTripState() {
        Boolean entitled = BillingManager.isEntitled(BillingManager.historyIndex);
        enabledState.setValue(entitled);
    }
}
