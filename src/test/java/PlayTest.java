/*
 * Plays stage 1 through the real run loop: holds diagonals until the player stops at the screen
 * edges, then checks autofire, a charged shot, a bomb and an enemy killed near the player. It then
 * freezes the loop and sets up one frame by hand to see a type 4 kill drop exactly one power item.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Moving, firing and the charged shot, a bomb, and an enemy shot down for its score. */
public class PlayTest {

	@Test
	public void moveFireChargeBombAndShootAnEnemyDown() throws Exception {
		Game.play();
		Game.set("invincibleTimer", 100000); // the respawn's shield, so that nothing ends the run

		int x = Game.num("playerX");
		Game.hold(Game.key(Canvas.RIGHT), 400);
		assertTrue("right moves right", Game.num("playerX") > x);
		// Held for four seconds, each diagonal reaches both of its edges, so one hold checks the
		// bounds in x and in y together.
		Game.hold(Canvas.KEY_NUM1, 4000);
		assertEquals("up-left stops at the left edge", 10, Game.num("playerX"));
		assertEquals("and at the top", 0, Game.num("playerY"));
		Game.hold(Canvas.KEY_NUM9, 4000);
		assertEquals("down-right stops at the right edge", 230, Game.num("playerX"));
		assertEquals("and at the bottom", 307, Game.num("playerY"));

		Game.waitFor("a shot in flight", () -> {
			for (int i = 0; i < 30; i++) {
				if (Game.bool("bulletUsed", i)) {
					return true;
				}
			}
			return false;
		});
		int fire = Game.key(Canvas.FIRE);
		Game.canvas.keyPressed(fire);
		Game.waitFor("a full charge", () -> Game.bool("chargeReady"));
		Game.canvas.keyReleased(fire);
		Game.waitFor("the charged shot", () -> Game.bool("chargeShotFlying"));
		Game.draw();

		Game.press(Canvas.KEY_NUM0);
		assertEquals("a bomb spends one from the stock", 1, Game.num("bombs"));
		assertTrue(Game.bool("bombActive"));
		Game.draw();

		int score = Game.num("score");
		// The enemy is placed in the player's column, where autofire can reach it.
		Game.call("spawnEnemy", 2, Game.num("playerX"), 40);
		Game.waitFor("an enemy shot down", () -> Game.num("score") >= score + 100);

		Game.freeze();
		// Emptying all 30 enemy and bullet slots leaves only the pair set up below to meet in the
		// hand-run frame.
		for (int i = 0; i < 30; i++) {
			Game.set("enemyType", i, 0);
			Game.set("enemyActive", i, false);
			Game.set("bulletUsed", i, false);
		}
		Game.set("enemyType", 29, 4); // a type 4 enemy in the last slot, one hit from death
		Game.set("enemyActive", 29, true);
		Game.set("enemyHp", 29, 1);
		Game.set("enemyX", 29, 120);
		Game.set("enemyY", 29, 100);
		Game.set("enemyWidth", 29, 57);
		Game.set("enemyHeight", 29, 46);
		Game.set("bulletUsed", 0, true); // a still shot on it
		Game.set("bulletType", 0, 0);
		Game.set("bulletVX", 0, 0);
		Game.set("bulletVY", 0, 0);
		Game.set("bulletX", 0, 120);
		Game.set("bulletY", 0, 100);
		assertEquals("its kill releases a power item", 1, Game.setInOneFrame("powerActive", 30));
	}
}
