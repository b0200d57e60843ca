/*
 * Builds suspend blocks that callers start as coroutines: a debounced search that fills Compose
 * states, a session restore and a login that go through AccountSync and ProfileSync, a seek that
 * drives a SeekableState and its transition to a new target, and a flow body that re-emits a value
 * each time a snapshot signal fires. Each function only captures its arguments, so nothing runs
 * until the returned block is launched in a scope. The two account tasks rethrow
 * CancellationException, so cancelling the scope still stops them even though other errors are
 * caught.
 */
package unnamed

import android.content.MutableContextWrapper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.quatedor.radar.speedcam.R
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.CancellationException
import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

object CredentialSignInFlow {

  /**
   * The 500 ms delay comes before any state change, so a caller that cancels the previous job on
   * each new query only ever runs the last one; loading is switched off in finally whatever the
   * outcome.
   */
  fun searchTask(
    repository: SearchRepository,
    query: String,
    loadingState: MutableState<Boolean>,
    searchedState: MutableState<Boolean>,
    resultsState: MutableState<Any?>
  ): suspend CoroutineScope.() -> Unit = {
    // Debounce before running the search.
    delay(500.milliseconds)
    SearchStates.setLoading(loadingState, true)
    SearchStates.setSearched(searchedState, true)
    try {
      val result = repository.search(query)
      // A failed result shows EmptyResults, the same value the catch below sets when search
      // throws.
      resultsState.value = if (result.failed) EmptyResults else result.items
    } catch (e: Exception) {
      resultsState.value = EmptyResults
    } finally {
      SearchStates.setLoading(loadingState, false)
    }
  }

  /**
   * Logs in again from stored credentials when auth.a() returns null, then returns early if the
   * account is up to date or its stored registered id matches the server profile; only otherwise
   * are fresh credentials created and the profile synced. Errors other than cancellation are
   * dropped.
   */
  fun restoreSessionTask(activity: HostActivity): suspend CoroutineScope.() -> Unit = task@{
    // Set before any work and published, so observers see the restore running; finally clears and
    // republishes it on every path, early returns included.
    AccountSync.isBusy = true
    AccountSync.publishState()
    try {
      val stored = StoredLogin.load(activity)
      var credentials: Credentials? = null
      if (AccountSync.auth.a() == null) {
        val email = stored.account as String
        // An empty stored account gives nothing to restore.
        if (email.length == 0) return@task
        // Looks the email up in CredentialStore(activity, 1); with no entry the restore ends here.
        credentials = CredentialStore.find(CredentialStore(activity, 1), email) ?: return@task
        AccountSync.applyCredentials(AccountSync.authenticate(activity, credentials))
        LoginPrefs.save(activity, credentials.login, credentials.password)
      }
      // No profile sync is needed when isUpToDate holds, even right after the re-login above.
      if (AccountSync.isUpToDate(activity)) return@task
      val account = AccountSync.currentAccount(activity)
      val storedEmail = stored.account as String?
      val registeredId = stored.registeredId as String?
      if (storedEmail.equals(account.email, ignoreCase = true)) {
        // registeredId!! throws when the emails match but no id was stored; the generic catch
        // takes it and the task ends without syncing.
        if (registeredId!!.length > 0 &&
          AccountSync.registry().profile(account.id).optString("registered_id") == registeredId
        ) {
          return@task
        }
      }
      // credentials is still null when auth.a() was non-null at the start, so the sync then gets a
      // null password.
      val fresh = AccountSync.createCredentials(activity, false)
      ProfileSync.sync(activity, fresh, credentials?.password)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Failures while restoring the session are ignored.
    } finally {
      AccountSync.isBusy = false
      AccountSync.publishState()
    }
  }

  /**
   * Authenticates, syncs the profile with password, and only then applies the credentials, so a
   * throw in either earlier step leaves the current credentials as they were; the callback gets
   * the sync result, or null after the error is reported.
   */
  fun loginTask(
    activity: HostActivity,
    credentials: Credentials,
    password: String,
    callback: LoginCallback
  ): suspend CoroutineScope.() -> Unit = {
    try {
      val authenticated = AccountSync.authenticate(activity, credentials)
      val result = ProfileSync.sync(activity, authenticated, password)
      AccountSync.applyCredentials(authenticated)
      callback.onComplete(result)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      ProfileSync.reportError(activity, e)
      callback.onComplete(null)
    }
  }

