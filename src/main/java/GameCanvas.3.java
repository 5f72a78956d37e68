import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas implements Runnable,
		CommandListener {
	private boolean active;
	private boolean started = false;
	private boolean stageDone = false;
	private int stageStep = 0;
	private boolean visible;
	private int offsetX;
	private int offsetY;
	private int tick;
	// 当前要显示的文字（已分行）
	private String[] labelText;
	private boolean buttonPressed;
	private boolean charging;
	private int charge;
	private boolean aimHit;
	private boolean paused2 = false;
	private int animFrame = 0;
	// 为true时菜单为暂停菜单，否则为主菜单
	private boolean isPlaying;
	private boolean pauseRequested;
	private boolean hasSave;
	private static Player bgMusic;
	private boolean bgmEnabled = true;
	/** moonlight程序的主控制类 */
	private moonlight midlet;
	private int screenWidth;
	private int screenHeight;
	private int linesPerPage;
	private int lineCount;
	// 当前场面
	private static int fadeLevel;
	private static int frameDelay;
	private static int keyMask;
	// 按键状态
	private static boolean actionPending;
	private static boolean hardMode;
	private static boolean firePressed;
	private static boolean demoMode;
	private static boolean debugMode;
	private static boolean aimLeft;
	private static boolean aimRight;
	// 当前选中的菜单项
	private static int menuIndex;
	private static boolean bonusActive2;
	private static int playerX;
	private static int playerY;
	private static int attackMode;
	private static Font font;
	private static int endingStep;
	// 关卡值
	private static int bestScore;
	private static boolean gameOver;
	private static int counter;
	private boolean loaded = false;
	private boolean canEnter;
	private boolean loading = false;

	/**
	 * Frame loop, paced by frameDelay milliseconds. Only one input branch runs per frame:
	 * actionPending takes priority over hardMode, which takes priority over the rest. An exception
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
						if (actionPending) {
							switch (fadeLevel) {
							case 2:
								if (pauseRequested) {
									if (!isPlaying) {
										// 主菜单
										switch (menuIndex) {
										case 0:
											labelText = wrapText(
													"\u7531120\u540d\u7a7a\u9738\u7cbe\u82f1\u7ec4\u6210\u7684\u7279\u522b\u884c\u52a8\u5728\u77ed\u77ed\u51e0\u4e2a\u5c0f\u65f6\u5185,\u4e00\u4e00\u88ab\u6d88\u706d,\u53ea\u7559\u4e0b\u4e00\u540d\u961f\u5458------\u65a9\u5929.\u5728\u8fd9\u5371\u96be\u4e4b\u9645,\u65a9\u5929\u51b3\u5b9a\u5b64\u6ce8\u4e00\u63b7,\u51c6\u5907\u6740\u51fa\u4e2a\u9ece\u660e......",
													200);
											// For example, with screenHeight 208 and a font height
											// of 15, this gives 188 / 16 = 11 lines per page.
											linesPerPage = (screenHeight - 20)
													/ (font.getHeight() + 1);
											lineCount = labelText.length;
											// fadeLevel is set directly to 127, without setMode.
											// Setting loaded to false makes the next action run
											// ResourceLoader.load(), and canEnter true makes that
											// handler take the resetGame path.
											fadeLevel = 127;
											loaded = false;
											canEnter = true;
											break;
										case 1:
											hasSave = true;
											loadBestScore();
											labelText = wrapText(
													com[bestScore - 1 > 0 ? 1
															: bestScore - 1],
													200);
											linesPerPage = (screenHeight - 20)
													/ (font.getHeight() + 1);
											lineCount = labelText.length;
											fadeLevel = 127;
											loaded = false;
											canEnter = true;
											break;
										case 2:
											setMode(10);
											break;
										case 3:
											setMode(5);
											break;
										case 4:
											// menuIndex 10 is a holding value. The next action
											// destroys and exits the midlet, while hardMode on it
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
											resetGame();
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
									// The first action in fadeLevel 2 only sets pauseRequested and
									// starts the music. Menu items respond from the next action
									// on.
									pauseRequested = true;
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
									if (paused2) {
										paused2 = false;
									}
									isPlaying = true;
									setMode(2);
								}
								break;
							case 9:
								if (paused2) {
									paused2 = false;
								}
								isPlaying = false;
								setMode(2);
								break;
							case 10:
								// Each action raises counter until it reaches 2, and the next
								// action leaves with setMode(2). Starting from 0, the third action
								// leaves. The hardMode branch counts down and leaves at 0.
								if (counter <= 1) {
									counter++;
									break;
								}
								setMode(2);
								break;
							case 13:
								// When endingStep is 1, one extra action calls initGameObjects
								// before the next action ends the game.
								if (endingStep == 1) {
									initGameObjects();
									endingStep++;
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
								if (bestScore >= 5) {
									setMode(13);
									break;
								}
								initGameObjects();
								break;
							case 127:
								// 加载场面
								actionPending = false;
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
									// canEnter picks between starting fresh and advancing
									// bestScore to the next level, then restarting the stage with
									// stageStep 0.
									if (canEnter) {
										resetGame();
										setMode(7);
										System.gc();
										break;
									}
									System.out.println(111);
									// bestScore is saved before the wrap check, so going past 5
									// stores 6 while memory resets to 1; for example 5 becomes 6
									// on save, then 1.
									bestScore++;
									saveBestScore();
									if (bestScore > 5) {
										bestScore = 1;
									}
									stageStep = 0;
									stageDone = false;
									startLevel();
									setMode(7);
									System.gc();
									break;
								}
								System.gc();
								break;
							default:
								break;
							}
							// actionPending is cleared after handling, so one press acts once.
							actionPending = false;
						} else if (hardMode) {
							switch (fadeLevel) {
							case 2:
								if (pauseRequested) {
									if (!isPlaying) {
										if (menuIndex == 10) {
											menuIndex = 4;
										}
										setMode(2);
									} else {
										setMode(8);
									}
								} else {
									pauseRequested = true;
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
									paused2 = !paused2; // 切换暂停状态
								}
								break;
							case 10:
								if (counter > 0) {
									counter--;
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
							// hardMode is cleared the same way, so it acts once per press.
							hardMode = false;
						} else {
							if (firePressed) {
								switch (fadeLevel) {
								case 2:
									if (pauseRequested) {
										if (!isPlaying) {
											switch (menuIndex) {
											case 0:
												labelText = wrapText(
														"\u7531120\u540d\u7a7a\u9738\u7cbe\u82f1\u7ec4\u6210\u7684\u7279\u522b\u884c\u52a8\u5728\u77ed\u77ed\u51e0\u4e2a\u5c0f\u65f6\u5185,\u4e00\u4e00\u88ab\u6d88\u706d,\u53ea\u7559\u4e0b\u4e00\u540d\u961f\u5458------\u65a9\u5929.\u5728\u8fd9\u5371\u96be\u4e4b\u9645,\u65a9\u5929\u51b3\u5b9a\u5b64\u6ce8\u4e00\u63b7,\u51c6\u5907\u6740\u51fa\u4e2a\u9ece\u660e......",
														200);
												linesPerPage = (screenHeight - 20)
														/ (font.getHeight() + 1);
												lineCount = labelText.length;
												System.out.println(new StringBuffer()
														.append("ppp")
														.append(linesPerPage)
														.toString());
												System.out.println(new StringBuffer()
														.append("mmm")
														.append(lineCount)
														.toString());
												fadeLevel = 127;
												loaded = false;
												canEnter = true;
												break;
											case 1:
												hasSave = true;
												loadBestScore();
												labelText = wrapText(
														com[bestScore - 1 > 0 ? 1
																: bestScore - 1],
														200);
												linesPerPage = (screenHeight - 20)
														/ (font.getHeight() + 1);
												lineCount = labelText.length;
												fadeLevel = 127;
												loaded = false;
												canEnter = true;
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
												resetGame();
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
									if (bonusActive2) {
										aimHit = true;
										charge++;
										if (charge >= 15) {
											charge = 15;
											buttonPressed = true;
										}
									}
									break;
								case 9:
									if (paused2) {
										paused2 = false;
									}
									isPlaying = false;
									setMode(2);
									break;
								default:
									break;
								}
							}
							// 松开开火键时释放蓄力
							if (!firePressed) {
								aimHit = false;
								// Only a fully charged hold sets charging and resets charge on
								// release. An earlier release leaves charge as it is.
								if (buttonPressed) {
									aimHit = false;
									buttonPressed = false;
									charge = 0;
									charging = true;
								}
							}

							// demoMode, debugMode, aimLeft and aimRight are one-shot flags,
							// cleared after they are read.
							if (demoMode) {
								switch (fadeLevel) {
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
								demoMode = false;
							}
							if (debugMode) {
								switch (fadeLevel) {
								case 2:
									if (pauseRequested) {
										if (!isPlaying) {
											// Moving down from item 4 wraps to item 0. In
											// fadeLevel 4 and 9 the wrap happens at item 2.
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
									if (pauseRequested && menuIndex < 3) {
										menuIndex++;
									}
									break;
								case 4:
									if (pauseRequested) {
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
									if (pauseRequested) {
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
								debugMode = false;
							}
							if (aimLeft) {
								switch (fadeLevel) {
								case 2:
								case 8:
									if (pauseRequested) {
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
									// In fadeLevel 15 the menu has items 0 to 3, and item 0 wraps
									// to 3.
									if (pauseRequested) {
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
								aimLeft = false;
							}
							if (aimRight) {
								// aimRight changes menus only while pauseRequested is set.
								if (pauseRequested) {
									switch (fadeLevel) {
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
								aimRight = false;
							}
							switch (fadeLevel) {
							case 8:
								// 按键位移动玩家，斜向先判断
								if (bonusActive2) {
									if (0 != (keyMask & 0x20000)) {
										accelerateX(-5);
										accelerateY(-5);
									} else if (0 != (keyMask & 0x80000)) {
										accelerateX(5);
										accelerateY(-5);
									} else if (0 != (keyMask & 0x800000)) {
										accelerateX(-5);
										accelerateY(5);
									} else if (0 != (keyMask & 0x2000000)) {
										accelerateX(5);
										accelerateY(5);
									} else {
										if (0 != (keyMask & 0x40000)) {
											accelerateY(-5);
										}
										if (0 != (keyMask & 0x100000)) {
											accelerateX(-5);
											// aimLeft and aimRight set here are handled on the
											// next frame, because their handlers ran earlier in
											// this pass. In fadeLevel 8, aimLeft can then move
											// menuIndex if pauseRequested is set.
											aimLeft = true;
										}
										if (0 != (keyMask & 0x400000)) {
											accelerateX(5);
											aimRight = true;
										}
										if (0 != (keyMask & 0x1000000)) {
											accelerateY(5);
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
}
