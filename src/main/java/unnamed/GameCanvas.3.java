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
     * MAIN_MENU_RECTS with rows 28 px apart when false. mainMenuIndex must stay below the length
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
    public static boolean isDialog;
    /**
     * -1 means no item-use panel. The overlay at the end of paint only runs for values above 0, so
     * 0 also shows nothing.
     */
    public static int activeSkill = -1;
    /**
     * A byte that paint increments in state 12. It wraps from 127 to -128, which changes the
     * results of the % 3 checks there.
     */
    public byte frameCount;
    public static int giftIndex;
    public static int buyIndex;
    public static int tabIndex;
    public static int taskIndex;
    public static byte attributeIndex;
    public static int itemIndex;
    public static int collectionIndex;
    /**
     * One frame number per collection slot, in the order top-left, top-right, bottom-left,
     * bottom-right. Each frame moves the source x by 92 px in the collection strip.
     */
    public static int[] collectionFrames = new int[4];
    public static int tick;
    public static int settingsIndex;
    public static boolean mapMenuOpen;
    public static int mainMenuIndex;
    public static int thirdMenuIndex;
    public static int secondMenuIndex;
    public static int locationIndex;
    public static byte venueMenuIndex;
    public static int npcDrawX = 5;
    // 字体对象
    public static Font font;
    public static Image[] mapImages = new Image[GameData.MAP_IMAGES.length];
    public static Animation mapMarker;
    public static Image venueHeader;
    public static Image venueBody;
    public static Image[] menuImages = new Image[GameData.MENU_IMAGES.length];
    public static Animation menuSprite;
    public static Image[] uiImages = new Image[GameData.UI_IMAGES.length];
    public static Image[] collectionImages = new Image[GameData.COLLECTION_IMAGES.length];
    public static Image[] venueImages = new Image[GameData.VENUE_IMAGES.length];
    public static Animation venueSprite;
    public static Npc[] npcs;
    public static Player player;
    public static Vector giftItems;
    public static Vector bagItems;
    public static Vector tasks;
    public static Vector firstShopItems;
    public static Vector shopItems;
    public static Vector activeObjects;
    public static Vector pendingObjects;
    /**
     * Starts at 101 so the first paint shows the splash image.
     */
    public static byte gameState = 101;
    public static Animation titleLeftSprite;
    public static Image titleLeftImage;
    public static Animation titleRightSprite;
    public static Image titleRightImage;
    public static Animation titleLeftTrailSprite;
    public static Image titleLeftTrailImage;
    public static Animation titleRightTrailSprite;
    public static Image titleRightTrailImage;
    public static boolean soundOn = false;
    public static boolean vibrateOn = true;
    public static boolean tipsOn = true;
    public static boolean effectsOn = true;
    public static Image splashImage;
    public boolean confirmMapReturn;
    public boolean confirmMenuReturn;
    public boolean confirmQuit;
    public boolean isExitOnly;
    public boolean showMoreGames;
    public Image moreGamesImage;
    private static boolean ready;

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
            if (showMoreGames) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.drawImage(moreGamesImage, 0, 0, 0);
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
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    // The title art only starts sliding in after the left sprite has moved 40 px.
                    // At 4 px per frame that takes 10 frames. slide then grows by 10 per frame and
                    // stops at 100.
                    if (titleLeftSprite.offset >= 40) {
                        if (titleLeftSprite.slide < 100) {
                            titleLeftSprite.slide += 10;
                        }
                        // The logo rises by slide / 3 px while the banner comes down from above
                        // the screen. At slide = 100 the banner's top edge is at 100 minus its own
                        // height.
                        graphics.drawImage(menuImages[8], (240 - menuImages[8].getWidth()) / 2,
                                273 - menuImages[9].getHeight() - titleLeftSprite.slide / 3, 0);
                        graphics.drawImage(menuImages[7], (240 - menuImages[7].getWidth()) / 2,
                                titleLeftSprite.slide - menuImages[7].getHeight(), 0);
                    }
                    titleRightTrailSprite.draw(graphics, titleRightTrailImage, 102 + titleRightTrailSprite.offset, 303, false, false);
                    titleRightSprite.draw(graphics, titleRightImage, 105 + titleRightSprite.offset, 303, false, false);
                    // Each trail moves twice as fast as its sprite (8 px against 4 px per frame).
                    // Both pairs stop once the sprite offset reaches 40.
                    if (titleRightSprite.offset < 40) {
                        titleRightSprite.offset += 4;
                        titleRightTrailSprite.offset += 8;
                    }
                    titleLeftTrailSprite.draw(graphics, titleLeftTrailImage, 137 - titleLeftTrailSprite.offset, 297, false, false);
                    titleLeftSprite.draw(graphics, titleLeftImage, 135 - titleLeftSprite.offset, 303, false, false);
                    if (titleLeftSprite.offset < 40) {
                        titleLeftSprite.offset += 4;
                        titleLeftTrailSprite.offset += 8;
                    }
                    graphics.drawImage(menuImages[9], (240 - menuImages[9].getWidth()) / 2, 278 - menuImages[9].getHeight(), 0);
                    graphics.drawImage(menuImages[10], 0, 270, 0);
                    // 闪烁提示
                    if (tick % 10 < 5 && titleLeftSprite.slide == 100) {
                        graphics.drawImage(menuImages[4], (240 - menuImages[4].getWidth()) / 2, 293 - menuImages[4].getHeight(), 0);
                    }
                    break;
                case 1:
                    drawCutscene(graphics);
                    break;
                case 2:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    // The background is loaded lazily. The paint that loads it draws neither the
                    // background nor the header, and they appear from the next repaint on. The
                    // text below is drawn in both cases and needs textLines to be non-null.
                    if (uiImages[0] == null) {
                        try {
                            uiImages[0] = Image.createImage(GameData.UI_IMAGES[0]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        graphics.drawImage(uiImages[0], 0, 0, 0);
                        graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 5, 0);
                        drawRegion(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 6,
                                GameData.MAIN_MENU_RECTS[5][0], GameData.MAIN_MENU_RECTS[5][1],
                                GameData.MAIN_MENU_RECTS[5][2], GameData.MAIN_MENU_RECTS[5][3]);
                    }
                    // Lines are spaced by the font height from scrollY, so changing scrollY
                    // scrolls the whole text block.
                    for (int idx = 0; idx < textLines.length; idx++) {
                        graphics.drawString(textLines[idx], cardSpacingX, scrollY + idx * font.getHeight(), 0);
                    }
                    drawRegion(graphics, uiImages[17], 186, 296, 54, 0, 54, 24);
                    break;
                case 3:
                    // 设置菜单
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 5, 0);
                    drawRegion(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 6,
                            GameData.MAIN_MENU_RECTS[3][0], GameData.MAIN_MENU_RECTS[3][1],
                            GameData.MAIN_MENU_RECTS[3][2], GameData.MAIN_MENU_RECTS[3][3]);
                    // The settings rows are only drawn while the menu sprite plays action 1 and
                    // has finished. Until then only the sprite animates. The frame is pinned to 6
                    // so the sprite holds its final pose.
                    if (menuSprite.getAction() == 1) {
                        if (menuSprite.finished) {
                            menuSprite.frame = 6;
                            menuSprite.draw(graphics, menuImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < 4; idx++) {
                                graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 105 + idx * 30, 0);
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 10, 106 + idx * 30,
                                        GameData.SETTINGS_RECTS[idx][0], GameData.SETTINGS_RECTS[idx][1],
                                        GameData.SETTINGS_RECTS[idx][2], GameData.SETTINGS_RECTS[idx][3]);
                            }
                            // The highlight bar sits 2 px above and 2 px left of the row it marks.
                            // Rows start at y = 105 and are 30 px apart.
                            graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 103 + settingsIndex * 30, 0);
                            drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 10, 106 + settingsIndex * 30,
                                    GameData.SETTINGS_RECTS[settingsIndex][0], GameData.SETTINGS_RECTS[settingsIndex][1],
                                    GameData.SETTINGS_RECTS[settingsIndex][2], GameData.SETTINGS_RECTS[settingsIndex][3]);
                            // Each of the four toggles is drawn at 106 + 30 * row (106, 136, 166,
                            // 196). The selected row uses image 11 and the others image 12.
                            // SETTINGS_RECTS[4] is shown when the option is on and [5] when it is
                            // off.
                            if (settingsIndex == 0) {
                                if (soundOn) {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (soundOn) {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (settingsIndex == 1) {
                                if (vibrateOn) {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (vibrateOn) {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (settingsIndex == 2) {
                                if (tipsOn) {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (tipsOn) {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (settingsIndex == 3) {
                                if (effectsOn) {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawRegion(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (effectsOn) {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawRegion(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                        } else {
                            menuSprite.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawRegion(graphics, uiImages[17], 0, 288, 0, 0, 54, 24);
                    drawRegion(graphics, uiImages[17], 186, 288, 54, 0, 54, 24);
                    break;
                case 5:
                    // 主菜单
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    // The menu entries are only drawn after action 0 of the menu sprite has
                    // finished. Until then the sprite animates with no entries shown. Frame 4 is
                    // the pose held behind this menu.
                    if (menuSprite.getAction() == 0) {
                        if (menuSprite.finished) {
                            menuSprite.frame = 4;
                            menuSprite.draw(graphics, menuImages[6], 123, 170, false, false);
                            if (altMode) {
                                for (int idx = 0; idx < GameData.ALT_MENU_RECTS.length; idx++) {
                                    graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 80 + idx * 35, 0);
                                    drawRegion(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 81 + idx * 35,
                                            GameData.ALT_MENU_RECTS[idx][0], GameData.ALT_MENU_RECTS[idx][1],
                                            GameData.ALT_MENU_RECTS[idx][2], GameData.ALT_MENU_RECTS[idx][3]);
                                }
                                graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 78 + mainMenuIndex * 35, 0);
                                drawRegion(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 81 + mainMenuIndex * 35,
                                        GameData.ALT_MENU_RECTS[mainMenuIndex][0], GameData.ALT_MENU_RECTS[mainMenuIndex][1],
                                        GameData.ALT_MENU_RECTS[mainMenuIndex][2], GameData.ALT_MENU_RECTS[mainMenuIndex][3]);
                            } else {
                                for (int idx = 0; idx < GameData.MAIN_MENU_RECTS.length; idx++) {
                                    graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 80 + idx * 28, 0);
                                    drawRegion(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 81 + idx * 28,
                                            GameData.MAIN_MENU_RECTS[idx][0], GameData.MAIN_MENU_RECTS[idx][1],
                                            GameData.MAIN_MENU_RECTS[idx][2], GameData.MAIN_MENU_RECTS[idx][3]);
                                }
                                // The cursor row uses the same spacing as the entries (28 px here,
                                // 35 px in altMode), so both must change together.
                                graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 78 + mainMenuIndex * 28, 0);
                                drawRegion(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 81 + mainMenuIndex * 28,
                                        GameData.MAIN_MENU_RECTS[mainMenuIndex][0], GameData.MAIN_MENU_RECTS[mainMenuIndex][1],
                                        GameData.MAIN_MENU_RECTS[mainMenuIndex][2], GameData.MAIN_MENU_RECTS[mainMenuIndex][3]);
                            }
                        } else {
                            menuSprite.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawRegion(graphics, uiImages[17], 7, 296, 0, 0, 54, 24);
                    break;
                case 6:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    // The second and third menus (states 6 and 17) share action 2 and frame 5 of
                    // the menu sprite. Their rows start at y = 135 and are 30 px apart.
                    if (menuSprite.getAction() == 2) {
                        if (menuSprite.finished) {
                            menuSprite.frame = 5;
                            menuSprite.draw(graphics, menuImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < GameData.SECOND_MENU_RECTS.length; idx++) {
                                graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 135 + idx * 30, 0);
                                drawRegion(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 136 + idx * 30,
                                        GameData.SECOND_MENU_RECTS[idx][0], GameData.SECOND_MENU_RECTS[idx][1],
                                        GameData.SECOND_MENU_RECTS[idx][2], GameData.SECOND_MENU_RECTS[idx][3]);
                            }
                            graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 133 + secondMenuIndex * 30, 0);
                            drawRegion(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 136 + secondMenuIndex * 30,
                                    GameData.SECOND_MENU_RECTS[secondMenuIndex][0], GameData.SECOND_MENU_RECTS[secondMenuIndex][1],
                                    GameData.SECOND_MENU_RECTS[secondMenuIndex][2], GameData.SECOND_MENU_RECTS[secondMenuIndex][3]);
                        } else {
                            menuSprite.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawRegion(graphics, uiImages[17], 7, 296, 0, 0, 54, 24);
                    drawRegion(graphics, uiImages[17], 176, 296, 54, 0, 54, 24);
                    break;
                case 7:
                    {
                        new StringBuffer("npc[0]=").append(npcs[0]).toString();
                        if (secondMenuIndex == 0) {
                            drawNpcScene(graphics, npcs[0].model, npcDrawX, 280, 11, false);
                            break;
                        }
                        drawNpcScene(graphics, npcs[0].model, npcDrawX, 280, 11, false);
                        break;
                    }
                case 8:
                    // A one-frame transition with nothing drawn. It resets every NPC scene,
                    // appends every pending object to activeObjects, and moves to state 9.
                    // pendingObjects is not emptied here, so entering state 8 again appends the
                    // same objects once more.
                    graphics.setColor(255, 255, 255);
                    for (int idx = 0; idx < npcs.length; idx++) {
                        resetNpcScene(npcs[idx].model);
                    }
                    for (int idx = 0; idx < pendingObjects.size(); idx++) {
                        SceneObject object = (SceneObject) pendingObjects.elementAt(idx);
                        activeObjects.addElement(object);
                    }
                    gameState = 9;
                    break;
                case 9:
                    drawLevel(graphics);
                    break;
                case 10:
                    drawResult(graphics);
                    break;
                case 11:
                    {
                        // 大地图
                        new StringBuffer("is_Dialog").append(isDialog).toString();
                        graphics.setClip(0, 0, 240, 320);
                        graphics.setColor(16777215);
                        graphics.fillRect(0, 0, 240, 320);
                        graphics.drawImage(mapImages[0], 0, 0, 0);
                        // The map name and marker are both looked up by locationIndex, so it must
                        // be a valid index into MAP_NAME_RECTS, MAP_MARKER_X and MAP_MARKER_Y.
                        drawNumber(graphics, money, 169, 18, 7, uiImages[10], 2);
                        drawRegion(graphics, mapImages[2], 30, 10, GameData.MAP_NAME_RECTS[locationIndex][0],
                                GameData.MAP_NAME_RECTS[locationIndex][1], GameData.MAP_NAME_RECTS[locationIndex][2],
                                GameData.MAP_NAME_RECTS[locationIndex][3]);
                        mapMarker.draw(graphics, mapImages[1], GameData.MAP_MARKER_X[locationIndex],
                                GameData.MAP_MARKER_Y[locationIndex], false, false);
                        if (isDialog) {
                            player.drawDialog(graphics, locationIndex);
                        }
                        // These checks run on every paint. While a tutorial flag stays set and
                        // money is over its threshold (50000 or 250000), popupVisible is turned
                        // back on each frame even if something else clears it.
                        if (player.tutorialFlags[3] && money > 50000) {
                            player.popupVisible = true;
                        }
                        if (player.tutorialFlags[4] && money > 250000) {
                            player.popupVisible = true;
                        }
                        if (player.popupVisible) {
                            player.drawPopup(graphics);
                        }
                        if (mapMenuOpen) {
                            drawMapMenu(graphics);
                        }
                        break;
                    }
                case 12:
                    // 加载画面
                    frameCount++;
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    if (frameCount % 3 == 0) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d.", 10, 300, 0);
                    }
                    if (frameCount % 3 == 1) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d..", 10, 300, 0);
                    }
                    if (frameCount % 3 == 2) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d...", 10, 300, 0);
                    }
                    break;
                case 13:
                    // 分页界面：物品、属性、收集、任务
                    graphics.drawImage(uiImages[0], 0, 0, 0);
                    graphics.drawImage(uiImages[2], 0, 0, 0);
                    // The tab highlight is drawn 2 px up and left of its tab. Tabs are 55 px apart
                    // starting at x = 15.
                    for (int idx = 0; idx < GameData.TABS.length; idx++) {
                        drawRegion(graphics, uiImages[12], 15 + idx * 55, 10, GameData.TAB_RECTS[idx][0],
                                GameData.TAB_RECTS[idx][1], GameData.TAB_RECTS[idx][2], GameData.TAB_RECTS[idx][3]);
                    }
                    graphics.drawImage(uiImages[3], 13 + tabIndex * 55, 8, 0);
                    if (tabIndex == 0) {
                        graphics.drawImage(uiImages[5], 7, 63, 0);
                        graphics.drawImage(uiImages[15], 135, 43, 0);
                        drawNumber(graphics, money, 116 + uiImages[14].getWidth() + 5, 50, 7, uiImages[10], 2);
                        // The list clip is six rows tall starting at y = 93. Rows outside it are
                        // drawn but not visible. The clip is reset to full screen before the
                        // detail and soft keys are drawn.
                        graphics.setClip(0, 93, 240, 6 * font.getHeight());
                        // With at most six items every row fits, so nothing scrolls.
                        if (bagItems.size() < 7) {
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == itemIndex) {
                                    // 15400704 (0xEAFF00) marks the selected row, and white marks
                                    // the rest.
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Item) bagItems.elementAt(idx)).name, 40, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Item) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Item) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight(), 0);
                            }
                        } else if (itemIndex > 5) {
                            // 列表滚动
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == itemIndex) {
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Item) bagItems.elementAt(idx)).name, 40,
                                        93 + idx * font.getHeight() - (itemIndex - 5) * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Item) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight() - (itemIndex - 5) * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Item) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight() - (itemIndex - 5) * font.getHeight(), 0);
                            }
                        } else {
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == itemIndex) {
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Item) bagItems.elementAt(idx)).name, 40, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Item) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Item) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight(), 0);
                            }
                        }
                        graphics.setClip(0, 0, 240, 320);
                        // The detail panel needs itemIndex to be below bagItems.size(). An empty
                        // bag skips it.
                        if (bagItems.size() > 0) {
                            player.drawItemDetail(graphics, (Item) bagItems.elementAt(itemIndex));
                        }
                        drawRegion(graphics, uiImages[17], 176, 296, 54, 0, 54, 24);
                        // A popup is hidden while the task prompt is up. The prompt only appears
                        // when canSkip is false and there is a current stage.
                        if (player.popupVisible && !player.taskPromptVisible) {
                            player.drawPopup(graphics);
                        }
                        if (!canSkip && player.taskPromptVisible && currentStage != null) {
                            player.drawTaskPrompt(graphics, currentStage);
                        }
                        break;
                    }
                    if (tabIndex == 1) {
                        graphics.drawImage(uiImages[4], 120, 43, 0);
                        graphics.drawImage(uiImages[11], 127, 47, 0);
                        // Attribute rows start at y = 75 and are 31 px apart. The values are drawn
                        // 5 px lower, at 80, 111, 142, 173 and 204.
                        drawNumber(graphics, player.attributePoints, 216, 49, 2, uiImages[18], 1);
                        for (int idx = 0; idx < GameData.ATTRIBUTE_RECTS.length; idx++) {
                            drawRegion(graphics, uiImages[6], 20, 75 + idx * 31, 0, 0, 171, 26);
                            drawRegion(graphics, uiImages[7], 195, 75 + idx * 31, 0, 0, 27, 28);
                        }
                        // The second half of the bar image (source y = 26) marks the selected
                        // attribute row.
                        drawRegion(graphics, uiImages[6], 20, 75 + attributeIndex * 31, 0, 26, 171, 26);
                        for (int idx = 0; idx < GameData.ATTRIBUTE_RECTS.length; idx++) {
                            drawRegion(graphics, uiImages[13], 40, 78 + idx * 31, GameData.ATTRIBUTE_RECTS[idx][0],
                                    GameData.ATTRIBUTE_RECTS[idx][1], GameData.ATTRIBUTE_RECTS[idx][2],
                                    GameData.ATTRIBUTE_RECTS[idx][3]);
                        }
                        drawNumber(graphics, player.strength, 150, 80, 1, uiImages[18], 1);
                        drawNumber(graphics, player.agility, 150, 111, 1, uiImages[18], 1);
                        drawNumber(graphics, player.stamina, 150, 142, 1, uiImages[18], 1);
                        drawNumber(graphics, player.charm, 150, 173, 1, uiImages[18], 1);
                        drawNumber(graphics, player.luck, 150, 204, 1, uiImages[18], 1);
                        drawRegion(graphics, uiImages[7], 195, 75 + attributeIndex * 31, 27, 0, 27, 28);
                        Player.drawAttributeHelp(graphics);
                        drawRegion(graphics, uiImages[17], 176, 296, 54, 0, 54, 24);
                        // This is set again on every paint while the hint flag is on and canSkip
                        // is false.
                        if (player.attributeHint && !canSkip) {
                            player.popupVisible = true;
                        }
                        if (player.taskPromptVisible && currentStage != null) {
                            player.drawTaskPrompt(graphics, currentStage);
                        }
                        if (player.popupVisible) {
                            player.drawPopup(graphics);
                        }
                        break;
                    }
                    if (tabIndex == 2) {
                        // The collection is a 2x2 grid of cells 110 px apart across and 126 px
                        // apart down. collectionIndex 0 and 1 are the top row, and 2 and 3 are the
                        // bottom row.
                        for (int row = 0; row < 2; row++) {
                            for (int col = 0; col < 2; col++) {
                                graphics.drawImage(uiImages[8], 10 + col * 110, 45 + row * 126, 0);
                                graphics.drawImage(uiImages[9], 19 + col * 110, 125 + row * 126, 0);
                            }
                        }
                        drawRegion(graphics, uiImages[20], 48, 146, GameData.COLLECTION_LABEL_RECTS[0][0],
                                GameData.COLLECTION_LABEL_RECTS[0][1], GameData.COLLECTION_LABEL_RECTS[0][2],
                                GameData.COLLECTION_LABEL_RECTS[0][3]);
                        drawRegion(graphics, uiImages[20], 158, 146, GameData.COLLECTION_LABEL_RECTS[1][0],
                                GameData.COLLECTION_LABEL_RECTS[1][1], GameData.COLLECTION_LABEL_RECTS[1][2],
                                GameData.COLLECTION_LABEL_RECTS[1][3]);
                        drawRegion(graphics, uiImages[20], 48, 272, GameData.COLLECTION_LABEL_RECTS[2][0],
                                GameData.COLLECTION_LABEL_RECTS[2][1], GameData.COLLECTION_LABEL_RECTS[2][2],
                                GameData.COLLECTION_LABEL_RECTS[2][3]);
                        drawRegion(graphics, uiImages[20], 158, 272, GameData.COLLECTION_LABEL_RECTS[3][0],
                                GameData.COLLECTION_LABEL_RECTS[3][1], GameData.COLLECTION_LABEL_RECTS[3][2],
                                GameData.COLLECTION_LABEL_RECTS[3][3]);
                        graphics.setColor(15400704);
                        if (collectionIndex < 2) {
                            // The bottom row's highlight y of 171 is 45 + 126.
                            graphics.drawRect(10 + collectionIndex * 110, 45, 99, 74);
                        } else {
                            graphics.drawRect(10 + (collectionIndex - 2) * 110, 171, 99, 74);
                        }
                        drawRegion(graphics, uiImages[17], 176, 296, 54, 0, 54, 24);
                        if (player.topLeftCount > 0) {
                            // A slot shows its animation frame only once its count is above zero.
                            // Otherwise it shows a text label. The source x is frame * 92, so
                            // frame 2 reads from x = 184.
                            drawRegion(graphics, collectionImages[0], 13, 49, 0 + collectionFrames[0] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 35, 75, 0);
                        }
                        if (player.topRightCount > 0) {
                            drawRegion(graphics, collectionImages[1], 123, 49, 0 + collectionFrames[1] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 145, 75, 0);
                        }
                        if (player.bottomLeftCount > 0) {
                            drawRegion(graphics, collectionImages[2], 13, 175, 0 + collectionFrames[2] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 35, 200, 0);
                        }
                        if (player.bottomRightCount > 0) {
                            drawRegion(graphics, collectionImages[3], 123, 175, 0 + collectionFrames[3] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 145, 200, 0);
                        }
                        if (player.collectionHint) {
                            player.popupVisible = true;
                        }
                        if (player.popupVisible) {
                            player.drawPopup(graphics);
                        }
                        break;
                    }
                    if (tabIndex == 3) {
                        // The list and the detail view are exclusive. The detail view needs
                        // taskIndex to be a valid index into tasks.
                        if (!player.viewingTask) {
                            graphics.drawImage(uiImages[5], 16, 60, 0);
                            graphics.drawImage(uiImages[21], 20, 65, 0);
                            graphics.setColor(16777215);
                            graphics.setClip(10, 92, 240, 6 * font.getHeight());
                            // This uses the same scrolling rule as the bag list: past row 5 the
                            // list moves up by (taskIndex - 5) rows inside a six-row clip.
                            if (taskIndex > 5) {
                                for (int idx = 0; idx < tasks.size(); idx++) {
                                    graphics.setColor(16777215);
                                    if (idx == taskIndex) {
                                        graphics.setColor(15400704);
                                    }
                                    graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(idx + 1)))
                                            .append("\uff0c").append(((Task) tasks.elementAt(idx)).title).toString(), 22,
                                            93 + idx * font.getHeight() - (taskIndex - 5) * font.getHeight(), 0);
                                    graphics.drawString(((Task) tasks.elementAt(idx)).completed ? "\u5df2\u5b8c\u6210"
                                            : "\u672a\u5b8c\u6210", 170,
                                            93 + idx * font.getHeight() - (taskIndex - 5) * font.getHeight(), 0);
                                }
                            } else {
                                for (int idx = 0; idx < tasks.size(); idx++) {
                                    graphics.setColor(16777215);
                                    if (idx == taskIndex) {
                                        graphics.setColor(15400704);
                                    }
                                    graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(idx + 1)))
                                            .append(",").append(((Task) tasks.elementAt(idx)).title).toString(), 22,
                                            93 + idx * font.getHeight(), 0);
                                    graphics.drawString(((Task) tasks.elementAt(idx)).completed ? "\u5df2\u5b8c\u6210"
                                            : "\u672a\u5b8c\u6210", 170, 93 + idx * font.getHeight(), 0);
                                }
                            }
                            graphics.setClip(0, 0, 240, 320);
                            drawRegion(graphics, uiImages[17], 176, 296, 54, 0, 54, 24);
                            break;
                        }
                        player.drawTaskDetail(graphics, (Task) tasks.elementAt(taskIndex));
                        drawRegion(graphics, uiImages[17], 176, 288, 54, 0, 54, 24);
                    }
                    break;
                case 14:
                    // 商店
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    graphics.drawImage(uiImages[5], 7, 50, 0);
                    graphics.drawImage(uiImages[15], 135, 20, 0);
                    drawNumber(graphics, money, 116 + uiImages[14].getWidth() + 5, 27, 7, uiImages[10], 2);
                    graphics.setColor(16777215);
                    // These three lines are printed to the console on every repaint while the shop
                    // is open.
                    System.out.println(new StringBuffer("First_Shop_Item_Vector=").append(firstShopItems.size()).toString());
                    System.out.println(new StringBuffer("Shop_Item_Vector=").append(shopItems.size()).toString());
                    System.out.println(new StringBuffer("Choose_Buy_Item=").append(buyIndex).toString());
                    graphics.setClip(10, 77, 230, 6 * font.getHeight());
                    // The shop list scrolls the same way as the bag list, from a clip starting at
                    // y = 77.
                    if (buyIndex > 5) {
                        for (int idx = 0; idx < firstShopItems.size(); idx++) {
                            if (idx == buyIndex) {
                                graphics.setColor(15400704);
                            } else {
                                graphics.setColor(16777215);
                            }
                            // The owned count comes from the bag entry with the same item id. An
                            // item not in the bag shows "0".
                            if (indexOfItem(bagItems, ((Item) firstShopItems.elementAt(idx)).id) != -1) {
                                graphics.drawString(new StringBuffer(String.valueOf(((Item) bagItems.elementAt(indexOfItem(bagItems,
                                        ((Item) firstShopItems.elementAt(idx)).id))).count)).toString(), 130,
                                        77 + idx * font.getHeight() - (buyIndex - 5) * font.getHeight(), 0);
                            } else {
                                graphics.drawString("0", 130, 77 + idx * font.getHeight() - (buyIndex - 5) * font.getHeight(), 0);
                            }
                            graphics.drawString(GameData.ITEM_NAMES[((Item) firstShopItems.elementAt(idx)).id], 40,
                                    77 + idx * font.getHeight() - (buyIndex - 5) * font.getHeight(), 0);
                            // Anchor 24 is RIGHT | TOP, so prices are right-aligned at x = 200
                            // whatever their width.
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Item) firstShopItems.elementAt(idx)).id]))
                                    .toString(), 200, 77 + idx * font.getHeight() - (buyIndex - 5) * font.getHeight(), 24);
                        }
                    } else {
                        for (int idx = 0; idx < firstShopItems.size(); idx++) {
                            graphics.setColor(16777215);
                            if (idx == buyIndex) {
                                graphics.setColor(15400704);
                            }
                            if (indexOfItem(bagItems, ((Item) firstShopItems.elementAt(idx)).id) != -1) {
                                graphics.drawString(new StringBuffer(String.valueOf(((Item) bagItems.elementAt(indexOfItem(bagItems,
                                        ((Item) firstShopItems.elementAt(idx)).id))).count)).toString(), 130, 77 + idx * font.getHeight(), 0);
                            } else {
                                graphics.drawString("0", 130, 77 + idx * font.getHeight(), 0);
                            }
                            graphics.drawString(GameData.ITEM_NAMES[((Item) firstShopItems.elementAt(idx)).id], 40, 77 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Item) firstShopItems.elementAt(idx)).id]))
                                    .toString(), 200, 77 + idx * font.getHeight(), 24);
                        }
                    }
                    graphics.setClip(0, 0, 240, 320);
                    // This needs buyIndex to be a valid index into firstShopItems. An empty shop
                    // list throws here, so the soft keys and popup are not drawn that frame.
                    Player.drawShopItemDetail(graphics, (Item) firstShopItems.elementAt(buyIndex));
                    drawRegion(graphics, uiImages[17], 7, 288, 0, 0, 54, 24);
                    // The right soft key appears only while canSkip is false.
                    if (!canSkip) {
                        drawRegion(graphics, uiImages[17], 176, 288, 54, 0, 54, 24);
                    }
                    if (player.popupVisible) {
                        player.drawPopup(graphics);
                    }
                    break;
                case 15:
                case 16:
                    graphics.setClip(0, 0, 240, 320);
                    // 16752687 (0xFFA02F) is the venue background colour. The body is drawn first
                    // so the header, drawn second, covers its top edge.
                    graphics.setColor(16752687);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(venueBody, 0, venueHeader.getHeight(), 0);
                    graphics.drawImage(venueHeader, 0, 0, 0);
                    // While a dialog is open it replaces the venue menu, the venue info and the
                    // soft keys.
                    if (isDialog) {
                        player.drawDialog(graphics, locationIndex);
                    } else {
                        // The four venue options appear only after the venue sprite finishes. Its
                        // frame is then held at 3. Rows start at y = 99 and are 24 px apart, and
                        // the cursor image sits 2 px above its row.
                        if (venueSprite.finished) {
                            venueSprite.frame = 3;
                            venueSprite.draw(graphics, venueImages[4], 90, 145, false, false);
                            for (int idx = 0; idx < 4; idx++) {
                                graphics.drawImage(venueImages[0], 58, 99 + idx * 24, 0);
                                drawRegion(graphics, venueImages[1], 72, 100 + idx * 24, GameData.VENUE_MENU_RECTS[idx][0],
                                        GameData.VENUE_MENU_RECTS[idx][1], GameData.VENUE_MENU_RECTS[idx][2],
                                        GameData.VENUE_MENU_RECTS[idx][3]);
                            }
                            drawRegion(graphics, venueImages[2], 72, 100 + venueMenuIndex * 24,
                                    GameData.VENUE_MENU_RECTS[venueMenuIndex][0], GameData.VENUE_MENU_RECTS[venueMenuIndex][1],
                                    GameData.VENUE_MENU_RECTS[venueMenuIndex][2], GameData.VENUE_MENU_RECTS[venueMenuIndex][3]);
                            graphics.drawImage(venueImages[3], 56, 97 + venueMenuIndex * 24, 0);
                        } else {
                            venueSprite.draw(graphics, venueImages[4], 90, 145, false, false);
                        }
                        drawVenueInfo(graphics, locationIndex);
                        drawRegion(graphics, uiImages[17], 7, 320 - uiImages[17].getHeight(), 0, 0, 54, 24);
                        if (!canSkip) {
                            drawRegion(graphics, uiImages[17], 176, 320 - uiImages[17].getHeight(), 54, 0, 54, 24);
                        }
                    }
                    // State 16 is state 15 with the gift list drawn over it. giftIndex must be a
                    // valid index into giftItems, and an empty gift list throws at the detail
                    // call.
                    if (gameState == 16) {
                        // 礼物列表
                        graphics.drawImage(uiImages[5], 7, venueHeader.getHeight() + 3, 0);
                        new StringBuffer("Gifts_Item_Vector.size()=").append(giftItems.size()).toString();
                        graphics.setColor(16777215);
                        graphics.setClip(5, venueHeader.getHeight() + 30, 230, 6 * font.getHeight());
                        for (int idx = 0; idx < giftItems.size(); idx++) {
                            graphics.setColor(16777215);
                            if (idx == giftIndex) {
                                graphics.setColor(15400704);
                            }
                            graphics.drawString(((Item) giftItems.elementAt(idx)).name, 40,
                                    venueHeader.getHeight() + 30 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(((Item) giftItems.elementAt(idx)).count)).toString(),
                                    130, venueHeader.getHeight() + 30 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Item) giftItems.elementAt(idx)).id]))
                                    .toString(), 170, venueHeader.getHeight() + 30 + idx * font.getHeight(), 0);
                        }
                        graphics.setColor(16777215);
                        player.drawItemDetail(graphics, (Item) giftItems.elementAt(giftIndex));
                    }
                    // The description is wrapped to 220 px, with '^' passed as the split
                    // character. A null result draws nothing.
                    if (!isDialog && gameState == 15) {
                        graphics.setColor(16777215);
                        String[] lines;
                        if ((lines = splitText(GameData.VENUE_DESCRIPTIONS[locationIndex], font, 220, '^')) != null) {
                            for (int idx = 0; idx < lines.length; idx++) {
                                graphics.drawString(lines[idx], 10, 220 + idx * font.getHeight(), 0);
                            }
                        }
                    }
                    // The task prompt is only shown in state 15, never over the gift list.
                    if (!canSkip && gameState == 15 && player.taskPromptVisible && currentStage != null) {
                        player.drawTaskPrompt(graphics, currentStage);
                    }
                    if (player.popupVisible) {
                        player.drawPopup(graphics);
                    }
                    break;
                case 17:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    if (menuSprite.getAction() == 2) {
                        if (menuSprite.finished) {
                            menuSprite.frame = 5;
                            menuSprite.draw(graphics, menuImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < GameData.THIRD_MENU_RECTS.length; idx++) {
                                graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 135 + idx * 30, 0);
                                drawRegion(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 136 + idx * 30,
                                        GameData.THIRD_MENU_RECTS[idx][0], GameData.THIRD_MENU_RECTS[idx][1],
                                        GameData.THIRD_MENU_RECTS[idx][2], GameData.THIRD_MENU_RECTS[idx][3]);
                            }
                            graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 133 + thirdMenuIndex * 30, 0);
                            drawRegion(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 136 + thirdMenuIndex * 30,
                                    GameData.THIRD_MENU_RECTS[thirdMenuIndex][0], GameData.THIRD_MENU_RECTS[thirdMenuIndex][1],
                                    GameData.THIRD_MENU_RECTS[thirdMenuIndex][2], GameData.THIRD_MENU_RECTS[thirdMenuIndex][3]);
                        } else {
                            menuSprite.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawRegion(graphics, uiImages[17], 7, 296, 0, 0, 54, 24);
                    drawRegion(graphics, uiImages[17], 176, 296, 54, 0, 54, 24);
                    break;
                case 19:
                    // 暂停
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    // Anchor 17 is HCENTER | TOP, so the text is centred on x = 120.
                    graphics.drawString("\u6682\u505c", 120, 160, 17);
                    drawRegion(graphics, uiImages[17], 186, 296, 54, 0, 54, 24);
                    break;
                case 20:
                    // A one-frame step with nothing drawn. It switches to the title screen and
                    // plays the sound at most once per entry.
                    gameState = 0;
                    if (soundOn) {
                        playSound();
                    }
                    break;
                case 101:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    // Anchor 3 is HCENTER | VCENTER, which centres the splash on the screen
                    // whatever its size.
                    graphics.drawImage(splashImage, 120, 160, 3);
                    break;
                default:
                    break;
            }
            // This panel is drawn over whatever the state drew, whenever mainMenuIndex is 0 and a
            // skill id is set. It is drawn once for each bag entry whose id matches, using that
            // entry's count.
            if (mainMenuIndex == 0 && activeSkill > 0) {
                for (int idx = 0; idx < bagItems.size(); idx++) {
                    Item item;
                    if ((item = (Item) bagItems.elementAt(idx)).id == activeSkill) {
                        Player.drawItemUse(graphics, activeSkill, item.count);
                        drawRegion(graphics, uiImages[17], 0, 296, 0, 0, 54, 24);
                        drawRegion(graphics, uiImages[17], 186, 296, 54, 0, 54, 24);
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
