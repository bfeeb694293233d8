package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public final class UrlBuilder {
  // Replaces "$" + placeholder in the url with the URL-encoded value; a value that is not there
  // (no device id, no token) is filled in as UNKNOWN, as one that cannot be encoded.
  public static String replacePlaceholder(String url, String placeholder, String value) {
    if (value == null) {
      return url.replace("$" + placeholder, "UNKNOWN");
    }
    try {
      // Every occurrence is replaced. For example, url "a?q=$name" with placeholder "name" and
      // value "x y" gives "a?q=x+y".
      return url.replace("$" + placeholder, URLEncoder.encode(value, "utf-8"));
    } catch (UnsupportedEncodingException e) {
      Log.e("Unsupported UTF-8 encoding", e);
      return url.replace("$" + placeholder, "UNKNOWN");
    }
  }

  /**
   * Sends a GET http request to a Server
   * @param url the url to send http request to
   * @return true if http request was successful
   */
  public static boolean sendHttpReport(String url) {
    boolean success = false;
    if (url == null || url.isEmpty()) {
      Log.e("URL for sending http report is null or empty");
    } else {
      try {

        // create a HTTP connection object from a URL object
        final URL serverUrl = new URL(url);
        URLConnection connection = serverUrl.openConnection();

        // this timeout is quite long.
        connection.setConnectTimeout(15 * 1000);

        // check if connection was successful
        int statusCode = ((HttpURLConnection) connection).getResponseCode();
        // Only 2xx counts as success.
        final boolean HTTP_OK = statusCode >= 200 && statusCode < 300;
        success = HTTP_OK;
        if (success == false) {
          Log.w("Server returned response " + statusCode);
        }
      } catch (Exception e) {
        Log.e("HTTP request failed", e);
      }
    }
    return success;
  }

  /**
   * Returns the body, or null for an empty url, a non-2xx status or any exception. Lines are
   * joined without separators, so "a\nb" comes back as "ab".
   */
  public static String fetchUrlContent(String url) {

    if (url == null || url.isEmpty()) {
      Log.e("URL for sending http report is null or empty");
    } else {
      try {

        // create a HTTP connection object from a URL object
        final URL serverUrl = new URL(url);
        URLConnection connection = serverUrl.openConnection();

        // this timeout is quite long.
        connection.setConnectTimeout(15 * 1000);

        // check if connection was successful
        int statusCode = ((HttpURLConnection) connection).getResponseCode();
        final boolean HTTP_OK = statusCode >= 200 && statusCode < 300;

        if (HTTP_OK) {
          StringBuilder sb = new StringBuilder();

          // No charset is given, so the platform default charset decodes the body.
          BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

          String line;
          while ((line = reader.readLine()) != null) {
            sb.append(line);
          }
          return sb.toString();
        } else {
          Log.w("Server returned response " + statusCode);
        }
      } catch (Exception e) {
        Log.e("HTTP request failed", e);
      }
    }
    return null;
  }
}
