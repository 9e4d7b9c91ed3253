/*
 * Plays story mode by key codes, using the GameTest helpers and the statics of GameCanvas and its
 * EventPanel. newGame first walks back to the main menu from whatever screen the previous test
 * left, then starts a story. enter walks the map marker to a place, and playUntil plays seat 0 as
 * landlord, redealing with item 3 when another seat wins the bid. The tests cover the home tabs, a
 * task reward, item effects at the table and the million event that writes a record store.
 */
package unnamed;

import static org.junit.Assert.*;

import game.MainMidlet;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Home tabs and tasks, items in a story hand, the 1 000 000 event. */
public class HomeAndItemsTest extends GameTest {

    static EventPanel ep() {
        return GameCanvas.eventPanel;
    }

    /** From any screen back to the main menu (through the map's options menu). */
    static void toMainMenu() throws Exception {
        // The walk back gives up after two minutes.
        long end = System.currentTimeMillis() + 120000;
        while (GameCanvas.gameState != 5) {
            assertTrue("back to menu, state " + GameCanvas.gameState, System.currentTimeMillis() < end);
            int s = GameCanvas.gameState;
            // A hand still on the table is played to its result screen first.
            if (s == 9) {
                finishHand();
            } else if (s == 11) {
                // On the map the checks run in order: confirm a pending return, close a dialogue
                // or notice, open the pause menu, step to row 3, then choose it.
                if (MainMidlet.engine.confirmMenuReturn)
                    key(OK);
                else if (GameCanvas.dialogOpen || ep().hintVisible)
                    key(FIRE);
                else if (!GameCanvas.pauseMenuOpen)
                    key(OK);
                else
                    key(GameCanvas.pauseMenuIndex == 3 ? FIRE : DOWN);
            } else if (s == 10 || s == 13 || s == 15) {
                // Results, home and venue screens close a notice with FIRE, or go back with BACK,
                // but only while no task banner is up.
                if (ep().hintVisible)
                    key(FIRE);
                else if (!ep().taskDialogVisible)
                    key(BACK);
            }
            Thread.sleep(50);
        }
    }

    /** Main menu -> story -> new game -> three players -> map, with the tutorial skipped. */
    static void newGame() throws Exception {
        toMainMenu();
        StoryTest.newStory();
    }

    /** On the map: moves the marker to the place, enters it (through its first-visit dialogue). */
    static void enter(int place, int state) throws Exception {
        // RIGHT steps the marker one place at a time until it reaches the wanted index.
        while (GameCanvas.locationIndex != place)
            key(RIGHT);
        key(FIRE);
        // Up to 60 FIRE presses go through a first-visit dialogue.
        for (int i = 0; i < 60 && GameCanvas.dialogOpen; i++)
            key(FIRE);
        assertState(state);
        quiet();
    }

    /** Waits out a task banner and closes a notice. */
    static void quiet() throws Exception {
        // The second wait covers a banner that shows after the notice is closed.
        waitFor("banner", 10000, () -> !ep().taskDialogVisible);
        if (ep().hintVisible)
            key(FIRE);
        waitFor("banner", 10000, () -> !ep().taskDialogVisible);
    }

    static void home() throws Exception {
        newGame();
        // Place 1 leads to state 13, the home screen.
        enter(1, 13);
    }

    static int count(int id) {
        // Returns -1 when the item is not in the bag at all, and 0 when it is listed with none
        // held.
        int i = GameCanvas.indexOfItem(GameCanvas.bagItems, id);
        return i < 0 ? -1 : ((Card) GameCanvas.bagItems.elementAt(i)).count;
    }

    /** sortCards refills a hand with new Counters, so a card is found by rank and suit. */
    static boolean holds(int seat, Counter c) {
        for (int i = 0; i < GameCanvas.players[seat].hand.size(); i++) {
            Counter h = (Counter) GameCanvas.players[seat].hand.elementAt(i);
            if (h.rank == c.rank && h.suit == c.suit)
                return true;
        }
        return false;
    }

