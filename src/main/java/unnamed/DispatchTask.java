/*
 * When run, fetches the hub's worker and has it prepare and then process the stored request, in
 * that order, on whichever thread executes the task.
 */
package unnamed;

public final class DispatchTask implements Runnable {
  public final Request2 request;
  public final DataHub owner;

  public DispatchTask(DataHub owner, Request2 request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    DataHub.getWorker(this.owner).prepare();
    DataHub.getWorker(this.owner).process(this.request);
  }
}
