/*
 * Encodes values according to the kind byte. Kind 1 writes a Map.Entry's key and value under the
 * entryKey and entryValue fields of the encoder context. Kind 0 and every other kind throw an
 * EncodingException naming the value's class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public final byte type;

    public MapEntryEncoder(byte type) {
        this.type = type;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        Map.Entry entry;
        int kind = this.type;
        switch (kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                // A value that is not a Map.Entry fails this cast with a ClassCastException.
                entry = (Map.Entry) value;
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
                objectEncoderContext.add(EncodingFields.entryKey, entry.getKey());
                objectEncoderContext.add(EncodingFields.entryValue, entry.getValue());
                return;
        }
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
