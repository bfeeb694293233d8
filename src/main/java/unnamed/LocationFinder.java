package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Asks the GPS and network providers for one position fix and reports the first one. Without a
 * fix within a minute, the last known position is reported, or onLocationUnavailable.
 */
public abstract class LocationFinder {
    public static final long TIMEOUT_MS = 60 * 1000;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean finished = false;

    public LocationFinder(Context context) {
        this.context = context;
    }

    public abstract void onLocationUnavailable();

    public abstract void onLocationFound(Location location);

    public abstract void onPermissionMissing(String requiredPermission);

    /**
     * A Google Maps link to the position, e.g. https://maps.google.at/maps?q=48.2,16.37.
     */
    public static String buildMapsLink(String domain, Location location) {
        return String.format(Locale.US, "https://maps.google.%s/maps?q=%f,%f", domain, location.getLatitude(), location.getLongitude());
    }

    public final void start() {
        if (!PermissionChecker.hasLocationPermission(context)) {
            onPermissionMissing(Manifest.permission.ACCESS_FINE_LOCATION);
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                finish(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            onPermissionMissing(Manifest.permission.ACCESS_FINE_LOCATION);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(listener);
                Location last = null;
                try {
                    last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (last == null) {
                        last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                } catch (SecurityException ignored) {
                }
                finish(last);
            }
        }, TIMEOUT_MS);
    }

    public final void finish(Location location) {
        if (finished) {
            return;
        }
        finished = true;
        if (location != null) {
            onLocationFound(location);
        } else {
            onLocationUnavailable();
        }
    }
}
