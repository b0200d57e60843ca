/*
 * Adapter converting between a JSON array of integers and an AtomicIntegerArray. read buffers the
 * values in a list, since the count is unknown until endArray, then copies them into an array of
 * exactly that size; an empty JSON array gives a zero-length array. write emits each element in
 * index order inside one JSON array.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class AtomicIntegerArrayAdapter extends ValueAdapter {
    public AtomicIntegerArrayAdapter() {
    }

    @Override
    public final Object read(JsonInput in) throws MalformedJsonException {
        ArrayList list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            try {
                list.add(Integer.valueOf(in.nextInt()));
            } catch (NumberFormatException e) {
                // A NumberFormatException from nextInt is rethrown as JsonSyntaxException, so
                // callers see a single parse error type.
                throw new JsonSyntaxException(e);
            }
        }
        in.endArray();
        int size = list.size();
        AtomicIntegerArray array = new AtomicIntegerArray(size);
        for (int i = 0; i < size; i++) {
            array.set(i, (Integer) list.get(i));
        }
        return array;
    }

    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        AtomicIntegerArray array = (AtomicIntegerArray) value;
        int length = array.length();


        out.beginArray();
        int i = 0;

        for (int count = length; i < count; ++i) {
            out.value(array.get(i));
        }

        out.endArray();
    }
}
