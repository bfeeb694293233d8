package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Lightweight implementation of XML SOAP messages based on HTTPS.
 */
public final class SoapClient {

	/**
	 * Reads a simple result value from the SOAP body. Throws a
	 * {@link SoapParseException} if the result element could not be found or
	 * parsed and throws the exception matching the return code if a non-zero
	 * return code could be found.
	 * 
	 * @param result
	 *            the SOAP result
	 * @param responseTag
	 *            the local name of the element in the SOAP body that holds the
	 *            return code, message and result
	 * @return the "result" element of the SOAP result
	 * @throws SoapParseException
	 * @throws BadRequestException
	 * @throws RetryLaterException
	 * @throws ServerErrorException
	 * @throws StringFailure
	 */
	public static String extractResult(String result, final String responseTag)
			throws SoapParseException, BadRequestException, RetryLaterException,
			ServerErrorException, StringFailure {
		// All three are assigned before the try ends or an exception leaves the method, so they
		// are definitely set when read after the catch blocks.
		String returnCode;
		String returnMessage;
		String data;
		Document document = null;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// Refuse DOCTYPE declarations so that no external entities are resolved
			try {
				// If the parser does not know this feature, the exception is ignored and parsing
				// goes on with DOCTYPE declarations allowed.
				documentBuilderFactory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// the parser does not know the feature
			}
			DocumentBuilder documentBuilder = null;
			documentBuilder = documentBuilderFactory.newDocumentBuilder();

			// Strip an empty namespace prefix from the response tag
			result = result.replace("<:" + responseTag, "<" + responseTag);
			// Closing tags get the same treatment, e.g. with responseTag "fooResponse",
			// "</:fooResponse>" becomes "</fooResponse>".
			result = result.replace("</:" + responseTag, "</" + responseTag);
			InputSource stringInputSource = new InputSource(new StringReader(result));
			document = documentBuilder.parse(stringInputSource);
			// The default factory is not namespace aware, so this matches the full tag name: an
			// element written "ns:fooResponse" is not found, only "fooResponse".
			NodeList nodeList = document.getElementsByTagName(responseTag);
			if (nodeList == null)
				throw new SoapParseException("no " + responseTag + " element found");
			// Only the first matching element is used; any later ones are ignored.
			Node node = nodeList.item(0);
			if (node == null)
				throw new SoapParseException("no " + responseTag + " element found");
			// Children are read by position, and whitespace text nodes count as children, so the
			// three values must be adjacent with nothing between them.
			NodeList childList = node.getChildNodes();
			if (childList.getLength() < 3)
				throw new SoapParseException(responseTag + " has less than 3 children");
			// Return code and message
			returnCode = childList.item(0).getTextContent();
			returnMessage = childList.item(1).getTextContent();
			// The third child holds the data; any further children are ignored.
			data = childList.item(2).getTextContent();

		} catch (ParserConfigurationException e) {
			// Every parse failure is logged and rethrown as SoapParseException, so callers handle
			// a single parse error type.
			Log.w(e.toString());
			throw new SoapParseException("ParserConfigurationException: " + e.toString());
		} catch (SAXException e) {
			Log.w(e.toString());
			throw new SoapParseException("SAXException: " + e.toString());
		} catch (IOException e) {
			Log.w(e.toString());
			throw new SoapParseException("IOException: " + e.toString());
		}
		// Only the exact string "0" means success. "00" parses to 0 below and ends as "Unknown
		// return code 0".
		if (returnCode.equals("0"))
			return data;
		Log.w("Return code " + returnCode + ": " + returnMessage);
		// A non-numeric code makes parseInt throw NumberFormatException, which is not one of the
		// declared exceptions.
		checkReturnCode(returnMessage, Integer.parseInt(returnCode));
        // Never reached, because checkReturnCode always throws; the compiler still requires a
        // return statement.
        return null;
	}

	/**
	 * XML SOAP over HTTPS.
	 * 
	 * @param url
	 *            the URL to make HTTPS POST request to
	 * @param soapHeader
	 *            unused
	 * @param soapRequest
	 *            the XML SOAP Request
	 * @return the XML SOAP reply
	 * @throws SoapHttpException
	 */
	public static String postSoapRequest(String url, String soapHeader, String soapRequest)
			throws SoapHttpException {
		HttpsURLConnection httpsConn;
		try {
			// Create the connection
			URL connectURL = new URL(url);
			// The URL must use https; any other scheme makes this cast throw ClassCastException,
			// which is not turned into SoapHttpException.
			httpsConn = (HttpsURLConnection) connectURL.openConnection();
			// The socket factory must be set before getOutputStream opens the connection.
			httpsConn.setSSLSocketFactory(new WrappedSslSocketFactory(
					httpsConn.getSSLSocketFactory()));
			// Set the HTTP request method
			httpsConn.setRequestMethod("POST");
			httpsConn.setRequestProperty("Content-Type", "text/xml");
			// Send the request
			httpsConn.setDoInput(true);
			// getOutputStream needs doOutput set, and every request setting must come before that
			// call.
			httpsConn.setDoOutput(true);
			OutputStream output = httpsConn.getOutputStream();
			// Write the XML SOAP Request into the OutputStream
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					output, "UTF-8"));
			writer.write(soapRequest);
			writer.flush();
			writer.close();
			output.close();
			// Get response
			int responseCode = httpsConn.getResponseCode();
			if (httpsConn.getResponseMessage() == null)
				throw new SoapHttpException("No status line found in SOAP response");
			StringBuilder response = new StringBuilder();
			if (responseCode == HttpsURLConnection.HTTP_OK) {
				InputStreamReader input = new InputStreamReader(
						httpsConn.getInputStream(), "UTF-8");
				BufferedReader httpResponse = new BufferedReader(input);
				String inputLine;
				// readLine drops line endings and each line is re-ended with "\n", so CRLF becomes
				// LF and the result always ends in a newline.
				while ((inputLine = httpResponse.readLine()) != null) {
					response.append(inputLine);
					response.append("\n");
				}
				String result = response.toString();
				httpResponse.close();
				httpsConn.disconnect();
				// SOAP over HTTPS result OK
				return result;
			} else {
				// HTTP-Status code is not 200, the response message is stored
				// in the exception
				Log.w("Response: " + httpsConn.getResponseMessage());
				// The error body is not read; only the status text, such as "Not Found", is passed
				// on.
				throw new SoapHttpException(httpsConn.getResponseMessage());
			}
		} catch (IOException e) {
			Log.w(e.toString());
			// Every I/O failure, including connect and TLS errors, becomes a SoapHttpException.
			throw new SoapHttpException("IOException: " + e.toString());
		}
	}

	/**
	 * Translates numerical return codes into specific exceptions
	 * 
	 * @param message
	 *            the return message
	 * @param returnCode
	 *            the numerical return code for easier switch-case evaluation
	 * @throws StringFailure
	 * @throws BadRequestException 
	 * @throws RetryLaterException 
	 * @throws ServerErrorException 
	 */
	public static void checkReturnCode(String message, int returnCode)
			throws BadRequestException, RetryLaterException, ServerErrorException, StringFailure {
		// This method never returns normally. Codes not listed, including 0, become
		// ServerErrorException and the server message is dropped.
		switch (returnCode) {
		case 100:
		case 300:
		case 420:
			throw new StringFailure(message);
		case 200:
		case 250:
		case 450:
			throw new ServerErrorException(message);
		case 170:
			throw new RetryLaterException(message);
		case 400:
			throw new BadRequestException(message);
		default:
			throw new ServerErrorException("Unknown return code " + String.valueOf(returnCode));
		}
	}
}
