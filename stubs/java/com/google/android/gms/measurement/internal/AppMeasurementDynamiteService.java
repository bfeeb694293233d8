package com.google.android.gms.measurement.internal;

import unnamed.AppComponent;

/**
 * Stand-in for the measurement service that Play Services measurement loads as a remote module,
 * which no registry serves: its runtime, which its tasks reach as {@code a}.
 */
public class AppMeasurementDynamiteService {
    public AppComponent a;
}
