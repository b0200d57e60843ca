/*
 * A single Factory whose get() builds a different object for each id byte given at construction,
 * taking its inputs from the source object. Every branch casts source to the type it expects, so
 * the id and the source must match, or get() throws ClassCastException. Most branches resolve
 * other factories, bind tasks to shared executors, or wire chains of CachingFactory-wrapped steps
 * into a pipeline result. Cases 5 and 18 read a flag on each call, so their result can change
 * between calls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchProvider implements Factory {
    /**
     * Chooses the branch of get(): ids 0 to 26 have their own cases, and any other value, negative
     * ones included, takes the default branch.
     */
    public final byte id;
    /**
     * The input for the chosen branch; its required type differs for each id.
     */
    public final Object source;

    public SwitchProvider(Object source, byte id) {
        this.id = id;
        this.source = source;
    }

    /**
     * Casts source to a value holder and returns its value as a config after a null check; case 14
     * does the same lookup inside get().
     */
    public SourceConfig resolveSource() {
        SourceConfig config = (SourceConfig) ((ValueHolder) this.source).value;
        NullChecks.checkNotNull(config);
        return config;
    }

    @Override
    public final Object get() {
        Object source = this.source;
        switch (id) {
            case 0:
                {
                    // Case 0 puts the default shared executor, checked for null, together with the
                    // settings created by the triple factory into a listener.
                    TaskExecutor executor = SharedExecutors.DEFAULT;
                    NullChecks.checkNotNull(executor);
                    ComponentSettings settings = ((TripleFactory) source).createSettings();
                    return new SettingsListener(executor, settings, (byte) 0);
                }
            case 1:
                {
                    // Case 1 gets a context through the dependency of the single factory, wraps
                    // it, and builds a component around the wrapper.
                    Context context = ((ContextFactory) ((SingleFactory) source).dependency).getContext();
                    ContextWrapperSource wrapper = new ContextWrapperSource(context);
                    return new ContextComponent(wrapper, (byte) 0);
                }
            case 2:
                // Case 2 creates nothing and returns the container held by the source as a
                // ViewGroup.
                return (ViewGroup) ((ViewGroupHolder) source).container;
            case 3:
                // Cases 3 and 6 hand the whole job to the source factory's create().
                return ((DelegateFactory) source).create();
            case 4:
                {
                    TripleFactory factory = (TripleFactory) source;
                    // Case 4 reads request info from the first factory's component, gets a
                    // collector from the second and signals from the third, and binds the
                    // resulting task to the default shared executor.
                    RequestInfo info = (RequestInfo) ((ComponentHolder) factory.first).component.requestInfo;
                    SignalCollector collector = (SignalCollector) factory.second.get();
                    SignalSource signals = ((SignalFactory) factory.third).createSignals();
                    SignalTask task = new SignalTask(info, collector, signals);
                    return new ExecutorBinding(task, SharedExecutors.DEFAULT);
                }
            case 5:
                {
                    PairFactory factory = (PairFactory) source;
                    RequestInfo info = (RequestInfo) ((ComponentHolder) factory.first).component.requestInfo;
                    Executor executor = (Executor) factory.second.get();
                    ExecutorTask task = new ExecutorTask(info, executor);
                    // The signal-task flag decides the result: when true, a set with one binding
                    // of the task to the default executor; otherwise the shared empty frozen set.
                    FlagKey flag = Flags.SIGNAL_TASK_ENABLED;
                    FrozenSet result;
                    if ((Boolean) FlagRegistry.INSTANCE.values.get(flag)) {
                        ExecutorBinding binding = new ExecutorBinding(task, SharedExecutors.DEFAULT);
                        int flags = FrozenSet.DEFAULT_FLAGS;
                        result = new SingleItemSet(binding);
                    } else {
                        int flags = FrozenSet.DEFAULT_FLAGS;
                        result = RegularFrozenSet.EMPTY;
                    }
                    NullChecks.checkNotNull(result);
                    return result;
                }
            case 6:
                return ((AssemblyFactory) source).create();
            case 7:
                {
                    DualFactory factory = (DualFactory) source;
                    Context context = ((ContextFactory) factory.first).getContext();
                    // Case 7 pairs the context from the first factory with the identifier of app
                    // info created by the second to make an identity component.
                    String identifier = ((AppInfoFactory) factory.second).create().identifier;
                    ContextIdentity identity = new ContextIdentity(context, identifier);
                    return new IdentityComponent(identity);
                }
            case 8:
                {
                    // Case 8 wraps the map returned by the source's get() in a component.
                    Map map = (Map) ((MapFactory) source).get();
                    return new MapComponent(map);
                }
            case 9:
                {
                    // Case 9 wraps the status created by the signal factory in a component.
                    SignalStatus status = ((SignalFactory) source).createStatus();
                    return new StatusComponent(status);
                }
            case 10:
                // Case 10 returns the source itself, cast to its component type, without making a
                // new object.
                return (PassThroughComponent) source;
            case 11:
                {
                    // Case 11 returns the one-element set "banner" when the ad size config has a
                    // banner spec, and the immutable empty set from Collections otherwise.
                    AdSizeConfig config = (AdSizeConfig) ((BannerConfigHolder) source).holder.value;
                    NullChecks.checkNotNull(config);
                    Set set;
                    if (config.bannerSpec != null) {
                        set = Collections.singleton("banner");
                    } else {
                        set = Collections.EMPTY_SET;
                    }
                    NullChecks.checkNotNull(set);
                    return (Set) set;
                }
            case 12:
                {
                    // Case 12 returns the parsed JSON already stored on the response info when
                    // there is one; otherwise it parses the raw response text and returns null if
                    // that throws JSONException, so text {"a":1} gives an object with key a and
                    // text not-json gives null. The parsed object is not stored back, so each call
                    // parses again.
                    ResponseInfo info = (ResponseInfo) ((JsonConfigSource) source).factory.get();
                    NullChecks.checkNotNull(info);
                    JSONObject json = info.json;
                    if (json == null) {
                        json = null;
                        try {
                            json = new JSONObject(info.response.jsonText);
                        } catch (JSONException e) {
                            // an unparseable payload yields null
                        }
                    }
                    return json;
                }
            case 13:
                {
                    // Case 13 gets a config through the module's source provider, wraps it, and
                    // sets the wrapper on a new component after building it.
                    SourceConfig config = ((SourceConfigModule) source).sourceProvider.resolveSource();
                    SourceConfigWrapper wrapper = new SourceConfigWrapper(config);
                    SourceConfigComponent component = new SourceConfigComponent();
                    component.wrapper = wrapper;
                    return component;
                }
            case 14:
                {
                    // Case 14 does the same holder lookup as resolveSource, on this provider's own
                    // source.
                    SourceConfig config = (SourceConfig) ((ValueHolder) source).value;
                    NullChecks.checkNotNull(config);
                    return config;
                }
            case 15:
                {
                    // Case 15 uses the source factory's get() result as the request info for the
                    // component.
                    RequestInfo info = (RequestInfo) ((Factory) source).get();
                    return new InfoComponent(info, (byte) 1);
                }
            case 16:
                {
                    // Case 16 takes another SwitchProvider as source and casts that provider's
                    // source field, not its get() result, to a factory, so the inner id plays no
                    // part; the component is bound to the secondary shared executor, not the
                    // default one.
                    RequestInfo info = (RequestInfo) ((Factory) ((SwitchProvider) source).source).get();
                    InfoComponent component = new InfoComponent(info, (byte) 1);
                    return new ExecutorBinding(component, SharedExecutors.SECONDARY);
                }
            case 17:
                {
                    // Case 17 builds a batch pipeline from the module's clock, a callable over the
                    // shared thread pool, the module's batch config and a batch transform.
                    ListenerModule module = (ListenerModule) source;
                    ClockSource clock = (ClockSource) module.clockFactory.get();
                    ExecutorService pool = SharedExecutors.POOL;
                    NullChecks.checkNotNull(pool);
                    ExecutorCallable callable = new ExecutorCallable(pool, (byte) 13);
                    BatchConfig batchConfig = (BatchConfig) module.batchConfigFactory.get();
                    BatchTransform transform = new BatchTransform((byte) 18);
                    BatchPipeline pipeline = new BatchPipeline(clock, callable, batchConfig, transform);
                    return new BatchComponent(pipeline);
                }
            case 18:
                {
                    TaskExecutor executor = SharedExecutors.DEFAULT;
                    NullChecks.checkNotNull(executor);
                    PairFactory factory = (PairFactory) source;
                    EventSource events = (EventSource) ((CachingFactory) factory.first).get();
                    Map map = (Map) ((MapFactory) factory.second).get();
                    SourceEventTask task = new SourceEventTask(events, map);
                    // As in case 5, a flag read on each call chooses between a singleton set that
                    // binds the task to the default executor and an empty set; here both sets come
                    // from Collections.
                    FlagKey flag = Flags.TASK_SET_ENABLED;
                    Set set;
                    if ((Boolean) FlagRegistry.INSTANCE.values.get(flag)) {
                        set = Collections.singleton(new ExecutorBinding(task, executor));
                    } else {
                        set = Collections.EMPTY_SET;
                    }
                    NullChecks.checkNotNull(set);
                    return (Set) set;
                }
            // Case 19 makes a measurement listener from the context and device info and binds it
            // to the default executor.
            case 19:
                {
                    DualFactory factory = (DualFactory) source;
                    Context context = ((ContextFactory) factory.first).getContext();
                    DeviceInfo deviceInfo = (DeviceInfo) factory.second.get();
                    MeasurementListener listener = new MeasurementListener(context, deviceInfo);
                    TaskExecutor executor = SharedExecutors.DEFAULT;
                    NullChecks.checkNotNull(executor);
                    return new ExecutorBinding(listener, executor);
                }
            case 20:
                {
                    PairFactory factory = (PairFactory) source;
                    // Case 20 has nested pair factories: the outer first gives the request source,
                    // and the inner pair gives the JSON holder and the preferences helper for the
                    // config task, which the event task then wraps.
                    RequestSource requestSource = (RequestSource) ((CachingFactory) factory.first).get();
                    PairFactory inner = (PairFactory) factory.second;
                    JsonHolder jsonHolder = ((PairFactory) inner.first).createJsonHolder();
                    PrefsHelper prefs = ((PrefsFactory) inner.second).get();
                    PrefsConfigTask configTask = new PrefsConfigTask(jsonHolder, prefs);
                    SourceEventTask task = new SourceEventTask(requestSource, configTask);
                    TaskExecutor executor = SharedExecutors.DEFAULT;
                    NullChecks.checkNotNull(executor);
                    return new ExecutorBinding(task, executor);
                }
            case 21:
                {
                    // Case 21 passes the extras bundle from the module's params to a new
                    // component.
                    Bundle extras = ((BundleModule) source).params.extras;
                    return new BundleComponent(extras, (byte) 5);
                }
            case 22:
                // Case 22 checks the default executor and the package name for null, but passes
                // neither one to the component, which is built with no arguments.
                NullChecks.checkNotNull(SharedExecutors.DEFAULT);
                NullChecks.checkNotNull(((AppPackageInfo) ((PackageModule) source).config.info).packageName);
                return new PackageComponent();
            case 23:
                {
                    // Case 23 builds a Bluetooth session whose dispatcher runs on the shared pool
                    // and whose callable holds the stored context; the other arguments are passed
                    // as given.
                    Context context = (Context) ((ContextModule) source).holder.value;
                    NullChecks.checkNotNull(context);
                    ExecutorService pool = SharedExecutors.POOL;
                    NullChecks.checkNotNull(pool);
                    return BluetoothConnectionManager.buildSession(SessionKind.DEFAULT, null, null, ContextSwitcher.of(new ExecutorDispatcher(pool)), new ContextCallable(context, (byte) 3), 6);
                }
            case 24:
                {
                    // Case 24 makes a new ConfigModule around the holder's graph on each call and
                    // returns what its pipeline factory gives.
                    ConfigHolder holder = (ConfigHolder) ((ComponentFactory) source).get();
                    PipelineResult result = (PipelineResult) ((CachingFactory) new ConfigModule((DependencyGraph) holder.graph).pipelineFactory).get();
                    NullChecks.checkNotNull(result);
                    return result;
                }
            case 25:
                {
                    // Case 25 wires a new chain of steps on top of the graph's shared factories
                    // and instances. Each step is wrapped with CachingFactory.wrap before later
                    // steps receive it, so the order of statements follows the data flow:
                    // requestStep feeds loaderStep, the assembly and the combine step, and
                    // loaderStep feeds the config and signal steps.
                    DependencyGraph graph = (DependencyGraph) ((RequestConfigHolder) ((ComponentFactory) source).get()).graph;
                    InstanceFactory contextInstance = (InstanceFactory) graph.contextInstance;
                    InstanceFactory settingsInstance = (InstanceFactory) graph.settingsInstance;
                    CachingFactory requestFactory = (CachingFactory) graph.requestFactory;
                    CachingFactory requestStep = CachingFactory.wrap(new RequestStepFactory(contextInstance, settingsInstance, requestFactory, (byte) 7));
                    CachingFactory loaderStep = CachingFactory.wrap(new LoaderStepFactory(contextInstance, requestStep, (byte) 13));
                    CachingFactory executorFactory = (CachingFactory) graph.executorFactory;
                    CachingFactory configFactory = (CachingFactory) graph.configFactory;
                    InstanceFactory clockInstance = (InstanceFactory) graph.clockInstance;
                    CachingFactory configStep = CachingFactory.wrap(new ConfigStepFactory(loaderStep, executorFactory, configFactory, clockInstance, (byte) 1));
                    CachingFactory signalStep = CachingFactory.wrap(new SignalStepFactory(contextInstance, loaderStep, executorFactory, (byte) 3));
                    CachingFactory settingsStep = CachingFactory.wrap(new SignalStepFactory(signalStep, settingsInstance, executorFactory, (byte) 4));
                    CachingFactory signalFactory = (CachingFactory) graph.signalFactory;
                    CachingFactory signalSource = CachingFactory.wrap(new SignalSourceFactory(signalFactory, (byte) 16));
                    // The same placeholder goes to both the merge step and the combine step below.
                    CachingFactory placeholder = CachingFactory.wrap(StaticFactories.PLACEHOLDER);
                    CachingFactory mergeStep = CachingFactory.wrap(new MergeStepFactory(signalSource, placeholder, executorFactory, (byte) 0));
                    CachingFactory assembly = CachingFactory.wrap(new AssemblyFactory(contextInstance, loaderStep, settingsStep, executorFactory, settingsInstance, mergeStep, requestStep));
                    CachingFactory listenerFactory = (CachingFactory) graph.listenerFactory;
                    CachingFactory firstPipelineStep = CachingFactory.wrap(new PipelineStepFactory(configStep, assembly, settingsStep, executorFactory, listenerFactory, clockInstance, (byte) 0));
                    CachingFactory statusFactory = (CachingFactory) graph.statusFactory;
                    CachingFactory statusStep = CachingFactory.wrap(new RequestStepFactory(contextInstance, clockInstance, statusFactory, (byte) 6));
                    CachingFactory combineStep = CachingFactory.wrap(new CombineStepFactory(contextInstance, statusStep, requestStep, clockInstance, placeholder));
                    CachingFactory secondPipelineStep = CachingFactory.wrap(new PipelineStepFactory(combineStep, settingsStep, configStep, executorFactory, settingsInstance, clockInstance, (byte) 1));
                    // The final factory takes both pipeline steps, the settings step and the
                    // clock, and is queried at once; every step factory here is new on each call
                    // of get().
                    PipelineResult result = (PipelineResult) CachingFactory.wrap(new PipelineFactory(firstPipelineStep, secondPipelineStep, settingsStep, clockInstance, (byte) 19)).get();
                    NullChecks.checkNotNull(result);
                    return result;
                }
            case 26:
                {
                    // Case 26 is wired like case 25, but three separate signal sources from the
                    // shared signal factory each feed their own step with the shared timeout
                    // factory, and all three go into one combine step.
                    DependencyGraph graph = (DependencyGraph) ((ValueHolder) ((ComponentFactory) source).get()).value;
                    CachingFactory configFactory = (CachingFactory) graph.configFactory;
                    CachingFactory executorFactory = (CachingFactory) graph.executorFactory;
                    InstanceFactory clockInstance = (InstanceFactory) graph.clockInstance;
                    CachingFactory configStep = CachingFactory.wrap(new RequestStepFactory(configFactory, executorFactory, clockInstance, (byte) 8));
                    CachingFactory fallback = CachingFactory.wrap(FallbackFactories.NO_OP);
                    InstanceFactory contextInstance = (InstanceFactory) graph.contextInstance;
                    InstanceFactory settingsInstance = (InstanceFactory) graph.settingsInstance;
                    CachingFactory loaderFactory = (CachingFactory) graph.loaderFactory;
                    // The load step gets a no-op fallback factory along with the context,
                    // settings, clock, loader and executor.
                    CachingFactory loadStep = CachingFactory.wrap(new LoadStepFactory(contextInstance, settingsInstance, clockInstance, loaderFactory, executorFactory, fallback));
                    CachingFactory signalFactory = (CachingFactory) graph.signalFactory;
                    CachingFactory firstSignals = CachingFactory.wrap(new SignalSourceFactory(signalFactory, (byte) 17));
                    CachingFactory timeoutFactory = (CachingFactory) graph.timeoutFactory;
                    CachingFactory firstSignalStep = CachingFactory.wrap(new SignalStepFactory(firstSignals, timeoutFactory, executorFactory, (byte) 5));
                    CachingFactory secondSignals = CachingFactory.wrap(new SignalSourceFactory(signalFactory, (byte) 18));
                    CachingFactory secondSignalStep = CachingFactory.wrap(new SignalStepFactory(secondSignals, timeoutFactory, executorFactory, (byte) 6));
                    CachingFactory thirdSignals = CachingFactory.wrap(new SignalSourceFactory(signalFactory, (byte) 19));
                    CachingFactory thirdSignalStep = CachingFactory.wrap(new SignalStepFactory(thirdSignals, timeoutFactory, executorFactory, (byte) 7));
                    CachingFactory combineStep = CachingFactory.wrap(new CombineStepFactory(firstSignalStep, secondSignalStep, thirdSignalStep, settingsInstance, executorFactory));
                    CachingFactory listenerFactory = (CachingFactory) graph.listenerFactory;
                    CachingFactory firstPipelineStep = CachingFactory.wrap(new PipelineStepFactory(configStep, loadStep, combineStep, executorFactory, listenerFactory, clockInstance, (byte) 0));
                    CachingFactory requestFactory = (CachingFactory) graph.requestFactory;
                    CachingFactory statusFactory = (CachingFactory) graph.statusFactory;
                    // Here the second input of the final pipeline factory is an assembly of the
                    // shared request and status factories with configStep and combineStep.
                    CachingFactory assembly = CachingFactory.wrap(new AssemblyFactory(requestFactory, configStep, combineStep, statusFactory, executorFactory, clockInstance, settingsInstance));
                    PipelineResult result = (PipelineResult) CachingFactory.wrap(new PipelineFactory(firstPipelineStep, assembly, combineStep, clockInstance, (byte) 19)).get();
                    NullChecks.checkNotNull(result);
                    return result;
                }
            default:
                {
                    // Any id outside 0 to 26 ends up here and builds a smaller pipeline: a signal
                    // source driven by the executor factory, a default source, and a dual step of
                    // settings and executor feed both the first pipeline step and the assembly.
                    DependencyGraph graph = (DependencyGraph) ((NativeConfigHolder) ((ComponentFactory) source).get()).graph;
                    CachingFactory executorFactory = (CachingFactory) graph.executorFactory;
                    CachingFactory signalSource = CachingFactory.wrap(new SignalSourceFactory(executorFactory, (byte) 20));
                    CachingFactory defaultSource = CachingFactory.wrap(SharedConstants.DEFAULT_SOURCE_FACTORY);
                    InstanceFactory settingsInstance = (InstanceFactory) graph.settingsInstance;
                    CachingFactory dualStep = CachingFactory.wrap(new DualFactory(settingsInstance, executorFactory, (byte) 13));
                    CachingFactory listenerFactory = (CachingFactory) graph.listenerFactory;
                    InstanceFactory clockInstance = (InstanceFactory) graph.clockInstance;
                    CachingFactory firstPipelineStep = CachingFactory.wrap(new PipelineStepFactory(signalSource, defaultSource, dualStep, executorFactory, listenerFactory, clockInstance, (byte) 0));
                    CachingFactory requestFactory = (CachingFactory) graph.requestFactory;
                    CachingFactory statusFactory = (CachingFactory) graph.statusFactory;
                    CachingFactory assembly = CachingFactory.wrap(new AssemblyFactory(requestFactory, signalSource, dualStep, statusFactory, executorFactory, clockInstance, settingsInstance));
                    PipelineResult result = (PipelineResult) CachingFactory.wrap(new PipelineFactory(firstPipelineStep, assembly, dualStep, clockInstance, (byte) 19)).get();
                    NullChecks.checkNotNull(result);
                    return result;
                }
        }
    }
}
