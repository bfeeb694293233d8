/*
 * Runs a list of Glide ImageHeaderParsers in order over one image stream or buffer and returns the
 * first definite answer. That answer is an orientation, or -1 when no parser finds one, or an
 * ImageType, or UNKNOWN when none does. A null input or an empty parser list gives the same
 * fallback. The stream variants mark the start of the stream and reset after every parser, so each
 * parser reads from the first byte.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageTypes {
    public static int getOrientation(
      List<ImageHeaderParser> parsers,
      InputStream is,
      ArrayPool byteArrayPool
    ) throws IOException {
        if (is == null) {
            return -1;
        }

        // mark and reset are required, so a stream without them is wrapped in a buffered stream
        // that borrows its byte arrays from the pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // -1 signals that the stream has no information about the orientation.
        is.mark(5242880);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Resets even when a parser throws or returns a result, so the caller gets the
                // stream back at the marked start.
                is.reset();
            }
        }

        return -1;
    }

    public static ImageType getType(
      List<ImageHeaderParser> parsers,
      InputStream is,
      ArrayPool byteArrayPool
    ) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // A parser can read up to 5,242,880 bytes (5 MiB) past the mark, the same limit as
        // getOrientation; reset is only guaranteed within that limit.
        is.mark(5242880);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageType type = parser.getType(is);
                if (type != ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }

        return ImageType.UNKNOWN;
    }

    public static ImageType getTypeFromBuffer(
      List<ImageHeaderParser> parsers,
      ByteBuffer buffer
    ) throws IOException {
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }

        // No mark or reset here: every parser receives the same ByteBuffer object in list order.
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageType type = parser.getType(buffer);
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageType.UNKNOWN;
    }

}
