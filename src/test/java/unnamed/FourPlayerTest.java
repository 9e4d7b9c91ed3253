package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.IdentityHashMap;
import java.util.Vector;

import org.junit.Test;

/** Four players, two decks. */
public class FourPlayerTest extends GameTest {

    @Test
    public void twoDeckHandIsDealtPlayedAndScored() throws Exception {
        startQuickGame(1);
        IdentityHashMap<Object, Object> seen = new IdentityHashMap<Object, Object>();
        for (Player2 s : GameCanvas.players) {
            assertEquals(25, s.hand.size());
            for (Object c : s.hand)
                seen.put(c, c);
        }
        assertEquals(8, GameCanvas.deck.size());
        for (Object c : GameCanvas.deck)
            seen.put(c, c);
        assertEquals(108, seen.size()); // the two copies of a card are two objects
        for (Counter c : GameCanvas.cards)
            assertTrue(c != null);
        GameCanvas.totalScore = 1000000;
        keys(RIGHT, 3);
        key(FIRE); // bid 3: seat 0 grabs last and takes the 8 bottom cards
        waitFor("grab turn", 30000, () -> GameCanvas.tablePhase == 1 && GameCanvas.currentPlayer == 0);
        key(FIRE);
        key(FIRE);
        Player2 me = GameCanvas.players[0];
        assertTrue(me.isLandlord);
        assertEquals(33, me.hand.size());
        // Both copies of a card in hand: raising or lowering one leaves the other as it is.
        Vector h = me.hand;
        int i = 0;
        while (i < 31 && (((Counter) h.elementAt(i)).rank != ((Counter) h.elementAt(i + 1)).rank
                || ((Counter) h.elementAt(i)).suit != ((Counter) h.elementAt(i + 1)).suit))
            i++;
        if (i < 31) {
            keys(RIGHT, i);
            key(UP);
            assertTrue(((Counter) h.elementAt(i)).pickedToPlay);
            assertFalse(((Counter) h.elementAt(i + 1)).pickedToPlay);
            keys(RIGHT, 2);
            key(UP);
            key(LEFT);
            key(UP);
            key(LEFT);
            key(DOWN); // raised in the order copy, other card, copy; lowers the first copy
            assertFalse(((Counter) h.elementAt(i)).pickedToPlay);
            assertTrue(((Counter) h.elementAt(i + 1)).pickedToPlay);
            assertEquals(2, me.outCards.size());
            key(NUM0);
        }
        playToResult(true, 240000);
        int unit = GameCanvas.baseStake * GameCanvas.multiplier * 10;
        // The landlord wins or loses three units.
        assertEquals(1000000 + (GameCanvas.handWon ? 3 : -3) * unit, GameCanvas.totalScore);
        assertEquals(4, GameCanvas.scoreLabels.length);
    }
}
