/*
 * Runs the trial mode as a canvas with its own frame loop. run advances the current state once per
 * frame, keyPressed moves between states on input, and paint draws whichever state is current.
 * Most moves go through loading state 7 with stateAfterLoading as the target. The next run frame
 * releases images, loads what the target needs and then switches to it. A stage goes through the
 * event dialog, a yes/no prompt, the rules or the card table, and the round end, then a closing
 * dialog (dialogueId 11) that increments stage; stage 3 ends on the message screen. The table,
 * images, players and eventPanel are inherited GameCanvas state shared by all three methods.
 */
package unnamed;

import game.MainMidlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen driven by state: 7 loading, 0 yes/no prompt, 1 rules text, 2 timed wait, 3 event dialog,
 * 4 play, 6 end message. While loading, stateAfterLoading names the state entered once loading finishes.
 */
public final class GameScreen extends GameCanvas {


    /**
     * Set by run during play and cleared by Fire on the last help text. While it is set, table
     * keys go to the help box instead of handleTableInput, and paint overlays the current help
     * text.
     */
    public boolean showHelp;
    /**
     * Counts run frames in state 2. run leaves state 2 after the count passes 40, so the wait is
     * 41 frames, at least about 1.8 s at 45 ms per frame. Queuing a dialog resets it to 0.
     */
    public byte timer;
    /**
     * Besides the states in the class comment, 5 idles this screen. keyPressed, run and paint all
     * dispatch on this field.
     */
    public byte state;
    /**
     * run loads assets only for targets 1, 3 and 4. Any other target, such as 6, just has its
     * images released and is then entered.
     */
    public byte stateAfterLoading;
    public byte helpTextIndex;
    /**
     * Trial round number, starting at 1. It picks the prompt hint (trialRoundHints[stage-1]), the
     * rules page, the venue and the dialogue lines. It is incremented when a closing dialog ends:
     * 2 restarts the event dialog and 3 leads to the end message.
     */
    public byte stage = 1;

