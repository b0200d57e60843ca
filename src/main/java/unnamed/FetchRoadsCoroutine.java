/*
 * Hand-written form of a Kotlin suspend lambda: label records how far invokeSuspend has got, so
 * the first call fetches and starts delivery on the main dispatcher, and a later resumption only
 * checks the result and finishes. create copies the captured values into a fresh instance for each
 * launch, and invoke runs that instance from the start.
 */
package unnamed;

import android.location.Location;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The coroutine body launched by OverpassRoadFetcher.fetchRoads: looks the roads up on the
 * calling dispatcher, then hands the list or the failure to the RoadCallback on the main thread.
 * A cancelled fetch delivers nothing, because switching to the main dispatcher fails first.
 */
public final class FetchRoadsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Location location;
    public final OverpassRoadFetcher fetcher;
    public final MapItem mapItem;
    public final RoadCallback callback;
    /**
     * It is 0 before the first run and 1 once delivery has begun, so a resumption continues
     * instead of restarting.
     */
    public int label;

    public FetchRoadsCoroutine(Location location, OverpassRoadFetcher fetcher, MapItem mapItem, RoadCallback callback,
            Continuation completion) {
        super(2, completion);
        this.location = location;
        this.fetcher = fetcher;
        this.mapItem = mapItem;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FetchRoadsCoroutine(location, fetcher, mapItem, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FetchRoadsCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                List roads = null;
                Exception error = null;
                try {
                    roads = fetcher.fetchRoadsCached(mapItem);
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    error = e;
                }
                // Copied into effectively final locals so the lambda below can capture them.
                List found = roads;
                Exception failure = error;
                // Set before withContext so that, if it suspends, the resumption lands in case 1
                // instead of fetching again.
                label = 1;
                Object delivered = BuildersKt.withContext(Dispatchers.getMain(), (scope, continuation) -> {
                    if (failure != null) {
                        callback.onRoadsFailed(location, failure);
                    } else {
                        callback.onRoads(location, found);
                    }
                    return Unit.INSTANCE;
                }, this);
                // A suspended withContext returns the marker, which is passed up unchanged;
                // otherwise delivery has already run and the body ends here.
                if (delivered == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return delivered;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
