/*
 * Builds the directions card UI: a padded column holding a row of navigation-app choices, a spacer
 * and a clickable card coloured by the selected app. All data and callbacks arrive through the
 * constructor. invoke reads selectedApp several times and creates AppChoiceAction and
 * DirectionsLauncher objects only when the composer's checks report a change or its slot holds
 * bj0.a. The z93 holders other than selectedApp are only passed on to DirectionsLauncher and never
 * read here.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import history.AddressHistory;

/**
 * Holds the captured inputs of a three-argument callback; the constructor only stores them, and
 * all work happens in invoke.
 */
public final class RadarInfoCard implements iw1 {
    public final boolean isDark;
    public final Location location;
    public final Context context;
    public final SharedPreferences preferences;
    public final dq0 scope;
    public final jv service;
    public final AddressHistory controller;
    public final ow1 onResult;
    public final rv1 onDismiss;
    public final String placeLabel;
    public final SimpleAction selectAction;
    public final NavigationHelper navigationHelper;
    public final String infoText1;
    public final String infoText2;
    public final String infoText3;
    public final String infoText4;
    public final String infoText5;
    public final String infoText6;
    public final su2 repository;
    public final String inAppLabel;
    /**
     * showGoogleMaps and showWaze decide whether their chips are built; the in-app chip is built
     * unconditionally.
     */
    public final boolean showGoogleMaps;
    public final String googleMapsLabel;
    public final boolean showWaze;
    public final String wazeLabel;
    /**
     * Holds a NavigationApp read through getValue(); the chips, both colour choices and
     * SelectedAppContent read it, and each AppChoiceAction receives it.
     */
    public final z93 selectedApp;
    /**
     * primaryColor and secondaryColor go unchanged to every chip through dya.k; the card colours
     * are chosen separately from isDark and selectedApp.
     */
    public final long primaryColor;
    public final long secondaryColor;
    public final z93 originState;
    public final z93 destinationState;
    public final z93 originTextState;
    public final z93 destinationTextState;
    public final z93 routeState;
    public final z93 distanceState;
    public final z93 durationState;
    public final z93 loadingState;
    public final z93 errorState;
    public final z93 resultState;
    public final String subtitle;

    /**
     * Stores each argument as given, without validation or copying.
     */
    public RadarInfoCard(boolean isDark, Location location, Context context, SharedPreferences preferences, dq0 scope,
            jv service, AddressHistory controller, ow1 onResult, rv1 onDismiss, String placeLabel, SimpleAction selectAction,
            NavigationHelper navigationHelper, String infoText1, String infoText2, String infoText3, String infoText4,
            String infoText5, String infoText6, su2 repository, String inAppLabel, boolean showGoogleMaps,
            String googleMapsLabel, boolean showWaze, String wazeLabel, z93 selectedApp, long primaryColor,
            long secondaryColor, z93 originState, z93 destinationState, z93 originTextState,
            z93 destinationTextState, z93 routeState, z93 distanceState, z93 durationState, z93 loadingState,
            z93 errorState, z93 resultState, String subtitle) {
        this.isDark = isDark;
        this.location = location;
        this.context = context;
        this.preferences = preferences;
        this.scope = scope;
        this.service = service;
        this.controller = controller;
        this.onResult = onResult;
        this.onDismiss = onDismiss;
        this.placeLabel = placeLabel;
        this.selectAction = selectAction;
        this.navigationHelper = navigationHelper;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.repository = repository;
        this.inAppLabel = inAppLabel;
        this.showGoogleMaps = showGoogleMaps;
        this.googleMapsLabel = googleMapsLabel;
        this.showWaze = showWaze;
        this.wazeLabel = wazeLabel;
        this.selectedApp = selectedApp;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.originState = originState;
        this.destinationState = destinationState;
        this.originTextState = originTextState;
        this.destinationTextState = destinationTextState;
        this.routeState = routeState;
        this.distanceState = distanceState;
        this.durationState = durationState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.resultState = resultState;
        this.subtitle = subtitle;
    }

