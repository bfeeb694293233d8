package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

public final class DeviceLockAction extends CommandHandler
{
	public final String lockMessage;
	public final String fallbackMessage;

	public DeviceLockAction(String smessage, String omessage)
	{
		this.lockMessage = smessage;
		this.fallbackMessage = omessage;
	}

	@Override
	public void execute(Context context)
	{
		try
		{
			// Every step sits inside the try. An exception from locking, sending or dispatching
			// leads to the fallback SMS when one is set.
			ProtectionResetter.lockDeviceChecked();
			if (this.lockMessage != null)
				ResetSmsController.sendSms(getReplyAddress(context), this.lockMessage);

			ResetSmsController.dispatchCommand(DeviceLockAction.class);
		}
		catch (Exception e)
		{
			Log.e("Could not lock device", e);

			if (this.fallbackMessage != null)
				ResetSmsController.sendSms(getReplyAddress(context), this.fallbackMessage);
		}
	}

}
