/*
 * Calls the game's spawn and setup methods directly on the idle canvas and reads the pools back. A
 * slot is free when its enemyType is 0, its bulletUsed is false or its shotActive is false, so
 * each test fills those arrays first to choose which slot is taken or to leave none free.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pools and what fills them: spawnEnemy's tables, full pools, the stage script and the boss. */
public class SpawnRulesTest {

	/**
	 * Writes one value into every slot of the named array; a size larger than the array makes
	 * Array.set throw.
	 */
	private static void fill(String pool, int size, Object value) throws Exception {
		for (int i = 0; i < size; i++) {
			Game.set(pool, i, value);
		}
	}

	@Test
	public void spawnEnemyTakesItsBoxScoreAndHpFromItsTypeAndItsSideFromX() throws Exception {
		Game.start();
		fill("enemyType", 30, 0);
		Game.call("spawnEnemy", 5, 10, 20);
		assertEquals(5, Game.num("enemyType", 0));
		assertTrue(Game.bool("enemyActive", 0));
		assertEquals(23, Game.num("enemyWidth", 0));
		assertEquals(24, Game.num("enemyHeight", 0));
		assertEquals(1000, Game.num("enemyScore", 0));
		assertEquals(25, Game.num("enemyHp", 0));
		// enemyDirection follows the slot's parity: slot 0 gives 0, and slot 1 gives 1.
		assertEquals("even slot", 0, Game.num("enemyDirection", 0));

		// These four calls take slots 1 to 4 in order. x 120 counts as the left half and 121 as
		// the right, so the split falls between them.
		Game.call("spawnEnemy", 2, 120, 0);
		Game.call("spawnEnemy", 2, 121, 0);
		Game.call("spawnEnemy", 3, 120, 0);
		Game.call("spawnEnemy", 3, 121, 0);
		assertEquals("odd slot", 1, Game.num("enemyDirection", 1));
		assertEquals("type 2 from the left half", 10, Game.num("enemyMoveState", 1));
		assertEquals("type 2 from the right half", 0, Game.num("enemyMoveState", 2));
		assertEquals("type 3 from the left half", 1, Game.num("enemyMoveState", 3));
		assertEquals("type 3 from the right half", 0, Game.num("enemyMoveState", 4));
	}

	@Test
	public void aFullPoolTakesNothingMore() throws Exception {
		Game.start();
		fill("enemyType", 30, 1);
		int spawned = Game.num("enemiesSpawned");
		Game.call("spawnEnemy", 4, 0, 0);
		assertEquals(spawned, Game.num("enemiesSpawned"));

		fill("bulletUsed", 30, true);
		fill("bulletType", 30, 0);
		Game.call("spawnBullet", 21, 0, -8, 120, 240);
		for (int i = 0; i < 30; i++) {
			assertEquals(0, Game.num("bulletType", i));
		}

		fill("shotActive", 100, false);
		Game.call("spawnShot", 1, 12, 34, 5, 6);
		// Positions 12 and 34 are stored multiplied by ten, as 120 and 340.
		assertEquals("shot positions in tenths of a pixel", 120, Game.num("shotX", 0));
		assertEquals(340, Game.num("shotY", 0));
		// With all 100 slots busy, kind 2 finds no slot, so slot 0 keeps the kind 1 written just
		// before.
		fill("shotActive", 100, true);
		Game.call("spawnShot", 2, 50, 50, 0, 0);
		for (int i = 0; i < 100; i++) {
			assertEquals(i == 0 ? 1 : 0, Game.num("shotKind", i));
		}
	}

	@Test
	public void theStageScriptSpawnsItsWavesThenCallsTheBoss() throws Exception {
		Game.start();
		fill("enemyType", 30, 0);
		Game.set("stage", 1);
		Game.set("stagePhase", 0);
		Game.set("scriptStep", 0);
		Game.call("runStageScript");
		// The first call still advanced scriptStep, which is why the second call runs the wave and
		// leaves scriptStep at 2.
		assertEquals("a 0 step spawns nothing", 0, Game.num("enemyType", 0));
		Game.call("runStageScript");
		for (int i = 0; i < 4; i++) {
			assertEquals("wave 21: four of type 8", 8, Game.num("enemyType", i));
		}
		assertEquals(2, Game.num("scriptStep"));
		assertEquals(0, Game.num("stagePhase"));

		// Jumping to step 43 skips the waves; running it sets stagePhase to 1 and leaves slot 0
		// inactive.
		Game.set("scriptStep", 43);
		Game.call("runStageScript");
		assertEquals("the script's end calls the boss", 1, Game.num("stagePhase"));
		assertFalse(Game.bool("enemyActive", 0));
	}

	@Test
	public void initBossSetsUpEachStagesParts() throws Exception {
		Game.start();
		Game.call("initBoss", 1);
		assertTrue(Game.bool("bossPartActive", 0) && Game.bool("bossPartActive", 1));
		assertEquals(250, Game.num("bossHealth", 0));
		assertEquals(320, Game.num("bossHealth", 1));
		// Part 1 has 320, so bossMaxHealth is part 0's value, not the largest of the parts.
		assertEquals("the maximum is part 0's", 250, Game.num("bossMaxHealth"));
		assertEquals(20000, Game.num("bossScore", 0));
		assertEquals(5000, Game.num("bossScore", 1));

		Game.call("initBoss", 4);
		assertTrue("stage 4 has a third part", Game.bool("bossPartActive", 2));
		assertEquals(1800, Game.num("bossHealth", 2));

		// Coming after stage 4, whose third part was active, stage 5 checks that initBoss clears
		// parts left over from an earlier call.
		Game.call("initBoss", 5);
		assertEquals(4000, Game.num("bossHealth", 0));
		assertEquals(-27, Game.num("bossPosY", 0));
		assertEquals(100000, Game.num("bossScore", 0));
		for (int i = 1; i < 5; i++) {
			assertFalse("stage 5 has one part; the others are cleared", Game.bool("bossPartActive", i));
			assertEquals(0, Game.num("bossHealth", i));
		}
	}
}
