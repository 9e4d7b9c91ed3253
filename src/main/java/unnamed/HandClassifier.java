package unnamed;

import java.util.Vector;

/**
 * Groups a selection of Counter cards by rankCount and matches the group sizes against the playable
 * shapes. Each shape block below is tested on its own and is keyed on which of the first four
 * groups are non-empty.
 */
public final class HandClassifier {
public  HandClassifier() {
	// Building an instance only triggers GameCanvas.initDeck; both classifiers are static.
	GameCanvas.initDeck();	
  }

// Classifies the selected cards and, when they may be played, stores the play in GameCanvas
public static Vector[] classifyAndStore( Vector handCards, boolean lead) {
	// playGroupSize, playCardCount and playAccepted are written only when a play is accepted; on rejection
	// they keep whatever values they already had.
	// The consecutive-rank checks below compare neighbours inside a group, so they depend on the
	// order sortCards leaves handCards in.
	GameCanvas.sortCards(handCards);
	Vector[] groups;
	groups = new Vector[8];
	int b, c;
	// group the cards by their rankCount value (rankCount 1 goes to groups[0], rankCount 2 to groups[1], ...)
	for(b=0; b<groups.length; b++) {
		groups[b] = new Vector();
		for(c = 0; c < handCards.size(); c++) {
			// Cards whose rankCount is outside 1 to 8 land in no group, and only groups[0] to groups[3] are
			// examined below, so groups 4 to 7 never affect the result.
			if((((Counter)handCards.elementAt(c)).rankCount-1) == b)
				groups[b].addElement(handCards.elementAt(c));
		}
	}
	  int i;

	 if (groups[0].size() != 0 && groups[1].size() == 0
	   && groups[2].size() == 0&&groups[3].size()==0) {
	   if (groups[0].size() >= 5) {
	    int steps = 0;
	    // Counts neighbouring singles whose ranks differ by exactly 1; ranks 3,4,5,6,7 give steps 4,
	    // which equals size - 1 and marks a straight.
	    for (i = 0; i < groups[0].size()-1; i++) {
	      System.out.println("单顺"+"+i="+((Counter)groups[0].elementAt(i)).rank);
	     if (Math.abs(((Counter)groups[0].elementAt(i)).rank -
	      ((Counter)groups[0].elementAt(i + 1)).rank) == 1) {
	      steps++;
	     }
	    }
	    if (((Counter)groups[0].elementAt(0)).rank < 15) {
	     if (steps == groups[0].size() -1) {
	    	 // With lead set, the play is accepted as soon as its shape is valid. Otherwise it
	    	 // must match the shape stored in lastPlayGroups, and its first card's rank must be higher
	    	 // than the first card there.
	    	 if(!lead){
	    	 if(GameCanvas.lastPlayGroups[0].size() != 0
	    			 &&GameCanvas.lastPlayGroups[1].size()==0
	    			 &&GameCanvas.lastPlayGroups[2].size()==0&&GameCanvas.lastPlayGroups[3].size()==0
	    			 &&GameCanvas.lastPlayGroups[0].size()==groups[0].size()
	    			 &&((Counter)GameCanvas.lastPlayGroups[0].elementAt(0)).rank < ((Counter)groups[0].elementAt(0)).rank
	    			 ){
	        GameCanvas.playGroupSize=1;
	        GameCanvas.playCardCount=groups[0].size();
	          GameCanvas.playAccepted = true;
	          System.out.println("单顺"+steps);
	    		     
	    	 }
	    	 }else{
	    		 GameCanvas.playGroupSize=1;
	    	     GameCanvas.playCardCount=groups[0].size();
		 	      GameCanvas.playAccepted = true;
		 	     System.out.println("单顺"+steps);
	    	 }
	    } else {
	    	System.out.println("不是合理的牌型"+steps);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+steps);
	    }
	   } else if (groups[0].size() == 2) {
	    // A pair of singles both above rank 15 and one rank apart is accepted with playGroupSize 9,
	    // whatever lead and lastPlayGroups hold.
	    if (((Counter)groups[0].elementAt(1)).rank > 15 &&
	     Math.abs(((Counter)groups[0].elementAt(0)).rank
	     - ((Counter)groups[0].elementAt(1)).rank) == 1) {
	    	GameCanvas.playAccepted = true;
	     GameCanvas.playGroupSize=9;
	     GameCanvas.playCardCount=2;
	    }
	   } else if (groups[0].size() == 1) {
	    if(!lead){
	    	
			if (GameCanvas.lastPlayGroups[0].size() == 1
					&& GameCanvas.lastPlayGroups[1].size() == 0
					&& GameCanvas.lastPlayGroups[2].size() == 0
					&& GameCanvas.lastPlayGroups[3].size() == 0
					&& ((Counter) GameCanvas.lastPlayGroups[0].elementAt(0)).rank < ((Counter) groups[0]
							.elementAt(0)).rank) {
				GameCanvas.playGroupSize = 1;
				GameCanvas.playCardCount = 1;
				GameCanvas.playAccepted = true;
			}
	    }else{
	    	GameCanvas.playGroupSize=1;
	    	GameCanvas.playCardCount=1;
	    	GameCanvas.playAccepted = true;
	    	 System.out.println("单牌"+((Counter)groups[0].elementAt(0)).rank);
	     }

		  
	   } else {
	    System.out.println("不是合理的牌型");
	   }
	  }
	  if (groups[0].size() == 0 && groups[1].size() != 0
	   && groups[2].size() == 0&&groups[3].size()==0) {
	   if (groups[1].size() >= 6) {
	    int steps = 0;
	    // Pairs are compared two places apart: ranks 3,3,4,4,5,5 give steps 4 (i = 0..3), equal to
	    // size - 2.
	    for (i = 0; i < groups[1].size() - 2; i++) {
	     if (Math.abs(((Counter)groups[1].elementAt(i)).rank -
	      ((Counter)groups[1].elementAt(i + 2)).rank) == 1) {
	      steps++;
	     }
	    }
	    if (((Counter)groups[1].elementAt(0)).rank < 15) {
	     // An even count whose first two cards are equal makes every two neighbours a pair.
	     if (steps == groups[1].size() - 2 && groups[1].size() % 2 == 0
	    		 && ((Counter)groups[1].elementAt(0)).rank == ((Counter)groups[1].elementAt(1)).rank) {
	    	if(!lead){
	    		// The stored play must be pairs only, with the same number of cards.
	    		if (GameCanvas.lastPlayGroups[1].size() != 0
	    				&&GameCanvas.lastPlayGroups[1].size()==groups[1].size()
	    				&&GameCanvas.lastPlayGroups[0].size()==0 
	  	    			 &&GameCanvas.lastPlayGroups[2].size()==0&&GameCanvas.lastPlayGroups[3].size()==0
	  	    ) {
	  				if( ((Counter) GameCanvas.lastPlayGroups[1].elementAt(0)).rank < ((Counter) groups[1].elementAt(0)).rank) {
					 GameCanvas.playGroupSize=2;
				     GameCanvas.playCardCount=groups[1].size();
				     GameCanvas.playAccepted = true;
				     System.out.println("双顺"+steps);
	  				}
	  			}
			
	    	}else{
	    	 GameCanvas.playGroupSize=2;
	         GameCanvas.playCardCount=groups[1].size();
	         GameCanvas.playAccepted = true;
	         System.out.println("双顺"+steps);
	    	}
	     
	    } else {
	    	System.out.println("不是合理的牌型"+steps);
	    }
	   } else {
	    System.out.println("不是合理的牌型"+steps);
	   }
	  } else if (groups[1].size() == 2) {
	   if (((Counter)groups[1].elementAt(0)).rank ==
	    ((Counter)groups[1].elementAt(1)).rank) {
	    	if(!lead){
	    		if (GameCanvas.lastPlayGroups[1].size() != 0
	    				&&GameCanvas.lastPlayGroups[1].size()==2
	    				&&GameCanvas.lastPlayGroups[0].size()==0 
	  	    			 &&GameCanvas.lastPlayGroups[2].size()==0&&GameCanvas.lastPlayGroups[3].size()==0
	  	    ) {
	  				if( ((Counter) GameCanvas.lastPlayGroups[1].elementAt(0)).rank < ((Counter) groups[1].elementAt(0)).rank) {
					 GameCanvas.playGroupSize=2;
				     GameCanvas.playCardCount=2;
				     GameCanvas.playAccepted = true;
				     System.out.println("对子");
	  				}
	  			}
			
	    	}else{
	    	 GameCanvas.playGroupSize=2;
	         GameCanvas.playCardCount=2;
	         GameCanvas.playAccepted = true;
	         System.out.println("对子");
	    	}
	   }
	  }
	 }
	  if (groups[0].size() == 0 && groups[1].size() == 0
	   && groups[2].size() != 0&&groups[3].size()==0) {
	   if(groups[2].size()==3){
		   if(!lead){
   	    		// This also reads the playCardCount left by the previously stored play, so it only
   	    		// accepts when that play stored playCardCount 3.
   	    		if (GameCanvas.lastPlayGroups[2].size() != 0
   	    				&&GameCanvas.playCardCount==3
   	    				&&GameCanvas.lastPlayGroups[2].size()==3
   	    				&&GameCanvas.lastPlayGroups[0].size()==0 
   	  	    			 &&GameCanvas.lastPlayGroups[1].size()==0
   	  	    			 &&GameCanvas.lastPlayGroups[3].size()==0
   	  	    ) {
   	  				if( ((Counter) GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter) groups[2].elementAt(0)).rank) {
   					 GameCanvas.playGroupSize=3;
   				     GameCanvas.playCardCount=3;
   				     GameCanvas.playAccepted = true;
   				     System.out.println("三张");
   	  				}
   	  			}
   			
   	    	}else{
   	    	 GameCanvas.playGroupSize=3;
   	         GameCanvas.playCardCount=3;
   	         GameCanvas.playAccepted = true;
   	         System.out.println("三张");
   	    	}
	    }else{
	    int steps = 0;
	    // Triples are compared three places apart: 3,3,3,4,4,4 gives steps 3, equal to size - 3.
	    for (i = 0; i < groups[2].size() - 3; i++) {
	     if (Math.abs(((Counter)groups[2].elementAt(i)).rank -
	      ((Counter)groups[2].elementAt(i + 3)).rank) == 1) {
	      steps++;
	     }
	    }
	    if (((Counter)groups[2].elementAt(0)).rank < 15) {
	     if (steps == groups[2].size() - 3 && groups[2].size() % 3 == 0) {
		    	if(!lead){
			    		if (GameCanvas.lastPlayGroups[2].size() == groups[2].size()
			    				&&GameCanvas.lastPlayGroups[0].size()==0
			    				&&GameCanvas.lastPlayGroups[1].size()==0
			    				&&GameCanvas.lastPlayGroups[3].size()==0
			  	    ) {
			  				if( ((Counter) GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter) groups[2].elementAt(0)).rank) {
							 GameCanvas.playGroupSize=3;
						     GameCanvas.playCardCount=groups[2].size();
						     GameCanvas.playAccepted = true;
						     System.out.println("三顺"+steps);
			  				}
			  			}
					
			    	}else{
			    		
			    	 GameCanvas.playGroupSize=3;
			    	     GameCanvas.playCardCount=groups[2].size();
				 	GameCanvas.playAccepted = true;
			    	 System.out.println("三顺"+steps);
			    	}
	    } else {
	    	System.out.println("不是合理的牌型"+steps);
	    }
	   } else {
	    System.out.println("不是合理的牌型"+steps);
	   }
	   }
	   } 
	  if (groups[0].size() != 0 && groups[1].size() == 0
	   && groups[2].size() != 0&&groups[3].size()==0) {
	   // One single per triple: six triple cards and two singles pass, and playCardCount becomes 6 +
	   // 6/3 = 8.
	   if (groups[2].size() == groups[0].size() * 3) { 
	    if (groups[2].size() / 3 != 1) {
	    	int steps = 0;
		    for (i = 0; i < groups[2].size() - 3; i++) {
		     if (Math.abs(((Counter)groups[2].elementAt(i)).rank -
		      ((Counter)groups[2].elementAt(i + 3)).rank) == 1) {
		      steps++;
		     }
		    }
		    if (((Counter)groups[2].elementAt(0)).rank < 15) {
		     if (steps == groups[2].size() - 3) {
		    	 if(!lead){
		    	    if (GameCanvas.lastPlayGroups[2].size() == groups[2].size()
		    	    		&&GameCanvas.lastPlayGroups[0].size() == groups[0].size()
		    	    		&&((Counter) GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter) groups[2].elementAt(0)).rank
		  		    ) {
		    			GameCanvas.playGroupSize=3;
		    			GameCanvas.playCardCount=groups[2].size()+groups[2].size()/3;
		  	         GameCanvas.playAccepted = true;
		  	         System.out.println("三顺带二单");
		  	         
					}
		    	 }else{
		    		 GameCanvas.playGroupSize=3;
		    			GameCanvas.playCardCount=groups[2].size()+groups[2].size()/3;
		  	         	GameCanvas.playAccepted = true;
		  	         	System.out.println("三顺带二单");
		    	 }
		     } else {
		      System.out.println("不是合理的牌型" + steps);
		     }
		    } else {
		     System.out.println("不是合理的牌型" + steps);
		   } 
	     }
	    else {
	    	if(!lead){
	    	// For one triple plus one single, the stored play must also hold exactly one single
	    	// card.
	    	if (GameCanvas.lastPlayGroups[2].size() != 0
	    			&&GameCanvas.lastPlayGroups[0].size()==1
	    			&&GameCanvas.lastPlayGroups[1].size()==0
	    			&&GameCanvas.lastPlayGroups[3].size()==0
	    			&&((Counter) GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter) groups[2].elementAt(0)).rank
	    			 ) {
				 GameCanvas.playGroupSize=3;
			     GameCanvas.playCardCount=4;
			     GameCanvas.playAccepted = true;
			     System.out.println("三带单");
			}
	    	}else{
	    		 GameCanvas.playGroupSize=3;
	    			GameCanvas.playCardCount=4;
				 	
	  	         	GameCanvas.playAccepted = true;
	  	         	System.out.println("三带单");
	    	}
	 
	    }
	   }
	  } 
	  if (groups[0].size() == 0 && groups[1].size() != 0
	   && groups[2].size() != 0&&groups[3].size()== 0) {
	   // One pair per triple: six triple cards and four pair cards pass, and playCardCount becomes 6 +
	   // 6/3*2 = 10.
	   if (groups[2].size() * 2 == groups[1].size() * 3) {
	    if (groups[2].size() / 3 != 1) {
	    	int steps = 0;
	 	    for (i = 0; i < groups[2].size() - 3; i++) {
	 	     if (Math.abs(((Counter)groups[2].elementAt(i)).rank -
	 	      ((Counter)groups[2].elementAt(i + 3)).rank) == 1) {
	 	      steps++;
	 	     }
	 	    }
	 	    if (((Counter)groups[2].elementAt(0)).rank< 15) {
	 	     if (steps == groups[2].size() - 3) {
	 	    	 if(!lead){
	 	    	    if (GameCanvas.lastPlayGroups[2].size() == groups[2].size()
	 	    	    		&&GameCanvas.lastPlayGroups[1].size() == groups[1].size()
	 	    	    		&&GameCanvas.lastPlayGroups[0].size()==0
	 	    	    		&&GameCanvas.lastPlayGroups[3].size()==0
	 	    	    		&&((Counter) GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter) groups[2].elementAt(0)).rank
	 	  		    ) {
	 	    			GameCanvas.playGroupSize=3;
	 	    			GameCanvas.playCardCount=groups[2].size()+groups[2].size()/3*2;
	 	  	         GameCanvas.playAccepted = true;
	 	  	         System.out.println("三顺带二双");
						}
	 	    	 }else{
	 	    		 GameCanvas.playGroupSize=3;
	 	    			GameCanvas.playCardCount=groups[2].size()+groups[2].size()/3*2;
	 	  	         	GameCanvas.playAccepted = true;
	 	  	         	System.out.println("三顺带二双");
	 	    	 }
	 	     } else {
	 	      System.out.println("不是合理的牌型" + steps);
	 	     }
	 	    } else {
	 	     System.out.println("不是合理的牌型" + steps);
	 	    }
	    } else {
	    	if(!lead){
	    		 if (GameCanvas.lastPlayGroups[2].size() == 3
	    		    	    		&&GameCanvas.lastPlayGroups[1].size()!=0
	    		    	    		&&GameCanvas.lastPlayGroups[0].size()==0
	    		    	    		&&GameCanvas.lastPlayGroups[3].size()==0
	    		    	    		 ) {	    			
						if( ((Counter) GameCanvas.lastPlayGroups[2].elementAt(0)).rank < ((Counter) groups[2].elementAt(0)).rank) {
	    	    			GameCanvas.playGroupSize=3;
    						GameCanvas.playCardCount=5;
    						GameCanvas.playAccepted = true;
    						 System.out.println("三带双");
						}
						}
		    	}else{
		    		 GameCanvas.playGroupSize=3;
	    			GameCanvas.playCardCount=5;
	  	         	GameCanvas.playAccepted = true;
	  	         	System.out.println("三带双");
		    	}
	    }
	   }
	  }
	  if (groups[0].size() == 0 && groups[1].size() == 0&&groups[2].size() == 0&&groups[3].size()== 4) {
		  if(!lead){
			  // A four beats any stored play but a rocket (playGroupSize 9) and a bomb (playGroupSize and
			  // playCardCount 4). Against another bomb, the rank must be higher.
			  if((GameCanvas.lastPlayGroups[3].size()!=4 || GameCanvas.playCardCount!=4)
					  && GameCanvas.playGroupSize!=9){
				  GameCanvas.playGroupSize=4;
					GameCanvas.playCardCount=4;
					GameCanvas.playAccepted = true;
					System.out.println("四个的炸弹");
					
			  }else{
				  if (GameCanvas.lastPlayGroups[0].size() == 0&&
						  GameCanvas.lastPlayGroups[1].size()==0
						  &&GameCanvas.lastPlayGroups[2].size()==0&&
						  ((Counter)GameCanvas.lastPlayGroups[3].elementAt(0)).rank < ((Counter) groups[3].elementAt(0)).rank){
					  GameCanvas.playGroupSize=4;
						GameCanvas.playCardCount=4;
						GameCanvas.playAccepted = true;
						System.out.println("四个的炸弹");
				  }
			  }
		  }else{
			  GameCanvas.playGroupSize=4;
				GameCanvas.playCardCount=4;
				GameCanvas.playAccepted = true;
				System.out.println("四个的炸弹");
		  }
	  }
	  if (groups[0].size() != 0 && groups[1].size() == 0
	   && groups[2].size() == 0&&groups[3].size()!= 0) {
		  // Two singles per four: four cards with two singles give playCardCount 6.
		  if(groups[3].size()==4&&groups[0].size()==2&&(lead||
				  ( GameCanvas.lastPlayGroups[3].size() != 0 
						  && GameCanvas.lastPlayGroups[0].size() != 0
						  &&GameCanvas.lastPlayGroups[1].size()==0
						  &&GameCanvas.lastPlayGroups[2].size()==0
						  && ((Counter)GameCanvas.lastPlayGroups[3].elementAt(0)).rank < ((Counter)groups[3].elementAt(0)).rank))){
			  GameCanvas.playGroupSize=4;
				GameCanvas.playCardCount=6;
				GameCanvas.playAccepted = true;
				System.out.println("四个带二单牌");
		  } 
	  }
	  if (groups[0].size() == 0 && groups[1].size() != 0
	   && groups[2].size() == 0&&groups[3].size()!= 0) {
		  // The pair cards must equal the four cards in number: four plus two pairs gives
		  // playCardCount 8.
		  if(groups[3].size()==4&&groups[1].size()==4&&( lead||
				  ( GameCanvas.lastPlayGroups[3].size() != 0 
						  && GameCanvas.lastPlayGroups[1].size() != 0
						  &&GameCanvas.lastPlayGroups[0].size()==0
						  &&GameCanvas.lastPlayGroups[2].size()==0
						  && ((Counter)GameCanvas.lastPlayGroups[3].elementAt(0)).rank < ((Counter)groups[3].elementAt(0)).rank))){
			  GameCanvas.playGroupSize=4;
				GameCanvas.playCardCount=8;
				GameCanvas.playAccepted = true;
				System.out.println("四个带二对牌");
		  } 
	  }
	  
	  
	  // This method only ever sets playAccepted to true, so a caller that wants a rejected play to
	  // leave lastPlayGroups unchanged has to clear it before the call.
	  if(GameCanvas.playAccepted)
		  GameCanvas.lastPlayGroups = groups;
	  
	  // The groups are returned whether or not the play was accepted; after acceptance lastPlayGroups
	  // is this same array.
	  return groups;
	 }

