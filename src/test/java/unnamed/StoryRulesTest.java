/*
 * Calls the static inventory, task and favour methods of GameCanvas and EventPanel directly, with
 * no screens or keys. That is why it does not extend GameTest. Before each test, the event panel,
 * bag and task list are replaced with fresh ones. Each case therefore starts with an empty bag, no
 * tasks and zero favour. The tests then check the bag cap, item use, favour tiers and task
 * completion against exact boundary values.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The rules under the story jobs: bag cap, item use, favour tiers, task thresholds. */
public class StoryRulesTest {

    @Before
    public void fresh() {
        GameCanvas.eventPanel = new EventPanel();
        GameCanvas.bagItems = new Vector();
        GameCanvas.taskList = new Vector();
    }

    /**
     * Only call this for an id that is in the bag. indexOfItem returns -1 for an absent id, and
     * elementAt(-1) throws.
     */
    static Card item(int id) {
        return (Card) GameCanvas.bagItems.elementAt(GameCanvas.indexOfItem(GameCanvas.bagItems, id));
    }

    static boolean done(int id) {
        return GameCanvas.findTask(GameCanvas.taskList, id).done;
    }

    @Test
    public void bagCapIsTenTimesTheMaxAndCheckedBeforeTheAdd() {
        // Item 10 takes 40 and refuses one more. The refused add sets itemLimitReached and leaves
        // the count at 40.
        assertTrue(GameCanvas.addToInventory(10, 40));
        assertEquals(40, item(10).count);
        assertFalse(GameCanvas.addToInventory(10, 1));
        assertTrue(GameCanvas.eventPanel.itemLimitReached);
        assertEquals(40, item(10).count);
        // The flag is reset so the last checks can show that the item 6 adds never set it.
        GameCanvas.eventPanel.itemLimitReached = false;
        assertTrue(GameCanvas.addToInventory(6, 89));
        // The cap is tested against the count before the add. At 89, which is below item 6's cap
        // of 90 (the count StoryTest then refuses), adding 5 is accepted and gives 94.
        assertTrue(GameCanvas.addToInventory(6, 5));
        assertEquals(94, item(6).count);
        assertFalse(GameCanvas.eventPanel.itemLimitReached);
        // Repeated adds of one id merge into a single Card, so two ids mean two entries.
        assertEquals(2, GameCanvas.bagItems.size());
    }

    @Test
    public void consumeLowersACountAndDropsTheLastOne() {
        GameCanvas.addToInventory(0, 3);
        GameCanvas.addToInventory(1, 1);
        // 3 - 2 leaves 1. Consuming the last one removes the Card altogether.
        GameCanvas.consumeItem(GameCanvas.bagItems, 0, 2);
        assertEquals(1, item(0).count);
        GameCanvas.consumeItem(GameCanvas.bagItems, 0, 1);
        assertEquals(-1, GameCanvas.indexOfItem(GameCanvas.bagItems, 0));
        // Consuming an id that is not in the bag changes nothing.
        GameCanvas.consumeItem(GameCanvas.bagItems, 5, 1);
        assertEquals(1, item(1).count);
        GameCanvas.consumeItem(GameCanvas.bagItems, 1, 1);
        assertEquals(0, GameCanvas.bagItems.size());
    }

    @Test
    public void specialGiftTiersAt100And400And1000() {
        EventPanel p = GameCanvas.eventPanel;
        int points = p.skillPoints;
        // From 0, this call sets favour to 40 and dialogue to 6.
        p.addFavor(3, 9);
        assertEquals(40, p.xuanxuanFavor);
        assertEquals(6, p.dialogueId);
        // canUnlock(3) changes at the boundary: false at 99, true at 100.
        p.xuanxuanFavor = 99;
        assertFalse(p.canUnlock(3));
        p.xuanxuanFavor = 100;
        assertTrue(p.canUnlock(3));
        // At the threshold, the call moves the tier up by one and sets dialogue 7. Unlock then
        // stays false until 400.
        p.addFavor(3, 10);
        assertEquals(1, p.xuanxuanFavorTier);
        assertEquals(7, p.dialogueId);
        assertFalse(p.canUnlock(3));
        p.xuanxuanFavor = 400;
        assertTrue(p.canUnlock(3));
        p.addFavor(3, 10);
        assertEquals(2, p.xuanxuanFavorTier);
        p.xuanxuanFavor = 999;
        assertFalse(p.canUnlock(3));
        p.xuanxuanFavor = 1000;
        assertTrue(p.canUnlock(3));
        p.addFavor(3, 10);
        assertEquals(3, p.xuanxuanFavorTier);
        assertFalse(p.canUnlock(3));
        // Each of the three tier steps adds one skill point.
        assertEquals(points + 3, p.skillPoints);
        p.ahongFavor = 500; // one tier a gift, even past the next threshold
        p.addFavor(4, 10);
        assertEquals(1, p.ahongFavorTier);
        assertTrue(p.canUnlock(4));
        assertEquals(points + 4, p.skillPoints);
        // Even at 5000 favour, character 1 does not unlock.
        p.aziFavor = 5000;
        assertFalse(p.canUnlock(1));
    }

    @Test
    public void tasksCompleteOnTheirThresholdsOnly() {
        int[] ids = { 1, 2, 5, 9, 13, 17, 18 };
        for (int i = 0; i < ids.length; i++)
            GameCanvas.addTask(ids[i]);
        // Money is one below 50000. Task 17 completes only once money reaches 50000.
        GameCanvas.money = 49999;
        // Each of these three calls falls just short of what the later calls give, so no task
        // completes and no dialog opens.
        GameCanvas.completeTasks(1, 4, 0x40 + 1);
        GameCanvas.completeTasks(2, 5, 1);
        GameCanvas.completeTasks(3, 8, 1);
        for (int i = 0; i < ids.length; i++)
            assertFalse("task " + ids[i], done(ids[i]));
        assertFalse(GameCanvas.eventPanel.taskDialogVisible);
        // This call completes tasks 1 and 5 but not 2. The dialog shows task 5.
        GameCanvas.completeTasks(1, 5, 0x20);
        assertTrue(done(1) && done(5));
        assertFalse(done(2));
        assertTrue(GameCanvas.eventPanel.taskDialogVisible);
        assertSame(GameCanvas.findTask(GameCanvas.taskList, 5), GameCanvas.shownTask);
        GameCanvas.completeTasks(2, 6, 0x40);
        GameCanvas.completeTasks(3, 9, 1);
        assertTrue(done(2) && done(9) && done(13));
        GameCanvas.money = 50000;
        // A call with all zeros still completes task 17 once money is 50000. Task 18 stays open.
        GameCanvas.completeTasks(0, 0, 0);
        assertTrue(done(17));
        assertFalse(done(18));
    }
}
