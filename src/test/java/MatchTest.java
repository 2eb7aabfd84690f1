/*
 * Drives whole matches at 240 by 320 through the driver: a pitch, a hit and a strike-out, three
 * quick match wins, a four-match tournament, retries after a tournament loss, and a save restored
 * by Continue. Tests force each outcome by setting game fields before a pitch.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MatchTest extends GameDriver {

    /**
     * A target passes anywhere in a 500-wide band from its base, so from 1500 any value from 1500
     * to 1999 is accepted.
     */
    static void assertTarget(int from, BallGame game) {
        assertTrue("target " + game.target, game.target >= from && game.target < from + 500);
    }

    @Test
    public void pitchHitStrikesAndOut() {
        start(240, 320);
        newGame(0);
        awaitGame(MATCH);
        BallGame game = midlet.canvas;
        assertTarget(1000, game);

        gameKey(Canvas.KEY_NUM2); // any key leaves the match screen
        assertEquals(READY, game.state);
        waitFor("the pitch", () -> game.pitchSpeed == 3);
        // The ball's screen row is read when pitchSpeed reaches 3, and again at 12, and must have
        // grown by more than 30 in between.
        int highY = game.screenPos.coords[1];
        waitFor("the ball near the batter", () -> game.pitchSpeed == 12);
        assertTrue("the pitched ball comes down the screen", game.screenPos.coords[1] > highY + 30);

        swing(2000);
        // startZ is read just after the swing lands; by a flight time of 1000 the ball must be
        // over 300 units farther.
        int startZ = game.ballZ;
        waitFor("the ball in flight", () -> game.flightTime >= 1000);
        assertTrue("a hit ball travels away", game.ballZ > startZ + 300);
        awaitGame(SCORE);
        // A swing power of 2000 on this pitch scores 100 and counts in hits[1].
        assertEquals(100, game.scoreInc);
        assertEquals(100, game.score);
        assertEquals(1, game.hits[1]);

        // Each miss leaves the last result screen and lets one pitch pass.
        miss();
        assertEquals(1, game.strikes);
        assertEquals(0, game.hits[2]);
        miss();
        miss();
        assertEquals("three strikes make an out", 1, game.outs);
        awaitGameOver();
        gameKey(LEFT_SOFT);
        assertEquals("a lost quick match offers only MENU", GAMEOVER, game.state);
    }

    @Test
    public void threeQuickMatchWinsShowTheWinScreen() {
        start(240, 320);
        newGame(0);
        for (int match = 0; match < 3; match++) {
            awaitGame(MATCH);
            assertTarget(1000 + 500 * match, midlet.canvas);
            winGame();
            // scoreInc is read only once the state has left BATTING; winGame set the score 1000
            // below target, so this 1000 reaches it.
            waitFor("the home run", () -> midlet.canvas.state != BATTING);
            assertEquals("a perfect hit that carries is a home run", 1000, midlet.canvas.scoreInc);
            // The third win goes straight to WINQUICK, so only the first two wait for game over.
            if (match < 2) {
                awaitGameOver();
                gameKey(LEFT_SOFT); // NEXT GAME
            }
        }
        awaitGame(WINQUICK);
    }

    @Test
    public void tournamentWinsAgainstTheOtherCountriesGiveTheTrophy() {
        start(240, 320);
        newGame(1);
        // Two presses of 6 and the left soft key give team 2, leaving 0, 1, 3 and 4, then a 0, as
        // opponents.
        menuKeys(Canvas.KEY_NUM6, Canvas.KEY_NUM6, LEFT_SOFT);
        awaitGame(MATCH);
        assertEquals(2, midlet.playerTeam);
        assertArrayEquals(new int[] { 0, 1, 3, 4, 0 }, midlet.opponentTeams);
        for (int match = 0; match < 4; match++) {
            awaitGame(MATCH);
            assertEquals(match, midlet.canvas.whichGame);
            assertTarget(1000 + 500 * match, midlet.canvas);
            winGame();
            if (match < 3) {
                awaitGameOver();
                gameKey(LEFT_SOFT); // NEXT MATCH
            }
        }
        awaitGame(WIN);
    }

    @Test
    public void tournamentLossGivesThreeMoreChancesAtHigherTargets() {
        start(240, 320);
        newGame(1);
        menuKeys(LEFT_SOFT);
        // Each TRY AGAIN restarts at match 0, with selected counting chances used and the target
        // 100 higher, so a lost 1200 returns as 1300.
        for (int chance = 1; chance <= 3; chance++) {
            awaitGame(MATCH);
            int target = midlet.canvas.target;
            loseGame();
            gameKey(LEFT_SOFT); // TRY AGAIN
            awaitGame(MATCH);
            assertEquals(chance, midlet.canvas.selected);
            assertEquals(target + 100, midlet.canvas.target);
            assertEquals(0, midlet.canvas.whichGame);
        }
        loseGame();
        gameKey(LEFT_SOFT);
        assertEquals("no fourth chance", GAMEOVER, midlet.canvas.state);
    }

    @Test
    public void menuSavesTheGameAndContinueRestoresIt() {
        start(240, 320);
        newGame(1);
        menuKeys(Canvas.KEY_NUM4, LEFT_SOFT);
        awaitGame(MATCH);
        winGame();
        awaitGameOver();
        gameKey(LEFT_SOFT);
        awaitGame(MATCH);
        nextPitch();
        swing(3600);
        awaitGame(SCORE);
        // The snapshot is taken mid-match on a result screen, after one hit was scored.
        miss();
        BallGame saved = midlet.canvas;
        int[] before = snapshot(saved);

        gameKey(RIGHT_SOFT); // MENU
        waitFor("the title menu", () -> menuScreen() == 1);
        assertTrue(midlet.hasContinue);
        assertEquals("the cursor starts on Continue", 0, menuCursor());
        menuKeys(Canvas.KEY_NUM5);
        // The canvas must be a new object, so equal fields cannot come from reusing the old one.
        waitFor("the saved game", () -> midlet.canvas != saved && midlet.canvas != null
                && midlet.display.getCurrent() == midlet.canvas);
        assertArrayEquals(before, snapshot(midlet.canvas));
    }

    /**
     * Gathers the game and MIDlet fields a restore must bring back, comparing only the first and
     * fourth opponents.
     */
    int[] snapshot(BallGame game) {
        return new int[] { game.score, game.strikes, game.outs, game.curPitches, game.target, game.state,
                game.whichGame, game.selected, game.scoreInc, game.swingPower, game.hitType, game.pitchDir,
                game.velY, game.distance, game.flightTime, game.ballStartX, game.ballStartY, game.ballStartZ,
                game.ballX, game.ballY, game.ballZ, game.hits[1], game.hits[2], game.hits[3], game.batting,
                midlet.playerTeam, midlet.gameType, midlet.opponentTeams[0], midlet.opponentTeams[3] };
    }
}
