/*
 * Holds the radar pass history in static state shared by the whole process. setup must run first,
 * because the other methods read the context and preferences it fills. recordPass, pruneRecords
 * and removeRecords get a new list from AnalyticsUtils, run a speeding check on records that leave
 * the list or are added, and hand the new list to saveHistory. saveHistory is the single writer:
 * it replaces records, stores the JSON and publishes the list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.quatedor.radar.speedcam.History.CarLocation;
import com.quatedor.radar.speedcam.History.RadarCodable;
import com.quatedor.radar.speedcam.History.RadarPassRecord;
import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The radars passed on trips, newest first, kept as JSON under "radarHistory" (RecordCodec) in the
 * history preferences; eventBus hands each new list to the history screen.
 */
public final class RadarHistoryManager {
    /**
     * Single instance whose lock guards the synchronized instance methods; the static helpers they
     * call take no lock of their own.
     */
    public static final RadarHistoryManager INSTANCE = new RadarHistoryManager();
    /**
     * Encodes the whole list to one JSON string and decodes a single JSONObject back to a record.
     */
    public static final RecordCodec recordSerializer = new RecordCodec();
    public static final MutableLiveData eventBus = new MutableLiveData();
    /**
     * Filled by setup; loadHistory and the final flag write in markTripSpeeding throw the
     * uninitialized-property exception while these are null.
     */
    public static Context appContext;
    public static SharedPreferences defaultPreferences;
    public static SharedPreferences historyPreferences;
    /**
     * Current list, newest first; the code here replaces it with a new list rather than editing
     * it, and it stays empty until setup loads history.
     */
    public static List records = Collections.emptyList();
    /**
     * Set by recordPass each time it adds, updates or prepends a record.
     */
    public static boolean tripDirty;

    /** Sets the manager up once for the app: its preferences and the stored history. */
    public static synchronized void setup(Context context) {
        if (appContext == null) {
            // Keeps the application context rather than the caller's, so the static field does not
            // hold a shorter-lived context.
            appContext = context.getApplicationContext();
            defaultPreferences = PrefsNames.getDefaultPreferences(appContext);
            historyPreferences = appContext.getSharedPreferences("radar_history", Context.MODE_PRIVATE);
            records = loadHistory();
        }
    }

