package com.quatedor.radar.speedcam.auto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Forwards car connection type changes to the session
final class ConnectionStateListener extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        // LiveData delivers the connection type boxed. A value that is not a Number would throw
        // ClassCastException here.
        invokeConnectionUpdate(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void invokeConnectionUpdate(int i) {
        MainCarSession.updateConnectionState((MainCarSession) this.receiver, i);
    }

    ConnectionStateListener(Object obj) {
        super(1, obj, MainCarSession.class, "onConnectionStateUpdated", "onConnectionStateUpdated(I)V", 0);
    }
}
