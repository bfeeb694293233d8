/*
 * Delivers an update result to a single privacy-state listener. It pairs the notifier's result
 * with a new AppEvent that wraps the notifier's value.
 */
package unnamed;

public class UpdateResultCallback extends ListenerRegistry2.ListenerCallback<PrivacyStateListener>
{

    public final UpdateResultNotifier notifier;

    public UpdateResultCallback(UpdateResultNotifier notifier)
    {
        this.notifier = notifier;
    }

    @Override
    public void invoke(PrivacyStateListener listener)
    {
        listener.onPrivacyUpdate(notifier.result, new AppEvent(notifier.value));
    }
}
