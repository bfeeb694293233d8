package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the upload component: checks it is ready and starts the upload.
 */
public class UploadScheduler {
    /** Uploads what the store holds: nothing, with no measurement store. */
    public static final class UploadManager {
        public void upload() {
        }
    }

    public final AppComponent host;
    public final UploadManager uploadManager = new UploadManager();

    public UploadScheduler(AppComponent host) {
        this.host = host;
    }

    public void checkInitialized() {
    }
}
