/*
 * Calls wrapText with a width of 200 and calls computeStep directly. In computeStep the longer
 * axis moves 9 times the scale and the shorter one moves in proportion, with signs taken from the
 * direction of the first point to the second.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/** wrapText, which lays out the story pages, and computeStep, which aims shots. */
public class TextRulesTest {

	private static String[] wrap(String text) throws Exception {
		return (String[]) Game.call("wrapText", text, 200);
	}

	private static int[] step(int x0, int y0, int x1, int y1, int scale) throws Exception {
		return (int[]) Game.call("computeStep", x0, y0, x1, y1, scale);
	}

	@Test
	public void wrapTextBreaksAtNewlinesAndAt200Pixels() throws Exception {
		Game.start();
		assertArrayEquals("blank lines stay", new String[] { "a", "", "b" }, wrap("a\n\nb"));
		assertArrayEquals("a trailing newline adds none", new String[] { "ab" }, wrap("ab\n"));
		assertEquals(0, wrap("").length);

		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 80; i++) {
			text.append('W');
		}
		// Eighty W characters contain no spaces, so the wrap must break inside the run, and
		// joining the lines back must give the text unchanged.
		String[] lines = wrap(text.toString());
		assertTrue(lines.length > 1);
		StringBuilder joined = new StringBuilder();
		Font font = (Font) Game.get("font");
		for (String line : lines) {
			assertTrue(font.stringWidth(line) <= 200);
			joined.append(line);
		}
		assertEquals("no character lost or doubled", text.toString(), joined.toString());
	}

	@Test
	public void computeStepIsNineAlongTheLongerAxisTimesTheScale() throws Exception {
		Game.start();
		// For 90 by 30, x is the longer axis and moves 9, and y moves 9 × 30 / 90 = 3.
		assertArrayEquals(new int[] { 9, 3 }, step(0, 0, 90, 30, 1));
		assertArrayEquals(new int[] { -9, -3 }, step(0, 0, -90, -30, 1));
		assertArrayEquals(new int[] { 12, -36 }, step(0, 0, 30, -90, 4));
		// From (5,5) to (0,10) both axes differ by 5, a tie; each moves 9 × 2 = 18, with x
		// negative.
		assertArrayEquals(new int[] { -18, 18 }, step(5, 5, 0, 10, 2));
	}
}
