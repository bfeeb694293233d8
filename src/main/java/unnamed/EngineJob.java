package unnamed;

/**
 * The engine's job that loads one resource, as ResultCallback names it when the job completes or
 * is cancelled. Glide keeps this type package-private.
 */
public abstract class EngineJob<R> {
}
