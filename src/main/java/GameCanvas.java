import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game screen: the menu, and the ranking (state 11). It starts the camera rounds and takes
 * their scores into the ranking, which it keeps in a record store.
 */
public class GameCanvas extends Canvas implements Runnable {

	/**
	 * keyPressed acts on the index, so the order matters: 0 starts the light round, 1 opens the
	 * ranking, 2 starts the colour round, 3 quits.
	 */
	static final String[] MENU = { "拍摄取光", "排行榜", "拍摄取色", "退出" };

	static final String RECORD_STORE = "highscores";

	GameEngine engine;

	int gameState = 0;

	int menuSelection = 0;

	/**
	 * While the name entry is open, keyPressed ignores every key.
	 */
	boolean keyLocked = false;

	boolean repaintNeeded = false;

	boolean enteringHighScore = false;

	boolean highScoreFormShown = false;

	/**
	 * highScores and highScoreNames run in parallel, one entry per index, sorted highest first.
	 */
	int[] highScores = new int[5];

	String[] highScoreNames = { "---", "---", "---", "---", "---" };

	/** The open or last camera round. */
	CameraController camera = null;

	/** 1 when the camera round was left with Back: no score. */
	int cameraResult = 0;

	public GameCanvas(GameEngine engine) {
		this.engine = engine;
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (gameState == 11) {
			g.setColor(0xffff00);
			g.drawString("排行榜", getWidth() >> 1, 10, Graphics.TOP | Graphics.HCENTER);
			g.setColor(0xffffff);
			for (int i = 0; i < highScores.length; i++) {
				g.drawString((i + 1) + ". " + highScoreNames[i], 20, 40 + i * 20, Graphics.TOP
						| Graphics.LEFT);
				g.drawString("" + highScores[i], getWidth() - 20, 40 + i * 20, Graphics.TOP
						| Graphics.RIGHT);
			}
		} else {
			for (int i = 0; i < MENU.length; i++) {
				g.setColor(i == menuSelection ? 0xffff00 : 0xffffff);
				g.drawString(MENU[i], getWidth() >> 1, 40 + i * 25, Graphics.TOP
						| Graphics.HCENTER);
			}
		}
	}

	public void keyPressed(int keyCode) {
		if (keyLocked) {
			return;
		}
		int action = getGameAction(keyCode);
		if (gameState == 11) {
			// On the ranking, any key goes back to the menu.
			gameState = 0;
		} else if (action == Canvas.UP) {
			// Adding length - 1 instead of subtracting 1 wraps from 0 to 3 without a negative
			// remainder.
			menuSelection = (menuSelection + MENU.length - 1) % MENU.length;
		} else if (action == Canvas.DOWN) {
			menuSelection = (menuSelection + 1) % MENU.length;
		} else if (action == Canvas.FIRE) {
			engine.sound.playOk();
			if (menuSelection == 0 || menuSelection == 2) {
				// Menu entry 2 opens the round in paint (colour) mode.
				camera = new CameraController(this, menuSelection == 2);
			} else if (menuSelection == 1) {
				gameState = 11;
			} else {
				engine.midlet.quit();
			}
		}
		// The engine's thread does the repaint, not this event.
		repaintNeeded = true;
	}

	/**
	 * Runs through Display.callSerially once a camera round has closed, so after the command that
	 * closed it has set cameraResult.
	 */
	public void run() {
		if (cameraResult != 1) {
			// camera is the round that has just closed.
			takeScore(camera.canvas.progress);
		}
		cameraResult = 0;
	}

	/**
	 * A round's score that beats the ranking's last entry opens the name entry.
	 */
	void takeScore(int score) {
		// The score must be strictly greater, so a tie with the last entry enters nothing.
		if (score > highScores[highScores.length - 1]) {
			enteringHighScore = true;
			highScoreFormShown = true;
			keyLocked = true;
			engine.midlet.screen.prepareEntry(score);
			engine.midlet.screen.refresh();
		}
	}

	/**
	 * Puts the ranking in falling order of score, each name with its score.
	 */
	void sortHighScores() {
		for (int i = 1; i < highScores.length; i++) {
			// This is an insertion sort. It is stable, so equal scores keep their order, and names
			// move with their scores.
			for (int j = i; j > 0 && highScores[j] > highScores[j - 1]; j--) {
				int score = highScores[j];
				highScores[j] = highScores[j - 1];
				highScores[j - 1] = score;
				String name = highScoreNames[j];
				highScoreNames[j] = highScoreNames[j - 1];
				highScoreNames[j - 1] = name;
			}
		}
	}

	void saveHighScores() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < highScores.length; i++) {
				out.writeUTF(highScoreNames[i]);
				out.writeInt(highScores[i]);
			}
			byte[] data = bytes.toByteArray();
			// The whole ranking lives in one record. Record ids start at 1, so the first save adds
			// record 1 and later saves overwrite it.
			RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("save high scores error");
			e.printStackTrace();
		}
	}

	void loadHighScores() {
		try {
			RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store
						.getRecord(1)));
				// Entries are read in the order saveHighScores writes them: a name, then its
				// score. A short record throws, and the entries not yet read keep their values.
				for (int i = 0; i < highScores.length; i++) {
					highScoreNames[i] = in.readUTF();
					highScores[i] = in.readInt();
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("load high scores error");
			e.printStackTrace();
		}
	}
}
