package unnamed;

import android.os.IInterface;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote callback stub that carries a task completion source and a type byte, and attaches itself
 * under the identity-credential callbacks descriptor.
 */
public final class IdentityCredentialCallbackStub extends RemoteCallbackStub implements IInterface {
    public final byte type;
    public final TaskCompletionSource callback;

    public IdentityCredentialCallbackStub(TaskCompletionSource taskCompletionSource, byte type) {
        super();
        this.type = type;
        this.callback = taskCompletionSource;
        // Attaching this object with the descriptor string ties its interface lookups to that
        // exact name.
        attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
    }
}
