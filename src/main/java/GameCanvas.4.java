import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

// 游戏画布类
public final class GameCanvas extends Canvas implements Runnable, CommandListener {

    private boolean paused;
    private boolean bossAltMode = false;
    private boolean aborted = false;
    private boolean bossActive2 = false;
    private int menuIndex2 = 0;
    private boolean bossEnraged;
    private int cameraY;
    private int canMove;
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
     * Positions of the 30 power items; enemyAlive marks which ones are live.
     */
    private int[] bulletX3 = new int[30];
    private int[] bulletY3 = new int[30];
    private boolean bombActive2;
    private boolean bossActive;
    private boolean[] enemyAlive = new boolean[30];
    private boolean bossTurn;
    /**
     * Turn flag for each power item's path.
     */
    private boolean[] enemyFlipped = new boolean[30];
    private int bossPhase;
    /**
     * Path step, 0 to 6, for each power item.
     */
    private int[] enemyHealth = new int[30];
    private Image bossFrameA;
    private Image bossFrameB;
    private Image bossImage;
    private Image bulletB;
    private Image arrowImage;
    private Image enemyShotD;
    private Image bulletC;
    private Image bulletD;
    private int burstCounter = 0;
    private int shotCounter;
    private int aimX;
    private int aimY;
    private Image[] aimImages = new Image[3];
    private Image buttonImage;
    private Image cursorImage;
    private boolean aimHit;
    private boolean charging;
    private boolean paused2 = false;
    private boolean isPlaying;
    private boolean introSkip = false;
    private boolean gameActive = true;
    private int[] anim4Frame = new int[30];
    private Image[] enemyBombImages = new Image[3];
    private Image[] enemyShotSmall = new Image[2];
    private Image[] enemyShotMedium = new Image[2];
    private Image[] enemyShotLarge = new Image[2];
    private Image[] bombFrames = new Image[4];
    /**
     * lives starts at 1, is set to 2 on each respawn and raised by the pickup. The bomb fires only
     * while lives is 0 or more.
     */
    private byte lives = 1;
    private boolean bombActive;
    private int[] enemyDirection = new int[30];
    /**
     * Weapon level from 1 to 5, raised by power items and reset to 1 on respawn.
     */
    private int itemCount = 1;
    private int[] enemyTicks = new int[30];
    private Image[] backgroundImages = new Image[4];
    /**
     * Selects beam reach and damage. It is static, so every instance shares it.
     */
    private static int currentLevel = 1;
    private Random random;
    private int screenWidth;
    private int screenHeight;
    /**
     * Cosine values for a 32-step turn, scaled so 10 is full length: index 0 is 10, 8 is 0, 16 is
     * -10 and 24 is 0. Entries 32 to 39 repeat entries 0 to 7, so an index up to 39 can be read
     * without wrapping. Adding 16 to an index below 16 negates the value, and adding 8 gives the
     * quarter-turn neighbour.
     */
    private static int[] cosTable = new int[] {
        10, 10, 9, 8, 
        7, 6, 3, 2, 
        0, -2, -3, -6, 
        -7, -8, -9, -10, -10, -10, -9, -8, 
        -7, -6, -3, -2, 0, 2, 3, 6, 
        7, 8, 9, 10, 10, 10, 9, 8, 
        7, 6, 3, 2
    };
    /**
     * Sine partner of cosTable with the same 32-step period and scale of 10, but it starts at 0
     * and goes negative first: index 8 is -10 and index 24 is 10. Every index from 16 to 31 gives
     * 0 or more, so the random angles drawn from 16 to 31 below never give a negative first step.
     * Callers always pass the sinTable value before the cosTable value.
     */
    private static int[] sinTable = new int[] {
        0, -2, -3, -6, 
        -7, -8, -9, -10, -10, -10, -9, -8, 
        -7, -6, -3, -2, 0, 2, 3, 6, 
        7, 8, 9, 10, 10, 10, 9, 8, 
        7, 6, 3, 2, 0, -2, -3, -6, 
        -7, -8, -9, -10
    };
    /**
     * The mode that updateFrame switches on.
     */
    private static int fadeLevel;
    private static int killCount;
    private static int deathCount;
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
    private static int cameraTimer;
    private static int bossTimer;
    private static int fireTimer;
    private static int gameTimer;
    private static int idleTimer;
    /**
     * Player bullets, 30 slots; the movement code treats bulletVX and bulletVY as position and
     * bulletX and bulletY as velocity.
     */
    private static boolean[] bulletUsed;
    private static int[] bulletType;
    private static int[] bulletVX;
    private static int[] bulletVY;
    private static int[] bulletX;
    private static int[] bulletY;
    /**
     * Frames left until the next script step in the scripted stage.
     */
    private static int cellCount;
    private static int[] cellValue;
    private static boolean[] cellActive;
    private static int[] enemyHp;
    private static int[] enemyX;
    private static int[] enemyY;
    private static int[] enemyWidth;
    private static int[] enemyHeight;
    private static int[] enemyFireRate;
    private static int[] enemyCooldown;
    private static int[] cellTimer;
    private static int[] enemyScore;
    private static int phaseTimer;
    /**
     * Pattern kind for each of the five boss slots; 0 means the slot is idle.
     */
    private static int[] bonusTimers;
    private static boolean[] bonusActive;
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
    private static int[] bonusKind;
    private static int[] bonusX;
    private static int[] bossScore;
    private static boolean bossDefeated2;
    private static int bossHealth2;
    private static int bossPhase2;
    /**
     * Enemy shots, 100 slots, with positions in tenths of a pixel.
     */
    private static boolean[] bulletActive;
    private static int[] bulletKind;
    private static int[] bulletX2;
    private static int[] bulletY2;
    private static int[] bulletDx;
    private static int[] bulletDy;
    private static int difficulty;
    private static int bestScore2;
    private static int lifeCount;
    private static boolean bossDefeated;
    private static boolean gameOver;
    private static int bossStage;
    private static int invulnCool;
    private static int bonusFlashTimer;
    private static int comboTimer2;
    /**
     * Last computeStep result. It is shared by every aimed shot and reused by homing bullets when
     * no target matches.
     */
    private static int[] trajectory;

