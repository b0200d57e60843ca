package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.quatedor.radar.speedcam.History.CarLocation;
import com.quatedor.radar.speedcam.History.RadarCodable;
import com.quatedor.radar.speedcam.History.RadarPassRecord;
import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadarHistoryManager {
    public static final RadarHistoryManager INSTANCE = new RadarHistoryManager();
    public static final LazyValue recordSerializer = new LazyValue(new LocalDefaultProvider((byte) 25));
    public static final HistoryFeed eventBus = new HistoryFeed();
    public static Context appContext;
    public static SharedPreferences defaultPreferences;
    public static SharedPreferences historyPreferences;
    public static List records = EmptyItemList.INSTANCE;
    public static boolean tripDirty;

    public static final List loadHistory() {
        SharedPreferences sharedPreferences = historyPreferences;
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString("radarHistory", (String) null);
            if (string == null) {
                return EmptyItemList.INSTANCE;
            }
            try {
                JsonValueNode parse = Text.parseJson(string);
                if (parse instanceof JsonArrayNode) {
                    JsonArrayNode jsonArray = (JsonArrayNode) parse;
                    ArrayList arrayList = new ArrayList();
                    Iterator it = jsonArray.elements.iterator();
                    while (true) {
                        boolean z = true;
                        if (!it.hasNext()) {
                            return arrayList;
                        }
                        Object next = it.next();
                        try {
                            Object decode = ((RecordCodec) recordSerializer.getValue()).decode((JsonValueNode) next);
                            RadarPassRecord radarPassRecord = (RadarPassRecord) decode;
                            if (radarPassRecord.getRadar() == null || radarPassRecord.getCarLocation() == null) {
                                z = false;
                            }
                            if (z) {
                                arrayList.add(decode);
                            }
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    throw new IllegalStateException("Not a JSON Array: " + parse);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SharedPreferences sharedPreferences2 = historyPreferences;
                if (sharedPreferences2 != null) {
                    SharedPreferences.Editor edit = sharedPreferences2.edit();
                    edit.remove("radarHistory");
                    edit.apply();
                    return EmptyItemList.INSTANCE;
                }
                RuntimeChecks.throwUninitialized("historyPreferences");
                throw null;
            }
        } else {
            RuntimeChecks.throwUninitialized("historyPreferences");
            throw null;
        }
    }

    public final synchronized void pruneRecords() {
        HistoryUpdate update = AnalyticsUtils.prune(records);
        if (update.changed) {
            Iterator it = update.removed.iterator();
            while (it.hasNext()) {
                RadarHistoryManager.markTripSpeeding((RadarPassRecord) it.next());
            }
            saveHistory(update.records);
        }
    }

    public final synchronized void removeRecords(RadarCircle radarCircle) {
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

    public static void markTripSpeeding(RadarPassRecord radarPassRecord) {
        boolean z;
        RadarCodable radar = radarPassRecord.getRadar();
        if (radar != null) {
            CarLocation carLocation = radarPassRecord.getCarLocation();
            if (carLocation == null) {
                return;
            }
            try {
                SharedPreferences sharedPreferences = defaultPreferences;
                if (sharedPreferences != null) {
                    Context context = appContext;
                    if (context != null) {
                        String string = context.getString(R.string.pref_country);
                        String string2 = sharedPreferences.getString(string, "0");
                        if (string2 == null) {
                            string2 = "0";
                        }
                        if (string2.equals("5") || string2.equals("6")) {
                            z = true;
                        } else {
                            z = false;
                        }
                        Double measuredSpeed = SpeedUtils.measuredSpeed(radarPassRecord);
                        double speed = measuredSpeed != null ? measuredSpeed.doubleValue() : carLocation.getSpeed();
                        // m/s to mph for countries "5" and "6", to km/h otherwise
                        if (!z) {
                            speed *= 3.6d;
                        } else {
                            speed *= 2.23694d;
                        }
                        if (radar.getSpeed() <= 0 || !(speed > ((double) radar.getSpeed()))) {
                            return;
                        }
                    } else {
                        RuntimeChecks.throwUninitialized("appContext");
                        throw null;
                    }
                } else {
                    RuntimeChecks.throwUninitialized("defaultPreferences");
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
            RuntimeChecks.throwUninitialized("defaultPreferences");
            throw null;
        }
    }

    public static void saveHistory(List list) {
        ArrayList cleaned = new ArrayList();
        for (Object next : list) {
            RadarPassRecord radarPassRecord = (RadarPassRecord) next;
            if (radarPassRecord.getRadar() != null && radarPassRecord.getCarLocation() != null) {
                cleaned.add(next);
            }
        }
        records = cleaned;
        try {
            ArrayList arrayList = new ArrayList();
            for (Object next : cleaned) {
                RadarPassRecord radarPassRecord = (RadarPassRecord) next;
                if (radarPassRecord.getRadar() != null && radarPassRecord.getCarLocation() != null) {
                    arrayList.add(next);
                }
            }
            String encode = ((RecordCodec) recordSerializer.getValue()).encode(arrayList);
            SharedPreferences sharedPreferences = historyPreferences;
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("radarHistory", encode);
                edit.apply();
            } else {
                RuntimeChecks.throwUninitialized("historyPreferences");
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Looper looper = Looper.myLooper();
        if (RuntimeChecks.areEqual(looper, Looper.getMainLooper())) {
            eventBus.dispatchMain(records);
        } else {
            eventBus.dispatch(records);
        }
    }

    public final synchronized void recordPass(CarLocation carLocation, MapItem mapItem, Double d, RadarCircle radarCircle) {
        if (mapItem != null) {
            RadarCodable radarCodable = new RadarCodable(mapItem);
            if (d != null) {
                double doubleValue = d.doubleValue();
                // non-finite or negative speeds are dropped
                if (!(Math.abs(doubleValue) <= Double.MAX_VALUE) || !(doubleValue >= 0.0d)) {
                    d = null;
                }
            }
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
                HistoryUpdate removeFor = AnalyticsUtils.removeFor(records, radarCircle);
                if (removeFor.changed) {
                    Iterator it3 = removeFor.removed.iterator();
                    while (it3.hasNext()) {
                        RadarHistoryManager.markTripSpeeding((RadarPassRecord) it3.next());
                    }
                    saveHistory(removeFor.records);
                }
            }
            RadarPassRecord radarPassRecord = new RadarPassRecord(radarCodable, carLocation, d, null, 8, null);
            saveHistory(ListOps.plus(AnimationUtils2.singletonList(radarPassRecord), records));
            tripDirty = true;
            markTripSpeeding(radarPassRecord);
        }
    }
}
