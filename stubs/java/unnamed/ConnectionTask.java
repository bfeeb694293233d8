package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the measurement service connection.
 */
public final class ConnectionTask {
    public final Measurement connector;
    public final Measurement connection;

    public ConnectionTask(Measurement connector) {
        this.connector = connector;
        this.connection = connector;
    }
}
