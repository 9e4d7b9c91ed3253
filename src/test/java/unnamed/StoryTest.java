package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Map, shop, gifts, chat; the tutorial is switched off after "new game". */
public class StoryTest extends GameTest {

    static EventPanel ep() {
        return GameCanvas.eventPanel;
    }

    /** Count of item id in the bag, 0 when absent. */
    static int bag(int id) {
        int i = GameCanvas.indexOfItem(GameCanvas.bagItems, id);
        return i < 0 ? 0 : ((Card) GameCanvas.bagItems.elementAt(i)).count;
    }

    static boolean hasTask(int id) {
        return GameCanvas.hasTaskId(GameCanvas.taskList, id) != -1;
    }

    /** Waits for a story dialogue on the map or in a venue and fires through it line by line. */
    static void closeDialog() throws Exception {
        waitFor("dialogue", 20000, () -> GameCanvas.dialogOpen && !ep().hintVisible
                && (GameCanvas.gameState == 11 || GameCanvas.gameState == 15));
        for (int i = 0; i < 60 && GameCanvas.dialogOpen && GameCanvas.gameState != 12; i++) {
            Thread.sleep(100); // one paint sets dialogueEnd for the new dialogue
            key(FIRE);
        }
        assertTrue("dialogue still open", !GameCanvas.dialogOpen || GameCanvas.gameState == 12);
    }

