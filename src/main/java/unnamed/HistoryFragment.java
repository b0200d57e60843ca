/*
 * Shows the stored radar passes in a ListView and keeps it current through two LiveData observers.
 * One observes the history event bus and refills the rows; the other observes the entitlement
 * flag, hides the unlock button and redraws the rows. onCreate prepares the history manager and
 * reads entitlement before the view exists. onCreateView then wires the adapter and pushes the
 * manager's current records through the bus once. onResume rereads entitlement, clears the trip's
 * scheduled work, notification and speeding flag, and logs a screen view.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quatedor.radar.speedcam.History.RadarCodable;
import com.quatedor.radar.speedcam.History.RadarPassRecord;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The radars passed on trips (RadarHistoryManager's records, newest first). Its Compose body
 * (HistoryContent, RadarSpeedCard) is a plain list here: each row the radar, its limit, the speed
 * there (locked without history_unlock, whose button buys it) and the time; a row over the limit
 * shows in red.
 */
public final class HistoryFragment extends Fragment {
    /**
     * Starts as FALSE, so speeds show as locked and over-limit rows keep the dark colour until
     * refreshTripState sets the real value.
     */
    public final MutableLiveData enabledState = new MutableLiveData(Boolean.FALSE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView observes the manager's eventBus and reads its records.
        RadarHistoryManager.setup(requireContext());
        // The entitlement flag is read before the view is built, so the first list shows the
        // right state.
        refreshTripState();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        ListView list = root.findViewById(R.id.history_list);
        list.setEmptyView(root.findViewById(R.id.history_empty));
        // The adapter holds this list by reference, so the bus observer clears and refills it in
        // place and calls notifyDataSetChanged instead of building a new adapter.
        ArrayList<RadarPassRecord> shown = new ArrayList<>();
        ArrayAdapter<RadarPassRecord> adapter = new ArrayAdapter<RadarPassRecord>(requireContext(), android.R.layout.simple_list_item_1, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base ArrayAdapter builds the TextView from simple_list_item_1, and its
                // default text is then replaced by rowText.
                TextView row = (TextView) super.getView(position, convertView, parent);
                RadarPassRecord record = getItem(position);
                row.setText(rowText(record));
                // A row turns red only when it is over the limit and entitlement is TRUE; a null
                // or FALSE flag keeps every row dark.
                row.setTextColor(overLimit(record) && Boolean.TRUE.equals(enabledState.getValue()) ? 0xFFD32F2F : 0xFF1C1C1C);
                return row;
            }
        };
        list.setAdapter(adapter);
        View unlock = root.findViewById(R.id.history_unlock);
        // The host activity is cast to MainActivity, so in any other activity the click fails with
        // ClassCastException.
        unlock.setOnClickListener(v -> ((MainActivity) requireActivity()).startPurchase(BillingManager.historyIndex));
        // Both observers are tied to getViewLifecycleOwner, so they stop with the view and are
        // added again each time the view is recreated.
        RadarHistoryManager.eventBus.observe(getViewLifecycleOwner(), records -> {
            shown.clear();
            for (Object o : (List) records) {
                RadarPassRecord record = (RadarPassRecord) o;
                // Records lacking a radar or a car location are dropped, because rowText and
                // displayedSpeed dereference both without checking.
                if (record.getRadar() != null && record.getCarLocation() != null) {
                    shown.add(record);
                }
            }
            adapter.notifyDataSetChanged();
        });
        enabledState.observe(getViewLifecycleOwner(), entitled -> {
            // A null entitlement leaves the unlock button visible.
            unlock.setVisibility(Boolean.TRUE.equals(entitled) ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
        });
        // Posting the current records again makes the observer above fill the list at once.
        // LiveData's setValue must run on the main thread.
        RadarHistoryManager.eventBus.setValue(RadarHistoryManager.records);
        return root;
    }

