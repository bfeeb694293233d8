package com.telnolin.android.mdm;

import android.view.View;

import com.telnolin.android.internal.utils.Log;

import unnamed.AppStringIds;
import unnamed.Frame;
import unnamed.R;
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

    /**
     * The leave and go-there-anyway buttons show only while the MDM setting
     * webFilterButtonsEnabled is on.
     */
    @Override
    public void onWarningShown() {
        Log.i("URL warning shown");
        int buttons = MdmStorage.WEB_FILTER_BUTTONS_ENABLED.getValue() ? View.VISIBLE : View.GONE;
        findViewById(R.id.buttonBlock).setVisibility(buttons);
        findViewById(R.id.buttonGoThereAnyway).setVisibility(buttons);
    }

    @Override
    public String getSubtitle() {
        return getString(AppStringIds.url_warning_header);
    }
}