  /**
   * Restarts the transition from fraction 0 when target differs from the current value, waits one
   * frame and composition until the composed target catches up, then, unless already settled on
   * target, prepares a seek animation from the current fraction to 1, runs it and marks the
   * transition settled.
   */
  fun seekTask(
    state: SeekableState,
    target: Any,
    transition: SeekTransition
  ): suspend CoroutineScope.() -> Unit = task@{
    val current = state.currentValue.value
    if (target != current) {
      state.cancelRunningAnimation()
      state.setFraction(0f)
      transition.updateTarget(target)
      transition.setPlayTimeNanos(0L)
      state.setInitialState(current)
      state.currentValue.value = target
    }
    val composedTarget = state.mutex.withLock { state.composedTarget }
    if (target != composedTarget) {
      // Long.MIN_VALUE in lastFrameTime means no frame has been seen yet, so the first wait goes
      // through withFrameNanos with frameCallback instead of awaitNextFrame.
      if (state.lastFrameTime == Long.MIN_VALUE) {
        withFrameNanos(state.frameCallback)
      } else {
        state.awaitNextFrame()
      }
      state.waitForComposition()
    }
    // Already settled on target, so the animation and settle steps below are skipped.
    if (state.settledValue.value == target) return@task
    if (state.fraction.get() < 1f) {
      var animation = state.seekAnimation
      // A fresh setup happens when there is no animation or the current one still has a spec; an
      // existing animation with a null spec is run as it is.
      if (animation == null || animation.animationSpec != null) {
        val spec = animation?.animationSpec
        // With a spec, the start velocity is the spec's velocity at the running animation's
        // progress; for a spec-less animation already under way it is one fraction per duration in
        // seconds, e.g. 250 ms gives 1 / 0.25 = 4 per second.
        var velocity = SeekableState.DEFAULT_VELOCITY
        if (spec != null) {
          val running = animation!!
          velocity = spec.velocityAt(
            running.progressNanos,
            running.valueVector,
            SeekableState.TARGET_VECTOR,
            running.velocityVector ?: velocity
          ) as FloatVector
        } else if (animation != null && animation.progressNanos != 0L) {
          val duration = animation.durationNanos
          // Long.MIN_VALUE as durationNanos means unset, so the state's total duration is used
          // instead.
          val seconds = (if (duration == Long.MIN_VALUE) state.totalDurationNanos else duration) / 1e9f
          // A zero or negative duration keeps DEFAULT_VELOCITY rather than dividing by it.
          if (!(seconds <= 0f)) {
            velocity = FloatVector(1f / seconds)
          }
        }
        if (animation == null) {
          animation = SeekAnimation()
        }
        val vector = animation.valueVector
        animation.animationSpec = null
        animation.isComplete = false
        animation.startValue = state.fraction.get()
        vector.set(0, state.fraction.get())
        val total = state.totalDurationNanos
        animation.durationNanos = total
        animation.progressNanos = 0L
        animation.velocityVector = velocity
        // Time left is the unplayed share of the total, e.g. fraction 0.25 of 400 000 000 ns
        // leaves 300 000 000 ns.
        animation.animationDurationNanos = ((1.0 - state.fraction.get()) * total).roundToLong()
        state.seekAnimation = animation
      }
    }
    state.runAnimation()
    // After the run, target becomes the initial state and the fraction returns to 0, so the next
    // seek starts from it.
    state.setInitialState(target)
    state.setFraction(0f)
    transition.onSettled()
    state.finishTransition()
  }

  /**
   * Emits the first read at once, then after each signal emits only a value that differs by equals
   * from the last emitted; the loop ends only through cancellation, after which finally
   * unregisters the signals and disposes the observer manager.
   */
  fun observeTask(source: ValueProvider): suspend FlowCollector<Any?>.() -> Unit = {
    val reader = SnapshotReader(17, false)
    reader.manager = DefaultObserverManager()
    val signals = Signals.create(1, 6, null)
    try {
      var last = reader.read(signals, source)
      emit(last)
      while (true) {
        signals.awaitSignal()
        val next = reader.read(signals, source)
        if (next != last) {
          emit(next)
          last = next
        }
      }
    } finally {
      (reader.manager as ObserverManager?)?.unregister(signals)
      // Read again after unregistering; a null manager goes to Checks.fail instead of dispose.
      val manager = reader.manager as ObserverManager?
      if (manager == null) {
        Checks.fail("Called dispose on a manager that has been disposed of")
      }
      manager!!.dispose()
      reader.manager = null
    }
  }
}
