/*
 * Checks whether an int belongs to one of 30 fixed accepted sets, chosen by the verifierKind byte
 * given at construction. isDefinedValue switches on that byte. Most kinds test small literal
 * ranges or lists, some pass the number to a static lookup where a nonzero code or a non-null
 * result counts as defined, and three check that a named constant exists for the number. One
 * shared instance per kind, 0 to 29, is created in the static block, so callers pick a set by
 * field instead of building new tags.
 */
package unnamed;

public final class ScanResultTag implements ValueVerifier {

    /**
     * Fixed per instance: values 0 to 28 have their own case, and 29 or any other value uses the
     * default rule.
     */
    public final byte verifierKind;

    public ScanResultTag(byte verifierKind) {
        this.verifierKind = verifierKind;
    }

    /**
     * Every case ends in a return, so no kind falls through into another, and each kind yields
     * true or false for any int.
     */
    @Override
    public final boolean isDefinedValue(int number) {

        switch (verifierKind) {
            default:
                switch (number) {
                    default:

                        // The default rule accepts 0, 1, 2, 1999 and 1000 through 1010 inclusive;
                        // e.g. 1005 is true, while 1011 and 3 are false.
                        return ((number == 0) || (number == 1) || (number == 2) || (number == 1999)) || ((number >= 1000) && (number <= 1010));
                }
            case 28:

                // Kind 28 accepts 0 to 3.
                return (number == 0) || (number == 1) || (number == 2) || (number == 3);
            case 27:
                // Kind 27 passes the number to ComposableLambdas.codeOf and treats a code of 0 as
                // undefined.
                return ComposableLambdas.codeOf(number) != 0;
            case 26:

                // Kind 26 applies the same nonzero rule using EnumCodes.codeOf.
                return EnumCodes.codeOf(number) != 0;
            case 25:
                // Kind 25 accepts only 0 and 1.
                return (number == 0) || (number == 1);
            case 24:

                // Kind 24 starts at 1: 0 is rejected, and only 1 and 2 pass.
                return (number == 1) || (number == 2);
            case 23:

                // Kind 23 has a gap: 0, 1 and 1000 pass, while 2 through 999 fail.
                return (number == 0) || (number == 1) || (number == 1000);
            case 22:

                // Kind 22 accepts 0 to 2.
                return (number == 0) || (number == 1) || (number == 2);
            case 21:
                // Kind 21 maps 0 to 10 onto AdFormatType constants and passes a number only if its
                // constant is non-null; 11 and above, and negatives, return false.
                switch (number) {
                    case 0: {
                        return AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED != null;
                    }
                    case 1: {
                        return AdFormatType.BANNER != null;
                    }
                    case 2: {
                        return AdFormatType.INTERSTITIAL != null;
                    }
                    case 3: {
                        return AdFormatType.NATIVE_EXPRESS != null;
                    }
                    case 4: {
                        return AdFormatType.NATIVE_CONTENT != null;
                    }
                    case 5: {
                        return AdFormatType.NATIVE_APP_INSTALL != null;
                    }
                    case 6: {
                        return AdFormatType.NATIVE_CUSTOM_TEMPLATE != null;
                    }
                    case 7: {
                        return AdFormatType.DFP_BANNER != null;
                    }
                    case 8: {
                        return AdFormatType.DFP_INTERSTITIAL != null;
                    }
                    case 9: {
                        return AdFormatType.REWARD_BASED_VIDEO_AD != null;
                    }
                    case 10: {
                        return AdFormatType.BANNER_SEARCH_ADS != null;
                    }
                    default: {
                        return false;
                    }
                }
            case 20:

                // Kind 20 accepts 0 and 1.
                return (number == 0) || (number == 1);
            case 19:

                // Kind 19 accepts 0 to 3.
                return (number == 0) || (number == 1) || (number == 2) || (number == 3);
            case 18: {

                // Kind 18 checks ConnectionState constants for 0 to 5 in the same way, and 6 or
                // above returns false.
                switch (number) {
                    case 0: {
                        return ConnectionState.UNSPECIFIED != null;
                    }
                    case 1: {
                        return ConnectionState.CONNECTING != null;
                    }
                    case 2: {
                        return ConnectionState.CONNECTED != null;
                    }
                    case 3: {
                        return ConnectionState.DISCONNECTING != null;
                    }
                    case 4: {
                        return ConnectionState.DISCONNECTED != null;
                    }
                    case 5: {
                        return ConnectionState.SUSPENDED != null;
                    }
                    default: {
                        return false;
                    }
                }
            }
            case 17:

                // Kind 17 accepts 0 to 2.
                return (number == 0) || (number == 1) || (number == 2);
            case 16:

                // Kind 16 skips 3: 0, 1, 2 and 4 pass.
                return (number == 0) || (number == 1) || (number == 2) || (number == 4);
            case 15:



                // Kind 15 covers 0 to 11 through AdInitiator constants, and 12 or above returns
                // false.
                switch (number) {
                    case 0: {
                        return AdInitiator.AD_INITIATER_UNSPECIFIED != null;
                    }
                    case 1: {
                        return AdInitiator.BANNER != null;
                    }
                    case 2: {
                        return AdInitiator.DFP_BANNER != null;
                    }
                    case 3: {
                        return AdInitiator.INTERSTITIAL != null;
                    }
                    case 4: {
                        return AdInitiator.DFP_INTERSTITIAL != null;
                    }
                    case 5: {
                        return AdInitiator.NATIVE_EXPRESS != null;
                    }
                    case 6: {
                        return AdInitiator.AD_LOADER != null;
                    }
                    case 7: {
                        return AdInitiator.REWARD_BASED_VIDEO_AD != null;
                    }
                    case 8: {
                        return AdInitiator.BANNER_SEARCH_ADS != null;
                    }
                    case 9: {
                        return AdInitiator.GOOGLE_MOBILE_ADS_SDK_ADAPTER != null;
                    }
                    case 10: {
                        return AdInitiator.APP_OPEN != null;
                    }
                    case 11: {
                        return AdInitiator.REWARDED_INTERSTITIAL != null;
                    }
                    default: {
                        return false;
                    }
                }
            case 14:

                // Kind 14 passes when EnumLookup.forNumber returns a non-null value.
                return EnumLookup.forNumber(number) != null;
            case 13:

                // Kind 13 accepts 0 to 4.
                return (number == 0) || (number == 1) || (number == 2) || (number == 3) || (number == 4);
            case 12:

                // Kind 12 uses StatusCodes.kindOf, where 0 means undefined.
                return StatusCodes.kindOf(number) != 0;
            case 11:
                // Kind 11 accepts 0 to 6, and any other number, negatives included, reaches the
                // default and returns false.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {

                        return true;
                    }
                    default: {

                        return false;
                    }
                }
            case 10:
                // Kind 10 accepts 0 to 8.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {

