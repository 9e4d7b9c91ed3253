package unnamed;

import static org.junit.Assert.assertTrue;

import game.MainMidlet;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** More games: row 2 shows the closing page; OK asks the platform for the portal page, then exits. */
public class PortalTest extends GameTest {

    static volatile String request;

    @Test
    public void okOnClosingPageRequestsPortalAndExits() throws Exception {
        Message.addListener((level, title, text, t) -> request = text);
        keys(DOWN, 2);
        key(OK);
        assertTrue(MainMidlet.engine.exitScreenShown);
        key(OK);
        waitFor("platformRequest", 5000, () -> request != null && request.contains("portal"));
        assertTrue(midletDestroyed());
    }
}
