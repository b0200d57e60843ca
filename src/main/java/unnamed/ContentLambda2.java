/*
 * Lambda that receives a ComposeScope and registers a block of items sized to its list. The
 * content of that block is a ContentLambda3 built from the list, three helpers and fourteen z93
 * values. Everything passes through in constructor order, and the list reference is shared rather
 * than copied.
 */
package unnamed;

import java.util.List;

public final class ContentLambda2 implements tv1 {
    public final List items;
    public final AddressFormatter composer;
    public final ActionRunner theme;
    public final NavigationHelper layout;

    public final z93 viewModelProvider;

    public final z93 repositoryProvider;

    public final z93 dispatcherProvider;

    public final z93 contextProvider;

    public final z93 clockProvider;

    public final z93 loggerProvider;

    public final z93 prefsProvider;

    public final z93 settingsProvider;

    public final z93 networkProvider;

    public final z93 cacheProvider;

    public final z93 analyticsProvider;

    public final z93 mapProvider;

    public final z93 locationProvider;

    public final z93 alertProvider;

    public ContentLambda2(List list, AddressFormatter addressFormatter, ActionRunner actionRunner, NavigationHelper navigationHelper, z93 state1, z93 state2, z93 state3, z93 state4, z93 state5, z93 state6, z93 state7, z93 state8, z93 state9, z93 state10, z93 state11, z93 state12, z93 state13, z93 state14) {
        this.items = list;
        this.composer = addressFormatter;
        this.theme = actionRunner;
        this.layout = navigationHelper;
        this.viewModelProvider = state1;
        this.repositoryProvider = state2;
        this.dispatcherProvider = state3;
        this.contextProvider = state4;
        this.clockProvider = state5;
        this.loggerProvider = state6;
        this.prefsProvider = state7;
        this.settingsProvider = state8;
        this.networkProvider = state9;
        this.cacheProvider = state10;
        this.analyticsProvider = state11;
        this.mapProvider = state12;
        this.locationProvider = state13;
        this.alertProvider = state14;
    }

    @Override // unnamed.tv1
    public final Object invoke(Object obj) {
        ComposeScope composeScope = (ComposeScope) obj;
        // Throws NullPointerException at once if no scope is passed.
        composeScope.getClass();
        List list = this.items;
        // The item count is taken when invoke runs. Changes made to the list later are not
        // reflected in the count passed here.
        int size = list.size();
        // The fourteen z93 arguments share one type. A swapped argument still compiles, so keep
        // this order identical to ContentLambda3's constructor.
        ContentLambda3 content = new ContentLambda3(list, this.composer, this.theme, this.layout, this.viewModelProvider, this.repositoryProvider, this.dispatcherProvider, this.contextProvider, this.clockProvider, this.loggerProvider, this.prefsProvider, this.settingsProvider, this.networkProvider, this.cacheProvider, this.analyticsProvider, this.mapProvider, this.locationProvider, this.alertProvider);
        // ComposeScope.X receives the item count and the content, wrapped with the fixed key
        // -1938475745 and the flag true.
        ComposeScope.X(composeScope, size, new ComposableContent(-1938475745, true, content));
        return bn5.a;
    }
}
