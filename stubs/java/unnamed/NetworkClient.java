package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the measurement's network client: opens connections for its fetches.
 */
public class NetworkClient {
    public final AppComponent host;

    public NetworkClient(AppComponent host) {
        this.host = host;
    }

    public void prepare() {
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDefaultUseCaches(false);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(61000);
        connection.setInstanceFollowRedirects(false);
        connection.setDoInput(true);
        return connection;
    }
}
