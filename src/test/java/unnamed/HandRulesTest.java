/*
 * Checks the hand classifiers directly through GameCanvas statics, without starting the MIDlet.
 * play builds Counters from a list of ranks and records each card's copy count. The classifier
 * leaves its verdict in GameCanvas.playAccepted, playGroupSize and playCardCount. A lead call
 * stores the play that a following call must beat, so follows alternates lead and answer. follow
 * sets up just enough table state for seat 1 to choose and play its answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** The shapes HandClassifier (three players) and HandClassifier2 (four players) accept, and what beats what. */
public class HandRulesTest {

    /** Plays the ranks as one selection (rankCount = copies of the rank in it); true if accepted. */
    static boolean play(boolean four, boolean lead, int... ranks) {
        // For ranks {5, 5, 5, 9}, each 5 gets rankCount 3 and the 9 gets 1. Suits cycle through
        // 0..3, so copies of a rank differ in suit.
        Vector v = new Vector();
        for (int i = 0; i < ranks.length; i++) {
            Counter c = new Counter();
            c.rank = ranks[i];
            c.suit = i % 4;
            for (int r : ranks)
                if (r == c.rank)
                    c.rankCount++;
            v.addElement(c);
        }
        // Cleared first, so a refusal that leaves the flag untouched reads as false.
        GameCanvas.playAccepted = false;
        if (four)
            HandClassifier2.classifyHandAndStore(v, lead);
        else
            HandClassifier.classifyAndStore(v, lead);
        return GameCanvas.playAccepted;
    }

    /** Each row: ranks, then the expected playGroupSize and playCardCount, or -1 when refused. */
    static void shapes(boolean four, int[][] rows) {
        for (int k = 0; k < rows.length; k += 2) {
            // Cleared so an accepted row cannot pass on a group size left by the previous row.
            GameCanvas.playGroupSize = 0;
            boolean ok = play(four, true, rows[k]);
            String s = java.util.Arrays.toString(rows[k]);
            // The expected row's first value is -1 for a refused selection, as in NO, and is
            // non-negative otherwise.
            assertEquals(s, rows[k + 1][0] >= 0, ok);
            // Group size and card count are folded into one number so one assert checks both:
            // {5,5,5,6,6,6,9,11} expects {3, 8}, compared as 308.
            if (ok)
                assertEquals(s, rows[k + 1][0] * 100 + rows[k + 1][1], GameCanvas.playGroupSize * 100 + GameCanvas.playCardCount);
        }
    }

    /** Each row: the play to beat, then the answer; beats says which answers are accepted. */
    static void follows(boolean four, int[][] rows, boolean... beats) {
        for (int k = 0; k < rows.length; k += 2) {
            // The lead's own verdict is not checked; the call only stores the play to beat.
            play(four, true, rows[k]);
            // Row pair k, k + 1 uses beats[k / 2]: rows 0 and 1 use beats[0], and rows 2 and 3 use
            // beats[1].
            assertEquals(java.util.Arrays.toString(rows[k]) + " <- " + java.util.Arrays.toString(rows[k + 1]), beats[k / 2],
                    play(four, false, rows[k + 1]));
        }
    }

    static final int[] NO = { -1 };

    @Test
    public void threePlayerShapes() {
        // In the three-player set, {17, 16} is accepted as group 9 of 2 cards while {16, 15} is
        // refused. Four of a kind with two singles is accepted here as group 4 of 6 cards.
        shapes(false, new int[][] { { 9 }, { 1, 1 }, { 3, 4, 5, 6, 7 }, { 1, 5 }, { 17, 16 }, { 9, 2 }, { 5, 5 }, { 2, 2 },
                { 3, 3, 4, 4, 5, 5 }, { 2, 6 }, { 5, 5, 5 }, { 3, 3 }, { 5, 5, 5, 6, 6, 6 }, { 3, 6 }, { 5, 5, 5, 9 }, { 3, 4 },
                { 5, 5, 5, 6, 6, 6, 9, 11 }, { 3, 8 }, { 5, 5, 5, 9, 9 }, { 3, 5 }, { 5, 5, 5, 6, 6, 6, 9, 9, 11, 11 }, { 3, 10 },
                { 5, 5, 5, 5 }, { 4, 4 }, { 5, 5, 5, 5, 9, 11 }, { 4, 6 }, { 5, 5, 5, 5, 9, 9, 11, 11 }, { 4, 8 },
                { 16, 15 }, NO, { 3, 9 }, NO, { 11, 12, 13, 14, 15 }, NO, { 5, 5, 6, 6 }, NO, { 3, 3, 3, 3, 4, 4, 4, 4 }, NO,
                { 3, 3, 3, 3, 4, 4, 4, 4, 5, 6, 7, 8 }, NO });
    }

