package unnamed;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Application's canvas
public class GameCanvas extends Canvas implements Runnable, GameData {
    /**
     * Most state is static and shared by the static draw methods, so one canvas instance is
     * assumed.
     */
    public static boolean altMode = false;
    public static Task currentStage;
    public String[] textLines = null;
    public static boolean canSkip = true;
    public int pageIndex;
    public int cardSpacingX = 10;
    public int scrollY = 30;
    public static long lastTickTime;
    public static String message;
    public static int frameCounter;
    public static boolean busy;
    public static byte backPressed;
    public static int money;
    public static int bonusPoints;
    public static boolean dialogShown;
    public static int phase;
    public static int comboCount;
    public static boolean inOptions;
    public static int displayMode;
    public static int variant;
    public static int actionIndex;
    public static byte bgType;
    public static byte baseStake;
    public static short multiplier;
    public static short bgLevel;
    public static int cardSpacing = 5;
    public static int handSpacing = 5;
    public static Font font;
    public static String[] helpTexts2;
    public static Image bannerImage;
    public static Image bgImage;
    public static Image panelImage;
    public static Image headerImage;
    public static Image sceneImage;
    public static Image paintTab;
    public static Image[] tileImages = new Image[GameData.cgImagePaths.length];
    public static Image[] cardImages = new Image[GameData.homeImagePaths.length];
    public static Image chipImage;
    public static Image buttonImage2;
    public static Image badgeImage;
    public static Image badgeIcon;
    public static Player2[] players;
    public static EventPanel gameState2;
    public static Vector dealtCards;
    public static Vector bidOptions;
    public static Vector bonusCards;
    /**
     * The initial state is 101. State 9, like altMode, lets drawBackdrop advance the other
     * players.
     */
    public static byte gameState = 101;
    public static byte currentPlayer;
    public static byte lastTurn;
    public static boolean animating;
    public static Image buttonImage;
    public static AnimPlayer cursorMenu;
    public static AnimPlayer cardFlipAnimPlayer;
    public static Image cardFlipImage;
    public static AnimPlayer dealAnimPlayer;
    public static Image dealImage;
    public static AnimPlayer rightPanel;
    public static Image seat2Image;
    public static AnimPlayer bottomArrow;
    public static Image bottomArrowImage;
    public static AnimPlayer centerPanel;
    public static Image continueImage;
    public static AnimPlayer boomPlayer;
    public static Image[] boomImages = new Image[2];
    public static AnimPlayer coinAnimPlayer;
    public static Image coinImage;
    public static AnimPlayer effectAnimC;
    public static Image arrowImage;
    public static boolean option1Enabled = true;
    public static boolean option2Enabled = true;
    public static boolean option3Enabled = true;
    public static Image arrowImage2;
    private static boolean running;

