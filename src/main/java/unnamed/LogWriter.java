/*
 * A Writer that buffers characters and sends each completed line to the Android debug log under
 * the given tag. A newline triggers the flush and is itself never stored. flush and close emit any
 * pending partial line. Blank lines produce no log entry, because flushBuffer skips an empty
 * buffer.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

@Deprecated
public class LogWriter extends Writer {
    public StringBuilder buffer;
    public final String tag;


    public LogWriter(final String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }


    public final void flushBuffer() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            final char character = chars[offset + i];
            // Only '\n' ends a line; a '\r' is kept in the buffer and appears in the logged text.
            if (character == '\n') {
                flushBuffer();
            } else {
                buffer.append(character);
            }
        }
    }
}
