/*
 * Builds a map marker from captured parameters when invoked. It takes the map from the applier and
 * fills a qz2 options object field by field. Anchor offsets are unpacked from longs, and the
 * position is taken from the marker state's current LatLng. It then adds the options to the map
 * and wraps the returned kz2 marker in a pz2 with the composition context, the state and the four
 * click callbacks.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerLambda implements rv1 {
    public final av2 mapApplier;
    public final zw1 compositionContext;
    public final rz2 markerState;
    public final tv1 onClick;
    public final tv1 onInfoWindowClick;
    public final tv1 onInfoWindowClose;
    public final tv1 onInfoWindowLongClick;
    public final String contentDescription;
    public final float alpha;
    public final long anchor;
    public final boolean flat;
    public final z10 icon;
    public final long infoWindowAnchor;
    public final float rotation;
    public final String snippet;
    public final String title;
    public final boolean visible;
    public final float zIndex;

    /**
     * Every value is only stored here and read in invoke. anchor and infoWindowAnchor each carry
     * two floats packed into one long.
     */
    public MarkerLambda(av2 mapApplier, zw1 compositionContext, rz2 markerState, tv1 onClick, tv1 onInfoWindowClick,
            tv1 onInfoWindowClose, tv1 onInfoWindowLongClick, String contentDescription, float alpha, long anchor,
            boolean flat, z10 icon, long infoWindowAnchor, float rotation, String snippet, String title,
            boolean visible, float zIndex) {
        this.mapApplier = mapApplier;
        this.compositionContext = compositionContext;
        this.markerState = markerState;
        this.onClick = onClick;
        this.onInfoWindowClick = onInfoWindowClick;
        this.onInfoWindowClose = onInfoWindowClose;
        this.onInfoWindowLongClick = onInfoWindowLongClick;
        this.contentDescription = contentDescription;
        this.alpha = alpha;
        this.anchor = anchor;
        this.flat = flat;
        this.icon = icon;
        this.infoWindowAnchor = infoWindowAnchor;
        this.rotation = rotation;
        this.snippet = snippet;
        this.title = title;
        this.visible = visible;
        this.zIndex = zIndex;
    }

    @Override
    public final Object invoke() {
        av2 applier = this.mapApplier;
        if (applier != null) {
            uz1 map = applier.d;
            if (map != null) {
                qz2 options = new qz2();
                options.N = this.contentDescription;
                options.I = this.alpha;
                // Packed offsets: x in the high 32 bits, y in the low 32 bits
                long anchorBits = this.anchor;
                // Example: with the bit pattern of 0.5f in the high half and that of 1.0f in the
                // low half, the anchor becomes x = 0.5, y = 1.0.
                float anchorX = Float.intBitsToFloat((int) (anchorBits >> 32));
                float anchorY = Float.intBitsToFloat((int) (anchorBits & 0xffffffffL));
                options.e = anchorX;
                options.f = anchorY;
                options.g = false;
                options.E = this.flat;
                options.d = this.icon;
                long infoWindowBits = this.infoWindowAnchor;
                // Unpacked the same way as the anchor, giving the info window's x and y offsets.
                float infoWindowX = Float.intBitsToFloat((int) (infoWindowBits >> 32));
                float infoWindowY = Float.intBitsToFloat((int) (infoWindowBits & 0xffffffffL));
                options.G = infoWindowX;
                options.H = infoWindowY;
                rz2 state = this.markerState;
                // The position is the state's value at this moment; the marker is created once
                // with it.
                options.L((LatLng) state.a.getValue());
                options.F = this.rotation;
                options.c = this.snippet;
                options.b = this.title;
                options.D = this.visible;
                options.J = this.zIndex;
                kz2 marker = map.a(options);
                if (marker != null) {
                    marker.m(null);
                    // The pz2 keeps the same state object whose value positioned the marker, along
                    // with all four callbacks.
                    return new pz2(this.compositionContext, marker, state, this.onClick, this.onInfoWindowClick,
                            this.onInfoWindowClose, this.onInfoWindowLongClick);
                }
            }
        }
        // Reached when the applier, its map or the newly added marker is null; in that case no pz2
        // is built and null is returned.
        w1.n("Error adding marker");
        return null;
    }
}
