package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.StoryTest.bag;
import static unnamed.StoryTest.closeDialog;
import static unnamed.StoryTest.ep;
import static unnamed.StoryTest.hasTask;
import static unnamed.StoryTest.waitNotice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** New / continue, the tutorial chain of a new game, its save read back by "continue". */
public class StoryTutorialTest extends GameTest {

    @Test
    public void newGameRunsTutorialOnceSavesAndContinueRestores() throws Exception {
        // continue with nothing saved: the intro is forced
        key(OK);
        assertState(17);
        key(OK);
        assertState(6);
        assertTrue(GameCanvas.dialogOpen);
        key(BACK);
        assertState(17);

        // new game: money, tasks and bag reset, shop list 6-9, intro on the map
        GameCanvas.money = 777;
        key(DOWN);
        key(OK);
        assertState(6);
        key(OK);
        assertState(11);
        assertEquals(0, GameCanvas.money);
        assertEquals(0, GameCanvas.taskList.size());
        assertEquals(6, GameCanvas.bagItems.size());
        for (int id = 0; id < 6; id++)
            assertEquals(1, bag(id));
        assertEquals(4, GameCanvas.shopItems.size());
        assertEquals(6, ((Card) GameCanvas.shopItems.elementAt(0)).id);
        assertTrue(GameCanvas.inTutorial && GameCanvas.dialogOpen);

        closeDialog(); // intro -> first hand at place 0
        assertEquals(0, GameCanvas.locationIndex);
        StoryTest.playHand();
        key(FIRE);
        closeDialog(); // stage dialogue on the map
        closeDialog(); // after the notice: home's dialogue
        int money = GameCanvas.money;
        assertState(13); // "+10000", skills tab, task 0
        assertEquals(money + 10000, GameCanvas.money);
        assertEquals(1, GameCanvas.homeTab);
        assertTrue(hasTask(0));
        waitNotice();
        keys(FIRE, 3); // spend the three points: task 0 done, +500
        assertEquals(3, ep().bigKingLevel);
        assertTrue(((Task) GameCanvas.taskList.elementAt(0)).done);
        waitNotice();
        assertEquals(money + 10500, GameCanvas.money);

        key(BACK); // no way out but the dialogue leading to the shop
        closeDialog();
        assertState(14);
        waitNotice();
        key(BACK);
        assertEquals(14, GameCanvas.gameState);
        key(DOWN); // item 7
        key(FIRE); // the forced purchase
        assertEquals(money + 9500, GameCanvas.money);
        assertEquals(1, bag(7));
        closeDialog();
        closeDialog(); // place 3's dialogue -> gift list
        assertState(16);
        key(BACK);
        assertEquals(16, GameCanvas.gameState);
        key(FIRE);
        assertEquals(0, bag(7));
        closeDialog(); // its last line ends the tutorial and starts a hand
        assertFalse(GameCanvas.inTutorial);
        assertEquals(12, GameCanvas.gameState);
        waitFor("hand", 10000, () -> GameCanvas.gameState == 7 || GameCanvas.gameState == 9);

        RecordStore rs = RecordStore.openRecordStore("ddz_n7370", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        rs.closeRecordStore();
        assertFalse(in.readBoolean());
        assertEquals(money + 9500, in.readInt());

        // Leave the hand for the map, then the main menu; clear what the save holds; continue
        waitState(9, 20000);
        int savedMoney = GameCanvas.money;
        String savedBag = StoryTest.bagText();
        Vector savedTasks = GameCanvas.taskList;
        key(OK);
        keys(DOWN, 3);
        key(FIRE);
        key(OK);
        closeDialog();
        key(OK);
        keys(DOWN, 3);
        key(FIRE);
        key(OK);
        assertState(5);
        GameCanvas.money = 0;
        GameCanvas.taskList = new Vector();
        GameCanvas.inTutorial = true;
        key(OK);
        assertState(17);
        while (GameCanvas.continueMenuIndex != 0)
            key(UP); // continue
        key(OK);
        assertState(6);
        assertFalse(GameCanvas.inTutorial || GameCanvas.dialogOpen);
        assertEquals(savedMoney, GameCanvas.money);
        assertEquals(savedBag, StoryTest.bagText());
        assertEquals(3, ep().bigKingLevel);
        assertEquals(savedTasks.size(), GameCanvas.taskList.size());
        Task t = (Task) GameCanvas.taskList.elementAt(0);
        assertEquals(0, t.id);
        assertTrue(t.done);
        assertEquals(GameData.taskTitles[0], t.title);
    }
}
