/*
 * Holds a database version and its creation time, built from calendar fields and stored as epoch
 * milliseconds.
 */
package com.telnolin.android.databaseupdates;

import java.util.Calendar;
import java.util.Date;

public final class IkarusDatabaseMetaData {
    public final long creationTimeMillis;
    public final int version;

    public IkarusDatabaseMetaData(int version, int year, int month, int day, int hour, int minute) {
        this.creationTimeMillis = getCreationDate(year, month, day, hour, minute);
        this.version = version;
    }

    /**
     * Month is 1-based and is shifted to Calendar's 0-based month. Seconds and milliseconds keep
     * the current time's values, and the default time zone applies.
     */
    public static long getCreationDate(int year, int month, int day, int hour, int minute) {
        final Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day, hour, minute);

        return cal.getTimeInMillis();
    }

    public Date getCreationDate() {
        return new Date(this.creationTimeMillis);
    }

    /**
     * Gets the version of the database.
     * @return the version
     */
    public int getVersion() {
        return this.version;
    }
}
