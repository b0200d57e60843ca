package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import com.quatedor.radar.speedcam.DisclaimerAlertCompose;
import com.quatedor.radar.speedcam.Navigation.NavigationAppSelectorActivity;

/**
 * Bound callable that runs one of twelve numbered actions, or a default, on its receiver, chosen
 * by the kind byte. Actions cover content-capture setup, thread checks, disclaimer dialog flow, a
 * focus state dispatch pass and closing a screen. The focus pass (kind 9) sends states to event
 * nodes using two sets on the receiver, then clears both sets and the receiver's scheduled flag.
 */
public final class ReceiverActionRunner extends ReceiverBase implements Finalizer {
    public final byte kind;

    /**
     * The first six values go to the base class, which supplies the receiver. kind picks the
     * branch in invoke.
     */
    public ReceiverActionRunner(int arity, Object boundReceiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, boundReceiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0–11 falls to the default close notification.
        switch (this.kind) {
            case 0:
                View view = (View) this.receiver;
                // Preparation runs on API 30 and above. A holder is returned only on API 29 and
                // above when the view has a capture session, otherwise null.
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewApi30.prepare(view);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentCaptureSession session = ViewApi29.getContentCaptureSession(view);
                    if (session != null) {
                        return new BillingHolder(session, view, (byte) 6);
                    }
                    return null;
                }
                return null;
            case 1:
                ((ExecutorOwner) this.receiver).getClass();
                String name = Thread.currentThread().getName();
                // Returns whether the current thread's name starts with the background-thread
                // prefix. Case 2 does the same with the blocking-thread prefix.
                return Boolean.valueOf(BooleanUtils.startsWith(name, "Firebase Background Thread #", false));
            case 2:
                ((ExecutorOwner) this.receiver).getClass();
                String name2 = Thread.currentThread().getName();
                return Boolean.valueOf(BooleanUtils.startsWith(name2, "Firebase Blocking Thread #", false));
            case 3:
                ((ExecutorOwner) this.receiver).getClass();
                // True whenever the caller is not on the main looper's thread.
                return Boolean.valueOf(!Looper.getMainLooper().isCurrentThread());
            case 4:
                return ((TargetNode) this.receiver).resolve();
            case 5:
                DisclaimerAlertCompose disclaimerAlertCompose = (DisclaimerAlertCompose) this.receiver;
                int marker = DisclaimerAlertCompose.MARKER;
                disclaimerAlertCompose.accept();
                return Unit.INSTANCE;
            case 6:
                DisclaimerAlertCompose disclaimerAlertCompose2 = (DisclaimerAlertCompose) this.receiver;
                int marker2 = DisclaimerAlertCompose.MARKER;
                // Cases 6 and 8 do the same thing: clear pending and hide the dialog.
                disclaimerAlertCompose2.pending = false;
                disclaimerAlertCompose2.dialogShown.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                DisclaimerAlertCompose disclaimerAlertCompose3 = (DisclaimerAlertCompose) this.receiver;
                int marker3 = DisclaimerAlertCompose.MARKER;
                // The dialog is hidden before the location status is checked, whatever the result.
                disclaimerAlertCompose3.dialogShown.setValue(Boolean.FALSE);
                int status = Backgrounds.locationStatus(disclaimerAlertCompose3);
                // The status is looked up through the switch table: 1 proceeds, 2 asks for
                // background location, 3 opens the app's settings page. Any other entry goes to
                // the no-branch handler and returns null.
                switch (StatusSwitchMap.TABLE[Descriptors.ordinalOf(status)]) {
                    case 1:
                        disclaimerAlertCompose3.proceed();
                        break;
                    case 2:
                        // The request is recorded before the permission prompt is launched.
                        Backgrounds.markRequested(disclaimerAlertCompose3);
                        disclaimerAlertCompose3.permissionLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION", null);
                        break;
                    case 3:
                        // fromParts builds a package URI for this app's own package name, which is
                        // what the details-settings screen expects.
                        disclaimerAlertCompose3.settingsLauncher.launch(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", disclaimerAlertCompose3.getPackageName(), null)), null);
                        return Unit.INSTANCE;
                    default:
                        CallbackAdapter.throwNoWhenBranch();
                        return null;
                }
                return Unit.INSTANCE;
            case 8:
                DisclaimerAlertCompose disclaimerAlertCompose4 = (DisclaimerAlertCompose) this.receiver;
                int marker4 = DisclaimerAlertCompose.MARKER;
                disclaimerAlertCompose4.pending = false;
                disclaimerAlertCompose4.dialogShown.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                FocusHolder focusHolder = (FocusHolder) this.receiver;
                ScatterSet scatterSet = focusHolder.targets;
                ScatterSet scatterSet2 = focusHolder.eventNodes;
                NodeOwner nodeOwner = focusHolder.owner;
                FocusTarget activeNode = nodeOwner.getActiveTarget();
                EventPayload eventPayload = EventPayload.Inactive;
                // With no active target, every event node in the set gets the inactive state.
                if (activeNode == null) {
                    // Visit every occupied slot of the set's packed metadata
                    Object[] elements = scatterSet2.elements;
                    long[] metadata = scatterSet2.metadata;
                    // The last metadata word is not scanned, so fewer than two words means no scan
                    // at all.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // Groups that match the mask test are skipped without looking at their
                            // slots.
                            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Gives 8 slots for each group before the last and 7 for the last
                                // one. With lastGroup 2, group 0 gives 8 - (~(-2) >>> 31) = 8, and
                                // group 2 gives 8 - (~0 >>> 31) = 7.
                                int slots = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    // A low byte below 128 marks a filled slot, whose element sits
                                    // at group*8+slot, so group 1 slot 3 is element 11. The shift
                                    // then brings the next slot's byte down.
                                    if ((255 & word) < 128) {
                                        ((ResultCallback7) elements[(group << 3) + slot]).onStateChanged(eventPayload);
                                    }
                                    word >>= 8;
                                }
                                // A short group is the last one, so the scan ends there.
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (activeNode.isAttached) {
                    // Counts nodes carrying the 1024 bit seen so far on the walk up from the
                    // active node.
                    int activeParents = 0;
                    if (scatterSet.contains(activeNode)) {
                        // The active node invalidates its focus only when it is itself in the
                        // target set.
                        activeNode.invalidateFocus();
                    }
                    // Read once, so every ancestor notified below gets the same state.
                    EventPayload state = activeNode.getFocusState();
                    if (!activeNode.node.isAttached) {
                        Checks.fail("visitAncestors called on an unattached node");
                    }
                    ModifierNode modifierNode = activeNode.node;
                    ComposeRuntime layoutNode = ComposeUtils.layoutNodeOf(activeNode);
                    // Walk the ancestors, notifying event nodes still pending in the set
                    while (layoutNode != null) {
                        // Skips a layout node when none of its nodes carry any of the 5120 bits,
                        // which include 1024.
                        if ((((ModifierNode) layoutNode.nodes.head).aggregateChildKindSet & 5120) != 0) {
                            for (; modifierNode != null; modifierNode = modifierNode.parent) {
                                int kindSet = modifierNode.kindSet;
                                if ((kindSet & 5120) != 0) {
                                    if ((kindSet & 1024) != 0) {
                                        activeParents++;
                                    }
                                    if (modifierNode instanceof ResultCallback7 && scatterSet2.contains(modifierNode)) {
                                        // Nodes up to and including the first 1024-bit node get
                                        // the real state, and those above it get ActiveParent. If
                                        // the active node has the bit itself, it sees state and
                                        // the next such ancestor sees ActiveParent.
                                        if (activeParents <= 1) {
                                            ((ResultCallback7) modifierNode).onStateChanged(state);
                                        } else {
                                            ((ResultCallback7) modifierNode).onStateChanged(EventPayload.ActiveParent);
                                        }
                                        // Removing the node here keeps the inactive sweep below
                                        // from notifying it a second time.
                                        scatterSet2.remove(modifierNode);
                                    }
                                }
                            }
                        }
                        // Moves up one layout node and continues from the tail of its chain. A
                        // null parent or chain ends the walk.
                        layoutNode = layoutNode.getParent();
                        if (layoutNode != null) {
                            NodeChain nodes = layoutNode.nodes;
                            if (nodes != null) {
                                modifierNode = (NodeBinding) nodes.tail;
                                continue;
                            }
                        }
                        modifierNode = null;
                    }
                    // Visit every occupied slot of the set's packed metadata
                    Object[] elements = scatterSet2.elements;
                    long[] metadata = scatterSet2.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                int slots = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if ((255 & word) < 128) {
                                        ((ResultCallback7) elements[(group << 3) + slot]).onStateChanged(eventPayload);
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // Focus is reset when there is no active target, or when the root reports the
                // inactive state. An attached check that failed above still reaches this point.
                if (nodeOwner.getActiveTarget() == null || nodeOwner.root.getFocusState() == eventPayload) {
                    nodeOwner.resetFocus();
                }
                // Both sets and the flag are cleared on every path through this case, including an
                // unattached active target.
                scatterSet.clear();
                scatterSet2.clear();
                focusHolder.scheduled = false;
                return Unit.INSTANCE;
            case 10:
                return FocusTarget.lookup(((EventSource) this.receiver).target);
            case 11:
                Activity activity = (NavigationAppSelectorActivity) this.receiver;
                int marker5 = NavigationAppSelectorActivity.MARKER;
                // Result code 0 is the platform's canceled result, which the caller receives
                // before the activity finishes.
                activity.setResult(0);
                activity.finish();
                return Unit.INSTANCE;
            default:
                // Kinds beyond 11 are treated as a close notification for a CloseNotifier
                // receiver.
                CloseNotifier._access$onClosed((CloseNotifier) this.receiver);
                return Unit.INSTANCE;
        }
    }
}
