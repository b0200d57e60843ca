/*
 * Draws one of three small UI blocks through the composer, chosen by kind, which each constructor
 * fixes: kind 0 is a rounded clickable box with an optional badge and a bold label, kind 1 is a
 * padded column of two clickable rows that each pair a label with a switch, and any other kind is
 * a column with a top bar, a scrollable message and a full-width button. invoke casts the shared
 * Object fields back to the types its constructor stored and drives the composer directly. Each
 * branch follows the same sequence: skip when the composer reports nothing to do, cache lambdas in
 * slots against the empty sentinel, and build each layout node by opening it, setting its policy,
 * locals, key and modifier, then closing it with p(true).
 */
package unnamed;

public final class ContentLambdas implements iw1 {
    /**
     * Selects the branch in invoke: 0, 1 or 2, set only by the constructor used, and it decides
     * how first, second and third are cast.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    /**
     * Colour for the label text; in kind 2 it is also passed as the first colour to g60.a for the
     * button.
     */
    public final long textColor;
    public final String text;
    /**
     * Holds the wo3 state for kind 0, the second row's label for kind 1, and the message text for
     * kind 2.
     */
    public final Object third;

    /**
     * Kind 0: first is the box background, second is an optional badge background that may be
     * null, and third is the state handed to the click handler.
     */
    public ContentLambdas(t40 first, wo3 third, t40 second, String text, long textColor) {
        this.kind = 0;
        this.first = first;
        this.third = third;
        this.second = second;
        this.text = text;
        this.textColor = textColor;
    }

