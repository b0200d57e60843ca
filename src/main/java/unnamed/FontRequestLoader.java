/*
 * Turns a font family, weight and style into a typeface, keeping results in a process-wide LRU
 * cache shared through TypefaceCaches.SHARED. resolveFont applies the configured weight
 * adjustment, then loadFont checks the cache under its lock, builds the typeface outside the lock,
 * and stores it under the lock again. Only default and generic family specs can be built; any
 * other kind is reported as a load failure.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontRequestLoader implements FontResolver {
    public final FontResolveConfig resolveConfig;
    public final SettingsStore2 cache;
    public final MutationState loader;

    public FontRequestLoader(MiscDispatch miscDispatch, FontResolveConfig resolveConfig) {
        SettingsStore2 sharedCache = TypefaceCaches.SHARED;
        Object baseContext = FontLoadingContexts.context;
        ContextSwitcher.create(FontLoadingContexts.context.plus(DispatcherRegistry.DEFAULT).plus(ContextElements.DEFAULT).plus(new ParentJob(null)));
        MutationState typefaceAdapter = new MutationState((byte) 11);
        this.resolveConfig = resolveConfig;
        this.cache = sharedCache;
        this.loader = typefaceAdapter;
        new SwitchFunction2(this, (byte) 4);
    }

    public final TypefaceResult loadFont(TypefaceRequest request) {
        TypefaceResult newCacheValue;
        SettingsStore2 settingsStore2 = this.cache;
        // An uncacheable hit is removed and rebuilt rather than returned.
        synchronized ((LockObject) settingsStore2.primary) {
            TypefaceResult cachedFont = (TypefaceResult) ((LruMap) settingsStore2.secondary).get(request);
            if (cachedFont != null) {
                if (cachedFont.cacheable) {
                    return cachedFont;
                }
                ((LruMap) settingsStore2.secondary).remove(request);
            }
        }
        try {
            FontFamilySpec fontFamily = request.fontFamily;
            TypefaceFactory typefaces = (TypefaceFactory) this.loader.target;
            int i = request.fontStyle;
            FontWeight d = request.fontWeight;
            Typeface typeface;
            // A null family is treated the same as the default family.
            if (fontFamily == null || (fontFamily instanceof DefaultFamilySpec)) {
                typeface = typefaces.createDefault(d, i);
                newCacheValue = new TypefaceResult(typeface);
            } else if (fontFamily instanceof GenericFamilySpec) {
                typeface = typefaces.createFromFamily((GenericFamilySpec) fontFamily, d, i);
                newCacheValue = new TypefaceResult(typeface);
            } else {
                newCacheValue = null;
            }
            if (newCacheValue == null) {
                throw new IllegalStateException("Could not load font");
            }
        } catch (Exception e) {
            // Any failure, including an unsupported family kind, is routed through this helper
            // with the cause attached.
            CallbackAdapter.throwIllegalStateWithCause("Could not load font", e);
            return null;
        }
        synchronized ((LockObject) settingsStore2.primary) {
            // Another thread may have stored the same request while this one was building, so an
            // existing entry is kept instead of being overwritten.
            if (((LruMap) settingsStore2.secondary).get(request) == null && newCacheValue.cacheable) {
                ((LruMap) settingsStore2.secondary).put(request, newCacheValue);
            }
        }
        return newCacheValue;
    }

    public final TypefaceResult resolveFont(FontFamilySpec typefaceRequest, FontWeight weight, int style, int loadingStrategy) {
        int i = this.resolveConfig.weightAdjustment;
        // Zero and Integer.MAX_VALUE both mean no adjustment. With an adjustment of 300, weight
        // 400 becomes 700 and weight 900 becomes 1200, which is clamped to 1000.
        if (i != 0 && i != Integer.MAX_VALUE) {
            weight = new FontWeight(MathUtils.coerceIn(weight.weight + i, 1, 1000));
        }
        return loadFont(new TypefaceRequest(typefaceRequest, weight, style, loadingStrategy, null));
    }
}
