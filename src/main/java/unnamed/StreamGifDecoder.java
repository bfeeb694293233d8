/*
 * Glide decoder that turns an InputStream into a GifDrawable by reading the whole stream into a
 * byte array, wrapping it in a ByteBuffer and delegating to the ByteBuffer GIF decoder it was
 * given. handles gates it on the stream's detected image type and on the animation option.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A {@link ResourceDecoder} that converts GIF image data from an
 * {@link InputStream} to a {@link GifDrawable}.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> wrapped,
                            ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = wrapped;
        this.arrayPool = arrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        // A read failure yields null here, so decode returns null instead of throwing.
        byte[] data = inputStreamToBytes(source);
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // Declines whenever animation is disabled (GifOptions.DISABLE_ANIMATION); otherwise it handles only streams whose header is
        // detected as GIF.
        return !options.get(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION)
                && ImageTypes.getType(parsers, source, arrayPool)
                == ImageHeaderParser.ImageType.GIF;
    }

    /**
     * Copies the stream in chunks of at most 16384 bytes until read returns -1; a 40000-byte
     * stream read in full chunks takes 16384, 16384 and 7232 bytes. The stream is not closed here.
     */
    public static byte[] inputStreamToBytes(InputStream is) {
        final int bufferSize = 16384;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);
        try {
            int nRead;
            byte[] data = new byte[bufferSize];
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            // Any IOException discards the bytes read so far and returns null; the warning is
            // logged only when the tag is loggable at WARN.
            return null;
        }
        return buffer.toByteArray();
    }
}
