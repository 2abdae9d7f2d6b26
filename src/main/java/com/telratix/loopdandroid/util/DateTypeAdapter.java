package com.telratix.loopdandroid.util;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson adapter for the server's dates: ISO-8601 in UTC, "2026-12-17T09:00:00.000Z". Reads that
 * form with or without the milliseconds ("2026-12-17T09:00:00Z") and writes it with them. JSON null
 * stays null.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    private static final String FORMAT_WITH_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String FORMAT_WITHOUT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    // SimpleDateFormat is not thread-safe, so each call gets its own.
    private static DateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(utcFormat(FORMAT_WITH_MILLIS).format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        Date date = parse(text, FORMAT_WITH_MILLIS);
        if (date == null) {
            date = parse(text, FORMAT_WITHOUT_MILLIS);
        }
        if (date == null) {
            throw new JsonSyntaxException(new ParseException("Unparseable date: \"" + text + "\"", 0));
        }
        return date;
    }

    // Null unless the whole text matches the pattern.
    private static Date parse(String text, String pattern) {
        ParsePosition position = new ParsePosition(0);
        Date date = utcFormat(pattern).parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }
}
