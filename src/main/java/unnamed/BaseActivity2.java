package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Activity that owns its LifecycleRegistry and routes key events through KeyEventUtil before
 * normal dispatch.
 */
public class BaseActivity2 extends Activity implements
        LifecycleOwner, KeyEventUtil.KeyEventComponent {

    public LifecycleRegistry mLifecycleRegistry;

    public BaseActivity2() {
        super();
        // the instance is not kept
        new ValueStore<>();
        mLifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final View dv = getWindow().getDecorView();
        // The decor view gets the first chance at the event, and if it consumes it, normal
        // dispatch is skipped.
        if (dv != null && KeyEventUtil.dispatchToDecorView(dv, event))
            return true;
        return KeyEventUtil.dispatchKeyEventCompat(this, dv, this, event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        final View dv = getWindow().getDecorView();
        if (dv != null && KeyEventUtil.dispatchToDecorView(dv, event))
            return true;
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LifecycleReportFragment.injectIfNeededIn(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The registry is updated before super saves state.
        this.mLifecycleRegistry.k(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }


    @Override
    public boolean dispatchKeyEventDefault( KeyEvent event ) {
        // plain Activity dispatch, without the KeyEventUtil hooks
        return super.dispatchKeyEvent(event);
    }

}
