/*
 * Stand-in for the vendor licensing library's IkarusLicenseMetaData (com.telnolin.android.ikaruslicensing,
 * closed code, not served by any registry): the metadata of one stored licence.
 */
package com.telnolin.android.ikaruslicensing;

import java.util.Date;

public final class IkarusLicenseMetaData {

    public final String serialNumber;
    public final Date expiryDate;

    public IkarusLicenseMetaData(String serialNumber) {
        this(serialNumber, null);
    }

    public IkarusLicenseMetaData(String serialNumber, Date expiryDate) {
        this.serialNumber = serialNumber;
        this.expiryDate = expiryDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
