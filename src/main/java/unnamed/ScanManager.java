/*
 * Singleton license store whose state drives automatic scan and update scheduling. The constructor
 * registers the instance with ProtectionManager, so notifyChanged runs on protection changes: with
 * license metadata present and a valid license it schedules scans, otherwise it cancels both the
 * automatic scan and update tasks. The license key and product id both come from the device id.
 */
package unnamed;

import com.telnolin.android.commonappcomponents.malwaredetection.AutomaticScanTask;
import com.telnolin.android.commonappcomponents.updates.AutomaticUpdateTask;
import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ScanManager extends LicenseStoreAccess implements ProtectionChangeListener {

  public static final ScanManager INSTANCE = new ScanManager();

  public static ScanManager getInstance() {
    return INSTANCE;
  }

  public ScanManager() {
    super(AppBase.getContext(), Arrays.asList(ProductConfig.getProductCodes().split(",")), CommonAppUpdater.getDatabaseStorageFile(),
        LicenseConfig.BACKWARD_COMPATIBLE);
    ProtectionManager.getInstance().addListener(this);
  }

  @Override
  public final Set<String> getLicenseKeySet() {
    Set<String> licenseKeys = new HashSet<>();
    licenseKeys.add(DeviceIdProvider.getDeviceId(getContext()) + "@noemail.example");
    return licenseKeys;
  }

  @Override
  public void notifyChanged() {
    if (getInstance().getLicenseMetaData() != null && getInstance().isLicensed()) {
      ScanScheduler.schedule(getContext());
    } else {
      AutomaticScanScheduler.cancel(getContext(), AutomaticScanTask.class);
      AutomaticScanScheduler.cancel(getContext(), AutomaticUpdateTask.class);
    }
  }

  @Override
  public final String getProductId() {
    return DeviceIdProvider.getDeviceId(getContext());
  }

  @Override
  public void removeLicenses()
  {
    // The superclass removes the licenses first, then both scheduled task types are cancelled.
    super.removeLicenses();
    AutomaticScanScheduler.cancel(getContext(), AutomaticScanTask.class);
    AutomaticScanScheduler.cancel(getContext(), AutomaticUpdateTask.class);
  }
}
