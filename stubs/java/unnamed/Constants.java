package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the holder of the long flags the suppliers read first.
 */
public final class Constants {
    public static final ConfigFlag<Long> timestampKey = new ConfigFlag<>("timestampKey", 0L);
    public static final ConfigFlag<Long> longKey = new ConfigFlag<>("longKey", 0L);
    public static final ConfigFlag<Long> LONG_KEY = longKey;
    public static final ConfigFlag<Long> longFlag = new ConfigFlag<>("longFlag", 0L);
    public static final ConfigFlag<Long> longValue = new ConfigFlag<>("longValue", 0L);
    public static final ConfigFlag<Long> LONG_FLAG = longFlag;
    public static final ConfigFlag<Long> LONG_CONFIG = longValue;
    public static final ConfigFlag<Long> baseFlag = new ConfigFlag<>("baseFlag", 0L);
    public static final ConfigFlag<Boolean> CONSENT_CHECK_FLAG = new ConfigFlag<>("CONSENT_CHECK_FLAG", false);
    public static final ConfigFlag<Boolean> SYNC_RESULT = new ConfigFlag<>("SYNC_RESULT", false);
    public static final ConfigFlag<Boolean> RESULT_FLAG = new ConfigFlag<>("RESULT_FLAG", false);
}
