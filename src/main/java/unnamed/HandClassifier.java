package unnamed;

import java.util.Vector;

/**
 * Groups a selection of Counter cards by cost and matches the group sizes against the playable
 * shapes. Each shape block below is tested on its own and is keyed on which of the first four
 * groups are non-empty.
 */
public final class HandClassifier {
public  HandClassifier() {
	// Building an instance only triggers GameCanvas.initDeck; both classifiers are static.
	GameCanvas.initDeck();	
  }

// Classifies the selected cards and, when they may be played, stores the play in GameCanvas
public static Vector[] classifyAndStore( Vector handCards, boolean select) {
	// cardCount, handTypeB and bonusEnabled are written only when a play is accepted; on rejection
	// they keep whatever values they already had.
	Vector tmphandCards = new Vector();
	tmphandCards=null;
	tmphandCards = handCards;
	// The consecutive-rank checks below compare neighbours inside a group, so they depend on the
	// order sortItems leaves handCards in.
	GameCanvas.sortItems(handCards);
	Vector[] tmp;
	tmp = new Vector[8];
	int b, c;
	// group the cards by their cost value (cost 1 goes to tmp[0], cost 2 to tmp[1], ...)
	for(b=0; b<tmp.length; b++) {
		tmp[b] = new Vector();
		for(c = 0; c < handCards.size(); c++) {
			// Cards whose cost is outside 1 to 8 land in no group, and only tmp[0] to tmp[3] are
			// examined below, so groups 4 to 7 never affect the result.
			if((((Counter)handCards.elementAt(c)).cost-1) == b)
				tmp[b].addElement((Counter)handCards.elementAt(c));
		}
	}
	  int i;

	 if (tmp[0].size() != 0 && tmp[1].size() == 0
	   && tmp[2].size() == 0&&tmp[3].size()==0) {
	   new StringBuffer("vc[0].size() = ").append(tmp[0].size()).toString();
	   if (tmp[0].size() >= 5) {
	    int num = 0;
	    // Counts neighbouring singles whose ranks differ by exactly 1; ranks 3,4,5,6,7 give num 4,
	    // which equals size - 1 and marks a straight.
	    for (i = 0; i < tmp[0].size()-1; i++) {
	      System.out.println("单顺"+"+i="+((Counter)tmp[0].elementAt(i)).rank);
	     if (Math.abs(((Counter)tmp[0].elementAt(i)).rank -
	      ((Counter)tmp[0].elementAt(i + 1)).rank) == 1) {
	      num++;
	     }
	    }
	    if (((Counter)tmp[0].elementAt(0)).rank < 15) {
	     if (num == tmp[0].size() -1) {
	    	 // With select set, the play is accepted as soon as its shape is valid. Otherwise it
	    	 // must match the shape stored in brandPiles, and its first card's rank must be higher
	    	 // than the first card there.
	    	 if(!select){
	    	 if(GameCanvas.brandPiles[0].size() != 0
	    			 &&GameCanvas.brandPiles[1].size()==0
	    			 &&GameCanvas.brandPiles[2].size()==0&&GameCanvas.brandPiles[3].size()==0
	    			 &&GameCanvas.brandPiles[0].size()==tmp[0].size()
	    			 &&((Counter)GameCanvas.brandPiles[0].elementAt(0)).rank < ((Counter)tmp[0].elementAt(0)).rank
	    			 ){
	        GameCanvas.cardCount=1;
	        GameCanvas.handTypeB=tmp[0].size();
	          GameCanvas.bonusEnabled = true;
	          System.out.println("单顺"+num);
	    		     
	    	 }
	    	 }else{
	    		 GameCanvas.cardCount=1;
	    	     GameCanvas.handTypeB=tmp[0].size();
		 	      GameCanvas.bonusEnabled = true;
		 	     System.out.println("单顺"+num);
	    	 }
	    } else {
	    	System.out.println("不是合理的牌型"+num);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+num);
	    }
	   } else if (tmp[0].size() == 2) {
	    // A pair of singles both above rank 15 and one rank apart is accepted with cardCount 9,
	    // whatever select and brandPiles hold.
	    if (((Counter)tmp[0].elementAt(1)).rank > 15 &&
	     Math.abs(((Counter)tmp[0].elementAt(0)).rank
	     - ((Counter)tmp[0].elementAt(1)).rank) == 1) {
	    	GameCanvas.bonusEnabled = true;
	     GameCanvas.cardCount=9;
	     GameCanvas.handTypeB=2;
	    }
	   } else if (tmp[0].size() == 1) {
	    if(!select){
	    	
			if (GameCanvas.brandPiles[0].size() == 1
					&& GameCanvas.brandPiles[1].size() == 0
					&& GameCanvas.brandPiles[2].size() == 0
					&& GameCanvas.brandPiles[3].size() == 0
					&& ((Counter) GameCanvas.brandPiles[0].elementAt(0)).rank < ((Counter) tmp[0]
							.elementAt(0)).rank) {
				GameCanvas.cardCount = 1;
				GameCanvas.handTypeB = 1;
				GameCanvas.bonusEnabled = true;
			}
	    }else{
	    	GameCanvas.cardCount=1;
	    	GameCanvas.handTypeB=1;
	    	GameCanvas.bonusEnabled = true;
	    	 System.out.println("单牌"+((Counter)tmp[0].elementAt(0)).rank);
	     }

		  
	   } else {
	    System.out.println("不是合理的牌型");
	   }
	  }
	  if (tmp[0].size() == 0 && tmp[1].size() != 0
	   && tmp[2].size() == 0&&tmp[3].size()==0) {
		  new StringBuffer("vc[1].size == ").append(tmp[1].size()).toString();
	   if (tmp[1].size() >= 6) {
	    int num = 0;
	    // Pairs are compared two places apart: ranks 3,3,4,4,5,5 give num 4 (i = 0..3), equal to
	    // size - 2.
	    for (i = 0; i < tmp[1].size() - 2; i++) {
	     if (Math.abs(((Counter)tmp[1].elementAt(i)).rank -
	      ((Counter)tmp[1].elementAt(i + 2)).rank) == 1) {
	      num++;
	     }
	    }
	    if (((Counter)tmp[1].elementAt(0)).rank < 15) {
	     // An even count whose first two cards are equal makes every two neighbours a pair.
	     if (num == tmp[1].size() - 2 && tmp[1].size() % 2 == 0
	    		 && ((Counter)tmp[1].elementAt(0)).rank == ((Counter)tmp[1].elementAt(1)).rank) {
	    	if(!select){
	    		// The stored play must be pairs only, with the same number of cards.
	    		if (GameCanvas.brandPiles[1].size() != 0
	    				&&GameCanvas.brandPiles[1].size()==tmp[1].size()
	    				&&GameCanvas.brandPiles[0].size()==0 
	  	    			 &&GameCanvas.brandPiles[2].size()==0&&GameCanvas.brandPiles[3].size()==0
	  	    ) {
	  				if( ((Counter) GameCanvas.brandPiles[1].elementAt(0)).rank < ((Counter) tmp[1].elementAt(0)).rank) {
					 GameCanvas.cardCount=2;
				     GameCanvas.handTypeB=tmp[1].size();
				     GameCanvas.bonusEnabled = true;
				     System.out.println("双顺"+num);
	  				}
	  			}
			
	    	}else{
	    	 GameCanvas.cardCount=2;
	         GameCanvas.handTypeB=tmp[1].size();
	         GameCanvas.bonusEnabled = true;
	         System.out.println("双顺"+num);
	    	}
	     
	    } else {
	    	System.out.println("不是合理的牌型"+num);
	    }
	   } else {
	    System.out.println("不是合理的牌型"+num);
	   }
	  } else if (tmp[1].size() == 2) {
	   if (((Counter)tmp[1].elementAt(0)).rank ==
	    ((Counter)tmp[1].elementAt(1)).rank) {
	    	if(!select){
	    		if (GameCanvas.brandPiles[1].size() != 0
	    				&&GameCanvas.brandPiles[1].size()==2
	    				&&GameCanvas.brandPiles[0].size()==0 
	  	    			 &&GameCanvas.brandPiles[2].size()==0&&GameCanvas.brandPiles[3].size()==0
	  	    ) {
	  				if( ((Counter) GameCanvas.brandPiles[1].elementAt(0)).rank < ((Counter) tmp[1].elementAt(0)).rank) {
					 GameCanvas.cardCount=2;
				     GameCanvas.handTypeB=2;
				     GameCanvas.bonusEnabled = true;
				     System.out.println("对子");
	  				}
	  			}
			
	    	}else{
	    	 GameCanvas.cardCount=2;
	         GameCanvas.handTypeB=2;
	         GameCanvas.bonusEnabled = true;
	         System.out.println("对子");
	    	}
	   }
	  }
	 }
	  if (tmp[0].size() == 0 && tmp[1].size() == 0
	   && tmp[2].size() != 0&&tmp[3].size()==0) {
	  new StringBuffer("vc[2].size == ").append(tmp[2].size()).toString();
	   if(tmp[2].size()==3){
		   if(!select){
   	    		// This also reads the handTypeB left by the previously stored play, so it only
   	    		// accepts when that play stored handTypeB 3.
   	    		if (GameCanvas.brandPiles[2].size() != 0
   	    				&&GameCanvas.handTypeB==3
   	    				&&GameCanvas.brandPiles[2].size()==3
   	    				&&GameCanvas.brandPiles[0].size()==0 
   	  	    			 &&GameCanvas.brandPiles[1].size()==0
   	  	    			 &&GameCanvas.brandPiles[3].size()==0
   	  	    ) {
   	  				if( ((Counter) GameCanvas.brandPiles[2].elementAt(0)).rank < ((Counter) tmp[2].elementAt(0)).rank) {
   					 GameCanvas.cardCount=3;
   				     GameCanvas.handTypeB=3;
   				     GameCanvas.bonusEnabled = true;
   				     System.out.println("三张");
   	  				}
   	  			}
   			
   	    	}else{
   	    	 GameCanvas.cardCount=3;
   	         GameCanvas.handTypeB=3;
   	         GameCanvas.bonusEnabled = true;
   	         System.out.println("三张");
   	    	}
	    }else{
	    int num = 0;
	    // Triples are compared three places apart: 3,3,3,4,4,4 gives num 3, equal to size - 3.
	    for (i = 0; i < tmp[2].size() - 3; i++) {
	     if (Math.abs(((Counter)tmp[2].elementAt(i)).rank -
	      ((Counter)tmp[2].elementAt(i + 3)).rank) == 1) {
	      num++;
	     }
	    }
	    if (((Counter)tmp[2].elementAt(0)).rank < 15) {
	     if (num == tmp[2].size() - 3 && tmp[2].size() % 3 == 0) {
		    	if(!select){
			    		if (GameCanvas.brandPiles[2].size() == tmp[2].size()
			    				&&GameCanvas.brandPiles[0].size()==0
			    				&&GameCanvas.brandPiles[1].size()==0
			    				&&GameCanvas.brandPiles[3].size()==0
			  	    ) {
			  				if( ((Counter) GameCanvas.brandPiles[2].elementAt(0)).rank < ((Counter) tmp[2].elementAt(0)).rank) {
							 GameCanvas.cardCount=3;
						     GameCanvas.handTypeB=tmp[2].size();
						     GameCanvas.bonusEnabled = true;
						     System.out.println("三顺"+num);
			  				}
			  			}
					
			    	}else{
			    		
			    	 GameCanvas.cardCount=3;
			    	     GameCanvas.handTypeB=tmp[2].size();
				 	GameCanvas.bonusEnabled = true;
			    	 System.out.println("三顺"+num);
			    	}
	    } else {
	    	System.out.println("不是合理的牌型"+num);
	    }
	   } else {
	    System.out.println("不是合理的牌型"+num);
	   }
	   }
	   } 
	  if (tmp[0].size() != 0 && tmp[1].size() == 0
	   && tmp[2].size() != 0&&tmp[3].size()==0) {
		new StringBuffer("vc[0].size = ").append(tmp[0].size())
		  .append( "vc[2].size == ")
		   .append(tmp[2].size()).toString();
	   // One single per triple: six triple cards and two singles pass, and handTypeB becomes 6 +
	   // 6/3 = 8.
	   if (tmp[2].size() == tmp[0].size() * 3) { 
	    if (tmp[2].size() / 3 != 1) {
	    	int num = 0;
		    for (i = 0; i < tmp[2].size() - 3; i++) {
		     if (Math.abs(((Counter)tmp[2].elementAt(i)).rank -
		      ((Counter)tmp[2].elementAt(i + 3)).rank) == 1) {
		      num++;
		     }
		    }
		    if (((Counter)tmp[2].elementAt(0)).rank < 15) {
		     if (num == tmp[2].size() - 3) {
		    	 if(!select){
		    	    if (GameCanvas.brandPiles[2].size() == tmp[2].size()
		    	    		&&GameCanvas.brandPiles[0].size() == tmp[0].size()
		    	    		&&((Counter) GameCanvas.brandPiles[2].elementAt(0)).rank < ((Counter) tmp[2].elementAt(0)).rank
		  		    ) {
		    			GameCanvas.cardCount=3;
		    			GameCanvas.handTypeB=tmp[2].size()+tmp[2].size()/3;
		    			new StringBuffer("三顺带").append(tmp[2].size()/3).append("单").toString();
		  	         GameCanvas.bonusEnabled = true;
		  	         System.out.println("三顺带二单");
		  	         
					}
		    	 }else{
		    		 GameCanvas.cardCount=3;
		    			GameCanvas.handTypeB=tmp[2].size()+tmp[2].size()/3;
		    			new StringBuffer("三顺带").append(tmp[2].size()/3).append("单").toString();
		  	         	GameCanvas.bonusEnabled = true;
		  	         	System.out.println("三顺带二单");
		    	 }
		     } else {
		      System.out.println("不是合理的牌型" + num);
		     }
		    } else {
		     System.out.println("不是合理的牌型" + num);
		   } 
	     }
	    else {
	    	if(!select){
	    	// For one triple plus one single, the stored play must also hold exactly one single
	    	// card.
	    	if (GameCanvas.brandPiles[2].size() != 0
	    			&&GameCanvas.brandPiles[0].size()==1
	    			&&GameCanvas.brandPiles[1].size()==0
	    			&&GameCanvas.brandPiles[3].size()==0
	    			&&((Counter) GameCanvas.brandPiles[2].elementAt(0)).rank < ((Counter) tmp[2].elementAt(0)).rank
	    			 ) {
				 GameCanvas.cardCount=3;
			     GameCanvas.handTypeB=4;
			     GameCanvas.bonusEnabled = true;
			     System.out.println("三带单");
			}
	    	}else{
	    		 GameCanvas.cardCount=3;
	    			GameCanvas.handTypeB=4;
				 	
	  	         	GameCanvas.bonusEnabled = true;
	  	         	System.out.println("三带单");
	    	}
	 
	    }
	   }
	  } 
	  if (tmp[0].size() == 0 && tmp[1].size() != 0
	   && tmp[2].size() != 0&&tmp[3].size()== 0) {
		  new StringBuffer("vc[1].size = ").append(tmp[1].size()).append(" vc[2].size == ").append(tmp[2].size()).toString();
	   // One pair per triple: six triple cards and four pair cards pass, and handTypeB becomes 6 +
	   // 6/3*2 = 10.
	   if (tmp[2].size() * 2 == tmp[1].size() * 3) {
	    if (tmp[2].size() / 3 != 1) {
	    	int num = 0;
	 	    for (i = 0; i < tmp[2].size() - 3; i++) {
	 	     if (Math.abs(((Counter)tmp[2].elementAt(i)).rank -
	 	      ((Counter)tmp[2].elementAt(i + 3)).rank) == 1) {
	 	      num++;
	 	     }
	 	    }
	 	    if (((Counter)tmp[2].elementAt(0)).rank< 15) {
	 	     if (num == tmp[2].size() - 3) {
	 	    	 if(!select){
	 	    	    if (GameCanvas.brandPiles[2].size() == tmp[2].size()
	 	    	    		&&GameCanvas.brandPiles[1].size() == tmp[1].size()
	 	    	    		&&GameCanvas.brandPiles[0].size()==0
	 	    	    		&&GameCanvas.brandPiles[3].size()==0
	 	    	    		&&((Counter) GameCanvas.brandPiles[2].elementAt(0)).rank < ((Counter) tmp[2].elementAt(0)).rank
	 	  		    ) {
	 	    			GameCanvas.cardCount=3;
	 	    			GameCanvas.handTypeB=tmp[2].size()+tmp[2].size()/3*2;
	 	    			new StringBuffer("三顺带").append(tmp[2].size()/3).append("双").toString();
	 	  	         GameCanvas.bonusEnabled = true;
	 	  	         System.out.println("三顺带二双");
						}
	 	    	 }else{
	 	    		 GameCanvas.cardCount=3;
	 	    			GameCanvas.handTypeB=tmp[2].size()+tmp[2].size()/3*2;
	 	    			new StringBuffer("三顺带").append(tmp[2].size()/3).append("双").toString();
	 	  	         	GameCanvas.bonusEnabled = true;
	 	  	         	System.out.println("三顺带二双");
	 	    	 }
	 	     } else {
	 	      System.out.println("不是合理的牌型" + num);
	 	     }
	 	    } else {
	 	     System.out.println("不是合理的牌型" + num);
	 	    }
	    } else {
	    	if(!select){
	    		 if (GameCanvas.brandPiles[2].size() == 3
	    		    	    		&&GameCanvas.brandPiles[1].size()!=0
	    		    	    		&&GameCanvas.brandPiles[0].size()==0
	    		    	    		&&GameCanvas.brandPiles[3].size()==0
	    		    	    		 ) {	    			
						if( ((Counter) GameCanvas.brandPiles[2].elementAt(0)).rank < ((Counter) tmp[2].elementAt(0)).rank) {
	    	    			GameCanvas.cardCount=3;
    						GameCanvas.handTypeB=5;
    						GameCanvas.bonusEnabled = true;
    						 System.out.println("三带双");
						}
						}
		    	}else{
		    		 GameCanvas.cardCount=3;
	    			GameCanvas.handTypeB=5;
	  	         	GameCanvas.bonusEnabled = true;
	  	         	System.out.println("三带双");
		    	}
	    }
	   }
	  }
	  if (tmp[0].size() == 0 && tmp[1].size() == 0&&tmp[2].size() == 0&&tmp[3].size()== 4) {
		  new StringBuffer("vc[3].size == ").append(tmp[3].size()).toString();
		  if(!select){
			  // A four beats any stored play but a rocket (cardCount 9) and a bomb (cardCount and
			  // handTypeB 4). Against another bomb, the rank must be higher.
			  if((GameCanvas.brandPiles[3].size()!=4 || GameCanvas.handTypeB!=4)
					  && GameCanvas.cardCount!=9){
				  GameCanvas.cardCount=4;
					GameCanvas.handTypeB=4;
					GameCanvas.bonusEnabled = true;
					System.out.println("四个的炸弹");
					
			  }else{
				  if (GameCanvas.brandPiles[0].size() == 0&&
						  GameCanvas.brandPiles[1].size()==0
						  &&GameCanvas.brandPiles[2].size()==0&&
						  ((Counter)GameCanvas.brandPiles[3].elementAt(0)).rank < ((Counter) tmp[3].elementAt(0)).rank){
					  GameCanvas.cardCount=4;
						GameCanvas.handTypeB=4;
						GameCanvas.bonusEnabled = true;
						System.out.println("四个的炸弹");
				  }
			  }
		  }else{
			  GameCanvas.cardCount=4;
				GameCanvas.handTypeB=4;
				GameCanvas.bonusEnabled = true;
				System.out.println("四个的炸弹");
		  }
	  }
	  if (tmp[0].size() != 0 && tmp[1].size() == 0
	   && tmp[2].size() == 0&&tmp[3].size()!= 0) {
		  new StringBuffer("vc[3].size == ").append(tmp[3].size()).append("vc[0].size == ").append(tmp[0].size()).toString();
		  // Two singles per four: four cards with two singles give handTypeB 6.
		  if(tmp[3].size()==4&&tmp[0].size()==2&&(select||
				  ( GameCanvas.brandPiles[3].size() != 0 
						  && GameCanvas.brandPiles[0].size() != 0
						  &&GameCanvas.brandPiles[1].size()==0
						  &&GameCanvas.brandPiles[2].size()==0
						  && ((Counter)GameCanvas.brandPiles[3].elementAt(0)).rank < ((Counter)tmp[3].elementAt(0)).rank))){
			  GameCanvas.cardCount=4;
				GameCanvas.handTypeB=6;
				GameCanvas.bonusEnabled = true;
				System.out.println("四个带二单牌");
		  } 
	  }
	  if (tmp[0].size() == 0 && tmp[1].size() != 0
	   && tmp[2].size() == 0&&tmp[3].size()!= 0) {
		  new StringBuffer("vc[3].size == ").append(tmp[3].size()).append("vc[1].size == ").append(tmp[1].size()).toString();
		  // The pair cards must equal the four cards in number: four plus two pairs gives
		  // handTypeB 8.
		  if(tmp[3].size()==4&&tmp[1].size()==4&&( select||
				  ( GameCanvas.brandPiles[3].size() != 0 
						  && GameCanvas.brandPiles[1].size() != 0
						  &&GameCanvas.brandPiles[0].size()==0
						  &&GameCanvas.brandPiles[2].size()==0
						  && ((Counter)GameCanvas.brandPiles[3].elementAt(0)).rank < ((Counter)tmp[3].elementAt(0)).rank))){
			  GameCanvas.cardCount=4;
				GameCanvas.handTypeB=8;
				GameCanvas.bonusEnabled = true;
				System.out.println("四个带二对牌");
		  } 
	  }
	  
	  
	  // This method only ever sets bonusEnabled to true, so a caller that wants a rejected play to
	  // leave brandPiles unchanged has to clear it before the call.
	  if(GameCanvas.bonusEnabled)
		  GameCanvas.brandPiles = tmp;
	  
	  // The groups are returned whether or not the play was accepted; after acceptance brandPiles
	  // is this same array.
	  return tmp;
	 }

// Classifies the cards and only reports the hand type; a four-card bomb sets GameCanvas.isBusy
public static Vector[] classify( Vector handCards) {
	Vector tmphandCards = new Vector();
	tmphandCards=null;
	tmphandCards = handCards;
	// As in classifyAndStore, the neighbour comparisons below rely on the order sortItems leaves
	// handCards in.
	GameCanvas.sortItems(handCards);
	Vector[] tmp;
	tmp = new Vector[8];
	int b, c;
	// group the cards by their cost value (cost 1 goes to tmp[0], cost 2 to tmp[1], ...)
	for(b=0; b<tmp.length; b++) {
		tmp[b] = new Vector();
		for(c = 0; c < handCards.size(); c++) {
			if((((Counter)handCards.elementAt(c)).cost-1) == b)
				tmp[b].addElement((Counter)handCards.elementAt(c));
		}
	}
	  int i;

	 if (tmp[0].size() != 0 && tmp[1].size() == 0
	   && tmp[2].size() == 0&&tmp[3].size()==0) {
	   if (tmp[0].size() >= 5) {
	    int num = 0;
	    for (i = 0; i < tmp[0].size()-1; i++) {
	      System.out.println("单顺"+"+i="+((Counter)tmp[0].elementAt(i)).rank);
	     if (Math.abs(((Counter)tmp[0].elementAt(i)).rank -
	      ((Counter)tmp[0].elementAt(i + 1)).rank) == 1) {
	      num++;
	     }
	    }
	    if (((Counter)tmp[0].elementAt(0)).rank < 15) {
	     if (num == tmp[0].size() -1) {
	    	 System.out.println("单顺"+num);
	     } else {
	    	 System.out.println("不是合理的牌型"+num);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+num);
	    }
	   } else if (tmp[0].size() == 2) {
	    if (((Counter)tmp[0].elementAt(1)).rank > 15 &&
	     Math.abs(((Counter)tmp[0].elementAt(0)).rank
	     - ((Counter)tmp[0].elementAt(1)).rank) == 1) {
	    	System.out.println("火箭");
	    }
	   } else if (tmp[0].size() == 1) {
	    System.out.println("单牌"+((Counter)tmp[0].elementAt(0)).rank);
	   } else {
	    System.out.println("不是合理的牌型");
	   }
	  }
	  if (tmp[0].size() == 0 && tmp[1].size() != 0
	   && tmp[2].size() == 0&&tmp[3].size()==0) {
	   if (tmp[1].size() >= 6) {
	    int num = 0;
	    for (i = 0; i < tmp[1].size() - 2; i++) {
	     if (Math.abs(((Counter)tmp[1].elementAt(i)).rank -
	      ((Counter)tmp[1].elementAt(i + 2)).rank) == 1) {
	      num++;
	     }
	    }
	    if (((Counter)tmp[1].elementAt(0)).rank < 15) {
	     if (num == tmp[1].size() - 2) {
	    	 System.out.println("双顺"+num);
	     } else {
	    	 System.out.println("不是合理的牌型"+num);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+num);
	    }
	   } else if (tmp[1].size() == 2) {
	    if (((Counter)tmp[1].elementAt(0)).rank ==
	     ((Counter)tmp[1].elementAt(1)).rank) {
	    	System.out.println("对子");
	    }
	   } else if (tmp[1].size() == 4) {
	    // For four pair-group cards, the first must be above rank 15 and the second and third one
	    // rank apart.
	    if (((Counter)tmp[1].elementAt(0)).rank > 15 &&
	     Math.abs(((Counter)tmp[1].elementAt(1)).rank
	      - ((Counter)tmp[1].elementAt(2)).rank) == 1) {
	    	System.out.println("天王炸弹");
	    }
	   } else {
	    System.out.println("不是合理的牌型");
	   }
	  }
	  if (tmp[0].size() == 0 && tmp[1].size() == 0
	   && tmp[2].size() != 0&&tmp[3].size()==0) {
	   // Integer division sends group sizes 3 to 5 to the single-triple branch.
	   if (tmp[2].size() / 3 != 1) {
	    int num = 0;
	    for (i = 0; i < tmp[2].size() - 3; i++) {
	     if (Math.abs(((Counter)tmp[2].elementAt(i)).rank -
	      ((Counter)tmp[2].elementAt(i + 3)).rank) == 1) {
	      num++;
	     }
	    }
	    if (((Counter)tmp[2].elementAt(0)).rank < 15) {
	     if (num == tmp[2].size() - 3) {
	    	 System.out.println("三顺"+num);
	     } else {
	    	 System.out.println("不是合理的牌型"+num);
	     }
	    } else {
	     System.out.println("不是合理的牌型"+num);
	    }
	   } else {
	    System.out.println("三张");
	   }
	  }
	  // Unlike classifyAndStore, the one-single-per-triple ratio is part of the entry test, so
	  // mismatched counts print nothing.
	  if (tmp[0].size() != 0 && tmp[1].size() == 0
	   && tmp[2].size() != 0&&tmp[3].size()==0
	   && tmp[2].size() / 3 == tmp[0].size()) {
	   if (tmp[2].size() / 3 != 1) {
	    int num = 0;
	    for (i = 0; i < tmp[2].size() - 3; i++) {
	     if (Math.abs(((Counter)tmp[2].elementAt(i)).rank -
	      ((Counter)tmp[2].elementAt(i + 3)).rank) == 1) {
	      num++;
	     }
	    }
	    if (((Counter)tmp[2].elementAt(0)).rank < 15) {
	     if (num == tmp[2].size() - 3) {
	    	 new StringBuffer("三顺带").append(tmp[2].size()/3).append("单").toString();
	    	 System.out.println("三顺带二单");
	     } else {
	    	 System.out.println("不是合理的牌型" + num);
	     }
	    } else {
	     System.out.println("不是合理的牌型" + num);
	    }
	   } else {
	    System.out.println("三带单");
	   }
	  }
	  if (tmp[0].size() == 0 && tmp[1].size() != 0
	   && tmp[2].size() != 0&&tmp[3].size()== 0) {
	   if (tmp[2].size() / 3 == tmp[1].size()/2) {
	    if (tmp[2].size() / 3 != 1) {
	     int num = 0;
	     for (i = 0; i < tmp[2].size() - 3; i++) {
	      if (Math.abs(((Counter)tmp[2].elementAt(i)).rank -
	       ((Counter)tmp[2].elementAt(i + 3)).rank) == 1) {
	       num++;
	      }
	     }
	     if (((Counter)tmp[2].elementAt(0)).rank < 15) {
	      if (num == tmp[2].size() - 3) {
	    	  new StringBuffer("三顺带").append(tmp[2].size()/3).append("双").toString();
	    	  System.out.println("三顺带二双");
	      } else {
	    	  System.out.println("不是合理的牌型" + num);
	      }
	     } else {
	      System.out.println("不是合理的牌型" + num);
	     }
	    } else {
	     System.out.println("三带双");
	    }
	   }
	  } else if (tmp[0].size() == 0 && tmp[1].size() == 0&&tmp[2].size() == 0&&tmp[3].size()!= 0) {
		  // This is reached through the else of the pair-and-triple test. That test needs a
		  // non-empty pair group, so this branch still runs whenever only four-card groups are
		  // present.
		  System.out.println("四个的炸弹");
		  // isBusy is only ever set to true here, so the caller must reset it between
		  // classifications.
		  GameCanvas.isBusy = true;
	  }
	  if (tmp[0].size() != 0 && tmp[1].size() == 0
	   && tmp[2].size() == 0&&tmp[3].size()!= 0
	   && tmp[3].size()/2 == tmp[0].size()) {
		  System.out.println("四个带二单牌");
	  }
	  if (tmp[0].size() == 0 && tmp[1].size() != 0
	   && tmp[2].size() == 0&&tmp[3].size()!= 0
	   && tmp[3].size() == tmp[1].size()) {
		  System.out.println("四个带二对牌");
	  }
	  return tmp;
	 }


}
