/*
 * Runs one of several stored actions when invoke() is called: each kind reads the same five Object
 * fields as different types, so whoever builds an instance must put each argument in the slot that
 * kind's case casts it from. The constructors differ only in how their parameters map onto owner,
 * context, param, activity and state; two of them fix the kind (7 and 5), the others take it as an
 * argument. Every case returns Unit except kind 4, which returns whatever the ad-viewer handler
 * returns.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.quatedor.radar.speedcam.DisclaimerAlertCompose;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

/** The rest of the merged holder BlueprintTask (kind 9, the ringtone picker, stands in BlueprintTask.java). */
public final class BlueprintTask implements Finalizer {
   // selects which action invoke() runs
   public final byte kind;
   public final Object owner;
   public final Object context;
   public final Object param;
   public final Object activity;
   public final Object state;

   /**
    * Fixes kind 7 and lays out the slots that case 7 reads: owner is the purchase result state,
    * context and activity are the host, state is the paywall arguments and param is the source
    * name.
    */
   public BlueprintTask(State owner, Context context, Activity activity, PaywallArgs state, String param) {
      this.kind = 7;
      this.owner = owner;
      this.context = context;
      this.activity = activity;
      this.state = state;
      this.param = param;
   }

   /**
    * Fixes kind 5: owner is the host Activity, context the loading state, param the product id,
    * and activity and state the success and close states handed on to billing.
    */
   public BlueprintTask(Activity owner, State context, String param, State activity, State state) {
      this.kind = 5;
      this.owner = owner;
      this.context = context;
      this.param = param;
      this.activity = activity;
      this.state = state;
   }

   public BlueprintTask(Object owner, String param, Object context, Object activity, Object state, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.param = param;
      this.context = context;
      this.activity = activity;
      this.state = state;
   }

   /**
    * The generic constructors place their second argument differently (param, activity or
    * context), so the overload chosen decides where each value lands.
    */
   public BlueprintTask(Object owner, Object activity, Finalizer context, Object param, Object state, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.activity = activity;
      this.context = context;
      this.param = param;
      this.state = state;
   }