	/**
	 * Starts on the loading screen with stateAfterLoading 3, so the first frames load the event assets and
	 * open the dialog.
	 */
	public GameScreen(MainMidlet midlet) {
        super(midlet);
        eventPanel = new EventPanel();
        state = 7;
        stateAfterLoading=3;
        // With dialogOpen set, paint in state 3 draws the story dialogue instead of the venue
        // menu.
        dialogOpen = true;
        timer=0;
    }
  /**
   * Keeps the raw key in heldKey until keyReleased clears it to 0. Keys do nothing while loading
   * (7) and in states 2 and 5.
   */
  public final void keyPressed(int key) {
        heldKey = key;
        switch (state) {
                case 7:
                        break;
                case 0:
                        // OK opens the rules page chosen when the dialog closed (pageIndex 3 at
                        // stage 1, else 2). Back skips the rules and loads the table, which deals
                        // a new hand in run.
                        if (isOkPressed()) {
                                state=7;
                                stateAfterLoading=1;
                        } else if (isBackPressed()) {
                        		state=7;
                                stateAfterLoading=4;
                        }
                        break;
                case 1:
                        if (isDownPressed()) {
                                // Lower scroll limit is -(lines - visible + 1) * lineHeight, where
                                // visible = 285 / lineHeight. With a 15-pixel font and 30 lines,
                                // visible is 19 and the limit is -180. Steps of 10 from 30 reach
                                // -180 exactly. Other limits can be passed by up to 9 pixels,
                                // because the check comes before the step.
                                if (scrollY>-(textLines.length-(285/font.getHeight())+1)*font.getHeight()) {
                                        scrollY-=10;
                                }
                        }
                        if (isUpPressed()) {
                                // 30 is the starting offset set on every page change, so the text
                                // cannot scroll below where it starts.
                                if (scrollY<30) {
                                        scrollY+=10;
                                }
                        }
                        if (isLeftPressed()) {
                                // Left and Right wrap over the rule pages, reset the scroll and
                                // rewrap the new page. With 4 pages, Left on page 0 goes to page 3
                                // and Right on page 3 goes to page 0.
                                textLines=null;
                                scrollY=30;
                                pageIndex--;
                                if (pageIndex<0) {
                                        pageIndex=(byte)(GameData.gameRules.length-1);
                                }
                                textLines=wrapLines(GameData.gameRules[pageIndex]);
                        }
                        if (isRightPressed()) {
                                textLines=null;
                                scrollY=30;
                                pageIndex=(byte)((pageIndex+1)%GameData.gameRules.length);
                                textLines=wrapLines(GameData.gameRules[pageIndex]);
                        }
                        if (isBackPressed()) {
                                // Rules opened from the pause menu enter state 1 directly, without
                                // loading, so the table images were never released and Back can
                                // return to play at once. Rules reached from the prompt go through
                                // loading, which deals a new hand.
                                if (pauseMenuOpen) {
                                        state=4;
                                } else {
                                        state=7;
                                        stateAfterLoading=4;
                                }
                        }
                        break;
                case 2:
                        break;
                // Event dialog: confirm steps through lines until dialogueEnd-1. At the last line,
                // eventPanel.dialogueId decides the outcome: 9 closes the dialog and opens the
                // prompt, with pageIndex choosing the rules page shown next; 11 finishes the
                // stage.
                case 3:
                        if (isOkPressed()|| isFirePressed()) {
                            System.out.println(eventPanel.dialogueEnd);
                            // Each new line resets visibleLineEnd to its minimum of 3, so the line
                            // starts scrolled to the top.
                            if (eventPanel.dialogueLine < eventPanel.dialogueEnd - 1) {
                                eventPanel.visibleLineEnd = 3;
                                    eventPanel.dialogueLine++;
                            } else if (eventPanel.dialogueId == 9) {
                                eventPanel.visibleLineEnd = 3;
                                eventPanel.dialogueLine = 0;
                                eventPanel.dialogueId = 0;
                                dialogOpen = false;

                                // This page is the one shown if the prompt's OK opens the rules.
                                if (stage == 1) {
                                    pageIndex = 3;
                                } else {
                                    pageIndex =  2;
                                }
                                state = 0;
                            } else if (eventPanel.dialogueId == 11) {
                                eventPanel.visibleLineEnd = 3;
                                eventPanel.dialogueLine = 0;
                                eventPanel.dialogueId = 0;
                                dialogOpen = false;
                                stage++;
                                if (stage == 3) {

                                            state = 7;
                                            stateAfterLoading = 6;
                                    } else if (stage == 2) {
                                        state = 7;
                                        stateAfterLoading = 3;
                                        eventPanel.dialogueLine = 18;
                                        eventPanel.dialogueId = 9;
                                        dialogOpen = true;
                                        timer=0;
                                    }

                        }
                        } else if (isBackPressed()) {
                            // Back does not check dialogueLine. It skips the remaining lines and
                            // applies the same outcome as confirming the last line. For any other
                            // dialogueId it does nothing.
                            if (eventPanel.dialogueId == 9) {
                                eventPanel.visibleLineEnd = 3;
                                eventPanel.dialogueLine = 0;
                                eventPanel.dialogueId = 0;
                                dialogOpen = false;

                                if (stage == 1) {
                                    pageIndex = 3;
                                } else {
                                    pageIndex =  2;
                                }
                                state = 0;
                            } else if (eventPanel.dialogueId == 11) {
                                eventPanel.visibleLineEnd = 3;
                                eventPanel.dialogueLine = 0;
                                eventPanel.dialogueId = 0;
                                dialogOpen = false;
                                stage++;
                                if (stage == 3) {

                                            state = 7;
                                            stateAfterLoading = 6;
                                    } else if (stage == 2) {
                                        state = 7;
                                        stateAfterLoading = 3;
                                        eventPanel.dialogueLine = 18;
                                        eventPanel.dialogueId = 9;
                                        dialogOpen = true;
                                        timer=0;
                                    }

                        }
                        }
                        if (isDownPressed()) {
                                // visibleLineEnd stays within 3..lineCount.
                                if (eventPanel.visibleLineEnd<eventPanel.lineCount) {
                                    eventPanel.visibleLineEnd++;
                                }
                        }
                        if (isUpPressed()) {
                                if (eventPanel.visibleLineEnd > 3) {
                                    eventPanel.visibleLineEnd--;
                                }
                        }
                        break;
                case 4:



					// Confirming the round-end animation resets the round. It creates a fresh
					// classifier for the variant, sets multiplier to 1, and in display mode 0
					// clears the skill counters. The event screen then reloads with the stage's
					// closing dialog (dialogueId 11).
					if (handLost||handWon) {
						if (isOkPressed()|| isFirePressed()|| isBackPressed()) {
                                                        // Variant 0 uses HandClassifier and any other
                                                        // variant uses HandClassifier2, the same choice run
                                                        // makes when it loads state 4.
                                                        if (variant==0) {
							handClassifier = new HandClassifier();
                                                        } else {
							doubleDeckClassifier = new HandClassifier2();
                                                        }
                                                        multiplier=1;
                                                        if (displayMode == 0)
                                                          {
                                                           // skillLog restarts with its fixed prefix text, and
                                                           // the two used-card flags clear, so the next round
                                                           // logs skills from scratch.
                                                           eventPanel .skillLog="触发了技能：";
                                                             eventPanel .noLossCardUsed=false;
                                                             eventPanel .doubleCardUsed=false;
                                                             effectFrames=0;
                                                             boomPlayer.finished=false;
                                                             eventPanel. giftGiven = false;
                                                             eventPanel . chatDone = false;
                                                              eventPanel .   bigKingLevel    = 0;
                                                             eventPanel .   smallKingLevel = 0;
                                                           eventPanel .     bombLevel    = 0;
                                                           eventPanel .     threeStraightLevel = 0;
                                                         }
                                              // Variant 1 resets the pose of seats 1, 2 and 3;
                                              // otherwise only seats 1 and 2 are reset.
                                              if (variant==1) {
                                                            setSeatPose(2, 0, locationIndex);
                                                            setSeatPose(1, 0, locationIndex);
                                                            setSeatPose(3, 0, locationIndex);
                                              } else {
                                                            setSeatPose(2, 0, locationIndex);
                                                            setSeatPose(1, 0, locationIndex);

                                              }
                                                        grabLandlordPlayer.finished=false;
                                                        landlordSeat = 0;
                                                        baseStake=0;
                                                        state=7;
                                                        stateAfterLoading=3;
                                                        dialogOpen=true;
                                                        if (stage==1) {
                                                          eventPanel.dialogueLine=39;
                                                      eventPanel.dialogueId=11;
                                                        } else {
                                                       eventPanel.dialogueLine=22;
                                                      eventPanel.dialogueId=11;
                                                        }
                                                        // These flags gate this branch, so clearing them
                                                        // last sends later keys to the other branches once
                                                        // the table is back.
                                                        handLost=false;
                                                        handWon=false;
						}
					} else if (pauseMenuOpen) {
						// Options menu: pauseMenuIndex is the cursor over the altPauseMenuRects entries
						// and wraps both ways. Entries are 0 resume, 1 rules, 2 leave to the
						// engine screen, 3 exit.
						if (isUpPressed()) {
							// With 4 entries, Up on row 0 goes to row 3 and Down on row 3 goes to
							// row 0.
							pauseMenuIndex--;
							if (pauseMenuIndex<0) {
								pauseMenuIndex=(byte)(GameData.altPauseMenuRects.length-1);
							}
						}
						if (isDownPressed()) {
							pauseMenuIndex=(byte)((pauseMenuIndex+1)%GameData.altPauseMenuRects.length);
						}
						// Fire selects only while menuSpritePlayer is visible; OK always selects.
						if (isOkPressed() ||( isFirePressed() && menuSpritePlayer.finished)) {
							if (pauseMenuIndex==0) {
								pauseMenuOpen=false;
							} else if (pauseMenuIndex==1) {
                                // Rules open on page 0 without loading, and pauseMenuOpen stays
                                // set, so Back in the rules returns straight to play.
                                pageIndex=0;
                                textLines=wrapLines(GameData.gameRules[pageIndex]);
                                MainMidlet.trialScreen.state=1;
							} else if (pauseMenuIndex==2) {
								pauseMenuOpen=false;
								// From stage 2 on, altMode is cleared and saved before leaving; at
								// stage 1 the saved settings are left as they are.
								if (MainMidlet.trialScreen.stage>=2) {
									altMode=false;
									MainMidlet.saveSettings();
								}
								nextState=5;
								gameState=12;
								// State 5 idles this screen, so its thread stops playing the
								// shared table once the engine is back.
								state=5;
								// A null alert makes showAlert switch straight to the engine
								// canvas.
								midlet.showAlert(null, MainMidlet.engine);
							} else if (pauseMenuIndex==3) {
								// exit
								MainMidlet.exitApp();
							}
						}
					} else if (showHelp) {
							// Fire steps through helpTexts. Afterwards helpTextIndex stays on the last
							// entry, so the helpTextIndex==0 check in run does not reopen help.
							if (isFirePressed()) {
								// With 3 help texts, Fire moves the index from 0 to 1 to 2, and
								// Fire on 2 closes help with the index left at 2.
								if (helpTextIndex==GameData.helpTexts.length-1) {
									showHelp=false;
								} else {
									helpTextIndex++;
								}
							}

                    } else {
                        // With no round end, menu or help showing, keys drive play through the
                        // inherited handleTableInput.
                        handleTableInput();
					}
					break;
			case 5:
				break;
			case 6:
				// Any confirm or back key on the end message clears altMode, saves, and returns to
				// the engine screen through its loading state, like the leave row.
				if (isOkPressed()||isFirePressed() || isBackPressed()) {
					altMode=false;
					MainMidlet.saveSettings();
					nextState=5;
					gameState=12;
					state=5;
					midlet.showAlert(null, MainMidlet.engine);
				}
				break;
		}
	}

