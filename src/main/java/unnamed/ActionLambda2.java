/*
 * Packs four different two-argument callbacks into one class. Each constructor stores a tag in
 * kind, two captured objects and a boolean, and invoke switches on that tag, casts the captured
 * values back and runs the matching action. Kinds 0, 2 and 3 treat the first argument as a bx1
 * composer and draw content. Kind 1 treats it as a consent status, finishes the consent step on
 * MainActivity and then resumes startup. The unchecked casts in invoke only hold because each
 * constructor fills first and second with the types its own branch expects.
 */
package unnamed;

import android.content.Context;

import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivityCompose;
import com.quatedor.radar.speedcam.MainActivity;
import com.google.android.gms.maps.model.LatLng;

public final class ActionLambda2 implements hw1 {
    /**
     * Selects the branch in invoke; the constructors set 0 to 3, and any value other than 0, 1 or
     * 2 falls into the default branch.
     */
    public final byte kind;
    /**
     * first and second change runtime type with kind; invoke casts them without checks, so a
     * mismatched pair would throw ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * Kind 1: captures the activity and the consent flow whose result invoke handles; flag is
     * forwarded to both logConsentResult and continueStartup.
     */
    public ActionLambda2(MainActivity mainActivity, ConsentFlow consentFlow, boolean flag) {
        this.kind = 1;
        this.first = mainActivity;
        this.second = consentFlow;
        this.flag = flag;
    }

    /**
     * Kind 0: text, flag and context are kept for RadarUtils.render; the trailing int is not
     * stored.
     */
    public ActionLambda2(String str, boolean flag, CoroutineContextLike coroutineContextLike, int i) {
        this.kind = 0;
        this.first = str;
        this.flag = flag;
        this.second = coroutineContextLike;
    }

    /**
     * Kind 2: the same shape feeds ComposeUtils.render instead.
     */
    public ActionLambda2(String str, Finalizer finalizer, boolean flag, int i) {
        this.kind = 2;
        this.first = str;
        this.second = finalizer;
        this.flag = flag;
    }

    /**
     * Kind 3: captures the point and dialog activity handed to the content lambda built in the
     * default branch.
     */
    public ActionLambda2(boolean flag, LatLng latLng, SendPointDialogActivityCompose sendPointDialogActivityCompose) {
        this.kind = 3;
        this.flag = flag;
        this.first = latLng;
        this.second = sendPointDialogActivityCompose;
    }

    /**
     * The meaning of both arguments depends on kind: a composer plus an Integer for drawing kinds,
     * or a consent status plus an Integer for kind 1.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                String str = (String) this.first;
                boolean enabled = this.flag;
                CoroutineContextLike coroutineContextLike = (CoroutineContextLike) this.second;
                // obj2 is cast to Integer and getClass called on it, which throws on null,
                // although its value is not read here.
                bx1 composer = (bx1) obj;
                ((Integer) obj2).getClass();
                RadarUtils.render(str, enabled, coroutineContextLike, composer, zk5.G(3073));
                return bn5.a;
            }

            case 1: {
                MainActivity mainActivity = (MainActivity) this.first;
                ConsentFlow consentFlow = (ConsentFlow) this.second;
                boolean enabled = this.flag;
                ConsentStatus consentStatus = (ConsentStatus) obj;
                Integer num = (Integer) obj2;
                int state = MainActivity.stateValue;
                bn5 unit = bn5.a;
                ConsentHelper consentHelper = mainActivity.consentHelper;
                // A null status is allowed and only skips the debug log of its code and detail.
                if (consentStatus != null) {
                    Object[] objArr = {(int) consentStatus.code, consentStatus.detail};
                    LogTree.forest.getClass();
                    LogTree.debug(objArr);
                }
                // Both outcomes clear consentPending, finish the flow and continue startup, so
                // startup goes on whether or not consent was accepted; only the stored flag, the
                // cookie call and the logged label differ.
                if (mainActivity.isConsentAccepted()) {
                    // On acceptance the remembered request, its time and its result are reset
                    // before consent is recorded as true.
                    mainActivity.lastRequest = null;
                    mainActivity.lastRequestTime = 0L;
                    mainActivity.lastResult = null;
                    mainActivity.consentAccepted = true;
                    Context applicationContext = mainActivity.getApplicationContext();
                    // getClass on consentHelper throws if it is null, before the static cookie
                    // call runs.
                    consentHelper.getClass();
                    ConsentHelper.clearCookieConsent(applicationContext);
                    f31.C(mainActivity);
                    mainActivity.consentPending = false;
                    // The flow is finished before the result is logged and before startup
                    // continues.
                    consentFlow.finish();
                    mainActivity.logConsentResult("accept", enabled);
                    mainActivity.continueStartup(enabled);
                } else {
                    mainActivity.consentAccepted = false;
                    Context applicationContext = mainActivity.getApplicationContext();
                    consentHelper.getClass();
                    ConsentHelper.setNoCookieConsent(applicationContext);
                    mainActivity.consentPending = false;
                    consentFlow.finish();
                    mainActivity.logConsentResult("error", enabled);
                    mainActivity.continueStartup(enabled);
                }
                return unit;
            }

            // Kind 2 never reads obj2.
            case 2:
                ComposeUtils.render((String) this.first, (Finalizer) this.second, this.flag, (bx1) obj, zk5.G(1));
                return bn5.a;

            default: {
                boolean enabled = this.flag;
                LatLng latLng = (LatLng) this.first;
                SendPointDialogActivityCompose sendPointDialogActivityCompose = (SendPointDialogActivityCompose) this.second;
                bx1 composer = (bx1) obj;
                int changed = (Integer) obj2;
                int state = SendPointDialogActivityCompose.stateValue;
                // N gets the low bit of changed and whether its low two bits differ from 2:
                // changed = 3 passes (1, true), changed = 2 passes (0, false). When N returns
                // false only Q runs and nothing is shown.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // The content lambda captures the point and the dialog activity; 48 is passed
                    // unchanged to ContentHost.show.
                    ContentHost.show(enabled, f31.y(1060904519, new ComposeLambda2(latLng, sendPointDialogActivityCompose, (byte) 28), composer), composer, 48);
                } else {
                    composer.Q();
                }
                return bn5.a;
            }
        }
    }
}
