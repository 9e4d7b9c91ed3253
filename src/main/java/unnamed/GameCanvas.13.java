package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Canvas driving the card game. Almost all game state lives in static fields shared by the update
 * methods.
 */
public class GameCanvas extends Canvas implements Runnable, GameData {
    public static boolean altMode = false;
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
    public static boolean inDialog;
    public static boolean dialogOpen;
    public static boolean inMenu;
    public static boolean dialogShown;
    /**
     * -1 means no skill is selected and no skill dialog is open.
     */
    public static int activeSkill = -1;
    public static int comboCount;
    public static boolean dealing;
    public static int cursorIndex;
    public static int creditBalance;
    public static boolean inOptions;
    public static int displayMode;
    public static int variant;
    public static int actionIndex;
    public static byte cardType;
    public static byte baseStake;
    public static short multiplier;
    public static byte menuState;
    public static boolean bonusEnabled = true;
    public static AnimPlayer animPlayerMain;
    public static Player2[] players;
    public static EventPanel gameState2;
    public static HandClassifier mapData;
    public static HandClassifier2 alternateDeck;
    public static Vector bagItems;
    public static Vector deck;
    public static Vector bidOptions;
    public static int baseCount;
    public static int deckSize;
    /**
     * Starts at state 101. nextState is set whenever gameState moves to 12.
     */
    public static byte gameState = 101;
    public static byte lastState;
    public static byte cursorMode;
    public static byte lastMode;
    public static byte nextState = 20;
    public static byte lastTurn;
    public static byte currentPlayer;
    public static boolean animating;
    public static boolean isFlashing;
    public static AnimPlayer cursorMenu;
    public static AnimPlayer boomPlayer;
    public static AnimPlayer effectAnimC;
    public static int bonusAmount;
    public boolean confirmMapReturn;
    public boolean confirmMenuReturn;
    public static int activeSlot = 0;
    private static boolean running;

