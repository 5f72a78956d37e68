import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen game canvas that also runs its own game thread and handles commands. Most game state
 * is static, so it lives for the whole class load and is shared by every instance.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
	private boolean aborted;
	private boolean bossAltMode = false;
	private boolean bossDefeated = false;
	private boolean bossActive2 = false;
	private int menuIndex2 = 0;
	private boolean bossEnraged;
	private int cameraX;
	private int cameraY;
	private int canMove;
	private int enemyBFrame;
	private int enemyBAltFrame;
	private int enemyBFlashFrame;
	private Image[] bombImages = new Image[6];
	private boolean bossAlerted;
	private Image lifeIcon;
	private Image bombIcon;
	private Image bombImage;
	private Image enemyImage;
	private Image[] bombGauges = new Image[5];
	private Image[] heroFramesAlt = new Image[5];
	private int bossX;
	private int bossY;
	/**
	 * bulletX3, bulletY3 and bulletType2 are parallel arrays: one index describes one bullet, up
	 * to 30.
	 */
	private int[] bulletX3 = new int[30];
	private int[] bulletY3 = new int[30];
	private int bulletCount;
	private int[] bulletType2 = new int[30];
	private boolean fireBomb;
	private boolean bossActive;
	/**
	 * Per-enemy arrays here and below all hold 30 slots and are indexed by the same enemy number.
	 */
	private boolean[] enemyAlive = new boolean[30];
	private boolean bossTurn;
	private boolean[] enemyFlipped = new boolean[30];
	private int bossPhase;
	private int[] enemyHealth = new int[30];
	private Image bossFrameA;
	private Image bossFrameB;
	private Image bossImage;
	private Image bulletB;
	private Image arrowImage;
	private Image enemyShotD;
	private Image bulletC;
	private Image bulletD;
	private int fireDelay;
	private int mapHeight;
	private int mapWidth;
	private int scrollY;
	private int coinCount;
	private int ammo;
	private int combo;
	private int speed;
	private int damage;
	private int burstCounter = 0;
	private int[] missileAX = new int[2];
	private int[] missileBX = new int[2];
	private int[] missileCX = new int[2];
	private int[] missileDX = new int[2];
	private int[] pathX1 = new int[2];
	private int[] pathX3 = new int[2];
	private int[] pathX2 = new int[2];
	private int[] pathX4 = new int[2];
	private int[] missileAY = new int[2];
	private int[] missileBY = new int[2];
	private int[] missileCY = new int[2];
	private int[] missileDY = new int[2];
	private int[] pathY1 = new int[2];
	private int[] pathY3 = new int[2];
	private int[] pathY2 = new int[2];
	private int[] pathY4 = new int[2];
	private String[] textLines = { "",
			"智勇双全的斩天通过顽强的抵抗，终于才将追击而来的敌人逐一消灭。他又决定深入敌后，为牺牲的兄弟们报仇。。。",
			"斩天一鼓作气的朝敌人老巢飞驰而去。他能否活着回来呢", " 黎明" };
	private int shotCounter;
	private String[] labelTexts;
	private int aimX;
	private int aimY;
	private Image[] aimImages = new Image[3];
	private Image buttonImage;
	private boolean buttonPressed;
	private Image cursorImage;
	private boolean aimHit;
	private int charge;
	private boolean charging;
	private int flashTimer = 0;
	private Image titleImage;
	private Image menuBackground;
	private Image panelImage;
	private Image gaugeImage;
	private Image gaugeFillImage;
	private Image heartImage;
	private Image coinImage;
	private boolean paused2 = false;
	private int titleAnimTick;
	private int animFrame = 0;
	private Image dialogImage;
	private Image dialogArrowImage;
	private Image cpImage;
	private Font menuFont;
	private boolean isPlaying;
	private boolean pauseRequested;
	private boolean exitRequested;
	private boolean saveRequested;
	private boolean hasSave;
	private InputStream midiStream;
	private static Player bgMusic;
	private boolean bgmEnabled = true;
	private boolean introSkip = false;
	private boolean gameActive = true;
	private int introTick = 0;
	private int idleTick = 0;
	private int moveTimer;
	private int[] anim1Frame = new int[30];
	private int[] anim3Frame = new int[30];
	private int[] anim4Frame = new int[30];
	private int[] anim6Frame = new int[30];
	private int[] anim8Frame = new int[30];
	private int[] anim9Frame = new int[30];
	private boolean[] stageCleared = new boolean[9];
	private boolean[] pulseOn1 = new boolean[100];
	private boolean[] pulseOff1 = new boolean[100];
	private boolean[] pulseOn2 = new boolean[100];
	private boolean[] pulseOff2 = new boolean[100];
	private boolean[] pulseOn3 = new boolean[100];
	private boolean[] pulseOff3 = new boolean[100];
	private Image[] enemyBombImages = new Image[3];
	private Image[] enemyShotSmall = new Image[2];
	private Image[] enemyShotMedium = new Image[2];
	private Image[] enemyShotLarge = new Image[2];
	private Image[] bombFrames = new Image[4];
	private byte lives = 1;
	private boolean bombActive;
	private int[] enemyDirection = new int[30];
	private int itemCount = 1;
	private int[] enemyTicks = new int[30];
	private Image[] backgroundImages = new Image[4];
	private int[] scoreTable = new int[10];
	private static int currentLevel = 1;
	private moonlight midlet;
	private Thread gameThread;
	private Random random;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Both start at 240, the fixed screen width used by this canvas.
	 */
	private int slideX = 240;
	private int slideY = 240;
	private int maxLives = 5;
	private int linesPerPage;
	private int lineCount;
	/**
	 * Measured once when the instance is built, from the device default font.
	 */
	private int fontHeight = Font.getDefaultFont().getHeight();
	/**
	 * Cosine lookup scaled by 10, with a quarter turn every 8 entries (11.25 degrees per step) and
	 * a full turn every 32. Entries 32 to 39 repeat entries 0 to 7, so an index up to 39 can be
	 * read without wrapping.
	 */
	private static int[] cosTable = { 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7,
			-6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2 };
	/**
	 * Sine lookup with the same scale and indexing, but negated, because screen y grows downward.
	 * For example, index 8 gives cos 0 and sin -10, so the vector points straight up on screen.
	 */
	private static int[] sinTable = { 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7,
			8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10 };
	private static int[] scoreThresholds;
	private static int fadeLevel;
	private static int frameDelay;
	private static int keyMask;
	private static int bestScore;
	private static boolean actionPending;
	private static boolean hardMode;
	private static boolean firePressed;
	private static boolean demoMode;
	private static boolean bossWarning;
	private static boolean slowMotion;
	private static boolean invincible;
	private static int killCount;
	private static int deathCount;
	private static int menuIndex;
	private static String leftLabel;
	private static String lastMessage;
	private RecordStore recordStore;
	private static int hiScoreRecordId;
	private static Image sharedImage;
	private Image[] enemyFrames = new Image[9];
	private Image[] bossFrames = new Image[26];
	private Image[] itemIcons = new Image[23];
	private Image[] arrowImages = new Image[3];
	private static boolean bonusActive2;
	private static int checkpoint;
	private static int playerX;
	private static int playerY;
	private static int countB;
	private static int countC;
	private static int attackMode;
	private static int comboTimer;
	private static int cameraTimer;
	private static int bossTimer;
	private static int waveTimer;
	private static int spawnTimer;
	private static int spawnIndex;
	private static boolean[] bulletUsed;
	private static int[] bulletType;
	private static int[] bulletVX;
	private static int[] bulletVY;
	private static int[] bulletX;
	private static int[] bulletY;
	private static int cellCount;
	private static int[] cellValue;
	private static boolean[] cellActive;
	private static Font font;
	private static int[] enemyHp;
	private static int[] enemyX;
	private static int[] enemyY;
	private static int[] enemyWidth;
	private static int[] enemyHeight;
	private static int[] enemyFireRate;
	private static int[] enemyCooldown;
	private static int[] cellTimer;
	private static int[] enemyScore;
	private static int effectCount;
	private static int[] effectType;
	private static boolean[] effectActive;
	private static boolean[] effectVisible;
	private static int effectIndex;
	private static int[] effectX;
	private static int[] effectY;
	private static int[] effectVX;
	private static int[] effectVY;
	private static int[] effectFrame;
	private static int[] effectTimer;
	private static int[] effectWidth;
	private static int[] effectHeight;
	private static int[] effectDamage;
	private static int[] effectHp;
	private static int[] effectScore;
	private static boolean stageLoaded;
	private static int stageIndex;
	private static int stageTimer;
	private static boolean[] particleActive;
	private static int[] particleX;
	private static int[] particleY;
	private static int[] particleVX;
	private static int[] particleVY;
	private static int[] particleLife;
	private static int[] particleType;
	private static boolean[] optionEnabled;
	private static int stageNumber;
	private static int roundNumber;
	private static int score;
	private static int hiScore;
	private static int bonusScore;
	private static int killTotal;
	private static int timeBonus;
	private static int livesLeft;
	private static boolean gameOver;
	private static boolean stageClear;
	private static int messageTimer;
	private static int messageIndex;
	private static int shakeTimer;
	private static int shakeX;
	private static int shakeY;
	private static int blinkTimer;
	private static int[] savePoint;
	private boolean menuOpen = false;
	private boolean helpShown;
	private boolean confirmExit = false;

	static {
		// these local tables are never read
		int[] sizesA = { 50, 30 };
		int[] sizesB = { 30, 50 };
		int[] offsetsA = { 862, 733, 511, 430, 999, 543, 484, 447, 483, 443 };
		int[] offsetsB = { 579, 455, 711, 586, 707, 585, 701, 541, 410, 370, 416, 357 };
		int[] offsetsC = { 269, 250, 248, 315, 313, 296, 298, 313, 315, 330, 330, 283, 285, 325, 340 };
		// Score thresholds in ascending order, from 50000 to 1000000.
		scoreThresholds = new int[] { 50000, 100000, 200000, 300000, 500000, 1000000 };
		fadeLevel = 6;
		frameDelay = 100;
		keyMask = 0;
		bestScore = 0;
		actionPending = false;
		hardMode = false;
		firePressed = false;
		demoMode = false;
		bossWarning = false;
		slowMotion = false;
		invincible = false;
		killCount = 0;
		deathCount = 0;
		menuIndex = 0;
		leftLabel = "";
		lastMessage = "";
		hiScoreRecordId = 0;
		bonusActive2 = true;
		checkpoint = 0;
		cameraTimer = 0;
		bossTimer = 0;
		// Static pools are allocated once per class load: 30 bullets and enemies, 5 effects and
		// 100 particles. A new GameCanvas reuses them with whatever values they still hold.
		bulletUsed = new boolean[30];
		bulletType = new int[30];
		bulletVX = new int[30];
		bulletVY = new int[30];
		bulletX = new int[30];
		bulletY = new int[30];
		cellValue = new int[30];
		cellActive = new boolean[30];
		// Font.getFont(0, 1, 8) requests the system face, bold style and small size.
		font = Font.getFont(0, 1, 8);
		enemyHp = new int[30];
		enemyX = new int[30];
		enemyY = new int[30];
		enemyWidth = new int[30];
		enemyHeight = new int[30];
		enemyFireRate = new int[30];
		enemyCooldown = new int[30];
		cellTimer = new int[30];
		enemyScore = new int[30];
		effectCount = 0;
		effectType = new int[5];
		effectActive = new boolean[5];
		effectVisible = new boolean[5];
		effectIndex = 0;
		effectX = new int[5];
		effectY = new int[5];
		effectVX = new int[5];
		effectVY = new int[5];
		effectFrame = new int[5];
		effectTimer = new int[5];
		effectWidth = new int[5];
		effectHeight = new int[5];
		effectDamage = new int[5];
		effectHp = new int[5];
		effectScore = new int[5];
		particleActive = new boolean[100];
		particleX = new int[100];
		particleY = new int[100];
		particleVX = new int[100];
		particleVY = new int[100];
		particleLife = new int[100];
		particleType = new int[100];
		optionEnabled = new boolean[3];
		stageNumber = 1;
		roundNumber = 1;
		score = 0;
		hiScore = 0;
		bonusScore = 0;
		killTotal = 0;
		timeBonus = 0;
		livesLeft = 3;
		gameOver = false;
		stageClear = false;
		messageTimer = 0;
		messageIndex = 0;
		shakeTimer = 0;
		shakeX = 0;
		shakeY = 0;
		blinkTimer = 0;
		savePoint = new int[2];
	}

	public GameCanvas(Display display, moonlight midlet) {
		ResourceLoader.load();

		// The layout uses a fixed 240x320 area rather than asking the device for its real canvas
		// size.
		setFullScreenMode(true);
		this.screenWidth = 240;
		this.screenHeight = 320;
		try {
			// Only MediaException and IOException are handled below. On either one, bgMusic keeps
			// its previous static value, which is null for the first canvas.
			this.midiStream = getClass().getResourceAsStream("/1.mid");

			// The MIDI file is played straight from the jar resource stream.
			bgMusic = Manager.createPlayer(this.midiStream, "audio/midi");
		} catch (MediaException e) {
			System.out.println(e.toString());
		} catch (IOException e) {
			System.out.println("2");
		}
		// The catch-all below swallows any failure from a missing or broken player, including a
		// null bgMusic, so the game starts without music instead of failing.
		if (this.bgmEnabled) {
			try {
				// The loop count must be set before start(), because a Player in the started state
				// rejects setLoopCount. A value of -1 loops indefinitely.
				bgMusic.setLoopCount(-1);
				bgMusic.start();
			} catch (Exception e) {
			}
		}

		// Only index 0 starts as true. Indices 1 to 8 start false.
		this.stageCleared[0] = true;
		for (int i = 1; i < 9; i++) {
			this.stageCleared[i] = false;
		}
		for (int i = 0; i < 10; i++) {
			this.scoreTable[i] = 0;
		}
		// Only the pulseOn flags are set to true. The matching pulseOff arrays keep their default
		// false.
		for (int i = 0; i < 100; i++) {
			this.pulseOn3[i] = true;
			this.pulseOn2[i] = true;
			this.pulseOn1[i] = true;
		}
		this.bombActive = false;

		this.gameThread = null;
		this.random = new Random();

		this.recordStore = null;

		// The midlet reference is assigned before loadHiScore() is called.
		this.midlet = midlet;
		loadHiScore();

		// optionEnabled is static, so every new canvas resets all three options to true.
		for (int i = 0; i < optionEnabled.length; i++) {
			optionEnabled[i] = true;
		}

		// The thread starts before updateLabels() runs, so run() can execute while the constructor
		// is still finishing.
		this.gameThread = new Thread(this);
		this.gameThread.start();

		updateLabels();
	}
}