    public static void drawScene(Graphics g) {
        // The clip is reset to the whole 240x320 screen because drawIntro narrows it for its text
        // area.
        g.setClip(0, 0, 240, 320);
        g.setColor(16777215); // Set color to white
        g.fillRect(0, 0, 240, 320); // Draw the filled rect

        g.drawImage(sceneImage, 0, headerImage.getHeight(), 0); // Draw background

        // Draw the bg animation
        try {
            // Any exception from the backdrop is caught and discarded, so the top bar and the rest
            // of the frame are still drawn.
            drawBackdrop(g, actionIndex, variant);
        } catch (Exception ex) {
            new StringBuffer("Error=").append(ex.toString()).toString();
        }

        // Draw the top bar
        g.drawImage(headerImage, 0, 0, 0);
        drawDigits(g, baseStake, 195, 5, 1, badgeIcon, 1);
        // The digit count passed to drawDigits follows the value's magnitude. In this method a
        // multiplier of 1000 or more is not drawn at all.
        if (multiplier < 10) {
            drawDigits(g, multiplier, 195, 22, 1, badgeIcon, 1);
        } else if (multiplier < 100) {
            drawDigits(g, multiplier, 195, 22, 2, badgeIcon, 1);
        } else if (multiplier < 1000) {
            drawDigits(g, multiplier, 195, 22, 3, badgeIcon, 1);
        }

        drawScorePanel(g, helpTexts2);

        // The first animating frame only switches boomPlayer to action 1. Frames are drawn while
        // comboCount stays below 10 and the animation is not finished. comboCount is not reset in
        // this method.
        if (animating) {
            comboCount++;
            if (boomPlayer.getAction() != 1) {
                boomPlayer.setAction(1);
            } else if (comboCount < 10 && !boomPlayer.finished) {
                boomPlayer.draw(g, boomImages, 120, 200, false, false);
            }
        }

        // The left softkey part of the strip is always drawn. The right part is drawn only in story
        // mode (displayMode 0).
        drawImageClipped(g, cardImages[17], 0, 296, 0, 0, 54, 24);
        if (displayMode == 0) {
            drawImageClipped(g, cardImages[17], 186, 296, 54, 0, 54, 24);
        }

        // The task dialog needs story mode, canSkip cleared, dialogVisible and a
        // current stage.
        if (displayMode == 0 && !canSkip && gameState2.dialogVisible && currentStage != null) {
            gameState2.drawTaskDialog(g, currentStage);
        }

        // money and bonusPoints are clamped to zero only after drawing, so a negative value affects
        // at most the frame in which it was set.
        if (bonusPoints < 0) {
            bonusPoints = 0;
        }
        if (money < 0) {
            money = 0;
        }
    }

