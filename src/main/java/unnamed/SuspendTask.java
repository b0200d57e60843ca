/*
 * Runs a geocoder name lookup for a query string and returns a GeocodeResult holding the matching
 * addresses and a flag telling whether the lookup failed. invoke builds a fresh task through
 * create and calls invokeSuspend directly; that method never suspends, so the GeocodeResult comes
 * straight back. Each non-null address has its fields logged under the AutoCompleteGoogle tag.
 * When its first address line does not contain the query, the query, capitalized, replaces its
 * feature name.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * One two-argument suspend lambda whose behaviour is picked by kind. The branch here is that of a
 * job in the build (0 runs AddressFormatter.searchAddresses' geocoder search on its dispatcher);
 * the other kinds stay in SuspendTask.rest.java.
 */
public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Object arg;
    public Object state;

    public SuspendTask(Object state, Object arg, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.state = state;
        this.arg = arg;
    }

    /**
     * Kind 0 copies the captured state into the new instance.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // state must be an AddressFormatter and arg a String, or the casts throw
        // ClassCastException; value is not used.
        return new SuspendTask((AddressFormatter) this.state, (String) this.arg, completion, (byte) 0);
    }

    @Override
    public final Object invoke(Object one, Object two) {
        return ((SuspendTask) create((CoroutineScope) one, (Continuation) two)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object temp1 = this.arg;
        List emptyList = CollectionsKt.emptyList();
        String query = (String) temp1;
        // Rethrows if the task was resumed with a failure, before any lookup is made.
        ResultKt.throwOnFailure(result);
        GeocodeResult geocodeResult;
        try {
            List<Address> addresses = new Geocoder(((AddressFormatter) this.state).context, Locale.getDefault())
                    .getFromLocationName(query, 10);
            // A null or empty reply yields an empty list with the error flag false.
            if (addresses != null && !addresses.isEmpty()) {
                String lastLevelWord = query.toLowerCase(Locale.ROOT);
                ArrayList result1 = new ArrayList<>(addresses.size());

                for (Address dis : addresses) {
                    if (dis != null) {
                        LogTree analytics = LogTree.forest;
                        analytics.tag("AutoCompleteGoogle");
                        LogTree.debug();
                        analytics.tag("AutoCompleteGoogle");
                        dis.getFeatureName();
                        LogTree.debug();
                        analytics.tag("AutoCompleteGoogle");
                        dis.getMaxAddressLineIndex();
                        LogTree.debug();
                        int maxLineIndex = dis.getMaxAddressLineIndex();
                        if (maxLineIndex >= 0) {
                            int lineIndex = 0;
                            while (true) {
                                analytics = LogTree.forest;
                                analytics.tag("AutoCompleteGoogle");
                                dis.getAddressLine(lineIndex);
                                LogTree.debug();
                                if (lineIndex == maxLineIndex) break;
                                ++lineIndex;
                            }
                        }
                        analytics.tag("AutoCompleteGoogle");
                        dis.getThoroughfare();
                        LogTree.debug();
                        analytics.tag("AutoCompleteGoogle");
                        dis.getLocality();
                        LogTree.debug();

                        String line = dis.getAddressLine(0);
                        if (line != null) line = line.toLowerCase(Locale.ROOT);
                        // A missing first line becomes empty, so any non-empty query counts as not
                        // mentioned.
                        if (line == null) {
                            line = "";
                        }

                        // When the first address line does not mention the query, show the capitalized query instead.
                        if (!StringsKt.contains(line, lastLevelWord, false)) {
                            String placeName = "";
                            // Only the first character is uppercased, with the default locale:
                            // paris gives Paris and p gives P, while an empty query leaves
                            // placeName blank and the feature name unchanged.
                            if (query.length() > 0) {
                                String first = query.substring(0, 1).toUpperCase(Locale.getDefault());
                                if (query.length() > 1) {
                                    placeName = query.substring(1);
                                }
                                placeName = first + placeName;
                            }
                            if (!StringsKt.isBlank(placeName)) {
                                dis.setFeatureName(placeName);
                                analytics.tag("AutoCompleteGoogle");
                                dis.getFeatureName();
                                LogTree.debug();
                            }
                        }

                        analytics.tag("AutoCompleteGoogle");
                        dis.getFeatureName();
                        LogTree.debug();

                        result1.add(dis);
                    }
                }

                geocodeResult = new GeocodeResult(result1, false);
            } else {
                geocodeResult = new GeocodeResult(emptyList, false);
            }
        } catch (IOException | IllegalArgumentException e) {
            geocodeResult = new GeocodeResult(emptyList, true);
        } catch (RuntimeException e) {
            geocodeResult = new GeocodeResult(emptyList, true);
        }

        return geocodeResult;
    }
}
