/*
 * Static helper, set up through initialize before any other call, that toggles two activity
 * components through PackageManager. setEnabled turns the given handler class on or off, while
 * enableComponent and disableComponent toggle the proxy activity. sendTestUssd enables both,
 * resets the state tracker and fires a tel: view intent. isDefaultApp checks whether such an
 * intent would reach this package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks whether this app is the default handler for tel: links and switches its USSD handler on and off.
 */
public final class UssdProtectionChecker {
  public static Context context;
  public static Class<? extends UssdActivity> ussdServiceClass;

  /**
   * The proxy component is disabled in finally, so it goes off even if startActivity throws, while
   * the handler turned on by setEnabled(true) stays on.
   */
  public static void sendTestUssd() {
    setEnabled(true);
    Log.i("USSD: sending test string");
    try {
      enableComponent();
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      intent.setData(Uri.fromParts("tel", "*#imsussdprotection#", null));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      UssdStateTracker.reset();
      context.startActivity(intent);
    } finally {
      disableComponent();
    }
  }

  public static void disable() {
    setEnabled(false);
  }

  public static void disableComponent() {
    PackageManager packageManager = context.getPackageManager();
    packageManager.setComponentEnabledSetting(getComponentName(),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
  }

  public static void enableComponent() {
    PackageManager packageManager = context.getPackageManager();
    packageManager.setComponentEnabledSetting(getComponentName(),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
  }

  public static ComponentName getComponentName() {
    return new ComponentName(context, UssdActivity.UssdProxyActivity.class);
  }

  public static void initialize(Context context, Class<? extends UssdActivity> ussdServiceClass) {
    UssdProtectionChecker.context = context;
    UssdProtectionChecker.ussdServiceClass = ussdServiceClass;
  }

  /**
   * Returns false at once if the handler component is disabled. Otherwise it checks two ways:
   * first a preferred-activity entry of this package for tel: links, then which activity the
   * system resolves for the test tel: intent, whose package must be this app's.
   */
  public static boolean isDefaultApp() {
    PackageManager packageManager = context.getPackageManager();
    boolean isIntentHandlerDeactivated = packageManager.getComponentEnabledSetting(
        new ComponentName(context, ussdServiceClass)
    ) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    if (isIntentHandlerDeactivated) {
      return false;
    }

    if (isTelHandler()) {
      Log.i("USSD: CONTOSO is default (method 1)");
      return true;
    }

    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setData(Uri.fromParts("tel", "*#imsussdprotection#", null));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
    // resolveActivity returns null when nothing matches. When several apps match and none is
    // default, it can resolve to the system chooser, which fails the package check.
    if (resolveInfo == null || !context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
      Log.i("USSD: CONTOSO is not set as permanent default app");
      return false;
    }

    Log.i("USSD: CONTOSO is default (method 2)");
    return true;
  }

  /**
   * Asks PackageManager for preferred activities registered by this package and returns true if
   * any of their filters has the browsable category and the tel scheme; an empty list yields
   * false.
   */
  public static boolean isTelHandler() {
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_BROWSABLE);
    filter.addDataScheme("tel");

    List<IntentFilter> preferredFilters = new ArrayList<IntentFilter>();
    List<ComponentName> activities = new ArrayList<ComponentName>();
    context.getPackageManager().getPreferredActivities(preferredFilters, activities, context.getPackageName());

    if (preferredFilters.size() != 0) {
      for (IntentFilter prefered : preferredFilters) {
        if (prefered.hasCategory(Intent.CATEGORY_BROWSABLE) && prefered.hasDataScheme("tel")) {
          return true;
        }
      }
    }

    return false;
  }

  public static void setEnabled(boolean isEnabled) {
    Log.i("USSD: setting is now " + (isEnabled ? "on" : "off"));
    // DONT_KILL_APP keeps the app process running while the component state changes.
    context.getPackageManager().setComponentEnabledSetting(
        new ComponentName(context, ussdServiceClass),
        isEnabled
          ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
          : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP);
  }
}
