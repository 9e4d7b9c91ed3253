package unnamed;

import game.MainMidlet;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * 斗地主游戏核心画布（渲染与交互）。
 *
 * 扩展 {@link javax.microedition.lcdui.Canvas} 并实现 {@link Runnable}。
 */
public class GameCanvas extends Canvas implements Runnable, GameData {

    public static boolean altMode = false;
    public MainMidlet midlet;
    public static Task currentStage;
    public String[] textLines = null;
    public static boolean canSkip = true;
    public int pageIndex;
    public int scrollY = 30;
    public static long lastTickTime;
    public static String message;
    public static int frameCounter;
    public static boolean busy;
    public static boolean firePressed;
    public static byte phase2;
    public static byte backPressed;
    public static int money;
    public static int bonusPoints;
    public static boolean inDialog;
    public static boolean dialogOpen;
    public static boolean inMenu;
    public static boolean dialogShown;
    public static int activeSkill = -1;
    public byte direction;
    public static int autoPlay;
    public static int bidMenuIndex;
    public static int dealCount;
    public static int phase;
    public static int comboCount;
    public static boolean dealing;
    public static int giftCount;
    public static int buySelected;
    public static int lastCount;
    public static int rankIndex;
    public static byte menuSelected;
    public static int animFrame;
    /** 列选择索引 (0-3) */
    public static int favorColumn;
    public static int[] cardFrames = new int[4];
    public static int cursorIndex;
    public static int creditBalance;
    public static boolean inOptions;
    public static int displayMode;
    public static int helpIndex;
    public static int variant;
    public static int actionIndex;
    public static byte buyIndex;
    public static Font font;
    public static AnimPlayer animPlayerMain;
    /** 牌局中的参赛实体数组 */
    public static Player2[] players;
    /** 事件面板 */
    public static EventPanel gameState2;
    /** 赠送道具列表 */
    public static Vector giftItems;
    /** 玩家背包 */
    public static Vector bagItems;
    public static Vector badges;
    public static Vector shopItems;
    public static Vector discardPile;
    /** 牌库 */
    public static Vector deck;
    /** 牌实例数组 */
    public static Counter[] cards;
    public static byte gameState = 101;
    public static byte lastState;
    public static byte cursorMode;
    public static byte lastMode;
    public static byte nextState = 20;
    public static AnimPlayer cardFlipAnimPlayer;
    public static boolean isDealing;
    public boolean confirmMenuReturn;
    public boolean confirmQuit;
    public boolean exitScreenShown;
    public Image cursorImage;
    private static boolean running;

    /**
     * 初始化三人场牌库：54 张牌 + 3 个 Player2。
     * 普通牌 rank 为 3..15，两张王牌 rank 为 16 与 17。
     */
    public static void initDeck() {
        // The jokers take the last two slots, 52 and 53, with ranks 16 and 17. The deck Vector is
        // appended to rather than cleared, and gains 52 + 2 = 54 entries.
        cards = new Counter[54];
        for (int j = 0; j < 13; ++j) {
            for (int k = 0; k < 4; ++k) {
                cards[j] = new Counter();
                cards[j].level = k;
                cards[j].rank = j + 3;
                deck.addElement(cards[j]);
            }
        }
        cards[cards.length - 2] = new Counter();
        cards[cards.length - 2].rank = 16;
        deck.addElement(cards[cards.length - 2]);
        cards[cards.length - 1] = new Counter();
        cards[cards.length - 1].rank = 17;
        deck.addElement(cards[cards.length - 1]);

        // Each player's four lists start empty and non-null.
        players = new Player2[3];
        for (int l = 0; l < players.length; ++l) {
            players[l] = new Player2();
            players[l].hand = new Vector();
            players[l].outCards = new Vector();
            players[l].played = new Vector();
            players[l].cardRanks = new Vector();
        }
    }

    /**
     * 初始化双副牌四人场牌库。
     */
    public static void initDoubleDeck() {
        // Each ordinary card object is added to deck twice, giving 13 * 4 * 2 = 104 entries plus
        // four jokers, 108 in all.
        cards = new Counter[108];
        for (int j = 0; j < 13; ++j) {
            for (int k = 0; k < 4; ++k) {
                cards[j] = new Counter();
                cards[j].level = k;
                cards[j].rank = j + 3;
                deck.addElement(cards[j]);
                deck.addElement(cards[j]);
            }
        }
        // The four jokers take the last four slots: two of rank 16, then two of rank 17.
        cards[cards.length - 4] = new Counter();
        cards[cards.length - 4].rank = 16;
        deck.addElement(cards[cards.length - 4]);
        cards[cards.length - 3] = new Counter();
        cards[cards.length - 3].rank = 16;
        deck.addElement(cards[cards.length - 3]);
        cards[cards.length - 2] = new Counter();
        cards[cards.length - 2].rank = 17;
        deck.addElement(cards[cards.length - 2]);
        cards[cards.length - 1] = new Counter();
        cards[cards.length - 1].rank = 17;
        deck.addElement(cards[cards.length - 1]);

        players = new Player2[4];
        for (int l = 0; l < players.length; ++l) {
            players[l] = new Player2();
            players[l].hand = new Vector();
            players[l].outCards = new Vector();
            players[l].played = new Vector();
            players[l].cardRanks = new Vector();
        }
    }

