import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * The boss of the last stage leads to 'all missions complete' and back to the title, with
 * the high score saved.
 */
public class LastStageTest {

	@Test
	public void lastBossLeadsToAllMissionsCompleteThenTheTitle() throws Exception {
		Game.title();
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(127);
		Game.set("hasSave", true); // as if continued at stage 4
		Game.set("stage", 4);
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(8);
		assertNotNull("stage 4's background", ((Object[]) Game.get("backgroundImages"))[3]);
		Game.set("invincibleTimer", 100000);
		Game.set("scriptStep", 38); // the last of stage 4's 39 script steps
		Game.waitFor("the boss", () -> Game.num("stagePhase") == 2);

		Game.freeze();
		Game.set("bossMoveState", 0, 1); // in place, so part 0's attack timer runs
		Game.set("bossAttackTimer", 0, 19);
		assertEquals("part 0's first ring at its tick 20", 20, Game.setInOneFrame("shotActive", 100));
		Game.set("bossPartActive", 0, false); // part 0 down: part 1 comes in
		Game.set("part1Started", true);
		Game.set("part1Delay", 8);
		Game.set("bossAttackTimer", 1, 99);
		assertEquals("part 1's burst at its tick 100: ten rounds of eight", 80,
				Game.setInOneFrame("shotActive", 100));
		Game.thaw();

		Game.set("hiScore", 0);
		Game.call("saveHiScore"); // no high score stored yet
		Game.set("bossHealth", 0, 1);
		Game.set("bossHealth", 1, 1);

		Game.waitMode(9);
		assertFalse(Game.bool("isPlaying"));
		Game.draw();
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(2);
		assertFalse("the title menu, not the pause menu", Game.bool("isPlaying"));
		Game.waitFor("the high score saved", () -> Game.stored("HiScore") == Game.num("score"));
		Game.draw();
	}
}
