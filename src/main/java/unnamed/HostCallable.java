/*
 * Looks up one remote host binder by name through the car host, picked by the kind byte: app,
 * constraints, suggestion, media playback, or navigation for any other kind. call wraps the
 * returned binder in the matching Stub interface. Any Throwable, checked ones included, is
 * rethrown unchanged.
 */
package unnamed;

import androidx.car.app.IAppHost;
import androidx.car.app.ICarHost;
import androidx.car.app.constraints.IConstraintHost;
import androidx.car.app.media.IMediaPlaybackHost;
import androidx.car.app.navigation.INavigationHost;
import androidx.car.app.suggestion.ISuggestionHost;

import java.util.Objects;

public final class HostCallable implements HostCall {
    public final byte kind;
    public final androidx.car.app.k carContext;

    public HostCallable(androidx.car.app.k carContext, byte kind) {
        this.kind = kind;
        this.carContext = carContext;
    }

    @Override
    public final Object call() {
        try {
            byte b = this.kind;
            androidx.car.app.k context = this.carContext;
            switch (b) {
                case 0: {
                    ICarHost host = context.a;
                    // requireNonNull throws NullPointerException when the host is null, and the
                    // catch below rethrows it as is.
                    Objects.requireNonNull(host);
                    return IAppHost.Stub.asInterface(host.getHost("app"));
                }
                case 1: {
                    ICarHost host = context.a;
                    Objects.requireNonNull(host);
                    return IConstraintHost.Stub.asInterface(host.getHost("constraints"));
                }
                case 2: {
                    ICarHost host = context.a;
                    Objects.requireNonNull(host);
                    return ISuggestionHost.Stub.asInterface(host.getHost("suggestion"));
                }
                case 3: {
                    ICarHost host = context.a;
                    Objects.requireNonNull(host);
                    return IMediaPlaybackHost.Stub.asInterface(host.getHost("media_playback"));
                }
                // Kind 4 and every other byte value end here.
                default: {
                    ICarHost host = context.a;
                    Objects.requireNonNull(host);
                    return INavigationHost.Stub.asInterface(host.getHost("navigation"));
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the branch end under Java's
            // flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the host without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable itself is thrown.
        throw (T) thrown;
    }
}
