package unnamed;

import java.util.Vector;

/**
 * Plain data holder for one seat at the table. GameCanvas allocates the vectors when it builds
 * the seats; statusText and tauntText stay null while there is nothing to show.
 */
public final class Player2 {
    public Vector hand;
    public Vector outCards;
    public Vector played;
    public Vector cardRanks;
    public byte cursor;
    public byte selectedIndex;
    public byte bid;
    public byte bidChoice;
    public int tick;
    public String statusText;
    public String tauntText;
    public boolean hasGrabbed;
    public boolean hasDoubled;
    public boolean isLandlord;
    public boolean hasTopPlay;
    public boolean newLargest;
    public boolean angryPending;
    public boolean winPending;
    public boolean rashPending;
    public boolean cheatPending;
    public boolean losePending;
    public boolean losePendingN;
    public boolean losePendingO;
    public boolean losePendingM;
}
