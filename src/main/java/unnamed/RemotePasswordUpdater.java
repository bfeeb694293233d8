package unnamed;

import android.content.Context;

public final class RemotePasswordUpdater {

	public static void applyRemotePassword(Context context) {
		String remotePassword = PreferenceReader.getString("remotePassword");

		// The password is applied only when one is stored and it differs from this fixed string.
		if (!remotePassword.isEmpty() && !remotePassword.equals("d47674ac2c7e54972b55dccb0338e717")) {
			RemoteControlState.setRemotePassword(context, remotePassword);
		}
	}

}
