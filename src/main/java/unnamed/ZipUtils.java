/*
 * Builds a zip archive holding a given file plus the system framework-res.apk when that exists on
 * the device. createZip opens the output streams, and addFileToZip copies each file in 2048-byte
 * chunks into its own entry. Errors are logged rather than thrown.
 */
package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils
{
  // The passed-in streams and the zip path are not read; the streams are opened here.
  public static void addFileToZip(ZipOutputStream zipStream, BufferedInputStream bufferedInput, FileInputStream fileInput, String zipPath, String filePath)
          throws IOException
  {
    byte[] buffer = new byte[2048];
    File file = new File(filePath);
    Log.i("Upload zipping, adding: " + filePath);
    fileInput = new FileInputStream(file);
    bufferedInput = new BufferedInputStream(fileInput, 2048);
    // The entry name is the full filePath as passed, not just the file's base name.
    zipStream.putNextEntry(new ZipEntry(filePath));
    for (;;)
    {
      int read = bufferedInput.read(buffer, 0, 2048);
      // read returns -1 only at end of stream; a short read, such as 500 bytes, writes just those
      // 500.
      if (read == -1) {
        break;
      }
      zipStream.write(buffer, 0, read);
    }
    zipStream.closeEntry();
    fileInput.close();
  }
  
  public static void createZip(String zipPath, String filePath)
  {
    ZipOutputStream zipStream = null;
    FileOutputStream fileStream = null;
    try
    {
      fileStream = new FileOutputStream(zipPath);
      zipStream = new ZipOutputStream(new BufferedOutputStream(fileStream));
      addFileToZip(zipStream, null, null, zipPath, filePath);
      // If this path is missing, the archive still holds the first file.
      if (new File("/system/framework/framework-res.apk").exists()) {
        addFileToZip(zipStream, null, null, zipPath, "/system/framework/framework-res.apk");
      }
    }
    catch (IOException e)
    {
      // An IOException stops any further entries, but the finally block still closes both streams.
      Log.e("Zipping failed", e);
    }
    finally
    {
      if (zipStream != null) {
        try
        {
          zipStream.close();
        }
        catch (IOException e)
        {
          Log.e("Closing out failed", e);
        }
      }
      if (fileStream != null) {
        try
        {
          fileStream.close();
        }
        catch (IOException e)
        {
          Log.e("Closing dest failed", e);
        }
      }
    }
  }
}
