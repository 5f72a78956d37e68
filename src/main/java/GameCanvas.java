import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen game canvas that also runs its own game thread and handles commands. Most game state
 * is static, so it lives for the whole class load and is shared by every instance.
 * <p>
 * A single canvas draws every screen of the game. paint switches on the static screenMode: 2 is the
 * title and pause menu, 5 operator info, 6 splash, 8 gameplay, 9 all missions complete, 10 help,
 * 15 stage complete and 127 story. Any other value draws only the soft-key labels.
 */
// 游戏画布类
public final class GameCanvas extends Canvas implements Runnable, CommandListener {

	private boolean finalBossDefeated;
	private boolean part0Firing = false;
	private boolean part1Firing = false;
	private boolean part1Started = false;
	private int part1Delay = 0;
	private boolean bossEnraged;
	private int part0Blast1;
	private int part0Blast2;
	private int part0Blast3;
	private int part1Blast1;
	private int part1Blast2;
	private int part1Blast3;
	/**
	 * The hero's death explosion uses all six of these images, while the boss explosions use only
	 * the first five.
	 */
	private Image[] explosionFrames = new Image[6];
	private boolean bombItemDropped;
	private Image lifeIcon;
	private Image bombIcon;
	private Image bombImage;
	private Image powerImage;
	private Image[] bombItemFrames = new Image[5];
	private Image[] powerFrames = new Image[5];
	private int bombItemX;
	private int bombItemY;
    /**
     * Positions of the 30 power items; powerActive marks which ones are live.
     */
	/**
	 * powerX, powerY and powerFrame are parallel arrays: one index describes one power item, up
	 * to 30.
	 */
	private int[] powerX = new int[30];
	private int[] powerY = new int[30];
	private int bombItemFrame;
	private int[] powerFrame = new int[30];
	private boolean fireBomb;
	private boolean bombItemActive;
	/**
	 * The power item arrays all hold 30 slots and are indexed by the same item number.
	 */
	private boolean[] powerActive = new boolean[30];
	private boolean bombItemTurn;
    /**
     * Turn flag for each power item's path.
     */
	private boolean[] powerTurn = new boolean[30];
	private int bombItemStep;
    /**
     * Path step, 0 to 6, for each power item.
     */
	private int[] powerStep = new int[30];
	private Image missileAImage;
	private Image missileBImage;
	private Image blastImage1;
	private Image blastImage4;
	private Image missileCImage;
	private Image missileDImage;
	private Image blastImage2;
	private Image blastImage3;
	private int wave2Timer;
	private int wave2Path2Frame;
	private int wave1Path1Frame;
	private int wave2Path1Frame;
	private int wave2Path3Frame;
	private int wave2Path4Frame;
	private int wave1Path2Frame;
	private int wave1Path3Frame;
	private int wave1Path4Frame;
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
	// 当前要显示的文字（已分行）
	private String[] storyLines;
	private int chargeShotX;
	private int chargeShotY;
	private Image[] playerImages = new Image[3];
	private Image chargeImage;
	private boolean chargeReady;
	private Image chargeShotImage;
	private boolean chargeShotFlying;
	private int charge;
	private boolean charging;
	private int wave1Timer = 0;
	private Image titleText;
	private Image menuCursorLeft;
	private Image menuCursorRight;
	private Image f1Image;
	private Image f2Image;
	private Image gangImage;
	private Image caiImage;
	private boolean paused = false;
	private int titleAnimTick;
	private int animFrame = 0;
	private Image netImage;
	private Image spImage;
	private Image cpImage;
	private Font menuFont;
	// 为true时菜单为暂停菜单，否则为主菜单
	private boolean isPlaying;
	private boolean soundAnswered;
	private boolean slideDone;
	private boolean slideFirstDone;
	private boolean hasSave;
	private InputStream midiStream;
	private static Player bgMusic;
	private boolean bgmEnabled = true;
	private boolean explosionSkipped = false;
	private boolean explosionPending = true;
	private int deathFrame = 0;
	private int wreckFrame = 0;
	private int bombTimer;
	private int[] anim1Frame = new int[30];
	private int[] anim3Frame = new int[30];
	private int[] anim4Frame = new int[30];
	private int[] anim6Frame = new int[30];
	private int[] anim8Frame = new int[30];
	private int[] anim9Frame = new int[30];
	private boolean[] stageCleared = new boolean[9];
	/**
	 * Each enemy bullet slot has one pair of image-swap flags per bullet kind.
	 */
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
	/**
	 * bombs is the number of bomb icons drawn at the bottom right, and the bomb launch frame also
	 * requires it to be above zero.
	 */
    /**
     * bombs starts at 1, is set to 2 on each respawn and raised by the pickup. The bomb fires only
     * while bombs is 0 or more.
     */
	private byte bombs = 1;
	private boolean bombActive;
	private int[] enemyDirection = new int[30];
    /**
     * Weapon level from 1 to 5, raised by power items and reset to 1 on respawn.
     */
	private int shotPower = 1;
	private int[] enemyTicks = new int[30];
	private Image[] backgroundImages = new Image[4];
	/**
	 * These are vertical scroll offsets, two per stage background; only the first eight entries
	 * are used here.
	 */
	private int[] backgroundY = new int[10];
    /**
     * Selects beam reach and damage. It is static, so every instance shares it.
     */
    /**
     * This is static, like the pools below, so the value is shared by every GameCanvas instance
     * and kept across games until newGame resets it.
     */
	private static int beamLevel = 1;
	/** moonlight程序的主控制类 */
	private moonlight midlet;
	private Thread gameThread;
	private Random random;
	private int screenWidth;
	private int screenHeight;
	/**
	 * These are the starting x and y of the title slide, and both count down during the intro
	 * animation.
	 */
	/**
	 * Both start at 240, the fixed screen width used by this canvas.
	 */
	private int slideX = 240;
	private int slideY = 240;
	/**
	 * slideSpeed also sets the step of the second slide phase: it starts at 5 and gains 4 on every
	 * first-phase paint.
	 */
	private int slideSpeed = 5;
	private int linesPerPage;
	private int lineCount;
	/**
	 * This caches the height of the default font. The soft-key row and the help line spacing use
	 * it even when another font is set on g.
	 */
	/**
	 * Measured once when the instance is built, from the device default font.
	 */
	private int fontHeight = Font.getDefaultFont().getHeight();
    /**
     * Cosine values for a 32-step turn, scaled so 10 is full length: index 0 is 10, 8 is 0, 16 is
     * -10 and 24 is 0. Entries 32 to 55 repeat entries 0 to 23, so an index up to 55 can be read
     * without wrapping. Adding 16 to an index below 16 negates the value, and adding 8 gives the
     * quarter-turn neighbour.
     */
	/**
	 * Cosine lookup scaled by 10, with a quarter turn every 8 entries (11.25 degrees per step) and
	 * a full turn every 32. Entries 32 to 55 repeat entries 0 to 23, so an index up to 55 can be
	 * read without wrapping.
	 */
	private static int[] cosTable = { 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7,
			-6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2,
			0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2 };
    /**
     * Sine partner of cosTable with the same 32-step period and scale of 10, but it starts at 0
     * and goes negative first: index 8 is -10 and index 24 is 10. Every index from 16 to 31 gives
     * 0 or more, so the random angles drawn from 16 to 31 below never give a negative first step.
     * Callers always pass the sinTable value before the cosTable value.
     */
	/**
	 * Sine lookup with the same scale and indexing, but negated, because screen y grows downward.
	 * For example, index 8 gives cos 0 and sin -10, so the vector points straight up on screen.
	 */
	private static int[] sinTable = { 0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7,
			8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10,
			-10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10 };
    /* Scores at which an extra life is awarded */
	private static int[] scoreThresholds;
	/**
	 * This holds the current screen mode that paint switches on.
	 */
	// 当前场面
    /**
     * The mode that updateFrame switches on.
     */
	private static int screenMode;
	private static int frameDelay;
	private static int keyMask;
	private static int gameAction;
	// 按键状态
	private static boolean leftSoftPressed;
	private static boolean rightSoftPressed;
	private static boolean firePressed;
	private static boolean upPressed;
	private static boolean downPressed;
	private static boolean leftPressed;
	private static boolean rightPressed;
	private static int modeOneTimer;
	private static int stageEndTimer;
	// 当前选中的菜单项
	private static int menuIndex;
	private static String leftLabel;
	private static String rightLabel;
	private RecordStore recordStore;
	private static int hiScoreRecordId;
	private static Image titleBackground;
	private Image[] enemyFrames = new Image[9];
	private Image[] bossFrames = new Image[26];
	private Image[] shotImages = new Image[23];
	private Image[] enemyShotSheets = new Image[3];
	private static boolean playerAlive;
	private static int respawnTimer;
	private static int playerX;
	private static int playerY;
	private static int velocityX;
	private static int velocityY;
	private static int attackMode;
	private static int comboTimer;
	private static int invincibleTimer;
	private static int bossTimer;
	private static int fireTimer;
	private static int beamPhase;
	private static int beamReach;
    /**
     * Player bullets, 30 slots, each with its position and velocity.
     */
    // Projectile pool
	private static boolean[] bulletUsed;
	private static int[] bulletType;
	private static int[] bulletX;
	private static int[] bulletY;
	private static int[] bulletVX;
	private static int[] bulletVY;
    /**
     * Frames left until the next script step in the scripted stage.
     */
	private static int scriptDelay;
    // Enemy pool
	private static int[] enemyType;
	private static boolean[] enemyActive;
	private static Font font;
	private static int[] enemyHp;
	private static int[] enemyX;
	private static int[] enemyY;
	private static int[] enemyWidth;
	private static int[] enemyHeight;
	private static int[] enemyMoveState;
	private static int[] enemyCooldown;
	private static int[] enemyTimer;
	private static int[] enemyScore;
	private static int bossDelay;
    /**
     * Pattern kind for each of the five boss slots; 0 means the slot is idle.
     */
    // Boss parts
	private static int[] bossKind;
	private static boolean[] bossPartActive;
	private static boolean[] bossHitFlags;
	private static int bossMaxHealth;
	private static int[] bossHealth;
	private static int[] bossPosX;
	private static int[] bossPosY;
	private static int[] bossWidth;
	private static int[] bossHeight;
	private static int[] bossMoveState;
	private static int[] bossAttackTimer;
    /**
     * Set to 1 or 2 during a lock-on and back to 0 when the shot lands or the phase changes.
     */
	private static int[] bossLockOn;
	private static int[] bossDeathFrame;
	private static int[] bossOffset;
	private static int[] bossScore;
	private static boolean targetShown;
	private static int targetX;
	private static int targetY;
    /**
     * Enemy shots, 100 slots, with positions in tenths of a pixel.
     */
    // Effect pool (positions are stored multiplied by 10)
	private static boolean[] shotActive;
	private static int[] shotKind;
	private static int[] shotX;
	private static int[] shotY;
	private static int[] shotDx;
	private static int[] shotDy;
	private static int[] shotAge;
	private static boolean[] optionsEnabled;
	private static int difficulty;
	// 关卡值
	private static int stage;
	private static int score;
	private static int hiScore;
	private static int nextThreshold;
	private static int enemiesSpawned;
	private static int enemiesDestroyed;
	private static int lifeCount;
	private static boolean bossDefeated;
	private static boolean gameOver;
	private static int stagePhase;
	private static int scriptStep;
	private static int bannerTimer;
	private static int bonusFlashTimer;
	private static int gameOverTimer;
	private static int helpPage;
    /**
     * Last computeStep result. It is shared by every aimed shot and reused by homing bullets when
     * no target matches.
     */
	private static int[] aimStep;
	private boolean loaded = false;
	private boolean storyStartsGame;
	private boolean loading = false;

