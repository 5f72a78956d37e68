import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// This file holds one slice of a large game canvas class: its key handling, screen label
// setup, high score and best score storage, text wrapping, movement step calculation and
// image loading. The rest of the class lives in other files.
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
    private boolean paused;
    private boolean aborted = false;
    private boolean bossActive2 = false;
    private int menuIndex2 = 0;
    private boolean loaded;
    private int cellY;
    private int cellX;
    private int canMove;
    private int enemyBFrame;
    private int deathTimer;
    private boolean bossAlerted;
    private boolean fireBomb;
    private boolean bossActive;
    private boolean[] enemyAlive = new boolean[30];
    private int fireDelay;
    private int shotTimer;
    private int scrollY;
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
    private int charge;
    private int flashTimer = 0;
    private int animFrame = 0;
    private int moveTimer;
    private Image[] enemyShotMedium = new Image[2];
    private byte lives = 1;
    private boolean bombActive;
    private int screenWidth;
    private int screenHeight;
    private static int fadeLevel;
    private static int frameDelay;
    private static int keyMask;
    private static int gameAction;
    private static boolean actionPending;
    private static boolean hardMode;
    private static boolean firePressed;
    private static boolean demoMode;
    private static boolean debugMode;
    private static boolean aimLeft;
    private static boolean aimRight;
    private static int killCount;
    private static int deathCount;
    private static String leftLabel;
    private static String lastMessage;
    private RecordStore recordStore;
    private static int hiScoreRecordId;
    private Image[] bossFrames = new Image[26];
    private static boolean bonusActive2;
    private static int checkpoint;
    private static int playerX;
    private static int playerY;
    private static int countB;
    private static int countC;
    private static int attackMode;
    private static int comboTimer;
    private static int bossTimer;
    private static int fireTimer;
    private static int gameTimer;
    private static boolean[] bulletUsed;
    private static int cellCount;
    private static int[] cellValue;
    private static boolean[] cellActive;
    private static Font font;
    private static int[] cellTimer;
    private static int phaseTimer;
    private static int[] bonusTimers;
    private static boolean[] bonusActive;
    private static int[] bonusKind;
    private static int[] bonusX;
    private static boolean bossDefeated2;
    private static int bossHealth2;
    private static int bossPhase2;
    private static boolean[] bulletActive;
    private static boolean[] optionsEnabled;
    private static int bestScore2;
    private static int hiScore;
    private static int enemiesSpawned;
    private static int enemiesDefeated;
    private static boolean bossDefeated;
    private static boolean gameOver;
    private static int bossStep;
    private static int bossStage;
    private static int invulnCool;
    private static int bonusFlashTimer;
    private static int comboTimer2;
    private static int counter;
    private boolean destroyed = false;

    private void resetState() {
        menuIndex2 = 0;
        bossActive2 = false;
        enemyBFrame = 0;
        this.canMove = 0;
        cellY = 0;
        cellX = 0;
        gameOver = false;
        bossDefeated = false;
        bonusActive2 = true;
        paused = false;
        bombActive = false;
        bossActive = false;
        checkpoint = 0;
        // The player starts centred horizontally, three quarters of the way down. On a 240 by 320
        // screen that is (120, 240).
        playerX = screenWidth / 2;
        playerY = (screenHeight / 4) * 3;
        countB = 0;
        countC = 0;
        attackMode = 0;
        comboTimer = 0;

        bossAlerted = false;

        for (int i = 0; i < 30; i++) {
            enemyAlive[i] = false;
        }
        bossActive = false;
        bossStage = 0;
        bossStep = 0;
        phaseTimer = 0;
        deathCount = 0;
        fireTimer = 0;
        gameTimer = 0;
        invulnCool = 20;
        bossTimer = 0;
        bonusFlashTimer = 0;
        comboTimer2 = 0;
        enemiesSpawned = 0;
        enemiesDefeated = 0;
        // These loops assume bulletUsed has at least 30 slots, bulletActive 100, the cell arrays
        // 30 and the bonus arrays 5. Shorter or null arrays throw here.
        for (int i = 0; i < 30; i++) {
            bulletUsed[i] = false;
        }
        for (int i = 0; i < 100; i++) {
            bulletActive[i] = false;
        }

        cellCount = 0;

        for (int i = 0; i < 30; i++) {
            cellValue[i] = 0;
            cellActive[i] = false;
            cellTimer[i] = 0;
        }

        for (int i = 0; i < 5; i++) {
            bonusTimers[i] = 0;
            bonusActive[i] = false;
            bonusX[i] = 0;
            bonusKind[i] = 0;
        }
        bossDefeated2 = false;
        bossHealth2 = 0;
        bossPhase2 = 0;
    }

    /**
     * fadeLevel stores the mode number, and the label switch below reads it. frameDelay falls back
     * to 100 unless a case changes it.
     */
    private void setMode(int mode) {
        fadeLevel = mode;
        frameDelay = 100;
        switch (mode) {
            case 1:
                killCount = 0;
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
                counter = 0;
                break;
        }

        // Mode 127 leaves leftLabel and lastMessage as they were.
        if (fadeLevel != 127) {

            updateLabels();
        }
    }

    public final void keyPressed(int keyCode) {
        if (destroyed) {
            return;
        }
        if (fadeLevel == 6) {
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
                hardMode = true;
                break;
            case -6: // left soft key
                actionPending = true;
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
                demoMode = true;
                break;
            case Canvas.KEY_NUM3:
                keyMask |= 1 << 19;
                keyMask &= ~(1 << 23);
                break;
            case Canvas.KEY_NUM4:
                keyMask |= 1 << 20;
                keyMask &= ~(1 << 22);
                aimLeft = true;
                break;
            case Canvas.KEY_NUM5:
                keyMask |= 1 << 21;
                firePressed = true;
                break;
            case Canvas.KEY_NUM6:
                keyMask |= 1 << 22;
                keyMask &= ~(1 << 20);
                aimRight = true;
                break;
            case Canvas.KEY_NUM7:
                keyMask |= 1 << 23;
                keyMask &= ~(1 << 19);
                break;
            case Canvas.KEY_NUM8:
                keyMask |= 1 << 24;
                keyMask &= ~(1 << 18);
                debugMode = true;
                break;
            case Canvas.KEY_NUM9:
                keyMask |= 1 << 25;
                keyMask &= ~(1 << 17);
                break;
            case Canvas.KEY_NUM0:
                keyMask |= 1 << 16;
                flashTimer = 0;
                moveTimer = 0;
                fireDelay = 0;
                shotTimer = 0;
                scrollY = 0;
                // A bomb only fires while lives is at least 1, and each press spends one. The
                // timers above are reset even when no bomb is left.
                if (lives >= 1) {
                    fireBomb = true;

                    bombActive = true;
                    lives--;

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
                }
                // The directional game actions set the same bits and flags as keys 2, 4, 5, 6 and
                // 8, so keypad digits and a joystick drive identical state.
                switch (gameAction) {
                    case Canvas.UP:
                        keyMask |= 1 << 18;
                        keyMask &= ~(1 << 24);
                        demoMode = true;
                        break;
                    case Canvas.LEFT:
                        keyMask |= 1 << 20;
                        keyMask &= ~(1 << 22);
                        aimLeft = true;
                        break;
                    case Canvas.FIRE:
                        keyMask |= 1 << 21;
                        firePressed = true;
                        break;
                    case Canvas.DOWN:
                        keyMask |= 1 << 24;
                        keyMask &= ~(1 << 18);
                        debugMode = true;
                        break;
                    case Canvas.RIGHT:
                        keyMask |= 1 << 22;
                        keyMask &= ~(1 << 20);
                        aimRight = true;
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public final void keyReleased(int keyCode) {
        // A release clears only that key's own bit. demoMode and debugMode, set by keys 2 and 8,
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
                aimLeft = false;
                break;
            case Canvas.KEY_NUM5:
                keyMask &= ~(1 << 21);
                firePressed = false;
                charge = 0;
                break;
            case Canvas.KEY_NUM6:
                keyMask &= ~(1 << 22);
                aimRight = false;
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
                        aimLeft = false;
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
                        aimRight = false;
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
        switch (fadeLevel) {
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
        switch (fadeLevel) {
            case 3:
            case 4:
            case 5:
            case 10:
                lastMessage = "后退";
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                lastMessage = "确定";
                break;
            default:
                lastMessage = "";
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
                hiScoreRecordId = recordStore.addRecord(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0}, 0, 4);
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

    // Splits text into lines at newlines and wherever a line would grow wider than 200 pixels.
    private static String[] wrapText(String text, int maxWidth) {
        Object placeholder = null;
        int lineCount = 0;
        Vector vector = new Vector();
        int index = 0;
        StringBuffer stringBuffer = new StringBuffer();
        int unusedIndex = 0;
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
                if (stringWidth > 200) {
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
        int unusedX = 0;
        int unusedY = 0;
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
        int[] steps;
        return steps = new int[]{stepX * scale, stepY * scale};
    }

    private static void loadBestScore() {
        try {
            RecordStore recordStore;
            if ((recordStore = RecordStore.openRecordStore("feiJI", true)).getNumRecords() > 0) {
                // Record id 1 is read because the first record added to a new RMS store gets id 1,
                // and saveBestScore only ever writes that record.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(recordStore.getRecord(1));
                DataInputStream reader = new DataInputStream(byteArrayInputStream);
                // An empty store leaves bestScore2 unchanged, and so does any failure, which is
                // only logged.
                bestScore2 = reader.readInt();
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
            System.out.println(new StringBuffer().append("Not find Image ").append(path).toString());
            return null;
        }
    }

    private static void saveBestScore() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("feiJI", true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream writer = new DataOutputStream(byteArrayOutputStream);
            writer.writeInt(bestScore2);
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
