package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameData {
    // ---- Core game logic ----

    /** 游戏状态 */
    public static byte gameState = 101;
    public static boolean altMode = false;
    public static int baseCount;
    public static int deckSize;

    public static HandClassifier mapData;
    public static HandClassifier2 alternateDeck;
    public static byte phase2;
    public static int handTypeB;
    /**
     * Seat index into players. It runs from 0 to 2 in three-player and from 0 to 3 in four-player.
     */
    public static byte currentPlayer;
    /**
     * Step selector read by update().
     */
    public static byte lastTurn;
    public static int cardCount;

    /**
     * Index 0 is the local seat. The array length is 3 or 4, matching variant.
     */
    public static Player2[] players;
    public static int displayMode;
    public static Task currentStage;
    public static EventPanel gameState2;
    public static int money;
    public static int bonusPoints;
    public static byte baseStake;
    /**
     * Doubled or tripled once per deal by the count rules in update().
     */
    public static short multiplier;
    public static int actionIndex;
    /** 变体选择: 0=三人, 1=四人 */
    public static int variant;
    public static int dealCount;
    public static int phase;
    public static boolean dealing;
    public static boolean firePressed;
    /**
     * Cleared once the first deal completes.
     */
    public static byte backPressed;
    /**
     * Set true for the first deal only. It is cleared together with dealing once that deal's setup
     * has run.
     */
    public static boolean bonusEnabled = true;
    public static byte cardType;
    public static byte menuState;
    public static byte handTypeA;
    public static boolean animating;
    /**
     * Marks a lost round; animating marks a won one. Either flag stops further settlement.
     */
    public static boolean isFlashing;
    public static Vector bagItems;
    public static AnimPlayer cardFlipAnimPlayer;
    public static Vector dealtCards;
    public static Vector deck;
    public static Counter[] cards;

    // ---- Images ----

    public static Image bgImage;
    public static Image panelImage;
    public static Image headerImage;
    public static Image sceneImage;
    public static Image paintTab;
    public static Image buttonImage;
    public static Image cardFlipImage;
    public static Image dealImage;
    public static Image seat2Image;
    public static Image continueImage;
    public static Image bottomArrowImage;
    public static Image arrowImage;
    public static Image actionButtonImage;
    public static Image chipImage;
    public static Image badgeImage;
    public static Image badgeIcon;

    public static Image[] boomImages = new Image[2];
    public static Image aS0Image, aS1Image, aS2Image, aS3Image, aS4Image,
            aS5Image, aS6Image, aS7Image;
    public static Image[] cardBackImages = new Image[characterImagePaths.length];
    public static Image buttonImage2;
    public static Image[] cardImages = new Image[GameData.homeImagePaths.length];
    public static Image[] backgroundImages = new Image[GameData.mapImagePaths.length];
    public static Image[] tileImages = new Image[GameData.cgImagePaths.length];

    public static String[] helpTexts2;

    /**
     * Updates the game state based on the current phase.
     */
    public final void update() {
        // lastTurn picks the step: 0 ticks, 1 places a card, 2 starts a turn, and 3 plays and
        // settles the round. Any other value does nothing.
        switch (lastTurn) {
            case 0: {
                // Seat 0 is the local player, so steps 0 to 2 act only on seats 1 to 3.
                switch (currentPlayer) {
                    case 1:
                        tickPlayer(players[1]);
                        return;
                    case 2:
                        tickPlayer(players[2]);
                        return;
                    case 3:
                        tickPlayer(players[3]);
                        return;
                    default:
                        return;
                }
            }

            case 1: {
                switch (currentPlayer) {
                    case 1:
                        handleGrab(players[1], 0);
                        return;
                    case 2:
                        handleGrab(players[2], 1);
                        return;
                    case 3:
                        handleGrab(players[3], 2);
                        return;
                    default:
                        return;
                }
            }
            case 2:
                // The taunt line is set even for seat 0; only seats 1 to 3 go on to handleReveal.
                players[currentPlayer].tauntText = pickLocalizedText(GameData.TAUNT_TEXTS, currentPlayer);
                switch (currentPlayer) {
                    case 1:
                        handleReveal(players[1]);
                        return;
                    case 2:
                        handleReveal(players[2]);
                        return;
                    case 3:
                        handleReveal(players[3]);
                        return;
                    default:
                        return;
                }
            case 3: {
                try {
                    // A failing flip animation is caught, and the turn logic below still runs.
                    advanceAnim(cardFlipAnimPlayer);
                } catch (Exception e) {
                    new StringBuffer().append("Error=")
                            .append(e.toString()).toString();
                }

                // On about 40 of every 100 ticks this sets running. Nothing in this method clears
                // it.
                if (rand(1, 100) <= 40) {
                    running = true;
                }

                int i;
                switch (currentPlayer) {
                    case 0: {
                        ++dealCount;
                        if (displayMode == 0 && !altMode
                                && gameState2.itemHintShown[gameState2.itemIndex]) {
                            gameState2.hasGifts = true;
                        }

                        if (players != null
                                && players[0].hand.size() != 0) {
                            if (bonusEnabled
                                    && players[0].outCards.size() == 0) {
                                // Runs only when outCards is empty. Active counters are taken
                                // out of the hand and the cursor goes back to the first card.
                                for (i = 0; i < players[0].hand
                                        .size(); ++i) {
                                    if (((Counter) players[0].hand
                                            .elementAt(i)).active) {
                                        players[0].hand.removeElementAt(i);
                                        players[0].cursor = 0;
                                    }
                                }
                            }

                            // After the first deal the same case only clears the active flags and
                            // keeps the counters in hand.
                            if (!bonusEnabled
                                    && players[0].outCards.size() == 0) {
                                for (i = 0; i < players[0].hand
                                        .size(); ++i) {
                                    if (((Counter) players[0].hand
                                            .elementAt(i)).active) {
                                        ((Counter) players[0].hand
                                                .elementAt(i)).active = false;
                                    }
                                }
                            }

                            // This block runs once per deal, because it clears bonusEnabled and
                            // dealing at the end.
                            if (players[0].hand.size() == deckSize - baseCount
                                    && bonusEnabled
                                    && dealing) {
                                // currentPlayer is 0 here, so every other seat loses the lead
                                // (bigBrand).
                                for (i = 0; i < players.length; ++i) {
                                    if (i != currentPlayer) {
                                        players[i].bigBrand = false;
                                    }
                                }

                                // In four-player a matching count of 5 to 7 doubles the
                                // multiplier, and a matching 8 or any count of 9 triples it. In
                                // three-player a matching 4 or a count of 9 doubles it. For
                                // example, multiplier 3 becomes 6.
                                if (players.length == 4) {
                                    if ((cardCount == 5 && handTypeB == 5)
                                            || (cardCount == 6 && handTypeB == 6)
                                            || (cardCount == 7 && handTypeB == 7)) {
                                        multiplier *= 2;
                                    }

                                    if ((cardCount == 8 && handTypeB == 8)
                                            || cardCount == 9) {
                                        multiplier *= 3;
                                    }
                                } else if ((cardCount == 4 && handTypeB == 4)
                                        || cardCount == 9) {
                                    multiplier *= 2;
                                }

                                // && binds tighter than ||, so this reads: cardCount is 9, or
                                // (cardCount is at least 4 and equals handTypeB), or handTypeB is
                                // at least 7.
                                if (cardCount == 9
                                        || cardCount >= 4
                                        && cardCount == handTypeB
                                        || handTypeB >= 7) {
                                    phase = 1;
                                    // menuState names the one opponent seat that selectPanelCard
                                    // skips. In 0 every opponent is selected, and seat 3 only
                                    // exists in four-player. menuState 3 selects seats 1 and 2 in
                                    // either variant.
                                    if (menuState == 0) {
                                        selectPanelCard(1, 3, actionIndex);
                                        selectPanelCard(2, 3, actionIndex);
                                        if (variant == 1) {
                                            selectPanelCard(3, 3, actionIndex);
                                        }
                                    } else if (menuState == 1) {
                                        selectPanelCard(2, 3, actionIndex);
                                        if (variant == 1) {
                                            selectPanelCard(3, 3, actionIndex);
                                        }
                                    } else if (menuState == 2) {
                                        if (variant == 1) {
                                            selectPanelCard(1, 3, actionIndex);
                                            selectPanelCard(3, 3, actionIndex);
                                        } else {
                                            selectPanelCard(1, 3, actionIndex);
                                        }
                                    } else if (menuState == 3) {
                                        selectPanelCard(1, 3, actionIndex);
                                        selectPanelCard(2, 3, actionIndex);
                                    }
                                }

                                players[0].bigBrand = true;
                                backPressed = 0;
                                // itemIndex stops at 3.
                                if (displayMode == 0
                                        && gameState2.itemIndex < 3) {
                                    ++gameState2.itemIndex;
                                }

                                currentPlayer = 1;
                                players[0].statusText = "";
                                players[0].tick = 0;
                                bonusEnabled = false;
                                dealing = false;
                                new StringBuffer().append("tttttttt=")
                                        .append(backPressed).toString();
                            }

                            // Once the local seat shows the pass status text, it waits 10 ticks
                            // before the turn moves to seat 1.
                            if (players[0].statusText != null
                                    && players[0].statusText.equals("\u8fc7")) {
                                ++players[0].tick;
                                if (players[0].tick == 10) {
                                    currentPlayer = 1;
                                    players[0].statusText = "";
                                    players[0].tick = 0;
                                }
                            }
                        }

                        // firePressed stays set until phase2 has counted down to 0.
                        if (phase2 == 0) {
                            firePressed = false;
                        }
                        break;
                    }
                    case 1: {
                        ++players[1].tick;
                        // Each opponent turn lasts 10 ticks. The seat plays on tick 1 unless
                        // firePressed is set. With firePressed it plays nothing and shows the pass
                        // status text at tick 5. Tick 10 hands the turn on.
                        if (players[1].tick != 1 || firePressed) {
                            if (players[1].tick == 5 && firePressed) {
                                players[1].statusText = "\u8fc7";
                            } else if (players[1].tick == 10) {
                                // After the last seat, the turn wraps back to seat 0: past seat 2
                                // in three-player, past seat 3 in four-player.
                                --phase2;
                                ++currentPlayer;
                                players[1].statusText = "";
                                players[1].tauntText = null;
                                if (variant == 0) {
                                    if (currentPlayer == 3) {
                                        currentPlayer = 0;
                                    }
                                } else if (variant == 1
                                        && currentPlayer == 4) {
                                    currentPlayer = 0;
                                }

                                players[1].tick = 0;
                            }
                        } else if (variant == 0) {
                            // Three-player uses HandClassifier.classify and four-player uses
                            // HandClassifier2.classifyHandOnly. The landlord and non-landlord
                            // branches make the same calls. playRound leads when the seat holds the
                            // lead (bigBrand) and follows otherwise.
                            if (players[1].isLandlord) {
                                countCards(players[1]);
                                playRound(HandClassifier.classify(players[1].cardRanks), players[1]);
                            } else {
                                countCards(players[1]);

                                // Only this path swallows exceptions from playRound, so a failure
                                // here ends the tick without stopping the loop.
                                try {
                                    playRound(HandClassifier.classify(players[1].cardRanks), players[1]);
                                } catch (Exception e) {
                                    new StringBuffer().append("Error=")
                                            .append(e.toString()).toString();
                                }
                            }
                        } else if (players[1].isLandlord) {
                            countCards(players[1]);
                            playRound(HandClassifier2.classifyHandOnly(players[1].cardRanks), players[1]);
                        } else {
                            countCards(players[1]);
                            playRound(HandClassifier2.classifyHandOnly(players[1].cardRanks), players[1]);
                        }

                        try {
                            // Sleeps the calling thread for 50 ms, but only on seat 1's ticks.
                            Thread.sleep(50L);
                        } catch (InterruptedException interrupted) {
                            InterruptedException e = interrupted;
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 2: {
                        ++players[2].tick;
                        if (players[2].tick != 1 || firePressed) {
                            if (players[2].tick == 5 && firePressed) {
                                players[2].statusText = "\u8fc7";
                            } else if (players[2].tick == 10) {
                                --phase2;
                                ++currentPlayer;
                                players[2].statusText = "";
                                players[2].tauntText = null;
                                if (variant == 0) {
                                    if (currentPlayer == 3) {
                                        currentPlayer = 0;
                                    }
                                } else if (variant == 1
                                        && currentPlayer == 4) {
                                    currentPlayer = 0;
                                }

                                players[2].tick = 0;
                            }
                        } else if (variant == 0) {
                            if (players[2].isLandlord) {
                                countCards(players[2]);
                                playRound(HandClassifier.classify(players[2].cardRanks), players[2]);
                            } else {
                                countCards(players[2]);
                                playRound(HandClassifier.classify(players[2].cardRanks), players[2]);
                            }
                        } else if (players[2].isLandlord) {
                            countCards(players[2]);
                            playRound(HandClassifier2.classifyHandOnly(players[2].cardRanks), players[2]);
                        } else {
                            countCards(players[2]);
                            playRound(HandClassifier2.classifyHandOnly(players[2].cardRanks), players[2]);
                        }
                        break;
                    }
                    case 3: {
                        ++players[3].tick;
                        if (players[3].tick != 1 || firePressed) {
                            if (players[3].tick == 5 && firePressed) {
                                players[3].statusText = "\u8fc7";
                            } else if (players[3].tick == 10) {
                                --phase2;
                                ++currentPlayer;
                                players[3].statusText = "";
                                players[3].tauntText = null;
                                if (variant == 0) {
                                    if (currentPlayer == 3) {
                                        currentPlayer = 0;
                                    }
                                } else if (variant == 1
                                        && currentPlayer == 4) {
                                    currentPlayer = 0;
                                }

                                players[3].tick = 0;
                            }
                        } else if (variant == 0) {
                            if (players[3].isLandlord) {
                                countCards(players[3]);
                                playRound(HandClassifier.classify(players[3].cardRanks), players[3]);
                            } else {
                                countCards(players[3]);
                                playRound(HandClassifier.classify(players[3].cardRanks), players[3]);
                            }
                        } else if (players[3].isLandlord) {
                            countCards(players[3]);
                            playRound(HandClassifier2.classifyHandOnly(players[3].cardRanks), players[3]);
                        } else {
                            countCards(players[3]);
                            playRound(HandClassifier2.classifyHandOnly(players[3].cardRanks), players[3]);
                        }
                    }
                }

                // Settlement runs only while neither result flag is set, so a finished round is
                // scored once. The stake unit is baseStake * multiplier * 10; with baseStake 2 and
                // multiplier 4 the unit is 80. An opponent seat counts as out only after its hand
                // is empty and its tick has passed 8.
                if (!isFlashing && !animating) {
                    if (currentPlayer > 0
                            && players[currentPlayer].hand.size() == 0
                            && players[currentPlayer].tick > 8) {
                        // If the seat that went out is landlord, the local seat is a farmer and
                        // loses 1 unit, as the score label shows. If the local seat is landlord, it
                        // loses 2 units in three-player or 3 units in four-player. From the
                        // example, that is 80, or 160 or 240.
                        if (players[currentPlayer].isLandlord) {
                            if (variant == 0) {
                                if (displayMode == 1) {
                                    bonusPoints -= baseStake * multiplier * 10;
                                } else if ((i = hasItem(bagItems, 0)) != -1) {
                                    consumeItem(bagItems, 0, 1);
                                    gameState2.pendingPlay = true;
                                } else {
                                    money -= baseStake * multiplier * 10;
                                }
                            } else if (displayMode == 1) {
                                bonusPoints -= baseStake * multiplier * 10;
                            } else if ((i = hasItem(bagItems, 0)) != -1) {
                                consumeItem(bagItems, 0, 1);
                                gameState2.pendingPlay = true;
                            } else {
                                money -= baseStake * multiplier * 10;
                            }

                            isFlashing = true;
                        } else if (players[0].isLandlord) {
                            if (variant == 0) {
                                if (displayMode == 1) {
                                    bonusPoints -= 2
                                            * (baseStake * multiplier * 10);
                                } else if ((i = hasItem(bagItems, 0)) != -1) {
                                    consumeItem(bagItems, 0, 1);
                                    gameState2.pendingPlay = true;
                                } else {
                                    money -= 2
                                            * (baseStake * multiplier * 10);
                                }
                            } else if (displayMode == 1) {
                                bonusPoints -= 3 * (baseStake * multiplier * 10);
                            } else if ((i = hasItem(bagItems, 0)) != -1) {
                                consumeItem(bagItems, 0, 1);
                                gameState2.pendingPlay = true;
                            } else {
                                money -= 3 * (baseStake * multiplier * 10);
                            }

                            isFlashing = true;
                        } else {
                            if (displayMode == 1) {
                                bonusPoints += baseStake * multiplier * 10;
                            } else if ((i = hasItem(bagItems, 1)) != -1) {
                                consumeItem(bagItems, 1, 1);
                                gameState2.extraCardFlag = true;
                                money += baseStake * multiplier * 10 * 2;
                            } else {
                                money += baseStake * multiplier * 10;
                            }

                            animating = true;
                        }
                    }

                    // The local seat going out is always a win: 2 or 3 units as landlord,
                    // otherwise 1 unit. A kind 1 item doubles the money amount.
                    if (players[0].hand.size() == 0) {
                        if (players[0].isLandlord) {
                            if (variant == 0) {
                                if (displayMode == 1) {
                                    bonusPoints += 2
                                            * (baseStake * multiplier * 10);
                                } else if ((i = hasItem(bagItems, 1)) != -1) {
                                    consumeItem(bagItems, 1, 1);
                                    gameState2.extraCardFlag = true;
                                    money += 2 * (baseStake * multiplier * 10) * 2;
                                } else {
                                    money += 2 * (baseStake * multiplier * 10);
                                }
                            } else if (displayMode == 1) {
                                bonusPoints += 3 * (baseStake * multiplier * 10);
                            } else if ((i = hasItem(bagItems, 1)) != -1) {
                                consumeItem(bagItems, 1, 1);
                                gameState2.extraCardFlag = true;
                                money += 3 * (baseStake * multiplier * 10) * 2;
                            } else {
                                money += 3 * (baseStake * multiplier * 10);
                            }
                        } else if (displayMode == 1) {
                            bonusPoints += baseStake * multiplier * 10;
                        } else if ((i = hasItem(bagItems, 1)) != -1) {
                            consumeItem(bagItems, 1, 1);
                            gameState2.extraCardFlag = true;
                            money += baseStake * multiplier * 10 * 2;
                        } else {
                            money += baseStake * multiplier * 10;
                        }

                        animating = true;
                    }
                }

                // reset() nulls every players entry, so nothing after it may touch players.
                if (isFlashing || animating) {
                    reset();
                    // Score labels are built after reset().
                    helpTexts2 = buildScoreLabels();
                    // Only displayMode 0 adjusts the favour values, by 2 per round. An actionIndex
                    // other than 0, 3, 4 or 5 leaves them unchanged.
                    if (displayMode == 0) {
                        if (animating) {
                            if (actionIndex == 0) {
                                gameState2.favor0 += 2;
                            } else if (actionIndex == 3) {
                                gameState2.favor3 += 2;
                            } else if (actionIndex == 4) {
                                gameState2.favor4 += 2;
                            } else if (actionIndex == 5) {
                                gameState2.favor5 += 2;
                            }
                        }

                        if (isFlashing) {
                            if (actionIndex == 0) {
                                gameState2.favor0 -= 2;
                            } else if (actionIndex == 3) {
                                gameState2.favor3 -= 2;
                            } else if (actionIndex == 4) {
                                gameState2.favor4 -= 2;
                            } else if (actionIndex == 5) {
                                gameState2.favor5 -= 2;
                            }
                        }
                    }

                    // altMode skips achievements and leaves gameState as it is, so no result
                    // screen is switched to here.
                    if (!altMode) {
                        unlockAchievements(cardCount, handTypeB, multiplier);
                        gameState = 10;
                    }
                }
            }
        }

    }

    /**
     * Resets the game state, clearing all players, cards, and deck data.
     */
    public static void reset() {
        // Drops the references; the players and cards arrays keep their length for reuse.
        if (mapData != null) {
            mapData = null;
        }

        if (alternateDeck != null) {
            alternateDeck = null;
        }

        if (players != null) {
            for (int i = 0; i < players.length; ++i) {
                if (players[i] != null) {
                    players[i] = null;
                }
            }
        }

        if (cards != null) {
            for (int i = 0; i < cards.length; ++i) {
                if (cards[i] != null) {
                    cards[i] = null;
                }
            }
        }

        // dealtCards and deck must already exist, or these calls throw.
        dealtCards.removeAllElements();
        deck.removeAllElements();
        cardType = 0;
        handTypeA = 0;
        handTypeB = 0;
        cardCount = 0;
        // With both at 0, update() does nothing until lastTurn or currentPlayer is set again.
        currentPlayer = 0;
        lastTurn = 0;
    }

    /** Releases image references. */
    public static void releaseImages() {
        // Clears every image field and array slot. The arrays keep their size, so their images can
        // be loaded again into the same slots.
        for (int i = 0; i < backgroundImages.length; ++i) {
            backgroundImages[i] = null;
        }

        bgImage = null;
        panelImage = null;
        headerImage = null;
        sceneImage = null;
        paintTab = null;

        for (int i = 0; i < cardImages.length; ++i) {
            cardImages[i] = null;
        }

        aS4Image = null;
        aS6Image = null;
        aS7Image = null;
        aS5Image = null;
        aS0Image = null;
        aS2Image = null;
        aS3Image = null;
        aS1Image = null;

        chipImage = null;
        buttonImage2 = null;
        badgeImage = null;
        badgeIcon = null;
        buttonImage = null;
        cardFlipImage = null;
        dealImage = null;
        seat2Image = null;
        bottomArrowImage = null;
        continueImage = null;

        for (int i = 0; i < boomImages.length; ++i) {
            boomImages[i] = null;
        }

        // The bound comes from the name table, which is the same length cardBackImages was created
        // with.
        for (int i = 0; i < GameData.characterImagePaths.length; ++i) {
            cardBackImages[i] = null;
        }

        arrowImage = null;
        actionButtonImage = null;

        for (int i = 0; i < GameData.cgImagePaths.length; ++i) {
            tileImages[i] = null;
        }

    }

    private static boolean running;
}
