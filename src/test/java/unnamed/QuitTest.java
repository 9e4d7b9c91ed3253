package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.MainMidlet;

import org.junit.Test;

/** Quit: row 6 asks, OK shows the closing page in exit mode, Back there destroys the MIDlet. */
public class QuitTest extends GameTest {

    @Test
    public void quitPromptThenBackOnClosingPageExits() throws Exception {
        GameCanvas g = MainMidlet.engine;
        key(UP);
        key(OK);
        assertTrue(g.confirmQuit);
        key(OK);
        assertTrue(g.exitScreenShown && g.isExitOnly);
        assertFalse(midletDestroyed());
        key(BACK);
        assertTrue(midletDestroyed());
    }
}
