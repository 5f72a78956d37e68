/*
 * Follows start-up from splash mode 6, which a key press moves ahead, to mode 2 with the player
 * and enemy sprites loaded and the sound question still open. The right soft key then answers no,
 * which leaves the music off and shows the title menu on item 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The splash, the sprite load, the 'keep sound?' prompt and the title menu. */
public class StartTest {

	@Test
	public void splashLoadsTheSpritesThenAsksAboutSoundThenShowsTheTitleMenu() throws Exception {
		Game.start();
		assertEquals("splash", 6, Game.num("screenMode"));
		Game.draw();
		Game.press(Game.key(javax.microedition.lcdui.Canvas.DOWN));
		assertTrue("a key skips the splash ahead", Game.num("animFrame") >= 20);

		Game.waitMode(2);
		assertNotNull("mode 0 loaded the player", ((Object[]) Game.get("playerImages"))[2]);
		assertNotNull("and the enemies", ((Object[]) Game.get("enemyFrames"))[8]);
		assertFalse("the sound prompt comes first", Game.bool("soundAnswered"));
		Game.draw();

		Game.press(Game.RIGHT_SOFT);
		Game.waitFor("the title menu", () -> Game.bool("soundAnswered"));
		assertFalse("'no' keeps the music off", Game.bool("bgmEnabled"));
		assertEquals(2, Game.num("screenMode"));
		assertEquals(0, Game.num("menuIndex"));
		Game.draw();
	}
}
