/*
 * Link annotation holding a URL and an optional target, with equality and hashing based on both.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotationBase {
    public final String url;
    public final OptionalQuad target;

    public UrlLinkAnnotation(String url, OptionalQuad target) {
        this.url = url;
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UrlLinkAnnotation) {
            UrlLinkAnnotation other = (UrlLinkAnnotation) obj;
            // url must be non-null, since equals and hashCode call its methods; target may be null
            // and is compared null-safely.
            if (this.url.equals(other.url) && Objects2.areEqual(this.target, other.target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.url.hashCode() * 31;
        OptionalQuad optionalQuad = this.target;
        // A null target counts as 0, so the hash is then (url.hashCode() * 31 + 0) * 31.
        return ((optionalQuad != null ? optionalQuad.hashCode() : 0) + hashCode) * 31;
    }

    @Override
    public final String toString() {
        // Only the URL is printed; the target is left out.
        return StringUtil.concat("LinkAnnotation.Url(url=", this.url, ")");
    }
}
