/*
 * Follows 'new game' from the title to the story page in mode 127, where the right soft key goes
 * back to the title and the left one goes on. It then checks play in mode 8 with stage 1's
 * starting lives, bombs, score and background.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 'new game' shows the story page, then stage 1 loads and play begins. */
public class NewGameTest {

	@Test
	public void newGameShowsTheStoryThenStageOneBegins() throws Exception {
		Game.title();
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(127);
		assertTrue("the story is wrapped into lines", Game.num("lineCount") > 0);
		Game.draw();

		Game.press(Game.RIGHT_SOFT);
		Game.waitMode(2);
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(127);
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(8);
		assertEquals("stage", 1, Game.num("stage"));
		assertEquals("lives", 3, Game.num("lifeCount"));
		assertEquals("bombs", 2, Game.num("bombs"));
		assertEquals(0, Game.num("score"));
		assertTrue(Game.bool("playerAlive"));
		assertNotNull("stage 1's background", ((Object[]) Game.get("backgroundImages"))[0]);
		Game.draw();
	}
}
