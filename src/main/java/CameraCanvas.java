/*
 * Shows the camera's live video in a small window on a canvas and draws one of two layouts around
 * it, chosen once by controller.paintMode. The constructor loads only the images for that layout,
 * sets up direct video on the VideoControl it is given and makes it visible. Each paint fills the
 * screen black, then draws either the collected colour swatches or the dark or lit film image with
 * instructions, and overlays a dialog while tooDark is set. The OK command and the FIRE key do the
 * same thing: capture while progress is below 100, otherwise close the camera.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

/**
 * Camera viewfinder canvas with two layouts chosen by controller.paintMode: colour swatches or the
 * film light-capture screen.
 */
public class CameraCanvas extends Canvas implements CommandListener {
	/**
	 * Source of paintMode and colorCount and target of capture and closeCamera; it also receives
	 * errorMessage and the game's cameraResult.
	 */
	private CameraController controller;

	private Image backgroundImage;

	private Image redImage;

	private Image blueImage;

	private Image yellowImage;

	private Image greenImage;

	private Image filmDarkImage;

	private Image filmLightImage;

	private String title;

	public VideoControl videoControl;

	/**
	 * Read once in the constructor; the dialog is centred with (width - 176) >> 1, so a 240-wide
	 * screen gives a left edge of 32.
	 */
	int width, height;

	int byteCount;

	Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	// 调试输出用的数值
	int sampleA, sampleB, sampleC, sampleD;

	/**
	 * Starts at -1 and is only read here; 100 or more switches to the lit film image and makes OK
	 * and FIRE close the camera.
	 */
	int progress = -1;

	Command actionCommand = null;

	Command backCommand = null;

	public boolean tooDark = false;

	Image dialogCorner;

	Image dialogImage;

	Image dialogImage1;

	Image dialogImage2;

	Image dialogImage3;

	Image dialogImage4;

	Image dialogImage5;

	Image dialogImage6;

	/**
	 * Stores the raw code of the most recent key press, whatever game action it maps to.
	 */
	int lastKey = 0;

