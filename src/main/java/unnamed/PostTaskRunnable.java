package unnamed;

public final class PostTaskRunnable implements Runnable {

    public final DataHub owner;
    public final Request2 task;

    public PostTaskRunnable(DataHub owner, Request2 task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Calls prepare on the owner's target before handing it the task.
     */
    public final void run() {
        DataHub.getTarget(this.owner).prepare();
        DataHub.getTarget(this.owner).process(this.task);
    }
}
