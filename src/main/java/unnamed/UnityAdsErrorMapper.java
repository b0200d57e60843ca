/*
 * Turns Unity Ads error enums into ErrorInfo values tagged with the com.unity3d.ads domain and a
 * null last field. Each phase uses its own numeric band: 300s for initialization, 400s for loading
 * and 500s for showing. setNonBehavioral sets the user.nonbehavioral metadata flag to true and
 * commits it.
 */
package unnamed;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public abstract class UnityAdsErrorMapper {

    public static ErrorInfo createInitError(UnityAds.UnityAdsInitializationError error, String message) {
        int type;
        // Any initialization error not listed falls back to the band's base code 300; a null error
        // throws NullPointerException at the switch.
        switch (error) {
            case INTERNAL_ERROR: {
                type = 301;
                break;
            }
            case INVALID_ARGUMENT: {
                type = 302;
                break;
            }
            case AD_BLOCKER_DETECTED: {
                type = 303;
                break;
            }
            default: {
                type = 300;
            }
        }

        return new ErrorInfo(type, message, "com.unity3d.ads", null);
    }

    public static ErrorInfo createShowError(UnityAds.UnityAdsShowError error, String message) {
        int type;
        // Eight show errors map to 501 through 508 in the order listed, for example TIMEOUT to
        // 508; any other constant gets 500.
        switch (error) {
            case NOT_INITIALIZED: {
                type = 501;
                break;
            }
            case NOT_READY: {
                type = 502;
                break;
            }
            case VIDEO_PLAYER_ERROR: {
                type = 503;
                break;
            }
            case INVALID_ARGUMENT: {
                type = 504;
                break;
            }
            case NO_CONNECTION: {
                type = 505;
                break;
            }
            case ALREADY_SHOWING: {
                type = 506;
                break;
            }
            case INTERNAL_ERROR: {
                type = 507;
                break;
            }
            case TIMEOUT: {
                type = 508;
                break;
            }
            default: {
                type = 500;
            }
        }
        return new ErrorInfo(type, message, "com.unity3d.ads", null);
    }

    public static void setNonBehavioral(MetaDataTarget meta, MetaData data) {
        // commit follows set so the value is written out rather than left pending on the MetaData
        // object.
        data.set("user.nonbehavioral", true);
        data.commit();
    }

    public static ErrorInfo createLoadError(UnityAds.UnityAdsLoadError error, String message) {
        int type;
        // Load errors run from 401 for INITIALIZE_FAILED to 405 for TIMEOUT, with 400 for any
        // other constant.
        switch (error) {
            case INITIALIZE_FAILED: {
                type = 401;
                break;
            }
            case INTERNAL_ERROR: {
                type = 402;
                break;
            }
            case INVALID_ARGUMENT: {
                type = 403;
                break;
            }
            case NO_FILL: {
                type = 404;
                break;
            }
            case TIMEOUT: {
                type = 405;
                break;
            }
            default: {
                type = 400;
            }
        }
        return new ErrorInfo(type, message, "com.unity3d.ads", null);
    }
}