	static {
		// Score thresholds in ascending order, from 50000 to 1000000.
		scoreThresholds = new int[] { 50000, 100000, 200000, 300000, 500000, 1000000 };
		screenMode = 6;
		frameDelay = 100;
		keyMask = 0;
		gameAction = 0;
		leftSoftPressed = false;
		rightSoftPressed = false;
		firePressed = false;
		upPressed = false;
		downPressed = false;
		leftPressed = false;
		rightPressed = false;
		modeOneTimer = 0;
		stageEndTimer = 0;
		menuIndex = 0;
		leftLabel = "";
		rightLabel = "";
		hiScoreRecordId = 0;
		playerAlive = true;
		respawnTimer = 0;
		invincibleTimer = 0;
		bossTimer = 0;
		// Static pools are allocated once per class load: 30 bullets and enemies, 5 boss parts and
		// 100 enemy shots. A new GameCanvas reuses them with whatever values they still hold.
		bulletUsed = new boolean[30];
		bulletType = new int[30];
		bulletX = new int[30];
		bulletY = new int[30];
		bulletVX = new int[30];
		bulletVY = new int[30];
		enemyType = new int[30];
		enemyActive = new boolean[30];
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		enemyHp = new int[30];
		enemyX = new int[30];
		enemyY = new int[30];
		enemyWidth = new int[30];
		enemyHeight = new int[30];
		enemyMoveState = new int[30];
		enemyCooldown = new int[30];
		enemyTimer = new int[30];
		enemyScore = new int[30];
		bossDelay = 0;
		bossKind = new int[5];
		bossPartActive = new boolean[5];
		bossHitFlags = new boolean[5];
		bossMaxHealth = 0;
		bossHealth = new int[5];
		bossPosX = new int[5];
		bossPosY = new int[5];
		bossWidth = new int[5];
		bossHeight = new int[5];
		bossMoveState = new int[5];
		bossAttackTimer = new int[5];
		bossLockOn = new int[5];
		bossDeathFrame = new int[5];
		bossOffset = new int[5];
		bossScore = new int[5];
		shotActive = new boolean[100];
		shotKind = new int[100];
		shotX = new int[100];
		shotY = new int[100];
		shotDx = new int[100];
		shotDy = new int[100];
		shotAge = new int[100];
		optionsEnabled = new boolean[3];
		difficulty = 1;
		stage = 1;
		score = 0;
		hiScore = 0;
		nextThreshold = 0;
		enemiesSpawned = 0;
		enemiesDestroyed = 0;
		lifeCount = 3;
		bossDefeated = false;
		gameOver = false;
		stagePhase = 0;
		scriptStep = 0;
		bannerTimer = 0;
		bonusFlashTimer = 0;
		gameOverTimer = 0;
		helpPage = 0;
		aimStep = new int[2];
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
			this.backgroundY[i] = 0;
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

		// optionsEnabled is static, so every new canvas resets all three options to true.
		for (int i = 0; i < optionsEnabled.length; i++) {
			optionsEnabled[i] = true;
		}

		// The thread starts before updateLabels() runs, so run() can execute while the constructor
		// is still finishing.
		this.gameThread = new Thread(this);
		this.gameThread.start();

		updateLabels();
	}
	/**
	 * Besides drawing, paint advances animation counters, scroll offsets and projectile positions,
	 * so each call is one game frame and effect speed follows the repaint rate.
	 */
	public final void paint(Graphics g) {
		switch(screenMode){
		case 9:
              // A gray copy of the message one pixel lower gives the white text a shadow.
              g.setColor(0);
              g.fillRect(0,0,screenWidth,screenHeight);
              g.setColor(0x808080);
              g.drawString("恭喜您！ 所有任务完成！", screenWidth / 2, (screenHeight / 2) + 1, Graphics.HCENTER | Graphics.TOP);
              g.setColor(0xffffff);
              g.drawString("恭喜您！ 所有任务完成！", screenWidth / 2, screenHeight / 2,         Graphics.HCENTER | Graphics.TOP);
		break;
		case 2://标题菜单
		{
			// Title images are loaded on first use and kept. An IOException is printed and leaves
			// that field null, so the load is tried again on the next paint.
			try {
				if (titleBackground == null) {
					titleBackground = Image.createImage("/title.png");// 标题
				}
                if (titleText == null) {
                    titleText = Image.createImage("/zi.png");
                }
                if (menuCursorLeft == null) {
                    menuCursorLeft = Image.createImage("/imgjt0.png");
                }
                if (menuCursorRight == null) {
                    menuCursorRight = Image.createImage("/imgjt1.png");
                }
                if (f1Image == null) {
                    f1Image = Image.createImage("/f1.png");
                }
                if (caiImage == null) {
                    caiImage = Image.createImage("/cai.png");
                }
                if (f2Image == null) {
                    f2Image = Image.createImage("/f2.png");
                }
                if(gangImage == null){
                	gangImage = Image.createImage("/gang.png");
                }
			} catch (IOException e) {
				e.printStackTrace();
			}
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_SMALL));
            // The clip is reset to the whole canvas so the full-screen fills below are not limited
            // to a smaller region.
            g.setClip(0, 0, getWidth(), getHeight());
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(titleBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
            // Until soundAnswered is set, the sound prompt covers the whole screen, including the
            // title image just drawn.
            if(!soundAnswered){
            	g.setColor(0x000000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setColor(0xffffff);
                g.drawString("是否保留声音?", screenWidth>>1, 50, Graphics.HCENTER | Graphics.TOP);
                g.drawString("是", 10, screenHeight - 10, Graphics.LEFT |
                                   Graphics.BOTTOM);
                g.drawString("否", screenWidth - 20, screenHeight - 10, Graphics.RIGHT |
                                   Graphics.BOTTOM);
            }
            if(soundAnswered){
            	if(!isPlaying){
            		if(!slideDone){
            			if (!slideFirstDone){
            				// This is the first phase of the intro slide. f2Image moves 35
            				// px left per paint while slideSpeed grows by 4, and slideSpeed then
            				// becomes the speed of the second phase. With the starting values,
            				// slideX goes 240, 205, ..., -110, so the phase ends after 10 paints
            				// with slideSpeed at 45.
            				slideX -= 35;
            				slideSpeed += 4;
                			g.drawImage(f2Image, slideX, 10, Graphics.TOP | Graphics.LEFT);
                			if (slideX < -100)
                				slideFirstDone = true;
            			}
            			else{
            				// In the second phase f1Image slides diagonally toward the top-left
            				// by slideSpeed per paint, and caiImage follows at half that rate. With
            				// slideSpeed at 45, slideY steps 195, 150, 105, 60, 15; once it is below
            				// 30 it snaps to 10 and slideDone ends the slide.
            				slideY -= slideSpeed;
            				g.drawImage(f1Image, slideY, slideY, Graphics.TOP | Graphics.LEFT);
            				g.drawImage(caiImage, 70 + (slideY >> 1),120,Graphics.TOP|Graphics.LEFT);
            				if (slideY < 30){
            					slideY = 10;
            					slideDone = true;
            				}
            			}
            		}
            		else{
            			// These are the resting positions once the slide has finished.
            			g.drawImage(f1Image, slideY, slideY, Graphics.TOP | Graphics.LEFT);
            			g.drawImage(caiImage, 80,120, Graphics.TOP | Graphics.LEFT);
            		  // The title text is centered horizontally, 10 px above the bottom edge.
            		  g.drawImage(titleText, screenWidth >> 1, (screenHeight - titleText.getHeight()) - 10, Graphics.HCENTER | Graphics.TOP);
            		}
            		// The menu highlight draws only after slideDone is set, so the slide must
            		// finish before the cursor appears.
            		switch(menuIndex){
        			case 0:
        				g.drawImage(gangImage, (screenWidth - gangImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				// Dividing titleAnimTick by 6 makes the highlight blink six paints on and
        				// six paints off. The counter advances only while one of entries 0 to 4 is
        				// selected.
        				if(((titleAnimTick/6)%2) == 0){
        					if(slideDone){
        						// Each entry has its own bracket positions at 140, 115, 88, 60 and
        						// 32 px above the bottom. menuIndex must be 0 to 4 or 10 for
        						// anything to be drawn here.
        						g.drawImage(menuCursorLeft, 60 , screenHeight - 140, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(menuCursorRight, 155 , screenHeight - 140, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 1:
        				g.drawImage(gangImage, (screenWidth - gangImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(slideDone){
        						g.drawImage(menuCursorLeft, 47 , screenHeight - 115, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(menuCursorRight, 168 , screenHeight - 115, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 2:
        				g.drawImage(gangImage, (screenWidth - gangImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(slideDone){
        						g.drawImage(menuCursorLeft, 70 , screenHeight - 88, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(menuCursorRight, 145 , screenHeight - 88, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 3:
        				g.drawImage(gangImage, (screenWidth - gangImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(slideDone){
        						g.drawImage(menuCursorLeft, 70 , screenHeight - 60, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(menuCursorRight, 145 , screenHeight - 60, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 4:
        				g.drawImage(gangImage, (screenWidth - gangImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(slideDone){
        						g.drawImage(menuCursorLeft, 70 , screenHeight - 32, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(menuCursorRight, 145 , screenHeight - 32, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 10:
        				 g.setColor(0x000000);
        	               g.fillRect(0, 0, screenWidth, screenHeight);
        	               g.setColor(0xffffff);
        	               g.drawString("是否退出?", screenWidth>>1, 50, Graphics.HCENTER | Graphics.TOP);
        	               g.drawString("是", 10, screenHeight - 10, Graphics.LEFT |
        	                                  Graphics.BOTTOM);
        	               g.drawString("否", screenWidth - 20, screenHeight - 10, Graphics.RIGHT |
        	                                  Graphics.BOTTOM);
        				break;
            		}
            	}
            	else{
            		 // This is the in-game pause menu, shown on the title screen when isPlaying is
            		 // set.
            		 g.setColor(0xffffff);
            		 g.fillRect(0, 0, screenWidth, screenHeight);
            		// rowSpare is the spare height in each 20-px menu row, and half of it is added to
            		// each label to center it vertically. With a 15-px font rowSpare is 6, so each
            		// label starts 3 px into its row.
            		int rowSpare = 21 - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight();
            	      drawFrame(g,(screenWidth - 98) >> 1, 45, 98, 130,0xffff00);
            	      // The highlight bar sits on row menuIndex at y 60 plus 20 per row, so the
            	      // five entries from 60 to 140 line up with menuIndex 0 to 4.
            	      g.fillRect((screenWidth - 96) >> 1, 60 + 20 * menuIndex, 96, 20);
            	      g.setColor(0);
            	      g.drawString("继续游戏",screenWidth>>1,(rowSpare>>1)+60, Graphics.HCENTER|Graphics.TOP);
            	      g.drawString("重新开始",screenWidth>>1,(rowSpare>>1)+80, Graphics.HCENTER|Graphics.TOP);
            	      g.drawString("游戏帮助",screenWidth>>1,(rowSpare>>1)+100, Graphics.HCENTER|Graphics.TOP);
            	      if(bgmEnabled){
            	    	  g.drawString("声音：开",screenWidth>>1,(rowSpare>>1)+120, Graphics.HCENTER|Graphics.TOP); 
            	      }
            	      else{
             	    	  g.drawString("声音：关",screenWidth>>1,(rowSpare>>1)+120, Graphics.HCENTER|Graphics.TOP);
            	      }
            	      g.drawString("返回菜单",screenWidth>>1,(rowSpare>>1)+140, Graphics.HCENTER|Graphics.TOP);
            	}
            }
            break;
		}

			case 6://过场动画
			{
				try {
					if (netImage == null) {
						netImage = Image.createImage("/net.png");
					}
					if (cpImage == null) {
						cpImage = Image.createImage("/cp.png");
					}
					if (spImage == null) {
						spImage = Image.createImage("/sp.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// animFrame is not advanced here. Below 20 the first image shows, from 20 to 39
				// the second, from 40 to 59 the third, and at 60 and 61 the mode is set to 0. From
				// 62 on, the images are released and the mode moves to 2.
				menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_SMALL);
				g.setFont(menuFont);
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, screenWidth, screenHeight);
				// 过场的动画效果
				if (animFrame < 20) {
					// Anchor 0 is treated as TOP | LEFT, so the offset of (canvas size minus image
					// size) / 2 centers each image.
					g.drawImage(cpImage, (this.getWidth() - cpImage.getWidth()) / 2,(this.getHeight() - cpImage.getHeight()) / 2,0);
				} else if (animFrame < 40) {
					g.drawImage(spImage,(this.getWidth() - spImage.getWidth()) / 2,(this.getHeight() - spImage.getHeight()) / 2,0);
				} else if (animFrame < 60) {
					g.drawImage(netImage,(this.getWidth() - netImage.getWidth()) / 2,(this.getHeight() - netImage.getHeight()) / 2,0);
				} else if (animFrame < 62) {
					setMode(0);
				} else {
					// 释放资源
					netImage = null;
					spImage = null;
					cpImage = null;
					
					// Dropping the three splash images and calling System.gc frees their memory
					// before the title screen loads its own. If mode 6 is entered again, the null
					// checks reload them.
					System.gc();
					setMode(2);
				}
				break;
			}
			case 8://游戏界面绘制
			{
				// While paused is set, only the message band is drawn, with no full-screen clear,
				// and the text is blue (0xff).
				if(paused){
					g.setColor(0, 0, 0);
					g.fillRect(0, screenHeight / 2 - 10, screenWidth, 30);
					g.setColor(0xff);
					g.drawString("暂停游戏，右软键返回", screenWidth / 2, screenHeight / 2 - 5, Graphics.HCENTER | Graphics.TOP);
				}
				else{
				g.setColor(0xffffff);
				g.fillRect(0, 0, screenWidth, screenHeight);
              
              // stage is the stage number shown in the stage-start banner. Stages 1 to 4 each
              // use one background image and the offset pair backgroundY[2n-2] and
              // backgroundY[2n-1].
              if (stage == 1) {
                //绘制地图
                g.drawImage(backgroundImages[0], 0, backgroundY[0],
                          Graphics.TOP | Graphics.LEFT);
                g.drawImage(backgroundImages[0], 0, backgroundY[1] - screenHeight,
                          Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    backgroundY[0] += 4;
                    backgroundY[1] += 4;
                    
                    //滚动地图
                    if (backgroundY[0] >= screenHeight) {
                      // Each stage tiles one background using two copies drawn screenHeight apart:
                      // the first at its offset, the second at its offset minus screenHeight. When
                      // the first copy reaches the bottom it jumps to -screenHeight, and the
                      // second wraps to 0 when its drawn y reaches screenHeight. The reset
                      // discards any overshoot past screenHeight, so the copies stay flush only
                      // while screenHeight is a multiple of the 4-pixel step. For example, with
                      // screenHeight 320 the first offset runs 0, 4, ..., 320 and then -320.
                      backgroundY[0] = -screenHeight;
                    }
                    if ( (backgroundY[1] - screenHeight) >= screenHeight) {
                      backgroundY[1] = 0;
                    }
                  }
                  if (stage == 2) {
                    g.drawImage(backgroundImages[1], 0, backgroundY[2],
                                Graphics.TOP | Graphics.LEFT);
                    g.drawImage(backgroundImages[1], 0, backgroundY[3] - screenHeight,
                                Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    backgroundY[2] += 4;
                    backgroundY[3] += 4;
                    
                    //滚动地图
                    if (backgroundY[2] >= screenHeight) {
                      backgroundY[2] = -screenHeight;
                    }
                    if ( (backgroundY[3] - screenHeight) >= screenHeight) {
                      backgroundY[3] = 0;
                    }
                  }
                  if (stage == 3) {
                    g.drawImage(backgroundImages[2], 0, backgroundY[4],
                                Graphics.TOP | Graphics.LEFT);
                    g.drawImage(backgroundImages[2], 0, backgroundY[5] - screenHeight,
                                Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    backgroundY[4] += 4;
                    backgroundY[5] += 4;
                    
                    //滚动地图
                    if (backgroundY[4] >= screenHeight) {
                      backgroundY[4] = -screenHeight;
                    }
                    if ( (backgroundY[5] - screenHeight) >= screenHeight) {
                      backgroundY[5] = 0;
                    }
                  }
                  if (stage == 4) {
                    g.drawImage(backgroundImages[3], 0, backgroundY[6],
                                Graphics.TOP | Graphics.LEFT);
                    g.drawImage(backgroundImages[3], 0, backgroundY[7] - screenHeight,
                                Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    backgroundY[6] += 4;
                    backgroundY[7] += 4;
                    
                    //滚动地图
                    if (backgroundY[6] >= screenHeight) {
                      backgroundY[6] = -screenHeight;
                    }
                    if ( (backgroundY[7] - screenHeight) >= screenHeight) {
                      backgroundY[7] = 0;
                    }
                  }
                  //大招
                  if(bombActive&&!gameOver){
                      // fireBomb is held false for as long as the bomb runs.
                      fireBomb=false;
                      // bombTimer counts bomb frames starting from 1, and both waves and the end
                      // of the bomb are timed from it.
                      bombTimer++;
                    if(bombTimer<30){
                      wave1Timer++;
                      // The launch frame shows only on the first bomb frame, and only while bombs
                      // is above zero. It is drawn offset by (-43, -31) from the player.
                      if(wave1Timer<2&&bombs>0){
                        g.drawImage(bombFrames[0], playerX-33-10, playerY-26-5, Graphics.TOP|Graphics.LEFT);
                      }
                      else if(wave1Timer<30){
                        //第1列
                        wave1Path1Frame++;
                        // Each column cycles four images on a counter that runs 1 to 4 and is
                        // reset to 0 on 4, so the next frame is 1 again. For this column the
                        // sequence is blastImage1, blastImage2, blastImage3, blastImage1, blastImage1, blastImage2
                        // and so on, so blastImage1 holds for two frames per cycle. The other three
                        // columns follow the same pattern with their own counters.
                        if(wave1Path1Frame<2){
                          g.drawImage(blastImage1, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path1Frame<3){
                          g.drawImage(blastImage2, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path1Frame<4){
                          g.drawImage(blastImage3, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path1Frame<5){
                          g.drawImage(blastImage1, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                          wave1Path1Frame=0;
                        }
                          //第2列
                          wave1Path2Frame++;
                          if(wave1Path2Frame<2){
                          g.drawImage(blastImage2, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path2Frame<3){
                          g.drawImage(blastImage1, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path2Frame<4){
                          g.drawImage(blastImage4, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if (wave1Path2Frame<5){
                          g.drawImage(blastImage2, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                          wave1Path2Frame=0;
                        }
                        //第3列
                        wave1Path3Frame++;
                        if(wave1Path3Frame<2){
                          g.drawImage(blastImage4, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path3Frame<3){
                          g.drawImage(blastImage3, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path3Frame<4){
                          g.drawImage(blastImage2, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if (wave1Path3Frame<5){
                          g.drawImage(blastImage4, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                          wave1Path3Frame=0;
                        }
                          //第四列
                          wave1Path4Frame++;
                          if(wave1Path4Frame<2){
                          g.drawImage(blastImage3, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path4Frame<3){
                          g.drawImage(blastImage4, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(wave1Path4Frame<4){
                          g.drawImage(blastImage2, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if (wave1Path4Frame<5){
                          g.drawImage(blastImage3, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                          wave1Path4Frame=0;
                        }
                          g.drawImage(missileAImage, missileAX[0],missileAY[0] , Graphics.TOP |Graphics.LEFT);
                        g.drawImage(missileBImage, missileBX[0], missileBY[0], Graphics.TOP |Graphics.LEFT);
                        g.drawImage(missileCImage, missileCX[0], missileCY[0], Graphics.TOP |Graphics.LEFT);
                        g.drawImage(missileDImage, missileDX[0], missileDY[0], Graphics.TOP |Graphics.LEFT);
                        }
                    // The chained assignments tie the four corner sprites to the straight-line
                    // projectiles. Path 1 takes C's x and A's y, path 2 C's x and B's y, path 3
                    // D's x and A's y, and path 4 D's x and B's y. A climbs and B drops 10 px per
                    // frame, while C moves left and D moves right by the same amount, so the
                    // corner sprites spread out diagonally. These updates run on every first-wave
                    // frame, including the launch frame.
                    pathY1[0] = (pathY3[0] = missileAY[0] -= 10);
                    pathY2[0] = (pathY4[0] = missileBY[0] += 10);
                    pathX1[0] = (pathX2[0] = missileCX[0] -= 10);
                    pathX4[0] = (pathX3[0] = missileDX[0] += 10);
              }
                //第二波
                if(bombTimer>=5&&bombTimer<36){
                  // The second wave overlaps the first. It starts at bombTimer 5 and its positions
                  // advance through bombTimer 35, while the first wave stops after bombTimer 29.
                  wave2Timer++;
                  if(wave2Timer<36){
                    //第1列
                    wave2Path1Frame++;
                    if(wave2Path1Frame<2){
                      g.drawImage(blastImage1, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path1Frame<3){
                      g.drawImage(blastImage2, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path1Frame<4){
                      g.drawImage(blastImage3, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (wave2Path1Frame<5){
                      g.drawImage(blastImage1, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                      wave2Path1Frame=0;
                    }
                    
                      //第二列
                      wave2Path2Frame++;
                      if(wave2Path2Frame<2){
                      g.drawImage(blastImage2, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path2Frame<3){
                      g.drawImage(blastImage1, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path2Frame<4){
                      g.drawImage(blastImage4, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (wave2Path2Frame<5){
                      g.drawImage(blastImage2, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                      wave2Path2Frame=0;
                    }
                    //第3列
                    wave2Path3Frame++;
                    if(wave2Path3Frame<2){
                      g.drawImage(blastImage4, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path3Frame<3){
                      g.drawImage(blastImage3, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path3Frame<4){
                      g.drawImage(blastImage2, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (wave2Path3Frame<5){
                      g.drawImage(blastImage4, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                      wave2Path3Frame=0;
                    }
                      //第4列
                      wave2Path4Frame++;
                      if(wave2Path4Frame<2){
                      g.drawImage(blastImage3, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path4Frame<3){
                      g.drawImage(blastImage4, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(wave2Path4Frame<4){
                      g.drawImage(blastImage2, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (wave2Path4Frame<5){
                      g.drawImage(blastImage3, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                      wave2Path4Frame=0;
                    }
                      g.drawImage(missileAImage, missileAX[1],missileAY[1] , Graphics.TOP |Graphics.LEFT);
                    g.drawImage(missileBImage, missileBX[1], missileBY[1], Graphics.TOP |Graphics.LEFT);
                    g.drawImage(missileCImage, missileCX[1], missileCY[1], Graphics.TOP |Graphics.LEFT);
                    g.drawImage(missileDImage, missileDX[1], missileDY[1], Graphics.TOP |Graphics.LEFT);
                    }
                    // This uses the same pairing as the first wave but at 8 px per frame, so the
                    // second ring spreads more slowly than the first.
                    pathY1[1] = (pathY3[1] = missileAY[1] -= 8);
                    pathY2[1] = (pathY4[1] = missileBY[1] += 8);
                    pathX1[1] = (pathX2[1] = missileCX[1] -= 8);
                    pathX4[1] = (pathX3[1] = missileDX[1] += 8);
                  }
                // The bomb ends at bombTimer 38, and frames 36 and 37 draw nothing from either
                // wave. bombTimer, wave1Timer and wave2Timer are not reset in this method, so they
                // must be zeroed when a bomb starts; a leftover bombTimer above 37 ends the next
                // bomb on its first frame.
                if(bombTimer>37){
                  bombActive=false;
                }
              }
              
              //绘制boss
                if (stagePhase == 2) {
                  // During a boss fight (stagePhase 2) the regular enemies are not drawn. Only
                  // indexes 0 and 1 draw anything, because indexes 2 to 4 match no branch in any
                  // case. bossKind[i2] selects art set 1 to 4. bossDeathFrame[i2] is 0 while the boss
                  // is intact, and a nonzero value up to 15 (bossDeathFrame / 4 <= 3) shows its explosion
                  // instead.
                  for (int i2 = 0; i2 < 5; i2++) {
                    switch (bossKind[i2]) {
                    case 1:
                      if (i2 == 0) {
                        if (bossDeathFrame[i2] == 0) {
                          if (!bossHitFlags[i2]) {
                            // Anchor 3 is HCENTER | VCENTER, so bossPosX and bossPosY give the
                            // center of the sprite.
                            g.drawImage(bossFrames[0], bossPosX[i2], bossPosY[i2],
                                        3); //立绘无受伤状态
                          } else {
                            g.drawImage(bossFrames[1], bossPosX[i2], bossPosY[i2],
                                        3); //立绘受伤状态
                          }
                        } else if (bossDeathFrame[i2]/4 <= 3) {
                          // The explosion is three staggered bursts that share explosionFrames 0 to 4
                          // at three paints per image. The center burst starts first, the burst at
                          // (-20, +10) starts once the first counter passes 5, and the burst at
                          // (+25, -10) starts once the second counter passes 5. Each burst draws
                          // nothing after its counter passes 15. part0Blast1, part0Blast2 and
                          // part0Blast3 are not reset here, so they must be zeroed before the next
                          // explosion of this boss or it will not show.
                          part0Blast1++;
                          if (part0Blast1 < 4) {
                            g.drawImage(explosionFrames[0], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 7) {
                            g.drawImage(explosionFrames[1], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 10) {
                            g.drawImage(explosionFrames[2], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 13) {
                            g.drawImage(explosionFrames[3], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 16) {
                            g.drawImage(explosionFrames[4], bossPosX[i2],
                                        bossPosY[i2], 3);
                          }
                          if (part0Blast1 > 5 || part0Blast2 > 5) {
                            part0Blast2++;
                            if (part0Blast2 < 4) {
                              g.drawImage(explosionFrames[0], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 7) {
                              g.drawImage(explosionFrames[1], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 10) {
                              g.drawImage(explosionFrames[2], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 13) {
                              g.drawImage(explosionFrames[3], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 16) {
                              g.drawImage(explosionFrames[4], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            }

                          }
                          if (part0Blast2 > 5 || part0Blast3 > 5) {
                            part0Blast3++;
                            if (part0Blast3 < 4) {
                              g.drawImage(explosionFrames[0], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 7) {
                              g.drawImage(explosionFrames[1], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 10) {
                              g.drawImage(explosionFrames[2], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 13) {
                              g.drawImage(explosionFrames[3], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 16) {
                              g.drawImage(explosionFrames[4], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            }
                          }
                        }
                      } else if (i2 == 1 && part1Started) {
                        // The second boss is drawn only while part1Started is set and part1Delay is
                        // above 27.
                        if(part1Delay>27){
                          if (bossDeathFrame[i2] == 0) {
                            if(!bossHitFlags[i2]){
                              g.drawImage(bossFrames[2],bossPosX[i2],bossPosY[i2],3);//第二个boss无受伤状态
                            }else{
                              g.drawImage(bossFrames[3],bossPosX[i2],bossPosY[i2],3);
                            }
                          }else if(bossDeathFrame[i2]/4<=3){
                            part1Blast1++;
                            if(part1Blast1<4){
                              g.drawImage(explosionFrames[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<7){
                              g.drawImage(explosionFrames[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<10){
                              g.drawImage(explosionFrames[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<13){
                              g.drawImage(explosionFrames[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<16){
                              g.drawImage(explosionFrames[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(part1Blast1 > 5 || part1Blast2 > 5){
                              part1Blast2++;
                              if(part1Blast2 < 4){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 7){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 10){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 13){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 16){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            // The third burst of the second boss steps every two paints, so it
                            // finishes after ten paints instead of fifteen.
                            if(part1Blast2 > 5|| part1Blast3 > 5){
                              part1Blast3++;
                              if(part1Blast3 < 3){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 5){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 7){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 9){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 11){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }
                            }
                          }
                        }
                      }
                      break;
                    case 2:
                      if (i2 == 0) {
                        if (bossDeathFrame[i2] == 0) {
                          if (!bossHitFlags[i2]) {
                            g.drawImage(bossFrames[4], bossPosX[i2], bossPosY[i2],
                                        3);
                          } else {
                            g.drawImage(bossFrames[5], bossPosX[i2], bossPosY[i2],
                                        3);
                          }
                        } else if (bossDeathFrame[i2] /4 <= 3) {
                          part0Blast1++;
                          if (part0Blast1 < 4) {
                            g.drawImage(explosionFrames[0], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 7) {
                            g.drawImage(explosionFrames[1], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 10) {
                            g.drawImage(explosionFrames[2], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 13) {
                            g.drawImage(explosionFrames[3], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 16) {
                            g.drawImage(explosionFrames[4], bossPosX[i2],
                                        bossPosY[i2], 3);
                          }
                          if (part0Blast1 > 5 || part0Blast2 > 5) {
                            part0Blast2++;
                            if (part0Blast2 < 4) {
                              g.drawImage(explosionFrames[0], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 7) {
                              g.drawImage(explosionFrames[1], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 10) {
                              g.drawImage(explosionFrames[2], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 13) {
                              g.drawImage(explosionFrames[3], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 16) {
                              g.drawImage(explosionFrames[4], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            }

                          }
                          if (part0Blast2 > 5 || part0Blast3 > 5) {
                            part0Blast3++;
                            if (part0Blast3 < 4) {
                              g.drawImage(explosionFrames[0], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 7) {
                              g.drawImage(explosionFrames[1], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 10) {
                              g.drawImage(explosionFrames[2], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 13) {
                              g.drawImage(explosionFrames[3], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 16) {
                              g.drawImage(explosionFrames[4], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            }
                          }
                        }
                      } else if (i2 == 1 && part1Started) {
                        if(part1Delay>27){
                          if (bossDeathFrame[i2] == 0) {
                            if(!bossHitFlags[i2]){
                              g.drawImage(bossFrames[6],bossPosX[i2],bossPosY[i2],3);
                            }else{
                              g.drawImage(bossFrames[7],bossPosX[i2],bossPosY[i2],3);
                            }
                          }else if(bossDeathFrame[i2]/4<=3){
                            part1Blast1++;
                            if(part1Blast1<4){
                              g.drawImage(explosionFrames[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<7){
                              g.drawImage(explosionFrames[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<10){
                              g.drawImage(explosionFrames[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<13){
                              g.drawImage(explosionFrames[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<16){
                              g.drawImage(explosionFrames[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(part1Blast1 > 5 || part1Blast2 > 5){
                              part1Blast2++;
                              if(part1Blast2 < 4){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 7){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 10){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 13){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 16){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            if(part1Blast2 > 5|| part1Blast3 > 5){
                              part1Blast3++;
                              if(part1Blast3 < 3){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 5){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 7){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 9){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 11){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }
                            }
                          }
                        }
                      }

                      break;
                    case 3:
                      if (i2 == 0) {
                        if (bossDeathFrame[i2] == 0) {
                          if (!bossHitFlags[i2]) {
                            g.drawImage(bossFrames[8], bossPosX[i2], bossPosY[i2],
                                        3);
                          } else {
                            g.drawImage(bossFrames[9], bossPosX[i2], bossPosY[i2],
                                        3);
                          }
                        } else if ( bossDeathFrame[i2] /4 <= 3) {
                          part0Blast1++;
                          if (part0Blast1 < 4) {
                            g.drawImage(explosionFrames[0], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 7) {
                            g.drawImage(explosionFrames[1], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 10) {
                            g.drawImage(explosionFrames[2], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 13) {
                            g.drawImage(explosionFrames[3], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (part0Blast1 < 16) {
                            g.drawImage(explosionFrames[4], bossPosX[i2],
                                        bossPosY[i2], 3);
                          }
                          if (part0Blast1 > 5 || part0Blast2 > 5) {
                            part0Blast2++;
                            if (part0Blast2 < 4) {
                              g.drawImage(explosionFrames[0], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 7) {
                              g.drawImage(explosionFrames[1], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 10) {
                              g.drawImage(explosionFrames[2], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 13) {
                              g.drawImage(explosionFrames[3], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (part0Blast2 < 16) {
                              g.drawImage(explosionFrames[4], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            }

                          }
                          if (part0Blast2 > 5 || part0Blast3 > 5) {
                            part0Blast3++;
                            if (part0Blast3 < 4) {
                              g.drawImage(explosionFrames[0], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 7) {
                              g.drawImage(explosionFrames[1], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 10) {
                              g.drawImage(explosionFrames[2], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 13) {
                              g.drawImage(explosionFrames[3], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (part0Blast3 < 16) {
                              g.drawImage(explosionFrames[4], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            }
                          }
                        }
                      } else if (i2 == 1 && part1Started) {
                        if(part1Delay>27){
                          if (bossDeathFrame[i2] == 0) {
                            // In art set 3 the second boss uses frames 10 and 11 while bossEnraged
                            // is set and frames 12 and 13 otherwise. The hit flag picks the second
                            // frame of each pair.
                            if(bossEnraged){
                              if(!bossHitFlags[i2]){
                                g.drawImage(bossFrames[10],bossPosX[i2],bossPosY[i2],3);//狂暴时的立绘
                              }else{
                                g.drawImage(bossFrames[11],bossPosX[i2],bossPosY[i2],3);//狂暴时且被攻击的立绘
                              }
                            }else if(!bossHitFlags[i2]){
                              g.drawImage(bossFrames[12],bossPosX[i2],bossPosY[i2],3);//未受攻击的立绘
                            }else{
                              g.drawImage(bossFrames[13],bossPosX[i2],bossPosY[i2],3);//受到攻击的立绘
                            }
                          }else if(bossDeathFrame[i2]/4<=3){
                            part1Blast1++;
                            if(part1Blast1<4){
                              g.drawImage(explosionFrames[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<7){
                              g.drawImage(explosionFrames[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<10){
                              g.drawImage(explosionFrames[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<13){
                              g.drawImage(explosionFrames[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<16){
                              g.drawImage(explosionFrames[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(part1Blast1 > 5 || part1Blast2 > 5){
                              part1Blast2++;
                              if(part1Blast2 < 4){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 7){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 10){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 13){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 16){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            if(part1Blast2 > 5|| part1Blast3 > 5){
                              part1Blast3++;
                              if(part1Blast3 < 3){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 5){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 7){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 9){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 11){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }
                            }
                          }
                        }
                      }
                      break;
                      case 4:
                        if (i2 == 0) {
                          if (bossDeathFrame[i2] == 0) {
                            // In art set 4, part0Firing switches the first boss from frames 14 and
                            // 15 to frames 16 and 17.
                            if(!part0Firing){
                              if (!bossHitFlags[i2]) {
                                g.drawImage(bossFrames[14], bossPosX[i2], bossPosY[i2], 3);
                              } else {
                                g.drawImage(bossFrames[15], bossPosX[i2], bossPosY[i2], 3);
                              }
                            }else{
                              if (!bossHitFlags[i2]) {
                                g.drawImage(bossFrames[16], bossPosX[i2], bossPosY[i2], 3);
                              } else {
                                g.drawImage(bossFrames[17], bossPosX[i2], bossPosY[i2], 3);
                              }
                            }
                          } else if (bossDeathFrame[i2] /4<= 3) {
                            part0Blast1++;
                            if (part0Blast1 < 4) {
                              g.drawImage(explosionFrames[0], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (part0Blast1 < 7) {
                              g.drawImage(explosionFrames[1], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (part0Blast1 < 10) {
                              g.drawImage(explosionFrames[2], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (part0Blast1 < 13) {
                              g.drawImage(explosionFrames[3], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (part0Blast1 < 16) {
                              g.drawImage(explosionFrames[4], bossPosX[i2],
                                          bossPosY[i2], 3);
                            }
                            if (part0Blast1 > 5 || part0Blast2 > 5) {
                              part0Blast2++;
                              if (part0Blast2 < 4) {
                                g.drawImage(explosionFrames[0], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (part0Blast2 < 7) {
                                g.drawImage(explosionFrames[1], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (part0Blast2 < 10) {
                                g.drawImage(explosionFrames[2], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (part0Blast2 < 13) {
                                g.drawImage(explosionFrames[3], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (part0Blast2 < 16) {
                                g.drawImage(explosionFrames[4], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              }

                            }
                            if (part0Blast2 > 5 || part0Blast3 > 5) {
                              part0Blast3++;
                              if (part0Blast3 < 4) {
                                g.drawImage(explosionFrames[0], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (part0Blast3 < 7) {
                                g.drawImage(explosionFrames[1], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (part0Blast3 < 10) {
                                g.drawImage(explosionFrames[2], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (part0Blast3 < 13) {
                                g.drawImage(explosionFrames[3], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (part0Blast3 < 16) {
                                g.drawImage(explosionFrames[4], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              }
                            }
                          }
                        } else if (i2 == 1 && part1Started) {
                        if(part1Delay>27){
                          if (bossDeathFrame[i2] == 0) {
                            // In art set 4, part1Firing switches the second boss from frames 18 and 19
                            // to frames 20 and 21.
                            if(!part1Firing){
                              if(!bossHitFlags[i2]){
                                g.drawImage(bossFrames[18],bossPosX[i2],bossPosY[i2],3);
                              }else{
                                g.drawImage(bossFrames[19],bossPosX[i2],bossPosY[i2],3);
                              }
                            }else{
                              if(!bossHitFlags[i2]){
                                g.drawImage(bossFrames[20],bossPosX[i2],bossPosY[i2],3);
                              }else{
                                g.drawImage(bossFrames[21],bossPosX[i2],bossPosY[i2],3);
                              }
                            }
                          }else if(bossDeathFrame[i2]/4<=3){
                            part1Blast1++;
                            if(part1Blast1<4){
                              g.drawImage(explosionFrames[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<7){
                              g.drawImage(explosionFrames[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<10){
                              g.drawImage(explosionFrames[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<13){
                              g.drawImage(explosionFrames[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(part1Blast1<16){
                              g.drawImage(explosionFrames[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(part1Blast1 > 5 || part1Blast2 > 5){
                              part1Blast2++;
                              if(part1Blast2 < 4){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 7){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 10){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 13){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(part1Blast2 < 16){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            if(part1Blast2 > 5|| part1Blast3 > 5){
                              part1Blast3++;
                              if(part1Blast3 < 3){
                                g.drawImage(explosionFrames[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 5){
                                g.drawImage(explosionFrames[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 7){
                                g.drawImage(explosionFrames[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 9){
                                g.drawImage(explosionFrames[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(part1Blast3 < 11){
                                g.drawImage(explosionFrames[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }
                            }
                          }
                        }
                      }

                        break;
                      }
                    }
                } else {
                  //系列敌机
                for (int i = 0; i < 30; i++) {
                    // enemyType[i] is the enemy type, with 0 meaning an empty slot. When
                    // enemyActive is false the enemy has been shot down, and its small explosion is
                    // drawn instead of its sprite.
                    if (enemyType[i] != 0) {
                      if (enemyActive[i]) {
                        //绘制敌人
                        switch (enemyType[i]) {
                        case 1:
                          // Type 1 uses a sheet of two 19x22 frames. Counter values 1 and 2 draw
                          // the right frame, 3 and 4 the left frame, and 5 the right frame again
                          // before resetting, so the right frame is on screen for three paints out
                          // of five.
                          anim1Frame[i]++;
                          if (anim1Frame[i] < 3) {
                            g.drawRegion(enemyFrames[0], 19, 0, 19, 22, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if (anim1Frame[i] < 5) {
                            g.drawRegion(enemyFrames[0], 0, 0, 19, 22, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else {
                            g.drawRegion(enemyFrames[0], 19, 0, 19, 22, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                            anim1Frame[i] = 0;
                          }
                          break;
                        case 2:
                          g.drawImage(enemyFrames[1], enemyX[i], enemyY[i],3);
                          break;
                        case 3:
                          // Type 3 cycles four 20x21 frames. Because the reset is to 1 rather than
                          // 0, every cycle after the first lasts five paints, with the first frame
                          // held for two of them.
                          anim3Frame[i]++;
                          if (anim3Frame[i] < 3) {
                            g.drawRegion(enemyFrames[2], 0, 0, 20, 21, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if ( (anim3Frame[i]) < 4) {
                            g.drawRegion(enemyFrames[2], 20, 0, 20, 21, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if ( (anim3Frame[i] ) < 5) {
                            g.drawRegion(enemyFrames[2], 40, 0, 20, 21, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if ( (anim3Frame[i] ) < 6) {
                            g.drawRegion(enemyFrames[2], 60, 0, 20, 21, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else {
                            g.drawRegion(enemyFrames[2], 0, 0, 20, 21, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                            anim3Frame[i] = 1;
                          }
                          break;
                        case 4:
                          // Type 4 is not animated here. An anim4Frame of 1 picks the left 57x46
                          // half, and any other value picks the right half.
                          if (anim4Frame[i] == 1) {
                            g.drawRegion(enemyFrames[3], 0, 0, 57, 46, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else {
                            g.drawRegion(enemyFrames[3], 57, 0, 57, 46, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          }
                          break;
                        case 5:
                          g.drawImage(enemyFrames[4], enemyX[i], enemyY[i],3);
                          break;
                        case 6:
                          // Types 6 and 8 are two-frame sheets. Values 1 and 2 draw the left
                          // frame, and 3 draws the right frame and resets, giving a three-paint
                          // cycle.
                          anim6Frame[i]++;
                          if (anim6Frame[i] < 3) {
                            g.drawRegion(enemyFrames[5], 0, 0, 26, 16, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if ( (anim6Frame[i] ) < 5) {
                            g.drawRegion(enemyFrames[5], 26, 0, 26, 16, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                            anim6Frame[i] = 0;
                          }
                          break;
                        case 7:
                          g.drawImage(enemyFrames[6], enemyX[i], enemyY[i],3);
                          break;
                        case 8:
                          anim8Frame[i]++;
                          if (anim8Frame[i] < 3) {
                            g.drawRegion(enemyFrames[7], 0, 0, 21, 12, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if ( (anim8Frame[i]) < 5) {
                            g.drawRegion(enemyFrames[7], 21, 0, 21, 12, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                            anim8Frame[i] = 0;
                          }
                          break;
                        case 9:
                          // Type 9 steps through three 25x20 frames, one paint each.
                          anim9Frame[i]++;
                          if (anim9Frame[i] < 2) {
                            g.drawRegion(enemyFrames[8], 0, 0, 25, 20, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if ( (anim9Frame[i] ) < 3) {
                            g.drawRegion(enemyFrames[8], 25, 0, 25, 20, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                          } else if ( ( (anim9Frame[i]) ) < 4) {
                            g.drawRegion(enemyFrames[8], 50, 0, 25, 20, 0, enemyX[i],
                                         enemyY[i], Graphics.VCENTER|Graphics.HCENTER);
                            anim9Frame[i] = 0;
                          }
                          break;
                        default:
                          break;
                        }
                      } else {
                        // wreckFrame is a single counter shared by every exploding enemy, so each
                        // wreck drawn in the same paint advances it. The image changes every four
                        // ticks and the counter resets on tick 12. Anchor 20 is TOP | LEFT, so the
                        // offset (-20, -15) places the image around the enemy's center.
                        wreckFrame++;
                        if (wreckFrame < 5) {//敌机被击落后, 绘制的小爆炸
                          g.drawImage(enemyBombImages[0], enemyX[i] - 20,
                                      enemyY[i] - 15, 20);
                        } else if (wreckFrame < 9) {
                          g.drawImage(enemyBombImages[1], enemyX[i] - 20,
                                      enemyY[i] - 15, 20);
                        } else if (wreckFrame < 13) {
                          g.drawImage(enemyBombImages[2], enemyX[i] - 20,
                                      enemyY[i] - 15, 20);
                          wreckFrame = 0;
                        }
                      }
                    }
                 }
                
                }
                if(chargeShotFlying){
                  // The charged shot climbs 10 px per paint and is dropped once its center is
                  // above y -43. charging is cleared on every paint while the shot flies.
                  chargeShotY -= 10;
                  if(chargeShotY < -43 ){
                    chargeShotFlying = false;
                  }
                  charging = false;
                }
                for (int i = 0; i < 30; i++) {
                    if (bulletUsed[i]) {
                      // Player bullets are drawn 10 px above their stored y, and bulletType[i]
                      // must be a valid index into the 23 shotImages.
                      g.drawImage(shotImages[bulletType[i]], bulletX[i], bulletY[i] - 10,3);//绘制子弹
                    }
                }
                // While chargeReady is set, the charge image sits 10 px above the player and the
                // shot's start point follows 8 px above the player. The launch below clears
                // chargeReady, after which the shot moves on its own.
                if(chargeReady){
                  g.drawImage(chargeImage,playerX,playerY-10,3);
                  chargeShotX = playerX;
                  chargeShotY = playerY-8;
                }
                if(chargeShotFlying){
                chargeReady = false;
                g.drawImage(chargeShotImage, chargeShotX, chargeShotY, 3);
              }
            
              //绘制英雄
              if(playerAlive ){//按计时器闪烁绘制飞机
                // The hero is drawn only on even invincibleTimer values, so it blinks as the timer
                // changes parity. rightPressed is checked before leftPressed, so if both are set the
                // right-tilt image is drawn.
                if ( (invincibleTimer & 1) == 0) {
                if(rightPressed){//飞机右旋状态
                  g.drawImage(playerImages[2],playerX,playerY,3);
                }else if(leftPressed){//飞机左旋状态
                  g.drawImage(playerImages[0],playerX,playerY,3);
                }else{
                  g.drawImage(playerImages[1],playerX,playerY,3);
                }
                }
              }else if(!explosionSkipped&&explosionPending) {//飞机爆炸动画
                // The death explosion steps through all six explosionFrames at two paints per image. On
                // paint 11 it shows the last image, clears explosionPending and resets deathFrame, so the
                // explosion plays once. explosionSkipped suppresses it entirely.
                deathFrame++;
                if(deathFrame<3){
                  g.drawImage(explosionFrames[0],playerX,playerY,3);
                }else if(deathFrame<5){
                  g.drawImage(explosionFrames[1],playerX,playerY,3);
                }else if(deathFrame<7){
                  g.drawImage(explosionFrames[2],playerX,playerY,3);
                }else if(deathFrame<9){
                  g.drawImage(explosionFrames[3],playerX,playerY,3);
                }else if(deathFrame<11){
                  g.drawImage(explosionFrames[4],playerX,playerY,3);
                }else if(deathFrame<13){
                  g.drawImage(explosionFrames[5],playerX,playerY,3);
                  explosionPending = false;
                  deathFrame = 0;
                }
              }
              //绘制敌人子弹
              for (int i = 0; i < 100; i++) {
                  // There are 100 enemy bullet slots, so shotActive, shotKind, shotX and
                  // shotY each need at least 100 entries.
                  if (shotActive[i]) {
                    if (shotKind[i] == 0) {
                      // Each enemy bullet alternates between two images using a pair of flags that
                      // swap on every paint. A bullet with both flags false is skipped entirely,
                      // so whatever activates a slot must set one flag of its pair.
                      if (pulseOn1[i]) {//子弹的两种状态交替绘制
                        // Enemy bullet coordinates are kept in tenths of a pixel and divided by 10
                        // for drawing, so a stored x of 1234 draws at 123.
                        g.drawImage(enemyShotSmall[0], shotX[i] / 10, shotY[i] / 10,3);
                        pulseOff1[i] = true;
                        pulseOn1[i] = false;
                      } else if (pulseOff1[i]) {
                        g.drawImage(enemyShotSmall[1], shotX[i] / 10, shotY[i] / 10,3);
                        pulseOn1[i] = true;
                        pulseOff1[i] = false;
                      }

                    } else if (shotKind[i] == 1) {
                      if (pulseOn2[i]) {
                        g.drawImage(enemyShotMedium[0], shotX[i] / 10,  shotY[i] / 10,3);
                        pulseOn2[i] = false;
                        pulseOff2[i] = true;
                      } else if (pulseOff2[i]) {
                        g.drawImage(enemyShotMedium[1], shotX[i] / 10,  shotY[i] / 10,3);
                        pulseOff2[i] = false;
                        pulseOn2[i] = true;
                      }
                    } else if (shotKind[i] == 2) {
                      if (pulseOn3[i]) {
                        g.drawImage(enemyShotLarge[0], shotX[i] / 10,  shotY[i] / 10,3);
                        pulseOn3[i] = false;
                        pulseOff3[i] = true;
                      } else if (pulseOff3[i]) {
                        g.drawImage(enemyShotLarge[1], shotX[i] / 10,  shotY[i] / 10,3);
                        pulseOff3[i] = false;
                        pulseOn3[i] = true;
                      }
                    }
                  }
                }
                
                //绘制特效
                if(bombItemActive){
                  // The pickup cycles through five bombItemFrames images at two paints each and resets
                  // on paint 10. It is drawn with its top-left corner at bombItemX, bombItemY.
                  bombItemFrame++;
                  if(bombItemFrame<3){
                    g.drawImage(bombItemFrames[0],bombItemX,bombItemY,Graphics.TOP|Graphics.LEFT);
                  }else if(bombItemFrame<5){
                    g.drawImage(bombItemFrames[1],bombItemX,bombItemY,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(bombItemFrame<7){
                    g.drawImage(bombItemFrames[2],bombItemX,bombItemY,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(bombItemFrame<9){
                    g.drawImage(bombItemFrames[3],bombItemX,bombItemY,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(bombItemFrame<11){
                    g.drawImage(bombItemFrames[4],bombItemX,bombItemY,Graphics.TOP|Graphics.LEFT);
                    bombItemFrame=0;
                  }
                }
                for (int i = 0; i < 30; i++) {
                  if (powerActive[i]) {
                    // Each slot runs the same two-paints-per-image cycle on its own counter, so
                    // slots animate independently.
                    powerFrame[i]++;
                    if (powerFrame[i] < 3) {
                      g.drawImage(powerFrames[0],powerX[i],powerY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (powerFrame[i] < 5) {
                      g.drawImage(powerFrames[1],powerX[i],powerY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (powerFrame[i] < 7) {
                      g.drawImage(powerFrames[2],powerX[i],powerY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (powerFrame[i] < 9) {
                      g.drawImage(powerFrames[3],powerX[i],powerY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (powerFrame[i] < 11) {
                      g.drawImage(powerFrames[4],powerX[i],powerY[i],Graphics.TOP|Graphics.LEFT);
                      powerFrame[i] = 0;
                    }
                  }
                }
                //绘制红色准星
                if (stagePhase == 2 && targetShown) {
                    // The marker is a 10x10 square and a 20x20 X, both centered on (targetX,
                    // targetY).
                    g.setColor(0xff0000);
                    g.drawRect(targetX - 5, targetY - 5, 10, 10);
                    g.drawLine(targetX - 10, targetY - 10, targetX +10, targetY +10);
                    g.drawLine(targetX +10, targetY - 10, targetX - 10, targetY + 10);
                  }
                  // Only one of these messages is drawn per paint, in this priority order: game
                  // over, stage start, 1 UP, boss image loading, score. While stagePhase is 1 the
                  // score is hidden.
                  if (gameOver) {//游戏结束时显示带阴影的文字
                    g.setColor(0x808080);
                    // A gray copy one pixel lower is drawn first, then the white copy on top, to
                    // give the text a shadow.
                    g.drawString("游戏结束", screenWidth / 2 - 35, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0xffffff);
                    g.drawString("游戏结束", screenWidth / 2 - 35, screenHeight / 2, Graphics.LEFT | Graphics.TOP);
                  } else if (bannerTimer > 0) { //显示第几关开始
                    // The stage-start banner shows while bannerTimer is above zero.
                    g.setColor(0x808080);
                    g.drawString("第" + stage + "关", screenWidth / 2 - 15, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.drawString("开始", screenWidth / 2 - 12, screenHeight / 2 + 17, Graphics.LEFT | Graphics.TOP);
                    // The stage-start label is white on difficulty 1 and red on any other
                    // difficulty.
                    if(difficulty == 1){
                      g.setColor(0xffffff);
                    }else{
                      g.setColor(0xff0000);
                    }
                    g.drawString("第" + stage + "关", screenWidth / 2 - 15, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.drawString("开始", screenWidth / 2 - 12, screenHeight / 2 + 17, Graphics.LEFT | Graphics.TOP);
                  } else if ( (bonusFlashTimer > 0) && ( (bonusFlashTimer % 2) != 0))
                  {
                    // "1 UP" shows only on odd bonusFlashTimer values, so it flashes as the timer
                    // changes.
                    g.setColor(0xffffff);
                    g.drawString("1 UP", screenWidth / 2 + 1 - 5, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0xfffff0);
                    g.drawString("1 UP", screenWidth / 2 - 5, screenHeight / 2, Graphics.LEFT | Graphics.TOP);
                  } else if (stagePhase == 1) {//加载boss图片
                    if (stage == 1) {
                      // Boss images for the current stage are loaded here on each paint with
                      // stagePhase 1. Exceptions are swallowed, and a null check skips any image
                      // that is already loaded.
                      try {
                        if (bossFrames[0] == null) {
                          bossFrames[0] = Image.createImage("/boss0.png");
                        }
                        if (bossFrames[1] == null) {
                          bossFrames[1] = Image.createImage("/boss1.png");
                        }
                        if (bossFrames[2] == null) {
                          bossFrames[2] = Image.createImage("/boss2.png");
                        }
                        if (bossFrames[3] == null) {
                          bossFrames[3] = Image.createImage("/boss3.png");
                        }
                      } catch (Exception e) {}
                    }else if(stage == 2){
                      try {
                        if (bossFrames[4] == null) {
                          bossFrames[4] = Image.createImage("/boss4.png");
                        }
                        if (bossFrames[5] == null) {
                          bossFrames[5] = Image.createImage("/boss5.png");
                        }
                        if (bossFrames[6] == null) {
                          bossFrames[6] = Image.createImage("/boss6.png");
                        }
                        if (bossFrames[7] == null) {
                          bossFrames[7] = Image.createImage("/boss7.png");
                        }
                      }catch (Exception e) {}
                      }else if (stage == 3) {
                        try {
                          if (bossFrames[8] == null) {
                            bossFrames[8] = Image.createImage("/boss8.png");
                          }
                          if (bossFrames[9] == null) {
                            bossFrames[9] = Image.createImage("/boss9.png");
                          }
                          bossFrames[11] = Image.createImage("/boss11.png");
                        } catch (Exception e) {}
                      } else if (stage == 4) {
                        try {
                          if (bossFrames[14] == null) {
                            bossFrames[14] = Image.createImage("/boss14.png");
                          }
                          if (bossFrames[15] == null) {
                            bossFrames[15] = Image.createImage("/boss15.png");
                          }
                          if (bossFrames[16] == null) {
                            bossFrames[16] = Image.createImage("/boss16.png");
                          }
                          if (bossFrames[17] == null) {
                            bossFrames[17] = Image.createImage("/boss17.png");
                          }
                          if (bossFrames[18] == null) {
                            bossFrames[18] = Image.createImage("/boss18.png");
                          }
                          if (bossFrames[19] == null) {
                            bossFrames[19] = Image.createImage("/boss19.png");
                          }
                          if (bossFrames[20] == null) {
                            bossFrames[20] = Image.createImage("/boss20.png");
                          }
                          if (bossFrames[21] == null) {
                            bossFrames[21] = Image.createImage("/boss21.png");
                          }
                        } catch (Exception e) {}
                      }
                  }else {//绘制得分
                    g.setColor(0x808080);
                    // The score is drawn at a fixed x of 133, with a gray copy one pixel to the
                    // right and below.
                    g.drawString("" + score, 134, 3, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xffffff);
                    g.drawString("" + score, 133, 2, Graphics.TOP | Graphics.LEFT);
                  }
             //绘制命的数量
                for (int i = 0; i < bombs; i++)
                {
                  // Bomb icons fill from the bottom-right corner leftward, with icon i at
                  // screenWidth minus (i + 1) icon widths. On a 240-wide screen with 16-px icons
                  // they land at x 224, 208 and 192.
                  g.drawImage(bombIcon, (screenWidth - bombIcon.getWidth() * (i + 1)), (screenHeight - bombIcon.getHeight()), 0);
                }
                for (int i = 0; i < lifeCount; i++) //左上角绘制数量
                 {
                  // Life icons run rightward from the left edge, 5 px below the top.
                  g.drawImage(lifeIcon, lifeIcon.getWidth() * i,5,0);
                }
				}
				break;
			}
			case 10://游戏帮助
			{
				g.setColor(0);
				g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
				// Every page must hold exactly six strings, blank ones included, because the loop
				// below always reads six. helpPage picks the page and must be 0, 1 or 2.
				String[][] helpPages = {{"游戏玩法和键位控制",
						"2或上：向上移动",
						"4或左：向左移动",
						"6或右：向右移动",
						"8或下：向下移动", "0：炸弹爆破"},
						{"      游戏玩法和键位控制",
						"5或确认：发射",
						"长按5或确认:蓄力攻击", "", "", ""},
						{"游戏特点", "每关共有两个",
						"BOSS，需要您小心", "操作，祝您好运",
						"", ""}};
				for (int i = 0; i < 6; i++) {
					g.setColor(0xffffff);
					// Lines are spaced by the default font's height plus 5 px.
					g.drawString(helpPages[helpPage][i], 2, (fontHeight + 5) * i + 2, Graphics.TOP | Graphics.LEFT);
				}
				break;
			}
			case 15://任务完成
				// This is the stage-complete screen, with two blue lines centered around
				// mid-height.
				g.setColor(0);
				g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
				g.setColor(0xff);
				g.drawString("任务完成", screenWidth / 2, screenHeight / 2 - 10, Graphics.HCENTER | Graphics.TOP);
				g.drawString("进入下一关", screenWidth / 2, screenHeight / 2 + 10, Graphics.HCENTER | Graphics.TOP);
				break;
			case 5://运营信息
			{
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);  
				g.setColor(255,255,255);
				g.drawString("运营公司：", screenWidth/2, 0,Graphics.HCENTER | Graphics.TOP); 
				g.drawString("示例运营商", 4, 20,0);
				g.drawString("软件科技公司", 4, 40,0); 
				g.drawString("客服电话", 4, 60,0);	
				g.drawString("000-0000000", 4, 80,0);	
				g.drawString("客服邮箱:", 4, 100,0);	
				g.drawString("service@mail.example", 4, 120,0);
				break;
			}
			case 127://故事
			{
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.setColor(0);// 黑色
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.setColor(0xffffff);
				
				// 故事标题
				String title = "剧情";
				g.drawString(title, screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);
				// 绘制剧情文字
				for (int i = 0; i < linesPerPage && i < lineCount; i++) {
					// The loop stops at whichever of linesPerPage and lineCount is smaller, so
					// storyLines needs at least that many entries. Row spacing uses the static
					// font field's height plus 1, not the font just set on g.
					g.drawString(storyLines[i], 8, 25 + ((font.getHeight() + 1) * i),Graphics.TOP | Graphics.LEFT);
				}

				// The left hint appears only when storyStartsGame is set, and the right hint is always
				// drawn.
				if(storyStartsGame){
					g
					.drawString("进入",0,
							screenHeight - fontHeight, 0);	
				}
				// 右下角"返回"提示
				g.drawString("返回", screenWidth-50, screenHeight - fontHeight, 0);
				break;
			}
		}
		//绘制软键提示
		g.setColor(0xffffff);
		// These two labels are drawn after every mode, in the bottom corners, over whatever the
		// mode drew. drawString rejects null, so leftLabel and rightLabel must be set before the
		// first paint.
		g.drawString(leftLabel, 0, screenHeight - fontHeight, Graphics.TOP | Graphics.LEFT);
		g.drawString(rightLabel, screenWidth - 50, screenHeight - fontHeight, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Frame loop, paced by frameDelay milliseconds. Only one input branch runs per frame:
	 * leftSoftPressed takes priority over rightSoftPressed, which takes priority over the rest. An exception
	 * in a frame is dropped and the loop continues.
	 */
	public final void run() {
		long oldtime = 0L;

		try {
			while (true) {
				Thread.yield();
				try {
					// oldtime starts at 0, so the first pass runs a frame at once.
					if (System.currentTimeMillis() - oldtime >= frameDelay) {
						oldtime = System.currentTimeMillis();
						updateFrame();
						if (leftSoftPressed) {
							switch (screenMode) {
							case 2:
								if (soundAnswered) {
									if (!isPlaying) {
										// 主菜单
										switch (menuIndex) {
										case 0:
											storyLines = wrapText(
													"\u7531120\u540d\u7a7a\u9738\u7cbe\u82f1\u7ec4\u6210\u7684\u7279\u522b\u884c\u52a8\u5728\u77ed\u77ed\u51e0\u4e2a\u5c0f\u65f6\u5185,\u4e00\u4e00\u88ab\u6d88\u706d,\u53ea\u7559\u4e0b\u4e00\u540d\u961f\u5458------\u65a9\u5929.\u5728\u8fd9\u5371\u96be\u4e4b\u9645,\u65a9\u5929\u51b3\u5b9a\u5b64\u6ce8\u4e00\u63b7,\u51c6\u5907\u6740\u51fa\u4e2a\u9ece\u660e......",
													200);
											// For example, with screenHeight 208 and a font height
											// of 15, this gives 188 / 16 = 11 lines per page.
											linesPerPage = (screenHeight - 20)
													/ (font.getHeight() + 1);
											lineCount = storyLines.length;
											// screenMode is set directly to 127, without setMode.
											// Setting loaded to false makes the next action run
											// ResourceLoader.load(), and storyStartsGame true makes that
											// handler take the newGame path.
											screenMode = 127;
											loaded = false;
											storyStartsGame = true;
											break;
										case 1:
											hasSave = true;
											loadStage();
											storyLines = wrapText(
													textLines[stage - 1 > 0 ? 1
															: stage - 1],
													200);
											linesPerPage = (screenHeight - 20)
													/ (font.getHeight() + 1);
											lineCount = storyLines.length;
											screenMode = 127;
											loaded = false;
											storyStartsGame = true;
											break;
										case 2:
											setMode(10);
											break;
										case 3:
											setMode(5);
											break;
										case 4:
											// menuIndex 10 is a holding value. The next action
											// destroys and exits the midlet, while rightSoftPressed on it
											// goes back to item 4.
											menuIndex = 10;
											break;
										case 10:
											try {
												midlet.destroyApp(false);
												midlet.notifyDestroyed();
											} catch (Exception e) {
											}
											break;
										default:
											break;
										}
									} else {
										// 暂停菜单
										switch (menuIndex) {
										case 0:
											setMode(8);
											break;
										case 1:
											setMode(7);
											newGame();
											break;
										case 2:
											setMode(10);
											break;
										case 3:
											try {
												// The loop thread waits one second here before the
												// music setting flips, so no frame is updated or
												// repainted during that time.
												Thread.sleep(1000L);
											} catch (InterruptedException ex) {
												ex.printStackTrace();
											}
											this.bgmEnabled = !this.bgmEnabled;
											if (!bgmEnabled) {
												try {
													bgMusic.stop();
												} catch (MediaException ex) {
												}
											} else {
												try {
													bgMusic.setLoopCount(-1);
													bgMusic.start();
												} catch (Exception ex) {
												}
											}
											break;
										case 4:
											isPlaying = false;
											break;
										default:
											break;
										}
									}
								} else {
									// The first action in screenMode 2 only sets soundAnswered and
									// starts the music. Menu items respond from the next action
									// on.
									soundAnswered = true;
									bgmEnabled = true;
									try {
										// A loop count of -1 repeats the player indefinitely. Any
										// exception from the player is swallowed so the loop keeps
										// going.
										bgMusic.setLoopCount(-1);
										bgMusic.start();
									} catch (Exception e) {
									}
								}
								break;
							case 8:
								if (!gameOver) {
									if (paused) {
										paused = false;
									}
									isPlaying = true;
									setMode(2);
								}
								break;
							case 9:
								if (paused) {
									paused = false;
								}
								endGame();
								setMode(2);
								break;
							case 10:
								// Each action raises helpPage until it reaches 2, and the next
								// action leaves with setMode(2). Starting from 0, the third action
								// leaves. The rightSoftPressed branch counts down and leaves at 0.
								if (helpPage <= 1) {
									helpPage++;
									break;
								}
								setMode(2);
								break;
							case 13:
								// When difficulty is 1, one extra action calls loadLevelText
								// before the next action ends the game.
								if (difficulty == 1) {
									loadLevelText();
									difficulty++;
									break;
								}
								endGame();
								setMode(2);
								break;
							case 14:
								endGame();
								setMode(2);
								break;
							case 15:
								if (stage >= 5) {
									setMode(13);
									break;
								}
								loadLevelText();
								break;
							case 127:
								// 加载场面
								leftSoftPressed = false;
								(new Integer(33000023)).toString();
								if (!loaded) {
									loading = true;
									// Loading runs on this loop thread, so no frame is paced or
									// painted until it returns. loading is true only while it
									// runs.
									ResourceLoader.load();
									loaded = true;
									loading = false;
								}
								if (loaded) {
									// storyStartsGame picks between starting fresh and advancing
									// stage to the next level, then restarting the stage with
									// part1Delay 0.
									if (storyStartsGame) {
										newGame();
										setMode(7);
										System.gc();
										break;
									}
									System.out.println(111);
									// stage is saved before the wrap check, so going past 5
									// stores 6 while memory resets to 1; for example 5 becomes 6
									// on save, then 1.
									stage++;
									saveStage();
									if (stage > 5) {
										stage = 1;
									}
									part1Delay = 0;
									part1Started = false;
									resetState();
									setMode(7);
									System.gc();
									break;
								}
								System.gc();
								break;
							default:
								break;
							}
							// leftSoftPressed is cleared after handling, so one press acts once.
							leftSoftPressed = false;
						} else if (rightSoftPressed) {
							switch (screenMode) {
							case 2:
								if (soundAnswered) {
									if (!isPlaying) {
										if (menuIndex == 10) {
											menuIndex = 4;
										}
										setMode(2);
									} else {
										setMode(8);
									}
								} else {
									soundAnswered = true;
									bgmEnabled = false;
									try {
										bgMusic.stop();
									} catch (MediaException ex1) {
									}
								}
								break;
							case 4:
							case 5:
								setMode(2);
								break;
							case 8:
								if (!gameOver) {
									paused = !paused; // 切换暂停状态
								}
								break;
							case 10:
								if (helpPage > 0) {
									helpPage--;
								} else {
									setMode(2);
								}
								break;
							case 127:
								System.gc();
								setMode(2);
								break;
							default:
								break;
							}
							// rightSoftPressed is cleared the same way, so it acts once per press.
							rightSoftPressed = false;
						} else {
							if (firePressed) {
								switch (screenMode) {
								case 2:
									if (soundAnswered) {
										if (!isPlaying) {
											switch (menuIndex) {
											case 0:
												storyLines = wrapText(
														"\u7531120\u540d\u7a7a\u9738\u7cbe\u82f1\u7ec4\u6210\u7684\u7279\u522b\u884c\u52a8\u5728\u77ed\u77ed\u51e0\u4e2a\u5c0f\u65f6\u5185,\u4e00\u4e00\u88ab\u6d88\u706d,\u53ea\u7559\u4e0b\u4e00\u540d\u961f\u5458------\u65a9\u5929.\u5728\u8fd9\u5371\u96be\u4e4b\u9645,\u65a9\u5929\u51b3\u5b9a\u5b64\u6ce8\u4e00\u63b7,\u51c6\u5907\u6740\u51fa\u4e2a\u9ece\u660e......",
														200);
												linesPerPage = (screenHeight - 20)
														/ (font.getHeight() + 1);
												lineCount = storyLines.length;
												System.out.println("ppp" + linesPerPage);
												System.out.println("mmm" + lineCount);
												screenMode = 127;
												loaded = false;
												storyStartsGame = true;
												break;
											case 1:
												hasSave = true;
												loadStage();
												storyLines = wrapText(
														textLines[stage - 1 > 0 ? 1
																: stage - 1],
														200);
												linesPerPage = (screenHeight - 20)
														/ (font.getHeight() + 1);
												lineCount = storyLines.length;
												screenMode = 127;
												loaded = false;
												storyStartsGame = true;
												break;
											case 2:
												setMode(10);
												break;
											case 3:
												setMode(5);
												break;
											case 4:
												menuIndex = 10;
												break;
											case 10:
												try {
													midlet.destroyApp(false);
													midlet.notifyDestroyed();
												} catch (Exception e) {
												}
												break;
											default:
												break;
											}
										} else {
											switch (menuIndex) {
											case 0:
												setMode(8);
												break;
											case 1:
												newGame();
												setMode(7);
												break;
											case 2:
												setMode(10);
												break;
											case 3:
												this.bgmEnabled = !this.bgmEnabled;
												if (!this.bgmEnabled) {
													try {
														bgMusic.stop();
													} catch (MediaException ex2) {
													}
												} else {
													try {
														bgMusic.setLoopCount(-1);
														bgMusic.start();
													} catch (Exception ex3) {
													}
												}
												break;
											case 4:
												isPlaying = false;
												break;
											default:
												break;
											}
										}
									}
									break;
								case 8:
									// 按住开火键蓄力
									if (playerAlive) {
										charging = true;
										charge++;
										if (charge >= 15) {
											charge = 15;
											chargeReady = true;
										}
									}
									break;
								case 9:
									if (paused) {
										paused = false;
									}
									endGame();
									setMode(2);
									break;
								default:
									break;
								}
							}
							// 松开开火键时释放蓄力
							if (!firePressed) {
								charging = false;
								// Only a fully charged hold sets chargeShotFlying and resets charge on
								// release. An earlier release leaves charge as it is.
								if (chargeReady) {
									charging = false;
									chargeReady = false;
									charge = 0;
									chargeShotFlying = true;
								}
							}

							// upPressed, downPressed, leftPressed and rightPressed are one-shot flags,
							// cleared after they are read.
							if (upPressed) {
								switch (screenMode) {
								case 2:
									if (!isPlaying) {
										// Moving up from item 0 wraps to item 4.
										if (menuIndex == 0) {
											menuIndex = 4;
											break;
										}
										if (menuIndex > -1) {
											menuIndex--;
										}
										break;
									}
									if (menuIndex == 0) {
										menuIndex = 4;
										break;
									}
									if (menuIndex > -1) {
										menuIndex--;
									}
									break;
								case 3:
									if (menuIndex > 0) {
										menuIndex--;
									}
									break;
								case 4:
								case 9:
									if (menuIndex > 0) {
										menuIndex--;
									}
									break;
								default:
									break;
								}
								upPressed = false;
							}
							if (downPressed) {
								switch (screenMode) {
								case 2:
									if (soundAnswered) {
										if (!isPlaying) {
											// Moving down from item 4 wraps to item 0. In
											// screenMode 4 and 9 the wrap happens at item 2.
											if (menuIndex == 4) {
												menuIndex = 0;
												break;
											}
											if (menuIndex < 5) {
												menuIndex++;
											}
											break;
										}
										if (menuIndex == 4) {
											menuIndex = 0;
											break;
										}
										if (menuIndex < 4) {
											menuIndex++;
										}
									}
									break;
								case 3:
									if (soundAnswered && menuIndex < 3) {
										menuIndex++;
									}
									break;
								case 4:
									if (soundAnswered) {
										if (menuIndex == 2) {
											menuIndex = 0;
											break;
										}
										if (menuIndex < 3) {
											menuIndex++;
										}
									}
									break;
								case 9:
									if (soundAnswered) {
										if (menuIndex == 2) {
											menuIndex = 0;
											break;
										}
										if (menuIndex < 3) {
											menuIndex++;
										}
									}
									break;
								default:
									break;
								}
								downPressed = false;
							}
							if (leftPressed) {
								switch (screenMode) {
								case 2:
								case 8:
									if (soundAnswered) {
										if (!isPlaying) {
											if (menuIndex == 0) {
												menuIndex = 4;
												break;
											}
											if (menuIndex > -1) {
												menuIndex--;
											}
											break;
										}
										if (menuIndex == 0) {
											menuIndex = 4;
											break;
										}
										if (menuIndex > -1) {
											menuIndex--;
										}
									}
									break;
								case 15:
									// In screenMode 15 the menu has items 0 to 3, and item 0 wraps
									// to 3.
									if (soundAnswered) {
										if (menuIndex == 0) {
											menuIndex = 3;
											break;
										}
										if (menuIndex > -1) {
											menuIndex--;
										}
									}
									break;
								default:
									break;
								}
								leftPressed = false;
							}
							if (rightPressed) {
								// rightPressed changes menus only while soundAnswered is set.
								if (soundAnswered) {
									switch (screenMode) {
									case 2:
										if (!isPlaying) {
											if (menuIndex == 4) {
												menuIndex = 0;
												break;
											}
											if (menuIndex < 5) {
												menuIndex++;
											}
											break;
										}
										if (menuIndex == 4) {
											menuIndex = 0;
											break;
										}
										if (menuIndex < 4) {
											menuIndex++;
										}
										break;
									case 15:
										if (menuIndex == 3) {
											menuIndex = 0;
											break;
										}
										if (menuIndex < 4) {
											menuIndex++;
										}
										break;
									default:
										break;
									}
								}
								rightPressed = false;
							}
							switch (screenMode) {
							case 8:
								// 按键位移动玩家，斜向先判断
								if (playerAlive) {
									if (0 != (keyMask & 0x20000)) {
										moveHorizontal(-5);
										moveVertical(-5);
									} else if (0 != (keyMask & 0x80000)) {
										moveHorizontal(5);
										moveVertical(-5);
									} else if (0 != (keyMask & 0x800000)) {
										moveHorizontal(-5);
										moveVertical(5);
									} else if (0 != (keyMask & 0x2000000)) {
										moveHorizontal(5);
										moveVertical(5);
									} else {
										if (0 != (keyMask & 0x40000)) {
											moveVertical(-5);
										}
										if (0 != (keyMask & 0x100000)) {
											moveHorizontal(-5);
											// leftPressed and rightPressed set here are handled on the
											// next frame, because their handlers ran earlier in
											// this pass. In screenMode 8, leftPressed can then move
											// menuIndex if soundAnswered is set.
											leftPressed = true;
										}
										if (0 != (keyMask & 0x400000)) {
											moveHorizontal(5);
											rightPressed = true;
										}
										if (0 != (keyMask & 0x1000000)) {
											moveVertical(5);
										}
									}
								}

								// 限制在屏幕范围内
								if (playerX < 10) {
									playerX = 10;
								}
								if (playerX > screenWidth - 10) {
									playerX = screenWidth - 10;
								}
								if (playerY < 0) {
									playerY = 0;
								}
								if (playerY > screenHeight - 13) {
									playerY = screenHeight - 13;
								}
								// attackMode is reset on every frame.
								attackMode = 0;
								break;
							default:
								break;
							}
						}
						// animFrame stops at 100.
						if (animFrame < 100) {
							animFrame++;
						}
						// One repaint is requested per paced frame, after all input is applied.
						repaint();
						System.gc();
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Commands have no effect; all input goes through the run loop.
	 */
	public final void commandAction(Command cmd, Displayable display) {
	}

    //更新游戏帧
    private void updateFrame()
    {
        switch(screenMode)
        {
            case 0:
                // Every image for the run loads in a single frame. Any exception returns without
                // calling setMode, so mode 0 runs again next frame and retries. Images behind a
                // null check are kept between tries; the unguarded ones are created again each
                // time.
                try
                {
                    if(shotImages[0] == null)
                        shotImages[0] = Image.createImage("/tshot0.png");
                    if(shotImages[1] == null)
                        shotImages[1] = Image.createImage("/tshot1.png");
                    if(shotImages[2] == null)
                        shotImages[2] = Image.createImage("/tshot2.png");
                    if(shotImages[3] == null)
                        shotImages[3] = Image.createImage("/tshot2.png");
                    if(enemyShotSheets[0] == null)
                        enemyShotSheets[0] = Image.createImage("/enemyshot0.png");
                    if(enemyShotSheets[1] == null)
                        enemyShotSheets[1] = Image.createImage("/enemyshot1.png");
                    if(enemyShotSheets[2] == null)
                        enemyShotSheets[2] = Image.createImage("/enemyshot2.png");
                    if(lifeIcon == null)
                        lifeIcon = Image.createImage("/lifeicon.png");
                    if(bombImage == null)
                        bombImage = Image.createImage("/bomb.png");
                    if(powerImage == null)
                        powerImage = Image.createImage("/power.png");
                    // bomb.png and power.png are each cut into five 18 by 9 frames, so both must
                    // be at least 90 pixels wide.
                    for(int z = 0; z < 5; z++)
                        bombItemFrames[z] = Image.createImage(bombImage, z * 18, 0, 18, 9, 0);

                    for(int z = 0; z < 5; z++)
                        powerFrames[z] = Image.createImage(powerImage, z * 18, 0, 18, 9, 0);

                    chargeImage = Image.createImage("/kyfc.png");
                    chargeShotImage = Image.createImage("/fcxg.png");
                    // The two 5 by 20 halves of tshot1 are stored in slots 21 and 22 before tshot1
                    // is released below.
                    shotImages[21] = Image.createImage(shotImages[1], 0, 0, 5, 20, 0);
                    shotImages[22] = Image.createImage(shotImages[1], 5, 0, 5, 20, 0);

                    for(int i = 0; i < 6; i++)
                        explosionFrames[i] = Image.createImage("/mb" + i + ".png");
                    bombIcon = Image.createImage("/bombicon.png");

                    for(int i = 0; i < 4; i++)
                        bombFrames[i] = Image.createImage("/b" + i + ".png");

                    for(int i = 0; i < 3; i++)
                        playerImages[i] = Image.createImage("/player" + i + ".png");
                    // 敌人子弹图切成两帧
                    for(int i = 0; i < 2; i++)
                    {
                        // The three shot sheets must be at least 10, 14 and 20 pixels wide for the
                        // two frames cut from each.
                        enemyShotSmall[i] = Image.createImage(enemyShotSheets[0], i * 5, 0, 5, 5, 0);
                        enemyShotMedium[i] = Image.createImage(enemyShotSheets[1], i * 7, 0, 7, 6, 0);
                        enemyShotLarge[i] = Image.createImage(enemyShotSheets[2], i * 10, 0, 10, 8, 0);
                    }
                    for(int i = 0; i < 3; i++)
                        enemyBombImages[i] = Image.createImage("/imgenemybomb" + i + ".png");
                    for(int i = 0; i < 9; i++)
                        enemyFrames[i] = Image.createImage("/z" + i + ".png");
                    // 释放已切分的原图
                    if(enemyShotSheets[0] != null)
                        enemyShotSheets[0] = null;
                    if(enemyShotSheets[1] != null)
                        enemyShotSheets[1] = null;
                    if(enemyShotSheets[2] != null)
                        enemyShotSheets[2] = null;
                    if(shotImages[1] != null)
                        shotImages[1] = null;
                    if(bombImage != null)
                        bombImage = null;
                    if(powerImage != null)
                        powerImage = null;
                    // Only the full sheets are released here; the frames cut from them are
                    // separate images and stay loaded.
                    System.gc();
                    // setMode(2) is reached only after every load above has succeeded.
                    setMode(2);
                    return;
                }
                catch(Exception e)
                {
                    return;
                }

            case 1:
                // modeOneTimer counts 20 frames of mode 1 before moving on to mode 2. It is not reset
                // in this method.
                if(++modeOneTimer >= 20)
                {
                    setMode(2);
                    return;
                }
                break;

            case 7:
                try
                {
                    // Mode 7 cuts frames from b1, b2 and b3, which mode 0 loads, so mode 0 must
                    // have run first. b1 yields two 36 by 26 frames, b3 two 26 by 36 frames, and
                    // b2 four 32 by 32 frames.
                    if(missileAImage == null)
                        missileAImage = Image.createImage(bombFrames[1], 0, 0, 36, 26, 0);
                    if(missileBImage == null)
                        missileBImage = Image.createImage(bombFrames[1], 36, 0, 36, 26, 0);
                    if(missileCImage == null)
                        missileCImage = Image.createImage(bombFrames[3], 0, 0, 26, 36, 0);
                    if(missileDImage == null)
                        missileDImage = Image.createImage(bombFrames[3], 26, 0, 26, 36, 0);
                    if(blastImage1 == null)
                        blastImage1 = Image.createImage(bombFrames[2], 0, 0, 32, 32, 0);
                    if(blastImage2 == null)
                        blastImage2 = Image.createImage(bombFrames[2], 32, 0, 32, 32, 0);
                    if(blastImage3 == null)
                        blastImage3 = Image.createImage(bombFrames[2], 64, 0, 32, 32, 0);
                    if(blastImage4 == null)
                        blastImage4 = Image.createImage(bombFrames[2], 96, 0, 32, 32, 0);
                    // 按关卡载入背景
                    if(stage == 1)
                    {
                        // The current stage picks what loads. Each later stage releases the earlier
                        // backgrounds before loading its own, so only one background is held at a
                        // time. Stage 3 also loads boss frames 10 and 11 here.
                        if(backgroundImages[0] == null)
                            backgroundImages[0] = loadImage("/background0.png");
                    } else
                    if(stage == 2)
                    {
                        backgroundImages[0] = null;
                        System.gc();
                        if(backgroundImages[1] == null)
                            backgroundImages[1] = loadImage("/background1.png");
                    } else
                    if(stage == 3)
                    {
                        for(int i = 0; i < 2; i++)
                        {
                            backgroundImages[i] = null;
                            System.gc();
                        }
                        if(backgroundImages[2] == null)
                            backgroundImages[2] = loadImage("/background2.png");
                        if(bossFrames[10] == null)
                            bossFrames[10] = Image.createImage("/boss10.png");
                        if(bossFrames[11] == null)
                            bossFrames[11] = Image.createImage("/boss11.png");
                    } else
                    if(stage == 4)
                    {
                        for(int i = 0; i < 3; i++)
                        {
                            backgroundImages[i] = null;
                            System.gc();
                        }
                        if(backgroundImages[3] == null)
                            backgroundImages[3] = loadImage("/background3.png");
                    }
                    // Mode 8 starts only once the stage's images have loaded; a failure returns
                    // and retries on the next frame.
                    setMode(8);
                    return;
                }
                catch(Exception e)
                {
                    return;
                }

            case 8:
                // Nothing in mode 8 advances while paused is set.
                if(!paused)
                {
                    // respawnTimer counts frames only while playerAlive is false. On the 15th such
                    // frame the player is placed back at the bottom centre if lifeCount is above
                    // 0; otherwise gameOver is set.
                    if(!playerAlive && ++respawnTimer > 14)
                    {
                        respawnTimer = 0;
                        if(lifeCount > 0)
                        {
                            // Respawn releases shotPower minus 2 power items just above the
                            // player: 3 at level 5, 2 at level 4, 1 at level 3, and none below
                            // that. The weapon is then reset to level 1.
                            if(shotPower == 5)
                            {
                                for(int i = 0; i < 3; i++)
                                {
                                    powerActive[i] = true;
                                    powerX[i] = playerX + i * 7 + 10;
                                    powerY[i] = playerY - 40 - i * 10;
                                }

                            } else
                            if(shotPower == 4)
                            {
                                for(int i = 0; i < 2; i++)
                                {
                                    powerActive[i] = true;
                                    powerX[i] = playerX + (i << 2) + 10;
                                    powerY[i] = playerY - 40 - i * 10;
                                }

                            } else
                            if(shotPower == 3)
                            {
                                for(int i = 0; i < 1; i++)
                                {
                                    powerActive[0] = true;
                                    powerX[0] = playerX + 10;
                                    powerY[0] = playerY - 40;
                                }

                            }
                            playerAlive = true;
                            respawnTimer = 0;
                            velocityX = 0;
                            velocityY = 0;
                            // No player hit test can fire while invincibleTimer is 1 or more, so this
                            // gives 30 frames without hits after respawn.
                            invincibleTimer = 30;
                            playerX = screenWidth / 2;
                            playerY = screenHeight - 20;
                            lifeCount--;
                            explosionPending = true;
                            // Resetting beamLevel to 1 gives the beam its longest reach, 450
                            // pixels, and its lowest damage.
                            beamLevel = 1;
                            shotPower = 1;
                            // bombs is set to 2 on every respawn rather than added to, so any
                            // value picked up before is replaced.
                            bombs = 2;
                        } else
                        {
                            gameOver = true;
                            explosionSkipped = true;
                        }
                    }
                    // bossHitFlags only record hits made in the current frame; they are all
                    // cleared here before any test runs.
                    for(int i = 0; i < 5; i++)
                        bossHitFlags[i] = false;

                    // These timers count down to 0 and stop there; none goes negative.
                    if(bossTimer > 0)
                        bossTimer--;
                    if(invincibleTimer > 0)
                        invincibleTimer--;
                    if(bannerTimer > 0)
                        bannerTimer--;
                    if(bonusFlashTimer > 0)
                        bonusFlashTimer--;
                    // 玩家子弹移动与命中
                    for(int i = 0; i < 2; i++)
                        for(int iA = 0; iA < 30; iA++)
                            if(bulletUsed[iA])
                            {
                                // The whole move-and-hit pass runs twice per frame, so each player
                                // bullet takes two steps and is hit-tested after each one. Here
                                // bulletX and bulletY hold the bullet's position and bulletVX and
                                // bulletVY its per-step velocity. The off-screen checks below test
                                // the position pair.
                                if(bulletType[iA] != 2)
                                {
                                    bulletX[iA] += bulletVX[iA];
                                    bulletY[iA] += bulletVY[iA];
                                } else
                                {
                                    // Type 2 steers toward a target. It moves by half of the
                                    // latest computeStep result instead of a fixed velocity. The
                                    // step is aimed from the player's position, not the bullet's.
                                    // With several live enemies the last one in slot order sets
                                    // it, and with no target the previous aimStep is reused.
                                    if(stagePhase == 0)
                                    {
                                        for(int j = 0; j < 30; j++)
                                            if(enemyActive[j] && enemyType[j] != 0)
                                                aimStep = computeStep(playerX, playerY, enemyX[j], enemyY[j], 1);

                                    } else
                                    if(bossPartActive[1])
                                        aimStep = computeStep(playerX, playerY, bossPosX[1], bossPosY[1], 1);
                                    // Integer division rounds toward zero, so a step of 3 adds 1
                                    // and a step of -3 adds -1.
                                    bulletX[iA] += aimStep[0] / 2;
                                    bulletY[iA] += aimStep[1] / 2;
                                }
                                // The left, right and bottom edges allow 10 pixels past the
                                // screen, but the top check removes a bullet as soon as y is
                                // negative.
                                if(bulletX[iA] < -10)
                                    bulletUsed[iA] = false;
                                if(bulletX[iA] > screenWidth + 10)
                                    bulletUsed[iA] = false;
                                if(bulletY[iA] < 0)
                                    bulletUsed[iA] = false;
                                if(bulletY[iA] > screenHeight + 10)
                                    bulletUsed[iA] = false;
                                // In the boss fight, bullets test the five boss parts using their
                                // exact half-size. Otherwise they test the 30 enemy slots with 4
                                // extra pixels of slack on each axis.
                                if(stagePhase == 2)
                                {
                                    for(int j = 0; j < 5; j++)
                                        if(bossKind[j] != 0 && bossPartActive[j] && Math.abs(bossPosX[j] - bulletX[iA]) <= bossWidth[j] >> 1 && Math.abs(bossPosY[j] - bulletY[iA]) <= bossHeight[j] >> 1)
                                        {
                                            bulletUsed[iA] = false;
                                            bossHitFlags[j] = true;
                                            bossHealth[j]--;
                                            if(bossHealth[j] <= 0)
                                            {
                                                bossPartActive[j] = false;
                                                addScore(bossScore[j]);
                                            }
                                        }

                                } else
                                {
                                    for(int j = 0; j < 30; j++)
                                    {
                                        // An enemy is hittable only while enemyType is non-zero
                                        // and enemyActive is true. A killed enemy keeps its
                                        // enemyType for a few frames with enemyActive false, so it
                                        // cannot be hit again in that time.
                                        if(enemyType[j] == 0 || !enemyActive[j] || Math.abs(enemyX[j] - bulletX[iA]) > (enemyWidth[j] >> 1) + 4 || Math.abs(enemyY[j] - bulletY[iA]) > (enemyHeight[j] >> 1) + 4)
                                            continue;
                                        // The bullet is switched off at its first hit, but the
                                        // scan over j continues. The same bullet can still damage
                                        // other enemies it overlaps in this pass.
                                        bulletUsed[iA] = false;
                                        enemyHp[j]--;
                                        if(enemyHp[j] > 0)
                                            continue;
                                        enemyActive[j] = false;
                                        addScore(enemyScore[j]);
                                        // bombItemDropped stays set after this pickup appears and is
                                        // never cleared in this method, so only the first
                                        // qualifying kill releases it.
                                        if(enemyType[j] == 2 && !bombItemActive && !bombItemDropped)
                                        {
                                            bombItemActive = true;
                                            bombItemDropped = true;
                                            bombItemX = enemyX[j];
                                            bombItemY = enemyY[j];
                                        }
                                        // An enemy-released item uses slot j + 4, which keeps it
                                        // out of slots 0 to 2 used by the respawn drop, except
                                        // for j 26 to 29, which wrap round to slots 0 to 3.
                                        if(enemyType[j] == 4)
                                        {
                                            powerActive[(j + 4) % 30] = true;
                                            powerX[(j + 4) % 30] = enemyX[j];
                                            powerY[(j + 4) % 30] = enemyY[j];
                                        }
                                    }

                                }
                            }

                    // The pickup is an 18 by 9 box tested against the player's 18 by 23 box, both
                    // anchored at their x, y corner. Touching it adds one to bombs and removes it.
                    if(bombItemActive && bombItemX < playerX + 18 && bombItemX + 18 > playerX && bombItemY < playerY + 23 && bombItemY + 9 > playerY)
                    {
                        bombs++;
                        bombItemActive = false;
                    }
                    // Power items use the same 18 by 9 against 18 by 23 overlap. Each one raises
                    // shotPower by one up to 5; at 5 it gives 1000 points instead.
                    for(int i = 0; i < 30; i++)
                    {
                        if(!powerActive[i] || powerX[i] >= playerX + 18 || powerX[i] + 18 <= playerX || powerY[i] >= playerY + 23 || powerY[i] + 9 <= playerY)
                            continue;
                        if(shotPower < 5)
                            shotPower++;
                        else
                            addScore(1000);
                        powerActive[i] = false;
                    }

                    // bombItemStep drives the single pickup's path. It falls 5 per frame to y 32,
                    // then runs left. It goes diagonally down-right to the right edge, left again
                    // while rising, and diagonally up-right until above y 32. Finally it sinks to
                    // y 128 and rises off the top. At y -8 it is removed, whether or not it was
                    // collected.
                    if(bombItemActive)
                        switch(bombItemStep)
                        {
                        case 0:
                            bombItemY += 5;
                            if(bombItemY >= 32)
                                bombItemStep = 1;
                            break;

                        case 1:
                            bombItemX -= 2;
                            if(bombItemTurn)
                                bombItemY--;
                            if(bombItemX <= 2)
                            {
                                if(bombItemTurn)
                                {
                                    bombItemStep = 3;
                                    bombItemTurn = false;
                                    break;
                                }
                                bombItemStep = 2;
                            }
                            break;

                        case 2:
                            bombItemX += 2;
                            bombItemY += 2;
                            if(bombItemX >= screenWidth - 2)
                            {
                                bombItemStep = 1;
                                bombItemTurn = true;
                            }
                            break;

                        case 3:
                            bombItemX += 2;
                            bombItemY -= 2;
                            if(bombItemY < 32)
                                bombItemStep = 4;
                            break;

                        case 4:
                            bombItemX -= 2;
                            if(bombItemX <= screenWidth - 2)
                                bombItemStep = 5;
                            break;

                        case 5:
                            bombItemY += 2;
                            bombItemX++;
                            if(bombItemY >= 128)
                                bombItemStep = 6;
                            break;

                        case 6:
                            bombItemY -= 2;
                            if(bombItemY <= -8)
                                bombItemActive = false;
                            break;

                        default:
                            break;
                        }
                    // Power items follow a similar path, with powerStep as the step number and
                    // powerTurn as the turn flag. Unlike the pickup, step 6 returns to step 2
                    // once y passes 208. They keep bouncing and, in this method, are removed only
                    // by being collected.
                    for(int i = 0; i < 30; i++)
                        if(powerActive[i])
                            switch(powerStep[i])
                            {
                            case 0:
                                powerY[i] += 2;
                                // Step 0 ends as soon as y reaches 2, so an item placed lower on
                                // the screen moves on to step 1 in its first frame.
                                if(powerY[i] >= 2)
                                    powerStep[i] = 1;
                                break;

                            case 1:
                                powerX[i] -= 3;
                                if(powerTurn[i])
                                    powerY[i]--;
                                if(powerX[i] <= 2)
                                {
                                    if(powerTurn[i])
                                    {
                                        powerStep[i] = 3;
                                        powerTurn[i] = false;
                                        break;
                                    }
                                    powerStep[i] = 2;
                                }
                                break;

                            case 2:
                                powerX[i] += 2;
                                powerY[i] += 2;
                                if(powerX[i] >= screenWidth - 2)
                                {
                                    powerStep[i] = 1;
                                    powerTurn[i] = true;
                                }
                                break;

                            case 3:
                                powerX[i] += 2;
                                powerY[i] -= 2;
                                if(powerY[i] < 32)
                                    powerStep[i] = 4;
                                break;

                            case 4:
                                powerX[i] -= 2;
                                if(powerX[i] <= screenWidth - 2)
                                    powerStep[i] = 5;
                                break;

                            case 5:
                                powerY[i] -= 2;
                                powerX[i]++;
                                if(powerY[i] < 12)
                                    powerStep[i] = 6;
                                break;

                            case 6:
                                powerY[i] += 2;
                                if(powerY[i] > 208)
                                    powerStep[i] = 2;
                                break;

                            default:
                                break;
                            }
                    // The aim point deals 10 damage per frame to anything it overlaps, using the
                    // same hit boxes and slack as the bullets above.
                    if(chargeShotFlying)
                        if(stagePhase == 2)
                        {
                            for(int k = 0; k < 5; k++)
                                if(bossKind[k] != 0 && bossPartActive[k] && Math.abs(bossPosX[k] - chargeShotX) <= bossWidth[k] >> 1 && Math.abs(bossPosY[k] - chargeShotY) <= bossHeight[k] >> 1)
                                {
                                    bossHitFlags[k] = true;
                                    bossHealth[k] -= 10;
                                    if(bossHealth[k] <= 0)
                                    {
                                        bossPartActive[k] = false;
                                        addScore(bossScore[k]);
                                    }
                                }

                        } else
                        {
                            for(int i = 0; i < 30; i++)
                            {
                                if(enemyType[i] == 0 || !enemyActive[i] || Math.abs(enemyX[i] - chargeShotX) > (enemyWidth[i] >> 1) + 4 || Math.abs(enemyY[i] - chargeShotY) > (enemyHeight[i] >> 1) + 4)
                                    continue;
                                enemyHp[i] -= 10;
                                if(enemyHp[i] > 0)
                                    continue;
                                enemyActive[i] = false;
                                addScore(enemyScore[i]);
                                if(enemyType[i] == 2 && !bombItemActive && !bombItemDropped)
                                {
                                    bombItemActive = true;
                                    bombItemDropped = true;
                                    bombItemX = enemyX[i];
                                    bombItemY = enemyY[i];
                                }
                                if(enemyType[i] == 4)
                                {
                                    powerActive[(i + 4) % 30] = true;
                                    powerX[(i + 4) % 30] = enemyX[i];
                                    powerY[(i + 4) % 30] = enemyY[i];
                                }
                            }

                        }
                    // 炸弹全屏伤害
                    if(screenMode == 8 && bombs >= 0 && playerAlive && bombActive && fireBomb)
                    {
                        // Bomb: for every frame all five flags hold, this clears all 100 enemy
                        // shots. It also takes 100 from every active boss part, or 50 from every
                        // enemy with enemyActive set. The damage repeats each frame the flags stay
                        // set.
                        for(int i = 0; i < 100; i++)
                            if(shotActive[i])
                                shotActive[i] = false;

                        if(stagePhase == 2)
                        {
                            for(int i = 0; i < 5; i++)
                                if(bossPartActive[i])
                                {
                                    bossHitFlags[i] = true;
                                    bossHealth[i] -= 100;
                                    if(bossHealth[i] <= 0)
                                    {
                                        bossPartActive[i] = false;
                                        addScore(bossScore[i]);
                                    }
                                }

                        } else
                        {
                            for(int i = 0; i < 30; i++)
                                if(enemyActive[i])
                                {
                                    enemyHp[i] -= 50;
                                    if(enemyHp[i] <= 0)
                                    {
                                        enemyActive[i] = false;
                                        addScore(enemyScore[i]);
                                        if(enemyType[i] == 2 && !bombItemActive && !bombItemDropped)
                                        {
                                            bombItemActive = true;
                                            bombItemDropped = true;
                                            bombItemX = enemyX[i];
                                            bombItemY = enemyY[i];
                                        }
                                        if(enemyType[i] == 4)
                                        {
                                            powerActive[(i + 4) % 30] = true;
                                            powerX[(i + 4) % 30] = enemyX[i];
                                            powerY[(i + 4) % 30] = enemyY[i];
                                        }
                                    }
                                }

                        }
                    }
                    if(playerAlive)
                        // 攻击模式0
                        if(attackMode == 0)
                        {
                            // shotCounter advances only on frames in attack mode 0, not only on
                            // volleys. With a volley every third frame its parity flips between
                            // volleys, so the twin shots alternate between 2 and 4 pixels from
                            // centre.
                            shotCounter++;
                            // fireTimer is decremented before charging is tested, so it keeps
                            // running down while charging. The next volley then comes on the first
                            // frame that charging is false.
                            if(--fireTimer <= 0 && !charging)
                            {
                                // shotPower is the weapon level from 1 to 5. Level 1 fires one
                                // shot, 2 a twin pair, 3 the pair plus two angled shots, 4 the
                                // pair plus four angled shots, and 5 the same as 4 plus sparks
                                // every fourth volley.
                                if(shotPower == 1)
                                {
                                    spawnBullet(0, 0, -8, playerX, playerY);
                                } else
                                if(shotPower == 2)
                                {
                                    if(shotCounter % 2 == 0)
                                    {
                                        spawnBullet(0, 0, -8, playerX - 2, playerY);
                                        spawnBullet(0, 0, -8, playerX + 2, playerY);
                                    } else
                                    {
                                        spawnBullet(0, 0, -8, playerX - 4, playerY);
                                        spawnBullet(0, 0, -8, playerX + 4, playerY);
                                    }
                                } else
                                if(shotPower == 3)
                                {
                                    if(shotCounter % 2 == 0)
                                    {
                                        spawnBullet(0, 0, -8, playerX - 2, playerY);
                                        spawnBullet(0, 0, -8, playerX + 2, playerY);
                                    } else
                                    {
                                        spawnBullet(0, 0, -8, playerX - 4, playerY);
                                        spawnBullet(0, 0, -8, playerX + 4, playerY);
                                    }
                                    // Types 21 and 22 are the same numbers under which the loader
                                    // stores the left and right 5 by 20 halves of tshot1.
                                    spawnBullet(21, -3, -8, playerX, playerY);
                                    spawnBullet(22, 3, -8, playerX, playerY);
                                } else
                                if(shotPower == 4)
                                {
                                    if(shotCounter % 2 == 0)
                                    {
                                        spawnBullet(0, 0, -8, playerX - 2, playerY);
                                        spawnBullet(0, 0, -8, playerX + 2, playerY);
                                    } else
                                    {
                                        spawnBullet(0, 0, -8, playerX - 4, playerY);
                                        spawnBullet(0, 0, -8, playerX + 4, playerY);
                                    }
                                    spawnBullet(21, -2, -7, playerX, playerY);
                                    spawnBullet(21, -2, -7, playerX - 6, playerY);
                                    spawnBullet(22, 2, -7, playerX, playerY);
                                    spawnBullet(22, 2, -7, playerX + 6, playerY);
                                } else
                                if(shotPower == 5)
                                {
                                    if(shotCounter % 2 == 0)
                                    {
                                        spawnBullet(0, 0, -8, playerX - 2, playerY);
                                        spawnBullet(0, 0, -8, playerX + 2, playerY);
                                    } else
                                    {
                                        spawnBullet(0, 0, -8, playerX - 4, playerY);
                                        spawnBullet(0, 0, -8, playerX + 4, playerY);
                                    }
                                    spawnBullet(21, -2, -7, playerX, playerY);
                                    spawnBullet(21, -2, -7, playerX - 6, playerY);
                                    spawnBullet(22, 2, -7, playerX, playerY);
                                    spawnBullet(22, 2, -7, playerX + 6, playerY);
                                    // burstCounter counts level-5 volleys. On the fourth it makes
                                    // four spawnSpark calls and starts again from 0.
                                    burstCounter++;
                                    if(burstCounter >= 4)
                                    {
                                        spawnSpark(2, playerX - 9, playerY + 9);
                                        spawnSpark(2, playerX + 7, playerY - 9);
                                        spawnSpark(2, playerX, playerY);
                                        spawnSpark(2, playerX + 21, playerY - 20);
                                        burstCounter = 0;
                                    }
                                }
                                // fireTimer is decremented before the test, so a value of 3 gives
                                // one volley every third frame.
                                fireTimer = 3; // 射击间隔
                            }
                        } else
                        // 攻击模式1：光束逐段延伸
                        if(attackMode == 1)
                        {
                            // beamPhase alternates between 0 and 1 each beam frame, as long as it
                            // starts at one of those values.
                            beamPhase = 1 - beamPhase;
                            // beamReach is the beam's reach in pixels above the player. It
                            // restarts from 0 every frame and is left holding the reach where the
                            // beam stopped.
                            beamReach = 0;
                            int hit = 0;
                            int reachStep;
                            // Reach added per step by beamLevel: 30, 17 or 20 pixels. The full
                            // 15 steps give 450, 255 or 300 pixels.
                            if(beamLevel == 1)
                                reachStep = 30;
                            else
                            if(beamLevel == 2)
                                reachStep = 17;
                            else
                                reachStep = 20;
                            // The beam grows one step at a time. Each step tests every target
                            // between playerY and playerY minus the current reach. The loop stops
                            // at the first step where any target survives its damage, so the beam
                            // ends at the nearest surviving target, while targets it kills do not
                            // stop it. After all 15 steps the beam is at full reach.
                            for(int i = 0; i < 15; i++)
                            {
                                beamReach += reachStep;
                                if(stagePhase == 2)
                                {
                                    for(int k = 0; k < 5; k++)
                                        if(bossKind[k] != 0 && bossPartActive[k] && bossPosY[k] <= playerY && bossPosY[k] >= playerY - beamReach && Math.abs(bossPosX[k] - playerX) <= (bossWidth[k] >> 1) + 4)
                                        {
                                            bossHitFlags[k] = true;
                                            // Damage per beam hit is 2, 3 or 4 on a boss part and
                                            // 1, 2 or 3 on an enemy, for beamLevel 1, 2 and 3.
                                            // Any other level deals nothing, but a target in reach
                                            // still counts as a survivor and ends the beam.
                                            if(beamLevel == 1)
                                                bossHealth[k] -= 2;
                                            else
                                            if(beamLevel == 2)
                                                bossHealth[k] -= 3;
                                            else
                                            if(beamLevel == 3)
                                                bossHealth[k] -= 4;
                                            if(bossHealth[k] <= 0)
                                            {
                                                bossPartActive[k] = false;
                                                addScore(bossScore[k]);
                                            } else
                                            {
                                                hit = 1;
                                            }
                                        }
                                } else
                                {
                                    for(int j = 0; j < 30; j++)
                                        if(enemyType[j] != 0 && enemyActive[j] && enemyY[j] <= playerY && enemyY[j] >= playerY - beamReach && Math.abs(enemyX[j] - playerX) <= enemyWidth[j] >> 1)
                                        {
                                            if(beamLevel == 1)
                                                enemyHp[j]--;
                                            else
                                            if(beamLevel == 2)
                                                enemyHp[j] -= 2;
                                            else
                                            if(beamLevel == 3)
                                                enemyHp[j] -= 3;
                                            if(enemyHp[j] <= 0)
                                            {
                                                enemyActive[j] = false;
                                                addScore(enemyScore[j]);
                                            } else
                                            {
                                                hit = 1;
                                            }
                                        }

                                }
                                if(hit != 0)
                                    break;
                            }

                        }
                    // 子弹移动
                    for(int i = 0; i < 100; i++)
                        if(shotActive[i])
                        {
                            // Enemy shot positions are kept in tenths of a pixel. The removal
                            // bounds use -100 and (size + 10) * 10, and the player hit test
                            // divides by 10. A shotDy of 60 therefore moves a shot 6 pixels per
                            // frame.
                            switch(shotKind[i])
                            {
                            case 0:
                            case 1:
                            case 2:
                                // Kinds 0 to 2 gain 1 on their y step every frame, 0.1 pixel per
                                // frame each frame. A shot starting with a y step of 0 is moving 1
                                // pixel per frame after 10 frames. Other kinds are neither moved
                                // nor removed in this loop.
                                shotX[i] += shotDx[i];
                                shotY[i] += shotDy[i];
                                shotDy[i]++;
                                // The removal margin is 100 tenths, which is 10 pixels past every
                                // edge.
                                if(shotX[i] <= -100)
                                    shotActive[i] = false;
                                if(shotX[i] >= (screenWidth + 10) * 10)
                                    shotActive[i] = false;
                                if(shotY[i] <= -100)
                                    shotActive[i] = false;
                                if(shotY[i] >= (screenHeight + 10) * 10)
                                    shotActive[i] = false;
                                break;

                            default:
                                break;
                            }
                        }
                    // boss阶段攻击与移动
                    if(stagePhase == 2)
                    {
                        // moveAllowed is shared by all five slots in the same frame. Once one part
                        // clears it during an attack window, later slots that test it also stay
                        // still this frame. It is reset to 1 only at the start of the boss update.
                        int moveAllowed = 1;
                        for(int k = 0; k < 5; k++)
                        {
                            // Each k is one boss part. bossKind[k] selects its pattern kind, 1
                            // to 5, and 0 leaves the slot idle. For kinds 1 to 4, slot 0 is the
                            // first part and slot 1 the second part, which starts only after slot
                            // 0 is destroyed. Kind 5 runs the same code for any slot.
                            switch(bossKind[k])
                            {
                            case 1:
                                if(k == 0)
                                {
                                    // A destroyed part 0 counts its death frames in bossDeathFrame, and
                                    // the slot clears when bossDeathFrame / 4 reaches 5, which is 20
                                    // frames from 0. Setting part1Started lets the second part
                                    // start. invincibleTimer is refilled to 10 each frame, so no
                                    // player hit test fires meanwhile.
                                    if(!bossPartActive[k])
                                    {
                                        part1Started = true;
                                        invincibleTimer = 10;
                                        bossDeathFrame[k]++;
                                        if(bossDeathFrame[k] / 4 >= 5)
                                            bossKind[k] = 0;
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    // Per-shot type tables for the rings below: heavyTypes are all
                                    // type 2, mixedTypes alternate 1 and 2.
                                    int[] heavyTypes = {
                                        2, 2, 2, 2, 2, 2, 2, 2, 2
                                    };
                                    int[] mixedTypes = {
                                        1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 
                                        1, 2, 1, 2, 1, 2
                                    };
                                    // Kind 1 part 0 timeline. Rings fire at ticks 14 and 20, a
                                    // nine-shot spread at 51, 54 and 57, and the timer returns to
                                    // 0 at 65. From 70 on: column volleys on even ticks in 80 to
                                    // 88 and 100 to 108, then sprays and aimed shots with the part
                                    // held still in 120 to 159, and back to 70 at 240.
                                    if(bossAttackTimer[k] == 14)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    }
                                    if(bossAttackTimer[k] == 20)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    } else
                                    if(bossAttackTimer[k] < 30 || bossAttackTimer[k] >= 39)
                                    {
                                        if(bossAttackTimer[k] >= 50 && bossAttackTimer[k] < 60 && bossAttackTimer[k] % 3 == 0)
                                        {
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, 0, 30);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, -15, 30);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, 15, 30);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, 0, 30);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, -35, 45);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, 35, 45);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, 0, 45);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, -50, 60);
                                            spawnShot(2, bossPosX[k] - 4, bossPosY[k] + 17, 50, 60);
                                        } else
                                        if(bossAttackTimer[k] == 65)
                                        {
                                            bossAttackTimer[k] = 0;
                                        } else
                                        if(bossAttackTimer[k] >= 80 && bossAttackTimer[k] < 89 || bossAttackTimer[k] >= 100 && bossAttackTimer[k] < 109)
                                        {
                                            // Even ticks give five volleys in each window, six
                                            // parallel shots each, from columns 19 to 35 pixels
                                            // either side of the part.
                                            if(bossAttackTimer[k] % 2 == 0)
                                            {
                                                spawnShot(2, bossPosX[k] - 35, bossPosY[k] + 6 + 25, 0, 60);
                                                spawnShot(2, bossPosX[k] - 27, bossPosY[k] + 6 + 25, 0, 62);
                                                spawnShot(2, bossPosX[k] - 19, bossPosY[k] + 6 + 25, 0, 64);
                                                spawnShot(2, bossPosX[k] + 19, bossPosY[k] + 6 + 25, 0, 60);
                                                spawnShot(2, bossPosX[k] + 27, bossPosY[k] + 6 + 25, 0, 62);
                                                spawnShot(2, bossPosX[k] + 35, bossPosY[k] + 6 + 25, 0, 64);
                                            }
                                        } else
                                        if(bossAttackTimer[k] >= 120 && bossAttackTimer[k] < 160)
                                        {
                                            if(bossAttackTimer[k] >= 120 && bossAttackTimer[k] < 133)
                                            {
                                                // nextInt() can be negative, so % 16 runs from -15
                                                // to 15. Math.abs folds that to 0 to 15, and adding
                                                // 16 gives angles 16 to 31. Each % 2 test passes
                                                // about half the time.
                                                if(random.nextInt() % 2 == 0)
                                                {
                                                    int t0 = Math.abs(random.nextInt() % 16) + 16;
                                                    spawnShot(0, bossPosX[k] - 36, bossPosY[k] + 12, sinTable[t0] * 3, cosTable[t0] * 3);
                                                    int t1 = Math.abs(random.nextInt() % 16) + 16;
                                                    spawnShot(0, bossPosX[k] - 32, bossPosY[k] + 6, sinTable[t1] * 3, cosTable[t1] * 3);
                                                    int t2 = Math.abs(random.nextInt() % 16) + 16;
                                                    spawnShot(0, bossPosX[k] - 28, bossPosY[k], sinTable[t2] * 3, cosTable[t2] * 3);
                                                }
                                                if(random.nextInt() % 2 == 0)
                                                {
                                                    int t0 = Math.abs(random.nextInt() % 16) + 16;
                                                    spawnShot(0, bossPosX[k] + 36, bossPosY[k] + 12, sinTable[t0] * 3, cosTable[t0] * 3);
                                                    int t1 = Math.abs(random.nextInt() % 16) + 16;
                                                    spawnShot(0, bossPosX[k] + 32, bossPosY[k] + 6, sinTable[t1] * 3, cosTable[t1] * 3);
                                                    int t2 = Math.abs(random.nextInt() % 16) + 16;
                                                    spawnShot(0, bossPosX[k] + 28, bossPosY[k], sinTable[t2] * 3, cosTable[t2] * 3);
                                                }
                                            } else
                                            if(bossAttackTimer[k] >= 150 && bossAttackTimer[k] < 165 && (bossAttackTimer[k] == 159 || bossAttackTimer[k] == 160))
                                            {
                                                // Inside the 120 to 159 window only tick 159 passes
                                                // the test above, so this nine-shot ring fires once
                                                // per loop.
                                                for(int j = 0; j < 9; j++)
                                                    spawnShot(heavyTypes[j], bossPosX[k] - 20, bossPosY[k], sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                            }
                                            // Every tenth tick, two aimed shots leave from points
                                            // 14 pixels either side of the part and 36 pixels
                                            // below it.
                                            if(bossAttackTimer[k] % 10 == 0)
                                            {
                                                aimStep = computeStep(bossPosX[k] - 24 + 10, bossPosY[k] + 16 + 20, playerX, playerY, 4);
                                                spawnShot(2, bossPosX[k] - 24 + 10, bossPosY[k] + 16 + 20, aimStep[0], aimStep[1]);
                                                aimStep = computeStep(bossPosX[k] + 24 - 10, bossPosY[k] + 16 + 20, playerX, playerY, 4);
                                                spawnShot(2, bossPosX[k] + 24 - 10, bossPosY[k] + 16 + 20, aimStep[0], aimStep[1]);
                                            }
                                            moveAllowed = 0;
                                        } else
                                        if(bossAttackTimer[k] == 240)
                                        {
                                            bossAttackTimer[k] = 70;
                                        }
                                    }
                                    // Once part 0 is at or below half of bossMaxHealth, the timer
                                    // is held at 70 or more. The opening loop, which resets to 0
                                    // at 65, stops, and only the 70 to 240 loop runs from then on.
                                    if(bossAttackTimer[k] < 70 && bossHealth[0] <= bossMaxHealth / 2)
                                        bossAttackTimer[k] = 70;
                                    switch(bossMoveState[k])
                                    {
                                    case 0:
                                        bossPosY[k] += 4;
                                        if(bossPosY[k] >= bossHeight[k] / 2)
                                            bossMoveState[k] = 1;
                                        // This continue jumps to the next slot k, not just out of
                                        // the movement switch. Part 0 therefore never reaches the
                                        // second-part block below. A break here would let slot 0
                                        // fall through and also advance part1Delay.
                                        continue;

                                    case 1:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] -= 2;
                                            if(bossPosX[k] <= bossWidth[k] / 2)
                                                bossMoveState[k] = 2;
                                        }
                                        continue;

                                    case 2:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] += 2;
                                            if(bossPosX[k] >= screenWidth - bossWidth[k] / 2)
                                                bossMoveState[k] = 1;
                                        }
                                        continue;

                                    default:
                                        continue;
                                    }
                                }
                                // part1Delay advances once per frame for every later slot that
                                // reaches this point after part 0 has died. Part 1 acts only after
                                // the count passes 7. When slot 1 alone has this kind, that is 8
                                // frames after part 0 dies.
                                if(part1Started)
                                    part1Delay++;
                                // The k == 1 test means slots 2 to 4 of kinds 1 to 4 only advance
                                // part1Delay here. They never attack or move in this method.
                                if(k == 1 && part1Started && part1Delay > 7)
                                {
                                    // The second part dies the same way over 20 frames, and then
                                    // bossDefeated ends the fight.
                                    if(!bossPartActive[k])
                                    {
                                        invincibleTimer = 10;
                                        bossDeathFrame[k]++;
                                        if(bossDeathFrame[k] / 4 >= 5)
                                        {
                                            bossKind[k] = 0;
                                            bossDefeated = true;
                                        }
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    int[] heavyTypes = {
                                        2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
                                        2, 2, 2, 2, 2, 2
                                    };
                                    int[] mixedTypes = {
                                        1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 
                                        1, 2, 1, 2, 1, 2
                                    };
                                    // Kind 1 part 1 timeline. Random shots on even ticks below
                                    // 100, rings at 113, 116 and 119, faster all-type-2 rings at
                                    // 140 to 149, then back to 0 at 200. This part's movement does
                                    // not test moveAllowed.
                                    if(bossAttackTimer[k] < 100)
                                    {
                                        // % 17 runs from -16 to 16, so the Math.abs result minus 8
                                        // gives an x offset from -8 to 8.
                                        int angle = Math.abs(random.nextInt() % 16) + 16;
                                        int offsetX = Math.abs(random.nextInt() % 17) - 8;
                                        if(bossAttackTimer[k] % 2 == 0)
                                            spawnShot(2, offsetX + bossPosX[k], bossPosY[k] - 10, sinTable[angle] << 1, cosTable[angle] * 6);
                                        int angle2 = Math.abs(random.nextInt() % 16) + 16;
                                        int offsetX2 = Math.abs(random.nextInt() % 17) - 8;
                                        if(bossAttackTimer[k] % 2 == 0)
                                            spawnShot(2, offsetX2 + bossPosX[k], bossPosY[k] - 10, sinTable[angle2] << 1, cosTable[angle2] * 6);
                                        moveAllowed = 0;
                                    } else
                                    if(bossAttackTimer[k] == 113)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    } else
                                    if(bossAttackTimer[k] == 116)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    } else
                                    if(bossAttackTimer[k] == 119)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    } else
                                    if(bossAttackTimer[k] == 140)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 143)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 146)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 149)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 200)
                                    {
                                        bossAttackTimer[k] = 0;
                                    }
                                    switch(bossMoveState[k])
                                    {
                                    // Second parts enter at 1 pixel per frame. They turn a quarter
                                    // of their width from each edge, closer to the edge than the
                                    // half width part 0 uses.
                                    case 0:
                                        bossPosY[k]++;
                                        if(bossPosY[k] >= bossHeight[k] / 2)
                                            bossMoveState[k] = 1;
                                        break;

                                    case 1:
                                        bossPosX[k] -= 2;
                                        if(bossPosX[k] <= bossWidth[k] / 4)
                                            bossMoveState[k] = 2;
                                        break;

                                    case 2:
                                        bossPosX[k] += 2;
                                        if(bossPosX[k] >= screenWidth - bossWidth[k] / 4)
                                            bossMoveState[k] = 1;
                                        break;

                                    default:
                                        break;
                                    }
                                }
                                break;

                            case 2:
                                if(k == 0)
                                {
                                    if(!bossPartActive[k])
                                    {
                                        part1Started = true;
                                        invincibleTimer = 10;
                                        bossDeathFrame[k]++;
                                        if(bossDeathFrame[k] / 4 >= 5)
                                            bossKind[k] = 0;
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    int[] heavyTypes = {
                                        2, 2, 2, 2, 2, 2, 2, 2, 2
                                    };
                                    // Kind 2 part 0 timeline. Two seven-shot fans from 24 pixels
                                    // either side at ticks 30 and 35, random five-shot bursts at
                                    // 51, 54 and 57, and back to 0 at 65. In the 70 to 240 loop:
                                    // aimed pairs, plus nine-shot rings every tenth tick with the
                                    // part held still, and back to 70 at 240.
                                    if(bossAttackTimer[k] != 20)
                                    {
                                        if(bossAttackTimer[k] == 30)
                                        {
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, -36, 48);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, -18, 54);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 0, 60);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 18, 54);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 36, 48);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, -42, 42);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 42, 42);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, -36, 48);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, -18, 54);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 0, 60);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 18, 54);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 36, 48);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, -42, 42);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 42, 42);
                                        } else
                                        if(bossAttackTimer[k] == 35)
                                        {
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, -36, 48);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, -18, 54);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 0, 60);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 18, 54);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 36, 48);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, -42, 42);
                                            spawnShot(1, bossPosX[k] - 24, bossPosY[k] - 8, 42, 42);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, -36, 48);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, -18, 54);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 0, 60);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 18, 54);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 36, 48);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, -42, 42);
                                            spawnShot(1, bossPosX[k] + 24, bossPosY[k] - 8, 42, 42);
                                        } else
                                        if(bossAttackTimer[k] < 39 || bossAttackTimer[k] >= 49)
                                        {
                                            if(bossAttackTimer[k] >= 50 && bossAttackTimer[k] < 60 && bossAttackTimer[k] % 3 == 0)
                                            {
                                                int angle = Math.abs(random.nextInt() % 16) + 16;
                                                spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[angle] << 2, cosTable[angle] << 2);
                                                int angle2 = Math.abs(random.nextInt() % 16) + 16;
                                                spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[angle2] << 2, cosTable[angle2] << 2);
                                                int angle3 = Math.abs(random.nextInt() % 16) + 16;
                                                spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[angle3] << 2, cosTable[angle3] << 2);
                                                // The last two random angles are limited to 24 to 31
                                                // and 16 to 23, narrower halves of the 16 to 31
                                                // range used by the first three.
                                                int angle4 = Math.abs(random.nextInt() % 8) + 24;
                                                spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[angle4] << 2, cosTable[angle4] << 2);
                                                int angle5 = Math.abs(random.nextInt() % 8) + 16;
                                                spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[angle5] << 2, cosTable[angle5] << 2);
                                            } else
                                            if(bossAttackTimer[k] == 65)
                                            {
                                                bossAttackTimer[k] = 0;
                                            } else
                                            if(bossAttackTimer[k] >= 80 && bossAttackTimer[k] < 89 || bossAttackTimer[k] >= 100 && bossAttackTimer[k] < 109)
                                            {
                                                if(bossAttackTimer[k] % 2 == 0) {}
                                            } else
                                            if(bossAttackTimer[k] >= 120 && bossAttackTimer[k] < 230)
                                            {
                                                if(bossAttackTimer[k] < 120 || bossAttackTimer[k] >= 133)
                                                {
                                                    if(bossAttackTimer[k] >= 150 && bossAttackTimer[k] < 170)
                                                    {
                                                        if(bossAttackTimer[k] >= 150 && bossAttackTimer[k] < 156)
                                                        {
                                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0] + 20, aimStep[1] + 40);
                                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0] + 20, aimStep[1] + 40);
                                                        }
                                                        if(bossAttackTimer[k] >= 165 && bossAttackTimer[k] < 170)
                                                        {
                                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k] + 10, bossPosY[k], aimStep[0], aimStep[1] + 40);
                                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k] + 10, bossPosY[k], aimStep[0], aimStep[1] + 40);
                                                        }
                                                    } else
                                                    if(bossAttackTimer[k] >= 175 && bossAttackTimer[k] < 180)
                                                    {
                                                        aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                                        aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                                    } else
                                                    if(bossAttackTimer[k] >= 180 && bossAttackTimer[k] < 185)
                                                    {
                                                        aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                                        aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                                    }
                                                }
                                                if(bossAttackTimer[k] % 10 == 0)
                                                {
                                                    for(int j = 0; j < 9; j++)
                                                        spawnShot(heavyTypes[j], bossPosX[k] - 20, bossPosY[k], sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                                }
                                                moveAllowed = 0;
                                            } else
                                            if(bossAttackTimer[k] == 240)
                                            {
                                                bossAttackTimer[k] = 70;
                                            }
                                        }
                                    }
                                    if(bossAttackTimer[k] < 70 && bossHealth[0] <= bossMaxHealth / 2)
                                        bossAttackTimer[k] = 70;
                                    switch(bossMoveState[k])
                                    {
                                    case 0:
                                        bossPosY[k] += 4;
                                        // Kind 2 part 0 stops its entry 40 pixels lower than the
                                        // other kinds.
                                        if(bossPosY[k] >= bossHeight[k] / 2 + 40)
                                            bossMoveState[k] = 1;
                                        continue;

                                    case 1:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] -= 2;
                                            if(bossPosX[k] <= bossWidth[k] / 2)
                                                bossMoveState[k] = 2;
                                        }
                                        continue;

                                    case 2:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] += 2;
                                            if(bossPosX[k] >= screenWidth - bossWidth[k] / 2)
                                                bossMoveState[k] = 1;
                                        }
                                        continue;

                                    default:
                                        continue;
                                    }
                                }
                                if(part1Started)
                                    part1Delay++;
                                if(k == 1 && part1Started && part1Delay > 7)
                                {
                                    if(!bossPartActive[k])
                                    {
                                        invincibleTimer = 10;
                                        bossDeathFrame[k]++;
                                        if(bossDeathFrame[k] / 4 >= 5)
                                        {
                                            bossKind[k] = 0;
                                            bossDefeated = true;
                                        }
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    // Kind 2 part 1 timeline. On every seventh tick below 100 it
                                    // fires two seven-shot fans from 14 pixels either side. Then
                                    // one angle per tick in 123 to 131, and back to 0 at 200.
                                    if(bossAttackTimer[k] < 100)
                                    {
                                        if(bossAttackTimer[k] % 7 == 0)
                                        {
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, -36, 48);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, -18, 54);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, 0, 60);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, 18, 54);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, 36, 48);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] - 8, -42, 42);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] - 8, 42, 42);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, -36, 48);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, -18, 54);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 0, 60);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 18, 54);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 36, 48);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] - 8, -42, 42);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] - 8, 42, 42);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 123 && bossAttackTimer[k] < 132)
                                    {
                                        // The rep loop repeats each shot, so every tick in 123 to
                                        // 131 fires 8 shots. j runs from 0 to 8, giving table
                                        // indices 16 to 32.
                                        for(int rep = 1; rep <= 2; rep++)
                                        {
                                            int j = bossAttackTimer[k] - 123;
                                            int[] heavyTypes = new int[] {
                                                2, 2, 2, 2, 2, 2, 2, 2, 2
                                            };
                                            // -sinTable[...] << 2 parses as (-sinTable[...]) << 2,
                                            // which gives the same value as negating after the
                                            // shift.
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k], -sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k], -sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k], (sinTable[(j << 1) + 16] << 2) + 14, (cosTable[(j << 1) + 16] << 2) + 10);
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k], (-sinTable[(j << 1) + 16] << 2) + 14, (cosTable[(j << 1) + 16] << 2) + 10);
                                        }
                                    } else
                                    if(bossAttackTimer[k] != 116 && bossAttackTimer[k] != 119 && bossAttackTimer[k] != 140 && bossAttackTimer[k] != 143 && bossAttackTimer[k] != 146 && bossAttackTimer[k] != 149 && bossAttackTimer[k] == 200)
                                    {
                                        bossAttackTimer[k] = 0;
                                    }
                                    switch(bossMoveState[k])
                                    {
                                    case 0:
                                        bossPosY[k]++;
                                        if(bossPosY[k] >= bossHeight[k] / 2)
                                            bossMoveState[k] = 1;
                                        break;

                                    case 1:
                                        bossPosX[k] -= 2;
                                        if(bossPosX[k] <= bossWidth[k] / 4)
                                            bossMoveState[k] = 2;
                                        break;

                                    case 2:
                                        bossPosX[k] += 2;
                                        if(bossPosX[k] >= screenWidth - bossWidth[k] / 4)
                                            bossMoveState[k] = 1;
                                        break;

                                    default:
                                        break;
                                    }
                                }
                                break;

                            case 3:
                                if(k == 0)
                                {
                                    if(!bossPartActive[k])
                                    {
                                        part1Started = true;
                                        invincibleTimer = 10;
                                        bossDeathFrame[k]++;
                                        if(bossDeathFrame[k] / 4 >= 5)
                                            bossKind[k] = 0;
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    int[] heavyTypes = {
                                        2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
                                        2, 2, 2, 2, 2, 2
                                    };
                                    int[] lightTypes = {
                                        1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 
                                        1, 1, 1, 1, 1, 1
                                    };
                                    // Kind 3 part 0: 16-shot rings at ticks 14, 24, 34 and 44,
                                    // alternating all type 1 and all type 2, then back to 0 at 64.
                                    if(bossAttackTimer[k] == 14)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(lightTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    }
                                    if(bossAttackTimer[k] == 24)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    }
                                    if(bossAttackTimer[k] == 34)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(lightTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    }
                                    if(bossAttackTimer[k] == 44)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    } else
                                    if(bossAttackTimer[k] == 64)
                                    {
                                        bossAttackTimer[k] = 0;
                                    } else
                                    if(bossAttackTimer[k] >= 120 && bossAttackTimer[k] < 230)
                                    {
                                        // From 120 to 130, one straight shot per tick with a y
                                        // step of 120, which is 12 pixels per frame.
                                        if(bossAttackTimer[k] >= 120 && bossAttackTimer[k] < 131)
                                        {
                                            spawnShot(2, bossPosX[k], bossPosY[k], 0, 120);
                                        } else
                                        if(bossAttackTimer[k] >= 150 && bossAttackTimer[k] < 170)
                                        {
                                            // % 19 gives angles from 16 to 34 and x offsets from
                                            // -8 to 10.
                                            int angle = Math.abs(random.nextInt() % 19) + 16;
                                            int offsetX = Math.abs(random.nextInt() % 19) - 8;
                                            spawnShot(1, bossPosX[k] + offsetX, bossPosY[k], sinTable[angle] * 3, cosTable[angle] << 3);
                                            int angle2 = Math.abs(random.nextInt() % 19) + 16;
                                            int offsetX2 = Math.abs(random.nextInt() % 19) - 8;
                                            spawnShot(1, bossPosX[k] + offsetX2, bossPosY[k], sinTable[angle2] * 3, cosTable[angle2] << 3);
                                        } else
                                        if(bossAttackTimer[k] >= 175 && bossAttackTimer[k] < 180)
                                        {
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                        } else
                                        if(bossAttackTimer[k] >= 180 && bossAttackTimer[k] < 185)
                                        {
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1] + 40);
                                        }
                                        // Within 120 to 229, ticks 139, 159, 179, 199 and 219 pass
                                        // this test. Each burst fires one shot with a zero step
                                        // plus a 16-angle ring, fired twice as type 0 and type 1.
                                        if(bossAttackTimer[k] % 20 == 19)
                                        {
                                            spawnShot(2, bossPosX[k], bossPosY[k], 0, 0);
                                            for(int t = 0; t < 32; t += 2)
                                            {
                                                spawnShot(0, bossPosX[k], bossPosY[k], sinTable[t] << 2, cosTable[t] << 2);
                                                spawnShot(1, bossPosX[k], bossPosY[k], sinTable[t] << 2, cosTable[t] << 2);
                                            }
                                        }
                                        moveAllowed = 0;
                                    } else
                                    if(bossAttackTimer[k] == 240)
                                    {
                                        bossAttackTimer[k] = 70;
                                    }
                                    if(bossAttackTimer[k] < 70 && bossHealth[0] <= bossMaxHealth / 2)
                                        bossAttackTimer[k] = 70;
                                    switch(bossMoveState[k])
                                    {
                                    case 0:
                                        bossPosY[k] += 4;
                                        // bossEnraged is set whenever this part enters or moves,
                                        // and it is not cleared anywhere in this method.
                                        bossEnraged = true;
                                        if(bossPosY[k] >= bossHeight[k] / 2)
                                            bossMoveState[k] = 1;
                                        continue;

                                    case 1:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] -= 2;
                                            bossEnraged = true;
                                            if(bossPosX[k] <= bossWidth[k] / 2)
                                                bossMoveState[k] = 2;
                                        }
                                        continue;

                                    case 2:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] += 2;
                                            bossEnraged = true;
                                            if(bossPosX[k] >= screenWidth - bossWidth[k] / 2)
                                                bossMoveState[k] = 1;
                                        }
                                        continue;

                                    default:
                                        continue;
                                    }
                                }
                                if(part1Started)
                                    part1Delay++;
                                if(k == 1 && part1Started && part1Delay > 7)
                                {
                                    if(!bossPartActive[k])
                                    {
                                        invincibleTimer = 10;
                                        bossDeathFrame[k]++;
                                        if(bossDeathFrame[k] / 4 >= 5)
                                        {
                                            bossKind[k] = 0;
                                            bossDefeated = true;
                                        }
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    int[] mixedTypes = {
                                        1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 
                                        1, 2, 1, 2, 1, 2
                                    };
                                    // Kind 3 part 1 timeline. Below 110: seven type-2 shots from
                                    // the left emitter every seventh tick, and seven type-0 shots
                                    // from the right every ninth. Then single shots on odd ticks
                                    // 123 to 131, a burst at 133, rings at 140 to 149, and back to
                                    // 0 at 175.
                                    if(bossAttackTimer[k] < 110)
                                    {
                                        if(bossAttackTimer[k] % 7 == 0)
                                        {
                                            spawnShot(2, bossPosX[k] - 14, bossPosY[k] + 28, -36, 48);
                                            spawnShot(2, bossPosX[k] - 14, bossPosY[k] + 28, -18, 54);
                                            spawnShot(2, bossPosX[k] - 14, bossPosY[k] + 28, 0, 60);
                                            spawnShot(2, bossPosX[k] - 14, bossPosY[k] + 28, 18, 54);
                                            spawnShot(2, bossPosX[k] - 14, bossPosY[k] + 28, 36, 48);
                                            spawnShot(2, bossPosX[k] - 14, bossPosY[k] - 8, -42, 42);
                                            spawnShot(2, bossPosX[k] - 14, bossPosY[k] - 8, 42, 42);
                                        }
                                        if(bossAttackTimer[k] % 9 == 0)
                                        {
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, -36, 48);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, -18, 54);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 0, 60);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 18, 54);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 36, 48);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] - 8, -42, 42);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] - 8, 42, 42);
                                        }
                                    } else
                                    if(bossAttackTimer[k] == 123)
                                    {
                                        spawnShot(2, bossPosX[k], bossPosY[k], sinTable[16] * 6, cosTable[16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 125)
                                    {
                                        spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[16] * 6, cosTable[16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 125)
                                    {
                                        spawnShot(2, bossPosX[k], bossPosY[k], sinTable[16] * 6, -cosTable[16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 127)
                                    {
                                        spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[16] * 6, -cosTable[16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 129)
                                    {
                                        spawnShot(2, bossPosX[k], bossPosY[k], sinTable[16] * 6, cosTable[16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 131)
                                    {
                                        spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[16] * 6, cosTable[16] * 6);
                                    }
                                    if(bossAttackTimer[k] == 133)
                                    {
                                        for(int rep = 0; rep < 1; rep++)
                                        {
                                            // sinTable[16] and cosTable[24] are both 0, so these
                                            // six give (0, -60) twice, (0, 60) twice, then (60, 0)
                                            // and (-60, 0).
                                            spawnShot(2, bossPosX[k], bossPosY[k], sinTable[16] * 6, cosTable[16] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[16] * 6, cosTable[16] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k], sinTable[16] * 6, -cosTable[16] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[16] * 6, -cosTable[16] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k], sinTable[24] * 6, cosTable[24] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[24] * 6, cosTable[24] * 6);
                                        }
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] << 2, cosTable[(j << 1) + 16] << 2);
                                    } else
                                    if(bossAttackTimer[k] == 140)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 143)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 146)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 149)
                                    {
                                        for(int j = 0; j < 16; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 175)
                                    {
                                        bossAttackTimer[k] = 0;
                                    }
                                    switch(bossMoveState[k])
                                    {
                                    case 0:
                                        bossPosY[k]++;
                                        if(bossPosY[k] >= bossHeight[k] / 2)
                                            bossMoveState[k] = 1;
                                        break;

                                    case 1:
                                        bossPosX[k] -= 2;
                                        if(bossPosX[k] <= bossWidth[k] / 4)
                                            bossMoveState[k] = 2;
                                        break;

                                    case 2:
                                        bossPosX[k] += 2;
                                        if(bossPosX[k] >= screenWidth - bossWidth[k] / 4)
                                            bossMoveState[k] = 1;
                                        break;

                                    default:
                                        break;
                                    }
                                }
                                break;

                            case 4:
                                if(k == 0)
                                {
                                    if(!bossPartActive[k])
                                    {
                                        invincibleTimer = 10;
                                        part1Started = true;
                                        bossDeathFrame[k]++;
                                        // As with kind 5, the slot clears only while respawnTimer is
                                        // 0 or less, so it waits out any down time before a
                                        // respawn.
                                        if(bossDeathFrame[k] / 4 >= 5 && respawnTimer <= 0)
                                            bossKind[k] = 0;
                                        break;
                                    }
                                    int[] heavyTypes = {
                                        2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
                                        2, 2, 2, 2, 2, 2, 2, 2, 2, 2
                                    };
                                    int[] lightTypes = {
                                        1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 
                                        1, 1, 1, 1, 1, 1, 1, 1, 1, 1
                                    };
                                    int[] mixedTypes = {
                                        1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 
                                        1, 2, 1, 2, 1, 2, 1, 2, 1, 2
                                    };
                                    // The kind 4 part 0 timer only runs once the entry descent in
                                    // state 0 is over.
                                    if(bossMoveState[k] >= 1)
                                        bossAttackTimer[k]++;
                                    // Kind 4 part 0 timeline. Rings at 20, 24 and 28, a rotating
                                    // four-way cross on even ticks 50 to 69, and one flagged tick
                                    // at 75. Aimed shots every 20 ticks and rings every 10 in 90
                                    // to 189, eight-shot bursts at 200, 204 and 208, and back to 0
                                    // in 240 to 249. part0Firing is true during each firing window
                                    // and false in the gaps.
                                    if(bossAttackTimer[k] < 20)
                                        part0Firing = false;
                                    if(bossAttackTimer[k] == 20)
                                    {
                                        part0Firing = true;
                                        for(int j = 0; j < 20; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 24)
                                    {
                                        part0Firing = true;
                                        for(int j = 0; j < 20; j++)
                                            spawnShot(lightTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 28)
                                    {
                                        part0Firing = true;
                                        for(int j = 0; j < 20; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] > 28 && bossAttackTimer[k] < 50)
                                    {
                                        part0Firing = false;
                                    } else
                                    // 随机散射弹
                                    if(bossAttackTimer[k] >= 50 && bossAttackTimer[k] < 70)
                                    {
                                        part0Firing = true;
                                        if(bossAttackTimer[k] % 2 == 0)
                                        {
                                            // offset is 0 to 7; adding 0, 8, 16 and 24 gives four
                                            // steps a quarter turn apart. For example, offset 0
                                            // gives (0, 60), (-60, 0), (0, -60) and (60, 0).
                                            int offset = Math.abs(random.nextInt() % 8);
                                            spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[offset] * 6, cosTable[offset] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[offset + 8] * 6, cosTable[offset + 8] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[offset + 16] * 6, cosTable[offset + 16] * 6);
                                            spawnShot(2, bossPosX[k], bossPosY[k] + 10, sinTable[offset + 24] * 6, cosTable[offset + 24] * 6);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 70 && bossAttackTimer[k] < 75)
                                    {
                                        part0Firing = false;
                                    } else
                                    if(bossAttackTimer[k] == 75)
                                    {
                                        part0Firing = true;
                                    } else
                                    if(bossAttackTimer[k] > 75 && bossAttackTimer[k] < 90)
                                    {
                                        part0Firing = false;
                                    } else
                                    if(bossAttackTimer[k] >= 90 && bossAttackTimer[k] < 190)
                                    {
                                        part0Firing = true;
                                        if(bossAttackTimer[k] % 20 == 0)
                                        {
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(2, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1]);
                                        }
                                        if(bossAttackTimer[k] % 10 == 0)
                                        {
                                            for(int t = 0; t < 32; t += 2)
                                                spawnShot(1, bossPosX[k], bossPosY[k] + 10, sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 200 && bossAttackTimer[k] < 210)
                                    {
                                        part0Firing = true;
                                        if(bossAttackTimer[k] % 4 == 0)
                                        {
                                            aimStep = computeStep(bossPosX[k], bossPosY[k] + 10, playerX, playerY, 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k] + 10, aimStep[0], aimStep[1]);
                                            spawnShot(1, bossPosX[k], bossPosY[k], sinTable[16] * 6, cosTable[16] * 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k], -sinTable[16] * 6, cosTable[16] * 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k], sinTable[16] * 6, -cosTable[16] * 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k], -sinTable[16] * 6, -cosTable[16] * 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k], sinTable[24] * 6, cosTable[24] * 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k], -sinTable[24] * 6, cosTable[24] * 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k], sinTable[24] * 6, -cosTable[24] * 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k], -sinTable[24] * 6, -cosTable[24] * 6);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 240 && bossAttackTimer[k] < 250)
                                    {
                                        part0Firing = false;
                                        bossAttackTimer[k] = 0;
                                    } else
                                    if((bossAttackTimer[k] < 250 || bossAttackTimer[k] >= 255) && (bossAttackTimer[k] < 270 || bossAttackTimer[k] >= 279) && (bossAttackTimer[k] < 280 || bossAttackTimer[k] >= 285) && bossAttackTimer[k] != 290 && bossAttackTimer[k] != 292 && bossAttackTimer[k] != 295 && bossAttackTimer[k] != 300 && bossAttackTimer[k] != 310 && bossAttackTimer[k] != 320 && (bossAttackTimer[k] < 325 || bossAttackTimer[k] >= 375) && bossAttackTimer[k] != 380 && (bossAttackTimer[k] < 390 || bossAttackTimer[k] >= 420))
                                    {
                                        // From 1000 upward no shot window matches. The timer only
                                        // climbs to 1120 and is set back to 1020.
                                        if(bossAttackTimer[k] == 420)
                                            bossAttackTimer[k] = 0;
                                        else
                                        if((bossAttackTimer[k] < 1020 || bossAttackTimer[k] >= 1120) && bossAttackTimer[k] == 1120)
                                            bossAttackTimer[k] = 1020;
                                    }
                                    // Once slots 1 to 4 are all inactive, part 0 jumps to 1000,
                                    // and from then on it only moves.
                                    if(!bossPartActive[1] && !bossPartActive[2] && !bossPartActive[3] && !bossPartActive[4] && bossAttackTimer[k] < 1000)
                                        bossAttackTimer[k] = 1000;
                                    // Kind 4 movement loops around the screen. It enters, goes
                                    // left to the edge, down to 40 above the bottom, up to y 40,
                                    // right to the edge, down, up, and left again. Every state
                                    // after the entry moves only while moveAllowed is set.
                                    switch(bossMoveState[k])
                                    {
                                    case 0:
                                        bossPosY[k] += 4;
                                        if(bossPosY[k] >= bossHeight[k] >> 1)
                                            bossMoveState[k] = 1;
                                        continue;

                                    case 1:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] -= 2;
                                            if(bossPosX[k] <= bossWidth[k] >> 1)
                                                bossMoveState[k] = 3;
                                        }
                                        continue;

                                    case 2:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] += 2;
                                            if(bossPosX[k] >= screenWidth - (bossWidth[k] >> 1))
                                                bossMoveState[k] = 5;
                                        }
                                        continue;

                                    case 3:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] += 6;
                                            if(bossPosY[k] > screenHeight - 40)
                                                bossMoveState[k] = 4;
                                        }
                                        continue;

                                    case 4:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] -= 4;
                                            if(bossPosY[k] < 40)
                                                bossMoveState[k] = 2;
                                        }
                                        continue;

                                    case 5:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] += 6;
                                            if(bossPosY[k] > screenHeight - 40)
                                                bossMoveState[k] = 6;
                                        }
                                        continue;

                                    case 6:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] -= 4;
                                            if(bossPosY[k] < 40)
                                                bossMoveState[k] = 1;
                                        }
                                        continue;

                                    default:
                                        continue;
                                    }
                                }
                                if(part1Started)
                                    part1Delay++;
                                // Defeating kind 4 part 1 also sets finalBossDefeated. That sends the end of
                                // the stage to mode 9 instead of mode 15.
                                if(k == 1 && part1Started && part1Delay > 7)
                                {
                                    if(!bossPartActive[k])
                                    {
                                        invincibleTimer = 10;
                                        bossDeathFrame[k]++;
                                        if(bossDeathFrame[k] / 4 >= 5)
                                        {
                                            bossKind[k] = 0;
                                            bossDefeated = true;
                                            finalBossDefeated = true;
                                        }
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    // Kind 4 part 1 timeline. Kind 6 rain from the top in 10 to
                                    // 49, ten-shot fans on even ticks 70 to 79, and dense bursts
                                    // on ticks 100, 105, 110 and 115. Then fourteen-shot fans on
                                    // even ticks 140 to 149, a rotating four-way stream from 160
                                    // to 319, and back to 0 at 325. part1Firing is true in the firing
                                    // windows and false in the gaps.
                                    if(bossAttackTimer[k] < 10)
                                    {
                                        part1Firing = false;
                                    } else
                                    if(bossAttackTimer[k] >= 10 && bossAttackTimer[k] < 50)
                                    {
                                        part1Firing = true;
                                        int angle = Math.abs(random.nextInt() % 16) + 16;
                                        int offsetX = Math.abs(random.nextInt() % 17) - 8;
                                        // Kind 6 shots start above the screen at y -10, around the
                                        // horizontal centre rather than at the part.
                                        spawnShot(6, screenWidth / 2 + offsetX, -10, sinTable[angle] << 3, cosTable[angle] << 3);
                                    } else
                                    if(bossAttackTimer[k] >= 50 && bossAttackTimer[k] < 70)
                                    {
                                        part1Firing = false;
                                    } else
                                    if(bossAttackTimer[k] >= 70 && bossAttackTimer[k] < 80)
                                    {
                                        part1Firing = true;
                                        if(bossAttackTimer[k] % 2 == 0)
                                        {
                                            spawnShot(0, bossPosX[k] - 24, bossPosY[k] - 8, -36, 48);
                                            spawnShot(0, bossPosX[k] - 24, bossPosY[k] - 8, -18, 54);
                                            spawnShot(0, bossPosX[k] - 24, bossPosY[k] - 8, 0, 60);
                                            spawnShot(0, bossPosX[k] - 24, bossPosY[k] - 8, 18, 54);
                                            spawnShot(0, bossPosX[k] - 24, bossPosY[k] - 8, 36, 48);
                                            spawnShot(0, bossPosX[k] + 24, bossPosY[k] - 8, -36, 48);
                                            spawnShot(0, bossPosX[k] + 24, bossPosY[k] - 8, -18, 54);
                                            spawnShot(0, bossPosX[k] + 24, bossPosY[k] - 8, 0, 60);
                                            spawnShot(0, bossPosX[k] + 24, bossPosY[k] - 8, 18, 54);
                                            spawnShot(0, bossPosX[k] + 24, bossPosY[k] - 8, 36, 48);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 80 && bossAttackTimer[k] < 100)
                                    {
                                        part1Firing = false;
                                    } else
                                    if(bossAttackTimer[k] >= 100 && bossAttackTimer[k] < 120)
                                    {
                                        part1Firing = true;
                                        if(bossAttackTimer[k] % 5 == 0)
                                        {
                                            // Each burst tick runs ten rounds of eight shots.
                                            // spread is kept 32 up, so that spread % 32 turns by
                                            // -2 to 2 (or -4 to 4) steps and is never negative.
                                            for(int rep = 0; rep < 10; rep++)
                                            {
                                                int spread;
                                                if(difficulty == 1)
                                                {
                                                    spread = Math.abs(random.nextInt() % 5) + 30;
                                                    Math.abs(random.nextInt() % 5);
                                                } else
                                                {
                                                    spread = Math.abs(random.nextInt() % 9) + 28;
                                                    Math.abs(random.nextInt() % 9);
                                                }
                                                aimStep = computeStep(bossPosX[k], bossPosY[k] + 10, playerX, playerY, 4);
                                                spawnShot(2, bossPosX[k], bossPosY[k], sinTable[spread % 32] * 6, cosTable[spread % 32] * 6);
                                                spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[spread % 32] * 6, cosTable[spread % 32] * 6);
                                                spawnShot(2, bossPosX[k], bossPosY[k], sinTable[spread % 32] * 6, -cosTable[spread % 32] * 6);
                                                spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[spread % 32] * 6, -cosTable[spread % 32] * 6);
                                                spawnShot(2, bossPosX[k], bossPosY[k], sinTable[(spread + 8) % 32] * 6, cosTable[(spread + 8) % 32] * 6);
                                                spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[(spread + 8) % 32] * 6, cosTable[(spread + 8) % 32] * 6);
                                                spawnShot(2, bossPosX[k], bossPosY[k], sinTable[(spread + 8) % 32] * 6, -cosTable[(spread + 8) % 32] * 6);
                                                spawnShot(2, bossPosX[k], bossPosY[k], -sinTable[(spread + 8) % 32] * 6, -cosTable[(spread + 8) % 32] * 6);
                                            }
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 120 && bossAttackTimer[k] < 140)
                                    {
                                        part1Firing = false;
                                    } else
                                    if(bossAttackTimer[k] >= 140 && bossAttackTimer[k] < 150)
                                    {
                                        part1Firing = true;
                                        if(bossAttackTimer[k] % 2 == 0)
                                        {
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, -36, 48);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, -18, 54);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, 0, 60);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, 18, 54);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] + 28, 36, 48);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] - 8, -42, 42);
                                            spawnShot(0, bossPosX[k] - 14, bossPosY[k] - 8, 42, 42);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, -36, 48);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, -18, 54);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 0, 60);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 18, 54);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] + 28, 36, 48);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] - 8, -42, 42);
                                            spawnShot(0, bossPosX[k] + 14, bossPosY[k] - 8, 42, 42);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 150 && bossAttackTimer[k] < 160)
                                    {
                                        part1Firing = false;
                                    } else
                                    if(bossAttackTimer[k] >= 160 && bossAttackTimer[k] < 320)
                                    {
                                        part1Firing = true;
                                        if(bossAttackTimer[k] == 240)
                                        {
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], sinTable[16] * 6, cosTable[16] * 6);
                                            spawnShot(0, bossPosX[k], bossPosY[k], -sinTable[16] * 6, cosTable[16] * 6);
                                            spawnShot(0, bossPosX[k], bossPosY[k], sinTable[16] * 6, -cosTable[16] * 6);
                                            spawnShot(0, bossPosX[k], bossPosY[k], -sinTable[16] * 6, -cosTable[16] * 6);
                                            spawnShot(0, bossPosX[k], bossPosY[k], sinTable[24] * 6, cosTable[24] * 6);
                                            spawnShot(0, bossPosX[k], bossPosY[k], -sinTable[24] * 6, cosTable[24] * 6);
                                            spawnShot(0, bossPosX[k], bossPosY[k], sinTable[24] * 6, -cosTable[24] * 6);
                                            spawnShot(0, bossPosX[k], bossPosY[k], -sinTable[24] * 6, -cosTable[24] * 6);
                                        }
                                        // t walks from 0 to 31 once every 32 ticks. The four sign
                                        // combinations mirror it into four arms.
                                        int t = (bossAttackTimer[k] - 160) % 32;
                                        spawnShot(0, bossPosX[k], bossPosY[k], sinTable[t] << 2, cosTable[t] << 2);
                                        spawnShot(0, bossPosX[k], bossPosY[k], -sinTable[t] << 2, cosTable[t] << 2);
                                        spawnShot(0, bossPosX[k], bossPosY[k], sinTable[t] << 2, -cosTable[t] << 2);
                                        spawnShot(0, bossPosX[k], bossPosY[k], -sinTable[t] << 2, -cosTable[t] << 2);
                                        if(bossAttackTimer[k] == 160)
                                        {
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(2, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1]);
                                        }
                                    } else
                                    if(bossAttackTimer[k] == 325)
                                    {
                                        bossAttackTimer[k] = 0;
                                        part1Firing = false;
                                    }
                                    switch(bossMoveState[k])
                                    {
                                    case 0:
                                        bossPosY[k] += 4;
                                        if(bossPosY[k] >= bossHeight[k] >> 1)
                                            bossMoveState[k] = 1;
                                        break;

                                    case 1:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] -= 2;
                                            if(bossPosX[k] <= bossWidth[k] >> 1)
                                                bossMoveState[k] = 3;
                                        }
                                        break;

                                    case 2:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosX[k] += 2;
                                            if(bossPosX[k] >= screenWidth - (bossWidth[k] >> 1))
                                                bossMoveState[k] = 5;
                                        }
                                        break;

                                    case 3:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] += 6;
                                            if(bossPosY[k] > screenHeight - 40)
                                                bossMoveState[k] = 4;
                                        }
                                        break;

                                    case 4:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] -= 4;
                                            if(bossPosY[k] < 40)
                                                bossMoveState[k] = 2;
                                        }
                                        break;

                                    case 5:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] += 6;
                                            if(bossPosY[k] > screenHeight - 40)
                                                bossMoveState[k] = 6;
                                        }
                                        break;

                                    case 6:
                                        if(moveAllowed != 0)
                                        {
                                            bossPosY[k] -= 4;
                                            if(bossPosY[k] < 40)
                                                bossMoveState[k] = 1;
                                        }
                                        break;

                                    default:
                                        break;
                                    }
                                }
                                break;

                            case 5:
                                // Kind 5 has no part-0 gate, so every slot with kind 5 runs this
                                // code. On destruction it also switches off slots 1 to 4. The
                                // fight ends after 20 death frames, and only while respawnTimer is 0
                                // or less, which holds whenever playerAlive is set, so it cannot
                                // end during the down time before a respawn.
                                if(!bossPartActive[k])
                                {
                                    invincibleTimer = 10;
                                    bossPartActive[1] = false;
                                    bossPartActive[2] = false;
                                    bossPartActive[3] = false;
                                    bossPartActive[4] = false;
                                    bossDeathFrame[k]++;
                                    if(bossDeathFrame[k] / 4 >= 5 && respawnTimer <= 0)
                                    {
                                        bossKind[k] = 0;
                                        bossDefeated = true;
                                    }
                                    break;
                                }
                                // Opening, ticks 0 to 99: kind 6 rain from the top centre, plus a
                                // second stream unless difficulty is 1. The part is held still
                                // throughout.
                                bossAttackTimer[k]++;
                                if(bossAttackTimer[k] < 100)
                                {
                                    int angle = Math.abs(random.nextInt() % 16) + 16;
                                    int offsetX = Math.abs(random.nextInt() % 17) - 8;
                                    spawnShot(6, screenWidth / 2 + offsetX, -10, sinTable[angle] << 3, cosTable[angle] << 3);
                                    if(difficulty != 1)
                                    {
                                        int angle2 = Math.abs(random.nextInt() % 16) + 16;
                                        int offsetX2 = Math.abs(random.nextInt() % 17) - 8;
                                        spawnShot(6, screenWidth / 2 + offsetX2, -10, sinTable[angle2] << 3, cosTable[angle2] << 3);
                                    }
                                    // Health is refilled to bossMaxHealth on every tick of the 0
                                    // to 99 opening. Damage dealt then cannot carry into the
                                    // health-based phase switches below.
                                    bossHealth[k] = bossMaxHealth;
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 100 && bossAttackTimer[k] < 130)
                                {
                                    // From 100 to 129 the part sinks 2 pixels per frame, 60 pixels
                                    // in all, firing kind 5 from its own position.
                                    bossPosY[k] += 2;
                                    int angle = Math.abs(random.nextInt() % 16) + 16;
                                    int offsetX = Math.abs(random.nextInt() % 17) - 8;
                                    spawnShot(5, bossPosX[k] + offsetX, bossPosY[k], sinTable[angle] << 3, cosTable[angle] << 3);
                                    if(difficulty != 1)
                                    {
                                        int angle2 = Math.abs(random.nextInt() % 16) + 16;
                                        int offsetX2 = Math.abs(random.nextInt() % 17) - 8;
                                        spawnShot(5, bossPosX[k] + offsetX2, bossPosY[k], sinTable[angle2] << 3, cosTable[angle2] << 3);
                                    }
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 150 && bossAttackTimer[k] < 200)
                                {
                                    // From 150 to 199, three random shots per tick; on difficulty
                                    // other than 1 the third is type 1.
                                    int angle = Math.abs(random.nextInt() % 16) + 16;
                                    spawnShot(0, bossPosX[k], bossPosY[k], sinTable[angle] << 2, cosTable[angle] << 2);
                                    int angle2 = Math.abs(random.nextInt() % 16) + 16;
                                    spawnShot(0, bossPosX[k], bossPosY[k], sinTable[angle2] << 2, cosTable[angle2] << 2);
                                    int angle3 = Math.abs(random.nextInt() % 16) + 16;
                                    if(difficulty == 1)
                                        spawnShot(0, bossPosX[k], bossPosY[k], sinTable[angle3] << 2, cosTable[angle3] << 2);
                                    else
                                        spawnShot(1, bossPosX[k], bossPosY[k], sinTable[angle3] << 2, cosTable[angle3] << 2);
                                } else
                                if(bossAttackTimer[k] >= 205 && bossAttackTimer[k] < 215)
                                {
                                    // Ticks 205 to 214, 300 to 309, 375 to 384 and 440 to 449 each
                                    // fire ten straight kind 4 shots with a y step of 120 while
                                    // the part holds still.
                                    spawnShot(4, bossPosX[k], bossPosY[k], 0, 120);
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 220 && bossAttackTimer[k] < 270)
                                {
                                    // From 220 to 269, kind 7 goes right on multiples of 6 and
                                    // left three ticks later.
                                    if(bossAttackTimer[k] % 6 == 0)
                                        spawnShot(7, bossPosX[k], bossPosY[k], 48, 16);
                                    else
                                    if(bossAttackTimer[k] % 6 == 3)
                                        spawnShot(7, bossPosX[k], bossPosY[k], -48, 16);
                                } else
                                if(bossAttackTimer[k] >= 300 && bossAttackTimer[k] < 310)
                                {
                                    spawnShot(4, bossPosX[k], bossPosY[k], 0, 120);
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 320 && bossAttackTimer[k] < 370)
                                {
                                    // From 320 to 369, even angles fire on ticks ending in 0 and
                                    // odd angles on ticks ending in 5, so the rings interleave.
                                    if(bossAttackTimer[k] % 10 == 0)
                                    {
                                        for(int t = 0; t < 32; t += 2)
                                            spawnShot(1, bossPosX[k], bossPosY[k] + 10, sinTable[t] * 6, cosTable[t] * 6);
                                    } else
                                    if(bossAttackTimer[k] % 10 == 5)
                                    {
                                        for(int t = 1; t < 32; t += 2)
                                            spawnShot(1, bossPosX[k], bossPosY[k] + 10, sinTable[t] * 6, cosTable[t] * 6);
                                    }
                                } else
                                if(bossAttackTimer[k] >= 375 && bossAttackTimer[k] < 385)
                                {
                                    spawnShot(4, bossPosX[k], bossPosY[k], 0, 120);
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 390 && bossAttackTimer[k] < 438)
                                {
                                    // t walks from 0 to 15 three times over ticks 390 to 437. The
                                    // sweep's side flips with the timer modulo 32.
                                    int t = (bossAttackTimer[k] - 390) % 16;
                                    int[] shotTypes = {
                                        9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 
                                        9, 9, 9, 9, 9, 9
                                    };
                                    if(bossAttackTimer[k] % 32 <= 16)
                                        spawnShot(shotTypes[t], bossPosX[k], bossPosY[k], -sinTable[t + 16] * 6, cosTable[t + 16] * 6);
                                    else
                                        spawnShot(shotTypes[t], bossPosX[k], bossPosY[k], sinTable[t + 16] * 6, cosTable[t + 16] * 6);
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 440 && bossAttackTimer[k] < 450)
                                {
                                    spawnShot(4, bossPosX[k], bossPosY[k], 0, 120);
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] == 450)
                                {
                                    // The first phase loops from 150 to 450; the opening 0 to 149
                                    // runs only once.
                                    bossAttackTimer[k] = 150;
                                } else
                                // 锁定玩家位置后爆炸
                                if(bossAttackTimer[k] >= 1020 && bossAttackTimer[k] < 1120)
                                {
                                    // Lock-on. On a marker tick the player's position is copied
                                    // into targetX and targetY, and targetShown and
                                    // bossLockOn are set. A kind 8 shot then appears at that stored
                                    // spot and the flags clear: 5 ticks later on difficulty 1, 4
                                    // ticks later otherwise.
                                    if(difficulty == 1)
                                    {
                                        if(bossAttackTimer[k] % 10 == 0)
                                        {
                                            targetShown = true;
                                            targetX = playerX;
                                            targetY = playerY;
                                            bossLockOn[k] = 1;
                                        }
                                        if(bossAttackTimer[k] % 10 == 5)
                                        {
                                            spawnShot(8, targetX, targetY, 0, 0);
                                            targetShown = false;
                                            bossLockOn[k] = 0;
                                        }
                                    } else
                                    {
                                        if(bossAttackTimer[k] % 5 == 0)
                                        {
                                            targetShown = true;
                                            targetX = playerX;
                                            targetY = playerY;
                                            bossLockOn[k] = 1;
                                        }
                                        if(bossAttackTimer[k] % 5 == 4)
                                        {
                                            spawnShot(8, targetX, targetY, 0, 0);
                                            targetShown = false;
                                            bossLockOn[k] = 0;
                                        }
                                    }
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 1130 && bossAttackTimer[k] < 1230)
                                {
                                    // The aimed kind 11 shot fires only at tick 1130 on difficulty
                                    // 1, and every 20 ticks otherwise.
                                    if(bossAttackTimer[k] == 1130 || difficulty != 1 && bossAttackTimer[k] % 20 == 0)
                                    {
                                        aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                        spawnShot(11, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1]);
                                    }
                                    if(bossAttackTimer[k] % 10 == 0)
                                    {
                                        for(int t = 0; t < 32; t += 2)
                                            spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[t] << 2, cosTable[t] << 2);
                                    }
                                } else
                                if(bossAttackTimer[k] >= 1240 && bossAttackTimer[k] < 1340)
                                {
                                    // The first six ticks of each 20 fire kind 7 sideways with the
                                    // part held still. On difficulty 1 only one shot fires,
                                    // rightward when the part is left of centre and leftward
                                    // otherwise.
                                    if(bossAttackTimer[k] % 20 <= 5)
                                    {
                                        if(difficulty == 1)
                                        {
                                            if(bossPosX[k] < screenWidth / 2)
                                                spawnShot(7, bossPosX[k], bossPosY[k], 96, 32);
                                            else
                                                spawnShot(7, bossPosX[k], bossPosY[k], -96, 32);
                                        } else
                                        {
                                            spawnShot(7, bossPosX[k], bossPosY[k], 96, 32);
                                            spawnShot(7, bossPosX[k], bossPosY[k], -96, 32);
                                        }
                                        moveAllowed = 0;
                                    }
                                    if(bossAttackTimer[k] % 5 == 0)
                                    {
                                        spawnShot(4, bossPosX[k] - 4, bossPosY[k], 0, 100);
                                        spawnShot(4, bossPosX[k] + 4, bossPosY[k], 0, 100);
                                    }
                                } else
                                if(bossAttackTimer[k] == 1340)
                                {
                                    // Phase 2 loops from 1000 to 1340. Ticks 1000 to 1019 are a
                                    // quiet lead-in on every pass.
                                    bossAttackTimer[k] = 1000;
                                } else
                                if(bossAttackTimer[k] >= 2020 && bossAttackTimer[k] < 2120)
                                {
                                    // Same lock-on with a 19-tick delay. The blast and a 16-shot
                                    // ring come from the stored spot, and on difficulty other than
                                    // 1 a ring also leaves the part at lock time.
                                    if(bossAttackTimer[k] % 20 == 0)
                                    {
                                        targetShown = true;
                                        targetX = playerX;
                                        targetY = playerY;
                                        bossLockOn[k] = 2;
                                        if(difficulty != 1)
                                        {
                                            for(int t = 0; t < 32; t += 2)
                                                spawnShot(9, bossPosX[k], bossPosY[k], sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                    }
                                    if(bossAttackTimer[k] % 20 == 19)
                                    {
                                        spawnShot(8, targetX, targetY, 0, 0);
                                        for(int t = 0; t < 32; t += 2)
                                        {
                                            spawnShot(9, targetX, targetY, sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                        targetShown = false;
                                        bossLockOn[k] = 0;
                                    }
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 2140 && bossAttackTimer[k] < 2240)
                                {
                                    if(bossAttackTimer[k] % 20 == 0)
                                    {
                                        aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 6);
                                        spawnShot(10, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1]);
                                    }
                                    if(bossAttackTimer[k] % 20 == 10)
                                    {
                                        for(int t = 16; t < 32; t += 2)
                                            spawnShot(0, bossPosX[k], bossPosY[k] + 10, sinTable[t] << 2, cosTable[t] << 2);

                                        if(difficulty != 1)
                                        {
                                            for(int t = 17; t < 32; t += 2)
                                                spawnShot(1, bossPosX[k], bossPosY[k] + 10, sinTable[t] * 3, cosTable[t] * 3);
                                        }
                                    }
                                } else
                                if(bossAttackTimer[k] == 2240)
                                {
                                    // Phase 3 loops from 2000 to 2240.
                                    bossAttackTimer[k] = 2000;
                                } else
                                if(bossAttackTimer[k] >= 3020)
                                {
                                    // Final phase on difficulty 1: a random cross, random rain
                                    // from the top, a kind 10 burst at 3430, and crosses rotating
                                    // both ways, then it loops from 3640 back to 3020.
                                    if(difficulty == 1)
                                    {
                                        if(bossAttackTimer[k] >= 3020 && bossAttackTimer[k] < 3220)
                                        {
                                            if(bossAttackTimer[k] % 2 == 0)
                                            {
                                                int offset = Math.abs(random.nextInt() % 8);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[offset] * 6, cosTable[offset] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[offset + 8] * 6, cosTable[offset + 8] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[offset + 16] * 6, cosTable[offset + 16] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[offset + 24] * 6, cosTable[offset + 24] * 6);
                                            }
                                        } else
                                        if(bossAttackTimer[k] >= 3220 && bossAttackTimer[k] < 3420)
                                        {
                                            // Math.abs of nextInt() % screenWidth gives an x from
                                            // 0 to screenWidth - 1.
                                            spawnShot(4, Math.abs(random.nextInt() % screenWidth), 0, 0, 60);
                                        } else
                                        if(bossAttackTimer[k] == 3430)
                                        {
                                            spawnShot(10, bossPosX[k], bossPosY[k], 0, 60);
                                            spawnShot(10, bossPosX[k] - 12, bossPosY[k], 0, 60);
                                            spawnShot(10, bossPosX[k] + 12, bossPosY[k], 0, 60);
                                            spawnShot(10, bossPosX[k] - 12, bossPosY[k], -42, 42);
                                            spawnShot(10, bossPosX[k] + 12, bossPosY[k], 42, 42);
                                            moveAllowed = 0;
                                        } else
                                        if(bossAttackTimer[k] >= 3440 && bossAttackTimer[k] < 3540)
                                        {
                                            if(bossAttackTimer[k] % 2 == 0)
                                            {
                                                // t steps from 0 to 7 once every two ticks, so the
                                                // four-arm cross turns a quarter turn every 16 ticks
                                                // and repeats.
                                                int t = (bossAttackTimer[k] - 3440) / 2 % 8;
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[t] * 6, cosTable[t] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[t + 8] * 6, cosTable[t + 8] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[t + 16] * 6, cosTable[t + 16] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, sinTable[t + 24] * 6, cosTable[t + 24] * 6);
                                            }
                                        } else
                                        if(bossAttackTimer[k] >= 3540 && bossAttackTimer[k] < 3640)
                                        {
                                            if(bossAttackTimer[k] % 2 == 0)
                                            {
                                                int t = (bossAttackTimer[k] - 3540) / 2 % 8;
                                                // Negating both steps turns each arm half a turn,
                                                // the same as adding 16 to the index.
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, -sinTable[t] * 6, -cosTable[t] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, -sinTable[t + 8] * 6, -cosTable[t + 8] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, -sinTable[t + 16] * 6, -cosTable[t + 16] * 6);
                                                spawnShot(9, bossPosX[k], bossPosY[k] + 10, -sinTable[t + 24] * 6, -cosTable[t + 24] * 6);
                                            }
                                        } else
                                        if(bossAttackTimer[k] == 3640)
                                        {
                                            bossAttackTimer[k] = 3020;
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 3020 && bossAttackTimer[k] < 3220)
                                    {
                                        // Other difficulties: rings every 20 ticks with an aimed
                                        // kind 10 shot, and fuller bursts at 10 past each 20.
                                        if(bossAttackTimer[k] % 20 == 0)
                                        {
                                            for(int t = 0; t < 32; t += 2)
                                                spawnShot(9, bossPosX[k], bossPosY[k], sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                        if(bossAttackTimer[k] % 20 == 10)
                                        {
                                            // This loop steps by 1 from 1, so the burst has 31
                                            // shots against 16 in the even-angle ring.
                                            for(int t = 1; t < 32; t++)
                                                spawnShot(9, bossPosX[k], bossPosY[k], sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                        if(bossAttackTimer[k] % 20 == 0)
                                        {
                                            aimStep = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 6);
                                            spawnShot(10, bossPosX[k], bossPosY[k], aimStep[0], aimStep[1]);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 3240 && bossAttackTimer[k] < 3304)
                                    {
                                        int t = bossAttackTimer[k] - 3240;
                                        spawnShot(9, bossPosX[k], bossPosY[k], sinTable[t % 32] * 6, cosTable[t % 32] * 6);
                                        spawnShot(9, bossPosX[k], bossPosY[k], -sinTable[t % 32] * 6, cosTable[t % 32] * 6);
                                        spawnShot(9, bossPosX[k], bossPosY[k], sinTable[t % 32] * 6, -cosTable[t % 32] * 6);
                                        spawnShot(9, bossPosX[k], bossPosY[k], -sinTable[t % 32] * 6, -cosTable[t % 32] * 6);
                                        spawnShot(9, bossPosX[k], bossPosY[k], sinTable[(t + 8) % 32] * 6, cosTable[(t + 8) % 32] * 6);
                                        spawnShot(9, bossPosX[k], bossPosY[k], -sinTable[(t + 8) % 32] * 6, cosTable[(t + 8) % 32] * 6);
                                        spawnShot(9, bossPosX[k], bossPosY[k], sinTable[(t + 8) % 32] * 6, -cosTable[(t + 8) % 32] * 6);
                                        spawnShot(9, bossPosX[k], bossPosY[k], -sinTable[(t + 8) % 32] * 6, -cosTable[(t + 8) % 32] * 6);
                                        // Setting 3303 back to 3239 keeps the spiral running for
                                        // the rest of the fight once it has started.
                                        if(bossAttackTimer[k] == 3303)
                                            bossAttackTimer[k] = 3239;
                                    } else
                                    if(bossAttackTimer[k] == 3310)
                                    {
                                        bossAttackTimer[k] = 3020;
                                    }
                                }
                                // 按剩余血量切换阶段
                                if(bossHealth[k] < bossMaxHealth / 4 * 3 && bossAttackTimer[k] < 1000)
                                {
                                    // Phase switch by remaining health. With bossMaxHealth 400,
                                    // health below 300 jumps to 1000, below 200 to 2000, and below
                                    // 100 to 3000. The quarter is rounded down first, so 402 gives
                                    // the same 300. Each jump only moves the timer forward, and it
                                    // clears any lock-on started in the previous phase.
                                    bossAttackTimer[k] = 1000;
                                    bossLockOn[k] = 0;
                                    targetShown = false;
                                }
                                if(bossHealth[k] < (bossMaxHealth / 4) << 1 && bossAttackTimer[k] < 2000)
                                {
                                    bossAttackTimer[k] = 2000;
                                    bossLockOn[k] = 0;
                                    targetShown = false;
                                }
                                if(bossHealth[k] < bossMaxHealth / 4 && bossAttackTimer[k] < 3000)
                                {
                                    bossAttackTimer[k] = 3000;
                                    bossLockOn[k] = 0;
                                    targetShown = false;
                                }
                                // Kind 5 only sweeps side to side, 4 pixels per frame and 1 pixel
                                // in the final phase, and only while moveAllowed is set.
                                switch(bossMoveState[k])
                                {
                                case 0:
                                    if(moveAllowed != 0)
                                    {
                                        if(bossAttackTimer[k] >= 3000)
                                            bossPosX[k]--;
                                        else
                                            bossPosX[k] -= 4;
                                        if(bossPosX[k] <= bossWidth[k] / 2)
                                            bossMoveState[k] = 1;
                                    }
                                    continue;

                                case 1:
                                    if(moveAllowed != 0)
                                    {
                                        if(bossAttackTimer[k] >= 3000)
                                            bossPosX[k]++;
                                        else
                                            bossPosX[k] += 4;
                                        if(bossPosX[k] >= screenWidth - bossWidth[k] / 2)
                                            bossMoveState[k] = 0;
                                    }
                                    continue;

                                default:
                                    continue;
                                }

                            default:
                                break;
                            }
                        }

                    } else
                    {
                        // 普通敌人移动与射击
                        for(int i = 0; i < 30; i++)
                        {
                            // A killed enemy keeps its slot while enemyTimer counts up to 5. Then
                            // enemyType returns to 0 and frees the slot. enemyTimer is not reset in
                            // this method.
                            if(enemyType[i] != 0 && !enemyActive[i])
                            {
                                enemyTimer[i]++;
                                if(enemyTimer[i] >= 5)
                                    enemyType[i] = 0;
                            } else
                            {
                                // enemyType selects the enemy's movement and fire pattern; 0 is an
                                // empty slot.
                                switch(enemyType[i])
                                {
                                case 0:
                                    break;

                                case 1:
                                    // Type 1 moves sideways at 5 pixels for 19 frames, 95 pixels
                                    // in all, with its side set by enemyDirection. It then falls
                                    // at 9 per frame until past the bottom. enemyTicks is
                                    // incremented before the test, so the sideways run is 19
                                    // frames, not 20.
                                    if(enemyDirection[i] == 0)
                                    {
                                        enemyTicks[i]++;
                                        if(enemyTicks[i] < 20)
                                        {
                                            enemyX[i] += 5;
                                            break;
                                        }
                                        enemyY[i] += 9;
                                        if(enemyY[i] > screenHeight)
                                            enemyType[i] = 0;
                                        break;
                                    }
                                    enemyTicks[i]++;
                                    if(enemyTicks[i] < 20)
                                    {
                                        enemyX[i] -= 5;
                                        break;
                                    }
                                    enemyY[i] += 9;
                                    if(enemyY[i] >= screenHeight)
                                        enemyType[i] = 0;
                                    break;

                                case 2:
                                    // Type 2 bobs: up 1 for 9 frames, down 4 for 10 frames, then
                                    // one still frame. That is a net 31 pixels down per 20-frame
                                    // cycle.
                                    enemyMoveState[i]++;
                                    if(enemyMoveState[i] < 10)
                                        enemyY[i]--;
                                    else
                                    if(enemyMoveState[i] < 20)
                                        enemyY[i] += 4;
                                    else
                                        enemyMoveState[i] = 0;
                                    if(enemyY[i] >= screenHeight)
                                        removeEnemy(i);
                                    break;

                                case 3:
                                    // Type 3 takes its side from enemyMoveState rather than
                                    // enemyDirection, and fires an aimed shot every 15 frames.
                                    if(enemyMoveState[i] == 1)
                                    {
                                        enemyTicks[i]++;
                                        if(enemyTicks[i] < 20)
                                        {
                                            enemyX[i] += 5;
                                        } else
                                        {
                                            enemyY[i] += 9;
                                            if(enemyY[i] > screenHeight)
                                                enemyType[i] = 0;
                                        }
                                    } else
                                    {
                                        enemyTicks[i]++;
                                        if(enemyTicks[i] < 20)
                                        {
                                            enemyX[i] -= 5;
                                        } else
                                        {
                                            enemyY[i] += 9;
                                            if(enemyY[i] >= screenHeight)
                                                enemyType[i] = 0;
                                        }
                                    }
                                    enemyCooldown[i]++;
                                    if(difficulty == 1)
                                    {
                                        if(enemyCooldown[i] >= 15)
                                        {
                                            aimStep = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                            spawnShot(0, enemyX[i], enemyY[i], aimStep[0], aimStep[1]);
                                            enemyCooldown[i] = 0;
                                        }
                                        break;
                                    }
                                    if(enemyCooldown[i] >= 15)
                                    {
                                        aimStep = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                        spawnShot(0, enemyX[i], enemyY[i], aimStep[0], aimStep[1]);
                                        enemyCooldown[i] = 0;
                                    }
                                    break;

                                case 4:
                                    // Type 4 drops 9 per frame to half the screen height. It then
                                    // creeps down 1 per frame while firing aimed shots at cooldown
                                    // 10, 20 and 30. After that it leaves: up 9 per frame when
                                    // enemyDirection is 0, otherwise down 6.
                                    if(enemyDirection[i] == 0)
                                    {
                                        anim4Frame[i] = 0;
                                        if(enemyMoveState[i] == 0)
                                        {
                                            enemyY[i] += 9;
                                            if(enemyY[i] >= screenHeight / 2)
                                                enemyMoveState[i] = 1;
                                        } else
                                        if(enemyMoveState[i] == 1)
                                            enemyY[i]++;
                                        else
                                        if(enemyMoveState[i] == 2)
                                            enemyY[i] -= 9;
                                    } else
                                    {
                                        anim4Frame[i] = 0;
                                        if(enemyMoveState[i] == 0)
                                        {
                                            enemyY[i] += 9;
                                            if(enemyY[i] >= screenHeight / 2)
                                                enemyMoveState[i] = 1;
                                        } else
                                        if(enemyMoveState[i] == 1)
                                            enemyY[i]++;
                                        else
                                        if(enemyMoveState[i] == 2)
                                            enemyY[i] += 6;
                                    }
                                    // anim4Frame is 1 while the enemy is firing and 0 otherwise.
                                    if(enemyMoveState[i] == 1)
                                    {
                                        anim4Frame[i] = 1;
                                        enemyCooldown[i]++;
                                        if(enemyCooldown[i] % 10 == 0)
                                        {
                                            aimStep = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                            spawnShot(0, enemyX[i], enemyY[i], aimStep[0], aimStep[1]);
                                        }
                                        if(enemyCooldown[i] >= 30)
                                            enemyMoveState[i] = 2;
                                    }
                                    if(enemyY[i] >= screenHeight)
                                        removeEnemy(i);
                                    break;

                                case 5:
                                    // Type 5 sinks 1 per frame and fires a five-shot fan at tick
                                    // 20. On even ticks 30 to 39 an aimed type 1 shot fires about
                                    // one time in three. The cycle restarts at 40.
                                    enemyY[i]++;
                                    if(enemyY[i] >= screenHeight + 16)
                                        removeEnemy(i);
                                    enemyMoveState[i]++;
                                    if(enemyMoveState[i] == 20)
                                    {
                                        spawnShot(0, enemyX[i], enemyY[i], -15, 30);
                                        spawnShot(0, enemyX[i], enemyY[i], 15, 30);
                                        spawnShot(0, enemyX[i], enemyY[i], 0, 40);
                                        spawnShot(0, enemyX[i], enemyY[i], -30, 30);
                                        spawnShot(0, enemyX[i], enemyY[i], 30, 30);
                                        break;
                                    }
                                    if(enemyMoveState[i] >= 30 && enemyMoveState[i] < 40)
                                    {
                                        // nextInt() % 3 runs from -2 to 2, so == 0 holds about a
                                        // third of the time.
                                        if((enemyMoveState[i] & 1) == 0 && random.nextInt() % 3 == 0)
                                        {
                                            aimStep = computeStep(enemyX[i], enemyY[i], playerX, playerY, 3);
                                            spawnShot(1, enemyX[i], enemyY[i], aimStep[0], aimStep[1]);
                                        }
                                        break;
                                    }
                                    if(enemyMoveState[i] == 40)
                                        enemyMoveState[i] = 0;
                                    if(enemyY[i] >= screenHeight - 23)
                                        removeEnemy(i);
                                    break;

                                case 6:
                                    // Types 6 and 9 enter until half their height is on screen,
                                    // then sweep: right in odd states, left in even ones,
                                    // advancing one state at each edge. That makes four crossings.
                                    // State 5 backs upward, and the enemy is removed once fully
                                    // above the top.
                                    if(enemyMoveState[i] == 0)
                                    {
                                        enemyY[i] += 6;
                                        if(enemyY[i] >= enemyHeight[i] / 2)
                                            enemyMoveState[i] = 1;
                                    } else
                                    if(enemyMoveState[i] == 5)
                                    {
                                        enemyY[i] -= 2;
                                        if(enemyY[i] <= -enemyHeight[i] / 2)
                                            removeEnemy(i);
                                    } else
                                    if((enemyMoveState[i] & 1) == 1)
                                    {
                                        enemyX[i] += 2;
                                        if(enemyX[i] >= screenWidth - enemyWidth[i] / 2)
                                            enemyMoveState[i]++;
                                    } else
                                    if((enemyMoveState[i] & 1) == 0)
                                    {
                                        enemyX[i] -= 2;
                                        if(enemyX[i] <= 0 + enemyWidth[i] / 2)
                                            enemyMoveState[i]++;
                                    }
                                    enemyCooldown[i]++;
                                    // Type 6 fire: on difficulty 1, a five-shot fan every 22
                                    // frames. Otherwise a faster fan at 12, 15 and 18 of each
                                    // 20-frame cycle.
                                    if(difficulty == 1)
                                    {
                                        if(enemyCooldown[i] >= 22)
                                        {
                                            enemyCooldown[i] = 0;
                                            spawnShot(2, enemyX[i], enemyY[i], -24, 32);
                                            spawnShot(2, enemyX[i], enemyY[i], -12, 36);
                                            spawnShot(2, enemyX[i], enemyY[i], 0, 40);
                                            spawnShot(2, enemyX[i], enemyY[i], 12, 36);
                                            spawnShot(2, enemyX[i], enemyY[i], 24, 32);
                                        }
                                        break;
                                    }
                                    if(enemyCooldown[i] >= 10 && enemyCooldown[i] < 20)
                                    {
                                        if(enemyCooldown[i] % 3 == 0)
                                        {
                                            spawnShot(2, enemyX[i], enemyY[i], -48, 64);
                                            spawnShot(2, enemyX[i], enemyY[i], -24, 72);
                                            spawnShot(2, enemyX[i], enemyY[i], 0, 80);
                                            spawnShot(2, enemyX[i], enemyY[i], 24, 72);
                                            spawnShot(2, enemyX[i], enemyY[i], 48, 64);
                                        }
                                        break;
                                    }
                                    if(enemyCooldown[i] == 20)
                                        enemyCooldown[i] = 0;
                                    break;

                                case 7:
                                    // Type 7 descends 2 per frame until half its height is on
                                    // screen, then fires by cooldown window. Difficulty 1 starts
                                    // the cooldown at 0 and skips the -46 to -1 windows. Other
                                    // difficulties start at -50, which adds 50 frames and two
                                    // volleys.
                                    if(enemyMoveState[i] == 0)
                                    {
                                        enemyY[i] += 2;
                                        if(enemyY[i] >= enemyHeight[i] / 2)
                                        {
                                            enemyMoveState[i] = 1;
                                            if(difficulty == 1)
                                                enemyCooldown[i] = 0;
                                            else
                                                enemyCooldown[i] = -50;
                                        }
                                    } else
                                    if(enemyMoveState[i] == 1)
                                    {
                                        enemyCooldown[i]++;
                                        if(enemyCooldown[i] >= -46 && enemyCooldown[i] < -30)
                                        {
                                            // t runs from 0 to 15, giving table indices 16 to 31
                                            // and stepping shot types 0, 1 and 2 over the sweep.
                                            // The x step is positive from the left half of the
                                            // screen and negative from the right.
                                            int t = enemyCooldown[i] + 46;
                                            int[] shotTypes = {
                                                0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 
                                                2, 2, 2, 2, 2, 2
                                            };
                                            if(enemyX[i] < screenWidth / 2)
                                                spawnShot(shotTypes[t], enemyX[i], enemyY[i], sinTable[t + 16] << 2, cosTable[t + 16] << 2);
                                            else
                                                spawnShot(shotTypes[t], enemyX[i], enemyY[i], -sinTable[t + 16] << 2, cosTable[t + 16] << 2);
                                        } else
                                        if(enemyCooldown[i] >= -10 && enemyCooldown[i] < 0)
                                        {
                                            // -9, -6 and -3 pass this test, because Java's % keeps
                                            // the sign and those remainders are 0.
                                            if(enemyCooldown[i] % 3 == 0)
                                            {
                                                spawnShot(2, enemyX[i] - 15, enemyY[i] + 24, 0, 60);
                                                spawnShot(2, enemyX[i] + 15, enemyY[i] + 24, 0, 60);
                                            }
                                        } else
                                        if(enemyCooldown[i] >= 10 && enemyCooldown[i] < 26)
                                        {
                                            int t = enemyCooldown[i] - 10;
                                            int[] shotTypes = {
                                                0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 
                                                2, 2, 2, 2, 2, 2
                                            };
                                            if(enemyX[i] < screenWidth / 2)
                                                spawnShot(shotTypes[t], enemyX[i], enemyY[i], sinTable[t + 16] << 2, cosTable[t + 16] << 2);
                                            else
                                                spawnShot(shotTypes[t], enemyX[i], enemyY[i], -sinTable[t + 16] << 2, cosTable[t + 16] << 2);
                                        } else
                                        if(enemyCooldown[i] >= 40 && enemyCooldown[i] < 50)
                                        {
                                            if(difficulty == 1)
                                            {
                                                if(enemyCooldown[i] % 3 == 0)
                                                {
                                                    spawnShot(0, enemyX[i] - 15, enemyY[i] + 24, 0, 60);
                                                    spawnShot(0, enemyX[i] + 15, enemyY[i] + 24, 0, 60);
                                                }
                                            } else
                                            if(enemyCooldown[i] % 5 == 0)
                                            {
                                                spawnShot(0, enemyX[i], enemyY[i] + 12, 0, 60);
                                                spawnShot(0, enemyX[i] - 15, enemyY[i] + 24, -42, 42);
                                                spawnShot(0, enemyX[i] + 15, enemyY[i] + 24, 42, 42);
                                            }
                                        } else
                                        if(enemyCooldown[i] >= 60)
                                        {
                                            // From cooldown 60 the enemy sinks 2 per frame until
                                            // it is 16 pixels below the bottom.
                                            enemyMoveState[i] = 2;
                                        }
                                    } else
                                    if(enemyMoveState[i] == 2)
                                    {
                                        enemyY[i] += 2;
                                    }
                                    if(enemyY[i] >= screenHeight + 16)
                                        removeEnemy(i);
                                    break;

                                case 8:
                                    enemyY[i] += 5;
                                    break;

                                case 9:
                                    if(enemyMoveState[i] == 0)
                                    {
                                        enemyY[i] += 6;
                                        if(enemyY[i] >= enemyHeight[i] / 2)
                                            enemyMoveState[i] = 1;
                                    } else
                                    if(enemyMoveState[i] == 5)
                                    {
                                        enemyY[i] -= 2;
                                        if(enemyY[i] <= -enemyHeight[i] / 2)
                                            removeEnemy(i);
                                    } else
                                    if((enemyMoveState[i] & 1) == 1)
                                    {
                                        enemyX[i] += 2;
                                        if(enemyX[i] >= screenWidth - enemyWidth[i] / 2)
                                            enemyMoveState[i]++;
                                    } else
                                    if((enemyMoveState[i] & 1) == 0)
                                    {
                                        enemyX[i] -= 2;
                                        if(enemyX[i] <= 0 + enemyWidth[i] / 2)
                                            enemyMoveState[i]++;
                                    }
                                    enemyCooldown[i]++;
                                    // Type 9 fires its first aimed shot at cooldown 10. After the
                                    // reset to -10, it fires every 20 frames.
                                    if(enemyCooldown[i] >= 10)
                                    {
                                        aimStep = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                        spawnShot(0, enemyX[i], enemyY[i], aimStep[0], aimStep[1]);
                                        enemyCooldown[i] = -10;
                                    }
                                    break;

                                default:
                                    enemyY[i] += 6;
                                    if(enemyY[i] >= screenHeight + 16)
                                        removeEnemy(i);
                                    break;
                                }
                            }
                        }
                    }
                    // 玩家被击中判定
                    if(playerAlive)
                    {
                        // Player hit tests run only while playerAlive is set and invincibleTimer is
                        // below 1. Neither the 30 frames after respawn nor the frames of a boss
                        // part's death can cause a hit.
                        if(stagePhase == 2)
                        {
                            // Overlapping a boss part or an enemy within its half-size also calls
                            // killPlayer.
                            for(int i = 0; i < 5; i++)
                                if(invincibleTimer < 1 && bossKind[i] != 0 && bossPartActive[i] && Math.abs(playerX - bossPosX[i]) <= bossWidth[i] / 2 && Math.abs(playerY - bossPosY[i]) <= bossHeight[i] / 2)
                                    killPlayer();

                        } else
                        {
                            for(int i = 0; i < 30; i++)
                                if(invincibleTimer < 1 && enemyType[i] != 0 && enemyActive[i] && Math.abs(playerX - enemyX[i]) <= enemyWidth[i] / 2 && Math.abs(playerY - enemyY[i]) <= enemyHeight[i] / 2)
                                    killPlayer();

                        }
                        // These are half-sizes for each enemy shot kind 0 to 11, indexed by
                        // shotKind. The shot position is divided by 10 first, so the comparison
                        // is in whole pixels. For example, kind 8 needs the player within 8 pixels
                        // on both axes.
                        int[] hitHalfWidth = {
                            2, 4, 4, 4, 2, 4, 6, 4, 8, 4, 
                            4, 6
                        };
                        int[] hitHalfHeight = {
                            2, 4, 4, 4, 6, 4, 6, 4, 8, 4, 
                            4, 6
                        };
                        for(int i = 0; i < 100; i++)
                        {
                            if(invincibleTimer < 1 && shotActive[i] && Math.abs(playerX - shotX[i] / 10) <= hitHalfWidth[shotKind[i]] && Math.abs(playerY - shotY[i] / 10) <= hitHalfHeight[shotKind[i]])
                            {
                                // Kind 8 stays active after hitting the player; every other kind
                                // is removed.
                                if(shotKind[i] != 8)
                                    shotActive[i] = false;
                                killPlayer();
                            }
                        }

                    }
                    switch(stagePhase)
                    {
                    // In the scripted stage, runStageScript runs every 14 frames, starting on the
                    // first frame that scriptDelay is 0 or less.
                    case 0:
                        if(--scriptDelay <= 0)
                        {
                            runStageScript();
                            scriptDelay = 14;
                        }
                        break;

                    case 1:
                        // After 45 frames in stage 1 the boss fight starts, with initBoss given
                        // stage.
                        if(++bossDelay >= 45)
                        {
                            stagePhase = 2;
                            initBoss(stage);
                        }
                        break;

                    default:
                        break;
                    }
                    if(!gameOver)
                    {
                        // Fifteen frames after bossDefeated is set, this stage's boss frames are
                        // dropped and the game moves to mode 15, or to mode 9 when finalBossDefeated was set.
                        // The break below means the game-over counter only runs once gameOver is
                        // true.
                        if(bossDefeated && ++stageEndTimer >= 15)
                        {
                            // 释放本关boss图片
                            if(stage == 1)
                            {
                                if(bossFrames[0] != null)
                                    bossFrames[0] = null;
                                if(bossFrames[1] != null)
                                    bossFrames[1] = null;
                                if(bossFrames[2] != null)
                                    bossFrames[2] = null;
                                if(bossFrames[3] != null)
                                    bossFrames[3] = null;
                            } else
                            if(stage == 2)
                            {
                                if(bossFrames[4] != null)
                                    bossFrames[4] = null;
                                if(bossFrames[5] != null)
                                    bossFrames[5] = null;
                                if(bossFrames[6] != null)
                                    bossFrames[6] = null;
                                if(bossFrames[7] != null)
                                    bossFrames[7] = null;
                            } else
                            if(stage == 3)
                            {
                                if(bossFrames[8] != null)
                                    bossFrames[8] = null;
                                if(bossFrames[9] != null)
                                    bossFrames[9] = null;
                                if(bossFrames[10] != null)
                                    bossFrames[10] = null;
                                if(bossFrames[11] != null)
                                    bossFrames[11] = null;
                                if(bossFrames[12] != null)
                                    bossFrames[12] = null;
                                if(bossFrames[13] != null)
                                    bossFrames[13] = null;
                            }
                            System.gc();
                            if(finalBossDefeated)
                            {
                                isPlaying = false;
                                setMode(9);
                                return;
                            }
                            setMode(15);
                            return;
                        }
                        break;
                    }
                    // After gameOver, 50 more frames pass before returning to mode 2 and saving
                    // the high score.
                    if(++gameOverTimer >= 50)
                    {
                        isPlaying = false;
                        setMode(2);
                        saveHiScore();
                    }
                }
                break;

            default:
                return;
        }
    }

    /* Runs one step of the current stage's spawn script. */
    private void runStageScript() {
        int[] script;
        // The script arrays are rebuilt on every call. Each value is a wave number handled by the
        // switch below.
        switch (stage) {
            case 1:
                script = new int[]{0, 21, 5, 0, 0, 8, 0, 1, 10, 0, 3, 0, 22, 0, 2, 0, 22, 1, 5, 0, 0, 21, 0, 16, 0, 6, 0, 4,
                        7, 2, 6, 0, 7, 0, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 2:
                script = new int[]{0, 0, 3, 14, 3, 10, 15, 0, 9, 5, 0, 5, 0, 5, 9, 0, 13, 0, 3, 0, 0, 0, 5, 18, 2, 5, 0, 10,
                        0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 3:
                script = new int[]{0, 0, 20, 0, 10, 21, 18, 20, 0, 13, 9, 14, 6, 0, 16, 18, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0};
                break;
            case 4:
                script = new int[]{0, 0, 14, 4, 0, 0, 10, 18, 8, 9, 13, 4, 5, 4, 5, 0, 16, 14, 19, 17, 2, 2, 1, 0, 18, 0, 1,
                        10, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 5:
                script = new int[]{0, 0, 13, 0, 14, 0, 15, 0, 16, 0, 0, 15, 0, 16, 0, 17, 18, 0, 0, 13, 17, 0, 19, 0, 19, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0};
                break;
            default:
                script = null;
                break;
        }
        // scriptStep indexes the script of the current stage, so stage must be 1 to 5 and
        // scriptStep must be below that script's length. Each call consumes exactly one entry; a 0
        // entry matches no case and spawns nothing, which works as a pause.
        int wave = script[scriptStep];
        switch (wave) {
            case 1:
                // Coordinates outside 0..screenWidth or above 0 place enemies off-screen so they
                // fly in. This wave staggers pairs 16 px further out on each side, e.g.
                // -24/screenWidth+24 and then -40/screenWidth+40.
                spawnEnemy(1, screenWidth + 8, -8);
                spawnEnemy(1, -24, -24);
                spawnEnemy(1, screenWidth + 24, -24);
                spawnEnemy(1, -40, -40);
                spawnEnemy(1, screenWidth + 40, -40);
                break;
            case 2:
                spawnEnemy(1, screenWidth + 8, 8);
                spawnEnemy(1, -24, -8);
                spawnEnemy(1, screenWidth + 24, -8);
                spawnEnemy(1, -40, -24);
                spawnEnemy(1, screenWidth + 40, -24);
                break;
            case 3:
                spawnEnemy(1, screenWidth + 8, -24);
                spawnEnemy(1, -24, -40);
                spawnEnemy(1, screenWidth + 24, -40);
                spawnEnemy(1, -40, -56);
                spawnEnemy(1, screenWidth + 40, -56);
                break;
            case 4:
                spawnEnemy(2, screenWidth / 2, screenHeight / 2);
                break;
            case 5:
                spawnEnemy(2, screenWidth / 2, 26);
                break;
            case 6:
                spawnEnemy(3, -10, 16);
                spawnEnemy(3, -30, 16);
                spawnEnemy(3, -20, 36);
                break;
            case 7:
                spawnEnemy(3, screenWidth + 10, 32);
                spawnEnemy(3, screenWidth + 30, 32);
                spawnEnemy(3, screenWidth + 20, 52);
                break;
            case 8:
                spawnEnemy(3, -8, 48);
                spawnEnemy(3, screenWidth + 8, 48);
                spawnEnemy(3, -24, 48);
                spawnEnemy(3, screenWidth + 24, 48);
                spawnEnemy(3, -40, 48);
                spawnEnemy(3, screenWidth + 40, 48);
                break;
            case 9:
                spawnEnemy(3, -8, 64);
                spawnEnemy(3, screenWidth + 8, 64);
                spawnEnemy(3, -24, 64);
                spawnEnemy(3, screenWidth + 24, 64);
                spawnEnemy(3, -40, 64);
                spawnEnemy(3, screenWidth + 40, 64);
                break;
            case 10:
                spawnEnemy(4, screenWidth / 2 - 32, -8);
                spawnEnemy(4, screenWidth / 2 + 32, -8);
                break;
            case 11:
                spawnEnemy(4, screenWidth / 2 - 32, -8);
                spawnEnemy(4, screenWidth / 2 + 32, -8);
                break;
            case 12:
                spawnEnemy(4, screenWidth / 2 - 48, -8);
                spawnEnemy(4, screenWidth / 2 + 48, -8);
                break;
            case 13:
                spawnEnemy(5, 10, -10);
                break;
            case 14:
                spawnEnemy(5, screenWidth - 10, -10);
                break;
            case 15:
                spawnEnemy(5, screenWidth / 2, -8);
                spawnEnemy(5, screenWidth / 2 - 48, -8);
                spawnEnemy(5, screenWidth / 2 + 48, -8);
                break;
            case 16:
                spawnEnemy(6, screenWidth / 2, -32);
                break;
            case 17:
                spawnEnemy(6, screenWidth / 2 - 48, -32);
                spawnEnemy(6, screenWidth / 2 + 48, -32);
                break;
            case 18:
                spawnEnemy(7, screenWidth / 2, -32);
                break;
            case 19:
                spawnEnemy(7, screenWidth / 2 - 48, -32);
                spawnEnemy(7, screenWidth / 2 + 48, -32);
                break;
            case 20:
                spawnEnemy(8, screenWidth / 2, -12);
                break;
            case 21:
                spawnEnemy(8, screenWidth / 2 + 40, -12);
                spawnEnemy(8, screenWidth / 2 - 40, -12);
                spawnEnemy(8, screenWidth / 2 + 40, -24);
                spawnEnemy(8, screenWidth / 2 - 40, -24);
                break;
            case 22:
                spawnEnemy(9, screenWidth / 2, 60);
                break;
            default:
                break;
        }
        // Script finished: move on to the next phase
        if (++scriptStep >= script.length) {
            stagePhase = 1;
            for (int i = 0; i < 30; i++) {
                enemyActive[i] = false;
            }
        }
    }

    // Load text for the current level
    private void loadLevelText() {
        storyLines = wrapText(textLines[stage], 200);
        // Lines that fit below a 20 px margin, with 1 px spacing per line. For example, with
        // screenHeight 208 and a font height of 15, this gives 188 / 16 = 11 lines.
        linesPerPage = (screenHeight - 20) / (font.getHeight() + 1);
        lineCount = storyLines.length;
        screenMode = 127;
        loaded = false;
        storyStartsGame = false;
    }

    private static void removeEnemy(int index) {
        // A type of 0 marks the slot as free; spawnEnemy reuses the first slot whose type is 0.
        enemyType[index] = 0;
        enemiesDestroyed++;
    }

    private static void addScore(int points) {
        // Score is capped at 99999999, the largest 8-digit value.
        if ((score += points) > 99999999) {
            score = 99999999;
        }
        if (hiScore < score) {
            hiScore = score;
        }
        try {
            // Extra life when the next threshold is reached
            if (nextThreshold < scoreThresholds.length && score >= scoreThresholds[nextThreshold]) {
                nextThreshold++;
                lifeCount++;
                bonusFlashTimer = 10;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private static void killPlayer() {
        playerAlive = false;
        attackMode = 0;
        comboTimer = 0;
    }

    /**
     * Spawn projectile into the first free slot.
     */
    private static void spawnBullet(int type, int vx, int vy, int x, int y) {
        // The pool has 30 slots. When every slot is in use, the bullet is not created and the
        // caller is not told.
        for (int i = 0; i < 30; i++) {
            if (!bulletUsed[i]) {
                bulletUsed[i] = true;
                bulletType[i] = type;
                bulletX[i] = x;
                bulletY[i] = y;
                bulletVX[i] = vx;
                bulletVY[i] = vy;
                return;
            }
        }
    }

    private static void spawnSpark(int type, int x, int y) {
        for (int i = 0; i < 30; i++) {
            if (!bulletUsed[i]) {
                // The type argument is not used: the slot always gets type 2. Only type and
                // position are written, and the slot's velocity is left as it was.
                bulletUsed[i] = true;
                bulletType[i] = 2;
                bulletX[i] = x;
                bulletY[i] = y;
                return;
            }
        }
    }

    private static void spawnShot(int type, int x, int y, int vx, int vy) {
        // The pool has 100 slots, and a new shot is dropped when all are active. Positions are
        // scaled by 10 but velocities are stored as given, e.g. x = 12 is stored as 120.
        for (int i = 0; i < 100; i++) {
            if (!shotActive[i]) {
                shotActive[i] = true;
                shotKind[i] = type;
                shotX[i] = x * 10;
                shotY[i] = y * 10;
                shotDx[i] = vx;
                shotDy[i] = vy;
                shotAge[i] = 0;
                return;
            }
        }
    }

    private void spawnEnemy(int type, int x, int y) {
        // The tables are indexed by enemy type, so type must be 1 to 9; entry 0 is unused because
        // type 0 means a free slot. For example, type 5 gets a 23x24 box, 1000 points and 25 hp.
        int[] widths = {0, 19, 16, 20, 57, 23, 26, 49, 21, 25};
        int[] heights = {0, 22, 37, 21, 46, 24, 16, 91, 12, 20};
        int[] scores = {0, 100, 100, 100, 300, 1000, 1000, 2000, 500, 200};
        int[] hps = {0, 1, 2, 2, 3, 25, 60, 25, 4, 4};
        for (int i = 0; i < 30; i++) {
            if (enemyType[i] == 0) {
                enemiesSpawned++;
                enemyType[i] = type;
                enemyActive[i] = true;
                enemyTimer[i] = 0;
                enemyWidth[i] = widths[type];
                enemyHeight[i] = heights[type];
                enemyMoveState[i] = 0;
                enemyCooldown[i] = 0;
                // Direction alternates with slot parity, so enemies spawned together in
                // consecutive slots start out mirrored.
                if (i % 2 == 0) {
                    enemyDirection[i] = 0;
                } else {
                    enemyDirection[i] = 1;
                }
                enemyTicks[i] = 0;
                enemyHp[i] = 1;
                enemyScore[i] = scores[type];
                enemyX[i] = x;
                enemyY[i] = y;
                // This value replaces the 1 written above, so the per-type table decides the
                // starting hp.
                enemyHp[i] = hps[type];
                // Enemies entering from the left half start in a different movement state
                switch (type) {
                    case 2:
                        // The exact centre counts as the left half, so waves 4 and 5, which spawn
                        // type 2 at screenWidth / 2, always start in state 10.
                        if (enemyX[i] <= screenWidth / 2) {
                            enemyMoveState[i] = 10;
                            return;
                        }
                        enemyMoveState[i] = 0;
                        return;
                    case 3:
                        if (enemyX[i] <= screenWidth / 2) {
                            enemyMoveState[i] = 1;
                            return;
                        }
                        enemyMoveState[i] = 0;
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }

    private void initBoss(int stage) {
        // Both tables are indexed by stage, so stage must be 1 to 5.
        int[] mainScores = {0, 20000, 30000, 30000, 50000, 100000};
        int[] partScores = {0, 5000, 5000, 5000, 5000, 5000};
        // All 5 part slots are cleared first, so parts that a stage does not set up stay inactive
        // with zero size and health.
        for (int i = 0; i < 5; i++) {
            bossPartActive[i] = false;
            bossKind[i] = 0;
            bossPosX[i] = 0;
            bossPosY[i] = 0;
            bossWidth[i] = 0;
            bossHeight[i] = 0;
            bossHealth[i] = 0;
            bossMoveState[i] = 0;
            bossAttackTimer[i] = 0;
            bossLockOn[i] = 0;
            bossDeathFrame[i] = 0;
            bossScore[i] = 0;
        }
        bossScore[0] = mainScores[stage];
        // Part 0 is worth the stage's main score and every other part is worth the part score,
        // whether or not that part is used.
        for (int i = 1; i < 5; i++) {
            bossScore[i] = partScores[stage];
        }
        switch (stage) {
            case 1:
                bossPartActive[0] = true;
                bossKind[0] = 1;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 68;
                bossHeight[0] = 60;
                bossHealth[0] = 250;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossKind[1] = 1;
                bossWidth[1] = 203;
                bossHeight[1] = 111;
                bossHealth[1] = 320;
                bossMoveState[1] = 0;
                bossAttackTimer[1] = 0;
                bossOffset[1] = 0;
                bossPosX[1] = screenWidth / 2;
                bossPosY[1] = -72;
                bossMoveState[1] = 0;
                bossAttackTimer[1] = 0;
                break;
            case 2:
                bossPartActive[0] = true;
                bossKind[0] = 2;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 117;
                bossHeight[0] = 80;
                bossHealth[0] = 300;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossKind[1] = 2;
                bossWidth[1] = 134;
                bossHeight[1] = 97;
                bossHealth[1] = 400;
                bossMoveState[1] = 0;
                bossAttackTimer[1] = 0;
                bossOffset[1] = 0;
                bossPosX[1] = screenWidth / 2;
                bossPosY[1] = -72;
                bossMoveState[1] = 0;
                bossAttackTimer[1] = 0;
                break;
            case 3:
                bossPartActive[0] = true;
                bossKind[0] = 3;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 170;
                bossHeight[0] = 86;
                bossHealth[0] = 300;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossKind[1] = 3;
                bossPosX[1] = screenWidth / 2;
                bossPosY[1] = -72;
                bossWidth[1] = 68;
                bossHeight[1] = 49;
                bossHealth[1] = 500;
                bossMoveState[1] = 0;
                bossAttackTimer[1] = 0;
                bossOffset[1] = 0;
                break;
            case 4:
                bossPartActive[0] = true;
                bossKind[0] = 4;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 77;
                bossHeight[0] = 91;
                bossHealth[0] = 800;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossKind[1] = 4;
                bossPosX[1] = screenWidth / 2;
                bossPosY[1] = -72;
                bossWidth[1] = 48;
                bossHeight[1] = 75;
                bossHealth[1] = 1000;
                bossMoveState[1] = 0;
                bossAttackTimer[1] = 0;
                bossOffset[1] = 0;
                bossPartActive[2] = true;
                bossKind[2] = 4;
                bossPosX[2] = screenWidth / 2;
                bossPosY[2] = -112;
                bossWidth[2] = 109;
                bossHeight[2] = 112;
                bossHealth[2] = 1800;
                bossMoveState[2] = 0;
                bossAttackTimer[2] = 0;
                bossOffset[2] = 0;
                break;
            case 5:
                bossPartActive[0] = true;
                bossKind[0] = 5;
                bossPosX[0] = screenWidth / 2;
                // Stage 5 uses only part 0, and it starts at -27 instead of -72.
                bossPosY[0] = -27;
                bossWidth[0] = 194;
                bossHeight[0] = 80;
                bossHealth[0] = 4000;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                break;
            default:
                break;
        }
        // The maximum health is taken from part 0 only, so other parts' health is not included in
        // it.
        bossMaxHealth = bossHealth[0];
    }

    /* Accelerates the player horizontally in the given direction. */
    private static void moveHorizontal(int direction) {
        // Starting from rest or reversing snaps velocity to 3 at once; holding the same direction
        // adds 1 per call up to 10. For example, three calls to the right from rest move 3 + 4 + 5
        // = 12 px.
        if (direction < 0) {
            if (velocityX >= 0) {
                velocityX = -3;
            } else if (velocityX > -10) {
                velocityX--;
            }
        }
        if (direction > 0) {
            if (velocityX <= 0) {
                velocityX = 3;
            } else if (velocityX < 10) {
                velocityX++;
            }
        }
        // The position changes on every call, so a call with direction 0 still drifts by the
        // current velocity.
        playerX += velocityX;
    }

    /* Accelerates the player vertically in the given direction. */
    private static void moveVertical(int direction) {
        if (direction < 0) {
            if (velocityY >= 0) {
                velocityY = -3;
            } else if (velocityY > -10) {
                velocityY--;
            }
        }
        if (direction > 0) {
            // Same rule as moveHorizontal: snap to 3, then speed up by 1 per call to a limit of 10
            // in either direction.
            if (velocityY <= 0) {
                velocityY = 3;
            } else if (velocityY < 10) {
                velocityY++;
            }
        }
        playerY += velocityY;
    }

    private void newGame() {
        // First option selects easy mode
        if (optionsEnabled[0]) {
            difficulty = 1;
        } else {
            difficulty = 2;
        }
        // With a save, the stage is kept and the game resumes at that stage, but score, lives and
        // power still restart from scratch.
        if (!hasSave) {
            stage = 1;
        }
        score = 0;
        finalBossDefeated = false;
        nextThreshold = 0;
        lifeCount = 3;
        // A new game starts with 2 bombs, not the field's initial value of 1.
        bombs = 2;
        shotPower = 1;
        powerX[0] = 0;
        beamLevel = 1;
        explosionPending = true;
        explosionSkipped = false;
        part1Started = false;
        // All counters are reset before resetState runs, so the stage starts from the reset state.
        resetState();
    }

    private void resetState() {
        part1Delay = 0;
        part1Started = false;
        part1Blast1 = 0;
        this.part0Blast3 = 0;
        part0Blast1 = 0;
        part0Blast2 = 0;
        gameOver = false;
        bossDefeated = false;
        playerAlive = true;
        finalBossDefeated = false;
        bombActive = false;
        bombItemActive = false;
        respawnTimer = 0;
        // The player starts centred horizontally, three quarters of the way down. On a 240 by 320
        // screen that is (120, 240).
        playerX = screenWidth / 2;
        playerY = (screenHeight / 4) * 3;
        velocityX = 0;
        velocityY = 0;
        attackMode = 0;
        comboTimer = 0;

        bombItemDropped = false;

        for (int i = 0; i < 30; i++) {
            powerActive[i] = false;
        }
        bombItemActive = false;
        scriptStep = 0;
        stagePhase = 0;
        bossDelay = 0;
        stageEndTimer = 0;
        fireTimer = 0;
        beamPhase = 0;
        bannerTimer = 20;
        bossTimer = 0;
        bonusFlashTimer = 0;
        gameOverTimer = 0;
        enemiesSpawned = 0;
        enemiesDestroyed = 0;
        // These loops assume bulletUsed has at least 30 slots, shotActive 100, the enemy arrays
        // 30 and the boss part arrays 5. Shorter or null arrays throw here.
        for (int i = 0; i < 30; i++) {
            bulletUsed[i] = false;
        }
        for (int i = 0; i < 100; i++) {
            shotActive[i] = false;
        }

        scriptDelay = 0;

        for (int i = 0; i < 30; i++) {
            enemyType[i] = 0;
            enemyActive[i] = false;
            enemyTimer[i] = 0;
        }

        for (int i = 0; i < 5; i++) {
            bossKind[i] = 0;
            bossPartActive[i] = false;
            bossDeathFrame[i] = 0;
            bossLockOn[i] = 0;
        }
        targetShown = false;
        targetX = 0;
        targetY = 0;
    }

    /**
     * screenMode stores the mode number, and the label switch below reads it. frameDelay falls back
     * to 100 unless a case changes it.
     */
    private void setMode(int mode) {
        screenMode = mode;
        frameDelay = 100;
        switch (mode) {
            case 1:
                modeOneTimer = 0;
                break;
            case 2:
                System.gc();
                break;
            case 7:
                // Dropping every boss frame reference before System.gc() lets those images be
                // reclaimed when leaving mode 7.
                for (int i = 0; i < bossFrames.length; i++) {
                    bossFrames[i] = null;
                }
                System.gc();
                break;
            case 8:
                // Mode 8 runs at a 150 delay unless optionsEnabled[1] is set, which keeps it at
                // 100.
                if (optionsEnabled[1]) {
                    frameDelay = 100;
                    break;
                }
                frameDelay = 150;
                break;
            case 10:
                helpPage = 0;
                break;
        }

        // Mode 127 leaves leftLabel and rightLabel as they were.
        if (screenMode != 127) {

            updateLabels();
        }
    }

    public final void keyPressed(int keyCode) {
        if (loading) {
            return;
        }
        if (screenMode == 6) {
            // On screen 6 a key press skips the animation ahead to frame 20, then 40, one step per
            // press. Frames from 40 on are left alone.
            if (animFrame < 20) {
                animFrame = 20;
            } else if (animFrame < 40) {
                animFrame = 40;
            }
        }
        switch (keyCode) {
            // Digits 1 to 9 map to bits 17 to 25 and 0 maps to bit 16. Opposite keys (1/9, 2/8,
            // 3/7, 4/6) clear each other's bit, so keyMask never holds both of a pair after a
            // press.
            case -7: // right soft key
                rightSoftPressed = true;
                break;
            case -6: // left soft key
                leftSoftPressed = true;
                break;
            case Canvas.KEY_POUND:
                keyMask |= 1 << 3;
                break;
            case Canvas.KEY_STAR:
                keyMask |= 1 << 10;
                break;
            case Canvas.KEY_NUM1:
                keyMask |= 1 << 17;
                keyMask &= ~(1 << 25);
                break;
            case Canvas.KEY_NUM2:
                keyMask |= 1 << 18;
                keyMask &= ~(1 << 24);
                upPressed = true;
                break;
            case Canvas.KEY_NUM3:
                keyMask |= 1 << 19;
                keyMask &= ~(1 << 23);
                break;
            case Canvas.KEY_NUM4:
                keyMask |= 1 << 20;
                keyMask &= ~(1 << 22);
                leftPressed = true;
                break;
            case Canvas.KEY_NUM5:
                keyMask |= 1 << 21;
                firePressed = true;
                break;
            case Canvas.KEY_NUM6:
                keyMask |= 1 << 22;
                keyMask &= ~(1 << 20);
                rightPressed = true;
                break;
            case Canvas.KEY_NUM7:
                keyMask |= 1 << 23;
                keyMask &= ~(1 << 19);
                break;
            case Canvas.KEY_NUM8:
                keyMask |= 1 << 24;
                keyMask &= ~(1 << 18);
                downPressed = true;
                break;
            case Canvas.KEY_NUM9:
                keyMask |= 1 << 25;
                keyMask &= ~(1 << 17);
                break;
            case Canvas.KEY_NUM0:
                keyMask |= 1 << 16;
                wave1Timer = 0;
                bombTimer = 0;
                wave2Timer = 0;
                wave2Path2Frame = 0;
                wave2Path1Frame = 0;
                // A bomb only fires while bombs is at least 1, and each press spends one. The
                // timers above are reset even when no bomb is left.
                if (bombs >= 1) {
                    fireBomb = true;

                    bombActive = true;
                    bombs--;

                    // Each missile and path pair starts with both slots equal, placed by fixed
                    // offsets from playerX - 15 and playerY - 15. For example, playerX = 120 gives
                    // missileAX = 102 and pathX2 = 122.
                    missileAX[0] = missileAX[1] = playerX - 15 - 3;
                    missileAY[0] = missileAY[1] = playerY - 15 - 15 + 30;
                    missileBX[0] = missileBX[1] = playerX - 15 - 3;
                    missileBY[0] = missileBY[1] = playerY - 15 + 25 - 30;
                    missileCX[0] = missileCX[1] = playerX - 15 - 32 + 10 + 25;
                    missileCY[0] = missileCY[1] = playerY - 15 - 1;
                    missileDX[0] = missileDX[1] = playerX - 15 + 35 - 10 - 25;
                    missileDY[0] = missileDY[1] = playerY - 15 - 1;
                    pathX2[0] = pathX2[1] = playerX - 15 - 8 + 25;
                    pathY2[0] = pathY2[1] = playerY - 15 + 8 - 30;
                    pathX4[0] = pathX4[1] = playerX - 15 + 8 - 25;
                    pathY4[0] = pathY4[1] = playerY - 15 + 8 - 30;
                    pathX1[0] = pathX1[1] = playerX - 15 - 8 + 25;
                    pathY1[0] = pathY1[1] = playerY - 15 - 6 + 30;
                    pathX3[0] = pathX3[1] = playerX - 15 + 8 - 25;
                    pathY3[0] = pathY3[1] = playerY - 15 - 13 + 30;
                }
                break;
            default:
                try {
                    gameAction = getGameAction(keyCode);
                } catch (Exception e) {
                    gameAction = 0;
                }
                // The directional game actions set the same bits and flags as keys 2, 4, 5, 6 and
                // 8, so keypad digits and a joystick drive identical state.
                switch (gameAction) {
                    case Canvas.UP:
                        keyMask |= 1 << 18;
                        keyMask &= ~(1 << 24);
                        upPressed = true;
                        break;
                    case Canvas.LEFT:
                        keyMask |= 1 << 20;
                        keyMask &= ~(1 << 22);
                        leftPressed = true;
                        break;
                    case Canvas.FIRE:
                        keyMask |= 1 << 21;
                        firePressed = true;
                        break;
                    case Canvas.DOWN:
                        keyMask |= 1 << 24;
                        keyMask &= ~(1 << 18);
                        downPressed = true;
                        break;
                    case Canvas.RIGHT:
                        keyMask |= 1 << 22;
                        keyMask &= ~(1 << 20);
                        rightPressed = true;
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public final void keyReleased(int keyCode) {
        // A release clears only that key's own bit. upPressed and downPressed, set by keys 2 and 8,
        // are not cleared here.
        switch (keyCode) {
            case Canvas.KEY_POUND:
                keyMask &= ~(1 << 3);
                break;
            case Canvas.KEY_STAR:
                keyMask &= ~(1 << 10);
                break;
            case Canvas.KEY_NUM1:
                keyMask &= ~(1 << 17);
                break;
            case Canvas.KEY_NUM2:
                keyMask &= ~(1 << 18);
                break;
            case Canvas.KEY_NUM3:
                keyMask &= ~(1 << 19);
                break;
            case Canvas.KEY_NUM4:
                keyMask &= ~(1 << 20);
                leftPressed = false;
                break;
            case Canvas.KEY_NUM5:
                keyMask &= ~(1 << 21);
                firePressed = false;
                charge = 0;
                break;
            case Canvas.KEY_NUM6:
                keyMask &= ~(1 << 22);
                rightPressed = false;
                break;
            case Canvas.KEY_NUM7:
                keyMask &= ~(1 << 23);
                break;
            case Canvas.KEY_NUM8:
                keyMask &= ~(1 << 24);
                break;
            case Canvas.KEY_NUM9:
                keyMask &= ~(1 << 25);
                break;
            case Canvas.KEY_NUM0:
                keyMask &= ~(1 << 16);
                break;
            default:
                try {
                    gameAction = getGameAction(keyCode);
                } catch (Exception e) {

                    // If the key cannot be mapped, every held bit is dropped at once.
                    keyMask = 0;
                }
                switch (gameAction) {
                    case Canvas.UP:
                        keyMask &= ~(1 << 18);
                        break;
                    case Canvas.LEFT:
                        keyMask &= ~(1 << 20);
                        leftPressed = false;
                        break;
                    case Canvas.FIRE:
                        keyMask &= ~(1 << 21);
                        firePressed = false;
                        charge = 0;
                        break;
                    case Canvas.DOWN:
                        keyMask &= ~(1 << 24);
                        break;
                    case Canvas.RIGHT:
                        keyMask &= ~(1 << 22);
                        rightPressed = false;
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private static void updateLabels() {
        // Each screen number picks a left and a right soft key label. Any screen not listed gets
        // empty labels, so a new screen needs its own case here.
        switch (screenMode) {
            case 3:
            case 4:
            case 6:
            case 9:
                leftLabel = "选择";
                break;
            case 8:
                leftLabel = "";
                break;
            case 10:
                leftLabel = "更多";
                break;
            case 13:
            case 14:
                leftLabel = "";
                break;
            case 15:
                leftLabel = "继续";
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                leftLabel = "后退";
                break;
            default:
                leftLabel = "";
                break;
        }
        switch (screenMode) {
            case 3:
            case 4:
            case 5:
            case 10:
                rightLabel = "后退";
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                rightLabel = "确定";
                break;
            default:
                rightLabel = "";
                break;
        }
    }

    /**
     * The outline is always 98 pixels wide and spans rows 45 to 174. Only startX moves it. The
     * corners are cut by one-pixel diagonals. With startX = 10, the top edge runs from x 13 to 104
     * and the sides stand at x 10 and 107.
     */
    private static void drawFrame(Graphics g, int startX, int startY, int endX, int endY, int color) {
        g.setColor(color);
        g.drawLine(startX + 3, 45, 98 - 4 + startX, 45);
        g.drawLine(startX + 3, 174, 98 - 4 + startX, 174);
        g.drawLine(startX, 48, startX, 171);
        g.drawLine(98 - 1 + startX, 48, 98 - 1 + startX, 171);
        g.drawLine(2 + startX, 46, 1 + startX, 47);
        g.drawLine(98 - 3 + startX, 46, 98 - 2 + startX, 47);
        g.drawLine(2 + startX, 173, 1 + startX, 172);
        g.drawLine(98 - 3 + startX, 173, 98 - 2 + startX, 172);
    }

    /* Ends the played game as the game-over path does: back to the title menu, high score saved. */
    private void endGame() {
        isPlaying = false;
        saveHiScore();
    }

    private void saveHiScore() {
        byte[] arrayToRecordStore;
        ByteArrayOutputStream forIncomingData;
        DataOutputStream writer;
        try {
            forIncomingData = new ByteArrayOutputStream();
            writer = new DataOutputStream(forIncomingData);
            writer.writeInt(hiScore);
            recordStore = RecordStore.openRecordStore("HiScore", true);
            arrayToRecordStore = forIncomingData.toByteArray();
            // Only the first save into an empty store adds a record. After that, the record named
            // by hiScoreRecordId is overwritten in place.
            if (recordStore.getNumRecords() == 0) {
                hiScoreRecordId = recordStore.addRecord(arrayToRecordStore, 0, arrayToRecordStore.length);
            } else {

                recordStore.setRecord(hiScoreRecordId, arrayToRecordStore, 0, arrayToRecordStore.length);
            }
            recordStore.closeRecordStore();
            writer.close();
            forIncomingData.close();
        } catch (Exception e) {
            // recordStore may still be null or already closed here; any failure while closing is
            // ignored.
            try {
                recordStore.closeRecordStore();
            } catch (Exception e2) {
            }
        }
    }

    private void loadHiScore() {
        byte[] arrayToRecordStore;
        DataInputStream readRecord;
        ByteArrayInputStream fromRecord;
        try {
            recordStore = RecordStore.openRecordStore("HiScore", true);
            // the newest record id is one below the next free id
            if ((hiScoreRecordId = recordStore.getNextRecordID()) > 0) {
                hiScoreRecordId--;
            }
            if (recordStore.getNumRecords() == 0) {
                // An empty store gets a 4-byte record so a later setRecord has a record to
                // replace. hiScore keeps its current value in that case.
                hiScoreRecordId = recordStore.addRecord(new byte[]{0, 0, 0, 0}, 0, 4);
            } else {

                arrayToRecordStore = recordStore.getRecord(hiScoreRecordId);
                fromRecord = new ByteArrayInputStream(arrayToRecordStore);
                readRecord = new DataInputStream(fromRecord);
                hiScore = readRecord.readInt();
                readRecord.close();
                fromRecord.close();
            }
            recordStore.closeRecordStore();
        } catch (Exception e3) {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e4) {
            }
        }
    }

    // Splits text into lines at newlines and wherever a line would grow wider than maxWidth
    // pixels.
    private static String[] wrapText(String text, int maxWidth) {
        int lineCount = 0;
        Vector vector = new Vector();
        int index = 0;
        StringBuffer stringBuffer = new StringBuffer();
        while (index < text.length()) {
            // A newline always ends a line, even an empty one, so blank lines in the text are
            // kept.
            if (text.charAt(index) == '\n') {
                vector.addElement(stringBuffer.toString());
                stringBuffer = new StringBuffer();
                index++;
                lineCount++;
            } else {

                stringBuffer.append(text.charAt(index));
                // Widths come from the static font, which must be set before this is called.
                int stringWidth = font.stringWidth(stringBuffer.toString());
                index++;
                // The character that overflowed is removed and index is stepped back, so that
                // character starts the next line.
                if (stringWidth > maxWidth) {
                    stringBuffer.setLength(stringBuffer.length() - 1);
                    index--;
                    vector.addElement(stringBuffer.toString());
                    stringBuffer = new StringBuffer();
                    lineCount++;
                }
                // A final partial line is added only when it is non-empty. A trailing newline
                // therefore adds no extra line, and an empty text yields a zero-length array.
                if (index == text.length() && stringBuffer.length() > 0) {
                    vector.addElement(stringBuffer.toString());
                    lineCount++;
                }
            }
        }
        // lineCount always equals the number of elements added to vector.
        String[] lines = new String[lineCount];
        for (int line = 0; line < lineCount; line++) {
            lines[line] = (String) vector.elementAt(line);
        }
        return lines;
    }

    // Step from (x0, y0) towards (x1, y1): 9 along the longer axis, proportional along the other, times scale.
    private static int[] computeStep(int x0, int y0, int x1, int y1, int scale) {
        int stepX;
        int stepY;
        if (Math.abs(x0 - x1) > Math.abs(y0 - y1)) {
            if (x1 < x0) {
                stepX = -9;
            } else {
                stepX = 9;
            }
            if (y1 < y0) {
                stepY = -(Math.abs(y0 - y1) * 9 / Math.abs(x0 - x1));
            } else {
                stepY = (Math.abs(y0 - y1) * 9) / Math.abs(x0 - x1);
            }
        } else if (Math.abs(x0 - x1) < Math.abs(y0 - y1)) {
            if (y1 < y0) {
                stepY = -9;
            } else {
                stepY = 9;
            }
            if (x1 < x0) {
                stepX = -(Math.abs(x0 - x1) * 9 / Math.abs(y0 - y1));
            } else {
                stepX = (Math.abs(x0 - x1) * 9) / Math.abs(y0 - y1);
            }
        } else {
            if (y1 < y0) {
                stepY = -9;
            } else {
                stepY = 9;
            }
            if (x1 < x0) {
                stepX = -9;
            } else {
                stepX = 9;
            }
        }
        return new int[]{stepX * scale, stepY * scale};
    }

    private static void loadStage() {
        try {
            RecordStore recordStore;
            if ((recordStore = RecordStore.openRecordStore("feiJI", true)).getNumRecords() > 0) {
                // Record id 1 is read because the first record added to a new RMS store gets id 1,
                // and saveStage only ever writes that record.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(recordStore.getRecord(1));
                DataInputStream reader = new DataInputStream(byteArrayInputStream);
                // An empty store leaves stage unchanged, and so does any failure, which is
                // only logged.
                stage = reader.readInt();
                reader.close();
                byteArrayInputStream.close();
            }
            recordStore.closeRecordStore();
            return;
        } catch (Exception e) {
            System.out.println("Can't load SQ RMS");
            return;
        }
    }

    /**
     * Returns null when the image cannot be created, so every caller must handle a null image.
     */
    private static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            System.out.println("Not find Image " + path);
            return null;
        }
    }

    private static void saveStage() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("feiJI", true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream writer = new DataOutputStream(byteArrayOutputStream);
            writer.writeInt(stage);
            byte[] record = byteArrayOutputStream.toByteArray();
            // Once record 1 exists it is overwritten, so the store never holds more than one
            // best-score record.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, record, 0, record.length);
            } else {

                recordStore.addRecord(record, 0, record.length);
            }
            byteArrayOutputStream.close();
            recordStore.closeRecordStore();
            return;
        } catch (Exception e) {
            System.out.println("Can't save SQ RMS");
            return;
        }
    }
}
