import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in the host, headless, and gives the tests the same Game object; keys and
 * commands reach the game on the host's event thread, as on the phone.
 */
class Phone {

	static Game start(String... options) throws InterruptedException {
		// The caller's options come first. The system class loader lets the tests and the game
		// share classes, and "Game" names the MIDlet.
		String[] args = new String[options.length + 3];
		System.arraycopy(options, 0, args, 0, options.length);
		args[options.length] = "--appclassloader";
		args[options.length + 1] = "system";
		args[options.length + 2] = "Game";
		Headless.main(args);
		Game game = (Game) MIDletBridge.getCurrentMIDlet();
		// The empty input only waits until the start-up events have run.
		on(game, () -> {
		});
		return game;
	}

	/**
	 * Runs the input on the event thread and waits for it, and for the events that it hands on to
	 * that thread (a key, then the screen it shows, then what that screen's work shows).
	 */
	static void on(Game game, Runnable input) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(() -> {
			input.run();
			// Four more trips through the queue let events queued by the input run before the wait
			// ends.
			after(game, 4, done);
		});
		// Five seconds bounds the wait, so a stuck event thread fails the test instead of hanging
		// it.
		if (!done.await(5, TimeUnit.SECONDS)) {
			throw new AssertionError("the event thread did not run the input");
		}
	}

	private static void after(Game game, int steps, CountDownLatch done) {
		game.display.callSerially(() -> {
			if (steps == 0) {
				done.countDown();
			} else {
				after(game, steps - 1, done);
			}
		});
	}

	/** Presses the key of a game action on the canvas that is shown. */
	static void press(Game game, int gameAction) throws InterruptedException {
		Canvas canvas = (Canvas) game.display.getCurrent();
		on(game, () -> access(game).keyPressed(canvas.getKeyCode(gameAction)));
	}

	/** Chooses a command of the screen that is shown. */
	static void choose(Game game, Command command) throws InterruptedException {
		// The command goes to the screen that is shown now, as a soft key would.
		on(game, () -> access(game).commandAction(command, game.display.getCurrent()));
	}

	static DisplayAccess access(Game game) {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}
}
