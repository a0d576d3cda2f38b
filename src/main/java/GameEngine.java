import javax.microedition.lcdui.Display;

/**
 * Starts the game: makes the sounds, the game canvas and the name-entry form, reads the ranking and
 * shows the canvas. Its thread repaints the canvas on request until the MIDlet drops the engine.
 */
public class GameEngine implements Runnable {

	Game midlet;

	Display display;

	SoundManager sound;

	GameCanvas canvas;

	Thread thread = null;

	boolean initialized = false;

	public GameEngine(Game midlet, Display display) {
		this.midlet = midlet;
		this.display = display;

		sound = new SoundManager();
		// the two effects of a camera capture, beside the ones that SoundManager preloads
		sound.loadItemSuccess();
		sound.loadItemFail();

		canvas = new GameCanvas(this);
		// The form is set on the midlet before the canvas can call takeScore on it.
		midlet.screen = new HighScoreForm(display, canvas);
		canvas.loadHighScores();

		display.setCurrent(canvas);
		initialized = true;
	}

	/**
	 * Shows the canvas again. The first call, from the first startApp, starts the repaint thread:
	 * by then Game holds this engine, so the thread runs until destroyApp drops it.
	 */
	public void resume() {
		display.setCurrent(canvas);
		// Only the first resume starts the thread; later ones just show the canvas again.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public void pause() {
		sound.stopAll();
	}

	public void run() {
		// The loop polls every 50 ms, so a repaint request waits at most about 50 ms. It stops
		// once the midlet holds another engine or none.
		while (midlet.engine == this) {
			if (canvas.repaintNeeded) {
				canvas.repaintNeeded = false;
				canvas.repaint();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
