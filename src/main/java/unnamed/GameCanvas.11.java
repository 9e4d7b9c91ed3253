package unnamed;

import game.MainMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable, GameData {
    public static boolean altMode = false;
    public static boolean isBusy;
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
    /**
     * Raw key code of the pending key press, or 0 when none. Every is...Pressed check reads it,
     * and it is cleared once per frame.
     */
    public static int autoPlay;
    public static int bidMenuIndex;
    public static int dealCount;
    public static int phase;
    public static int comboCount;
    public static boolean dealing;
    public static int giftCount;
    public static int animFrame;
    public static int animTick;
    public static int cursorIndex;
    public static boolean inOptions;
    public static int displayMode;
    public static int variant;
    public static int actionIndex;
    public static byte baseStake;
    public static int cardSpacing = 5;
    public static int handSpacing = 5;
    public static Random random;
    public static Font font;
    public static boolean firstRun;
    public static Image[] backgroundImages = new Image[mapImagePaths.length];
    public static Image bgImage;
    public static Image[] tileImages = new Image[cgImagePaths.length];
    public static AnimPlayer animPlayerMain;
    public static Image[] cardImages = new Image[homeImagePaths.length];
    public static Image[] iconImages = new Image[giftImagePaths.length];
    public static AnimData animation;
    public static AnimPlayer animPlayer;
    public static Image aS0Image;
    public static Player2[] players;
    public static EventPanel gameState2;
    public static HandClassifier mapData;
    public static HandClassifier2 alternateDeck;
    public static Vector giftItems;
    public static Vector bagItems;
    public static Vector badges;
    public static Vector shopItems;
    public static Vector discardPile;
    public static Vector dealtCards;
    public static Vector deck;
    public static Vector bidOptions;
    public static Vector bonusCards;
    /**
     * The game starts at 101, which moves to 12 on the first frame. Because nextState starts at
     * 20, that first change runs the one-time setup in case 20 of the switch below.
     */
    public static byte gameState = 101;
    public static byte lastState;
    public static byte cursorMode;
    public static byte lastMode;
    public static byte nextState = 20;
    public static AnimPlayer coinAnimPlayer;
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

    public final void updateState() {
        if (this.exitScreenShown) {
            if (isOkPressed()) {
                this.confirmQuit = false;
                openPortal();
            } else if (isBackPressed()) {
                this.cursorImage = null;
                // When only the closing image is shown, back exits the application; otherwise it
                // just hides this screen.
                if (this.isExitOnly) {
                    MainMidlet.exitApp();
                    this.isExitOnly = false;
                } else {
                    this.exitScreenShown = false;
                }
            }
        } else if (this.confirmMenuReturn) {
            if (isOkPressed()) {
                inOptions = false;
                bonusPoints = 0;
                nextState = 5;
                gameState = 12;
                this.confirmMenuReturn = false;
            } else if (isBackPressed()) {
                this.confirmMenuReturn = false;
            }
        } else if (this.confirmMapReturn) {
            if (isOkPressed()) {
                inOptions = false;
                // The stage bonus is granted only once per stage: its unlock flag is cleared here.
                // Stages 1 and 2 never grant it.
                if (gameState2.unlockGrid[actionIndex][1] && actionIndex != 1 && actionIndex != 2) {
                    gameState2.animIndex = getStageBonus(actionIndex);
                    gameState2.subState = 1;
                    gameState2.unlockGrid[actionIndex][1] = false;
                    dialogOpen = true;
                }
                nextState = 11;
                gameState = 12;
                this.confirmMapReturn = false;
            } else if (isBackPressed()) {
                this.confirmMapReturn = false;
            }
        }
        // Confirming quit shows the closing image. It sets isExitOnly, so the next back press on
        // that screen exits the application instead of just closing the screen.
        if (this.confirmQuit) {
            if (isOkPressed()) {
                try {
                    this.cursorImage = Image.createImage("/logo/last.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.confirmQuit = false;
                this.exitScreenShown = true;
                this.isExitOnly = true;
            } else if (isBackPressed()) {
                this.confirmQuit = false;
            }
        } else {
            switch (gameState) {
                case 0:
                    animTick++;
                    checkAutoExit();
                    break;
                case 1:
                    if (isBackPressed()) {
                        gameState = cursorMode;
                    }
                    // The bottom scroll limit keeps the last line on screen. With a 15 px font,
                    // 285 / 15 = 19 lines fit, so 30 lines can scroll down to -(30 - 19 + 1) * 15
                    // = -180; the top limit is 30.
                    if (isDownPressed() && this.scrollY > -(this.textLines.length - 285 / font.getHeight() + 1) * font.getHeight()) {
                        this.scrollY -= 10;
                    }
                    if (isUpPressed() && this.scrollY < 30) {
                        this.scrollY += 10;
                    }
                    if (isLeftPressed()) {
                        this.textLines = null;
                        this.scrollY = 30;
                        // Going left from the first rules page wraps to the last.
                        if (--this.pageIndex < 0) {
                            this.pageIndex = gameRules.length - 1;
                        }
                        this.textLines = wrapLines(gameRules[this.pageIndex]);
                    }
                    if (isRightPressed()) {
                        this.textLines = null;
                        this.scrollY = 30;
                        // Going right from the last page wraps to the first. The byte cast is
                        // harmless while there are fewer than 128 pages.
                        this.pageIndex = (byte) ((this.pageIndex + 1) % gameRules.length);
                        this.textLines = wrapLines(gameRules[this.pageIndex]);
                    }
                    break;
                case 2:
                    if (isBackPressed()) {
                        gameState = 5;
                    }
                    break;
                case 3:
                    // The options cursor wraps over its four entries, 0 to 3, in both directions.
                    if (isUpPressed() && --cursorIndex < 0) {
                        cursorIndex = 3;
                    }
                    if (isDownPressed()) {
                        cursorIndex = (byte) ((cursorIndex + 1) % 4);
                    }
                    if (isOkPressed() || isFirePressed()) {
                        if (cursorIndex == 0) {
                            if (autoPlay2) {
                                autoPlay2 = false;
                                stopMusic();
                            } else {
                                autoPlay2 = true;
                                playMusic();
                            }
                        } else if (cursorIndex == 1) {
                            if (option1Enabled) {
                                option1Enabled = false;
                            } else {
                                option1Enabled = true;
                            }
                        } else if (cursorIndex == 2) {
                            if (option2Enabled) {
                                option2Enabled = false;
                            } else {
                                option2Enabled = true;
                            }
                        } else if (cursorIndex == 3) {
                            if (option3Enabled) {
                                option3Enabled = false;
                            } else {
                                option3Enabled = true;
                            }
                        }
                    }
                    if (isBackPressed()) {
                        // The animation chosen on leaving options depends on whether they were
                        // opened from state 5 or from elsewhere.
                        if (lastMode == 5) {
                            animPlayerMain.setAction(0);
                        } else {
                            animPlayerMain.setAction(1);
                        }
                        gameState = lastMode;
                    }
                    break;
                case 5:
                    handleMainMenu();
                    break;
                case 6:
                    handleCardSelect();
                    break;
                case 7:
                    dealInitialCards();
                    break;
                case 9:
                    // long hands are laid out in two rows
                    if (players[0].hand.size() > 17) {
                        // Cards overlap so that each one shows 11 px; the last card shows its full
                        // width. This centres the row on a 240 px screen. With 20 cards and a 40
                        // px wide card: (240 - (11 * 11 + 29)) / 2 = 45.
                        cardSpacing = (240 - ((players[0].hand.size() / 2 + 1) * 11 + (aS0Image.getWidth() - 11))) / 2;
                        handSpacing = (240 - ((players[0].hand.size() - (players[0].hand.size() / 2 + 1)) * 11 + (aS0Image.getWidth() - 11))) / 2;
                        // After this, handSpacing is the second row's offset relative to the
                        // first. In the 20-card example it is (240 - (9 * 11 + 29)) / 2 = 56,
                        // minus 45, giving 11.
                        handSpacing -= cardSpacing;
                    } else {
                        // Single row: 17 cards of 40 px give (240 - (187 + 29)) / 2 = 12.
                        cardSpacing = (240 - (players[0].hand.size() * 11 + (aS0Image.getWidth() - 11))) / 2;
                    }
                    updateMenu();
                    if (!inOptions) {
                        update();
                    }
                    break;
                case 10:
                    updateGame();
                    break;
                case 11:
                    handleShop();
                    break;
                case 12:
                    // A screen change stays in state 12 until direction reaches 5. It then frees
                    // the old images, loads the assets for nextState, switches, and sets direction
                    // back to 0 so the next change waits again.
                    if (this.direction >= 5) {
                        releaseImages();
                        switch (nextState) {
                            case 5:
                                reset();
                                loadCoreImages();
                                break;
                            case 7:
                                baseStake = 0;
                                if (displayMode == 0) {
                                    gameState2.rollTricks();
                                    new StringBuffer("drawstorymode.Skills_Number=").append(gameState2.playedCount).toString();
                                    if (gameState2.actionType == 3) {
                                        reset();
                                    }
                                    gameState2.actionType = -1;
                                }
                                if (variant == 0) {
                                    mapData = new HandClassifier();
                                } else {
                                    alternateDeck = new HandClassifier2();
                                }
                                loadStageImages(actionIndex);
                                loadBrandAssets();
                                loadSeatAssets(actionIndex);
                                loadEffectAssets();
                                break;
                            case 11:
                                reset();
                                loadMapImages();
                                break;
                            case 13:
                                animFrame = 0;
                                loadStageImages(1);
                                break;
                            case 14:
                                loadStageImages(2);
                                if (canSkip) {
                                    gameState2.hasGifts = true;
                                }
                                break;
                            case 15:
                                try {
                                    cardImages[5] = Image.createImage(homeImagePaths[5]);
                                    cardImages[17] = Image.createImage(homeImagePaths[17]);
                                    backgroundImages[4] = Image.createImage(mapImagePaths[4]);
                                    bgImage = Image.createImage("/play_cards/jt.png");
                                    for (int i2 = 0; i2 < giftImagePaths.length; i2++) {
                                        iconImages[i2] = Image.createImage(giftImagePaths[i2]);
                                    }
                                    animation = AnimData.load("/gifts/bg2b.anim");
                                    animPlayer = new AnimPlayer(animation);
                                } catch (Exception e2) {
                                }
                                loadStageImages(actionIndex);
                                loadSeatAssets(actionIndex);
                                break;
                            case 20:
                                initMusicPlayer();
                                MainMidlet.loadSettings();
                                try {
                                    tileImages[11] = Image.createImage(cgImagePaths[11]);
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }
                                random = new Random();
                                // All the lists are created here, before loadCoreImages and before
                                // the addItem calls below fill shopItems and discardPile.
                                bagItems = new Vector<>();
                                badges = new Vector<>();
                                giftItems = new Vector<>();
                                shopItems = new Vector<>();
                                discardPile = new Vector<>();
                                deck = new Vector<>();
                                bidOptions = new Vector<>();
                                bonusCards = new Vector<>();
                                dealtCards = new Vector<>();
                                currentStage = new Task();
                                loadCoreImages();
                                for (int i3 = 0; i3 < bidLabels.length; i3++) {
                                    bidOptions.addElement(bidLabels[i3]);
                                }
                                for (int i4 = 6; i4 < 10; i4++) {
                                    addItem(shopItems, i4);
                                }
                                for (int i5 = 0; i5 < 11; i5++) {
                                    addItem(discardPile, i5);
                                }
                                break;
                            default:
                                break;
                        }
                        // With canSkip set, entering state 15 goes to state 16 instead, with the
                        // display list rebuilt and the gift counter reset.
                        if (canSkip) {
                            if (nextState == 15) {
                                refreshDisplayList();
                                giftCount = 0;
                                new StringBuffer("Gifts_Item_Vector=").append(giftItems.size()).toString();
                                gameState = 16;
                            } else {
                                gameState = nextState;
                            }
                        } else {
                            gameState = nextState;
                        }
                        this.direction = 0;
                    }
                    new StringBuffer("is_Dialog=").append(dialogOpen).toString();
                    break;
                case 13:
                    handleGameMenu();
                    break;
                case 14:
                    handleBuyCards();
                    break;
                case 15:
                    handleAction();
                    break;
                case 16:
                    handleHandCards();
                    break;
                case 17:
                    handleStartMenu();
                    break;
                case 19:
                    if (isBackPressed()) {
                        playMusic();
                        gameState = lastState;
                    }
                    break;
                case 20:
                    // OK turns music on and back leaves it off. Either way the game then goes to
                    // state 0.
                    if (isOkPressed()) {
                        autoPlay2 = true;
                        playMusic();
                        gameState = 0;
                        break;
                    }
                    if (isBackPressed()) {
                        autoPlay2 = false;
                        gameState = 0;
                    }
                    break;
                case 101:
                    try {
                        gameState = 12;
                        logoImage = null;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        // the pressed key is consumed once per frame
        autoPlay = 0;
    }

    /**
     * Moves cards from deck into the seats: three seats with 3 left over when variant is 0,
     * otherwise four seats with 8 left over. The deck.size() guards make each deal run only while
     * more than the leftover remains.
     */
    public static void dealInitialCards() {
        if (displayMode == 0) {
            if (gameState2.playedCount != 0) {
                // Picks the coin animation from playedCount: 1 or 10 gives 1, 2 gives 0, and any
                // other value of 3 or more gives 2.
                if (gameState2.playedCount == 1 || gameState2.playedCount == 10) {
                    coinAnimPlayer.setAction(1);
                } else if (gameState2.playedCount == 2) {
                    coinAnimPlayer.setAction(0);
                } else if (gameState2.playedCount >= 3 && gameState2.playedCount != 10) {
                    coinAnimPlayer.setAction(2);
                }
                if (gameState2.bigKingPlayed) {
                    // Seeds seat 0 with specific cards (ranks 17 and 16 here) before the random
                    // deal fills the rest.
                    moveMatchingItem(players[0], 17);
                }
                if (gameState2.smallKingPlayed) {
                    moveMatchingItem(players[0], 16);
                }
                if (gameState2.bombPlayed) {
                    // Four copies of one random rank between 3 and 15 are moved to seat 0.
                    int fRandom = rand(3, 15);
                    new StringBuffer("\u5f00\u59cb\u52a0\u7ed9\u70b8\u5f39=").append(fRandom).toString();
                    moveMatchingItem(players[0], fRandom);
                    moveMatchingItem(players[0], fRandom);
                    moveMatchingItem(players[0], fRandom);
                    moveMatchingItem(players[0], fRandom);
                }
                if (gameState2.threeStraightPlayed) {
                    // Three cards each of two consecutive ranks. The start rank is capped at 13,
                    // so the second rank is at most 14.
                    int fRandom2 = rand(3, 13);
                    new StringBuffer("\u5f00\u59cb\u52a0\u7ed9\u4e09\u987a=").append(fRandom2).toString();
                    moveMatchingItem(players[0], fRandom2);
                    moveMatchingItem(players[0], fRandom2);
                    moveMatchingItem(players[0], fRandom2);
                    moveMatchingItem(players[0], fRandom2 + 1);
                    moveMatchingItem(players[0], fRandom2 + 1);
                    moveMatchingItem(players[0], fRandom2 + 1);
                }
                if (variant == 0) {
                    if (deck.size() > 3) {
                        // Seats 1 and 2 alternate until each holds as many cards as seat 0 has so
                        // far. The round-robin below then tops up all three seats equally.
                        for (int i = 0; i < 2 * players[0].hand.size(); i++) {
                            // The index is drawn from 0 to deck.size() - 1 of the cards still in
                            // the deck, because it is recomputed after every removal.
                            moveItemAt(players[i % 2 + 1], rand(0, deck.size() - 1));
                        }
                        for (int i2 = 0; i2 < 51 - 3 * gameState2.selectionIndex; i2++) {
                            moveItemAt(players[i2 % 3], rand(0, deck.size() - 1));
                        }
                    }
                } else if (deck.size() > 8) {
                    // Same as the three-seat case: seats 1 to 3 are first matched to seat 0's
                    // preset count.
                    for (int i3 = 0; i3 < 3 * players[0].hand.size(); i3++) {
                        moveItemAt(players[i3 % 3 + 1], rand(0, deck.size() - 1));
                    }
                    for (int i4 = 0; i4 < 100 - 4 * gameState2.selectionIndex; i4++) {
                        moveItemAt(players[i4 % 4], rand(0, deck.size() - 1));
                    }
                }
            } else if (variant == 0) {
                if (altMode) {
                    if (deck.size() > 3) {
                        for (int i5 = 0; i5 < cardQuotas[0].length; i5++) {
                            // Preset deal: each seat receives exactly the cards listed in its
                            // cardQuotas row.
                            moveFoundItem(players[0], cardQuotas[0][i5]);
                            players[0].hand.elementAt(i5);
                        }
                        for (int i6 = 0; i6 < cardQuotas[1].length; i6++) {
                            moveFoundItem(players[1], cardQuotas[1][i6]);
                            players[1].hand.elementAt(i6);
                        }
                        for (int i7 = 0; i7 < cardQuotas[2].length; i7++) {
                            moveFoundItem(players[2], cardQuotas[2][i7]);
                            players[2].hand.elementAt(i7);
                        }
                    }
                } else if (deck.size() > 3) {
                    // 51 cards dealt round-robin give each of the three seats 17, leaving the 3
                    // the end check below expects.
                    for (int i8 = 0; i8 < 51; i8++) {
                        moveItemAt(players[i8 % 3], rand(0, deck.size() - 1));
                    }
                }
            } else if (deck.size() > 8) {
                // 100 cards dealt round-robin give each of the four seats 25, leaving the 8 the
                // end check below expects.
                for (int i9 = 0; i9 < 100; i9++) {
                    moveItemAt(players[i9 % 4], rand(0, deck.size() - 1));
                }
            }
        } else if (variant == 0) {
            if (deck.size() > 3) {
                for (int i10 = 0; i10 < 51; i10++) {
                    moveItemAt(players[i10 % 3], rand(0, deck.size() - 1));
                }
            }
        } else if (deck.size() > 8) {
            for (int i11 = 0; i11 < 100; i11++) {
                moveItemAt(players[i11 % 4], rand(0, deck.size() - 1));
            }
        }
        // once only the bottom cards are left, dealing is over
        if (variant == 0) {
            // Dealing ends only when exactly the leftover count remains. Any other deck size
            // leaves gameState at 7.
            if (deck.size() == 3) {
                new StringBuffer("Hand_Brand_Vector=").append(dealtCards.size()).toString();
                if (altMode) {
                    for (int i12 = 0; i12 < players.length; i12++) {
                        sortItems(players[i12].hand);
                    }
                    // The leftover cards are copied into dealtCards; they also stay in deck.
                    for (int i13 = 0; i13 < deck.size(); i13++) {
                        dealtCards.addElement((Counter) deck.elementAt(i13));
                    }
                    return;
                }
                gameState = 8;
                return;
            }
        } else if (deck.size() == 8) {
            if (altMode) {
                for (int i14 = 0; i14 < players.length; i14++) {
                    sortItems(players[i14].hand);
                }
                for (int i15 = 0; i15 < deck.size(); i15++) {
                    dealtCards.addElement((Counter) deck.elementAt(i15));
                }
                return;
            }
            new StringBuffer("Hand_Brand_Vector=").append(dealtCards.size()).toString();
            gameState = 8;
        }
    }

    public void run() {
        // Runs until firstRun is cleared. Any exception from a frame is swallowed so one bad frame
        // does not stop the loop.
        while (firstRun) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                updateState();
                repaint();
                serviceRepaints();
                // Each frame gets a 45 ms budget. If the update and repaint took 30 ms, the thread
                // sleeps the remaining 15; if they ran over, it only yields, so slow frames are
                // never padded.
                long currentTimeMillis2 = 45 - (System.currentTimeMillis() - currentTimeMillis);
                if (currentTimeMillis2 > 0) {
                    try {
                        Thread.sleep(currentTimeMillis2);
                    } catch (InterruptedException e) {
                    }
                } else {
                    Thread.yield();
                }
            } catch (Exception e2) {
            }
        }
    }

    public void keyPressed(int i) {
        // Only one key is held at a time. A second press before updateState clears autoPlay at the
        // end of the frame is dropped, not queued.
        if (autoPlay != 0) {
            return;
        }
        try {
            autoPlay = i;
        } catch (Exception e) {
        }
    }

    public void keyReleased(int i) {
    }

    /**
     * Reads the single record with id 1 in exactly the order saveRecords writes it. With no record
     * yet, the defaults stay in place.
     */
    private static void loadRecords() {
        try {
            RecordStore open = RecordStore.openRecordStore("ddz_n7370", true);
            int numRecords = open.getNumRecords();
            System.out.println(numRecords);
            if (numRecords > 0) {
                byte[] record = open.getRecord(1);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
                canSkip = dataInputStream.readBoolean();
                money = dataInputStream.readInt();
                for (int i2 = 0; i2 < 6; i2++) {
                    for (int i3 = 0; i3 < 3; i3++) {
                        gameState2.unlockGrid[i2][i3] = dataInputStream.readBoolean();
                    }
                }
                for (int i4 = 0; i4 < 4; i4++) {
                    gameState2.itemHintShown[i4] = dataInputStream.readBoolean();
                }
                for (int i5 = 0; i5 < 5; i5++) {
                    gameState2.eventSeen[i5] = dataInputStream.readBoolean();
                }
                // Badge count as saved. The badges list is replaced only after every entry has
                // been read, so a short record leaves the old list.
                int readInt = dataInputStream.readInt();
                Vector vector = new Vector();
                for (int i6 = 0; i6 < readInt; i6++) {
                    Task task = new Task();
                    task.id = dataInputStream.readByte();
                    task.done = dataInputStream.readBoolean();
                    task.title = dataInputStream.readUTF();
                    task.description = dataInputStream.readUTF();
                    vector.addElement(task);
                }
                badges = vector;
                gameState2.shopTipPending = dataInputStream.readBoolean();
                gameState2.chatTipPending = dataInputStream.readBoolean();
                gameState2.giftTipPending = dataInputStream.readBoolean();
                gameState2.introTipPending = dataInputStream.readBoolean();
                gameState2.skillTipPending = dataInputStream.readBoolean();
                gameState2.galleryTipPending = dataInputStream.readBoolean();
                gameState2.pendingNotice = dataInputStream.readBoolean();
                gameState2.remainingActions = dataInputStream.readInt();
                gameState2.favor0 = dataInputStream.readInt();
                gameState2.favor3 = dataInputStream.readInt();
                gameState2.favor4 = dataInputStream.readInt();
                gameState2.favor5 = dataInputStream.readInt();
                gameState2.kingCount = dataInputStream.readInt();
                gameState2.smallKingCount = dataInputStream.readInt();
                gameState2.bombCount = dataInputStream.readInt();
                gameState2.threeStraightCount = dataInputStream.readInt();
                gameState2.grabCallCount = dataInputStream.readInt();
                gameState2.favorTier0 = dataInputStream.readInt();
                gameState2.favorTier3 = dataInputStream.readInt();
                gameState2.favorTier4 = dataInputStream.readInt();
                gameState2.favorTier5 = dataInputStream.readInt();
                Vector vector2 = new Vector();
                int readInt2 = dataInputStream.readInt();
                for (int i7 = 0; i7 < readInt2; i7++) {
                    Card card = new Card();
                    card.id = dataInputStream.readByte();
                    card.name = dataInputStream.readUTF();
                    card.count = dataInputStream.readInt();
                    card.text = dataInputStream.readUTF();
                    vector2.addElement(card);
                }
                bagItems = vector2;
                open.closeRecordStore();
            }
        } catch (Exception e) {
            printError(e, "read rs");
        }
    }

    /**
     * The write order here must match loadRecords field for field: flag, money, the 6x3 unlock
     * grid, 4 hint flags, 5 event flags, the badge count and badges, 7 tip flags, 14 ints, the bag
     * count and cards. Adding a field to one side only shifts every later read.
     */
    public static void saveRecords() {
        try {
            RecordStore open = RecordStore.openRecordStore("ddz_n7370", true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeBoolean(canSkip);
            dataOutputStream.writeInt(money);
            for (int i = 0; i < 6; i++) {
                for (int i2 = 0; i2 < 3; i2++) {
                    dataOutputStream.writeBoolean(gameState2.unlockGrid[i][i2]);
                }
            }
            for (int i3 = 0; i3 < 4; i3++) {
                dataOutputStream.writeBoolean(gameState2.itemHintShown[i3]);
            }
            for (int i4 = 0; i4 < 5; i4++) {
                dataOutputStream.writeBoolean(gameState2.eventSeen[i4]);
            }
            dataOutputStream.writeInt(badges.size());
            for (int i5 = 0; i5 < badges.size(); i5++) {
                Task task = (Task) badges.elementAt(i5);
                dataOutputStream.writeByte(task.id);
                dataOutputStream.writeBoolean(task.done);
                // writeUTF throws on a null string. The exception lands in the catch, so nothing
                // is written and the previous record stays as it was.
                dataOutputStream.writeUTF(task.title);
                dataOutputStream.writeUTF(task.description);
            }
            dataOutputStream.writeBoolean(gameState2.shopTipPending);
            dataOutputStream.writeBoolean(gameState2.chatTipPending);
            dataOutputStream.writeBoolean(gameState2.giftTipPending);
            dataOutputStream.writeBoolean(gameState2.introTipPending);
            dataOutputStream.writeBoolean(gameState2.skillTipPending);
            dataOutputStream.writeBoolean(gameState2.galleryTipPending);
            dataOutputStream.writeBoolean(gameState2.pendingNotice);
            dataOutputStream.writeInt(gameState2.remainingActions);
            dataOutputStream.writeInt(gameState2.favor0);
            dataOutputStream.writeInt(gameState2.favor3);
            dataOutputStream.writeInt(gameState2.favor4);
            dataOutputStream.writeInt(gameState2.favor5);
            dataOutputStream.writeInt(gameState2.kingCount);
            dataOutputStream.writeInt(gameState2.smallKingCount);
            dataOutputStream.writeInt(gameState2.bombCount);
            dataOutputStream.writeInt(gameState2.threeStraightCount);
            dataOutputStream.writeInt(gameState2.grabCallCount);
            dataOutputStream.writeInt(gameState2.favorTier0);
            dataOutputStream.writeInt(gameState2.favorTier3);
            dataOutputStream.writeInt(gameState2.favorTier4);
            dataOutputStream.writeInt(gameState2.favorTier5);
            dataOutputStream.writeInt(bagItems.size());
            for (int i6 = 0; i6 < bagItems.size(); i6++) {
                Card card = (Card) bagItems.elementAt(i6);
                dataOutputStream.writeByte(card.id);
                dataOutputStream.writeUTF(card.name);
                dataOutputStream.writeInt(card.count);
                dataOutputStream.writeUTF(card.text);
            }
            dataOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The whole record is built in memory before the store is touched, so a failed write
            // never leaves a half record. The first record added to a new store gets id 1, which
            // is why both paths use id 1.
            if (open.getNumRecords() > 0) {
                open.setRecord(1, byteArray, 0, byteArray.length);
            } else {
                open.addRecord(byteArray, 0, byteArray.length);
            }
            new StringBuffer("rs=").append(open).toString();
            open.closeRecordStore();
        } catch (Exception e) {
            printError(e, "sav");
        }
    }

    public final boolean isLeftPressed() {
        int i;
        try {
            // getGameAction throws IllegalArgumentException for a code that is not a valid key,
            // including 0 when nothing is pressed. Treating that as action 0 makes the check
            // simply false.
            i = getGameAction(autoPlay);
        } catch (Exception e) {
            i = 0;
        }
        // Canvas.LEFT is 2 and 52 is the '4' key, so the keypad digit also works as left.
        if (i != 2 && autoPlay != 52) {
            return false;
        }
        return true;
    }

    public final boolean isRightPressed() {
        int i;
        try {
            i = getGameAction(autoPlay);
        } catch (Exception e) {
            i = 0;
        }
        // Canvas.RIGHT is 5 and 54 is the '6' key.
        if (i != 5 && autoPlay != 54) {
            return false;
        }
        return true;
    }

    public final boolean isUpPressed() {
        int i;
        try {
            i = getGameAction(autoPlay);
        } catch (Exception e) {
            i = 0;
        }
        // Canvas.UP is 1 and 50 is the '2' key.
        if (i != 1 && autoPlay != 50) {
            return false;
        }
        return true;
    }

    public final boolean isDownPressed() {
        int i;
        try {
            i = getGameAction(autoPlay);
        } catch (Exception e) {
            i = 0;
        }
        // Canvas.DOWN is 6 and 56 is the '8' key.
        if (i != 6 && autoPlay != 56) {
            return false;
        }
        return true;
    }

    public static boolean isOkPressed() {
        // Compares the raw key code, not a game action. Math.abs makes both the positive and
        // negative form of 6 or 22 count as OK.
        if (Math.abs(autoPlay) != 6 && Math.abs(autoPlay) != 22) {
            return false;
        }
        return true;
    }

    public final boolean isFirePressed() {
        int i;
        try {
            i = getGameAction(autoPlay);
        } catch (Exception e) {
            i = 0;
        }
        // Canvas.FIRE is 8 and 53 is the '5' key.
        if (i != 8 && autoPlay != 53) {
            return false;
        }
        return true;
    }

    public static boolean isBackPressed() {
        // Same as isOkPressed: 7 or 21, with either sign, counts as back.
        if (Math.abs(autoPlay) != 7 && Math.abs(autoPlay) != 21) {
            return false;
        }
        return true;
    }

    /**
     * Maps a digit key code ('0' is 48, '9' is 57) to its digit, '*' (42) to 100 and '#' (35) to
     * 101. Only 0, 1, 3, 7, 9, star and pound are recognised; any other pairing returns false.
     */
    public static boolean matchesKey(int i) {
        if (autoPlay == 49 && i == 1) {
            return true;
        }
        if (autoPlay == 48 && i == 0) {
            return true;
        }
        if (autoPlay == 51 && i == 3) {
            return true;
        }
        if (autoPlay == 55 && i == 7) {
            return true;
        }
        if (autoPlay == 57 && i == 9) {
            return true;
        }
        if (autoPlay == 42 && i == 100) {
            return true;
        }
        if (autoPlay == 35 && i == 101) {
            return true;
        }
        return false;
    }
}
