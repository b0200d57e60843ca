/*
 * Pairs an object with a label; toString gives "[label, X]", where X is d60.j of the object's
 * class.
 */
package unnamed;

public final class LabeledValue
{
    public final Object subject;
    public final String label;

    public LabeledValue(final Object subject, final String label) {
        this.subject = subject;
        this.label = label;
    }

    public final String describe() {
        // A null subject throws NullPointerException here.
        return "[" + this.label + ", " + d60.j(this.subject.getClass()) + "]";
    }

    @Override
    public final String toString() {
        return this.describe();
    }
}
