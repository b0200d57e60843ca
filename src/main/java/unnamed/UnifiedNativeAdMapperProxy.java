/*
 * Client-side binder proxy for a remote native ad mapper. Each method obtains a request parcel,
 * writes any arguments, sends it with a fixed transaction code and reads the result from the
 * reply. Void calls go through transactVoid; value calls use transactForReply, read one value and
 * then recycle the reply. The codes and the types read must stay in step with the remote side's
 * dispatch, because the parcel carries no field names.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedNativeAdMapperProxy extends BaseBinderClient implements NativeAdMapperInterface {
    public UnifiedNativeAdMapperProxy(IBinder iBinder) {
        // The descriptor must equal the one the remote side checks and the one NativeCallbackStub
        // queries for a local interface; the byte argument is passed through to BaseBinderClient.
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper", (byte) 9);
    }

    @Override
    public final void untrackView(WrappedObject view) {
        Parcel parcel = obtainData();
        // The wrapped view is written as an interface binder; code 22 is sent and no result is
        // expected.
        ParcelUtil.writeInterface(parcel, view);
        transactVoid(parcel, 22);
    }

    @Override 
    public final float getMediaAspectRatio() {
        Parcel reply = transactForReply(obtainData(), 25);
        float readFloat = reply.readFloat();
        // Recycled only after the float is read, since a reply parcel can't be used once it is
        // returned to the pool.
        reply.recycle();
        return readFloat;
    }

    @Override
    public final void destroy() {
        transactVoid(obtainData(), 26);
    }

    @Override 
    public final void handleClick(WrappedObject view) {
        Parcel parcel = obtainData();
        ParcelUtil.writeInterface(parcel, view);
        transactVoid(parcel, 20);
    }

    @Override 
    public final WrappedObject getIconContent() {
        // Reply handling is left to ProtoEnums.readWrappedObject; no recycle call appears in this
        // method, and the media view and ad choices container getters below work the same way.
        return ProtoEnums.readWrappedObject(transactForReply(obtainData(), 14));
    }

    @Override 
    public final void cancelUnconfirmedClick() {
        transactVoid(obtainData(), 19);
    }

    @Override 
    public final float getVideoDuration() {
        Parcel reply = transactForReply(obtainData(), 23);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final boolean getOverrideClickHandling() {
        Parcel reply = transactForReply(obtainData(), 18);
        // The boolean comes back as an int: 0 means false and any other value, for example 1,
        // means true.
        ClassLoader classLoader = ParcelUtil.CLASS_LOADER;
        int readInt = reply.readInt();
        boolean z = true;
        if (readInt == 0) {
            z = false;
        }
        reply.recycle();
        return z;
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        Parcel reply = transactForReply(obtainData(), 17);
        ClassLoader classLoader = ParcelUtil.CLASS_LOADER;
        int readInt = reply.readInt();
        boolean z = true;
        if (readInt == 0) {
            z = false;
        }
        reply.recycle();
        return z;
    }

    @Override
    public final Bundle getExtras() {
        Parcel reply = transactForReply(obtainData(), 16);
        // The Bundle is rebuilt from the reply with Bundle.CREATOR before the reply is recycled.
        Bundle bundle = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final float getVideoCurrentTime() {
        Parcel reply = transactForReply(obtainData(), 24);
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final void trackViews(WrappedObject view, WrappedObject assets, WrappedObject extraAssets) {
        // The three views are written in this order, view first, because the remote side reads
        // them by position under code 21.
        Parcel parcel = obtainData();
        ParcelUtil.writeInterface(parcel, view);
        ParcelUtil.writeInterface(parcel, assets);
        ParcelUtil.writeInterface(parcel, extraAssets);
        transactVoid(parcel, 21);
    }

    @Override 
    public final String getHeadline() {
        Parcel reply = transactForReply(obtainData(), 2);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override 
    public final List getImages() {
        Parcel reply = transactForReply(obtainData(), 3);
        // Image elements are unparceled with ParcelUtil's class loader, so their classes must be
        // reachable from it.
        ArrayList readArrayList = reply.readArrayList(ParcelUtil.CLASS_LOADER);
        reply.recycle();
        return readArrayList;
    }

    @Override 
    public final String getBody() {
        Parcel reply = transactForReply(obtainData(), 4);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override 
    public final NativeAdImage getIcon() {
        Parcel reply = transactForReply(obtainData(), 5);
        // NativeAdImageStub.asInterface converts the reply's binder; the video controller and ad
        // choices getters below follow the same pattern with their own stubs.
        NativeAdImage image = NativeAdImageStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return image;
    }

    @Override 
    public final String getCallToAction() {
        Parcel reply = transactForReply(obtainData(), 6);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override 
    public final String getAdvertiser() {
        Parcel reply = transactForReply(obtainData(), 7);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override 
    public final double getStarRating() {
        Parcel reply = transactForReply(obtainData(), 8);
        // The star rating is read as a double, unlike the float media values; reading the wrong
        // width would throw off every later read from the reply.
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override 
    public final String getStore() {
        Parcel reply = transactForReply(obtainData(), 9);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override 
    public final String getPrice() {
        Parcel reply = transactForReply(obtainData(), 10);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override 
    public final VideoControllerInterface getVideoController() {
        Parcel reply = transactForReply(obtainData(), 11);
        VideoControllerInterface controller = VideoControllerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    @Override 
    public final AdChoicesInfoInterface getAdChoicesInfo() {
        Parcel reply = transactForReply(obtainData(), 12);
        AdChoicesInfoInterface info = AttributionInfoBase.asInterface(reply.readStrongBinder());
        reply.recycle();
        return info;
    }

    @Override
    public final WrappedObject getMediaView() {
        return ProtoEnums.readWrappedObject(transactForReply(obtainData(), 13));
    }

    @Override
    public final WrappedObject getAdChoicesContainer() {
        return ProtoEnums.readWrappedObject(transactForReply(obtainData(), 15));
    }
}
