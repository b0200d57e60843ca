/*
 * Reads a JSON value as a string, giving null for a JSON null and "true" or "false" for a boolean,
 * and writes a string value back.
 */
package unnamed;

import java.io.IOException;

public class StringTypeAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonInput reader) {
        int token = reader.peekToken();
        if (token == 9) {
            reader.nextNull();
            return null;
        } else if (token == 8) {
            return Boolean.toString(reader.nextBoolean());
        } else {
            Object value = reader.nextString();
            return value;
        }
    }

    @Override
    public final void write(JsonOutput writer, Object obj) throws IOException {
        writer.value((String) obj);
    }
}