    /**
     * Handles confirm and Back after a hand: it sets the next multiplier from actionIndex, resets
     * round state and picks the next state.
     */
    public final void updateGame() {
        // Each confirmation builds fresh rules for the next hand: HandClassifier for variant 0,
        // HandClassifier2 otherwise.
        if (isOkPressed() || isFirePressed()) {
            if (variant == 0) {
                mapData = new HandClassifier();
            } else {
                alternateDeck = new HandClassifier2();
            }
            // actionIndex 1 and 2 leave multiplier at whatever value it already holds.
            if (actionIndex == 5) {
                // 随机倍数 1-5
                int random;
                // With a draw in 1..100 the multiplier is 1 for 1-30, 2 for 31-55, 3 for 56-75, 4
                // for 76-90 and 5 for 91-100. That gives weights of 30, 25, 20, 15 and 10 percent.
                if ((random = rand(1, 100)) <= 30) {
                    multiplier = 1;
                } else if (random <= 55) {
                    multiplier = 2;
                } else if (random <= 75) {
                    multiplier = 3;
                } else if (random <= 90) {
                    multiplier = 4;
                } else if (random <= 100) {
                    multiplier = 5;
                }
            } else if (actionIndex == 4) {
                multiplier = 3;
            } else if (actionIndex == 3) {
                multiplier = 2;
            } else if (actionIndex == 0) {
                multiplier = 1;
            }

            // In displayMode 0, skill and bonus state is cleared before the next hand.
            if (displayMode == 0) {
                gameState2.skillLog = "触发了技能：";
                gameState2.pendingPlay = false;
                gameState2.extraCardFlag = false;
                comboCount = 0;

                boomPlayer.finished = false;
                gameState2.canGiveGift = false;
                gameState2.chatPending = false;
                gameState2.resetSkillState();
            }
            // selectPanelCard runs for seats 2 and 1, plus seat 3 with four players.
            if (variant == 1) {
                selectPanelCard(2, 0, actionIndex);
                selectPanelCard(1, 0, actionIndex);
                selectPanelCard(3, 0, actionIndex);
            } else {
                selectPanelCard(2, 0, actionIndex);
                selectPanelCard(1, 0, actionIndex);
            }
            // Stake, bid, win and dealing flags are reset so the next hand starts clean.
            cursorMenu.finished = false;
            backPressed = 0;
            baseStake = 0;
            isFlashing = false;
            animating = false;
            if (displayMode == 0) {
                // At 1,000,000 money or more, a player not yet unlocked is sent to the stage set
                // here. This also overrides actionIndex with 1 for everything that follows.
                if (money >= 1000000) {
                    if (!gameState2.pendingNotice) {
                        actionIndex = 1;
                        dialogOpen = true;
                        gameState2.subState = 8;
                        gameState2.animIndex = 11;
                        nextState = 11;
                        gameState = 12;
                    } else {
                        // The per-stage flag is cleared once read, so the bonus-stage path runs at
                        // most once until the flag is set again.
                        if (gameState2.unlockGrid[actionIndex][1]) {
                            gameState2.animIndex = getStageBonus(actionIndex);
                            gameState2.subState = 1;
                            dialogOpen = true;
                            gameState2.unlockGrid[actionIndex][1] = false;
                            // Achievement 3 goes to balances under 50,000 and achievement 4 to
                            // balances of 50,000-249,999. Higher balances earn neither.
                            if (money < 50000) {
                                gameState2.eventSeen[3] = true;
                            } else if (money < 250000) {
                                gameState2.eventSeen[4] = true;
                            }
                            // Records are saved only when canSkip is false.
                            if (!canSkip) {
                                saveRecords();
                            }
                            nextState = 11;
                            gameState = 12;
                        } else {
                            if (money < 50000) {
                                gameState2.eventSeen[3] = true;
                            } else if (money < 250000) {
                                gameState2.eventSeen[4] = true;
                            }
                            if (!canSkip) {
                                saveRecords();
                            }
                            gameState = 7;
                        }
                    }
                } else {
                    if (gameState2.unlockGrid[actionIndex][1]) {
                        gameState2.animIndex = getStageBonus(actionIndex);
                        gameState2.subState = 1;
                        dialogOpen = true;
                        gameState2.unlockGrid[actionIndex][1] = false;
                        if (money < 50000) {
                            gameState2.eventSeen[3] = true;
                        } else if (money < 250000) {
                            gameState2.eventSeen[4] = true;
                        }
                        if (!canSkip) {
                            saveRecords();
                        }
                        nextState = 11;
                        gameState = 12;
                    } else {
                        // This path saves without recording an achievement.
                        if (!canSkip) {
                            saveRecords();
                        }

                        gameState = 7;
                    }
                }
            } else if (displayMode == 1) {
                gameState = 7;
            }
        }
        // Back is checked separately from OK, so both can act in the same frame. With a stage flag
        // pending it takes the bonus-stage path. Otherwise it clears skill state and moves to
        // state 12 with nextState 15.
        if (displayMode == 0) {
            if (isBackPressed()) {
                if (gameState2.unlockGrid[actionIndex][1]) {
                    gameState2.animIndex = getStageBonus(actionIndex);
                    gameState2.subState = 1;
                    dialogOpen = true;

                    gameState2.unlockGrid[actionIndex][1] = false;
                    if (money < 50000) {
                        gameState2.eventSeen[3] = true;
                    } else if (money < 250000) {
                        gameState2.eventSeen[4] = true;
                    }
                    if (!canSkip) {
                        saveRecords();
                    }
                    isFlashing = false;
                    animating = false;
                    nextState = 11;
                    gameState = 12;
                } else {
                    isFlashing = false;
                    animating = false;
                    if (displayMode == 0) {
                        gameState2.skillLog = "触发了技能：";
                        gameState2.pendingPlay = false;
                        gameState2.extraCardFlag = false;
                        comboCount = 0;

                        boomPlayer.finished = false;
                        gameState2.canGiveGift = false;
                        gameState2.chatPending = false;
                        gameState2.resetSkillState();
                    }
                    nextState = 15;
                    gameState = 12;
                }
            }
        }
    }

