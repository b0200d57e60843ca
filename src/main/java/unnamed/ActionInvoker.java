/*
 * One Function whose behaviour is chosen by the byte given at construction: invoke casts its
 * argument to the type that case expects and then either acts on it or only checks it. The acting
 * cases draw a node, apply a hint or a transition to a RenderPipeline, hide and register a details
 * item, wrap a CameraPosition, or pick a feature result from whether the device reports the
 * leanback feature. Cases 3, 5 and 7 return a computed value, and all others return Unit.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;

public final class ActionInvoker implements Function {
    /**
     * Selects the case in invoke; any value without its own case, including negatives and anything
     * above 28, falls to the default Long check.
     */
    public final byte type;

    public ActionInvoker(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object data) {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case (byte) 0:
                ((DrawNode) data).draw();
                return unit;
            case (byte) 28: {
                RenderPipeline renderPipeline = (RenderPipeline) data;
                TransitionHelper.applyHint(renderPipeline, "vote_hint");
                return unit;
            }
            // Cases 8 to 27 and the default only check the argument: the cast throws
            // ClassCastException for another type and getClass throws NullPointerException for
            // null, and otherwise Unit is returned.
            case (byte) 27:
                ((Integer) data).getClass();
                return unit;
            case (byte) 26:
                ((Integer) data).getClass();
                return unit;
            case (byte) 25:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 24:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 23:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 22:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 21:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 20:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 19:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 18:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 17:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 16:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 15:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 14:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 13:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 12:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 11:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 10:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 9:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 8:
                ((Boolean) data).getClass();
                return unit;
            case (byte) 7: {
                // The item is hidden before it is registered, so the registry receives it with
                // visible false; the result here is a Boolean false rather than Unit.
                DetailsBase detailsBase = (DetailsBase) data;
                DetailsItem detailsItem = (DetailsItem) detailsBase;
                detailsItem.visible = false;
                DetailsRegistry.register(detailsItem);
                return Boolean.valueOf(false);
            }
            case (byte) 6: {
                // Only the cast happens in this case and in cases 2 and 1, so an argument of
                // another type throws and any other argument returns Unit.
                RenderPipeline renderPipeline = (RenderPipeline) data;
                return unit;
            }
            case (byte) 5:
                // Each call returns a new wrapper around the given CameraPosition.
                return new CameraPositionWrapper((CameraPosition) data);
            case (byte) 4:
                TransitionHelper.applyTransition((RenderPipeline) data, 0);
                return unit;
            case (byte) 3: {
                ComponentScope componentScope = (ComponentScope) data;
                // The Context comes from the scope's composition local; android.software.leanback
                // is the system feature Android TV devices report, so those get FeatureAvailable
                // and every other device gets FeatureUnavailable.
                if (((Context) ValueLookup.lookup(componentScope, CompositionLocals.CONTEXT))
                        .getPackageManager().hasSystemFeature("android.software.leanback")) {
                    data = FeatureAvailable.INSTANCE;
                } else {
                    Easing.INSTANCE.getClass();
                    data = FeatureUnavailable.INSTANCE;
                }
                return data;
            }
            case (byte) 2: {
                LayoutPlaceable layoutPlaceable = (LayoutPlaceable) data;
                return unit;
            }
            case (byte) 1: {
                LayoutPlaceable layoutPlaceable2 = (LayoutPlaceable) data;
                return unit;
            }
            default:
                ((Long) data).getClass();
                return unit;
        }
    }
}
