package unnamed;

import com.google.protobuf.Internal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset and small helpers shared by the lists, schemas and readers.
 */
public final class Utf8Charsets {

  public static final Charset UTF_8 = StandardCharsets.UTF_8;

  public static <T> T checkNotNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }

  public static <T> T checkNotNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  public static int hashLong(long n) {
    return Internal.hashLong(n);
  }

  public static boolean isValidUtf8(byte[] bytes) {
    return Internal.isValidUtf8(bytes);
  }

  public static String decodeUtf8(byte[] bytes) {
    return Internal.toStringUtf8(bytes);
  }
}
