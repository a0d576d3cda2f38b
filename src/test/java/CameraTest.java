/*
 * Drives whole camera rounds through the headless phone. Each test names picture files for the
 * camera's snapshots, opens a round from the menu with key presses, then checks what
 * CameraController measured and where the round hands over. Each snapshot takes the next file in
 * the list, so the order given to pointCameraAt is the order of the captures.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class CameraTest {

	Game game;

	GameCanvas canvas;

	@Before
	public void start() throws Exception {
		game = Phone.start();
		canvas = game.engine.canvas;
	}

	@Test
	public void lightCaptureWantsABrightPictureAndGivesItsScore() throws Exception {
		// The first file does not exist, so the first capture fails. The dark picture averages (40
		// + 30 + 20) / 3 = 30 and the bright one (250 + 240 + 220) / 3 = 236.
		pointCameraAt("no such picture", picture(40, 30, 20), picture(250, 240, 220));
		Phone.press(game, Canvas.FIRE);
		CameraCanvas camera = canvas.camera.canvas;
		assertSame(camera, game.display.getCurrent());

		// A missing file makes getSnapshot throw, so capture records the error and leaves the
		// progress the camera canvas started with.
		Phone.press(game, Canvas.FIRE);
		assertEquals("capture error", canvas.camera.errorMessage);
		assertEquals(-1, camera.progress);
		Phone.press(game, Canvas.FIRE);
		assertTrue(camera.tooDark);
		// 30 * 100 / 160 = 18, short of the 100 that counts as bright enough.
		assertEquals(30 * 100 / CameraController.BRIGHT_ENOUGH, camera.progress);
		// Paints the too-dark state onto an off-screen image of the canvas's size, so painting it
		// must not throw.
		camera.paint(Image.createImage(camera.width, camera.height).getGraphics());
		Phone.choose(game, camera.actionCommand);
		assertFalse(camera.tooDark);
		// 236 * 100 / 160 = 147, so this capture succeeds.
		assertEquals(236 * 100 / CameraController.BRIGHT_ENOUGH, camera.progress);

		Phone.press(game, Canvas.FIRE);
		// After a successful capture, FIRE is expected to close the player and show the name
		// entry, through GameCanvas.run, with the round's progress as its score.
		assertEquals(Player.CLOSED, canvas.camera.player.getState());
		assertSame(game.screen, game.display.getCurrent());
		assertEquals(camera.progress, game.screen.score);
	}

	@Test
	public void colourCaptureTakesRedYellowGreenBlueInTurn() throws Exception {
		// Hues through colorOf: red 363 is swatch 0, grey is too grey, yellow 416 is swatch 1,
		// purple 290 is none, blue 230 is swatch 3 but out of turn, green 128 is swatch 2, then
		// blue again.
		pointCameraAt(picture(220, 30, 20), picture(128, 128, 128), picture(230, 220, 40),
				picture(150, 40, 170), picture(30, 60, 210), picture(40, 180, 60),
				picture(30, 60, 210));
		Phone.press(game, Canvas.DOWN);
		Phone.press(game, Canvas.DOWN);
		Phone.press(game, Canvas.FIRE);
		CameraController controller = canvas.camera;
		assertTrue(controller.paintMode);

		// grey, purple and a blue before the green add nothing
		int[] counts = { 1, 1, 2, 2, 2, 3, 4 };
		for (int i = 0; i < counts.length; i++) {
			Phone.press(game, Canvas.FIRE);
			assertEquals(counts[i], controller.colorCount);
		}
		// Four swatches at 25 each.
		assertEquals(100, controller.canvas.progress);

		Phone.choose(game, controller.canvas.actionCommand);
		assertSame(game.screen, game.display.getCurrent());
		assertEquals(100, game.screen.score);
	}

	@Test
	public void backLeavesTheCameraWithNoScore() throws Exception {
		pointCameraAt(picture(250, 240, 220));
		Phone.press(game, Canvas.FIRE);
		Phone.press(game, Canvas.FIRE);
		assertTrue(canvas.camera.canvas.progress >= 100);

		// run() sets cameraResult back to 0 whether or not it took a score, so the skipped name
		// entry is what shows that Back gave no score.
		Phone.choose(game, canvas.camera.canvas.backCommand);
		assertEquals(Player.CLOSED, canvas.camera.player.getState());
		assertSame(canvas, game.display.getCurrent());
		assertFalse(canvas.enteringHighScore);
		assertEquals(0, canvas.cameraResult);
	}

	static void pointCameraAt(String... pictures) {
		System.setProperty("camera.images", String.join(",", pictures));
	}

	static String picture(int red, int green, int blue) throws Exception {
		// A single-colour lossless PNG averages to exactly the given colour.
		BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 12; y++) {
				image.setRGB(x, y, new Color(red, green, blue).getRGB());
			}
		}
		File file = File.createTempFile("picture", ".png");
		file.deleteOnExit();
		ImageIO.write(image, "png", file);
		return file.getPath();
	}
}
