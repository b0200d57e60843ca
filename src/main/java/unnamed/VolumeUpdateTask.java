/*
 * run stores the volume on the holder's controller and resolves the controller's registry, filling
 * it in when missing. It then calls setDeviceVolume on each registered entry's web view, passing
 * the volume and that entry's id.
 */
package unnamed;

import java.util.Collections;

/**
 * Stores a new device volume and pushes it to the web view of every registered entry.
 */
public final class VolumeUpdateTask implements Runnable {
    public final float volume;
    public final VolumeHost host;

    public VolumeUpdateTask(VolumeHost host, float volume) {
        this.volume = volume;
        this.host = host;
    }

    @Override
    public final void run() {
        VolumeController volumeController = ((VolumeHolder) this.host.holder).controller;
        float localVolume = this.volume;
        volumeController.volume = localVolume;
        ViewRegistry registry = (ViewRegistry) volumeController.registry;
        // A missing registry falls back to the shared ViewRegistry.instance and is stored on the
        // controller, so later runs skip this lookup.
        if (registry == null) {
            registry = ViewRegistry.instance;
            volumeController.registry = registry;
        }
        // unmodifiableCollection gives a read-only view over the live entries, not a snapshot.
        for (ViewEntry entry : Collections.unmodifiableCollection(registry.entries)) {
            Object[] arguments = {Float.valueOf(localVolume), entry.state.id};
            ViewState2 instanceState = entry.state;
            Alignments.instance.callMethod(
                    instanceState.webView(),
                    "setDeviceVolume",
                    arguments
            );
        }
    }
}
