/*
 * Holds a leading, middle and trailing part together; the three references never change after
 * construction.
 */
package unnamed;

public final class ComponentBundle {
    public final LeadingPart leading;
    public final MiddlePart middle;
    public final TrailingPart trailing;

    public ComponentBundle(LeadingPart leading, MiddlePart middle, TrailingPart trailing) {
        this.leading = leading;
        this.middle = middle;
        this.trailing = trailing;
    }
}
