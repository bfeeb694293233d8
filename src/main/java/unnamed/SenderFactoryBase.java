package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.telnolin.android.commonappcomponents.log.LogFileSender;

/**
 * Screen of the action bar's logs entry: the user adds a note and sends the support log, which
 * the sender of the subclass collects, zips and hands to an e-mail app.
 */
public abstract class SenderFactoryBase extends BaseSettingsScreen {

    public abstract LogFileSender createSender();

    public final Context getAppContext() {
        return AppBase.getContext();
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.log_sender_screen_gui;
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
        findViewById(ViewIds.buttonSendLog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note = ((EditText) findViewById(ViewIds.logAdditionalInfo)).getText().toString();
                createSender().createAndSendLogFile(getActivity(), note);
            }
        });
    }
}