    /**
     * Per-frame input for seat 0 covering bidding, grabbing, doubling and card play, or for the
     * pause menu while inOptions is set.
     */
    public final void updateMenu() {
        if (!inOptions) {
            // The pause menu opens only when no skill dialog or pass confirmation is active, and
            // its cursor restarts at the first item.
            if (isOkPressed() && activeSkill == -1 && !busy) {
                creditBalance = 0;
                animPlayerMain.setAction(1);
                inOptions = true;
            } else if (isBackPressed() && activeSkill == -1 && !busy) {
                if (displayMode == 1) {}
                // lastState keeps the state to return to from state 19.
                lastState = gameState;
                gameState = 19;
            }
            // Only seat 0's input is read, and only on its turn.
            if (currentPlayer == 0) {
                // 按回合阶段处理本家输入
                switch (lastTurn) {
                case 0:
                    // The cursor wraps: left from 0 goes to the last option, and right from the
                    // last goes to 0. bidOptions must not be empty, or the modulo divides by zero.
                    if (isLeftPressed() && --players[0].cursor < 0) {
                        players[0].cursor = (byte) (bidOptions.size() - 1);
                    }
                    if (isRightPressed()) {
                        players[0].cursor = (byte) ((players[0].cursor + 1) % bidOptions.size());
                    }
                    if (isFirePressed()) {
                        players[0].bid = players[0].cursor;
                        // Choice 3 also advances the turn phase at once.
                        if (players[0].bid != 3) {
                            currentPlayer = 1;
                            players[0].cursor = 0;
                        } else {
                            currentPlayer = 1;
                            lastTurn++;
                            players[0].cursor = 0;
                        }
                        menuState++;
                        baseStake = players[0].bid;
                        // Bidding ends once every seat has bid: after 3 bids with three players or
                        // 4 with four. baseStake was just copied from players[0].bid, so the
                        // first test matches and seat 1 moves next.
                        if (variant == 1 && menuState == 4) {
                            if (baseStake == players[0].bid) {
                                currentPlayer = 1;
                            } else if (baseStake == players[1].bid) {
                                currentPlayer = 2;
                            } else if (baseStake == players[2].bid) {
                                currentPlayer = 3;
                            } else if (baseStake == players[3].bid) {
                                currentPlayer = 0;
                            }
                            lastTurn++;
                        } else if (variant == 0 && menuState == 3) {
                            if (baseStake == players[0].bid) {
                                currentPlayer = 1;
                            } else if (baseStake == players[1].bid) {
                                currentPlayer = 2;
                            } else if (baseStake == players[2].bid) {
                                currentPlayer = 0;
                            }
                            lastTurn++;
                        }
                    }
                    break;
                case 1:
                    menuState = 0;
                    if (isLeftPressed() && --players[0].cursor < 0) {
                        players[0].cursor = (byte) (GameData.levels.length - 1);
                    }
                    if (isRightPressed()) {
                        players[0].cursor = (byte) ((players[0].cursor + 1) % GameData.levels.length);
                    }
                    if (isFirePressed()) {
                        if (players[0].cursor == 0) {
                            // Grabbing doubles the running multiplier, so 3 becomes 6, and the
                            // double phase can raise it again to 12.
                            multiplier *= 2;
                            players[0].chosen = true;
                            backPressed = 0;
                            message = GameData.grabLandlordTexts[0];
                            lastTickTime = System.currentTimeMillis();
                        } else {
                            players[0].chosen = false;
                        }
                        // cardType counts grab decisions in this round, and case 2 resets it to 0.
                        // Once it reaches the seat count (3 or 4), the deck goes to a single hand
                        // and the turn phase advances.
                        cardType++;
                        if (variant == 0) {
                            if (cardType == 3) {
                                if (players[0].chosen) {
                                    // The remaining deck is appended to one hand and then cleared,
                                    // so it is handed out exactly once. The hand is re-sorted and
                                    // marked as the leading one (bigBrand).
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement((Counter) deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortItems(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].bigBrand = true;
                                    lastTurn++;
                                } else {
                                    // When seat 0 did not grab, the seat with the highest index
                                    // whose chosen flag is set takes the remaining cards. If no
                                    // seat grabbed, currentPlayer stays 0 and seat 0 takes them.
                                    for (int i = 0; i < players.length; i++) {
                                        if (players[i].chosen) {
                                            currentPlayer = (byte) i;
                                            new StringBuffer("iiii=").append(i).toString();
                                        }
                                    }
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement((Counter) deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortItems(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].bigBrand = true;
                                    lastTurn++;
                                }
                            } else {
                                // Seat 0 grabbing clears the last seat's claim: seat 2 with three
                                // players, seat 3 with four.
                                if (players[0].chosen) {
                                    players[2].chosen = false;
                                }
                                // The turn passes around the table and wraps to seat 0 after the
                                // last seat.
                                if (currentPlayer == 2) {
                                    currentPlayer = 0;
                                } else {
                                    currentPlayer++;
                                }
                            }
                        } else if (variant == 1) {
                            if (cardType == 4) {
                                if (players[0].chosen) {
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement((Counter) deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortItems(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].bigBrand = true;
                                    lastTurn++;
                                } else {
                                    for (int i = 0; i < players.length; i++) {
                                        if (players[i].chosen) {
                                            currentPlayer = (byte) i;
                                            new StringBuffer("iiii=").append(i).toString();
                                        }
                                    }
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement((Counter) deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortItems(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].bigBrand = true;
                                    lastTurn++;
                                }
                            } else {
                                if (players[0].chosen) {
                                    players[3].chosen = false;
                                }
                                if (currentPlayer == 3) {
                                    currentPlayer = 0;
                                } else {
                                    currentPlayer++;
                                }
                            }
                        }
                        players[0].cursor = 0;
                    }
                    break;
                case 2:
                    cardType = 0;
                    if (isLeftPressed() && --players[0].cursor < 0) {
                        players[0].cursor = (byte) (GameData.revealOptions.length - 1);
                    }
                    if (isRightPressed()) {
                        players[0].cursor = (byte) ((players[0].cursor + 1) % GameData.revealOptions.length);
                    }
                    if (isFirePressed()) {
                        if (players[0].cursor == 0) {
                            // Choosing to double multiplies the stake again and records the choice
                            // in revealed.
                            multiplier *= 2;
                            players[0].revealed = true;
                            lastTickTime = System.currentTimeMillis();
                            message = GameData.revealTexts[0];
                        } else {
                            players[0].revealed = false;
                        }
                        // The taunting seat is drawn starting from 1, so seat 0 is never drawn.
                        // The range is 1-3 with four players and 1-2 with three.
                        if (variant == 1) {
                            activeSlot = rand(1, 3);
                        } else {
                            activeSlot = rand(1, 2);
                        }

                        players[activeSlot].tauntText = pickLocalizedText(GameData.TAUNT_TEXTS, activeSlot);
                        lastTurn++;
                    }
                    break;
                case 3:
                    if (activeSkill == -1 && !busy) {  //出牌
                        if (isLeftPressed()) {
                            if (--players[0].cursor < 0) {
                                players[0].cursor = (byte) (players[0].hand.size() - 1);
                            }
                        } else if (isRightPressed()) {
                            // The hand must hold at least one card here, or the modulo throws
                            // ArithmeticException.
                            players[0].cursor = (byte) ((players[0].cursor + 1) % (players[0].hand.size()));
                        } else if (matchesKey(100)) {
                            // Key 100 jumps the cursor between the two rows of the hand, split at
                            // size/2+1. With 17 cards the offset is 9: cursor 3 goes to 12, cursor
                            // 10 goes back to 1, and cursor 8 would reach 17, so it is clamped to
                            // the last card, 16.
                            if (players[0].cursor >= (players[0].hand.size() / 2 + 1)) {
                                players[0].cursor = (byte) (players[0].cursor - (players[0].hand.size() / 2 + 1));
                            } else {
                                players[0].cursor = (byte) (players[0].cursor + (players[0].hand.size() / 2 + 1));
                                if (players[0].cursor > players[0].hand.size() - 1)
                                    players[0].cursor = (byte) (players[0].hand.size() - 1);

                            }
                        } else if (matchesKey(101)) {
                            for (int i = 0; i < players[0].hand.size(); i++) {
                                if (((Counter) players[0].hand.elementAt(i)).active) {
                                    ((Counter) players[0].hand.elementAt(i)).active = false;
                                }
                            }
                            // The hint clears any manual selection and refills outCards from the
                            // hand classification. It uses playTurn when seat 0 leads
                            // (bigBrand) and playRound otherwise.
                            if (variant == 0) {
                                // While bonusEnabled is false, playing cards does not clear
                                // comboCount.
                                bonusEnabled = false;
                                players[0].outCards.removeAllElements();
                                players[0].statusText = "";
                                if (players[0].bigBrand) {
                                    countCards(players[0]);
                                    playTurn(HandClassifier.classify(players[0].cardRanks), players[0]);
                                } else {
                                    countCards(players[0]);
                                    playRound(HandClassifier.classify(players[0].cardRanks), players[0]);
                                }
                                // An empty suggestion makes the hint advise passing.
                                if (players[0].outCards.size() == 0) {
                                    players[0].statusText = "建议您过牌";
                                }
                            } else {
                                bonusEnabled = false;
                                players[0].outCards.removeAllElements();
                                players[0].statusText = "";
                                if (players[0].bigBrand) {
                                    countCards(players[0]);
                                    playTurn(HandClassifier2.classifyHandOnly(players[0].cardRanks), players[0]);
                                } else {
                                    countCards(players[0]);
                                    playRound(HandClassifier2.classifyHandOnly(players[0].cardRanks), players[0]);
                                }
                                if (players[0].outCards.size() == 0) {
                                    players[0].statusText = "建议您过牌";
                                }
                            }
                        } else if (matchesKey(0)) {
                            for (int i = 0; i < players[0].hand.size(); i++) {
                                if (((Counter) players[0].hand.elementAt(i)).active) {
                                    ((Counter) players[0].hand.elementAt(i)).active = false;
                                }
                            }
                            if (players[0].outCards.size() != 0) {
                                players[0].outCards.removeAllElements();
                            }
                        } else if (isFirePressed()) {
                            if (displayMode == 0 && !altMode) {

                                // A pending skip consumes this Fire press. The current turn flag
                                // and the skip counter are cleared, and no cards are played.
                                if (!gameState2.hasGifts) {
                                    // Both counts are taken before playOutCards runs, so they hold
                                    // the selection and hand sizes as they were when Fire was
                                    // pressed.
                                    baseCount = players[0].outCards.size();
                                    deckSize = players[0].hand.size();
                                    if (players[0].outCards.size() != 0) {
                                        sortItems(players[0].outCards);
                                        System.out.println(new StringBuffer("sprite[0].is_My_Out_Brand_Big=").append(players[0].bigBrand).toString());
                                        playOutCards(players[0].outCards, players[0].bigBrand);

                                        players[0].outCards.removeAllElements();
                                        // Playing clears a pending bonus, unless a hint has turned
                                        // bonusEnabled off.
                                        if (comboCount > 0 && bonusEnabled) {
                                            comboCount = 0;
                                            bonusAmount = 0;
                                            boomPlayer.finished = false;
                                            effectAnimC.finished = false;
                                        }
                                        dealing = true;
                                    } else if (players[0].bigBrand) {
                                        players[0].statusText = "不能过牌";
                                        System.out.println("不能过牌");
                                    } else {
                                        // Passing is not immediate: busy opens a
                                        // confirmation that is handled below.
                                        busy = true;
                                    }
                                } else {
                                    System.out.println("跳过跳过跳过跳过跳过跳过跳过跳过跳过");
                                    gameState2.itemHintShown[gameState2.itemIndex] = false;
                                    gameState2.hasGifts = false;
                                    gameState2.effectTimer = 0;
                                }
                            } else if (altMode) {
                                baseCount = players[0].outCards.size();
                                deckSize = players[0].hand.size();
                                System.out.println(new StringBuffer("npc[0].out_brand_vector=").append(players[0].outCards).toString());
                                if (players[0].outCards.size() != 0) {
                                    sortItems(players[0].outCards);
                                    playOutCards(players[0].outCards, players[0].bigBrand);
                                    players[0].outCards.removeAllElements();
                                    if (comboCount > 0 && bonusEnabled) {
                                        comboCount = 0;
                                        bonusAmount = 0;
                                        boomPlayer.finished = false;
                                        effectAnimC.finished = false;
                                    }
                                    dealing = true;
                                } else if (players[0].bigBrand) {
                                    players[0].statusText = "不能过牌";
                                    System.out.println("不能过牌");
                                } else {
                                    busy = true;
                                }
                            } else if (displayMode == 1) {

                                baseCount = players[0].outCards.size();
                                deckSize = players[0].hand.size();
                                if (players[0].outCards.size() != 0) {
                                    sortItems(players[0].outCards);
                                    System.out.println(new StringBuffer("sprite[0].is_My_Out_Brand_Big=").append(players[0].bigBrand).toString());
                                    playOutCards(players[0].outCards, players[0].bigBrand);
                                    players[0].outCards.removeAllElements();
                                    if (comboCount > 0 && bonusEnabled) {
                                        comboCount = 0;
                                        bonusAmount = 0;
                                        boomPlayer.finished = false;
                                        effectAnimC.finished = false;
                                    }
                                    dealing = true;
                                } else if (players[0].bigBrand) {
                                    players[0].statusText = "不能过牌";
                                    System.out.println("不能过牌");
                                } else {
                                    busy = true;
                                }
                            }
                        } else if (isDownPressed()) {
                            // Deselecting removes the card with the same rank and level from
                            // outCards. It then lowers by one the cost of each remaining card of
                            // that value, but never below 1.
                            if (((Counter) players[0].hand.elementAt(players[0].cursor)).active) {
                                ((Counter) players[0].hand.elementAt(players[0].cursor)).active = false;
                                Counter temp2 = (Counter) players[0].hand.elementAt(players[0].cursor);
                                for (int i = 0; i < players[0].outCards.size(); i++) {
                                    if (temp2.rank == ((Counter) players[0].outCards.elementAt(i)).rank
                                            && temp2.level == ((Counter) players[0].outCards.elementAt(i)).level) {
                                        players[0].outCards.removeElementAt(i);
                                        System.out.println(new StringBuffer("移除一个").append(temp2.rank).toString());
                                    }
                                }
                                for (int i = 0; i < players[0].outCards.size(); i++) {
                                    if (temp2.rank == ((Counter) players[0].outCards.elementAt(i)).rank
                                            && ((Counter) players[0].outCards.elementAt(i)).cost > 1) {
                                        ((Counter) players[0].outCards.elementAt(i)).cost -= 1;
                                    }
                                }
                                for (int i = 0; i < players[0].outCards.size(); i++) {
                                    System.out.println(new StringBuffer("移除=").append(players[0].outCards.size()).toString());
                                    System.out.println(((Counter) players[0].outCards.elementAt(i)).rank);
                                    System.out.println(((Counter) players[0].outCards.elementAt(i)).cost);
                                }
                            }
                        } else if (isUpPressed()) {
                            if (!((Counter) players[0].hand.elementAt(players[0].cursor)).active) {
                                ((Counter) players[0].hand.elementAt(players[0].cursor)).active = true;
                                Counter temp2 = (Counter) players[0].hand.elementAt(players[0].cursor);
                                int pos;
                                // Each selected card's cost holds how many cards of its value are
                                // selected. Picking three 7s in turn gives counts 1, then 2 and 2,
                                // then 3, 3 and 3, because every matching card in outCards is
                                // raised and the new card copies the raised value.
                                if (players[0].outCards.size() == 0 || (pos = hasEffect(players[0].outCards, temp2.rank)) == -1) {
                                    temp2.cost = 1;
                                } else {
                                    for (int i = 0; i < players[0].outCards.size(); i++) {
                                        if (temp2.rank == ((Counter) players[0].outCards.elementAt(i)).rank) {
                                            ((Counter) players[0].outCards.elementAt(i)).cost += 1;
                                            temp2.cost = ((Counter) players[0].outCards.elementAt(i)).cost;
                                        }
                                    }
                                }
                                players[0].outCards.addElement(temp2);
                            }
                        } else if (matchesKey(1) && displayMode == 0) {
                            // Keys 1, 3, 7 and 9 select skills 2, 3, 4 and 5, only in displayMode
                            // 0. inMenu becomes true only if the bag holds an item of that
                            // type with a positive count.
                            activeSkill = 2;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeSkill) {
                                    if (((Card) bagItems.elementAt(i)).count > 0) {
                                        inMenu = true;
                                    }
                                }
                            }
                        } else if (matchesKey(3) && displayMode == 0) {
                            activeSkill = 3;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeSkill) {
                                    if (((Card) bagItems.elementAt(i)).count > 0) {
                                        inMenu = true;
                                    }
                                }
                            }
                        } else if (matchesKey(7) && displayMode == 0) {
                            activeSkill = 4;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeSkill) {
                                    // Skill 4 is offered only when seat 0 does not hold the lead.
                                    if (((Card) bagItems.elementAt(i)).count > 0 && !players[0].bigBrand) {
                                        inMenu = true;
                                    }
                                }
                            }
                        } else if (matchesKey(9) && displayMode == 0) {
                            activeSkill = 5;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeSkill) {
                                    if (((Card) bagItems.elementAt(i)).count > 0) {
                                        inMenu = true;
                                    }
                                }
                            }
                        }
                    } else if (activeSkill != -1) {
                        if (isOkPressed() || isFirePressed()) {
                            // Skill 3 also moves to state 12 with nextState 7. Every outcome,
                            // including Back, resets activeSkill to -1 and closes the dialog.
                            if (inMenu) {
                                gameState2.actionType = activeSkill;
                                gameState2.finishAction(activeSkill);
                                dialogShown = true;
                                if (activeSkill == 3) {
                                    nextState = 7;
                                    gameState = 12;
                                }
                                inMenu = false;
                                activeSkill = -1;
                            } else {
                                inMenu = false;
                                activeSkill = -1;
                            }
                        }
                        if (isBackPressed()) {
                            inMenu = false;
                            activeSkill = -1;
                        }
                    } else if (busy) {
                        // Confirming sets the pass hint. Back cancels, and the player can go on
                        // selecting cards.
                        if (isOkPressed() || isFirePressed()) {
                            players[0].statusText = "过";
                            busy = false;
                        }
                        if (isBackPressed()) {
                            busy = false;
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        } else {
            // 暂停菜单
            if (isUpPressed() && --creditBalance < 0) {
                creditBalance = (byte) (GameData.scoreMenuRects.length - 1);
            }
            if (isDownPressed()) {
                creditBalance = (byte) ((creditBalance + 1) % GameData.scoreMenuRects.length);
            }
            // Operator precedence groups this as Fire || (OK && animPlayerMain.finished && !altMode).
            // Fire always acts on the selected item, while OK acts only when the animation flag is
            // set and altMode is off.
            if (isFirePressed() || isOkPressed() && animPlayerMain.finished && !altMode) {
                if (displayMode == 0) {
                    if (creditBalance == 0) {
                        inOptions = false;
                    } else if (creditBalance == 1) {
                        // lastMode and cursorMode keep the state to come back to from the options
                        // and help screens.
                        cursorIndex = 0;
                        animPlayerMain.setAction(1);
                        lastMode = gameState;
                        gameState = 3;
                    } else if (creditBalance == 2) {
                        // Help always opens at page 0 with the scroll reset to 30.
                        pageIndex = 0;
                        scrollY = 30;
                        textLines = wrapLines(GameData.gameRules[pageIndex]);
                        cursorMode = gameState;
                        gameState = 1;
                    } else if (creditBalance == 3) {
                        // Item 3 only sets a confirmation flag and leaves gameState unchanged.
                        confirmMapReturn = true;
                    }
                } else {
                    // Outside displayMode 0, resuming also switches to state 9.
                    if (creditBalance == 0) {
                        inOptions = false;
                        gameState = 9;
                    } else if (creditBalance == 1) {
                        cursorIndex = 0;
                        animPlayerMain.setAction(1);
                        lastMode = gameState;
                        gameState = 3;
                    } else if (creditBalance == 2) {
                        pageIndex = 0;
                        scrollY = 30;
                        textLines = wrapLines(GameData.gameRules[pageIndex]);
                        cursorMode = gameState;
                        gameState = 1;
                    } else if (creditBalance == 3) {
                        confirmMenuReturn = true;
                    }
                }
            }
            if (isBackPressed()) {
                inOptions = false;
            }
        }
    }

    /**
     * Maps a stage index to its animIndex. Index 0 gives 10, 1 and 3 give 2, 4 gives 3, and 5
     * gives 6; index 2 or any other value gives 0.
     */
    public static int getStageBonus(int mapIndex) {
        int bonus;
        bonus = 0;
        if (mapIndex == 0) {
            bonus = 10;
        } else if (mapIndex == 1) {
            bonus = 2;
        } else if (mapIndex == 3) {
            bonus = 2;
        } else if (mapIndex == 4) {
            bonus = 3;
        } else if (mapIndex == 5) {
            bonus = 6;
        }
        return bonus;
    }

    /**
     * Prints the stack trace, then "Exception: " followed by the given context text.
     */
    public static void printError(Exception exception, String string) {
        exception.printStackTrace();
        System.out.println(new StringBuffer().append("Exception: ").append(string).toString());
        new StringBuffer().append(exception.getMessage()).append("^:").append(string).toString();
    }
}
