/*
 * Plays each kind of sound through the SoundManager that GameEngine built, and checks the state of
 * each player. Every state is read straight after the call that set it, before a clip could end
 * and stop its player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Before;
import org.junit.Test;

public class SoundTest {

	SoundManager sound;

	@Before
	public void start() throws Exception {
		sound = Phone.start().engine.sound;
	}

	@Test
	public void effectsEventsTheWalkAndMusicPlayAndStop() {
		sound.playItemSuccess();
		assertEquals(Player.STARTED, sound.itemSuccessPlayer.getState());
		sound.loadPickaxe();
		sound.playPickaxe();
		assertEquals(Player.STARTED, sound.pickaxePlayer.getState());

		sound.playEvent("level3.amr");
		// A level event sets levelFlag to 1, and the game-over event sets it back to 0.
		assertEquals(1, sound.levelFlag);
		assertEquals(Player.STARTED, sound.eventPlayer.getState());
		sound.playEvent("over.amr");
		assertEquals(0, sound.levelFlag);
		assertEquals(Player.STARTED, sound.eventPlayer.getState());

		sound.loadWalk();
		// loadWalk sets the walk player's volume to 50.
		assertEquals(50, ((VolumeControl) sound.walkPlayer.getControl("VolumeControl")).getLevel());
		sound.playWalk();
		assertEquals(1, sound.walkStarted);
		assertEquals(Player.STARTED, sound.walkPlayer.getState());
		sound.stopWalk();
		assertEquals(0, sound.walkStarted);
		// Stopping the walk leaves its player prefetched for the next start.
		assertEquals(Player.PREFETCHED, sound.walkPlayer.getState());

		sound.playLast();
		assertEquals(Player.STARTED, sound.lastPlayer.getState());
		sound.stopAll();
		assertNotEquals(Player.STARTED, sound.lastPlayer.getState());
		assertEquals("no error", sound.errorMessage);
	}

	@Test
	public void eachEventClosesTheLastAndABadOneIsNotPlayed() {
		// A missing file must not stop the next event from playing.
		sound.playEvent("missing.amr");
		sound.playEvent("level1.amr");
		Player player = sound.eventPlayer;
		assertEquals(Player.STARTED, player.getState());
		sound.playEvent("over.amr");
		// Each new event closes the player of the one before.
		assertEquals(Player.CLOSED, player.getState());
		player = sound.eventPlayer;
		sound.playEvent("ab");
		// The old player is closed even when the new name cannot be played.
		assertEquals(Player.CLOSED, player.getState());
	}
}