                        return true;
                    }
                    default: {

                        return false;
                    }
                }
            case 9: {

                // Kind 9 uses StatusCodes.statusOf, a different lookup from kind 12, with the same
                // nonzero rule.
                return StatusCodes.statusOf(number) != 0;
            }
            case 8:
                // Kind 8 accepts 0 to 9.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {

                        return true;
                    }
                    default: {

                        return false;
                    }
                }
            case 7:

                // Kind 7 accepts 0 to 4.
                return (number == 0) || (number == 1) || (number == 2) || (number == 3) || (number == 4);
            case 6:

                // Kind 6 accepts 0 and 1.
                return (number == 0) || (number == 1);
            case 5:
                // Kind 5 accepts 0 to 9, the same set as kind 8.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {

                        return true;
                    }
                    default: {

                        return false;
                    }
                }
            case 4:
                // Kind 4 accepts 0 to 6.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {

                        return true;
                    }
                    default: {

                        return false;
                    }
                }
            case 3:

                // Kind 3 accepts 0 to 2.
                return (number == 0) || (number == 1) || (number == 2);
            case 2:
                // Kind 2 accepts 0 to 6.
                switch (number) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {

                        return true;
                    }
                    default: {

                        return false;
                    }
                }
            case 1:

                // Kind 1 accepts 0 to 2.
                return (number == 0) || (number == 1) || (number == 2);
            case 0:

                // Kind 0 accepts 0 to 2; kinds 0, 1, 3, 17 and 22 share this set but are separate
                // instances.
                return (number == 0) || (number == 1) || (number == 2);
        }
    }

    /**
     * Shared verifiers, one per kind; each name describes the set its kind accepts, and the kind
     * is assigned in the static block below.
     */
    public static final ScanResultTag NULLABLE_LOOKUP;
    public static final ScanResultTag ZERO_TO_FOUR;
    public static final ScanResultTag ZERO_TO_FOUR_ALT;
    public static final ScanResultTag NONZERO_MAPPED;
    public static final ScanResultTag NONZERO_LOOKUP_CODE;
    public static final ScanResultTag ZERO_TO_SIX;
    public static final ScanResultTag ZERO_TO_SIX_ALT;
    public static final ScanResultTag ZERO_TO_SIX_ALT2;
    public static final ScanResultTag ZERO_TO_EIGHT;
    public static final ScanResultTag ZERO_TO_NINE;
    public static final ScanResultTag ZERO_TO_NINE_ALT;
    public static final ScanResultTag NONZERO_STATUS;
    public static final ScanResultTag ZERO_OR_ONE_OR_1000;
    public static final ScanResultTag ZERO_TO_TWO_FOUR;
    public static final ScanResultTag ONE_TO_TWO;
    public static final ScanResultTag ZERO_TO_ONE_B;
    public static final ScanResultTag ZERO_TO_TWO_B;
    public static final ScanResultTag ZERO_TO_TWO_C;
    public static final ScanResultTag ZERO_TO_THREE_B;
    public static final ScanResultTag ZERO_TO_THREE_ALT;
    public static final ScanResultTag ZERO_TO_ONE;
    public static final ScanResultTag ZERO_TO_ONE_ALT;
    public static final ScanResultTag ZERO_TO_TWO;
    public static final ScanResultTag ZERO_TO_TWO_ALT;
    public static final ScanResultTag ZERO_TO_TWO_ALT2;
    public static final ScanResultTag CONNECTION_STATE;
    public static final ScanResultTag AD_FORMAT_TYPE;
    public static final ScanResultTag AD_INITIATOR;
    public static final ScanResultTag NONZERO_ENUM_CODE;
    /**
     * Kind 29 has no case of its own, so it uses the default rule.
     */
    public static final ScanResultTag DEFAULT_RANGE;

    static {

        // Each kind from 0 to 29 is used exactly once, so no two fields share a kind.
        ZERO_TO_TWO = new ScanResultTag((byte) 0);
        ZERO_TO_TWO_ALT = new ScanResultTag((byte) 1);
        ZERO_TO_SIX = new ScanResultTag((byte) 2);
        ZERO_TO_TWO_C = new ScanResultTag((byte) 3);
        ZERO_TO_SIX_ALT = new ScanResultTag((byte) 4);
        ZERO_TO_NINE = new ScanResultTag((byte) 5);
        ZERO_TO_ONE = new ScanResultTag((byte) 6);
        ZERO_TO_FOUR = new ScanResultTag((byte) 7);
        ZERO_TO_NINE_ALT = new ScanResultTag((byte) 8);
        NONZERO_STATUS = new ScanResultTag((byte) 9);
        ZERO_TO_EIGHT = new ScanResultTag((byte) 10);
        ZERO_TO_SIX_ALT2 = new ScanResultTag((byte) 11);
        NONZERO_MAPPED = new ScanResultTag((byte) 12);
        ZERO_TO_FOUR_ALT = new ScanResultTag((byte) 13);
        NULLABLE_LOOKUP = new ScanResultTag((byte) 14);
        AD_INITIATOR = new ScanResultTag((byte) 15);
        ZERO_TO_TWO_FOUR = new ScanResultTag((byte) 16);
        ZERO_TO_TWO_ALT2 = new ScanResultTag((byte) 17);
        CONNECTION_STATE = new ScanResultTag((byte) 18);
        ZERO_TO_THREE_ALT = new ScanResultTag((byte) 19);
        ZERO_TO_ONE_ALT = new ScanResultTag((byte) 20);
        AD_FORMAT_TYPE = new ScanResultTag((byte) 21);
        ZERO_TO_TWO_B = new ScanResultTag((byte) 22);
        ZERO_OR_ONE_OR_1000 = new ScanResultTag((byte) 23);
        ONE_TO_TWO = new ScanResultTag((byte) 24);
        ZERO_TO_ONE_B = new ScanResultTag((byte) 25);
        NONZERO_ENUM_CODE = new ScanResultTag((byte) 26);
        NONZERO_LOOKUP_CODE = new ScanResultTag((byte) 27);
        ZERO_TO_THREE_B = new ScanResultTag((byte) 28);
        DEFAULT_RANGE = new ScanResultTag((byte) 29);
    }
}
