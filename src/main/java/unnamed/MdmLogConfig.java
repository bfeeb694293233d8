package unnamed;

import android.content.Context;

import com.telnolin.android.mdm.MdmStorage;

/**
 * The support log of the MDM flavour carries the settings the MDM server pushed.
 */
public final class MdmLogConfig extends LogConfig {
    @Override
    public String getInformation(Context context) {
        return "MDM Config: \n" + MdmStorage.describeSettings();
    }
}
