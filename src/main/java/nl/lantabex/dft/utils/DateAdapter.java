/*
 * Gson TypeAdapter that writes Date values as UTC strings with milliseconds and a literal trailing
 * Z, and reads them back. JSON null maps to null both ways, and a string that fails to parse reads
 * as null instead of throwing. Both directions share one SimpleDateFormat, guarded by
 * synchronized.
 */
package nl.lantabex.dft.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateAdapter extends TypeAdapter {
    private final DateFormat dateFormat;


    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        // The raw adapter casts whatever it is given, so a non-Date value fails with a
        // ClassCastException.
        writeDate(jsonWriter, (Date) o);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return readDate(jsonReader);
    }

    public DateAdapter() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The 'Z' in the pattern is only a literal, so setting UTC here is what makes the written
        // time actually UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Synchronized because SimpleDateFormat keeps mutable state and must not be used by two
     * threads at once.
     */
    public synchronized void writeDate(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(dateFormat.format(value));
        }
    }

    public synchronized Date readDate(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() != JsonToken.STRING) {
            return null;
        }
        String dataFormatAsString = in.nextString();
        try {
            return dateFormat.parse(dataFormatAsString);
        } catch (ParseException e) {
            return null;
        }
    }
}
