/*
 * Stand-in: the phone's AMR codec, which MicroEmulator lacks. It reads an AMR stream (the "#!AMR\n"
 * header, then frames of 20 ms each) and refuses anything else, then walks the Player states,
 * media time, loop count and volume as a player does, with no sound out.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

import org.microemu.midp.media.BasicPlayer;

class AmrPlayer extends BasicPlayer implements VolumeControl {

	/** Bytes after each frame's header byte, by the frame type in bits 3 to 6 of that byte. */
	private static final int[] FRAME_BYTES = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0,
			0, 0 };

	/** Microseconds, like the media time. */
	private final long duration;

	private long mediaTime;

	/** When a started player last set its clock going, in milliseconds. */
	private long startedAt;

	private int level = 100;

	private boolean muted;

	AmrPlayer(InputStream stream) throws IOException, MediaException {
		byte[] header = "#!AMR\n".getBytes("US-ASCII");
		for (int i = 0; i < header.length; i++) {
			if (stream.read() != header[i]) {
				throw new MediaException("not an AMR stream");
			}
		}
		int frames = 0;
		for (int b = stream.read(); b >= 0; b = stream.read()) {
			stream.skip(FRAME_BYTES[(b >> 3) & 15]);
			frames++;
		}
		duration = frames * 20000L;
		setLoopCount(1);
	}

	public void realize() {
		if (super.getState() == UNREALIZED) {
			setState(REALIZED);
		}
	}

	public void prefetch() {
		realize();
		if (super.getState() == REALIZED) {
			setState(PREFETCHED);
		}
	}

	/**
	 * Once closed, a player stays closed here with no error; a JSR-135 player throws
	 * IllegalStateException when started after close.
	 */
	public synchronized void start() {
		prefetch();
		if (getState() == PREFETCHED) {
			startedAt = System.currentTimeMillis();
			setState(STARTED);
		}
	}

	public synchronized void stop() {
		if (getState() == STARTED) {
			mediaTime = getMediaTime();
			setState(PREFETCHED);
		}
	}

	public void deallocate() {
		stop();
		if (getState() == PREFETCHED) {
			setState(REALIZED);
		}
	}

	public void close() {
		setState(CLOSED);
	}

	/** A started player runs on the clock, loops, and stops at the end of its last loop. */
	public synchronized int getState() {
		getMediaTime();
		return super.getState();
	}

	public synchronized long getMediaTime() {
		if (super.getState() != STARTED) {
			return mediaTime;
		}
		long played = mediaTime + (System.currentTimeMillis() - startedAt) * 1000;
		if (duration > 0 && (getLoopCount() < 0 || played < duration * getLoopCount())) {
			return played % duration;
		}
		mediaTime = duration;
		setState(PREFETCHED);
		return mediaTime;
	}

	public synchronized long setMediaTime(long time) {
		mediaTime = Math.max(0, Math.min(time, duration));
		startedAt = System.currentTimeMillis();
		return mediaTime;
	}

	public long getDuration() {
		return duration;
	}

	public String getContentType() {
		return "audio/amr";
	}

	public Control getControl(String type) {
		if (type.equals("VolumeControl")
				|| type.equals("javax.microedition.media.control.VolumeControl")) {
			return this;
		}
		return null;
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public int setLevel(int level) {
		this.level = Math.max(0, Math.min(level, 100));
		return this.level;
	}

	public int getLevel() {
		return level;
	}

	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}
}
