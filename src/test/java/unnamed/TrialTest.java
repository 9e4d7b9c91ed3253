package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.MainMidlet;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The trial GameScreen, reached from the alternate main menu while the stored altMode is true. */
public class TrialTest extends GameTest {
    static {
        settings = new boolean[] { true, false, false };
    }

    /** Presses and releases a key on the trial screen, the way the device delivers it. */
    static void tkey(int code) throws Exception {
        GameScreen s = MainMidlet.trialScreen;
        s.keyPressed(code);
        Thread.sleep(100);
        s.keyReleased(code);
        Thread.sleep(60);
    }

    static GameScreen openTrial() throws Exception {
        assertTrue("altMode from the settings record", GameCanvas.altMode);
        key(OK);
        waitFor("trial screen", 5000, () -> MainMidlet.display.getCurrent() == MainMidlet.trialScreen);
        return MainMidlet.trialScreen;
    }

    /** Steps a story dialogue to its yes/no prompt or to the end message. */
    static void readDialogue(GameScreen s, int next) throws Exception {
        waitFor("dialogue", 10000, () -> s.state == 3);
        for (long end = System.currentTimeMillis() + 20000; s.state == 3 && System.currentTimeMillis() < end;)
            tkey(FIRE);
        waitFor("state " + next, 10000, () -> s.state == next);
    }

    /** Plays one hand by the hint key; in stage 1 waits on the first turn until the tips show. */
    static void playHand(GameScreen s) throws Exception {
        waitFor("table", 10000, () -> s.state == 4);
        boolean tips = false;
        for (long end = System.currentTimeMillis() + 120000; s.state == 4;) {
            assertTrue("hand still running", System.currentTimeMillis() < end);
            if (s.showHelp) {
                tips = true;
                tkey(FIRE);
            } else if (GameCanvas.handWon || GameCanvas.handLost) {
                tkey(FIRE);
            } else if (GameCanvas.currentPlayer != 0) {
                Thread.sleep(50);
            } else if (GameCanvas.tablePhase < 3) {
                tkey(FIRE);
            } else if (s.stage == 1 && s.helpTextIndex == 0) {
                waitFor("tips", 5000, () -> s.showHelp);
            } else {
                tkey(POUND);
                tkey(FIRE);
                if (GameCanvas.confirmingPass)
                    tkey(FIRE);
            }
        }
        if (s.stage == 1)
            assertTrue("tips shown", tips && s.helpTextIndex == GameData.helpTexts.length - 1);
    }

    @Test
    public void trialRunsToItsEndAndClearsAltMode() throws Exception {
        GameScreen s = openTrial();
        readDialogue(s, 0);
        tkey(OK); // yes: the rules page for four players
        waitFor("rules", 10000, () -> s.state == 1);
        assertArrayEquals(GameCanvas.wrapLines(GameData.gameRules[3]), s.textLines);
        tkey(BACK);
        waitFor("table", 10000, () -> s.state == 4);
        assertEquals(4, GameCanvas.players.length);
        assertEquals(5, GameCanvas.locationIndex);
        playHand(s);
        readDialogue(s, 3); // the closing dialogue leads to stage 2's story
        assertEquals(2, s.stage);
        readDialogue(s, 0);
        tkey(BACK); // no: straight to the hand
        waitFor("table", 10000, () -> s.state == 4);
        assertEquals(3, GameCanvas.players.length);
        assertEquals(4, GameCanvas.locationIndex);
        for (int seat = 0; seat < 3; seat++) // the preset deal, before the landlord takes the rest
            for (int i = 0; i < 17; i++)
                assertEquals(GameData.trialDealRanks[seat][i], ((Counter) GameCanvas.players[seat].hand.elementAt(i)).rank);
        playHand(s);
        readDialogue(s, 6);
        tkey(FIRE);
        waitFor("engine", 5000, () -> MainMidlet.display.getCurrent() == MainMidlet.engine);
        // through the engine's loading state to the main menu, its images loaded again
        waitFor("main menu drawn", 10000, () -> GameCanvas.gameState == 5 && GameCanvas.menuImages[5] != null);
        assertFalse(GameCanvas.altMode);
        RecordStore store = RecordStore.openRecordStore("QQ_ddz", false);
        byte[] rec = store.getRecord(1);
        store.closeRecordStore();
        assertEquals("stored altMode", 0, rec[0]);
    }
}
