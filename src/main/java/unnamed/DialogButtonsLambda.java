/*
 * Holds one class whose invoke method picks, by the byte given to the constructor, one of many
 * small three-argument bodies that draw dialog button labels, share-panel previews, a version
 * footer, a settings header and a subscription notice. Each body casts its first argument to a
 * scope type, its second to the bx1 composer and its third to an Integer of change flags. It then
 * either draws through the composer or calls Q when N returns false. The share and dialog previews
 * first fetch their callback objects from the composer, building fresh ActionInvoker, ClickAction
 * or DismissAction instances only when the sentinel in bj0.a comes back. Every body returns bn5.a.
 */
package unnamed;

import android.graphics.Bitmap;

import com.quatedor.radar.speedcam.R;

/**
 * Implements the three-argument iw1 callback. One instance serves one body, fixed by the final
 * $id, so many distinct lambdas share this class.
 */
public final class DialogButtonsLambda implements iw1 {
    /**
     * Selector read on every invoke. Values 0 to 28 map to named bodies, and any other byte,
     * including negative ones, falls to the default cancel label.
     */
    public final byte $id;

    /**
     * Stores the selector only, with no range check, so an out-of-range byte is accepted here and
     * handled later by the default branch of invoke.
     */
    public DialogButtonsLambda(byte b) {
        this.$id = b;
    }

