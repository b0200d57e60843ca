/*
 * Serves as one callback object for many listener interfaces and chooses its behaviour by kind,
 * casting target and payload to whatever that kind needs. Its branches cover Firebase component
 * factories, actions run when MainActivity or RadarListFragment dialogs are shown, car app host
 * calls and permission results, the login response, mapping of credential failures, Remote Config
 * fetch status, the real-time connection, and window-inset padding. Each interface method assumes
 * the kind the object was built with, and a wrong pairing fails when a cast fails. Checked
 * exceptions from call and then(Task) are rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.car.app.CarAppPermissionActivity;
import androidx.car.app.IOnRequestPermissionsListener;
import androidx.car.app.IStartCarApp;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.quatedor.radar.speedcam.Anagog.AnagogHelper;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.Push.MyGcmListenerService;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryChangeCallback implements RadarsLoadCallback, ClickCallback, ComponentCallback, PermissionResultCallback, ConfigCallback, SuccessContinuation, Continuation, OnFailureListener, StringCallback, MarkerCallback, OnCompleteListener, ServiceCallback, DatabaseCallback, ResultDispatcher {
    /**
     * kind, target and payload are fixed at construction. What target and payload hold depends on
     * kind and on the interface method being called.
     */
    public final byte kind;
    public final Object target;
    public final Object payload;

    /**
     * Country-detector form with kind 0. target is the callback that receives onCountryResult, and
     * payload is the string passed back as its first argument when a country is found.
     */
    public CountryChangeCallback(CountryDetector countryDetector, CountryChangeCallback countryChangeCallback, String str) {
        kind = 0;
        target = countryChangeCallback;
        payload = str;
    }

    /**
     * The string goes into payload and obj into target, the reverse order of the (Object, Object,
     * byte) form. Overload resolution picks this form whenever the first argument is statically a
     * String.
     */
    public CountryChangeCallback(String str, Object obj, byte kind) {
        this.kind = kind;
        payload = str;
        target = obj;
    }

    public CountryChangeCallback(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        target = obj;
        payload = obj2;
    }

    // onCountryResult (kinds 2 and 25) moved to CountryChangeCallback.java

    @Override
    public Object createInstance(PendingRequest2 pendingRequest2) {
        switch (kind) {
            case 5:
                String str = (String) payload;
                TracedComponent tracedComponent = (TracedComponent) target;
                // Kind 5 wraps the delegate's creation in a trace section named by payload. The
                // finally ends the section even when creation throws.
                try {
                    Trace.beginSection(str);
                    return tracedComponent.delegate.createInstance(pendingRequest2);
                } finally {
                    Trace.endSection();
                }
            case 15:
                // Kind 15 builds an ExecutorComponent from the app instance and the two executors
                // found under the qualifiers held in target and payload.
                ExecutorQualifier executorQualifier = (ExecutorQualifier) target;
                ExecutorQualifier executorQualifier2 = (ExecutorQualifier) payload;
                return new ExecutorComponent((AppInstance) pendingRequest2.get(AppInstance.class), (Executor) pendingRequest2.getValue(executorQualifier), (Executor) pendingRequest2.getValue(executorQualifier2));
            default:
                // Any other kind builds a ClientInfo that pairs payload's name with a value chosen
                // by the adapter's kind. Kind 3 gives the target SDK, kind 4 the min SDK and kind
                // 5 a device-form label; any other kind gives the installer package passed through
                // FirebaseCommonRegistrar.a.
                String str2 = (String) payload;
                CallbackAdapter callbackAdapter = (CallbackAdapter) target;
                Context context = (Context) pendingRequest2.get(Context.class);
                byte adapterKind = callbackAdapter.kind;
                // The value stays empty when application info or the installer is missing or no
                // feature matches. Example: a phone under kind 5 yields "".
                String str3 = "";
                if (adapterKind == 3) {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    if (applicationInfo != null) {
                        str3 = String.valueOf(applicationInfo.targetSdkVersion);
                    }
                } else if (adapterKind == 4) {
                    ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                    if (applicationInfo2 != null) {
                        str3 = String.valueOf(applicationInfo2.minSdkVersion);
                    }
                } else if (adapterKind != 5) {
                    String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                    if (installerPackageName != null) {
                        str3 = FirebaseCommonRegistrar.a(installerPackageName);
                    }
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    str3 = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    str3 = "watch";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    str3 = "auto";
                } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    str3 = "embedded";
                }
                return new ClientInfo(str2, str3);
        }
    }

    @Override
    public void onDialogShown(AlertDialogBuilder alertDialogBuilder) {
        switch (kind) {
            case 1:
                Context mainActivity = (MainActivity) target;
                SharedPreferences sharedPreferences = (SharedPreferences) payload;
                // Kind 1 opens the protected-apps settings and relabels the cancel button as done.
                // If opening throws, the exception is reported, the preference flag is stored as 2
                // and the dialog closes.
                try {
                    ProtectedAppsHelper.openSettings(mainActivity);
                    alertDialogBuilder.setCancelText(mainActivity.getString(R.string.xiaomi_done));
                    return;
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    sharedPreferences.edit().putInt("huaweiflags", 2).apply();
                    alertDialogBuilder.close(false);
                    LogTree.error();
                    return;
                }
            case 17:
                ((DialogHandler) target).handle((MainActivity) payload, alertDialogBuilder);
                return;
            // Kind 21 closes the dialog and scans the purchased indexes in payload. If one is
            // BillingManager.wearOsIndex while a watch is connected but the watch app is not
            // installed, it shows the install dialog (confirm runs ActionListener kind 27) and
            // stops at that first match.
            case 21:
                MainActivity mainActivity2 = (MainActivity) target;
                int[] iArr = (int[]) payload;
                alertDialogBuilder.close(false);
                int length = iArr.length;
                for (int i2 = 0; i2 < length; i2++) {
                    if (iArr[i2] == BillingManager.wearOsIndex && !mainActivity2.wearAppInstalled && mainActivity2.wearDeviceConnected) {
                        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(mainActivity2, 2);
                        alertDialogBuilder2.setTitleText(mainActivity2.getString(R.string.downloadwearapp_title));
                        alertDialogBuilder2.setContentText(mainActivity2.getString(R.string.downloadwearapp_text));
                        alertDialogBuilder2.confirmListener = new ActionListener(mainActivity2, (byte) 27);
                        alertDialogBuilder2.setConfirmText(mainActivity2.getString(R.string.install));
                        alertDialogBuilder2.setCancelText(mainActivity2.getString(R.string.cancel));
                        alertDialogBuilder2.show();
                        return;
                    }
                }
                return;
            // Kind 23 closes the dialog before it applies the chosen country, so the dialog does
            // not stay over the change.
            case 23:
                MainActivity mainActivity3 = (MainActivity) target;
                CountryInfo countryInfo = (CountryInfo) payload;
                alertDialogBuilder.close(false);
                mainActivity3.applyCountry(countryInfo);
                return;
            // case 27 (park here) moved to CountryChangeCallback.java
            default:
                // Any other kind focuses the selected marker. Z-index 99 draws it above the other
                // markers, the info card shows, the header hides, the floating card updates and
                // the list collapses, before the camera zooms to 19 on the marker and its details
                // are shown.
                RadarListFragment listFragment = (RadarListFragment) target;
                CachedEntry cachedEntry = (CachedEntry) payload;
                listFragment.selectedMarker.setZIndex(99);
                listFragment.infoCard.setVisibility(0);
                View view = listFragment.headerView;
                if (view != null) {
                    view.setVisibility(8);
                }
                listFragment.updateFloatingCard();
                listFragment.collapseList();
                // Scroll, zoom and rotate gestures are turned off so the camera stays on the
                // selected marker.
                listFragment.googleMap.getUiSettings().setScrollGesturesEnabled(false);
                listFragment.googleMap.getUiSettings().setZoomGesturesEnabled(false);
                listFragment.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                listFragment.googleMap.animateCamera(ComposerUpdater.newLatLngZoom(listFragment.selectedMarker.getPosition(), 19.0f));
                listFragment.showDetails(listFragment.selectedMarker, cachedEntry, false);
                alertDialogBuilder.close(false);
                return;
        }
    }

    @Override
    public Object call() {
        try {
            byte b = this.kind;
            Object obj = null;
            // Kind 3 starts a car app with the Intent in payload and returns null. Every other
            // kind asks for the constraints host and dispatches the adapter to it; when no host
            // comes back, it logs an error and returns null.
            if (b != 3) {
                androidx.car.app.k hostDispatcher = (androidx.car.app.k) this.target;
                TypeSwitchAdapter typeSwitchAdapter = (TypeSwitchAdapter) this.payload;
                IInterface host = hostDispatcher.a("constraints");
                if (host == null) {
                    Log.e("CarApp.Dispatch", "Could not retrieve host while dispatching call getContentLimit");
                    return null;
                }
                return typeSwitchAdapter.dispatch(host);
            }
            IStartCarApp iStartCarApp = (IStartCarApp) this.target;
            Intent intent = (Intent) this.payload;
            iStartCarApp.startCarApp(intent);
            return obj;
        } catch (Throwable t) {
            // sneakyThrow passes exceptions on unchanged, so a RemoteException from the host
            // reaches the caller as it was thrown.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onAction() {
        byte b = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        // Kind 24 loads radars for the payload string only when preference "3" is true and the
        // helper holds no items yet, so a filled set is not loaded again. A load failure is
        // reported and swallowed, while a missing helper raises through Objects2.requireField.
        if (b == 24) {
            RadarsHolder radarsHolder = (RadarsHolder) obj;
            String str = (String) obj2;
            Context context = radarsHolder.context;
            Objects.requireNonNull(context);
            if (context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0).getBoolean("3", false)) {
                ItemSet itemSet = radarsHolder.radarsHelper;
                if (itemSet == null) {
                    Objects2.requireField("mRadarsHelper");
                    throw null;
                } else if (itemSet.items().isEmpty()) {
                    try {
                        ItemSet itemSet2 = radarsHolder.radarsHelper;
                        if (itemSet2 != null) {
                            itemSet2.load(str, 1, null);
                        } else {
                            Objects2.requireField("mRadarsHelper");
                            throw null;
                        }
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Other kinds refresh the map fragment for the camera change and schedule an update,
            // then run the optional follow-up callback held in payload.
            RadarMapFragment radarMapFragment = (RadarMapFragment) obj;
            DatabaseCallback databaseCallback = (DatabaseCallback) obj2;
            radarMapFragment.onCameraChanged();
            radarMapFragment.scheduleUpdate();
            if (databaseCallback != null) {
                databaseCallback.onAction();
            }
        }
    }

    @Override
    public void onCountryDetected(boolean found, boolean failed, LocationInfo locationInfo) {
        // On a found, non-failed detection the payload string and the location's version are
        // passed on. Otherwise a failure is reported with a null country, version 0 and failed set
        // to true.
        CountryChangeCallback countryChangeCallback = (CountryChangeCallback) target;
        String str = (String) payload;
        if (!failed && found) {
            countryChangeCallback.onCountryResult(str, locationInfo.getVersion(), true, false, locationInfo);
            return;
        }
        countryChangeCallback.onCountryResult(null, 0, true, true, null);
    }

    @Override
    public void onResult(String response) {
        // Every kind runs this login branch. payload holds the login token, and target is the
        // activity that is updated.
        switch (kind) {
            default:
                MainActivity mainActivity = (MainActivity) target;
                String loginToken = (String) payload;
                if (response != null && !response.isEmpty()) {
                    try {
                        // getString throws when a key is missing, so a response lacking name,
                        // email or id takes the JSONException path and counts as a failed login.
                        JSONObject object = new JSONObject(response);
                        String name = object.getString("name");
                        String email = object.getString("email");
                        UserAccount account = UserAccount.create(mainActivity, name, email, object.getString("id"));
                        // account_api_v2 defaults to false when absent, and only a true value
                        // switches the account API on.
                        if (object.optBoolean("account_api_v2", false)) {
                            MyGcmListenerService.setAccountApiV2(mainActivity, true);
                        }
                        // Saves the email with the token before updating the UI, then refreshes
                        // the share fragment if one is attached under the tag "share".
                        LoginStore.save(mainActivity, email, loginToken);
                        mainActivity.loginInProgress.setValue(Boolean.FALSE);
                        mainActivity.loginButton.setEnabled(true);
                        mainActivity.updateUserHeader((String) account.label, (String) account.detail);
                        mainActivity.setLoggedIn(true);
                        ShareFragment shareFragment = (ShareFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("share");
                        if (shareFragment != null) {
                            shareFragment.refresh();
                        }
                    } catch (JSONException e) {
                        LogTree.error(new Object[0]);
                        Toast.makeText(mainActivity, "Error", 0).show();
                        mainActivity.onLoginFailed();
                    }
                } else {
                    // A null or empty response is a failed login and is not parsed.
                    mainActivity.onLoginFailed();
                }
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        CarAppPermissionActivity carAppPermissionActivity = (CarAppPermissionActivity) target;
        IOnRequestPermissionsListener iOnRequestPermissionsListener = (IOnRequestPermissionsListener) payload;
        Map map = (Map) obj;
        // Splits the permission result map into granted and denied names; a null value counts as
        // denied.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Boolean bool = (Boolean) entry.getValue();
            if (bool == null || !bool.booleanValue()) {
                arrayList2.add((String) entry.getKey());
            } else {
                arrayList.add((String) entry.getKey());
            }
        }
        // The listener lives in the car app service, so a RemoteException is only logged, and the
        // activity finishes either way.
        try {
            iOnRequestPermissionsListener.onRequestPermissionsResult((String[]) arrayList.toArray(new String[0]), (String[]) arrayList2.toArray(new String[0]));
        } catch (RemoteException e) {
            Log.e("CarApp", "CarAppService dead when accepting/rejecting permissions", e);
        }
        carAppPermissionActivity.finish();
    }

    @Override
    public Task then(Object obj) {
        // Stores a completed task that holds the session result under the holder's lock, so later
        // readers get it without recomputing it, and returns another completed task with the same
        // result.
        SessionHolder sessionHolder = (SessionHolder) this.target;
        SessionResult sessionResult = (SessionResult) payload;
        synchronized (sessionHolder) {
            sessionHolder.cachedTask = Tasks.forResult(sessionResult);
        }
        return Tasks.forResult(sessionResult);
    }

    @Override
    public void onFailure(Exception exc) {
        Object obj2 = this.payload;
        Object obj3 = this.target;
        byte b = this.kind;
        if (b != 10) {
            CancellationSignal cancellationSignal = (CancellationSignal) obj2;
            GetCredentialHolder getCredentialHolder = (GetCredentialHolder) obj3;
            // getClass() throws NullPointerException on a null exception before any mapping is
            // done.
            exc.getClass();
            String str;
            // Both branches map the failure the same way. An ApiException whose status code is in
            // INTERRUPTED_CODES becomes GET_INTERRUPTED, which gives a
            // GetCredentialInterruptedException, and every other failure becomes a
            // NoCredentialException.
            if (exc instanceof ApiException && ErrorCodes.INTERRUPTED_CODES.contains(((ApiException) exc).getStatusCode())) {
                str = "GET_INTERRUPTED";
            } else {
                str = "GET_NO_CREDENTIALS";
            }
            String str2 = "During get sign-in intent, failure response from one tap: " + exc.getMessage();
            GetCredentialException getCredentialException;
            switch (str) {
                case "GET_CANCELED_TAG":
                    getCredentialException = new GetCredentialCancellationException(str2);
                    break;
                case "GET_INTERRUPTED":
                    getCredentialException = new GetCredentialInterruptedException(str2);
                    break;
                case "GET_NO_CREDENTIALS":
                    getCredentialException = new NoCredentialException(str2);
                    break;
                default:
                    getCredentialException = new GetCredentialUnknownException(str2);
                    break;
            }
            CredentialProviderPlayServicesImpl.Companion.getClass();
            // Nothing is delivered once the cancellation signal is cancelled. This branch reports
            // through GetCredentialHolder's executor, and kind 10 below reports through
            // CredentialHolder's with the begin-sign-in message.
            if (!CancellationHelper.isCancelled(cancellationSignal)) {
                getCredentialHolder.getExecutor().execute(new GetFailureTask(getCredentialHolder, getCredentialException, (byte) 0));
            }
            return;
        }
        CancellationSignal cancellationSignal2 = (CancellationSignal) obj2;
        CredentialHolder credentialHolder = (CredentialHolder) obj3;
        exc.getClass();
        String str;
        if (exc instanceof ApiException && ErrorCodes.INTERRUPTED_CODES.contains(((ApiException) exc).getStatusCode())) {
            str = "GET_INTERRUPTED";
        } else {
            str = "GET_NO_CREDENTIALS";
        }
        String str3 = "During begin sign in, failure response from one tap: " + exc.getMessage();
        GetCredentialException getCredentialException;
        switch (str) {
            case "GET_CANCELED_TAG":
                getCredentialException = new GetCredentialCancellationException(str3);
                break;
            case "GET_INTERRUPTED":
                getCredentialException = new GetCredentialInterruptedException(str3);
                break;
            case "GET_NO_CREDENTIALS":
                getCredentialException = new NoCredentialException(str3);
                break;
            default:
                getCredentialException = new GetCredentialUnknownException(str3);
                break;
        }
        CredentialProviderPlayServicesImpl.Companion.getClass();
        if (!CancellationHelper.isCancelled(cancellationSignal2)) {
            credentialHolder.getExecutor().execute(new FailureTask(credentialHolder, getCredentialException, (byte) 0));
        }
    }

    /**
     * When the task completes, the intent in payload is handed to the messaging service, whatever
     * the task's outcome.
     */
    @Override
    public void onComplete(Task task) {
        ((FirebaseMessagingService) target).a((Intent) payload);
    }

    @Override
    public Object then(Task task) {
        try {
            byte b = kind;
            // Kind 7 passes the task, 0L and the payload map to handleFetchResult.
            if (b == 7) {
                return ((ConfigHolder) this.target).handleFetchResult(task, 0L, (HashMap) this.payload);
            }
            if (b == 8) {
                ConfigHolder configHolder2 = (ConfigHolder) target;
                Date date2 = (Date) payload;
                // Kind 8 records the fetch outcome under the store's lock. Success writes status
                // -1 with the time taken from payload, a throttled failure writes 2, and any other
                // failure writes 1. A failure without an exception leaves the stored status
                // unchanged, and the task is returned as it is.
                if (task.isSuccessful()) {
                    ConfigStore configStore = (ConfigStore) configHolder2.metadata;
                    synchronized (configStore.lock) {
                        configStore.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date2.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            ConfigStore configStore2 = (ConfigStore) configHolder2.metadata;
                            synchronized (configStore2.lock) {
                                configStore2.preferences.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            ConfigStore configStore3 = (ConfigStore) configHolder2.metadata;
                            synchronized (configStore3.lock) {
                                configStore3.preferences.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }
            // Other kinds finish opening the real-time connection, which comes from the task in
            // payload. A failed task becomes an IOException.
            ConnectionTask connectionTask = (ConnectionTask) target;
            Task task2 = (Task) payload;
            InputStream inputStream = null;
            InputStream errorStream = null;
            Integer responseCode = null;
            try {
                try {
                    if (!task2.isSuccessful()) {
                        throw new IOException(task2.getException());
                    }
                    connectionTask.httpConnection = (HttpURLConnection) task2.getResult();
                    inputStream = connectionTask.httpConnection.getInputStream();
                    errorStream = connectionTask.httpConnection.getErrorStream();
                    responseCode = connectionTask.httpConnection.getResponseCode();
                    // On a 200 response the retry budget returns to 8, the backoff is cleared, and
                    // a listener starts on the connection.
                    if (responseCode.intValue() == 200) {
                        synchronized (connectionTask) {
                            connectionTask.retriesRemaining = 8;
                        }
                        connectionTask.metadata.setBackoff(0, ConfigStore.NO_BACKOFF);
                        (connectionTask.listener = connectionTask.createListener(connectionTask.httpConnection)).start();
                    }
                } catch (IOException e) {
                    // In the background an IOException only resets the retry budget. In the
                    // foreground it is logged, and the retry decision below handles it.
                    if (connectionTask.inBackground) {
                        synchronized (connectionTask) {
                            connectionTask.retriesRemaining = 8;
                        }
                    } else {
                        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                    }
                }
            } catch (Throwable th) {
                // The same cleanup runs on a thrown exit as on a normal one: the streams close,
                // the running flag clears under the lock, and then the code either retries or
                // passes the error on.
                connectionTask.closeStreams(inputStream, errorStream);
                synchronized (connectionTask) {
                    connectionTask.connectionRunning = false;
                }
                // retry is true only in the foreground, and only when there is no response code or
                // the code is retryable. Example: in the background with 403, retry is false, and
                // because 403 is not 200 the error body is read and the errors are passed on.
                boolean retry = !(connectionTask.inBackground || (responseCode != null && !ConnectionTask.isRetryable(responseCode)));
                if (retry) {
                    connectionTask.recordFailure(new Date(System.currentTimeMillis()));
                }
                if (!retry && responseCode != null && responseCode.intValue() != 200) {
                    String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                    // A 403 takes its message from the error stream, and other codes use the
                    // formatted status text.
                    String message = responseCode.intValue() == 403 ? ConnectionTask.readErrorMessage(connectionTask.httpConnection.getErrorStream()) : format;
                    new FirebaseRemoteConfigServerException(responseCode.intValue(), 0, message);
                    connectionTask.propagateErrors();
                } else {
                    connectionTask.retryLater();
                }
                throw th;
            }
            connectionTask.closeStreams(inputStream, errorStream);
            synchronized (connectionTask) {
                connectionTask.connectionRunning = false;
            }
            boolean retry = !(connectionTask.inBackground || (responseCode != null && !ConnectionTask.isRetryable(responseCode)));
            if (retry) {
                connectionTask.recordFailure(new Date(System.currentTimeMillis()));
            }
            if (!retry && responseCode != null && responseCode.intValue() != 200) {
                String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                String message = responseCode.intValue() == 403 ? ConnectionTask.readErrorMessage(connectionTask.httpConnection.getErrorStream()) : format;
                new FirebaseRemoteConfigServerException(responseCode.intValue(), 0, message);
                connectionTask.propagateErrors();
            } else {
                connectionTask.retryLater();
            }
            // The connection and listener are cleared only on a normal exit, after the retry
            // decision has been made.
            connectionTask.httpConnection = null;
            connectionTask.listener = null;
            return Tasks.forResult(null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public InsetsResult onApplyWindowInsets(View view, InsetsResult insetsResult) {
        MainActivity mainActivity = (MainActivity) this.target;
        View view2 = (View) this.payload;
        Insets2 systemInsets = InsetsUtil.getSystemBarInsets(view);
        int top = systemInsets.top;
        int left = systemInsets.left;
        int right = systemInsets.right;
        // The view's original padding is captured once, with Integer.MIN_VALUE meaning not yet
        // read. Repeated inset passes therefore add insets to the original padding, not to padding
        // that has already been widened.
        if (mainActivity.insetLeft == Integer.MIN_VALUE) {
            mainActivity.insetLeft = view.getPaddingLeft();
            mainActivity.insetTop = view.getPaddingTop();
            mainActivity.insetRight = view.getPaddingRight();
            mainActivity.insetBottom = view.getPaddingBottom();
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        boolean gravityLeft = false;
        boolean gravityRight = false;
        if (layoutParams instanceof WeightedLayoutParams) {
            WeightedLayoutParams layoutParams2 = (WeightedLayoutParams) layoutParams;
            int absoluteGravity = Gravity.getAbsoluteGravity(layoutParams2.gravity, view.getLayoutDirection());
            // Side insets apply only on the sides the view is anchored to by gravity, after start
            // and end are resolved by layout direction. (g & 3) == 3 tests LEFT and (g & 5) == 5
            // tests RIGHT.
            gravityLeft = (absoluteGravity & 3) == 3;
            gravityRight = (absoluteGravity & 5) == 5;
        }
        // The bottom inset is always added to the main view and the top inset never is. Example:
        // an original bottom padding of 16 with a 48 inset gives 64 on every pass.
        view.setPadding(mainActivity.insetLeft + (gravityLeft ? left : 0), mainActivity.insetTop, mainActivity.insetRight + (gravityRight ? right : 0), mainActivity.insetBottom + systemInsets.bottom);
        // The optional content view gets the top inset added to its top padding, and its current
        // bottom padding is kept. Its start, top and end originals are captured once, in the same
        // way as the main view's.
        if (view2 != null) {
            if (mainActivity.contentTop == Integer.MIN_VALUE) {
                mainActivity.contentTop = view2.getPaddingTop();
            }
            if (mainActivity.contentStart == Integer.MIN_VALUE) {
                mainActivity.contentStart = view2.getPaddingStart();
            }
            if (mainActivity.contentEnd == Integer.MIN_VALUE) {
                mainActivity.contentEnd = view2.getPaddingEnd();
            }
            int i2 = mainActivity.contentStart;
            int i3 = mainActivity.contentTop + top;
            int i4 = mainActivity.contentEnd;
            int paddingBottom = view2.getPaddingBottom();
            view2.setPaddingRelative(i2, i3, i4, paddingBottom);
            ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
            if (mainActivity.contentHeight == Integer.MIN_VALUE) {
                mainActivity.contentHeight = layoutParams3.height;
            }
            int i5 = mainActivity.contentHeight;
            // The height grows by the top inset only when the original height is a positive fixed
            // size. MATCH_PARENT and WRAP_CONTENT are negative, so those views keep their height.
            if (i5 > 0) {
                layoutParams3.height = i5 + top;
                view2.setLayoutParams(layoutParams3);
            }
        }
        return InsetsResult.CONSUMED;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original Throwable is thrown as it is. The declared
        // return type lets callers write throw sneakyThrow(t) where a value is expected.
        throw (T) thrown;
    }
}
