/*
 * Walks the title menu's items 2, 3 and 4 by keys. Help pages forward with the left soft key and
 * back with the right. About is left with the right soft key. Exit asks first: 'no' puts the
 * cursor back on item 4 and 'yes' ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The help pages, the about screen, and exit (item 4, confirmed). */
public class HelpAboutExitTest {

	/**
	 * Each down press moves the cursor one item; waiting on menuIndex keeps the next press from
	 * being sent before the game has handled this one.
	 */
	private static void down(int item) throws Exception {
		Game.press(Game.key(Canvas.DOWN));
		Game.waitFor("item " + item, () -> Game.num("menuIndex") == item);
	}

	private static void select(int page) throws Exception {
		Game.press(Game.LEFT_SOFT);
		Game.waitFor("help page " + page, () -> Game.num("helpPage") == page);
		Game.draw();
	}

	@Test
	public void helpPagesAboutAndExit() throws Exception {
		Game.title();
		down(1);
		down(2);
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(10);
		assertEquals("the first page", 0, Game.num("helpPage"));
		Game.draw();
		select(1);
		select(2);
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor("a page back", () -> Game.num("helpPage") == 1);
		select(2);
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(2);

		down(3);
		Game.press(Game.LEFT_SOFT);
		Game.waitMode(5);
		Game.draw();
		Game.press(Game.RIGHT_SOFT);
		Game.waitMode(2);

		down(4);
		Game.press(Game.LEFT_SOFT);
		Game.waitFor("'exit?'", () -> Game.num("menuIndex") == 10);
		Game.draw();
		Game.press(Game.RIGHT_SOFT);
		Game.waitFor("'no' back to item 4", () -> Game.num("menuIndex") == 4);
		Game.press(Game.LEFT_SOFT);
		Game.waitFor("'exit?'", () -> Game.num("menuIndex") == 10);
		Game.press(Game.LEFT_SOFT);
		Game.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
	}
}
