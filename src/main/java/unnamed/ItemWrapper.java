/*
 * Builds a new list holding one AppScanInfo per file entry, in the input's order; an empty input
 * gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each file entry in an {@link AppScanInfo}.
 */
public final class ItemWrapper {
    
    
    public static List<AppScanInfo> wrapAll(List<FileEntry> entries) {
        
        List<AppScanInfo> ai = new ArrayList<AppScanInfo>();

        for (FileEntry fileEntry : entries) {
            ai.add(new AppScanInfo(fileEntry));
        }

        return ai;
    }
    
}
