/*
 * Follows a life lost to a shot spawned on the player's own position: a respawn at 120, 300 with a
 * shield, then, with no lives left, game over, a return to the title and the high score written to
 * the store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A hit costs a life and the player respawns; with no life left the game is over. */
public class LivesTest {

	private static void shootThePlayer() throws Exception {
		Game.call("spawnShot", 0, Game.num("playerX"), Game.num("playerY"), 0, 0);
		Game.waitFor("the hit", () -> !Game.bool("playerAlive"));
	}

	@Test
	public void respawnThenGameOverBackToTheTitleWithTheHighScoreSaved() throws Exception {
		Game.play();
		shootThePlayer();
		Game.waitFor("the respawn", () -> Game.bool("playerAlive"));
		assertEquals("a life is spent", 2, Game.num("lifeCount"));
		assertEquals(120, Game.num("playerX"));
		assertEquals(300, Game.num("playerY"));
		assertTrue("shielded after respawn", Game.num("invincibleTimer") > 0);

		Game.set("lifeCount", 0);
		Game.set("hiScore", 4321);
		// The second shot is fired only once the shield has run down, since it must end in a hit.
		Game.waitFor("the shield to end", () -> Game.num("invincibleTimer") == 0);
		shootThePlayer();
		Game.waitFor("game over", () -> Game.bool("gameOver"));
		Game.draw();
		Game.waitMode(2);
		assertFalse("the title menu, not the pause menu", Game.bool("isPlaying"));
		Game.waitFor("the high score saved", () -> Game.stored("HiScore") == 4321);
	}
}
