/*
 * Bundles a shared store with the application-wide context, so holders keep no reference to the
 * Application object itself.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder {
    public final AppServices2 store;
    public final Context appContext;

    public AppContextHolder(Application application, AppServices2 appServices2) {
        this.store = appServices2;
        this.appContext = application.getApplicationContext();
    }
}
