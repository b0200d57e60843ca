/*
 * Holds two maps, used both as enum lookup tables and as registries of pending results that can be
 * failed together. fromProto and fromObject return the mapped value, or throw
 * GeneralSecurityException when the key is absent. cancelAll treats the first map's keys as
 * BasePendingResult and the second map's keys as TaskCompletionSource, both with Boolean values,
 * and delivers the status to them.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class EnumConverter {
    public final Map protoEnumMap;
    public final Map objectEnumMap;

    public EnumConverter() {
        // The default maps are synchronized WeakHashMaps, so an entry disappears once its key is
        // no longer strongly referenced elsewhere.
        this.protoEnumMap = Collections.synchronizedMap(new WeakHashMap());
        this.objectEnumMap = Collections.synchronizedMap(new WeakHashMap());
    }

    public EnumConverter(Map map, Map map2) {
        this.protoEnumMap = map;
        this.objectEnumMap = map2;
    }

    public void cancelAll(boolean  consumeAll, Status status) {
        Map map = this.protoEnumMap;
        HashMap protoEnumMap;
        // The copy is made under the map's own lock because iterating a synchronized map is not
        // guarded by itself. The loops then run on the copies, so the maps may change while
        // statuses are delivered.
        synchronized (map) {
            protoEnumMap = new HashMap(map);
        }
        Map map2 = this.objectEnumMap;
        HashMap objectEnumMap;
        synchronized (map2) {
            objectEnumMap = new HashMap(map2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) protoEnumMap.entrySet()) {
            // With consumeAll false, only entries whose value is true are handled. With consumeAll
            // true, every entry is handled.
            if (!consumeAll && !((Boolean) entry.getValue()).booleanValue()) {
                continue;
            }
            ((BasePendingResult) entry.getKey()).d(status);
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) objectEnumMap.entrySet()) {
            // trySetException leaves an already completed task unchanged instead of throwing.
            if (consumeAll || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    public Object fromProto(ProtoEnum protoEnum) throws GeneralSecurityException {
        Object obj = this.protoEnumMap.get(protoEnum);
        if (obj != null) {
            return obj;
        }
        throw new GeneralSecurityException("Unable to convert proto enum: ".concat(Integer.toString(protoEnum.number)));
    }

    /**
     * A null obj gives the message suffix "null" through String.valueOf.
     */
    public Enum fromObject(Object obj) throws GeneralSecurityException {
        Enum r2 = (Enum) this.objectEnumMap.get(obj);
        if (r2 != null) {
            return r2;
        }
        throw new GeneralSecurityException("Unable to convert object enum: ".concat(String.valueOf(obj)));
    }
}