    /**
     * 标题滑入进度到 100 后切换到状态 5
     */
    private static void checkAutoExit() {
        // The test is equality, so the switch to state 5 happens only on a tick where slide is
        // exactly 100. A nonzero autoPlay is required as well.
        if (autoPlay != 0 && cardFlipAnimPlayer.slide == 100) {
            gameState = 5;
        }
    }

    /**
     * 处理主菜单
     */
    private void handleMainMenu() {
        if (altMode) {

            // 按上键
            if (isUpPressed()) {

                displayMode--;

                if (displayMode < 0) {

                    // Up wraps from the first entry to the last. Down wraps with modulo, so with 5
                    // entries index 4 + 1 becomes 0. Every menu below uses the same pattern.
                    displayMode = (byte) (ALT_MENU_RECTS.length - 1);

                }

            }

            // 按下键
            if (isDownPressed()) {

                displayMode = (byte) ((displayMode + 1) % ALT_MENU_RECTS.length);

            }

            // 确认选择
            if (isOkPressed()
                    || (isFirePressed() && animPlayerMain.finished)) {

                // This branch runs on OK at once, but on fire only after animPlayerMain is finished.
                if (displayMode == 0) {

                    addToInventory(0, 3);
                    addToInventory(1, 3);
                    addToInventory(2, 3);
                    addToInventory(3, 0);
                    addToInventory(4, 3);
                    addToInventory(5, 3);

                    MainMidlet.gameCanvas = new GameScreen(midlet);
                    midlet.showAlert(null, MainMidlet.gameCanvas);

                    return;

                } else if (displayMode == 1) {

                    cursorIndex = 0;
                    animPlayerMain.setAction(1);
                    // lastMode records the state that state 3 returns to.
                    lastMode = gameState;
                    gameState = 3;

                    return;

                } else if (displayMode == 2) {

                    // This path keeps the current pageIndex and scrollY. The other menu resets
                    // both to the first page before opening state 1.
                    textLines = wrapLines(GameData.gameRules[pageIndex]);
                    // cursorMode records the state that state 1 returns to.
                    cursorMode = gameState;
                    gameState = 1;

                    return;

                } else if (displayMode == 3) {

                    scrollY = 30;
                    textLines = wrapText("示例软件公司^客服联系人：张三^客服电话：4000000000^客服邮箱：support@service.example^", font, 230, '^');
                    gameState = 2;

                    return;

                } else if (displayMode == 4) {

                    confirmQuit = true;

                    return;
                }
            }

        } else {

            // 按上键
            if (isUpPressed()) {

                displayMode--;

                if (displayMode < 0) {

                    displayMode = (byte) (cardRectsHand.length - 1);

                }

            }

            // 按下键
            if (isDownPressed()) {

                displayMode = (byte) ((displayMode + 1) % cardRectsHand.length);

            }

            // 确认选择
            if (isOkPressed()
                    || (isFirePressed() && animPlayerMain.finished)) {

                if (displayMode == 0) {

                    animPlayerMain.setAction(2);

                    gameState = 17;

                    return;

                } else if (displayMode == 1) {

                    animPlayerMain.setAction(2);

                    new HelpScreen();

                    gameState = 6;

                    return;

                } else if (displayMode == 2) {

                    try {

                        cursorImage = Image.createImage("/logo/last.png");

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                    // exitScreenShown is set even when loading fails, leaving cursorImage unchanged.
                    exitScreenShown = true;

                    return;
                } else if (displayMode == 3) {

                    cursorIndex = 0;
                    animPlayerMain.setAction(1);
                    lastMode = gameState;
                    gameState = 3;

                    return;

                } else if (displayMode == 4) {

                    pageIndex = 0;
                    scrollY = 30;
                    textLines = wrapLines(gameRules[pageIndex]);
                    cursorMode = gameState;
                    gameState = 1;

                    return;

                } else if (displayMode == 5) {

                    scrollY = 30;
                    // The text is wrapped to 230 pixels wide, with '^' marking each line break.
                    textLines = wrapText(
                            "示例软件公司^客服联系人：张三^客服电话：4000000000^客服邮箱：support@service.example^",
                            font, 230, '^');
                    gameState = 2;

                    return;

                } else if (displayMode == 6) {

                    confirmQuit = true;

                    return;
                }
            }
        }

    }

    /**
     * 处理开始菜单：继续游戏或开始新游戏
     */
    private void handleStartMenu() {
        // 按上键
        if (isUpPressed()) {

            helpIndex--;

            if (helpIndex < 0) {

                helpIndex = (byte) (THIRD_MENU_RECTS.length - 1);

            }

        }

        // 按下键
        if (isDownPressed()) {

            helpIndex = (byte) ((helpIndex + 1) % THIRD_MENU_RECTS.length);

        }

        // 确认选择
        if (isOkPressed()
                || (isFirePressed() && animPlayerMain.finished)) {

            // helpIndex 0 continues a saved game; any other entry starts a new one.
            if (helpIndex != 0) {

                // A new game restores the tutorial flag and clears money, badges, bag and both
                // shop lists.
                canSkip = true;

                money = 0;
                badges.removeAllElements();
                bagItems.removeAllElements();
                shopItems.removeAllElements();
                discardPile.removeAllElements();
                // Fresh vectors replace the cleared ones, which also ends any sharing between
                // shopItems and discardPile set up in handleShop.
                shopItems = null;
                discardPile = null;
                shopItems = new Vector();
                discardPile = new Vector();

                // discardPile gets items 0..10 (11 entries) and shopItems gets items 6..9 (4
                // entries).
                for (int i = 0; i < 11; ++i) {

                    addItem(discardPile, i);
                }

                for (int j = 6; j < 10; ++j) {

                    addItem(shopItems, j);
                }

                addToInventory(0, 1);
                addToInventory(1, 1);
                addToInventory(2, 1);
                addToInventory(3, 1);
                addToInventory(4, 1);
                addToInventory(5, 1);

                animPlayerMain.setAction(2);

                gameState2 = new EventPanel();

                actionIndex = 0;

                if (gameState2.unlockGrid[0][0]) {

                    gameState2.unlockGrid[0][0] = false;

                    dialogOpen = true;
                }
                gameState = 6;

            } else {

                bagItems.removeAllElements();

                addToInventory(0, 1);
                addToInventory(1, 1);
                addToInventory(2, 1);
                addToInventory(3, 1);
                addToInventory(4, 1);
                addToInventory(5, 1);

                animPlayerMain.setAction(2);

                gameState2 = new EventPanel();
                loadRecords();
                actionIndex = 0;

                try {

                    // Opening with create set to true makes the store on first run, so a missing
                    // store reads as zero records. A count above zero means a saved game exists,
                    // and the opening dialog is skipped.
                    if (RecordStore.openRecordStore(
                            "ddz_n7370", true).getNumRecords() > 0) {

                        dialogOpen = false;

                    } else {

                        if (gameState2.unlockGrid[0][0]) {

                            gameState2.unlockGrid[0][0] = false;

                            dialogOpen = true;
                        }

                        // For a continued game with no saved records, the dialog opens whether or
                        // not event flag [0][0] was set.
                        dialogOpen = true;

                    }

                } catch (RecordStoreNotOpenException e) {

                    e.printStackTrace();

                } catch (RecordStoreFullException e) {

                    e.printStackTrace();

                } catch (RecordStoreNotFoundException e) {

                    e.printStackTrace();

                } catch (RecordStoreException e) {

                    e.printStackTrace();
                }

                gameState = 6;

            }

        }

        // 按返回
        if (isBackPressed()
                && animPlayerMain.finished) {

            animPlayerMain.setAction(0);

            gameState = 5;
        }

    }

    /**
     * 处理列表选择界面，确认后进入场景转场
     */
    private void handleCardSelect() {
        // 按上键
        if (isUpPressed()) {

            variant--;

            if (variant < 0) {

                variant = (byte) (SECOND_MENU_RECTS.length - 1);

            }

        }

        // 按下键
        if (isDownPressed()) {
            variant = (byte) ((variant + 1) % SECOND_MENU_RECTS.length);
        }

        // 确认选择
        if (isOkPressed() || (isFirePressed() && animPlayerMain.finished)) {

            actionIndex = 0;

            // displayMode 1 leads to state 7 and any other mode to state 11. Back returns to state
            // 5 or 17 along the same split.
            if (displayMode == 1) {
                // Every switch to state 12 in this class sets nextState first.
                nextState = 7;
                gameState = 12;
            } else {
                actionIndex = 0;
                nextState = 11;
                gameState = 12;
            }

        }
        // 按取消
        if (isBackPressed()
                && animPlayerMain.finished) {

            if (displayMode == 1) {
                animPlayerMain.setAction(0);
                gameState = 5;
            } else {
                animPlayerMain.setAction(2);
                gameState = 17;
            }

        }
    }


    /**
     * 处理地点选择界面
     */
    private void handleShop() {

        // Input is split into four exclusive modes, checked in this order: the location list, an
        // open dialog, the short money dialog (inDialog), and the options menu.
        if (!dialogOpen
                && !gameState2.hasGifts
                && !inOptions) {

            // 按上键
            if (isUpPressed()) {

                actionIndex--;
                if (actionIndex < 0) {
                    actionIndex = (byte) (locationNames.length - 1);
                }
            }

            // 按下键
            if (isDownPressed()) {
                actionIndex = (byte) ((actionIndex + 1) % locationNames.length);
            }

            // 按左键
            if (isLeftPressed()) {

                actionIndex--;

                if (actionIndex < 0) {
                    actionIndex = (byte) (locationNames.length - 1);
                }

            }

            // 按右键
            if (isRightPressed()) {
                actionIndex = (byte) ((actionIndex + 1) % locationNames.length);
            }

            // 确认选择
            if (isFirePressed()) {

                if (actionIndex == 0) {

                    // Location 0 does nothing while its event flag is set. The other locations
                    // open their intro dialog in that case.
                    if (!gameState2.unlockGrid[actionIndex][0]) {

                        unlockBadgeGroup(actionIndex);

                        buyIndex = 0;

                        nextState = 15;

                        gameState = 12;
                    }

                } else if (actionIndex == 1) {

                    if (gameState2.unlockGrid[actionIndex][0]) {

                        gameState2.unlockGrid[actionIndex][0] = false;

                        dialogOpen = true;

                    } else {

                        unlockBadgeGroup(actionIndex);

                        lastCount = 0;

                        nextState = 13;

                        gameState = 12;

                    }

                } else if (actionIndex == 2) {

                    if (gameState2.shopTipPending) {
                        gameState2.hasGifts = true;
                    }

                    new StringBuffer("First_Shop_Item_Vector=").append(
                            shopItems.size()).toString();
                    new StringBuffer("Shop_Item_Vector=").append(
                            discardPile.size()).toString();

                    // After this assignment shopItems and discardPile refer to the same Vector. A
                    // change made through either one is seen through the other until one of them
                    // is reassigned. handleStartMenu gives both fresh vectors.
                    shopItems = discardPile;

                    buySelected = 0;

                    nextState = 14;

                    gameState = 12;

                } else if (actionIndex == 3) {

                    if (gameState2.unlockGrid[actionIndex][0]) {

                        gameState2.unlockGrid[actionIndex][0] = false;

                        dialogOpen = true;

                    } else {

                        unlockBadgeGroup(actionIndex);

                        buyIndex = 0;
                        nextState = 15;

                        gameState = 12;

                    }
                } else if (actionIndex == 4) {

                    // Locations 4 and 5 need at least 50,000 and 250,000 money. Below that, the
                    // short dialog opens, and OK, fire or back closes it.
                    if (money >= 50000) {

                        if (gameState2.unlockGrid[actionIndex][0]) {

                            gameState2.unlockGrid[actionIndex][0] = false;

                            dialogOpen = true;

                        } else {

                            unlockBadgeGroup(actionIndex);

                            buyIndex = 0;

                            nextState = 15;

                            gameState = 12;
                        }

                    } else {

                        dialogOpen = true;

                        inDialog = true;

                    }
                } else if (actionIndex == 5) {

                    if (money >= 250000) {

                        if (gameState2.unlockGrid[actionIndex][0]) {

                            dialogOpen = true;

                            gameState2.unlockGrid[actionIndex][0] = false;

                        } else {
                            unlockBadgeGroup(actionIndex);
                            buyIndex = 0;
                            nextState = 15;
                            gameState = 12;
                        }
                    } else {
                        dialogOpen = true;
                        inDialog = true;
                    }
                }

            }

            // 按OK
            if (isOkPressed()) {

                creditBalance = 0;

                animPlayerMain.setAction(1);

                inOptions = true;
            }

            // 按取消
            if (isBackPressed()) {

                lastState = gameState;
                gameState = 19;

            }
        } else if (!inDialog
                && !gameState2.hasGifts
                && !inOptions) {

            // 按确定
            if (isOkPressed() || isFirePressed()) {

                // Fire or OK advances one line. On the last line (dialogLimit - 1) the dialog
                // closes in the way its subState requires. Resetting scroll to 3 matches the
                // lower bound kept by the up key.
                if (gameState2.animIndex < gameState2.dialogLimit - 1) {

                    gameState2.scrollTop = 3;
                    gameState2.animIndex++;

                } else {

                    if (gameState2.subState == 0) {

                        gameState2.scrollTop = 3;
                        gameState2.animIndex = 0;
                        gameState2.subState = 0;
                        dialogOpen = false;
                        // Clearing the flag makes each location's intro dialog play only once.
                        gameState2.unlockGrid[actionIndex][0] = false;

                        if (actionIndex == 0) {

                            nextState = 7;
                            gameState = 12;

                        } else if (actionIndex == 1) {

                            if (gameState2.introTipPending) {
                                gameState2.hasGifts = true;
                            }

                            // In the tutorial, location 1 shows the tutorial notice instead of
                            // entering.
                            if (canSkip) {

                                gameState2.hasGifts = true;
                                gameState2.moneyBonusPending = true;

                            } else {

                                lastCount = 0;
                                nextState = 13;
                                gameState = 12;
                            }

                        } else if (actionIndex == 2) {

                            nextState = 14;
                            gameState = 12;

                        } else if (actionIndex == 3) {

                            buyIndex = 2;
                            nextState = 15;
                            gameState = 12;

                        } else if (actionIndex == 4) {

                            nextState = 7;
                            gameState = 12;

                        } else if (actionIndex == 5) {

                            nextState = 7;
                            gameState = 12;
                        }

                    } else if (gameState2.subState == 1) {

                        gameState2.scrollTop = 3;
                        gameState2.animIndex = 0;
                        gameState2.subState = 0;
                        dialogOpen = false;

                        if (canSkip) {
                            gameState2.hasGifts = true;
                        }

                    } else if (gameState2.subState == 2) {

                        gameState2.scrollTop = 3;
                        gameState2.animIndex = 0;
                        gameState2.subState = 0;
                        dialogOpen = false;

                        gameState2.unlockGrid[1][2] = false;

                        gameState2.hasGifts = true;

                    } else {

                        if (gameState2.subState == 8) {

                            gameState2.pendingNotice = true;

                            // Dialog type 8 takes 1,000,000 off money and saves at once, so the
                            // deduction and pendingNotice persist together.
                            money -= 1000000;

                            saveRecords();
                        }

                        gameState2.scrollTop = 3;
                        gameState2.animIndex = 0;
                        gameState2.subState = 0;
                        dialogOpen = false;

                    }

                }

            }

            // 按退出
            if (isBackPressed()) {
            }

            // 按下键
            if (isDownPressed()) {

                // scrollTop stays within 3..lineCount.
                if (gameState2.scrollTop < gameState2.lineCount) {
                    gameState2.scrollTop++;
                }
            }

            // 按上键
            if (isUpPressed()) {

                if (gameState2.scrollTop > 3) {
                    gameState2.scrollTop--;
                }
            }
        } else if (inDialog) {

            // 检测确定按钮
            if (isOkPressed() || isFirePressed()) {
                inDialog = false;
                dialogOpen = false;
            }

            // 检测取消按钮
            if (isBackPressed()) {
                inDialog = false;
                dialogOpen = false;
            }

        } else if (inOptions) {

            // 按上键
            if (isUpPressed()) {
                creditBalance--;
                if (creditBalance < 0) {
                    creditBalance = (byte) (extraMenuRects.length - 1);
                }
            }

            // 按下键
            if (isDownPressed()) {
                creditBalance = (byte) ((creditBalance + 1) % extraMenuRects.length);
            }

            // 确认选择
            if (isFirePressed()
                    || (isOkPressed() && animPlayerMain.finished)) {

                // Here fire confirms at once and OK waits for the animation, the reverse of the
                // main menus.
                if (creditBalance == 0) {

                    inOptions = false;

                } else if (creditBalance == 1) {

                    cursorIndex = 0;
                    animPlayerMain.setAction(1);

                    lastMode = gameState;
                    gameState = 3;

                } else if (creditBalance == 2) {

                    textLines = wrapLines(gameRules[pageIndex]);

                    cursorMode = gameState;
                    gameState = 1;

                } else if (creditBalance == 3) {
                    confirmMenuReturn = true;
                }
            }

            // 按取消
            if (isBackPressed()) {
                inOptions = false;
            }
        }

    }

    /**
     * 处理地点内的行动菜单
     */
    private void handleAction() {
        if (!dialogOpen
                && !gameState2.hasGifts
                && !gameState2.dialogVisible) {

            // 按上键
            if (isUpPressed()) {

                buyIndex--;

                if (buyIndex < 0) {
                    buyIndex = (byte) (mainMenuLabels.length - 1);
                }

                // Landing on entry 1 raises the gift notice if giftTipPending is set. Landing on entry
                // 2 raises the action notice if chatTipPending is set. Both directions behave the
                // same.
                if (buyIndex != 1) {

                    if (buyIndex == 2) {

                        if (gameState2.chatTipPending) {
                            gameState2.hasGifts = true;
                        }
                    }

                } else if (gameState2.giftTipPending) {
                    gameState2.hasGifts = true;
                }

            }

            // 按下键
            if (isDownPressed()) {

                buyIndex = (byte) ((buyIndex + 1) % mainMenuLabels.length);

                if (buyIndex != 1) {

                    if (buyIndex == 2) {

                        if (gameState2.chatTipPending) {
                            gameState2.hasGifts = true;
                        }
                    }

                } else if (gameState2.giftTipPending) {
                    gameState2.hasGifts = true;
                }

            }

            if (buyIndex == 0) {

                if (isOkPressed() || isFirePressed()) {
                    nextState = 7;
                    gameState = 12;
                }

            } else if (buyIndex == 1) {

                // Only one gift per visit. canGiveGift is set by handleHandCards after a gift made
                // outside the tutorial, or after a kind 10 item is used.
                if (!gameState2.canGiveGift) {

                    if (isOkPressed() || isFirePressed()) {

                        // The list is rebuilt before the emptiness check, so state 16 never opens
                        // on an empty list.
                        refreshDisplayList();

                        if (giftItems.size() != 0) {

                            giftCount = 0;
                            gameState = 16;

                        } else {

                            gameState2.noGiftAvailable = true;
                            gameState2.hasGifts = true;

                        }

                    }

                } else if (isOkPressed() || isFirePressed()) {
                    gameState2.hasGifts = true;
                }

            } else if (buyIndex == 2) {

                if (isOkPressed() || isFirePressed()) {

                    // The location action runs once per visit; after that only a notice is shown.
                    if (!gameState2.chatPending) {
                        gameState2.rollFavorEvent(actionIndex);
                        dialogOpen = true;
                    } else {
                        gameState2.hasGifts = true;
                    }

                }

            } else {

                if (buyIndex == 3) {

                    if (isOkPressed() || isFirePressed()) {

                        nextState = 11;
                        gameState = 12;
                    }

                }

            }

            // 按退出
            if (isBackPressed()) {
                nextState = 11;
                gameState = 12;
            }

        } else if (dialogOpen && isFirePressed()) {

            if (gameState2.animIndex < gameState2.dialogLimit - 1) {

                gameState2.scrollTop = 3;
                gameState2.animIndex++;

            } else {

                // While canSkip is set, reaching the last line ends the tutorial. canSkip is
                // cleared and saved before leaving, so the tutorial does not replay after a
                // restart. The return skips the normal end-of-dialog handling below.
                if (canSkip) {

                    gameState2.scrollTop = 3;
                    gameState2.animIndex = 0;
                    gameState2.subState = 0;
                    canSkip = false;
                    saveRecords();
                    nextState = 7;
                    gameState = 12;
                    return;
                }

                // Dialog types 3, 4 and 5 raise favorChanged as they close.
                if (gameState2.subState == 3
                        || gameState2.subState == 4
                        || gameState2.subState == 5) {

                    gameState2.favorChanged = true;
                    gameState2.hasGifts = true;
                }

                gameState2.chatPending = true;
                gameState2.scrollTop = 3;
                gameState2.animIndex = 0;
                gameState2.subState = 0;
                dialogOpen = false;
            }
        }

    }

    /**
     * 处理商店购买界面
     */
    private void handleBuyCards() {
        if (!gameState2.hasGifts) {

            // 按上键
            if (isUpPressed() && buySelected > 0) {
                buySelected--;
            }

            // 按下键
            if (isDownPressed()
                    && buySelected < shopItems.size() - 1) {
                buySelected++;
            }

            // 按确定
            if ((isOkPressed() || isFirePressed())
                    && ((Card) shopItems.elementAt(buySelected)).id < 11) {

                // Only kinds below 11 can be bought. An item already in the bag is checked against
                // its stack cap; a new item only against money.
                if (indexOfItem(bagItems, ((Card) shopItems.elementAt(buySelected)).id) != -1) {

                    // The stack cap depends on isDealing. It is the table value while dealing and
                    // ten times that otherwise, so a table value of 5 allows 5 or 50.
                    if (((Card) bagItems.elementAt(indexOfItem(bagItems, ((Card) shopItems
                            .elementAt(buySelected)).id))).count < (isDealing ? itemMaxCounts[((Card) shopItems
                            .elementAt(buySelected)).id]
                            : itemMaxCounts[((Card) shopItems
                            .elementAt(buySelected)).id] * 10)) {

                        if (money >= ((Card) shopItems.elementAt(buySelected)).price) {

                            money -= ((Card) shopItems.elementAt(buySelected)).price;

                            addToInventory(canSkip ? buySelected + 6 : buySelected, 1);

                        } else {
                            gameState2.hasGifts = true;
                            gameState2.moneyShortage = true;
                        }

                    } else {
                        gameState2.hasGifts = true;
                        gameState2.itemLimitReached = true;
                    }

                } else if (money >= ((Card) shopItems.elementAt(buySelected)).price) {

                    // In the tutorial the price is charged only if addToInventory reports success.
                    // That purchase then returns to the location menu with dialog type 2 and
                    // animIndex set to 9.
                    if (canSkip) {

                        if (addToInventory(buySelected + 6, 1)) {

                            money -= ((Card) shopItems.elementAt(buySelected)).price;

                            buyIndex = 1;

                            dialogOpen = true;
                            gameState2.animIndex = 9;
                            gameState2.subState = 2;

                            nextState = 11;
                            gameState = 12;
                        }

                    } else {

                        money -= ((Card) shopItems.elementAt(buySelected)).price;

                        addToInventory(buySelected, 1);
                    }

                } else {
                    gameState2.hasGifts = true;
                    gameState2.moneyShortage = true;
                }
            }

            // 按取消
            if (isBackPressed()) {

                // Back is ignored while canSkip is set, so the tutorial purchase cannot be left
                // early.
                if (!canSkip) {
                    nextState = 11;
                    gameState = 12;
                }

            }
        }
    }

    private void handleHandCards() {
        // 赠送道具选择界面
        if (!gameState2.favorNotFull) {

            // giftCount stays within 0..size-1. This state is entered only after handleAction
            // found giftItems non-empty, so the elementAt calls below have an entry to read.
            if (isUpPressed() && giftCount > 0) {
                giftCount--;
            }

            if (isDownPressed() && giftCount < giftItems.size() - 1) {
                giftCount++;
            }

            if (isOkPressed() || isFirePressed()) {

                if (((Card) giftItems.elementAt(giftCount)).id < 10) {

                    // In the tutorial a gift still consumes the item and shows the favor notice.
                    // addFavor is not called and canGiveGift stays false, so another gift can
                    // follow.
                    if (canSkip) {

                        byte b = ((Card) giftItems.elementAt(giftCount)).id;

                        consumeItem(bagItems, b, 1);

                        // The favor change comes from itemFavorValues for the item kind, stored as
                        // a byte.
                        gameState2.favorDelta = (byte) itemFavorValues[b];

                        gameState2.hasGifts = true;
                        gameState2.giftShown = true;

                    } else {

                        byte b = ((Card) giftItems.elementAt(giftCount)).id;

                        gameState2.addFavor(actionIndex, b);

                        consumeItem(
                                bagItems, b, 1);

                        gameState2.favorDelta = (byte) itemFavorValues[b];

                        gameState2.hasGifts = true;
                        gameState2.giftShown = true;
                        gameState2.canGiveGift = true;
                    }

                } else if (((Card) giftItems.elementAt(giftCount)).id == 10) {

                    // Kind 10 is used only when canUnlock allows it for this location. Otherwise
                    // favorNotFull is set, and this handler then ignores all keys while it
                    // stays set.
                    if (gameState2.canUnlock(actionIndex)) {

                        byte b = ((Card) giftItems.elementAt(giftCount)).id;

                        gameState2.addFavor(actionIndex, b);

                        consumeItem(bagItems, b, 1);

                        dialogOpen = true;
                        gameState2.canGiveGift = true;
                        gameState = 15;
                    } else {
                        gameState2.favorNotFull = true;
                    }
                }
            }

            if (isBackPressed() && !canSkip) {
                gameState = 15;
            }

        }

    }

    // 地点详情界面，左右键切换分页
    private void handleGameMenu() {
        if (!gameState2.collectionOpen
                && !gameState2.textOpen
                && !gameState2.dialogVisible) {

            if (!gameState2.hasGifts) {

                // 按左键
                if (isLeftPressed()) {

                    // Changing page resets that page's cursor. Page 3 also resets creditBalance
                    // and plays animation 1.
                    lastCount--;

                    if (lastCount < 0) {
                        lastCount = (byte) (mainMenuLabels.length - 1);
                    }

                    if (lastCount == 0) {

                        animFrame = 0;

                    } else if (lastCount == 1) {

                        menuSelected = 0;

                    } else if (lastCount == 2) {

                        favorColumn = 0;

                    } else if (lastCount == 3) {
                        creditBalance = 0;
                        animPlayerMain.setAction(1);
                    }
                }

                // 按右键
                if (isRightPressed()) {

                    lastCount = (byte) ((lastCount + 1) % mainMenuLabels.length);

                    if (lastCount == 0) {

                        animFrame = 0;

                    } else if (lastCount == 1) {

                        menuSelected = 0;

                    } else if (lastCount == 2) {

                        favorColumn = 0;

                    } else if (lastCount == 3) {

                        creditBalance = 0;
                        animPlayerMain.setAction(1);
                    }
                }

                // On page 0 animFrame stays within the bag's indices.
                if (lastCount == 0) {

                    // 按上键
                    if (isUpPressed() && animFrame > 0) {

                        animFrame--;

                    }
                    // Down key
                    if (isDownPressed()
                            && animFrame < bagItems.size() - 1) {

                        animFrame++;

                    }
                } else if (lastCount == 1) {

                    // Up key
                    if (isUpPressed() && menuSelected > 0) {

                        menuSelected--;

                    }

                    // menuSelected ranges over 0..4.
                    if (isDownPressed() && menuSelected < 4) {
                        menuSelected++;
                    }

                    // Fire key
                    if (isOkPressed() || isFirePressed()) {

                        gameState2.recordAction(menuSelected);

                    }
                } else if (lastCount == 2) {

                    // Fire key to select column
                    if (gameState2.favorTier0 > 0 && favorColumn == 0
                            && isFirePressed()) {
                        // A column opens only if it has entries. favorColumn ranges over 0..3.
                        gameState2.collectionOpen = true;
                    }
                    if (gameState2.favorTier3 > 0 && favorColumn == 1
                            && isFirePressed()) {
                        gameState2.collectionOpen = true;
                    }
                    if (gameState2.favorTier4 > 0 && favorColumn == 2
                            && isFirePressed()) {
                        gameState2.collectionOpen = true;
                    }
                    if (gameState2.favorTier5 > 0 && favorColumn == 3
                            && isFirePressed()) {
                        gameState2.collectionOpen = true;
                    }

                    // Up key
                    if (isUpPressed() && favorColumn > 0) {

                        favorColumn--;

                    }
                    // Down key
                    if (isDownPressed() && favorColumn < 3) {

                        favorColumn++;

                    }
                } else if (lastCount == 3) {

                    // 未在浏览文字时
                    if (!gameState2.textOpen) {

                        if (isUpPressed() && rankIndex > 0) {

                            rankIndex--;
                        }

                        // rankIndex stays within the badge list's indices.
                        if (isDownPressed()
                                && rankIndex < badges.size() - 1) {

                            rankIndex++;

                        }
                        if (isFirePressed()) {

                            gameState2.scrollOffset = 0;

                            gameState2.textOpen = true;

                        }
                    }
                }

                if (isBackPressed()) {

                    // In the tutorial, back also opens dialog type 1 at the line given by
                    // getStageBonus, and clears event flag [actionIndex][1].
                    if (canSkip) {

                        nextState = 11;
                        gameState = 12;
                        gameState2.animIndex = getStageBonus(actionIndex);

                        gameState2.unlockGrid[actionIndex][1] = false;

                        gameState2.subState = 1;
                        dialogOpen = true;

                        return;

                    }
                    nextState = 11;
                    gameState = 12;
                }

            } else if (isFirePressed()) {
                // While a notice is shown, only fire does anything, and it just hides the notice.
                gameState2.hasGifts = false;
            }

        } else if (gameState2.collectionOpen) {

            if (favorColumn == 0) {

                if (isLeftPressed()) {

                    // Each column keeps its own position in cardFrames, bounded by 0..count-1.
                    if (cardFrames[0] > 0) {
                        cardFrames[0]--;
                    }
                } else if (isRightPressed() && cardFrames[0] < gameState2.favorTier0 - 1) {

                    cardFrames[0]++;

                }
            } else if (favorColumn == 1) {

                if (isLeftPressed()) {

                    if (cardFrames[1] > 0) {
                        cardFrames[1]--;
                    }
                } else if (isRightPressed() && cardFrames[1] < gameState2.favorTier3 - 1) {

                    cardFrames[1]++;

                }
            } else if (favorColumn == 2) {

                if (isLeftPressed()) {

                    if (cardFrames[2] > 0) {
                        cardFrames[2]--;
                    }
                } else if (isRightPressed() && cardFrames[2] < gameState2.favorTier4 - 1) {

                    cardFrames[2]++;

                }
            } else if (favorColumn == 3) {

                if (isLeftPressed()) {

                    if (cardFrames[3] > 0) {
                        cardFrames[3]--;
                    }
                } else if (isRightPressed() && cardFrames[3] < gameState2.favorTier5 - 1) {

                    cardFrames[3]++;

                }

            }

            if (isBackPressed() && !gameState2.hasGifts) {

                // Closing resets that column's position to 0, so it reopens at its first entry.
                cardFrames[favorColumn] = 0;
                gameState2.collectionOpen = false;
            }

        } else if (gameState2.textOpen) {

            // Scrolling is enabled only when contentHeight is above 296. Steps of 10 from 0 keep
            // scrollOffset at or above 0.
            if (gameState2.contentHeight > 296) {

                if (isDownPressed()) {
                    gameState2.scrollOffset += 10;
                }

                if (isUpPressed() && gameState2.scrollOffset > 0) {
                    gameState2.scrollOffset -= 10;
                }

            }

            if (isBackPressed()) {
                gameState2.textOpen = false;
            }

        }

    }

}
