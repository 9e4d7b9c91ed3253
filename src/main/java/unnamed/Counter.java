/*
 * Holds a flag, a suit, a rank and a rank count as public fields.
 */
package unnamed;

public final class Counter {
    public boolean pickedToPlay;
    public int suit;
    public int rank;
    public int rankCount;
}
