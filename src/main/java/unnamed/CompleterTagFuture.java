/*
 * Future that describes its pending state through the tag of its Completer, which it reaches
 * through the reference held by the linked CompleterFuture.
 */
package unnamed;

public final class CompleterTagFuture extends BaseFuture {
    public final CompleterFuture completerRef;

    public CompleterTagFuture(CompleterFuture completerRef) {
        this.completerRef = completerRef;
    }

    @Override
    public final String pendingToString() {
        Completer completer = (Completer) completerRef.completerReference.get();
        // A cleared reference means the Completer is gone, and this message replaces the tag;
        // otherwise a tag "load" gives "tag=[load]".
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return StringUtil.concat("tag=[", String.valueOf(completer.tag), "]");
    }
}
