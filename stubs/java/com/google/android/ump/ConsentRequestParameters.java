// Stand-in for UMP's request parameters; this user's request carries none.
package com.google.android.ump;

/** Stand-in: the parameters of a consent update request. */
public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
