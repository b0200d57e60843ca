/*
 * Builds one row of a database list for the given index. For that entry it works out whether the
 * name matches the current filter text, whether it is selected, whether a file exists for it and
 * whether it is legacy, then passes these flags to RadarUtils2.CountryItem with a click and a
 * long-click callback. Both callbacks are kept in the composer and rebuilt only when one of the
 * checked inputs reports a change or nothing usable is stored. The z93 holders go to the callbacks
 * unchanged, and filterState is the only one whose value this class reads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.List;

public final class DatabaseListItem implements jw1 {

    /**
     * Indexed by the position passed to d, so each index must be within its size and each element
     * must be a DatabaseEntry.
     */
    public final List items;
    public final String selectedName;
    public final yx4 databaseNames;
    public final Context context;
    public final yx4 legacyNames;
    public final boolean isEnabled;
    public final boolean isDebug;
    public final boolean isLoggingEnabled;
    public final SharedPreferences preferences;
    public final String sessionId;
    public final DbDownloader settings;
    public final String appId;
    public final hw1 config;
    public final String endpoint;
    public final String apiKey;
    public final z93 filterState;
    public final z93 sortState;
    public final z93 pageState;
    public final z93 selectionState;
    public final z93 expandedState;
    public final z93 searchState;


    public DatabaseListItem(List items, String selectedName, yx4 databaseNames, Context context, yx4 legacyNames, boolean isEnabled, boolean isDebug, boolean isLoggingEnabled, SharedPreferences preferences, String sessionId, DbDownloader settings, String appId, hw1 config, String endpoint, String apiKey, z93 filterState, z93 sortState, z93 pageState, z93 selectionState, z93 expandedState, z93 searchState) {
        this.items = items;
        this.selectedName = selectedName;
        this.databaseNames = databaseNames;
        this.context = context;
        this.legacyNames = legacyNames;
        this.isEnabled = isEnabled;
        this.isDebug = isDebug;
        this.isLoggingEnabled = isLoggingEnabled;
        this.preferences = preferences;
        this.sessionId = sessionId;
        this.settings = settings;
        this.appId = appId;
        this.config = config;
        this.endpoint = endpoint;
        this.apiKey = apiKey;
        this.filterState = filterState;
        this.sortState = sortState;
        this.pageState = pageState;
        this.selectionState = selectionState;
        this.expandedState = expandedState;
        this.searchState = searchState;
    }

    @Override
    public final Object d(Object o, Object o2, Object o3, Object o4) {
        ek2 itemScope = (ek2) o;
        int index = ((Number) o2).intValue();
        bx1 composer = (bx1) o3;
        int changedFlags = ((Number) o4).intValue();
        int dirty;
        // When changedFlags has none of the bits in 6, bit 4 or 2 is added from
        // composer.f(itemScope), and index gets 32 or 16 from composer.d in the same way. Example:
        // changedFlags 0 with both checks false gives dirty 2 | 16 = 18.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // N gets bit 1 of dirty and whether the bits masked by 0x93 differ from 146; for dirty 18,
        // 18 & 0x93 = 18, so that flag is true. When N returns false the row is not built and Q is
        // called instead.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            DatabaseEntry item = (DatabaseEntry) this.items.get(index);
            // Opened here with V and closed by p(false) after CountryItem; keep the row's work
            // between the two.
            composer.V(-1421647158);
            String name = item.name;
            boolean matchesFilter = dc2.m(name, (String) this.filterState.getValue());
            // Matches on displayName rather than name, and a null selectedName selects no row.
            boolean isSelected = this.selectedName != null && item.displayName.equals(this.selectedName);
            // Names outside databaseNames only count as present when their file exists
            boolean fileExists = true;
            // The file name is pp0.l("db_file", name), resolved under Context.getFilesDir(), and
            // this disk check runs each time the row is built.
            if (!this.databaseNames.contains(name)) {
                String fileName = pp0.l("db_file", name);
                File filesDir = this.context.getFilesDir();
                fileExists = new File(filesDir, fileName).exists();
            }
            boolean isLegacy = this.legacyNames.contains(name);
            // Uses | rather than || so every h, g and f check runs, whatever earlier ones return.
            // The z93 holders, legacyNames and databaseNames are not checked, so changing only
            // those does not by itself rebuild the callback.
            boolean changed = composer.h(item)
                    | composer.g(this.isLoggingEnabled)
                    | composer.h(this.context)
                    | composer.f(this.selectedName)
                    | composer.h(this.preferences)
                    | composer.f(this.sessionId)
                    | composer.h(this.settings)
                    | composer.f(this.appId)
                    | composer.f(this.config)
                    | composer.f(this.endpoint)
                    | composer.f(this.apiKey);
            // The value from K is kept unless a check reported a change or it equals bj0.a; either
            // way a new zq0 is built and stored with e0.
            Object onClick = composer.K();
            if (changed || onClick == bj0.a) {
                onClick = new zq0(item, this.isLoggingEnabled, this.filterState, this.sortState, this.legacyNames, this.context, this.selectedName, this.preferences, this.settings, this.pageState, this.selectionState, this.expandedState, this.sessionId, this.databaseNames, this.config, this.endpoint, this.apiKey, this.appId, this.searchState);
                composer.e0(onClick);
            }
            // Checks the same values as for onClick, with item moved to the end, and ar0 is
            // rebuilt under the same two conditions.
            boolean changedLongClick = composer.g(this.isLoggingEnabled)
                    | composer.h(this.context)
                    | composer.f(this.selectedName)
                    | composer.h(this.preferences)
                    | composer.f(this.sessionId)
                    | composer.h(this.settings)
                    | composer.f(this.appId)
                    | composer.f(this.config)
                    | composer.f(this.endpoint)
                    | composer.f(this.apiKey)
                    | composer.h(item);
            Object onLongClick = composer.K();
            if (changedLongClick || onLongClick == bj0.a) {
                onLongClick = new ar0(item, this.legacyNames, this.isLoggingEnabled, this.context, this.selectedName, this.preferences, this.settings, this.pageState, this.selectionState, this.expandedState, this.sessionId, this.databaseNames, this.config, this.endpoint, this.apiKey, this.appId, this.filterState, this.searchState);
                composer.e0(onLongClick);
            }
            // Both callbacks are cast to rv1, so zq0 and ar0 must implement it.
            RadarUtils2.CountryItem(item, matchesFilter, isSelected, this.isEnabled, fileExists, isLegacy, this.isDebug, (rv1) onClick, (rv1) onLongClick, composer, 8);
            composer.p(false);
        } else {
            composer.Q();
        }
        return bn5.a;
    }
}
