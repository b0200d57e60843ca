/*
 * Turns the result of a cache-key lookup into a RequestContext, stores it in the shared
 * SessionManager's extra field and returns that same object. The id byte chosen at construction
 * decides how the input is read: as request details on success, or as an error that triggers the
 * fallback.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeic;

public final class AdResponseMapper implements ValueMapper {
    public final byte id;
    public final SessionManager final_result;

    public AdResponseMapper(SessionManager session, byte id) {
        this.id = id;
        final_result = session;
    }

    @Override
    public final Object apply(Object obj) {
        // A non-zero id keys the context by the request's uniqueId; id 0 logs the zzeic error and
        // builds a context with no request details from buildConfig().
        if (id != 0) {
            AdRequestDetails requestInfo = (AdRequestDetails) obj;
            final_result.extra = new RequestContext(requestInfo, new RequestKey(requestInfo.uniqueId));
            return final_result.extra;
        } else {
            zzeic error = (zzeic) obj;
            Logger2.logThrowable("", error);
            Logger2.logMessage("Failed to get a cache key, reverting to legacy flow.");
            final_result.extra = new RequestContext(null, final_result.buildConfig());
            return final_result.extra;
        }

    }
}
