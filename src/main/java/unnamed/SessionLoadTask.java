package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.util.ArrayList;

public final class SessionLoadTask extends AsyncTask<Void, Void, Void> {
    public final ItemRepository repository;
    public final long sessionId;
    public final BgService service;
    public boolean failed;
    public final ArrayList items;

    public SessionLoadTask(BgService service) {
        this.service = service;
        this.sessionId = service.sessionId;
        this.repository = service.repository;
        this.items = new ArrayList();
    }

    /** Whether this task still belongs to the running service session. */
    public final boolean isActive() {
        BgService current = BgService.instance;
        BgService service = this.service;
        return current == service && service.startTime != 0L && this.sessionId == service.sessionId && !isCancelled();
    }

    @Override
    public final Void doInBackground(Void... voids) {
        Context context = this.service;
        if (isActive()) {
            try {
                SharedPreferences preferences = PrefsNames.getDefaultPreferences(context.getApplicationContext());
                String string = preferences.getString("country", "0");
                int i = preferences.getInt("dbversion" + string, 0);
                this.repository.load(string, i, false, false, null);
                if (!isActive()) {
                    return null;
                }
                boolean firstEnabled = BgService.isCategoryEnabled(preferences, 0);
                ItemRepository itemRepository = this.repository;
                ArrayList arrayList = this.items;
                if (firstEnabled) {
                    arrayList.addAll(itemRepository.getItemsA());
                }
                if (BgService.isCategoryEnabled(preferences, 1)) {
                    arrayList.addAll(itemRepository.getItemsB());
                }
                if (BgService.isCategoryEnabled(preferences, 2)) {
                    arrayList.addAll(itemRepository.getItemsC());
                }
                if (BgService.isCategoryEnabled(preferences, 4)) {
                    arrayList.addAll(itemRepository.getItemsD());
                }
            } catch (RuntimeException e) {
                this.failed = true;
                Object[] objArr = new Object[0];
                LogTree.forest.getClass();
                LogTree.debug(objArr);
                CrashReporter crashReporter = CrashReporter.getInstance();
                crashReporter.report(e);
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void voids) {
        super.onPostExecute(null);
        if (isActive()) {
            BgService service = this.service;
            service.loading = false;
            service.loadFailed = this.failed;
            if (this.failed) {
                service.finishLoading();
                return;
            }
            synchronized (service.itemsLock) {
                this.service.items.addAll(this.items);
            }
            if (service.overlayVisible) {
                TextView statusView = service.statusView;
                if (statusView != null) {
                    statusView.setText(service.getStatusText());
                    this.service.updateOverlay();
                }
            }
            this.service.scheduleRefresh(2500, 1500);
            this.service.finishLoading();
            SharedPreferences preferences = PrefsNames.getDefaultPreferences(this.service.getApplicationContext());
            boolean z = preferences.getBoolean(this.service.getString(R.string.pref_route), true);
            if (service.widgetMap != null) {
                ArrayList arrayList;
                synchronized (service.itemsLock) {
                    arrayList = new ArrayList(this.service.items);
                }
                this.service.widgetMap.clearItems();
                this.service.widgetMap.setItems(arrayList, arrayList);
            }
            boolean isCategoryEnabled = BgService.isCategoryEnabled(preferences, 3);
            if (isCategoryEnabled) {
                try {
                    service.repository.requestUpdates(this.service.searchArea, 1, new LocationPermissionListener(this, z));
                    return;
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                    this.service.loadComplete = true;
                    return;
                }
            }
            if (service.widgetMap != null
                    && z
                    && service.routeInfo != null
                    && this.service.routeInfo.routeNames != null
                    && this.service.lastPosition != null) {
                try {
                    WidgetMap widgetMap = this.service.widgetMap;
                    String[] strArr = this.service.routeInfo.routeNames;
                    GeoPosition position = this.service.lastPosition;
                    widgetMap.loadRoute(strArr, position.latitude, position.longitude, false,
                            this.service.repository, this.service.items);
                } catch (Exception e2) {
                    ErrorLogger.logException(e2);
                }
            }
            this.service.loadComplete = true;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        BgService service = this.service;
        service.loadComplete = false;
        if (service.overlayVisible) {
            TextView statusView = service.statusView;
            if (statusView != null) {
                statusView.setText(service.getString(R.string.loading));
            }
        }
        Context applicationContext = this.service.getApplicationContext();
        if (!NetworkUtils.isOnline(applicationContext)) {
            Toast.makeText(applicationContext, applicationContext.getString(R.string.slowConnection), 1).show();
        }
        synchronized (this.service.itemsLock) {
            this.service.items.clear();
        }
        boolean debugMode = BgService.debugMode;
    }
}
