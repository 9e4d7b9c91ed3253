package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * All game state is static, so every instance of this canvas shares one table.
 */
public class GameCanvas extends Canvas implements Runnable, GameData{
	/**
	 * Cleared after every successful follow play and read at 505.
	 */
	public static boolean isBusy;
    
	public int pageIndex;

	/**
	 * Used here only as an index into players.
	 */
	public static byte backPressed;
	public static byte bgType;
	public static Player2 []players; // 玩家
	
    /**
     * Read by count minus one, like groups; the rank of element 0 is what a follow play must
     * exceed.
     */
    public static Vector [] brandPiles;//牌堆
    public static Vector bonusCards;
    
    public static int cardCount;//选择了的牌数
    public static int handTypeB;//选择的同类牌的大小
    
    public static int deckSize;
    
    public static byte currentPlayer; // 当前玩家

	private static boolean running;
	
	/**
	 * Chooses and plays cards for player. groups[i] goes with a card count of i + 1, and indexes 0
	 * to 7 are read, so groups needs at least eight entries. When leading, counts are tried in
	 * rising order and the first usable group is played. When following, the play must beat the
	 * selection described by cardCount and handTypeB.
	 */
	public static void playRound(Vector[] groups, Player2 player) {
	      // Hand size taken before any card leaves the hand in this call.
	      deckSize = player.hand.size();
	      int level = 0;
	      // The branch is chosen by players[currentPlayer], while every move acts on player.
	      if(players[currentPlayer].bigBrand) {
	    	  if(playLeadCombo(player)) {
		         // 当前玩家出完
	    		  player.newLargest = true;
	    		  // If player 0 is out, only newLargest = true is set and the method ends without
	    		  // finishRound.
	    		  if(currentPlayer!=0){
		        	 for(int i = 0; i < player.hand.size(); ++i) {
				         for(int j = 0; j < player.outCards.size(); ++j) {
				        	 // Compared by reference: a hand entry is removed only when the same
				        	 // Counter object is in outCards.
				        	 if((Counter)player.hand.elementAt(i) == (Counter)player.outCards.elementAt(j)) {
						         player.hand.removeElementAt(i);
				             }
				         }
				      }
				      finishRound(player);
			         return;
	       		  }
	    	  }else{
				 // backPressed is used as an index into players. When that player holds exactly
				 // one card, the play below uses index 0 once instead of walking groups[0] from
				 // the end.
				 if(players[backPressed].hand.size()!=1){//不是只剩一张牌
					// groups[0] must hold the last card at index 0; Vector.elementAt on an empty
					// groups[0] throws ArrayIndexOutOfBoundsException.
					if(player.hand.size() == 1) {
						//最后一张单
						((Counter)groups[0].elementAt(0)).active = true;
						bonusCards.removeAllElements();
						bonusCards.addElement((Counter)groups[0].elementAt(0));
						player.played.removeAllElements();
						player.played.addElement((Counter)groups[0].elementAt(0));
						player.outCards.addElement((Counter)groups[0].elementAt(0));
						player.hand.removeAllElements();
						// In this method bgType is set only here and at 226, to the index of the
						// player emptying the hand. It is read as players[bgType] when following.
						bgType = currentPlayer;
					}else if(player.hand.size() > 1) {
						// A lone entry in groups[0] is not played; the search moves on to
						// groups[1].
						if(groups[0].size() == 1) {
							level = 1;
						} else if(groups[0].size() > 1) {
							cardCount = 1;
							for(int k = groups[0].size() - 1; k > 0; --k) {
								if(groups[0].size() == 1) {
									selectGroup(groups, player, cardCount, 0);
								} else {
									selectGroup(groups, player, cardCount, k);
								}

							}
							player.newLargest = true;
							finishRound(player);
						} else if(groups[0].size() == 0) {
							level = 1;
						}
					}
				}else{
					if(player.hand.size() == 1) {
						//最后一张单
						((Counter)groups[0].elementAt(0)).active = true;
						bonusCards.removeAllElements();
						bonusCards.addElement((Counter)groups[0].elementAt(0));
						player.played.removeAllElements();
						player.played.addElement((Counter)groups[0].elementAt(0));
						player.outCards.addElement((Counter)groups[0].elementAt(0));
						player.hand.removeAllElements();
					} else if(player.hand.size() > 1) {
						if(groups[0].size() == 1) {
							level = 1;
						} else if(groups[0].size() > 1) {
							cardCount = 1;
							for(int k = 0; k < 1; ++k) {
								if(groups[0].size() == 1) {
									
								}
								selectGroup(groups, player, cardCount, 0);
							}
							player.newLargest = true;
							finishRound(player);
						} else if(groups[0].size() == 0) {
							level = 1;
						}
					}
				}
	            // Each level whose group is empty moves on to the next, so one call can fall
	            // through several blocks. With groups[1] and groups[2] empty and groups[3] filled,
	            // it ends at level 3 with cardCount 4.
	            if(level == 1) {
	               // When that player holds exactly two cards, one call with k = 1 is made instead
	               // of walking groups[1].
	               if (players[backPressed].hand.size()!=2){//不是只剩两张牌
		               if(groups[1].size() != 0) {
		                  cardCount = level + 1;
		                  for(int k = groups[1].size() - 1; k > 0; --k) {
		                     selectGroup(groups, player, cardCount, k);
		                  }
		                  player.newLargest = true;
		                  finishRound(player);
		               } else {
		                  level = 2;
		               }
	            	
	               }else{
	   					
		               if(groups[1].size() != 0) {
		                 cardCount = level + 1;
		                 for(int k = 1; k > 0; --k) {
		                    selectGroup(groups, player, cardCount, k);
		                 }
		                 player.newLargest = true;
		                 finishRound(player);
		               } else {
		                  level = 2;
		               }
		            }
	            }
	
	
	
	            if(level == 2) {
	               if(groups[2].size() != 0) {
	                  cardCount = level + 1;
	                  for(int k = groups[2].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, cardCount, k);
	                  }
	                  player.newLargest = true;
	                  finishRound(player);
	               } else {
	                  level = 3;
	               }
	            }
	
	            if(level == 3) {
	               if(groups[3].size() != 0) {
	                  cardCount = level + 1;
	                  for(int k = groups[3].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, cardCount, k);
	                  }
	                  player.newLargest = true;
	                  finishRound(player);
	               } else {
	                  level = 4;
	               }
	            }
	
	            if(level == 4) {
	               if(groups[4].size() != 0) {
	                  cardCount = level + 1;
	                  for(int k = groups[4].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, cardCount, k);
	                  }
	                  player.newLargest = true;
	                  finishRound(player);
	               } else {
	                  level = 5;
	               }
	            }
	
