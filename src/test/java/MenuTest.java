/*
 * Drives the title menu through key and pointer presses: its wrapping cursor, help and about
 * screens, saved settings, exit, and a screen width on which keys are ignored.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends GameDriver {

    @Test
    public void startShowsTheTitleMenuOnNewGame() {
        start(240, 320);
        assertFalse(midlet.hasContinue);
        assertEquals(1, menuCursor());
        assertEquals(midlet.menu, midlet.display.getCurrent());
    }

    @Test
    public void titleMenuWrapsAndHelpAndAboutReturnOnMenu() {
        start(240, 320);
        menuKeys(Canvas.KEY_NUM2);
        // Without a saved game the cursor runs from 1 to 5; Continue, at 0, is skipped.
        assertEquals("up from New Game wraps to Exit", 5, menuCursor());
        menuKeys(Canvas.KEY_NUM8);
        assertEquals("down from Exit wraps to New Game, not to Continue", 1, menuCursor());
        menuKeys(midlet.menu.getKeyCode(Canvas.DOWN));
        assertEquals("the down arrow, a negative key code here, moves too", 2, menuCursor());
        menuKeys(midlet.menu.getKeyCode(Canvas.UP));

        // From New Game, two downs and select open help; its cursor is clamped to 0 through 17.
        menuKeys(Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertEquals(3, menuScreen());
        menuKeys(Canvas.KEY_NUM2);
        assertEquals("help stops at its first line", 0, menuCursor());
        for (int i = 0; i < 20; i++) {
            menuKeys(Canvas.KEY_NUM8);
        }
        assertEquals("help stops at its last line", 17, menuCursor());
        menuKeys(RIGHT_SOFT);
        assertEquals(1, menuScreen());

        // Touches near the middle and the bottom right corner pick About and MENU.
        midlet.menu.pointerReleased(120, 250); // the About item
        assertEquals(4, menuScreen());
        midlet.menu.pointerReleased(220, 310); // MENU
        assertEquals(1, menuScreen());
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        start(240, 320);
        menuKeys(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertEquals(2, menuScreen());
        menuKeys(Canvas.KEY_NUM5);
        menuKeys(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertArrayEquals(new byte[] { 0, 0 }, midlet.setting);
        menuKeys(Canvas.KEY_NUM5);
        assertArrayEquals(new byte[] { 0, 1 }, midlet.setting);

        // Overwriting setting in memory and reading it back restores {0, 1}, so the change was
        // stored.
        midlet.setting = new byte[] { 1, 1 };
        midlet.getSettings();
        assertArrayEquals(new byte[] { 0, 1 }, midlet.setting);
    }

    @Test
    public void exitEndsTheMidlet() {
        start(240, 320);
        // Up wraps to Exit, and selecting it ends the MIDlet.
        menuKeys(Canvas.KEY_NUM2, Canvas.KEY_NUM5);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void otherScreenWidthIgnoresKeys() {
        // At 320 by 240 neither the menu nor the game responds to keys.
        start(320, 240);
        menuKeys(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertEquals(1, menuScreen());
        assertEquals(1, menuCursor());

        midlet.showCanvas();
        awaitGame(MATCH);
        gameKey(Canvas.KEY_NUM5);
        sleep(100);
        assertEquals(MATCH, midlet.canvas.state);
    }
}
