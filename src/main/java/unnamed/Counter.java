package unnamed;

/**
 * Plain data holder: four public fields and no behaviour.
 */
public final class Counter {
    public boolean active;
    public int level;
    public int rank;
    public int cost;
}
