package unnamed;

public final class PairCombiner implements Combiner {
	public static final PairCombiner INSTANCE = new PairCombiner();

	public static Combiner getInstance() {
		return INSTANCE;
	}

	@Override
	public Object apply(Object o, Object o2) {
		// Throws ClassCastException unless given a Start and an End.
		return PairInterpolator.combine((PairInterpolator.Start) o, (PairInterpolator.End) o2);
	}
}
