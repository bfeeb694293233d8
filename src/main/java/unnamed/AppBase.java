package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application base: holds the process-wide instance and its context.
 */
public abstract class AppBase extends Application {
    public enum DebugMode { DEBUG, RELEASE }

    public static AppBase instance;

    public final String moduleName;
    public final String solutionReference;
    public final DebugMode debugMode;

    public AppBase(String moduleName, String solutionReference, DebugMode debugMode) {
        instance = this;
        this.moduleName = moduleName;
        this.solutionReference = solutionReference;
        this.debugMode = debugMode;
    }

    public static AppBase getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
