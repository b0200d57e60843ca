/*
 * Maps the string in request.b to one of three results, chosen by kind: kind 0 returns a w87
 * constant, kind 1 returns the lower-cased string after passing it to l3a.b, and any other kind
 * returns a new HashSet holding that lower-cased string.
 */
package unnamed;

import java.util.HashSet;
import java.util.Locale;

public final class AdFormatResolver implements h3a {
    public final byte kind;
    public final ko7 request;

    public AdFormatResolver(ko7 request, byte kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public final Object zzb() {
        switch (kind) {
            case 0:
                w87 format;
                // Matching is case-sensitive, so "banner" falls to AD_INITIATER_UNSPECIFIED;
                // REWARDED maps to REWARD_BASED_VIDEO_AD and NATIVE to AD_LOADER.
                switch (request.b) {
                    case "BANNER":
                        format = w87.BANNER;
                        break;
                    case "INTERSTITIAL":
                        format = w87.INTERSTITIAL;
                        break;
                    case "REWARDED":
                        format = w87.REWARD_BASED_VIDEO_AD;
                        break;
                    case "NATIVE":
                        format = w87.AD_LOADER;
                        break;
                    default:
                        format = w87.AD_INITIATER_UNSPECIFIED;
                        break;
                }
                return format;
            case 1:
                String s = request.b;
                String string = s.toLowerCase(Locale.ROOT);
                l3a.b(string);
                return string;
            default:
                HashSet hashSet = new HashSet();
                String s1 = request.b;
                hashSet.add(s1.toLowerCase(Locale.ROOT));
                return hashSet;
        }
    }
}
