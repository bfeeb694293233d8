/*
 * Runnable that saves a record through its DataHub, flushes the hub's storage, and then stores the
 * saved record with the same options.
 */
package unnamed;

public final class SaveTask implements Runnable {
  public final DataHub owner;
  public final Record request;
  public final Request2 options;

  public SaveTask( final DataHub owner, final Record request, final Request2 options ) {
    this.owner = owner;
    this.request = request;
    this.options = options;
  }

  @Override
  public final void run() {
    final Record record = owner.save( request, options );
    // The flush runs before store, so the new record is stored only after the storage has been
    // flushed.
    DataHub.getStorage( owner ).flush();
    DataHub.getStorage( owner ).store( record, options );
  }
}
