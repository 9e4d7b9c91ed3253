package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameData{
	private static final byte STATE_PAUSE=19;
	private static final byte STATE_LOGO=101;
	
	private static final byte STATE_HELPPER=12;
	public static byte	gameState = STATE_LOGO;
	public static byte	lastState;

	public int pageIndex;

	// index into players
	public	static byte backPressed;
	private static boolean running=false;
	public static Font font;//字体
	
		public  static Player2[] players;
	
	public  static int cardCount;
	
	// draws the last 'kind' digits of number from a strip image; w selects the digit size
	private static void drawDigits(Graphics g,  int number, int x, int y, int kind, Image img, int w){
		int[] digits = new int[7];
		int w0 = 0;
		int h = 0;
		switch(w){
		case 0:
			w0 = 9;
			h = 13;
			break;
		case 1:
			w0 = 11;
			h = 15;
			break;
		case 2:
			w0 = 8;
			h = 11;
			break;
		case 3:
			w0 = 10;
			h = 14;
			break;
		}
		// Negative numbers are drawn as all zeros.
		if(number<0){
			number = 0;
		}
		// digits[0] holds the most significant place and digits[6] the units.
		digits[0] = number / 1000000;
		digits[1] = number % 1000000 / 100000;
		digits[2] = number % 1000000 % 100000 / 10000;
		digits[3] = number % 10000000 % 1000000 % 100000 % 10000 / 1000;
		digits[4] = number % 100000000 % 10000000 % 1000000 % 100000 % 10000 % 1000 / 100;
		digits[5] = number % 1000000000 % 100000000 % 10000000 % 1000000 % 100000 % 10000 % 1000 % 100 / 10;
		digits[6] = number % 1410065408 % 1000000000 % 100000000 % 10000000 % 1000000 % 100000 % 10000 % 1000 % 100 % 10;
		int temp = 0;
		for(int i = 0; i < kind; i++){
			// Right-aligns the output. For number 345 with kind 3, temp runs 4, 5, 6 and picks 3,
			// 4, 5.
			temp = i + digits.length - kind;
			// The clip leaves one cell visible. The strip is shifted left by digit*w0, so only
			// that glyph shows. For digit 4 with w 0, the image starts at x+i*9-36.
			g.setClip( x+i*w0, y, w0, h);
			g.drawImage(img, x+i*w0-digits[temp]*w0, y, Graphics.LEFT|Graphics.TOP);
			// Resets the clip to a fixed 240x320 screen, not to the clip the caller had.
			g.setClip(0, 0,240, 320);
		}
	}
	/**
	 * The first entry is kept whole. Every later entry is wrapped to 205 pixels, with '^' as a
	 * forced break. aa must hold at least one entry, and font must be set.
	 */
	public static String[] wrapLines(String[] aa) {
		Vector vector;
		String[] strings;
		(vector=new Vector()).addElement(aa[0]);
	    for (int i = 1; i < aa.length; i++) {
			strings = wrapText(aa[i], font, 205, '^');
			for(int i2=0;i2<strings.length;i2++){
				vector.addElement(strings[i2]);
			}
		}
		strings = new String[vector.size()];
		vector.copyInto(strings);
		return strings;
	}

	/**
	 * Splits ab into lines no wider than n pixels. Every occurrence of c ends a line and is
	 * dropped from the output.
	 */
	public static String[] wrapText(String ab, Font font, int n, char c) {
		Vector vector = new Vector();
		try {
			// Appends c so the final partial line is flushed inside the loop.
			ab = new StringBuffer(String.valueOf(ab)).append(c).toString();
			int i = 0;
			int j = 0; // lastIndex
			for (int k = 0; k < ab.length(); k++) {
				char ch;
				boolean flag = (ch = ab.charAt(k)) == c; // flush line
				// j marks the last place a line may end: a space, a comma, the break char, or any
				// character that isSingleByte rejects. Wide text can therefore break anywhere.
				if ((ch == ' ' || ch == ',') && isSingleByte(ch)
						|| flag || !isSingleByte(ch))
					j = k;
				boolean flag1 = font.stringWidth(ab.substring(i, k + 1)) > n; // too long line
				if (flag1 || flag) {
					// An overflow always ends the line just before the current character. The next
					// line starts with that character.
					if (flag1)
						j = k;
					vector.addElement(ab.substring(i, j));
					if (flag) {
						// Skips the break char itself.
						i = j + 1;
						continue;
					}
					i = j;
				}
			}

		} catch (Exception exception) {
			printError(exception, "subS");
		}
		String as[] = new String[vector.size()];
		vector.copyInto(as);
		return as;
	}

	/**
	 * True for chars below 255.
	 */
	public static boolean isSingleByte(char c) {
		return (short) c < 255;
	}
		/**
		 * Called when the canvas is hidden. The current state is saved only when the game is not
		 * already paused or in help, so repeated calls never overwrite lastState with STATE_PAUSE.
		 */
		public void hideNotify() {
				if (gameState != STATE_PAUSE && gameState != STATE_HELPPER) {
				System.out.println("puase");
				stopMusic();
				lastState = gameState;
				gameState = STATE_PAUSE;
			}

		}
	/**
	 * Tries to lead a combination. Checks run rank by rank from the lowest bucket, in this order:
	 * two adjacent triples, three adjacent pairs, five adjacent singles, then a triple with any
	 * pair. The first match is marked active, appended to player.outCards and returns true.
	 * outCards is not cleared first.
	 */
	public static boolean playLeadCombo(Player2 player){
		Vector vector=new Vector();
		Vector vector2=null;
		// This aliases the hand, so sortItems reorders player.hand itself.
		vector=player.hand;
		sortItems(vector);
		//最大的牌是自己出的别人都过
		Vector[] vector1=new Vector[12];
        for(int i=0;i<vector1.length;i++){
        	vector1[i]=new Vector();
        	for(int j=0;j<vector.size();j++){
        		if(((Counter)vector.elementAt(j)).rank-3==i){
        			vector1[i].addElement((Counter)vector.elementAt(j));
        		}
        	}
        }
        for (int i=0;i<vector1.length-1;i++){
        	if(vector1[i].size()!=0){
	        	// Only the cost of the first card in each bucket is compared.
	        	if(vector1[i+1].size()!=0&&((Counter)vector1[i].elementAt(0)).cost==3&&((Counter)vector1[i+1].elementAt(0)).cost==3){
	        		System.out.println("主动三顺");
	        		for (int j=0;j<player.hand.size();j++){
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i+1].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        				// selectedIndex ends on the last matching card of the highest rank in
	        				// the combination.
	        				player.selectedIndex=(byte)j;
	        			}
	        		}
	        		return true;
	        	}else if(((Counter)vector1[i].elementAt(0)).cost==2&&i<vector1.length-2&&vector1[i+1].size()!=0&&vector1[i+2].size()!=0&&((Counter)vector1[i].elementAt(0)).cost==((Counter)vector1[i+1].elementAt(0)).cost&&((Counter)vector1[i+1].elementAt(0)).cost==((Counter)vector1[i+2].elementAt(0)).cost){
	        		System.out.println("主动双顺");
	        		for (int j=0;j<player.hand.size();j++){
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i+1].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i+2].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
		        			player.outCards.addElement((Counter)player.hand.elementAt(j));
	        				player.selectedIndex=(byte)j;
	        			}
	        		}
	        		return true;
	        	}else if(((Counter)vector1[i].elementAt(0)).cost==1&&i<vector1.length-5&&vector1[i+1].size()!=0&&vector1[i+2].size()!=0&&vector1[i+3].size()!=0&&vector1[i+4].size()!=0&&((Counter)vector1[i].elementAt(0)).cost==((Counter)vector1[i+1].elementAt(0)).cost&&((Counter)vector1[i+1].elementAt(0)).cost==((Counter)vector1[i+2].elementAt(0)).cost&&((Counter)vector1[i+2].elementAt(0)).cost==((Counter)vector1[i+3].elementAt(0)).cost&&((Counter)vector1[i+3].elementAt(0)).cost==((Counter)vector1[i+4].elementAt(0)).cost){
	        		System.out.println("主动单顺");
	        		for (int j=0;j<player.hand.size();j++){
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i+1].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i+2].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i+3].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
	        				player.outCards.addElement((Counter)player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)vector1[i+4].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).active=true;
		        			player.outCards.addElement((Counter)player.hand.elementAt(j));
	        				player.selectedIndex=(byte)j;
	        			}
	        		}
	        		return true;
	        	}else if (((Counter)vector1[i].elementAt(0)).cost==3){
		        	for (int i2=0;i2<vector1.length;i2++){
		        		if (vector1[i2].size()!=0)
		        			if(((Counter)vector1[i2].elementAt(0)).cost==2){
		        				for(int i3=0;i3<player.hand.size();i3++){
		        					if(((Counter)player.hand.elementAt(i3)).rank==((Counter)vector1[i].elementAt(0)).rank){
		        						((Counter)player.hand.elementAt(i3)).active=true;
		        						player.outCards.addElement((Counter)player.hand.elementAt(i3));
		        					}
		        					if(((Counter)player.hand.elementAt(i3)).rank==((Counter)vector1[i2].elementAt(0)).rank){
		        						((Counter)player.hand.elementAt(i3)).active=true;
		        						player.outCards.addElement((Counter)player.hand.elementAt(i3));
		        						player.selectedIndex=(byte)i3;
		        					}
		        				}
		        				return true;
		        			}
		        	}
	        	}
        	}
        }
        return false;
	}
	/**
	 * Leads when every other player has passed. groups[k] holds sets of k+1 cards, so cardCount is
	 * always level+1. level falls through 0 to 8, moving on whenever the current group size cannot
	 * be played. level 8 means nothing was played here.
	 */
	public static void playTurn(Vector[] groups,Player2 player) {
		int level=0;
        System.out.println("tt="+level);
       
        System.out.println("最大的牌是自己出的别人都过");
        if(!playLeadCombo(player)){
	        // The strategy changes when the player at backPressed has one card left.
	        if  (players[backPressed].hand.size()==1){
	        	if(player.hand.size()==1){
	        		((Counter)groups[0].elementAt(0)).active = true;
	        		player.outCards.addElement((Counter)groups[0].elementAt(0));
	                ((Counter)player.hand.elementAt(0)).active = true;
	        	}else if(player.hand.size()>1){
	        		// A lone single is not led while other cards remain. The search moves on to
	        		// pairs.
	        		if(groups[0].size()==1){
	        			level=1;
	        		}else if (groups[0].size()>1){
	        			System.out.println("我大我随机出最大的单个");
	        			cardCount=1;
	    				for(int i=0;i<1;i++){
	    					if(groups[0].size()==1){
	            				selectGroup(groups,player,cardCount,0);
	    					}else {
	            				selectGroup(groups,player,cardCount,0);
	    					}
	    				}
	        		}
	        		else if (groups[0].size()==0){
	        			level=1;
	        		}
	        	}
	        }else{
		        	if(player.hand.size()==1){
		        		((Counter)groups[0].elementAt(0)).active = true;
		        		player.outCards.addElement((Counter)groups[0].elementAt(0));
		                ((Counter)player.hand.elementAt(0)).active = true;
		        	}else if(player.hand.size()>1){
		        		if(groups[0].size()==1){
		        			level=1;
		        		}else if (groups[0].size()>1){
		        			System.out.println("我大我随机出单个");
		        			cardCount=1;
		        			if (((Counter)groups[0].elementAt(0)).rank<=12)
		        			{
		        				for(int i=groups[0].size()-1;i>0;i--){
		        					if(groups[0].size()==1){
		                				selectGroup(groups,player,cardCount,0);
		        					}else {
		                				selectGroup(groups,player,cardCount,i);
		        					}
		        				}
		        			}else{
		        				if(groups[1].size()==0){
		        					for(int i=groups[0].size()-1;i>0;i--){
		        						if(groups[0].size()==1){
		                    				selectGroup(groups,player,cardCount,0);
		            					}else {
		                    				selectGroup(groups,player,cardCount,i);
		            					}
		        					}
		        				}else{
		        					// With a low single above rank 12, singles are led only if the
		        					// first pair has rank 12 or more. Otherwise the search moves
		        					// on to pairs.
		        					if(((Counter)groups[1].elementAt(0)).rank>=12){
		        						for(int i=groups[0].size()-1;i>0;i--){
		        							if(groups[0].size()==1){
		                        				selectGroup(groups,player,cardCount,0);
		                					}else {
		                        				selectGroup(groups,player,cardCount,i);
		                					}
		                				}
		        					}else{
		        						level=1;
		        					}
		        				}
		        			}
		        		}
		        		else if (groups[0].size()==0){
		        			level=1;
		        		}
		        	}
			}
		}
		if(level==1){
			// When the player at backPressed holds two cards, only index 1 of groups[1] is passed
			// to selectGroup.
			if  (players[backPressed].hand.size()==2){
        		if(groups[1].size()!=0){
        			System.out.println("我大我随机出对子");
            		cardCount=level+1;
    				for(int i=1;i>0;i--){
    					selectGroup(groups,player,cardCount,i);
    				}
        		}else{
        			level=2;
        		}
	        }else{
		    	if(groups[1].size()!=0){
	        		System.out.println("我大我随机出对子");
	        		cardCount=level+1;
	    			for(int i=groups[1].size()-1;i>0;i--){
	    				selectGroup(groups,player,cardCount,i);
	    			}
	    		}else{
	    			level=2;
	    		}
	        }
		}
		if(level==2){
			if(groups[2].size()!=0){
	    		System.out.println("我大我随机出三张");
	    		cardCount=level+1;
				for(int i=groups[2].size()-1;i>0;i--){
					selectGroup(groups,player,cardCount,i);
				}
			}else{
    			level=3;
    			System.out.println("要出的单个  对子  三张 都没有");
    		}
		}
		if(level==3){
			if(groups[3].size()!=0){
	    		System.out.println("我大我随机4个的出炸弹");
	    		cardCount=level+1;
				for(int i=groups[3].size()-1;i>0;i--){
					selectGroup(groups,player,cardCount,i);
				}
			}else{
    			level=4;
    			System.out.println("4个的炸弹都没有");
    		}
		}
		if(level==4){
			if(groups[4].size()!=0){
	    		System.out.println("我大我随机出5个的炸弹");
	    		cardCount=level+1;
				for(int i=groups[4].size()-1;i>0;i--){
					selectGroup(groups,player,cardCount,i);
				}
			}else{
    			level=5;
    			System.out.println("5个的炸弹都没有");
    		}
		}
		if(level==5){
			if(groups[5].size()!=0){
	    		System.out.println("我大我随机出6个的炸弹");
	    		cardCount=level+1;
				for(int i=groups[5].size()-1;i>0;i--){
					selectGroup(groups,player,cardCount,i);
				}
			}else{
    			level=6;
    			System.out.println("6个的炸弹都没有");
    		}
		}
		if(level==6){
			if(groups[6].size()!=0){
	    		System.out.println("我大我随机出7个的炸弹");
	    		cardCount=level+1;
				for(int i=groups[6].size()-1;i>0;i--){
					selectGroup(groups,player,cardCount,i);
				}
			}else{
    			level=7;
    			System.out.println("7个的炸弹都没有");
    		}
		}
		if(level==7){
			if(groups[7].size()!=0){
	    		System.out.println("我大我随机出8个的炸弹");
	    		cardCount=level+1;
				for(int i=groups[7].size()-1;i>0;i--){
					selectGroup(groups,player,cardCount,i);
				}
			}else{
    			level=8;
    			System.out.println("8个的炸弹都没有");
    		}
		}
    }
}
