package unnamed;

/**
 * Whether the code runs on an Android device (Android's own libcore is there).
 */
public final class DeviceChecks {

  public static boolean isAndroid() {
    try {
      Class.forName("libcore.io.Memory");
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
}
