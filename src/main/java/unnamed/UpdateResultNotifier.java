/*
 * Dispatches an update result and its value to every registered privacy-state listener when run on
 * a handler.
 */
package unnamed;

public class UpdateResultNotifier implements Runnable
{

	public final PrivacyEvent result;
	public final Object value;

	public UpdateResultNotifier(PrivacyEvent result, Object value)
	{
		this.result = result;
		this.value = value;
	}

	@Override
	public void run()
	{
		EventBus.getListeners(EventBus.getInstance()).dispatch(new UpdateResultCallback(this));
	}
}
