/*
 * Drives the MIDlet lifecycle around a GameEngine built on this MIDlet's Display. startApp acts
 * only once the engine reports initialized: it refreshes the high-score form if that form is
 * shown, and otherwise resumes the engine. pauseApp pauses the engine before calling notifyPaused,
 * and quit calls destroyApp before notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Game extends MIDlet { // MIDP应用程序有3种状态:活动、暂停和销毁

	GameEngine engine = null;
	HighScoreForm screen = null;

	Display display;

	public Game() {

		display = Display.getDisplay(this);
		engine = new GameEngine(this, display);

	}

	public void startApp() throws MIDletStateChangeException {
		if (engine.initialized) {
			if (engine.canvas.highScoreFormShown) {
				screen.refresh();
			} else {
				engine.resume();
			}
		}

	}

	public void pauseApp() {
		engine.pause();
		notifyPaused(); // 将MIDlet进入pause状态
	}

	public void quit() {
		destroyApp(true); // 释放资源
		notifyDestroyed(); // 将MIDlet进入destroy状态

	}

	public void destroyApp(boolean unconditional) {
		// 释放资源
		display.setCurrent(null);
		engine = null;
	}

}
