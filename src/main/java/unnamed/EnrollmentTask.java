/*
 * Coroutine body that records a pending account enrollment, then requests an upload token and
 * initializes sessions. The record is written only if the request is still the latest one and the
 * stored e-mail still matches. create copies the captured context, request id, e-mail and display
 * name into a fresh instance bound to the scope, and invoke runs that instance straight away. Any
 * failure in the body is logged at debug level and swallowed, so the coroutine always completes
 * with Unit.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class EnrollmentTask extends SuspendLambda implements SuspendFunction2 {
    public final String $displayName;
    public final String $email;
    public final Context $ctx;
    public final long $requestId;
    /**
     * Holds the scope object passed to create.
     */
    public Object L$0;

    public EnrollmentTask(Context ctx, long requestId, String email, String displayName, Continuation2 continuation) {
        super(2, continuation);
        $ctx = ctx;
        $requestId = requestId;
        $email = email;
        $displayName = displayName;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        EnrollmentTask task = new EnrollmentTask($ctx, $requestId, $email, $displayName, continuation);
        task.L$0 = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance for each call instead of reusing this one, so each run starts with
        // its own scope.
        EnrollmentTask task = (EnrollmentTask) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) L$0;

        // Rethrows at once if the value passed in is a failure.
        ResultUtils.throwOnFailure(obj);
        Context ctx = $ctx;
        long requestId = $requestId;
        String email = $email;
        String displayName = $displayName;
        Object result;
        try {
            // The id check and the e-mail check run together under the shared lock, so the pending
            // token and the saved session come from the same request.
            synchronized (SessionAuth.lock) {
                if (SessionAuth.requestCounter.get() != requestId) {
                    // A newer request has superseded this one
                } else if (!SessionAuth.getNormalizedEmail(ctx).equals(email)) {
                    // The stored e-mail no longer matches
                } else {
                    SessionAuth.pendingToken = new StoredPair(email, displayName);
                    // A JSON exception thrown here is caught below like any other failure.
                    SessionAuth.saveSession(ctx, new JSONObject().put("email", email));
                }
            }
            // Runs even when the checks above skipped the save.
            SessionAuth.fetchUploadToken(ctx);
            AndroidAutoSessions.initialize(ctx);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // Catching Throwable turns every error, including runtime errors, into a failure
            // result instead of letting it propagate.
            result = new ResultFailure(th);
        }
        Throwable failure = ResultValue.exceptionOrNull(result);
        if (failure != null) {
            // Only the failure's simple class name is prepared for the log under this tag.
            LogTree.forest.tag("AA_SESSION_AUTH");
            "Enrollment deferred: ".concat(failure.getClass().getSimpleName());
            LogTree.debug();
        }
        return Unit.INSTANCE;
    }
}
