/*
 * Drives a theft-protection lock through DevicePolicyManager, keeping its context, activity
 * classes and pending state in static fields that every method shares, so initialize must run
 * first. lockDevice records the wish to lock in a persisted flag, shortens the admin lock timeout,
 * applies a password, locks the screen and opens the lock or unlock activity. applyLockState
 * undoes that by clearing the flag, restoring the timeout and notifying listeners. unlockDevice
 * and the user-present receiver both end there.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.telnolin.android.internal.utils.Log;

public final class ProtectionResetter {
  public static void initialize(Context context, Class<?> lockActivity) {
    if(context == null) throw new NullPointerException("context cannot be null");
    ProtectionResetter.initialize(context, lockActivity, null);
  }

  /**
   * Rejects API levels 11 to 13 and ignores every call after the first. If the persisted flag says
   * the device should be locked, it reopens the lock activity when the password is not managed, or
   * the unlock activity when it is, skipping a null class.
   */
  @SuppressWarnings(value="deprecation") public static void initialize(Context context, Class<?> lockActivity, Class<?> unlockActivity) {
    ContextChecker.check(context);
    if(Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 13) {
      throw new UnsupportedAndroidException();
    }

    synchronized (ProtectionResetter.LOCK) {
      if(ProtectionResetter.appContext != null) {
        Log.w("Multiple initialize calls, returning");
        return;
      }
    }

    ProtectionResetter.appContext = context;
    ProtectionResetter.lockActivityClass = lockActivity;
    ProtectionResetter.unlockActivityClass = unlockActivity;
    if(!ProtectionResetter.preferences.read(context).booleanValue()) {
      return;
    }

    Intent intent;
    if(lockActivity != null && !ProtectionState.isPasswordManaged(context)) {
      intent = new Intent(context, lockActivity);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
    else if(unlockActivity != null && ProtectionState.isPasswordManaged(context)) {
      intent = new Intent(context, unlockActivity);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  public static void lockDevice() throws LockException {
    Log.i("Locking");
    if(!ProtectionState.isPasswordSet(ProtectionResetter.appContext)) {
      throw new NoPasswordSavedException();
    }

    // A flag already set means the lock was applied before, so nothing is repeated.
    if(ProtectionResetter.preferences.read(ProtectionResetter.appContext).booleanValue()) {
      return;
    }

    try {
      DevicePolicyManager mgr = ((DevicePolicyManager)ProtectionResetter.appContext.getSystemService("device_policy"));
      // The timeout is in milliseconds, so 100 makes the device lock almost at once when idle.
      mgr.setMaximumTimeToLock(new ComponentName(ProtectionResetter.appContext, AdminStateReceiver.class), 100);
      preferences.write(ProtectionResetter.appContext, Boolean.TRUE);
      // Unmanaged password: apply the saved one, which may be null, lock now, then show the lock
      // activity. Managed: apply the unlock password and show the unlock activity, doing nothing
      // if that class is null.
      if(!ProtectionState.isPasswordManaged(ProtectionResetter.appContext)) {
        if(ProtectionState.getPassword(ProtectionResetter.appContext) == null) {
          Log.i("Clearing password (setting null)");
        }

        ProtectionResetter.resetPassword(mgr, ProtectionState.getPassword(ProtectionResetter.appContext));
        mgr.lockNow();
        if(ProtectionResetter.lockActivityClass == null) {
          return;
        }

        Intent intent = new Intent(ProtectionResetter.appContext, ProtectionResetter.lockActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ProtectionResetter.appContext.startActivity(intent);
      }
      else {
        if(ProtectionResetter.unlockActivityClass == null) {
          return;
        }

        ProtectionResetter.resetPassword(mgr, ProtectionState.getUnlockPassword(ProtectionResetter.appContext));
        Intent intent = new Intent(ProtectionResetter.appContext, ProtectionResetter.unlockActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ProtectionResetter.appContext.startActivity(intent);
      }

      return;
    }
    catch(SecurityException e) {
      throw new LockException(e.getMessage());
    }
  }

  /**
   * Fails with NotInitializedException before anything else when initialize has not run.
   */
  public static void lockDeviceChecked() throws LockException {
    ProtectionResetter.checkInitialized();
    if(!ProtectionState.isPasswordSet(ProtectionResetter.appContext)) {
      throw new NoPasswordSavedException();
    }

    ProtectionResetter.lockDevice();
  }

  /**
   * A null context falls back to appContext, and with neither it only logs. It acts only while the
   * flag is set: pending lock state is cleared under LOCK, the flag is reset, the lock timeout is
   * set to 0 (no admin limit), and every registered listener is notified.
   */
  public static void applyLockState(Context context) {
    if(context == null) {
      context = ProtectionResetter.appContext;
    }

    if(context != null) {
      if(!ProtectionResetter.preferences.read(context).booleanValue()) {
        return;
      }

      synchronized (ProtectionResetter.LOCK) {
        if(ProtectionResetter.lockPending || PendingLockFlags.pendingFlag.read(context).booleanValue()) {
          LockCleaner.clear(context);
          ProtectionResetter.lockPending = false;
        }
      }

      ProtectionResetter.preferences.write(context, Boolean.valueOf(false));
      ((DevicePolicyManager)context.getSystemService("device_policy")).setMaximumTimeToLock(new ComponentName(context, AdminStateReceiver.class), 0);
      // Final copy needed for the anonymous callback, because context may have been reassigned
      // above.
      final Context finalContext = context;
      ProtectionResetter.listeners.dispatch(new ListenerRegistry2.ListenerCallback<LockListener>() {
        @Override public void invoke(LockListener listener) {
          listener.onLockChanged(finalContext);
        }
      });
      return;
    }

    Log.e("Context is null, can not perform actions");
  }

  public static void addListener(LockListener lockListener) {
    if(lockListener == null) throw new NullPointerException("listener cannot be null");
    ProtectionResetter.listeners.register(lockListener);
  }

  public static void checkInitialized() {
    synchronized (ProtectionResetter.LOCK) {
      if(ProtectionResetter.appContext == null) {
        throw new NotInitializedException("IkarusDeviceLocker not initialized");
      }
    }
  }

  public static String withPrefix(String key) {
    return "com.telnolin.android.theftprotection." + key;
  }

  /**
   * Below API 24 the password is always reset; from 24 on, only when a keyguard service exists and
   * reports the device as not secure.
   */
  public static void resetPassword(DevicePolicyManager manager, String password) {
    KeyguardManager keyguardManager = (KeyguardManager)ProtectionResetter.appContext.getSystemService("keyguard");
    if(Build.VERSION.SDK_INT < 24 || keyguardManager != null && !keyguardManager.isDeviceSecure()) {
      manager.resetPassword(password, 0);
    }
  }

  /**
   * Works only below API 24: clears the password, locks the screen and clears the lock state. On
   * newer versions it does nothing and returns false.
   */
  public static boolean unlockDevice() {
    Log.i("Unlocking");
    ProtectionResetter.checkInitialized();
    DevicePolicyManager manager = (DevicePolicyManager)ProtectionResetter.appContext.getSystemService("device_policy");
    if(Build.VERSION.SDK_INT < 24) {
      manager.resetPassword("", 0);
      manager.lockNow();
      ProtectionResetter.applyLockState(ProtectionResetter.appContext);
      return true;
    }

    return false;
  }

  public static final class NotInitializedException extends RuntimeException {
    public NotInitializedException(String message) {
      super(message);
    }
  }

  public static final class UnsupportedAndroidException extends RuntimeException {
    public UnsupportedAndroidException() {
      super("Android 3 is not supported");
    }
  }

  public interface LockListener {
    void onLockChanged(Context context);
  }

  public static final class UserPresentReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // Continues only for a USER_PRESENT broadcast while the screen is on.
      if(intent.getAction() == null || !intent.getAction().equals("android.intent.action.USER_PRESENT") || !(((PowerManager)context.getSystemService("power")).isScreenOn())) {
        return;
      }

      ProtectionResetter.refreshLock(context);
    }
  }

  public static final Object LOCK;
  /**
   * Persisted flag, default false, that the device should be locked.
   */
  public static final BooleanSetting preferences;
  public static final ListenerRegistry2<LockListener> listeners;
  public static boolean lockPending;
  public static Context appContext;
  public static Class<?> lockActivityClass;
  public static Class<?> unlockActivityClass;

  static {
    LOCK = new Object();
    preferences = ConfigSetting.booleanSetting(withPrefix("USER_WANTS_DEVICE_TO_BE_LOCKED"), false);
    listeners = ListenerRegistry2.create();
    lockPending = false;
  }

  public static void refreshLock(Context context) {
    ProtectionResetter.applyLockState(context);
  }

}