    @Test
    public void threePlayerFollows() {
        // In the first pairs, 6 beats 5 but 5 does not beat 6, and a five-card straight cannot be
        // answered with a six-card one.
        follows(false, new int[][] { { 5 }, { 6 }, { 6 }, { 5 }, { 3, 4, 5, 6, 7 }, { 4, 5, 6, 7, 8 },
                { 3, 4, 5, 6, 7 }, { 4, 5, 6, 7, 8, 9 }, { 3, 4, 5, 6, 7 }, { 9 }, { 5, 5 }, { 6, 6 }, { 5 }, { 6, 6 },
                { 3, 3, 4, 4, 5, 5 }, { 4, 4, 5, 5, 6, 6, 7, 7 }, { 5, 5, 5 }, { 6, 6, 6 }, { 5, 5, 5 }, { 7, 7, 7, 8, 8, 8 },
                { 5, 5, 5, 6, 6, 6 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9 }, { 5, 5, 5, 6, 6, 6, 3, 4 }, { 7, 7, 7, 8, 8, 8, 3, 4 },
                { 5, 5, 5, 6, 6, 6, 3, 4 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9, 3, 4, 11 }, { 5, 5, 5, 3 }, { 7, 7, 7, 8, 8, 8, 3, 4 },
                { 5, 5, 5, 3, 3 }, { 6, 6, 6, 4, 4 }, { 5, 5, 5, 6, 6, 6, 3, 3, 4, 4 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9, 3, 3, 4, 4, 11, 11 },
                { 14, 14 }, { 3, 3, 3, 3 }, { 5, 5, 5, 5 }, { 4, 4, 4, 4 }, { 5, 5, 5, 5 }, { 17, 16 },
                { 5, 5, 5, 5, 3, 4 }, { 6, 6, 6, 6, 3, 4 }, { 5, 5, 5, 6, 6, 6, 3, 3, 4, 4 }, { 7, 7, 7, 3, 3 },
                { 17, 16 }, { 3, 3, 3, 3 }, { 14, 14, 14, 14, 3, 4 }, { 3, 3, 3, 3 } },
                true, false, true, false, false, true, false, false, true, false, false, true, false, false, true, false,
                true, false, true, true, false, false, true);
    }

    /**
     * Lists the ranks in vector order, separated by single spaces.
     */
    static String ranks(Vector v) {
        StringBuilder b = new StringBuilder();
        for (Object c : v)
            b.append(((Counter) c).rank).append(' ');
        return b.toString().trim();
    }

    /** A computer seat (1) follows seat 0's three-player lead from the hand given, high to low. */
    static String follow(int[] lead, int... hand) {
        // Stores seat 0's lead before seat 1 is asked to answer it.
        play(false, true, lead);
        // Every seat gets all four vectors, as it would in a running game, though only seat 1
        // holds cards.
        Player2[] seats = new Player2[3];
        for (int i = 0; i < 3; i++) {
            seats[i] = new Player2();
            seats[i].hand = new Vector();
            seats[i].outCards = new Vector();
            seats[i].played = new Vector();
            seats[i].cardRanks = new Vector();
        }
        for (int i = 0; i < hand.length; i++) {
            Counter c = new Counter();
            c.rank = hand[i];
            c.suit = i % 4;
            seats[1].hand.addElement(c);
        }
        // What the table holds when a game runs.
        GameCanvas.lastPlayCards = new Vector();
        // Both effect players share one AnimPlayer on empty AnimData, whose draw only sets
        // finished and paints nothing.
        GameCanvas.boomPlayer = GameCanvas.playEffectPlayer = new AnimPlayer(new AnimData());
        GameCanvas.players = seats;
        GameCanvas.variant = 0;
        // Seat 1 is to act, and the play on the table is seat 0's.
        GameCanvas.currentPlayer = 1;
        GameCanvas.lastPlaySeat = 0;
        // Fills seat 1's cardRanks before classify reads them.
        GameCanvas.countCards(seats[1]);
        GameCanvas.chooseAndPlayCards(HandClassifier.classify(seats[1].cardRanks), seats[1]);
        return GameCanvas.playAccepted + " played " + ranks(seats[1].played) + " kept " + ranks(seats[1].hand);
    }

