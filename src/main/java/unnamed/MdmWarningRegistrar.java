/*
 * Registers a database listener that ignores three events and, on onError, opens the URL warning
 * activity with MdmUrlWarningScreen and the reported frame.
 */
package unnamed;

import android.content.Context;

import com.telnolin.android.mdm.MdmUrlWarningScreen;

public final class MdmWarningRegistrar {

    public static void register(final Context context) {
        Ikarus.addDatabaseListener(new PlaybackListener() {

            @Override
            public void onSessionStarted(Frame session) {

            }

            @Override
            public void onStateChanged(Frame frame) {

            }

            @Override
            public void onDataReceived(Frame frame) {

            }

            @Override
            public void onError(final Frame frame) {
                // Uses the context captured when register was called.
                UrlWarningActivity.launch(context, MdmUrlWarningScreen.class, frame);
            }
        });
    }


}
