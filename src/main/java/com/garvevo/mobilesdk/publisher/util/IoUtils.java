/*
 * Stream helpers that copy bytes or characters in 4096-element chunks, read a whole stream into a
 * String, and close an output stream while swallowing IOException. The character paths wrap byte
 * input in an InputStreamReader and funnel into copyLarge(Reader, Writer). None of the copy
 * methods closes the streams it is given, so callers keep ownership.
 */
package com.garvevo.mobilesdk.publisher.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtils {

    public static final char fileSeparator =  File.separatorChar;
    public static final String lineSeparator;

    static {
        // Captures the platform line ending by letting println write one into a buffer, e.g. \n or
        // \r\n.
        StringWriter buf = new StringWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        lineSeparator = buf.toString();
    }

    /**
     * A null stream is ignored and a failure while closing is discarded, so this can run in
     * cleanup paths without throwing.
     */
    public static void closeQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Decodes with the platform default charset through copy(InputStream, Writer).
     */
    public static String readToString(InputStream input) throws IOException {
        StringWriter sw = new StringWriter();
        IoUtils.copy(input, sw);
        return sw.toString();
    }

    public static String readToString(InputStream input, String encoding)
            throws IOException {
        StringWriter sw = new StringWriter();
        copy(input, sw, encoding);
        return sw.toString();
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        // Counts beyond Integer.MAX_VALUE return -1 instead of a wrapped number, though every byte
        // is still copied; copyLarge gives the real count.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(InputStream input, OutputStream output)
        throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        int n = 0;
        // read returns -1 only at end of stream. E.g. a 10000-byte input is read in chunks of up
        // to 4096, and the method returns 10000.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static void copy(InputStream input, Writer output) throws IOException {
        InputStreamReader in = new InputStreamReader(input);
        copy(in, output);
    }

    public static void copy(InputStream input, Writer output,
                            String encoding) throws IOException {
        // A null encoding falls back to the default charset; an unknown name throws
        // UnsupportedEncodingException from the InputStreamReader constructor.
        if (encoding == null) {
            copy(input, output);
        } else {
            InputStreamReader in = new InputStreamReader(input, encoding);
            copy(in, output);
        }
    }

    public static int copy(Reader input, Writer output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(Reader input, Writer output) throws IOException {
        char[] buffer = new char[4096];
        long count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
