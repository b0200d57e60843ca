/*
 * Keeps four untyped slots that each method casts to its own types, so an instance only works for
 * the method whose objects it was built with, and nothing checks this until a cast fails.
 */
package unnamed;

import android.os.CancellationSignal;
import android.os.Handler;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CallbackHolder implements OnFailureListener, ah0 {

    public final Object First;
    public final Object Second;
    public final Object Third;
    public final Object Fourth;

    public CallbackHolder(Object first, Object second, Object third, Object fourth) {
        this.First = first;
        this.Second = second;
        this.Third = third;
        this.Fourth = fourth;
    }

    /**
     * Always clears loading; true sets success, while false clears the error slot and then sets
     * the failure flag.
     */
    public void setLoadingStates(boolean z) {
        z93 loadingState = (z93) this.First;
        z93 successState = (z93) this.Second;
        z93 errorState = (z93) this.Third;
        z93 failureState = (z93) this.Fourth;
        loadingState.setValue(Boolean.FALSE);
        if (z) {
            successState.setValue(Boolean.TRUE);
        } else {
            errorState.setValue(null);
            failureState.setValue(Boolean.TRUE);
        }
    }

    /**
     * Selection 1 goes straight to the callback with no download; any other value downloads with
     * the config wrapper, its e value, the cached location and the same callback.
     */
    public void handleSelection(int selection) {
        DbDownloader downloader = (DbDownloader) this.First;
        fr0 callback = (fr0) this.Second;
        hr0 configWrapper = (hr0) this.Third;
        LocationInfo cachedLocation = (LocationInfo) this.Fourth;
        if (selection == 1) {
            callback.a(selection);
            return;
        }
        downloader.download(configWrapper, cachedLocation.getLocation(), configWrapper.e, callback);
    }

    /**
     * Builds a dz0 from what the container returns for cm1 and j22 and for the four i24 keys, the
     * last one resolved as a ScheduledExecutorService.
     */
    @Override
    public Object g(m90 container) {
        i24 firstExecutor = (i24) this.First;
        i24 secondExecutor = (i24) this.Second;
        i24 thirdExecutor = (i24) this.Third;
        i24 scheduledExecutor = (i24) this.Fourth;

        return new dz0((cm1) container.a(cm1.class), container.c(j22.class), (Executor) container.h(firstExecutor), (Executor) container.h(secondExecutor), (Executor) container.h(thirdExecutor), (ScheduledExecutorService) container.h(scheduledExecutor));
    }

    /**
     * Hands the exception, together with all four slots, to the provider's static handler.
     */
    @Override
    public void onFailure(Exception exception) {
        CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) this.First, (CancellationSignal) this.Second, (Executor) this.Third, (st0) this.Fourth, exception);
    }

}
