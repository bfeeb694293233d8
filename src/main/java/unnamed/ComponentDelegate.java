package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import org.checkerframework.dataflow.qual.Pure;

/**
 * Base Delegate class for Components
 */
public class ComponentDelegate implements ComponentHost {
	public final AppComponent component;

	public ComponentDelegate(AppComponent component) {
		// component must not be null; start and stop forward to its container.
		Preconditions.checkNotNull(component);
		this.component = component;
	}

	@Override
	@Pure
	public final AppState getAppState() {
		throw null;
	}

	@Override
	@Pure
	public final EventBus2 getScheduler() {
		throw null;
	}

	@Override
	@Pure
	public final TaskExecutor getExecutor() {
		throw null;
	}

	@Override
	@Pure
	public final ComponentContainer getComponent() {
		throw null;
	}

	@Override
	@Pure
	public final Context getContext() {
		throw null;
	}

	/**
	 * Forwards directly; no state is kept here.
	 */
	public void start() {
		this.component.getComponent().start();
	}

	public void stop() {
		this.component.getComponent().stop();
	}
}
