/*
 * Gson-style adapter that reads JSON strings as dates and writes dates as strings. Reading tries
 * each stored DateFormat in list order, then falls back to ISO 8601 parsing, and passes the
 * resulting Date through dateConverter. Writing always uses the first format. The formats list
 * also serves as the lock held while a DateFormat parses or formats.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DateTypeAdapter extends ValueAdapter
{
    public static final DateTypeFactory FACTORY = new DateTypeFactory();
    public final ArrayList<DateFormat> formats = new ArrayList<>();
    public final ObjectConverter dateConverter;

    public DateTypeAdapter(ObjectConverter dateConverter, int dateStyle)
    {
        this.dateConverter = Objects.requireNonNull(dateConverter);

        Locale locale = Locale.US;
        // The requested date style with time style 2 (DateFormat.MEDIUM). This US format is index 0,
        // which write and toString both use.
        this.formats.add(DateFormat.getDateTimeInstance(dateStyle, 2, locale));
        // A default-locale format is added only when the default locale differs from US, so the US
        // pattern is not tried twice.
        if(!Locale.getDefault().equals(locale))
            this.formats.add(DateFormat.getDateTimeInstance(dateStyle, 2));
        // On Java 9 or later, a fixed US pattern is appended as the last explicit format before
        // the ISO fallback.
        if(JavaVersion.major >= 9)
            this.formats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", locale));

    }

    @Override
    public Object read(ValueReader in)
    {
        // token 9 marks a JSON null
        if(in.peek() == 9)
        {
            in.nextNull();
            return null;
        }

        Date date = deserializeToDate(in.nextString(), in);
        return this.dateConverter.convert(date);
    }

    private Date deserializeToDate(String json, ValueReader in)
    {
        // DateFormat is not thread-safe, so parsing holds the same lock that write uses.
        synchronized(this.formats)
        {
            int size = this.formats.size();
            for(int i = 0; i < size; i++)
            {
                DateFormat format = this.formats.get(i);
                // Parsing text that names a zone can change the format's time zone; the finally
                // block restores it so later parses and writes are unaffected.
                TimeZone originalTimeZone = format.getTimeZone();
                try
                {
                    // A ParseException only moves the loop on to the next format; the first format
                    // that succeeds wins.
                    return format.parse(json);
                }
                catch(ParseException ignored)
                {
                }
                finally
                {
                     format.setTimeZone(originalTimeZone);
                }
            }
        }

        try
        {
            // This is reached only after every format failed. The ISO parser starts at position 0,
            // and its failure is rethrown with the reader's JSON path for context.
            return Iso8601Dates.parse(json, new ParsePosition(0));
        }
        catch(ParseException e)
        {
            throw new JsonSyntaxException("Failed parsing \'" + json + "\' as Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(ValueWriter out, Object value)
            throws IOException
    {
        Date date = (Date) value;
        if(date == null)
        {
            // A null date is written as JSON null, matching how read returns null for a null
            // token.
            out.nullValue();
        }
        else
        {
            String dateFormatAsString;
            DateFormat dateFormat = (DateFormat) this.formats.get(0);
            synchronized(this.formats)
            {
                dateFormatAsString = dateFormat.format(date);
            }

            out.stringValue(dateFormatAsString);
        }
    }

    @Override
    public String toString()
    {
        DateFormat defaultFormat = (DateFormat) this.formats.get(0);
        return defaultFormat instanceof SimpleDateFormat ? "DefaultDateTypeAdapter(" + ((SimpleDateFormat) defaultFormat).toPattern() + ")" : "DefaultDateTypeAdapter(" + defaultFormat.getClass().getSimpleName() + ")";
    }
}
