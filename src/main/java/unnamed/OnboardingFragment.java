/*
 * Shows the first-launch onboarding screen in a Compose view and turns the onboarding events it
 * receives into step tracking, permission and consent requests, a preference write with a
 * broadcast, disclaimer or paywall launches, and self-removal. Analytics is fetched in onCreate
 * and used by onResume, onDestroy and handleEvents. handleEvents processes each list in order, and
 * advanceOnboarding moves the state from step 1 to step 2 and feeds the resulting event back into
 * it. The last step recorded in stepTracker decides whether onDestroy logs completion or
 * abandonment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatedor.radar.speedcam.DisclaimerAlertCompose;
import com.quatedor.radar.speedcam.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

  public final class OnboardingFragment extends HostFragment {
      /**
       * Starts at step 1 with status Ready, set in the constructor; advanceOnboarding acts only on
       * WaitingForPermission, a status no code in this class assigns.
       */
      public final OnboardingState onboardingState = new OnboardingState((byte) 0);
      /**
       * Holds the last step reported by a StepReachedEvent; onDestroy treats a value below 7 as an
       * abandoned tutorial.
       */
      public final OutputSelector stepTracker = new OutputSelector(1);
      /**
       * Lazily computed boolean, read only in the disclaimer branch alongside the notification
       * permission check.
       */
      public final LazyValue permissionFlag = new LazyValue(new SwitchingInitializer((byte) 29));
      /**
       * Set in onCreate; every later use throws through throwUninitialized when it is still null
       * instead of skipping the event.
       */
      public FirebaseAnalytics analytics;
      public boolean tutorialStarted;

      public OnboardingFragment() {
          super();
          onboardingState.step = 1;
          onboardingState.status = OnboardingStatus.Ready;
      }

      @Override
      public final void onCreate(final Bundle bundle) {
          super.onCreate(bundle);
          final FirebaseAnalytics instance = FirebaseAnalytics.getInstance(requireContext());
          // The getClass() calls here and below only force a NullPointerException on a null value.
          instance.getClass();
          this.analytics = instance;
          // Logged on every onCreate, including recreation, since the saved bundle is not
          // consulted.
          instance.logEvent("tutorial_begin", (Bundle) null);
      }

      @Override
      public final View onCreateView(LayoutInflater inflater, final ViewGroup viewGroup,
      final Bundle bundle) {
          inflater.getClass();
          // The Compose content lambda keeps a reference to this fragment, and the view is
          // returned as the fragment's root without using the inflater or container.
          final ComposeHostView composeView = new ComposeHostView(requireContext());
          composeView.setViewCompositionStrategy(Alignments.compositionStrategy);
          final OnboardingFragment onboardingFragment = this;
          final SwitchedLambda switchedLambda = new SwitchedLambda(onboardingFragment, (byte)17);
          composeView.setContent(new ComposableContentLambda(-466440715, true, switchedLambda));
          return composeView;
      }

      @Override
      public final void onDestroy() {
          this.called = true;
          final int g = this.stepTracker.getIntValue();
          // Example: last step 4 logs tutorial_abandoned with content_type tutorial and value 4 as
          // a long; step 7 or above logs tutorial_completed_destroyed with no parameters.
          if (g < 7) {
              final Bundle bundle = QueueHelper.bundleOf(new
              StoredPair[]{new StoredPair("content_type", "tutorial"), new StoredPair("value",
              (Object)(long)g)});
              final FirebaseAnalytics analytics = this.analytics;
              if (analytics != null) {
                  analytics.logEvent("tutorial_abandoned", bundle);
                  return;
              } else {
                  Objects2.throwUninitialized("firebase");
                  // If throwUninitialized ever returns, throw null raises a NullPointerException,
                  // so this path never falls through; the same pattern repeats below.
                  throw null;
              }
          } else {
              final FirebaseAnalytics analytics2 = this.analytics;
              if (analytics2 != null) {
                  analytics2.logEvent("tutorial_completed_destroyed", (Bundle) null);
                  return;
              } else {
                  Objects2.throwUninitialized("firebase");
                  throw null;
              }
          }
      }

      @Override
      public final void onResume() {
          this.called = true;
          // screen_view carries a fixed screen_name and the runtime simple class name as
          // screen_class, logged on each resume.
          final Bundle h = BundleFactory.bundleOf("screen_name", "FirstLaunchCompose Fragment");
          h.putString("screen_class", this.getClass().getSimpleName());
          final FirebaseAnalytics analytics = this.analytics;
          if (analytics != null) {
              analytics.logEvent("screen_view", h);
              return;
          } else {
              Objects2.throwUninitialized("firebase");
              throw null;
          }
      }

      /**
       * Events are handled in list order; an unknown type goes to throwNoWhenBranch, and if that
       * returns the loop stops, leaving later events unhandled.
       */
      public final void handleEvents(final List<? extends OnboardingEvent> list) {

          for(OnboardingEvent event : list) {
              if (event instanceof StepReachedEvent) {
                  StepReachedEvent stepEvent = (StepReachedEvent) event;
                  // The step is stored before the analytics check, so it is kept even if the log
                  // throws; step 3, for instance, logs onboarding_step_3.
                  this.stepTracker.setIntValue(stepEvent.step);
                  final int n = stepEvent.step;
                  Object[] objArray = new Object[]{n};
                  LogTree.forest.getClass();
                  LogTree.debug(objArray);
                  final FirebaseAnalytics analytics = this.analytics;
                  if (analytics != null) {
                      analytics.logEvent("onboarding_step_" + n, (Bundle) null);
                  } else {
                      Objects2.throwUninitialized("firebase");
                      throw null;
                  }
              } else if (Objects2.areEqual(event, RequestPermissionEvent.INSTANCE)) {
                  final HostActivity activity = this.getActivity();
                  final MainActivity mainActivity = (MainActivity)((activity instanceof MainActivity) ? activity : null);
                  // Only a MainActivity host is handled; when requestPermissionStep(3) returns
                  // true, advanceOnboarding runs at once and re-enters this method with its own
                  // one-element or empty list.
                  if (mainActivity != null && mainActivity.requestPermissionStep(3)) {
                      this.advanceOnboarding();
                  }
              } else if (Objects2.areEqual(event, MarkConfiguredEvent.INSTANCE)) {
                  // Any exception from the preference write or broadcast is swallowed, so
                  // tutorial_ask_consent is still logged.
                  try {
                      final Context context = this.requireActivity();
                      // Mode 0 is Context.MODE_PRIVATE; apply writes the flag asynchronously,
                      // while the broadcast below is sent straight away.
                      final SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
                      sharedPreferences.getClass();
                      final SharedPreferences.Editor edit = sharedPreferences.edit();
                      edit.getClass();
                      edit.putBoolean("previousStarted2", true);
                      edit.apply();
                      
                      Primitive.getInstance(this.requireContext().getApplicationContext()).sendBroadcast(new Intent("message_car_configurededb"));
                  } catch (Exception ex) {
                  }
                  final FirebaseAnalytics analytics2 = this.analytics;
                  if (analytics2 != null) {
                      analytics2.logEvent("tutorial_ask_consent", (Bundle) null);
                      continue;
                  }
                  Objects2.throwUninitialized("firebase");
                  throw null;
              } else if (Objects2.areEqual(event, ConsentRequestEvent.INSTANCE)) {
                  final HostActivity activity2 = this.getActivity();
                  final MainActivity mainActivity2 = (MainActivity)((activity2 instanceof MainActivity) ? activity2 : null);
                  if (mainActivity2 == null) {
                      continue;
                  }
                  // The consent form gets a callback bound to this fragment; without a
                  // MainActivity host the event is ignored.
                  mainActivity2.showConsentForm(true, new SwitchingCallback(this, (byte)20));
                  continue;
              } else if (Objects2.areEqual(event, ShowDisclaimerEvent.INSTANCE)) {
                  final FirebaseAnalytics analytics3 = this.analytics;
                  if (analytics3 == null) {
                      Objects2.throwUninitialized("firebase");
                      throw null;
                  }
                  // Logged before the host check, so it fires even when no disclaimer or paywall
                  // follows.
                  analytics3.logEvent("tutorial_show_disclaimer_generic", (Bundle) null);
                  final HostActivity activity3 = this.getActivity();
                  final MainActivity mainActivity3 = (MainActivity)((activity3 instanceof MainActivity) ? activity3 : null);
                  if (mainActivity3 == null) {
                      continue;
                  }
                  final boolean booleanValue = (boolean)this.permissionFlag.getValue();
                  // A result of 0 equals PackageManager.PERMISSION_GRANTED.
                  final boolean notificationsGranted = Layout3.checkSelfPermission(mainActivity3.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") == 0;
                  // Taken when the lazy flag or the notification permission is false. Ads-free or
                  // all-premium users go straight to finishDisclaimer; others see the paywall only
                  // if first_launch_show_paywall_denied is set and paywallOffer is non-null, and
                  // otherwise finishDisclaimer runs.
                  if(!booleanValue || !notificationsGranted) {
                      if(!(BillingManager.isEntitled(BillingManager.adsFreeIndex) || BillingManager.isEntitled(BillingManager.allPremiumIndex))) {
                          final FirebaseAnalytics instance = FirebaseAnalytics.getInstance(mainActivity3.getApplicationContext());
                          instance.logEvent("notifications_bluetooth_off", (Bundle) null);
                          if(AppPreferences.getInstance().getBoolean("first_launch_show_paywall_denied") && mainActivity3.paywallOffer != null) {
                              final boolean primaryFlag = mainActivity3.paywallPrimaryFlag;
                              final boolean secondaryFlag = mainActivity3.paywallSecondaryFlag;
                              final FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(mainActivity3);
                              instance2.logEvent("paywall_mock_show_firs_launch", (Bundle) null);
                              AnimationUtils2.launchPaywall(mainActivity3, primaryFlag, secondaryFlag, 8272732);
                              final Bundle bundle = new Bundle();
                              bundle.putString("content_type", "tutorial_disclaimer");
                              bundle.putString("method", "start_mock_paywall_nonmapbox");
                              FirebaseAnalytics.getInstance(mainActivity3).logEvent("tutorial_show_disclaimer", bundle);
                          }else {
                              mainActivity3.finishDisclaimer();
                              final Bundle bundle = new Bundle();
                              bundle.putString("content_type", "tutorial_disclaimer");
                              bundle.putString("method", "start_mock_paywall_nonmapbox");
                              FirebaseAnalytics.getInstance(mainActivity3).logEvent("tutorial_show_disclaimer", bundle);
                          }
                      }else {
                          mainActivity3.finishDisclaimer();
                          final Bundle bundle = new Bundle();
                          bundle.putString("content_type", "tutorial_disclaimer");
                          bundle.putString("method", "skip_disclaimer_premium");
                          FirebaseAnalytics.getInstance(mainActivity3).logEvent("tutorial_show_disclaimer", bundle);
                      }
                      continue;
                  }

                  // Reached only with the flag and the permission both true. Entitled users leave
                  // b false and always get the disclaimer activity; for example, a non-entitled
                  // user with first_launch_show_paywall_allowed set and a non-null paywallOffer
                  // sees the paywall instead.
                  boolean b = false;
                  if(!BillingManager.isEntitled(BillingManager.adsFreeIndex) && !BillingManager.isEntitled(BillingManager.allPremiumIndex)) {
                      final FirebaseAnalytics instance3 = FirebaseAnalytics.getInstance(mainActivity3.getApplicationContext());
                      instance3.logEvent("notifications_bluetooth_on", (Bundle) null);

                      b = AppPreferences.getInstance().getBoolean("first_launch_show_paywall_allowed");
                  }
                  if(b && mainActivity3.paywallOffer != null) {
                      final boolean primaryFlag = mainActivity3.paywallPrimaryFlag;
                      final boolean secondaryFlag = mainActivity3.paywallSecondaryFlag;
                      final FirebaseAnalytics instance4 = FirebaseAnalytics.getInstance(mainActivity3);
                      instance4.logEvent("paywall_mock_show_firs_launch", (Bundle) null);
                      AnimationUtils2.launchPaywall(mainActivity3, primaryFlag, secondaryFlag, 8272732);
                      final Bundle bundle = new Bundle();
                      bundle.putString("content_type", "tutorial_disclaimer");
                      bundle.putString("method", "start_mock_paywall");
                      FirebaseAnalytics.getInstance(mainActivity3).logEvent("tutorial_show_disclaimer", bundle);
                  }else {
                      final Intent intent = new Intent(mainActivity3, DisclaimerAlertCompose.class);
                      intent.putExtra("extra_dark_theme", mainActivity3.darkTheme);
                      // childActivityLaunched is set before the disclaimer activity starts for
                      // result with request code 215 and the host's dark theme flag.
                      mainActivity3.childActivityLaunched = true;
                      mainActivity3.startActivityForResult(intent, 215);
                      final Bundle bundle = new Bundle();
                      bundle.putString("content_type", "tutorial_disclaimer");
                      bundle.putString("method", "start_disclaimer_no_paywall");
                      FirebaseAnalytics.getInstance(mainActivity3).logEvent("tutorial_show_disclaimer", bundle);
                  }
                  continue;
              } else {
                  if (!Objects2.areEqual(event, DismissEvent.INSTANCE)) {
                      CallbackAdapter.throwNoWhenBranch();
                      break;
                  }
                  // A fragment no longer added is not removed again, so a repeated dismiss does
                  // nothing.
                  if (!this.isAdded()) {
                      continue;
                  }
                  final FragmentTransactionRecord transaction = new FragmentTransactionRecord(this.getParentFragmentManager());
                  transaction.remove(this);
                  transaction.commitInternal(true);
              }
          }

      }

      /**
       * Example: WaitingForPermission at step 1 becomes Ready at step 2 with nextActionAt 400 ms
       * past current uptime, and StepReachedEvent(2) is handled, logging onboarding_step_2; in any
       * other state an empty list is handled and nothing happens.
       */
      public final void advanceOnboarding() {
          final long uptimeMillis = SystemClock.uptimeMillis();
          final OnboardingState onboardingState = this.onboardingState;
          List<OnboardingEvent> u;
          if ((OnboardingStatus) onboardingState.status == OnboardingStatus.WaitingForPermission && onboardingState.step == 1) {
              onboardingState.step = 2;
              onboardingState.status = OnboardingStatus.Ready;
              onboardingState.nextActionAt = uptimeMillis + 400L;
              u = AnimationUtils2.listOf(new
              StepReachedEvent(2));
          } else {
              u = EmptyEvents.LIST;
          }
          this.handleEvents(u);
      }
  }
