package unnamed;

import android.content.Context;

public final class PreferenceCleanupAction extends CommandHandler {

    public final String name;
    public final String fallbackName;

    public PreferenceCleanupAction(String name, String fallbackName) {
        this.name = name;
        this.fallbackName = fallbackName;
    }

    @Override
    public void execute(Context ctx) {
        // With admin active, the name message is sent before resetting. A failed reset falls back
        // to the fallback message.
        if (DeviceAdminState.isAdminActive(ctx)) {
            if (name != null) {
                ResetSmsController.sendSms(getReplyAddress(ctx), name);
            }
            try {
                ResetSmsController.dispatchCommand(getClass());
                ResetHelper.apply(ctx, ResetHelper.Scope.EVERYTHING);
            } catch (ResetFailedException ignored) {
                reset(ctx);
            }
        } else if (fallbackName != null) {
            // Without admin, only the fallback message is sent.
            reset(ctx);
        }
    }

    public final void reset(Context ctx) {
        ResetSmsController.sendSms(getReplyAddress(ctx), fallbackName);
    }

}
