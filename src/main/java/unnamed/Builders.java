package unnamed;

import android.os.Bundle;

/** Small builders the screens call. */
public final class Builders {
    private Builders() {
    }

    /** A bundle holding one string under key. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
