/*
 * Resolves the size an ad occupies, holding collaborators passed in at construction. getAdSize
 * prefers cachedAdSize when set; otherwise it reads config b from the s08 superclass and picks
 * either the view's measured size or the first entry of config.r. a() queues an iv7 task on the
 * executor before the superclass a() runs, and getDefaultHeight combines two flags read from
 * l37.e.c to decide whether to report 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class AdSizeResolver extends s08 {
    public final Context context;
    public final View adView;
    public final es8 defaultSize;
    public final r08 viewFactory;
    public final h68 repository;
    public final z2a scheduler;
    public final Executor executor;
    public final au7 signals;
    public final d88 trackingHelper;
    /**
     * When non-null this takes precedence over the config-based size in getAdSize.
     */
    public jma cachedAdSize;

    public AdSizeResolver(i84 parameters, Context context, es8 defaultSize, View view, au7 signals,
                          r08 viewFactory, d88 trackingHelper, h68 repository, z2a scheduler, Executor executor) {
        super(parameters);
        this.context = context;
        this.adView = view;
        this.signals = signals;
        this.defaultSize = defaultSize;
        this.viewFactory = viewFactory;
        this.trackingHelper = trackingHelper;
        this.repository = repository;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final void a() {
        // The task only runs when the executor gets to it, so it may still be pending when
        // super.a() returns.
        iv7 task = new iv7(this, (byte) 6);
        executor.execute(task);
        super.a();
    }

    public final es8 getAdSize() {
        jma ad = cachedAdSize;
        if (ad != null) {
            if (ad.E) {
                // When ad.E is set the size is (-3, 0) with the flag true, whatever ad.e and ad.b
                // hold.
                return new es8(-3, 0, true);
            }
            int width = ad.e;
            int height = ad.b;
            return new es8(width, height, false);
        }
        ds8 config = b;
        // Without a "FirstParty" entry the size of the ad view is used
        if (config.c0) {
            // Scans config.a for the first non-null string containing "FirstParty"; finding one
            // leaves the loop and falls through to config.r.get(0), while exhausting the iterator
            // returns the view size.
            Iterator iterator = config.a.iterator();
            String line;
            do {
                if (!iterator.hasNext()) {
                    View view = adView;
                    // getWidth and getHeight are 0 until the view has been laid out.
                    return new es8(view.getWidth(), view.getHeight(), false);
                }
                line = (String) iterator.next();
            } while (line == null || !line.contains("FirstParty"));
        }
        // Reached when c0 is false or a FirstParty entry was found; config.r needs at least one
        // element or get(0) throws.
        return (es8) config.r.get(0);
    }

    /**
     * Returns 0 only when flag m9 and b.g0 are both true and flag n9 is false; every other
     * combination returns field c of the fs8 in a.b.c.
     */
    public final int getDefaultHeight() {
        if (((Boolean) l37.e.c.a(eb7.m9)).booleanValue() && b.g0) {
            if (!((Boolean) l37.e.c.a(eb7.n9)).booleanValue()) {
                return 0;
            }
        }
        fs8 placements = (fs8) a.b.c;
        return placements.c;
    }
}
