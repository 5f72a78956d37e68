import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts moonlight in MicroEmulator, headless, the way the host starts it, and drives
 * the GameCanvas that the MIDlet shows through its keys, its paint and its own fields and methods.
 * Each test class runs in a JVM of its own (see pom.xml), since the game keeps its state in statics.
 */
final class Game {
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;

	static MIDlet midlet;
	static GameCanvas canvas;

	private Game() {
	}

	static GameCanvas start() throws Exception {
		if (canvas == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] { "--appclassloader", "system", "--device",
					"org/microemu/device/large/device.xml", "moonlight" });
			midlet = MIDletBridge.getCurrentMIDlet();
			waitFor("the canvas on the display", () -> Display.getDisplay(midlet).getCurrent() != null);
			canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
		}
		return canvas;
	}

	/** Starts the game, ends the splash, says yes to sound: the title menu on item 0. */
	static void title() throws Exception {
		start();
		set("animFrame", 60);
		waitMode(2);
		press(LEFT_SOFT);
		waitFor("the title menu", () -> bool("soundAnswered"));
	}

	/** From the title menu: new game, through the story page, to play on stage 1. */
	static void play() throws Exception {
		title();
		press(LEFT_SOFT);
		waitMode(127);
		press(LEFT_SOFT);
		waitMode(8);
	}

	static int key(int gameAction) {
		return canvas.getKeyCode(gameAction);
	}

	static void press(int keyCode) throws InterruptedException {
		hold(keyCode, 250);
	}

	static void hold(int keyCode, long millis) throws InterruptedException {
		canvas.keyPressed(keyCode);
		Thread.sleep(millis);
		canvas.keyReleased(keyCode);
	}

	static void waitMode(int mode) throws Exception {
		waitFor("mode " + mode, () -> num("screenMode") == mode);
	}

	/** Waits for a condition; one that throws, as a record store that the game has open can, is not met yet. */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		Exception last = null;
		while (true) {
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
				last = e;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what, last);
			}
			Thread.sleep(20);
		}
	}

	/** Stops the run loop's frames, so that the test runs each frame itself with setInOneFrame. */
	static void freeze() throws Exception {
		set("frameDelay", Integer.MAX_VALUE);
		Thread.sleep(300); // a frame under way ends
	}

	/** Gives the run loop back its frames, at the game's own pace. */
	static void thaw() throws Exception {
		set("frameDelay", 100);
	}

	/**
	 * Clears a boolean pool, runs one frame of the game's update and counts the pool's entries that
	 * it set; what the frame throws reaches the test.
	 */
	static int setInOneFrame(String pool, int size) throws Exception {
		for (int i = 0; i < size; i++) {
			set(pool, i, false);
		}
		call("updateFrame");
		int n = 0;
		for (int i = 0; i < size; i++) {
			n += bool(pool, i) ? 1 : 0;
		}
		return n;
	}

	/** Paints the current screen into an image, as the display would; fails if paint throws. */
	static void draw() {
		Image screen = Image.createImage(240, 320);
		canvas.paint(screen.getGraphics());
	}

	static Object get(String name) throws Exception {
		return field(name).get(canvas);
	}

	static int num(String name) throws Exception {
		return ((Number) get(name)).intValue();
	}

	static boolean bool(String name) throws Exception {
		return ((Boolean) get(name)).booleanValue();
	}

	static int num(String array, int i) throws Exception {
		return Array.getInt(get(array), i);
	}

	static boolean bool(String array, int i) throws Exception {
		return Array.getBoolean(get(array), i);
	}

	static void set(String name, Object value) throws Exception {
		field(name).set(canvas, value);
	}

	static void set(String array, int i, Object value) throws Exception {
		Array.set(get(array), i, value);
	}

	/** Calls one of the game's own methods by its name. */
	static Object call(String name, Object... args) throws Exception {
		for (Method m : GameCanvas.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				try {
					return m.invoke(canvas, args);
				} catch (InvocationTargetException e) {
					throw (Exception) e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The int that the game wrote into the only record of a record store. */
	static int stored(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			byte[] b = rs.enumerateRecords(null, null, false).nextRecord();
			assertNotNull(b);
			return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
		} finally {
			rs.closeRecordStore();
		}
	}

	private static Field field(String name) throws Exception {
		Field f = GameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
