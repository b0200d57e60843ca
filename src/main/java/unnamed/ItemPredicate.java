/*
 * Predicate with three tests: modes 0 and 1 match MapItems at exactly the target item's
 * coordinates, and other modes match NamedItems whose name equals the target string.
 */
package unnamed;

import com.quatedor.radar.speedcam.TTSService;

import java.util.function.Predicate;

public final class ItemPredicate implements Predicate {
    public final byte mode;
    public final Object target;

    public ItemPredicate(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        boolean z = false;
        switch (this.mode) {
            case 0:
                // Exact double equality: any tiny difference fails the match, and NaN coordinates
                // never match.
                if (((MapItem) obj).getLatitude() == ((MapItem) this.target).getLatitude() && ((MapItem) obj).getLongitude() == ((MapItem) this.target).getLongitude()) {
                    z = true;
                }
                return z;
            case 1: {
                double latitude = ((MapItem) this.target).getLatitude();
                double longitude = ((MapItem) this.target).getLongitude();
                if (((MapItem) obj).getLatitude() == latitude && ((MapItem) obj).getLongitude() == longitude) {
                    z = true;
                }
                return z;
            }
            default: {
                String str = (String) this.target;
                NamedItem item = (NamedItem) obj;
                boolean ready = TTSService.ready;
                // Case-sensitive match against the target string.
                return item.name.equals(str);
            }
        }
    }
}
