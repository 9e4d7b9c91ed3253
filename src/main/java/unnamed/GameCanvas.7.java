package unnamed;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameData {
	public int pageIndex; // 标志当前是哪个游戏页面
	public static long lastTickTime; // 上一次记录系统时间

	public static String message; // 加倍或者抢地主的时候显示给玩家的信息
	public static byte backPressed; // 最后抢地主的玩家
	public static int dealCount;// 本局牌累积发牌次数
	public static int comboCount; // 连炸的数目
	public static int variant; // 玩法：0为三人，1为四人
	public static byte cardType; // 抢地主轮次计数
	public static short multiplier; // 底分
	public static Random random; // 产生随机数
	public static boolean bonusEnabled = true;
	public static Player2 [] players; // 保存发到各个玩家手中的牌
	public static Vector deck; // 保存地主牌
	public static Vector[] brandPiles; // 保存当前出的牌中的牌型符合收取的牌
	public static Vector bonusCards; // 保存当前出的牌
	public static int cardCount; // 当前出牌中牌的数目
	public static int handTypeB; // 出牌的牌型
	public static byte currentPlayer; // 标志当前轮到的是哪个玩家出牌
	public static byte lastTurn; // 标记上个出牌的玩家
	public static AnimPlayer boomPlayer; // 封装实现炸弹动画
	public static AnimPlayer effectAnimC; // 封装实现火箭动画
	public static int bonusAmount; // 奖励的数目
	private static boolean running; // 用于控制字符串缓动

	public static void playOutCards(Vector cards, boolean flag) {
		if (brandPiles == null) {
			brandPiles = new Vector[8];
		}
		// bonusEnabled starts false. If it is still false at the check below, the play is handled
		// as rejected or as a pass.
		bonusEnabled = false;

		if (variant == 0) {
			for (int i = 0; i < HandClassifier.classifyAndStore(cards, flag).length; i++) {
				if (HandClassifier.classifyAndStore(cards, flag)[i].size() != 0) {
					HandClassifier.classifyAndStore(cards, flag)[i]
							.removeAllElements();
				}
			}

			// The piles returned by the classifier are emptied first, then it runs once more on
			// the cards.
			HandClassifier.classifyAndStore(cards, flag);
		} else {
			for (int i = 0; i < HandClassifier2.classifyHand(cards, flag).length; i++) {
				if (HandClassifier2.classifyHand(cards, flag)[i].size() != 0) {
					HandClassifier2.classifyHand(cards, flag)[i]
							.removeAllElements();
				}
			}

			HandClassifier2.classifyHand(cards, flag);
		}

		new StringBuffer("is_Out_Brand=").append(bonusEnabled).toString();
		if (brandPiles != null) {
			if (bonusCards.size() != 0) {
				bonusCards.removeAllElements();
			}

			try {
				new StringBuffer("Out_Brand_Now").append(brandPiles).toString();
				// bonusCards is rebuilt by joining every non-null pile in index order. An
				// exception leaves it only partly filled.
				for (int i = 0; i < brandPiles.length; i++) {
					if (brandPiles[i] != null) {
						for (int k = 0; k < (brandPiles[i]).size(); k++) {
							bonusCards
									.addElement((Counter) (brandPiles[i]
											.elementAt(k)));
						}
					}
				}
			} catch (Exception e) {
				new StringBuffer("出牌_Error=").append(e.toString()).toString();
			}
		}
		if (bonusEnabled != true) {
			if (currentPlayer == 0) {
				players[0].statusText="牌型不符合或者牌面太小";
			} else if (currentPlayer == 1) {
				players[1].statusText="过";
			} else if (currentPlayer == 2) {
				players[2].statusText="过";
			} else if(currentPlayer==3){
				players[3].statusText="过";
			}
			// On a rejected play, only AI players have their shown cards cleared. Player 0 keeps
			// them and sees the error text.
			if (currentPlayer != 0 ) {
				if (players[currentPlayer].played.size() != 0) {
					players[currentPlayer].played.removeAllElements();
				}
			}
		} else {
			if (currentPlayer == 0) {
				// More than three cards count as a run only when cardCount equals handTypeB.
				if (cardCount > 3) {
					if (cardCount == handTypeB) {
						players[0].rashPending = true;
					}
				} else if (handTypeB >= 7) {
					players[0].angryPending = true;
				} else if (cardCount == 2 && handTypeB == 4) {
					players[0].winPending = true;
				} else if (cardCount == 1 && handTypeB == 2) {
					players[0].cheatPending = true;
				}
				dealCount = 0;
				unlockAchievements(cardCount, handTypeB, multiplier);// 完成成就
			} else {
				if (cardCount> 3) {
					if (cardCount == handTypeB) {
						players[currentPlayer].rashPending = true;
					}
				} else {
					if (players[0].isLandlord) {
						if (!players[currentPlayer].bigBrand) {
							players[currentPlayer].losePendingU = true;
						}
					}
				}
			}
			if (players[currentPlayer].played.size() != 0) {
				players[currentPlayer].played.removeAllElements();
			}
			if (bonusCards.size() != 0) {
				for (int i = 0; i < bonusCards.size(); i++) {
					players[currentPlayer].played.addElement((Counter) bonusCards
							.elementAt(i));
				}
			}
			// A successful play ends any bomb streak and bonus, and stops the bomb and rocket
			// animations.
			comboCount = 0;
			bonusAmount = 0;
			boomPlayer.finished=false;
			effectAnimC.finished=false;
		}
		new StringBuffer("出牌______________________").append(bonusEnabled)
				.toString();
	}

	// 游戏帧动画
	public static void advanceAnim(AnimPlayer tw) {
		// States 1, 2 and 3 each last eleven calls. On the eleventh, frameCount passes 10 and the
		// animation returns to state 0 with the counter cleared. Other states are left untouched.
		if (tw.getAction() == 1) {
			tw.frameCount++;
			if (tw.frameCount > 10) {
				tw.setAction(0);
				tw.frameCount = 0;
			}
		} else if (tw.getAction() == 2) {
			tw.frameCount++;
			if (tw.frameCount > 10) {
				tw.setAction(0);
				tw.frameCount = 0;
			}
		} else if (tw.getAction() == 3) {
			tw.frameCount++;
			if (tw.frameCount > 10) {
				tw.setAction(0);
				tw.frameCount = 0;
			}
		}
	}

	// 图片剪切绘制方法
	public static void drawImageClipped(Graphics g, Image source, int dstx,
			int dsty, int srcx, int srcy, int w, int h) {
		g.setClip(dstx, dsty, w, h);
		g.drawImage(source, dstx - srcx, dsty - srcy, 0);
		// Resets the clip to the whole 240x320 screen so later drawing is not cut to this region.
		// Example: srcx 40, srcy 10 at dstx 100, dsty 50 draws the image at 60,40, so the wanted
		// region lands at 100,50.
		g.setClip(0, 0, 240, 320);
	}

	// 产生随机数
	public static int rand(int low, int high) {
		// create a random number between low and high inclusive.
		int x = Math.abs(random.nextInt());
		// Example: rand(3, 5) gives x % 3 + 3, a value from 3 to 5. rand(0, 1) is the fifty-fifty
		// draw used by the AI decisions below.
		int ans = x % (high + 1 - low) + low;
		return ans;
	}

	// 电脑玩家随机决定是否加倍
	public static void handleReveal(Player2 tp) {
		// Called once per tick. The AI decides to double on tick 10. The message stays up until
		// tick 50, when the counter restarts and the turn moves on.
		tp.tick++;
		if (tp.tick >= 10) {
			if (tp.tick == 10) {
				if (rand(0, 1) == 0) {
					multiplier *= 2;
					tp.revealed=true;
					lastTickTime=System.currentTimeMillis();
					if (variant == 0) {
						message = revealTexts[lastTurn];
					} else {
						// In the four-player variant, lastTurn 2 and 3 use each other's text
						// slots. lastTurn 0 leaves message unchanged.
						if(lastTurn==2){
							message = revealTexts[3];
						}else if(lastTurn==3){
							message = revealTexts[2];
						}else if(lastTurn==1){
							message = revealTexts[1];
						}
					}
				}
			} else if (tp.tick == 50) {
				tp.tick = 0;
				lastTurn++;
			}
		}
	}

	// 电脑玩家随机决定是否抢地主，并轮到下一个玩家
	public static void handleGrab(Player2 tp, int preWhich) {
		// Called once per tick. The grab decision happens on tick 15 and the hand-off on tick 20.
		// The counter is reset only at the hand-off.
		tp.tick++;

		if (tp.tick >= 10) {

			if (tp.tick == 15) {
				if (rand(0, 1) == 0) {
					backPressed = currentPlayer;
					tp.chosen = true;
					multiplier *= 2;
					// Clears the previous player's grab, so only the latest grabber keeps chosen.
					players[preWhich].chosen = false;
					lastTickTime=System.currentTimeMillis();
					if (variant == 0) {
						message = grabLandlordTexts[currentPlayer];
					} else {
						if(currentPlayer==2){
							message = grabLandlordTexts[3];
						}else if(currentPlayer==3){
							message = grabLandlordTexts[2];
						}else if(currentPlayer==1){
							message = grabLandlordTexts[1];
						}
					}
				} else {
					tp.chosen = false;
				}
			} else if (tp.tick == 20) { // 转移到下一个玩家
				// cardType counts finished grab turns. When it reaches the number of players (3 or
				// 4), the landlord cards are handed out.
				cardType++;
				if (variant == 0) {
					if (cardType == 3) {
						if (tp.chosen) {
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement((Counter) deck
												.elementAt(i));
							}
							deck.removeAllElements(); // 清除庄家牌记录
							// Sorting must follow the merge so the landlord cards sit in order
							// with the rest of the hand.
							sortItems(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord=true;
							players[currentPlayer].bigBrand=true;
							lastTurn++;
						} else {
							// 地主牌归最后抢地主的玩家所有
							for (int i = 0; i < players.length; i++) {
								if (players[i].chosen) {
									currentPlayer = (byte) i;
									new StringBuffer("iiii=").append(i).toString();
								}
							}
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement((Counter) deck
												.elementAt(i));
							}
							deck.removeAllElements();
							sortItems(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord= true;
							players[currentPlayer].bigBrand=true;
							lastTurn++;
						}
					} else {
						// Turns rotate through 0 to 2 here, and through 0 to 3 in the four-player
						// branch.
						if (currentPlayer == 2) {
							currentPlayer = 0;
						} else {
							currentPlayer++;
						}
					}
				} else if (variant == 1) {
					if (cardType == 4) {
						if (tp.chosen) {
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement((Counter) deck
												.elementAt(i));
							}
							deck.removeAllElements(); // 清除庄家牌记录
							sortItems(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord=true;
							players[currentPlayer].bigBrand=true;
							lastTurn++;
						} else {
							// 地主牌归最后抢地主的玩家所有
							for (int i = 0; i < players.length; i++) {
								if (players[i].chosen) {
									currentPlayer = (byte) i;
									new StringBuffer("iiii=").append(i).toString();
								}
							}
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement((Counter) deck
										.elementAt(i));
							}
							deck.removeAllElements();
							sortItems(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord= true;
							players[currentPlayer].bigBrand=true;
							lastTurn++;
						}
					} else {
						if (currentPlayer == 3) {
							currentPlayer = 0;
						} else {
							currentPlayer++;
						}
					}
				}
				tp.tick = 0;
			}
		}
	}
	
	// 计算同种类牌的数目
	public static void countCards(Player2 player1) {
		// cardRanks is rebuilt from scratch on every call.
		if (player1.cardRanks.size() != 0) {
			player1.cardRanks.removeAllElements();
		}
		for (int i = 0; i < player1.hand.size(); i++) {
			Counter temp = (Counter) player1.hand.elementAt(i);
			if (player1.cardRanks.size() != 0) {
				for (int j = 0; j < player1.cardRanks.size(); j++) {
					if (temp.rank == ((Counter) player1.cardRanks.elementAt(j)).rank) {
						temp.cost = ((Counter) player1.cardRanks.elementAt(j)).cost + 1;
						((Counter) player1.cardRanks.elementAt(j)).cost = temp.cost;
					} else {
						temp.cost = 1;
					}
				}
				player1.cardRanks.addElement(temp);
			} else {
				temp.cost = 1;
				player1.cardRanks.addElement(temp);
			}
		}
	}

	/**
	 * With three or more cards, this takes the first cardCount entries of brandPiles[cardCount -
	 * 1]. With fewer, it counts down from countKind. Example: cardCount 2, countKind 5 picks
	 * entries 5 and 4. Player 0 only marks matching hand cards as selected; AI players have them
	 * removed.
	 */
	public static void selectGroup(Vector[] brandPiles, Player2 player, int cardCount,
			int countKind) {
		if (cardCount >= 3) {
			for (int i = 0; i < cardCount; i++) {
				((Counter) brandPiles[cardCount - 1].elementAt(i)).active= true;
				// outCards never grows past cardCount.
				if (player.outCards.size() < cardCount) {
					player.outCards.addElement((Counter) brandPiles[cardCount - 1]
							.elementAt(i));
					for (int j = 0; j < player.hand.size(); j++) {
						if (((Counter) player.hand.elementAt(j)).rank == ((Counter) brandPiles[cardCount - 1]
								.elementAt(i)).rank) {
							if (currentPlayer == 0) {
								((Counter) player.hand.elementAt(j)).active= true;
								player.selectedIndex = (byte) j;
							} else {
								player.hand.removeElementAt(j);
							}
						}
					}
				}
			}
		} else {
			for (int i = 0; i < cardCount; i++) {
				((Counter) brandPiles[cardCount - 1].elementAt(countKind - i)).active= true;
				if (player.outCards.size() < cardCount) {
					player.outCards.addElement((Counter) brandPiles[cardCount - 1]
							.elementAt(countKind - i));
					for (int j = 0; j < player.hand.size(); j++) {
						if (((Counter) player.hand.elementAt(j)).rank == ((Counter) brandPiles[cardCount - 1]
								.elementAt(countKind - i)).rank) {
							if (currentPlayer == 0) {
								((Counter) player.hand.elementAt(j))
										.active= true;
								player.selectedIndex = (byte) j;
							} else {
								player.hand.removeElementAt(j);
							}
						}
					}
				}
			}
		}
	}

	// 从数组的一个小数组中选择特定数目的牌
	public static void selectFromGroups(Vector[] brandPiles, Player2 player, int handTypeB,
			int countKind, int cardCount2) {
		for (int i = 0; i < countKind; i++) {
			// Pile 0 always gives its last card. Other piles give entry i on iteration i.
			if (cardCount2 == 0) {
				if (brandPiles[0].size() > 0) {
					((Counter) brandPiles[cardCount2].elementAt(brandPiles[0]
							.size() - 1)).active = true;
				}
			} else {
				((Counter) brandPiles[cardCount2].elementAt(i)).active= true;
			}
			if (player.outCards.size() < handTypeB) {
				if (cardCount2 == 0) {
					if (brandPiles[0].size() > 0) {
						player.outCards.addElement((Counter) brandPiles[cardCount2]
								.elementAt(brandPiles[0].size() - 1));
					}
				} else {
					player.outCards.addElement((Counter) brandPiles[cardCount2]
							.elementAt(i));
				}
				for (int j = 0; j < player.hand.size(); j++) {
					if (((Counter) player.hand.elementAt(j)).rank == ((Counter) brandPiles[cardCount2]
							.elementAt(i)).rank) {
						if (currentPlayer == 0) {
							((Counter) player.hand.elementAt(j))
									.active= true;
							player.selectedIndex = (byte) j;
						} else {
							player.hand.removeElementAt(j);
						}
					}
				}
			}
		}
	}
	
}
