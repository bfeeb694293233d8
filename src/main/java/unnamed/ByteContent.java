/*
 * Describes a byte payload together with its MIME type.
 */
package unnamed;

public interface ByteContent {
  public String getMimeType();
  public byte[] getData();
}
