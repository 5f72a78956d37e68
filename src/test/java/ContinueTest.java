/*
 * Drives 'continue' through the real key handling: a level is stored with the game's own
 * saveStage, and continue must then bring that level back as the stage of play, with stage 3's
 * background loaded and a zero score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** 'continue' (title item 1) starts play at the saved level. */
public class ContinueTest {

	@Test
	public void continueStartsAtTheSavedLevel() throws Exception {
		Game.title();
		Game.set("stage", 3);
		Game.call("saveStage"); // a level saved in an earlier game
		// Resetting the field means stage 3 can only come back from the store, not from the value
		// left in memory.
		Game.set("stage", 1);

		Game.press(Game.key(Canvas.DOWN));
		Game.waitFor("item 1", () -> Game.num("menuIndex") == 1);
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(127);
		assertTrue(Game.bool("hasSave"));
		Game.draw();
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(8);
		assertEquals("the saved stage", 3, Game.num("stage"));
		assertNotNull("with its background", ((Object[]) Game.get("backgroundImages"))[2]);
		assertEquals("and a fresh score", 0, Game.num("score"));
		Game.draw();
	}
}
