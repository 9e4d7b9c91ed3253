/*
 * Drives the main menu with simulated keys and checks the static GameCanvas fields after each
 * press. The menu cursor and game state are static, so they carry over from one test to the next.
 * Each test therefore starts on row 0 with gameState 5. It walks down to the row it needs and
 * opens it, comes back with Back, then presses Up the same number of times.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.MainMidlet;

import org.junit.Test;

/** Start, settings, rules, about, pause, closing page (Back). Each test ends at the main menu, row 0. */
public class MenuScreensTest extends GameTest {

    @Test
    public void startReachesMainMenuAndCursorWraps() throws Exception {
        assertEquals(5, GameCanvas.gameState);
        assertEquals(0, GameCanvas.displayMode);
        // Up from row 0 wraps to row 6, and Down from row 6 wraps back to 0, so the menu has rows
        // 0 to 6.
        key(UP);
        assertEquals(6, GameCanvas.displayMode);
        key(DOWN);
        assertEquals(0, GameCanvas.displayMode);
    }

    @Test
    public void settingsToggleFlagsAndBackReturns() throws Exception {
        keys(DOWN, 3);
        key(OK);
        assertState(3);
        // Music is forced off first, so the Fire press switches it on and the test can check that
        // a music player gets created.
        GameCanvas.musicEnabled = false;
        boolean clock = GameCanvas.clockEnabled, taunts = GameCanvas.tauntsEnabled;
        key(FIRE);
        assertTrue(GameCanvas.musicEnabled);
        assertNotNull(MainMidlet.engine.musicPlayer);
        // OK toggles the row under the cursor just as Fire does. Switching music off also drops
        // the player.
        key(OK);
        assertFalse(GameCanvas.musicEnabled);
        assertNull(MainMidlet.engine.musicPlayer);
        key(DOWN);
        key(OK);
        assertEquals(!clock, GameCanvas.clockEnabled);
        // Up twice from the clock row reaches the taunts row.
        keys(UP, 2);
        key(OK);
        assertEquals(!taunts, GameCanvas.tauntsEnabled);
        key(BACK);
        assertState(5);
        keys(UP, 3);
    }

    @Test
    public void rulesPagesWrapAndScroll() throws Exception {
        keys(DOWN, 4);
        key(OK);
        assertState(1);
        GameCanvas g = MainMidlet.engine;
        assertEquals(0, g.pageIndex);
        String[] first = g.textLines;
        // Left from page 0 wraps to the last rules page. assertNotSame shows that the text lines
        // are rebuilt for each page.
        key(LEFT);
        assertEquals(GameData.gameRules.length - 1, g.pageIndex);
        assertNotSame(first, g.textLines);
        key(RIGHT);
        assertEquals(0, g.pageIndex);
        keys(RIGHT, 2);
        // One Down on page 2 moves scrollY from 0 to 20.
        key(DOWN);
        assertEquals(20, g.scrollY);
        key(BACK);
        assertState(5);
        keys(UP, 4);
    }

    @Test
    public void aboutShowsTextAndBackReturns() throws Exception {
        // The lines are cleared first, so the next assert proves that opening About fills them.
        MainMidlet.engine.textLines = null;
        keys(DOWN, 5);
        key(OK);
        assertState(2);
        assertNotNull(MainMidlet.engine.textLines);
        key(BACK);
        assertState(5);
        keys(UP, 5);
    }

    @Test
    public void pauseAtTableAndResume() throws Exception {
        key(DOWN);
        key(OK);
        assertState(6);
        key(OK);
        // The deal runs before play starts, hence the long wait for state 9.
        waitState(9, 20000);
        key(BACK);
        assertState(19);
        key(BACK);
        assertState(9);
        // Showing another screen pauses the game (state 19), just as Back does. Showing the engine
        // again keeps the pause until Back.
        MainMidlet.display.setCurrent(MainMidlet.menuScreen);
        assertState(19);
        MainMidlet.display.setCurrent(MainMidlet.engine);
        key(BACK);
        assertState(9);
        key(OK);
        assertTrue(GameCanvas.pauseMenuOpen);
        key(DOWN);
        key(FIRE);
        assertState(3);
        key(BACK);
        assertState(9);
        // Up twice from the settings row reaches the row that leaves. Fire picks it and OK
        // confirms.
        keys(UP, 2);
        key(FIRE);
        key(OK);
        assertState(5);
        key(UP);
    }

    @Test
    public void moreGamesPageClosesOnBack() throws Exception {
        keys(DOWN, 2);
        key(OK);
        assertTrue(MainMidlet.engine.exitScreenShown);
        assertNotNull(MainMidlet.engine.closingImage);
        // Back here only closes the closing page. It does not exit.
        key(BACK);
        assertFalse(MainMidlet.engine.exitScreenShown);
        assertState(5);
        keys(UP, 2);
    }
}
