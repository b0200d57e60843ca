/*
 * Adapts a one-argument function call into MainCarSession.updateConnectionState. invoke unboxes
 * the Number it receives into an int and stores it as the session's connection type, then returns
 * Unit; the session passed to the constructor serves as the receiver of the call.
 */
package com.quatedor.radar.speedcam.auto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Forwards car connection type changes to the session
final class ConnectionStateListener extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object connectionType) {
        // The argument is cast to Number, so a value of any other type throws a ClassCastException
        // here.
        invokeConnectionUpdate(((Number) connectionType).intValue());
        return Unit.INSTANCE;
    }

    public final void invokeConnectionUpdate(int connectionType) {
        MainCarSession.updateConnectionState((MainCarSession) this.receiver, connectionType);
    }

    ConnectionStateListener(Object session) {
        super(1, session, MainCarSession.class, "onConnectionStateUpdated", "onConnectionStateUpdated(I)V", 0);
    }
}
