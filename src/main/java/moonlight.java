/*
 * MIDlet entry point that builds one GameCanvas around the device display and shows it whenever
 * the platform starts or resumes the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class moonlight extends MIDlet {

	private static Display          display;
	private GameCanvas              screen;

	public moonlight() {

		display = Display.getDisplay(this);
		screen  = new GameCanvas(display, this);
	}

	protected void pauseApp() { /* do nothing */ }


	/**
	 * The platform can call startApp again after a pause, so the same canvas is made current again
	 * each time.
	 */
	protected void startApp() { Display.getDisplay(this).setCurrent(screen); }


	protected void destroyApp(boolean force) { /* do nothing */ }

}