	public final void keyReleased(int key) {
		// Any release clears heldKey, whichever key was pressed.
		heldKey = 0;
	}

	public final void paint(Graphics g) {
        // font is static and is set here on every paint. drawMessageBox and the rules scrolling in
        // keyPressed use the font from the most recent paint.
        font= Font.getFont(0,0,Font.SIZE_SMALL);
        g.setFont(font);
        int i;
		String[] lines;
		int height;
		int x;
		int start;
		switch (state) {
                case 0:
                        g.setColor(0x000000);
                        g.fillRect(0,0,240,320);
                        g.setColor(0xFFFFFF);
                        g.drawImage(menuImages[5], 0, 0, 0);
                        lines=wrapText(GameData.trialRoundHints[stage-1],
                        font,
                        230,
                        '~');
                        x=(240-font.stringWidth(lines[lines.length-1]))/2;
                        // The box has one more row than the text, for the yes/no labels, plus 3
                        // pixels of padding above and below. With 2 lines and a 15-pixel font,
                        // height is 15*3+6 = 51 and start is (320-51)/2 = 134, which centres the
                        // box.
                        height=font.getHeight()*(lines.length+1)+3+3;
                        start=(320-height)/2;
                        // Three 1-pixel coloured rules frame the top, the box body is filled from
                        // start+3, and three more rules start at start+height.
                        g.setColor(0xC53800);
                        g.fillRect(0,start,240,1);
                        g.setColor(0xEAFF00);
                        g.fillRect(0,start+1,240,1);
                        g.setColor(0xFF8A00);
                        g.fillRect(0,start+2,240,1);
                        g.setColor(0xC53800);
                        g.fillRect(0,start+3,240,height);
                        g.setColor(0xC53800);
                        g.fillRect(0,start+height,240,1);
                        g.setColor(0xEAFF00);
                        g.fillRect(0,start+1+height,240,1);
                        g.setColor(0xFF8A00);
                        g.fillRect(0,start+2+height,240,1);
                        g.setColor(0xFF,0xFF,0xFF);
                        if (lines!=null) {
                                if (lines.length!=1) {
                                        // Every line but the last starts at x 10. The last line is
                                        // centred, so a 100-pixel line gets x = (240-100)/2 = 70.
                                        for (i=0; i<lines.length; i++) {
                                                if (i!=lines.length-1) {
                                                        g.drawString(lines[i],
                                                        10,
                                                        start+3+2+i*font.getHeight(),
                                                        0);
                                                } else {
                                                        g.drawString(lines[i],
                                                        x,
                                                        start+3+2+i*font.getHeight(),
                                                        0);
                                                }
                                        }
                                } else {
                                        g.drawString(lines[0],
                                        x,
                        start+3+2,
                                        0);
                                }
                        }
                        // The labels sit on the extra row at the left and right edges. With the
                        // example above, that row is at y 134+3+30 = 167.
                        g.drawString("是",
                        0,start+3+lines.length*font.getHeight(),0);
                        g.drawString("否",
                        240-font.stringWidth("否"),
                        start+3+lines.length*font.getHeight(),0);
		break;
		case 1:
		drawRules( g);
		break;
		case 2:
		break;
        case 3:
         g.setClip(0, 0, 240 , 320);
		g.setColor(0x000000);
		g.fillRect(0,0,240,320);
		g.drawImage(sceneImage, 0,headerImage.getHeight(), 0);
		g.drawImage(headerImage, 0,0, 0);
		if (dialogOpen) {
                    try {
 // Exceptions while drawing the dialogue are printed and swallowed. The return skips the venue
 // menu, venue info and hint while the dialog is open.
 eventPanel.drawStoryDialogue(g, locationIndex);

                    }
                    catch (Exception ex) {
                        System.out.println(ex.toString());
                    }
                    return;

		} else {
		// While the venue animation plays, only its sprite is drawn. Once it finishes, the sprite
		// is held on frame 3 and the four-row menu appears.
		if (venueSpritePlayer.finished) {

				venueSpritePlayer.frame=3;
			venueSpritePlayer.draw(g, giftImages[4], 90, 145, false, false);
			// Four rows 24 pixels apart; row venueMenuIndex is redrawn with the highlight image and
			// marker.
			for (i=0; i<4; i++) {
				// Rows are 24 pixels apart, at y 99, 123, 147 and 171. Each label is a clipped
				// region of giftImages[1] given by VENUE_MENU_RECTS.
				g.drawImage(giftImages[0], 58, 99+i*24, 0);
				drawImageClipped(g, giftImages[1], 72, 100+i*24, VENUE_MENU_RECTS[i][0], VENUE_MENU_RECTS[i][1], VENUE_MENU_RECTS[i][2], VENUE_MENU_RECTS[i][3]);
			}
			drawImageClipped(g, giftImages[2], 72, 100+(venueMenuIndex)*24, VENUE_MENU_RECTS[venueMenuIndex][0], VENUE_MENU_RECTS[venueMenuIndex][1], VENUE_MENU_RECTS[venueMenuIndex][2], VENUE_MENU_RECTS[venueMenuIndex][3]);
			g.drawImage(giftImages[3], 56, 97+venueMenuIndex*24, 0);
		} else {
			venueSpritePlayer.draw(g, giftImages[4], 90, 145, false, false);
		}
		}
			// Reached only with the dialog closed, because the open-dialog path returns earlier.
			GameCanvas.drawVenueInfo(g,locationIndex);
                        if (eventPanel.hintVisible) {
                          eventPanel.drawHint(g);
                          }
		break;
			case 4:
					if (handWon||handLost) {
						drawRoundResult(g);
					} else {
						drawCardTable(g);
						if (showHelp) {
							drawMessageBox(g, GameData.helpTexts[helpTextIndex]);
						}
                                                if (displayMode==0) {
                                            if  (activeItem > 0) {
                                                // Draws the use dialog for the bag card whose id
                                                // matches activeItem, with that card's count. If no
                                                // card matches, nothing is drawn.
                                                for (i = 0; i < bagItems.size(); i++) {
                                                    Card c = (Card) bagItems.elementAt(i);
                                                    if (c.id == activeItem) {
                                                        EventPanel.drawItemUseDialog(g,  activeItem, c.count);
                                                    }
                                                } // for
                                                return;
                                            }
                                                }

					}
					break;
			case 5:
				break;
			case 6:
g.setClip(0, 0, 240 , 320);
		g.setColor(0x000000);
		g.fillRect(0,0,240,320);
			drawMessageBox(g, "试玩到此结束，欲体验后续精彩，请选择故事模式继续游戏。如只想享受斗地主的乐趣，请玩快速模式。");

		break;
			case 7:
                                // loadingFrames counts painted loading frames. run waits for 5 of them
                                // before loading, and the dots cycle every 3 frames.
                                loadingFrames++;
                                    g.setClip(0,0,240,320);

                                    g.setColor(0x000000);
                                    g.fillRect(0,0,240,320);
                                    g.setColor(0xFFFFFF);
                                    // The dot count follows loadingFrames modulo 3, so it cycles
                                    // through one, two and three dots.
                                    if (loadingFrames%3==0) {
                                        g.drawString("加载中.",
                        10,300,
                        0);

                                    }
                                    if (loadingFrames%3==1) {
                                        g.drawString("加载中..",
                        10,300,
                        0);
                                    }
                                    if (loadingFrames%3==2) {
                                        g.drawString("加载中...",
                        10,300,
                        0);
                                    }
		}
	}

