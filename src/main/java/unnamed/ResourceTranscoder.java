package unnamed;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Chooses an {@link EncodeStrategy} for a {@link Resource}.
 *
 * @param <Z> the type of the resource's data.
 */
public interface ResourceTranscoder<Z> extends FileAcceptor<Resource<Z>> {

  /**
   * Picks how the resource is written from the given options.
   */
  EncodeStrategy transcode(Options options);
}
