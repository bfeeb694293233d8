/*
 * A plain Activity that acts as its own LifecycleOwner through a LifecycleRegistry and takes part
 * in androidx key event dispatch. Key events go first to handlers on the decor view, then through
 * KeyEventDispatcher, which calls back into superDispatchKeyEvent for the default Activity
 * handling.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.KeyEventDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BaseActivity2 extends Activity implements
        LifecycleOwner, KeyEventDispatcher.Component {

    public LifecycleRegistry mLifecycleRegistry;

    public BaseActivity2() {
        super();
        // the instance is not kept
        new SimpleArrayMap<>();
        mLifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final View dv = getWindow().getDecorView();
        // A decor view handler that consumes the event ends dispatch before the normal path runs.
        if (dv != null && KeyEventDispatcher.dispatchBeforeHierarchy(dv, event))
            return true;
        return KeyEventDispatcher.dispatchKeyEvent(this, dv, this, event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        final View dv = getWindow().getDecorView();
        if (dv != null && KeyEventDispatcher.dispatchBeforeHierarchy(dv, event))
            return true;
        // Shortcut events skip KeyEventDispatcher and go straight to the default Activity
        // handling.
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LifecycleReportFragment.injectIfNeededIn(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Moving the registry to CREATED before the superclass saves state makes observers receive
        // the pause and stop events first.
        this.mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }


    @Override
    public boolean superDispatchKeyEvent( KeyEvent event ) {
        // plain Activity dispatch, without the KeyEventUtil hooks
        return super.dispatchKeyEvent(event);
    }

}