	private static void drawMessageBox(Graphics g, String text) {
		// Works like the prompt box in paint but has no extra label row. With 3 lines and a
		// 15-pixel font, height is 51, start is 134, and the clip covers 134 to 191.
		String[] lines=wrapText(text, font, 230, '~');
		int height;
		int x=(240-font.stringWidth(lines[lines.length-1]))/2;
		int start;
		height=font.getHeight()*(lines.length)+3+3;
		start=(320-height)/2;
		// Clipping to the band keeps the fills inside the box. The clip is reset to the full
		// 240x320 screen at the end so later drawing is not cut off.
		g.setClip(0,start,240,height+6);

		g.setColor(0xC53800);
		g.fillRect(0,start,240,1);
		g.setColor(0xEAFF00);
		g.fillRect(0,start+1,240,1);
		g.setColor(0xFF8A00);
		g.fillRect(0,start+2,240,1);
		g.setColor(0xC53800);
		g.fillRect(0,start+3,240,height);
		g.setColor(0xC53800);
		g.fillRect(0,start+height,240,1);
		g.setColor(0xEAFF00);
		g.fillRect(0,start+1+height,240,1);
		g.setColor(0xFF8A00);
		g.fillRect(0,start+2+height,240,1);
		g.setColor(0xFF,0xFF,0xFF);
		if (lines!=null) {
			if (lines.length!=1) {
				for (int i=0; i<lines.length; i++) {
					if (i!=lines.length-1) {
						g.drawString(lines[i], 10, start+3+2+i*font.getHeight(), 0);
					} else {
						g.drawString(lines[i], x, start+3+2+i*font.getHeight(), 0);
					}
				}
			} else {
				g.drawString(lines[0], x, start+3+2, 0);
			}
		}
		g.setClip(0,0,240,320);
	}

