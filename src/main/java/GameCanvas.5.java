import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;

public final class GameCanvas extends Canvas implements Runnable, CommandListener {
    private boolean paused;
    private boolean aborted = false;
    private boolean introSkip = false;
    private int menuIndex = 0;
    private boolean fireHeld;
    private int[] itemCounts = new int[30];
    private String[] labelTexts;
    private boolean hasSave;
    private boolean bossFight = false;
    private boolean introPending = true;
    private byte bombs = 1;
    private int[] enemyDirection = new int[30];
    private int shotPower = 1;
    private int[] enemyTicks = new int[30];
    /**
     * This is static, like the pools below, so the value is shared by every GameCanvas instance
     * and kept across games until newGame resets it.
     */
    private static int speedLevel = 1;
    private int screenWidth;
    private int screenHeight;
    private int linesPerPage;
    private int lineCount;
    /* Scores at which an extra life is awarded */
    private static int[] scoreThresholds;
    private static int timer;
    private static boolean comboActive;
    private static int playerX;
    private static int playerY;
    private static int velocityX;
    private static int velocityY;
    private static int comboCount;
    private static int comboScore;
    // Projectile pool
    private static boolean[] bulletUsed;
    private static int[] bulletType;
    private static int[] bulletVX;
    private static int[] bulletVY;
    private static int[] bulletX;
    private static int[] bulletY;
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
    private static int[] enemyCounter;
    private static int[] enemyTimer;
    private static int[] enemyScore;
    // Boss parts
    private static int[] bossType;
    private static boolean[] bossPartActive;
    private static int bossMaxHealth;
    private static int[] bossHealth;
    private static int[] bossPosX;
    private static int[] bossPosY;
    private static int[] bossWidth;
    private static int[] bossHeight;
    private static int[] bossMoveState;
    private static int[] bossAttackTimer;
    private static int[] bossPattern;
    private static int[] bossFrame;
    private static int[] bossOffset;
    private static int[] bossScore;
    // Effect pool (positions are stored multiplied by 10)
    private static boolean[] effectActive;
    private static int[] effectType;
    private static int[] effectX;
    private static int[] effectY;
    private static int[] effectVX;
    private static int[] effectVY;
    private static int[] effectAge;
    private static boolean[] optionsEnabled;
    private static int difficulty;
    private static int stage;
    private static int score;
    private static int highScore;
    private static int nextThreshold;
    private static int enemiesSpawned;
    private static int enemiesDestroyed;
    private static int lives;
    private static int stagePhase;
    private static int scriptStep;
    private static int extendTimer;
    private boolean loaded = false;
    private boolean canEnter;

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
            for (int i = 0; i < 20; i++) {
                enemyActive[i] = false;
            }
        }
    }

    // Load text for the current level
    private void loadLevelText() {
        labelTexts = wrapText(stageTexts[stage], 200);
        // Lines that fit below a 20 px margin, with 1 px spacing per line. For example, with
        // screenHeight 208 and a font height of 15, this gives 188 / 16 = 11 lines.
        linesPerPage = (screenHeight - 20) / (font.getHeight() + 1);
        lineCount = labelTexts.length;
        timer = 127;
        loaded = false;
        canEnter = false;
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
        if (highScore < score) {
            highScore = score;
        }
        try {
            // Extra life when the next threshold is reached
            if (nextThreshold < scoreThresholds.length && score >= scoreThresholds[nextThreshold]) {
                nextThreshold++;
                lives++;
                extendTimer = 10;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private static void resetCombo() {
        comboActive = false;
        comboCount = 0;
        comboScore = 0;
    }

    /**
     * Spawn projectile into the first free slot.
     */
    private static void spawnBullet(int type, int x, int y, int vx, int vy) {
        // The pool has 30 slots. When every slot is in use, the bullet is not created and the
        // caller is not told.
        for (int i = 0; i < 30; i++) {
            if (!bulletUsed[i]) {
                bulletUsed[i] = true;
                bulletType[i] = type;
                bulletVX[i] = vx;
                bulletVY[i] = vy;
                bulletX[i] = x;
                bulletY[i] = y;
                return;
            }
        }
    }

    private static void spawnSpark(int type, int vx, int vy) {
        for (int i = 0; i < 30; i++) {
            if (!bulletUsed[i]) {
                // The type argument is not used: the slot always gets type 2. Only type and
                // velocity are written, and the slot's x and y are left as they were.
                bulletUsed[i] = true;
                bulletType[i] = 2;
                bulletVX[i] = vx;
                bulletVY[i] = vy;
                return;
            }
        }
    }

    private static void spawnEffect(int type, int x, int y, int vx, int vy) {
        // The pool has 100 slots, and a new effect is dropped when all are active. Positions are
        // scaled by 10 but velocities are stored as given, e.g. x = 12 is stored as 120.
        for (int i = 0; i < 100; i++) {
            if (!effectActive[i]) {
                effectActive[i] = true;
                effectType[i] = type;
                effectX[i] = x * 10;
                effectY[i] = y * 10;
                effectVX[i] = vx;
                effectVY[i] = vy;
                effectAge[i] = 0;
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
                enemyCounter[i] = 0;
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
            bossType[i] = 0;
            bossPosX[i] = 0;
            bossPosY[i] = 0;
            bossWidth[i] = 0;
            bossHeight[i] = 0;
            bossHealth[i] = 0;
            bossMoveState[i] = 0;
            bossAttackTimer[i] = 0;
            bossPattern[i] = 0;
            bossFrame[i] = 0;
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
                bossType[0] = 1;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 68;
                bossHeight[0] = 60;
                bossHealth[0] = 250;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossType[1] = 1;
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
                bossType[0] = 2;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 117;
                bossHeight[0] = 80;
                bossHealth[0] = 300;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossType[1] = 2;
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
                bossType[0] = 3;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 170;
                bossHeight[0] = 86;
                bossHealth[0] = 300;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossType[1] = 3;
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
                bossType[0] = 4;
                bossPosX[0] = screenWidth / 2;
                bossPosY[0] = -72;
                bossWidth[0] = 77;
                bossHeight[0] = 91;
                bossHealth[0] = 800;
                bossMoveState[0] = 0;
                bossAttackTimer[0] = 0;
                bossPartActive[1] = true;
                bossType[1] = 4;
                bossPosX[1] = screenWidth / 2;
                bossPosY[1] = -72;
                bossWidth[1] = 48;
                bossHeight[1] = 75;
                bossHealth[1] = 1000;
                bossMoveState[1] = 0;
                bossAttackTimer[1] = 0;
                bossOffset[1] = 0;
                bossPartActive[2] = true;
                bossType[2] = 4;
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
                bossType[0] = 5;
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
        paused = false;
        nextThreshold = 0;
        lives = 3;
        // A new game starts with 2 bombs, not the field's initial value of 1.
        bombs = 2;
        shotPower = 1;
        itemCounts[0] = 0;
        speedLevel = 1;
        introPending = true;
        bossFight = false;
        introSkip = false;
        // All counters are reset before startStage runs, so the stage starts from the reset state.
        startStage();
    }
}