   public BlueprintTask(Object owner, Object context, Object activity, Object param, Object state, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.context = context;
      this.activity = activity;
      this.param = param;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      DisclaimerAlertCompose disclaimer = null;
      Unit unit = Unit.INSTANCE;
      Object state = this.state;
      Object activity = this.activity;
      Object context = this.context;
      Object param = this.param;
      Object owner = this.owner;
      switch (kind) {
         case 0:
            ((DetachableView)owner).attach((Finalizer)context, (ViewOptions)activity, (String)param, (LayoutDirection)state);
            return unit;
         case 1: {
            ActionRunner runner = (ActionRunner)owner;
            State visibleState = (State)context;
            State flagState = (State)activity;
            State queryState = (State)param;
            State resultState = (State)state;
            LogTree analytics = LogTree.forest;
            analytics.tag("DirectionsOverlay");
            LogTree.debug();
            // Opens the overlay, clears the flag, empties the query text and drops the previous
            // result, in that order, before the optional runner is run.
            visibleState.setValue(true);
            flagState.setValue(false);
            queryState.setValue(new TextFieldValue("", 0L, 6));
            resultState.setValue(null);
            analytics.tag("DirectionsOverlay");
            ((Boolean)flagState.getValue()).booleanValue();
            LogTree.debug();
            // A null runner is allowed; the state reset above still happens.
            if (runner != null) {
               ((ActionRunnerImpl)runner).runAction();
               return unit;
            }

            return unit;
         }
         case 2: {
            NavigationHelper helper = (NavigationHelper)owner;
            ActionRunner runner = (ActionRunner)context;
            State firstState = (State)activity;
            State secondState = (State)param;
            State toggleState = (State)state;
            // Resets through the helper first, then flips the toggle, so each invocation
            // alternates it.
            IntegerUtils.reset(helper, runner, firstState, secondState);
            toggleState.setValue(!(Boolean)toggleState.getValue());
            return unit;
         }
         case 3: {
            Activity host = (Activity)owner;
            FirebaseAnalytics analytics = (FirebaseAnalytics)activity;
            Finalizer onActivate = (Finalizer)context;
            BluetoothAdapter adapter = (BluetoothAdapter)param;
            AnimatedValue2 value = (State)state;
            // Everything below needs the host to be a DisclaimerAlertCompose; with any other
            // activity this case does nothing.
            if (host instanceof DisclaimerAlertCompose) {
               disclaimer = (DisclaimerAlertCompose)host;
            }

            if (disclaimer != null) {
               if (analytics != null) {
                  analytics.logEvent("bt_disclaimer_activate_clicked", new Bundle());
               }

               // A non-blank value goes straight to the activation callback; only a blank one
               // marks activation as pending and goes on to the permission and Bluetooth checks.
               if (!StringUtils.isBlank((String)value.getValue())) {
                  onActivate.invoke();
               } else {
                  disclaimer.activationPending = true;
                  if (AnimationUtils2.checkPermissions(disclaimer)) {
                     // A present but disabled adapter makes the user be asked to turn Bluetooth on
                     // under request code 152; a null adapter or an enabled one goes straight to
                     // continueActivation(157). If the permission check fails nothing more happens
                     // here, and activationPending stays true.
                     if (adapter != null && !adapter.isEnabled()) {
                        disclaimer.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 152);
                     } else {
                        disclaimer.continueActivation(157);
                     }
                  }
               }
            }

            return unit;
         }
         case 4:
            return HandleInvocationsFromAdViewer.v((HandleInvocationsFromAdViewer)owner, (String)param, (String)context, (String)activity, (AdObject)state);
         case 5: {
            Activity host = (Activity)owner;
            State loadingState = (State)context;
            String productId = (String)param;
            State successState = (State)activity;
            State closeState = (State)state;
            // Without a host neither the loading state nor billing is touched. Loading is set
            // before startBilling, so it is already true when the kind 3 callback receives the
            // states.
            if (host != null) {
               loadingState.setValue(true);
               BillingManager.getInstance().startBilling(host, new BillingCallback(host, productId, loadingState, successState, closeState, (byte)3));
               return unit;
            }

            return unit;
         }
         case 6: {
            Function callback = (Function)owner;
            NavigationTarget target = (NavigationTarget)context;
            ComposeUtils.launch((CoroutineScope)activity, (State)param, (State)state, new DispatchTask(callback, target, (byte)9));
            return unit;
         }
         case 7: {
            AnimatedValue2 purchase = (State)owner;
            Context ctx = (Context)context;
            Activity host = (Activity)activity;
            PaywallArgs args = (PaywallArgs)state;
            String source = (String)param;
            // Finishes with the back-press reason only when no purchase result is stored; once a
            // result is set, this action does nothing.
            if ((PaywallResult)purchase.getValue() == null) {
               PaywallUi.finishWithResult(ctx, host, args, source, "paywall_back_pressed");
            }

            return unit;
         }
         case 8: {
            Address address = (Address)owner;
            Function onSelected = (Function)activity;
            Finalizer onDone = (Finalizer)context;
            AddressFormatter formatter = (AddressFormatter)param;
            Context ctx = (Context)state;

            // applyAddress runs before either callback, and any Exception from it or from them
            // shows a toast and skips the rest; for example, if applyAddress throws, neither
            // onSelected nor onDone runs.
            try {
               ComposeUtils.applyAddress(formatter, ctx, address);
               onSelected.invoke(address);
               onDone.invoke();
               return unit;
            } catch (Exception e) {
               Toast.makeText(ctx, "Could not apply the selected address", Toast.LENGTH_SHORT).show();
               return unit;
            }
         }
         default:
            // kind 9 (the settings' ringtone picker) stands in BlueprintTask.java
            return unit;
      }
   }
}
