/*
 * Task that registers or unregisters an entry with a connected service and reports the outcome
 * through a TaskCompletionSource. Kind 0, set by the Registration constructor, passes converter.b
 * and the completion source to the spec's operation. It then stores the registration under its
 * IdentityKey in converter.f. Kind 1, set by the IdentityKey constructor, removes that map entry
 * and runs the entry's removal operation, or completes with false when nothing was stored. The
 * feature and version queries read the spec directly for kind 0 and through the map for kind 1.
 * run calls execute and turns failures into exceptional completion.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FeatureRegistrationTask extends TaskBase {
    public final TaskCompletionSource completionSource;
    public byte kind;
    public Object target;

    /**
     * The two constructors at the end pass 3 or 4 here and then set kind and target.
     */
    public FeatureRegistrationTask(int i, TaskCompletionSource taskCompletionSource) {
        super(i);
        this.completionSource = taskCompletionSource;
    }

    private final void trackRegistration(CallTracker tracker, boolean z) {}

    private final void trackUnregistration(CallTracker tracker, boolean z) {}

    @Override
    public final void setFailure(Status status) {
        // trySetException leaves a source that has already completed unchanged instead of
        // throwing.
        this.completionSource.trySetException(new ApiException(status));
    }

    @Override
    public final void fail(Exception exc) {
        this.completionSource.trySetException(exc);
    }

    @Override
    public final void onResult(CallTracker tracker, boolean z) {
        byte kind = this.kind;
    }

    @Override
    public final wj1[] getRequiredFeatures(EnumConverter converter) {
        switch (this.kind) {
            case 0:
                return ((Registration) this.target).a.b;
            default:
                // Kind 1 looks up the registration by key. Null means the key was never stored or
                // has already been removed.
                Registration registration = (Registration) converter.f.get((IdentityKey) this.target);
                if (registration == null) {
                    return null;
                }
                return registration.a.b;
        }
    }

    @Override
    public final boolean hasFeatures(EnumConverter converter) {
        switch (this.kind) {
            case 0:
                RegistrationSpec spec = ((Registration) this.target).a;
                return spec.c;
            default:
                Registration registration = (Registration) converter.f.get((IdentityKey) this.target);
                if (registration == null) {
                    return false;
                }
                return registration.a.c;
        }
    }

    @Override
    public final int getMinVersion(EnumConverter converter) {
        switch (this.kind) {
            case 0:
                return ((Registration) this.target).a.d;
            default:
                Registration registration = (Registration) converter.f.get((IdentityKey) this.target);
                if (registration == null) {
                    // -1 is returned when no registration is stored for the key.
                    return -1;
                }
                return registration.a.d;
        }
    }

    @Override
    public final void run(EnumConverter converter) throws DeadObjectException {
        try {
            execute(converter);
        } catch (DeadObjectException e) {
            // A dead remote object fails the task and is also rethrown, so the caller can handle
            // the lost connection.
            setFailure(StatusMapper.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            // Other remote errors only fail the task and are not rethrown.
            setFailure(StatusMapper.toStatus(e2));
        } catch (RuntimeException e3) {
            // Runtime errors complete the source exceptionally and are not rethrown.
            this.completionSource.trySetException(e3);
        }
    }

    public final void execute(EnumConverter converter) {
        switch (this.kind) {
            case 0:
                Registration registration = (Registration) this.target;
                RegistrationSpec spec = registration.a;
                // The operation runs before the map entry is stored. If it throws, nothing is
                // recorded.
                spec.e.a.accept(converter.b, this.completionSource);
                IdentityKey identityKey = (IdentityKey) spec.a.b;
                // A registration without a key still runs but is never stored, so a kind 1 task
                // cannot find it later.
                if (identityKey != null) {
                    converter.f.put(identityKey, registration);
                }
                break;
            default:
                // The entry is removed before the removal operation runs, so it is gone even if
                // that call throws.
                Registration removed = (Registration) converter.f.remove((IdentityKey) this.target);
                if (removed != null) {
                    ((ConnectionOps) removed.b.c).b.accept(converter.b, this.completionSource);
                    // Afterwards the key reference held inside the spec is cleared.
                    removed.a.a.b = null;
                } else {
                    // With no stored entry, nothing is undone and the task succeeds with false.
                    this.completionSource.trySetResult(Boolean.FALSE);
                }
                break;
        }
    }

    public FeatureRegistrationTask(Registration registration, TaskCompletionSource taskCompletionSource) {
        this(3, taskCompletionSource);
        this.kind = (byte) 0;
        this.target = registration;
    }

    public FeatureRegistrationTask(IdentityKey identityKey, TaskCompletionSource taskCompletionSource) {
        this(4, taskCompletionSource);
        this.kind = (byte) 1;
        this.target = identityKey;
    }
}
