/*
 * Tests pausing in play in two ways. The right soft key freezes the stage script and the enemies
 * in place. The left soft key opens the pause menu, which is mode 2 with isPlaying still set. Its
 * items resume, restart, open help, switch the sound and return to the title.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Pause and resume in play, and the pause menu's five items. */
public class PauseTest {

	/** Opens the pause menu from play and chooses an item. */
	private static void choose(int item) throws Exception {
		Game.press(Game.LEFT_SOFT);
		Game.waitFor("the pause menu", () -> Game.num("screenMode") == 2 && Game.bool("isPlaying"));
		// Steps down one press at a time until the wanted item is under the cursor, each time
		// waiting for menuIndex to change so that no press goes out before the last one has moved
		// it.
		while (Game.num("menuIndex") != item) {
			int from = Game.num("menuIndex");
			Game.press(Game.key(Canvas.DOWN));
			Game.waitFor("the cursor to move", () -> Game.num("menuIndex") != from);
		}
		Game.draw();
		Game.press(Game.LEFT_SOFT);
	}

	@Test
	public void pauseResumeAndThePauseMenu() throws Exception {
		Game.play();
		Game.press(Game.RIGHT_SOFT);
		assertTrue(Game.bool("paused"));
		int step = Game.num("scriptDelay");
		int[] enemies = ((int[]) Game.get("enemyY")).clone();
		// At the run loop's pace of frameDelay 100, 400 ms spans several frames, so any step of
		// the script or any enemy movement would show.
		Thread.sleep(400);
		assertEquals("the script waits", step, Game.num("scriptDelay"));
		assertArrayEquals("and the enemies too", enemies, (int[]) Game.get("enemyY"));
		Game.draw();
		Game.press(Game.RIGHT_SOFT);
		assertFalse(Game.bool("paused"));

		choose(0); // resume
		Game.waitMode(8);
		Game.set("score", 500);
		choose(1); // restart
		Game.waitFor("a new game", () -> Game.num("screenMode") == 8 && Game.num("score") == 0);
		choose(2); // help
		Game.waitMode(10);
		Game.press(Game.RIGHT_SOFT);
		Game.waitMode(2);
		assertTrue("back in the pause menu", Game.bool("isPlaying"));
		Game.press(Game.key(Canvas.DOWN));
		Game.waitFor("sound on/off", () -> Game.num("menuIndex") == 3);
		boolean sound = Game.bool("bgmEnabled");
		Game.press(Game.LEFT_SOFT);
		Game.waitFor("the sound switched", () -> Game.bool("bgmEnabled") != sound);
		Game.press(Game.key(Canvas.DOWN));
		Game.waitFor("back to the title", () -> Game.num("menuIndex") == 4);
		Game.press(Game.LEFT_SOFT);
		Game.waitFor("the title menu", () -> !Game.bool("isPlaying"));
		assertEquals(2, Game.num("screenMode"));
		Game.draw();
	}
}
