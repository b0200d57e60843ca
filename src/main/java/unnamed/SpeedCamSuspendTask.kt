// KotlinNothingValueException is not public API, but the resumed input session path has to throw it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.widget.Toast
import com.quatedor.radar.speedcam.R
import history.AddressHistory

/**
 * Coroutine body shared by several screens; [caseId] selects the block that runs and
 * [started] records that the block has already suspended once.
 */
class SpeedCamSuspendTask private constructor(
    private val caseId: Byte,
    private var started: Boolean,
    private var firstValue: Any?,
    private var stateType: Any?,
    private val secondValue: Any?,
    private val thirdValue: Any?,
    private val fourthValue: Any?,
    completion: Continuation2<*>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Builds the case-5 block. showWelcomeBanner is stored in started, so in this case the flag
     * selects the extra banner-impression event rather than marking a suspension. context,
     * billingManager, launchType, navigator and state fill the value slots in that order.
     */
    constructor(
        context: Context?,
        showWelcomeBanner: Boolean,
        billingManager: BillingManager?,
        launchType: String?,
        navigator: Navigator?,
        state: MutableState<*>?,
        completion: Continuation2<*>?,
    ) : this(5, showWelcomeBanner, context, billingManager, launchType, navigator, state, completion)

    /**
     * Builds the case-7 block. query is accepted but not stored. onDone lands in stateType and
     * onAddressFound in secondValue, so the slot order differs from the parameter order.
     */
    constructor(
        context: Context?,
        query: LocationQuery?,
        onAddressFound: Function1<*, *>?,
        onDone: Function0<*>?,
        loading: MutableState<*>?,
        formatter: AddressFormatter?,
        completion: Continuation2<*>?,
    ) : this(7, false, context, onDone, onAddressFound, loading, formatter, completion)

    /**
     * Generic form that create uses for cases 0 and 8. firstValue starts null and is filled
     * afterwards with the receiver passed to create, while first goes to stateType and callback
     * goes to secondValue.
     */
    constructor(
        first: Any?,
        callback: Function<*>?,
        second: Any?,
        third: Any?,
        completion: Continuation2<*>?,
        caseId: Byte,
    ) : this(caseId, false, null, first, callback, second, third, completion)

    /**
     * Used for cases 6 and 9, where firstValue and stateType both start null. create then puts the
     * receiver into firstValue, and stateType is written only when the block saves state before
     * suspending.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: Continuation2<*>?,
        caseId: Byte,
    ) : this(caseId, false, null, null, first, second, third, completion)

    /**
     * Maps five values straight onto firstValue through fourthValue in the same order; cases 1 to
     * 3 are rebuilt through this form.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: Continuation2<*>?,
        caseId: Byte,
    ) : this(caseId, false, first, second, third, fourth, fifth, completion)

    /**
     * Builds the case-4 block. skipLoad is stored in started, and the preference read runs only
     * when it is false and both text and textState are null.
     */
    constructor(
        skipLoad: Boolean,
        text: String?,
        textState: MutableState<*>?,
        context: Context?,
        listState: MutableState<*>?,
        loadedState: MutableState<*>?,
        completion: Continuation2<*>?,
    ) : this(4, skipLoad, text, textState, context, listState, loadedState, completion)

    /**
     * Each block reads started to tell a first entry (false) from a resumption (true) and sets it
     * before any suspending call. Blocks that loop also park live locals in firstValue and
     * stateType so that a later resumption can restore them. Returning COROUTINE_SUSPENDED hands
     * control back until this continuation is resumed with the next result.
     */
    override fun invokeSuspend(
        result: Any?,
    ): Any? {
        when (this.caseId.toInt()) {
            0 -> {
                // thirdValue holds the session holder whose current slot is published for the
                // running session and reset to null whenever the block fails.
                val f = thirdValue as SessionHolder
                val d = stateType as InputSessionHost
                val eq = CoroutineSingletons.COROUTINE_SUSPENDED
                val b = this.started
                if (b) {
                    if (!b) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On a resumption, startInputMethod is not expected to return normally. Any
                    // resume therefore either rethrows the failure from throwOnFailure or throws
                    // here, and in both cases the catch clears the holder.
                    try {
                        CoroutineSupport.throwOnFailure(result)
                        throw KotlinNothingValueException()
                    } catch (e1: Throwable) {
                        f.current = null
                        throw e1
                    }
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val c = firstValue as CoroutineScope?
                    val a2 = d.view
                    // The placeholder wraps the host view and is shared between the emitter and
                    // the monitor task, so both see the same instance.
                    val w = PlaceholderHolder(a2)
                    val nm = Emitter(d.view, ImeCallback(fourthValue as ImeActionHandler?), w)
                    // The monitor is launched only on API 34 or later, in the scope that create
                    // stored in firstValue; on older levels the session runs without it.
                    if (ApiLevel.isApi34OrLater) {
                        Coroutines.launch(
                            c,
                            null,
                            null,
                            SessionMonitorTask(f, w, null, 0.toByte()),
                            3,
                        )
                    }
                    // The optional callback receives the emitter before it is published to
                    // f.current and before the input method starts.
                    val e1 = secondValue as Function1<Any?, Any?>?
                    e1?.invoke(nm)
                    f.current = nm
                    try {
                        // started is set before startInputMethod so that a resume lands in the
                        // resumption branch. If startInputMethod throws synchronously, the holder
                        // is cleared and the error propagates.
                        started = true
                        d.startInputMethod(nm, this)
                        return eq
                    } catch (e2: Throwable) {
                        f.current = null
                        throw e2
                    }
                }
            }

            1 -> {
                // This input state is passed to disposeInput on every exit: normal completion, a
                // failure during setup, or a resumption carrying an error.
                val c = firstValue as TextInputState?
                val eq = CoroutineSingletons.COROUTINE_SUSPENDED
                val b = this.started
                if (b) {
                    if (!b) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        CoroutineSupport.throwOnFailure(result)
                    } catch (e1: Throwable) {
                        CoroutineSupport.disposeInput(c)
                        throw e1
                    }
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    try {
                        val d = stateType as MutableState<*>?
                        val om = FlowBuilders.snapshotFlow(StateReader(d, 14.toByte()))
                        val sa =
                            InputCollector(
                                c,
                                secondValue as InputValueState?,
                                thirdValue as InputService?,
                                fourthValue as ImeOptionsHolder?,
                                1.toByte(),
                            )
                        started = true
                        // collect returns COROUTINE_SUSPENDED when it parks. Otherwise it finished
                        // synchronously, and control falls through to the disposal below.
                        if (om.collect(sa, this) === eq) {
                            return eq
                        }
                    } catch (e1: Throwable) {
                        CoroutineSupport.disposeInput(c)
                        throw e1
                    }
                }
                // Reached both after a resumption and after a collect that ended without
                // suspending, so disposal runs once on success.
                CoroutineSupport.disposeInput(c)
                return Unit
            }

            2 -> {
                val a1 = Unit
                val eq = CoroutineSingletons.COROUTINE_SUSPENDED
                val b = this.started
                if (b) {
                    if (!b) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    // Scrolls the text cursor into view by picking the cursor rectangle in the
                    // layout and asking the requester to bring it on screen.
                    val c = firstValue as ScrollIntoViewRequester
                    val d = stateType as EditValue
                    val a2 = (secondValue as TextInputState).textDelegate
                    val a3 = (thirdValue as LayoutResultHolder).value
                    val g = fourthValue as PositionMapping
                    started = true
                    // The selection end is mapped from original to transformed offsets, because
                    // the layout holds the transformed text.
                    var d1 = g.toTransformed(TextRanges.end(d.selection))
                    val s: CursorBounds
                    // Example: with laid-out text of length 5, a transformed end of 2 uses the
                    // rectangle at 2. An end of 5 fails this test, so d1 drops to 4 and the last
                    // character's rectangle is used.
                    if (d1 < a3.layoutInput.text.content.length) {
                        s = a3.cursorRect(d1)
                    } else if (d1 != 0) {
                        d1--
                        s = a3.cursorRect(d1)
                    } else {
                        // Empty text (d1 is 0 and the length is 0) has no character to measure, so
                        // a default size is computed from the delegate's style, density and font
                        // resolver.
                        val a4 =
                            TextSizing.computeDefaultSize(
                                a2.style as TextStyleSpec?,
                                a2.density as DensityInfo?,
                                a2.fontResolver as FontResolver?,
                            )
                        // The size comes back packed in a Long. Its low 32 bits are taken as the
                        // height, giving a rectangle from (0, 0) to (1, height).
                        s = CursorBounds(0.0f, 0.0f, 1.0f, (a4 and 0xffffffffL).toInt().toFloat())
                    }
                    val o2 = c.bringIntoView(s, this)
                    // The expression equals COROUTINE_SUSPENDED only when bringIntoView suspended;
                    // otherwise the block returns Unit.
                    if ((if (o2 !== eq) a1 else o2) === eq) {
                        return eq
                    }
                }
                return a1
            }

            3 -> {
                val c = firstValue as Address
                val eq = CoroutineSingletons.COROUTINE_SUSPENDED
                val b = this.started
                val o2: Any?
                if (b) {
                    if (!b) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    o2 = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    // An entry is added only for an address with both latitude and longitude whose
                    // formatted text is non-null and not blank.
                    if (c.hasLatitude() && c.hasLongitude()) {
                        val s = AddressFormatter.formatAddress(c)
                        if (s != null && !StringTools.isBlank(s)) {
                            val e = secondValue as AddressHistory
                            val latitude = c.latitude
                            val longitude = c.longitude
                            // The trimmed text is what gets stored, so it differs from the
                            // formatted string only by surrounding whitespace.
                            val s1 = StringTools.trim(s).toString()
                            // Locks on the history object itself, so code synchronizing on the
                            // same instance cannot interleave with this add.
                            synchronized(e) {
                                e.add(false, longitude, s1, latitude)
                            }
                        }
                    }
                    // The history list is reloaded on the io dispatcher whether or not an entry
                    // was added above, so the list state is refreshed on every run.
                    val a1 = DispatcherHolder.io
                    val g = HistoryLoadTask(secondValue as AddressHistory?, null, 1.toByte())
                    started = true
                    o2 = Coroutines.withContext(a1, g, this)
                    if (o2 === eq) {
                        return eq
                    }
                }
                // Runs after the reload returns, either directly or on resumption. The list goes
                // into thirdValue and fourthValue is set to false.
                val list = o2 as List<*>?
                (thirdValue as MutableState<Any?>).value = list
                (fourthValue as MutableState<Any?>).value = false
                return Unit
            }

            4 -> {
                val s = ""
                CoroutineSupport.throwOnFailure(result)
                // The "bluetlist3" preference is read only when started (here the skipLoad flag)
                // is false and firstValue and stateType are both null, and a missing value becomes
                // the empty string. fourthValue is set to true in every case, even when nothing
                // was read.
                if (!this.started && firstValue as String? == null && stateType as MutableState<*>? == null) {
                    val string = PreferencesProvider.get(secondValue as Context?).getString("bluetlist3", "")
                    val s1 = string ?: s
                    (thirdValue as MutableState<Any?>).value = s1
                }
                (fourthValue as MutableState<Any?>).value = true
                return Unit
            }

            5 -> {
                // This block never suspends: it logs events, registers a callback and returns Unit
                // on its first run.
                CoroutineSupport.throwOnFailure(result)
                val c = firstValue as Context?
                val paywallBundle =
                    Bundle().apply {
                        putString("launch_type", secondValue as String?)
                        // design_version is a fixed value, while launch_type comes from
                        // secondValue and may be null.
                        putString("design_version", "premium_v2")
                    }
                logAnalyticsEvent(c, "paywall_opened", paywallBundle)
                // Here started carries the showWelcomeBanner flag. The impression event is
                // therefore logged only for launches with the banner, and always after
                // paywall_opened.
                if (started) {
                    val bundle =
                        Bundle().apply {
                            putString("launch_type", secondValue as String?)
                        }
                    logAnalyticsEvent(c, "welcome_banner_impression", bundle)
                }

                // The callback gets the navigator, the billing manager and the state. runWhenReady
                // decides when the callback runs, and this block returns without waiting for it.
                val d = stateType as BillingManager
                val f = thirdValue as Navigator?
                val g = fourthValue as MutableState<*>?
                d.runWhenReady(
                    PaywallReadyCallback(f, d, g),
                )
                return Unit
            }

            6 -> return runRecomposeAndApplyChanges(result)

            7 -> {
                // Slot roles in this case: thirdValue is the loading flag given to
                // SearchStateHelper, fourthValue is the formatter used when saving, secondValue is
                // the found-address callback and stateType is the done callback.
                val f = thirdValue as MutableState<*>?
                val c = firstValue as Context
                val b = this.started
                val o2: Any?
                if (b) {
                    if (!b) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    o2 = result
                } else {
                    // The first run sets loading to true and marks started. The address used below
                    // comes from o2, which is null on this path and is the resumed result
                    // otherwise.
                    CoroutineSupport.throwOnFailure(result)
                    SearchStateHelper.setLoading(f, true)
                    c.applicationContext
                    started = true
                    o2 = null
                }

                val address = o2 as Address?
                SearchStateHelper.setLoading(f, false)
                // Loading is cleared first in both cases. A found address is then saved through
                // the formatter, passed to the callback, and followed by onDone, in that order.
                // Otherwise a short toast reports that nothing was found.
                if (address != null) {
                    SearchStateHelper.saveAddress(fourthValue as AddressFormatter?, c, address)
                    (secondValue as Function1<Any?, Any?>).invoke(address)
                    (stateType as Function0<*>).invoke()
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(c, R.string.car_search_no_results, 0).show()
                }

                return Unit
            }

            8 -> {
                val eq = CoroutineSingletons.COROUTINE_SUSPENDED
                val b = this.started
                if (b) {
                    if (!b) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    // Builds GestureLoopTask from the scope and the three handlers and passes it
                    // to forEachGesture on the pointer scope. The block finishes when that call
                    // returns, directly or on resumption.
                    val c = firstValue as CoroutineScope?
                    val d = stateType as PointerScope?
                    val a1 =
                        GestureLoopTask(
                            c,
                            secondValue as PressHandler?,
                            thirdValue as TapHandler?,
                            fourthValue as PressState?,
                            null,
                        )
                    started = true
                    if (GestureUtils.forEachGesture(d, a1, this) === eq) {
                        return eq
                    }
                }
                return Unit
            }

            else -> {
                // Drag-scroll loop: applies the current drag delta, then repeatedly waits for the
                // next event, records velocity, merges a queued event and scrolls again, until an
                // event marked done arrives.
                val f = thirdValue as ScrollLogic
                val g = fourthValue as ValueRef
                val e = secondValue as DragController
                val eq = CoroutineSingletons.COROUTINE_SUSPENDED
                val b = this.started
                var o2: Any?
                var d: ValueRef
                val c: DragScrollScope
                if (b) {
                    if (!b) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resumption, the ValueRef and the scroll scope saved before suspending are
                    // restored from stateType and firstValue, and the received value becomes o2.
                    d = stateType as ValueRef
                    c = firstValue as DragScrollScope
                    CoroutineSupport.throwOnFailure(result)
                    o2 = result
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    c = firstValue as DragScrollScope
                    // ScrollLogic reverses the event offset and reduces it to one axis. The value
                    // is then converted back to an offset for scrollBy, and scrollBy's result is
                    // reversed and passed to consumeOffset.
                    val j = f.axisValue(f.reverseOffset((g.value as DragEvent).offset))
                    val a1 = e.scrollLogic
                    a1.consumeOffset(a1.reverseOffset(c.scrollBy(1, a1.toOffset(a1.reverseDelta(j)))))
                    // A done event ends the block after this first scroll, without waiting for
                    // more events.
                    if ((g.value as DragEvent).done) {
                        return Unit
                    }
                    val f1 = e.events
                    // The scope and the ValueRef are saved into fields before suspending, because
                    // locals do not survive a return of COROUTINE_SUSPENDED.
                    firstValue = c
                    stateType = g
                    started = true
                    o2 = Scopes.coroutineScope(ReceiveTask(f1, null, 1.toByte()), this)
                    if (o2 === eq) {
                        return eq
                    }
                    d = g
                }
                while (true) {
                    // The received value is written into the saved ValueRef, which is the same
                    // instance as g on both the first-run and resumption paths.
                    d.value = o2
                    val a1 = g.value as DragEvent
                    val e1 = e.velocityTrackers
                    val b1 = a1.time
                    // The offset packs two floats into a Long: the high 32 bits are x and the low
                    // 32 bits are y. For example, bits 0x3F800000_40000000 give x 1.0 and y 2.0,
                    // each recorded at the event time.
                    val a2 = a1.offset
                    (e1.first as AxisVelocityTracker).addDataPoint(Float.fromBits((a2 shr 32).toInt()), b1)
                    (e1.second as AxisVelocityTracker).addDataPoint(Float.fromBits((a2 and 0xffffffffL).toInt()), b1)
                    // If one more event is already queued, it is also recorded in the trackers and
                    // merged into the current event, so both are applied in a single scroll.
                    val bh = DragController.pollEvent(e.events)
                    if (bh != null) {
                        val e2 = e.velocityTrackers
                        val b2 = bh.time
                        val a3 = bh.offset
                        (e2.first as AxisVelocityTracker).addDataPoint(Float.fromBits((a3 shr 32).toInt()), b2)
                        (e2.second as AxisVelocityTracker).addDataPoint(Float.fromBits((a3 and 0xffffffffL).toInt()), b2)
                        g.value = (g.value as DragEvent).merge(bh)
                    }
                    val j = f.axisValue(f.reverseOffset((g.value as DragEvent).offset))
                    val a3 = e.scrollLogic
                    a3.consumeOffset(a3.reverseOffset(c.scrollBy(1, a3.toOffset(a3.reverseDelta(j)))))
                    if ((g.value as DragEvent).done) {
                        return Unit
                    }
                    val f1 = e.events
                    firstValue = c
                    stateType = g
                    started = true
                    // Same suspension as above. A suspension leaves the loop through break, while
                    // an immediate result continues the loop.
                    o2 = Scopes.coroutineScope(ReceiveTask(f1, null, 1.toByte()), this)
                    if (o2 === eq) {
                        break
                    }
                    d = g
                }
                // Reached only through the break, so this always returns COROUTINE_SUSPENDED.
                return eq
            }
        }
    }

    /**
     * Makes this job the recomposer's runner, registers an apply observer and adds the
     * recomposer's info to the shared running set, then awaits ComposeTask. Cleanup releases the
     * observer handle, clears the runner and removes the registry entry on both success and
     * failure, and only then rethrows any error.
     */
    private fun runRecomposeAndApplyChanges(o: Any?): Any? {
        val eq = CoroutineSingletons.COROUTINE_SUSPENDED
        val b = this.started
        val recomposer = this.secondValue as Recomposer
        val job: RunnerJob?
        val handle: AsyncWorkTask
        var failure: Throwable? = null
        if (!b) {
            CoroutineSupport.throwOnFailure(o)
            // The job is taken from the context of the scope that create stored in firstValue; it
            // identifies this run in recomposer.runner.
            job = Jobs.jobOf((this.firstValue as CoroutineScope).coroutineContext)
            // Under the recomposer lock, a stored error is rethrown, a state at or below
            // ShuttingDown is rejected, and a second runner is refused, so one run at a time owns
            // a recomposer.
            synchronized(recomposer.lock) {
                val e = recomposer.error
                if (e != null) {
                    throw e
                }
                if ((recomposer.state.value as RecomposerState) <= RecomposerState.ShuttingDown) {
                    throw IllegalStateException("Recomposer shut down")
                }
                if (recomposer.runner != null) {
                    throw IllegalStateException(
                        "Recomposer already running",
                    )
                }
                recomposer.runner = job
                if (recomposer.currentCallerThread() != null) {
                    Finalizer.warn("called outside of runRecomposeAndApplyChanges")
                }
            }
            // The observer joins the shared list as a new list built under the switcher lock;
            // handle wraps it and is disposed during cleanup.
            val modoObserver = ApplyTask(recomposer, 28.toByte())
            ContextSwitcher.advance(ContextSwitcher.globalAction)
            synchronized(ContextSwitcher.lock) {
                ContextSwitcher.applyObservers = ListUtils.plus(ContextSwitcher.applyObservers, modoObserver)
            }
            handle = AsyncWorkTask(modoObserver)
            // Register this recomposer in the shared running set.
            val info = recomposer.recomposerInfo
            // Compare-and-set retry. If add returns the same set, the info was already present and
            // the loop stops. Otherwise the swap repeats until no other thread changed the
            // registry in between.
            do {
                val registry = Recomposer.runningRecomposers
                val current = registry.value as PersistentSet
                val updated = current.add(info)
            } while (current !== updated && !registry.compareAndSet(current, updated))
            try {
                // The composition list is taken under the lock and then iterated without it. Each
                // remembered value that is a ScopeHandle with a composition is released from that
                // composition.
                val list = synchronized(recomposer.lock) { recomposer.knownCompositions() }
                val size = list.size
                for (i in 0 until size) {
                    for (item in (list[i] as Composition).rememberedStore.values) {
                        val scope = item as? ScopeHandle
                        if (scope != null) {
                            val composition = scope.composition
                            composition?.release(scope, null)
                        }
                    }
                }
                // The job, the handle and started are stored before coroutineScope, so the
                // resumption branch can restore them and run the same cleanup.
                val task = ComposeTask(thirdValue as RecomposeLoop?, fourthValue as FrameClock?, null, 23.toByte())
                firstValue = job
                stateType = handle
                started = true
                if (Scopes.coroutineScope(task, this) === eq) {
                    return eq
                }
            } catch (th: Throwable) {
                // The failure is kept rather than thrown, so the cleanup below still runs.
                failure = th
            }
        } else {
            if (!b) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // The resumption restores the saved handle and job. A resumed exception is captured
            // the same way as one thrown synchronously.
            handle = stateType as AsyncWorkTask
            job = firstValue as RunnerJob?
            try {
                CoroutineSupport.throwOnFailure(o)
            } catch (th: Throwable) {
                failure = th
            }
        }
        // Cleanup shared by both paths. The runner is cleared only if it is still this job, so a
        // runner installed by another run stays in place.
        handle.dispose()
        synchronized(recomposer.lock) {
            if (recomposer.runner === job) {
                recomposer.runner = null
            }
            if (recomposer.currentCallerThread() != null) {
                Finalizer.warn("called outside of runRecomposeAndApplyChanges")
            }
        }
        // Remove this recomposer from the shared running set.
        val info = recomposer.recomposerInfo
        // Same compare-and-set retry as registration, this time removing the info. If the set
        // lacks it, remove returns the same set and the loop ends.
        do {
            val registry = Recomposer.runningRecomposers
            val current = registry.value as PersistentSet
            val updated = current.remove(info)
        } while (current !== updated && !registry.compareAndSet(current, updated))
        // The saved failure is rethrown only after the registry entry has been removed.
        if (failure != null) {
            throw failure
        }
        return Unit
    }

    /**
     * Builds a fresh instance with the same caseId from this one's slots. Only cases 4 and 5 copy
     * started, because there it carries a flag; every other case starts with started false. Cases
     * 0, 6, 8 and 9 put the receiver value into firstValue, and the other cases ignore it.
     */
    override fun create(
        value: Any?,
        completion: Continuation2<*>?,
    ): Continuation2<*> {
        val g = this.fourthValue
        val f = this.thirdValue
        val e = this.secondValue
        when (this.caseId.toInt()) {
            0 -> {
                // stateType, secondValue, thirdValue and fourthValue keep their slots through the
                // generic constructor, and value becomes the scope the block launches into.
                val task = SpeedCamSuspendTask(stateType, e as Function1<*, *>?, f, g, completion, 0.toByte())
                task.firstValue = value
                return task
            }

            1 -> return SpeedCamSuspendTask(firstValue, stateType, e, f, g, completion, 1.toByte())

            2 -> return SpeedCamSuspendTask(firstValue, stateType, e, f, g, completion, 2.toByte())

            3 -> return SpeedCamSuspendTask(firstValue, stateType, e, f, g, completion, 3.toByte())

            4 -> return SpeedCamSuspendTask(
                started,
                firstValue as String?,
                stateType as MutableState<*>?,
                e as Context?,
                f as MutableState<*>?,
                g as MutableState<*>?,
                completion,
            )

            5 -> return SpeedCamSuspendTask(
                firstValue as Context?,
                started,
                stateType as BillingManager?,
                e as String?,
                f as Navigator?,
                g as MutableState<*>?,
                completion,
            )

            6 -> {
                // stateType starts null here; on a first run case 6 reads only firstValue through
                // fourthValue.
                val task = SpeedCamSuspendTask(e, f, g, completion, 6.toByte())
                task.firstValue = value
                return task
            }

            7 -> return SpeedCamSuspendTask(
                firstValue as Context?,
                null,
                e as Function1<*, *>?,
                stateType as Function0<*>?,
                f as MutableState<*>?,
                g as AddressFormatter?,
                completion,
            )

            8 -> {
                val task = SpeedCamSuspendTask(stateType, e as PressHandler?, f, g, completion, 8.toByte())
                task.firstValue = value
                return task
            }

            else -> {
                // caseId is fixed at 9 here, so any caseId outside 0 to 8 is rebuilt as 9, which
                // invokeSuspend handles in the same else branch.
                val task = SpeedCamSuspendTask(e, f, g, completion, 9.toByte())
                task.firstValue = value
                return task
            }
        }
    }

    /**
     * Creates a fresh instance and runs its first step with Unit as the result. Case 0 reports
     * COROUTINE_SUSPENDED because its block either suspends or throws. Cases 4, 5 and 7 report
     * Unit because they finish without suspending. The rest return whatever their first step
     * returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val a1 = Unit
        when (this.caseId.toInt()) {
            0 -> {
                (create(p1, p2 as Continuation2<*>?) as SpeedCamSuspendTask).invokeSuspend(a1)
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }

            4, 5, 7 -> {
                (create(p1, p2 as Continuation2<*>?) as SpeedCamSuspendTask).invokeSuspend(a1)
                return a1
            }

            else -> return (create(p1, p2 as Continuation2<*>?) as SpeedCamSuspendTask).invokeSuspend(a1)
        }
    }
}
