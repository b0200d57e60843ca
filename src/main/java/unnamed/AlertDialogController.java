/*
 * Holds everything an alert dialog needs before its views are built: style resource ids read once
 * from the theme in the constructor, the title, message, icon, custom view and list adapter, and
 * text and click messages for up to three buttons. setButton fills the text and message fields of
 * the chosen button. ensureViewGroup is a static helper that chooses between a preferred and a
 * fallback view, inflating a ViewStub when needed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.quatedor.radar.speedcam.R;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    public String message;
    public final boolean allowCenterButtons;
    public Drawable icon;
    public CharSequence title;
    public View customView;
    public ListAdapter adapter;
    public final int dialogLayoutResId;
    public final int buttonPanelResId;
    public final int titleResId;
    public final int listLayoutResId;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public CharSequence neutralButtonText;
    public Button positiveButton;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public Message neutralButtonMessage;
    public final Context context;
    public final a8 dialog;
    public final Window window;
    public TextView titleView;
    public NestedScrollView scrollView;
    public ImageView iconView;
    public TextView messageView;
    public final w7 dialogHolder;
    /**
     * Starts at -1, which is not a valid list position.
     */
    public int checkedItem = -1;
    public final g4 buttonHandler = new g4(this, (byte) 2);
    public AlertController$RecycleListView listView;

    public AlertDialogController(Context context, a8 dialogWrapper, Window window) {
        this.context = context;
        this.dialog = dialogWrapper;
        this.window = window;

        // The holder keeps only a WeakReference to the dialog wrapper, so the holder alone does
        // not keep the dialog reachable.
        w7 dialogHolder = new w7();
        dialogHolder.b = new WeakReference(dialogWrapper);
        this.dialogHolder = dialogHolder;

        // Attribute values are read by their index in d34.e, with alertDialogStyle as the default
        // style attribute; a missing resource id reads as 0.
        TypedArray typedArray = context.obtainStyledAttributes(null, d34.e, R.attr.alertDialogStyle, 0);
        this.titleResId = typedArray.getResourceId(0, 0);
        typedArray.getResourceId(2, 0);
        this.buttonPanelResId = typedArray.getResourceId(4, 0);
        typedArray.getResourceId(5, 0);
        this.listLayoutResId = typedArray.getResourceId(7, 0);
        this.dialogLayoutResId = typedArray.getResourceId(3, 0);
        // Defaults to true when the theme does not set this attribute.
        this.allowCenterButtons = typedArray.getBoolean(6, true);
        typedArray.getDimensionPixelSize(1, 0);
        // Recycling must follow the last read, because a recycled TypedArray must not be used
        // again.
        typedArray.recycle();
        dialogWrapper.d().k(1);
    }

    /**
     * With a null preferred view the fallback is used, inflated first if it is a ViewStub.
     * Otherwise the fallback is detached from its parent so only the preferred view stays in the
     * layout. If both are null the result is null; a view that is not a ViewGroup fails the cast
     * with ClassCastException.
     */
    public static ViewGroup ensureViewGroup(View preferred, View fallback) {
        if (preferred == null) {
            if (fallback instanceof ViewStub) {
                preferred = ((ViewStub) fallback).inflate();
            } else {
                preferred = fallback;
            }
            return (ViewGroup) preferred;
        }
        if (fallback != null) {
            ViewParent parent = fallback.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fallback);
            }
        }
        if (preferred instanceof ViewStub) {
            preferred = ((ViewStub) preferred).inflate();
        }
        return (ViewGroup) preferred;
    }

    /**
     * whichButton follows the DialogInterface constants: -1 positive, -2 negative, -3 neutral. A
     * later call for the same button replaces its text and message, and a null listener stores a
     * null message. Any other value is passed to w1.j with an error text.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message buttonMessage;
        if (listener != null) {
            w7 holder = this.dialogHolder;
            // The message is built by the dialog holder from the button id and the listener.
            buttonMessage = holder.obtainMessage(whichButton, listener);
        } else {
            buttonMessage = null;
        }
        if (whichButton == -3) {
            this.neutralButtonText = text;
            this.neutralButtonMessage = buttonMessage;
            return;
        }
        if (whichButton == -2) {
            this.negativeButtonText = text;
            this.negativeButtonMessage = buttonMessage;
        } else if (whichButton == -1) {
            this.positiveButtonText = text;
            this.positiveButtonMessage = buttonMessage;
        } else {
            w1.j("Button does not exist");
        }
    }
}
