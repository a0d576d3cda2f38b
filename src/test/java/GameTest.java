/*
 * Checks the game's life cycle on the headless phone: start-up on the menu, the ranking screen,
 * pausing and resuming with and without a name entry open, and quitting. Each input runs on the
 * event thread through Phone, except the final quit key, which must not wait on a display that is
 * gone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

	Game game;

	GameCanvas canvas;

	@Before
	public void start() throws Exception {
		game = Phone.start();
		canvas = game.engine.canvas;
	}

	@Test
	public void startsOnTheMenuAndOpensTheRanking() throws Exception {
		assertTrue(game.engine.initialized);
		assertSame(canvas, game.display.getCurrent());
		assertSame(canvas, game.screen.game);

		Phone.press(game, Canvas.DOWN);
		// DOWN moves the selection to 1, whose FIRE opens the ranking and plays the OK sound.
		Phone.press(game, Canvas.FIRE);
		assertEquals(11, canvas.gameState);
		assertEquals(Player.STARTED, game.engine.sound.okPlayer.getState());
		// the engine's thread repaints on request
		Thread.sleep(200);
		assertFalse(canvas.repaintNeeded);

		Phone.press(game, Canvas.FIRE);
		// Any key on the ranking returns to the menu.
		assertEquals(0, canvas.gameState);
	}

	@Test
	public void pauseStopsTheSoundsAndStartAppBringsBackTheScreen() throws Exception {
		game.engine.sound.playOk();
		Phone.on(game, game::pauseApp);
		// stopAll stops the OK player, which leaves it prefetched rather than closed.
		assertEquals(Player.PREFETCHED, game.engine.sound.okPlayer.getState());
		Phone.on(game, this::startApp);
		assertSame(canvas, game.display.getCurrent());

		// while a name is being entered, the keys are locked and the form comes back
		Phone.on(game, () -> canvas.takeScore(80));
		Phone.on(game, () -> canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN)));
		// keyLocked makes keyPressed return at once, so DOWN does not move the selection.
		assertEquals(0, canvas.menuSelection);
		Phone.on(game, game::pauseApp);
		Phone.on(game, this::startApp);
		assertSame(game.screen, game.display.getCurrent());
	}

	@Test
	public void quitEndsTheMidletAndTheEngine() throws Exception {
		Thread thread = game.engine.thread;
		// UP from selection 0 wraps to (0 + 4 - 1) % 4 = 3, the quit entry.
		Phone.press(game, Canvas.UP);
		// the display is gone after the quit: the engine's thread ending tells that it is done
		Phone.access(game).keyPressed(canvas.getKeyCode(Canvas.FIRE));
		thread.join(2000);
		// The engine's loop runs only while Game still holds it, so once the engine is dropped the
		// thread ends.
		assertFalse(thread.isAlive());
		assertNull(game.engine);
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}

	/**
	 * Wraps the checked exception that startApp declares, so the call fits a Runnable.
	 */
	void startApp() {
		try {
			game.startApp();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
