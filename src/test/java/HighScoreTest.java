/*
 * Walks the name entry for three scores through HighScoreForm, then checks the sorted ranking in
 * memory and again after a restart that reads it back from the file record store. enter raises
 * each score on the event thread, fills in the name field and chooses OK or Cancel.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.nio.file.Files;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class HighScoreTest {

	@Test
	public void namesAreEnteredSortedSavedAndReadBackAfterARestart() throws Exception {
		// the file record store, in a home of its own, keeps the ranking across a restart
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Game game = Phone.start("--rms", "file");
		GameCanvas canvas = game.engine.canvas;

		// A blank name is stored as the default name in the expected ranking below. OK returns to
		// the ranking, with its menu entry selected and the keys unlocked.
		enter(game, 120, "  ", game.screen.okCommand);
		assertEquals(11, canvas.gameState);
		assertEquals(1, canvas.menuSelection);
		assertFalse(canvas.keyLocked);
		assertFalse(canvas.highScoreFormShown);
		assertSame(canvas, game.display.getCurrent());
		enter(game, 150, "Tom", game.screen.okCommand);
		// Cancel drops the 200, so it never reaches the ranking.
		enter(game, 200, "Ann", game.screen.cancelCommand);
		assertSame(canvas, game.display.getCurrent());

		// a score that does not beat the last entry leaves the menu as it is
		Phone.on(game, () -> canvas.takeScore(0));
		assertSame(canvas, game.display.getCurrent());

		// 150 sorts above 120, and the unused entries keep their score 0 and their placeholder
		// name.
		int[] scores = { 150, 120, 0, 0, 0 };
		String[] names = { "Tom", "玩家", "---", "---", "---" };
		assertArrayEquals(scores, canvas.highScores);
		assertArrayEquals(names, canvas.highScoreNames);

		game.quit();
		// The new game's loadHighScores reads the record that the entries saved.
		Game again = Phone.start("--rms", "file");
		assertArrayEquals(scores, again.engine.canvas.highScores);
		assertArrayEquals(names, again.engine.canvas.highScoreNames);
	}

	static void enter(Game game, int score, String name, Command command) throws Exception {
		Phone.on(game, () -> game.engine.canvas.takeScore(score));
		assertSame(game.screen, game.display.getCurrent());
		game.screen.nameField.setString(name);
		Phone.choose(game, command);
	}
}
