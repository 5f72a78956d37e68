/*
 * Calls addScore directly on the idle canvas. The first thresholds are 50000 and 100000, each
 * worth one life and a bonus flash the first time it is reached, with nextThreshold pointing at
 * the next one. The high score follows the score, and both stop at 99999999.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** addScore: an extra life at each score threshold, the high score, and the score cap. */
public class ScoreRulesTest {

	private static void add(int points) throws Exception {
		Game.call("addScore", points);
	}

	@Test
	public void extraLifeAtEachThresholdOnce() throws Exception {
		Game.start();
		Game.set("score", 0);
		Game.set("hiScore", 0);
		Game.set("nextThreshold", 0);
		Game.set("lifeCount", 3);
		add(49999);
		assertEquals("below 50000", 3, Game.num("lifeCount"));
		assertEquals(49999, Game.num("hiScore"));
		add(1);
		assertEquals("at 50000", 4, Game.num("lifeCount"));
		assertEquals(10, Game.num("bonusFlashTimer"));
		add(1);
		assertEquals("not again for the same threshold", 4, Game.num("lifeCount"));
		add(49999);
		assertEquals("at 100000", 5, Game.num("lifeCount"));
	}

	@Test
	public void noLifePastTheLastThresholdAndTheScoreIsCapped() throws Exception {
		Game.start();
		// With nextThreshold at 6, crossing any score must grant no life.
		Game.set("nextThreshold", 6);
		Game.set("lifeCount", 3);
		Game.set("score", 99999990);
		add(100);
		assertEquals(99999999, Game.num("score"));
		assertEquals(99999999, Game.num("hiScore"));
		assertEquals(3, Game.num("lifeCount"));
	}
}
