/*
 * Calls keyPressed and keyReleased directly and reads keyMask right after each call, with no frame
 * in between. Digit d sets bit 16 + d, so 1 is bit 17 and 9 is bit 25, and the directions share
 * the bits of their digits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The key bits: a press sets its bit and clears the opposite key's, a release clears its own. */
public class KeyRulesTest {

	private static int mask() throws Exception {
		return Game.num("keyMask");
	}

	@Test
	public void oppositeKeysClearEachOther() throws Exception {
		Game.start();
		Game.set("keyMask", 0);
		Game.canvas.keyPressed(Canvas.KEY_NUM1);
		assertEquals(1 << 17, mask());
		Game.canvas.keyPressed(Canvas.KEY_NUM9);
		assertEquals("9 clears 1", 1 << 25, mask());
		Game.canvas.keyPressed(Canvas.KEY_NUM3);
		Game.canvas.keyPressed(Canvas.KEY_NUM7);
		// Shifts bind tighter than |, so this is (1 << 25) | (1 << 23), the bits of 9 and 7.
		assertEquals("7 clears 3", 1 << 25 | 1 << 23, mask());
		Game.canvas.keyReleased(Canvas.KEY_NUM9);
		Game.canvas.keyReleased(Canvas.KEY_NUM7);
		assertEquals(0, mask());

		Game.canvas.keyPressed(Game.key(Canvas.LEFT));
		Game.canvas.keyPressed(Game.key(Canvas.RIGHT));
		assertEquals("right clears left, as 6 clears 4", 1 << 22, mask());
		Game.canvas.keyPressed(Game.key(Canvas.UP));
		Game.canvas.keyPressed(Canvas.KEY_NUM8);
		assertEquals("8 clears up", 1 << 22 | 1 << 24, mask());
		Game.canvas.keyReleased(Game.key(Canvas.RIGHT));
		Game.canvas.keyReleased(Canvas.KEY_NUM8);
		assertEquals(0, mask());
	}

	@Test
	public void aBombNeedsOneInStockAndKeysWaitWhileLoading() throws Exception {
		Game.start();
		// The field is a byte, so the value is boxed as a Byte; Field.set rejects an Integer for a
		// byte field.
		Game.set("bombs", (byte) 0);
		Game.set("bombActive", false);
		Game.canvas.keyPressed(Canvas.KEY_NUM0);
		assertFalse("no bomb left", Game.bool("bombActive"));
		assertEquals(0, Game.num("bombs"));

		Game.set("loading", true);
		Game.set("keyMask", 0);
		Game.canvas.keyPressed(Canvas.KEY_NUM1);
		assertEquals("no key while the story loads", 0, mask());
		// Reset because the other test in this class runs on the same canvas and its statics, and
		// there no key would register.
		Game.set("loading", false);
	}
}
