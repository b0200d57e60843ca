/*
 * Runnable that carries a target object and an int, and in run() picks one of nine actions by
 * kind, casting target to the type that action needs. The int serves as an index, attempt count,
 * navigation count, focus change or visibility value, depending on the kind. The first constructor
 * fixes kind 8 for a list-state target; the second takes the kind directly, and any kind above 8
 * falls to the default branch. Kind 2 submits a new instance of itself to the task runner's
 * executor with the next attempt number, forming a bounded retry chain.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.concurrent.Future;

public final class DelayedRunnable implements Runnable {
  public final byte kind;
  public final Object target;
  public final int position;

  public DelayedRunnable(LazyListStateHolder target, int position, boolean flag) {
    this.kind = 8;
    this.target = target;
    this.position = position;
  }

  public DelayedRunnable(Object target, int position, byte kind) {
    this.kind = kind;
    this.target = target;
    this.position = position;
  }

  @Override public final void run() {
    switch (kind) {
      case 0 -> {
        try {
          // Waits a random 500 to 1000 ms before loading (e.g. Math.random() of 0.3 gives 650 ms);
          // an interrupt only ends the wait early.
          Thread.sleep((long) (500.0 + (Math.random() * 500.0)));
        } catch (InterruptedException ignored) {
        }
        ((AddressFormatter2) target).getOrLoad(position);
      }
      case 1 -> ((PositionListener) target).onPosition(position);
      case 2 -> {
        int attempt = position;
        TaskRunner taskRunner = (TaskRunner) target;
        // The wait grows linearly with the attempt: attempt 0 loads at once, attempt 3 waits 3000
        // ms.
        if (attempt > 0) {
          try {
            Thread.sleep(attempt * 1000);
          } catch (InterruptedException ignored) {
          }
        }
        ServiceInterface ud;
        try {
          Context ctx2 = taskRunner.context;
          PackageInfo pi = ctx2.getPackageManager().getPackageInfo(ctx2.getPackageName(), 0);
          ud = Coroutines.loadInfo(ctx2, ctx2.getPackageName(), Integer.toString(pi.versionCode));
        } catch (Throwable ignored) {
          ud = null;
        }
        TaskRunner curTaskRunner = (TaskRunner) target;
        curTaskRunner.info = ud;
        // retry while the loaded info is missing or incomplete
        int curAttempt = position;
        // Retries only while curAttempt is below 4, so at most five loads run (attempts 0 to 4),
        // with waits of 1+2+3+4 = 10 s in total; a missing token, a token equal to the fixed
        // literal, a missing or invalid status, or an expiry of -2 all count as incomplete.
        if (curAttempt < 4 &&
            (
                ud == null
                    || !ud.hasToken() || ud.getToken().equals("0000000000000000000000000000000000000000000000000000000000000000")
                    || !ud.hasStatus()
                    || !ud.getStatus().isValid() || ud.getStatus().getExpiry() == -2L)
        ) {
          int nextAttempt = curAttempt + 1;
          // No further attempt is queued once the runner is inactive, which ends the chain.
          if (curTaskRunner.active) {
            Future scheduledFuture = curTaskRunner.executor.submit(
                new DelayedRunnable(curTaskRunner, nextAttempt, (byte) 2)
            );
            if (nextAttempt == 0) {
              curTaskRunner.pendingFuture = scheduledFuture;
            }
          }
        }
      }
      case 3 -> {
        Controller controller = (Controller) target;
        int navigationCount2 = position;
        EventLogger logger = controller.logger;
        // Without a logger the navigation count is dropped.
        if (logger != null) {
          LogEvent event = logger.newEvent();
          event.put("action", "cct_nav");
          event.put("cct_navs", String.valueOf(navigationCount2));
          event.send();
        }
      }
      case 4 -> {
        FocusRelay relay = (FocusRelay) target;
        int focusChange = position;
        relay.listener.onAudioFocusChange(focusChange);
      }
      case 5 -> {
        VideoHost host = (VideoHost) target;
        int visibility = position;
        VisibilityWatcher al = host.visibilityWatcher;
        if (al != null) {
          al.onWindowVisibilityChanged(visibility);
        }
      }
      case 6 -> {
        VideoPanel panel = (VideoPanel) target;
        int visibility = position;
        VisibilityWatcher al = panel.visibilityWatcher;
        if (al != null) {
          al.onWindowVisibilityChanged(visibility);
        }
      }
      // Asks the loader for the block after position, e.g. position 4 loads block 5.
      case 7 -> ((BlockLoader) target).load(position + 1);
      case 8 -> {
        LazyListStateHolder lazyListStateHolder = (LazyListStateHolder) target;
        int index = position;
        byte fixedIndex = lazyListStateHolder.items[index].state.flag;
        EventSink sink = lazyListStateHolder.events;
        sink.dispatch(sink.currentTime(), 1033, new EventPayload((byte) 16));
      }
      // Any kind other than 0 to 8 lands here and needs a KeyParams target whose host is a
      // PlayerShell.
      default -> {
        KeyParams kp = (KeyParams) target;
        int keyTag2 = position;
        String str = Tags.TAG;
        PlayerShell shell = (PlayerShell) kp.host;
        IndexedEvent callback = new IndexedEvent(keyTag2);
        PendingDispatch dispatch = shell.impl.dispatcher;
        HandlerMessagePool ownerQueue = (HandlerMessagePool) dispatch.ownerQueue;
        // Must run on the owner queue's looper thread, otherwise the state check fails before the
        // pending count changes.
        Modifiers.checkState(Looper.myLooper() == ownerQueue.handler.getLooper());
        dispatch.pendingCount++;
        DispatchTask task = new DispatchTask(dispatch, callback, (byte) 7);
        HandlerMessagePool targetQueue = (HandlerMessagePool) dispatch.targetQueue;
        // The task is posted only while the target looper's thread is alive; update still receives
        // the key tag either way.
        if (targetQueue.handler.getLooper().getThread().isAlive()) {
          targetQueue.post(task);
        }
        Integer lastValue = (Integer) dispatch.lastValue;
        dispatch.update(keyTag2);
      }
    }
  }
}
