/*
 * Stand-in: the phone's camera, which MicroEmulator lacks. It shows no video; its snapshot is the
 * bytes of the next picture file named in the system property camera.images (paths separated by
 * commas, the last one repeating), so the user points the camera at pictures of their own.
 */
package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

class CameraPlayer extends BasicPlayer implements VideoControl {

	private int shots;

	/**
	 * imageType is ignored here; a JSR-135 camera encodes the snapshot in the format it names.
	 */
	public byte[] getSnapshot(String imageType) throws MediaException {
		String[] files = System.getProperty("camera.images", "").split(",");
		String file = files[Math.min(shots, files.length - 1)].trim();
		shots++;
		try {
			return Files.readAllBytes(Paths.get(file));
		} catch (IOException e) {
			throw new MediaException("no picture at '" + file + "'");
		}
	}

	public Object initDisplayMode(int mode, Object arg) {
		return null;
	}

	public void setDisplayLocation(int x, int y) {
	}

	public void setDisplaySize(int width, int height) {
	}

	public void setVisible(boolean visible) {
	}

	public void close() {
		setState(CLOSED);
	}

	public String getContentType() {
		return "video";
	}

	public Control getControl(String type) {
		if (type.equals("VideoControl")
				|| type.equals("javax.microedition.media.control.VideoControl")) {
			return this;
		}
		return null;
	}

	public Control[] getControls() {
		return new Control[] { this };
	}
}
