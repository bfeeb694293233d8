package com.telnolin.android.mdm;

import com.telnolin.android.internal.utils.Log;

import unnamed.AppStringIds;
import unnamed.Frame;
import unnamed.UrlWarningActivity;

/**
 * Warning screen of the MDM flavour for a web page the web filter warned about.
 */
public final class MdmUrlWarningScreen extends UrlWarningActivity {

    @Override
    public String getWarningText(Frame webPageFoundEvent) {
        return getString(AppStringIds.url_warning_text);
    }

    /**
     * The extra data of the verdict; empty when there is none.
     */
    @Override
    public String getExtraText(Frame webPageFoundEvent) {
        return webPageFoundEvent.getExtra() != null ? webPageFoundEvent.getExtra() : "";
    }

    @Override
    public String getLearnMoreUrl(Frame webPageFoundEvent) {
        return null;
    }

    @Override
    public void onWarningShown() {
        Log.i("URL warning shown");
    }

    @Override
    public String getSubtitle() {
        return getString(AppStringIds.url_warning_header);
    }
}
