/*
 * Function object whose kind byte picks the behaviour of a two-argument call. Kinds 0, 1 and any
 * kind above 3 compare two strings through wt0.a. Kinds 2 and 3 treat the arguments as previous
 * and current focus states and react only when the receiver node's J is set and a() differs
 * between the two states. Kind 2 holds or releases a uk2 handle in node.N. Kind 3 does the same
 * with node.P and also runs the node's change callback, a start block, U0, r27.r and focus
 * interactions on its interaction source.
 */
package unnamed;

public final class yt0 extends tw1 implements hw1 {
    public final byte a;

    /**
     * Arity, receiver, owner, name, signature and flags go to tw1; kind only selects the branch in
     * invoke.
     */
    public yt0(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.a = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        bn5 unit = bn5.a;
        switch (this.a) {
            case 0:
                {
                    String value = (String) first;
                    String otherValue = (String) second;
                    return wt0.a(value, otherValue);
                }
            case 1:
                {
                    String value = (String) first;
                    String otherValue = (String) second;
                    return wt0.a(value, otherValue);
                }
            case 2:
                {
                    vr1 previous = (vr1) first;
                    vr1 current = (vr1) second;
                    xr1 node = (xr1) this.receiver;
                    // Nothing happens unless J is set on the node and the focus value has actually
                    // changed.
                    if (node.J) {
                        boolean focused = current.a();
                        if (focused != previous.a()) {
                            if (focused) {
                                b74 holder = new b74();
                                // rna.A runs the w9 visitor, which may fill holder.a. A found
                                // handle gets a() and is kept in N, so the unfocus path can call
                                // b() on it.
                                rna.A(node, new w9(holder, node, (byte) 22));
                                uk2 handle = (uk2) holder.a;
                                uk2 pinned = null;
                                if (handle != null) {
                                    handle.a();
                                    pinned = handle;
                                }
                                node.N = pinned;
                            } else {
                                // Releases the handle taken on focus and clears N, so a repeated
                                // unfocus finds nothing to release.
                                uk2 pinned = node.N;
                                if (pinned != null) {
                                    pinned.b();
                                }
                                node.N = null;
                            }
                        }
                    }
                    return unit;
                }
            case 3:
                {
                    vr1 previous = (vr1) first;
                    vr1 current = (vr1) second;
                    es1 node = (es1) this.receiver;
                    if (node.J) {
                        boolean focused = current.a();
                        if (focused != previous.a()) {
                            tv1 onFocusChange = node.N;
                            if (onFocusChange != null) {
                                // The node's callback receives the new value before any other
                                // focus work runs.
                                onFocusChange.invoke(focused);
                            }
                            if (focused) {
                                dq0 scope = node.E0();
                                pd0 block = new pd0(node, null, (byte) 7);
                                // Starts block pd0 in the node's E0 scope with start mode
                                // UNDISPATCHED.
                                w80.w(scope, null, gq0.UNDISPATCHED, block, 1);
                                b74 holder = new b74();
                                rna.A(node, new w9(holder, node, (byte) 24));
                                uk2 handle = (uk2) holder.a;
                                if (handle != null) {
                                    handle.a();
                                }
                                node.P = handle;
                                mg3 child = node.Q;
                                // On focus, U0 runs only when child Q exists and its Y0().J is
                                // set; on unfocus it always runs.
                                if (child != null && child.Y0().J) {
                                    node.U0();
                                }
                            } else {
                                uk2 pinned = node.P;
                                if (pinned != null) {
                                    pinned.b();
                                }
                                node.P = null;
                                node.U0();
                            }
                            r27.r(node);
                            y83 interactionSource = node.M;
                            if (interactionSource != null) {
                                ar1 focus = node.O;
                                if (focused) {
                                    // A leftover focus interaction is closed with a br1 first, so
                                    // each ar1 sent is followed by its br1 before a new ar1 is
                                    // recorded in O.
                                    if (focus != null) {
                                        node.T0(interactionSource, new br1(focus));
                                        node.O = null;
                                    }
                                    ar1 newFocus = new ar1();
                                    node.T0(interactionSource, newFocus);
                                    node.O = newFocus;
                                } else if (focus != null) {
                                    node.T0(interactionSource, new br1(focus));
                                    node.O = null;
                                }
                            }
                        }
                    }
                    return unit;
                }
            default:
                {
                    String value = (String) first;
                    String otherValue = (String) second;
                    return wt0.a(value, otherValue);
                }
        }
    }
}