    @Test
    public void computerSeatsFollowWithTheCardsTheyPlay() {
        // Against 5 5 5 3, the hand 9 9 9 8 6 4 answers with the triple 9 and the 4, keeping 8 and
        // 6.
        assertEquals("true played 4 9 9 9 kept 8 6", follow(new int[] { 5, 5, 5, 3 }, 9, 9, 9, 8, 6, 4));
        assertEquals("true played 4 9 9 9 kept 8 7 7 7 6", follow(new int[] { 5, 5, 5, 3 }, 9, 9, 9, 8, 7, 7, 7, 6, 4));
        // Against the straight 3..7, seat 1 answers with 4..8 and keeps its pair of 13s.
        assertEquals("true played 8 7 6 5 4 kept 13 13", follow(new int[] { 3, 4, 5, 6, 7 }, 13, 13, 8, 7, 6, 5, 4));
        assertEquals("true played 8 8 7 7 6 6 kept 10", follow(new int[] { 3, 3, 4, 4, 5, 5 }, 10, 8, 8, 7, 7, 6, 6));
    }

    @Test
    public void sortingKeepsEachCardsCost() {
        // Builds two 7s: the first has suit 1 and rankCount 1, the second has suit 0 and rankCount
        // 2.
        Vector v = new Vector();
        for (int i = 0; i < 2; i++) {
            Counter c = new Counter();
            c.rank = 7;
            c.suit = 1 - i;
            c.rankCount = i + 1;
            v.addElement(c);
        }
        // After sorting, the suit-0 card comes first and still carries rankCount 2, so each count
        // stays with its own card.
        GameCanvas.sortCards(v);
        assertEquals(0, ((Counter) v.elementAt(0)).suit);
        assertEquals(2, ((Counter) v.elementAt(0)).rankCount);
    }

    @Test
    public void fourPlayerShapes() {
        // With two decks, five or eight copies of a rank are one group (5 and 8). {17, 17, 16, 16}
        // is group 9 of 4 cards, while {17, 16} and a triple with a single are refused.
        shapes(true, new int[][] { { 9 }, { 1, 1 }, { 3, 4, 5, 6, 7 }, { 1, 5 }, { 5, 5 }, { 2, 2 }, { 3, 3, 4, 4, 5, 5 }, { 2, 6 },
                { 5, 5, 5 }, { 3, 3 }, { 5, 5, 5, 6, 6, 6 }, { 3, 6 }, { 5, 5, 5, 9, 9 }, { 3, 5 },
                { 5, 5, 5, 6, 6, 6, 9, 9, 11, 11 }, { 3, 10 }, { 5, 5, 5, 5 }, { 4, 4 }, { 5, 5, 5, 5, 5 }, { 5, 5 },
                { 5, 5, 5, 5, 5, 5, 5, 5 }, { 8, 8 }, { 17, 17, 16, 16 }, { 9, 4 },
                { 16, 16, 15, 15 }, NO, { 17, 16 }, NO, { 5, 5, 5, 9 }, NO, { 5, 5, 5, 5, 9, 11 }, NO });
    }

    @Test
    public void fourPlayerFollows() {
        follows(true, new int[][] { { 5 }, { 6 }, { 6 }, { 5 }, { 3, 4, 5, 6, 7 }, { 4, 5, 6, 7, 8 },
                { 3, 4, 5, 6, 7 }, { 4, 5, 6, 7, 8, 9 }, { 3, 4, 5, 6, 7 }, { 9 }, { 3, 3, 4, 4, 5, 5 }, { 4, 4, 5, 5, 6, 6, 7, 7 },
                { 5, 5, 5 }, { 7, 7, 7, 8, 8, 8 }, { 5, 5, 5, 6, 6, 6 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9 },
                { 5, 5, 5, 3, 3 }, { 6, 6, 6, 4, 4 }, { 5, 5, 5, 6, 6, 6, 3, 3, 4, 4 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9, 3, 3, 4, 4, 11, 11 },
                { 5, 5, 5, 6, 6, 6, 3, 3, 4, 4 }, { 9, 9, 9, 3, 3 }, { 6, 6, 6, 6 }, { 7, 7, 7, 7 }, { 6, 6, 6, 6 }, { 3, 3, 3, 3, 3 },
                { 3, 3, 3, 3, 3 }, { 14, 14, 14, 14 }, { 5, 5, 5, 5, 5, 5, 5, 5 }, { 17, 17, 16, 16 },
                { 5, 5, 5, 6, 6, 6 }, { 7, 7, 7, 8, 8, 8, 3, 3, 4, 4 }, { 5, 5, 5, 6, 6, 6, 3, 3, 4, 4 }, { 7, 7, 7, 8, 8, 8 } },
                true, false, true, false, false, false, false, false, true, false, false, true, true, false, true, false, false);
    }
}