    //更新游戏帧
    private void updateFrame()
    {
        switch(fadeLevel)
        {
            case 0:
                // Every image for the run loads in a single frame. Any exception returns without
                // calling setMode, so mode 0 runs again next frame and retries. Images behind a
                // null check are kept between tries; the unguarded ones are created again each
                // time.
                try
                {
                    if(itemIcons[0] == null)
                        itemIcons[0] = Image.createImage("/tshot0.png");
                    if(itemIcons[1] == null)
                        itemIcons[1] = Image.createImage("/tshot1.png");
                    if(itemIcons[2] == null)
                        itemIcons[2] = Image.createImage("/tshot2.png");
                    if(itemIcons[3] == null)
                        itemIcons[3] = Image.createImage("/tshot2.png");
                    if(arrowImages[0] == null)
                        arrowImages[0] = Image.createImage("/enemyshot0.png");
                    if(arrowImages[1] == null)
                        arrowImages[1] = Image.createImage("/enemyshot1.png");
                    if(arrowImages[2] == null)
                        arrowImages[2] = Image.createImage("/enemyshot2.png");
                    if(lifeIcon == null)
                        lifeIcon = Image.createImage("/lifeicon.png");
                    if(bombImage == null)
                        bombImage = Image.createImage("/bomb.png");
                    if(enemyImage == null)
                        enemyImage = Image.createImage("/power.png");
                    // bomb.png and power.png are each cut into five 18 by 9 frames, so both must
                    // be at least 90 pixels wide.
                    for(int z = 0; z < 5; z++)
                        bombGauges[z] = Image.createImage(bombImage, z * 18, 0, 18, 9, 0);

                    for(int z = 0; z < 5; z++)
                        heroFramesAlt[z] = Image.createImage(enemyImage, z * 18, 0, 18, 9, 0);

                    buttonImage = Image.createImage("/kyfc.png");
                    cursorImage = Image.createImage("/fcxg.png");
                    // The two 5 by 20 halves of tshot1 are stored in slots 21 and 22 before tshot1
                    // is released below.
                    itemIcons[21] = Image.createImage(itemIcons[1], 0, 0, 5, 20, 0);
                    itemIcons[22] = Image.createImage(itemIcons[1], 5, 0, 5, 20, 0);

                    for(int i = 0; i < 6; i++)
                        bombImages[i] = Image.createImage("/mb" + i + ".png");
                    bombIcon = Image.createImage("/bombicon.png");

                    for(int i = 0; i < 4; i++)
                        bombFrames[i] = Image.createImage("/b" + i + ".png");

                    for(int i = 0; i < 3; i++)
                        aimImages[i] = Image.createImage("/player" + i + ".png");
                    // 敌人子弹图切成两帧
                    for(int i = 0; i < 2; i++)
                    {
                        // The three shot sheets must be at least 10, 14 and 20 pixels wide for the
                        // two frames cut from each.
                        enemyShotSmall[i] = Image.createImage(arrowImages[0], i * 5, 0, 5, 5, 0);
                        enemyShotMedium[i] = Image.createImage(arrowImages[1], i * 7, 0, 7, 6, 0);
                        enemyShotLarge[i] = Image.createImage(arrowImages[2], i * 10, 0, 10, 8, 0);
                    }
                    for(int i = 0; i < 3; i++)
                        enemyBombImages[i] = Image.createImage("/imgenemybomb" + i + ".png");
                    for(int i = 0; i < 9; i++)
                        enemyFrames[i] = Image.createImage("/z" + i + ".png");
                    // 释放已切分的原图
                    if(arrowImages[0] != null)
                        arrowImages[0] = null;
                    if(arrowImages[1] != null)
                        arrowImages[1] = null;
                    if(arrowImages[2] != null)
                        arrowImages[2] = null;
                    if(itemIcons[1] != null)
                        itemIcons[1] = null;
                    if(bombImage != null)
                        bombImage = null;
                    if(enemyImage != null)
                        enemyImage = null;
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
                // killCount counts 20 frames of mode 1 before moving on to mode 2. It is not reset
                // in this method.
                if(++killCount >= 20)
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
                    if(bossFrameA == null)
                        bossFrameA = Image.createImage(bombFrames[1], 0, 0, 36, 26, 0);
                    if(bossFrameB == null)
                        bossFrameB = Image.createImage(bombFrames[1], 36, 0, 36, 26, 0);
                    if(arrowImage == null)
                        arrowImage = Image.createImage(bombFrames[3], 0, 0, 26, 36, 0);
                    if(enemyShotD == null)
                        enemyShotD = Image.createImage(bombFrames[3], 26, 0, 26, 36, 0);
                    if(bossImage == null)
                        bossImage = Image.createImage(bombFrames[2], 0, 0, 32, 32, 0);
                    if(bulletC == null)
                        bulletC = Image.createImage(bombFrames[2], 32, 0, 32, 32, 0);
                    if(bulletD == null)
                        bulletD = Image.createImage(bombFrames[2], 64, 0, 32, 32, 0);
                    if(bulletB == null)
                        bulletB = Image.createImage(bombFrames[2], 96, 0, 32, 32, 0);
                    // 按关卡载入背景
                    if(bestScore2 == 1)
                    {
                        // bestScore2 selects the stage. Each later stage releases the earlier
                        // backgrounds before loading its own, so only one background is held at a
                        // time. Stage 3 also loads boss frames 10 and 11 here.
                        if(backgroundImages[0] == null)
                            backgroundImages[0] = loadImage("/background0.png");
                    } else
                    if(bestScore2 == 2)
                    {
                        backgroundImages[0] = null;
                        System.gc();
                        if(backgroundImages[1] == null)
                            backgroundImages[1] = loadImage("/background1.png");
                    } else
                    if(bestScore2 == 3)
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
                    if(bestScore2 == 4)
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
                // Nothing in mode 8 advances while paused2 is set.
                if(!paused2)
                {
                    // checkpoint counts frames only while bonusActive2 is false. On the 15th such
                    // frame the player is placed back at the bottom centre if lifeCount is above
                    // 0; otherwise gameOver is set.
                    if(!bonusActive2 && ++checkpoint > 14)
                    {
                        checkpoint = 0;
                        if(lifeCount > 0)
                        {
                            // Respawn releases itemCount minus 2 power items just above the
                            // player: 3 at level 5, 2 at level 4, 1 at level 3, and none below
                            // that. The weapon is then reset to level 1.
                            if(itemCount == 5)
                            {
                                for(int i = 0; i < 3; i++)
                                {
                                    enemyAlive[i] = true;
                                    bulletX3[i] = playerX + i * 7 + 10;
                                    bulletY3[i] = playerY - 40 - i * 10;
                                }

                            } else
                            if(itemCount == 4)
                            {
                                for(int i = 0; i < 2; i++)
                                {
                                    enemyAlive[i] = true;
                                    bulletX3[i] = playerX + (i << 2) + 10;
                                    bulletY3[i] = playerY - 40 - i * 10;
                                }

                            } else
                            if(itemCount == 3)
                            {
                                for(int i = 0; i < 1; i++)
                                {
                                    enemyAlive[0] = true;
                                    bulletX3[0] = playerX + 10;
                                    bulletY3[0] = playerY - 40;
                                }

                            }
                            bonusActive2 = true;
                            checkpoint = 0;
                            countB = 0;
                            countC = 0;
                            // No player hit test can fire while cameraTimer is 1 or more, so this
                            // gives 30 frames without hits after respawn.
                            cameraTimer = 30;
                            playerX = screenWidth / 2;
                            playerY = screenHeight - 20;
                            lifeCount--;
                            gameActive = true;
                            // Resetting currentLevel to 1 gives the beam its longest reach, 450
                            // pixels, and its lowest damage.
                            currentLevel = 1;
                            itemCount = 1;
                            // lives is set to 2 on every respawn rather than added to, so any
                            // value picked up before is replaced.
                            lives = 2;
                        } else
                        {
                            gameOver = true;
                            introSkip = true;
                        }
                    }
                    // bossHitFlags only record hits made in the current frame; they are all
                    // cleared here before any test runs.
                    for(int i = 0; i < 5; i++)
                        bossHitFlags[i] = false;

                    // These timers count down to 0 and stop there; none goes negative.
                    if(bossTimer > 0)
                        bossTimer--;
                    if(cameraTimer > 0)
                        cameraTimer--;
                    if(invulnCool > 0)
                        invulnCool--;
                    if(bonusFlashTimer > 0)
                        bonusFlashTimer--;
                    // 玩家子弹移动与命中
                    for(int i = 0; i < 2; i++)
                        for(int iA = 0; iA < 30; iA++)
                            if(bulletUsed[iA])
                            {
                                // The whole move-and-hit pass runs twice per frame, so each player
                                // bullet takes two steps and is hit-tested after each one. Here
                                // bulletVX and bulletVY hold the bullet's position and bulletX and
                                // bulletY its per-step velocity. The off-screen checks below test
                                // the position pair.
                                if(bulletType[iA] != 2)
                                {
                                    bulletVX[iA] += bulletX[iA];
                                    bulletVY[iA] += bulletY[iA];
                                } else
                                {
                                    // Type 2 steers toward a target. It moves by half of the
                                    // latest computeStep result instead of a fixed velocity. The
                                    // step is aimed from the player's position, not the bullet's.
                                    // With several live enemies the last one in slot order sets
                                    // it, and with no target the previous trajectory is reused.
                                    if(bossStage == 0)
                                    {
                                        for(int j = 0; j < 30; j++)
                                            if(cellActive[j] && cellValue[j] != 0)
                                                trajectory = computeStep(playerX, playerY, enemyX[j], enemyY[j], 1);

                                    } else
                                    if(bonusActive[1])
                                        trajectory = computeStep(playerX, playerY, bossPosX[1], bossPosY[1], 1);
                                    // Integer division rounds toward zero, so a step of 3 adds 1
                                    // and a step of -3 adds -1.
                                    bulletVX[iA] += trajectory[0] / 2;
                                    bulletVY[iA] += trajectory[1] / 2;
                                }
                                // The left, right and bottom edges allow 10 pixels past the
                                // screen, but the top check removes a bullet as soon as y is
                                // negative.
                                if(bulletVX[iA] < -10)
                                    bulletUsed[iA] = false;
                                if(bulletVX[iA] > screenWidth + 10)
                                    bulletUsed[iA] = false;
                                if(bulletVY[iA] < 0)
                                    bulletUsed[iA] = false;
                                if(bulletVY[iA] > screenHeight + 10)
                                    bulletUsed[iA] = false;
                                // In the boss fight, bullets test the five boss parts using their
                                // exact half-size. Otherwise they test the 30 enemy slots with 4
                                // extra pixels of slack on each axis.
                                if(bossStage == 2)
                                {
                                    for(int j = 0; j < 5; j++)
                                        if(bonusTimers[j] != 0 && bonusActive[j] && Math.abs(bossPosX[j] - bulletVX[iA]) <= bossWidth[j] >> 1 && Math.abs(bossPosY[j] - bulletVY[iA]) <= bossHeight[j] >> 1)
                                        {
                                            bulletUsed[iA] = false;
                                            bossHitFlags[j] = true;
                                            bossHealth[j]--;
                                            if(bossHealth[j] <= 0)
                                            {
                                                bonusActive[j] = false;
                                                addScore(bossScore[j]);
                                            }
                                        }

                                } else
                                {
                                    for(int j = 0; j < 30; j++)
                                    {
                                        // An enemy is hittable only while cellValue is non-zero
                                        // and cellActive is true. A killed enemy keeps its
                                        // cellValue for a few frames with cellActive false, so it
                                        // cannot be hit again in that time.
                                        if(cellValue[j] == 0 || !cellActive[j] || Math.abs(enemyX[j] - bulletVX[iA]) > (enemyWidth[j] >> 1) + 4 || Math.abs(enemyY[j] - bulletVY[iA]) > (enemyHeight[j] >> 1) + 4)
                                            continue;
                                        // The bullet is switched off at its first hit, but the
                                        // scan over j continues. The same bullet can still damage
                                        // other enemies it overlaps in this pass.
                                        bulletUsed[iA] = false;
                                        enemyHp[j]--;
                                        if(enemyHp[j] > 0)
                                            continue;
                                        cellActive[j] = false;
                                        addScore(enemyScore[j]);
                                        // bossAlerted stays set after this pickup appears and is
                                        // never cleared in this method, so only the first
                                        // qualifying kill releases it.
                                        if(cellValue[j] == 2 && !bossActive && !bossAlerted)
                                        {
                                            bossActive = true;
                                            bossAlerted = true;
                                            bossX = enemyX[j];
                                            bossY = enemyY[j];
                                        }
                                        // An enemy-released item uses slot j + 4, which for any j
                                        // keeps it out of slots 0 to 2 used by the respawn drop.
                                        if(cellValue[j] == 4)
                                        {
                                            enemyAlive[j + 4] = true;
                                            bulletX3[j + 4] = enemyX[j];
                                            bulletY3[j + 4] = enemyY[j];
                                        }
                                    }

                                }
                            }

                    // The pickup is an 18 by 9 box tested against the player's 18 by 23 box, both
                    // anchored at their x, y corner. Touching it adds one to lives and removes it.
                    if(bossActive && bossX < playerX + 18 && bossX + 18 > playerX && bossY < playerY + 23 && bossY + 9 > playerY)
                    {
                        lives++;
                        bossActive = false;
                    }
                    // Power items use the same 18 by 9 against 18 by 23 overlap. Each one raises
                    // itemCount by one up to 5; at 5 it gives 1000 points instead.
                    for(int i = 0; i < 30; i++)
                    {
                        if(!enemyAlive[i] || bulletX3[i] >= playerX + 18 || bulletX3[i] + 18 <= playerX || bulletY3[i] >= playerY + 23 || bulletY3[i] + 9 <= playerY)
                            continue;
                        if(itemCount < 5)
                            itemCount++;
                        else
                            addScore(1000);
                        enemyAlive[i] = false;
                    }

                    // bossPhase drives the single pickup's path. It falls 5 per frame to y 32,
                    // then runs left. It goes diagonally down-right to the right edge, left again
                    // while rising, and diagonally up-right until above y 32. Finally it sinks to
                    // y 128 and rises off the top. At y -8 it is removed, whether or not it was
                    // collected.
                    if(bossActive)
                        switch(bossPhase)
                        {
                        case 0:
                            bossY += 5;
                            if(bossY >= 32)
                                bossPhase = 1;
                            break;

                        case 1:
                            bossX -= 2;
                            if(bossTurn)
                                bossY--;
                            if(bossX <= 2)
                            {
                                if(bossTurn)
                                {
                                    bossPhase = 3;
                                    bossTurn = false;
                                    break;
                                }
                                bossPhase = 2;
                            }
                            break;

                        case 2:
                            bossX += 2;
                            bossY += 2;
                            if(bossX >= screenWidth - 2)
                            {
                                bossPhase = 1;
                                bossTurn = true;
                            }
                            break;

                        case 3:
                            bossX += 2;
                            bossY -= 2;
                            if(bossY < 32)
                                bossPhase = 4;
                            break;

                        case 4:
                            bossX -= 2;
                            if(bossX <= screenWidth - 2)
                                bossPhase = 5;
                            break;

                        case 5:
                            bossY += 2;
                            bossX++;
                            if(bossY >= 128)
                                bossPhase = 6;
                            break;

                        case 6:
                            bossY -= 2;
                            if(bossY <= -8)
                                bossActive = false;
                            break;

                        default:
                            break;
                        }
                    // Power items follow a similar path, with enemyHealth as the step number and
                    // enemyFlipped as the turn flag. Unlike the pickup, step 6 returns to step 2
                    // once y passes 208. They keep bouncing and, in this method, are removed only
                    // by being collected.
                    for(int i = 0; i < 30; i++)
                        if(enemyAlive[i])
                            switch(enemyHealth[i])
                            {
                            case 0:
                                bulletY3[i] += 2;
                                // Step 0 ends as soon as y reaches 2, so an item placed lower on
                                // the screen moves on to step 1 in its first frame.
                                if(bulletY3[i] >= 2)
                                    enemyHealth[i] = 1;
                                break;

                            case 1:
                                bulletX3[i] -= 3;
                                if(enemyFlipped[i])
                                    bulletY3[i]--;
                                if(bulletX3[i] <= 2)
                                {
                                    if(enemyFlipped[i])
                                    {
                                        enemyHealth[i] = 3;
                                        enemyFlipped[i] = false;
                                        break;
                                    }
                                    enemyHealth[i] = 2;
                                }
                                break;

                            case 2:
                                bulletX3[i] += 2;
                                bulletY3[i] += 2;
                                if(bulletX3[i] >= screenWidth - 2)
                                {
                                    enemyHealth[i] = 1;
                                    enemyFlipped[i] = true;
                                }
                                break;

                            case 3:
                                bulletX3[i] += 2;
                                bulletY3[i] -= 2;
                                if(bulletY3[i] < 32)
                                    enemyHealth[i] = 4;
                                break;

                            case 4:
                                bulletX3[i] -= 2;
                                if(bulletX3[i] <= screenWidth - 2)
                                    enemyHealth[i] = 5;
                                break;

                            case 5:
                                bulletY3[i] -= 2;
                                bulletX3[i]++;
                                if(bulletY3[i] < 12)
                                    enemyHealth[i] = 6;
                                break;

                            case 6:
                                bulletY3[i] += 2;
                                if(bulletY3[i] > 208)
                                    enemyHealth[i] = 2;
                                break;

                            default:
                                break;
                            }
                    // The aim point deals 10 damage per frame to anything it overlaps, using the
                    // same hit boxes and slack as the bullets above.
                    if(aimHit)
                        if(bossStage == 2)
                        {
                            for(int k = 0; k < 5; k++)
                                if(bonusTimers[k] != 0 && bonusActive[k] && Math.abs(bossPosX[k] - aimX) <= bossWidth[k] >> 1 && Math.abs(bossPosY[k] - aimY) <= bossHeight[k] >> 1)
                                {
                                    bossHitFlags[k] = true;
                                    bossHealth[k] -= 10;
                                    if(bossHealth[k] <= 0)
                                    {
                                        bonusActive[k] = false;
                                        addScore(bossScore[k]);
                                    }
                                }

                        } else
                        {
                            for(int i = 0; i < 30; i++)
                            {
                                if(cellValue[i] == 0 || !cellActive[i] || Math.abs(enemyX[i] - aimX) > (enemyWidth[i] >> 1) + 4 || Math.abs(enemyY[i] - aimY) > (enemyHeight[i] >> 1) + 4)
                                    continue;
                                enemyHp[i] -= 10;
                                if(enemyHp[i] > 0)
                                    continue;
                                cellActive[i] = false;
                                addScore(enemyScore[i]);
                                if(cellValue[i] == 2 && !bossActive && !bossAlerted)
                                {
                                    bossActive = true;
                                    bossAlerted = true;
                                    bossX = enemyX[i];
                                    bossY = enemyY[i];
                                }
                                if(cellValue[i] == 4)
                                {
                                    enemyAlive[i + 4] = true;
                                    bulletX3[i + 4] = enemyX[i];
                                    bulletY3[i + 4] = enemyY[i];
                                }
                            }

                        }
                    // 炸弹全屏伤害
                    if(fadeLevel == 8 && lives >= 0 && bonusActive2 && bombActive && bombActive2)
                    {
                        // Bomb: for every frame all five flags hold, this clears all 100 enemy
                        // shots. It also takes 100 from every active boss part, or 50 from every
                        // enemy with cellActive set. The damage repeats each frame the flags stay
                        // set.
                        for(int i = 0; i < 100; i++)
                            if(bulletActive[i])
                                bulletActive[i] = false;

                        if(bossStage == 2)
                        {
                            for(int i = 0; i < 5; i++)
                                if(bonusActive[i])
                                {
                                    bossHitFlags[i] = true;
                                    bossHealth[i] -= 100;
                                    if(bossHealth[i] <= 0)
                                    {
                                        bonusActive[i] = false;
                                        addScore(bossScore[i]);
                                    }
                                }

                        } else
                        {
                            for(int i = 0; i < 30; i++)
                                if(cellActive[i])
                                {
                                    enemyHp[i] -= 50;
                                    if(enemyHp[i] <= 0)
                                    {
                                        cellActive[i] = false;
                                        addScore(enemyScore[i]);
                                        if(cellValue[i] == 4 && !bossActive && !bossAlerted)
                                        {
                                            bossActive = true;
                                            bossAlerted = true;
                                            bossX = enemyX[i];
                                            bossY = enemyY[i];
                                        }
                                        if(cellValue[i] == 4)
                                        {
                                            enemyAlive[i + 4] = true;
                                            bulletX3[i + 4] = enemyX[i];
                                            bulletY3[i + 4] = enemyY[i];
                                        }
                                    }
                                }

                        }
                    }
                    if(bonusActive2)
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
                                // itemCount is the weapon level from 1 to 5. Level 1 fires one
                                // shot, 2 a twin pair, 3 the pair plus two angled shots, 4 the
                                // pair plus four angled shots, and 5 the same as 4 plus sparks
                                // every fourth volley.
                                if(itemCount == 1)
                                {
                                    spawnBullet(0, 0, -8, playerX, playerY);
                                } else
                                if(itemCount == 2)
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
                                if(itemCount == 3)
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
                                if(itemCount == 4)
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
                                if(itemCount == 5)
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
                            // gameTimer alternates between 0 and 1 each beam frame, as long as it
                            // starts at one of those values.
                            gameTimer = 1 - gameTimer;
                            // idleTimer is the beam's reach in pixels above the player. It
                            // restarts from 0 every frame and is left holding the reach where the
                            // beam stopped.
                            idleTimer = 0;
                            int hit = 0;
                            int unusedCount = 0;
                            int damage;
                            // Reach added per step by currentLevel: 30, 17 or 20 pixels. The full
                            // 15 steps give 450, 255 or 300 pixels.
                            if(currentLevel == 1)
                                damage = 30;
                            else
                            if(currentLevel == 2)
                                damage = 17;
                            else
                                damage = 20;
                            // The beam grows one step at a time. Each step tests every target
                            // between playerY and playerY minus the current reach. The loop stops
                            // at the first step where any target survives its damage, so the beam
                            // ends at the nearest surviving target, while targets it kills do not
                            // stop it. After all 15 steps the beam is at full reach.
                            for(int i = 0; i < 15; i++)
                            {
                                idleTimer += damage;
                                if(bossStage == 2)
                                {
                                    for(int k = 0; k < 5; k++)
                                        if(bonusTimers[k] != 0 && bonusActive[k] && bossPosY[k] <= playerY && bossPosY[k] >= playerY - idleTimer && Math.abs(bossPosX[k] - playerX) <= (bossWidth[k] >> 1) + 4)
                                        {
                                            bossHitFlags[k] = true;
                                            // Damage per beam hit is 2, 3 or 4 on a boss part and
                                            // 1, 2 or 3 on an enemy, for currentLevel 1, 2 and 3.
                                            // Any other level deals nothing, but a target in reach
                                            // still counts as a survivor and ends the beam.
                                            if(currentLevel == 1)
                                                bossHealth[k] -= 2;
                                            else
                                            if(currentLevel == 2)
                                                bossHealth[k] -= 3;
                                            else
                                            if(currentLevel == 3)
                                                bossHealth[k] -= 4;
                                            if(bossHealth[k] <= 0)
                                            {
                                                bonusActive[k] = false;
                                                addScore(bossScore[k]);
                                            } else
                                            {
                                                hit = 1;
                                            }
                                        }
                                } else
                                {
                                    for(int j = 0; j < 30; j++)
                                        if(cellValue[j] != 0 && cellActive[j] && enemyY[j] <= playerY && enemyY[j] >= playerY - idleTimer && Math.abs(enemyX[j] - playerX) <= enemyWidth[j] >> 1)
                                        {
                                            if(currentLevel == 1)
                                                enemyHp[j]--;
                                            else
                                            if(currentLevel == 2)
                                                enemyHp[j] -= 2;
                                            else
                                            if(currentLevel == 3)
                                                enemyHp[j] -= 3;
                                            if(enemyHp[j] <= 0)
                                            {
                                                cellActive[j] = false;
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
                        if(bulletActive[i])
                        {
                            // Enemy shot positions are kept in tenths of a pixel. The removal
                            // bounds use -100 and (size + 10) * 10, and the player hit test
                            // divides by 10. A bulletDy of 60 therefore moves a shot 6 pixels per
                            // frame.
                            switch(bulletKind[i])
                            {
                            case 0:
                            case 1:
                            case 2:
                                // Kinds 0 to 2 gain 1 on their y step every frame, 0.1 pixel per
                                // frame each frame. A shot starting with a y step of 0 is moving 1
                                // pixel per frame after 10 frames. Other kinds are neither moved
                                // nor removed in this loop.
                                bulletX2[i] += bulletDx[i];
                                bulletY2[i] += bulletDy[i];
                                bulletDy[i]++;
                                // The removal margin is 100 tenths, which is 10 pixels past every
                                // edge.
                                if(bulletX2[i] <= -100)
                                    bulletActive[i] = false;
                                if(bulletX2[i] >= (screenWidth + 10) * 10)
                                    bulletActive[i] = false;
                                if(bulletY2[i] <= -100)
                                    bulletActive[i] = false;
                                if(bulletY2[i] >= (screenHeight + 10) * 10)
                                    bulletActive[i] = false;
                                break;

                            default:
                                break;
                            }
                        }
                    // boss阶段攻击与移动
                    if(bossStage == 2)
                    {
                        // moveAllowed is shared by all five slots in the same frame. Once one part
                        // clears it during an attack window, later slots that test it also stay
                        // still this frame. It is reset to 1 only at the start of the boss update.
                        int moveAllowed = 1;
                        for(int k = 0; k < 5; k++)
                        {
                            // Each k is one boss part. bonusTimers[k] selects its pattern kind, 1
                            // to 5, and 0 leaves the slot idle. For kinds 1 to 4, slot 0 is the
                            // first part and slot 1 the second part, which starts only after slot
                            // 0 is destroyed. Kind 5 runs the same code for any slot.
                            switch(bonusTimers[k])
                            {
                            case 1:
                                if(k == 0)
                                {
                                    // A destroyed part 0 counts its death frames in bonusX, and
                                    // the slot clears when bonusX / 4 reaches 5, which is 20
                                    // frames from 0. Setting bossActive2 lets the second part
                                    // start. cameraTimer is refilled to 10 each frame, so no
                                    // player hit test fires meanwhile.
                                    if(!bonusActive[k])
                                    {
                                        bossActive2 = true;
                                        cameraTimer = 10;
                                        bonusX[k]++;
                                        if(bonusX[k] / 4 >= 5)
                                            bonusTimers[k] = 0;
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
                                                trajectory = computeStep(bossPosX[k] - 24 + 10, bossPosY[k] + 16 + 20, playerX, playerY, 4);
                                                spawnShot(2, bossPosX[k] - 24 + 10, bossPosY[k] + 16 + 20, trajectory[0], trajectory[1]);
                                                trajectory = computeStep(bossPosX[k] + 24 - 10, bossPosY[k] + 16 + 20, playerX, playerY, 4);
                                                spawnShot(2, bossPosX[k] + 24 - 10, bossPosY[k] + 16 + 20, trajectory[0], trajectory[1]);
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
                                        // fall through and also advance menuIndex2.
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
                                // menuIndex2 advances once per frame for every later slot that
                                // reaches this point after part 0 has died. Part 1 acts only after
                                // the count passes 7. When slot 1 alone has this kind, that is 8
                                // frames after part 0 dies.
                                if(bossActive2)
                                    menuIndex2++;
                                // The k == 1 test means slots 2 to 4 of kinds 1 to 4 only advance
                                // menuIndex2 here. They never attack or move in this method.
                                if(k == 1 && bossActive2 && menuIndex2 > 7)
                                {
                                    // The second part dies the same way over 20 frames, and then
                                    // bossDefeated ends the fight.
                                    if(!bonusActive[k])
                                    {
                                        cameraTimer = 10;
                                        bonusX[k]++;
                                        if(bonusX[k] / 4 >= 5)
                                        {
                                            bonusTimers[k] = 0;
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
                                    if(!bonusActive[k])
                                    {
                                        bossActive2 = true;
                                        cameraTimer = 10;
                                        bonusX[k]++;
                                        if(bonusX[k] / 4 >= 5)
                                            bonusTimers[k] = 0;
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
                                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0] + 20, trajectory[1] + 40);
                                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0] + 20, trajectory[1] + 40);
                                                        }
                                                        if(bossAttackTimer[k] >= 165 && bossAttackTimer[k] < 170)
                                                        {
                                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k] + 10, bossPosY[k], trajectory[0], trajectory[1] + 40);
                                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                            spawnShot(0, bossPosX[k] + 10, bossPosY[k], trajectory[0], trajectory[1] + 40);
                                                        }
                                                    } else
                                                    if(bossAttackTimer[k] >= 175 && bossAttackTimer[k] < 180)
                                                    {
                                                        trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
                                                        trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
                                                    } else
                                                    if(bossAttackTimer[k] >= 180 && bossAttackTimer[k] < 185)
                                                    {
                                                        trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
                                                        trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                                        spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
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
                                if(bossActive2)
                                    menuIndex2++;
                                if(k == 1 && bossActive2 && menuIndex2 > 7)
                                {
                                    if(!bonusActive[k])
                                    {
                                        cameraTimer = 10;
                                        bonusX[k]++;
                                        if(bonusX[k] / 4 >= 5)
                                        {
                                            bonusTimers[k] = 0;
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
                                    if(!bonusActive[k])
                                    {
                                        bossActive2 = true;
                                        cameraTimer = 10;
                                        bonusX[k]++;
                                        if(bonusX[k] / 4 >= 5)
                                            bonusTimers[k] = 0;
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
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
                                        } else
                                        if(bossAttackTimer[k] >= 180 && bossAttackTimer[k] < 185)
                                        {
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(0, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1] + 40);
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
                                if(bossActive2)
                                    menuIndex2++;
                                if(k == 1 && bossActive2 && menuIndex2 > 7)
                                {
                                    if(!bonusActive[k])
                                    {
                                        cameraTimer = 10;
                                        bonusX[k]++;
                                        if(bonusX[k] / 4 >= 5)
                                        {
                                            bonusTimers[k] = 0;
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
                                    if(!bonusActive[k])
                                    {
                                        cameraTimer = 10;
                                        bossActive2 = true;
                                        bonusX[k]++;
                                        // As with kind 5, the slot clears only while checkpoint is
                                        // 0 or less, so it waits out any down time before a
                                        // respawn.
                                        if(bonusX[k] / 4 >= 5 && checkpoint <= 0)
                                            bonusTimers[k] = 0;
                                        break;
                                    }
                                    int[] heavyTypes = {
                                        2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
                                        2, 2, 2, 2, 2, 2, 2, 2, 2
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
                                    // in 240 to 249. bossAltMode is true during each firing window
                                    // and false in the gaps.
                                    if(bossAttackTimer[k] < 20)
                                        bossAltMode = false;
                                    if(bossAttackTimer[k] == 20)
                                    {
                                        bossAltMode = true;
                                        for(int j = 0; j < 20; j++)
                                            spawnShot(heavyTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 24)
                                    {
                                        bossAltMode = true;
                                        for(int j = 0; j < 20; j++)
                                            spawnShot(lightTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] == 28)
                                    {
                                        bossAltMode = true;
                                        for(int j = 0; j < 20; j++)
                                            spawnShot(mixedTypes[j], bossPosX[k], bossPosY[k] + 20, sinTable[(j << 1) + 16] * 6, cosTable[(j << 1) + 16] * 6);
                                    } else
                                    if(bossAttackTimer[k] > 28 && bossAttackTimer[k] < 50)
                                    {
                                        bossAltMode = false;
                                    } else
                                    // 随机散射弹
                                    if(bossAttackTimer[k] >= 50 && bossAttackTimer[k] < 70)
                                    {
                                        bossAltMode = true;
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
                                        bossAltMode = false;
                                    } else
                                    if(bossAttackTimer[k] == 75)
                                    {
                                        bossAltMode = true;
                                    } else
                                    if(bossAttackTimer[k] > 75 && bossAttackTimer[k] < 90)
                                    {
                                        bossAltMode = false;
                                    } else
                                    if(bossAttackTimer[k] >= 90 && bossAttackTimer[k] < 190)
                                    {
                                        bossAltMode = true;
                                        if(bossAttackTimer[k] % 20 == 0)
                                        {
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(2, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1]);
                                        }
                                        if(bossAttackTimer[k] % 10 == 0)
                                        {
                                            for(int t = 0; t < 32; t += 2)
                                                spawnShot(1, bossPosX[k], bossPosY[k] + 10, sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                    } else
                                    if(bossAttackTimer[k] >= 200 && bossAttackTimer[k] < 210)
                                    {
                                        bossAltMode = true;
                                        if(bossAttackTimer[k] % 4 == 0)
                                        {
                                            trajectory = computeStep(bossPosX[k], bossPosY[k] + 10, playerX, playerY, 6);
                                            spawnShot(1, bossPosX[k], bossPosY[k] + 10, trajectory[0], trajectory[1]);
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
                                        bossAltMode = false;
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
                                    if(!bonusActive[1] && !bonusActive[2] && !bonusActive[3] && !bonusActive[4] && bossAttackTimer[k] < 1000)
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
                                if(bossActive2)
                                    menuIndex2++;
                                // Defeating kind 4 part 1 also sets paused. That sends the end of
                                // the stage to mode 9 instead of mode 15.
                                if(k == 1 && bossActive2 && menuIndex2 > 7)
                                {
                                    if(!bonusActive[k])
                                    {
                                        cameraTimer = 10;
                                        bonusX[k]++;
                                        if(bonusX[k] / 4 >= 5)
                                        {
                                            bonusTimers[k] = 0;
                                            bossDefeated = true;
                                            paused = true;
                                        }
                                        break;
                                    }
                                    bossAttackTimer[k]++;
                                    // Kind 4 part 1 timeline. Kind 6 rain from the top in 10 to
                                    // 49, ten-shot fans on even ticks 70 to 79, and dense bursts
                                    // on ticks 100, 105, 110 and 115. Then fourteen-shot fans on
                                    // even ticks 140 to 149, a rotating four-way stream from 160
                                    // to 319, and back to 0 at 325. aborted is true in the firing
                                    // windows and false in the gaps.
                                    if(bossAttackTimer[k] < 10)
                                    {
                                        aborted = false;
                                    } else
                                    if(bossAttackTimer[k] >= 10 && bossAttackTimer[k] < 50)
                                    {
                                        aborted = true;
                                        int angle = Math.abs(random.nextInt() % 16) + 16;
                                        int offsetX = Math.abs(random.nextInt() % 17) - 8;
                                        // Kind 6 shots start above the screen at y -10, around the
                                        // horizontal centre rather than at the part.
                                        spawnShot(6, screenWidth / 2 + offsetX, -10, sinTable[angle] << 3, cosTable[angle] << 3);
                                    } else
                                    if(bossAttackTimer[k] >= 50 && bossAttackTimer[k] < 70)
                                    {
                                        aborted = false;
                                    } else
                                    if(bossAttackTimer[k] >= 70 && bossAttackTimer[k] < 80)
                                    {
                                        aborted = true;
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
                                        aborted = false;
                                    } else
                                    if(bossAttackTimer[k] >= 100 && bossAttackTimer[k] < 120)
                                    {
                                        aborted = true;
                                        if(bossAttackTimer[k] % 5 == 0)
                                        {
                                            // Each burst tick runs ten rounds of eight shots.
                                            for(int rep = 0; rep < 10; rep++)
                                            {
                                                int spread;
                                                if(difficulty == 1)
                                                {
                                                    spread = Math.abs(random.nextInt() % 5) - 2;
                                                    Math.abs(random.nextInt() % 5);
                                                    int unusedOffset = 0;
                                                } else
                                                {
                                                    spread = Math.abs(random.nextInt() % 9) - 4;
                                                    Math.abs(random.nextInt() % 9);
                                                    int unusedOffset = 0;
                                                }
                                                trajectory = computeStep(bossPosX[k], bossPosY[k] + 10, playerX, playerY, 4);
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
                                        aborted = false;
                                    } else
                                    if(bossAttackTimer[k] >= 140 && bossAttackTimer[k] < 150)
                                    {
                                        aborted = true;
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
                                        aborted = false;
                                    } else
                                    if(bossAttackTimer[k] >= 160 && bossAttackTimer[k] < 320)
                                    {
                                        aborted = true;
                                        if(bossAttackTimer[k] == 240)
                                        {
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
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
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                            spawnShot(2, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1]);
                                        }
                                    } else
                                    if(bossAttackTimer[k] == 325)
                                    {
                                        bossAttackTimer[k] = 0;
                                        aborted = false;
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
                                // fight ends after 20 death frames, and only while checkpoint is 0
                                // or less, which holds whenever bonusActive2 is set, so it cannot
                                // end during the down time before a respawn.
                                if(!bonusActive[k])
                                {
                                    cameraTimer = 10;
                                    bonusActive[1] = false;
                                    bonusActive[2] = false;
                                    bonusActive[3] = false;
                                    bonusActive[4] = false;
                                    bonusX[k]++;
                                    if(bonusX[k] / 4 >= 5 && checkpoint <= 0)
                                    {
                                        bonusTimers[k] = 0;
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
                                    // into bossHealth2 and bossPhase2, and bossDefeated2 and
                                    // bonusKind are set. A kind 8 shot then appears at that stored
                                    // spot and the flags clear: 5 ticks later on difficulty 1, 4
                                    // ticks later otherwise.
                                    if(difficulty == 1)
                                    {
                                        if(bossAttackTimer[k] % 10 == 0)
                                        {
                                            bossDefeated2 = true;
                                            bossHealth2 = playerX;
                                            bossPhase2 = playerY;
                                            bonusKind[k] = 1;
                                        }
                                        if(bossAttackTimer[k] % 10 == 5)
                                        {
                                            spawnShot(8, bossHealth2, bossPhase2, 0, 0);
                                            bossDefeated2 = false;
                                            bonusKind[k] = 0;
                                        }
                                    } else
                                    {
                                        if(bossAttackTimer[k] % 5 == 0)
                                        {
                                            bossDefeated2 = true;
                                            bossHealth2 = playerX;
                                            bossPhase2 = playerY;
                                            bonusKind[k] = 1;
                                        }
                                        if(bossAttackTimer[k] % 5 == 4)
                                        {
                                            spawnShot(8, bossHealth2, bossPhase2, 0, 0);
                                            bossDefeated2 = false;
                                            bonusKind[k] = 0;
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
                                        trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 4);
                                        spawnShot(11, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1]);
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
                                        bossDefeated2 = true;
                                        bossHealth2 = playerX;
                                        bossPhase2 = playerY;
                                        bonusKind[k] = 2;
                                        if(difficulty != 1)
                                        {
                                            for(int t = 0; t < 32; t += 2)
                                                spawnShot(9, bossPosX[k], bossPosY[k], sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                    }
                                    if(bossAttackTimer[k] % 20 == 19)
                                    {
                                        spawnShot(8, bossHealth2, bossPhase2, 0, 0);
                                        for(int t = 0; t < 32; t += 2)
                                        {
                                            int level = difficulty;
                                            spawnShot(9, bossHealth2, bossPhase2, sinTable[t] << 2, cosTable[t] << 2);
                                        }
                                        bossDefeated2 = false;
                                        bonusKind[k] = 0;
                                    }
                                    moveAllowed = 0;
                                } else
                                if(bossAttackTimer[k] >= 2140 && bossAttackTimer[k] < 2240)
                                {
                                    if(bossAttackTimer[k] % 20 == 0)
                                    {
                                        trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 6);
                                        spawnShot(10, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1]);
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
                                            trajectory = computeStep(bossPosX[k], bossPosY[k], playerX, playerY, 6);
                                            spawnShot(10, bossPosX[k], bossPosY[k], trajectory[0], trajectory[1]);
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
                                    bonusKind[k] = 0;
                                    bossDefeated2 = false;
                                }
                                if(bossHealth[k] < (bossMaxHealth / 4) << 1 && bossAttackTimer[k] < 2000)
                                {
                                    bossAttackTimer[k] = 2000;
                                    bonusKind[k] = 0;
                                    bossDefeated2 = false;
                                }
                                if(bossHealth[k] < bossMaxHealth / 4 && bossAttackTimer[k] < 3000)
                                {
                                    bossAttackTimer[k] = 3000;
                                    bonusKind[k] = 0;
                                    bossDefeated2 = false;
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
                            // A killed enemy keeps its slot while cellTimer counts up to 5. Then
                            // cellValue returns to 0 and frees the slot. cellTimer is not reset in
                            // this method.
                            if(cellValue[i] != 0 && !cellActive[i])
                            {
                                cellTimer[i]++;
                                if(cellTimer[i] >= 5)
                                    cellValue[i] = 0;
                            } else
                            {
                                // cellValue selects the enemy's movement and fire pattern; 0 is an
                                // empty slot.
                                switch(cellValue[i])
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
                                            cellValue[i] = 0;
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
                                        cellValue[i] = 0;
                                    break;

                                case 2:
                                    // Type 2 bobs: up 1 for 9 frames, down 4 for 10 frames, then
                                    // one still frame. That is a net 31 pixels down per 20-frame
                                    // cycle.
                                    enemyFireRate[i]++;
                                    if(enemyFireRate[i] < 10)
                                        enemyY[i]--;
                                    else
                                    if(enemyFireRate[i] < 20)
                                        enemyY[i] += 4;
                                    else
                                        enemyFireRate[i] = 0;
                                    if(enemyY[i] >= screenHeight)
                                        removeEnemy(i);
                                    break;

                                case 3:
                                    // Type 3 takes its side from enemyFireRate rather than
                                    // enemyDirection, and fires an aimed shot every 15 frames.
                                    if(enemyFireRate[i] == 1)
                                    {
                                        enemyTicks[i]++;
                                        if(enemyTicks[i] < 20)
                                        {
                                            enemyX[i] += 5;
                                        } else
                                        {
                                            enemyY[i] += 9;
                                            if(enemyY[i] > screenHeight)
                                                cellValue[i] = 0;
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
                                                cellValue[i] = 0;
                                        }
                                    }
                                    enemyCooldown[i]++;
                                    if(difficulty == 1)
                                    {
                                        if(enemyCooldown[i] >= 15)
                                        {
                                            trajectory = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                            spawnShot(0, enemyX[i], enemyY[i], trajectory[0], trajectory[1]);
                                            enemyCooldown[i] = 0;
                                        }
                                        break;
                                    }
                                    if(enemyCooldown[i] >= 15)
                                    {
                                        trajectory = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                        spawnShot(0, enemyX[i], enemyY[i], trajectory[0], trajectory[1]);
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
                                        if(enemyFireRate[i] == 0)
                                        {
                                            enemyY[i] += 9;
                                            if(enemyY[i] >= screenHeight / 2)
                                                enemyFireRate[i] = 1;
                                        } else
                                        if(enemyFireRate[i] == 1)
                                            enemyY[i]++;
                                        else
                                        if(enemyFireRate[i] == 2)
                                            enemyY[i] -= 9;
                                    } else
                                    {
                                        anim4Frame[i] = 0;
                                        if(enemyFireRate[i] == 0)
                                        {
                                            enemyY[i] += 9;
                                            if(enemyY[i] >= screenHeight / 2)
                                                enemyFireRate[i] = 1;
                                        } else
                                        if(enemyFireRate[i] == 1)
                                            enemyY[i]++;
                                        else
                                        if(enemyFireRate[i] == 2)
                                            enemyY[i] += 6;
                                    }
                                    // anim4Frame is 1 while the enemy is firing and 0 otherwise.
                                    if(enemyFireRate[i] == 1)
                                    {
                                        anim4Frame[i] = 1;
                                        enemyCooldown[i]++;
                                        if(enemyCooldown[i] % 10 == 0)
                                        {
                                            trajectory = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                            spawnShot(0, enemyX[i], enemyY[i], trajectory[0], trajectory[1]);
                                        }
                                        if(enemyCooldown[i] >= 30)
                                            enemyFireRate[i] = 2;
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
                                    enemyFireRate[i]++;
                                    if(enemyFireRate[i] == 20)
                                    {
                                        spawnShot(0, enemyX[i], enemyY[i], -15, 30);
                                        spawnShot(0, enemyX[i], enemyY[i], 15, 30);
                                        spawnShot(0, enemyX[i], enemyY[i], 0, 40);
                                        spawnShot(0, enemyX[i], enemyY[i], -30, 30);
                                        spawnShot(0, enemyX[i], enemyY[i], 30, 30);
                                        break;
                                    }
                                    if(enemyFireRate[i] >= 30 && enemyFireRate[i] < 40)
                                    {
                                        // nextInt() % 3 runs from -2 to 2, so == 0 holds about a
                                        // third of the time.
                                        if((enemyFireRate[i] & 1) == 0 && random.nextInt() % 3 == 0)
                                        {
                                            trajectory = computeStep(enemyX[i], enemyY[i], playerX, playerY, 3);
                                            spawnShot(1, enemyX[i], enemyY[i], trajectory[0], trajectory[1]);
                                        }
                                        break;
                                    }
                                    if(enemyFireRate[i] == 40)
                                        enemyFireRate[i] = 0;
                                    if(enemyY[i] >= screenHeight - 23)
                                        removeEnemy(i);
                                    break;

                                case 6:
                                    // Types 6 and 9 enter until half their height is on screen,
                                    // then sweep: right in odd states, left in even ones,
                                    // advancing one state at each edge. That makes four crossings.
                                    // State 5 backs upward, and the enemy is removed once fully
                                    // above the top.
                                    if(enemyFireRate[i] == 0)
                                    {
                                        enemyY[i] += 6;
                                        if(enemyY[i] >= enemyHeight[i] / 2)
                                            enemyFireRate[i] = 1;
                                    } else
                                    if(enemyFireRate[i] == 5)
                                    {
                                        enemyY[i] -= 2;
                                        if(enemyY[i] <= -enemyHeight[i] / 2)
                                            removeEnemy(i);
                                    } else
                                    if((enemyFireRate[i] & 1) == 1)
                                    {
                                        enemyX[i] += 2;
                                        if(enemyX[i] >= screenWidth - enemyWidth[i] / 2)
                                            enemyFireRate[i]++;
                                    } else
                                    if((enemyFireRate[i] & 1) == 0)
                                    {
                                        enemyX[i] -= 2;
                                        if(enemyX[i] <= 0 + enemyWidth[i] / 2)
                                            enemyFireRate[i]++;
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
                                    if(enemyFireRate[i] == 0)
                                    {
                                        enemyY[i] += 2;
                                        if(enemyY[i] >= enemyHeight[i] / 2)
                                        {
                                            enemyFireRate[i] = 1;
                                            if(difficulty == 1)
                                                enemyCooldown[i] = 0;
                                            else
                                                enemyCooldown[i] = -50;
                                        }
                                    } else
                                    if(enemyFireRate[i] == 1)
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
                                            enemyFireRate[i] = 2;
                                        }
                                    } else
                                    if(enemyFireRate[i] == 2)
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
                                    if(enemyFireRate[i] == 0)
                                    {
                                        enemyY[i] += 6;
                                        if(enemyY[i] >= enemyHeight[i] / 2)
                                            enemyFireRate[i] = 1;
                                    } else
                                    if(enemyFireRate[i] == 5)
                                    {
                                        enemyY[i] -= 2;
                                        if(enemyY[i] <= -enemyHeight[i] / 2)
                                            removeEnemy(i);
                                    } else
                                    if((enemyFireRate[i] & 1) == 1)
                                    {
                                        enemyX[i] += 2;
                                        if(enemyX[i] >= screenWidth - enemyWidth[i] / 2)
                                            enemyFireRate[i]++;
                                    } else
                                    if((enemyFireRate[i] & 1) == 0)
                                    {
                                        enemyX[i] -= 2;
                                        if(enemyX[i] <= 0 + enemyWidth[i] / 2)
                                            enemyFireRate[i]++;
                                    }
                                    enemyCooldown[i]++;
                                    // Type 9 fires its first aimed shot at cooldown 10. After the
                                    // reset to -10, it fires every 20 frames.
                                    if(enemyCooldown[i] >= 10)
                                    {
                                        trajectory = computeStep(enemyX[i], enemyY[i], playerX, playerY, 4);
                                        spawnShot(0, enemyX[i], enemyY[i], trajectory[0], trajectory[1]);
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
                    if(bonusActive2)
                    {
                        // Player hit tests run only while bonusActive2 is set and cameraTimer is
                        // below 1. Neither the 30 frames after respawn nor the frames of a boss
                        // part's death can cause a hit.
                        if(bossStage == 2)
                        {
                            // Overlapping a boss part or an enemy within its half-size also calls
                            // resetCombo.
                            for(int i = 0; i < 5; i++)
                                if(cameraTimer < 1 && bonusTimers[i] != 0 && bonusActive[i] && Math.abs(playerX - bossPosX[i]) <= bossWidth[i] / 2 && Math.abs(playerY - bossPosY[i]) <= bossHeight[i] / 2)
                                    resetCombo();

                        } else
                        {
                            for(int i = 0; i < 30; i++)
                                if(cameraTimer < 1 && cellValue[i] != 0 && cellActive[i] && Math.abs(playerX - enemyX[i]) <= enemyWidth[i] / 2 && Math.abs(playerY - enemyY[i]) <= enemyHeight[i] / 2)
                                    resetCombo();

                        }
                        // These are half-sizes for each enemy shot kind 0 to 11, indexed by
                        // bulletKind. The shot position is divided by 10 first, so the comparison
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
                            if(cameraTimer < 1 && bulletActive[i] && Math.abs(playerX - bulletX2[i] / 10) <= hitHalfWidth[bulletKind[i]] && Math.abs(playerY - bulletY2[i] / 10) <= hitHalfHeight[bulletKind[i]])
                            {
                                // Kind 8 stays active after hitting the player; every other kind
                                // is removed.
                                if(bulletKind[i] != 8)
                                    bulletActive[i] = false;
                                resetCombo();
                            }
                        }

                    }
                    switch(bossStage)
                    {
                    // In the scripted stage, runScriptStep runs every 14 frames, starting on the
                    // first frame that cellCount is 0 or less.
                    case 0:
                        if(--cellCount <= 0)
                        {
                            runScriptStep();
                            cellCount = 14;
                        }
                        break;

                    case 1:
                        // After 45 frames in stage 1 the boss fight starts, with initBoss given
                        // bestScore2.
                        if(++phaseTimer >= 45)
                        {
                            bossStage = 2;
                            initBoss(bestScore2);
                        }
                        break;

                    default:
                        break;
                    }
                    if(!gameOver)
                    {
                        // Fifteen frames after bossDefeated is set, this stage's boss frames are
                        // dropped and the game moves to mode 15, or to mode 9 when paused was set.
                        // The break below means the game-over counter only runs once gameOver is
                        // true.
                        if(bossDefeated && ++deathCount >= 15)
                        {
                            // 释放本关boss图片
                            if(bestScore2 == 1)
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
                            if(bestScore2 == 2)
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
                            if(bestScore2 == 3)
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
                            if(paused)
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
                    if(++comboTimer2 >= 50)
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
}
