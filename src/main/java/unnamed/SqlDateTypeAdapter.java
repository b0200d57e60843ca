/*
 * Adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern, handed out
 * through FACTORY only for that exact raw type. Reads and writes share one SimpleDateFormat and
 * lock on the adapter while using it.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends JsonTypeAdapter {

    public final SimpleDateFormat dateFormat;
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {

        @Override
        public final JsonTypeAdapter create(RadarJsonWriter gson, TypeHandle type) {
            Class rawType = type.rawType;

            // The class comparison is exact, so subclasses of java.sql.Date, and java.util.Date
            // itself, get null.
            if (rawType == Date.class) {
                return new SqlDateTypeAdapter(0);

            } else {

                return null;
            }
        }
    };

    private SqlDateTypeAdapter() {

        // Built with the default locale, so month abbreviations follow that locale.
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override
    public final Object read(JsonTokenReader in) {
        // 9 is the null token
        if (in.peek() == 9) {

            in.nextNull();

            return null;
        }

        String s = in.nextString();
        SimpleDateFormat sdf = this.dateFormat;
        // SimpleDateFormat is not thread-safe, so parse and format both hold this adapter's lock.
        synchronized (this) {
            TimeZone timeZone = sdf.getTimeZone();
            try {
                java.util.Date date = this.dateFormat.parse(s);
                // The parsed millisecond value is wrapped as a java.sql.Date.
                return new Date(date.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
            } finally {
                // Restores the time zone captured before parsing, after both success and failure.
                this.dateFormat.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void write(JsonTokenWriter out, Object value) throws IOException {
        Date date = (Date) value;
        if (date == null) {
            out.nullValue();
            return;
        }
        String formatted;
        synchronized (this) {
            formatted = this.dateFormat.format(date);
        }
        out.value(formatted);
    }

    public SqlDateTypeAdapter(int i) {

        this();
    }


}
