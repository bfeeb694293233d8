/*
 * Command handler that replies by SMS with the device location, or with a fixed failure text.
 * execute checks location permission, then starts a LocationFinder whose callbacks decide the
 * reply: a found location is formatted into the template and sent, while a missing location or
 * permission sends the failure text. Each reply goes to the address from
 * CommandHandler.getReplyAddress and is sent through ResetSmsController.sendSms.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.telnolin.android.internal.utils.Log;

import java.util.Locale;

public final class LocationSmsResponder extends CommandHandler {

  public final String smsTemplate;

  public final String failureText;

  public LocationSmsResponder(String template, String failureText) {

    if (template == null) {
      throw new NullPointerException("answerSmsOk cannot be null");
    } else if (failureText == null) {
      throw new NullPointerException("answerSmsFailure cannot be null");
    } else if (!template.contains("%s")) {
      throw new InvalidSmsTemplateException(template);
    } else {
      this.smsTemplate = template;
      this.failureText = failureText;
    }
  }

  public static void deliverLocation(LocationSmsResponder responder, String to, Location location) {
    responder.sendLocation(to, location);
  }

  public static void deliverFailure(LocationSmsResponder responder, String to) {
    responder.sendFailure(to);
  }

  @Override
  public void execute(final Context context) {

    if (!PermissionChecker.hasLocationPermission(context)) {
      // Without location permission, answer with the failure text right away.
      sendFailure(CommandHandler.getReplyAddress(context));
    } else {
      new LocationFinder(context) {
        @Override
        public void onLocationUnavailable() {
          deliverFailure(LocationSmsResponder.this,
              CommandHandler.getReplyAddress(context));
        }

        @Override
        public void onLocationFound(Location location) {
          deliverLocation(LocationSmsResponder.this,
              CommandHandler.getReplyAddress(context), location);
          // Only the success path dispatches this class to ResetSmsController, and only after the
          // location SMS has been sent.
          ResetSmsController.dispatchCommand(LocationSmsResponder.class);
        }

        @Override
        public void onPermissionMissing(String requiredPermission) {
          Log.w(requiredPermission + " permission not available");
          ResetSmsController.notifyPermissionMissing(requiredPermission);
          deliverFailure(LocationSmsResponder.this,
              CommandHandler.getReplyAddress(context));
        }
      }.start();
    }
  }

  public final String formatMessage(Location location) {
    String coords = LocationFinder.buildMapsLink(getLanguageDomain(), location);
    return String.format(this.smsTemplate, coords);
  }

  public static String getLanguageDomain() {
    String language = Locale.getDefault().getLanguage();

    // Maps the default locale's language code to a domain string for the maps link: "de" gives
    // "at", "ja" gives "co.jp", and any unlisted language, including "en", falls back to "com".
    switch (language) {
      case "de":
        return "at";
      case "it":
        return "it";
      case "es":
        return "es";
      case "fr":
        return "fr";
      case "ja":
        return "co.jp";
      default:
        return "com";
    }
  }

  public final void sendFailure(String to) {
    ResetSmsController.sendSms(to, this.failureText);
  }

  public final void sendLocation(String to, Location location) {
    Log.i("Sending location information to phone owner");

    String msg = formatMessage(location);
    Log.i("SMS text: \"" + msg + "\"");

    ResetSmsController.sendSms(to, msg);
  }
}
