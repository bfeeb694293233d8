/*
 * Two shared Option keys for GIF decoding, each built from a fully qualified key string and a
 * default: animation disabling defaults to false, the decode format to DecodeFormat.DEFAULT.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Option keys for GIF decoding.
 */
public final class GifOptions {
    public static final Option<Boolean> disableAnimation =
            Option.withValue(
                    "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
                    Boolean.FALSE);

    public static final Option<DecodeFormat> decodeFormat =
            Option.withValue(
                    "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.DEFAULT
            );
}
