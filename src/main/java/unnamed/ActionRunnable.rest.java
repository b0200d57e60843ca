/*
 * Runs one deferred action chosen by a type byte fixed at construction, casting the target and
 * extra argument to what that branch expects. Branches resolve a picked file's path and size for
 * the dialog's UI thread, deliver or park an activity result, report an intent-sender failure,
 * forward to the ads SDK, or speak text.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;
import com.quatedor.radar.speedcam.TTSService;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import java.io.File;

/**
 * The rest of the merged holder ActionRunnable (ActionRunnable.java holds kind 0, BgService's
 * widget layout pass): kind 3 (DialogReportAndCheck's picked file: getPathFromUri and
 * FileSelectedRunnable are written nowhere), the default (TtsTask, written nowhere), kinds 1 and 2
 * (the activity-result registry's internals) and 4 (the Unity ads SDK).
 */
public final class ActionRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final byte type;
    public final Object argument;

    public ActionRunnable(Object obj, int i, Object obj2, byte b) {
        this.type = b;
        this.target = obj;
        this.index = i;
        this.argument = obj2;
    }

    /**
     * Stores the same fields as the other constructor, with the int and argument swapped in the
     * signature.
     */
    public ActionRunnable(Object obj, Object obj2, int i, byte b) {
        this.type = b;
        this.target = obj;
        this.argument = obj2;
        this.index = i;
    }

    @Override
    public final void run() {
        byte b = this.type;
        int i = this.index;
        Object arg = this.argument;
        Object obj = this.target;
        // the type chosen at construction selects the action to run
        switch (b) {
            case 3:
                DialogReportAndCheck dialog = (DialogReportAndCheck) obj;
                Uri uri = (Uri) arg;
                int requestCode = DialogReportAndCheck.requestCode;
                String str = null;
                long jLength = 0;
                try {
                    str = dialog.getPathFromUri(uri);
                    if (str != null) {
                        // Whole megabytes, rounded down twice: 5,500,000 bytes gives 5,371 KB,
                        // then 5 MB.
                        jLength = (new File(str).length() / 1024) / 1024;
                    }
                } catch (Exception e) {
                    Object[] objArr = new Object[0];
                    LogTree.debug(objArr);
                }
                // runOnUiThread runs the callback at once when already on the UI thread and posts
                // it otherwise.
                dialog.runOnUiThread(new FileSelectedRunnable(dialog, i, str, jLength));
                return;
            case 1:
                ActivityResultRegistryImpl activityResultRegistryImpl = (ActivityResultRegistryImpl) obj;
                Object resultValue = ((ImmediateResult) arg).value;
                // An unknown request code has no key, so its result is dropped.
                String str2 = (String) activityResultRegistryImpl.requestCodeToKey.get(i);
                if (str2 != null) {
                    RegisteredCallback registeredCallback = (RegisteredCallback) activityResultRegistryImpl.keyToCallback.get(str2);
                    // Without a live callback the result is kept as a parsed pending result under
                    // the key, replacing any raw pending entry.
                    if ((registeredCallback != null ? registeredCallback.callback : null) == null) {
                        activityResultRegistryImpl.pendingResults.remove(str2);
                        activityResultRegistryImpl.parsedPendingResults.put(str2, resultValue);
                    } else if (activityResultRegistryImpl.launchedKeys.remove(str2)) {
                        registeredCallback.callback.onActivityResult(resultValue);
                    }
                }
                return;
            case 2:
                ((ActivityResultRegistryImpl) obj).dispatchResult(i, 0, new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) arg));
                return;
            case 4:
                SdkProperties.d((InitializationListener) obj, i, (String) arg);
                return;
            // Any unmatched type lands here, so the target must be a TtsTask or the cast throws
            // ClassCastException.
            default:
                TTSService service = ((TtsTask) obj).service;
                boolean ready = TTSService.ready;
                service.speak(i, (String) arg);
                return;
        }
    }
}
