package unnamed;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameData {
	public static boolean altMode = false;
	public static Task currentStage;
	public static byte backPressed;
	public static int money;
	public static int bonusPoints;
	public static int comboCount;
	public static int creditBalance;
	public static int displayMode;
	public static int variant; // 玩法 0表示三人，否则四人
	public static byte baseStake;
	public static short multiplier;
	public static Font font;
	public static Image digitsImage;
	public static Image clockBackground;
	public static Image[] tileImages = new Image[cgImagePaths.length];
	public static AnimPlayer animPlayerMain;
	public static Image[] cardImages = new Image[homeImagePaths.length];
	public static Image chipImage;
	public static Image buttonImage2;
	public static EventPanel gameState2;
	public static Vector bonusCards;
	public static int cardCount;
	public static int handTypeB;
	public static int actionIndex;
	public static byte gameState = 101;
	public static boolean animating;
	public static boolean isFlashing;
	public static AnimPlayer boomPlayer;
	public static Image[] boomImages = new Image[2];
	public static AnimPlayer coinAnimPlayer;
	public static Image coinImage;
	public static AnimPlayer effectAnimC;
	public static Image arrowImage;
	public static int bonusAmount;

	/**
	 * Layout assumes a fixed 240x320 screen. The banner is centered vertically, with three 1-px
	 * stripes above and below its body. Example: font height 16 gives height 22 and y = 149.
	 */
	public static void drawBanner(Graphics g, String msg) {
		int height;
		// The pass confirmation needs a second text row for its two answer labels.
		if (msg.equals("是否确定过牌")) {
			height = 2 * font.getHeight() + 6;
		} else {
			height = font.getHeight() + 6;
		}
		int margin = 0;
		int msgLen = font.stringWidth(msg);
		int x = (240 - msgLen) / 2;
		int y = (320 - height) / 2;
		g.setColor(12924928);
		g.fillRect(margin, y, 240, 1);
		g.setColor(15400704);
		g.fillRect(margin, y + 1, 240, 1);
		g.setColor(16747008);
		g.fillRect(margin, y + 2, 240, 1);
		g.setColor(12924928);
		g.fillRect(margin, y + 3, 240, height);
		g.setColor(12924928);
		g.fillRect(margin, y + height, 240, 1);
		g.setColor(15400704);
		g.fillRect(margin, y + 1 + height, 240, 1);
		g.setColor(16747008);
		g.fillRect(margin, y + 2 + height, 240, 1);
		g.setColor(0xff, 0xff, 0xff);
		g.drawString(msg, x, y + 5, 0);
		if (msg.equals("是否确定过牌")) {
			g.drawString("是", 10, y + 5 + font.getHeight(), 0);
			g.drawString("否", 200, y + 5 + font.getHeight(), 0);
		}
	}

	/**
	 * Returns null unless animating or isFlashing is set and backPressed is 0 to 3. If both
	 * flags are set, the isFlashing labels replace the others. The last label is always the own
	 * seat. Its sign is "+" under animating and "-" under isFlashing.
	 */
	public static String[] buildScoreLabels() {
		String[] scoreString = null;
		if (animating) {
			// backPressed picks the seat that carries the multiple: 0 is self, 1 right, 2 left
			// (three players) or opposite (four players), 3 left. The amounts balance. With
			// baseStake 5 and multiplier 2, score is 100, and in three-player case 0 self shows
			// +200 against -100 from each other seat.
			if (backPressed == 0) {
				if (variant == 0) { // 三人模式
					selectPanelCard(1, 2, actionIndex); // 右家
					selectPanelCard(2, 2, actionIndex); // 左家
					scoreString = new String[] { "右家-", "左家-", "自己+" };
					// At most 127 * 32767 * 10, about 41.6 million, so the product fits in an int.
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += 2 * score;
				} else { // 四人模式
					selectPanelCard(1, 2, actionIndex); // 右家
					selectPanelCard(2, 2, actionIndex); // 对家
					selectPanelCard(3, 2, actionIndex); // 左家
					scoreString = new String[] { "右家-", "对家-", "左家-", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += 3 * score;
				}
			} else if (backPressed == 1) {
				if (variant == 0) { // 三人模式
					selectPanelCard(1, 2, actionIndex); // 右家
					selectPanelCard(2, 1, actionIndex); // 左家
					scoreString = new String[] { "右家-", "左家+", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 2 * score;
					scoreString[1] += score;
					scoreString[2] += score;
				} else { // 四人模式
					selectPanelCard(1, 2, actionIndex); // 右家
					selectPanelCard(2, 1, actionIndex); // 对家
					selectPanelCard(3, 1, actionIndex); // 左家
					scoreString = new String[] { "右家-", "对家+", "左家+", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 3 * score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (backPressed == 2) {
				if (variant == 0) { // 三人模式
					selectPanelCard(1, 1, actionIndex); // 右家
					selectPanelCard(2, 2, actionIndex); // 左家
					scoreString = new String[] { "右家+", "左家-", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 2 * score;
					scoreString[2] += score;
				} else { // 四人模式
					selectPanelCard(1, 1, actionIndex); // 右家
					selectPanelCard(2, 1, actionIndex); // 对家
					selectPanelCard(3, 2, actionIndex); // 左家
					scoreString = new String[] { "右家+", "对家-", "左家+", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 3 * score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (backPressed == 3) {
				// This case always builds four labels, whatever variant is.
				selectPanelCard(1, 1, actionIndex); // 右家
				selectPanelCard(2, 2, actionIndex); // 对家
				selectPanelCard(3, 1, actionIndex); // 左家
				scoreString = new String[] { "右家+", "对家+", "左家-", "自己+" };
				int score = baseStake * multiplier * 10;
				scoreString[0] += score;
				scoreString[1] += score;
				scoreString[2] += 3 * score;
				scoreString[3] += score;
			}
		}
		if (isFlashing) {
			if (backPressed == 0) {
				if (variant == 0) { // 三人模式
					selectPanelCard(1, 1, actionIndex); // 右家
					selectPanelCard(2, 1, actionIndex); // 左家
					scoreString = new String[] { "右家+", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += 2 * score;
				} else { // 四人模式
					selectPanelCard(1, 1, actionIndex); // 右家
					selectPanelCard(2, 1, actionIndex); // 对家
					selectPanelCard(3, 1, actionIndex); // 左家
					scoreString = new String[] { "右家+", "对家+", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += 3 * score;
				}
			} else if (backPressed == 1) {
				if (variant == 0) { // 三人模式
					selectPanelCard(1, 1, actionIndex); // 右家
					selectPanelCard(2, 2, actionIndex); // 左家
					scoreString = new String[] { "右家+", "左家-", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 2 * score;
					scoreString[1] += score;
					scoreString[2] += score;
				} else { // 四人模式
					selectPanelCard(1, 1, actionIndex); // 右家
					selectPanelCard(2, 2, actionIndex); // 对家
					selectPanelCard(3, 2, actionIndex); // 左家
					scoreString = new String[] { "右家+", "对家-", "左家-", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 3 * score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (backPressed == 2) {
				if (variant == 0) { // 三人模式
					selectPanelCard(2, 1, actionIndex); // 左家
					selectPanelCard(1, 2, actionIndex); // 右家
					scoreString = new String[] { "右家-", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 2 * score;
					scoreString[2] += score;
				} else { // 四人模式
					selectPanelCard(1, 2, actionIndex); // 右家
					selectPanelCard(2, 2, actionIndex); // 对家
					selectPanelCard(3, 1, actionIndex); // 左家
					scoreString = new String[] { "右家-", "对家+", "左家-", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 3 * score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (backPressed == 3) {
					selectPanelCard(2, 1, actionIndex); // 对家
					selectPanelCard(1, 2, actionIndex); // 右家
					selectPanelCard(3, 2, actionIndex); // 左家
					scoreString = new String[] { "右家-", "对家-", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += 3 * score;
					scoreString[3] += score;
			}
		}
		return scoreString;
	}

	/**
	 * A null array draws nothing. displayMode 1 reserves one extra row for the total score and 0
	 * reserves two, for money and favor. Any other mode leaves panelHeight at 0. Example: font
	 * height 20, four labels, mode 0 gives 20*6+6=126, so y = 320-126-23 = 171.
	 */
	public static void drawScorePanel(Graphics g, String[] scoreStr) {
		if (scoreStr != null) {
			int panelHeight = 0;
			if (displayMode == 1) {
				panelHeight = font.getHeight() * (scoreStr.length + 1) + 6;
			} else if (displayMode == 0) {
				panelHeight = font.getHeight() * (scoreStr.length + 2) + 6;
			}
			// Every row is left-aligned at the x that centers the own-seat label.
			int x = (240 - font.stringWidth(scoreStr[scoreStr.length - 1])) / 2;
			int startX = (240 - font.stringWidth("自己总钱数为" + money)) / 2;
			int y = 320 - panelHeight - 23;
			g.setColor(12924928);
			g.fillRect(0, y, 240, 1);
			g.setColor(15400704);
			g.fillRect(0, y + 1, 240, 1);
			g.setColor(16747008);
			g.fillRect(0, y + 2, 240, 1);
			g.setColor(12924928);
			g.fillRect(0, y + 3, 240, panelHeight);
			g.setColor(12924928);
			g.fillRect(0, y + panelHeight, 240, 1);
			g.setColor(15400704);
			g.fillRect(0, y + 1 + panelHeight, 240, 1);
			g.setColor(16747008);
			g.fillRect(0, y + 2 + panelHeight, 240, 1);
			g.setColor(0xff, 0xff, 0xff);
			for (int i = 0; i < scoreStr.length; i++) {
				if (displayMode == 1) {
					g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
				} else {
					// In money mode a row is drawn only when no pending-play or extra-card flag is
					// set, or when that flag matches the result. With pendingPlay set but
					// isFlashing clear, the labels stay blank.
					if (!gameState2.pendingPlay && !gameState2.extraCardFlag) {
						g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
					}
					if (gameState2.pendingPlay && isFlashing) {
						if (i == scoreStr.length - 1) {
							g.drawString(scoreStr[i] + "   赖帐", x, y + 5 + i * font.getHeight(), 0);
						} else {
							g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
						}
					}

					if (gameState2.extraCardFlag && animating) {
						if (i == scoreStr.length - 1) {
							g.drawString(scoreStr[i] + "*2  加倍", x, y + 5 + i * font.getHeight(), 0);
						} else {
							g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
						}
						if (displayMode == 0) {
							// The first pass switches the coin to action 3; later passes draw it
							// until it finishes.
							if (coinAnimPlayer.getAction() != 3) {
								coinAnimPlayer.setAction(3);
							} else if (!coinAnimPlayer.finished) {
								coinAnimPlayer.draw(g, coinImage, 120, 200, false, false);
							}
						}
					}
				}
			}
			if (displayMode == 1) {
				g.drawString("自己总分数为" + bonusPoints, startX, y + 5 + scoreStr.length * font.getHeight(), 0);
			} else {
				g.drawString("自己总钱数为" + money, startX, y + 5 + scoreStr.length * font.getHeight(), 0);
				// 显示好感值
				if (actionIndex == 0) { // 阿紫
					g.drawString("当前好感值：" + gameState2.favor0,
							(240 - font.stringWidth("阿紫当前好感值：" + gameState2.favor0)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				} else if (actionIndex == 3) { // 轩轩
					g.drawString("当前好感值：" + gameState2.favor3,
							(240 - font.stringWidth("轩轩当前好感值：" + gameState2.favor3)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				} else if (actionIndex == 4) { // 阿红
					g.drawString("当前好感值：" + gameState2.favor4,
							(240 - font.stringWidth("阿红当前好感值：" + gameState2.favor4)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				} else if (actionIndex == 5) { // 阿玲
					g.drawString("当前好感值：" + gameState2.favor5,
							(240 - font.stringWidth("阿玲当前好感值：" + gameState2.favor5)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				}
			}
		}
	}

	public static void paintTable(Graphics g) {
		// The menu appears only after action 1 has finished. Pinning frame 6 holds the last pose
		// behind the rows.
		if (animPlayerMain.getAction() == 1) {
			if (animPlayerMain.finished) {
				animPlayerMain.frame = 6;
				animPlayerMain.draw(g, tileImages[6], 120, 153, false, false);
				int i;
				// Rows are 30 px apart, starting at y=100. displayMode 1 takes precedence over
				// altMode when choosing the label table.
				for (i = 0; i < scoreMenuRects.length; i++) {
					g.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 100 + i * 30, 0);
					if (gameState == 9 || altMode) {
						if (displayMode == 1) {
							drawImageClipped(g, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 101 + i * 30,
									scoreMenuRects[i][0], scoreMenuRects[i][1], scoreMenuRects[i][2],
									scoreMenuRects[i][3]);
						} else {
							if (altMode) {
								drawImageClipped(g, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 101 + i * 30,
										altMenuRects[i][0], altMenuRects[i][1], altMenuRects[i][2], altMenuRects[i][3]);
							} else {
								drawImageClipped(g, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 101 + i * 30,
										moneyMenuRects[i][0], moneyMenuRects[i][1], moneyMenuRects[i][2],
										moneyMenuRects[i][3]);
							}
						}
					} else if (gameState == 11) {
						drawImageClipped(g, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 101 + i * 30,
								extraMenuRects[i][0], extraMenuRects[i][1], extraMenuRects[i][2], extraMenuRects[i][3]);
					}
				}

				// creditBalance is used as the selected row index and must be within the row count
				// of whichever rect table applies. The highlight is drawn after all rows so it
				// lies on top.
				g.drawImage(tileImages[1], (240 - tileImages[0].getWidth()) / 2 - 2, 98 + creditBalance * 30, 0);
				if (gameState == 9 || altMode) {
					if (displayMode == 1) {
						drawImageClipped(g, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 101 + creditBalance * 30,
								scoreMenuRects[creditBalance][0], scoreMenuRects[creditBalance][1],
								scoreMenuRects[creditBalance][2], scoreMenuRects[creditBalance][3]);
					} else {
						if (altMode) {
							drawImageClipped(g, tileImages[2], (240 - tileImages[0].getWidth()) / 2,
									101 + creditBalance * 30, altMenuRects[creditBalance][0], altMenuRects[creditBalance][1],
									altMenuRects[creditBalance][2], altMenuRects[creditBalance][3]);
						} else {
							drawImageClipped(g, tileImages[2], (240 - tileImages[0].getWidth()) / 2,
									101 + creditBalance * 30, moneyMenuRects[creditBalance][0],
									moneyMenuRects[creditBalance][1], moneyMenuRects[creditBalance][2],
									moneyMenuRects[creditBalance][3]);
						}
					}
				} else if (gameState == 11) {
					drawImageClipped(g, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 101 + creditBalance * 30,
							extraMenuRects[creditBalance][0], extraMenuRects[creditBalance][1],
							extraMenuRects[creditBalance][2], extraMenuRects[creditBalance][3]);
				}
			} else {
				animPlayerMain.draw(g, tileImages[6], 120, 153, false, false);
			}
		}
		// The left and right 54x24 halves of the same image fill the two bottom corners.
		drawImageClipped(g, cardImages[17], 7, 320 - cardImages[17].getHeight(), 0, 0, 54, 24);
		drawImageClipped(g, cardImages[17], 176, 320 - cardImages[17].getHeight(), 54, 0, 54, 24);
	}

	public static void paintClock(Graphics g) {
		Calendar calendar = Calendar.getInstance();
		g.drawImage(clockBackground, 0, 40, 0);
		// Hour uses the 24-hour field. A separator clipped from digitsImage sits between hour and
		// minute.
		drawDigits(g, calendar.get(Calendar.HOUR_OF_DAY), 6, 44, 2, digitsImage, 3);
		drawImageClipped(g, digitsImage, 25, 44, 100, 0, 10, 14);
		drawDigits(g, calendar.get(Calendar.MINUTE), 36, 44, 2, digitsImage, 3);
	}

	// Plays the effect animation matching the current hand combination.
	public static void paintEffects(Graphics g) {
		// Branch order matters: the exact cardCount/handTypeB pairs are tested before the
		// mismatched-count branches, and 9 with 4 is tested before 4 with 4. comboCount limits
		// each effect to 10 drawn frames (18 for the rising one) and is never reset here, so the
		// caller must clear it before a new effect.
		if (cardCount == 9 && handTypeB == 4) {
			// The first call only switches the action; drawing starts on the next frame, once
			// getAction() matches.
			if (boomPlayer.getAction() != 4) {
				boomPlayer.setAction(4);
			} else if (comboCount < 10 && !boomPlayer.finished) {
				comboCount++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (cardCount == 8 && handTypeB == 8) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (comboCount < 10 && !boomPlayer.finished) {
				comboCount++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (cardCount == 7 && handTypeB == 7) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (comboCount < 10 && !boomPlayer.finished) {
				comboCount++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (cardCount == 6 && handTypeB == 6) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (comboCount < 10 && !boomPlayer.finished) {
				comboCount++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (cardCount == 5 && handTypeB == 5) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (comboCount < 10 && !boomPlayer.finished) {
				comboCount++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (cardCount == 4 && handTypeB == 4) {
			if (boomPlayer.getAction() != 0) {
				boomPlayer.setAction(0);
			} else if (comboCount < 10 && !boomPlayer.finished) {
				comboCount++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (cardCount == 9 && handTypeB == 2) {
			// bonusAmount climbs by 10 per frame up to 100, so the sprite rises from y=250 to
			// y=160. Action 3 is set on the first step and action 2 once it reaches the top.
			if (bonusAmount < 100) {
				bonusAmount += 10;
			}
			if (boomPlayer.getAction() != 3 && bonusAmount == 10) {
				boomPlayer.setAction(3);
			}
			if (boomPlayer.getAction() != 2 && bonusAmount == 100) {
				boomPlayer.setAction(2);
			}
			if (comboCount < 18) {
				comboCount++;
				String bx = "boom_y=" + bonusAmount;
				String tx = "Effects_timeCount=" + comboCount;
				boomPlayer.draw(g, boomImages, 120, 260 - bonusAmount, false, false);
			}
		} else if (cardCount != 5 && handTypeB == 5) {
			if (effectAnimC.getAction() != 0) {
				effectAnimC.setAction(0);
			} else if (comboCount < 10 && !effectAnimC.finished) {
				comboCount++;
				effectAnimC.draw(g, arrowImage, 120, 200, false, false);
			}
		} else if (cardCount != 6 && handTypeB == 6) {
			if (effectAnimC.getAction() != 1) {
				effectAnimC.setAction(1);
			} else if (comboCount < 10 && !effectAnimC.finished) {
				comboCount++;
				effectAnimC.draw(g, arrowImage, 120, 200, false, false);
			}
		} else if (cardCount != 7 && handTypeB == 7) {
			if (effectAnimC.getAction() != 3) {
				effectAnimC.setAction(3);
			} else if (comboCount < 10 && !effectAnimC.finished) {
				comboCount++;
				effectAnimC.draw(g, arrowImage, 120, 200, false, false);
			}
		} else if (cardCount != 8 && handTypeB >= 8) {
			if (effectAnimC.getAction() != 4) {
				effectAnimC.setAction(4);
			} else if (comboCount < 10 && !effectAnimC.finished) {
				comboCount++;
				effectAnimC.draw(g, arrowImage, 120, 200, false, false);
			}
		} else if (cardCount == 1 && handTypeB == 1 && bonusCards != null && ((Counter) bonusCards.elementAt(0)).rank > 15) {
			if (boomPlayer.getAction() != 1) {
				boomPlayer.setAction(1);
			} else if (comboCount < 10 && !boomPlayer.finished) {
				comboCount++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		}
	}

	/**
	 * state indexes bonusRectsE. The chip sits 6 px right and 5 px down inside the frame.
	 */
	public static void drawPlayerBadge(Graphics g, int x, int y, int state) {
		drawImageClipped(g, buttonImage2, x, y, bonusRectsF[0][0], bonusRectsF[0][1], bonusRectsF[0][2],
				bonusRectsF[0][3]);
		drawImageClipped(g, chipImage, x + 6, y + 5, bonusRectsE[state][0], bonusRectsE[state][1],
				bonusRectsE[state][2], bonusRectsE[state][3]);
	}

}
