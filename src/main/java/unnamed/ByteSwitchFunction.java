/*
 * Bundles many unrelated one-argument operations into one Function, with the variant byte fixed at
 * construction choosing which branch invoke runs. Each branch casts the argument to the type it
 * expects, so a wrong type throws ClassCastException. Side-effecting branches return
 * UnitValue.INSTANCE. Other branches build a value: an overscroll factory, a filtered activity
 * list, product keys, an ImageView, or typed wrappers decoded from lists whose elements pass
 * through Converters. Variants 24 and 25 leave through the shared return of obj after the switch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Single-argument function whose behaviour is selected by a variant code.
 */
public final class ByteSwitchFunction implements Function {

    /**
     * Never changes after construction. Values 0 to 28 pick a case, and any other value, negative
     * bytes included, runs the default branch.
     */
    public final byte variant;

    public ByteSwitchFunction(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                RenderPipeline pipeline = (RenderPipeline) obj;
                return UnitValue.INSTANCE;
            case 1:
                ComponentScope scope = (ComponentScope) obj;
                int stability = UiConstants.stability;
                LocalKey contextKey = AndroidLocals.LOCAL_CONTEXT;
                scope.getClass();
                // Reads the context, density and overscroll settings current in the given scope.
                // Only the settings decide the outcome: no settings gives null.
                Context localContext = (Context) CompositionLocals.currentValueOf(scope, contextKey);
                ScreenDensity density = (ScreenDensity) CompositionLocals.currentValueOf(scope, UiLocals.LOCAL_DENSITY);
                OverscrollSettings settings = (OverscrollSettings) CompositionLocals.currentValueOf(scope, OverscrollLocals.LOCAL_OVERSCROLL_SETTINGS);
                if (settings != null) {
                    return new EdgeOverscrollFactory(localContext, density, settings.glowColor, settings.drawPadding);
                }
                return null;
            // Variants 2 to 8 act on the runtime only when isReady reports true. Otherwise they do
            // nothing and still return UnitValue.
            case 2:
                ComposeRuntime runtime = (ComposeRuntime) obj;
                if (runtime.isReady()) {
                    ComposeRuntime.activate(runtime, false, 7);
                }
                return UnitValue.INSTANCE;
            case 3:
                ComposeRuntime runtime2 = (ComposeRuntime) obj;
                if (runtime2.isReady()) {
                    ComposeRuntime.deactivate(runtime2, false, 7);
                }
                return UnitValue.INSTANCE;
            case 4:
                ComposeRuntime runtime3 = (ComposeRuntime) obj;
                if (runtime3.isReady()) {
                    runtime3.commit();
                }
                return UnitValue.INSTANCE;
            case 5:
                ComposeRuntime runtime4 = (ComposeRuntime) obj;
                if (runtime4.isReady()) {
                    runtime4.setActive(false);
                }
                return UnitValue.INSTANCE;
            case 6:
                ComposeRuntime runtime5 = (ComposeRuntime) obj;
                if (runtime5.isReady()) {
                    runtime5.setActive(false);
                }
                return UnitValue.INSTANCE;
            case 7:
                ComposeRuntime runtime6 = (ComposeRuntime) obj;
                if (runtime6.isReady()) {
                    runtime6.setPaused(false);
                }
                return UnitValue.INSTANCE;
            case 8:
                ComposeRuntime runtime7 = (ComposeRuntime) obj;
                if (runtime7.isReady()) {
                    runtime7.setPaused(false);
                }
                return UnitValue.INSTANCE;
            case 9:
                // getClass throws NullPointerException for a null argument before the cast. The
                // result is the inverse of isChecked, so a checked state yields false.
                obj.getClass();
                return Boolean.valueOf(!((SpeedCheckState) obj).isChecked());
            // Variants 0, 10 and 22 only cast the argument, and 11 and 17 only null-check it,
            // before returning UnitValue.
            case 10:
                DrawScope drawScope = (DrawScope) obj;
                return UnitValue.INSTANCE;
            case 11:
                ((Polyline) obj).getClass();
                return UnitValue.INSTANCE;
            case 12:
                DetachableView view = (DetachableView) obj;
                if (view.isAttachedToWindow()) {
                    view.detach();
                }
                return UnitValue.INSTANCE;
            case 13:
                Context context = (Context) obj;
                // Queries every activity that handles PROCESS_TEXT for plain text, with no query
                // flags.
                List<ResolveInfo> listQueryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0);
                ArrayList arrayList = new ArrayList(listQueryIntentActivities.size());
                for (int i5 = 0; i5 < listQueryIntentActivities.size(); i5++) {
                    ResolveInfo resolveInfo = listQueryIntentActivities.get(i5);
                    // Keeps an activity if it belongs to this app, or if it is exported and either
                    // needs no permission or needs one this app holds (0 is PERMISSION_GRANTED).
                    if (context.getPackageName().equals(resolveInfo.activityInfo.packageName) || (resolveInfo.activityInfo.exported && (resolveInfo.activityInfo.permission == null || context.checkSelfPermission(resolveInfo.activityInfo.permission) == 0))) {
                        arrayList.add(resolveInfo);
                    }
                }
                return arrayList;
            case 14:
                ProductItem product = (ProductItem) obj;
                product.getClass();
                return product.sku;
            case 15:
                ProductItem purchasedProduct = (ProductItem) obj;
                purchasedProduct.getClass();
                // Passes the prefix and the sku to Descriptors.prefixed, giving a key separate
                // from the plain sku that variant 14 returns.
                return Descriptors.prefixed("purchased_", purchasedProduct.sku);
            case 16:
                ColorTemperatureTable table = (ColorTemperatureTable) obj;
                table.getClass();
                // Temperature matches the last entry's key of 4500. Entries keyed 0, 1800, 2300,
                // 2750 and 4500 hold 1.0, with 1.015 at 2050 and 1.008 at 2480. Every entry except
                // the one at 4500 gets ColorPresets.DEFAULT.
                table.temperature = 4500;
                Float one = Float.valueOf(1.0f);
                table.entryAt(0, one).filter = ColorPresets.DEFAULT;
                table.entryAt(1800, one).filter = ColorPresets.DEFAULT;
                table.entryAt(2050, Float.valueOf(1.015f)).filter = ColorPresets.DEFAULT;
                table.entryAt(2300, one).filter = ColorPresets.DEFAULT;
                table.entryAt(2480, Float.valueOf(1.008f)).filter = ColorPresets.DEFAULT;
                table.entryAt(2750, one).filter = ColorPresets.DEFAULT;
                table.entryAt(4500, one);
                return UnitValue.INSTANCE;
            case 17:
                ((ProductItem) obj).getClass();
                return UnitValue.INSTANCE;
            case 18:
                ColorTemperatureTable table2 = (ColorTemperatureTable) obj;
                // Entries come in equal-valued pairs 1200 apart, with the next pair 300 later: 90
                // at 300 and 1500, 180 at 1800 and 3000, 270 at 3300 and 4500, 360 at 4800 and
                // 6000. Only the first entry gets RotationPresets.DEFAULT.
                table2.temperature = 6000;
                table2.entryAt(300, Float.valueOf(90.0f)).filter = RotationPresets.DEFAULT;
                table2.entryAt(1500, Float.valueOf(90.0f));
                table2.entryAt(1800, Float.valueOf(180.0f));
                table2.entryAt(3000, Float.valueOf(180.0f));
                table2.entryAt(3300, Float.valueOf(270.0f));
                table2.entryAt(4500, Float.valueOf(270.0f));
                table2.entryAt(4800, Float.valueOf(360.0f));
                table2.entryAt(6000, Float.valueOf(360.0f));
                return UnitValue.INSTANCE;
            case 19:
                TransitionHelper.apply((RenderPipeline) obj, TransitionMode.DEFAULT);
                return UnitValue.INSTANCE;
            case 20:
                Context context2 = (Context) obj;
                context2.getClass();
                // CENTER_INSIDE scales the image down to fit, never up. With no background and no
                // padding, the image fills the view's bounds.
                ImageView imageView = new ImageView(context2);
                imageView.setBackground(null);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setPadding(0, 0, 0, 0);
                return imageView;
            case 21:
                Dimensions dimensions = (Dimensions) obj;
                int activityStability = RadarsComposeActivity.stability;
                dimensions.getClass();
                return Integer.valueOf((int) dimensions.size);
            case 22:
                StateEvent event = (StateEvent) obj;
                return UnitValue.INSTANCE;
            case 23:
                return new MapWrapper((Map) obj);
            case 24:
                // The argument is passed through unchanged.
                break;
            case 25:
                obj.getClass();
                List list = (List) obj;
                // The list needs at least four elements, or get throws. Each element that is null
                // or Boolean.FALSE becomes null; any other element goes through
                // Converters.ITEM.function.
                Object obj2 = list.get(0);
                Function function2 = (Function) Converters.ITEM.function;
                Boolean no = Boolean.FALSE;
                ConvertedItem first = Objects2.equal(obj2, no) || obj2 == null ? null : (ConvertedItem) function2.invoke(obj2);
                Object obj3 = list.get(1);
                ConvertedItem second = Objects2.equal(obj3, no) || obj3 == null ? null : (ConvertedItem) function2.invoke(obj3);
                Object obj4 = list.get(2);
                ConvertedItem third = Objects2.equal(obj4, no) || obj4 == null ? null : (ConvertedItem) function2.invoke(obj4);
                Object obj5 = list.get(3);
                ConvertedItem fourth = null;
                if (!Objects2.equal(obj5, no) && obj5 != null) {
                    fourth = (ConvertedItem) function2.invoke(obj5);
                }
                // The result is stored back into obj so that break reaches the shared return
                // below.
                obj = new OptionalQuad(first, second, third, fourth);
                break;
            case 26:
                obj.getClass();
                List list2 = (List) obj;
                // Element 1 is decoded through Converters.LIST, and null or Boolean.FALSE gives a
                // null list. Element 0 must be a non-null String, because getClass throws for
                // null.
                Object obj6 = list2.get(1);
                ValueConverter listConverter = Converters.LIST;
                List list3 = Objects2.equal(obj6, Boolean.FALSE) || obj6 == null ? null : (List) ((Function) listConverter.function).invoke(obj6);
                Object obj7 = list2.get(0);
                String label = null;
                if (obj7 != null) {
                    label = (String) obj7;
                }
                label.getClass();
                return new PairList(list3, label);
            case 27:
                obj.getClass();
                return new IntWrapper(((Integer) obj).intValue());
            case 28:
                obj.getClass();
                List list4 = (List) obj;
                // Accepts any Number, so an Integer 3 and a Double 2.5 give FloatPair(3.0f, 2.5f).
                return new FloatPair(((Number) list4.get(0)).floatValue(), ((Number) list4.get(1)).floatValue());
            default:
                obj.getClass();
                // Elements 0 and 1 map through Converters.LONG_WRAPPER.mapper to the start and end
                // values. A null element leaves its wrapper null, and getClass then throws
                // NullPointerException.
                List list5 = (List) obj;
                Object defaultPair = LongPair.DEFAULT;
                Object obj8 = list5.get(0);
                LongWrapperField[] wrapperFields = LongWrapper.fields;
                Function function4 = Converters.LONG_WRAPPER.mapper;
                Boolean absent = Boolean.FALSE;
                Objects2.equal(obj8, absent);
                LongWrapper startWrapper;
                if (obj8 != null) {
                    startWrapper = (LongWrapper) function4.invoke(obj8);
                } else {
                    startWrapper = null;
                }
                startWrapper.getClass();
                long j = startWrapper.value;
                Object obj9 = list5.get(1);
                Objects2.equal(obj9, absent);
                LongWrapper endWrapper = null;
                if (obj9 != null) {
                    endWrapper = (LongWrapper) function4.invoke(obj9);
                }
                endWrapper.getClass();
                return new LongPair(j, endWrapper.value);
        }
        // Shared exit: variant 24 returns the original argument, and variant 25 returns the
        // OptionalQuad assigned above.
        return obj;
    }
}
