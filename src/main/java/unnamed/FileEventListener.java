package unnamed;

/**
 * Told of file events (FileObserver event bits) under the watched storage paths.
 */
public abstract class FileEventListener {
    public abstract void onEvent(int event, String path);
}
