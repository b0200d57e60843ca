package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for play-services-maps' CameraUpdate (the real one wraps a Google Play services object,
 * which the host lacks): a move that the stand-in GoogleMap works out against its camera and view size
 * when the update is applied. The jar's class is left out of target/classes by .ci/aapt.
 */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
