/*
 * Collects a name of up to four characters for a new high score and writes it into the GameCanvas
 * score tables. prepareEntry clears the field and stores the score, refresh puts the field back
 * and shows the form, and commandAction acts only while game.enteringHighScore is set. Both Cancel
 * and OK end entry, set game state 11 with menu selection 1, and show the game canvas again.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class HighScoreForm extends Form implements CommandListener {
	Display display = null;

	GameCanvas game = null;

	Command cancelCommand = null;

	Command okCommand = null;

	TextField nameField = null;

	int score = 0;

	public HighScoreForm(Display disp, GameCanvas g) {
		super("排行榜");

		display = disp;
		game = g;

		cancelCommand = new Command("取消", Command.BACK, 1);
		okCommand = new Command("确定", Command.OK, 1);

		nameField = new TextField("高手，请留下大名！", "", 4, TextField.ANY);

		this.addCommand(cancelCommand);
		this.addCommand(okCommand);
		this.setCommandListener(this);

		this.append(nameField);
	}

	public void refresh() {
		// Index 0 is the name field, the form's only item, so it is removed and appended again.
		this.delete(0);
		this.append(nameField);
		display.setCurrent(this);
	}
	
	public void prepareEntry(int scr) {
		nameField.setString("");
		score = scr;
	}

	public void commandAction(Command c, Displayable s) {
		// These two flags are reset on any command, even when no entry is in progress.
		game.keyLocked = false;
		game.repaintNeeded = true;

		if (game.enteringHighScore) {
			if (c == cancelCommand) {
				game.gameState = 11;	
				game.menuSelection = 1;
				game.enteringHighScore = false;
				game.highScoreFormShown = false;
				display.setCurrent(game);
			}

			if (c == okCommand && game.enteringHighScore) {
				String name = nameField.getString();
				// A blank or whitespace-only entry is replaced by a default name.
				if (name.trim().length() == 0)
					name = "玩家";

				// the new entry takes the last slot of the table
				game.highScores[game.highScores.length - 1] = score;
				// Indexed by highScores.length, so both arrays must have the same length; sorting
				// then moves the new entry to its place by score.
				game.highScoreNames[game.highScores.length - 1] = name;
				game.sortHighScores();
				game.saveHighScores();

				game.gameState = 11;		
				game.menuSelection = 1;
				game.enteringHighScore = false;
				game.highScoreFormShown = false;
				display.setCurrent(game);
			}
		}
	}
}