    /**
     * Game loop: while loopRunning holds, advances the current state once per frame and paints it,
     * about 45 ms per frame.
     */
    public final void run() {
		while (loopRunning) {
			// Frame start time, used below to pace the loop.
			long delta = System.currentTimeMillis();
			try {
				switch (state) {
					case 2:
						timer++;
						if (timer>40) {
state=7;
						stateAfterLoading=3;
                        if (stage == 1) {
                    eventPanel.dialogueLine = 20;
                    eventPanel.dialogueId = 9;
                        } else if (stage == 2) {
                    eventPanel.dialogueLine = 18;
                    eventPanel.dialogueId = 9;
                        }
                    dialogOpen =  true;
                    timer = 0;
						}
						break;
				case 4:
				if (!handWon && !handLost) {
				// A hand of more than 17 cards splits into two rows at an 11-pixel pitch, with
				// size/2+1 cards in the first row; each row is its pitches plus one full card
				// wide. With 20 cards and a 35-pixel card, row 1 is 11*11+24 = 145 wide, so
				// handRowX is 47. Row 2 is 9*11+24 = 123 wide, an offset of 58, stored as 11
				// relative to handRowX.
				if (players[0].hand.size()>17) {
				handRowX=(240-((players[0].hand.size()/2+1)*11+(cardFaceImage.getWidth()-11)))/2;
				upperRowShift=(240-((players[0].hand.size()-(players[0].hand.size()/2+1))*11+(cardFaceImage.getWidth()-11)))/2;
				upperRowShift-=handRowX;
				} else {
				// A single row is sized the same way. With 17 cards and a 35-pixel card, the row
				// is 17*11+24 = 211 wide, so handRowX is (240-211)/2 = 14.
				handRowX=(240-(players[0].hand.size()*11+(cardFaceImage.getWidth()-11)))/2;
				}
				}
					// The table is updated only while the pause menu is closed, so play freezes
					// behind the menu.
					if (!pauseMenuOpen) {
						update();
						// Help opens while helpTextIndex is still 0, tablePhase is 3 and turnWaitTicks exceeds
						// 10.
						if (helpTextIndex==0) {
						if (tablePhase==3) {
								if (turnWaitTicks>10) {
									showHelp=true;
								}
						}
						}
					}
					break;
				case 7:
					// wait a few frames of the loading screen before loading
					if (loadingFrames >= 5) {
					// Every target releases the previous screen's images first, including targets
					// that load nothing.
					releaseImages();
					switch (stateAfterLoading) {
						case 1:
						// Nothing is loaded when the pause menu is open.
						if (!pauseMenuOpen) {
							loadCoreImages();
							textLines=wrapLines(GameData.gameRules[pageIndex]);
						}
						break;
                     case 3:
baseStake=0;

 // Stage 1 uses venue 5 and variant 1. Its skill levels are 50 except the small-king level, which
 // is 7*100/21 = 33 in integer division, and then skills are rolled. Stage 2 uses venue 4 and
 // variant 0 with all levels and the triggered count at 0.
 if (stage == 1) {
     locationIndex = 5;
                variant=1;
                            eventPanel.bigKingLevel = 50;
                    eventPanel.smallKingLevel = 7 * 100 / 21;
                    eventPanel.bombLevel = 50;
                    eventPanel.threeStraightLevel = 50;
                            eventPanel.rollSkills();
                    } else if (stage == 2) {
                        locationIndex=4;
                                    variant=0;
                                 eventPanel.bigKingLevel = 0;
                    eventPanel.smallKingLevel = 0;
                    eventPanel.bombLevel = 0;
                    eventPanel.threeStraightLevel = 0;
                    eventPanel.triggeredSkillCount = 0;
                    }

                // usedItemId 3 needs a full reset before reloading; -1 then marks no pending
                // action.
                if (eventPanel.usedItemId==3) {
                    reset();
                }
                eventPanel.usedItemId=-1;


                                                                // A failed image or animation load is printed and
                                                                // skips the rest of this block. The table, effect
                                                                // and stage loads after it still run.
                                                                try {
                                                                        homeImages[2]=Image.createImage(
                                                                                        GameData.homeImagePaths[2]);
                                        homeImages[5]=Image.createImage(
                                                        GameData.homeImagePaths[5]);
                                    homeImages[17]=Image.createImage(GameData.homeImagePaths[17]);

                                    mapImages[3]=Image.createImage(GameData.mapImagePaths[3]);
                                        mapImages[4]=Image.createImage(GameData.mapImagePaths[4]);

                                        pointerImage=Image.createImage("/play_cards/jt.png");
                                    for (int i = 0; i < GameData.giftImagePaths.length; i++) {
                                            giftImages[i] = Image.createImage(GameData.giftImagePaths[i]);
                                        }
                                    venueSpriteAnim= AnimData.load("/gifts/bg2b.anim");
                            venueSpritePlayer = new AnimPlayer(venueSpriteAnim);
                            aziAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                                    aziPlayer = new AnimPlayer(aziAnim);
                                    aziImage = Image.createImage(GameData.peopleImagePaths[0]);
                                    // Each character gets its own player and a starting action: 0,
                                    // 4, 8, 0 and 4 in load order.
                                    aziPlayer.setAction(0);
                                    alingAnim = AnimData.load(GameData.peopleAnimPaths[4]);
                                    alingPlayer = new AnimPlayer(alingAnim);
                                    alingImage = Image.createImage(GameData.peopleImagePaths[4]);
                                    alingPlayer.setAction(4);
                                            xuanxuanAnim = AnimData.load(GameData.peopleAnimPaths[2]);
                                    xuanxuanPlayer = new AnimPlayer(xuanxuanAnim);
                                    xuanxuanImage = Image.createImage(GameData.peopleImagePaths[2]);
                                    xuanxuanPlayer.setAction(8);
                                            ahongAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                                    ahongPlayer = new AnimPlayer(ahongAnim);
                                    ahongImage = Image.createImage(GameData.peopleImagePaths[3]);
                                    ahongPlayer.setAction(0);
                                            qishuAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                                    qishuPlayer = new AnimPlayer(qishuAnim);
                                    qishuImage = Image.createImage(GameData.peopleImagePaths[1]);
                                    qishuPlayer.setAction(4);
                                            bubbleAnim = AnimData.load(
                                            "/people/t_dg.anim");
                                // The two bubble players share one animation but keep separate
                                // playback state.
                                spareBubblePlayer = new AnimPlayer(bubbleAnim);
                                bubblePlayer = new AnimPlayer(bubbleAnim);
                                bubbleImage = Image.createImage(
                                        "/people/t_dg.png");
                                                                }
                                                                catch (Exception ex) {
                                                                        System.out.println(ex.toString());
                                                    }
                                                        loadTableAssets();
                                                    loadEffectAssets();
                                                    loadStageImages(locationIndex);
                                    // At stage 1 with helpTextIndex still 0, the dialog opens at line 20
                                    // with the prompt ending (dialogueId 9).
                                    if (stage==1) {
                                    if (helpTextIndex==0) {
                                                    eventPanel.dialogueLine=20;
                                                    eventPanel.dialogueId=9;
                                     }
                                    }
                        break;
                    case 4:
							// Entering play starts a fresh round: reset, a classifier for the
							// variant, reloaded characters and assets, then dealInitialCards.
							reset();
                                                        if (variant==0) {
							handClassifier = new HandClassifier();
                                                        } else {
							doubleDeckClassifier = new HandClassifier2();
                                                        }
							try {
								aziAnim=AnimData.load(GameData.peopleAnimPaths[0]);
								aziPlayer=new AnimPlayer(aziAnim);
								aziImage=Image.createImage(GameData.peopleImagePaths[0]);
								aziPlayer.setAction(0);
									alingAnim=AnimData.load(GameData.peopleAnimPaths[4]);
								alingPlayer=new AnimPlayer(alingAnim);
								alingImage=Image.createImage(GameData.peopleImagePaths[4]);
								alingPlayer.setAction(4);
									xuanxuanAnim=AnimData.load(GameData.peopleAnimPaths[2]);
								xuanxuanPlayer=new AnimPlayer(xuanxuanAnim);
								xuanxuanImage=Image.createImage(GameData.peopleImagePaths[2]);
								xuanxuanPlayer.setAction(8);
									ahongAnim=AnimData.load(GameData.peopleAnimPaths[3]);
								ahongPlayer=new AnimPlayer(ahongAnim);
								ahongImage=Image.createImage(GameData.peopleImagePaths[3]);
								ahongPlayer.setAction(0);
									qishuAnim=AnimData.load(GameData.peopleAnimPaths[1]);
								qishuPlayer=new AnimPlayer(qishuAnim);
								qishuImage=Image.createImage(GameData.peopleImagePaths[1]);
								qishuPlayer.setAction(4);
									bubbleAnim=AnimData.load("/people/t_dg.anim");
								spareBubblePlayer=new AnimPlayer(bubbleAnim);
								bubblePlayer=new AnimPlayer(bubbleAnim);
								bubbleImage=Image.createImage("/people/t_dg.png");
							}
							catch (Exception ex) {
								System.out.println(ex.toString());
								}
								loadTableAssets();
                                                                loadEffectAssets();
                                                                loadStageImages(locationIndex);
                                                                dealInitialCards();

System.out.println("Hand_Brand_Vector="+bottomCards.size());
System.out.println("Brand_Vector.size()="+ deck.size());
System.out.println("");
							break;
						default:
							break;
					}
					// Loading ends by entering stateAfterLoading, and loadingFrames resets so the next loading
					// screen waits again.
					state=stateAfterLoading;
					loadingFrames=0;
					}
					break;
				default:
					break;
				}

			} catch (Exception e) {
					// Any exception in the frame's logic is printed and the loop goes on. If
					// loading fails, state stays 7 with loadingFrames still at 5 or more, so the
					// next frame retries the load.
					System.out.println("试玩eRROO="+gameState);
			}
			repaint();
			// serviceRepaints waits for the pending paint, so the frame time below includes
			// drawing.
			serviceRepaints();
			delta = System.currentTimeMillis() - delta;
			// Pads each frame to 45 ms. A 20 ms frame sleeps for 25 ms, and a frame of 45 ms or
			// more only yields.
			if (delta < 45) {
				try {
					Thread.sleep(45 - delta);
				} catch (InterruptedException e) {
				}
			} else {
				Thread.yield();
			}
		}

}



}
