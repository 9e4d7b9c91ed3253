package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import game.MainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.microemu.app.Headless;

/**
 * Starts game.MainMidlet the way the host does, headless, once per test class (each class runs
 * in its own JVM), then drives MainMidlet.engine by key codes.
 */
public abstract class GameTest {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, OK = -6, BACK = -7;
    static final int NUM1 = '1', NUM3 = '3', NUM0 = '0', STAR = '*', POUND = '#';

    /** Settings record "QQ_ddz" written before the start command, or null for a fresh install. */
    static boolean[] settings;

    /** Runs the test class's static initializer (which may set settings) before startMidlet. */
    @ClassRule
    public static final TestRule initTestClass = (base, d) -> new Statement() {
        public void evaluate() throws Throwable {
            Class.forName(d.getClassName(), true, GameTest.class.getClassLoader());
            base.evaluate();
        }
    };

    @BeforeClass
    public static void startMidlet() throws Exception {
        Thread host = new Thread() {
            public void run() {
                Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "--rms", "memory",
                        "--appclassloader", "system", "game.MainMidlet" });
            }
        };
        host.setDaemon(true);
        host.start();
        for (int i = 0; i < 200 && (MainMidlet.engine == null || MainMidlet.display == null
                || MainMidlet.display.getCurrent() != MainMidlet.menuScreen); i++)
            Thread.sleep(50);
        if (settings != null)
            writeSettings(settings);
        MenuForm menu = MainMidlet.menuScreen;
        menu.commandAction(menu.startCommand, menu);
        waitState(0, 20000);
        waitFor("title slide", 10000, () -> GameCanvas.aziPlayer.slide == 100);
        key(FIRE);
        waitState(5, 10000);
        waitFor("menu sprite", 5000, () -> GameCanvas.menuSpritePlayer.finished);
    }

    static void writeSettings(boolean[] s) throws Exception {
        byte[] rec = { (byte) (s[0] ? 1 : 0), 1, (byte) (s[1] ? 1 : 0), (byte) (s[2] ? 1 : 0) };
        RecordStore store = RecordStore.openRecordStore("QQ_ddz", true);
        store.addRecord(rec, 0, rec.length);
        store.closeRecordStore();
    }

    interface Cond {
        boolean ok() throws Exception;
    }

    static void waitFor(String what, long ms, Cond c) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            try {
                if (c.ok())
                    return;
            } catch (NullPointerException e) {
            }
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what + " (state " + GameCanvas.gameState + ")");
            Thread.sleep(20);
        }
    }

    static void waitState(int state, long ms) throws Exception {
        waitFor("state " + state, ms, () -> GameCanvas.gameState == state);
    }

    /** Presses a key and waits until the game loop has taken it and drawn the next frame. */
    static void key(int code) throws Exception {
        waitFor("key slot", 5000, () -> GameCanvas.heldKey == 0);
        MainMidlet.engine.keyPressed(code);
        waitFor("key " + code, 5000, () -> GameCanvas.heldKey == 0);
        Thread.sleep(100);
    }

    static void keys(int code, int times) throws Exception {
        for (int i = 0; i < times; i++)
            key(code);
    }

    /** True once the MIDlet called notifyDestroyed (MicroEmulator's MIDlet keeps it in a private flag). */
    static boolean midletDestroyed() throws Exception {
        java.lang.reflect.Field f = javax.microedition.midlet.MIDlet.class.getDeclaredField("destroyed");
        f.setAccessible(true);
        return f.getBoolean(MainMidlet.instance);
    }

    /** Main menu row 1 (quick game), then three (0) or four (1) players; returns at seat 0's bid. */
    static void startQuickGame(int variant) throws Exception {
        waitFor("menu sprite", 5000, () -> GameCanvas.menuSpritePlayer.finished);
        while (GameCanvas.displayMode != 1)
            key(DOWN);
        key(FIRE);
        waitState(6, 5000);
        waitFor("sprite", 5000, () -> GameCanvas.menuSpritePlayer.finished);
        while (GameCanvas.variant != variant)
            key(DOWN);
        key(FIRE);
        waitFor("bid turn", 20000, () -> GameCanvas.gameState == 9 && GameCanvas.tablePhase == 0
                && GameCanvas.currentPlayer == 0);
    }

    /**
     * Plays seat 0 by keys until the result (state 10): when leading '#' then Fire (or one raised card
     * if the hint's play is refused); when following, the hint's play if follow, else a pass.
     */
    static void playToResult(boolean follow, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (GameCanvas.gameState != 10) {
            if (System.currentTimeMillis() > end)
                fail("hand not over (state " + GameCanvas.gameState + ")");
            Player2[] seats = GameCanvas.players;
            Player2 me = seats == null ? null : seats[0];
            if (me == null || GameCanvas.gameState != 9 || GameCanvas.tablePhase != 3 || GameCanvas.currentPlayer != 0
                    || "\u8fc7".equals(me.statusText)) {
                Thread.sleep(20);
                continue;
            }
            int size = me.hand.size();
            if (me.hasTopPlay || follow) {
                key(POUND);
                if (me.outCards.size() > 0)
                    key(FIRE);
            }
            if (GameCanvas.gameState == 9 && GameCanvas.currentPlayer == 0 && me.hand.size() == size) {
                if (me.hasTopPlay) {
                    key(NUM0);
                    key(UP);
                } else
                    key(FIRE);
                key(FIRE);
            }
        }
    }

    static void assertState(int state) throws Exception {
        waitState(state, 10000);
        assertEquals(state, GameCanvas.gameState);
    }
}
