/*
 * Wraps one request whose outcome is delivered through a TaskCompletionSource. d runs the
 * request's consumer against d46.b and the completion source, while a and b fail the task from a
 * Status or from an exception. Because trySetException is used throughout, only the first
 * completion sticks and later failures are ignored. c records the source in holder.b with the
 * given flag and registers a w82 listener on its task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiTaskOperation extends i46
{
    public final TaskCompletionSource completionSource;
    public final h95 request;
    public final jia callbackHolder;

    public ApiTaskOperation(final int n, final h95 request, final TaskCompletionSource completionSource, final jia callbackHolder) {
        super(n);
        this.completionSource = completionSource;
        this.request = request;
        this.callbackHolder = callbackHolder;
        // Mode 2 combined with request.b is rejected at construction, so such an operation is
        // never created.
        if (n == 2 && request.b) {
            TypeSwitchAdapter.throwIllegalArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void a(final Status status) {
        final jia callbackHolder = this.callbackHolder;
        callbackHolder.getClass();
        // The Status is converted to an ApiException by iz2.q before it fails the task.
        final ApiException q = iz2.q(status);
        this.completionSource.trySetException(q);
    }

    @Override
    public final void b(final Exception exception) {
        this.completionSource.trySetException(exception);
    }

    @Override
    public final void c(final w36 holder, final boolean b) {
        final Boolean value = b;
        holder.b.put(this.completionSource, value);
        this.completionSource.getTask().addOnCompleteListener(new w82(holder, this.completionSource));
    }

    @Override
    public final void d(final d46 d46) {
        try {
            final TaskCompletionSource completionSource = this.completionSource;
            try {
                // lets the checked remote exceptions below be caught
                if (false) {
                    throw (DeadObjectException) null;
                }
                final h95 request = this.request;
                ((o84)((h95)request.d).d).accept(d46.b, completionSource);
            }
            catch (final DeadObjectException ex) {
                // Dead-object failures propagate to the caller instead of completing the task.
                throw ex;
            }
            catch (final RemoteException ex) {
                // Other remote failures go through a, as a Status built by d56.e.
                this.a(d56.e(ex));
            }
            catch (final RuntimeException ex2) {
                completionSource.trySetException(ex2);
            }
        }
        catch (final Throwable thrown) {
            // Rethrows anything that escapes the inner handlers, including DeadObjectException,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final wj1[] f(final d46 d46) {
        return this.request.a;
    }

    @Override
    public final boolean g(final d46 d46) {
        return this.request.b;
    }

    @Override
    public final int h(final d46 d46) {
        return this.request.c;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
