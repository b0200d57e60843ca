/*
 * Factory whose kind byte picks which ProviderModule field get() returns: 0 the view, 1 the
 * shortcut spec, 2 the state, and any other value the type config.
 */
package unnamed;

import android.view.View;

public final class ProviderSupplier implements Factory {

    public final byte kind;
    public final ProviderModule module;

    @Override
    public final Object get() {
        byte b = this.kind;

        switch (b) {
            case 0:
                View view = (View) module.view;

                // The view and the shortcut spec go through checkNotNull before they are returned,
                // while the state and the type config are returned as stored, without that check.
                ProviderChecks.checkNotNull(view);

                return view;
            case 1:
                ShortcutSpec spec = (ShortcutSpec) module.shortcutSpec;

                ProviderChecks.checkNotNull(spec);

                return spec;
            case 2:
                return (ModuleState) module.state;
            default:
                return (TypeConfig) module.typeConfig;
        }
    }

    public ProviderSupplier(ProviderModule module, byte kind) {
        super();

        this.kind = kind;
        this.module = module;
    }
}
