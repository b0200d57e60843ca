/*
 * Base tree element whose text form, given by toString through describe, is the literal "null"
 * unless a subclass overrides describe.
 */
package unnamed;

public abstract class NullableText extends TreeElement {
    public static final NullableTextCompanion Companion = new NullableTextCompanion();

    public String describe() {
        return "null";
    }

    @Override
    public String toString() {
        return describe();
    }
}
