import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * One camera round: opens the camera and shows the CameraCanvas, then measures each snapshot, its
 * brightness for the film (paintMode false) or its colour for the paint (paintMode true).
 */
public class CameraController {

	/** Mean brightness (0..255) of a snapshot that gives progress 100: bright enough. */
	static final int BRIGHT_ENOUGH = 160;

	/** Hues of the swatches in the order they are taken: red, yellow, green, blue. */
	static final int[] SWATCH_HUES = { 0, 60, 120, 240 };

	GameCanvas game;

	boolean paintMode;

	String errorMessage = "no error";

	/** How many swatches have been taken, in order. */
	int colorCount = 0;

	Player player;

	CameraCanvas canvas;

	public CameraController(GameCanvas game, boolean paintMode) {
		this.game = game;
		this.paintMode = paintMode;
		try {
			// In MicroEmulator this locator goes to the CameraPlayer stub; on a phone it opens the
			// device camera.
			player = Manager.createPlayer("capture://video");
			player.realize();
			// The canvas gets the VideoControl before start, so it is in place when the preview
			// begins.
			canvas = new CameraCanvas(this, (VideoControl) player.getControl("VideoControl"));
			game.engine.display.setCurrent(canvas);
			player.start();
		} catch (Exception e) {
			errorMessage = "open camera error";
			System.out.println(errorMessage);
			e.printStackTrace();
		}
	}

	public void capture() {
		boolean success = false;
		try {
			// A null image type asks for the camera's default snapshot format.
			byte[] data = canvas.videoControl.getSnapshot(null);
			Image image = Image.createImage(data, 0, data.length);
			int[] rgb = new int[image.getWidth() * image.getHeight()];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			// The sums are kept in longs because an int would overflow on large images at 255 per
			// channel.
			long red = 0, green = 0, blue = 0;
			for (int i = 0; i < rgb.length; i++) {
				red += (rgb[i] >> 16) & 0xff;
				green += (rgb[i] >> 8) & 0xff;
				blue += rgb[i] & 0xff;
			}
			canvas.byteCount = data.length;
			// Each mean is 0..255 and rounds down, as integer division does.
			canvas.sampleA = (int) (red / rgb.length);
			canvas.sampleB = (int) (green / rgb.length);
			canvas.sampleC = (int) (blue / rgb.length);
			// For example, a snapshot of 250, 240, 220 gives (250 + 240 + 220) / 3 = 236.
			canvas.sampleD = (canvas.sampleA + canvas.sampleB + canvas.sampleC) / 3;

			if (paintMode) {
				// A colour counts only if it is the next swatch in order. Grey, another hue or an
				// earlier swatch leaves colorCount as it is.
				success = colorOf(canvas.sampleA, canvas.sampleB, canvas.sampleC) == colorCount;
				if (success) {
					colorCount++;
				}
				// Each swatch is worth 25, so all four give 100.
				canvas.progress = colorCount * 25;
			} else {
				// This is not capped: 236 * 100 / 160 = 147, and 30 gives 18.
				canvas.progress = canvas.sampleD * 100 / BRIGHT_ENOUGH;
				success = canvas.progress >= 100;
				canvas.tooDark = !success;
			}
		} catch (Exception e) {
			// success stays false here, so a failed snapshot plays the fail sound and leaves
			// progress untouched.
			errorMessage = "capture error";
			System.out.println(errorMessage);
			e.printStackTrace();
		}
		if (success) {
			game.engine.sound.playItemSuccess();
		} else {
			game.engine.sound.playItemFail();
		}
		canvas.repaint();
	}

	/**
	 * The swatch (0 red, 1 yellow, 2 green, 3 blue) whose hue is within 30 degrees of the colour's,
	 * or -1 for another hue or a colour too grey to tell.
	 */
	static int colorOf(int red, int green, int blue) {
		int max = Math.max(red, Math.max(green, blue));
		int range = max - Math.min(red, Math.min(green, blue));
		// A colour with a spread under 64 is too grey to tell; 128, 128, 128 gives a spread of 0.
		if (range < 64) {
			return -1;
		}
		int hue;
		if (max == red) {
			// The red branch starts at 360 so the hue stays positive. For 220, 30, 20 the range is
			// 200 and the hue is 360 + 60 * 10 / 200 = 363.
			hue = 360 + 60 * (green - blue) / range;
		} else if (max == green) {
			hue = 120 + 60 * (blue - red) / range;
		} else {
			hue = 240 + 60 * (red - green) / range;
		}
		for (int i = 0; i < SWATCH_HUES.length; i++) {
			// Adding 540 and subtracting 180 folds the difference into -180..179 with no negative
			// modulo. For 363 against 0: 903 % 360 - 180 = 3, which is red.
			if (Math.abs((hue - SWATCH_HUES[i] + 540) % 360 - 180) <= 30) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Ends the round and shows the game canvas. The game reads the result once the closing command
	 * has returned.
	 */
	public void closeCamera() {
		player.close();
		// callSerially runs game.run after the current event returns, so the closing command has
		// set cameraResult by then.
		game.engine.display.setCurrent(game);
		game.engine.display.callSerially(game);
	}
}
