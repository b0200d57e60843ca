package com.quatedor.radar.speedcam.auto;

import ia.l_2;

import ja.k_2;

import x9.p;

// Forwards car connection type changes to the session
final class ConnectionStateListener extends k_2 implements l_2 {
    @Override
    public Object h(Object obj) {
        // LiveData delivers the connection type boxed. A value that is not a Number would throw
        // ClassCastException here.
        invokeConnectionUpdate(((Number) obj).intValue());
        return p.a;
    }

    public final void invokeConnectionUpdate(int i) {
        MainCarSession.updateConnectionState((MainCarSession) this.q, i);
    }

    ConnectionStateListener(Object obj) {
        super(1, obj, MainCarSession.class, "onConnectionStateUpdated", "onConnectionStateUpdated(I)V", 0);
    }
}
