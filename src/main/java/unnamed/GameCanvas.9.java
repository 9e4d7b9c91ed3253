package unnamed;

import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable, GameData {

    private static boolean running;
    public static boolean altMode = false;

    public static Player2[] players;
    public static HandClassifier mapData;
    public static HandClassifier2 alternateDeck;

    public static int cardCount;
    public static int handTypeB;
    public static int baseCount;
    public static int deckSize;

    /**
     * gameState starts at 101 and is set to 7 when a bidding round ends with no bids.
     */
    public static byte gameState = 101;
    /**
     * Index into players. tickPlayer advances it cyclically over 0..2 for variant 0 and 0..3
     * otherwise.
     */
    public static byte currentPlayer;
    public static byte lastTurn;
    public static byte bgType;
    public static byte baseStake;
    public static byte menuState;
    public static byte backPressed;

    /**
     * Stake multiplier. finishRound keeps it at or below 1000 after each raise.
     */
    public static short multiplier;

    public static boolean bonusEnabled = true;

    public static AnimPlayer cardFlipAnimPlayer;
    public static AnimPlayer dealAnimPlayer;
    public static AnimPlayer rightPanel;
    public static AnimPlayer bottomArrow;
    public static AnimPlayer centerPanel;

    public int pageIndex;
    public static int variant;


    /**
     * Shows the highlight frame for one card slot by setting a frame on one of the five
     * AnimPlayers. The player and base frame depend on panel, variant and stack, and the frame is
     * base plus col. Stack 2 gives base 0, stack 3 gives 4, stack 1 gives 8, so stack 3, col 2
     * lands on frame 6. A col outside 0..3, an unlisted stack or a panel other than 0, 3, 4 or 5
     * changes nothing. With variant 0 only stacks 1 and 2 are handled.
     */
    public static void selectPanelCard(int stack, int col, int panel) {

        if (panel == 0) {
            if (variant == 0) {
                if (stack == 2) {
                    if (col == 0) {
                        dealAnimPlayer.setAction(0);
                    } else if (col == 1) {
                        dealAnimPlayer.setAction(1);
                    } else if (col == 2) {
                        dealAnimPlayer.setAction(2);
                    } else if (col == 3) {
                        dealAnimPlayer.setAction(3);
                    }
                } else if (stack == 1) {
                    if (col == 0) {
                        cardFlipAnimPlayer.setAction(8);
                    } else if (col == 1) {
                        cardFlipAnimPlayer.setAction(9);
                    } else if (col == 2) {
                        cardFlipAnimPlayer.setAction(10);
                    } else if (col == 3) {
                        cardFlipAnimPlayer.setAction(11);
                    }
                }
            } else {
                if (stack == 3) {
                    if (col == 0) {
                        dealAnimPlayer.setAction(4);
                    } else if (col == 1) {
                        dealAnimPlayer.setAction(5);
                    } else if (col == 2) {
                        dealAnimPlayer.setAction(6);
                    } else if (col == 3) {
                        dealAnimPlayer.setAction(7);
                    }
                } else if (stack == 2) {
                    if (col == 0) {
                        rightPanel.setAction(0);
                    } else if (col == 1) {
                        rightPanel.setAction(1);
                    } else if (col == 2) {
                        rightPanel.setAction(2);
                    } else if (col == 3) {
                        rightPanel.setAction(3);
                    }
                } else if (stack == 1) {
                    if (col == 0) {
                        cardFlipAnimPlayer.setAction(8);
                    } else if (col == 1) {
                        cardFlipAnimPlayer.setAction(9);
                    } else if (col == 2) {
                        cardFlipAnimPlayer.setAction(10);
                    } else if (col == 3) {
                        cardFlipAnimPlayer.setAction(11);
                    }
                }
            }
        } else if (panel == 3) {

            if (variant == 0) {
                if (stack == 2) {
                    if (col == 0) {
                        bottomArrow.setAction(0);
                    } else if (col == 1) {
                        bottomArrow.setAction(1);
                    } else if (col == 2) {
                        bottomArrow.setAction(2);
                    } else if (col == 3) {
                        bottomArrow.setAction(3);
                    }
                } else if (stack == 1) {
                    if (col == 0) {
                        rightPanel.setAction(8);
                    } else if (col == 1) {
                        rightPanel.setAction(9);
                    } else if (col == 2) {
                        rightPanel.setAction(10);
                    } else if (col == 3) {
                        rightPanel.setAction(11);
                    }
                }
            } else {
                if (stack == 3) {
                    if (col == 0) {
                        bottomArrow.setAction(4);
                    } else if (col == 1) {
                        bottomArrow.setAction(5);
                    } else if (col == 2) {
                        bottomArrow.setAction(6);
                    } else if (col == 3) {
                        bottomArrow.setAction(7);
                    }
                } else if (stack == 2) {
                    if (col == 0) {
                        cardFlipAnimPlayer.setAction(0);
                    } else if (col == 1) {
                        cardFlipAnimPlayer.setAction(1);
                    } else if (col == 2) {
                        cardFlipAnimPlayer.setAction(2);
                    } else if (col == 3) {
                        cardFlipAnimPlayer.setAction(3);
                    }
                } else if (stack == 1) {
                    if (col == 0) {
                        rightPanel.setAction(8);
                    } else if (col == 1) {
                        rightPanel.setAction(9);
                    } else if (col == 2) {
                        rightPanel.setAction(10);
                    } else if (col == 3) {
                        rightPanel.setAction(11);
                    }
                }
            }
        } else if (panel == 4) {
            if (variant == 0) {
                if (stack == 2) {
                    if (col == 0) {
                        rightPanel.setAction(8);
                    } else if (col == 1) {
                        rightPanel.setAction(9);
                    } else if (col == 2) {
                        rightPanel.setAction(10);
                    } else if (col == 3) {
                        rightPanel.setAction(11);
                    }
                } else if (stack == 1) {
                    if (col == 0) {
                        bottomArrow.setAction(0);
                    } else if (col == 1) {
                        bottomArrow.setAction(1);
                    } else if (col == 2) {
                        bottomArrow.setAction(2);
                    } else if (col == 3) {
                        bottomArrow.setAction(3);
                    }
                }
            } else {
                if (stack == 3) {
                    if (col == 0) {
                        rightPanel.setAction(4);
                    } else if (col == 1) {
                        rightPanel.setAction(5);
                    } else if (col == 2) {
                        rightPanel.setAction(6);
                    } else if (col == 3) {
                        rightPanel.setAction(7);
                    }
                } else if (stack == 2) {
                    if (col == 0) {
                        dealAnimPlayer.setAction(0);
                    } else if (col == 1) {
                        dealAnimPlayer.setAction(1);
                    } else if (col == 2) {
                        dealAnimPlayer.setAction(2);
                    } else if (col == 3) {
                        dealAnimPlayer.setAction(3);
                    }
                } else if (stack == 1) {
                    if (col == 0) {
                        bottomArrow.setAction(8);
                    } else if (col == 1) {
                        bottomArrow.setAction(9);
                    } else if (col == 2) {
                        bottomArrow.setAction(10);
                    } else if (col == 3) {
                        bottomArrow.setAction(11);
                    }
                }
            }
        } else if (panel == 5) {
            if (variant == 0) {
                if (stack == 2) {
                    if (col == 0) {
                        dealAnimPlayer.setAction(0);
                    } else if (col == 1) {
                        dealAnimPlayer.setAction(1);
                    } else if (col == 2) {
                        dealAnimPlayer.setAction(2);
                    } else if (col == 3) {
                        dealAnimPlayer.setAction(3);
                    }
                } else if (stack == 1) {
                    if (col == 0) {
                        centerPanel.setAction(8);
                    } else if (col == 1) {
                        centerPanel.setAction(9);
                    } else if (col == 2) {
                        centerPanel.setAction(10);
                    } else if (col == 3) {
                        centerPanel.setAction(11);
                    }
                }
            } else {
                // altMode is read only here, for panel 5 with a non-zero variant, and picks which
                // players carry stacks 3, 2 and 1.
                if (altMode) {
                    if (stack == 3) {
                        if (col == 0) {
                            centerPanel.setAction(4);
                        } else if (col == 1) {
                            centerPanel.setAction(5);
                        } else if (col == 2) {
                            centerPanel.setAction(6);
                        } else if (col == 3) {
                            centerPanel.setAction(7);
                        }
                    } else if (stack == 2) {
                        if (col == 0) {
                            bottomArrow.setAction(0);
                        } else if (col == 1) {
                            bottomArrow.setAction(1);
                        } else if (col == 2) {
                            bottomArrow.setAction(2);
                        } else if (col == 3) {
                            bottomArrow.setAction(3);
                        }
                    } else if (stack == 1) {
                        if (col == 0) {
                            rightPanel.setAction(8);
                        } else if (col == 1) {
                            rightPanel.setAction(9);
                        } else if (col == 2) {
                            rightPanel.setAction(10);
                        } else if (col == 3) {
                            rightPanel.setAction(11);
                        }
                    }
                } else {
                    if (stack == 3) {
                        if (col == 0) {
                            dealAnimPlayer.setAction(4);
                        } else if (col == 1) {
                            dealAnimPlayer.setAction(5);
                        } else if (col == 2) {
                            dealAnimPlayer.setAction(6);
                        } else if (col == 3) {
                            dealAnimPlayer.setAction(7);
                        }
                    } else if (stack == 2) {
                        if (col == 0) {
                            cardFlipAnimPlayer.setAction(0);
                        } else if (col == 1) {
                            cardFlipAnimPlayer.setAction(1);
                        } else if (col == 2) {
                            cardFlipAnimPlayer.setAction(2);
                        } else if (col == 3) {
                            cardFlipAnimPlayer.setAction(3);
                        }
                    } else if (stack == 1) {
                        if (col == 0) {
                            centerPanel.setAction(8);
                        } else if (col == 1) {
                            centerPanel.setAction(9);
                        } else if (col == 2) {
                            centerPanel.setAction(10);
                        } else if (col == 3) {
                            centerPanel.setAction(11);
                        }
                    }
                }
            }
        }
    }

    /**
     * Settles the cards just played by playerData, but only when its hand plus its played cards
     * add up to baseCount. Otherwise nothing changes, deckSize apart.
     */
    public static void finishRound(Player2 playerData) {
        // deckSize is overwritten on every call, even when the guard below fails.
        deckSize = playerData.outCards.size();
        if (playerData.hand.size() == baseCount - deckSize) {
            playerData.statusText = "";
            // Must run before outCards is emptied below, since it receives that same vector.
            playOutCards(playerData.outCards, playerData.bigBrand);

            if (playerData.outCards.size() != 0) {
                playerData.outCards.removeAllElements();
            }

            // A new top play moves the bigBrand mark to currentPlayer alone and makes that seat
            // the background owner. The flag is cleared so the move happens once.
            if (playerData.newLargest) {
                for (int i = 0; i < players.length; ++i) {
                    if (i != currentPlayer) {
                        players[i].bigBrand = false;
                    }
                }

                players[currentPlayer].bigBrand = true;
                new StringBuffer("敌家").append(currentPlayer).append("出的牌牌面最大").toString();
                bgType = currentPlayer;
                playerData.newLargest = false;
            }

            // Raises the multiplier for particular pairs of cardCount and handTypeB, or cardCount 9.
            // With four players, 5, 6 or 7 doubles it and 8 triples it. A cardCount of 9 (four
            // jokers) also triples. With other player counts, 4/4 doubles and a cardCount of 9
            // (rocket) doubles.
            if (bonusEnabled) {
                if (players.length == 4) {
                    if (cardCount == 5 && handTypeB == 5 || cardCount == 6 && handTypeB == 6 || cardCount == 7 && handTypeB == 7) {
                        // The clamp after each raise keeps multiplier at most 1000 before the next
                        // one. A raise can then reach 3000 at most, which fits in a short. For
                        // example 400 * 3 = 1200 becomes 999, while 500 * 2 = 1000 passes the
                        // check and stays 1000.
                        multiplier *= 2;
                        if (multiplier > 1000) {
                            multiplier = 999;
                        }
                    }

                    if (cardCount == 8 && handTypeB == 8 || cardCount == 9) {
                        multiplier *= 3;
                        if (multiplier > 1000) {
                            multiplier = 999;
                        }
                    }
                } else if (cardCount == 4 && handTypeB == 4 || cardCount == 9) {
                    multiplier *= 2;
                    if (multiplier > 1000) {
                        multiplier = 999;
                    }
                }
            }

            for (int i = 0; i < players.length; ++i) {
                if (players[i].bigBrand) {
                    new StringBuffer("玩家").append(i).append("当前出的牌面最大").toString();
                }
            }
        }
    }

    /**
     * Runs one bidding step for the seat whose turn it is, once per call. Calls 1 to 9 do nothing.
     * Call 10 places a bid and call 20 passes the turn, resetting tick to 0, so a seat acts
     * every 20 calls.
     */
    public final void tickPlayer(Player2 playerData) {
        ++playerData.tick;
        if (playerData.tick < 10) {
            return;
        }
        if (playerData.tick == 10) {

            // The random choice is stored as the bid. It counts only if it beats baseStake. A bid
            // that ties or falls short is recorded as 0, so afterwards only the single highest
            // bidder holds a bid equal to baseStake.
            playerData.bidChoice = (byte) rand(0, 3);
            playerData.bid = playerData.bidChoice;


            if (playerData.bid > baseStake) {
                baseStake = playerData.bid;
                // backPressed keeps the seat of the current top bidder.
                backPressed = currentPlayer;
            } else {
                playerData.bid = 0;
            }
        } else if (playerData.tick == 20) {

            // menuState counts finished bidding turns. It decides when every seat has had one
            // turn.
            menuState++;

            if (playerData.bid != 0) {
                // A bid of 3 cannot be beaten. The turn moves on and lastTurn advances right away.
                // The end-of-bidding step below is skipped because baseStake is 3.
                if (playerData.bid == 3) {
                    backPressed = currentPlayer;
                    playerData.tick = 0;

                    playerData.bidChoice = 0;
                    lastTurn++;

                    // Variant 0 seats three players, so 2 wraps to 0. Other variants seat four, so
                    // 3 wraps to 0. The same wrap is repeated in each branch.
                    if (variant == 0) {
                        if (currentPlayer == 2) {
                            currentPlayer = 0;
                        } else {
                            currentPlayer++;
                        }
                    } else if (currentPlayer == 3) {
                        currentPlayer = 0;
                    } else {
                        currentPlayer++;
                    }
                } else {
                    playerData.bidChoice = 0;
                    playerData.tick = 0;

                    if (variant == 0) {
                        if (currentPlayer == 2) {
                            currentPlayer = 0;
                        } else {
                            currentPlayer++;
                        }
                    } else if (currentPlayer == 3) {
                        currentPlayer = 0;
                    } else {
                        currentPlayer++;
                    }
                }
            } else {
                playerData.bidChoice = 0;
                playerData.tick = 0;

                if (variant == 0) {
                    if (currentPlayer == 2) {
                        currentPlayer = 0;
                    } else {
                        currentPlayer++;
                    }
                } else if (currentPlayer == 3) {
                    currentPlayer = 0;
                } else {
                    currentPlayer++;
                }
            }

            // End of bidding, reached once every seat has bid: after 4 turns with variant 1, or 3
            // turns with variant 0.
            if (variant == 1 && menuState == 4) {

                if (baseStake != 3) {
                    // Nobody bid, so the round is reset with a fresh classifier and gameState is
                    // set to 7. The early return skips the lastTurn increment.
                    if (baseStake == 0) {

                        reset();

                        if (variant == 0) {
                            mapData = new HandClassifier();
                        } else {
                            alternateDeck = new HandClassifier2();
                        }


                        gameState = 7;

                        return;
                    }

                    // Only the winning bid can equal baseStake, since ties were zeroed. Play
                    // starts at the seat after the winner, wrapping around.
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
                }

            } else if (variant == 0 && menuState == 3 && baseStake != 3) {
                if (baseStake == 0) {

                    reset();

                    if (variant == 0) {
                        mapData = new HandClassifier();
                    } else {
                        alternateDeck = new HandClassifier2();
                    }


                    gameState = 7;

                    return;
                }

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
    }
}
