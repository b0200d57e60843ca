/*
 * Runs one of several unrelated suspend actions, chosen by caseId, and casts receiver, argument or
 * input to the types that case needs, so a caseId paired with values of other types fails its
 * cast. Cases 1, 2, 9 and 10 return their own result; every other case, including the default
 * classify call, ends by returning Unit. Several cases wrap their work in try/finally, so cleanup
 * runs even when the work throws: cancelling a job, clearing a busy flag, calling a finalizer or
 * clearing a view tag. Case 3 turns a fetched settings JSON into a SettingsSnapshot and stores it
 * in the settings cache.
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.textclassifier.TextClassifier

import com.quatedor.radar.speedcam.R

import org.json.JSONException
import org.json.JSONObject

class MultiCaseSuspendLambda(var receiver: Any?, val argument: Any?, val caseId: Byte) : suspend (Any?) -> Any? {

    /**
     * Here receiver stays null unless it is set later, since it is a var; case 2 then returns
     * null, while the other receiver casts would throw.
     */
    constructor(argument: Any?, caseId: Byte) : this(null, argument, caseId)

    // Cases 1, 3, 4, 10 and 12 work on the invocation argument, the others on the receiver
    override suspend fun invoke(input: Any?): Any? {
        when (caseId.toInt()) {
            0 -> (receiver as BaseTaskRunner).owner
                .runWithPriority(
                    Source.UserInput,
                    argument as suspend (Any?) -> Any?
                )

            1 -> {
                // The launched job is cancelled when the await ends, whether it returns or throws.
                val job = Coroutines.launch(input as dq0, null, null, CoroutineLauncher(2, null, 1), 3)
                try {
                    return (argument as Awaitable).await()
                } finally {
                    job.cancel(null)
                }
            }

            // A null receiver yields null without running the block.
            2 -> return (receiver as TextClassifier?)?.let {
                (argument as suspend (TextClassifier) -> Any?).invoke(it)
            }

            3 -> {
                val settings = argument as SessionSettings
                val jo = input as JSONObject
                Log.d("FirebaseSessions", "Fetched settings: $jo")

                var sessionsEnabled: Boolean? = null
                var samplingRate: Double? = null
                var sessionTimeoutSeconds: Int? = null
                // The default cache duration is kept unless the JSON supplies one.
                var cacheDuration = SessionSettings.defaultCacheDuration

                if (jo.has("app_quality")) {
                    // Only JSONException is caught below; a value of another type fails its cast
                    // and propagates.
                    val jsonObject: JSONObject = jo.get("app_quality") as JSONObject
                    try {
                        // A JSONException stops parsing at the failing key: if sampling_rate is
                        // not a number, sessionsEnabled keeps its parsed value, while the timeout
                        // stays null and cacheDuration keeps its default.
                        sessionsEnabled = if(jsonObject.has("sessions_enabled")) jsonObject.get("sessions_enabled") as Boolean else null
                        samplingRate = if(jsonObject.has("sampling_rate")) jsonObject.getDouble("sampling_rate") else null
                        sessionTimeoutSeconds = if(jsonObject.has("session_timeout_seconds")) jsonObject.get("session_timeout_seconds") as Int else null
                        cacheDuration = if(jsonObject.has("cache_duration")) jsonObject.get("cache_duration") as Int else cacheDuration
                    } catch (e: JSONException) {
                        Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                    }
                }

                // The snapshot is stamped with the timestamp of the current RemoteConfig.
                val settingsSnapshot = SettingsSnapshot(sessionsEnabled, samplingRate, sessionTimeoutSeconds, cacheDuration, RemoteConfig.current().timestamp)
                settings.cache.store(settingsSnapshot)
            }

            4 -> {
                val vm = argument as MainActivityViewModel
                // collect suspends for as long as the state flow keeps emitting.
                vm.state.flow.collect(CollectorAdapter(vm, input as dq0, 7))
            }

            5 -> {
                val slider = receiver as Slider
                val direction =
                    if (slider.reversed) -1.0f else 1.0f
                // direction is -1 for a reversed slider and 1 otherwise; FloatUtils.scale combines
                // it with the slider velocity before stopScroll.
                val velocity = FloatUtils.scale(direction, slider.velocity)
                (argument as Layout2).scrollLogic.stopScroll(
                    velocity,
                    false
                )
            }

            6 -> {
                val viewState = receiver as ViewState
                val busy = viewState.busyState
                // The busy flag is set before the scoped run and reset in finally, so it clears
                // even if runScoped throws.
                busy.setValue(true)
                val controller = viewState.controller
                val target = viewState.target
                val block = argument as ConnectionBlock
                try {
                    ContextSwitcher.runScoped(PriorityTask(Source.UserInput, controller, block, target, null))
                } finally {
                    busy.setValue(false)
                }
            }

            7 -> (receiver as fp1<*>).collect(
                FlowCollector2(
                    argument as Collector<Any?>,
                    1
                )
            )

            8 -> {
                val obj = receiver as Wrapper
                SignalSource.moveTo(obj.wrapped as SignalSource, 0.0f, argument as Listener2, 12)
            }

            9 -> return (receiver as Sensor).topicsManager
                .getTopics(argument as GetTopicsRequest)

            10 -> return (argument as Provider3)
                .resolve(input as Scope2)

            11 -> {
                val finalizer = argument as Finalizer
                try {
                    (receiver as Provider3).loadAll()
                } finally {
                    // The finalizer runs whether loadAll succeeds or throws.
                    finalizer.invoke()
                }
            }

            // Forwards the invocation input to the collector in argument.
            12 -> (argument as gp1<Any?>).emit(input)

            13 -> {
                val composition = receiver as Composition
                val view = argument as View
                try {
                    composition
                        .context
                        .runIn(ProviderInit(2, null, 1))
                } finally {
                    // The tag is cleared only if it still points at this composition, so a context
                    // set by another composition in the meantime is kept.
                    val current = ViewCompositionUtils.compositionContextOf(view)
                    if (current === composition) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
            }

            else -> (receiver as Classifier).classify(argument as String)
        }
        // Cases that have no return of their own end here.
        return Unit
    }
}
