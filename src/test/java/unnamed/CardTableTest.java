/*
 * Plays the three-player quick game by key codes, using the helpers of GameTest against the static
 * state of GameCanvas. The first test deals, lets seat 0 bid nothing until a computer seat becomes
 * landlord, then plays to the result and checks the farmer's payout and label. The second makes
 * seat 0 landlord and drives its card cursor, raising, lowering, hints, refused plays and the pass
 * confirmation. Both end through the pause menu back at the main menu, state 5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import game.MainMidlet;

import org.junit.Test;

/** Three-player hand, choosing and playing, the result, quick game points and leaving. */
public class CardTableTest extends GameTest {

    /**
     * True when the card at index i of seat 0's hand is raised for the next play.
     */
    static boolean raised(int i) {
        return ((Counter) GameCanvas.players[0].hand.elementAt(i)).pickedToPlay;
    }

    /** Pause menu last row, confirm: back to the main menu. */
    static void leaveTable() throws Exception {
        // OK opens the pause menu, three DOWNs reach its last row, and FIRE asks for confirmation,
        // which the next OK gives.
        key(OK);
        keys(DOWN, 3);
        key(FIRE);
        assertTrue(MainMidlet.engine.confirmMenuReturn);
        key(OK);
        waitState(5, 10000);
    }

    @Test
    public void quickHandIsDealtBidPlayedScoredAndLeft() throws Exception {
        startQuickGame(0);
        Player2[] p = GameCanvas.players;
        assertEquals(3, p.length);
        for (Player2 s : p)
            assertEquals(17, s.hand.size());
        assertEquals(3, GameCanvas.deck.size());
        for (Counter c : GameCanvas.cards)
            assertTrue(c != null);
        // A large known total makes the expected score after the hand exactly 1000000 plus or
        // minus the payout.
        GameCanvas.totalScore = 1000000;
        // Seat 0 bids 0 (the computer seats bid, or a redeal), declines the grab, follows by hints.
        int landlord = -1;
        // A redeal brings the table back to bidding, so the loop keeps answering seat 0's turns
        // until phase 3 names a landlord.
        while (landlord < 0) {
            waitFor("seat 0 or play", 60000, () -> GameCanvas.gameState == 9
                    && (GameCanvas.currentPlayer == 0 || GameCanvas.tablePhase == 3));
            Player2[] q = GameCanvas.players;
            if (GameCanvas.tablePhase == 3) {
                for (int i = 0; i < 3; i++)
                    if (q[i].isLandlord)
                        landlord = i;
                // The bottom cards have gone to the landlord by the time play starts.
                assertEquals(0, GameCanvas.deck.size());
            } else {
                if (GameCanvas.tablePhase == 1)
                    key(RIGHT);
                key(FIRE);
            }
        }
        // Seat 0 never bid, so the landlord must be a computer seat.
        assertNotEquals(0, landlord);
        playToResult(true, 180000);
        // A farmer wins or loses one unit, also when the computer landlord goes out.
        int amount = GameCanvas.baseStake * GameCanvas.multiplier * 10;
        assertTrue(amount > 0);
        int won = GameCanvas.handWon ? 1 : -1;
        assertNotEquals(GameCanvas.handWon, GameCanvas.handLost);
        assertEquals(1000000 + won * amount, GameCanvas.totalScore);
        // Seat 0's label sits at index 2 and ends with the sign and the amount, for example "+20".
        assertEquals("\u81ea\u5df1" + (won > 0 ? "+" : "-") + amount, GameCanvas.scoreLabels[2]);
        key(FIRE);
        waitFor("next deal", 20000, () -> GameCanvas.gameState == 9 && GameCanvas.players[0].hand.size() == 17);
        leaveTable();
        // Leaving the table sets the quick-game total back to 0.
        assertEquals(0, GameCanvas.totalScore);
    }

