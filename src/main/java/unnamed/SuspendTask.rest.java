/*
 * One suspend-lambda class serves thirteen different blocks, picked by kind; arg and state hold
 * each block's inputs. invoke casts its two arguments and calls create, which builds a fresh task
 * of the same kind for this run, then runs that copy's invokeSuspend with Unit. invokeSuspend does
 * the block's work: relaunching a child job, comparing ranks, running a blocking action on an
 * event loop, observing a lifecycle, delivering callbacks, fetching roads, awaiting a block on the
 * scope's dispatcher, navigating, checking preference keys, or removing and putting settings
 * entries. Any throwable from the work leaves unchanged through rethrow.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import sun.misc.Unsafe;

public final class SuspendTask extends SuspendLambda implements Function2 {
  public final byte kind;
  public final Object arg;
  public Object state;

  /**
   * Kind 10: arg is the list id to navigate to and state is the router that performs it.
   */
  public SuspendTask(String listId, ListRouter router, Continuation3 continuation) {
    super(2, continuation);
    this.kind = 10;
    this.arg = listId;
    this.state = router;
  }

  /**
   * Used for kinds whose state is captured up front rather than supplied per run (6, 7 and 8 in
   * create).
   */
  public SuspendTask(Object state, Object arg, Continuation3 continuation, byte kind) {
    super(2, continuation);
    this.kind = kind;
    this.state = state;
    this.arg = arg;
  }

  /**
   * Used for kinds whose state is filled in by create with the value each run receives.
   */
  public SuspendTask(Object arg, Continuation3 continuation, byte kind) {
    super(2, continuation);
    this.kind = kind;
    this.arg = arg;
  }

  /**
   * Kinds 6, 7, 8 and 10 carry this task's own state (callback, fetcher, router) into the copy and
   * ignore value. Every other kind stores value as state, so the receiver given to invoke (scope,
   * RankedState, snapshot or record) is what invokeSuspend reads. Kind 13 and any unlisted kind
   * take the default branch.
   */
  @Override public final Continuation3 create(Object value, Continuation3 completion) {
    byte kind = this.kind;
    Object arg = this.arg;
    SuspendTask it;
    switch (kind) {
      case 1 -> (it = new SuspendTask((ChildJob2) arg, completion, (byte) 1)).state = value;
      case 2 -> (it = new SuspendTask((RankedState) arg, completion, (byte) 2)).state = value;
      case 3 -> (it = new SuspendTask((BlockingAction) arg, completion, (byte) 3)).state = value;
      case 4 -> (it = new SuspendTask((LifecycleScope) arg, completion, (byte) 4)).state = value;
      case 5 -> (it = new SuspendTask((PendingTask) arg, completion, (byte) 5)).state = value;
      case 6 -> it = new SuspendTask((ResultCallback) this.state, (ResultData) arg, completion, (byte) 6);
      case 7 -> it = new SuspendTask((ResultCallback) this.state, (Exception) arg, completion, (byte) 7);
      case 8 -> it = new SuspendTask((OverpassRoadFetcher) this.state, (MapExtent) arg, completion, (byte) 8);
      case 9 -> (it = new SuspendTask((Function2) arg, completion, (byte) 9)).state = value;
      case 10 -> it = new SuspendTask((String) arg, (ListRouter) this.state, completion);
      case 11 -> (it = new SuspendTask((Set) arg, completion, (byte) 11)).state = value;
      case 12 -> (it = new SuspendTask((String) arg, completion, (byte) 12)).state = value;
      default -> (it = new SuspendTask((SettingsEntry) arg, completion, (byte) 13)).state = value;
    }
    return it;
  }

  /**
   * Kinds 3, 4, 6, 7 and 10 drop invokeSuspend's value and return Unit; the others hand its value
   * back to the caller.
   */
  @Override public final Object invoke(Object one, Object two) {
    byte kind = this.kind;
    Unit unit = Unit.INSTANCE;
    switch (kind) {
      case 1 -> { return ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); }
      case 2 -> { return ((SuspendTask) create((RankedState) one, (Continuation3) two)).invokeSuspend(unit); }
      case 3 -> { ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); return unit; }
      case 4 -> { ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); return unit; }
      case 5 -> { ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); throw null; }
      case 6 -> { ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); return unit; }
      case 7 -> { ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); return unit; }
      case 8 -> { return ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); }
      case 9 -> { return ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); }
      case 10 -> { ((SuspendTask) create((CoroutineScope) one, (Continuation3) two)).invokeSuspend(unit); return unit; }
      case 11 -> { return ((SuspendTask) create((PreferenceSnapshot) one, (Continuation3) two)).invokeSuspend(unit); }
      case 12 -> { return ((SuspendTask) create((SettingsRecord) one, (Continuation3) two)).invokeSuspend(unit); }
      default -> { return ((SuspendTask) create((SettingsRecord) one, (Continuation3) two)).invokeSuspend(unit); }
    }
  }

  @Override public final Object invokeSuspend(Object result) {
    try {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      boolean matched = false;
      Object temp1 = this.arg;
      switch (kind) {
        case 1 -> {
          ResultChecks.throwOnFailure(result);
          CoroutineScope coroutineScope = (CoroutineScope) this.state;
          ChildJob2 job = (ChildJob2) temp1;
          // The current job is taken out of jobRef before the new one launches, and the new block
          // receives it as previous.
          ChildJob previous = (ChildJob) job.jobRef.getAndSet(null);
          AtomicReference jobRef = job.jobRef;
          LaunchedJob call = Coroutines.launch(coroutineScope, null, null, new ChildJobBlock(previous, job, null, (byte) 1), 3);
          // Returns true once the new job fills the empty slot. If another job already sits there,
          // it returns false. It loops again only when the swap failed but the slot then reads
          // null.
          while (true) {
            if (jobRef.compareAndSet(null, call)) {
              matched = true;
            } else if (jobRef.get() == null) {
              continue;
            }
            return matched;
          }
        }
        case 2 -> {
          ResultChecks.throwOnFailure(result);
          RankedState fp = (RankedState) this.state;
          // True only for a ReadyRankedState whose rank is at most the argument's: ready rank 2
          // against rank 3 gives true, rank 4 gives false, and a state that is not ready always
          // gives false.
          return fp instanceof ReadyRankedState && fp.rank <= ((RankedState) temp1).rank;
        }
        case 3 -> {
          CoroutineScope coroutineScope = (CoroutineScope) this.state;
          ResultChecks.throwOnFailure(result);
          CoroutineContext coroutineContext = coroutineScope.getCoroutineContext();
          BlockingAction runnable = (BlockingAction) temp1;
          try {
            // lets the checked InterruptedException be caught below
            if (false) {
              throw (InterruptedException) null;
            }
            // The event loop is attached to the scope's context before the action runs. State 0, 2
            // or 3 lets the action go ahead; any other state goes to failOnState.
            BlockingLoop eventLoop = new BlockingLoop();
            eventLoop.handle = CoroutineUtils.attach(CoroutineUtils.withDefaults(coroutineContext), true, eventLoop);
            Unsafe unsafe;
            long stateOffset;
            int state;
            do {
              unsafe = UnsafeAccess.UNSAFE;
              stateOffset = BlockingLoop.STATE_OFFSET;
              state = unsafe.getIntVolatile(eventLoop, stateOffset);
              if (state != 0) {
                if (state != 2 && state != 3) {
                  BlockingLoop.failOnState(state);
                  throw null;
                }
                break;
              }
            } while (!unsafe.compareAndSwapInt(eventLoop, stateOffset, state, 0));

            try {
              runnable.invoke();
            } finally {
              // The loop is released even when the action throws.
              eventLoop.release();
            }
            return unit;
          } catch (InterruptedException e) {
            // The interrupt becomes a CancellationException with it as cause, so cancellation
            // travels up as coroutine cancellation.
            throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
          }
        }
        case 4 -> {
          ResultChecks.throwOnFailure(result);
          CoroutineScope coroutineScope = (CoroutineScope) this.state;
          LifecycleScope event = (LifecycleScope) temp1;
          LifecycleSource source = event.source;
          // States compare in enum order, so the observer is added at INITIALIZED or any later
          // state; before that the scope's context is cancelled instead.
          if (((LifecycleStateHolder) source).currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
            source.addObserver(event);
          } else {
            CoroutineUtils.cancel(coroutineScope.getCoroutineContext(), null);
          }
          return unit;
        }
        case 5 -> {
          ResultChecks.throwOnFailure(result);
          CoroutineScope coroutineScope = (CoroutineScope) this.state;
          throw null;
        }
        case 6 -> {
          ResultChecks.throwOnFailure(result);
          ((ResultCallback) this.state).onSuccess((ResultData) temp1);
          return unit;
        }
        case 7 -> {
          ResultChecks.throwOnFailure(result);
          ResultCallback callback = (ResultCallback) this.state;
          Exception exception = (Exception) temp1;
          exception.getMessage();
          callback.onFailure();
          return unit;
        }
        case 8 -> {
          ResultChecks.throwOnFailure(result);
          OverpassRoadFetcher fetcher = (OverpassRoadFetcher) this.state;
          MapExtent extent = (MapExtent) temp1;
          Object result2;
          // Cancellation is rethrown so it reaches the coroutine. Any other exception is wrapped
          // in FailureResult, so the caller always gets a FetchResult.
          try {
            ConcurrentHashMap cache = OverpassRoadFetcher.cache;
            result2 = fetcher.fetch(extent);
          } catch (CancellationException e) {
            throw e;
          } catch (Exception exception) {
            result2 = new FailureResult(exception);
          }
          return new FetchResult(result2);
        }
        case 9 -> {
          ResultChecks.throwOnFailure(result);
          // requireNonNull throws when the scope's context has no interceptor. The block starts
          // undispatched on that dispatcher under RootScope, and the thread waits through awaitOn
          // until the job finishes; an interrupt just retries the wait, and the job's result is
          // returned once done.
          ContextElement element = ((CoroutineScope) this.state).getCoroutineContext().get(InterceptorKey.KEY);
          Objects.requireNonNull(element);
          CoroutineDispatcher2 vp = (CoroutineDispatcher2) element;
          Object value;
          CancellableJob job = CoroutineUtils.newCompletable();
          SuspendCall call = new SuspendCall(job, (Function2) temp1, null, (byte) 24);
          Coroutines.start(RootScope.INSTANCE, vp, StartMode.UNDISPATCHED, call);
          while (!job.isDone()) {
            try {
              // lets the checked InterruptedException be caught below
              if (false) {
                throw (InterruptedException) null;
              }
              value = BlockingRunner.awaitOn(vp, new AwaitBlock(job, null, (byte) 13));
            } catch (InterruptedException e) {
              continue;
            }
            return value;
          }
          value = job.result();
          return value;
        }
        case 10 -> {
          ResultChecks.throwOnFailure(result);
          String ss = (String) temp1;
          // Every list id except "settings_list_home" navigates to itself, single-top, not
          // restoring state, not inclusive, with -1 for target and both animations.
          if (!Objects2.areEqual(ss, "settings_list_home")) {
            ListRouter router = (ListRouter) this.state;
            RouteHost routeHost = router.routeHost;
            RouteOptionsBuilder options = new RouteOptionsBuilder();
            options.targetId = -1;
            options.enterAnim = -1;
            options.exitAnim = -1;
            options.singleTop = true;
            options.restore = false;
            options.targetId = -1;
            options.inclusive = false;
            routeHost.navigate(ss, options.build());
          }
          return unit;
        }
        case 11 -> {
          ResultChecks.throwOnFailure(result);
          // Collects the stored key names and returns true when the requested set is
          // EmptyKeySet.INSTANCE or any requested name is missing. With stored {a, b}, requested
          // {a, c} gives true, while {a} or an empty collection gives false.
          Iterable keys = ((PreferenceSnapshot) this.state).asMap().keySet();
          ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(keys, 10));
          for (PreferenceKey key : (Iterable<PreferenceKey>) keys) {
            names.add(key.name);
          }
          Set ns = (Set) temp1;
          if (ns != EmptyKeySet.INSTANCE) {
            Iterable iterable = ns;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
              Iterator iterator = iterable.iterator();
              // true as soon as one requested name is not among the stored keys
              do {
                if (!iterator.hasNext()) {
                  return matched;
                }
              } while (names.contains((String) iterator.next()));
              matched = true;
            }
          } else {
            matched = true;
          }
          return matched;
        }
        case 12 -> {
          ResultChecks.throwOnFailure(result);
          // Builds and returns a record from the state's builder, with the entry under key gg
          // removed; copyOnWrite runs before the entries are changed.
          MessageBuilder p = (SettingsRecordBuilder) ((SettingsRecord) this.state).toBuilder();
          Collections.unmodifiableMap(((SettingsRecord) p.instance).entries());
          String gg = (String) temp1;
          p.copyOnWrite();
          ((SettingsRecord) p.instance).mutableEntries().remove(gg);
          return (SettingsRecord) p.build();
        }
        default -> {
          ResultChecks.throwOnFailure(result);
          // Puts the entry under its own key, replacing any entry already stored with that key.
          MessageBuilder p = (SettingsRecordBuilder) ((SettingsRecord) this.state).toBuilder();
          Collections.unmodifiableMap(((SettingsRecord) p.instance).entries());
          SettingsEntry entry = (SettingsEntry) temp1;
          String key = entry.getKey();
          p.copyOnWrite();
          ((SettingsRecord) p.instance).mutableEntries().put(key, entry);
          return (SettingsRecord) p.build();
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * The unchecked cast lets a checked throwable leave invokeSuspend without being declared or
   * wrapped. The method never returns, and its RuntimeException type only lets the caller write
   * throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
