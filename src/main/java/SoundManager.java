/*
 * Wraps a set of MMAPI Players, one per sound, plus a shared eventPlayer that is rebuilt for each
 * resource. Each loadX opens a class-path resource, creates and realizes its player, and sets its
 * level from musicVolume or effectVolume; effects are prefetched at once, and some tracks only
 * when played. Each playX rewinds to zero and starts its player only if it is REALIZED or
 * PREFETCHED, so a sound that is still playing is not restarted. The constructor loads six players
 * through init; any other player must be loaded before its playX, stopAll or resetPlayers reaches
 * it. Failures are caught and printed, and some also set errorMessage.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundManager {

	/**
	 * Each play method requires soundEnabled or musicEnabled to be true. Neither flag is tied to a
	 * kind of track, so either one alone enables music and effects alike.
	 */
	boolean soundEnabled = true;
	boolean musicEnabled = false;

	boolean muted;

	// 初始音量
	int musicVolume = 50;
	/**
	 * Both levels go to VolumeControl.setLevel, which clamps them to 0–100. They are applied when
	 * a player is loaded and again by changeVolume for the six init players, so editing a field
	 * alone leaves already loaded players at their old level.
	 */
	int effectVolume = 50;

	/**
	 * Scratch reference reused by every loader and by changeVolume. After any call it holds the
	 * control of the last player touched, so nothing may rely on it pointing at a particular
	 * player.
	 */
	VolumeControl volumeControl = null;

	Player walkPlayer;
	Player itemGetPlayer;
	Player itemFailPlayer;
	Player pickaxePlayer;
	Player slingshotPlayer;

	Player logoPlayer;
	Player openingPlayer;
	Player adaFootPlayer;
	Player boxPlayer;
	Player cagePlayer;
	Player caidanPlayer;
	Player itemSuccessPlayer;
	Player okPlayer;
	Player overPlayer;
	Player lastPlayer;
	Player labyrinthPlayer;
	Player scarePlayer;
	Player memoryPlayer;
	Player choicePlayer;

	/**
	 * 1 after playWalk starts the loop; 0 after loadWalk, or after a stopWalk that actually
	 * stopped it.
	 */
	int walkStarted;

	/**
	 * Closed and replaced by each loadEvent call, so only one event sound exists at a time.
	 */
	Player eventPlayer;

	/**
	 * 1 when the last loadEvent resource was one of level0.amr through level7.amr, otherwise 0. It
	 * is set before the player is created, so it reflects the request even if creation fails.
	 */
	int levelFlag;

	/**
	 * Starts at 0, which equals STATE_OK, so gated play methods run until this field is given
	 * another value. playLogo, playOpening, playLast, playChoice, playMemory, playLabyrinth and
	 * playScare ignore it; the remaining play methods check it.
	 */
	int soundState; // 音乐状态

	public static final int STATE_OK = 0;
	public static final int STATE_MUTED = 1;

	int pendingState;

	/**
	 * Set on failure by the logo, opening, last, labyrinth, scare, choice and memory loaders, by
	 * most of their play methods, and by stopAll. Other failures are only printed.
	 */
	public String errorMessage = "no error";
	/**
	 * Becomes "prepare" after the labyrinth, scare, choice or memory loader succeeds;
	 * playLabyrinth and playScare move it on to "prefetch" and "start".
	 */
	public String status = "";

	public int progress;

	String label = "";

	/**
	 * Construction reads and realizes the six init resources before returning. Every other player
	 * field stays null until its loader runs.
	 */
	public SoundManager() {
		init();
	}

	/**
	 * These six are exactly the players that stopAll and changeVolume touch, so both methods rely
	 * on init having loaded them. Each loader catches its own exception, so one unreadable
	 * resource does not stop the rest from loading.
	 */
	public void init() {
		loadLast();
		loadScare();
		loadChoice();
		loadMemory();

		loadCaidan();
		loadOk();
	}

	/**
	 * Builds a new eventPlayer on every call. The previous instance is closed first, so a failed
	 * load leaves no player that playEvent would start.
	 */
	public void loadEvent(String resource) {
		try {
			if (eventPlayer != null) {
				eventPlayer.close();
			}
			System.out.println("here1");
			// The content type comes from the last three characters: "level3.amr" gives "amr",
			// which maps to "audio/amr". A suffix other than mid or amr is passed to createPlayer
			// unchanged, and a name shorter than three characters throws into the catch.
			String type = resource.substring(resource.length() - 3);

			if (type.equals("mid")) {
				type = "audio/midi";
			}
			if (type.equals("amr")) {
				type = "audio/amr";
			}

			// Class.getResourceAsStream resolves a name without a leading slash relative to the
			// class's package, so the slash anchors the name at the class-path root.
			resource = "/" + resource;
			System.out.println("here2 " + resource);
			// Matching uses the prefixed name, so only these exact eight names set the flag; for
			// example "level8.amr" becomes "/level8.amr" and gives 0.
			if (resource.equals("/level0.amr") || resource.equals("/level1.amr")
					|| resource.equals("/level2.amr") || resource.equals("/level3.amr")
					|| resource.equals("/level4.amr") || resource.equals("/level5.amr")
					|| resource.equals("/level6.amr") || resource.equals("/level7.amr")) {
				levelFlag = 1;
			} else {
				levelFlag = 0;
			}

			// A missing resource returns null, and createPlayer then throws into the catch,
			// leaving eventPlayer closed.
			InputStream is = getClass().getResourceAsStream(resource);
			System.out.println("here3 " + type);
			eventPlayer = Manager.createPlayer(is, type);
			System.out.println("here4 " + eventPlayer);
			// Realizing and prefetching here leaves the player PREFETCHED, one of the two states
			// playEvent accepts before starting it.
			eventPlayer.realize();
			System.out.println("here5");
			eventPlayer.prefetch();
			System.out.println("here6");
			// Event sounds always take effectVolume, even when the resource is a MIDI track.
			volumeControl = (VolumeControl) eventPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
			System.out.println("here7");
		} catch (Exception e) {
			System.out.println("prepare Event error");
			e.printStackTrace();
		}
	}

	/**
	 * Walk is a looping effect, prefetched at load like the other effects, so playWalk can start
	 * it without acquiring resources first.
	 */
	public void loadWalk() {
		try {
			InputStream is = getClass().getResourceAsStream("/walk.amr");

			walkPlayer = Manager.createPlayer(is, "audio/amr");
			walkPlayer.realize();
			walkPlayer.prefetch();

			walkStarted = 0;

			// A loop count of -1 repeats the clip until stopWalk. MMAPI rejects setLoopCount on a
			// started player, so it is set here at load time.
			walkPlayer.setLoopCount(-1);

			volumeControl = (VolumeControl) walkPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare walk error");
			e.printStackTrace();
		}
	}

	/**
	 * Effect loaders like this one prefetch at load, so a later play call only has to rewind and
	 * start.
	 */
	public void loadItemGet() {
		try {
			InputStream is = getClass().getResourceAsStream("/daojuhuode.mid");
			itemGetPlayer = Manager.createPlayer(is, "audio/midi");
			itemGetPlayer.realize();
			itemGetPlayer.prefetch();
			volumeControl = (VolumeControl) itemGetPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare itemget error");
			e.printStackTrace();
		}
	}

	public void loadItemFail() {
		try {
			InputStream is = getClass().getResourceAsStream("/daojushibai.mid");
			itemFailPlayer = Manager.createPlayer(is, "audio/midi");
			itemFailPlayer.realize();
			itemFailPlayer.prefetch();
			volumeControl = (VolumeControl) itemFailPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare ItemFail error");
			e.printStackTrace();
		}
	}

	public void loadPickaxe() {
		try {
			InputStream is = getClass().getResourceAsStream("/pick.amr");
			pickaxePlayer = Manager.createPlayer(is, "audio/amr");
			pickaxePlayer.realize();
			pickaxePlayer.prefetch();
			volumeControl = (VolumeControl) pickaxePlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare Pickaxe error");
			e.printStackTrace();
		}
	}

	public void loadSlingshot() {
		try {
			InputStream is = getClass().getResourceAsStream("/slingshot.amr");
			slingshotPlayer = Manager.createPlayer(is, "audio/amr");
			slingshotPlayer.realize();
			slingshotPlayer.prefetch();
			volumeControl = (VolumeControl) slingshotPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare Slingshot error");
			e.printStackTrace();
		}
	}

	/**
	 * Logo is only realized; playLogo prefetches it on first use. Logo, caidan and ok take
	 * effectVolume, while the other realize-only tracks take musicVolume.
	 */
	public void loadLogo() {
		try {
			InputStream is = getClass().getResourceAsStream("/logo.mid");
			logoPlayer = Manager.createPlayer(is, "audio/midi");
			logoPlayer.realize();
			volumeControl = (VolumeControl) logoPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			errorMessage = "prepare Logo error";
			System.out.println("prepare Logo error");
			e.printStackTrace();
		}
	}

	public void loadOpening() {
		try {
			InputStream is = getClass().getResourceAsStream("/opening.mid");
			openingPlayer = Manager.createPlayer(is, "audio/midi");
			openingPlayer.realize();
			volumeControl = (VolumeControl) openingPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}
		} catch (Exception e) {
			errorMessage = "prepare Opening error";
			System.out.println("prepare Opening error");
			e.printStackTrace();
		}
	}

	public void loadLast() {
		try {
			InputStream is = getClass().getResourceAsStream("/last.mid");
			lastPlayer = Manager.createPlayer(is, "audio/midi");
			lastPlayer.realize();
			volumeControl = (VolumeControl) lastPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}
		} catch (Exception e) {
			errorMessage = "prepare Last error";
			System.out.println("prepare Last error");
			e.printStackTrace();
		}
	}

	public void loadLabyrinth() {
		try {
			InputStream is = getClass().getResourceAsStream("/labyrinth.mid");
			labyrinthPlayer = Manager.createPlayer(is, "audio/midi");
			labyrinthPlayer.realize();
			volumeControl = (VolumeControl) labyrinthPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}
			// This loader sets "prepare" only after creation and realize have succeeded.
			status = "prepare";
		} catch (Exception e) {
			errorMessage = "prepare Labyrinth error";
			System.out.println("prepare Labyrinth error");
			e.printStackTrace();
		}
	}

	public void loadScare() {
		try {
			InputStream is = getClass().getResourceAsStream("/scare.mid");
			scarePlayer = Manager.createPlayer(is, "audio/midi");
			scarePlayer.realize();
			volumeControl = (VolumeControl) scarePlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}
			status = "prepare";
		} catch (Exception e) {
			errorMessage = "prepare Scare error";
			System.out.println("prepare Scare error");
			e.printStackTrace();
		}
	}

	public void loadChoice() {
		try {
			InputStream is = getClass().getResourceAsStream("/choice.mid");
			choicePlayer = Manager.createPlayer(is, "audio/midi");
			choicePlayer.realize();
			volumeControl = (VolumeControl) choicePlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}
			status = "prepare";
		} catch (Exception e) {
			errorMessage = "prepare Choice error";
			System.out.println("prepare Choice error");
			e.printStackTrace();
		}
	}

	public void loadMemory() {
		try {
			InputStream is = getClass().getResourceAsStream("/memory.mid");
			memoryPlayer = Manager.createPlayer(is, "audio/midi");
			memoryPlayer.realize();
			volumeControl = (VolumeControl) memoryPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}
			status = "prepare";
		} catch (Exception e) {
			errorMessage = "prepare Memory error";
			System.out.println("prepare Memory error");
			e.printStackTrace();
		}
	}

	public void loadAdaFoot() {
		try {
			InputStream is = getClass().getResourceAsStream("/adafoot.amr");
			adaFootPlayer = Manager.createPlayer(is, "audio/amr");
			adaFootPlayer.realize();
			adaFootPlayer.prefetch();
			volumeControl = (VolumeControl) adaFootPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare AdaFoot error");
			e.printStackTrace();
		}
	}

	public void loadBox() {
		try {
			InputStream is = getClass().getResourceAsStream("/xiangzihuadong.amr");
			boxPlayer = Manager.createPlayer(is, "audio/amr");
			boxPlayer.realize();
			boxPlayer.prefetch();
			volumeControl = (VolumeControl) boxPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare Box error");
			e.printStackTrace();
		}
	}

	public void loadCage() {
		try {
			InputStream is = getClass().getResourceAsStream("/cage.amr");
			cagePlayer = Manager.createPlayer(is, "audio/amr");
			cagePlayer.realize();
			cagePlayer.prefetch();
			volumeControl = (VolumeControl) cagePlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare Cage error");
			e.printStackTrace();
		}
	}

	public void loadCaidan() {
		try {
			InputStream is = getClass().getResourceAsStream("/caidan.mid");
			caidanPlayer = Manager.createPlayer(is, "audio/midi");
			caidanPlayer.realize();
			volumeControl = (VolumeControl) caidanPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare Caidan error");
			e.printStackTrace();
		}
	}

	public void loadItemSuccess() {
		try {
			InputStream is = getClass().getResourceAsStream("/daojuchenggong.mid");
			itemSuccessPlayer = Manager.createPlayer(is, "audio/midi");
			itemSuccessPlayer.realize();
			itemSuccessPlayer.prefetch();
			volumeControl = (VolumeControl) itemSuccessPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare ItemSuccess error");
			e.printStackTrace();
		}
	}

	public void loadOk() {
		try {
			InputStream is = getClass().getResourceAsStream("/ok.mid");
			okPlayer = Manager.createPlayer(is, "audio/midi");
			okPlayer.realize();
			volumeControl = (VolumeControl) okPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare OK error");
			e.printStackTrace();
		}
	}

	public void loadOver() {
		try {
			InputStream is = getClass().getResourceAsStream("/over.amr");
			overPlayer = Manager.createPlayer(is, "audio/amr");
			overPlayer.realize();
			overPlayer.prefetch();
			volumeControl = (VolumeControl) overPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}
		} catch (Exception e) {
			System.out.println("prepare Over error");
			e.printStackTrace();
		}
	}

	/**
	 * The whole method, including the reload of eventPlayer, is skipped unless soundState is
	 * STATE_OK.
	 */
	public void playEvent(String str) {
		if (soundState == STATE_OK) {
			// stopAll runs first, so the six init players fall silent before the event starts;
			// walk, labyrinth, logo, opening and the effect players keep playing.
			stopAll();
			loadEvent(str);
			try {
				if (soundEnabled || musicEnabled) {
					// After a successful loadEvent the player is PREFETCHED and starts. After a
					// failed load it is closed or unrealized, so nothing starts; if no player was
					// ever created, the null dereference lands in the catch.
					if (eventPlayer.getState() == Player.REALIZED || eventPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound Event " + effectVolume);
						// Rewinding makes every call play from the start; a fresh player is
						// already at zero.
						eventPlayer.setMediaTime(0);
						System.out.println("setted media time");
						eventPlayer.start();
						System.out.println("started event sound");
					}
				}
			} catch (Exception e) {
				System.out.println("start Event error " + eventPlayer);
				e.printStackTrace();
			}
		}
	}

	public void playWalk() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					// A looping walk that is already STARTED fails this check, so calling playWalk
					// on every frame does not restart the clip. walkStarted is set only when start
					// actually ran.
					if (walkPlayer.getState() == Player.REALIZED || walkPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound walk " + effectVolume);
						walkPlayer.setMediaTime(0);
						walkPlayer.start();
						walkStarted = 1;
					}
				}
			} catch (Exception e) {
				System.out.println("start error");
				e.printStackTrace();
			}
		}
	}

	public void playItemGet() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (itemGetPlayer.getState() == Player.REALIZED || itemGetPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound ItemGet " + effectVolume);
						itemGetPlayer.setMediaTime(0);
						itemGetPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start ItemGet error");
				e.printStackTrace();
			}
		}
	}

	public void playItemFail() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (itemFailPlayer.getState() == Player.REALIZED || itemFailPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound ItemFail " + effectVolume);
						itemFailPlayer.setMediaTime(0);
						itemFailPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start ItemFail error");
				e.printStackTrace();
			}
		}
	}

	public void playPickaxe() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (pickaxePlayer.getState() == Player.REALIZED || pickaxePlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound Pickaxe " + effectVolume);
						pickaxePlayer.setMediaTime(0);
						pickaxePlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start Pickaxe error");
				e.printStackTrace();
			}
		}
	}

	public void playSlingshot() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (slingshotPlayer.getState() == Player.REALIZED || slingshotPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound Slingshot " + effectVolume);
						slingshotPlayer.setMediaTime(0);
						slingshotPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start Slingshot error");
				e.printStackTrace();
			}
		}
	}

	public void playLogo() {
		try {
			if (soundEnabled || musicEnabled) {
				// A REALIZED player is prefetched first, so the following check sees PREFETCHED
				// and starts it in the same call. When the clip ends, MMAPI returns the player to
				// PREFETCHED, so later calls skip straight to the rewind.
				if (logoPlayer.getState() == Player.REALIZED) {
					logoPlayer.prefetch();
				}
				if (logoPlayer.getState() == Player.PREFETCHED) {
					System.out.println("sound Logo " + effectVolume);
					logoPlayer.setMediaTime(0);
					logoPlayer.start();
				}
			}
		} catch (Exception e) {
			errorMessage = "start Logo error";
			System.out.println("start Logo error");
			e.printStackTrace();
		}
	}

	public void playOpening() {
		try {
			if (soundEnabled || musicEnabled) {
				if (openingPlayer.getState() == Player.REALIZED) {
					openingPlayer.prefetch();
				}
				if (openingPlayer.getState() == Player.PREFETCHED) {
					System.out.println("sound Opening " + musicVolume);
					openingPlayer.setMediaTime(0);
					openingPlayer.start();
				}
			}
		} catch (Exception e) {
			errorMessage = "start Opening error";
			System.out.println("start Opening error");
			e.printStackTrace();
		}
	}

	public void playLast() {
		try {
			if (soundEnabled || musicEnabled) {
				if (lastPlayer.getState() == Player.REALIZED) {
					lastPlayer.prefetch();
				}
				if (lastPlayer.getState() == Player.PREFETCHED) {
					System.out.println("sound Last " + musicVolume);
					lastPlayer.setMediaTime(0);
					lastPlayer.start();
				}
			}
		} catch (Exception e) {
			errorMessage = "start Last error";
			System.out.println("start Last error");
			e.printStackTrace();
		}
	}

	public void playChoice() {
		try {
			if (soundEnabled || musicEnabled) {
				if (choicePlayer.getState() == Player.REALIZED) {
					choicePlayer.prefetch();
				}
				if (choicePlayer.getState() == Player.PREFETCHED) {
					System.out.println("sound Choice " + musicVolume);
					choicePlayer.setMediaTime(0);
					choicePlayer.start();
				}
			}
		} catch (Exception e) {
			errorMessage = "start Choice error";
			System.out.println("start Choice error");
			e.printStackTrace();
		}
	}

	public void playMemory() {
		try {
			if (soundEnabled || musicEnabled) {
				if (memoryPlayer.getState() == Player.REALIZED) {
					memoryPlayer.prefetch();
				}
				if (memoryPlayer.getState() == Player.PREFETCHED) {
					System.out.println("sound Memory " + musicVolume);
					memoryPlayer.setMediaTime(0);
					memoryPlayer.start();
				}
			}
		} catch (Exception e) {
			errorMessage = "start Memory error";
			System.out.println("start Memory error");
			e.printStackTrace();
		}
	}

	public void playLabyrinth() {
		try {
			if (soundEnabled || musicEnabled) {
				if (labyrinthPlayer.getState() == Player.REALIZED) {
					labyrinthPlayer.prefetch();
					// status records how far this call got: "prefetch" after prefetching, then
					// "start" once playback has begun. A call on an already prefetched player sets
					// only "start".
					status = "prefetch";
				}
				if (labyrinthPlayer.getState() == Player.PREFETCHED) {
					System.out.println("sound Labyrinth " + musicVolume);
					labyrinthPlayer.setMediaTime(0);
					labyrinthPlayer.start();
					status = "start";
				}
			}
		} catch (Exception e) {
			errorMessage = "start Labyrinth error";
			System.out.println("start Labyrinth error");
			e.printStackTrace();
		}
	}

	public void playScare() {
		try {
			if (soundEnabled || musicEnabled) {
				if (scarePlayer.getState() == Player.REALIZED) {
					scarePlayer.prefetch();
					status = "prefetch";
				}
				if (scarePlayer.getState() == Player.PREFETCHED) {
					System.out.println("sound Scare " + musicVolume);
					scarePlayer.setMediaTime(0);
					scarePlayer.start();
					status = "start";
				}
			}
		} catch (Exception e) {
			// Unlike the other music players, a failure here is printed but leaves errorMessage
			// untouched.
			e.printStackTrace();
		}
	}

	public void playAdaFoot() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					// adaFoot was prefetched at load, so this prefetch runs only when the player
					// is still REALIZED, as when the load-time prefetch threw.
					if (adaFootPlayer.getState() == Player.REALIZED) {
						adaFootPlayer.prefetch();
					}
					if (adaFootPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound AdaFoot " + effectVolume);
						adaFootPlayer.setMediaTime(0);
						adaFootPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start AdaFoot error");
				e.printStackTrace();
			}
		}
	}

	public void playBox() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (boxPlayer.getState() == Player.REALIZED || boxPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound Box " + effectVolume);
						boxPlayer.setMediaTime(0);
						boxPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start Box error");
				e.printStackTrace();
			}
		}
	}

	public void playCage() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (cagePlayer.getState() == Player.REALIZED) {
						cagePlayer.prefetch();
					}
					if (cagePlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound Cage " + effectVolume);
						cagePlayer.setMediaTime(0);
						cagePlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start Cage error");
				e.printStackTrace();
			}
		}
	}

	public void playCaidan() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (caidanPlayer.getState() == Player.REALIZED) {
						caidanPlayer.prefetch();
					}
					if (caidanPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound Caidan " + effectVolume);
						caidanPlayer.setMediaTime(0);
						caidanPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start Caidan error");
				e.printStackTrace();
			}
		}
	}

	public void playItemSuccess() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (itemSuccessPlayer.getState() == Player.REALIZED || itemSuccessPlayer
							.getState() == Player.PREFETCHED) {
						System.out.println("sound ItemSuccess " + effectVolume);
						itemSuccessPlayer.setMediaTime(0);
						itemSuccessPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start ItemSuccess error");
				e.printStackTrace();
			}
		}
	}

	public void playOk() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (okPlayer.getState() == Player.REALIZED) {
						okPlayer.prefetch();
					}
					if (okPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound OK " + effectVolume);
						okPlayer.setMediaTime(0);
						okPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start OK error");
				e.printStackTrace();
			}
		}
	}

	public void playOver() {
		if (soundState == STATE_OK) {
			try {
				if (soundEnabled || musicEnabled) {
					if (overPlayer.getState() == Player.REALIZED || overPlayer.getState() == Player.PREFETCHED) {
						System.out.println("sound Over " + effectVolume);
						overPlayer.setMediaTime(0);
						overPlayer.start();
					}
				}
			} catch (Exception e) {
				System.out.println("start Over error");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops the six init players, then reapplies levels to exactly those six: last, choice, memory
	 * and scare get musicVolume, while caidan and ok get effectVolume. For example, after
	 * musicVolume goes from 50 to 80, lastPlayer plays at 80 while labyrinthPlayer stays at 50
	 * until it is reloaded.
	 */
	public void changeVolume() {
		stopAll();
		try {

			// All six updates share one try, so an exception on one player skips the players after
			// it.
			volumeControl = (VolumeControl) lastPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}

			volumeControl = (VolumeControl) choicePlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}

			volumeControl = (VolumeControl) memoryPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}

			volumeControl = (VolumeControl) scarePlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(musicVolume);
			}

			volumeControl = (VolumeControl) caidanPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}

			volumeControl = (VolumeControl) okPlayer.getControl("VolumeControl");
			if (volumeControl != null) {
				volumeControl.setLevel(effectVolume);
			}

		} catch (Exception e) {
			System.out.println("change volume error");
			e.printStackTrace();
		}
	}

	public void stopWalk() {
		try {
			// Only a STARTED walk is stopped, so walkStarted drops to 0 only when a loop was
			// actually playing. stop keeps the media position, which playWalk rewinds anyway.
			if (walkPlayer.getState() == Player.STARTED) {
				walkPlayer.stop();
				walkStarted = 0;
			}
		} catch (Exception e) {
			System.out.println("stop walk error");
			e.printStackTrace();
		}
	}

	public void stopAll() {
		try {

			// One try covers all six stops, so an exception on one player, such as a null field
			// left by a failed loader, leaves the players after it running.
			lastPlayer.stop();

			choicePlayer.stop();
			memoryPlayer.stop();
			scarePlayer.stop();
			caidanPlayer.stop();

			okPlayer.stop();
		} catch (Exception e) {
			errorMessage = "stop error";
			System.out.println("stop error");
			e.printStackTrace();
		}
	}

	/**
	 * Rewinds last, labyrinth and scare only when they are not playing; a STARTED player keeps its
	 * position. init does not load labyrinthPlayer, so unless loadLabyrinth ran first, the null
	 * dereference ends the method after lastPlayer, and scarePlayer is not rewound.
	 */
	public void resetPlayers() {
		try {
			if (lastPlayer.getState() == Player.REALIZED || lastPlayer.getState() == Player.PREFETCHED) {
				lastPlayer.setMediaTime(0);
			}
			if (labyrinthPlayer.getState() == Player.REALIZED
					|| labyrinthPlayer.getState() == Player.PREFETCHED) {
				labyrinthPlayer.setMediaTime(0);
			}
			if (scarePlayer.getState() == Player.REALIZED || scarePlayer.getState() == Player.PREFETCHED) {
				scarePlayer.setMediaTime(0);
			}

		} catch (Exception e) {
			System.out.println("reset error");
			e.printStackTrace();
		}
	}
}