// Classifies the cards and only reports the hand type; a four-card bomb sets GameCanvas.bombFound
public static Vector[] classify( Vector handCards) {
	// As in classifyAndStore, the neighbour comparisons below rely on the order sortCards leaves
	// handCards in.
	GameCanvas.sortCards(handCards);
	Vector[] groups;
	groups = new Vector[8];
	int b, c;
	// group the cards by their rankCount value (rankCount 1 goes to groups[0], rankCount 2 to groups[1], ...)
	for(b=0; b<groups.length; b++) {
		groups[b] = new Vector();
		for(c = 0; c < handCards.size(); c++) {
			if((((Counter)handCards.elementAt(c)).rankCount-1) == b)
				groups[b].addElement(handCards.elementAt(c));
		}
	}
	  int i;

	 if (groups[0].size() != 0 && groups[1].size() == 0
	   && groups[2].size() == 0&&groups[3].size()==0) {
	   if (groups[0].size() >= 5) {
	    int steps = 0;
	    for (i = 0; i < groups[0].size()-1; i++) {
	      System.out.println("单顺"+"+i="+((Counter)groups[0].elementAt(i)).rank);
	     if (Math.abs(((Counter)groups[0].elementAt(i)).rank -
	      ((Counter)groups[0].elementAt(i + 1)).rank) == 1) {
	      steps++;
	     }
	    }
	    if (((Counter)groups[0].elementAt(0)).rank < 15) {
	     if (steps == groups[0].size() -1) {
	    	 System.out.println("单顺"+steps);
	     } else {
	    	 System.out.println("不是合理的牌型"+steps);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+steps);
	    }
	   } else if (groups[0].size() == 2) {
	    if (((Counter)groups[0].elementAt(1)).rank > 15 &&
	     Math.abs(((Counter)groups[0].elementAt(0)).rank
	     - ((Counter)groups[0].elementAt(1)).rank) == 1) {
	    	System.out.println("火箭");
	    }
	   } else if (groups[0].size() == 1) {
	    System.out.println("单牌"+((Counter)groups[0].elementAt(0)).rank);
	   } else {
	    System.out.println("不是合理的牌型");
	   }
	  }
	  if (groups[0].size() == 0 && groups[1].size() != 0
	   && groups[2].size() == 0&&groups[3].size()==0) {
	   if (groups[1].size() >= 6) {
	    int steps = 0;
	    for (i = 0; i < groups[1].size() - 2; i++) {
	     if (Math.abs(((Counter)groups[1].elementAt(i)).rank -
	      ((Counter)groups[1].elementAt(i + 2)).rank) == 1) {
	      steps++;
	     }
	    }
	    if (((Counter)groups[1].elementAt(0)).rank < 15) {
	     if (steps == groups[1].size() - 2) {
	    	 System.out.println("双顺"+steps);
	     } else {
	    	 System.out.println("不是合理的牌型"+steps);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+steps);
	    }
	   } else if (groups[1].size() == 2) {
	    if (((Counter)groups[1].elementAt(0)).rank ==
	     ((Counter)groups[1].elementAt(1)).rank) {
	    	System.out.println("对子");
	    }
	   } else if (groups[1].size() == 4) {
	    // For four pair-group cards, the first must be above rank 15 and the second and third one
	    // rank apart.
	    if (((Counter)groups[1].elementAt(0)).rank > 15 &&
	     Math.abs(((Counter)groups[1].elementAt(1)).rank
	      - ((Counter)groups[1].elementAt(2)).rank) == 1) {
	    	System.out.println("天王炸弹");
	    }
	   } else {
	    System.out.println("不是合理的牌型");
	   }
	  }
	  if (groups[0].size() == 0 && groups[1].size() == 0
	   && groups[2].size() != 0&&groups[3].size()==0) {
	   // Integer division sends group sizes 3 to 5 to the single-triple branch.
	   if (groups[2].size() / 3 != 1) {
	    int steps = 0;
	    for (i = 0; i < groups[2].size() - 3; i++) {
	     if (Math.abs(((Counter)groups[2].elementAt(i)).rank -
	      ((Counter)groups[2].elementAt(i + 3)).rank) == 1) {
	      steps++;
	     }
	    }
	    if (((Counter)groups[2].elementAt(0)).rank < 15) {
	     if (steps == groups[2].size() - 3) {
	    	 System.out.println("三顺"+steps);
	     } else {
	    	 System.out.println("不是合理的牌型"+steps);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+steps);
	    }
	   } else {
	    System.out.println("三张");
	   }
	  }
	  // Unlike classifyAndStore, the one-single-per-triple ratio is part of the entry test, so
	  // mismatched counts print nothing.
	  if (groups[0].size() != 0 && groups[1].size() == 0
	   && groups[2].size() != 0&&groups[3].size()==0
	   && groups[2].size() / 3 == groups[0].size()) {
	   if (groups[2].size() / 3 != 1) {
	    int steps = 0;
	    for (i = 0; i < groups[2].size() - 3; i++) {
	     if (Math.abs(((Counter)groups[2].elementAt(i)).rank -
	      ((Counter)groups[2].elementAt(i + 3)).rank) == 1) {
	      steps++;
	     }
	    }
	    if (((Counter)groups[2].elementAt(0)).rank < 15) {
	     if (steps == groups[2].size() - 3) {
	    	 System.out.println("三顺带二单");
	     } else {
	    	 System.out.println("不是合理的牌型" + steps);
	     }
	    } else {
	     System.out.println("不是合理的牌型" + steps);
	    }
	   } else {
	    System.out.println("三带单");
	   }
	  }
	  if (groups[0].size() == 0 && groups[1].size() != 0
	   && groups[2].size() != 0&&groups[3].size()== 0) {
	   if (groups[2].size() / 3 == groups[1].size()/2) {
	    if (groups[2].size() / 3 != 1) {
	     int steps = 0;
	     for (i = 0; i < groups[2].size() - 3; i++) {
	      if (Math.abs(((Counter)groups[2].elementAt(i)).rank -
	       ((Counter)groups[2].elementAt(i + 3)).rank) == 1) {
	       steps++;
	      }
	     }
	     if (((Counter)groups[2].elementAt(0)).rank < 15) {
	      if (steps == groups[2].size() - 3) {
	    	  System.out.println("三顺带二双");
	      } else {
	    	  System.out.println("不是合理的牌型" + steps);
	      }
	     } else {
	      System.out.println("不是合理的牌型" + steps);
	     }
	    } else {
	     System.out.println("三带双");
	    }
	   }
	  } else if (groups[0].size() == 0 && groups[1].size() == 0&&groups[2].size() == 0&&groups[3].size()!= 0) {
		  // This is reached through the else of the pair-and-triple test. That test needs a
		  // non-empty pair group, so this branch still runs whenever only four-card groups are
		  // present.
		  System.out.println("四个的炸弹");
		  // bombFound is only ever set to true here, so the caller must reset it between
		  // classifications.
		  GameCanvas.bombFound = true;
	  }
	  if (groups[0].size() != 0 && groups[1].size() == 0
	   && groups[2].size() == 0&&groups[3].size()!= 0
	   && groups[3].size()/2 == groups[0].size()) {
		  System.out.println("四个带二单牌");
	  }
	  if (groups[0].size() == 0 && groups[1].size() != 0
	   && groups[2].size() == 0&&groups[3].size()!= 0
	   && groups[3].size() == groups[1].size()) {
		  System.out.println("四个带二对牌");
	  }
	  return groups;
	 }


}
