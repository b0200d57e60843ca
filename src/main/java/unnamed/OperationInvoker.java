/*
 * A single two-argument function whose behaviour is chosen by the type byte: intrinsic size
 * queries on a LayoutMeasurable (0–3), PolylineNode property changes (4–16), composable UI calls
 * with a composer (17–22), incrementing an Integer (23), and state-saving conversions (24 onward).
 * Polyline cases either call a MapPolyline setter or fill a Parcel from the delegate proxy and
 * send it under a numbered transaction code. A RemoteException is passed to RemoteErrorHandler,
 * and that case then returns null instead of the unit value. Every type not matched by 0–28 runs
 * the default, which saves a LongPair.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public final class OperationInvoker implements SuspendFunction2 {
    /**
     * Picks the branch in invoke; negative values and values above 28 all run the default case.
     */
    public final byte type;

    public OperationInvoker(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        // Stays null unless a binder transaction completes, so a failed transaction returns null
        // rather than unit.
        Object result = null;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.type) {
            case 0:
                // Cases 0 to 3 unbox the argument as an int and return the measured size boxed; a
                // null argument throws NullPointerException.
                return ((LayoutMeasurable) receiver).minIntrinsicWidth(((Integer) argument).intValue());
            case 1:
                return ((LayoutMeasurable) receiver).maxIntrinsicWidth(((Integer) argument).intValue());
            case 2:
                return ((LayoutMeasurable) receiver).minIntrinsicHeight(((Integer) argument).intValue());
            case 3:
                return ((LayoutMeasurable) receiver).maxIntrinsicHeight(((Integer) argument).intValue());
            case 4:
                List points = (List) argument;
                PolylineNode polyline = (PolylineNode) receiver;
                // The getClass() calls act as null checks: a null receiver or argument throws
                // NullPointerException before any change is made.
                polyline.getClass();
                points.getClass();
                polyline.mapPolyline.setPoints(points);
                return unit;
            case 5:
                List points1 = (List) argument;
                PolylineNode polyline1 = (PolylineNode) receiver;
                polyline1.getClass();
                points1.getClass();
                MapPolyline target5 = polyline1.mapPolyline;
                try {
                    // Sends the points through the delegate's binder as a typed list under
                    // transaction code 29, instead of using the setter that case 4 calls.
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target5.delegate;
                    Parcel data = proxy.obtainData();
                    data.writeTypedList(points1);
                    proxy.transactVoid(data, 29);
                    result = unit;
                } catch (RemoteException e) {
                    // After the handler runs, result is still null, and that is what this case
                    // returns.
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 6:
                boolean visible = ((Boolean) argument).booleanValue();
                PolylineNode circle = (PolylineNode) receiver;
                circle.getClass();
                circle.mapPolyline.setVisible(visible);
                return unit;
            case 7:
                LineCap pattern1 = (LineCap) argument;
                PolylineNode polyline16 = (PolylineNode) receiver;
                polyline16.getClass();
                pattern1.getClass();
                MapPolyline target7 = polyline16.mapPolyline;
                try {
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target7.delegate;
                    Parcel data = proxy.obtainData();
                    // The LineCap goes into the parcel as a Parcelable under transaction code 21.
                    ParcelUtils.writeParcelable(data, pattern1);
                    proxy.transactVoid(data, 21);
                    result = unit;
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 8:
                boolean enabled = ((Boolean) argument).booleanValue();
                PolylineNode polyline17 = (PolylineNode) receiver;
                polyline17.getClass();
                MapPolyline target8 = polyline17.mapPolyline;
                try {
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target8.delegate;
                    Parcel data = proxy.obtainData();
                    int marker = ParcelUtils.MARKER;
                    // The boolean travels as an int, 1 for true and 0 for false, under code 13.
                    data.writeInt(enabled ? 1 : 0);
                    proxy.transactVoid(data, 13);
                    result = unit;
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 9:
                int color = ((Integer) argument).intValue();
                PolylineNode polyline15 = (PolylineNode) receiver;
                polyline15.getClass();
                MapPolyline target9 = polyline15.mapPolyline;
                try {
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target9.delegate;
                    Parcel data = proxy.obtainData();
                    // The colour is sent as a raw int under code 23.
                    data.writeInt(color);
                    proxy.transactVoid(data, 23);
                    result = unit;
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 10:
                List pattern = (List) argument;
                PolylineNode polyline14 = (PolylineNode) receiver;
                polyline14.getClass();
                MapPolyline target10 = polyline14.mapPolyline;
                try {
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target10.delegate;
                    Parcel data = proxy.obtainData();
                    // The pattern list is written as a typed list under code 25.
                    data.writeTypedList(pattern);
                    proxy.transactVoid(data, 25);
                    result = unit;
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 11:
                LineCap spans = (LineCap) argument;
                PolylineNode polyline18 = (PolylineNode) receiver;
                polyline18.getClass();
                spans.getClass();
                MapPolyline target11 = polyline18.mapPolyline;
                try {
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target11.delegate;
                    Parcel data = proxy.obtainData();
                    // Written as a Parcelable like case 7, but under code 19.
                    ParcelUtils.writeParcelable(data, spans);
                    proxy.transactVoid(data, 19);
                    result = unit;
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 12:
                Object tag = argument;
                PolylineNode polyline13 = (PolylineNode) receiver;
                polyline13.getClass();
                // The tag is not null-checked, so null is passed on as is.
                polyline13.mapPolyline.setTag(tag);
                return unit;
            case 13:
                boolean visible1 = ((Boolean) argument).booleanValue();
                PolylineNode polyline19 = (PolylineNode) receiver;
                polyline19.getClass();
                MapPolyline target13 = polyline19.mapPolyline;
                try {
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target13.delegate;
                    Parcel data = proxy.obtainData();
                    int marker = ParcelUtils.MARKER;
                    // Encoded as 1 or 0 like case 8, but under code 11.
                    data.writeInt(visible1 ? 1 : 0);
                    proxy.transactVoid(data, 11);
                    result = unit;
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 14:
                float width = ((Float) argument).floatValue();
                PolylineNode polyline12 = (PolylineNode) receiver;
                polyline12.getClass();
                polyline12.mapPolyline.setWidth(width);
                return unit;
            case 15:
                float zIndex = ((Float) argument).floatValue();
                PolylineNode polyline11 = (PolylineNode) receiver;
                polyline11.getClass();
                MapPolyline target15 = polyline11.mapPolyline;
                try {
                    BaseBinderProxy proxy = (PolylineDelegateProxy) target15.delegate;
                    Parcel data = proxy.obtainData();
                    // The z-index is sent as a float under code 9.
                    data.writeFloat(zIndex);
                    proxy.transactVoid(data, 9);
                    result = unit;
                } catch (RemoteException e) {
                    RemoteErrorHandler.handle(e);
                }
                return result;
            case 16:
                SingleArgCallback it = (SingleArgCallback) argument;
                PolylineNode polyline10 = (PolylineNode) receiver;
                polyline10.getClass();
                it.getClass();
                // The callback is stored on the node itself, not on the map polyline.
                polyline10.clickHandler = it;
                return unit;
            case 17:
                UiComposer cardsComposer = (UiComposer) receiver;
                ((Integer) argument).getClass();
                // Cases 17 to 22 null-check the Integer argument only, then call their UI function
                // with changedFlags(1) and the composer as receiver.
                PaywallUi.CardsStarIcon(IntUtils.changedFlags(1), cardsComposer);
                return unit;
            case 18:
                UiComposer priorityComposer = (UiComposer) receiver;
                ((Integer) argument).getClass();
                PaywallUi.PriorityUpdates(IntUtils.changedFlags(1), priorityComposer);
                return unit;
            case 19:
                UiComposer wearComposer = (UiComposer) receiver;
                ((Integer) argument).getClass();
                PaywallUi.DownloadWearAppButton(IntUtils.changedFlags(1), wearComposer);

                return unit;
            case 20:
                UiComposer bannerComposer = (UiComposer) receiver;
                ((Integer) argument).getClass();
                OfferUiKt.showWelcomeOfferBanner(IntUtils.changedFlags(1), bannerComposer);

                return unit;
            case 21:
                UiComposer iconComposer = (UiComposer) receiver;
                ((Integer) argument).getClass();
                OfferUiKt.showProductIcon(IntUtils.changedFlags(1), iconComposer);

                return unit;
            case 22:
                UiComposer smallIconComposer = (UiComposer) receiver;
                ((Integer) argument).getClass();
                OfferUiKt.showSmallProductIcon(IntUtils.changedFlags(1), smallIconComposer);
                return unit;
            case 23:
                // Only the receiver is read: 4 gives 5, and Integer.MAX_VALUE wraps to
                // Integer.MIN_VALUE.
                return ((Integer) receiver).intValue() + 1;
            case 24:
                StateSaverScope saverScope = (StateSaverScope) receiver;
                MapWrapper saveableStateRegistryLocalWrapper = (MapWrapper) argument;
                Map map = saveableStateRegistryLocalWrapper.values;
                // The registry keeps keys, providers and one metadata word per group of 8 slots in
                // parallel arrays. lastGroup is metadata.length - 2, so the final metadata word is
                // never scanned as a group.
                HashSlotMap registry = saveableStateRegistryLocalWrapper.registry;
                Object[] keys = registry.keys;
                Object[] providers = registry.values;
                long[] metadata = registry.metadata;
                int lastGroup = metadata.length - 2;
                // With fewer than two metadata words nothing is scanned, and the existing map (or
                // null if it is empty) is returned.
                if (lastGroup >= 0) {
                    // Walk the metadata in groups of 8 slots; a byte below 0x80 marks an occupied slot
                    for (int group = 0; group <= lastGroup; ++group) {
                        long slots = metadata[group];
                        // A group is skipped when every byte has its top bit set and its lowest
                        // bit clear. By the comment above, such bytes are at least 0x80, so no
                        // slot in the group is occupied.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                            // Gives 8 before lastGroup and 7 at lastGroup. Before it, group -
                            // lastGroup is negative, its complement is non-negative, and >>> 31
                            // gives 0. At lastGroup, ~0 is -1, and >>> 31 gives 1.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);

                            for (int slot = 0; slot < slotCount; ++slot) {
                                // The lowest byte of slots is the current slot's control byte;
                                // shifting by 8 after each slot moves the next one into place.
                                if (((slots & 255L) < 128L)) {
                                    // index = group * 8 + slot, so group 2, slot 3 is index 19.
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    SaveableRegistry valueProvider = (SaveableRegistry) providers[index];
                                    Map valueMap = valueProvider.performSave();
                                    // An empty saved map drops the key's previous entry; a
                                    // non-empty one replaces it.
                                    if (valueMap.isEmpty()) {
                                        map.remove(key);
                                    } else {
                                        map.put(key, valueMap);
                                    }
                                }

                                slots >>= 8;
                            }

                            // Only lastGroup has fewer than 8 slots, so the scan ends there.
                            if (slotCount != 8) {
                                break;
                            }
                        }

                        if (group == lastGroup) {
                            break;
                        }
                    }
                }

                // An empty result is returned as null.
                return map.isEmpty() ? null : map;
            case 25:
                StateSaverScope listScope = (StateSaverScope) receiver;
                // The argument is returned unchanged; the scope is only cast.
                return argument;
            case 26:
                StateSaverScope pairScope = (StateSaverScope) receiver;
                PairList pairList = (PairList) argument;
                // The number is kept as is and the list is saved through LIST_SAVER, packed as a
                // two-element list.
                return AnimationUtils2.listOf(new Object[]{pairList.number, Converters.save(pairList.list, Converters.LIST_SAVER, pairScope)});
            case 27:
                StateSaverScope intScope = (StateSaverScope) receiver;
                return ((IntWrapper) argument).value;
            case 28:
                StateSaverScope floatScope = (StateSaverScope) receiver;
                FloatPoint floatPoint = (FloatPoint) argument;
                // The x and y coordinates are boxed into a two-element list, in that order.
                Float[] coordinates = new Float[]{floatPoint.x, floatPoint.y};
                return AnimationUtils2.listOf((Object[]) coordinates);
            default:
                Object[] values = new Object[2];
                StateSaverScope longScope = (StateSaverScope) receiver;
                LongPair longPair = (LongPair) argument;
                // Each long is wrapped and saved through LONG_SAVER, giving a two-element list of
                // x then y.
                values[0] = Converters.save(new LongWrapper(longPair.x), Converters.LONG_SAVER, longScope);
                values[1] = Converters.save(new LongWrapper(longPair.y), Converters.LONG_SAVER, longScope);
                return AnimationUtils2.listOf(values);
        }
    }

    /**
     * The int parameter is ignored; only type is kept.
     */
    public OperationInvoker(int unused, byte type) {
        this.type = type;
    }
}