    /** Countries 5 and 6 count in mph, the others in km/h. */
    public final boolean useMph() {
        // The country is stored as a string that defaults to "0", so an unset preference counts as
        // km/h.
        String country = PrefsNames.getDefaultPreferences(requireContext()).getString(getString(R.string.pref_country), "0");
        return country.equals("5") || country.equals("6");
    }

    /** The speed there in the country's unit: the measured one, else the car's. */
    public final long displayedSpeed(RadarPassRecord record) {
        Double measured = SpeedUtils.measuredSpeed(record);
        double speed = measured != null ? measured : record.getCarLocation().getSpeed();
        // The factors convert metres per second, so 10 m/s rounds to 22 mph or 36 km/h. useMph
        // rereads the preferences on every call.
        return Math.round(speed * (useMph() ? 2.23694d : 3.6d));
    }

    public final boolean overLimit(RadarPassRecord record) {
        // Rows with a limit of zero or less never count as over. Otherwise the rounded speed must
        // strictly exceed the limit: 51 against a limit of 50 is over, 50 is not.
        return record.getRadar().getSpeed() > 0 && displayedSpeed(record) > record.getRadar().getSpeed();
    }

    public final String rowText(RadarPassRecord record) {
        RadarCodable radar = record.getRadar();
        String unit = useMph() ? "mph" : "km/h";
        // A new RadarHelper is created for every row drawn.
        String name = new RadarHelper(requireContext()).getRadarTypeName(radar.getType(), radar.getSpeed(), radar.getTitle());
        // Without entitlement the speed_locked string is used and displayedSpeed is not called at
        // all.
        String speed = Boolean.TRUE.equals(enabledState.getValue()) ? displayedSpeed(record) + " " + unit : getString(R.string.speed_locked);
        // The average-speed label is chosen exactly when a measured speed exists, matching the
        // value displayedSpeed picks.
        String label = getString(SpeedUtils.measuredSpeed(record) != null ? R.string.history_average_speed_label : R.string.vehicle);
        // The limit line, with its own newline, is left out when the limit is zero or less.
        String limit = radar.getSpeed() > 0 ? getString(R.string.history_limit_label) + ": " + radar.getSpeed() + " " + unit + "\n" : "";
        // The row reads name, optional limit, then label and speed, then the pass time formatted
        // short in the default locale.
        return name + "\n" + limit + label + ": " + speed + "\n"
                + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(record.getCarLocation().getTime()));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Entitlement is reread on every resume, so a change made while the screen was away shows
        // without recreating the view.
        refreshTripState();
        Context appContext = requireContext();
        // Notification channels exist only from API 26 (O), so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationChannels(appContext).createRadarHistoryChannel();
        }
        // Opening the screen cancels the unique work named radar_history and then the notification
        // with id 77128.
        WorkManager.getInstance(appContext).cancelUniqueWork("radar_history");
        Object systemService = appContext.getSystemService("notification");
        // getClass stands in as a null check before the cast.
        systemService.getClass();
        ((NotificationManager) systemService).cancel(77128);
        // tripDirty is cleared here, and the stored tripSpeeding flag is cleared just below.
        RadarHistoryManager.tripDirty = false;
        Bundle params = new Bundle();
        params.putString("screen_name", "History Radar");
        params.putString("screen_class", HistoryFragment.class.getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("screen_view", params);
        {
            Context context = requireContext();
            SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), Context.MODE_PRIVATE);
            prefs.getClass();
            SharedPreferences.Editor editor = prefs.edit();
            editor.getClass();
            editor.putBoolean("tripSpeeding", false);
            // apply writes the change asynchronously and does not report failure.
            editor.apply();
        }
    }

    public final void refreshTripState() {
        // Whatever Boolean isEntitled returns, null included, is set as is. The
        // Boolean.TRUE.equals checks elsewhere treat anything but TRUE as not entitled.
        Boolean entitled = BillingManager.isEntitled(BillingManager.historyIndex);
        enabledState.setValue(entitled);
    }
}