    /**
     * Draws the dialog_ok string with the ft1.e argument and the h style from the pl5 value read
     * at rl5.a. It is reached from invoke case 24.
     */
    private final Object dialogOkButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        // Calling getClass on the scope throws NullPointerException when the caller passes null,
        // so a missing scope fails here before anything is drawn.
        rowScope.getClass();
        // The second argument is true unless bits 0 and 4 of the flags read exactly 0 and 1. For
        // flags 16, 16 & 17 is 16 and the argument is false; for 0 or 17 it is true. Bit 0 alone
        // is passed as the first argument.
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            zc5.b(w29.y(R.string.dialog_ok, composer), null, 0L, 0L, null, ft1.e, null, 0L, null, 0L, 0, false, 0, 0, null, ((pl5) composer.j(rl5.a)).h, composer, 1572864, 0, 131006);
        } else {
            // Taken when N returns false. No text is emitted on this pass, and the method still
            // returns bn5.a.
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Lays out three calls in the row: h52.a with ks7.s(), hv4.k at 16 and the b field of the re0
     * value at ue0.a; then cp5.e with hv4.o at 8; then the perm_ok_button label in the m style
     * with ft1.e. It is reached from case 0.
     */
    private final Object permissionOkButtonWithIcon(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            h52.a(ks7.s(), null, hv4.k(j63.a, 16.0f), ((re0) composer.j(ue0.a)).b, composer, 432, 0);
            // The cp5.e call with hv4.o at 8 sits between the leading element and the label, in
            // the same order that shareButton, shareMoreButton and whatsappShareButton use.
            cp5.e(composer, hv4.o(j63.a, 8.0f));
            zc5.b(w29.y(R.string.perm_ok_button, composer), null, 0L, 0L, null, ft1.e, null, 0L, null, 0L, 0, false, 0, 0, null, ((pl5) composer.j(rl5.a)).m, composer, 1572864, 0, 131006);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Uses the platform android.R.string.ok rather than an app string, with every optional
     * argument left at null or zero. Both case 1 and case 20 land here.
     */
    private final Object androidOkButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            zc5.b(w29.y(android.R.string.ok, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Same call as androidOkButton but with the app's perm_ok_button string, for case 2. Unlike
     * permissionOkButtonWithIcon it has no leading element and passes no style.
     */
    private final Object permissionOkButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            zc5.b(w29.y(R.string.perm_ok_button, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Draws the app cancel string with default arguments. Cases 3 and 19 reach it, and the default
     * branch of invoke repeats the same call inline.
     */
    private final Object cancelButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            zc5.b(w29.y(R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Takes an ek2 scope instead of a row or column scope and delegates the whole footer to
     * RadarUiComposables.VersionFooter with the fixed first argument 54. It is reached from case
     * 4.
     */
    private final Object versionFooterItem(Object obj, Object obj2, Object obj3) {
        ek2 scope = (ek2) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        // The ek2 cast above throws ClassCastException if invoke is handed a row or column scope
        // for this id; getClass covers the null case.
        scope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            RadarUiComposables.VersionFooter(54, composer);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Draws the platform cancel string with the m style. Passing a style goes with the trailing
     * 131070 here, compared with 262142 in the calls that pass null. Cases 5 and 16 both reach it.
     */
    private final Object androidCancelButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            zc5.b(w29.y(android.R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((pl5) composer.j(rl5.a)).m, composer, 0, 0, 131070);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Icon plus label: the ic_share_black_24dp drawable from f31.v goes to h52.b with a null
     * second argument and hv4.k at 20. Then come the 8-unit cp5.e call and the share string in the
     * m style. It is reached from case 6.
     */
    private final Object shareButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            h52.b(f31.v(R.drawable.ic_share_black_24dp, 0, composer), null, hv4.k(j63.a, 20.0f), 0L, composer, 440, 8);
            cp5.e(composer, hv4.o(j63.a, 8.0f));
            zc5.b(w29.y(R.string.share, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((pl5) composer.j(rl5.a)).m, composer, 0, 0, 131070);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Builds a share panel from fixed English sample text and a sample link, with no bitmap and
     * the two flags true and true. Five callbacks are fetched in order: ActionInvoker 18 and 19 as
     * tv1, then ClickAction 11, 12 and 13 as rv1. It is reached from case 7.
     */
    private final Object sharePreviewEnglish(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            // Compares the returned object by reference with the bj0.a sentinel. Only on a match
            // is a new instance built and handed to e0; any other result is cast and used as is.
            if (value == empty) {
                value = new ActionInvoker((byte) 18);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 19);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 11);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 12);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 13);
                composer.e0(value5);
            }
            // The trailing 920350134, 0 and 1024 are passed through unchanged. The 1024
            // accompanies the null eleventh argument, while sharePreviewEnglishExplicitFalse
            // passes Boolean.FALSE there with 6 and 0 instead.
            AnalyticsUtils.sharePanel("Speed Camera 50\nMain Street 123", "https://example.com/share?lat=40.7128&lng=-74.0060", null, true, true, function, function2, finalizer, finalizer2, (rv1) value5, null, composer, 920350134, 0, 1024);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Differs from sharePreviewEnglish in the fifth argument, false instead of true, and in its
     * callback ids: ActionInvoker 24 and 25, ClickAction 20, 21 and 22. It is reached from case 8.
     */
    private final Object sharePreviewEnglishFlagOff(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 24);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 25);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 20);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 21);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 22);
                composer.e0(value5);
            }
            AnalyticsUtils.sharePanel("Speed Camera 50\nMain Street 123", "https://example.com/share?lat=40.7128&lng=-74.0060", null, true, false, function, function2, finalizer, finalizer2, (rv1) value5, null, composer, 920350134, 0, 1024);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Uses the same text, link and flags as sharePreviewEnglish, but gives the eleventh argument
     * as Boolean.FALSE instead of null, with trailing integers 6 and 0. Its callbacks are
     * ActionInvoker 12 and 13 and ClickAction 2, 3 and 4, for case 9.
     */
    private final Object sharePreviewEnglishExplicitFalse(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 12);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 13);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 2);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 3);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 4);
                composer.e0(value5);
            }
            AnalyticsUtils.sharePanel("Speed Camera 50\nMain Street 123", "https://example.com/share?lat=40.7128&lng=-74.0060", null, true, true, function, function2, finalizer, finalizer2, (rv1) value5, Boolean.FALSE, composer, 920350134, 6, 0);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Uses Spanish sample text and a different sample host, with no bitmap and both flags false.
     * Its callbacks are ActionInvoker 14 and 15 and ClickAction 5, 6 and 7, for case 10.
     */
    private final Object sharePreviewSpanishFlagsOff(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 14);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 15);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 5);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 6);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 7);
                composer.e0(value5);
            }
            AnalyticsUtils.sharePanel("Radar de Velocidad 80\nAv. Principal 456", "https://app.example/share?lat=40.7128&lng=-74.0060", null, false, false, function, function2, finalizer, finalizer2, (rv1) value5, null, composer, 920350134, 0, 1024);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Uses the same text and link as sharePreviewSpanishFlagsOff, but the fourth argument is true
     * and the fifth false. Its callbacks are ActionInvoker 22 and 23 and ClickAction 17, 18 and
     * 19, for case 11.
     */
    private final Object sharePreviewSpanish(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 22);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 23);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 17);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 18);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 19);
                composer.e0(value5);
            }
            AnalyticsUtils.sharePanel("Radar de Velocidad 80\nAv. Principal 456", "https://app.example/share?lat=40.7128&lng=-74.0060", null, true, false, function, function2, finalizer, finalizer2, (rv1) value5, null, composer, 920350134, 0, 1024);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Only this preview and sharePreviewWithImageAlt pass a Bitmap, and with it the first trailing
     * integer is 920349750 rather than 920350134. The text spans three lines and the link carries
     * extra query parameters. Its callbacks are ActionInvoker 16 and 17 and ClickAction 8, 9 and
     * 10, for case 12.
     */
    private final Object sharePreviewWithImage(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            // placeholderBitmap is called on every drawing pass, before the callback fetches and
            // outside any sentinel test, so its result is never handed to e0.
            Bitmap bitmap = AnalyticsUtils.placeholderBitmap();
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 16);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 17);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 8);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 9);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 10);
                composer.e0(value5);
            }
            AnalyticsUtils.sharePanel("🚨 Cámara de Velocidad 60 km/h\n📍 Calle Mayor, 123\nMadrid, España", "https://app.example/share?lat=40.4168&lng=-3.7038&country=ES&type=1", bitmap, true, true, function, function2, finalizer, finalizer2, (rv1) value5, null, composer, 920349750, 0, 1024);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Passes the same arguments as sharePreviewWithImage except the callbacks: ActionInvoker 10
     * and 11, then DismissAction 29 in the first rv1 slot, followed by ClickAction 0 and 1. It is
     * reached from case 13.
     */
    private final Object sharePreviewWithImageAlt(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Bitmap bitmap = AnalyticsUtils.placeholderBitmap();
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 10);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 11);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                // This is the only DismissAction in the class. It must still be castable to rv1
                // below, or that cast throws ClassCastException.
                value3 = new DismissAction((byte) 29);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 0);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 1);
                composer.e0(value5);
            }
            AnalyticsUtils.sharePanel("🚨 Cámara de Velocidad 60 km/h\n📍 Calle Mayor, 123\nMadrid, España", "https://app.example/share?lat=40.4168&lng=-3.7038&country=ES&type=1", bitmap, true, true, function, function2, finalizer, finalizer2, (rv1) value5, null, composer, 920349750, 0, 1024);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Uses two-line parked-car sample text and a link with a different path, with no bitmap and
     * both flags false. Its callbacks are ActionInvoker 20 and 21 and ClickAction 14, 15 and 16,
     * for case 15.
     */
    private final Object sharePreviewParkedCar(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 20);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ActionInvoker((byte) 21);
                composer.e0(value2);
            }
            tv1 function2 = (tv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 14);
                composer.e0(value3);
            }
            rv1 finalizer = (rv1) value3;
            Object value4 = composer.K();
            if (value4 == empty) {
                value4 = new ClickAction((byte) 15);
                composer.e0(value4);
            }
            rv1 finalizer2 = (rv1) value4;
            Object value5 = composer.K();
            if (value5 == empty) {
                value5 = new ClickAction((byte) 16);
                composer.e0(value5);
            }
            AnalyticsUtils.sharePanel("Mi Coche\nEstacionado en Parking Central", "https://app.example/mycar?lat=40.7128&lng=-74.0060", null, false, false, function, function2, finalizer, finalizer2, (rv1) value5, null, composer, 920350134, 0, 1024);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Draws a column holding the pref_subscriptions title and the
     * settings2_subscription_unavailable body. Each line takes its own colour field of the re0
     * value at ue0.a (q, then s) and its own pl5 style (h, then k). It is reached from case 22.
     */
    private final Object subscriptionUnavailableSection(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            // The modifier starts from hv4.d(j63.a, 1.0f) and then goes to g16.G with 18 and 18.
            // t03.G below turns it into the value stored under zh9.e.
            m63 modifierSize = g16.G(hv4.d(j63.a, 1.0f), 18.0f, 18.0f);
            // The column's measure policy comes from cf0.a, given a vn built from 4.0f and a w1 of
            // id 5, plus i22.J.
            ef0 measurePolicyColumn = cf0.a(new vn(4.0f, new w1((byte) 5)), i22.J, composer, 6);
            // Long.hashCode folds the 64-bit value into an int as the high half XOR the low half.
            // For example, a T of 0x0000000100000002 gives 1 ^ 2 = 3.
            int currentCompositeKeyHashCode = Long.hashCode(composer.T);
            rq3 compositionLocalMap = composer.l();
            m63 materialized = t03.G(composer, modifierSize);
            vi0.k.getClass();
            // Emits the column layout node inline and applies its policy, locals, key and modifier
            composer.Y();
            // S decides which entry call runs: k with ii2.o0 when true, h0 otherwise. Exactly one
            // of them runs before the four F calls set values.
            if (composer.S) {
                composer.k(ii2.o0);
            } else {
                composer.h0();
            }
            // The four F calls write the measure policy, the local map, the boxed key and, after
            // D, the materialized modifier, each under its own zh9 key.
            cc2.F(zh9.g, composer, measurePolicyColumn);
            cc2.F(zh9.f, composer, compositionLocalMap);
            // Autoboxes the int hash so it can be passed where F takes an object value.
            Integer numValueOf = currentCompositeKeyHashCode;
            cc2.F(zh9.D, composer, numValueOf);
            cc2.D(composer);
            cc2.F(zh9.e, composer, materialized);
            String strStringResource = w29.y(R.string.pref_subscriptions, composer);
            ad1 contextKey = rl5.a;
            rd5 titleStyle = ((pl5) composer.j(contextKey)).h;
            ad1 colorKey = ue0.a;
            zc5.b(strStringResource, null, ((re0) composer.j(colorKey)).q, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131066);
            String strUnavailable = w29.y(R.string.settings2_subscription_unavailable, composer);
            rd5 bodyStyle = ((pl5) composer.j(contextKey)).k;
            zc5.b(strUnavailable, null, ((re0) composer.j(colorKey)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 131066);
            // Pairs with the Y call at the start of this branch. Both sit in the drawing branch,
            // so the skip path through Q runs neither.
            composer.p(true);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Follows the same icon, gap and label layout as shareButton. The icon is ic_whatsapp with a
     * fixed text as its second argument, and the share_whatsapp label adds the ft1.e argument with
     * 1572864 and 131006. It is reached from case 14.
     */
    private final Object whatsappShareButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            h52.b(f31.v(R.drawable.ic_whatsapp, 0, composer), "WhatsApp", hv4.k(j63.a, 20.0f), 0L, composer, 440, 8);
            cp5.e(composer, hv4.o(j63.a, 8.0f));
            zc5.b(w29.y(R.string.share_whatsapp, composer), null, 0L, 0L, null, ft1.e, null, 0L, null, 0L, 0, false, 0, 0, null, ((pl5) composer.j(rl5.a)).m, composer, 1572864, 0, 131006);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Draws the vote_tap_stars_hint string in the s colour passed through le0.b with 0.85. Its
     * style is derived by rd5.a from the k style and ft1.d. It is reached from case 27.
     */
    private final Object voteHintText(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            String strStringResource = w29.y(R.string.vote_tap_stars_hint, composer);
            rd5 hintStyle = rd5.a(((pl5) composer.j(rl5.a)).k, 0L, 0L, ft1.d, null, 0L, 0L, null, 16777211);
            long jWithAlpha = le0.b(0.85f, ((re0) composer.j(ue0.a)).s);
            m63 modifier = hv4.d(j63.a, 1.0f);
            // The ActionInvoker 28 instance goes through the same sentinel test as the share
            // previews. It is then given to zl4.a together with false, and the result becomes the
            // text's second argument.
            Object value = composer.K();
            if (value == bj0.a) {
                value = new ActionInvoker((byte) 28);
                composer.e0(value);
            }
            // A new u95(3) is built on every drawing pass, unlike the ActionInvoker, which goes
            // through the sentinel test.
            zc5.b(strStringResource, zl4.a(modifier, false, (tv1) value), jWithAlpha, 0L, null, null, null, 0L, new u95(3), 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 130040);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Draws the news_dialog_ok label with default arguments. Case 28 is the highest named case.
     */
    private final Object newsOkButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            zc5.b(w29.y(R.string.news_dialog_ok, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Dispatches on $id. Several ids share a body: 1 and 20 reach androidOkButton, 3 and 19
     * cancelButton, and 5 and 16 androidCancelButton. Arguments must match the chosen body: row
     * bodies cast to ee4, column ones to ff0, and ids 4 and 23 to ek2, so a mismatch throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$id) {
            case 0:
                return permissionOkButtonWithIcon(obj, obj2, obj3);
            case 1:
                return androidOkButton(obj, obj2, obj3);
            case 2:
                return permissionOkButton(obj, obj2, obj3);
            case 3:
                return cancelButton(obj, obj2, obj3);
            case 4:
                return versionFooterItem(obj, obj2, obj3);
            case 5:
                return androidCancelButton(obj, obj2, obj3);
            case 6:
                return shareButton(obj, obj2, obj3);
            case 7:
                return sharePreviewEnglish(obj, obj2, obj3);
            case 8:
                return sharePreviewEnglishFlagOff(obj, obj2, obj3);
            case 9:
                return sharePreviewEnglishExplicitFalse(obj, obj2, obj3);
            case 10:
                return sharePreviewSpanishFlagsOff(obj, obj2, obj3);
            case 11:
                return sharePreviewSpanish(obj, obj2, obj3);
            case 12:
                return sharePreviewWithImage(obj, obj2, obj3);
            case 13:
                return sharePreviewWithImageAlt(obj, obj2, obj3);
            case 14:
                return whatsappShareButton(obj, obj2, obj3);
            case 15:
                return sharePreviewParkedCar(obj, obj2, obj3);
            case 16:
                return androidCancelButton(obj, obj2, obj3);
            case 17:
                return shareMoreButton(obj, obj2, obj3);
            case 18:
                return installButton(obj, obj2, obj3);
            case 19:
                return cancelButton(obj, obj2, obj3);
            case 20:
                return androidOkButton(obj, obj2, obj3);
            case 21:
                return boldCancelButton(obj, obj2, obj3);
            case 22:
                return subscriptionUnavailableSection(obj, obj2, obj3);
            case 23:
                return subscriptionsHeaderItem(obj, obj2, obj3);
            case 24:
                return dialogOkButton(obj, obj2, obj3);
            case 25:
                return dialogButtonsPreview(obj, obj2, obj3);
            case 26:
                return dialogButtonsPreviewAlt(obj, obj2, obj3);
            case 27:
                return voteHintText(obj, obj2, obj3);
            case 28:
                return newsOkButton(obj, obj2, obj3);
            // Any byte outside 0 to 28 ends here and draws the app cancel string exactly as
            // cancelButton does. For example, $id 29 or -1 behaves like id 3.
            default:
                ee4 rowScope = (ee4) obj;
                bx1 composer = (bx1) obj2;
                int changedInstance = ((Integer) obj3).intValue();
                rowScope.getClass();
                if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
                    zc5.b(w29.y(R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.Q();
                }
                return bn5.a;
        }
    }

    /**
     * Fetches one tv1 (ActionInvoker 26) and two rv1 (ClickAction 23 and 24). It passes them to
     * StringUtils.dialogButtons with the fixed 7, 15 and 28086. It is reached from case 25.
     */
    private final Object dialogButtonsPreview(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 26);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ClickAction((byte) 23);
                composer.e0(value2);
            }
            rv1 finalizer = (rv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 24);
                composer.e0(value3);
            }
            StringUtils.dialogButtons(7, 15, function, finalizer, (rv1) value3, composer, 28086);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Makes the same dialogButtons call as dialogButtonsPreview with different callback ids:
     * ActionInvoker 27 and ClickAction 25 and 26. It is reached from case 26.
     */
    private final Object dialogButtonsPreviewAlt(Object obj, Object obj2, Object obj3) {
        ff0 columnScope = (ff0) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        columnScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            Object value = composer.K();
            mia empty = bj0.a;
            if (value == empty) {
                value = new ActionInvoker((byte) 27);
                composer.e0(value);
            }
            tv1 function = (tv1) value;
            Object value2 = composer.K();
            if (value2 == empty) {
                value2 = new ClickAction((byte) 25);
                composer.e0(value2);
            }
            rv1 finalizer = (rv1) value2;
            Object value3 = composer.K();
            if (value3 == empty) {
                value3 = new ClickAction((byte) 26);
                composer.e0(value3);
            }
            StringUtils.dialogButtons(7, 15, function, finalizer, (rv1) value3, composer, 28086);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Draws the app cancel string like cancelButton, but with the ft1.e argument and the m style,
     * matching dialogOkButton's arguments. It is reached from case 21.
     */
    private final Object boldCancelButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            String strStringResource = w29.y(R.string.cancel, composer);
            rd5 buttonStyle = ((pl5) composer.j(rl5.a)).m;
            zc5.b(strStringResource, null, 0L, 0L, null, ft1.e, null, 0L, null, 0L, 0, false, 0, 0, null, buttonStyle, composer, 1572864, 0, 131006);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Repeats shareButton's icon, gap and label order with the share_more string. It is reached
     * from case 17.
     */
    private final Object shareMoreButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            h52.b(f31.v(R.drawable.ic_share_black_24dp, 0, composer), null, hv4.k(j63.a, 20.0f), 0L, composer, 440, 8);
            cp5.e(composer, hv4.o(j63.a, 8.0f));
            zc5.b(w29.y(R.string.share_more, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((pl5) composer.j(rl5.a)).m, composer, 0, 0, 131070);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Draws the install label with default arguments. It is reached from case 18.
     */
    private final Object installButton(Object obj, Object obj2, Object obj3) {
        ee4 rowScope = (ee4) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        rowScope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            zc5.b(w29.y(R.string.install, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.Q();
        }
        return bn5.a;
    }

    /**
     * Takes an ek2 scope like versionFooterItem and hands the pref_subscriptions string and r27.d
     * to SettingsHeaders.sectionHeader. It is reached from case 23, and
     * subscriptionUnavailableSection draws the same string as its title.
     */
    private final Object subscriptionsHeaderItem(Object obj, Object obj2, Object obj3) {
        ek2 scope = (ek2) obj;
        bx1 composer = (bx1) obj2;
        int changedInstance = ((Integer) obj3).intValue();
        scope.getClass();
        if (composer.N(changedInstance & 1, (changedInstance & 17) != 16)) {
            SettingsHeaders.sectionHeader(w29.y(R.string.pref_subscriptions, composer), r27.d, composer, 48);
        } else {
            composer.Q();
        }
        return bn5.a;
    }
}
