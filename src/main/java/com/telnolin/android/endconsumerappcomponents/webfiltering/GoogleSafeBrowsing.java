package com.telnolin.android.endconsumerappcomponents.webfiltering;

import android.content.Context;
import android.net.Uri;

import com.telnolin.android.internal.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import unnamed.ConfigSetting;
import unnamed.ResultLookup;
import unnamed.StringPreference;

/**
 * Checks URLs against a URL lookup server, falling back to the Google Safe Browsing servers. 
 */
public final class GoogleSafeBrowsing extends ResultLookup
{
   /** Address of the URL lookup server; a setting, so that a test server can be named. */
   public static final StringPreference URL_LOOKUP_SERVER_URL = ConfigSetting.stringSetting(
         "com.telnolin.android.endconsumerappcomponents.webfiltering.URL_LOOKUP_SERVER_URL", "https://urllookup.example/lookup.php");

   public final Context context;
   public GoogleSafeBrowsing(Context context) 
   {
      this.context = context;
   }
   
   @Override
   public Result fetchResult(String url) 
   {
      Result result;
      // Only PHISHING, MALWARE and PHISHING_MALWARE yield data, carrying the enum name such as
      // "PHISHING_MALWARE"; every other verdict, NONE and errors included, becomes
      // Result.failure().
      Verdict verdict = lookupWithFallback(context, url);
      if(Verdict.isThreat(verdict))
      {
         result = Result.withData(verdict.toString());
      }
      else
      {
         result = Result.failure();
      }
      return result;
   }

   /**
    *  Native source of the key that is sent with each request to the lookup server. 
    */
   public static native String getWebfilteringVerificationKeyImpl();
   
   /**
    * Loads the native verification key and returns it
    * @return the verification key
    */
   public static String loadVerificationKey() 
   {
      String result;
      // Runs from the verificationKey initialiser while the class initialises, so the native
      // method must already be linkable; a link failure aborts loading of this class.
      result = getWebfilteringVerificationKeyImpl();
      return result;
   }

   // Key sent with each request to the lookup server
   public static final String verificationKey = loadVerificationKey(); 
   
   public static KeyStore toBksKeyStore(InputStream certInputStream, String brokerKeyName, char[] password)
   {
      KeyStore keyStore = null;
      try
      {
         keyStore = KeyStore.getInstance("BKS", "BC");
         final CertificateFactory cf = CertificateFactory.getInstance("X.509");
         final Certificate cert = cf.generateCertificate(certInputStream);
         // Loading from a null stream creates an empty key store; entries cannot be added to a
         // store that was never loaded.
         keyStore.load(null, password);
         keyStore.setCertificateEntry(brokerKeyName, cert);
      }
      catch (Exception e)
      {
         Log.e("Error during conversion CRT to BKS conversion: ", e);
         // Any failure, such as an unreadable certificate or a missing provider, yields null
         // rather than an exception.
         return null;
      }
      
      return keyStore;
   }
   
   /**
    * Constructs the lookup URL to the Google Safe Browsing servers.
    * @param url the given url which needs to be checked for it's safety.
    * @return URL String to the Google Safe Browsing server
    */
   public static String buildLookupUrl(String url) 
   {
      final String serverUrl = "https://sb-ssl.google.com/safebrowsing/api/lookup";
      final String clientString = "YOUR_CLIENT_ID";
      final String apiKey = "YOUR_API_KEY";
      return String.format("%s?client=%s&apikey=%s&appver=1.0&pver=3.0&url=%s", serverUrl, clientString, apiKey, Uri.encode(url));
   }

