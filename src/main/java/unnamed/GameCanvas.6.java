package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameData {

    /**
     * The index into players of the opponent currently speaking. It is only changed every 50 calls
     * of drawDialog.
     */
    public static int activeSlot = 0;
    public static int dealCount;
    public static Image aS4Image = null;
    public static Image aS6Image = null;
    public static Image aS7Image = null;

    public static Image aS5Image = null;

    public static Image aS0Image = null;
    public static Image aS2Image = null;
    public static Image aS3Image = null;

    public static Image aS1Image = null;
    public static Image buttonImage2 = null;
    public static Image badgeImage = null;
    public static Image badgeIcon = null;
    public static Image actionButtonImage = null;
    public static Player2[] players = null;
    public static Font font = null;
    public static byte currentPlayer = 0;
    public static EventPanel gameState2 = null;

    public static int variant;
    public static long lastTickTime;
    public static boolean altMode = false;
    public static int actionIndex;
    public static int handSpacing = 5;
    public static byte lastTurn = 0;
    public static Vector deck = null;
    public static AnimPlayer bonusSpritePlayer;
    public static int bidMenuIndex;
    private static boolean running;

    public static void drawButton(Graphics g, int x, int y, int value) {
        // The same background cell is used by drawButton and drawBadge.
        drawImageClipped(g, buttonImage2, x, y, bonusRectsF[0][0], bonusRectsF[0][1], bonusRectsF[0][2], bonusRectsF[0][3]);
        drawDigits(g, value, x + 10, y + 7, 2, badgeIcon, 1);
    }

    public static void drawBadge(Graphics g, int x, int y, int value) {
        drawImageClipped(g, buttonImage2, x, y, bonusRectsF[0][0], bonusRectsF[0][1], bonusRectsF[0][2], bonusRectsF[0][3]);
        // value indexes bonusRectsD directly, so it has to be a valid row of that table.
        drawImageClipped(g, badgeImage, x + 6, y + 5, bonusRectsD[value][0], bonusRectsD[value][1], bonusRectsD[value][2], bonusRectsD[value][3]);
    }

    // Rows with more than 17 items are split in two: the upper half is drawn 22 pixels higher.
    public static void drawItemRow(Graphics g, Vector items, int baseX, int baseY, int itemWidth, boolean showActive) {
        int mid;
        int i;
        // Example with 18 items: the lower row holds indices 0 to 9 and the upper row holds 10 to
        // 17. The upper row starts at baseX + handSpacing, so it is shifted right by handSpacing.
        if (items.size() > 17) {
            // The upper row is drawn first so that the lower row, drawn afterwards, overlaps it.
            for (i = items.size() / 2 + 1; i < items.size(); i++) {
                if (((Counter) items.elementAt(i)).rank > 15) {
                    // An active item is raised 10 pixels. The picked item is raised 5 pixels, but
                    // only when currentPlayer is 0, lastTurn is 3 and showActive is set. An active
                    // item is never also drawn as picked.
                    if (((Counter) items.elementAt(i)).active) {
                        drawImageClipped(g, aS5Image, handSpacing + baseX + (i - (items.size() / 2 + 1)) * itemWidth, baseY - 22 - 10, bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][0], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][1], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][2], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][3]);
                    } else if (players[0].cursor == i && currentPlayer == 0 && lastTurn == 3 && showActive) {
                        drawImageClipped(g, aS5Image, handSpacing + baseX + (players[0].cursor - (items.size() / 2 + 1)) * itemWidth, baseY - 5 - 22, bonusRectsJ[((Counter) items.elementAt(players[0].cursor)).rank - 16][0], bonusRectsJ[((Counter) items.elementAt(players[0].cursor)).rank - 16][1], bonusRectsJ[((Counter) items.elementAt(players[0].cursor)).rank - 16][2], bonusRectsJ[((Counter) items.elementAt(players[0].cursor)).rank - 16][3]);
                    } else {
                        drawImageClipped(g, aS1Image, handSpacing + baseX + (i - (items.size() / 2 + 1)) * itemWidth, baseY - 22, bonusRectsI[((Counter) items.elementAt(i)).rank - 16][0], bonusRectsI[((Counter) items.elementAt(i)).rank - 16][1], bonusRectsI[((Counter) items.elementAt(i)).rank - 16][2], bonusRectsI[((Counter) items.elementAt(i)).rank - 16][3]);
                    }
                } else if (((Counter) items.elementAt(i)).active) {
                    drawItemCell(g, handSpacing + baseX + (i - (items.size() / 2 + 1)) * itemWidth, baseY - 10 - 22, ((Counter) items.elementAt(i)).rank, ((Counter) items.elementAt(i)).level, false, ((Counter) items.elementAt(i)).active);
                } else if (players[0].cursor == i && currentPlayer == 0 && lastTurn == 3 && showActive) {
                    drawItemCell(g, handSpacing + baseX + (players[0].cursor - (items.size() / 2 + 1)) * itemWidth, baseY - 5 - 22, ((Counter) items.elementAt(players[0].cursor)).rank, ((Counter) items.elementAt(players[0].cursor)).level, true, ((Counter) items.elementAt(players[0].cursor)).active);
                } else {
                    drawItemCell(g, handSpacing + baseX + (i - (items.size() / 2 + 1)) * itemWidth, baseY - 22, ((Counter) items.elementAt(i)).rank, ((Counter) items.elementAt(i)).level, false, ((Counter) items.elementAt(i)).active);
                }
            }
            for (mid = 0; mid < items.size() / 2 + 1; mid++) {
                if (((Counter) items.elementAt(mid)).rank > 15) {
                    if (((Counter) items.elementAt(mid)).active) {
                        drawImageClipped(g, aS5Image, baseX + mid * itemWidth, baseY - 10, bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][0], bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][1], bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][2], bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][3]);
                    } else if (players[0].cursor == mid && currentPlayer == 0 && lastTurn == 3 && showActive) {
                        drawImageClipped(g, aS5Image, baseX + mid * itemWidth, baseY - 5, bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][0], bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][1], bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][2], bonusRectsJ[((Counter) items.elementAt(mid)).rank - 16][3]);
                    } else {
                        drawImageClipped(g, aS1Image, baseX + mid * itemWidth, baseY, bonusRectsI[((Counter) items.elementAt(mid)).rank - 16][0], bonusRectsI[((Counter) items.elementAt(mid)).rank - 16][1], bonusRectsI[((Counter) items.elementAt(mid)).rank - 16][2], bonusRectsI[((Counter) items.elementAt(mid)).rank - 16][3]);
                    }
                } else if (((Counter) items.elementAt(mid)).active) {
                    drawItemCell(g, baseX + mid * itemWidth, baseY - 10, ((Counter) items.elementAt(mid)).rank, ((Counter) items.elementAt(mid)).level, false, ((Counter) items.elementAt(mid)).active);
                } else if (players[0].cursor == mid && currentPlayer == 0 && lastTurn == 3 && showActive) {
                    drawItemCell(g, baseX + mid * itemWidth, baseY - 5, ((Counter) items.elementAt(mid)).rank, ((Counter) items.elementAt(mid)).level, true, ((Counter) items.elementAt(mid)).active);
                } else {
                    drawItemCell(g, baseX + mid * itemWidth, baseY, ((Counter) items.elementAt(mid)).rank, ((Counter) items.elementAt(mid)).level, false, ((Counter) items.elementAt(mid)).active);
                }
            }
        } else {
            for (i = 0; i < items.size(); i++) {
                if (((Counter) items.elementAt(i)).rank > 15) {
                    if (((Counter) items.elementAt(i)).active) {
                        drawImageClipped(g, aS5Image, baseX + i * itemWidth, baseY - 10, bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][0], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][1], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][2], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][3]);
                    } else if (players[0].cursor == i && currentPlayer == 0 && lastTurn == 3 && showActive) {
                        drawImageClipped(g, aS5Image, baseX + i * itemWidth, baseY - 5, bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][0], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][1], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][2], bonusRectsJ[((Counter) items.elementAt(i)).rank - 16][3]);
                    } else {
                        drawImageClipped(g, aS1Image, baseX + i * itemWidth, baseY, bonusRectsI[((Counter) items.elementAt(i)).rank - 16][0], bonusRectsI[((Counter) items.elementAt(i)).rank - 16][1], bonusRectsI[((Counter) items.elementAt(i)).rank - 16][2], bonusRectsI[((Counter) items.elementAt(i)).rank - 16][3]);
                    }
                } else if (((Counter) items.elementAt(i)).active) {
                    drawItemCell(g, baseX + i * itemWidth, baseY - 10, ((Counter) items.elementAt(i)).rank, ((Counter) items.elementAt(i)).level, false, ((Counter) items.elementAt(i)).active);
                } else if (players[0].cursor == i && currentPlayer == 0 && lastTurn == 3 && showActive) {
                    drawItemCell(g, baseX + i * itemWidth, baseY - 5, ((Counter) items.elementAt(i)).rank, ((Counter) items.elementAt(i)).level, true, ((Counter) items.elementAt(i)).active);
                } else {
                    drawItemCell(g, baseX + i * itemWidth, baseY, ((Counter) items.elementAt(i)).rank, ((Counter) items.elementAt(i)).level, false, ((Counter) items.elementAt(i)).active);
                }
            }
        }
    }

    static public void drawItemCell(Graphics g, int x, int y, int rank, int type, boolean selected, boolean active) {

        // The active and selected states draw the same images. They differ only from the
        // unselected state, which uses the other image set and puts the type strip at y + 13
        // instead of y + 16.
        if (active) {
            g.drawImage(aS4Image, x, y, Graphics.TOP | Graphics.LEFT);
            // The parity of type chooses between the two rank tables, and type itself indexes
            // bonusRectsH or bonusRectsG directly.
            if (type % 2 == 1) {
                drawImageClipped(g, aS6Image, x + 1, y + 1, bonusRectsK[rank - 3][0], bonusRectsK[rank - 3][1], bonusRectsK[rank - 3][2], bonusRectsK[rank - 3][3]);
            } else {
                drawImageClipped(g, aS6Image, x + 1, y + 1, bonusRectsL[rank - 3][0], bonusRectsL[rank - 3][1], bonusRectsL[rank - 3][2], bonusRectsL[rank - 3][3]);
            }
            drawImageClipped(g, aS7Image, x + 2, y + 16, bonusRectsH[type][0], bonusRectsH[type][1], bonusRectsH[type][2], bonusRectsH[type][3]);

        } else if (selected) {
            g.drawImage(aS4Image, x, y, Graphics.TOP | Graphics.LEFT);
            if (type % 2 == 1) {
                drawImageClipped(g, aS6Image, x + 1, y + 1, bonusRectsK[rank - 3][0], bonusRectsK[rank - 3][1], bonusRectsK[rank - 3][2], bonusRectsK[rank - 3][3]);
            } else {
                drawImageClipped(g, aS6Image, x + 1, y + 1, bonusRectsL[rank - 3][0], bonusRectsL[rank - 3][1], bonusRectsL[rank - 3][2], bonusRectsL[rank - 3][3]);
            }
            drawImageClipped(g, aS7Image, x + 2, y + 16, bonusRectsH[type][0], bonusRectsH[type][1], bonusRectsH[type][2], bonusRectsH[type][3]);

        } else {
            g.drawImage(aS0Image, x, y, Graphics.TOP | Graphics.LEFT);
            if (type % 2 == 1) {
                drawImageClipped(g, aS2Image, x + 1, y + 1, bonusRectsM[rank - 3][0], bonusRectsM[rank - 3][1], bonusRectsM[rank - 3][2], bonusRectsM[rank - 3][3]);
            } else {
                drawImageClipped(g, aS2Image, x + 1, y + 1, bonusRectsN[rank - 3][0], bonusRectsN[rank - 3][1], bonusRectsN[rank - 3][2], bonusRectsN[rank - 3][3]);
            }
            drawImageClipped(g, aS3Image, x + 2, y + 13, bonusRectsG[type][0], bonusRectsG[type][1], bonusRectsG[type][2], bonusRectsG[type][3]);

        }

    }

    // Shows the message in a banner for 500 ms after startTime, then resets lastTickTime.
    public static void drawTimedMessage(Graphics g, String text, long startTime) {

        if (System.currentTimeMillis() - startTime < 500L) {
            String[] wrappedLines = wrapText(text, font, 240, '~');
            int lastLineWidth = font.stringWidth(wrappedLines[wrappedLines.length - 1]);
            // Only the last line is centred. Earlier lines start at x = 10, so a single-line
            // message is centred and the others are left-aligned except the last.
            int centerX = (240 - lastLineWidth) / 2;
            // Example: with a font height of 20 and two lines the body is 6 + 40 = 46 pixels, so
            // centerY is (320 - 46) / 2 = 137.
            int centerY = (int) ((320 - (6 + font.getHeight() * wrappedLines.length)) / 2);
            // Three one-pixel stripes run above the body and three below it. The lower stripes
            // start where the body ends, at centerY + 6 + the text height.
            g.setColor(12924928);
            g.fillRect(0, centerY, 240, 1);
            g.setColor(15400704);
            g.fillRect(0, centerY + 1, 240, 1);
            g.setColor(16747008);
            g.fillRect(0, centerY + 2, 240, 1);
            g.setColor(12924928);
            g.fillRect(0, centerY + 3, 240, 6 + font.getHeight() * wrappedLines.length);
            g.setColor(12924928);
            g.fillRect(0, centerY + 6 + font.getHeight() * wrappedLines.length, 240, 1);
            g.setColor(15400704);
            g.fillRect(0, centerY + 1 + 6 + font.getHeight() * wrappedLines.length, 240, 1);
            g.setColor(16747008);
            g.fillRect(0, centerY + 2 + 6 + font.getHeight() * wrappedLines.length, 240, 1);
            g.setColor(255, 255, 255);
            if (wrappedLines != null) {
                if (wrappedLines.length == 1) {
                    g.drawString(wrappedLines[0], centerX, centerY + 5, Graphics.TOP | Graphics.LEFT);
                } else {
                    for (int i = 0; i < wrappedLines.length; i++) {
                        if (i != wrappedLines.length - 1) {
                            g.drawString(wrappedLines[i], 10, centerY + 5 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawString(wrappedLines[i], centerX, centerY + 5 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
        } else {
            lastTickTime = 0;
        }
    }

    public static void drawDialog(Graphics g) {
        // Counts calls to drawDialog, which paces the choice of speaker.
        bidMenuIndex++;

        // Every 50 frames another opponent is picked to speak.
        if (bidMenuIndex % 50 == 0) {
            if (variant == 1) {
                activeSlot = rand(1, 3);
            } else {
                activeSlot = rand(1, 2);
            }
        }
        // These checks run in order and each one overwrites tauntText. If several flags are set in
        // the same frame, the cheating line wins over rash, rash over winning, and winning over
        // angry.
        if (players[0].angryPending) {
            players[activeSlot].tauntText = pickLocalizedText(angryTaunts, activeSlot);
            players[0].angryPending = false;
        }
        if (players[0].winPending) {
            players[activeSlot].tauntText = pickLocalizedText(winningTaunts, activeSlot);
            players[0].winPending = false;
        }
        if (players[0].rashPending) {
            players[activeSlot].tauntText = pickLocalizedText(rashPlayTaunts, activeSlot);
            players[0].rashPending = false;
        }
        if (players[0].cheatPending) {
            players[activeSlot].tauntText = pickLocalizedText(cheatingTaunts, activeSlot);
            players[0].cheatPending = false;
        }

        // This assignment repeats on every frame while dealCount stays at a nonzero multiple of
        // 100.
        if (dealCount % 100 == 0 && dealCount > 0) {
            players[activeSlot].tauntText = pickLocalizedText(slowPlayTaunts, activeSlot);
        }

        // Nothing is drawn unless running is set. Here running is only ever cleared, once the
        // animation has finished.
        if (players[activeSlot].tauntText != null && running) {
            g.setColor(0, 0, 0);
            if (variant == 0) {
                if (activeSlot == 1) {
                    // On the first frame the animation is only switched, and drawing starts on the
                    // next call. The text appears only on one frame of the animation: 7, 3 or 11
                    // depending on the slot.
                    if (bonusSpritePlayer.getAction() != 1) {
                        bonusSpritePlayer.setAction(1);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 240, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 7) {
                            g.drawString(players[activeSlot].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (activeSlot == 2) {
                    if (bonusSpritePlayer.getAction() != 0) {
                        bonusSpritePlayer.setAction(0);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 0, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 3) {
                            g.drawString(players[activeSlot].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            } else {
                // In this variant slot 2 uses animation 2 drawn at x 90, and slot 3 takes over the
                // left-side animation 0. In variant 0 a slot of 3 draws nothing, and its text is
                // not cleared here.
                if (activeSlot == 1) {
                    if (bonusSpritePlayer.getAction() != 1) {
                        bonusSpritePlayer.setAction(1);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 240, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 7) {
                            g.drawString(players[activeSlot].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (activeSlot == 2) {
                    if (bonusSpritePlayer.getAction() != 2) {
                        bonusSpritePlayer.setAction(2);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 90, 100, false, false);
                        if (bonusSpritePlayer.getFrame() == 11) {
                            g.drawString(players[activeSlot].tauntText, 65, 72, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (activeSlot == 3) {
                    if (bonusSpritePlayer.getAction() != 0) {
                        bonusSpritePlayer.setAction(0);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 0, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 3) {
                            g.drawString(players[activeSlot].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }

            // Clearing running together with tauntText ends the taunt. Another one shows only
            // after running is set again.
            if (bonusSpritePlayer.finished) {
                bonusSpritePlayer.finished = false;
                running = false;
                players[activeSlot].tauntText = null;
            }

        }
    }

    /**
     * The activeSlot parameter hides the static field of the same name. All lookups here use the
     * slot passed in.
     */
    public static void drawTurnPanel(int activeSlot, Graphics g) {


        // Every flag below picks from losingTaunts with the same slot. The later checks therefore
        // only clear their flags and leave the chosen line the same.
        if (players[activeSlot].losePendingU) {
            players[activeSlot].tauntText = pickLocalizedText(losingTaunts, activeSlot);
            players[activeSlot].losePendingU = false;
        }


        if (players[activeSlot].losePendingN) {
            players[activeSlot].tauntText = pickLocalizedText(losingTaunts, activeSlot);
            players[activeSlot].losePendingN = false;
        }

        if (players[activeSlot].losePendingO) {
            players[activeSlot].tauntText = pickLocalizedText(losingTaunts, activeSlot);
            players[activeSlot].losePendingO = false;
        }

        if (players[activeSlot].losePendingM) {
            players[activeSlot].tauntText = pickLocalizedText(losingTaunts, activeSlot);
            players[activeSlot].losePendingM = false;
        }

        if (players[activeSlot].rashPending) {
            players[activeSlot].tauntText = pickLocalizedText(losingTaunts, activeSlot);
            players[activeSlot].rashPending = false;
        }


        if (players[activeSlot].tauntText != null && running) {
            g.setColor(0, 0, 0);
            if (variant == 0) {

                if (activeSlot == 1) {
                    if (bonusSpritePlayer.getAction() != 1) {
                        bonusSpritePlayer.setAction(1);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 240, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 7) {
                            g.drawString(players[activeSlot].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (activeSlot == 2) {
                    if (bonusSpritePlayer.getAction() != 0) {
                        bonusSpritePlayer.setAction(0);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 0, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 3) {
                            g.drawString(players[activeSlot].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            } else {
                if (activeSlot == 1) {
                    if (bonusSpritePlayer.getAction() != 1) {
                        bonusSpritePlayer.setAction(1);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 240, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 7) {
                            g.drawString(players[activeSlot].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (activeSlot == 2) {
                    if (bonusSpritePlayer.getAction() != 2) {
                        bonusSpritePlayer.setAction(2);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 90, 100, false, false);
                        if (bonusSpritePlayer.getFrame() == 11) {
                            g.drawString(players[activeSlot].tauntText, 65, 72, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (activeSlot == 3) {
                    if (bonusSpritePlayer.getAction() != 0) {
                        bonusSpritePlayer.setAction(0);
                    } else {
                        bonusSpritePlayer.draw(g, actionButtonImage, 0, 120, false, false);
                        if (bonusSpritePlayer.getFrame() == 3) {
                            g.drawString(players[activeSlot].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }

            if (bonusSpritePlayer.finished) {
                bonusSpritePlayer.finished = false;
                running = false;
                players[activeSlot].tauntText = null;
            }

        }
    }

    // Picks the line for the opponent in slot v; which entry is used depends on actionIndex.
    public static String pickLocalizedText(String[] source, int v) {
        // An empty string, not null, is returned when actionIndex is 1 or 2, when actionIndex is 6
        // or above, or when v is outside 1 to 3. Callers test only for null, so an empty line
        // still starts the taunt animation.
        String tauntText = "";
        // source needs at least 3 entries when actionIndex is 0, 4 entries when it is 3 or 4, and
        // 5 entries when it is 5.
        if (actionIndex == 0) {
            if (v == 1) {
                tauntText = source[1];
            } else if (v == 2) {
                tauntText = source[0];
            } else if (v == 3) {
                tauntText = source[2];
            }
        } else {
            if (actionIndex == 1 || actionIndex == 2) {
                return tauntText;
            }
            if (actionIndex == 3) {
                if (v == 1) {
                    tauntText = source[2];
                } else if (v == 2) {
                    tauntText = source[3];
                } else if (v == 3) {
                    tauntText = source[1];
                }
            } else if (actionIndex == 4) {
                if (v == 1) {
                    tauntText = source[3];
                } else if (v == 2) {
                    tauntText = source[2];
                } else if (v == 3) {
                    tauntText = source[0];
                }
            } else if (actionIndex == 5) {
                // Only at actionIndex 5 does altMode change which entry each slot gets.
                if (altMode) {
                    if (v == 1) {
                        tauntText = source[2];
                    } else if (v == 2) {
                        tauntText = source[4];
                    } else if (v == 3) {
                        tauntText = source[3];
                    }
                } else {
                    if (v == 1) {
                        tauntText = source[4];
                    } else if (v == 2) {
                        tauntText = source[0];
                    } else if (v == 3) {
                        tauntText = source[1];
                    }
                }
            }
        }
        return tauntText;
    }


    // Moves the first deck item with the given rank into the player's cards.
    public static void moveMatchingItem(Player2 p, int itemRank) {
        for (int i = 0; i < deck.size(); i++) {
            if (itemRank == ((Counter) deck.elementAt(i)).rank) {
                p.hand.addElement((Counter) deck.elementAt(i));
                deck.removeElementAt(i);
                // selectionIndex is set to the new card count, which is one past the index of the
                // card just added. If no item in the deck has the rank, nothing changes,
                // selectionIndex included.
                gameState2.selectionIndex = p.hand.size();
                return;
            }
        }
    }

    /**
     * itemIndex must be a valid deck index, or Vector throws before anything is moved. The item is
     * removed before it is added, so it is never in both places at once.
     */
    public static void moveItemAt(Player2 p, int itemIndex) {
        Counter C;
        C = (Counter) deck.elementAt(itemIndex);
        deck.removeElementAt(itemIndex);
        p.hand.addElement(C);
    }

    /**
     * Returns the first deck item with this rank, or null when none matches. The deck is left
     * unchanged.
     */
    public static Counter findItem(int itemRank) {
        for (int i = 0; i < deck.size(); i++) {
            if (itemRank == ((Counter) deck.elementAt(i)).rank) {
                return (Counter) deck.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Does nothing when no item has the rank.
     */
    public static void moveFoundItem(Player2 p, int itemRank) {
        Counter C;
        C = findItem(itemRank);
        if (C != null) {
            // removeElement takes out the first element that equals the one found. The hand
            // vector then receives that same instance.
            deck.removeElement(C);
            p.hand.addElement(C);
        }
    }

    // Bubble sort by rank descending, then by level ascending; the vector is refilled with new items.
    public static void sortItems(Vector items) {
        int[] ranks = new int[items.size()];
        int[] levels = new int[items.size()];

        int[] costs = new int[items.size()];
        boolean[] activeFlags = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ranks[i] = ((Counter) items.elementAt(i)).rank;
            levels[i] = ((Counter) items.elementAt(i)).level;

            costs[i] = ((Counter) items.elementAt(i)).cost;
            activeFlags[i] = ((Counter) items.elementAt(i)).active;
        }

        int n = items.size() - 1;
        for (int i = 0; i < items.size() - 1; i++) {
            for (int k = 0; k < n - i; k++) {
                if (ranks[k] < ranks[k + 1]) {
                    int tmpRank = ranks[k];
                    int tmpLevel = levels[k];

                    int tmpCost = costs[k];
                    boolean tmpActive = activeFlags[k];
                    levels[k] = levels[k + 1];
                    levels[k + 1] = tmpLevel;
                    ranks[k] = ranks[k + 1];
                    ranks[k + 1] = tmpRank;
                    costs[k] = costs[k + 1];
                    costs[k + 1] = tmpCost;
                    activeFlags[k] = activeFlags[k + 1];
                    activeFlags[k + 1] = tmpActive;
                } else if (ranks[k] == ranks[k + 1] && levels[k] > levels[k + 1]) {
                    int tmpRank = ranks[k];
                    int tmpLevel = levels[k];

                    boolean tmpActive = activeFlags[k];
                    levels[k] = levels[k + 1];
                    levels[k + 1] = tmpLevel;
                    ranks[k] = ranks[k + 1];
                    ranks[k + 1] = tmpRank;

                    activeFlags[k] = activeFlags[k + 1];
                    activeFlags[k + 1] = tmpActive;
                }
            }
        }
        // The vector is refilled with new Counter objects carrying only rank, level, cost and
        // active. References taken earlier, for example from findItem, no longer point into the
        // vector, and any other Counter field comes back with its default value.
        items.removeAllElements();

        for (int i = 0; i < ranks.length; i++) {
            Counter C;
            C = new Counter();
            C.rank = ranks[i];
            C.level = levels[i];

            C.cost = costs[i];
            C.active = activeFlags[i];
            items.addElement(C);
        }
    }
}
