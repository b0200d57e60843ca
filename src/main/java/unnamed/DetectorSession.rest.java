/*
 * Packs many unrelated callbacks and helpers into one class: kind selects the behaviour, and the
 * four untyped slots primary, secondary, state and extra hold whatever that behaviour needs, each
 * constructor filling them for one role. Roles include remote-intent checks, emoji metadata
 * indexing, JS bridge calls, ad click and open handling, Firebase request headers, HSDP shim
 * callbacks, bitmap subtitle decoding, delayed timeouts, per-component animation specs, AES
 * parameter building, a detector session with debounced persistence, view-model lookup, mediated
 * ad showing and a reCAPTCHA retry. The slots are cast on every use, so a method only works on an
 * instance built by the constructor for its role; on any other it throws ClassCastException or
 * reads unrelated data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzdoy;
import com.google.android.gms.internal.ads.zzeqs;
import com.google.android.gms.internal.ads.zzfmq;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.hsdp.service.HsdpShimActivity;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.Inflater;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetectorSession implements HsdpUiCallback, InstanceProvider, SubtitleParser, ValueProvider,
        ComponentFactory, ResultCallback, CancelListener, Continuation, VectorizedSpec, PromiseCallback, AdPresenter,
        ResponseParser {

    /**
     * Chooses the branch in dispatch, onFailure, get and the byte constructor; every constructor
     * sets it.
     */
    public byte kind;
    /**
     * What each slot holds depends on kind, e.g. for the detector session state is the
     * DetectorSessionState, secondary the ScheduledExecutorService and extra the pending flush
     * future.
     */
    public Object primary;
    public Object secondary;
    public Object state;
    public Object extra;

    /**
     * volatile, so a value written by one thread is seen by readers on others without locking.
     */
    public static volatile DetectorSession instance = null;


    /**
     * Requires action VIEW, then a data URI, then the BROWSABLE category, checked in that order;
     * the first one missing goes to Checks.fail.
     */
    public static void validateViewIntent(Intent intent) {
        if (!"android.intent.action.VIEW".equals(intent.getAction())) {
            Checks.fail("Only android.intent.action.VIEW action is currently supported for starting a remote activity");
        } else if (intent.getData() == null) {
            Checks.fail("Data URI is required when starting a remote activity");
        } else {
            // getCategories returns null when no category was ever added, hence the null test
            // before contains.
            Set<String> categories = intent.getCategories();
            if (categories != null && categories.contains("android.intent.category.BROWSABLE")) {
                return;
            }
            Checks.fail("The category android.intent.category.BROWSABLE must be present on the intent");
        }
    }

    /**
     * Wraps intent in a REMOTE_INTENT intent for packageName, carrying the result receiver and,
     * only when nodeId is non-null, the target node id.
     */
    public static Intent wrapRemoteIntent(Intent intent, ResultReceiver resultReceiver, String nodeId, String packageName) {
        Intent wrappedIntent = new Intent("com.google.android.wearable.intent.action.REMOTE_INTENT");
        wrappedIntent.putExtra("com.google.android.wearable.intent.extra.INTENT", intent);
        // Copies the receiver through a parcel so that only the base ResultReceiver is sent
        Parcel parcel = Parcel.obtain();
        Objects.requireNonNull(parcel);
        // Writing and reading back through ResultReceiver.CREATOR yields a plain ResultReceiver
        // that forwards to the original's binder, so the receiving process never has to load a
        // ResultReceiver subclass.
        resultReceiver.writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        ResultReceiver remoteResultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy is read; the copy keeps the binder, not the parcel.
        parcel.recycle();
        Objects.requireNonNull(remoteResultReceiver);
        wrappedIntent.putExtra("com.google.android.wearable.intent.extra.RESULT_RECEIVER", remoteResultReceiver);
        if (nodeId != null) {
            wrappedIntent.putExtra("com.google.android.wearable.intent.extra.NODE_ID", nodeId);
        }
        wrappedIntent.setPackage(packageName);
        return wrappedIntent;
    }

    private void ignoreError(Throwable e) {
    }

    /**
     * Only kind is stored; the flag is not kept.
     */
    public DetectorSession(byte b, boolean flag) {
        this.kind = b;
    }

    /**
     * Stores a, b, c and d in primary, secondary, state and extra in that order.
     */
    public DetectorSession(Object a, Object b, Object c, Object d, byte b2) {
        this.kind = b2;
        this.primary = a;
        this.secondary = b;
        this.state = c;
        this.extra = d;
    }

    /**
     * Kind 29: fills the slots buildRequestInfo reads, the request context in primary and the
     * state source in secondary.
     */
    public DetectorSession(RequestContext requestContext, RequestStateSource stateSource, Executor executor) {
        this.kind = 29;
        this.primary = requestContext;
        this.secondary = stateSource;
        this.state = executor;
    }

    /**
     * Kind 5: indexes emoji metadata read from a table through field offsets; extra keeps the
     * typeface, secondary gets two chars per entry holding its id, and state is the root EmojiNode
     * into which every entry is put.
     */
    public DetectorSession(Typeface typeface, MetadataList metadataList) {
        this.kind = 5;
        this.extra = typeface;
        this.primary = metadataList;
        this.state = new EmojiNode(1024);
        // Length of the metadata vector stored at field 6
        int listOffset = metadataList.fieldOffset(6);
        int listLength;
        // fieldOffset returns 0 for an absent field, which counts as an empty list.
        if (listOffset != 0) {
            int fieldPosition = listOffset + metadataList.position;
            // The field holds a relative offset: the vector starts that many bytes past the field,
            // and its first int is the element count.
            int vectorPosition = ((ByteBuffer) metadataList.buffer).getInt(fieldPosition) + fieldPosition;
            listLength = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition);
        } else {
            listLength = 0;
        }
        // Two chars per entry leave room for a supplementary code point, which Character.toChars
        // writes as a surrogate pair; an id in the basic plane fills only the first of the two.
        this.secondary = new char[(listLength * 2)];
        // The count is read again the same way, so it equals listLength.
        int countOffset = metadataList.fieldOffset(6);
        int count;
        if (countOffset != 0) {
            int fieldPosition = countOffset + metadataList.position;
            int vectorPosition = ((ByteBuffer) metadataList.buffer).getInt(fieldPosition) + fieldPosition;
            count = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            EmojiMetadata metadata = new EmojiMetadata(this, i);
            MetadataItem idItem = metadata.getMetadataItem();
            int idOffset = idItem.fieldOffset(4);
            // Writes entry i's id from field 4 (0 when absent) starting at index i * 2.
            Character.toChars((idOffset != 0 ? ((ByteBuffer) idItem.buffer).getInt((idOffset + idItem.position)) : 0), (char[]) this.secondary, (i * 2));
            MetadataItem codepointItem = metadata.getMetadataItem();
            int codepointOffset = codepointItem.fieldOffset(16);
            int codepointLength;
            if (codepointOffset != 0) {
                int fieldPosition = codepointOffset + codepointItem.position;
                int vectorPosition = ((ByteBuffer) codepointItem.buffer).getInt(fieldPosition) + fieldPosition;
                codepointLength = ((ByteBuffer) codepointItem.buffer).getInt(vectorPosition);
            } else {
                codepointLength = 0;
            }
            // An entry without code points cannot be placed in the node tree, so it is rejected.
            if (codepointLength > 0) {
                EmojiNode root = (EmojiNode) this.state;
                MetadataItem lengthItem = metadata.getMetadataItem();
                int lengthOffset = lengthItem.fieldOffset(16);
                int length;
                if (lengthOffset != 0) {
                    int fieldPosition = lengthOffset + lengthItem.position;
                    int vectorPosition = ((ByteBuffer) lengthItem.buffer).getInt(fieldPosition) + fieldPosition;
                    length = ((ByteBuffer) lengthItem.buffer).getInt(vectorPosition);
                } else {
                    length = 0;
                }
                // Inserts the entry under its code points 0 to length - 1, length being the same
                // field-16 count tested above.
                root.put(metadata, 0, length - 1);
            } else {
                Checks.fail("invalid metadata codepoint length");
                throw null;
            }
        }
    }

    /**
     * Once the JS engine promise resolves, registers a PendingCall under a fresh UUID in
     * CallbackRegistry.shared and invokes functionName with the JSON object {id, args}; the id
     * lets a reply be matched to this call's ResultFuture. Any exception fails the future, is
     * logged, and callTracker is released in the finally.
     */
    @Override
    public void onFulfilled(Object object) {
        JsEngine jsEngine = (JsEngine) object;
        AdsLog.debug("callJs > getEngine: Promise fulfilled");
        Object argument = this.secondary;
        ResultFuture resultFuture = (ResultFuture) this.state;
        JsCall jsCall = (JsCall) this.extra;
        CallTracker callTracker = (CallTracker) this.primary;
        try {
            AdUtil adUtil = AdServices.instance.util;
            String callId = UUID.randomUUID().toString();
            CallbackRegistry.shared.register(callId, new PendingCall(jsCall, callTracker, resultFuture));
            JSONObject input = new JSONObject();
            input.put("id", callId);
            input.put("args", ((ArgsSerializer) jsCall.serializer).serialize(argument));
            String functionName = (String) jsCall.functionName;
            JsEngineImpl engine = (JsEngineImpl) jsEngine;
            engine.invoke(functionName, input.toString());
        } catch (Exception exception) {
            try {
                resultFuture.setException(exception);
                int level = AdsLog.level;
                AdsLog.error("Unable to invokeJavascript", exception);
            } finally {
                callTracker.release();
            }
        }
    }

    /**
     * Kind 18 handles an ad open action for the resolved url, kind 21 posts a load task with the
     * resolved string, and every other kind treats the object as the ad web view to bind.
     */
    @Override
    public void dispatch(Object object) {
        switch (this.kind) {
            case 18: {
                String url = (String) object;
                AdFlag storeUrlFlag = AdFlags.STORE_CLICK_URL;
                FlagStore flags = FlagStore.INSTANCE;
                // With STORE_CLICK_URL on, the resolved url is also put under u in the params map
                // before the map is read below.
                if ((Boolean) flags.reader.get(storeUrlFlag)) {
                    ((Map) this.primary).put("u", url);
                }
                OpenHandler handler = (OpenHandler) this.extra;
                AdWebView webView = (AdWebView) this.secondary;
                Map params = (Map) this.primary;
                String action = (String) this.state;
                AdWebViewImpl adView = (AdWebViewImpl) webView;
                AdResponse response = adView.getAdResponse();
                AdMeta meta = adView.getAdMeta();
                String clickToken;
                boolean directOpen;
                // Without both a response and its meta the click token is empty and direct open is
                // off, so each direct-open attempt below is skipped.
                if (response != null && meta != null) {
                    clickToken = meta.clickToken;
                    directOpen = response.allowsDirectOpen();
                } else {
                    clickToken = "";
                    directOpen = false;
                }
                AdFlag scFlag = AdFlags.SC_PARAM_ENABLED;
                boolean shouldClose;
                // shouldClose stays true unless the sc flag is on and params carry sc = 0.
                if ((Boolean) flags.reader.get(scFlag) && params.containsKey("sc") && ((String) params.get("sc")).equals("0")) {
                    shouldClose = false;
                } else {
                    shouldClose = true;
                }
                AdFlag ignoreClickFlag = AdFlags.IGNORE_CLICK_PARAM_ENABLED;
                boolean ignoreClick;
                // ignoreClick is set only when its flag is on and params carry ig_cl = true.
                if ((Boolean) flags.reader.get(ignoreClickFlag) && params.containsKey("ig_cl") && ((String) params.get("ig_cl")).equals("true")) {
                    ignoreClick = true;
                } else {
                    ignoreClick = false;
                }
                if ("expand".equalsIgnoreCase(action)) {
                    // An already expanded view is left as is; otherwise it expands with the
                    // params' orientation and the custom_close = 1 choice.
                    if (adView.isExpanded()) {
                        int level = AdsLog.level;
                        AdsLog.warn("Cannot expand WebView that is already expanded.");
                    } else {
                        handler.setOpenedExternally(false);
                        boolean customClose = "1".equals(params.get("custom_close"));
                        adView.expand(OpenHandler.parseOrientation(params), customClose, shouldClose);
                    }
                } else if ("webapp".equalsIgnoreCase(action)) {
                    handler.setOpenedExternally(false);
                    AdFlag lockScreenFlag = AdFlags.LOCK_SCREEN_WEBAPP;
                    // Lock-screen use needs both the flag and is_allowed_for_lock_screen = 1.
                    boolean allowedForLockScreen = (Boolean) flags.reader.get(lockScreenFlag) && Objects.equals(params.get("is_allowed_for_lock_screen"), "1");
                    // A non-null url opens as a web app; without one the html and baseurl params
                    // are loaded instead.
                    if (url != null) {
                        adView.openWebApp("1".equals(params.get("custom_close")), OpenHandler.parseOrientation(params), url, shouldClose, allowedForLockScreen);
                    } else {
                        adView.openHtml("1".equals(params.get("custom_close")), OpenHandler.parseOrientation(params), (String) params.get("html"),
                                (String) params.get("baseurl"), shouldClose);
                    }
                } else if ("chrome_custom_tab".equalsIgnoreCase(action)) {
                    Context context = adView.getContext();
                    AdFlag optOutFlag = AdFlags.CUSTOM_TAB_OPT_OUT;
                    // The opt-out reports failure 10 and, like an unusable custom tab (failure 4),
                    // falls through to openInBrowser below with the first-package and
                    // running-process hints added.
                    if ((Boolean) flags.reader.get(optOutFlag)) {
                        AdsLog.debug("User opt out chrome custom tab.");
                        handler.reportOpenFailure(10);
                    } else {
                        AdFlag browserCheckFlag = AdFlags.CUSTOM_TAB_BROWSER_CHECK;
                        boolean canUseCustomTab;
                        // With the browser check on, a custom tab is used only when a default
                        // browser exists and it is not this app; otherwise CustomTabsSupport
                        // decides.
                        if ((Boolean) flags.reader.get(browserCheckFlag)) {
                            String browserPackage = BrowserUtil.defaultBrowserPackage(context);
                            canUseCustomTab = browserPackage != null && !context.getPackageName().equals(browserPackage);
                        } else {
                            canUseCustomTab = CustomTabsSupport.isAvailable(context);
                        }
                        if (canUseCustomTab) {
                            handler.setOpenedExternally(true);
                            // An empty url reports failure 7 and ends the action.
                            if (TextUtils.isEmpty(url)) {
                                int level = AdsLog.level;
                                AdsLog.warn("Cannot open browser with null or empty url");
                                handler.reportOpenFailure(7);
                                return;
                            }
                            Uri uri = Uri.parse(url);
                            // Click parameters from the view's signals are appended and the result
                            // sanitized before any open.
                            Uri clickUri = OpenHandler.sanitize(OpenHandler.appendClickParams(adView.getContext(), adView.getSignalCollector(), uri,
                                    adView.getHostView(), adView.getHostActivity(), adView.getVersionInfo()));
                            // A successful direct open replaces the custom tab entirely.
                            if (directOpen && handler.delegate != null && handler.tryDirectOpen(webView, adView.getContext(), clickUri.toString(), clickToken)) {
                                return;
                            }
                            handler.openListener = new CustomTabListener(handler);
                            String clickUrl = clickUri.toString();
                            OpenListener listener = handler.openListener;
                            Bundle bundle = new Bundle();
                            AdFlag configFlag = AdFlags.CUSTOM_TAB_CONFIG;
                            // Initial height (cct_init_h as h) and close-button position (cct_bp
                            // as cbp) go in only with CUSTOM_TAB_CONFIG on; a value that is not an
                            // integer is logged, reported and left out of the bundle.
                            if ((Boolean) flags.reader.get(configFlag)) {
                                if (params.containsKey("cct_init_h")) {
                                    try {
                                        bundle.putInt("h", Integer.parseInt((String) params.get("cct_init_h")));
                                    } catch (NumberFormatException e) {
                                        AdsLog.warnWithCause("Invalid cct initial height parameter.", e);
                                        AdServices.instance.errorReporter.report("OpenGmsgHandler.getChromeCustomTabConfigBundle", e);
                                    }
                                }
                                if (params.containsKey("cct_bp")) {
                                    try {
                                        bundle.putInt("cbp", Integer.parseInt((String) params.get("cct_bp")));
                                    } catch (NumberFormatException e) {
                                        AdsLog.warnWithCause("Invalid cct close button position parameter.", e);
                                        AdServices.instance.errorReporter.report("OpenGmsgHandler.getChromeCustomTabConfigBundle", e);
                                    }
                                }
                            }
                            adView.launch(new LaunchRequest(null, clickUrl, null, null, null, null, null, null, new WrappedObject(listener), true, bundle),
                                    shouldClose, ignoreClick, clickToken);
                            return;
                        }
                        handler.reportOpenFailure(4);
                    }
                    params.put("use_first_package", "true");
                    params.put("use_running_process", "true");
                    handler.openInBrowser(webView, params, directOpen, clickToken, shouldClose, ignoreClick);
                } else if ("app".equalsIgnoreCase(action) && "true".equalsIgnoreCase((String) params.get("system_browser"))) {
                    handler.openInBrowser(webView, params, directOpen, clickToken, shouldClose, ignoreClick);
                } else if ("open_app".equalsIgnoreCase(action)) {
                    // Only with OPEN_APP_ENABLED: launches package p through its launch intent
                    // unless a direct open succeeds first; a missing name, package manager or
                    // launch intent means nothing opens.
                    AdFlag openAppFlag = AdFlags.OPEN_APP_ENABLED;
                    if ((Boolean) flags.reader.get(openAppFlag)) {
                        handler.setOpenedExternally(true);
                        String packageName = (String) params.get("p");
                        if (packageName == null) {
                            int level = AdsLog.level;
                            AdsLog.warn("Package name missing from open app action.");
                        } else if (!directOpen || handler.delegate == null || !handler.tryDirectOpen(webView, adView.getContext(), packageName, clickToken)) {
                            PackageManager packageManager = adView.getContext().getPackageManager();
                            if (packageManager == null) {
                                int level = AdsLog.level;
                                AdsLog.warn("Cannot get package manager from open app action.");
                            } else {
                                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                                if (launchIntentForPackage != null) {
                                    adView.launch(new LaunchRequest(launchIntentForPackage, handler.openListener), shouldClose, ignoreClick, clickToken);
                                }
                            }
                        }
                    }
                } else {
                    // Every other action: builds an intent from intent_url if present, adds click
                    // params to its data, runs the click timer and HSDP paths, then opens the
                    // intent or, with no intent, the url.
                    handler.setOpenedExternally(true);
                    String intentUrl = (String) params.get("intent_url");
                    Intent intent;
                    if (!TextUtils.isEmpty(intentUrl)) {
                        try {
                            // A url that fails to parse is logged and treated as no intent, so the
                            // url path below is used.
                            intent = Intent.parseUri(intentUrl, 0);
                        } catch (URISyntaxException e) {
                            String value = String.valueOf(intentUrl);
                            int level = AdsLog.level;
                            AdsLog.error("Error parsing the url: ".concat(value), e);
                            intent = null;
                        }
                    } else {
                        intent = null;
                    }
                    if (intent != null && intent.getData() != null) {
                        Uri data = intent.getData();
                        // Data equal to Uri.EMPTY is left untouched.
                        if (!Uri.EMPTY.equals(data)) {
                            Uri clickUri = OpenHandler.sanitize(OpenHandler.appendClickParams(adView.getContext(), adView.getSignalCollector(), data,
                                    adView.getHostView(), adView.getHostActivity(), adView.getVersionInfo()));
                            // setData clears any type, so with KEEP_INTENT_TYPE on setDataAndType
                            // is used to keep it.
                            if (!TextUtils.isEmpty(intent.getType())) {
                                AdFlag keepTypeFlag = AdFlags.KEEP_INTENT_TYPE;
                                if ((Boolean) FlagStore.INSTANCE.reader.get(keepTypeFlag)) {
                                    intent.setDataAndType(clickUri, intent.getType());
                                } else {
                                    intent.setData(clickUri);
                                }
                            } else {
                                intent.setData(clickUri);
                            }
                        }
                    }
                    AdFlag asyncFlag = AdFlags.ASYNC_INTENT_ENABLED;
                    FlagStore flagStore = FlagStore.INSTANCE;
                    // Async mode needs the flag, the intent_async action and an event_id param.
                    boolean async = (Boolean) flagStore.reader.get(asyncFlag) && "intent_async".equalsIgnoreCase(action) && params.containsKey("event_id");
                    AdFlag clickTimerFlag = AdFlags.CLICK_TIMER_ENABLED;
                    clickTimer:
                    if ((Boolean) flagStore.reader.get(clickTimerFlag)) {
                        ClickTimer timer = handler.clickTimer;
                        if (timer != null) {
                            int delayMs;
                            synchronized (timer.lock) {
                                // Checked under timer.lock, so only one caller sees started as
                                // false; a delay of 0 or less disables the timer.
                                delayMs = timer.config.delayMs;
                                // Starts the timer only once per click
                                if (delayMs <= 0 || timer.started) {
                                    // Leaves only the labelled if, so the HSDP and open steps
                                    // below still run.
                                    break clickTimer;
                                }
                                Stopwatch stopwatch = timer.stopwatch;
                                long currentTimeMillis = System.currentTimeMillis();
                                stopwatch.start();
                                ((TimeRecorder) stopwatch.recorder).markStart(currentTimeMillis);
                                timer.started = true;
                            }
                            // Scheduled outside the lock, after started is set, so the task is
                            // queued once and fires after delayMs.
                            timer.scheduler.schedule(new ClickTimerTask(timer, (byte) 10), delayMs, TimeUnit.MILLISECONDS);
                        }
                    }
                    AdFlag hsdpFlag = AdFlags.HSDP_ENABLED;
                    // The HSDP path needs the flag, a service factory, hf = 2 and hstp; without
                    // hsr or hseqp it only logs and the normal open below runs.
                    if ((Boolean) flagStore.reader.get(hsdpFlag) && handler.hsdpService != null && params.get("hf") != null
                            && ((String) params.get("hf")).equals("2") && params.get("hstp") != null) {
                        try {
                            String hstp = (String) params.get("hstp");
                            String hsr = (String) params.get("hsr");
                            String hseqp = (String) params.get("hseqp");
                            // hsat counts as false when absent.
                            boolean autoTrigger = ((String) params.getOrDefault("hsat", "false")).equals("true");
                            if (hsr == null || hseqp == null) {
                                AdsLog.debug("HSDP service parameters missing.");
                            } else {
                                Bundle extraParams = null;
                                // An empty hseqp gives no extra params; malformed JSON is logged
                                // when loggable, reported, and also gives none.
                                if (!TextUtils.isEmpty(hseqp)) {
                                    try {
                                        extraParams = BundleUtil.fromJson(new JSONObject(hseqp));
                                    } catch (JSONException e) {
                                        int level = AdsLog.level;
                                        if (AdsLog.isLoggable(4)) {
                                            Log.i("Ads", "Failed to parse extra query params", e);
                                        }
                                        AdServices.instance.errorReporter.report("OpenGmsgHandler.parseHsdpExtraQueryParams", e);
                                        extraParams = null;
                                    }
                                }
                                HsdpServiceFactory serviceFactory = handler.hsdpService;
                                Context context = ((AdWebViewImpl) webView).getContext();
                                HsdpCallback callback = new HsdpCallback(handler, clickToken);
                                HsdpService service = serviceFactory.connect(context);
                                if (service != null) {
                                    service.open(new WrappedObject(context), hstp, hsr, extraParams, autoTrigger, callback);
                                }
                                // Whether or not a service connected, this path returns here and
                                // skips the launch below; an ad that should close is first
                                // dismissed and released as the two flags allow.
                                if (!shouldClose) {
                                    return;
                                }
                                AdFlag dismissFlag = AdFlags.HSDP_DISMISS_AD;
                                FlagStore closeFlags = FlagStore.INSTANCE;
                                if ((Boolean) closeFlags.reader.get(dismissFlag)) {
                                    ((ClosableAd) webView).dismiss();
                                }
                                AdFlag releaseFlag = AdFlags.HSDP_RELEASE_AD;
                                if ((Boolean) closeFlags.reader.get(releaseFlag)) {
                                    webView.release();
                                }
                                return;
                            }
                        } catch (Throwable t) {
                            AdFlag unsampledFlag = AdFlags.HSDP_UNSAMPLED_REPORTING;
                            if ((Boolean) FlagStore.INSTANCE.reader.get(unsampledFlag)) {
                                CrashReporter.unsampled(adView.getContext()).report("HsdpServiceUnsampled.invokeOpen", t);
                            } else {
                                CrashReporter.sampled(adView.getContext()).report("HsdpService.invokeOpen", t);
                            }
                        }
                    }
                    HashMap eventResult = new HashMap<>();
                    // In async mode the AsyncOpenListener takes over closing, so shouldClose is
                    // cleared for the launch itself.
                    if (async) {
                        handler.openListener = new AsyncOpenListener(handler, shouldClose, webView, eventResult, params);
                        shouldClose = false;
                    }
                    if (intent != null) {
                        // A successful direct open skips the launch; in async mode it still
                        // reports success by dispatching openIntentAsync with {event_id: true}.
                        if (directOpen && handler.delegate != null && handler.tryDirectOpen(webView, adView.getContext(), intent.getData().toString(), clickToken)) {
                            if (async) {
                                eventResult.put((String) params.get("event_id"), Boolean.TRUE);
                                ((EventDispatcher) webView).dispatchEvent("openIntentAsync", eventResult);
                            }
                        } else {
                            adView.launch(new LaunchRequest(intent, handler.openListener), shouldClose, ignoreClick, clickToken);
                        }
                    } else {
                        // Without an intent, a non-empty url is decorated and sanitized as above,
                        // then opened directly or launched with the i, m, p, c, f and e params.
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            url = OpenHandler.sanitize(OpenHandler.appendClickParams(adView.getContext(), adView.getSignalCollector(), uri,
                                    adView.getHostView(), adView.getHostActivity(), adView.getVersionInfo())).toString();
                        }
                        if (directOpen && handler.delegate != null && handler.tryDirectOpen(webView, adView.getContext(), url, clickToken)) {
                            if (async) {
                                eventResult.put((String) params.get("event_id"), Boolean.TRUE);
                                ((EventDispatcher) webView).dispatchEvent("openIntentAsync", eventResult);
                            }
                        } else {
                            adView.launch(new LaunchRequest((String) params.get("i"), url, (String) params.get("m"), (String) params.get("p"),
                                    (String) params.get("c"), (String) params.get("f"), (String) params.get("e"), handler.openListener),
                                    shouldClose, ignoreClick, clickToken);
                        }
                    }
                }
                return;
            }
            case 21: {
                AdLoadRequest request = (AdLoadRequest) this.primary;
                String result = (String) object;
                // Posted to the loader's executor, so the listener runs there instead of on the
                // calling thread.
                LoadTask task = new LoadTask((byte) 15, request, result, (LoadListener) this.state, false);
                ((AdLoader) this.extra).executor.post(task);
                return;
            }
            default: {
                // Binds the response and meta to the view; with SESSION_TRACKING on and a session
                // present, impression and click tracking are registered from the manifest.
                AdWebViewImpl adView = (AdWebViewImpl) object;
                AdResponse response = (AdResponse) this.primary;
                adView.bind(response, (AdMeta) this.secondary);
                AdSession session = adView.getSession();
                AdFlag trackingFlag = AdFlags.SESSION_TRACKING;
                FlagStore flags = FlagStore.INSTANCE;
                if ((Boolean) flags.reader.get(trackingFlag) && session != null) {
                    AdLoader loader = (AdLoader) this.state;
                    AdManifest manifest = (AdManifest) this.extra;
                    EventTracker tracker = manifest.tracker;
                    session.registerImpressions(loader, tracker, manifest.impressionConfig);
                    session.registerClicks(loader, tracker, manifest.clickConfig);
                }
                AdFlag scionFlag = AdFlags.SCION_LOGGING;
                // The /logScionEvent handler is removed before adding the new one built on the
                // response's event params, so only one stays registered.
                if ((Boolean) flags.reader.get(scionFlag) && session != null) {
                    View view = session.view;
                    if (AdServices.instance.scionChecker.isEnabled(view.getContext())) {
                        session.removeHandler("/logScionEvent");
                        new HashMap<>();
                        HashMap eventParams = response.eventParams;
                        session.addHandler("/logScionEvent", new ScionEventHandler(view.getContext(), eventParams, (byte) 1));
                    }
                }
                return;
            }
        }
    }

    /**
     * Adds Firebase client headers: package name and cert fingerprint, languages, client version,
     * GMP app id, the heartbeat header and, when one is obtained, the App Check token. The client
     * version is the state string plus /FirebaseCore-Android.
     */
    public void addHeaders(HttpURLConnection urlConnection) {
        AppInstance firebaseApp = (AppInstance) this.extra;
        String versionName = ((String) this.state).concat("/FirebaseCore-Android");
        PackageIdentity packageIdentity = (PackageIdentity) this.secondary;
        // Built once from the context in primary and cached in secondary for later calls.
        if (packageIdentity == null) {
            Context context = (Context) this.primary;
            PackageIdentity created = new PackageIdentity(context, context.getPackageName());
            this.secondary = created;
            packageIdentity = created;
        }
        urlConnection.setRequestProperty("X-Android-Package", packageIdentity.packageName);
        urlConnection.setRequestProperty("X-Android-Cert", ((PackageIdentity) this.secondary).certFingerprint);
        urlConnection.setRequestProperty("Accept-Language", LocaleUtil.languageTags());
        urlConnection.setRequestProperty("X-Client-Version", versionName);
        String appCheckToken = null;
        urlConnection.setRequestProperty("X-Firebase-Locale", null);
        firebaseApp.checkNotDeleted();
        urlConnection.setRequestProperty("X-Firebase-GMPID", firebaseApp.options.applicationId);
        HeaderProviders providers = (HeaderProviders) firebaseApp.get(HeaderProviders.class);
        String heartbeats;
        if (providers != null) {
            HeartbeatController heartbeatController = (HeartbeatController) providers.heartbeatProvider.get();
            if (heartbeatController != null) {
                try {
                    // Tasks.await blocks until the value is ready and throws IllegalStateException
                    // on the main thread, so this method must run off it.
                    heartbeats = (String) Tasks.await(((HeartbeatControllerImpl) heartbeatController).getHeaderValue());
                } catch (ExecutionException | InterruptedException e) {
                    // A failure only logs and sends a null heartbeat header.
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: ".concat(String.valueOf(e.getMessage())));
                    heartbeats = null;
                }
            } else {
                heartbeats = null;
            }
        } else {
            heartbeats = null;
        }
        urlConnection.setRequestProperty("X-Firebase-Client", heartbeats);
        HeaderProviders appCheckProviders = (HeaderProviders) firebaseApp.get(HeaderProviders.class);
        if (appCheckProviders != null) {
            AppCheckSource appCheckSource = (AppCheckSource) appCheckProviders.appCheckProvider.get();
            if (appCheckSource != null) {
                try {
                    AppCheckSourceImpl source = (AppCheckSourceImpl) appCheckSource;
                    AppCheckResult result = (AppCheckResult) Tasks.await(source.pendingTask.continueWithTask(source.executor, new TokenContinuation(source, (byte) 0)));
                    FirebaseException exception = result.error;
                    // A result with an error is logged, but its token is still used.
                    if (exception != null) {
                        Log.w("LocalRequestInterceptor", "Error getting App Check token; using placeholder token instead. Error: ".concat(String.valueOf(exception)));
                    }
                    appCheckToken = result.token;
                } catch (ExecutionException | InterruptedException e) {
                    Log.e("LocalRequestInterceptor", "Unexpected error getting App Check token: ".concat(String.valueOf(e.getMessage())));
                }
            }
        }
        // The header is added only for a non-empty token, so a failure or missing provider leaves
        // it out.
        if (!TextUtils.isEmpty(appCheckToken)) {
            urlConnection.setRequestProperty("X-Firebase-AppCheck", appCheckToken);
        }
    }

    @Override
    public void onSave(Bundle bundle) {
        // HSDP UI error: starts the fallback intent built from primary, secondary and the extras
        // map, sets a to null and b to false, and finishes the shim.
        Log.e("HsdpShimActivity", "HSDP service based UI error: " + bundle + ". Finish the shim activity.");
        String first = (String) this.primary;
        String second = (String) this.secondary;
        Map extras = (Map) this.state;
        HsdpShimActivity hsdpShimActivity = (HsdpShimActivity) this.extra;
        hsdpShimActivity.startActivityForResult(FallbackIntents.build(first, second, extras), 0);
        hsdpShimActivity.a = null;
        hsdpShimActivity.b = false;
        hsdpShimActivity.finish();
    }

    @Override
    public void onRestore(Bundle bundle) {
        HsdpShimActivity hsdpShimActivity = (HsdpShimActivity) this.extra;
        if (Log.isLoggable("HsdpShimActivity", 4)) {
            Log.i("HsdpShimActivity", "HSDP service based UI dismissed. hasBeenShown=" + hsdpShimActivity.b);
        }
        boolean redirect = bundle.getBoolean("dldpRedirect", false);
        // Finishes only if b was set by onCreate or the bundle asks for dldpRedirect; a dismiss
        // before that is ignored.
        if (hsdpShimActivity.b || redirect) {
            Log.i("HsdpShimActivity", "Finish the shim activity.");
            hsdpShimActivity.a = null;
            hsdpShimActivity.finish();
        } else {
            Log.i("HsdpShimActivity", "Ignore dismiss before shown (likely temporary reuse cleanup)");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Sets b, which onRestore then checks before finishing.
        Log.i("HsdpShimActivity", "HSDP service based UI shown");
        ((HsdpShimActivity) this.extra).b = true;
    }

    /**
     * Decodes one bitmap subtitle sample into cues: it is inflated first when SubtitleUtil.inflate
     * succeeds, then read as sections of a type byte and a 16-bit length. Palette (20), bitmap
     * (21) and presentation (22) sections fill cueState, and an end section (128) turns a complete
     * state into one bitmap cue and resets it.
     */
    @Override
    public void decodeFrame(byte[] data, int offset, int length, CueConsumer output) {
        ByteReader buffer = (ByteReader) this.primary;
        // Limit offset + length and position offset make reading cover exactly this frame's bytes.
        buffer.load(offset + length, data);
        buffer.setPosition(offset);
        Inflater inflater = (Inflater) this.extra;
        if (inflater == null) {
            // Created on first use and kept in extra for later frames.
            inflater = new Inflater();
            this.extra = inflater;
        }
        ByteReader inflated = (ByteReader) this.secondary;
        if (SubtitleUtil.inflate(buffer, inflated, inflater)) {
            byte[] inflatedData = inflated.data;
            // On success the inflated bytes replace the input.
            buffer.load(inflated.limit, inflatedData);
        }
        CueState cueState = (CueState) this.state;
        ByteReader bitmapData = cueState.bitmapData;
        // Reset per frame so sections from an earlier sample never mix in.
        cueState.planeWidth = 0;
        cueState.planeHeight = 0;
        cueState.bitmapX = 0;
        cueState.bitmapY = 0;
        cueState.bitmapWidth = 0;
        cueState.bitmapHeight = 0;
        bitmapData.reset(0);
        cueState.colorsSet = false;
        int[] colors = cueState.colors;
        ArrayList cues = new ArrayList<>();
        // Three bytes are the smallest section header; a shorter tail is ignored.
        while (buffer.bytesLeft() >= 3) {
            int limit = buffer.limit;
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            int nextSection = buffer.position + sectionLength;
            Cue cue;
            // A section running past the data ends the loop: position jumps to the limit, leaving
            // no bytes.
            if (nextSection > limit) {
                buffer.setPosition(limit);
                cue = null;
            } else {
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20:
                            // Palette section: YCrCb entries converted to ARGB
                            if (sectionLength % 5 == 2) {
                                // Needs 2 + 5n bytes: 2 bytes skipped, then n entries of index, Y,
                                // Cr, Cb and alpha; e.g. length 12 gives 12 / 5 = 2 entries.
                                buffer.skipBytes(2);
                                // Indexes the palette does not list stay 0, fully transparent.
                                Arrays.fill(colors, 0);
                                int entryCount = sectionLength / 5;
                                for (int i = 0; i < entryCount; i++) {
                                    int index = buffer.readUnsignedByte();
                                    int luminance = buffer.readUnsignedByte();
                                    int cr = buffer.readUnsignedByte();
                                    int cb = buffer.readUnsignedByte();
                                    int alpha = buffer.readUnsignedByte();
                                    double luma = luminance;
                                    String tag = SubtitleUtil.tag;
                                    double crOffset = cr - 128;
                                    // Full-range YCbCr to RGB with each channel clamped to 0..255;
                                    // e.g. Y = 128 and Cr = Cb = 128 give grey 128, 128, 128.
                                    int red = Math.max(0, Math.min((int) (1.402 * crOffset + luma), 255)) << 16;
                                    double cbOffset = cb - 128;
                                    // Packs ARGB: alpha in bits 24 to 31, red 16 to 23, green 8 to
                                    // 15, blue 0 to 7.
                                    colors[index] = Math.max(0, Math.min((int) (luma - 0.34414 * cbOffset - crOffset * 0.71414), 255)) << 8
                                            | (alpha << 24 | red) | Math.max(0, Math.min((int) (luma + 1.772 * cbOffset), 255));
                                }
                                cueState.colorsSet = true;
                            }
                            cue = null;
                            break;
                        case 21: {
                            // Bitmap data section
                            if (sectionLength < 4) {
                                cue = null;
                                break;
                            }
                            // Skips 3 bytes; the top bit of the next byte marks the first fragment
                            // of a bitmap.
                            buffer.skipBytes(3);
                            int isBaseSection = 0x80 & buffer.readUnsignedByte();
                            int remaining = sectionLength - 4;
                            if (isBaseSection != 0) {
                                // A first fragment carries a 24-bit length that includes the 4
                                // bytes of width and height, so 7 more bytes are needed; e.g. a
                                // length of 104 sizes the buffer for 100 bytes.
                                if (remaining < 7) {
                                    cue = null;
                                    break;
                                }
                                int totalLength = buffer.readUnsignedInt24();
                                if (totalLength < 4) {
                                    cue = null;
                                    break;
                                }
                                cueState.bitmapWidth = buffer.readUnsignedShort();
                                cueState.bitmapHeight = buffer.readUnsignedShort();
                                totalLength -= 4;
                                bitmapData.reset(totalLength);
                                // 11 is the 4 bytes read above plus these 7 header bytes.
                                remaining = sectionLength - 11;
                            }
                            int position = bitmapData.position;
                            int bitmapLimit = bitmapData.limit;
                            // Appends what still fits, so later fragments continue where the last
                            // stopped; bytes beyond the buffer are dropped.
                            if (position < bitmapLimit && remaining > 0) {
                                int min = Math.min(remaining, bitmapLimit - position);
                                buffer.readBytes(bitmapData.data, position, min);
                                bitmapData.setPosition(position + min);
                            }
                            cue = null;
                            break;
                        }
                        case 22:
                            // Presentation section
                            if (sectionLength < 19) {
                                cue = null;
                                break;
                            }
                            // Needs 19 bytes: plane width and height, 11 skipped bytes, then the
                            // bitmap position.
                            cueState.planeWidth = buffer.readUnsignedShort();
                            cueState.planeHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            cueState.bitmapX = buffer.readUnsignedShort();
                            cueState.bitmapY = buffer.readUnsignedShort();
                            cue = null;
                            break;
                        default:
                            cue = null;
                            break;
                    }
                } else {
                    // End of display set: build the cue from the collected bitmap
                    int bitmapLimit;
                    // A cue is built only when plane and bitmap sizes are non-zero, every bitmap
                    // byte arrived and a palette was set; otherwise the display set yields
                    // nothing.
                    if (cueState.planeWidth != 0 && cueState.planeHeight != 0 && cueState.bitmapWidth != 0 && cueState.bitmapHeight != 0
                            && (bitmapLimit = bitmapData.limit) != 0 && bitmapData.position == bitmapLimit && cueState.colorsSet) {
                        bitmapData.setPosition(0);
                        int pixelCount = cueState.bitmapWidth * cueState.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixel = 0;
                        while (pixel < pixelCount) {
                            // A non-zero byte is one pixel of that palette index; a 0 is followed
                            // by a flag byte with 6 length bits, extended by the next byte when
                            // bit 6 is set, and colour index 0 unless bit 7 is set, when the next
                            // byte names it. E.g. 0x00 0x45 0x10 paints 5 << 8 | 0x10 = 1296
                            // pixels of colour 0; a flag byte of 0 writes nothing.
                            int colorIndex = bitmapData.readUnsignedByte();
                            if (colorIndex != 0) {
                                pixels[pixel] = colors[colorIndex];
                                pixel++;
                                continue;
                            }
                            int switchBits = bitmapData.readUnsignedByte();
                            if (switchBits != 0) {
                                int runLength = switchBits & 0x3f;
                                if ((switchBits & 0x40) != 0) {
                                    runLength = runLength << 8 | bitmapData.readUnsignedByte();
                                }
                                int color = (switchBits & 0x80) == 0 ? colors[0] : colors[bitmapData.readUnsignedByte()];
                                int end = pixel + runLength;
                                Arrays.fill(pixels, pixel, end, color);
                                pixel = end;
                            }
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, cueState.bitmapWidth, cueState.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = cueState.bitmapX;
                        float planeWidth = cueState.planeWidth;
                        float bitmapY = cueState.bitmapY;
                        float planeHeight = cueState.planeHeight;
                        // Position and size are fractions of the plane, e.g. an 800-wide bitmap at
                        // x 560 on a 1920 plane gives width 0.4167 and left 0.2917.
                        float width = cueState.bitmapWidth / planeWidth;
                        float height = cueState.bitmapHeight / planeHeight;
                        cue = new Cue(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE,
                                -3.4028235E38F, width, height, Integer.MIN_VALUE, 0.0F, 0);
                    } else {
                        cue = null;
                    }
                    // Reset after every end section, complete or not, so the next display set
                    // starts clean.
                    cueState.planeWidth = 0;
                    cueState.planeHeight = 0;
                    cueState.bitmapX = 0;
                    cueState.bitmapY = 0;
                    cueState.bitmapWidth = 0;
                    cueState.bitmapHeight = 0;
                    bitmapData.reset(0);
                    cueState.colorsSet = false;
                }
                // Jumps to the section end whatever the handler read, so a short read does not
                // shift later sections.
                buffer.setPosition(nextSection);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // Every cue from this frame is handed over at once, even when the list is empty.
        output.accept(new TimedCues(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public void onFailure(Throwable th) {
        // Kind 18 reports the error, kind 21 posts a LoadFailureTask with the request, id and
        // listener on the loader's executor, and other kinds ignore it.
        switch (this.kind) {
            case 18:
                AdServices.instance.errorReporter.report("OpenGmsgHandler.attributionReportingManager", th);
                return;
            case 21: {
                LoadFailureTask task = new LoadFailureTask(this, th, (AdLoadRequest) this.primary, (String) this.secondary, (LoadListener) this.state);
                ((AdLoader) this.extra).executor.post(task);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCancel() {
        // Clears the view's animation, ends its transition in the parent and completes the
        // operation signal, logging when verbose.
        View view = (View) this.primary;
        view.clearAnimation();
        ((ViewGroup) this.secondary).endViewTransition(view);
        ((OperationSignal) this.state).complete();
        if (FragmentDebug.isLoggable(2)) {
            Log.v("FragmentManager", "Animation from operation " + ((FragmentOperation) this.extra) + " has been cancelled.");
        }
    }

    @Override
    public AdResponse getAdResponse() {
        return (AdResponse) this.primary;
    }

    /**
     * Stores a TimeoutTask under key in the map, guarded by the state lock, and posts it on the
     * main handler after 5 400 000 ms, i.e. 90 minutes; a second call with the same key replaces
     * the map entry, so cancelTimeout then unposts only the newer task.
     */
    public void scheduleTimeout(TimeoutKey key) {
        // Throws NullPointerException for a null key before anything is stored.
        key.getClass();
        TimeoutTask task = new TimeoutTask(this, key, (byte) 19);
        synchronized (this.state) {
            ((LinkedHashMap<TimeoutKey, Runnable>) this.extra).put(key, task);
        }
        ((Handler) ((MainScheduler) this.primary).handler).postDelayed(task, 5400000L);
    }

    /**
     * Removes under the same lock and unposts outside it; an unknown key does nothing.
     */
    public void cancelTimeout(TimeoutKey key) {
        key.getClass();
        Runnable runnable;
        synchronized (this.state) {
            runnable = ((LinkedHashMap<TimeoutKey, Runnable>) this.extra).remove(key);
        }
        if (runnable != null) {
            ((Handler) ((MainScheduler) this.primary).handler).removeCallbacks(runnable);
        }
    }

    /**
     * Kind 8: state is the plain lock object and extra the key-to-task map used by the timeout
     * methods.
     */
    public DetectorSession(MainScheduler scheduler, TimeoutPolicy policy) {
        this.kind = (byte) 8;
        this.primary = scheduler;
        this.secondary = policy;
        this.state = new Object();
        this.extra = new LinkedHashMap();
    }

    /**
     * The duration is the longest component duration, e.g. 200 ms and 350 ms give 350 ms; 0 for an
     * empty vector.
     */
    @Override
    public long maxOf(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        SpecList components = (SpecList) this.primary;
        int num = initialValue.size();
        long current = 0;
        for (int i = 0; i < num; i++) {
            current = Math.max(current, components.get(i).getDurationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return current;
    }

    public void setDefaultTagSize() {
        // 16 bytes; buildParams only checks that a tag size is set.
        this.state = Integer.valueOf(16);
    }

    /**
     * Only 12 or 16 bytes; any other size throws before secondary changes.
     */
    public void setIvSize(int ivSize) throws GeneralSecurityException {
        if (ivSize == 12 || ivSize == 16) {
            this.secondary = Integer.valueOf(ivSize);
            return;
        }
        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
    }

    /**
     * Checks key, IV and tag sizes in that order, raising through SecurityErrors for the first
     * unset one; the result takes the key size, IV size and the variant in extra, which the
     * kind-28 constructor sets to DEFAULT.
     */
    public AesParams buildParams() {
        Integer keySize = (Integer) this.primary;
        if (keySize != null) {
            Integer ivSize = (Integer) this.secondary;
            if (ivSize != null) {
                if ((Integer) this.state == null) {
                    SecurityErrors.raise("Tag size is not set");
                    return null;
                }
                ParamsVariant variant = (ParamsVariant) this.extra;
                return new AesParams(keySize.intValue(), ivSize.intValue(), variant);
            }
            SecurityErrors.raise("IV size is not set");
            return null;
        }
        SecurityErrors.raise("Key size is not set");
        return null;
    }

    public void setKeySize(int i) throws InvalidAlgorithmParameterException {
        // Only 16, 24 or 32 bytes, the three AES key lengths.
        if (i != 16 && i != 24 && i != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", i));
        }
        this.primary = Integer.valueOf(i);
    }

    @Override
    public AdRequestPipeline build() {
        // Builds the four providers in slot order and combines them.
        AdLoaderConfig loaderConfig = (AdLoaderConfig) ((BuildableProvider) this.primary).build();
        TaskStep taskStep = ((TaskStepProvider) this.secondary).build();
        AdRenderer renderer = (AdRenderer) ((BuildableProvider) this.state).build();
        AdEventEmitter eventEmitter = (AdEventEmitter) ((BuildableProvider) this.extra).build();
        return new AdRequestPipeline(loaderConfig, taskStep, renderer, eventEmitter, (byte) 11);
    }

    /**
     * Combines the current request state's ad unit, id and targeting with the API version parsed
     * from the config info and the config options.
     */
    public AdRequestInfo buildRequestInfo() {
        RequestState requestState = ((RequestStateSource) this.secondary).current();
        AdUnit adUnit = requestState.adUnit;
        String requestId = requestState.requestId;
        Targeting targeting = requestState.targeting;
        RequestContext requestContext = (RequestContext) this.primary;
        LoaderConfig config = (LoaderConfig) requestContext.config;
        int apiVersion = new InfoParser(config.info).parse().apiVersion;
        return new AdRequestInfo(adUnit, requestId, apiVersion, config.options, targeting);
    }

    /**
     * Fills a vector, created on the first call in initialVelocity's shape and kept in state, with
     * each component spec's velocity at playTimeNanos; the same vector is returned every call, so
     * a caller keeping it sees it overwritten next time.
     */
    @Override
    public AnimVector updateVelocity(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        AnimVector current = (AnimVector) this.state;
        if (current == null) {
            current = initialVelocity.newVector();
            this.state = current;
        }
        int num = current.size();
        for (int i = 0; i < num; i++) {
            AnimVector velocity = (AnimVector) this.state;
            if (velocity != null) {
                velocity.set(i, ((SpecList) this.primary).get(i).getVelocity(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
            } else {
                KotlinChecks.throwUninitialized("velocityVector");
                throw null;
            }
        }
        AnimVector result = (AnimVector) this.state;
        if (result != null) {
            return result;
        }
        KotlinChecks.throwUninitialized("velocityVector");
        throw null;
    }

    /**
     * Same scheme for values, cached in secondary and shaped like initialValue.
     */
    @Override
    public AnimVector updateValues(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        AnimVector base = (AnimVector) this.secondary;
        if (base == null) {
            base = initialValue.newVector();
            this.secondary = base;
        }
        int num = base.size();
        for (int i = 0; i < num; i++) {
            AnimVector results = (AnimVector) this.secondary;
            if (results != null) {
                results.set(i, ((SpecList) this.primary).get(i).getValue(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
            } else {
                KotlinChecks.throwUninitialized("valueVector");
                throw null;
            }
        }
        AnimVector values = (AnimVector) this.secondary;
        if (values != null) {
            return values;
        }
        KotlinChecks.throwUninitialized("valueVector");
        throw null;
    }

    /**
     * End velocities per component, cached in extra; unlike the two above there is no play time,
     * since each spec gives its velocity at the end.
     */
    @Override
    public AnimVector updateEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        AnimVector end = (AnimVector) this.extra;
        if (end == null) {
            end = initialVelocity.newVector();
            this.extra = end;
        }
        int num = end.size();

        for (int dimension = 0; dimension < num; ++dimension) {
            AnimVector velocity = (AnimVector) this.extra;
            if (velocity != null) {
                velocity.set(dimension, ((SpecList) this.primary).get(dimension)
                    .getEndVelocity(initialValue.get(dimension), targetValue.get(dimension), initialVelocity.get(dimension)));
            } else {
                KotlinChecks.throwUninitialized("endVelocityVector");
                throw null;
            }
        }

        end = (AnimVector) this.extra;
        if (end != null) {
            return end;
        } else {
            KotlinChecks.throwUninitialized("endVelocityVector");
            throw null;
        }
    }

    @Override
    public Object parseResponse(Object obj) throws zzeqs, zzfmq {
        ParserBundle parserBundle = (ParserBundle) this.primary;
        ServerResponse serverResponse = (ServerResponse) this.secondary;
        AdResponse adResponse = (AdResponse) this.state;
        ParseContext parseContext = (ParseContext) this.extra;
        Void parameter = (Void) obj;
        // The argument is ignored; the stored server response is parsed into the ad response with
        // the bundle's parser and context.
        return ((AdResponseParser) parserBundle.parser).parse(serverResponse, adResponse, parseContext);
    }

    /**
     * Kind 27 sets up a script runtime: an evaluator, a root scope with require and
     * runtime.counter = 0, a child scope in secondary and a module registry holding
     * internal.platform. Kind 28 starts AES parameter building with no sizes and the DEFAULT
     * variant. Any other byte makes a subtitle decoder: input and inflate buffers plus an empty
     * cue state.
     */
    public DetectorSession(byte b) {
        this.kind = b;
        switch (b) {
            case 27: {
                ScriptEvaluator evaluator = new ScriptEvaluator((byte) 4);
                this.primary = evaluator;
                ScriptScope scope = new ScriptScope(null, evaluator);
                this.state = scope;
                this.secondary = scope.createChild();
                ModuleRegistry registry = new ModuleRegistry((byte) 0);
                this.extra = registry;
                scope.define("require", new RequireFunction(registry));
                PlatformModule platform = PlatformModule.INSTANCE;
                registry.modules.put("internal.platform", platform);
                scope.define("runtime.counter", new NumberValue(0.0d));
                return;
            }
            case 28:
                this.primary = null;
                this.secondary = null;
                this.state = null;
                this.extra = ParamsVariant.DEFAULT;
                return;
            default:
                this.primary = new ByteReader();
                this.secondary = new ByteReader();
                this.state = new CueState();
                return;
        }
    }

    /**
     * Kind 13, for addHeaders: context in primary, app in extra and the version string in state,
     * e.g. versionName 1.0 gives Android/Fallback/1.0, sent as
     * Android/Fallback/1.0/FirebaseCore-Android.
     */
    public DetectorSession(Context ctx, AppInstance firebaseApp, String versionName) {
        this.kind = 13;
        NullChecks.check(ctx);
        this.primary = ctx;
        NullChecks.check(firebaseApp);
        this.extra = firebaseApp;
        this.state = "Android/Fallback/".concat(versionName);
    }


    /**
     * Every session method is synchronized on this and does nothing for a token matchesSession
     * rejects; pausing applies only while a target is set.
     */
    public synchronized void markPaused(SessionToken token) {
        if (!matchesSession(token)) {
            return;
        }
        if (((DetectorSessionState) this.state).target != null) {
            long now = System.currentTimeMillis();
            ((DetectorSessionState) this.state).paused = true;
            ((DetectorSessionState) this.state).updatedAt = now;
            scheduleFlush();
        }
    }

    /**
     * Returns true only for a new target; a repeat only refreshes the touch time. A flush is
     * scheduled either way.
     */
    public synchronized boolean markVisited(SessionToken token, DetectorTarget target) {
        boolean valid = matchesSession(token);
        boolean added = false;
        if (!valid) {
            return false;
        }
        DetectorSessionState session = (DetectorSessionState) this.state;
        long now = System.currentTimeMillis();
        ArrayList visited = session.visitedTargets;
        if (visited.contains(target)) {
            session.touch(now);
        } else {
            visited.add(target);
            // Keeps only the 64 most recent targets
            while (visited.size() > 64) {
                // remove(0) drops the oldest, e.g. adding a 65th target evicts the first one
                // added.
                visited.remove(0);
            }
            session.touch(now);
            added = true;
        }
        scheduleFlush();
        return added;
    }

    public synchronized boolean wasVisited(SessionToken token, DetectorTarget target) {
        return matchesSession(token) && Collections.unmodifiableList(((DetectorSessionState) this.state).visitedTargets).contains(target);
    }

    /**
     * Adds distance to the total only when status is not 1, the distance is finite and
     * non-negative, and the sample differs from the last in time or moves x or y by more than
     * 1e-7. A rejected or repeated sample changes nothing but still returns a snapshot; only a
     * rejected token gives null.
     */
    public synchronized DetectorSessionState recordSample(SessionToken token, long pointTime, double x, double y, double distance) {
        if (matchesSession(token) && ((DetectorSessionState) this.state).status != 1 && Double.isFinite(distance) && !(distance < 0.0)) {
            DetectorSessionState session = (DetectorSessionState) this.state;
            // The negated <= test also counts NaN coordinates as a change.
            if (session.pointTime != pointTime || !(Math.abs(session.x - x) <= 1e-07) || !(Math.abs(session.y - y) <= 1e-07)) {
                DetectorSessionState current = (DetectorSessionState) this.state;
                long now = System.currentTimeMillis();
                current.total += distance;
                current.sampleCount++;
                current.pointTime = pointTime;
                current.x = x;
                current.y = y;
                current.updatedAt = now;
                // Debounces persistence while samples keep arriving
                Future pending = (ScheduledFuture) this.extra;
                // A flush is scheduled 2000 ms out only when none is pending, so a steady stream
                // of samples writes about once per 2 s instead of pushing the write back on each
                // sample.
                if (pending == null || pending.isDone()) {
                    this.extra = ((ScheduledExecutorService) this.secondary)
                            .schedule(new SessionTask(this, (byte) 16), 2000L, TimeUnit.MILLISECONDS);
                }
                return ((DetectorSessionState) this.state).snapshot();
            }
        }
        return matchesSession(token) ? ((DetectorSessionState) this.state).snapshot() : null;
    }

    public synchronized void setAnchor(SessionToken token, long anchorTime, double anchorX, double anchorY) {
        if (!matchesSession(token)) {
            return;
        }
        DetectorSessionState session = (DetectorSessionState) this.state;
        long now = System.currentTimeMillis();
        // Records the anchor point and time, then schedules a flush.
        session.anchored = true;
        session.anchorTime = anchorTime;
        session.anchorX = anchorX;
        session.anchorY = anchorY;
        session.updatedAt = now;
        scheduleFlush();
    }

    public synchronized void setTarget(SessionToken token, DetectorTarget target, double distance, double radius, boolean strict, long targetTime) {
        if (!matchesSession(token)) {
            return;
        }
        DetectorSessionState session = (DetectorSessionState) this.state;
        long now = System.currentTimeMillis();
        session.target = target;
        // Negative distance or radius become 0; minTargetDistance restarts at the new distance and
        // any pause is cleared.
        session.targetDistance = Math.max(0.0, distance);
        session.minTargetDistance = Math.max(0.0, distance);
        session.targetRadius = Math.max(0.0, radius);
        session.strict = strict;
        session.paused = false;
        session.targetTime = targetTime;
        session.updatedAt = now;
        scheduleFlush();
    }

    public synchronized void updateTargetDistance(SessionToken token, DetectorTarget target, double distance) {
        // Only for the current target: keeps the latest distance and the smallest seen, e.g. 120,
        // 80 and 95 leave a minimum of 80, with the same debounced flush as recordSample.
        if (matchesSession(token) && target.equals(((DetectorSessionState) this.state).target)) {
            DetectorSessionState session = (DetectorSessionState) this.state;
            long now = System.currentTimeMillis();
            double clamped = session.targetDistance = Math.max(0.0, distance);
            session.minTargetDistance = Math.min(session.minTargetDistance, clamped);
            session.updatedAt = now;
            Future pending = (ScheduledFuture) this.extra;
            if (pending == null || pending.isDone()) {
                this.extra = ((ScheduledExecutorService) this.secondary).schedule(new SessionTask(this, (byte) 16), 2000L, TimeUnit.MILLISECONDS);
            }
        }
    }

    public synchronized DetectorSessionState getSnapshot(SessionToken token) {
        return matchesSession(token) ? ((DetectorSessionState) this.state).snapshot() : null;
    }

    public synchronized void cancelRun(SessionToken token) {
        if (!matchesSession(token)) {
            return;
        }
        ((DetectorSessionState) this.state).finish(2, null, null, System.currentTimeMillis());
        scheduleFlush();
    }

    public void finishRun(SessionToken token, DetectionResult result, Integer detail) {
        synchronized (this) {
            if (!matchesSession(token)) {
                return;
            }
            DetectorSessionState session = (DetectorSessionState) this.state;
            // A null result finishes with status 2 as cancelRun does; otherwise status 3 keeps
            // result and detail for consumeResult.
            if (result == null) {
                session.finish(2, null, null, System.currentTimeMillis());
            } else {
                session.finish(3, result, detail, System.currentTimeMillis());
            }
            scheduleFlush();
        }
    }

    public synchronized void resetRun(SessionToken token) {
        if (!matchesSession(token)) {
            return;
        }
        DetectorSessionState session = (DetectorSessionState) this.state;
        long now = System.currentTimeMillis();
        // Back to status 1 with no distance, samples, result or anchor; the target fields are
        // kept.
        session.status = 1;
        session.total = 0.0;
        session.sampleCount = 0;
        session.result = null;
        session.detail = null;
        session.anchored = false;
        session.anchorTime = 0L;
        session.anchorX = null;
        session.anchorY = null;
        session.updatedAt = now;
        scheduleFlush();
    }

    public synchronized void touch(SessionToken token) {
        if (!matchesSession(token)) {
            return;
        }
        ((DetectorSessionState) this.state).touch(System.currentTimeMillis());
        scheduleFlush();
    }


    /**
     * Hands out the run's average once: with status 3 and a result equal to expected, the average
     * (null with no samples) is taken and the run is reset as resetRun does. Any other case
     * returns null and changes nothing.
     */
    public synchronized Double consumeResult(SessionToken token, DetectionResult expected) {
        if (matchesSession(token)) {
            DetectorSessionState session = (DetectorSessionState) this.state;
            if (session.status == 3) {
                DetectionResult result = session.result;
                if (result != null && result.equals(expected)) {
                    DetectorSessionState current = (DetectorSessionState) this.state;
                    Double average = current.sampleCount > 0 ? Double.valueOf(current.average()) : null;
                    DetectorSessionState reset = (DetectorSessionState) this.state;
                    long now = System.currentTimeMillis();
                    reset.status = 1;
                    reset.total = 0.0;
                    reset.sampleCount = 0;
                    reset.result = null;
                    reset.detail = null;
                    reset.anchored = false;
                    reset.anchorTime = 0L;
                    reset.anchorX = null;
                    reset.anchorY = null;
                    reset.updatedAt = now;
                    scheduleFlush();
                    return average;
                }
            }
        }
        return null;
    }


    /**
     * Runs the statements in order and returns the last one's value, UNDEFINED when there are
     * none; deferred and command values are evaluated by the evaluator in primary with scope,
     * others stay as converted. The scope in state is verified after each conversion.
     */
    public ScriptValue evaluate(ScriptScope scope, ScriptStatement... statements) {
        ScriptValue result = ScriptValue.UNDEFINED;
        for (ScriptStatement statement : statements) {
            result = StatementConverter.toValue(statement);
            ScopeChecks.verify((ScriptScope) this.state);
            if (result instanceof DeferredValue || result instanceof CommandValue) {
                result = ((ScriptEvaluator) this.primary).evaluate(scope, result);
            }
        }
        return result;
    }

    /**
     * Returns the model under key if it is a modelClass instance, attaching it to a
     * RequeryFactory's lifecycle and registry when one is set; otherwise creates a new one and
     * stores it. The lock in extra covers both, so two callers cannot create two models for one
     * key.
     */
    public StoredModel getModel(ModelClass modelClass, String key) {
        StoredModel model;
        synchronized ((SyncLock) this.extra) {
            model = (StoredModel) ((ModelStore) this.primary).models.get(key);
            if (modelClass.isInstance(model)) {
                ModelFactory factory = (ModelFactory) this.secondary;
                if (factory instanceof RequeryFactory) {
                    RequeryFactory requeryFactory = (RequeryFactory) factory;
                    StateRegistry registry = requeryFactory.registry;
                    if (registry != null) {
                        LifecycleState lifecycle = requeryFactory.lifecycle;
                        ModelHandles.attach(model, lifecycle, registry);
                    }
                }
            } else {
                // Copies the default creation data and adds key under MODEL_KEY so the factory can
                // read it.
                MutableCreationData extras = new MutableCreationData((CreationData) this.state);
                DataKey modelKey = CreationKeys.MODEL_KEY;
                extras.values.put(modelKey, key);
                ModelFactory factory = (ModelFactory) this.secondary;
                // Falls back to older factory methods when the newer ones are not implemented
                try {
                    model = factory.create(modelClass, extras);
                } catch (AbstractMethodError e) {
                    try {
                        model = factory.createWithExtras(KotlinChecks.javaClassOf(modelClass), extras);
                    } catch (AbstractMethodError e1) {
                        model = factory.createDefault(KotlinChecks.javaClassOf(modelClass));
                    }
                }
                ModelStore store = (ModelStore) this.primary;
                StoredModel previous = (StoredModel) store.models.put(key, model);
                // A model of another class stored under the same key is replaced and cleared.
                if (previous != null) {
                    previous.clear();
                }
            }
        }
        return model;
    }

    @Override
    public void show(boolean immersive, Context context, AdShowParams showParams) throws zzdoy {
        MediationAdapter adapter = (MediationAdapter) this.secondary;
        boolean shown;
        try {
            // Interstitial, rewarded and app-open are ordinals 1, 2 and 5; any other format, a
            // false return or a thrown error becomes zzdoy.
            int ordinal = ((AdFormat) this.state).ordinal();
            if (ordinal == 1) {
                shown = adapter.showInterstitial(new WrappedObject(context));
            } else if (ordinal == 2) {
                shown = adapter.showRewarded(new WrappedObject(context));
            } else if (ordinal == 5) {
                shown = adapter.showAppOpen(new WrappedObject(context));
            } else {
                shown = false;
            }
        } catch (Throwable e) {
            throw new zzdoy(e);
        }
        if (!shown) {
            throw new zzdoy("Adapter failed to show.");
        }
        ShowCallback callback = (ShowCallback) this.extra;
        if (callback != null) {
            AdFlag callbackFlag = AdFlags.SHOWN_CALLBACK_DISABLED;
            // The shown callback fires only when set, SHOWN_CALLBACK_DISABLED is off and the
            // response's showMode is 2.
            if (!(Boolean) FlagStore.INSTANCE.reader.get(callbackFlag) && ((AdResponse) this.primary).showMode == 2) {
                callback.onShown();
            }
        }
    }

    @Override
    public Object then(Task task) {
        RecaptchaAction action = (RecaptchaAction) this.primary;
        FirebaseAuth auth = (FirebaseAuth) this.secondary;
        String siteKey = (String) this.state;
        RecaptchaContinuation continuation = (RecaptchaContinuation) this.extra;
        // A successful task passes its result straight through.
        if (task.isSuccessful()) {
            return Tasks.forResult(task.getResult());
        }
        Exception exception = task.getException();
        NullChecks.check(exception);
        SparseArray messages = ErrorCodes.messages;
        // Only a FirebaseAuthException whose a ends with MISSING_RECAPTCHA_TOKEN is retried; any
        // other failure is logged and returned as a failed task.
        if (exception instanceof FirebaseAuthException
                && ((FirebaseAuthException) exception).a.endsWith("MISSING_RECAPTCHA_TOKEN")) {
            if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                Log.i("RecaptchaCallWrapper",
                        "Falling back to recaptcha enterprise flow for action ".concat(String.valueOf(action)));
            }
            RecaptchaFlow existing;
            // auth.j is read, created and read again, each under auth's lock; if two threads both
            // create one, the value read last is the one used.
            synchronized (auth) {
                existing = auth.j;
            }
            if (existing == null) {
                RecaptchaFlow created = new RecaptchaFlow(auth.a, auth);
                synchronized (auth) {
                    auth.j = created;
                }
            }
            RecaptchaFlow flow;
            synchronized (auth) {
                flow = auth.j;
            }
            // Verifies for action with siteKey, then runs continuation and the TaskStep retry on
            // the token.
            Task tokenTask = flow.verify(siteKey, Boolean.FALSE, action);
            TaskStep retry = new TaskStep(siteKey, flow, action, continuation, (byte) 17);
            return tokenTask.continueWithTask(continuation).continueWithTask(retry);
        }
        Log.e("RecaptchaCallWrapper",
                "Initial task failed for action " + action + "with exception - " + exception.getMessage());
        return Tasks.forException(exception);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            // Kind 4 assembles AppServices from the held app and three providers; every other kind
            // builds a TaskStep from its four providers.
            case 4: {
                AppInstance app = (AppInstance) ((AppHolder) this.primary).app;
                ProjectSettings project = (ProjectSettings) ((InstanceProvider) this.secondary).get();
                AppIdentity appId = (AppIdentity) ((InstanceProvider) this.state).get();
                AuthDomainConfig authDomain = (AuthDomainConfig) ((InstanceProvider) this.extra).get();
                return new AppServices(app, project, appId, authDomain);
            }
            default: {
                Executor executor = (Executor) ((ValueProvider) this.primary).get();
                DispatchQueue queue = (DispatchQueue) ((ValueProvider) this.secondary).get();
                ApiClient apiClient = (ApiClient) ((ApiProvider) this.state).get();
                DispatchQueue fallbackQueue = (DispatchQueue) ((ValueProvider) this.extra).get();
                return new TaskStep(executor, queue, apiClient, fallbackQueue, (byte) 10);
            }
        }
    }

    /**
     * Kind 25, for show(): no shown callback until extra is set.
     */
    public DetectorSession(AdResponse response, MediationAdapter adapter, AdFormat format) {
        this.kind = 25;
        this.extra = null;
        this.primary = response;
        this.secondary = adapter;
        this.state = format;
    }

    /**
     * Kind 21, for dispatch and onFailure; a null loader fails at once.
     */
    public DetectorSession(AdLoader loader, AdLoadRequest request, String requestId, LoadListener listener) {
        this.kind = 21;
        this.primary = request;
        this.secondary = requestId;
        this.state = listener;
        Objects.requireNonNull(loader);
        this.extra = loader;
    }

    /**
     * Kind 7: state gets a channel created with Integer.MAX_VALUE; when the scope's context has a
     * Job, a CompletionHook holding onUndelivered and this session is attached to it, and a scope
     * without one gets no hook.
     */
    public DetectorSession(ScopeOwner scope, FailureHandler onUndelivered, ItemHandler handler) {
        this.kind = 7;
        this.primary = scope;
        this.secondary = handler;
        this.state = Channels.create(Integer.MAX_VALUE, 6, null);
        this.extra = new StateHolder((byte) 4);
        JobHandle job = (JobHandle) scope.getCoroutineContext().get(JobKeys.JOB);
        if (job != null) {
            job.invokeOnCompletion(new CompletionHook(onUndelivered, this, (byte) 2));
        }
    }

    /**
     * Kind 10, for getModel, with a new lock in extra.
     */
    public DetectorSession(ModelStore store, ModelFactory factory, CreationData defaultData) {
        this.kind = 10;
        this.primary = store;
        this.secondary = factory;
        this.state = defaultData;
        this.extra = new SyncLock((byte) 29);
    }

    /**
     * Kind 6: keeps context and executor, plus a ServiceClient and a ContextClient built on the
     * same context.
     */
    public DetectorSession(Context context, Executor executor) {
        this.kind = 6;
        this.primary = context;
        this.secondary = executor;
        this.state = new ServiceClient(context, ClientOptions.DEFAULT, (byte) 1);
        this.extra = new ContextClient(context);
    }

    /**
     * The argument order differs from the slots: last goes to extra, first to primary.
     */
    public DetectorSession(byte b, Object last, Object first, Object second, Object third, boolean flag) {
        this.kind = b;
        this.primary = first;
        this.secondary = second;
        this.state = third;
        this.extra = last;
    }

    /**
     * Kind 9, for maxOf and the update methods, one spec per component.
     */
    public DetectorSession(SpecList specs) {
        this.kind = 9;
        this.primary = specs;
    }

    /**
     * Wraps the single decay spec as the spec list.
     */
    public DetectorSession(DecaySpec spec) {
        this(new DecaySpecList(spec));
    }
}