   /**
    * Builds the POST Request params given the URL which needs to be checked for it's safety.
    * @param url the given url which needs to be checked for it's safety.
    * @return the parameters in a String map.
    * @throws UnsupportedEncodingException if UTF-8 encoding is not supported.
    */
   public static Map<String, String> buildRequestParams(final String url) throws UnsupportedEncodingException
   {
      Map<String, String> dataToSend = new HashMap<String, String>();

      // Values are URL-encoded here, so sendRequest joins them without encoding again; the HashMap
      // gives no fixed order of key and url.
      dataToSend.put("key", URLEncoder.encode(verificationKey, "UTF-8"));
      dataToSend.put("url", URLEncoder.encode(url, "UTF-8"));

      return dataToSend;
   }

   /**
    * Creates a socket factory that trusts only the certificate bundled in the assets folder.
    * @param context the context used to open the asset
    * @return the socket factory, or null if it could not be created
    */
   public static SSLSocketFactory createSslSocketFactory(final Context context) 
   {
      SSLSocketFactory result = null;
      try 
      {
         final KeyStore bksKeyStore = toBksKeyStore(context.getAssets().open("ikarus-gsb.crt"), "ikarus", null);
         final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         tmf.init(bksKeyStore);
         final SSLContext sslContext = SSLContext.getInstance("TLS");
         sslContext.init(null, tmf.getTrustManagers(), null);
         result = sslContext.getSocketFactory();
      } 
      catch (Exception e) 
      {
         Log.e("Error in SSL socket factory", e);
      }
      // Null on any failure; sendRequest then leaves the connection's default socket factory in
      // place.
      return result;
   }

   /**
    * Looks up the URL at the lookup server and falls back to the Google Safe Browsing server
    * if the lookup server cannot be reached.
    * @param context
    * @param url The URL which needs to be checked for it's safety
    * @return Verdict result object with the possible responses. 
    */
   public static Verdict lookupWithFallback(final Context context, final String url) 
   {
      Verdict result;

      // The outer catch turns any non-IO exception from either attempt into NONE, so this method
      // never throws.
      try
      {
         // Any IOException from the lookup server request, or from encoding its parameters, moves
         // on to the Google request; a second IOException gives NONE.
         try
         {
            Log.i("Sending " + url + " to ACME server");
            final String urlLookupPhpUrl = URL_LOOKUP_SERVER_URL.read(context);
            result = sendRequest(urlLookupPhpUrl, buildRequestParams(url), createSslSocketFactory(context));
         }
         catch (IOException internal)
         {
            try
            {
               Log.e("Could not establish connection to ACME server", internal);
               Log.i("Sending " + url + " to Google server");
               result = sendRequest(buildLookupUrl(url), null, null);
            }
            catch (IOException external)
            {
               Log.e("Could not establish connection to Google server", external);
               result = Verdict.NONE;
            }
         }
      }
      catch (final Exception ome)
      {
         Log.e("An unkown error occured", ome);
         result = Verdict.NONE;
      }
      
      return result;
   }

