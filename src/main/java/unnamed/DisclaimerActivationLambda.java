/*
 * Builds composable content for a DisclaimerAlertCompose screen, in variants picked by the mode
 * byte. Mode 0 renders the main content through AnimationUtils2.render and, while
 * pendingActivation is true, also a ThemedContainer. Mode 1 renders a text button bound to
 * requestBackgroundLocation, and every other mode renders one bound to cancelPendingActivation.
 * Mode 0 creates mode 1 and mode 2 instances of this class and passes them, through
 * ComposableLambdas.remember, as two of the container's arguments.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import com.quatedor.radar.speedcam.DisclaimerAlertCompose;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class DisclaimerActivationLambda implements hw1 {
    /**
     * Values other than 0 and 1, including the 2 that mode 0 passes, select the
     * cancelPendingActivation button.
     */
    public final byte mode;
    public final DisclaimerAlertCompose screen;

    public DisclaimerActivationLambda(DisclaimerAlertCompose screen, byte mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        byte mode = this.mode;
        bn5 actionRunnerVar = bn5.a;

        EmptyMarker empty = ComposerDefaults.empty;
        switch(mode) {
            case 0: {
                bx1 composer0 = (bx1)object1;
                int flags0 = (Integer)object2;

                int stable0 = DisclaimerAlertCompose.stable;
                // Each branch goes on only when N returns true for the low flag bit and for the
                // two low bits not being 2. Otherwise it calls Q and returns with nothing rebuilt.
                if(!composer0.N(flags0 & 1, (flags0 & 3) != 2)) {
                    composer0.Q();
                    return actionRunnerVar;
                }

                DisclaimerAlertCompose alertCompose0 = this.screen;
                BluetoothAdapter bluetoothAdapter0 = alertCompose0.bluetoothAdapter;

                FirebaseAnalytics firebaseAnalytics0 = alertCompose0.firebaseAnalytics;
                if(firebaseAnalytics0 != null) {
                    boolean changed0 = composer0.h(alertCompose0);
                    Object remembered0 = composer0.K();
                    // The object from K is reused unless h returns true for the screen or K gives
                    // the empty marker; in that case a new object is built, handed to e0 and used
                    // instead. Every runner below is cached the same way, so each is rebuilt only
                    // for a different screen or an empty slot.
                    if(changed0 || remembered0 == empty) {
                        remembered0 = new LambdaAction(alertCompose0, (byte) 2);
                        composer0.e0(remembered0);
                    }

                    Finalizer finalizer0 = (Finalizer)remembered0;
                    boolean changed1 = composer0.h(alertCompose0);
                    Object remembered1 = composer0.K();
                    if(changed1 || remembered1 == empty) {
                        // Targets activateWithSelectedDevice on the screen; the "()V" descriptor
                        // names a method that takes no arguments and returns void.
                        ReceiverActionRunner actionRunner = new ReceiverActionRunner(0, alertCompose0, DisclaimerAlertCompose.class, "activateWithSelectedDevice", "activateWithSelectedDevice()V", 0, ((byte)5));
                        composer0.e0(actionRunner);
                        remembered1 = actionRunner;
                    }

                    AnimationUtils2.render(bluetoothAdapter0, firebaseAnalytics0, finalizer0, ((Finalizer)((BoundReference)remembered1)), alertCompose0, null, alertCompose0.uiState, composer0, 0, 32);
                    // With no pending activation only the V and p(false) pair runs, so no
                    // container is drawn on this pass.
                    if(!((Boolean)alertCompose0.pendingActivation.getValue())) {
                        composer0.V(-484753769);
                        composer0.p(false);
                        return actionRunnerVar;
                    }

                    composer0.V(-485529854);
                    boolean changed2 = composer0.h(alertCompose0);
                    Object remembered2 = composer0.K();
                    if(changed2 || remembered2 == empty) {
                        ReceiverActionRunner actionRunner1 = new ReceiverActionRunner(0, alertCompose0, DisclaimerAlertCompose.class, "cancelPendingActivation", "cancelPendingActivation()V", 0, ((byte)6));
                        composer0.e0(actionRunner1);
                        remembered2 = actionRunner1;
                    }

                    // The first argument is the cancelPendingActivation runner. The two remembered
                    // lambdas use fixed keys, and the two texts are NodeContext.dialogTitle and
                    // dialogText.
                    AppHelpers.ThemedContainer(((Finalizer)(((BoundReference)remembered2))), ComposableLambdas.remember(1520173598, new DisclaimerActivationLambda(alertCompose0, ((byte)1)), composer0), null, ComposableLambdas.remember(2020376156, new DisclaimerActivationLambda(alertCompose0, ((byte)2)), composer0), null, NodeContext.dialogTitle, NodeContext.dialogText, null, 0L, 0L, 0L, 0L, null, composer0, 1772592, 16276);
                    composer0.p(false);
                    return actionRunnerVar;
                }

                // Reached only when firebaseAnalytics is null. If reportUninitialized returns,
                // throw null raises a NullPointerException, so this branch never completes
                // normally.
                Objects2.reportUninitialized("firebaseAnalytics");
                throw null;
            }
            case 1: {
                bx1 composer1 = (bx1)object1;
                int flags1 = (Integer)object2;

                int stable1 = DisclaimerAlertCompose.stable;
                if(composer1.N(flags1 & 1, (flags1 & 3) != 2)) {
                    DisclaimerAlertCompose alertCompose2 = this.screen;
                    boolean changed3 = composer1.h(alertCompose2);
                    Object remembered3 = composer1.K();
                    if(changed3 || remembered3 == empty) {
                        ReceiverActionRunner actionRunner2 = new ReceiverActionRunner(0, alertCompose2, DisclaimerAlertCompose.class, "requestBackgroundLocation", "requestBackgroundLocation()V", 0, ((byte)7));
                        composer1.e0(actionRunner2);
                        remembered3 = actionRunner2;
                    }

                    ButtonViews.textButton(((Finalizer)(((BoundReference)remembered3))), null, false, null, null, null, NodeContext.backgroundLocationText, composer1, 0x30000000, 510);
                    return actionRunnerVar;
                }

                composer1.Q();
                return actionRunnerVar;
            }
            default: {
                bx1 composer2 = (bx1)object1;
                int flags2 = (Integer)object2;

                int stable2 = DisclaimerAlertCompose.stable;
                if(composer2.N(flags2 & 1, (flags2 & 3) != 2)) {
                    DisclaimerAlertCompose alertCompose3 = this.screen;
                    boolean changed4 = composer2.h(alertCompose3);
                    Object remembered4 = composer2.K();
                    if(changed4 || remembered4 == empty) {
                        // Built with final byte 8, unlike the byte 6 runner that mode 0 creates
                        // for the same cancelPendingActivation method.
                        ReceiverActionRunner actionRunner3 = new ReceiverActionRunner(0, alertCompose3, DisclaimerAlertCompose.class, "cancelPendingActivation", "cancelPendingActivation()V", 0, ((byte)8));
                        composer2.e0(actionRunner3);
                        remembered4 = actionRunner3;
                    }

                    ButtonViews.textButton(((Finalizer)(((BoundReference)remembered4))), null, false, null, null, null, NodeContext.cancelText, composer2, 0x30000000, 510);
                    return actionRunnerVar;
                }

                composer2.Q();
                return actionRunnerVar;
            }
        }
    }
}
