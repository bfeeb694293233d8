package unnamed;

/**
 * Stores an AppGroup in the infection_type table as an integer: 0 for malware, 1 for adware.
 * Unknown values read back as malware.
 */
public final class InfectionTypeConverter {

    public static int toDatabaseValue(AppGroup type) {
        return type == AppGroup.ADWARE ? 1 : 0;
    }

    public static AppGroup fromDatabaseValue(int value) {
        return value == 1 ? AppGroup.ADWARE : AppGroup.MALWARE;
    }
}
