/*
 * Turns MapItem objects into Google Maps markers for the clustering library: it decides when a
 * group is drawn as a cluster, picks each item's icon, title and z-index by its type and speed,
 * and packs the item's fields into a JSON snippet. Icons go through two caches. The static
 * iconCache holds one BitmapDescriptor per drawable id for all instances, and the per-instance
 * markerCache maps string keys such as "speed_50_n" or "3n" to those descriptors.
 * onClusterItemUpdated reruns onBeforeClusterItemRendered, while createMarker and buildMarker
 * build standalone MarkerOptions with the same snippet.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.quatedor.radar.speedcam.R;

import java.util.HashMap;

public final class SpeedCamMarkerMapper extends DefaultClusterRenderer<MapItem> {
    /**
     * Static map from a drawable name such as "speed_60_n" or "speed_60r" to the id getIdentifier
     * returned for it; getIconResId stores a miss as 0, so each name is looked up only once.
     */
    public static final HashMap drawableIdCache;
    /**
     * Static map from drawable id to its BitmapDescriptor, shared by every instance, so repeated
     * lookups of one id reuse one descriptor.
     */
    public static final HashMap iconCache;
    public final Context context;
    public final GoogleMap map;
    /**
     * A negative value makes shouldRenderAsCluster use the zoom rule with a fixed minimum group
     * size of 6; a value n of zero or more clusters groups larger than n.
     */
    public int minSpeedLimit;
    /**
     * Per-instance map from a string key to a descriptor. The key depends on type, speed and the
     * new flag, or on the title for type 50, and the first descriptor stored under a key is kept
     * from then on.
     */
    public final HashMap markerCache;
    /**
     * onBeforeClusterItemRendered reads indices 0, 1, 2, 5 and 6, so the array needs at least
     * seven entries.
     */
    public final String[] radarNames;

    static {
        drawableIdCache = new HashMap<>();
        iconCache = new HashMap<>();
    }

    public SpeedCamMarkerMapper(Context context, GoogleMap map, ClusterManager<MapItem> clusterManager, int minSpeedLimit) {
        super(context, map, clusterManager);
        this.markerCache = new HashMap();
        this.context = context;
        this.map = map;
        this.minSpeedLimit = minSpeedLimit;
        this.radarNames = context.getResources().getStringArray(R.array.radars_array2);
    }

    // Render as a cluster only above the size limit; without a fixed limit, also require zoom of at most 6.
    @Override
    protected final boolean shouldRenderAsCluster(Cluster<MapItem> group) {
        try {
            if (this.minSpeedLimit < 0) {
                // The negated comparison also lets a NaN from map.getCameraPosition().zoom through. On this path a
                // group needs at least 6 members.
                if (!(this.map.getCameraPosition().zoom > 6.0f) && group.getSize() > 5) {
                    return true;
                }
            } else if (group.getSize() > this.minSpeedLimit) {
                return true;
            }
            return false;
        } catch (IllegalStateException exception) {
            // An IllegalStateException gives true only when minSpeedLimit is zero or more, so on
            // the zoom path it means no cluster.
            return this.minSpeedLimit >= 0;
        }
    }

    /**
     * The icon comes from resolveIcon, so this reuses and fills this instance's markerCache.
     * Addresses longer than 180 characters are cut before toJson, which applies the same cut.
     */
    public final MarkerOptions createMarker(MapItem item, Context context) {
        String address = item.getAddress();
        if (address != null && address.length() > 180) {
            address = address.substring(0, 180);
        }
        String snippet = toJson(item.getType(), item.getVu(), item.getVd(), address, item.getTimestamp(), item.isNew());
        MarkerOptions markerSpec = new MarkerOptions();
        markerSpec.position(item.getPosition());
        markerSpec.title(item.getTitle());
        markerSpec.snippet(snippet);
        markerSpec.draggable(false);
        markerSpec.icon(resolveIcon(item, context));
        return markerSpec;
    }

    /**
     * Sets icon, title and z-index by item type, then the JSON snippet for every type. Front to
     * back: type 1 at 10, 3 at 9, -1 at 8, -2 at 7, types handled by resolveIcon at 5, 2 at 1 and
     * 50 at 0. For types -1, -2, 1 and 3, a nonzero speed is appended to the name: speed 60 gives
     * radarNames[5] + " 60".
     */
    @Override
    protected final void onBeforeClusterItemRendered(MapItem item, MarkerOptions spec) {
        Context context = this.context;
        int type = item.getType();
        String[] names = this.radarNames;
        if (type == -1) {
            String title = item.getSpeed() != 0 ? names[5] + " " + item.getSpeed() : names[5];
            spec.icon(getCachedDrawable(2131231080, "-1"));
            spec.title(title);
            spec.zIndex(8.0f);
        } else if (type == -2) {
            String title = item.getSpeed() != 0 ? names[6] + " " + item.getSpeed() : names[6];
            spec.icon(getCachedDrawable(2131231079, "-2"));
            spec.title(title);
            spec.zIndex(7.0f);
        } else if (type != 1) {
            if (type == 2) {
                spec.icon(getCachedDrawable(2131231172, "2"));
                spec.title(names[1]);
                spec.zIndex(1.0f);
            } else if (type == 3) {
                String title = names[2];
                if (item.getSpeed() != 0) {
                    title = title + " " + item.getSpeed();
                }
                if (item.isNew()) {
                    spec.icon(getCachedDrawable(2131231283, "3n"));
                } else {
                    spec.icon(getCachedDrawable(2131231282, "3"));
                }
                spec.title(title);
                spec.zIndex(9.0f);
            } else if (type != 50) {
                // Every type other than -2, -1, 1, 2, 3 and 50 takes its icon from resolveIcon and
                // keeps the item's own title.
                spec.icon(resolveIcon(item, context));
                spec.title(item.getTitle());
                spec.zIndex(5.0f);
            } else {
                float speed = item.getSpeed();
                BitmapDescriptor icon = null;
                // DynamicIconFactory, which drew the icon for the zoom, stands nowhere in the sources:
                // the fixed icons picked by the title are used. A null title throws NullPointerException.
                {
                    String title = item.getTitle();
                    // The title is the markerCache key here: "night" selects 2131230953 and any
                    // other title selects 2131230948, and each distinct title gets its own entry.
                    icon = getCachedDrawable(item.getTitle().equals("night") ? 2131230953 : 2131230948, title);
                }
                // The centred anchor, flat and the item rotation are only set together
                // with the icon.
                if (icon != null) {
                    spec.icon(icon);
                    spec.anchor(0.5f, 0.5f);
                    spec.flat(true);
                    spec.rotation(item.getRotation());
                    spec.zIndex(0.0f);
                }
            }
        } else {
            String title = names[0];
            // Speed 50 on a new item gives the key "speed_50_n"; speed 0 gives "speed_0", which
            // never gets a speed icon.
            String key = "speed_" + item.getSpeed();
            if (item.isNew()) {
                key = key.concat("_n");
            }
            if (item.getSpeed() != 0) {
                title = title + " " + item.getSpeed();
            }
            HashMap cache = this.markerCache;
            BitmapDescriptor icon = (BitmapDescriptor) cache.get(key);
            // getSpeedIconResId returns 0 for speeds it does not list, such as 15 or 85, which
            // leaves icon null.
            if (icon == null && item.getSpeed() != 0 && context != null && context.getResources() != null) {
                int speedIconResId = getSpeedIconResId(item);
                if (speedIconResId != 0) {
                    icon = getCachedIcon(speedIconResId);
                    cache.put(key, icon);
                }
            }
            if (icon == null) {
                // The fallback depends only on the new flag and is stored under the key, so later
                // items with the same speed and flag skip both lookups.
                int fallbackResId = item.isNew() ? 2131231082 : 2131231081;
                HashMap icons = iconCache;
                icon = (BitmapDescriptor) icons.get(Integer.valueOf(fallbackResId));
                if (icon == null) {
                    icon = BitmapDescriptorFactory.fromResource(fallbackResId);
                    icons.put(Integer.valueOf(fallbackResId), icon);
                }
                cache.put(key, icon);
            }
            spec.icon(icon);
            spec.title(title);
            spec.zIndex(10.0f);
        }
        String address = item.getAddress();
        if (address != null && address.length() > 180) {
            address = address.substring(0, 180);
        }
        spec.snippet(toJson(item.getType(), item.getVu(), item.getVd(), address, item.getTimestamp(), item.isNew()));
    }

    /**
     * A marker kept across renders gets the title, snippet and icon of a new one (the library
     * would put the item's own title and address there).
     */
    @Override
    protected final void onClusterItemUpdated(MapItem item, Marker marker) {
        MarkerOptions spec = new MarkerOptions();
        // Because the options are new, only title, snippet and icon reach the marker; the anchor,
        // rotation and z-index set there are not copied.
        onBeforeClusterItemRendered(item, spec);
        marker.setTitle(spec.getTitle());
        marker.setSnippet(spec.getSnippet());
        if (spec.getIcon() != null) {
            marker.setIcon(spec.getIcon());
        }
    }

    /**
     * Looks in markerCache by cacheKey first, then in iconCache by drawableId, and creates a
     * descriptor only when both miss. A stored key keeps its first descriptor, so each cacheKey
     * must go with one drawableId, as with the "-2" key shared by types -2 and 10.
     */
    public final BitmapDescriptor getCachedDrawable(int drawableId, String cacheKey) {
        HashMap cache = this.markerCache;
        BitmapDescriptor icon = (BitmapDescriptor) cache.get(cacheKey);
        if (icon != null) {
            return icon;
        }
        BitmapDescriptor sharedIcon = (BitmapDescriptor) iconCache.get(Integer.valueOf(drawableId));
        if (sharedIcon == null) {
            sharedIcon = BitmapDescriptorFactory.fromResource(drawableId);
            iconCache.put(Integer.valueOf(drawableId), sharedIcon);
        }
        cache.put(cacheKey, sharedIcon);
        return sharedIcon;
    }

    /**
     * Builds a JSON object with the fields tipo, vu, vd, ad, ts and nw. The address is cut to 180
     * characters, cleared of unpaired surrogates and then escaped; a null address becomes an empty
     * "ad" string.
     */
    public static String toJson(int type, int vu, int vd, String address, long timestamp, boolean isNew) {
        if (address != null && address.length() > 180) {
            // The cut comes before the surrogate pass: if a pair spans indices 179 and 180, its
            // high half is left alone and is then dropped.
            address = address.substring(0, 180);
        }
        // Drop unpaired surrogates, keeping valid pairs.
        String sanitized;
        if (address == null) {
            sanitized = null;
        } else {
            StringBuilder builder = new StringBuilder(address.length());
            int index = 0;
            while (index < address.length()) {
                char ch = address.charAt(index);
                if (Character.isHighSurrogate(ch)) {
                    int next = index + 1;
                    if (next < address.length() && Character.isLowSurrogate(address.charAt(next))) {
                        builder.append(ch);
                        builder.append(address.charAt(next));
                        index += 2;
                        continue;
                    }
                    // A high surrogate with no low surrogate after it is skipped, and so is a lone
                    // low surrogate below.
                    index = next;
                    continue;
                }
                if (!Character.isLowSurrogate(ch)) {
                    builder.append(ch);
                }
                index++;
            }
            sanitized = builder.toString();
        }
        // Escape the text for use inside a JSON string literal.
        String escaped;
        if (sanitized == null) {
            escaped = "";
        } else {
            StringBuilder builder = new StringBuilder(sanitized.length() + 8);
            for (int index = 0; index < sanitized.length(); index++) {
                char ch = sanitized.charAt(index);
                if (ch == '\t') {
                    builder.append("\\t");
                } else if (ch == '\n') {
                    builder.append("\\n");
                } else if (ch == '\r') {
                    builder.append("\\r");
                } else if (ch == '"') {
                    builder.append("\\\"");
                } else if (ch == '\\') {
                    builder.append("\\\\");
                } else if (ch < ' ') {
                    // Any other character below space becomes a backslash, the letter u and four
                    // lowercase hex digits; char 0x1f, for example, ends in 001f. Characters from
                    // space upward, non-ASCII included, are copied unchanged.
                    builder.append(String.format("\\u%04x", Integer.valueOf(ch)));
                } else {
                    builder.append(ch);
                }
            }
            escaped = builder.toString();
        }
        // Type 1, vu 50, vd 0, address a"b, timestamp 123 and isNew true give
        // {"tipo":1,"vu":50,"vd":0,"ad":"a\"b","ts":123,"nw":true}.
        return "{\"tipo\":" + type + ",\"vu\":" + vu + ",\"vd\":" + vd + ",\"ad\":\"" + escaped + "\",\"ts\":" + timestamp + ",\"nw\":" + isNew + "}";
    }

    /**
     * Returns the shared descriptor for a drawable id, creating it and storing it in iconCache on
     * first use.
     */
    public static BitmapDescriptor getCachedIcon(int iconResId) {
        HashMap icons = iconCache;
        BitmapDescriptor icon = (BitmapDescriptor) icons.get(Integer.valueOf(iconResId));
        if (icon == null) {
            icon = BitmapDescriptorFactory.fromResource(iconResId);
            icons.put(Integer.valueOf(iconResId), icon);
        }
        return icon;
    }

    /**
     * Maps speed to a drawable id, with a separate table for new items. The listed speeds are 0,
     * 20 to 80 in steps of 5, 10, 90, and 100 to 140 in steps of 10; any other speed, such as 85,
     * returns 0 and leaves the caller on its fallback.
     */
    public static int getSpeedIconResId(MapItem item) {
        if (!item.isNew()) {
            switch (item.getSpeed()) {
                case 0:
                    return 2131231081;
                case 10:
                    return 2131231286;
                case 20:
                    return 2131231304;
                case 25:
                    return 2131231307;
                case 30:
                    return 2131231310;
                case 35:
                    return 2131231313;
                case 40:
                    return 2131231316;
                case 45:
                    return 2131231319;
                case 50:
                    return 2131231322;
                case 55:
                    return 2131231325;
                case 60:
                    return 2131231328;
                case 65:
                    return 2131231331;
                case 70:
                    return 2131231334;
                case 75:
                    return 2131231337;
                case 80:
                    return 2131231340;
                case 90:
                    return 2131231343;
                case 100:
                    return 2131231287;
                case 110:
                    return 2131231292;
                case 120:
                    return 2131231295;
                case 130:
                    return 2131231298;
                case 140:
                    return 2131231301;
                default:
                    break;
            }
        } else {
            switch (item.getSpeed()) {
                case 0:
                    return 2131231082;
                case 10:
                    return 2131231290;
                case 20:
                    return 2131231305;
                case 25:
                    return 2131231308;
                case 30:
                    return 2131231311;
                case 35:
                    return 2131231314;
                case 40:
                    return 2131231317;
                case 45:
                    return 2131231320;
                case 50:
                    return 2131231323;
                case 55:
                    return 2131231326;
                case 60:
                    return 2131231329;
                case 65:
                    return 2131231332;
                case 70:
                    return 2131231335;
                case 75:
                    return 2131231338;
                case 80:
                    return 2131231341;
                case 90:
                    return 2131231344;
                case 100:
                    return 2131231288;
                case 110:
                    return 2131231293;
                case 120:
                    return 2131231296;
                case 130:
                    return 2131231299;
                case 140:
                    return 2131231302;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Static counterpart to resolveIcon that returns a drawable id. Types 1 and 4 build a name
     * from the speed ("speed_60_n" for a new type-1 item, "speed_60r" for type 4) and resolve it
     * through drawableIdCache and getIdentifier; they fall back when the id or the speed is 0. Any
     * unlisted type, type 50 included, gets 2131231056.
     */
    public static int getIconResId(MapItem item, Context context) {
        HashMap cache = drawableIdCache;
        int resId = 0;
        switch (item.getType()) {
            case -2:
            case 10:
                return 2131231079;
            case -1:
                return 2131231080;
            case 1: {
                String name = "speed_" + item.getSpeed();
                if (item.isNew()) {
                    name = name.concat("_n");
                }
                if (item.getSpeed() != 0) {
                    Integer cached = (Integer) cache.get(name);
                    if (cached == null) {
                        if (context != null && context.getResources() != null) {
                            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                        }
                        // A 0 result is stored too, so a name with no matching drawable is not
                        // looked up again.
                        cache.put(name, resId);
                    } else if (cached.intValue() != 0) {
                        resId = cached;
                    }
                }
                if (resId == 0) {
                    return item.isNew() ? 2131231082 : 2131231081;
                }
                return resId;
            }
            case 2:
                return 2131231172;
            case 3:
                return item.isNew() ? 2131231283 : 2131231282;
            case 4: {
                String name = "speed_" + item.getSpeed() + "r";
                if (item.getSpeed() != 0) {
                    Integer cached = (Integer) cache.get(name);
                    if (cached == null) {
                        if (context != null && context.getResources() != null) {
                            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                        }
                        cache.put(name, resId);
                    } else if (cached.intValue() != 0) {
                        resId = cached;
                    }
                }
                if (resId == 0) {
                    return 2131230956;
                }
                return resId;
            }
            case 5:
                return 2131231030;
            case 6:
                return 2131231059;
            case 7:
                return 2131231047;
            case 8:
                return 2131231281;
            case 9:
                return 2131231078;
            case 11:
                return 2131230946;
            case 12:
                return 2131230987;
            default:
                return 2131231056;
        }
    }

    /**
     * Static form of createMarker with the same title, position and snippet, but the icon comes
     * from getIconResId and only the static caches, so no instance is needed.
     */
    public static MarkerOptions buildMarker(MapItem item, Context context) {
        String address = item.getAddress();
        if (address != null && address.length() > 180) {
            address = address.substring(0, 180);
        }
        String snippet = toJson(item.getType(), item.getVu(), item.getVd(), address, item.getTimestamp(), item.isNew());
        MarkerOptions markerSpec = new MarkerOptions();
        markerSpec.position(item.getPosition());
        markerSpec.title(item.getTitle());
        markerSpec.snippet(snippet);
        markerSpec.draggable(false);
        markerSpec.icon(getCachedIcon(getIconResId(item, context)));
        return markerSpec;
    }

    /**
     * Picks an item's descriptor by type and caches it in markerCache under a key for each type.
     * Type 1 uses the getSpeedIconResId table, while type 4 looks up "speed_<speed>r" with
     * getIdentifier. Type 10 shares the "-2" entry.
     */
    public final BitmapDescriptor resolveIcon(MapItem item, Context context) {
        HashMap cache = this.markerCache;
        switch (item.getType()) {
            case -2:
                return getCachedDrawable(2131231079, "-2");
            case -1:
                return getCachedDrawable(2131231080, "-1");
            case 1: {
                String key = "speed_" + item.getSpeed();
                if (item.isNew()) {
                    key = key.concat("_n");
                }
                BitmapDescriptor icon = (BitmapDescriptor) cache.get(key);
                if (icon == null && item.getSpeed() != 0 && context != null && context.getResources() != null) {
                    int speedIconResId = getSpeedIconResId(item);
                    if (speedIconResId != 0) {
                        icon = getCachedIcon(speedIconResId);
                        cache.put(key, icon);
                    }
                }
                if (icon == null) {
                    int fallbackResId = item.isNew() ? 2131231082 : 2131231081;
                    HashMap icons = iconCache;
                    icon = (BitmapDescriptor) icons.get(Integer.valueOf(fallbackResId));
                    if (icon == null) {
                        icon = BitmapDescriptorFactory.fromResource(fallbackResId);
                        icons.put(Integer.valueOf(fallbackResId), icon);
                    }
                    cache.put(key, icon);
                }
                return icon;
            }
            case 2:
                return getCachedDrawable(2131231172, "2");
            case 3:
                return item.isNew() ? getCachedDrawable(2131231283, "3n") : getCachedDrawable(2131231282, "3");
            case 4: {
                String key = "speed_" + item.getSpeed() + "r";
                BitmapDescriptor icon = (BitmapDescriptor) cache.get(key);
                // Speed 0, a missing context or a name with no drawable leaves icon null, so the
                // fallback below is used.
                if (icon == null && item.getSpeed() != 0 && context != null && context.getResources() != null) {
                    int identifier = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
                    if (identifier != 0) {
                        icon = BitmapDescriptorFactory.fromResource(identifier);
                        cache.put(key, icon);
                    }
                }
                if (icon == null) {
                    // This fallback is built straight from the resource, bypassing iconCache, and
                    // is then cached under the item's key.
                    BitmapDescriptor fallbackIcon = BitmapDescriptorFactory.fromResource(2131230956);
                    cache.put(key, fallbackIcon);
                    return fallbackIcon;
                }
                return icon;
            }
            case 5:
                return getCachedDrawable(2131231030, "5");
            case 6:
                return getCachedDrawable(2131231059, "6");
            case 7:
                return getCachedDrawable(2131231047, "7");
            case 8:
                return getCachedDrawable(2131231281, "8");
            case 9:
                return getCachedDrawable(2131231078, "9");
            case 10:
                return getCachedDrawable(2131231079, "-2");
            case 11:
                return getCachedDrawable(2131230946, "11");
            case 12:
                return getCachedDrawable(2131230987, "12");
            // Type 50 and every other unlisted type share the single entry under key "13".
            default:
                return getCachedDrawable(2131231056, "13");
        }
    }
}