    @Test
    public void choosingRaisesLowersClearsHintsAndRefuses() throws Exception {
        startQuickGame(0);
        // Three RIGHTs move the bid choice to 3, which makes seat 0 the landlord.
        keys(RIGHT, 3);
        key(FIRE); // bid 3: seat 0 grabs last, takes the bottom cards and leads
        waitFor("grab turn", 20000, () -> GameCanvas.tablePhase == 1 && GameCanvas.currentPlayer == 0);
        key(FIRE);
        key(FIRE);
        Player2 me = GameCanvas.players[0];
        assertEquals(3, GameCanvas.tablePhase);
        assertTrue(me.isLandlord && me.hasTopPlay);
        // 17 dealt cards plus the 3 bottom cards.
        assertEquals(20, me.hand.size());
        // The cursor wraps: LEFT from 0 goes to 19, and later RIGHT from 19 goes back to 0.
        key(LEFT);
        assertEquals(19, me.cursor);
        // STAR moves the cursor from 19 to 8 and, pressed again, from 8 back to 19.
        key(STAR);
        assertEquals(8, me.cursor);
        key(STAR);
        assertEquals(19, me.cursor);
        key(RIGHT);
        assertEquals(0, me.cursor);
        key(FIRE);
        assertEquals("\u4e0d\u80fd\u8fc7\u724c", me.statusText); // the leader cannot pass
        // UP raises the card at the cursor, and each raised card is added to outCards.
        key(UP);
        key(LEFT);
        key(UP);
        assertTrue(raised(0) && raised(19));
        assertEquals(2, me.outCards.size());
        // DOWN lowers only the card under the cursor, here index 19.
        key(DOWN);
        assertFalse(raised(19));
        assertEquals(1, me.outCards.size());
        // NUM0 lowers every raised card and empties outCards.
        key(NUM0);
        assertFalse(raised(0));
        assertEquals(0, me.outCards.size());
        key(UP);
        key(RIGHT);
        key(UP);
        // A refused play leaves the hand at 20 cards and the turn with seat 0.
        key(FIRE); // highest and lowest card: no shape
        assertEquals("\u724c\u578b\u4e0d\u7b26\u5408\u6216\u8005\u724c\u9762\u592a\u5c0f", me.statusText);
        assertEquals(20, me.hand.size());
        assertEquals(0, GameCanvas.currentPlayer);
        // When the banner ends, the status text becomes empty and the raised cards come down.
        waitFor("banner shown and gone", 3000, () -> "".equals(me.statusText));
        assertFalse(raised(0) || raised(19));
        // POUND raises a hinted play, so outCards is non-empty before Fire plays it.
        key(POUND);
        int hinted = me.outCards.size();
        assertTrue(hinted > 0);
        key(FIRE);
        assertEquals(20 - hinted, me.hand.size());
        assertEquals(1, GameCanvas.currentPlayer);
        // Lead with hints until a computer seat beats the play; then Fire with nothing raised asks.
        waitFor("seat 0 follows", 120000, () -> {
            if (GameCanvas.currentPlayer == 0 && GameCanvas.players[0].hasTopPlay && !"\u8fc7".equals(me.statusText)) {
                key(POUND);
                key(FIRE);
            }
            return GameCanvas.currentPlayer == 0 && !GameCanvas.players[0].hasTopPlay;
        });
        // Fire with nothing raised while following opens the pass confirmation; BACK cancels it
        // without leaving the table.
        key(FIRE);
        assertTrue(GameCanvas.confirmingPass);
        key(BACK);
        assertFalse(GameCanvas.confirmingPass);
        assertEquals(9, GameCanvas.gameState);
        // The first Fire asks again and the second confirms, which sets the pass status text.
        key(FIRE);
        key(FIRE);
        assertEquals("\u8fc7", me.statusText);
        waitFor("next seat", 3000, () -> GameCanvas.currentPlayer == 1);
        leaveTable();
    }
}