    public static void drawResult(Graphics g) {

        g.drawImage(sceneImage, 0, headerImage.getHeight(), 0); // Draw background

        // Draw the bg animation
        try {
            drawBackdrop(g, actionIndex, variant);
        } catch (Exception ex) {
            new StringBuffer("Error=").append(ex.toString()).toString();
        }
        g.drawImage(headerImage, 0, 0, 0);

        // Draw the top bar
        drawDigits(g, baseStake, 195, 6, 1, badgeIcon, 1);
        if (multiplier < 10) {
            // While multiplier is below 10, the shown figure counts up by one per frame until it
            // reaches multiplier. For example, multiplier 7 from bgLevel 0 takes seven frames. Larger
            // multipliers are drawn directly.
            if (bgLevel < multiplier) {
                bgLevel++;
                drawDigits(g, bgLevel, 195, 22, 1, badgeIcon, 1);
            } else {
                drawDigits(g, multiplier, 195, 22, 1, badgeIcon, 1);
            }
        } else if (multiplier < 100) {
            drawDigits(g, multiplier, 195, 22, 2, badgeIcon, 1);
        } else if (multiplier < 1000) {
            drawDigits(g, multiplier, 195, 22, 3, badgeIcon, 1);
        } else {
            // A multiplier of 1000 or more draws nothing this frame and is capped to 999, so the next
            // frame shows three digits.
            multiplier = 999;
        }

        // The local hand is drawn at y 280 and is skipped when it is empty.
        if (players[0].hand.size() != 0) {
            drawItemRow(g, players[0].hand, cardSpacing, 280, 11, true);
        }
        if (dealtCards.size() != 0) {
            for (int i = 0; i < dealtCards.size(); i++) {
                // Up to three items are spaced 25 pixels apart from x 35, and more than three are
                // spaced 11 pixels apart from x 23. Before lastTurn 2 only card backs are drawn.
                if (dealtCards.size() > 3) {
                    if ((lastTurn > 1)) {
                        drawItemRow(g, dealtCards, 23, 7, 11, false);
                    } else {
                        g.drawImage(panelImage, 23 + 11 * i, 7, 0);
                    }
                } else {
                    if ((lastTurn > 1)) {
                        drawItemRow(g, dealtCards, 35, 7, 25, false);
                    } else {
                        g.drawImage(panelImage, 35 + 25 * i, 7, 0);
                    }
                }

            }
        }
        if (lastTickTime != 0L && message != null) {
            drawTimedMessage(g, message, lastTickTime);
        }


        switch (lastTurn) {
            case 0:
                switch (currentPlayer) {
                    case 0:
                        for (int i = 0; i < bidOptions.size(); i++) {
                            // Option slots are 50 pixels apart starting at x 33. Each icon is
                            // drawn 5 pixels inside its button, and the highlight frame from
                            // bonusRectsF[1] is drawn over the slot at the cursor. currentPlayer
                            // is 0 in this branch, so y is 230.
                            drawImageClipped(g, buttonImage2, 33 + i * 50, 230 - currentPlayer * 50, GameData.bonusRectsF[0][0], GameData.bonusRectsF[0][1], GameData.bonusRectsF[0][2], GameData.bonusRectsF[0][3]);
                        }
                        drawImageClipped(g, buttonImage2, 33 + players[0].cursor * 50, 230 - currentPlayer * 50, GameData.bonusRectsF[1][0], GameData.bonusRectsF[1][1], GameData.bonusRectsF[1][2], GameData.bonusRectsF[1][3]);


                        for (int i = 0; i < bidOptions.size(); i++) {
                            drawImageClipped(g, chipImage, 38 + i * 50, 235 - currentPlayer * 50, GameData.bonusRectsE[i][0], GameData.bonusRectsE[i][1], GameData.bonusRectsE[i][2], GameData.bonusRectsE[i][3]);
                        }
                        break;

                    case 1:
                        // Opponent badges appear only after a short wait: more than 10 ticks here
                        // and in phase 2, and more than 15 in phase 1.
                        if (players[1].tick > 10) {
                            drawPlayerBadge(g, 180, 220, players[1].bid);
                        }
                        break;

                    case 2:
                        if (players[2].tick > 10) {
                            // With four players seat 2 sits at the top centre. With three players
                            // it takes the left position that seat 3 would use.
                            if (players.length == 4) {
                                drawPlayerBadge(g, 100, 180, players[2].bid);
                            } else {
                                drawPlayerBadge(g, 50, 220, players[2].bid);
                            }
                        }

                        break;

                    case 3:
                        if (players[3].tick > 10) {
                            drawPlayerBadge(g, 50, 220, players[3].bid);
                        }

                        break;
                }
                break;


            case 1:
                switch (currentPlayer) {
                    case 0:
                        for (int i = 0; i < GameData.levels.length; i++) {
                            drawImageClipped(g, buttonImage2, 33 + i * 50, 230 - currentPlayer * 50, GameData.bonusRectsF[0][0], GameData.bonusRectsF[0][1], GameData.bonusRectsF[0][2], GameData.bonusRectsF[0][3]);
                            drawImageClipped(g, buttonImage2, 33 + players[0].cursor * 50, 230 - currentPlayer * 50, GameData.bonusRectsF[1][0], GameData.bonusRectsF[1][1], GameData.bonusRectsF[1][2], GameData.bonusRectsF[1][3]);
                        }
                        for (int i = 0; i < GameData.levels.length; i++) {
                            // Level icons use the rows of bonusRectsD shifted by two, while the
                            // reveal options in phase 2 start from row 0.
                            drawImageClipped(g, badgeImage, 38 + i * 50, 235 - currentPlayer * 50, GameData.bonusRectsD[i + 2][0], GameData.bonusRectsD[i + 2][1], GameData.bonusRectsD[i + 2][2], GameData.bonusRectsD[i + 2][3]);
                        }
                        break;

                    case 1:
                        if (players[1].tick > 15) {
                            drawBadge(g, 180, 200, players[1].chosen ? 2 : 3);
                        }
                        break;

                    case 2:
                        if (players[2].tick > 15) {
                            if (players.length == 4) {
                                drawBadge(g, 100, 180, players[2].chosen ? 2 : 3);
                            } else {
                                drawBadge(g, 40, 210, players[2].chosen ? 2 : 3);
                            }
                        }
                        break;

                    case 3:
                        if (players[3].tick > 15) {
                            drawBadge(g, 40, 210, players[3].chosen ? 2 : 3);
                        }
                        break;
                }
                if (!cursorMenu.finished) {
                    cursorMenu.draw(g, buttonImage, 120, 250, false, false);
                }
                break;

            case 2:
                switch (currentPlayer) {
                    case 0:
                        for (int i = 0; i < GameData.revealOptions.length; i++) {
                            drawImageClipped(g, buttonImage2, 33 + i * 50, 230 - currentPlayer * 50, GameData.bonusRectsF[0][0], GameData.bonusRectsF[0][1], GameData.bonusRectsF[0][2], GameData.bonusRectsF[0][3]);
                            drawImageClipped(g, buttonImage2, 33 + players[0].cursor * 50, 230 - currentPlayer * 50, GameData.bonusRectsF[1][0], GameData.bonusRectsF[1][1], GameData.bonusRectsF[1][2], GameData.bonusRectsF[1][3]);

                        }

                        for (int i = 0; i < GameData.revealOptions.length; i++) {
                            drawImageClipped(g, badgeImage, 38 + i * 50, 235 - currentPlayer * 50, GameData.bonusRectsD[i][0], GameData.bonusRectsD[i][1], GameData.bonusRectsD[i][2], GameData.bonusRectsD[i][3]);
                        }
                        break;

                    case 1:
                        if (players[1].tick > 10) {
                            drawBadge(g, 180, 200, players[1].revealed ? 0 : 1);
                        }
                        if (players[1].revealed) {
                            if (players[1].hand.size() != 0) {
                                drawItemRow(g, players[1].hand, cardSpacing, 225, 11, true);
                            }
                        }
                        break;

                    case 2:
                        if (players[2].tick > 10) {
                            if (players.length == 4) {
                                drawBadge(g, 100, 180, players[2].revealed ? 0 : 1);
                            } else {
                                drawBadge(g, 50, 180, players[2].revealed ? 0 : 1);
                            }
                        }
                        if (players[2].revealed) {
                            if (players[2].hand.size() != 0) {
                                drawItemRow(g, players[2].hand, cardSpacing, 225, 11, true);
                            }
                        }
                        break;

                    case 3:
                        if (players[3].tick > 10) {
                            drawBadge(g, 50, 180, players[3].revealed ? 0 : 1);
                        }
                        if (players[3].revealed) {
                            if (players[3].hand.size() != 0) {
                                drawItemRow(g, players[3].hand, cardSpacing, 225, 11, true);
                            }
                        }
                        break;

                }
                break;

            case 3:
                // Opponents show their remaining card counts. With four players seat 3 is on the
                // left and seat 2 at the top.
                if (players.length == 3) {
                    drawButton(g, 15, 105, players[2].hand.size());
                    drawButton(g, 190, 105, players[1].hand.size());
                } else if (players.length == 4) {
                    drawButton(g, 15, 105, players[3].hand.size());
                    drawButton(g, 120, 60, players[2].hand.size());
                    drawButton(g, 190, 105, players[1].hand.size());
                }

                // The turn marker goes to the seat in backPressed. Seat 0 uses the bottom-right
                // corner of the screen.
                if (backPressed == 0) {
                    g.drawImage(bannerImage, 240 - bannerImage.getWidth(), 320 - bannerImage.getHeight(), 0);
                } else if (backPressed == 1) {
                    g.drawImage(bannerImage, 205, 90, 0);
                } else if (backPressed == 2) {
                    if (players.length == 4) {
                        g.drawImage(bannerImage, 145, 45, 0);
                    } else if (players.length == 3) {
                        g.drawImage(bannerImage, 30, 90, 0);
                    }
                } else if (backPressed == 3) {
                    g.drawImage(bannerImage, 30, 90, 0);
                }

                if (bonusCards.size() != 0) {

                    // bgType picks whose played cards are shown. They are drawn only once
                    // bonusCards and that player's played list have the same size.
                    if (bgType == 0) {
                        if (players[0].played.size() != 0) {
                            if (bonusCards.size() == players[0].played.size()) {
                                // The row is centred on the 240-pixel screen using a width of
                                // count * 11 + 15. For example, 5 cards give 70 pixels and start
                                // at x 85.
                                drawItemRow(g, players[0].played, (240 - (players[0].played.size() * 11 + 15)) / 2, 220, 11, false);
                            }
                        }
                    } else if (bgType == 1) {
                        if (players[1].played.size() != 0) {
                            if (bonusCards.size() == players[1].played.size()) {
                                // Seat 1's played cards are right-aligned so that the row ends at
                                // x 197.
                                drawItemRow(g, players[1].played, 197 - (players[1].played.size() * 11 + 15), 210, 11, false);
                            }
                        }
                    } else if (bgType == 2) {
                        if (players[2].played.size() != 0) {
                            if (bonusCards.size() == players[2].played.size()) {
                                if (players.length == 4) {
                                    drawItemRow(g, players[2].played, (240 - (players[2].played.size() * 11 + 15)) / 2, 210, 11, false);
                                } else {
                                    drawItemRow(g, players[2].played, 42, 210, 11, false);
                                }
                            }
                        }
                    } else if (bgType == 3) {
                        if (players.length == 4) {
                            if (players[3].played.size() != 0) {
                                if (bonusCards.size() == players[3].played.size()) {
                                    drawItemRow(g, players[3].played, 42, 210, 11, false);
                                }
                            }
                        }
                    }
                }
                switch (currentPlayer) {
                    case 0:
                        g.setColor(0x0);
                        // Up to 17 cards fit in one row at y 258, with an 11-pixel step per card.
                        if (players[0].hand.size() <= 17) {
                            g.drawImage(bgImage, cardSpacing + players[0].cursor * 11, 258, 0);
                        } else {
                            // A hand of more than 17 cards is split into two rows at size / 2 + 1.
                            // With 20 cards, cursor 0..10 is in the row whose marker is drawn
                            // flipped at y 308. Cursor 11..19 is in the row at y 236, shifted by
                            // handSpacing and counted from column 0 again.
                            if (players[0].cursor < (players[0].hand.size() / 2) + 1) {
                                g.drawRegion(bgImage, 0, 0, bgImage.getWidth(), bgImage.getHeight(), 1, cardSpacing + players[0].cursor * 11, 308, 0);
                            } else {
                                g.drawImage(bgImage, cardSpacing + handSpacing + (players[0].cursor - ((players[0].hand.size() / 2) + 1)) * 11, 236, 0);
                            }
                        }
                        if (players[0].statusText != null) {
                            if (players[0].statusText.equals("过")) {
                                // For the local player the pass animation keeps drawing. Neither
                                // the message nor the animation state is reset here.
                                if (effectAnimC.getAction() != 3) {
                                    effectAnimC.setAction(3);
                                } else {
                                    effectAnimC.draw(g, arrowImage, 110, 240, false, false);
                                }
                            } else if (players[0].statusText.equals("不能过牌")) {
                                // The banner stays up for 11 frames, and then the message is
                                // emptied. frameCounter is shared by both banner messages.
                                frameCounter++;
                                drawBanner(g, players[0].statusText);
                                if (frameCounter > 10) {
                                    players[0].statusText = "";
                                    frameCounter = 0;
                                }
                            } else if (players[0].statusText.equals("建议您过牌")) {
                                frameCounter++;
                                drawBanner(g, players[0].statusText);
                                if (frameCounter > 10) {
                                    players[0].statusText = "";
                                    frameCounter = 0;
                                }
                            }
                        }
                        if (busy) {
                            drawBanner(g, "是否确定过牌");
                        }
                        break;

                    case 1:
                        if (players[1].statusText != null) {
                            if (players[1].statusText.equals("过")) {
                                if (effectAnimC.getAction() != 3) {
                                    // finished is cleared before the pass animation starts, so an
                                    // earlier completed run does not end it at once. When it
                                    // finishes, the message is emptied and the action goes back to
                                    // 0, so the next pass starts it again.
                                    effectAnimC.finished = false;
                                    effectAnimC.setAction(3);
                                } else if (!effectAnimC.finished) {
                                    effectAnimC.draw(g, arrowImage, 180, 220, false, false);
                                } else {
                                    players[1].statusText = "";
                                    effectAnimC.setAction(0);
                                }
                            }
                        }
                        if (option3Enabled) {
                            drawTurnPanel(1, g);
                        }
                        break;

                    case 2:
                        if (players[2].statusText != null) {
                            if (players[2].statusText.equals("过")) {
                                if (players.length == 4) {
                                    if (effectAnimC.getAction() != 3) {
                                        effectAnimC.finished = false;
                                        effectAnimC.setAction(3);
                                    } else if (!effectAnimC.finished) {
                                        effectAnimC.draw(g, arrowImage, 110, 190, false, false);
                                    } else {
                                        players[2].statusText = "";
                                        effectAnimC.setAction(0);
                                    }
                                } else {
                                    if (effectAnimC.getAction() != 3) {
                                        effectAnimC.setAction(3);
                                    } else if (!effectAnimC.finished) {
                                        effectAnimC.draw(g, arrowImage, 50, 220, false, false);
                                    } else {
                                        players[2].statusText = "";
                                        effectAnimC.setAction(0);
                                    }
                                }
                            }
                        }
                        if (option3Enabled) {
                            drawTurnPanel(2, g);
                        }
                        break;

                    case 3:
                        if (players[3].statusText != null) {
                            if (players[3].statusText.equals("过")) {
                                if (effectAnimC.getAction() != 3) {
                                    effectAnimC.setAction(3);
                                } else if (!effectAnimC.finished) {
                                    effectAnimC.draw(g, arrowImage, 50, 220, false, false);
                                } else {
                                    players[3].statusText = "";
                                    effectAnimC.setAction(0);
                                }
                            }
                        }
                        if (option3Enabled) {
                            drawTurnPanel(3, g);
                        }
                        break;
                }
                // The dialog is hidden while the confirm-pass banner is shown.
                if (!busy) {
                    if (option3Enabled) {
                        drawDialog(g);
                    }
                }
                if (displayMode == 0) {
                    if (gameState2.hasGifts) {
                        gameState2.drawHint(g);
                    }
                    if (!canSkip && gameState2.dialogVisible && currentStage != null) {
                        gameState2.drawTaskDialog(g, currentStage);
                    }
                }

                if (dialogShown) {
                    gameState2.drawAction(g);
                }
                break;
        }
        if (option2Enabled) {
            paintEffects(g);
        }
        if (option1Enabled) {
            paintClock(g);
        }
        if (inOptions) {
            paintTable(g);
        }

        // The skill log covers the table only while coinAnimPlayer runs. The early return
        // skips the reset below, so the event flags are cleared only on the first frame after the
        // animation has finished.
        if (displayMode == 0 && gameState2.playedCount != 0 && !gameState2.dialogVisible) {
            if (!coinAnimPlayer.finished) {
                gameState2.drawSkillLog(g);
                coinAnimPlayer.draw(g, coinImage, 120, 200, false, false);
                return;
            }
            gameState2.playedCount = 0;
            gameState2.bigKingPlayed = false;
            gameState2.smallKingPlayed = false;
            gameState2.bombPlayed = false;
            gameState2.threeStraightPlayed = false;
            gameState2.selectionIndex = 0;
        }

    }

