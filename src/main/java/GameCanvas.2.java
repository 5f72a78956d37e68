import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A single canvas draws every screen of the game. paint switches on the static fadeLevel: 2 is the
 * title and pause menu, 5 operator info, 6 splash, 8 gameplay, 9 all missions complete, 10 help,
 * 15 stage complete and 127 story. Any other value draws only the soft-key labels.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
	private boolean paused;
	private boolean bossAltMode = false;
	private boolean aborted = false;
	private boolean bossActive2 = false;
	private int menuIndex2 = 0;
	private boolean bossEnraged;
	private int enemyAFrame;
	private int enemyAAltFrame;
	private int canMove;
	private int enemyBFrame;
	private int enemyBAltFrame;
	private int enemyBFlashFrame;
	/**
	 * The hero's death explosion uses all six of these images, while the boss explosions use only
	 * the first five.
	 */
	private Image bombImages[] = new Image[6];
	private Image lifeIcon;
	private Image bombIcon;
	private Image bombGauges[] = new Image[5];
	private Image heroFramesAlt[] = new Image[5];
	private int bossX;
	private int bossY;
	private int flyX[] = new int[30];
	private int flyY[] = new int[30];
	private int bulletCount;
	private int bulletType2[] = new int[30];
	private boolean fireBomb;
	private boolean bossActive;
	private boolean enemyAlive[] = new boolean[30];
	private Image bossFrameA;
	private Image bossFrameB;
	private Image bossImage;
	private Image bulletB;
	private Image arrowImage;
	private Image enemyShotD;
	private Image bulletC;
	private Image bulletD;
	private int shotCount;
	private int mapHeight;
	private int missileAFrame;
	private int scrollY;
	private int pay;
	private int bossFire;
	private int combo;
	private int yy;
	private int damage;
	private int missileAX[] = new int[2];
	private int missileBX[] = new int[2];
	private int missileCX[] = new int[2];
	private int missileDX[] = new int[2];
	private int pathX1[] = new int[2];
	private int pathX3[] = new int[2];
	private int pathX2[] = new int[2];
	private int pathX4[] = new int[2];
	private int missileAY[] = new int[2];
	private int missileBY[] = new int[2];
	private int missileCY[] = new int[2];
	private int missileDY[] = new int[2];
	private int pathY1[] = new int[2];
	private int pathY3[] = new int[2];
	private int pathY2[] = new int[2];
	private int pathY4[] = new int[2];
	private String speakerText[];
	private int aimX;
	private int aimY;
	private Image aimImages[] = new Image[3];
	private Image buttonImage;
	private boolean buttonPressed;
	private Image cursorImage;
	private boolean aimHit;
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
	private int splashTick = 0;
	private Image dialogImage;
	private Image dialogArrowImage;
	private Image cpImage;
	private Font menuFont;
	private boolean isPlaying;
	private boolean pauseRequested;
	private boolean exitRequested;
	private boolean saveRequested;
	private boolean bgmEnabled = true;
	private boolean introSkip = false;
	private boolean gameActive = true;
	private int introTick = 0;
	private int idleTick = 0;
	private int moveTimer;
	private int anim1Frame[] = new int[30];
	private int anim3Frame[] = new int[30];
	private int anim4Frame[] = new int[30];
	private int anim6Frame[] = new int[30];
	private int anim8Frame[] = new int[30];
	private int anim9Frame[] = new int[30];
	/**
	 * Each enemy bullet slot has one pair of image-swap flags per bullet kind.
	 */
	private boolean pulseOn1[] = new boolean[100];
	private boolean pulseOff1[] = new boolean[100];
	private boolean pulseOn2[] = new boolean[100];
	private boolean pulseOff2[] = new boolean[100];
	private boolean pulseOn3[] = new boolean[100];
	private boolean pulseOff3[] = new boolean[100];
	private Image enemyBombImages[] = new Image[3];
	private Image enemyShotSmall[] = new Image[2];
	private Image enemyShotMedium[] = new Image[2];
	private Image enemyShotLarge[] = new Image[2];
	private Image bombFrames[] = new Image[4];
	/**
	 * lives is the number of bomb icons drawn at the bottom right, and the bomb launch frame also
	 * requires it to be above zero.
	 */
	private byte lives = 1;
	private boolean bombActive;
	private Image backgroundImages[] = new Image[4];
	/**
	 * These are vertical scroll offsets, two per stage background; only the first eight entries
	 * are used here.
	 */
	private int scoreTable[] = new int[10];
	private int screenWidth;
	private int screenHeight;
	/**
	 * These are the starting x and y of the title slide, and both count down during the intro
	 * animation.
	 */
	private int slideX = 240;
	private int slideY = 240;
	/**
	 * maxLives also sets the step of the second slide phase: it starts at 5 and gains 4 on every
	 * first-phase paint.
	 */
	private int maxLives = 5;
	private int linesPerPage;
	private int lineCount;
	/**
	 * This caches the height of the default font. The soft-key row and the help line spacing use
	 * it even when another font is set on g.
	 */
	private int fontHeight = Font.getDefaultFont().getHeight();
	/**
	 * This holds the current screen mode that paint switches on.
	 */
	private static int fadeLevel;
	private static boolean aimLeft;
	private static boolean aimRight;
	private static int menuIndex;
	private static String leftLabel;
	private static String lastMessage;
	private static Image sharedImage;
	private Image enemyFrames[] = new Image[9];
	private Image bossFrames[] = new Image[26];
	private Image itemIcons[] = new Image[23];
	private static boolean bonusActive2;
	private static int playerX;
	private static int playerY;
	private static int cameraTimer;
	private static boolean bulletUsed[];
	private static int bulletType[];
	private static int bulletVX[];
	private static int bulletVY[];
	private static int cellValue[];
	private static boolean cellActive[];
	private static Font font;
	private static int enemyX[];
	private static int enemyY[];
	private static int bonusTimers[];
	private static boolean bossHitFlags[];
	private static int bossPosX[];
	private static int bossPosY[];
	private static int bonusX[];
	private static boolean bossDefeated2;
	private static int bossHealth2;
	private static int bossPhase2;
	private static boolean bulletActive[];
	private static int bulletKind[];
	private static int bulletX2[];
	private static int bulletY2[];
	private static int difficulty;
	private static int bestScore2;
	private static int score;
	private static int lifeCount;
	private static boolean gameOver;
	private static int bossStage;
	private static int invulnCool;
	private static int bonusFlashTimer;
	private static int counter;
	private boolean canEnter;
	/**
	 * Besides drawing, paint advances animation counters, scroll offsets and projectile positions,
	 * so each call is one game frame and effect speed follows the repaint rate.
	 */
	public final void paint(Graphics g) {
		switch(fadeLevel){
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
				if (sharedImage == null) {
					sharedImage = Image.createImage("/title.png");// 标题
				}
                if (titleImage == null) {
                    titleImage = Image.createImage("/zi.png");
                }
                if (menuBackground == null) {
                    menuBackground = Image.createImage("/imgjt0.png");
                }
                if (panelImage == null) {
                    panelImage = Image.createImage("/imgjt1.png");
                }
                if (gaugeImage == null) {
                    gaugeImage = Image.createImage("/f1.png");
                }
                if (coinImage == null) {
                    coinImage = Image.createImage("/cai.png");
                }
                if (gaugeFillImage == null) {
                    gaugeFillImage = Image.createImage("/f2.png");
                }
                if(heartImage == null){
                	heartImage = Image.createImage("/gang.png");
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
            g.drawImage(sharedImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            // Until pauseRequested is set, the sound prompt covers the whole screen, including the
            // title image just drawn.
            if(!pauseRequested){
            	g.setColor(0x000000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.setColor(0xffffff);
                g.drawString("是否保留声音?", screenWidth>>1, 50, Graphics.HCENTER | Graphics.TOP);
                g.drawString("是", 10, screenHeight - 10, Graphics.LEFT |
                                   Graphics.BOTTOM);
                g.drawString("否", screenWidth - 20, screenHeight - 10, Graphics.RIGHT |
                                   Graphics.BOTTOM);
            }
            if(pauseRequested){
            	if(!isPlaying){
            		if(!exitRequested){
            			if (!saveRequested){
            				// This is the first phase of the intro slide. gaugeFillImage moves 35
            				// px left per paint while maxLives grows by 4, and maxLives then
            				// becomes the speed of the second phase. With the starting values,
            				// slideX goes 240, 205, ..., -110, so the phase ends after 10 paints
            				// with maxLives at 45.
            				slideX -= 35;
            				maxLives += 4;
                			g.drawImage(gaugeFillImage, slideX, 10, Graphics.TOP | Graphics.LEFT);
                			if (slideX < -100)
                				saveRequested = true;
            			}
            			else{
            				// In the second phase gaugeImage slides diagonally toward the top-left
            				// by maxLives per paint, and the coin follows at half that rate. With
            				// maxLives at 45, slideY steps 195, 150, 105, 60, 15; once it is below
            				// 30 it snaps to 10 and exitRequested ends the slide.
            				slideY -= maxLives;
            				g.drawImage(gaugeImage, slideY, slideY, Graphics.TOP | Graphics.LEFT);
            				g.drawImage(coinImage, 70 + (slideY >> 1),120,Graphics.TOP|Graphics.LEFT);
            				if (slideY < 30){
            					slideY = 10;
            					exitRequested = true;
            				}
            			}
            		}
            		else{
            			// These are the resting positions once the slide has finished.
            			g.drawImage(gaugeImage, slideY, slideY, Graphics.TOP | Graphics.LEFT);
            			g.drawImage(coinImage, 80,120, Graphics.TOP | Graphics.LEFT);
            		  // The title text is centered horizontally, 10 px above the bottom edge.
            		  g.drawImage(titleImage, screenWidth >> 1, (screenHeight - titleImage.getHeight()) - 10, Graphics.HCENTER | Graphics.TOP);
            		}
            		// The menu highlight draws only after exitRequested is set, so the slide must
            		// finish before the cursor appears.
            		switch(menuIndex){
        			case 0:
        				g.drawImage(heartImage, (screenWidth - heartImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				// Dividing titleAnimTick by 6 makes the highlight blink six paints on and
        				// six paints off. The counter advances only while one of entries 0 to 4 is
        				// selected.
        				if(((titleAnimTick/6)%2) == 0){
        					if(exitRequested){
        						// Each entry has its own bracket positions at 140, 115, 88, 60 and
        						// 32 px above the bottom. menuIndex must be 0 to 4 or 10 for
        						// anything to be drawn here.
        						g.drawImage(menuBackground, 60 , screenHeight - 140, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(panelImage, 155 , screenHeight - 140, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 1:
        				g.drawImage(heartImage, (screenWidth - heartImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(exitRequested){
        						g.drawImage(menuBackground, 47 , screenHeight - 115, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(panelImage, 168 , screenHeight - 115, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 2:
        				g.drawImage(heartImage, (screenWidth - heartImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(exitRequested){
        						g.drawImage(menuBackground, 70 , screenHeight - 88, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(panelImage, 145 , screenHeight - 88, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 3:
        				g.drawImage(heartImage, (screenWidth - heartImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(exitRequested){
        						g.drawImage(menuBackground, 70 , screenHeight - 60, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(panelImage, 145 , screenHeight - 60, Graphics.TOP | Graphics.LEFT);
        					}
        				}
        				break;
        			case 4:
        				g.drawImage(heartImage, (screenWidth - heartImage.getWidth())>>1, 30, Graphics.TOP | Graphics.LEFT);
        				titleAnimTick++;
        				if(((titleAnimTick/6)%2) == 0){
        					if(exitRequested){
        						g.drawImage(menuBackground, 70 , screenHeight - 32, Graphics.TOP | Graphics.LEFT);
        						g.drawImage(panelImage, 145 , screenHeight - 32, Graphics.TOP | Graphics.LEFT);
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
            		// ddd is the spare height in each 20-px menu row, and half of it is added to
            		// each label to center it vertically. With a 15-px font ddd is 6, so each
            		// label starts 3 px into its row.
            		int ddd = 21 - Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight();
            	      drawFrame(g,(screenWidth - 98) >> 1, 45, 98, 130,0xffff00);
            	      // The highlight bar sits on row menuIndex at y 60 plus 20 per row, so the
            	      // five entries from 60 to 140 line up with menuIndex 0 to 4.
            	      g.fillRect((screenWidth - 96) >> 1, 60 + 20 * menuIndex, 96, 20);
            	      g.setColor(0);
            	      g.drawString("继续游戏",screenWidth>>1,(ddd>>1)+60, Graphics.HCENTER|Graphics.TOP);
            	      g.drawString("重新开始",screenWidth>>1,(ddd>>1)+80, Graphics.HCENTER|Graphics.TOP);
            	      g.drawString("游戏帮助",screenWidth>>1,(ddd>>1)+100, Graphics.HCENTER|Graphics.TOP);
            	      if(bgmEnabled){
            	    	  g.drawString("声音：开",screenWidth>>1,(ddd>>1)+120, Graphics.HCENTER|Graphics.TOP); 
            	      }
            	      else{
             	    	  g.drawString("声音：关",screenWidth>>1,(ddd>>1)+120, Graphics.HCENTER|Graphics.TOP);
            	      }
            	      g.drawString("返回菜单",screenWidth>>1,(ddd>>1)+140, Graphics.HCENTER|Graphics.TOP);
            	}
            }
            break;
		}

			case 6://过场动画
			{
				try {
					if (dialogImage == null) {
						dialogImage = Image.createImage("/net.png");
					}
					if (cpImage == null) {
						cpImage = Image.createImage("/cp.png");
					}
					if (dialogArrowImage == null) {
						dialogArrowImage = Image.createImage("/sp.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// splashTick is not advanced here. Below 20 the first image shows, from 20 to 39
				// the second, from 40 to 59 the third, and at 60 and 61 the mode is set to 0. From
				// 62 on, the images are released and the mode moves to 2.
				menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_SMALL);
				g.setFont(menuFont);
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, screenWidth, screenHeight);
				// 过场的动画效果
				if (splashTick < 20) {
					// Anchor 0 is treated as TOP | LEFT, so the offset of (canvas size minus image
					// size) / 2 centers each image.
					g.drawImage(cpImage, (this.getWidth() - cpImage.getWidth()) / 2,(this.getHeight() - cpImage.getHeight()) / 2,0);
				} else if (splashTick < 40) {
					g.drawImage(dialogArrowImage,(this.getWidth() - dialogArrowImage.getWidth()) / 2,(this.getHeight() - dialogArrowImage.getHeight()) / 2,0);
				} else if (splashTick < 60) {
					g.drawImage(dialogImage,(this.getWidth() - dialogImage.getWidth()) / 2,(this.getHeight() - dialogImage.getHeight()) / 2,0);
				} else if (splashTick < 62) {
					setMode(0);
				} else {
					// 释放资源
					dialogImage = null;
					dialogArrowImage = null;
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
				// While paused2 is set, only the message band is drawn, with no full-screen clear,
				// and the text is blue (0xff).
				if(paused2){
					g.setColor(0, 0, 0);
					g.fillRect(0, screenHeight / 2 - 10, screenWidth, 30);
					g.setColor(0xff);
					g.drawString("暂停游戏，右软键返回", screenWidth / 2, screenHeight / 2 - 5, Graphics.HCENTER | Graphics.TOP);
				}
				else{
				g.setColor(0xffffff);
				g.fillRect(0, 0, screenWidth, screenHeight);
              
              // bestScore2 is the stage number shown in the stage-start banner. Stages 1 to 4 each
              // use one background image and the offset pair scoreTable[2n-2] and
              // scoreTable[2n-1].
              if (bestScore2 == 1) {
                //绘制地图
                g.drawImage(backgroundImages[0], 0, scoreTable[0],
                          Graphics.TOP | Graphics.LEFT);
                g.drawImage(backgroundImages[0], 0, scoreTable[1] - screenHeight,
                          Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    scoreTable[0] += 4;
                    scoreTable[1] += 4;
                    
                    //滚动地图
                    if (scoreTable[0] >= screenHeight) {
                      // Each stage tiles one background using two copies drawn screenHeight apart:
                      // the first at its offset, the second at its offset minus screenHeight. When
                      // the first copy reaches the bottom it jumps to -screenHeight, and the
                      // second wraps to 0 when its drawn y reaches screenHeight. The reset
                      // discards any overshoot past screenHeight, so the copies stay flush only
                      // while screenHeight is a multiple of the 4-pixel step. For example, with
                      // screenHeight 320 the first offset runs 0, 4, ..., 320 and then -320.
                      scoreTable[0] = -screenHeight;
                    }
                    if ( (scoreTable[1] - screenHeight) >= screenHeight) {
                      scoreTable[1] = 0;
                    }
                  }
                  if (bestScore2 == 2) {
                    g.drawImage(backgroundImages[1], 0, scoreTable[2],
                                Graphics.TOP | Graphics.LEFT);
                    g.drawImage(backgroundImages[1], 0, scoreTable[3] - screenHeight,
                                Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    scoreTable[2] += 4;
                    scoreTable[3] += 4;
                    
                    //滚动地图
                    if (scoreTable[2] >= screenHeight) {
                      scoreTable[2] = -screenHeight;
                    }
                    if ( (scoreTable[3] - screenHeight) >= screenHeight) {
                      scoreTable[3] = 0;
                    }
                  }
                  if (bestScore2 == 3) {
                    g.drawImage(backgroundImages[2], 0, scoreTable[4],
                                Graphics.TOP | Graphics.LEFT);
                    g.drawImage(backgroundImages[2], 0, scoreTable[5] - screenHeight,
                                Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    scoreTable[4] += 4;
                    scoreTable[5] += 4;
                    
                    //滚动地图
                    if (scoreTable[4] >= screenHeight) {
                      scoreTable[4] = -screenHeight;
                    }
                    if ( (scoreTable[5] - screenHeight) >= screenHeight) {
                      scoreTable[5] = 0;
                    }
                  }
                  if (bestScore2 == 4) {
                    g.drawImage(backgroundImages[3], 0, scoreTable[6],
                                Graphics.TOP | Graphics.LEFT);
                    g.drawImage(backgroundImages[3], 0, scoreTable[7] - screenHeight,
                                Graphics.TOP | Graphics.LEFT);
                    //移动图片
                    scoreTable[6] += 4;
                    scoreTable[7] += 4;
                    
                    //滚动地图
                    if (scoreTable[6] >= screenHeight) {
                      scoreTable[6] = -screenHeight;
                    }
                    if ( (scoreTable[7] - screenHeight) >= screenHeight) {
                      scoreTable[7] = 0;
                    }
                  }
                  //大招
                  if(bombActive&&!gameOver){
                      // fireBomb is held false for as long as the bomb runs.
                      fireBomb=false;
                      // moveTimer counts bomb frames starting from 1, and both waves and the end
                      // of the bomb are timed from it.
                      moveTimer++;
                    if(moveTimer<30){
                      flashTimer++;
                      // The launch frame shows only on the first bomb frame, and only while lives
                      // is above zero. It is drawn offset by (-43, -31) from the player.
                      if(flashTimer<2&&lives>0){
                        g.drawImage(bombFrames[0], playerX-33-10, playerY-26-5, Graphics.TOP|Graphics.LEFT);
                      }
                      else if(flashTimer<30){
                        //第1列
                        missileAFrame++;
                        // Each column cycles four images on a counter that runs 1 to 4 and is
                        // reset to 0 on 4, so the next frame is 1 again. For this column the
                        // sequence is bossImage, bulletC, bulletD, bossImage, bossImage, bulletC
                        // and so on, so bossImage holds for two frames per cycle. The other three
                        // columns follow the same pattern with their own counters.
                        if(missileAFrame<2){
                          g.drawImage(bossImage, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(missileAFrame<3){
                          g.drawImage(bulletC, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(missileAFrame<4){
                          g.drawImage(bulletD, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(missileAFrame<5){
                          g.drawImage(bossImage, pathX1[0], pathY1[0], Graphics.TOP|Graphics.LEFT);
                          missileAFrame=0;
                        }
                          //第2列
                          combo++;
                          if(combo<2){
                          g.drawImage(bulletC, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(combo<3){
                          g.drawImage(bossImage, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(combo<4){
                          g.drawImage(bulletB, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if (combo<5){
                          g.drawImage(bulletC, pathX2[0], pathY2[0], Graphics.TOP|Graphics.LEFT);
                          combo=0;
                        }
                        //第3列
                        yy++;
                        if(yy<2){
                          g.drawImage(bulletB, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(yy<3){
                          g.drawImage(bulletD, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(yy<4){
                          g.drawImage(bulletC, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if (yy<5){
                          g.drawImage(bulletB, pathX3[0], pathY3[0], Graphics.TOP|Graphics.LEFT);
                          yy=0;
                        }
                          //第四列
                          damage++;
                          if(damage<2){
                          g.drawImage(bulletD, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(damage<3){
                          g.drawImage(bulletB, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if(damage<4){
                          g.drawImage(bulletC, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                        }
                        else if (damage<5){
                          g.drawImage(bulletD, pathX4[0], pathY4[0], Graphics.TOP|Graphics.LEFT);
                          damage=0;
                        }
                          g.drawImage(bossFrameA, missileAX[0],missileAY[0] , Graphics.TOP |Graphics.LEFT);
                        g.drawImage(bossFrameB, missileBX[0], missileBY[0], Graphics.TOP |Graphics.LEFT);
                        g.drawImage(arrowImage, missileCX[0], missileCY[0], Graphics.TOP |Graphics.LEFT);
                        g.drawImage(enemyShotD, missileDX[0], missileDY[0], Graphics.TOP |Graphics.LEFT);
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
                if(moveTimer>=5&&moveTimer<36){
                  // The second wave overlaps the first. It starts at moveTimer 5 and its positions
                  // advance through moveTimer 35, while the first wave stops after moveTimer 29.
                  shotCount++;
                  if(shotCount<36){
                    //第1列
                    scrollY++;
                    if(scrollY<2){
                      g.drawImage(bossImage, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(scrollY<3){
                      g.drawImage(bulletC, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(scrollY<4){
                      g.drawImage(bulletD, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (scrollY<5){
                      g.drawImage(bossImage, pathX1[1], pathY1[1], Graphics.TOP|Graphics.LEFT);
                      scrollY=0;
                    }
                    
                      //第二列
                      mapHeight++;
                      if(mapHeight<2){
                      g.drawImage(bulletC, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(mapHeight<3){
                      g.drawImage(bossImage, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(mapHeight<4){
                      g.drawImage(bulletB, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (mapHeight<5){
                      g.drawImage(bulletC, pathX2[1], pathY2[1], Graphics.TOP|Graphics.LEFT);
                      mapHeight=0;
                    }
                    //第3列
                    pay++;
                    if(pay<2){
                      g.drawImage(bulletB, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(pay<3){
                      g.drawImage(bulletD, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(pay<4){
                      g.drawImage(bulletC, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (pay<5){
                      g.drawImage(bulletB, pathX3[1], pathY3[1], Graphics.TOP|Graphics.LEFT);
                      pay=0;
                    }
                      //第4列
                      bossFire++;
                      if(bossFire<2){
                      g.drawImage(bulletD, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(bossFire<3){
                      g.drawImage(bulletB, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if(bossFire<4){
                      g.drawImage(bulletC, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                    }
                    else if (bossFire<5){
                      g.drawImage(bulletD, pathX4[1], pathY4[1], Graphics.TOP|Graphics.LEFT);
                      bossFire=0;
                    }
                      g.drawImage(bossFrameA, missileAX[1],missileAY[1] , Graphics.TOP |Graphics.LEFT);
                    g.drawImage(bossFrameB, missileBX[1], missileBY[1], Graphics.TOP |Graphics.LEFT);
                    g.drawImage(arrowImage, missileCX[1], missileCY[1], Graphics.TOP |Graphics.LEFT);
                    g.drawImage(enemyShotD, missileDX[1], missileDY[1], Graphics.TOP |Graphics.LEFT);
                    }
                    // This uses the same pairing as the first wave but at 8 px per frame, so the
                    // second ring spreads more slowly than the first.
                    pathY1[1] = (pathY3[1] = missileAY[1] -= 8);
                    pathY2[1] = (pathY4[1] = missileBY[1] += 8);
                    pathX1[1] = (pathX2[1] = missileCX[1] -= 8);
                    pathX4[1] = (pathX3[1] = missileDX[1] += 8);
                  }
                // The bomb ends at moveTimer 38, and frames 36 and 37 draw nothing from either
                // wave. moveTimer, flashTimer and shotCount are not reset in this method, so they
                // must be zeroed when a bomb starts; a leftover moveTimer above 37 ends the next
                // bomb on its first frame.
                if(moveTimer>37){
                  bombActive=false;
                }
              }
              
              //绘制boss
                if (bossStage == 2) {
                  // During a boss fight (bossStage 2) the regular enemies are not drawn. Only
                  // indexes 0 and 1 draw anything, because indexes 2 to 4 match no branch in any
                  // case. bonusTimers[i2] selects art set 1 to 4. bonusX[i2] is 0 while the boss
                  // is intact, and a nonzero value up to 15 (bonusX / 4 <= 3) shows its explosion
                  // instead.
                  for (int i2 = 0; i2 < 5; i2++) {
                    switch (bonusTimers[i2]) {
                    case 1:
                      if (i2 == 0) {
                        if (bonusX[i2] == 0) {
                          if (!bossHitFlags[i2]) {
                            // Anchor 3 is HCENTER | VCENTER, so bossPosX and bossPosY give the
                            // center of the sprite.
                            g.drawImage(bossFrames[0], bossPosX[i2], bossPosY[i2],
                                        3); //立绘无受伤状态
                          } else {
                            g.drawImage(bossFrames[1], bossPosX[i2], bossPosY[i2],
                                        3); //立绘受伤状态
                          }
                        } else if (bonusX[i2]/4 <= 3) {
                          // The explosion is three staggered bursts that share bombImages 0 to 4
                          // at three paints per image. The center burst starts first, the burst at
                          // (-20, +10) starts once the first counter passes 5, and the burst at
                          // (+25, -10) starts once the second counter passes 5. Each burst draws
                          // nothing after its counter passes 15. enemyAFrame, enemyAAltFrame and
                          // canMove are not reset here, so they must be zeroed before the next
                          // explosion of this boss or it will not show.
                          enemyAFrame++;
                          if (enemyAFrame < 4) {
                            g.drawImage(bombImages[0], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 7) {
                            g.drawImage(bombImages[1], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 10) {
                            g.drawImage(bombImages[2], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 13) {
                            g.drawImage(bombImages[3], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 16) {
                            g.drawImage(bombImages[4], bossPosX[i2],
                                        bossPosY[i2], 3);
                          }
                          if (enemyAFrame > 5 || enemyAAltFrame > 5) {
                            enemyAAltFrame++;
                            if (enemyAAltFrame < 4) {
                              g.drawImage(bombImages[0], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 7) {
                              g.drawImage(bombImages[1], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 10) {
                              g.drawImage(bombImages[2], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 13) {
                              g.drawImage(bombImages[3], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 16) {
                              g.drawImage(bombImages[4], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            }

                          }
                          if (enemyAAltFrame > 5 || canMove > 5) {
                            canMove++;
                            if (canMove < 4) {
                              g.drawImage(bombImages[0], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 7) {
                              g.drawImage(bombImages[1], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 10) {
                              g.drawImage(bombImages[2], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 13) {
                              g.drawImage(bombImages[3], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 16) {
                              g.drawImage(bombImages[4], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            }
                          }
                        }
                      } else if (i2 == 1 && bossActive2) {
                        // The second boss is drawn only while bossActive2 is set and menuIndex2 is
                        // above 27.
                        if(menuIndex2>27){
                          if (bonusX[i2] == 0) {
                            if(!bossHitFlags[i2]){
                              g.drawImage(bossFrames[2],bossPosX[i2],bossPosY[i2],3);//第二个boss无受伤状态
                            }else{
                              g.drawImage(bossFrames[3],bossPosX[i2],bossPosY[i2],3);
                            }
                          }else if(bonusX[i2]/4<=3){
                            enemyBFrame++;
                            if(enemyBFrame<4){
                              g.drawImage(bombImages[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<7){
                              g.drawImage(bombImages[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<10){
                              g.drawImage(bombImages[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<13){
                              g.drawImage(bombImages[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<16){
                              g.drawImage(bombImages[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(enemyBFrame > 5 || enemyBAltFrame > 5){
                              enemyBAltFrame++;
                              if(enemyBAltFrame < 4){
                                g.drawImage(bombImages[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 7){
                                g.drawImage(bombImages[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 10){
                                g.drawImage(bombImages[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 13){
                                g.drawImage(bombImages[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 16){
                                g.drawImage(bombImages[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            // The third burst of the second boss steps every two paints, so it
                            // finishes after ten paints instead of fifteen.
                            if(enemyBAltFrame > 5|| enemyBFlashFrame > 5){
                              enemyBFlashFrame++;
                              if(enemyBFlashFrame < 3){
                                g.drawImage(bombImages[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 5){
                                g.drawImage(bombImages[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 7){
                                g.drawImage(bombImages[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 9){
                                g.drawImage(bombImages[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 11){
                                g.drawImage(bombImages[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }
                            }
                          }
                        }
                      }
                      break;
                    case 2:
                      if (i2 == 0) {
                        if (bonusX[i2] == 0) {
                          if (!bossHitFlags[i2]) {
                            g.drawImage(bossFrames[4], bossPosX[i2], bossPosY[i2],
                                        3);
                          } else {
                            g.drawImage(bossFrames[5], bossPosX[i2], bossPosY[i2],
                                        3);
                          }
                        } else if (bonusX[i2] /4 <= 3) {
                          enemyAFrame++;
                          if (enemyAFrame < 4) {
                            g.drawImage(bombImages[0], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 7) {
                            g.drawImage(bombImages[1], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 10) {
                            g.drawImage(bombImages[2], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 13) {
                            g.drawImage(bombImages[3], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 16) {
                            g.drawImage(bombImages[4], bossPosX[i2],
                                        bossPosY[i2], 3);
                          }
                          if (enemyAFrame > 5 || enemyAAltFrame > 5) {
                            enemyAAltFrame++;
                            if (enemyAAltFrame < 4) {
                              g.drawImage(bombImages[0], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 7) {
                              g.drawImage(bombImages[1], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 10) {
                              g.drawImage(bombImages[2], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 13) {
                              g.drawImage(bombImages[3], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 16) {
                              g.drawImage(bombImages[4], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            }

                          }
                          if (enemyAAltFrame > 5 || canMove > 5) {
                            canMove++;
                            if (canMove < 4) {
                              g.drawImage(bombImages[0], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 7) {
                              g.drawImage(bombImages[1], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 10) {
                              g.drawImage(bombImages[2], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 13) {
                              g.drawImage(bombImages[3], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 16) {
                              g.drawImage(bombImages[4], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            }
                          }
                        }
                      } else if (i2 == 1 && bossActive2) {
                        if(menuIndex2>27){
                          if (bonusX[i2] == 0) {
                            if(!bossHitFlags[i2]){
                              g.drawImage(bossFrames[6],bossPosX[i2],bossPosY[i2],3);
                            }else{
                              g.drawImage(bossFrames[7],bossPosX[i2],bossPosY[i2],3);
                            }
                          }else if(bonusX[i2]/4<=3){
                            enemyBFrame++;
                            if(enemyBFrame<4){
                              g.drawImage(bombImages[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<7){
                              g.drawImage(bombImages[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<10){
                              g.drawImage(bombImages[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<13){
                              g.drawImage(bombImages[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<16){
                              g.drawImage(bombImages[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(enemyBFrame > 5 || enemyBAltFrame > 5){
                              enemyBAltFrame++;
                              if(enemyBAltFrame < 4){
                                g.drawImage(bombImages[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 7){
                                g.drawImage(bombImages[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 10){
                                g.drawImage(bombImages[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 13){
                                g.drawImage(bombImages[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 16){
                                g.drawImage(bombImages[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            if(enemyBAltFrame > 5|| enemyBFlashFrame > 5){
                              enemyBFlashFrame++;
                              if(enemyBFlashFrame < 3){
                                g.drawImage(bombImages[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 5){
                                g.drawImage(bombImages[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 7){
                                g.drawImage(bombImages[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 9){
                                g.drawImage(bombImages[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 11){
                                g.drawImage(bombImages[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }
                            }
                          }
                        }
                      }

                      break;
                    case 3:
                      if (i2 == 0) {
                        if (bonusX[i2] == 0) {
                          if (!bossHitFlags[i2]) {
                            g.drawImage(bossFrames[8], bossPosX[i2], bossPosY[i2],
                                        3);
                          } else {
                            g.drawImage(bossFrames[9], bossPosX[i2], bossPosY[i2],
                                        3);
                          }
                        } else if ( bonusX[i2] /4 <= 3) {
                          enemyAFrame++;
                          if (enemyAFrame < 4) {
                            g.drawImage(bombImages[0], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 7) {
                            g.drawImage(bombImages[1], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 10) {
                            g.drawImage(bombImages[2], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 13) {
                            g.drawImage(bombImages[3], bossPosX[i2],
                                        bossPosY[i2], 3);
                          } else if (enemyAFrame < 16) {
                            g.drawImage(bombImages[4], bossPosX[i2],
                                        bossPosY[i2], 3);
                          }
                          if (enemyAFrame > 5 || enemyAAltFrame > 5) {
                            enemyAAltFrame++;
                            if (enemyAAltFrame < 4) {
                              g.drawImage(bombImages[0], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 7) {
                              g.drawImage(bombImages[1], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 10) {
                              g.drawImage(bombImages[2], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 13) {
                              g.drawImage(bombImages[3], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            } else if (enemyAAltFrame < 16) {
                              g.drawImage(bombImages[4], (bossPosX[i2]) -
                                          20, bossPosY[i2] + 10, 3);
                            }

                          }
                          if (enemyAAltFrame > 5 || canMove > 5) {
                            canMove++;
                            if (canMove < 4) {
                              g.drawImage(bombImages[0], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 7) {
                              g.drawImage(bombImages[1], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 10) {
                              g.drawImage(bombImages[2], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 13) {
                              g.drawImage(bombImages[3], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            } else if (canMove < 16) {
                              g.drawImage(bombImages[4], (bossPosX[i2]) +
                                          25, bossPosY[i2] - 10, 3);
                            }
                          }
                        }
                      } else if (i2 == 1 && bossActive2) {
                        if(menuIndex2>27){
                          if (bonusX[i2] == 0) {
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
                          }else if(bonusX[i2]/4<=3){
                            enemyBFrame++;
                            if(enemyBFrame<4){
                              g.drawImage(bombImages[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<7){
                              g.drawImage(bombImages[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<10){
                              g.drawImage(bombImages[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<13){
                              g.drawImage(bombImages[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<16){
                              g.drawImage(bombImages[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(enemyBFrame > 5 || enemyBAltFrame > 5){
                              enemyBAltFrame++;
                              if(enemyBAltFrame < 4){
                                g.drawImage(bombImages[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 7){
                                g.drawImage(bombImages[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 10){
                                g.drawImage(bombImages[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 13){
                                g.drawImage(bombImages[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 16){
                                g.drawImage(bombImages[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            if(enemyBAltFrame > 5|| enemyBFlashFrame > 5){
                              enemyBFlashFrame++;
                              if(enemyBFlashFrame < 3){
                                g.drawImage(bombImages[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 5){
                                g.drawImage(bombImages[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 7){
                                g.drawImage(bombImages[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 9){
                                g.drawImage(bombImages[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 11){
                                g.drawImage(bombImages[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }
                            }
                          }
                        }
                      }
                      break;
                      case 4:
                        if (i2 == 0) {
                          if (bonusX[i2] == 0) {
                            // In art set 4, bossAltMode switches the first boss from frames 14 and
                            // 15 to frames 16 and 17.
                            if(!bossAltMode){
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
                          } else if (bonusX[i2] /4<= 3) {
                            enemyAFrame++;
                            if (enemyAFrame < 4) {
                              g.drawImage(bombImages[0], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (enemyAFrame < 7) {
                              g.drawImage(bombImages[1], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (enemyAFrame < 10) {
                              g.drawImage(bombImages[2], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (enemyAFrame < 13) {
                              g.drawImage(bombImages[3], bossPosX[i2],
                                          bossPosY[i2], 3);
                            } else if (enemyAFrame < 16) {
                              g.drawImage(bombImages[4], bossPosX[i2],
                                          bossPosY[i2], 3);
                            }
                            if (enemyAFrame > 5 || enemyAAltFrame > 5) {
                              enemyAAltFrame++;
                              if (enemyAAltFrame < 4) {
                                g.drawImage(bombImages[0], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (enemyAAltFrame < 7) {
                                g.drawImage(bombImages[1], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (enemyAAltFrame < 10) {
                                g.drawImage(bombImages[2], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (enemyAAltFrame < 13) {
                                g.drawImage(bombImages[3], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              } else if (enemyAAltFrame < 16) {
                                g.drawImage(bombImages[4], (bossPosX[i2]) -
                                            20, bossPosY[i2] + 10, 3);
                              }

                            }
                            if (enemyAAltFrame > 5 || canMove > 5) {
                              canMove++;
                              if (canMove < 4) {
                                g.drawImage(bombImages[0], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (canMove < 7) {
                                g.drawImage(bombImages[1], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (canMove < 10) {
                                g.drawImage(bombImages[2], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (canMove < 13) {
                                g.drawImage(bombImages[3], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              } else if (canMove < 16) {
                                g.drawImage(bombImages[4], (bossPosX[i2]) +
                                            25, bossPosY[i2] - 10, 3);
                              }
                            }
                          }
                        } else if (i2 == 1 && bossActive2) {
                        if(menuIndex2>27){
                          if (bonusX[i2] == 0) {
                            // In art set 4, aborted switches the second boss from frames 18 and 19
                            // to frames 20 and 21.
                            if(!aborted){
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
                          }else if(bonusX[i2]/4<=3){
                            enemyBFrame++;
                            if(enemyBFrame<4){
                              g.drawImage(bombImages[0],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<7){
                              g.drawImage(bombImages[1],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<10){
                              g.drawImage(bombImages[2],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<13){
                              g.drawImage(bombImages[3],bossPosX[i2],bossPosY[i2],3);
                            }else if(enemyBFrame<16){
                              g.drawImage(bombImages[4],bossPosX[i2],bossPosY[i2],3);
                            }
                            if(enemyBFrame > 5 || enemyBAltFrame > 5){
                              enemyBAltFrame++;
                              if(enemyBAltFrame < 4){
                                g.drawImage(bombImages[0],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 7){
                                g.drawImage(bombImages[1],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 10){
                                g.drawImage(bombImages[2],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 13){
                                g.drawImage(bombImages[3],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }else if(enemyBAltFrame < 16){
                                g.drawImage(bombImages[4],(bossPosX[i2])-20,bossPosY[i2]+10,3);
                              }
                            }
                            if(enemyBAltFrame > 5|| enemyBFlashFrame > 5){
                              enemyBFlashFrame++;
                              if(enemyBFlashFrame < 3){
                                g.drawImage(bombImages[0],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 5){
                                g.drawImage(bombImages[1],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 7){
                                g.drawImage(bombImages[2],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 9){
                                g.drawImage(bombImages[3],(bossPosX[i2])+25,bossPosY[i2]-10,3);
                              }else if(enemyBFlashFrame < 11){
                                g.drawImage(bombImages[4],(bossPosX[i2])+25,bossPosY[i2]-10,3);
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
                    // cellValue[i] is the enemy type, with 0 meaning an empty slot. When
                    // cellActive is false the enemy has been shot down, and its small explosion is
                    // drawn instead of its sprite.
                    if (cellValue[i] != 0) {
                      if (cellActive[i]) {
                        //绘制敌人
                        switch (cellValue[i]) {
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
                        // idleTick is a single counter shared by every exploding enemy, so each
                        // wreck drawn in the same paint advances it. The image changes every four
                        // ticks and the counter resets on tick 12. Anchor 20 is TOP | LEFT, so the
                        // offset (-20, -15) places the image around the enemy's center.
                        idleTick++;
                        if (idleTick < 5) {//敌机被击落后, 绘制的小爆炸
                          g.drawImage(enemyBombImages[0], enemyX[i] - 20,
                                      enemyY[i] - 15, 20);
                        } else if (idleTick < 9) {
                          g.drawImage(enemyBombImages[1], enemyX[i] - 20,
                                      enemyY[i] - 15, 20);
                        } else if (idleTick < 13) {
                          g.drawImage(enemyBombImages[2], enemyX[i] - 20,
                                      enemyY[i] - 15, 20);
                          idleTick = 0;
                        }
                      }
                    }
                 }
                
                }
                if(aimHit){
                  // The charged shot climbs 10 px per paint and is dropped once its center is
                  // above y -43. charging is cleared on every paint while the shot flies.
                  aimY -= 10;
                  if(aimY < -43 ){
                    aimHit = false;
                  }
                  charging = false;
                }
                for (int i = 0; i < 30; i++) {
                    if (bulletUsed[i]) {
                      // Player bullets are drawn 10 px above their stored y, and bulletType[i]
                      // must be a valid index into the 23 itemIcons.
                      g.drawImage(itemIcons[bulletType[i]], bulletVX[i], bulletVY[i] - 10,3);//绘制子弹
                    }
                }
                // While buttonPressed is set, the charge image sits 10 px above the player and the
                // shot's start point follows 8 px above the player. The launch below clears
                // buttonPressed, after which the shot moves on its own.
                if(buttonPressed){
                  g.drawImage(buttonImage,playerX,playerY-10,3);
                  aimX = playerX;
                  aimY = playerY-8;
                }
                if(aimHit){
                buttonPressed = false;
                g.drawImage(cursorImage, aimX, aimY, 3);
              }
            
              //绘制英雄
              if(bonusActive2 ){//按计时器闪烁绘制飞机
                // The hero is drawn only on even cameraTimer values, so it blinks as the timer
                // changes parity. aimRight is checked before aimLeft, so if both are set the
                // right-tilt image is drawn.
                if ( (cameraTimer & 1) == 0) {
                if(aimRight){//飞机右旋状态
                  g.drawImage(aimImages[2],playerX,playerY,3);
                }else if(aimLeft){//飞机左旋状态
                  g.drawImage(aimImages[0],playerX,playerY,3);
                }else{
                  g.drawImage(aimImages[1],playerX,playerY,3);
                }
                }
              }else if(!introSkip&&gameActive) {//飞机爆炸动画
                // The death explosion steps through all six bombImages at two paints per image. On
                // paint 11 it shows the last image, clears gameActive and resets introTick, so the
                // explosion plays once. introSkip suppresses it entirely.
                introTick++;
                if(introTick<3){
                  g.drawImage(bombImages[0],playerX,playerY,3);
                }else if(introTick<5){
                  g.drawImage(bombImages[1],playerX,playerY,3);
                }else if(introTick<7){
                  g.drawImage(bombImages[2],playerX,playerY,3);
                }else if(introTick<9){
                  g.drawImage(bombImages[3],playerX,playerY,3);
                }else if(introTick<11){
                  g.drawImage(bombImages[4],playerX,playerY,3);
                }else if(introTick<13){
                  g.drawImage(bombImages[5],playerX,playerY,3);
                  gameActive = false;
                  introTick = 0;
                }
              }
              //绘制敌人子弹
              for (int i = 0; i < 100; i++) {
                  // There are 100 enemy bullet slots, so bulletActive, bulletKind, bulletX2 and
                  // bulletY2 each need at least 100 entries.
                  if (bulletActive[i]) {
                    if (bulletKind[i] == 0) {
                      // Each enemy bullet alternates between two images using a pair of flags that
                      // swap on every paint. A bullet with both flags false is skipped entirely,
                      // so whatever activates a slot must set one flag of its pair.
                      if (pulseOn1[i]) {//子弹的两种状态交替绘制
                        // Enemy bullet coordinates are kept in tenths of a pixel and divided by 10
                        // for drawing, so a stored x of 1234 draws at 123.
                        g.drawImage(enemyShotSmall[0], bulletX2[i] / 10, bulletY2[i] / 10,3);
                        pulseOff1[i] = true;
                        pulseOn1[i] = false;
                      } else if (pulseOff1[i]) {
                        g.drawImage(enemyShotSmall[1], bulletX2[i] / 10, bulletY2[i] / 10,3);
                        pulseOn1[i] = true;
                        pulseOff1[i] = false;
                      }

                    } else if (bulletKind[i] == 1) {
                      if (pulseOn2[i]) {
                        g.drawImage(enemyShotMedium[0], bulletX2[i] / 10,  bulletY2[i] / 10,3);
                        pulseOn2[i] = false;
                        pulseOff2[i] = true;
                      } else if (pulseOff2[i]) {
                        g.drawImage(enemyShotMedium[1], bulletX2[i] / 10,  bulletY2[i] / 10,3);
                        pulseOff2[i] = false;
                        pulseOn2[i] = true;
                      }
                    } else if (bulletKind[i] == 2) {
                      if (pulseOn3[i]) {
                        g.drawImage(enemyShotLarge[0], bulletX2[i] / 10,  bulletY2[i] / 10,3);
                        pulseOn3[i] = false;
                        pulseOff3[i] = true;
                      } else if (pulseOff3[i]) {
                        g.drawImage(enemyShotLarge[1], bulletX2[i] / 10,  bulletY2[i] / 10,3);
                        pulseOff3[i] = false;
                        pulseOn3[i] = true;
                      }
                    }
                  }
                }
                
                //绘制特效
                if(bossActive){
                  // The effect cycles through five bombGauges images at two paints each and resets
                  // on paint 10. It is drawn with its top-left corner at bossX, bossY.
                  bulletCount++;
                  if(bulletCount<3){
                    g.drawImage(bombGauges[0],bossX,bossY,Graphics.TOP|Graphics.LEFT);
                  }else if(bulletCount<5){
                    g.drawImage(bombGauges[1],bossX,bossY,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(bulletCount<7){
                    g.drawImage(bombGauges[2],bossX,bossY,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(bulletCount<9){
                    g.drawImage(bombGauges[3],bossX,bossY,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(bulletCount<11){
                    g.drawImage(bombGauges[4],bossX,bossY,Graphics.TOP|Graphics.LEFT);
                    bulletCount=0;
                  }
                }
                for (int i = 0; i < 30; i++) {
                  if (enemyAlive[i]) {
                    // Each slot runs the same two-paints-per-image cycle on its own counter, so
                    // slots animate independently.
                    bulletType2[i]++;
                    if (bulletType2[i] < 3) {
                      g.drawImage(heroFramesAlt[0],flyX[i],flyY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (bulletType2[i] < 5) {
                      g.drawImage(heroFramesAlt[1],flyX[i],flyY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (bulletType2[i] < 7) {
                      g.drawImage(heroFramesAlt[2],flyX[i],flyY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (bulletType2[i] < 9) {
                      g.drawImage(heroFramesAlt[3],flyX[i],flyY[i],Graphics.TOP|Graphics.LEFT);
                    } else if (bulletType2[i] < 11) {
                      g.drawImage(heroFramesAlt[4],flyX[i],flyY[i],Graphics.TOP|Graphics.LEFT);
                      bulletType2[i] = 0;
                    }
                  }
                }
                //绘制红色准星
                if (bossStage == 2 && bossDefeated2) {
                    // The marker is a 10x10 square and a 20x20 X, both centered on (bossHealth2,
                    // bossPhase2).
                    g.setColor(0xff0000);
                    g.drawRect(bossHealth2 - 5, bossPhase2 - 5, 10, 10);
                    g.drawLine(bossHealth2 - 10, bossPhase2 - 10, bossHealth2 +10, bossPhase2 +10);
                    g.drawLine(bossHealth2 +10, bossPhase2 - 10, bossHealth2 - 10, bossPhase2 + 10);
                  }
                  // Only one of these messages is drawn per paint, in this priority order: game
                  // over, stage start, 1 UP, boss image loading, score. While bossStage is 1 the
                  // score is hidden.
                  if (gameOver) {//游戏结束时显示带阴影的文字
                    g.setColor(0x808080);
                    // A gray copy one pixel lower is drawn first, then the white copy on top, to
                    // give the text a shadow.
                    g.drawString("游戏结束", screenWidth / 2 - 35, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0xffffff);
                    g.drawString("游戏结束", screenWidth / 2 - 35, screenHeight / 2, Graphics.LEFT | Graphics.TOP);
                  } else if (invulnCool > 0) { //显示第几关开始
                    // The stage-start banner shows while invulnCool is above zero.
                    g.setColor(0x808080);
                    g.drawString("第" + bestScore2 + "关", screenWidth / 2 - 15, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.drawString("开始", screenWidth / 2 - 12, screenHeight / 2 + 17, Graphics.LEFT | Graphics.TOP);
                    // The stage-start label is white on difficulty 1 and red on any other
                    // difficulty.
                    if(difficulty == 1){
                      g.setColor(0xffffff);
                    }else{
                      g.setColor(0xff0000);
                    }
                    g.drawString("第" + bestScore2 + "关", screenWidth / 2 - 15, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.drawString("开始", screenWidth / 2 - 12, screenHeight / 2 + 17, Graphics.LEFT | Graphics.TOP);
                  } else if ( (bonusFlashTimer > 0) && ( (bonusFlashTimer % 2) != 0))
                  {
                    // "1 UP" shows only on odd bonusFlashTimer values, so it flashes as the timer
                    // changes.
                    g.setColor(0xffffff);
                    g.drawString("1 UP", screenWidth / 2 + 1 - 5, screenHeight / 2 + 1, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0xfffff0);
                    g.drawString("1 UP", screenWidth / 2 - 5, screenHeight / 2, Graphics.LEFT | Graphics.TOP);
                  } else if (bossStage == 1) {//加载boss图片
                    if (bestScore2 == 1) {
                      // Boss images for the current stage are loaded here on each paint with
                      // bossStage 1. Exceptions are swallowed, and a null check skips any image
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
                    }else if(bestScore2 == 2){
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
                      }else if (bestScore2 == 3) {
                        try {
                          if (bossFrames[8] == null) {
                            bossFrames[8] = Image.createImage("/boss8.png");
                          }
                          if (bossFrames[9] == null) {
                            bossFrames[9] = Image.createImage("/boss9.png");
                          }
                          bossFrames[11] = Image.createImage("/boss11.png");
                        } catch (Exception e) {}
                      } else if (bestScore2 == 4) {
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
                for (int i = 0; i < lives; i++)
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
				// below always reads six. counter picks the page and must be 0, 1 or 2.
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
					g.drawString(helpPages[counter][i], 2, (fontHeight + 5) * i + 2, Graphics.TOP | Graphics.LEFT);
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
					// speakerText needs at least that many entries. Row spacing uses the static
					// font field's height plus 1, not the font just set on g.
					g.drawString(speakerText[i], 8, 25 + ((font.getHeight() + 1) * i),Graphics.TOP | Graphics.LEFT);
				}

				// The left hint appears only when canEnter is set, and the right hint is always
				// drawn.
				if(canEnter){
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
		// mode drew. drawString rejects null, so leftLabel and lastMessage must be set before the
		// first paint.
		g.drawString(leftLabel, 0, screenHeight - fontHeight, Graphics.TOP | Graphics.LEFT);
		g.drawString(lastMessage, screenWidth - 50, screenHeight - fontHeight, Graphics.TOP | Graphics.LEFT);
	}
}
