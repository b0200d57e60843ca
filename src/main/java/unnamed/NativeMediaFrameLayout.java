/*
 * A FrameLayout that records a scale type and media content and passes each to its registered
 * listener, then lets the content's delegate attach a video or image callback that refers back to
 * this view.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class NativeMediaFrameLayout extends FrameLayout {
    public boolean mediaContentSet;
    public StructureCompat mediaContentListener;
    public ImageView.ScaleType scaleType;
    public boolean scaleTypeSet;
    public ScaleTypeDelegate scaleTypeListener;

    /**
     * setMediaContent does not store the content, so this always returns null.
     */
    public MediaContentSource getMediaContent() {
        return null;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // The flag and the value are kept even when no listener is registered.
        this.scaleTypeSet = true;
        this.scaleType = scaleType;
        ScaleTypeDelegate scaleTypeDelegate = this.scaleTypeListener;
        if (scaleTypeDelegate != null) {
            scaleTypeDelegate.apply(scaleType);
        }
    }

    public void setMediaContent(MediaContentSource mediaContent) {
        this.mediaContentSet = true;
        StructureCompat listener = this.mediaContentListener;
        if (listener != null) {
            listener.reset();
        }
        // For content with a delegate, a video callback is tried when it has video, or else an
        // image callback when it has an image; all children are removed when neither applies or
        // the chosen call returns false. Null content or a null delegate leaves the children as
        // they are.
        if (mediaContent != null) {
            try {
                MediaContentDelegate delegate = mediaContent.getContentDelegate();
                if (delegate != null) {
                    boolean z;
                    if (mediaContent.hasVideo()) {
                        z = delegate.setVideoCallback(new ViewHandle(this));
                        if (z) {
                            return;
                        }
                    } else if (mediaContent.hasImage()) {
                        z = delegate.setImageCallback(new ViewHandle(this));
                        if (z) {
                            return;
                        }
                    }
                    removeAllViews();
                }
            } catch (RemoteException e) {
                // A RemoteException from the delegate also clears the children and is logged.
                removeAllViews();
                Logger2.error("", e);
            }
        }
    }

    public NativeMediaFrameLayout(Context context) {
        super(context);
    }
}
