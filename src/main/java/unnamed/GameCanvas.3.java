package unnamed;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws every screen for a fixed 240x320 display, choosing what to draw from the static gameState.
 * Most of the state is static, so other classes can read and change it between repaints. Any
 * exception while painting ends that frame quietly, and the next repaint starts over from the top.
 */
public class GameCanvas extends Canvas implements Runnable, GameData {
    /**
     * Chooses which main menu table is drawn: ALT_MENU_RECTS with rows 35 px apart when true,
     * cardRectsHand with rows 28 px apart when false. displayMode must stay below the length
     * of whichever table is active.
     */
    public static boolean altMode = false;
    public static boolean isBusy;
    public static Task currentStage;
    public String[] textLines = null;
    public static boolean canSkip = true;
    public int cardSpacingX = 10;
    public int scrollY = 30;
    public static int money;
    public static boolean dialogOpen;
    /**
     * -1 means no item-use panel. The overlay at the end of paint only runs for values above 0, so
     * 0 also shows nothing.
     */
    public static int activeSkill = -1;
    /**
     * A byte that paint increments in state 12. It wraps from 127 to -128, which changes the
     * results of the % 3 checks there.
     */
    public byte direction;
    public static int giftCount;
    public static int buySelected;
    public static int lastCount;
    public static int rankIndex;
    public static byte menuSelected;
    public static int animFrame;
    public static int favorColumn;
    /**
     * One frame number per collection slot, in the order top-left, top-right, bottom-left,
     * bottom-right. Each frame moves the source x by 92 px in the collection strip.
     */
    public static int[] cardFrames = new int[4];
    public static int animTick;
    public static int cursorIndex;
    public static boolean inOptions;
    public static int displayMode;
    public static int helpIndex;
    public static int variant;
    public static int actionIndex;
    public static byte buyIndex;
    public static int cardSpacing = 5;
    // 字体对象
    public static Font font;
    public static Image[] backgroundImages = new Image[GameData.mapImagePaths.length];
    public static AnimPlayer dialogBox;
    public static Image headerImage;
    public static Image sceneImage;
    public static Image[] tileImages = new Image[GameData.cgImagePaths.length];
    public static AnimPlayer animPlayerMain;
    public static Image[] cardImages = new Image[GameData.homeImagePaths.length];
    public static Image[] cardBackImages = new Image[GameData.characterImagePaths.length];
    public static Image[] iconImages = new Image[GameData.giftImagePaths.length];
    public static AnimPlayer animPlayer;
    public static Player2[] players;
    public static EventPanel gameState2;
    public static Vector giftItems;
    public static Vector bagItems;
    public static Vector badges;
    public static Vector shopItems;
    public static Vector discardPile;
    public static Vector dealtCards;
    public static Vector deck;
    /**
     * Starts at 101 so the first paint shows the splash image.
     */
    public static byte gameState = 101;
    public static AnimPlayer cardFlipAnimPlayer;
    public static Image cardFlipImage;
    public static AnimPlayer rightPanel;
    public static Image seat2Image;
    public static AnimPlayer bottomArrow;
    public static Image bottomArrowImage;
    public static AnimPlayer centerPanel;
    public static Image continueImage;
    public static boolean autoPlay2 = false;
    public static boolean option1Enabled = true;
    public static boolean option2Enabled = true;
    public static boolean option3Enabled = true;
    public static Image logoImage;
    public boolean confirmMapReturn;
    public boolean confirmMenuReturn;
    public boolean confirmQuit;
    public boolean isExitOnly;
    public boolean exitScreenShown;
    public Image cursorImage;
    private static boolean running;

