/*
 * Wraps a ByteBuffer so that every getValue call rewinds it to position zero before handing it
 * out; the nested factory creates one wrapper per buffer and names ByteBuffer as its type.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ByteBufferRewinder implements Wrapper<ByteBuffer> {
  public final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public ByteBuffer getValue() {
    // Only the position is reset; the limit stays where it was.
    buffer.position(0);
    return buffer;
  }

  @Override
  public void close() {
    // Do nothing.
  }

  public static class ByteBufferRewinderFactory implements Wrapper.WrapperFactory<ByteBuffer> {
    @Override
    public Wrapper<ByteBuffer> create(ByteBuffer buffer) {
      return new ByteBufferRewinder(buffer);
    }

    @Override
    public Class<ByteBuffer> getType() {
      return ByteBuffer.class;
    }
  }
}
