package unnamed;

import android.os.Bundle;

/**
 * Base of the setup wizard's activities. It tells SetupManager when the screen is shown and when
 * it is left, and hands creation and destruction to the screen's own hooks.
 */
public abstract class SetupActivity extends BaseActivity {

    /**
     * Called once the layout of getLayoutId() is set.
     */
    public void onCreateScreen(Bundle savedInstanceState) {
    }

    public void onDestroyScreen() {
    }

    @Override
    public final void onInit(Bundle savedInstanceState) {
        SetupManager.getInstance().onScreenShown(this);
        onCreateScreen(savedInstanceState);
    }

    @Override
    public void onPauseHook() {
        if (isFinishing()) {
            SetupManager.getInstance().onScreenLeft(this);
        }
    }

    @Override
    public final void onDestroyHook() {
        onDestroyScreen();
    }
}