    /** Venue 0 -> play -> plays until seat 0, the landlord, may play cards (phase 3). */
    static void toPlayPhase() throws Exception {
        // Place 0 opens state 15, where FIRE starts a hand.
        enter(0, 15);
        key(FIRE);
        playUntil(() -> GameCanvas.gameState == 9 && GameCanvas.tablePhase == 3 && GameCanvas.currentPlayer == 0
                && GameCanvas.players[0].isLandlord);
    }

    static void finishHand() throws Exception {
        playUntil(() -> GameCanvas.gameState == 10);
    }

    /** The stake unit last seen at the table, the one the result is paid in. */
    static int unit;

    /**
     * Seat 0 bids 1, grabs, doubles, then leads the card at the cursor or passes. Seat 0 redeals with
     * item 3 until it is the landlord, so every test plays the same side.
     */
    static void playUntil(Cond done) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (!done.ok()) {
            // Recorded on every poll at the table, so after state 10 unit still holds the stake of
            // the hand just paid.
            if (GameCanvas.gameState == 9)
                unit = GameCanvas.baseStake * GameCanvas.multiplier * 10;
            assertTrue("hand, state " + GameCanvas.gameState, System.currentTimeMillis() < end);
            // activeItem -1 means no item is waiting for confirmation.
            if (GameCanvas.gameState == 9 && GameCanvas.currentPlayer == 0 && GameCanvas.activeItem == -1) {
                Player2 me = GameCanvas.players[0];
                // In phase 0, RIGHT then FIRE bids 1. In phases 1 and 2, FIRE grabs and doubles.
                if (GameCanvas.tablePhase == 0) {
                    key(RIGHT);
                    key(FIRE);
                } else if (GameCanvas.tablePhase < 3) {
                    key(FIRE);
                } else if (!me.isLandlord && !GameCanvas.confirmingPass) {
                    // Item 3 redeals; one is added first if the bag holds none, so the redeal
                    // cannot fail.
                    if (count(3) < 1)
                        GameCanvas.addToInventory(3, 1);
                    key('3');
                    key(OK);
                } else {
                    // When leading, UP raises the card at the cursor and FIRE plays it. When
                    // following, the first FIRE asks to pass and the next FIRE confirms.
                    if (!GameCanvas.confirmingPass && me.hasTopPlay)
                        key(UP);
                    key(FIRE);
                }
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void bagTabListsTheBag() throws Exception {
        home();
        assertEquals(0, GameCanvas.homeTab);
        // The bag holds six items, and seven DOWNs stop at the last row, index 5, without
        // wrapping.
        assertEquals(6, GameCanvas.bagItems.size());
        keys(DOWN, 7);
        assertEquals(5, GameCanvas.bagIndex);
        key(UP);
        assertEquals(4, GameCanvas.bagIndex);
    }

    @Test
    public void skillPointRaisesRowLevel() throws Exception {
        home();
        key(RIGHT);
        // The first visit to the skills tab shows a notice, which has to be closed before the rows
        // take keys.
        waitFor("skills notice", 5000, () -> ep().hintVisible);
        key(FIRE);
        assertEquals(1, GameCanvas.homeTab);
        // FIRE on the second row leaves two skill points and raises the small king row to level 1,
        // while the big king row stays at 0.
        key(DOWN);
        key(FIRE);
        assertEquals(2, ep().skillPoints);
        assertEquals(1, ep().smallKingLevel);
        assertEquals(0, ep().bigKingLevel);
    }

    @Test
    public void galleryOpensOwnedCellAndBrowses() throws Exception {
        home();
        // With the tier set to 2, FIRE on the first row opens nothing, but FIRE after DOWN opens
        // the collection.
        ep().xuanxuanFavorTier = 2;
        keys(LEFT, 2);
        quiet();
        assertEquals(2, GameCanvas.homeTab);
        key(FIRE);
        assertFalse(ep().collectionOpen);
        key(DOWN);
        key(FIRE);
        assertTrue(ep().collectionOpen);
        // Two RIGHTs end on page 1 and LEFT returns to 0. Closing with BACK after another RIGHT
        // leaves the page at 0 and the game on the home screen.
        keys(RIGHT, 2);
        assertEquals(1, GameCanvas.galleryPages[1]);
        key(LEFT);
        assertEquals(0, GameCanvas.galleryPages[1]);
        key(RIGHT);
        key(BACK);
        assertFalse(ep().collectionOpen);
        assertEquals(0, GameCanvas.galleryPages[1]);
        assertEquals(13, GameCanvas.gameState);
    }

    @Test
    public void taskChainCompletesAndPaysReward() throws Exception {
        home();
        key(BACK);
        assertState(11);
        GameCanvas.money = 60000;
        enter(1, 13);
        Task task = GameCanvas.findTask(GameCanvas.taskList, 17);
        assertFalse(task.done);
        key(LEFT);
        // LEFT switches to the tasks tab, and DOWN moves to the row of task 17.
        keys(DOWN, GameCanvas.taskList.indexOf(task));
        key(FIRE);
        assertTrue(ep().textOpen);
        key(BACK);
        assertFalse(ep().textOpen);
        key(BACK);
        assertState(11);
        // Playing one hand completes task 17, whose reward adds item 11 and two more skill points,
        // making four.
        toPlayPhase();
        finishHand();
        assertTrue(task.done);
        waitFor("reward", 10000, () -> !ep().taskDialogVisible);
        assertEquals(1, count(11));
        assertEquals(4, ep().skillPoints);
    }

    @Test
    public void itemsActInAStoryHand() throws Exception {
        newGame();
        toPlayPhase();
        // Remembers the card at the cursor to see where the key-1 item sends it.
        Counter mine = (Counter) GameCanvas.players[0].hand.elementAt(GameCanvas.players[0].cursor);
        // Key 1 uses item 2: the bag count drops to 0 and the card moves to a computer seat.
        key('1');
        assertTrue(GameCanvas.activeItemUsable);
        key(OK);
        assertEquals(0, count(2));
        assertFalse(holds(0, mine));
        assertTrue(holds(1, mine) || holds(2, mine));
        // Cleared so the effect of the key-7 item, item 4, setting it back is visible.
        GameCanvas.players[0].hasTopPlay = false;
        key('7');
        key(OK);
        assertEquals(0, count(4));
        assertTrue(GameCanvas.players[0].hasTopPlay);
        key('9');
        key(OK);
        assertEquals(0, count(5));
        assertTrue(GameCanvas.allPassActive);
        if (count(3) < 1)
            GameCanvas.addToInventory(3, 1);
        int redeals = count(3);
        key('3');
        key(OK);
        assertEquals(redeals - 1, count(3));
        // The item-3 redeal returns the table to bidding.
        waitFor("redeal", 10000, () -> GameCanvas.gameState == 9 && GameCanvas.tablePhase == 0);
        int before = GameCanvas.money;
        finishHand();
        // A win uses up item 1 and pays 2 * 2 * unit, for example 80 when unit is 20. A loss uses
        // up item 0 and leaves money unchanged.
        if (GameCanvas.handWon) {
            assertEquals(-1, count(1));
            assertEquals(before + 2 * 2 * unit, GameCanvas.money);
        } else {
            assertEquals(-1, count(0));
            assertEquals(before, GameCanvas.money);
        }
    }

    @Test
    public void millionAfterAHandOpensTheEventAndSaves() throws Exception {
        newGame();
        toPlayPhase();
        // Money above 1000000 when the hand ends sets up the million event.
        GameCanvas.money = 1200000;
        finishHand();
        int before = GameCanvas.money;
        // The save store is deleted first, so any records found afterwards come from the event.
        RecordStore.deleteRecordStore("ddz_n7370");
        // OK leaves the result screen, and the event dialogue opens on the map at place 1.
        key(OK);
        waitFor("event dialog", 10000, () -> GameCanvas.gameState == 11 && GameCanvas.dialogOpen);
        assertEquals(1, GameCanvas.locationIndex);
        for (int i = 0; i < 30 && GameCanvas.dialogOpen; i++)
            key(FIRE);
        assertFalse(GameCanvas.dialogOpen);
        // The event takes 1000000 from the money held after the hand.
        assertEquals(before - 1000000, GameCanvas.money);
        assertTrue(ep().millionEventDone);
        assertTrue(RecordStore.openRecordStore("ddz_n7370", false).getNumRecords() > 0);
    }
}