	public CameraCanvas(CameraController controller, VideoControl videoCtrl) {
		actionCommand = new Command("", Command.OK, 1);
		backCommand = new Command("返回", Command.BACK, 2);
		this.setCommandListener(this);

		width = getWidth();
		height = getHeight();

		this.controller = controller;

		// The image set for the other mode stays null, so paint must take the same paintMode
		// branch as this one.
		if (this.controller.paintMode) {
			if (blueImage == null) {
				try {
					backgroundImage = Image.createImage("/paint1.png");
					redImage = Image.createImage("/red.png");
					greenImage = Image.createImage("/green.png");
					yellowImage = Image.createImage("/yellow.png");
					blueImage = Image.createImage("/blue.png");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			System.out.println("here1");
			if (filmDarkImage == null) {
				try {
					filmDarkImage = Image.createImage("/filmdark.png");
					filmLightImage = Image.createImage("/filmlight.png");

					dialogImage1 = Image.createImage("/dlg1.png");
					dialogImage2 = Image.createImage("/dlg2.png");
					dialogImage3 = Image.createImage("/dlg3.png");
					dialogImage4 = Image.createImage("/dlg4.png");

					dialogImage5 = Image.createImage("/dlg5.png");
					dialogImage6 = Image.createImage("/dlg6.png");
					dialogCorner = Image.createImage("/dlgcorner.png");
				} catch (Exception e) {
					System.out.println("no film image");
				}
			}
		}

		System.out.println("here2");

		// VideoControl requires initDisplayMode before the location, size and visibility calls
		// below.
		videoCtrl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
		this.videoControl = videoCtrl;
		try {
			// The window is placed at 120,50 and sized 35x39 whatever the screen size.
			videoCtrl.setDisplayLocation(240 >> 1, 100 >> 1);
			videoCtrl.setDisplaySize(35, 39);

		} catch (MediaException me) {
			// A failure here is only recorded, and the video is still made visible below.
			this.controller.errorMessage = "setsize";
		}
		videoCtrl.setVisible(true);
		System.out.println("here3");
	}

	public void commandAction(Command c, Displayable d) {
		// Back also sets the game's cameraResult to 1 so the game can see how the camera closed.
		if (c == backCommand) {
			controller.closeCamera();
			controller.game.cameraResult = 1;
		} else if (c == actionCommand) {
			if (progress < 100) {
				controller.capture();
			} else {
				controller.closeCamera();
			}
		}
	}

	public void paint(Graphics g) {
		// Runs on every repaint; adding a command that is already on this Displayable has no
		// effect.
		addCommand(actionCommand);
		addCommand(backCommand);
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		System.out.println("here4");
		if (this.controller.paintMode) {
			// 底衬图片
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Swatches build up in a fixed order: with colorCount 2 only red and yellow are drawn,
			// and with 4 or more all four are.
			if (controller.colorCount > 0) {
				g.drawImage(redImage, 95, 18, Graphics.TOP | Graphics.LEFT);
			}
			if (controller.colorCount > 1) {
				g.drawImage(yellowImage, 5, 22, Graphics.TOP | Graphics.LEFT);
			}
			if (controller.colorCount > 2) {
				g.drawImage(greenImage, 4, 93, Graphics.TOP | Graphics.LEFT);
			}
			if (controller.colorCount > 3) {
				g.drawImage(blueImage, 71, 91, Graphics.TOP | Graphics.LEFT);
			}
			g.drawString(sampleA + " " + sampleB + " " + sampleC + " "
					+ sampleD + " " + controller.colorCount, 10, 10, Graphics.TOP
					| Graphics.LEFT);
		} else {
			System.out.println("here5");
			if (progress < 100) {
				g.drawImage(filmDarkImage, 0, 0, Graphics.TOP
						| Graphics.LEFT);
			} else {
				g.drawImage(filmLightImage, 0, 0, Graphics.TOP
						| Graphics.LEFT);
			}
			g.setColor(0xffffff);

			// On 176-wide screens the two instruction lines sit inside the bottom of the film
			// image (24 and 7 above its bottom edge); elsewhere they go just below it.
			if (width == 176) {
				g
						.drawString("请打开摄像头对准亮光处",
								0,
								filmLightImage.getHeight() - 24,
								Graphics.TOP
										| Graphics.LEFT);
				g
						.drawString("按确定或者5键拍摄取光",
								0,
								filmLightImage.getHeight() - 7,
								Graphics.TOP
										| Graphics.LEFT);
			} else {
				g
						.drawString("请打开摄像头对准亮光处",
								0,
								filmLightImage.getHeight(),
								Graphics.TOP
										| Graphics.LEFT);
				g.drawString("按确定或者5键拍摄取光", 0,
						filmLightImage.getHeight() + 20, Graphics.TOP
								| Graphics.LEFT);
			}
		}

		if (tooDark) {
			// Subtraction binds tighter than the shift, so y is (height - 40) / 2; with height 208
			// the dialog anchor is 84 and the message at (height - 20) >> 1 = 94 lands 10 lower.
			drawDialog(g, 1, height - 40 >> 1);
			g.setColor(0);
			g.drawString("亮度不足，重新取光", (width - 176 >> 1) + 5,
					height - 20 >> 1, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws a 176x52 box from y - 10, made of three nested rounded rectangles each inset by one
	 * pixel, then places decorative pieces relative to its left edge; the corner piece is at y +
	 * 26, 16 pixels in from the right edge.
	 */
	public void drawDialog(Graphics g, int frame, int y) {
		g.setColor(0x1c1108);
		g.fillRoundRect((width - 176) >> 1, y - 10, 176, 50 + 2, 3, 3);

		g.setColor(0x84643d);
		g.fillRoundRect(((width - 176) >> 1) + 1, (y - 10) + 1, 174, 50, 3, 3);

		g.setColor(0xa08048);
		g.fillRoundRect(((width - 176) >> 1) + 2, (y - 10) + 2, 172, 50 - 2, 3,
				3);

		g.drawImage(dialogImage1, ((width - 176) >> 1), y + 5, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(dialogImage3, ((width - 176) >> 1) + 20, y - 10,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(dialogImage4, ((width - 176) >> 1) + 120, y - 10,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(dialogImage5, ((width - 176) >> 1) + 176 - 8, y + 10,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(dialogImage6, ((width - 176) >> 1) + 90, y - 10 + 32 + 20
				- 8, Graphics.TOP | Graphics.LEFT);
		g.drawImage(dialogImage2, ((width - 176) >> 1) + 20, y + 5, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(dialogImage2,
				((width - 176) >> 1) + 120, y + 10, Graphics.TOP
						| Graphics.LEFT);
		g.drawImage(this.dialogCorner, ((width - 176) >> 1) + 176 - 16, y - 10
				+ 32 + 20 - 16, Graphics.TOP | Graphics.LEFT);
	}

	public void keyPressed(int keyCode) {
		lastKey = keyCode;

		// Mirrors the OK command in commandAction, so the centre key and the soft key act alike.
		if (this.getGameAction(keyCode) == Canvas.FIRE) {
			if (progress < 100) {
				controller.capture();
			} else {
				controller.closeCamera();
			}
		}
	}
}
