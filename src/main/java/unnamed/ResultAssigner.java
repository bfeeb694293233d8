package unnamed;

public final class ResultAssigner implements Runnable {
    public final ResultHolder owner;

    public ResultAssigner(ResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Computes from owner and stores the result back into owner.result.
        owner.result = ResultHolder.computeResult(owner);
    }
}
