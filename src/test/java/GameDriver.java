import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts baseBallMidlet in MicroEmulator's headless host, as the phone starts it,
 * and drives it with the keys a player presses.
 */
abstract class GameDriver {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final int READY = 1, BATTING = 2, RESULT = 3, SCORE = 4, GAMEOVER = 5, MATCH = 6, WIN = 7, WINQUICK = 8;

    baseBallMidlet midlet;

    void start(int width, int height) {
        // With the system class loader, the host loads baseBallMidlet as the same class the test
        // sees, so the cast below holds.
        Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "" + width, "" + height, "baseBallMidlet" });
        midlet = (baseBallMidlet) MIDletBridge.getCurrentMIDlet();
        waitFor("the title menu", () -> menuScreen() == 1);
    }

    /** A game left on screen saves itself when hidden: here, not into the next test's record store. */
    @After
    public void leaveTheGame() {
        BallGame game = midlet.canvas;
        // A game that is hidden, over or at WINQUICK is left as it is.
        if (game != null && midlet.display.getCurrent() == game && game.state != GAMEOVER && game.state != WINQUICK) {
            midlet.showMenu(1);
            // The game thread ending marks the save as finished.
            waitFor("the game to save itself", () -> game.gameThread == null);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Polls every 2 ms for up to 20 seconds; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(2);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns the interrupt into an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    static int privateInt(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the owner's own class, not inherited
            // ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    int menuScreen() {
        BaseBallCanvas menu = midlet.menu;
        // Gives -1 until the menu exists, so a waitFor keeps polling instead of failing on null.
        return menu == null ? -1 : privateInt(menu, "screenState");
    }

    int menuCursor() {
        return privateInt(midlet.menu, "cursor");
    }

    void menuKeys(int... keys) {
        for (int key : keys) {
            midlet.menu.keyPressed(key);
        }
    }

    /** From the title menu: New Game, then Quick Match (0) or Tournament (1), up to its country choice. */
    void newGame(int gameType) {
        menuKeys(Canvas.KEY_NUM5);
        if (gameType == 1) {
            // 8 moves the cursor down to Tournament and 5 picks it; screen 8 is the country
            // choice.
            menuKeys(Canvas.KEY_NUM8, Canvas.KEY_NUM5);
            waitFor("the country choice", () -> menuScreen() == 8);
        } else {
            menuKeys(Canvas.KEY_NUM5);
        }
    }

    void awaitGame(int state) {
        // The screen must also be showing, so the keys that follow reach it.
        waitFor("game state " + state, () -> midlet.canvas != null && midlet.canvas.state == state
                && midlet.display.getCurrent() == midlet.canvas);
    }

    /**
     * Game over calls the ad service, which hands the game screen back to the host; a player's
     * next key comes after the host has shown it (and, as it does, hidden the screen it replaces).
     */
    void awaitGameOver() {
        awaitGame(GAMEOVER);
        sleep(50);
        // callSerially runs only after the events already queued. A second round also covers a
        // screen change queued while the first round was waiting.
        for (int round = 0; round < 2; round++) {
            AtomicBoolean done = new AtomicBoolean();
            midlet.display.callSerially(() -> done.set(true));
            waitFor("the host's screen change", done::get);
        }
    }

    void gameKey(int key) {
        midlet.canvas.keyPressed(key);
    }

    /** Leaves the match screen or the last result with 5, and waits for the bowler. */
    void nextPitch() {
        gameKey(Canvas.KEY_NUM5);
        awaitGame(READY);
        sleep(10);
        midlet.canvas.bowlerFrame = 8; // the bowler's wind-up is only animation
    }

    /** Swings with the given power as soon as the ball is on its way; the swing meets it. */
    void swing(int swingPower) {
        BallGame game = midlet.canvas;
        game.swingPower = swingPower;
        // The same pitchSpeed the pitch test sees rise from 3 to 12 as the ball comes in.
        waitFor("the ball on its way", () -> game.pitchSpeed > 5);
        gameKey(Canvas.KEY_NUM5);
        awaitGame(BATTING);
    }

    /** Lets the pitch go by. */
    void miss() {
        nextPitch();
        awaitGame(RESULT);
    }

    /** A home run that reaches the target: the game is won. */
    void winGame() {
        BallGame game = midlet.canvas;
        // With target - 1000, a home run's 1000 points reach the target exactly.
        game.score = game.target - 1000;
        nextPitch();
        game.pitchDir = 0;
        game.velY = 150;
        swing(5000);
    }

    /** The third strike of the game: an out, and the game is lost. */
    void loseGame() {
        // Two strikes are already counted, so the next miss is the third.
        midlet.canvas.strikes = 2;
        miss();
        awaitGameOver();
    }
}
