package unnamed;

import java.io.File;

/**
 * One step of a running scan: how many items are scanned of how many, how many infections were
 * found so far, the scan's id, and the file being scanned (with its app's package, if any).
 */
public final class ScanProgress {
    public final int totalCount;
    public final int scannedCount;
    public final int infectionCount;
    public final int scanId;
    public final File currentFile;
    public final String packageName;

    public ScanProgress(int totalCount, int scannedCount, int infectionCount, int scanId, File currentFile, String packageName) {
        this.totalCount = totalCount;
        this.scannedCount = scannedCount;
        this.infectionCount = infectionCount;
        this.scanId = scanId;
        this.currentFile = currentFile;
        this.packageName = packageName;
    }

    public int getScannedCount() {
        return scannedCount;
    }

    public int getInfectionCount() {
        return infectionCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public File getCurrentFile() {
        return currentFile;
    }
}
