/*
 * Runs one loading pass for a BgService session through the AsyncTask callbacks in order:
 * onPreExecute on the main thread, doInBackground on a worker, then onPostExecute back on the main
 * thread. doInBackground, onPostExecute and the report callback all check isActive first, so a
 * cancelled task, or one the service has replaced as its initTask, stops touching the service.
 * pendingAlerts is changed here only while holding service.lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.util.ArrayList;

/**
 * Loads the chosen country's radars into BgService's detector off the main thread, keeps the
 * categories the radar-type filter enables as the service's alert candidates (pendingAlerts),
 * then starts the location updates and asks for the live reports. The rest of the first commit's
 * task is in SessionLoadTask.rest.java.
 */
public final class SessionLoadTask extends AsyncTask<Void, Void, Void> {
    public final ItemSet repository;
    public final BgService service;
    /**
     * Set when loading throws; onPostExecute then leaves pendingAlerts empty, as onPreExecute
     * cleared it, and does not start location updates.
     */
    public boolean failed;
    /**
     * Filled only on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    public final ArrayList items;

    public SessionLoadTask(BgService service) {
        this.service = service;
        this.repository = service.radarDetector;
        this.items = new ArrayList();
    }

    /** Whether this task still belongs to the running service session. */
    public final boolean isActive() {
        return this.service.initTask == this && !isCancelled();
    }

    @Override
    public final Void doInBackground(Void... voids) {
        Context context = this.service;
        if (isActive()) {
            try {
                SharedPreferences preferences = PrefsNames.getDefaultPreferences(context.getApplicationContext());
                // The country falls back to "0" when unset, and onPostExecute repeats the same
                // lookup for the live reports.
                String country = preferences.getString("country", "0");
                this.repository.loadRadars(country, 1, false, false, null);
                // Checked again after the load, so a task replaced while loading collects nothing.
                if (!isActive()) {
                    return null;
                }
                ItemSet itemRepository = this.repository;
                ArrayList items = this.items;
                // Filter indices 0, 1, 2 and 4 choose the categories gathered here, and index 3 is
                // handled in onPostExecute.
                if (WidgetMap.isFilterEnabled(preferences, 0)) {
                    items.addAll(itemRepository.getPendingSpeedCameras());
                }
                if (WidgetMap.isFilterEnabled(preferences, 1)) {
                    items.addAll(itemRepository.getPendingMobileRadars());
                }
                if (WidgetMap.isFilterEnabled(preferences, 2)) {
                    items.addAll(itemRepository.getPendingTrafficLights());
                }
                if (WidgetMap.isFilterEnabled(preferences, 4)) {
                    items.addAll(itemRepository.getPendingTutorRadars());
                }
            } catch (RuntimeException e) {
                this.failed = true;
                LogTree.forest.getClass();
                LogTree.debug(new Object[0]);
                CrashReporter.getInstance().recordException(e);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(null);
        if (isActive()) {
            BgService service = this.service;
            if (this.failed) {
                return;
            }
            synchronized (service.lock) {
                this.service.pendingAlerts.addAll(this.items);
            }
            // Other users' live reports (category 3), when their type is shown, are asked for now and
            // join the alert candidates when they come.
            SharedPreferences preferences = PrefsNames.getDefaultPreferences(service.getApplicationContext());
            if (WidgetMap.isFilterEnabled(preferences, 3)) {
                // The reports can arrive later, so the callback checks isActive again and adds
                // them under the same lock.
                repository.fetchHeading(preferences.getString("country", "0"), 1, reports -> {
                    if (isActive()) {
                        synchronized (service.lock) {
                            service.pendingAlerts.addAll(reports);
                        }
                    }
                });
            }
            // The status text changes only when the widget is enabled and its text view exists.
            if (service.widgetEnabled) {
                TextView statusView = service.distanceText;
                if (statusView != null) {
                    statusView.setText(service.getString(R.string.noradar));
                }
            }
            // Location updates start only after a load that succeeded and is still active.
            this.service.requestLocationUpdates(2500, 1500);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        BgService service = this.service;
        if (service.widgetEnabled) {
            TextView statusView = service.distanceText;
            if (statusView != null) {
                statusView.setText(service.getString(R.string.loading));
            }
        }
        Context applicationContext = this.service.getApplicationContext();
        // A missing connection only shows a warning toast, and the load still goes ahead.
        if (!NetworkUtils.hasConnection(applicationContext)) {
            Toast.makeText(applicationContext, applicationContext.getString(R.string.slowConnection), Toast.LENGTH_LONG).show();
        }
        // Clearing before the load starts drops the alerts of any earlier pass.
        synchronized (this.service.lock) {
            this.service.pendingAlerts.clear();
        }
    }
}