    /**
     * Receives the scope, composer and change mask as Objects and casts them; a wrong type throws
     * ClassCastException, and a null scope fails at getClass().
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        fi columnScope = (fi) scopeArg;
        bx1 composer = (bx1) composerArg;
        int changed = (Integer) changedArg;
        columnScope.getClass();
        // The body runs only if N returns true; for changed = 16, (16 & 0x11) equals 16, so N gets
        // 0 and false, while changed = 17 gives 1 and true. When N returns false only Q() is
        // called.
        if (composer.N(changed & 1, (changed & 0x11) != 16)) {
            // The five labels are looked up through w29.y on every run and later feed both the
            // DirectionsLauncher constructor and its change checks.
            String addressUp = w29.y(com.quatedor.radar.speedcam.R.string.indirizzisu, composer);
            String addressDown = w29.y(com.quatedor.radar.speedcam.R.string.indirrizino, composer);
            String okLabel = w29.y(com.quatedor.radar.speedcam.R.string.news_dialog_ok, composer);
            String selectOriginLabel = w29.y(com.quatedor.radar.speedcam.R.string.directions_select_origin, composer);
            String selectDestinationLabel = w29.y(com.quatedor.radar.speedcam.R.string.directions_select_destination, composer);
            j63 baseModifier = j63.a;

            // Outer column node
            m63 columnModifier = g16.J(hv4.d(baseModifier, 1.0F), 12.0F, 0.0F, 12.0F, 8.0F, 2);
            ef0 columnPolicy = cf0.a(cz5.c, i22.J, composer, 0);
            // The key is Long.hashCode of composer.T, the two 32-bit halves XORed together, so T =
            // 5 gives 5.
            int columnKeyHash = Long.hashCode(composer.T);
            rq3 columnLocals = composer.l();
            m63 columnMaterialized = t03.G(composer, columnModifier);
            vi0.k.getClass();
            composer.Y();
            boolean inserting = composer.S;
            hr1 nodeFactory = ii2.o0;
            // Which of k(nodeFactory) or h0() runs depends on composer.S; the row below makes the
            // same choice by rereading S instead of reusing inserting.
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            vh0 setPolicy = zh9.g;
            // Policy, locals, key hash, a cc2.D call and the materialized modifier are applied in
            // this order; the row repeats it, with td0.p taking the key-hash step and no separate
            // cc2.D.
            cc2.F(setPolicy, composer, columnPolicy);
            vh0 setLocals = zh9.f;
            cc2.F(setLocals, composer, columnLocals);
            Integer columnKey = columnKeyHash;
            vh0 setKeyHash = zh9.D;
            cc2.F(setKeyHash, composer, columnKey);
            cc2.D(composer);
            vh0 setModifier = zh9.e;
            cc2.F(setModifier, composer, columnMaterialized);

            // Row with one choice per navigation app
            m63 rowModifier = g16.J(hv4.d(baseModifier, 1.0F), 0.0F, 4.0F, 0.0F, 0.0F, 13).d(new tb2());
            de4 rowPolicy = be4.a(new vn(8.0F, new w1((byte) 5)), i22.G, composer, 6);
            int rowKeyHash = Long.hashCode(composer.T);
            rq3 rowLocals = composer.l();
            m63 rowMaterialized = t03.G(composer, rowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            cc2.F(setPolicy, composer, rowPolicy);
            cc2.F(setLocals, composer, rowLocals);
            td0.p(rowKeyHash, composer, setKeyHash, composer);
            cc2.F(setModifier, composer, rowMaterialized);
            Integer inAppIcon = 2131231043;
            z93 selectedApp = this.selectedApp;
            // Enum constants are compared by identity, so the chip is selected only when
            // selectedApp currently holds IN_APP.
            boolean inAppSelected = (NavigationApp) selectedApp.getValue() == NavigationApp.IN_APP;
            SimpleAction selectAction = this.selectAction;
            boolean actionChanged = composer.f(selectAction);
            NavigationHelper navigationHelper = this.navigationHelper;
            // The non-short-circuit | makes both f and h run on every pass, even when the first
            // already reports a change.
            boolean inAppChanged = actionChanged | composer.h(navigationHelper);
            Object inAppClick = composer.K();
            mia empty = bj0.a;
            // A new AppChoiceAction is created and stored with e0 when a check reports a change or
            // K() returns the bj0.a marker; otherwise the object from K() is reused. Its byte tag
            // is 0 here, 1 for the GOOGLE_MAPS chip and 2 for WAZE.
            if (inAppChanged || inAppClick == empty) {
                inAppClick = new AppChoiceAction(selectAction, navigationHelper, selectedApp, (byte) 0);
                composer.e0(inAppClick);
            }
            rv1 onInAppClick = (rv1) inAppClick;
            boolean isDark = this.isDark;
            long primaryColor = this.primaryColor;
            long secondaryColor = this.secondaryColor;
            dya.k(isDark, primaryColor, secondaryColor, inAppLabel, inAppIcon, inAppSelected, onInAppClick, composer, 130);
            boolean showGoogleMaps = this.showGoogleMaps;
            String googleMapsLabel = this.googleMapsLabel;
            // Both branches call V with a distinct number and then p(false), so the call sequence
            // has the same shape whether or not the chip is built.
            if (showGoogleMaps) {
                composer.V(2101735382);
                Integer googleMapsIcon = com.quatedor.radar.speedcam.R.drawable.google_maps_icon__2015_2020_;
                boolean googleMapsSelected = (NavigationApp) selectedApp.getValue() == NavigationApp.GOOGLE_MAPS;
                boolean googleMapsChanged = composer.f(selectAction) | composer.h(navigationHelper);
                Object googleMapsClick = composer.K();
                if (googleMapsChanged || googleMapsClick == empty) {
                    googleMapsClick = new AppChoiceAction(selectAction, navigationHelper, selectedApp, (byte) 1);
                    composer.e0(googleMapsClick);
                }
                dya.k(isDark, primaryColor, secondaryColor, googleMapsLabel, googleMapsIcon, googleMapsSelected, (rv1) googleMapsClick, composer, 162);
                composer.p(false);
            } else {
                composer.V(2102619502);
                composer.p(false);
            }
            boolean showWaze = this.showWaze;
            String wazeLabel = this.wazeLabel;
            // The WAZE chip mirrors the GOOGLE_MAPS one, also passing 162 to dya.k, while the
            // in-app chip passes 130.
            if (showWaze) {
                composer.V(2102790498);
                Integer wazeIcon = com.quatedor.radar.speedcam.R.drawable.waze_icon;
                boolean wazeSelected = (NavigationApp) selectedApp.getValue() == NavigationApp.WAZE;
                boolean wazeChanged = composer.f(selectAction) | composer.h(navigationHelper);
                Object wazeClick = composer.K();
                if (wazeChanged || wazeClick == empty) {
                    wazeClick = new AppChoiceAction(selectAction, navigationHelper, selectedApp, (byte) 2);
                    composer.e0(wazeClick);
                }
                dya.k(isDark, primaryColor, secondaryColor, wazeLabel, wazeIcon, wazeSelected, (rv1) wazeClick, composer, 162);
                composer.p(false);
            } else {
                composer.V(2103632334);
                composer.p(false);
            }
            // This p(true) and the one after the card pair with the two Y() calls made during the
            // column and row setup.
            composer.p(true);
            cp5.e(composer, hv4.e(baseModifier, 8.0F));

            // Container color of the selected app
            int containerOrdinal = ((NavigationApp) selectedApp.getValue()).ordinal();
            long containerColor;
            if (containerOrdinal != 0) {
                if (containerOrdinal != 1) {
                    if (containerOrdinal != 2) {
                        // Any other ordinal calls ak1.b() and makes invoke return null instead of
                        // bn5.a, skipping the card and the final p(true).
                        composer.V(1888084432);
                        composer.p(false);
                        ak1.b();
                        return null;
                    }
                    composer.V(1888097228);
                    composer.p(false);
                    containerColor = isDark ? w80.c(4284407039L) : w80.c(4281584895L);
                } else {
                    composer.V(1888089644);
                    composer.p(false);
                    containerColor = isDark ? w80.c(4287280376L) : w80.c(4279923688L);
                }
            } else {
                composer.V(1888087231);
                containerColor = ((re0) composer.j(ue0.a)).a;
                composer.p(false);
            }

            // Content color of the selected app
            int contentOrdinal = ((NavigationApp) selectedApp.getValue()).ordinal();
            long contentColor;
            if (contentOrdinal != 0) {
                if (contentOrdinal != 1) {
                    if (contentOrdinal != 2) {
                        composer.V(1888106732);
                        composer.p(false);
                        ak1.b();
                        return null;
                    }
                    composer.V(1888119404);
                    composer.p(false);
                    contentColor = isDark ? w80.c(4278200115L) : w80.c(4278205005L);
                } else {
                    composer.V(1888112006);
                    composer.p(false);
                    contentColor = isDark ? w80.c(4278918451L) : le0.d;
                }
            } else {
                composer.V(1888109537);
                contentColor = ((re0) composer.j(ue0.a)).b;
                composer.p(false);
            }
            // Both colours go through yu4.a with identical dya.S specs built on hd1.a and distinct
            // labels; the container state is read at once for v55.a, while the content state is
            // handed unread to SelectedAppContent.
            yu0 easing = hd1.a;
            y05 containerColorState = yu4.a(containerColor, dya.S(180, 0, easing, 2), "ir_container_color", composer, 384, 8);
            y05 contentColorState = yu4.a(contentColor, dya.S(180, 0, easing, 2), "ir_content_color", composer, 384, 8);
            m63 cardModifier = hv4.e(hv4.d(baseModifier, 1.0F), 52.0F);
            Location location = this.location;
            // launcherChanged ORs checks over location, context, the five labels, preferences,
            // scope, service, controller, both callbacks, placeLabel, selectAction,
            // navigationHelper, the six info texts and repository. The z93 holders also given to
            // DirectionsLauncher are not checked, so a change to one of them alone does not set
            // launcherChanged.
            boolean launcherChanged = composer.h(location);
            Context context = this.context;
            launcherChanged = launcherChanged | composer.h(context) | composer.f(addressUp) | composer.f(addressDown)
                    | composer.f(okLabel) | composer.f(selectOriginLabel) | composer.f(selectDestinationLabel);
            SharedPreferences preferences = this.preferences;
            launcherChanged |= composer.h(preferences);
            launcherChanged |= composer.h(scope);
            launcherChanged |= composer.h(service);
            launcherChanged |= composer.h(controller);
            launcherChanged |= composer.f(onResult);
            launcherChanged |= composer.f(onDismiss);
            launcherChanged = launcherChanged | composer.f(placeLabel) | composer.f(selectAction) | composer.h(navigationHelper);
            launcherChanged |= composer.f(infoText1);
            launcherChanged |= composer.f(infoText2);
            launcherChanged |= composer.f(infoText3);
            launcherChanged |= composer.f(infoText4);
            launcherChanged |= composer.f(infoText5);
            launcherChanged |= composer.f(infoText6);
            launcherChanged |= composer.h(repository);
            Object directionsClick = composer.K();
            // As with the chips, DirectionsLauncher is rebuilt and stored only on a reported
            // change or when K() yields bj0.a, and that one instance serves as the card's click
            // callback.
            if (launcherChanged || directionsClick == empty) {
                directionsClick = new DirectionsLauncher(preferences, context, location, addressUp, addressDown, okLabel,
                        selectOriginLabel, selectDestinationLabel, originState, destinationState, originTextState,
                        destinationTextState, selectedApp, scope, service, controller, routeState, distanceState,
                        durationState, loadingState, onResult, onDismiss, placeLabel, repository, selectAction,
                        navigationHelper, infoText1, infoText2, infoText3, infoText4, infoText5, infoText6, errorState,
                        resultState);
                composer.e0(directionsClick);
            }
            // The click callback reaches the card only through v48.n on cardModifier;
            // SelectedAppContent gets the content colour state, selectedApp, subtitle,
            // googleMapsLabel and wazeLabel, but not inAppLabel.
            v55.a(v48.n(cardModifier, false, null, null, (rv1) directionsClick, 15), zc4.a(14.0F),
                    ((le0) containerColorState.getValue()).a, 0L, 1.0F, 2.0F, null,
                    f31.y(-1684760483, new SelectedAppContent(contentColorState, selectedApp, subtitle, googleMapsLabel, wazeLabel, (byte) 0), composer),
                    composer, 12804096, 72);
            composer.p(true);
        } else {
            composer.Q();
        }
        // Both the built and the skipped paths return bn5.a; only an unexpected ordinal returns
        // null.
        return bn5.a;
    }
}
