/*
 * Stand-in: the phone's JSR-135 Manager, ahead of MicroEmulator's own on the classpath. MIDI and
 * wav go to the host's own players, as the host's Manager does; "audio/amr" goes to AmrPlayer (the
 * phone's AMR codec) and "capture://video" to CameraPlayer (the phone's camera), which the host
 * lacks.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		// Other locators give null here, unlike JSR-135, which throws MediaException.
		if (!locator.equals("capture://video")) {
			return null;
		}
		Player player = new CameraPlayer();
		MIDletBridge.addMediaPlayer(player);
		return player;
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException,
			MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		Player player;
		if (type.equals("audio/amr")) {
			player = new AmrPlayer(stream);
		} else if (type.equals("audio/midi")) {
			MidiAudioPlayer midi = new MidiAudioPlayer();
			midi.open(stream, type);
			player = midi;
		} else if (type.equals("audio/x-wav")) {
			SampledAudioPlayer wav = new SampledAudioPlayer();
			wav.open(stream, type);
			player = wav;
		} else {
			return null;
		}
		MIDletBridge.addMediaPlayer(player);
		return player;
	}
}