    public static final List loadHistory() {
        SharedPreferences sharedPreferences = historyPreferences;
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString("radarHistory", (String) null);
            // A missing key yields an empty list, not an error.
            if (string == null) {
                return Collections.emptyList();
            }
            try {
                JSONArray jsonArray = new JSONArray(string);
                {
                    ArrayList arrayList = new ArrayList();
                    int index = 0;
                    // Elements are decoded one at a time, so one bad element does not lose the
                    // others.
                    while (true) {
                        boolean z = true;
                        if (index >= jsonArray.length()) {
                            return arrayList;
                        }
                        Object next = jsonArray.get(index++);
                        // A failed decode or a cast failure skips only this element.
                        try {
                            Object decode = recordSerializer.decode((JSONObject) next);
                            RadarPassRecord radarPassRecord = (RadarPassRecord) decode;
                            // Records missing a radar or a car location are dropped, the same rule
                            // saveHistory applies when writing.
                            if (radarPassRecord.getRadar() == null || radarPassRecord.getCarLocation() == null) {
                                z = false;
                            }
                            if (z) {
                                arrayList.add(decode);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
            } catch (Exception e) {
                // Reached when the stored text is not a JSON array. The key is removed so the bad
                // value is not parsed again on the next load, and history starts empty.
                e.printStackTrace();
                SharedPreferences sharedPreferences2 = historyPreferences;
                if (sharedPreferences2 != null) {
                    SharedPreferences.Editor edit = sharedPreferences2.edit();
                    edit.remove("radarHistory");
                    edit.apply();
                    return Collections.emptyList();
                }
                Intrinsics.throwUninitializedPropertyAccessException("historyPreferences");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("historyPreferences");
            throw null;
        }
    }

    public final synchronized void pruneRecords() {
        // prune returns the new list, the records it dropped and whether anything changed.
        HistoryUpdate update = AnalyticsUtils.prune(records);
        if (update.changed) {
            Iterator it = update.removed.iterator();
            while (it.hasNext()) {
                // Each dropped record gets a final speed check, so a pass over the limit still
                // flags the trip.
                RadarHistoryManager.markTripSpeeding((RadarPassRecord) it.next());
            }
            // Nothing is saved or published when prune changed nothing.
            saveHistory(update.records);
        }
    }

    public final synchronized void removeRecords(RadarCircle radarCircle) {
        // A null circle leaves the history untouched.
        if (radarCircle != null) {
            HistoryUpdate removeFor = AnalyticsUtils.removeFor(records, radarCircle);
            if (removeFor.changed) {
                Iterator it = removeFor.removed.iterator();
                while (it.hasNext()) {
                    RadarHistoryManager.markTripSpeeding((RadarPassRecord) it.next());
                }
                saveHistory(removeFor.records);
            }
        }
    }

    /**
     * Sets the stored tripSpeeding flag to true when the pass was over the radar's limit, and
     * never sets it back to false. For example, 20 m/s with country "0" gives 72 km/h, which is
     * over a limit of 50, so the flag is set. With country "5" the same speed gives about 44.7
     * mph.
     */
    public static void markTripSpeeding(RadarPassRecord radarPassRecord) {
        boolean z;
        RadarCodable radar = radarPassRecord.getRadar();
        // Records without a radar or a car location are ignored.
        if (radar != null) {
            CarLocation carLocation = radarPassRecord.getCarLocation();
            if (carLocation == null) {
                return;
            }
            // Any failure while reading the preferences or the speeds, including an unset context
            // or preferences, returns without setting the flag.
            try {
                SharedPreferences sharedPreferences = defaultPreferences;
                if (sharedPreferences != null) {
                    Context context = appContext;
                    if (context != null) {
                        String string = context.getString(R.string.pref_country);
                        // An unset or null country preference counts as "0".
                        String string2 = sharedPreferences.getString(string, "0");
                        if (string2 == null) {
                            string2 = "0";
                        }
                        if (string2.equals("5") || string2.equals("6")) {
                            z = true;
                        } else {
                            z = false;
                        }
                        // A measured speed from the record takes precedence over the car
                        // location's own speed.
                        Double measuredSpeed = SpeedUtils.measuredSpeed(radarPassRecord);
                        double speed = measuredSpeed != null ? measuredSpeed.doubleValue() : carLocation.getSpeed();
                        // m/s to mph for countries "5" and "6", to km/h otherwise
                        if (!z) {
                            speed *= 3.6d;
                        } else {
                            speed *= 2.23694d;
                        }
                        // A limit of zero or below never sets the flag, and neither does a speed
                        // exactly equal to the limit.
                        if (radar.getSpeed() <= 0 || !(speed > ((double) radar.getSpeed()))) {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                    throw null;
                }
            } catch (Exception unused) {
                return;
            }
            SharedPreferences sharedPreferences2 = defaultPreferences;
            if (sharedPreferences2 != null) {
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                edit.putBoolean("tripSpeeding", true);
                edit.apply();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
            throw null;
        }
    }

    /**
     * Callers pass the complete new list, newest first; records missing a radar or a car location
     * are left out of both memory and storage.
     */
    public static void saveHistory(List list) {
        ArrayList cleaned = new ArrayList();
        for (Object next : list) {
            RadarPassRecord radarPassRecord = (RadarPassRecord) next;
            if (radarPassRecord.getRadar() != null && radarPassRecord.getCarLocation() != null) {
                cleaned.add(next);
            }
        }
        // Memory is updated before the write, so if encoding or storing fails, records still holds
        // the new list and it is still published.
        records = cleaned;
        try {
            ArrayList arrayList = new ArrayList();
            for (Object next : cleaned) {
                RadarPassRecord radarPassRecord = (RadarPassRecord) next;
                if (radarPassRecord.getRadar() != null && radarPassRecord.getCarLocation() != null) {
                    arrayList.add(next);
                }
            }
            String encode = recordSerializer.encode(arrayList);
            SharedPreferences sharedPreferences = historyPreferences;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("radarHistory", encode);
                edit.apply();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("historyPreferences");
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LiveData.setValue may only be called on the main thread, so other threads use postValue,
        // which delivers later and keeps only the latest of several quick posts.
        Looper looper = Looper.myLooper();
        if (Intrinsics.areEqual(looper, Looper.getMainLooper())) {
            eventBus.setValue(records);
        } else {
            eventBus.postValue(records);
        }
    }

    /**
     * A null mapItem does nothing. Items with status -1 or -2 and a circle may add, update or
     * remove records through AnalyticsUtils, and any path that does not return early ends by
     * prepending a new record.
     */
    public final synchronized void recordPass(CarLocation carLocation, MapItem mapItem, Double d, RadarCircle radarCircle) {
        if (mapItem != null) {
            RadarCodable radarCodable = new RadarCodable(mapItem);
            if (d != null) {
                double doubleValue = d.doubleValue();
                // non-finite or negative speeds are dropped
                if (!(Math.abs(doubleValue) <= Double.MAX_VALUE) || !(doubleValue >= 0.0d)) {
                    // For instance, NaN, infinity or -3.0 becomes null, while 12.5 is kept.
                    d = null;
                }
            }
            // For status -2, if no stored record matches and handleExisting reports that it dealt
            // with the pass, nothing more happens.
            if (mapItem.status() == -2) {
                boolean z = false;
                List list = records;
                if (list == null || !list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (SpeedUtils.matchesPass((RadarPassRecord) it.next())) {
                                z = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (!z && AnalyticsUtils.handleExisting(records, radarCodable, carLocation, radarCircle)) {
                    return;
                }
            }
            if (mapItem.status() == -1 && radarCircle != null) {
                // The addRecord result is always saved, and any records it removed get a speeding
                // check first.
                HistoryUpdate addRecord = AnalyticsUtils.addRecord(records, radarCodable, carLocation, radarCircle);
                Iterator it2 = addRecord.removed.iterator();
                while (it2.hasNext()) {
                    RadarHistoryManager.markTripSpeeding((RadarPassRecord) it2.next());
                }
                saveHistory(addRecord.records);
                tripDirty = true;
                return;
            } else if (mapItem.status() == -2 && radarCircle != null) {
                if (d != null) {
                    // With a usable speed, an update to a matching record is tried first; on
                    // success that record is saved, checked for speeding, and the method stops.
                    HistoryUpdate updateExisting = AnalyticsUtils.updateExisting(records, radarCodable, carLocation, d, radarCircle);
                    if (updateExisting.changed && updateExisting.record != null) {
                        saveHistory(updateExisting.records);
                        markTripSpeeding(updateExisting.record);
                        tripDirty = true;
                        return;
                    } else if (AnalyticsUtils.handleExisting(records, radarCodable, carLocation, radarCircle)) {
                        return;
                    }
                }
                // Otherwise records for this circle are removed before a fresh record is prepended
                // below.
                HistoryUpdate removeFor = AnalyticsUtils.removeFor(records, radarCircle);
                if (removeFor.changed) {
                    Iterator it3 = removeFor.removed.iterator();
                    while (it3.hasNext()) {
                        RadarHistoryManager.markTripSpeeding((RadarPassRecord) it3.next());
                    }
                    saveHistory(removeFor.records);
                }
            }
            // Reached by other statuses, by a null circle, and by the -2 fallthrough. The new
            // record goes to the front, e.g. [A, B] becomes [N, A, B], and is then checked for
            // speeding.
            RadarPassRecord radarPassRecord = new RadarPassRecord(radarCodable, carLocation, d, null);
            saveHistory(CollectionsKt.plus((Collection) Collections.singletonList(radarPassRecord), (Iterable) records));
            tripDirty = true;
            markTripSpeeding(radarPassRecord);
        }
    }
}