   /**
    * Sends a HTTP request to the given URL, as POST if parameters are given. 
    * @param url the URL of the lookup service.
    * @param params POST parameters for the connection, or null for a GET request
    * @param sslSocketFactory socket factory for HTTPS connections, or null for the platform default
    * @return the best matching Verdict for the returned server response.
    * @throws IOException
    */
   public static Verdict sendRequest(final String url, final Map<String, String> params, final SSLSocketFactory sslSocketFactory) throws IOException
   {
      Verdict verdictResult = Verdict.NONE;

      // Non-null params select POST; null gives a plain GET, as used for the Google lookup.
      final boolean usePOST = (params != null);
      BufferedReader rd = null;
      OutputStreamWriter writer = null;
      try
      {
         final URL urlObj = new URL(url);
         final HttpURLConnection conn = (HttpURLConnection)urlObj.openConnection();

         if(sslSocketFactory != null && conn instanceof HttpsURLConnection)
         {
            ((HttpsURLConnection)conn).setSSLSocketFactory(sslSocketFactory);
         }

         // These settings must be made before connect(), which follows; HttpURLConnection rejects
         // them once connected.
         if(usePOST)
         {
            conn.setDoOutput(true);
            conn.setDoInput(true); 
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
         }

         conn.connect(); 

         if(usePOST)
         {
            final StringBuffer buffer = new StringBuffer();
            boolean first = true;
             for (Map.Entry<String, String> parameter : params.entrySet())
             {
                // Joins entries as key=value pairs separated by '&', e.g.
                // "key=abc&url=http%3A%2F%2Fx".
                if (!first)
                {
                   buffer.append("&");
                }
                else
                {
                   first = false;
                }
                buffer.append(parameter.getKey());
                buffer.append("=");
                buffer.append(parameter.getValue());
             }
             writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
             writer.write(buffer.toString());
             writer.flush();
             writer.close();
         }

         // getInputStream throws IOException on connection failures and HTTP error statuses; it
         // propagates to the caller and triggers its fallback.
         rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

         // Only the first response line is read; without one the verdict stays NONE.
         final String line = rd.readLine();
         if(line != null) 
         {
            verdictResult = Verdict.parse(line);
            Log.i("GSB check returned for url: " + urlObj + " infection=" + verdictResult.name());
            
            if(verdictResult == Verdict.ERROR)
            {
               Log.e("No URL was given to the Google Safe Browsing server.");
            }
            else if(verdictResult == Verdict.FALSE_ANSWER)
            {
               Log.e("Unexpected answer from the Google Safe Browsing server.");
            }
         }
      }
      catch (MalformedURLException e)
      {
         // Handled here rather than rethrown, so a malformed URL returns NONE and does not trigger
         // the fallback even though it is an IOException.
         Log.e("URL was malformed!");
      }
      finally
      {
         if (usePOST && writer != null)
         {
            try
            {
               writer.close();
            }
            catch (IOException e)
            {
               Log.w("Couldn't close keyWriter in GoogleSafeBrowsing httpRequest. Reason: " + e);
            }
         }
      }

      return verdictResult;

   }

   /**
    * Enum for the possible "text string" responses from the Google Safe Browsing server. 
    */
   public static enum Verdict
   {
      /**
       * NONE's empty label matches an empty first response line; labels must be unique, as later
       * duplicates overwrite earlier ones in the lookup map.
       */
      NONE(false, ""),
      PHISHING(true, "phishing"),
      MALWARE(true, "malware"),
      PHISHING_MALWARE(true, "phishing,malware"),
      ERROR(false, "error: no url"),
      FALSE_ANSWER(false, "error: unexpected answer");

      public final boolean threatening;
      public final String label;

      private Verdict(final boolean threatening, final String label)
      {
         this.threatening = threatening;
         this.label = label;
      }

      public static Map<String, Verdict> verdictsByLabel;

      /**
       * Builds the label map on first use; synchronized so concurrent first calls build it only
       * once.
       */
      public static synchronized Verdict fromLabel(final String label)
      {
         Verdict result;

         if (verdictsByLabel == null)
         {
            initLabelMap();
         }
         if(verdictsByLabel.get(label) != null)
         {
            result = verdictsByLabel.get(label);
         }
         else
         {
            // Any line matching no label exactly, e.g. with different case or trailing spaces,
            // maps to FALSE_ANSWER.
            result = FALSE_ANSWER;
         }

         return result;
      }

      public static synchronized void initLabelMap()
      {
         verdictsByLabel = Collections.synchronizedMap(new HashMap<String, Verdict>());

         final Verdict values[] = Verdict.values();
         for (final Verdict r : values)
         {
            verdictsByLabel.put(r.label, r);
         }
      }
      
      public static Verdict parse(String input)
      {
         return fromLabel(input);
      }

      /**
       * Static util method for checking the Google Safe Browsing Result
       * @param result the Google Safe Browsing result.
       * @return true if the URL which was checked is flagged under one the possible "Threatening" levels.
       */
      public static boolean isThreat(final Verdict result)
      {
         // A null verdict throws NullPointerException; lookupWithFallback never returns null.
         return result.threatening;
      }
   }
}