    /**
     * Kind 1: first and second are the two switch states, text labels the first row and third
     * labels the second row.
     */
    public ContentLambdas(z93 first, String text, long textColor, z93 second, String third) {
        this.kind = 1;
        this.first = first;
        this.text = text;
        this.textColor = textColor;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 2: first is the scroll state for the message area, second is the button's click
     * callback, text is the title shown in the top bar, and third is the message body.
     */
    public ContentLambdas(ci4 first, rv1 second, long textColor, String text, String third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.textColor = textColor;
        this.text = text;
        this.third = third;
    }

    /**
     * Called with the scope, the composer and the changed flags as a boxed Integer; each branch
     * returns the unit value bn5.a.
     */
    @Override
    public final Object invoke(Object scope, Object composerObject, Object changed) {
        byte kind = this.kind;
        bn5 unit = bn5.a;
        // Sentinel that the composer's K() returns for a slot holding nothing yet; each cached
        // lambda is created only when K() yields it, then stored with e0 so later passes reuse it.
        mia empty = bj0.a;
        hr1 nodeFactory = ii2.o0;
        j63 modifier = j63.a;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    // Rounded box with an optional inner badge and a label.
                    t40 background = (t40) first;
                    wo3 state = (wo3) third;
                    t40 badgeBackground = (t40) second;
                    bx1 composer = (bx1) composerObject;
                    int flags = (Integer) changed;
                    // With flags 0x10, (flags & 0x11) is 16, so N receives false as its second
                    // argument; with 0x11 it receives true. N's result decides between drawing and
                    // calling Q().
                    if (composer.N(flags & 1, (flags & 0x11) != 16)) {
                        al1 fillSize = hv4.c;
                        Object clickHandler = composer.K();
                        if (clickHandler == empty) {
                            clickHandler = new wt5(state, (byte) 1);
                            composer.e0(clickHandler);
                        }
                        // The box fills its space, is clickable through the cached handler, and
                        // gets the background with a rounded shape of 18 from zc4.a.
                        m63 boxModifier = jc6.c(t13.t(fillSize, (tv1) clickHandler), background, zc4.a(18.0F), 4);
                        b13 measurePolicy = w30.c(i22.f, false);
                        // Composite key taken from the composer's T; it is later written to the
                        // node with the zh9.D setter.
                        int compositeKey = Long.hashCode(composer.T);
                        rq3 locals = composer.l();
                        m63 materialized = t03.G(composer, boxModifier);
                        // When S is true the composer is inserting, so a new node comes from the
                        // factory; otherwise h0 is called instead. The setters below must run
                        // after this in either case.
                        composer.Y();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        // Node setup order used throughout: measure policy, locals, composite key,
                        // the cc2.D step, then the materialized modifier.
                        cc2.F(zh9.g, composer, measurePolicy);
                        cc2.F(zh9.f, composer, locals);
                        Integer key = compositeKey;
                        cc2.F(zh9.D, composer, key);
                        cc2.D(composer);
                        cc2.F(zh9.e, composer, materialized);
                        i22 alignment = i22.M;
                        // Both branches open a group with their own key and close it with
                        // p(false), so the slot layout stays consistent whether or not a badge is
                        // present.
                        if (badgeBackground != null) {
                            composer.V(1413841839);
                            // The badge is aligned by i22.M inside the box, uses the same 18
                            // rounding, and is sized by cp5.h with 0.9.
                            w30.a(cp5.h(jc6.c(alignment.l(), badgeBackground, zc4.a(18.0F), 4), 0.9F), composer, 0);
                            composer.p(false);
                        } else {
                            composer.V(1414150320);
                            composer.p(false);
                        }
                        // The label gets 22 of padding from g16.H. Its style copies the h style
                        // read from rl5.a, with size 18 and weight ft1.e.
                        m63 textModifier = g16.H(modifier, 22.0F, 0.0F, 2);
                        rd5 baseStyle = ((pl5) composer.j(rl5.a)).h;
                        ft1 fontWeight = ft1.e;
                        rd5 textStyle = rd5.a(baseStyle, 0L, hn7.D(18), fontWeight, null, 0L, 0L, null, 16777209);
                        zc5.b(this.text, textModifier, this.textColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, textStyle, composer, 48, 0, 131064);
                        // Closes the box node and pairs with the earlier Y() call.
                        composer.p(true);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            case 1:
                {
                    // Two rows, each with a label and a switch.
                    z93 firstChecked = (z93) first;
                    z93 secondChecked = (z93) second;
                    String secondLabel = (String) third;
                    bx1 composer = (bx1) composerObject;
                    int flags = (Integer) changed;
                    if (composer.N(flags & 1, (flags & 0x11) != 16)) {
                        // The column fills the width and is padded 48, 8, 12, 8.
                        m63 columnModifier = g16.I(hv4.d(modifier, 1.0F), 48.0F, 8.0F, 12.0F, 8.0F);
                        ef0 columnPolicy = cf0.a(cz5.c, i22.J, composer, 0);
                        int compositeKey = Long.hashCode(composer.T);
                        rq3 locals = composer.l();
                        m63 materialized = t03.G(composer, columnModifier);
                        composer.Y();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        vh0 setMeasurePolicy = zh9.g;
                        cc2.F(setMeasurePolicy, composer, columnPolicy);
                        vh0 setLocals = zh9.f;
                        cc2.F(setLocals, composer, locals);
                        Integer key = compositeKey;
                        vh0 setCompositeKey = zh9.D;
                        cc2.F(setCompositeKey, composer, key);
                        cc2.D(composer);
                        vh0 setModifier = zh9.e;
                        cc2.F(setModifier, composer, materialized);
                        x10 verticalAlignment = i22.H;
                        m63 rowBase = hv4.d(modifier, 1.0F);
                        Object sourceObject = composer.K();
                        // The interaction source comes from the slot if one is stored there,
                        // otherwise from pp0.d.
                        y83 interactionSource = (y83) (sourceObject == empty ? pp0.d(composer) : sourceObject);
                        xb4 role = new xb4(2);
                        Object toggleObject = composer.K();
                        if (toggleObject == empty) {
                            // Row click lambda built over the first state and cached once; v48.m
                            // receives it together with the interaction source and role.
                            toggleObject = new m3(firstChecked, (byte) 21);
                            composer.e0(toggleObject);
                        }
                        // Each row fills the width and gets 6 of padding from g16.H.
                        m63 rowModifier = g16.H(v48.m(rowBase, interactionSource, null, false, role, (rv1) toggleObject, 12),
                                0.0F, 6.0F, 1);
                        sn horizontalArrangement = cz5.a;
                        de4 rowPolicy = be4.a(horizontalArrangement, verticalAlignment, composer, 48);
                        int rowKey = Long.hashCode(composer.T);
                        rq3 rowLocals = composer.l();
                        m63 rowMaterialized = t03.G(composer, rowModifier);
                        composer.Y();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        cc2.F(setMeasurePolicy, composer, rowPolicy);
                        cc2.F(setLocals, composer, rowLocals);
                        // Performs the same composite-key write as the zh9.D setter on the outer
                        // node, done here through td0.p.
                        td0.p(rowKey, composer, setCompositeKey, composer);
                        cc2.F(setModifier, composer, rowMaterialized);
                        long fontSize = hn7.D(14);
                        // A weight of 1.0 passes the positive check and is below Float.MAX_VALUE,
                        // so xi2 receives 1.0 with true.
                        if (!(1.0F > 0.0)) {
                            e82.a("invalid weight; must be greater than zero");
                        }
                        xi2 weight = new xi2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
                        String firstLabel = this.text;
                        long color = this.textColor;
                        zc5.b(firstLabel, weight, color, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                                composer, 24576, 0, 262120);
                        // The switch shows the state's current value and reports changes through a
                        // cached qf lambda over the same state.
                        boolean firstValue = (Boolean) firstChecked.getValue();
                        Object firstChange = composer.K();
                        if (firstChange == empty) {
                            firstChange = new qf(firstChecked, (byte) 9);
                            composer.e0(firstChange);
                        }
                        p65.a(firstValue, (tv1) firstChange, null, false, null, composer, 48, 124);
                        // Closes the first row before the 4-high spacer from cp5.e and the second
                        // row.
                        composer.p(true);
                        cp5.e(composer, hv4.e(modifier, 4.0F));
                        m63 secondRowBase = hv4.d(modifier, 1.0F);
                        Object secondSourceObject = composer.K();
                        y83 secondInteractionSource = (y83) (secondSourceObject == empty ? pp0.d(composer) : secondSourceObject);
                        xb4 secondRole = new xb4(2);
                        Object secondToggle = composer.K();
                        if (secondToggle == empty) {
                            secondToggle = new m3(secondChecked, (byte) 19);
                            composer.e0(secondToggle);
                        }
                        m63 secondRowModifier = g16.H(v48.m(secondRowBase, secondInteractionSource, null, false, secondRole,
                                (rv1) secondToggle, 12), 0.0F, 6.0F, 1);
                        de4 secondRowPolicy = be4.a(horizontalArrangement, verticalAlignment, composer, 48);
                        int secondRowKey = Long.hashCode(composer.T);
                        rq3 secondRowLocals = composer.l();
                        m63 secondRowMaterialized = t03.G(composer, secondRowModifier);
                        composer.Y();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        cc2.F(setMeasurePolicy, composer, secondRowPolicy);
                        cc2.F(setLocals, composer, secondRowLocals);
                        td0.p(secondRowKey, composer, setCompositeKey, composer);
                        cc2.F(setModifier, composer, secondRowMaterialized);
                        long secondFontSize = hn7.D(14);
                        if (!(1.0F > 0.0)) {
                            e82.a("invalid weight; must be greater than zero");
                        }
                        // The second label reuses the first label's colour.
                        zc5.b(secondLabel, new xi2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), color,
                                secondFontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0,
                                262120);
                        boolean secondValue = (Boolean) secondChecked.getValue();
                        Object secondChange = composer.K();
                        if (secondChange == empty) {
                            secondChange = new qf(secondChecked, (byte) 6);
                            composer.e0(secondChange);
                        }
                        p65.a(secondValue, (tv1) secondChange, null, false, null, composer, 48, 124);
                        // The first p(true) closes the second row and the next one closes the
                        // column.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
            default:
                {
                    // Title, scrollable message and an action button.
                    ci4 scrollState = (ci4) first;
                    rv1 onClick = (rv1) second;
                    String message = (String) third;
                    bx1 composer = (bx1) composerObject;
                    int flags = (Integer) changed;
                    if (composer.N(flags & 1, (flags & 0x11) != 16)) {
                        // The column fills the width, with hv4.q applied on top.
                        m63 columnModifier = hv4.q(hv4.d(modifier, 1.0F));
                        tn verticalArrangement = cz5.c;
                        w10 horizontalAlignment = i22.J;
                        ef0 columnPolicy = cf0.a(verticalArrangement, horizontalAlignment, composer, 0);
                        int compositeKey = Long.hashCode(composer.T);
                        rq3 locals = composer.l();
                        m63 materialized = t03.G(composer, columnModifier);
                        composer.Y();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        vh0 setMeasurePolicy = zh9.g;
                        cc2.F(setMeasurePolicy, composer, columnPolicy);
                        vh0 setLocals = zh9.f;
                        cc2.F(setLocals, composer, locals);
                        Integer key = compositeKey;
                        vh0 setCompositeKey = zh9.D;
                        cc2.F(setCompositeKey, composer, key);
                        cc2.D(composer);
                        vh0 setModifier = zh9.e;
                        cc2.F(setModifier, composer, materialized);
                        ad1 localColors = ue0.a;
                        long color;
                        // Top bar: its colour comes from field p of the value read from ue0.a, and
                        // its title is drawn by the mc lambda from text and textColor under group
                        // key -661686307. color is captured here for the button below.
                        v55.a(null, null, ((re0) composer.j(localColors)).p, 0L, 0.0F, 0.0F, null,
                                f31.y(-661686307, new mc(this.text, color = this.textColor, (byte) 1), composer), composer,
                                12607488, 107);
                        // The message area takes weight 1.0 with false, scrolls by scrollState,
                        // and is padded 24, 16, 24, 0, so there is no bottom padding before the
                        // button.
                        m63 contentModifier = g16.I(yv0.C(hv4.d(modifier, 1.0F).d(new xi2(1.0F, false)), scrollState, true),
                                24.0F, 16.0F, 24.0F, 0.0F);
                        ef0 contentPolicy = cf0.a(verticalArrangement, horizontalAlignment, composer, 0);
                        int contentKey = Long.hashCode(composer.T);
                        rq3 contentLocals = composer.l();
                        m63 contentMaterialized = t03.G(composer, contentModifier);
                        composer.Y();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.h0();
                        }
                        cc2.F(setMeasurePolicy, composer, contentPolicy);
                        cc2.F(setLocals, composer, contentLocals);
                        td0.p(contentKey, composer, setCompositeKey, composer);
                        cc2.F(setModifier, composer, contentMaterialized);
                        rd5 bodyStyle = ((pl5) composer.j(rl5.a)).k;
                        long lineHeight = hn7.D(20);
                        // The message uses the k style from rl5.a with a line height of 20 from
                        // hn7.D.
                        zc5.b(message, null, 0L, 0L, null, null, null, 0L, new u95(5), lineHeight, 3, false, 0, 0, null,
                                bodyStyle, composer, 0, 432, 123902);
                        composer.p(true);
                        // The wrapper is rebuilt when f reports that onClick changed or when the
                        // slot is empty, so the button never keeps calling an earlier callback.
                        boolean clickChanged = composer.f(onClick);
                        Object clickObject = composer.K();
                        if (clickChanged || clickObject == empty) {
                            clickObject = new iz(onClick, (byte) 9);
                            composer.e0(clickObject);
                        }
                        rv1 clickHandler = (rv1) clickObject;
                        // The button fills the width with padding values 24 and 16 from g16.G; its
                        // shape is field c of the value read from ls4.a.
                        m63 buttonModifier = g16.G(hv4.d(modifier, 1.0F), 24.0F, 16.0F);
                        yc4 shape = ((ks4) composer.j(ls4.a)).c;
                        // Button colours: textColor first, then field b of the colour set read
                        // from ue0.a.
                        xv0.a(clickHandler, buttonModifier, false, shape,
                                g60.a(color, ((re0) composer.j(localColors)).b, 0L, 0L, composer, 12), null, null, g60.a,
                                null, xv0.g, composer, 805306416, 356);
                        // Closes the outer column; the inner message column was already closed
                        // before the button.
                        composer.p(true);
                    } else {
                        composer.Q();
                    }
                    return unit;
                }
        }
    }
}