    /**
     * Fetched again on every paint and stored in the static font, so code that reads
     * GameCanvas.font before the first paint finds it unset. In MIDP terms getFont(0, 0, 8) is the
     * system face, plain style, small size.
     */
    public void paint(Graphics graphics) {
        try {
            font = Font.getFont(0, 0, 8);
            graphics.setFont(font);
            // The full-screen overlays are checked in a fixed order: more-games, return-to-menu,
            // return-to-map, quit. Each one returns before the state switch, so only the first
            // true flag is drawn. Neither the state screen nor the item-use overlay shows under
            // them.
            if (exitScreenShown) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.drawImage(cursorImage, 0, 0, 0);
                graphics.setColor(16777215);
                // The three lines are centred as a block. For example, with a font height of 16
                // the middle line sits at y = 152, the first at 136 and the third at 168. In "240
                // - w >> 1" the shift binds more loosely than the minus, so it means (240 - w) /
                // 2. A width of 100 gives x = 70.
                graphics.drawString("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f",
                        240 - graphics.getFont().stringWidth("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f") >> 1,
                        (320 - graphics.getFont().getHeight()) / 2 - graphics.getFont().getHeight(), 0);
                graphics.drawString("\u5c3d\u5728\u6e38\u620f\u9891\u9053",
                        240 - graphics.getFont().stringWidth("\u5c3d\u5728\u6e38\u620f\u9891\u9053") >> 1,
                        (320 - graphics.getFont().getHeight()) / 2, 0);
                graphics.drawString("wap.game.example", 240 - graphics.getFont().stringWidth("wap.game.example") >> 1,
                        (320 - graphics.getFont().getHeight()) / 2 + graphics.getFont().getHeight(), 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - graphics.getFont().getHeight(), 0);
                // Only the label of the right soft key depends on isExitOnly. Both branches return
                // here.
                if (isExitOnly) {
                    graphics.drawString("\u9000\u51fa", 240 - graphics.getFont().stringWidth("\u9000\u51fa"),
                            320 - graphics.getFont().getHeight(), 0);
                    return;
                }
                graphics.drawString("\u8fd4\u56de", 240 - graphics.getFont().stringWidth("\u8fd4\u56de"),
                        320 - graphics.getFont().getHeight(), 0);
                return;
            }
            if (confirmMenuReturn) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(16777215);
                // The same precedence applies to the y value: "320 - h >> 1" is (320 - h) / 2,
                // which centres one line vertically.
                graphics.drawString("\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355",
                        240 - font.stringWidth("\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355") >> 1,
                        320 - font.getHeight() >> 1, 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - font.getHeight(), 0);
                graphics.drawString("\u8fd4\u56de", 240 - font.stringWidth("\u8fd4\u56de"), 320 - font.getHeight(), 0);
                return;
            }
            if (confirmMapReturn) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(16777215);
                graphics.drawString("\u662f\u5426\u8fd4\u56de\u5927\u5730\u56fe",
                        240 - font.stringWidth("\u662f\u5426\u8fd4\u56de\u5927\u5730\u56fe") >> 1,
                        320 - font.getHeight() >> 1, 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - font.getHeight(), 0);
                graphics.drawString("\u8fd4\u56de", 240 - font.stringWidth("\u8fd4\u56de"), 320 - font.getHeight(), 0);
                return;
            }
            if (confirmQuit) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(16777215);
                graphics.drawString("\u662f\u5426\u9000\u51fa\u6e38\u620f",
                        240 - font.stringWidth("\u662f\u5426\u9000\u51fa\u6e38\u620f") >> 1, 320 - font.getHeight() >> 1, 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - font.getHeight(), 0);
                graphics.drawString("\u8fd4\u56de", 240 - font.stringWidth("\u8fd4\u56de"), 320 - font.getHeight(), 0);
                return;
            }
            switch (gameState) {
                case 0:
                    // 标题画面：两侧图块滑入后显示标题
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(tileImages[5], 0, 0, 0);
                    // The title art only starts sliding in after the left sprite has moved 40 px.
                    // At 4 px per frame that takes 10 frames. slide then grows by 10 per frame and
                    // stops at 100.
                    if (cardFlipAnimPlayer.offset >= 40) {
                        if (cardFlipAnimPlayer.slide < 100) {
                            cardFlipAnimPlayer.slide += 10;
                        }
                        // The logo rises by slide / 3 px while the banner comes down from above
                        // the screen. At slide = 100 the banner's top edge is at 100 minus its own
                        // height.
                        graphics.drawImage(tileImages[8], (240 - tileImages[8].getWidth()) / 2,
                                273 - tileImages[9].getHeight() - cardFlipAnimPlayer.slide / 3, 0);
                        graphics.drawImage(tileImages[7], (240 - tileImages[7].getWidth()) / 2,
                                cardFlipAnimPlayer.slide - tileImages[7].getHeight(), 0);
                    }
                    centerPanel.draw(graphics, continueImage, 102 + centerPanel.offset, 303, false, false);
                    rightPanel.draw(graphics, seat2Image, 105 + rightPanel.offset, 303, false, false);
                    // Each trail moves twice as fast as its sprite (8 px against 4 px per frame).
                    // Both pairs stop once the sprite offset reaches 40.
                    if (rightPanel.offset < 40) {
                        rightPanel.offset += 4;
                        centerPanel.offset += 8;
                    }
                    bottomArrow.draw(graphics, bottomArrowImage, 137 - bottomArrow.offset, 297, false, false);
                    cardFlipAnimPlayer.draw(graphics, cardFlipImage, 135 - cardFlipAnimPlayer.offset, 303, false, false);
                    if (cardFlipAnimPlayer.offset < 40) {
                        cardFlipAnimPlayer.offset += 4;
                        bottomArrow.offset += 8;
                    }
                    graphics.drawImage(tileImages[9], (240 - tileImages[9].getWidth()) / 2, 278 - tileImages[9].getHeight(), 0);
                    graphics.drawImage(tileImages[10], 0, 270, 0);
                    // 闪烁提示
                    if (animTick % 10 < 5 && cardFlipAnimPlayer.slide == 100) {
                        graphics.drawImage(tileImages[4], (240 - tileImages[4].getWidth()) / 2, 293 - tileImages[4].getHeight(), 0);
                    }
                    break;
                case 1:
                    drawIntro(graphics);
                    break;
                case 2:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    // The background is loaded lazily. The paint that loads it draws neither the
                    // background nor the header, and they appear from the next repaint on. The
                    // text below is drawn in both cases and needs textLines to be non-null.
                    if (cardImages[0] == null) {
                        try {
                            cardImages[0] = Image.createImage(GameData.homeImagePaths[0]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        graphics.drawImage(cardImages[0], 0, 0, 0);
                        graphics.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 5, 0);
                        drawImageClipped(graphics, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 6,
                                GameData.cardRectsHand[5][0], GameData.cardRectsHand[5][1],
                                GameData.cardRectsHand[5][2], GameData.cardRectsHand[5][3]);
                    }
                    // Lines are spaced by the font height from scrollY, so changing scrollY
                    // scrolls the whole text block.
                    for (int idx = 0; idx < textLines.length; idx++) {
                        graphics.drawString(textLines[idx], cardSpacingX, scrollY + idx * font.getHeight(), 0);
                    }
                    drawImageClipped(graphics, cardImages[17], 186, 296, 54, 0, 54, 24);
                    break;
                case 3:
                    // 设置菜单
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(tileImages[5], 0, 0, 0);
                    graphics.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 5, 0);
                    drawImageClipped(graphics, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 6,
                            GameData.cardRectsHand[3][0], GameData.cardRectsHand[3][1],
                            GameData.cardRectsHand[3][2], GameData.cardRectsHand[3][3]);
                    // The settings rows are only drawn while the menu sprite plays action 1 and
                    // has finished. Until then only the sprite animates. The frame is pinned to 6
                    // so the sprite holds its final pose.
                    if (animPlayerMain.getAction() == 1) {
                        if (animPlayerMain.finished) {
                            animPlayerMain.frame = 6;
                            animPlayerMain.draw(graphics, tileImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < 4; idx++) {
                                graphics.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 105 + idx * 30, 0);
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 10, 106 + idx * 30,
                                        GameData.SETTINGS_RECTS[idx][0], GameData.SETTINGS_RECTS[idx][1],
                                        GameData.SETTINGS_RECTS[idx][2], GameData.SETTINGS_RECTS[idx][3]);
                            }
                            // The highlight bar sits 2 px above and 2 px left of the row it marks.
                            // Rows start at y = 105 and are 30 px apart.
                            graphics.drawImage(tileImages[1], (240 - tileImages[0].getWidth()) / 2 - 2, 103 + cursorIndex * 30, 0);
                            drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 10, 106 + cursorIndex * 30,
                                    GameData.SETTINGS_RECTS[cursorIndex][0], GameData.SETTINGS_RECTS[cursorIndex][1],
                                    GameData.SETTINGS_RECTS[cursorIndex][2], GameData.SETTINGS_RECTS[cursorIndex][3]);
                            // Each of the four toggles is drawn at 106 + 30 * row (106, 136, 166,
                            // 196). The selected row uses image 11 and the others image 12.
                            // SETTINGS_RECTS[4] is shown when the option is on and [5] when it is
                            // off.
                            if (cursorIndex == 0) {
                                if (autoPlay2) {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 106,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 106,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (autoPlay2) {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 106,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 106,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (cursorIndex == 1) {
                                if (option1Enabled) {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 136,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 136,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (option1Enabled) {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 136,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 136,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (cursorIndex == 2) {
                                if (option2Enabled) {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 166,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 166,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (option2Enabled) {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 166,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 166,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (cursorIndex == 3) {
                                if (option3Enabled) {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 196,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, tileImages[11], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 196,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (option3Enabled) {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 196,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, tileImages[12], (240 - tileImages[0].getWidth()) / 2 + 50 + 10, 196,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                        } else {
                            animPlayerMain.draw(graphics, tileImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, cardImages[17], 0, 288, 0, 0, 54, 24);
                    drawImageClipped(graphics, cardImages[17], 186, 288, 54, 0, 54, 24);
                    break;
                case 5:
                    // 主菜单
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(tileImages[5], 0, 0, 0);
                    // The menu entries are only drawn after action 0 of the menu sprite has
                    // finished. Until then the sprite animates with no entries shown. Frame 4 is
                    // the pose held behind this menu.
                    if (animPlayerMain.getAction() == 0) {
                        if (animPlayerMain.finished) {
                            animPlayerMain.frame = 4;
                            animPlayerMain.draw(graphics, tileImages[6], 123, 170, false, false);
                            if (altMode) {
                                for (int idx = 0; idx < GameData.ALT_MENU_RECTS.length; idx++) {
                                    graphics.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 80 + idx * 35, 0);
                                    drawImageClipped(graphics, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 81 + idx * 35,
                                            GameData.ALT_MENU_RECTS[idx][0], GameData.ALT_MENU_RECTS[idx][1],
                                            GameData.ALT_MENU_RECTS[idx][2], GameData.ALT_MENU_RECTS[idx][3]);
                                }
                                graphics.drawImage(tileImages[1], (240 - tileImages[0].getWidth()) / 2 - 2, 78 + displayMode * 35, 0);
                                drawImageClipped(graphics, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 81 + displayMode * 35,
                                        GameData.ALT_MENU_RECTS[displayMode][0], GameData.ALT_MENU_RECTS[displayMode][1],
                                        GameData.ALT_MENU_RECTS[displayMode][2], GameData.ALT_MENU_RECTS[displayMode][3]);
                            } else {
                                for (int idx = 0; idx < GameData.cardRectsHand.length; idx++) {
                                    graphics.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 80 + idx * 28, 0);
                                    drawImageClipped(graphics, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 81 + idx * 28,
                                            GameData.cardRectsHand[idx][0], GameData.cardRectsHand[idx][1],
                                            GameData.cardRectsHand[idx][2], GameData.cardRectsHand[idx][3]);
                                }
                                // The cursor row uses the same spacing as the entries (28 px here,
                                // 35 px in altMode), so both must change together.
                                graphics.drawImage(tileImages[1], (240 - tileImages[0].getWidth()) / 2 - 2, 78 + displayMode * 28, 0);
                                drawImageClipped(graphics, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 81 + displayMode * 28,
                                        GameData.cardRectsHand[displayMode][0], GameData.cardRectsHand[displayMode][1],
                                        GameData.cardRectsHand[displayMode][2], GameData.cardRectsHand[displayMode][3]);
                            }
                        } else {
                            animPlayerMain.draw(graphics, tileImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, cardImages[17], 7, 296, 0, 0, 54, 24);
                    break;
                case 6:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(tileImages[5], 0, 0, 0);
                    // The second and third menus (states 6 and 17) share action 2 and frame 5 of
                    // the menu sprite. Their rows start at y = 135 and are 30 px apart.
                    if (animPlayerMain.getAction() == 2) {
                        if (animPlayerMain.finished) {
                            animPlayerMain.frame = 5;
                            animPlayerMain.draw(graphics, tileImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < GameData.SECOND_MENU_RECTS.length; idx++) {
                                graphics.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 135 + idx * 30, 0);
                                drawImageClipped(graphics, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 136 + idx * 30,
                                        GameData.SECOND_MENU_RECTS[idx][0], GameData.SECOND_MENU_RECTS[idx][1],
                                        GameData.SECOND_MENU_RECTS[idx][2], GameData.SECOND_MENU_RECTS[idx][3]);
                            }
                            graphics.drawImage(tileImages[1], (240 - tileImages[0].getWidth()) / 2 - 2, 133 + variant * 30, 0);
                            drawImageClipped(graphics, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 136 + variant * 30,
                                    GameData.SECOND_MENU_RECTS[variant][0], GameData.SECOND_MENU_RECTS[variant][1],
                                    GameData.SECOND_MENU_RECTS[variant][2], GameData.SECOND_MENU_RECTS[variant][3]);
                        } else {
                            animPlayerMain.draw(graphics, tileImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, cardImages[17], 7, 296, 0, 0, 54, 24);
                    drawImageClipped(graphics, cardImages[17], 176, 296, 54, 0, 54, 24);
                    break;
                case 7:
                    {
                        new StringBuffer("npc[0]=").append(players[0]).toString();
                        if (variant == 0) {
                            drawItemRow(graphics, players[0].hand, cardSpacing, 280, 11, false);
                            break;
                        }
                        drawItemRow(graphics, players[0].hand, cardSpacing, 280, 11, false);
                        break;
                    }
                case 8:
                    // A one-frame transition with nothing drawn. It sorts every seat's hand,
                    // appends every card left in deck to dealtCards, and moves to state 9.
                    // deck is not emptied here, so entering state 8 again appends the
                    // same cards once more.
                    graphics.setColor(255, 255, 255);
                    for (int idx = 0; idx < players.length; idx++) {
                        sortItems(players[idx].hand);
                    }
                    for (int idx = 0; idx < deck.size(); idx++) {
                        Counter object = (Counter) deck.elementAt(idx);
                        dealtCards.addElement(object);
                    }
                    gameState = 9;
                    break;
                case 9:
                    drawResult(graphics);
                    break;
                case 10:
                    drawScene(graphics);
                    break;
                case 11:
                    {
                        // 大地图
                        new StringBuffer("is_Dialog").append(dialogOpen).toString();
                        graphics.setClip(0, 0, 240, 320);
                        graphics.setColor(16777215);
                        graphics.fillRect(0, 0, 240, 320);
                        graphics.drawImage(backgroundImages[0], 0, 0, 0);
                        // The map name and marker are both looked up by actionIndex, so it must
                        // be a valid index into MAP_NAME_RECTS, MAP_MARKER_X and MAP_MARKER_Y.
                        drawDigits(graphics, money, 169, 18, 7, cardImages[10], 2);
                        drawImageClipped(graphics, backgroundImages[2], 30, 10, GameData.MAP_NAME_RECTS[actionIndex][0],
                                GameData.MAP_NAME_RECTS[actionIndex][1], GameData.MAP_NAME_RECTS[actionIndex][2],
                                GameData.MAP_NAME_RECTS[actionIndex][3]);
                        dialogBox.draw(graphics, backgroundImages[1], GameData.MAP_MARKER_X[actionIndex],
                                GameData.MAP_MARKER_Y[actionIndex], false, false);
                        if (dialogOpen) {
                            gameState2.drawEventMenu(graphics, actionIndex);
                        }
                        // These checks run on every paint. While a tutorial flag stays set and
                        // money is over its threshold (50000 or 250000), hasGifts is turned
                        // back on each frame even if something else clears it.
                        if (gameState2.eventSeen[3] && money > 50000) {
                            gameState2.hasGifts = true;
                        }
                        if (gameState2.eventSeen[4] && money > 250000) {
                            gameState2.hasGifts = true;
                        }
                        if (gameState2.hasGifts) {
                            gameState2.drawHint(graphics);
                        }
                        if (inOptions) {
                            paintTable(graphics);
                        }
                        break;
                    }
                case 12:
                    // 加载画面
                    direction++;
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    if (direction % 3 == 0) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d.", 10, 300, 0);
                    }
                    if (direction % 3 == 1) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d..", 10, 300, 0);
                    }
                    if (direction % 3 == 2) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d...", 10, 300, 0);
                    }
                    break;
                case 13:
                    // 分页界面：物品、属性、收集、任务
                    graphics.drawImage(cardImages[0], 0, 0, 0);
                    graphics.drawImage(cardImages[2], 0, 0, 0);
                    // The tab highlight is drawn 2 px up and left of its tab. Tabs are 55 px apart
                    // starting at x = 15.
                    for (int idx = 0; idx < GameData.mainMenuLabels.length; idx++) {
                        drawImageClipped(graphics, cardImages[12], 15 + idx * 55, 10, GameData.TAB_RECTS[idx][0],
                                GameData.TAB_RECTS[idx][1], GameData.TAB_RECTS[idx][2], GameData.TAB_RECTS[idx][3]);
                    }
                    graphics.drawImage(cardImages[3], 13 + lastCount * 55, 8, 0);
                    if (lastCount == 0) {
                        graphics.drawImage(cardImages[5], 7, 63, 0);
                        graphics.drawImage(cardImages[15], 135, 43, 0);
                        drawDigits(graphics, money, 116 + cardImages[14].getWidth() + 5, 50, 7, cardImages[10], 2);
                        // The list clip is six rows tall starting at y = 93. Rows outside it are
                        // drawn but not visible. The clip is reset to full screen before the
                        // detail and soft keys are drawn.
                        graphics.setClip(0, 93, 240, 6 * font.getHeight());
                        // With at most six items every row fits, so nothing scrolls.
                        if (bagItems.size() < 7) {
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == animFrame) {
                                    // 15400704 (0xEAFF00) marks the selected row, and white marks
                                    // the rest.
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Card) bagItems.elementAt(idx)).name, 40, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight(), 0);
                            }
                        } else if (animFrame > 5) {
                            // 列表滚动
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == animFrame) {
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Card) bagItems.elementAt(idx)).name, 40,
                                        93 + idx * font.getHeight() - (animFrame - 5) * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight() - (animFrame - 5) * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight() - (animFrame - 5) * font.getHeight(), 0);
                            }
                        } else {
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == animFrame) {
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Card) bagItems.elementAt(idx)).name, 40, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight(), 0);
                            }
                        }
                        graphics.setClip(0, 0, 240, 320);
                        // The detail panel needs animFrame to be below bagItems.size(). An empty
                        // bag skips it.
                        if (bagItems.size() > 0) {
                            gameState2.drawGiftText(graphics, (Card) bagItems.elementAt(animFrame));
                        }
                        drawImageClipped(graphics, cardImages[17], 176, 296, 54, 0, 54, 24);
                        // A popup is hidden while the task prompt is up. The prompt only appears
                        // when canSkip is false and there is a current stage.
                        if (gameState2.hasGifts && !gameState2.dialogVisible) {
                            gameState2.drawHint(graphics);
                        }
                        if (!canSkip && gameState2.dialogVisible && currentStage != null) {
                            gameState2.drawTaskDialog(graphics, currentStage);
                        }
                        break;
                    }
                    if (lastCount == 1) {
                        graphics.drawImage(cardImages[4], 120, 43, 0);
                        graphics.drawImage(cardImages[11], 127, 47, 0);
                        // Attribute rows start at y = 75 and are 31 px apart. The values are drawn
                        // 5 px lower, at 80, 111, 142, 173 and 204.
                        drawDigits(graphics, gameState2.remainingActions, 216, 49, 2, cardImages[18], 1);
                        for (int idx = 0; idx < GameData.ATTRIBUTE_RECTS.length; idx++) {
                            drawImageClipped(graphics, cardImages[6], 20, 75 + idx * 31, 0, 0, 171, 26);
                            drawImageClipped(graphics, cardImages[7], 195, 75 + idx * 31, 0, 0, 27, 28);
                        }
                        // The second half of the bar image (source y = 26) marks the selected
                        // attribute row.
                        drawImageClipped(graphics, cardImages[6], 20, 75 + menuSelected * 31, 0, 26, 171, 26);
                        for (int idx = 0; idx < GameData.ATTRIBUTE_RECTS.length; idx++) {
                            drawImageClipped(graphics, cardImages[13], 40, 78 + idx * 31, GameData.ATTRIBUTE_RECTS[idx][0],
                                    GameData.ATTRIBUTE_RECTS[idx][1], GameData.ATTRIBUTE_RECTS[idx][2],
                                    GameData.ATTRIBUTE_RECTS[idx][3]);
                        }
                        drawDigits(graphics, gameState2.kingCount, 150, 80, 1, cardImages[18], 1);
                        drawDigits(graphics, gameState2.smallKingCount, 150, 111, 1, cardImages[18], 1);
                        drawDigits(graphics, gameState2.bombCount, 150, 142, 1, cardImages[18], 1);
                        drawDigits(graphics, gameState2.threeStraightCount, 150, 173, 1, cardImages[18], 1);
                        drawDigits(graphics, gameState2.grabCallCount, 150, 204, 1, cardImages[18], 1);
                        drawImageClipped(graphics, cardImages[7], 195, 75 + menuSelected * 31, 27, 0, 27, 28);
                        EventPanel.drawPlayerInfo(graphics);
                        drawImageClipped(graphics, cardImages[17], 176, 296, 54, 0, 54, 24);
                        // This is set again on every paint while the hint flag is on and canSkip
                        // is false.
                        if (gameState2.skillTipPending && !canSkip) {
                            gameState2.hasGifts = true;
                        }
                        if (gameState2.dialogVisible && currentStage != null) {
                            gameState2.drawTaskDialog(graphics, currentStage);
                        }
                        if (gameState2.hasGifts) {
                            gameState2.drawHint(graphics);
                        }
                        break;
                    }
                    if (lastCount == 2) {
                        // The collection is a 2x2 grid of cells 110 px apart across and 126 px
                        // apart down. favorColumn 0 and 1 are the top row, and 2 and 3 are the
                        // bottom row.
                        for (int row = 0; row < 2; row++) {
                            for (int col = 0; col < 2; col++) {
                                graphics.drawImage(cardImages[8], 10 + col * 110, 45 + row * 126, 0);
                                graphics.drawImage(cardImages[9], 19 + col * 110, 125 + row * 126, 0);
                            }
                        }
                        drawImageClipped(graphics, cardImages[20], 48, 146, GameData.COLLECTION_LABEL_RECTS[0][0],
                                GameData.COLLECTION_LABEL_RECTS[0][1], GameData.COLLECTION_LABEL_RECTS[0][2],
                                GameData.COLLECTION_LABEL_RECTS[0][3]);
                        drawImageClipped(graphics, cardImages[20], 158, 146, GameData.COLLECTION_LABEL_RECTS[1][0],
                                GameData.COLLECTION_LABEL_RECTS[1][1], GameData.COLLECTION_LABEL_RECTS[1][2],
                                GameData.COLLECTION_LABEL_RECTS[1][3]);
                        drawImageClipped(graphics, cardImages[20], 48, 272, GameData.COLLECTION_LABEL_RECTS[2][0],
                                GameData.COLLECTION_LABEL_RECTS[2][1], GameData.COLLECTION_LABEL_RECTS[2][2],
                                GameData.COLLECTION_LABEL_RECTS[2][3]);
                        drawImageClipped(graphics, cardImages[20], 158, 272, GameData.COLLECTION_LABEL_RECTS[3][0],
                                GameData.COLLECTION_LABEL_RECTS[3][1], GameData.COLLECTION_LABEL_RECTS[3][2],
                                GameData.COLLECTION_LABEL_RECTS[3][3]);
                        graphics.setColor(15400704);
                        if (favorColumn < 2) {
                            // The bottom row's highlight y of 171 is 45 + 126.
                            graphics.drawRect(10 + favorColumn * 110, 45, 99, 74);
                        } else {
                            graphics.drawRect(10 + (favorColumn - 2) * 110, 171, 99, 74);
                        }
                        drawImageClipped(graphics, cardImages[17], 176, 296, 54, 0, 54, 24);
                        if (gameState2.favorTier0 > 0) {
                            // A slot shows its animation frame only once its count is above zero.
                            // Otherwise it shows a text label. The source x is frame * 92, so
                            // frame 2 reads from x = 184.
                            drawImageClipped(graphics, cardBackImages[0], 13, 49, 0 + cardFrames[0] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 35, 75, 0);
                        }
                        if (gameState2.favorTier3 > 0) {
                            drawImageClipped(graphics, cardBackImages[1], 123, 49, 0 + cardFrames[1] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 145, 75, 0);
                        }
                        if (gameState2.favorTier4 > 0) {
                            drawImageClipped(graphics, cardBackImages[2], 13, 175, 0 + cardFrames[2] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 35, 200, 0);
                        }
                        if (gameState2.favorTier5 > 0) {
                            drawImageClipped(graphics, cardBackImages[3], 123, 175, 0 + cardFrames[3] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 145, 200, 0);
                        }
                        if (gameState2.galleryTipPending) {
                            gameState2.hasGifts = true;
                        }
                        if (gameState2.hasGifts) {
                            gameState2.drawHint(graphics);
                        }
                        break;
                    }
                    if (lastCount == 3) {
                        // The list and the detail view are exclusive. The detail view needs
                        // rankIndex to be a valid index into badges.
                        if (!gameState2.textOpen) {
                            graphics.drawImage(cardImages[5], 16, 60, 0);
                            graphics.drawImage(cardImages[21], 20, 65, 0);
                            graphics.setColor(16777215);
                            graphics.setClip(10, 92, 240, 6 * font.getHeight());
                            // This uses the same scrolling rule as the bag list: past row 5 the
                            // list moves up by (rankIndex - 5) rows inside a six-row clip.
                            if (rankIndex > 5) {
                                for (int idx = 0; idx < badges.size(); idx++) {
                                    graphics.setColor(16777215);
                                    if (idx == rankIndex) {
                                        graphics.setColor(15400704);
                                    }
                                    graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(idx + 1)))
                                            .append("\uff0c").append(((Task) badges.elementAt(idx)).title).toString(), 22,
                                            93 + idx * font.getHeight() - (rankIndex - 5) * font.getHeight(), 0);
                                    graphics.drawString(((Task) badges.elementAt(idx)).done ? "\u5df2\u5b8c\u6210"
                                            : "\u672a\u5b8c\u6210", 170,
                                            93 + idx * font.getHeight() - (rankIndex - 5) * font.getHeight(), 0);
                                }
                            } else {
                                for (int idx = 0; idx < badges.size(); idx++) {
                                    graphics.setColor(16777215);
                                    if (idx == rankIndex) {
                                        graphics.setColor(15400704);
                                    }
                                    graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(idx + 1)))
                                            .append(",").append(((Task) badges.elementAt(idx)).title).toString(), 22,
                                            93 + idx * font.getHeight(), 0);
                                    graphics.drawString(((Task) badges.elementAt(idx)).done ? "\u5df2\u5b8c\u6210"
                                            : "\u672a\u5b8c\u6210", 170, 93 + idx * font.getHeight(), 0);
                                }
                            }
                            graphics.setClip(0, 0, 240, 320);
                            drawImageClipped(graphics, cardImages[17], 176, 296, 54, 0, 54, 24);
                            break;
                        }
                        gameState2.drawTaskText(graphics, (Task) badges.elementAt(rankIndex));
                        drawImageClipped(graphics, cardImages[17], 176, 288, 54, 0, 54, 24);
                    }
                    break;
                case 14:
                    // 商店
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(tileImages[5], 0, 0, 0);
                    graphics.drawImage(cardImages[5], 7, 50, 0);
                    graphics.drawImage(cardImages[15], 135, 20, 0);
                    drawDigits(graphics, money, 116 + cardImages[14].getWidth() + 5, 27, 7, cardImages[10], 2);
                    graphics.setColor(16777215);
                    // These three lines are printed to the console on every repaint while the shop
                    // is open.
                    System.out.println(new StringBuffer("First_Shop_Item_Vector=").append(shopItems.size()).toString());
                    System.out.println(new StringBuffer("Shop_Item_Vector=").append(discardPile.size()).toString());
                    System.out.println(new StringBuffer("Choose_Buy_Item=").append(buySelected).toString());
                    graphics.setClip(10, 77, 230, 6 * font.getHeight());
                    // The shop list scrolls the same way as the bag list, from a clip starting at
                    // y = 77.
                    if (buySelected > 5) {
                        for (int idx = 0; idx < shopItems.size(); idx++) {
                            if (idx == buySelected) {
                                graphics.setColor(15400704);
                            } else {
                                graphics.setColor(16777215);
                            }
                            // The owned count comes from the bag entry with the same item id. An
                            // item not in the bag shows "0".
                            if (indexOfItem(bagItems, ((Card) shopItems.elementAt(idx)).id) != -1) {
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(indexOfItem(bagItems,
                                        ((Card) shopItems.elementAt(idx)).id))).count)).toString(), 130,
                                        77 + idx * font.getHeight() - (buySelected - 5) * font.getHeight(), 0);
                            } else {
                                graphics.drawString("0", 130, 77 + idx * font.getHeight() - (buySelected - 5) * font.getHeight(), 0);
                            }
                            graphics.drawString(GameData.itemNames[((Card) shopItems.elementAt(idx)).id], 40,
                                    77 + idx * font.getHeight() - (buySelected - 5) * font.getHeight(), 0);
                            // Anchor 24 is RIGHT | TOP, so prices are right-aligned at x = 200
                            // whatever their width.
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) shopItems.elementAt(idx)).id]))
                                    .toString(), 200, 77 + idx * font.getHeight() - (buySelected - 5) * font.getHeight(), 24);
                        }
                    } else {
                        for (int idx = 0; idx < shopItems.size(); idx++) {
                            graphics.setColor(16777215);
                            if (idx == buySelected) {
                                graphics.setColor(15400704);
                            }
                            if (indexOfItem(bagItems, ((Card) shopItems.elementAt(idx)).id) != -1) {
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(indexOfItem(bagItems,
                                        ((Card) shopItems.elementAt(idx)).id))).count)).toString(), 130, 77 + idx * font.getHeight(), 0);
                            } else {
                                graphics.drawString("0", 130, 77 + idx * font.getHeight(), 0);
                            }
                            graphics.drawString(GameData.itemNames[((Card) shopItems.elementAt(idx)).id], 40, 77 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) shopItems.elementAt(idx)).id]))
                                    .toString(), 200, 77 + idx * font.getHeight(), 24);
                        }
                    }
                    graphics.setClip(0, 0, 240, 320);
                    // This needs buySelected to be a valid index into shopItems. An empty shop
                    // list throws here, so the soft keys and popup are not drawn that frame.
                    EventPanel.drawGiftInfo(graphics, (Card) shopItems.elementAt(buySelected));
                    drawImageClipped(graphics, cardImages[17], 7, 288, 0, 0, 54, 24);
                    // The right soft key appears only while canSkip is false.
                    if (!canSkip) {
                        drawImageClipped(graphics, cardImages[17], 176, 288, 54, 0, 54, 24);
                    }
                    if (gameState2.hasGifts) {
                        gameState2.drawHint(graphics);
                    }
                    break;
                case 15:
                case 16:
                    graphics.setClip(0, 0, 240, 320);
                    // 16752687 (0xFFA02F) is the venue background colour. The body is drawn first
                    // so the header, drawn second, covers its top edge.
                    graphics.setColor(16752687);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(sceneImage, 0, headerImage.getHeight(), 0);
                    graphics.drawImage(headerImage, 0, 0, 0);
                    // While a dialog is open it replaces the venue menu, the venue info and the
                    // soft keys.
                    if (dialogOpen) {
                        gameState2.drawEventMenu(graphics, actionIndex);
                    } else {
                        // The four venue options appear only after the venue sprite finishes. Its
                        // frame is then held at 3. Rows start at y = 99 and are 24 px apart, and
                        // the cursor image sits 2 px above its row.
                        if (animPlayer.finished) {
                            animPlayer.frame = 3;
                            animPlayer.draw(graphics, iconImages[4], 90, 145, false, false);
                            for (int idx = 0; idx < 4; idx++) {
                                graphics.drawImage(iconImages[0], 58, 99 + idx * 24, 0);
                                drawImageClipped(graphics, iconImages[1], 72, 100 + idx * 24, GameData.VENUE_MENU_RECTS[idx][0],
                                        GameData.VENUE_MENU_RECTS[idx][1], GameData.VENUE_MENU_RECTS[idx][2],
                                        GameData.VENUE_MENU_RECTS[idx][3]);
                            }
                            drawImageClipped(graphics, iconImages[2], 72, 100 + buyIndex * 24,
                                    GameData.VENUE_MENU_RECTS[buyIndex][0], GameData.VENUE_MENU_RECTS[buyIndex][1],
                                    GameData.VENUE_MENU_RECTS[buyIndex][2], GameData.VENUE_MENU_RECTS[buyIndex][3]);
                            graphics.drawImage(iconImages[3], 56, 97 + buyIndex * 24, 0);
                        } else {
                            animPlayer.draw(graphics, iconImages[4], 90, 145, false, false);
                        }
                        drawVenueInfo(graphics, actionIndex);
                        drawImageClipped(graphics, cardImages[17], 7, 320 - cardImages[17].getHeight(), 0, 0, 54, 24);
                        if (!canSkip) {
                            drawImageClipped(graphics, cardImages[17], 176, 320 - cardImages[17].getHeight(), 54, 0, 54, 24);
                        }
                    }
                    // State 16 is state 15 with the gift list drawn over it. giftCount must be a
                    // valid index into giftItems, and an empty gift list throws at the detail
                    // call.
                    if (gameState == 16) {
                        // 礼物列表
                        graphics.drawImage(cardImages[5], 7, headerImage.getHeight() + 3, 0);
                        new StringBuffer("Gifts_Item_Vector.size()=").append(giftItems.size()).toString();
                        graphics.setColor(16777215);
                        graphics.setClip(5, headerImage.getHeight() + 30, 230, 6 * font.getHeight());
                        for (int idx = 0; idx < giftItems.size(); idx++) {
                            graphics.setColor(16777215);
                            if (idx == giftCount) {
                                graphics.setColor(15400704);
                            }
                            graphics.drawString(((Card) giftItems.elementAt(idx)).name, 40,
                                    headerImage.getHeight() + 30 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(((Card) giftItems.elementAt(idx)).count)).toString(),
                                    130, headerImage.getHeight() + 30 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) giftItems.elementAt(idx)).id]))
                                    .toString(), 170, headerImage.getHeight() + 30 + idx * font.getHeight(), 0);
                        }
                        graphics.setColor(16777215);
                        gameState2.drawGiftText(graphics, (Card) giftItems.elementAt(giftCount));
                    }
                    // The description is wrapped to 220 px, with '^' passed as the split
                    // character. A null result draws nothing.
                    if (!dialogOpen && gameState == 15) {
                        graphics.setColor(16777215);
                        String[] lines;
                        if ((lines = wrapText(GameData.VENUE_DESCRIPTIONS[actionIndex], font, 220, '^')) != null) {
                            for (int idx = 0; idx < lines.length; idx++) {
                                graphics.drawString(lines[idx], 10, 220 + idx * font.getHeight(), 0);
                            }
                        }
                    }
                    // The task prompt is only shown in state 15, never over the gift list.
                    if (!canSkip && gameState == 15 && gameState2.dialogVisible && currentStage != null) {
                        gameState2.drawTaskDialog(graphics, currentStage);
                    }
                    if (gameState2.hasGifts) {
                        gameState2.drawHint(graphics);
                    }
                    break;
                case 17:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(tileImages[5], 0, 0, 0);
                    if (animPlayerMain.getAction() == 2) {
                        if (animPlayerMain.finished) {
                            animPlayerMain.frame = 5;
                            animPlayerMain.draw(graphics, tileImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < GameData.THIRD_MENU_RECTS.length; idx++) {
                                graphics.drawImage(tileImages[0], (240 - tileImages[0].getWidth()) / 2, 135 + idx * 30, 0);
                                drawImageClipped(graphics, tileImages[3], (240 - tileImages[0].getWidth()) / 2, 136 + idx * 30,
                                        GameData.THIRD_MENU_RECTS[idx][0], GameData.THIRD_MENU_RECTS[idx][1],
                                        GameData.THIRD_MENU_RECTS[idx][2], GameData.THIRD_MENU_RECTS[idx][3]);
                            }
                            graphics.drawImage(tileImages[1], (240 - tileImages[0].getWidth()) / 2 - 2, 133 + helpIndex * 30, 0);
                            drawImageClipped(graphics, tileImages[2], (240 - tileImages[0].getWidth()) / 2, 136 + helpIndex * 30,
                                    GameData.THIRD_MENU_RECTS[helpIndex][0], GameData.THIRD_MENU_RECTS[helpIndex][1],
                                    GameData.THIRD_MENU_RECTS[helpIndex][2], GameData.THIRD_MENU_RECTS[helpIndex][3]);
                        } else {
                            animPlayerMain.draw(graphics, tileImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, cardImages[17], 7, 296, 0, 0, 54, 24);
                    drawImageClipped(graphics, cardImages[17], 176, 296, 54, 0, 54, 24);
                    break;
                case 19:
                    // 暂停
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    // Anchor 17 is HCENTER | TOP, so the text is centred on x = 120.
                    graphics.drawString("\u6682\u505c", 120, 160, 17);
                    drawImageClipped(graphics, cardImages[17], 186, 296, 54, 0, 54, 24);
                    break;
                case 20:
                    // A one-frame step with nothing drawn. It switches to the title screen and
                    // plays the sound at most once per entry.
                    gameState = 0;
                    if (autoPlay2) {
                        playMusic();
                    }
                    break;
                case 101:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    // Anchor 3 is HCENTER | VCENTER, which centres the splash on the screen
                    // whatever its size.
                    graphics.drawImage(logoImage, 120, 160, 3);
                    break;
                default:
                    break;
            }
            // This panel is drawn over whatever the state drew, whenever displayMode is 0 and a
            // skill id is set. It is drawn once for each bag entry whose id matches, using that
            // entry's count.
            if (displayMode == 0 && activeSkill > 0) {
                for (int idx = 0; idx < bagItems.size(); idx++) {
                    Card item;
                    if ((item = (Card) bagItems.elementAt(idx)).id == activeSkill) {
                        EventPanel.drawItemUseDialog(graphics, activeSkill, item.count);
                        drawImageClipped(graphics, cardImages[17], 0, 296, 0, 0, 54, 24);
                        drawImageClipped(graphics, cardImages[17], 186, 296, 54, 0, 54, 24);
                    }
                }
                return;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