	            if(level == 5) {
	               if(groups[5].size() != 0) {
	                  cardCount = level + 1;
	                  for(int k = groups[5].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, cardCount, k);
	                  }
	                  player.newLargest = true;
	                  finishRound(player);
	               } else {
	                  level = 6;
	               }
	            }
	
	            if(level == 6) {
	               if(groups[6].size() != 0) {
	                  cardCount = level + 1;
	                  for(int k = groups[6].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, cardCount, k);
	                  }
	                  player.newLargest = true;
	                  finishRound(player);
	               } else {
	                  level = 7;
	               }
	            }
	            if(level == 7) {
	               if(groups[7].size() != 0) {
	                  cardCount = level + 1;
	                  for(int k = groups[7].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, cardCount, k);
	                  }
	                  player.newLargest = true;
	                  finishRound(player);
	               } 
	            }
	
	            return;
	       		}
	      } else {
	         // cardCount - 1 indexes groups and brandPiles, so this branch needs cardCount from 1
	         // to 8.
	         if(cardCount < 9) {
	            if(groups[cardCount - 1].size() >= handTypeB) {
	               if(cardCount == handTypeB) {
	                  if(player.hand.size() == 1) {
	                     // Only a non-zero player clears its hand and shown cards here. Player 0
	                     // only gets the card marked active and added to outCards, and its
	                     // hand is left as it is.
	                     if(currentPlayer != 0) {
	                        if(((Counter)player.hand.elementAt(0)).rank > ((Counter)brandPiles[0].elementAt(0)).rank) {
	                           ((Counter)groups[0].elementAt(0)).active = true;
	                           bonusCards.removeAllElements();
	                           bonusCards.addElement((Counter)groups[0].elementAt(0));
	                           player.played.removeAllElements();
	                           player.played.addElement((Counter)groups[0].elementAt(0));
	                           player.outCards.addElement((Counter)groups[0].elementAt(0));
	                           player.hand.removeAllElements();
	                           bgType = currentPlayer;
	                        }
	                     } else if(((Counter)player.hand.elementAt(0)).rank > ((Counter)brandPiles[0].elementAt(0)).rank) {
	                        ((Counter)groups[0].elementAt(0)).active = true;
	                        player.outCards.addElement((Counter)groups[0].elementAt(0));
	                        ((Counter)player.hand.elementAt(0)).active = true;
	                     }
	                  } else if(player.hand.size() > 1) {
	                     if(handTypeB == 1) {
	                        // Only the handTypeB 1 loop scans down to index 0; the loops for
	                        // larger handTypeB stop at index 1.
	                        for(int k = groups[cardCount - 1].size() - 1; k > -1; --k) {
	                           if(((Counter)groups[cardCount - 1].elementAt(k)).rank > ((Counter)brandPiles[cardCount - 1].elementAt(0)).rank) {
	                              // When the rank to beat is above 11, a play happens only if
	                              // player or players[bgType] has isLandlord set; otherwise a non-zero
	                              // player passes.
	                              if(((Counter)brandPiles[cardCount - 1].elementAt(0)).rank <= 11) {
	                                 selectGroup(groups, player, cardCount, k);
	                                 player.newLargest = true;
	                                 isBusy=false;
	                              } else if(player.isLandlord) {
	                                 selectGroup(groups, player, cardCount, k);
	                                 player.newLargest = true;
	                                 isBusy=false;
	                              } else if(players[bgType].isLandlord) {
	                                 selectGroup(groups, player, cardCount, k);
	                                 player.newLargest = true;
	                                 isBusy=false;
	                              } else if(currentPlayer != 0) {
	                                 // The pass text is only ever set for non-zero players.
	                                 player.statusText = "过";
	                              }
	                           } else if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                        }
	                    } else if(handTypeB< 4){
	                    	 for(int k = groups[cardCount - 1].size() - 1; k > 0; --k) {
		                            if(((Counter)groups[cardCount - 1].elementAt(k)).rank > ((Counter)brandPiles[cardCount - 1].elementAt(0)).rank) {
		                               if(((Counter)brandPiles[cardCount - 1].elementAt(0)).rank <= 11) {
		                                  selectGroup(groups, player, cardCount, k);
		                                  player.newLargest = true;
		                                  isBusy=false;
		                               } else if(player.isLandlord) {
		                                  selectGroup(groups, player, cardCount, k);
		                                  player.newLargest = true;
		                                  isBusy=false;
		                               } else if(players[bgType].isLandlord) {
		                                  selectGroup(groups, player, cardCount, k);
		                                  player.newLargest = true;
		                                  isBusy=false;
		                               } else if(currentPlayer != 0) {
		                                  player.statusText = "过";
		                               }
		                            } else if(currentPlayer != 0) {
		                               player.statusText = "过";
		                            }
		                      }
	                    }else {
	                        for(int k = groups[cardCount - 1].size() - 1; k > 0; --k) {
	                           if(player.isLandlord) {
	                              if(((Counter)groups[cardCount - 1].elementAt(k)).rank > ((Counter)brandPiles[cardCount - 1].elementAt(0)).rank) {
	                                 selectGroup(groups, player, cardCount, k);
	                                 player.newLargest = true;
	                                 isBusy=false;
	                              } else if(currentPlayer != 0) {
	                                 player.statusText = "过";
	                              }
	                           } else if(players[bgType].isLandlord) {
	                              if(((Counter)groups[cardCount - 1].elementAt(k)).rank > ((Counter)brandPiles[cardCount - 1].elementAt(0)).rank) {
	                                 selectGroup(groups, player, cardCount, k);
	                                 player.newLargest = true;
	                                 isBusy=false;
	                              } else if(currentPlayer != 0) {
	                                 player.statusText = "过";
	                              }
	                           } else if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                        }
	                  	}  
	               }
	            } else if(handTypeB % cardCount == 0) {
	               if(cardCount ==1) {
	                  if(groups[0].size() >= handTypeB) {
	                     int linked = 0;
	                     // linked counts neighbouring entries whose ranks differ by exactly one,
	                     // so a run of n needs n - 1 links. Ranks 5, 6, 7 give linked 2, which
	                     // equals size - 1. Math.abs lets a descending order count too, and the
	                     // bound size - 1 keeps k + 1 in range.
	                     for(int k = 0; k < groups[0].size() - 1; ++k) {
	                        new StringBuffer("敌家单顺+i=").append(((Counter)groups[0].elementAt(k)).rank).toString();
	                        if(Math.abs(((Counter)groups[0].elementAt(k)).rank - ((Counter)groups[0].elementAt(k + 1)).rank)  == 1) {
	                           ++linked;
	                        }
	                     }
	                     if(((Counter)groups[0].elementAt(0)).rank < 15) {
	                        if(linked == groups[0].size()-1) {
	                           if(((Counter)groups[0].elementAt(0)).rank > ((Counter)brandPiles[0].elementAt(0)).rank) {
	                              selectFromGroups(groups, player, handTypeB, handTypeB, 0);
	                              player.newLargest = true;   
	                              isBusy=false;
	                           }
	                           new StringBuffer("敌家单顺").append(linked).toString();
	                        } else {
	                           if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                           new StringBuffer("过").append(linked).toString();
	                        }
	                     } else {
	                        if(currentPlayer != 0) {
	                           player.statusText = "过";
	                        }
	                        new StringBuffer("过").append(linked).toString();
	                     }
	                  } else {
	                     if(currentPlayer != 0) {
	                        player.statusText = "过";
	                     }
	                  }
	               } else if(cardCount == 2) {
	                  if(handTypeB > 6) {
	                     if(groups[1].size() >= handTypeB) {
	                        int linked = 0;
	                        // Entries are compared two apart. With entries 5, 5, 6, 6 both k = 0
	                        // and k = 1 link, so linked reaches 2, which is size - 2 as line 348
	                        // requires. Line 374 does the same with a step of 3 for groups[2].
	                        for(int k = 0; k < groups[1].size() - 2; ++k) {
	                           if(Math.abs(((Counter)groups[1].elementAt(k)).rank - ((Counter)groups[1].elementAt(k + 2)).rank) == 1) {
	                              ++linked;
	                           }
	                        }
	
	                        if(((Counter)groups[1].elementAt(0)).rank < 15) {
	                           if(linked == groups[1].size() - 2) {
	                              if(((Counter)groups[1].elementAt(0)).rank > ((Counter)brandPiles[1].elementAt(0)).rank) {
	                                 selectFromGroups(groups, player, handTypeB, handTypeB, 1);
	                                 player.newLargest = true;
	                                 isBusy=false;
	                              }
	                              new StringBuffer("敌家双顺").append(linked).toString();
	                           } else {
	                              if(currentPlayer != 0) {
	                                 player.statusText = "过";
	                              }
	                              new StringBuffer("过").append(linked).toString();
	                           }
	                        } else {
	                           if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                           new StringBuffer("过").append(linked).toString();
	                        }
	                     }
	                  } else if(handTypeB == 4 && ((Counter)groups[1].elementAt(0)).rank > 15 && Math.abs(((Counter)groups[1].elementAt(1)).rank - ((Counter)groups[1].elementAt(2)).rank) == 1 && currentPlayer != 0) {
	                     player.statusText = "过";
	                  }
	               } else if(cardCount == 3) {
	                  // An empty brandPiles[0] means no singles go with the triples; otherwise
	                  // groups[0] must hold at least as many as brandPiles[0].
	                  if(brandPiles[0].size() ==0) {//下家没有带单牌
	                     int linked = 0;
	                     for(int k = 0; k < groups[2].size() - 3; ++k) {
	                        if(Math.abs(((Counter)groups[2].elementAt(k)).rank - ((Counter)groups[2].elementAt(k + 3)).rank) == 1) {
	                           ++linked;
	                        }
	                     }
	                     if (((Counter)groups[2].elementAt(0)).rank<15){
		                     if(linked == groups[2].size() - 3) {
		                        if(((Counter)groups[2].elementAt(0)).rank > ((Counter)brandPiles[2].elementAt(0)).rank) {
		                           selectFromGroups(groups, player, handTypeB, handTypeB, 2);
		                           player.newLargest = true;
		                           isBusy=false;
		                        }
		                        new StringBuffer("敌家三顺").append(linked).toString();
		                     } else if(currentPlayer != 0) {
		                        player.statusText = "过";
		                     }
	                  	} else if(currentPlayer != 0) {
	                     player.statusText = "过";
	                  }
	               	} else if(groups[0].size() >= brandPiles[0].size()) {
	                     if(((Counter)groups[2].elementAt(0)).rank > ((Counter)brandPiles[2].elementAt(0)).rank) {
	                        // The cards come from two groups. First handTypeB minus the size of
	                        // brandPiles[0] from groups[2], then brandPiles[0].size() from
	                        // groups[0]. handTypeB 8 with two entries in brandPiles[0] takes 6 and
	                        // then 2.
	                        selectFromGroups(groups, player, handTypeB - brandPiles[0].size(), handTypeB - brandPiles[0].size(), 2);
	                        selectFromGroups(groups, player, handTypeB, brandPiles[0].size(), 0);
	                        player.newLargest = true;
	                        isBusy=false;
	                     }
	                     new StringBuffer("敌家三顺带").append(brandPiles[0].size()).append("单").toString();
	                  }
	               } else if(cardCount == 4 && groups[1].size() >= 4 && handTypeB == 8) {
	                  if(((Counter)groups[3].elementAt(0)).rank > ((Counter)brandPiles[3].elementAt(0)).rank) {
	                     selectFromGroups(groups, player, handTypeB - brandPiles[1].size(), handTypeB - brandPiles[1].size(), 3);
	                     selectFromGroups(groups, player, handTypeB, brandPiles[1].size(), 1);
	                     player.newLargest = true;
	                     isBusy=false;
	                  } else if(currentPlayer != 0) {
	                     player.statusText = "过";
	                  }
	               }
	            } else if(cardCount == 3 ) {
	               if(handTypeB == 4) {
	                  if((groups[0].size() >= 1)) {
	                     if(((Counter)groups[2].elementAt(0)).rank > ((Counter)brandPiles[2].elementAt(0)).rank) {
	                        selectFromGroups(groups, player, handTypeB - brandPiles[0].size(), handTypeB - brandPiles[0].size(), 2);
	                        selectFromGroups(groups, player, handTypeB, brandPiles[0].size(), 0);
	                        player.newLargest = true;
	                        isBusy=false;
	                     } else if(currentPlayer != 0) {
	                        player.statusText = "过";
	                     }
	                  }
	               } else if(handTypeB == 5) {
	                  if( (groups[1].size() >= 2)) {
	                     if(((Counter)groups[2].elementAt(0)).rank > ((Counter)brandPiles[2].elementAt(0)).rank) {
	                        selectFromGroups(groups, player, handTypeB - brandPiles[1].size(), handTypeB - brandPiles[1].size(), 2);
	                        selectFromGroups(groups, player, handTypeB, brandPiles[1].size(), 1);
	                        player.newLargest = true;
	                        isBusy=false;
	                     } else if(currentPlayer != 0) {
	                        player.statusText = "过";
	                     }
	                  }
	               }
	            } else if(cardCount == 4 && handTypeB == 6 && groups[0].size() >= 2) {
	               if(((Counter)groups[3].elementAt(0)).rank > ((Counter)brandPiles[3].elementAt(0)).rank) {
	                  selectFromGroups(groups, player, handTypeB - brandPiles[0].size(), handTypeB - brandPiles[0].size(), 3);
	                  selectFromGroups(groups, player, handTypeB, brandPiles[0].size(), 0);
	                  player.newLargest = true;
	                  isBusy=false;
	               } else if(currentPlayer != 0) {
	                  player.statusText = "过";
	               }
	            }
	
	            // Player 0 never reaches finishRound from the follow branch.
	            if(currentPlayer != 0) {
	               finishRound(player);
	            }
	         } else {//选择炸弹
	            if(players[bgType].isLandlord) {
	               // A bomb of n cards is tried only when cardCount is below n, for sizes 4 to 8
	               // in rising order.
	               if(groups[3].size() != 0 && cardCount < 4) {
	                  for(int k = groups[3].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 4, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[4].size() != 0 && cardCount < 5) {
	                  for(int k = groups[4].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 5, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[5].size() != 0 && cardCount < 6) {
	                  for(int k = groups[5].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 6, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[6].size() != 0 && cardCount < 7) {
	                  for(int k = groups[6].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 7, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[7].size() != 0 && cardCount < 8) {
	                  for(int k = groups[7].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 8, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(currentPlayer != 0) {
	                  player.statusText = "过";
	               }
	            } else if(currentPlayer != 0) {
	               player.statusText = "过";
	            }
	            new StringBuffer("out_brand_sprite=").append(currentPlayer).toString();
	         }
	         // Every play in the follow branch clears isBusy, so this block runs for player 0 only
	         // when isBusy was true on entry and nothing above played. Unlike 451 it ignores the
	         // isLandlord flags, and it clears isBusy and returns either way.
	         if(isBusy==true && currentPlayer==0){
	        	 if(groups[3].size() != 0 && cardCount < 4) {
	                  for(int k = groups[3].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 4, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[4].size() != 0 && cardCount < 5) {
	                  for(int k = groups[4].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 5, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[5].size() != 0 && cardCount < 6) {
	                  for(int k = groups[5].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 6, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[6].size() != 0 && cardCount < 7) {
	                  for(int k = groups[6].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 7, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(groups[7].size() != 0 && cardCount < 8) {
	                  for(int k = groups[7].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 8, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     finishRound(player);
	                  }
	               } else if(currentPlayer != 0) {
	                  player.statusText = "过";
	               }
	            
	            new StringBuffer("out_brand_sprite=").append(currentPlayer).toString();
	        	isBusy=false;
	        	return;
	         }
	         } else if(currentPlayer != 0) {
	            player.statusText = "过";
	         }
	      }
	   }
}
