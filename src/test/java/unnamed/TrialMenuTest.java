package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.MainMidlet;

import org.junit.Test;

/** The trial's OK menu during play, in a fresh MIDlet with altMode stored true. */
public class TrialMenuTest extends GameTest {
    static {
        settings = new boolean[] { true, false, false };
    }

    @Test
    public void menuOpensRulesAndLeavesToTheGame() throws Exception {
        GameScreen s = TrialTest.openTrial();
        TrialTest.readDialogue(s, 0);
        TrialTest.tkey(BACK); // no rules: straight to the hand
        waitFor("table", 10000, () -> s.state == 4);
        TrialTest.tkey(OK);
        assertTrue("menu open", GameCanvas.pauseMenuOpen);
        assertEquals(0, GameCanvas.pauseMenuIndex);
        TrialTest.tkey(DOWN);
        TrialTest.tkey(OK); // row 1: rules, first page
        assertEquals(1, s.state);
        assertArrayEquals(GameCanvas.wrapLines(GameData.gameRules[0]), s.textLines);
        TrialTest.tkey(BACK); // back to the menu, not to a new hand
        assertEquals(4, s.state);
        assertTrue(GameCanvas.pauseMenuOpen);
        TrialTest.tkey(DOWN);
        TrialTest.tkey(OK); // row 2: leave to the game
        waitFor("engine", 5000, () -> MainMidlet.display.getCurrent() == MainMidlet.engine);
        assertSame(s, MainMidlet.trialScreen);
        assertTrue("stage 1 keeps altMode", GameCanvas.altMode);
        assertState(5); // the engine loads its main menu
    }
}
