package unnamed;

import android.content.Context;
import android.os.Handler;

import com.telnolin.android.guicomponents.SystemSafetyStatusCircle;

/**
 * Controller of the main screen's status circle. The configuration hands one instance to the
 * main screen and the safety-status fragment; the static part holds what all controllers share.
 */
public abstract class ServiceConfig {
    public static ContextViewFactory viewFactory;
    public static NameProvider licenseTextProvider;
    public static Context appContext;

    public SystemSafetyStatusCircle screenView;
    public Handler handler;
    public MainScreenActivity mainActivity;

    public static void initialize(ContextViewFactory viewFactory, NameProvider licenseTextProvider, Context context) {
        ServiceConfig.viewFactory = viewFactory;
        ServiceConfig.licenseTextProvider = licenseTextProvider;
        ServiceConfig.appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static NameProvider getLicenseTextProvider() {
        return licenseTextProvider;
    }

    /**
     * Binds the controller to a status circle; the circle is brought up to date at once.
     */
    public final void attach(SystemSafetyStatusCircle screenView, Handler handler, MainScreenActivity mainActivity) {
        this.screenView = screenView;
        this.handler = handler;
        this.mainActivity = mainActivity;
        onAttach();
        refreshView();
    }

    public final void start() {
        refreshView();
    }

    public final void resume() {
        refreshView();
    }

    public final void pause() {
        onDetach();
    }

    public final SystemSafetyStatusCircle getScreenView() {
        return screenView;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final MainScreenActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * The title of the item the configuration's view factory makes, or null without one.
     */
    public final String getBaseTitle() {
        MenuItemData item = viewFactory == null ? null : viewFactory.createView(appContext);
        return item == null ? null : item.getTitle();
    }

    public final void updateState() {
        screenView.setTitle(getTitle());
    }

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract String getTitle();

    public abstract void refreshView();
}