    /** The bag as "id:count" pairs. */
    static String bagText() {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < GameCanvas.bagItems.size(); i++) {
            Card c = (Card) GameCanvas.bagItems.elementAt(i);
            b.append(c.id).append(':').append(c.count).append(' ');
        }
        return b.toString();
    }

    static void waitNotice() throws Exception {
        waitFor("notice gone", 15000, () -> !ep().hintVisible && !ep().taskDialogVisible);
    }

    /** Presses a key only while the hand is on (a late key would act on the result screen). */
    static void handKey(int code) throws Exception {
        if (GameCanvas.gameState == 9)
            key(code);
    }

    /** Plays the hand by keys on seat 0's turns: hint and play while holding the lead, else pass. */
    static void playHand() throws Exception {
        waitState(9, 20000);
        long end = System.currentTimeMillis() + 150000;
        while (GameCanvas.gameState == 9 && System.currentTimeMillis() < end) {
            boolean myTurn = GameCanvas.currentPlayer == 0;
            for (int i = 0; i < GameCanvas.players.length; i++)
                myTurn &= GameCanvas.players[i].hand.size() > 0;
            if (!myTurn) {
                Thread.sleep(50);
                continue;
            }
            if (GameCanvas.tablePhase == 3 && GameCanvas.players[0].hasTopPlay)
                handKey(POUND);
            handKey(FIRE);
            if (GameCanvas.confirmingPass)
                handKey(FIRE);
            // the turn moves on a few frames later; a second Fire meanwhile would reopen the prompt
            for (int i = 0; i < 60 && GameCanvas.gameState == 9 && GameCanvas.currentPlayer == 0; i++)
                Thread.sleep(50);
        }
        assertState(10);
    }

    /** Main menu, story, new game, three players: the map, with the tutorial switched off. */
    static void newStory() throws Exception {
        assertState(5);
        while (GameCanvas.displayMode != 0)
            key(UP);
        key(OK);
        assertState(17);
        while (GameCanvas.continueMenuIndex != 1)
            key(DOWN);
        key(OK);
        assertState(6);
        key(OK);
        assertState(11);
        assertTrue("intro dialogue", GameCanvas.dialogOpen);
        GameCanvas.inTutorial = false;
        GameCanvas.dialogOpen = false;
    }

    /** Walks the map marker to place p. */
    static void goTo(int p) throws Exception {
        while (GameCanvas.locationIndex != p)
            key(RIGHT);
    }

    /** Leaves the current screen for the map, then takes the map menu's last row to the main menu. */
    @After
    public void backToMainMenu() throws Exception {
        if (GameCanvas.gameState == 13 || GameCanvas.gameState == 14 || GameCanvas.gameState == 15) {
            waitNotice();
            key(BACK);
        }
        assertState(11);
        key(OK);
        assertTrue(GameCanvas.pauseMenuOpen);
        keys(DOWN, 3);
        key(FIRE);
        key(OK);
        assertState(5);
    }

    @Test
    public void mapMovesEntersLocksAndOpensMenus() throws Exception {
        newStory();
        key(RIGHT);
        assertEquals(1, GameCanvas.locationIndex);
        keys(LEFT, 2);
        assertEquals(5, GameCanvas.locationIndex);
        key(DOWN);
        assertEquals(0, GameCanvas.locationIndex);

        // places 4 and 5 stay locked below 50 000 / 250 000
        GameCanvas.money = 49999;
        goTo(4);
        key(FIRE);
        assertTrue(GameCanvas.lockedNoticeOpen && GameCanvas.dialogOpen);
        key(FIRE);
        assertFalse(GameCanvas.dialogOpen);
        GameCanvas.money = 249999;
        Thread.sleep(100); // the map shows a notice once money passes 50 000
        waitNotice();
        key(RIGHT);
        key(FIRE);
        assertTrue(GameCanvas.lockedNoticeOpen);
        key(FIRE);
        assertEquals(11, GameCanvas.gameState);

        // first visit: the place's dialogue, then the venue; the next visit adds the task chain
        goTo(3);
        key(FIRE);
        assertTrue(GameCanvas.dialogOpen && !GameCanvas.lockedNoticeOpen);
        assertEquals(0, ep().dialogueLine); // line 0, also after the short dialog
        closeDialog();
        assertState(15);
        assertFalse(hasTask(5));
        key(BACK);
        assertState(11);
        key(FIRE);
        assertState(15);
        assertTrue(hasTask(5));
        waitNotice();
        key(BACK);
        assertState(11);

        // OK opens the map menu, Back closes it; Back on the map pauses
        key(OK);
        assertTrue(GameCanvas.pauseMenuOpen);
        key(BACK);
        assertFalse(GameCanvas.pauseMenuOpen);
        key(BACK);
        assertState(19);
        key(BACK);
        assertState(11);
    }

    @Test
    public void shopBuysAndRefusesWhenShortOrFull() throws Exception {
        newStory();
        GameCanvas.money = 5000;
        goTo(2);
        key(FIRE);
        assertState(14);
        waitNotice();
        keys(DOWN, 2); // item 2, price 1500, one in the bag
        key(FIRE);
        assertEquals(3500, GameCanvas.money);
        assertEquals(2, bag(2));
        keys(DOWN, 4); // item 6, not in the bag yet
        key(FIRE);
        assertEquals(3000, GameCanvas.money);
        assertEquals(1, bag(6));

        GameCanvas.money = 100;
        key(FIRE);
        assertTrue(ep().messageLines[0].startsWith("金钱不足"));
        assertEquals(1, bag(6));
        assertEquals(100, GameCanvas.money);
        waitNotice();

        GameCanvas.money = 5000;
        ((Card) GameCanvas.bagItems.elementAt(GameCanvas.indexOfItem(GameCanvas.bagItems, 6))).count = 90;
        key(FIRE);
        assertTrue(ep().messageLines[0].endsWith("达到持有上限."));
        assertEquals(90, bag(6));
        assertEquals(5000, GameCanvas.money);
    }

    /** Map to place 3, through its first-visit dialogue into the venue menu. */
    static void enterVenue3() throws Exception {
        newStory();
        goTo(3);
        key(FIRE);
        closeDialog();
        assertState(15);
        waitNotice();
    }

    @Test
    public void giftRaisesFavourOncePerHandAndSpecialGiftNeedsFavour() throws Exception {
        enterVenue3();
        key(UP); // row 1: gifts
        waitNotice();
        key(FIRE);
        assertTrue("no gift to give", ep().noGiftAvailable && ep().hintVisible);
        assertEquals(15, GameCanvas.gameState);
        waitNotice();

        GameCanvas.addToInventory(7, 2);
        GameCanvas.addToInventory(10, 1);
        key(FIRE);
        assertState(16);
        key(FIRE); // item 7, favour +10
        key(FIRE); // while its notice shows: nothing
        assertEquals(10, ep().xuanxuanFavor);
        assertEquals(1, bag(7));
        assertTrue(ep().messageLines[0].endsWith("好感+10"));
        closeDialog();
        key(FIRE); // one gift per hand
        assertEquals(15, GameCanvas.gameState);
        assertEquals(1, bag(10));
        waitNotice();

        // as after the next hand: the special gift needs favour 100, then 400 for tier 2
        ep().giftGiven = false;
        key(FIRE);
        assertState(16);
        key(DOWN); // past the other item 7
        key(FIRE);
        assertTrue(ep().favorNotFull);
        assertEquals(1, bag(10));
        waitFor("popup", 5000, () -> !ep().favorNotFull);
        ep().xuanxuanFavor = 450;
        ep().xuanxuanFavorTier = 1;
        int points = ep().skillPoints;
        key(FIRE);
        assertEquals(2, ep().xuanxuanFavorTier);
        assertEquals(points + 1, ep().skillPoints);
        assertEquals(0, bag(10));
        closeDialog();
    }

    @Test
    public void chatChangesFavourOncePerHand() throws Exception {
        enterVenue3();
        key(DOWN); // row 3
        key(UP); // row 2: chat
        waitNotice();
        key(FIRE);
        closeDialog();
        int delta = ep().xuanxuanFavor;
        assertTrue("favour " + delta, delta == 2 || delta == 0 || delta == -1);
        assertTrue(ep().messageLines[0].endsWith(delta < 0 ? "好感-1" : "好感+" + delta));
        waitNotice();
        key(FIRE); // once per hand: only a notice
        assertFalse(GameCanvas.dialogOpen);
        assertEquals(delta, ep().xuanxuanFavor);
    }
}
