import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Up and down move the title menu's cursor over its five items, and it wraps. */
public class TitleMenuTest {

	@Test
	public void upAndDownMoveTheCursorAndWrap() throws Exception {
		Game.title();
		int[] down = { 1, 2, 3, 4, 0 };
		for (int expected : down) {
			Game.press(Game.key(Canvas.DOWN));
			Game.waitFor("item " + expected, () -> Game.num("menuIndex") == expected);
			Game.draw();
		}
		Game.press(Game.key(Canvas.UP));
		Game.waitFor("the wrap to item 4", () -> Game.num("menuIndex") == 4);
		Game.press(Game.key(Canvas.UP));
		Game.waitFor("item 3", () -> Game.num("menuIndex") == 3);
		assertEquals("still the title menu", 2, Game.num("screenMode"));
	}
}
