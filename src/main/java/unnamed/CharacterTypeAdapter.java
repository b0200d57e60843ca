/*
 * Gson adapter between Character values and one-character JSON strings: read accepts exactly one
 * character and throws JsonSyntaxException otherwise, while write emits the character as a string,
 * or null.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class CharacterTypeAdapter extends BaseTypeAdapter {
    public CharacterTypeAdapter() {
        super();
    }

    @Override
    public final Object read(of2 in) {
        StringBuilder stringBuilder;
        // 9 is the null token
        if (in.j0() == 9) {
            in.f0();
            return null;
        }
        String value = in.h0();
        // An empty or longer string, such as "ab", fails with a message holding the value and the
        // reader's V result.
        if (value.length() == 1) {
            return Character.valueOf(value.charAt(0));
        }
        stringBuilder = new StringBuilder("Expecting character, got: ");
        stringBuilder.append(value);
        stringBuilder.append("; at ");
        stringBuilder.append(in.V());
        throw new JsonSyntaxException(stringBuilder.toString());
    }

    @Override
    public final void write(vf2 out, Object value) throws IOException {
        out.b0(value == null ? null : String.valueOf((Character)value));
    }
}
