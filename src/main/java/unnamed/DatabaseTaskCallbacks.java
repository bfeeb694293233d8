package unnamed;

import java.io.File;

/**
 * Task runner of database updates: the local content is the database file, the main file is
 * parsed by MainFileParser and versions are numbers.
 */
public abstract class DatabaseTaskCallbacks<Listener, Event, Progress, Result> extends TaskCallbacks<Listener, Event, Progress, Result, File, MainFileParser.Result, Integer> {
}
