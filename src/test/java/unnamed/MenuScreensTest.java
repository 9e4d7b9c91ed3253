package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1 start, J19 settings, J20 rules, J21 about, J22 pause, J24 more games and quit. */
public class MenuScreensTest extends GameTest {

    @Test
    public void startReachesMainMenuAndCursorWraps() throws Exception {
        assertEquals(5, GameCanvas.gameState);
        assertEquals(0, GameCanvas.displayMode);
        key(UP);
        assertEquals(6, GameCanvas.displayMode);
        key(DOWN);
        assertEquals(0, GameCanvas.displayMode);
    }
}
