/*
 * Implements a two-argument callback whose behaviour depends on kind. Kind 0 renders content
 * through Equality.renderContent with an Action2 target. Kind 1 handles a consent result for a
 * MainActivity: it updates the activity's consentPending and consentGranted flags, then starts the
 * main flow, finishes the consent flow or asks again. Any other kind renders through
 * HttpTaskHelper.renderContent with a TaskDispatcher target. The keepOpen and showDialog flags are
 * fixed at construction and steer every branch.
 */
package unnamed;

import com.quatedor.radar.speedcam.MainActivity;

public final class ActivityActionLambda implements PairAction {
    /**
     * Selects the branch in invoke: 0 and 1 have their own cases, and every other value falls
     * through to the TaskDispatcher rendering path.
     */
    public final byte kind;
    public final Object functionTarget;
    public final boolean keepOpen;
    public final boolean showDialog;

    /**
     * Always builds the consent-result variant (kind 1) around the given activity.
     */
    public ActivityActionLambda(MainActivity activity, boolean keepOpen, boolean showDialog) {
        this.kind = 1;
        this.functionTarget = activity;
        this.keepOpen = keepOpen;
        this.showDialog = showDialog;
    }

    /**
     * Builds a rendering variant. target must be an Action2 when kind is 0 and a TaskDispatcher
     * for kinds other than 0 and 1, or the cast in invoke fails.
     */
    public ActivityActionLambda(boolean keepOpen, boolean showDialog, SuspendFunctionBase target, int index, byte kind) {
        this.kind = kind;
        this.keepOpen = keepOpen;
        this.showDialog = showDialog;
        this.functionTarget = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                ((Integer) p2).getClass();
                // The Integer cast and getClass call above make a null or non-Integer p2 fail
                // before anything is rendered.
                Equality.renderContent(keepOpen, showDialog, (Action2) functionTarget, (UiComposer) p1, Flags.updateChanged(1));
                return UnitValue.INSTANCE;
            }
            case 1: {
                MainActivity activity = (MainActivity) functionTarget;
                boolean keepOpen = this.keepOpen;
                boolean showDialog = this.showDialog;
                // p1 may be null; only the default branch reads it, and it falls back to "unknown"
                // there.
                ConsentStatus statusValue = (ConsentStatus) p1;
                Integer code = (Integer) p2;
                int i = MainActivity.STABLE;
                ConnectivityHelper connectivityHelper = activity.connectivityHelper;

                // code is unboxed here, so a null p2 throws NullPointerException. Example: code 1
                // with keepOpen false skips the first test, because that test needs keepOpen, and
                // ends in finishConsentFlow.
                switch (code) {
                    case 1:
                        activity.consentPending = false;
                        activity.consentGranted = true;
                        ConnectivityHelper.clearCookieConsent(activity.getApplicationContext());
                        // The main flow starts only when all three hold: network calls are
                        // allowed, AccessChecker returns 0, and keepOpen is set.
                        if (NetworkAccess.canPerformNetworkCalls(activity.getApplicationContext(), true)
                                && AccessChecker.INSTANCE.check(activity, RequiredAccess.VALUE) == 0 && keepOpen) {
                            activity.startMainFlow(true);
                            break;
                        }
                        if (!keepOpen) {
                            activity.finishConsentFlow();
                            break;
                        }
                        // Reaching this point means keepOpen is true but the network or access
                        // check failed. The flags go back to pending and not granted, and the user
                        // is asked again; true is passed because keepOpen is known to be true
                        // here.
                        activity.consentPending = true;
                        activity.consentGranted = false;

                        if (showDialog) {
                            activity.showConsentDialog(true, new Logger2((byte) 27));
                        } else {
                            connectivityHelper.showConsentForm(activity, null);
                        }
                        break;

                    // Codes 0 and 2 share this path: consent is left pending and ungranted, and
                    // the prompt is shown as a dialog or a form depending on showDialog.
                    case 2:
                    case 0:
                        activity.consentPending = true;
                        activity.consentGranted = false;

                        if (showDialog) {
                            activity.showConsentDialog(keepOpen, new Logger2((byte) 27));
                        } else {
                            connectivityHelper.showConsentForm(activity, null);
                        }
                        break;

                    // Code 3 sets both flags true, prepares the activity, and finishes the flow
                    // only when keepOpen is false.
                    case 3:
                        activity.consentGranted = true;
                        activity.consentPending = true;
                        ConnectivityHelper.clearCookieConsent(activity.getApplicationContext());

                        ComposableLambdas.prepareActivity(activity);

                        if (!keepOpen) {
                            activity.finishConsentFlow();
                        }
                        break;
                    // Any other code logs the stored consent status, then decides from
                    // canRequestAds. Either result still starts the main flow when keepOpen is set
                    // and finishes the flow otherwise.
                    default:
                        Object[] eventArgs = {
                                ConnectivityHelper.getConsentStatus(activity.getApplicationContext()),
                                (statusValue != null) ? statusValue.value : "unknown"
                        };
                        LogTree.forest.getClass();
                        LogTree.debug(eventArgs);

                        if (activity.canRequestAds()) {
                            ConnectivityHelper.clearCookieConsent(activity.getApplicationContext());
                            activity.consentGranted = true;

                            if (keepOpen) {
                                activity.startMainFlow(true);
                            } else {
                                activity.finishConsentFlow();
                            }
                        } else {
                            activity.consentGranted = false;
                            ConnectivityHelper.setNoCookieConsent(activity.getApplicationContext());

                            if (keepOpen) {
                                activity.startMainFlow(true);
                            } else {
                                activity.finishConsentFlow();
                            }
                        }
                        break;
                }

                return UnitValue.INSTANCE;
            }
        }
        // Kinds other than 0 and 1 arrive here; the cast fails if functionTarget is not a
        // TaskDispatcher.
        boolean showDialog = this.showDialog;
        boolean keepOpen = this.keepOpen;
        TaskDispatcher target = (TaskDispatcher) functionTarget;
        UiComposer composer = (UiComposer) p1;
        ((Integer) p2).getClass();
        HttpTaskHelper.renderContent(keepOpen, showDialog, target, composer, Flags.updateChanged(385));
        return UnitValue.INSTANCE;
    }
}
