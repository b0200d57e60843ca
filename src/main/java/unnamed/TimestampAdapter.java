/*
 * Reads and writes Timestamp values by delegating to a Date adapter. Reading converts the parsed
 * Date into a Timestamp with the same millisecond time, and writing hands the Timestamp to the
 * Date adapter directly.
 */
package unnamed;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends ValueAdapter {

    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
    public final ValueAdapter dateAdapter;

    public TimestampAdapter(ValueAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object read(JsonInput jsonReader)
            throws MalformedJsonException, MalformedURLException, UnknownHostException {
        Date date = (Date) dateAdapter.read(jsonReader);
        // A null Date stays null instead of becoming a Timestamp.
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void write(JsonOutput writer, Object data) throws IOException {
        Timestamp timestamp = (Timestamp) data;
        // No conversion is needed, because Timestamp is a subclass of Date.
        dateAdapter.write(writer, timestamp);
    }
}
