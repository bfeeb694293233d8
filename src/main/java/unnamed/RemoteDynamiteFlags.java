/*
 * Registers measurement flags on one package-scoped builder and reports the remote-dynamite flag,
 * default true, as this source's enabled state.
 */
package unnamed;

public final class RemoteDynamiteFlags implements DynamiteFlagSource {

  public static final ConfigFlag<Boolean> allowRemoteDynamite3;

  static {
    FlagBuilder builder =
        new FlagBuilder(FlagConfigs.forPackage("com.google.android.gms.measurement"));
    allowRemoteDynamite3 =
        builder.booleanFlag("measurement.sdk.dynamite.allow_remote_dynamite3", true);
    // These three flags are registered on the builder but not kept in fields.
    builder.booleanFlag("measurement.collection.init_params_control_enabled", true);
    builder.booleanFlag("measurement.sdk.dynamite.use_dynamite3", true);
    builder.longFlag("measurement.id.sdk.dynamite.use_dynamite", 0L);
  }

  @Override
  public final boolean isEnabled() {
    return allowRemoteDynamite3.get();
  }
}
