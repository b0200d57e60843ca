/*
 * Serializer that writes the value as a String when typeTag is 0 and as a Boolean for any other
 * tag.
 */
package unnamed;

import java.io.IOException;

public final class TypedWriter implements ValueSerializer {
    public final byte typeTag;

    public TypedWriter(byte typeTag) {
        this.typeTag = typeTag;
    }

    @Override
    public final void writeValue(Object value, Object writer) throws IOException {
        // A value or writer of the wrong type throws ClassCastException before anything is
        // written.
        switch (typeTag) {
            case 0: {
                String string = (String) value;
                ((ValueWriter) writer).putString(string);
                return;
            }
            default: {
                Boolean bool = (Boolean) value;
                ((ValueWriter) writer).putBoolean(bool);
                return;
            }
        }
    }
}
