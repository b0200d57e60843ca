/*
 * Produces app-open ad objects for the o07 base type in three ways, all using the context, config,
 * unit id and request captured at construction. a() calls xz6.v with the context and returns a new
 * oq8, b() asks the loader held in adLoaderFactory, and c() asks a given gv7 session.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class AppOpenAdFactory extends o07 {

    public final xz6 adLoaderFactory;
    public final Context context;
    public final jma adConfig;
    public final String adUnitId;
    public final vi7 adRequest;

    public AppOpenAdFactory(xz6 adLoaderFactory, Context context, jma adConfig, String adUnitId, vi7 adRequest) {
        this.context = context;
        this.adConfig = adConfig;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        // Only adLoaderFactory is null-checked; the other constructor arguments are stored as
        // given.
        Objects.requireNonNull(adLoaderFactory);
        this.adLoaderFactory = adLoaderFactory;
    }

    @Override
    public final Object a() {
        xz6.v(context, "app_open");
        return new oq8();
    }

    @Override
    public final Object b() {
        // Casts the factory's b field to ye7, so a factory whose b holds anything else makes this
        // throw ClassCastException.
        ye7 loader = (ye7) adLoaderFactory.b;
        vi7 adRequest = this.adRequest;
        return loader.G(this.context, adConfig, adUnitId, adRequest, 4);
    }

    @Override
    public final Object c(gv7 session) {
        ti3 wrappedContext = new ti3(context);
        vi7 adRequest = this.adRequest;
        return session.c0(wrappedContext, adConfig, adUnitId, adRequest, 263305000);
    }
}