    public final void drawIntro(Graphics g) {
        // The first frame only loads the images and draws no background. The backdrop appears from
        // the next frame. If loading fails, cardImages[0] stays null and the load is retried on
        // every frame. cardImages[17] loaded here is also the softkey strip used by drawScene.
        if (cardImages[0] == null) {//创建图片对象
            try {
                cardImages[0] = Image.createImage(GameData.homeImagePaths[0]);
                cardImages[17] = Image.createImage(GameData.homeImagePaths[17]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            g.drawImage(cardImages[0], 0, 0, 0);//绘制背景图
            // The title is centred on the 240-pixel screen. The page counter and its arrows are
            // placed just to the right of it.
            g.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 5, 0);//绘制标题背景图
            drawImageClipped(g, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 6, GameData.cardRectsHand[4][0], GameData.cardRectsHand[4][1], GameData.cardRectsHand[4][2], GameData.cardRectsHand[4][3]);//绘制标题
        }

        g.setColor(0xFFFFFF);
        g.drawString(String.valueOf(pageIndex + 1) + "/" + String.valueOf(GameData.gameRules.length), (240
                 - tileImages[0].getWidth()) / 2 + tileImages[0].getWidth() + 15, 10, 0);
        drawImageClipped(g, arrowImage2, (240 - tileImages[0].getWidth()) / 2 + tileImages[0].getWidth(), 10, 45, 0, 15, 15);
        drawImageClipped(g, arrowImage2, (240 - tileImages[0].getWidth()) / 2 + tileImages[0].getWidth() + font.stringWidth(String.valueOf(pageIndex + 1) + "/" + String.valueOf(GameData.gameRules.length)) + 15, 10, 30, 0, 15, 15);
        // The text is clipped below the title bar. The right edge shrinks by cardSpacingX so that
        // the clip keeps the same margin as the indented text.
        g.setClip(10, 30, 240 - cardSpacingX - 5, 260);
        for (int i = 0; i < textLines.length; ++i) {
            g.drawString(textLines[i], cardSpacingX + 10, scrollY + i * font.getHeight(), 0);
        }
        // The last scroll position is reached when the final line sits inside the 285-pixel view.
        // For example, with a 16-pixel font, 285 / 16 is 17 lines, so 30 lines give a limit of
        // -(30 - 17 + 1) * 16 = -224. Above that limit the "more" arrow is drawn; exactly at it
        // the end arrow is drawn; below it neither is drawn.
        if (scrollY > -(textLines.length - 285 / font.getHeight() + 1) * font.getHeight()) {
            drawImageClipped(g, arrowImage2, 110, 300, 15, 0, 15, 15);
        } else if (scrollY == -(textLines.length - 285 / font.getHeight() + 1) * font.getHeight()) {
            drawImageClipped(g, arrowImage2, 110, 300, 0, 0, 15, 15);
        }

        drawImageClipped(g, cardImages[17], 186, 296, 54, 0, 54, 24);
    }

    /**
     * Only indices 0, 3, 4 and 5 draw a figure. Any other index draws just the band. The figure's
     * action is set to 8 on every call.
     */
    public static void drawVenueInfo(Graphics g, int index) {
        if (index == 0) {
            cardFlipAnimPlayer.setAction(8);
            cardFlipAnimPlayer.draw(g, cardFlipImage, 240, 255, false, true);
        } else if (index == 3) {
            rightPanel.setAction(8);
            rightPanel.draw(g, seat2Image, 240, 255, false, true);
        } else if (index == 4) {
            bottomArrow.setAction(8);
            bottomArrow.draw(g, bottomArrowImage, 240, 255, false, true);
        } else if (index == 5) {
            centerPanel.setAction(8);
            centerPanel.draw(g, continueImage, 240, 255, false, true);
        }
        // Orange band with a three-line edge at top and bottom
        g.setColor(12924928);
        g.fillRect(0, 217, 240, 1);
        g.setColor(15400704);
        g.fillRect(0, 218, 240, 1);
        g.setColor(16747008);
        g.fillRect(0, 219, 240, 1);
        g.setColor(12924928);
        g.fillRect(0, 220, 240, 60);
        g.setColor(12924928);
        g.fillRect(0, 280, 240, 1);
        g.setColor(15400704);
        g.fillRect(0, 281, 240, 1);
        g.setColor(16747008);
        g.fillRect(0, 282, 240, 1);
        g.setColor(12924928);
    } // end method drawVenueInfo


    /**
     * index selects which figure set forms the scene. When anim is 1, an extra figure is drawn
     * before paintTab, so the tab covers its lower part. Figures drawn at x 240 with the last flag
     * true are anchored on the right edge.
     */
    public static void drawBackdrop(Graphics g, int index, int anim) {
        if (index == 0) {
            if (anim == 1) {
                dealAnimPlayer.draw(g, dealImage, 100, 238, false, false);
                g.drawImage(paintTab, 0,
                        320 - paintTab.getHeight(), 0);
                cardFlipAnimPlayer.draw(g, cardFlipImage, 240, 285, false, true);
                rightPanel.draw(g, seat2Image, 0, 285, false, false);
            } else {

                g.drawImage(paintTab, 0,
                        320 - paintTab.getHeight(), 0);
                cardFlipAnimPlayer.draw(g, cardFlipImage, 240, 285, false, true);

                dealAnimPlayer.draw(g, dealImage, 0, 285, false, false);
            }
        } else if (index == 3) {
            if (anim == 1) {
                bottomArrow.draw(g, bottomArrowImage, 100, 240, false, false);
                g.drawImage(paintTab, 0,
                        320 - paintTab.getHeight(), 0);
                rightPanel.draw(g, seat2Image, 240, 285, false, true);
                cardFlipAnimPlayer.draw(g, cardFlipImage, 0, 285, false, false);

            } else {

                g.drawImage(paintTab, 0,
                        320 - paintTab.getHeight(), 0);
                rightPanel.draw(g, seat2Image, 240, 285, false, true);

                bottomArrow.draw(g, bottomArrowImage, 0, 285, false, false);
            }

        } else if (index == 4) {
            if (anim == 1) {
                rightPanel.draw(g, seat2Image, 100, 240, false, false);
                g.drawImage(paintTab, 0,
                        320 - paintTab.getHeight(), 0);

                bottomArrow.draw(g, bottomArrowImage, 240, 285, false, true);
                dealAnimPlayer.draw(g, dealImage, 0, 285, false, false);
            } else {

                g.drawImage(paintTab, 0,
                        320 - paintTab.getHeight(), 0);

                // In this layout altMode swaps which figure is mirrored on the right.
                if (altMode) {

                    rightPanel.draw(g, seat2Image, 240, 285, false, true);
                    bottomArrow.draw(g, bottomArrowImage, 0, 285, false, false);
                } else {
                    bottomArrow.draw(g, bottomArrowImage, 0, 285, false, true);
                    rightPanel.draw(g, seat2Image, 240, 285, false, false);
                }

            }


        } else if (index == 5) {
            if (anim == 1) {
                if (altMode) {
                    centerPanel.draw(g, continueImage, 100, 240, false, false);
                    g.drawImage(paintTab, 0,
                            320 - paintTab.getHeight(), 0);
                    rightPanel.draw(g, seat2Image, 240, 285, false, true);
                    bottomArrow.draw(g, bottomArrowImage, 0, 285, false, false);
                } else {
                    dealAnimPlayer.draw(g, dealImage, 100, 240, false, false);

                    g.drawImage(paintTab, 0,
                            320 - paintTab.getHeight(), 0);

                    centerPanel.draw(g, continueImage, 240, 285, false, true);
                    cardFlipAnimPlayer.draw(g, cardFlipImage, 0, 285, false, false);
                }
            } else {
                if (altMode) {
                    rightPanel.draw(g, seat2Image, 240, 285, false, true);
                    cardFlipAnimPlayer.draw(g, cardFlipImage, 0, 285, false, false);
                } else {

                    g.drawImage(paintTab, 0,
                            320 - paintTab.getHeight(), 0);

                    centerPanel.draw(g, continueImage, 240, 285, false, true);
                    dealAnimPlayer.draw(g, dealImage, 0, 285, false, false);
                }

            }
        }
        // Advance the other players every 15 ticks
        if (gameState == 9 || altMode) {
            if (phase >= 1) {
                phase++;
                if (phase % 15 == 0) {
                    if (anim == 1) {
                        selectPanelCard(3, 0, index);
                    }
                    selectPanelCard(2, 0, index);
                    selectPanelCard(1, 0, index);
                }
            }
        }
    }
}
