/*
 * One Parcelable creator shared by seven saved-state types; kind chooses the type it builds and
 * the array type newArray makes. Kind 0 builds a MutableFlag and kind 1 the empty saved state.
 * Kinds 2 to 5 build the component, layout, panel and scroll states, and any other value builds
 * the widget state. Both createFromParcel overloads branch the same way. The one without a class
 * loader passes null, which readMutableState replaces with this class's loader and which the other
 * types receive as is.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public ParcelCreator3(byte kind) {
        this.kind = kind;
    }

    /**
     * Reads in the order the values were written: the value, then an int naming the policy, 0, 1
     * or 2.
     */
    public static MutableFlag readMutableState(Parcel parcel, ClassLoader classLoader) {
        if (classLoader == null) {
            classLoader = ParcelCreator3.class.getClassLoader();
        }
        Object value = parcel.readValue(classLoader);
        int readInt = parcel.readInt();
        StatePolicy policy;
        if (readInt == 0) {
            policy = PrimaryStatePolicy.POLICY;
        } else if (readInt == 1) {
            policy = SecondaryStatePolicy.POLICY;
        } else if (readInt == 2) {
            policy = TertiaryStatePolicy.POLICY;
        } else {
            // An unknown policy number is reported through Failures.fail with the number in the
            // message; if fail returns, the result is null.
            Failures.fail(StringUtil.concatInt("Unsupported MutableState policy ", readInt, " was restored"));
            return null;
        }
        return new MutableFlag(value, policy);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        SavedStateBase state;
        switch (this.kind) {
            case 0:
                return readMutableState(parcel, null);
            case 1:
                Parcelable readParcelable = parcel.readParcelable(null);
                // Kind 1 yields the shared EMPTY instance only when the stored super state is
                // null; any parcelable found there is reported through Failures.fail.
                if (readParcelable == null) {
                    state = EmptySavedState.EMPTY;
                    break;
                } else {
                    Failures.fail("superState must be null");
                    state = null;
                    break;
                }
            case 2:
                return new ComponentSavedState(parcel, null);
            case 3:
                return new LayoutSavedState(parcel, null);
            case 4:
                return new PanelSavedState(parcel, null);
            case 5:
                return new ScrollSavedState(parcel, null);
            default:
                return new WidgetSavedState(parcel, null);
        }
        return state;
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new MutableFlag[i];
            case 1:
                return new EmptySavedState[i];
            case 2:
                return new ComponentSavedState[i];
            case 3:
                return new LayoutSavedState[i];
            case 4:
                return new PanelSavedState[i];
            case 5:
                return new ScrollSavedState[i];
            default:
                return new WidgetSavedState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        SavedStateBase state;
        switch (this.kind) {
            case 0:
                return readMutableState(parcel, classLoader);
            case 1:
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    state = EmptySavedState.EMPTY;
                    break;
                } else {
                    Failures.fail("superState must be null");
                    state = null;
                    break;
                }
            case 2:
                return new ComponentSavedState(parcel, classLoader);
            case 3:
                return new LayoutSavedState(parcel, classLoader);
            case 4:
                return new PanelSavedState(parcel, classLoader);
            case 5:
                return new ScrollSavedState(parcel, classLoader);
            default:
                return new WidgetSavedState(parcel, classLoader);
        }
        return state;
    }
}
