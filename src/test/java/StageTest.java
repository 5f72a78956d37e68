import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A stage's script runs to its end, the boss comes, its defeat completes the stage, and
 * continuing shows the next story and starts the next level, which is saved.
 */
public class StageTest {

	@Test
	public void scriptEndBringsTheBossWhoseDefeatLeadsToTheNextLevel() throws Exception {
		Game.play();
		Game.set("invincibleTimer", 100000);
		Game.set("scriptStep", 43); // the last of stage 1's 44 script steps
		Game.waitFor("the end of the script", () -> Game.num("stagePhase") == 1);
		Game.waitFor("the boss", () -> Game.num("stagePhase") == 2);
		assertTrue(Game.bool("bossPartActive", 0) && Game.bool("bossPartActive", 1));
		Game.draw();

		Game.freeze();
		Game.set("bossAttackTimer", 0, 13);
		assertEquals("part 0's first ring at its tick 14", 16, Game.setInOneFrame("shotActive", 100));
		Game.thaw();

		Game.set("bossHealth", 0, 1); // one shot left in each part
		Game.set("bossHealth", 1, 1);
		Game.waitMode(15);
		assertTrue("both parts scored", Game.num("score") >= 25000);
		Game.draw();

		Game.press(Game.LEFT_SOFT);
		Game.waitMode(127);
		assertFalse("the next story, not a new game", Game.bool("storyStartsGame"));
		Game.draw();
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(8);
		assertEquals("stage", 2, Game.num("stage"));
		assertEquals("the level reached is saved", 2, Game.stored("feiJI"));
		assertEquals("the boss is gone", 0, Game.num("stagePhase"));
		Game.draw();
	}
}
