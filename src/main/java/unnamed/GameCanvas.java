package unnamed;

import game.MainMidlet;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class GameCanvas extends Canvas implements Runnable, GameData
{
	public static boolean altMode = false;
    public MainMidlet midlet;
	public static boolean isBusy;
	public static Task currentStage;
	public Thread gameThread;
	public String[] textLines = null;
	public static boolean canSkip = true;
	public int pageIndex;
	public int cardSpacingX = 10;
	public int scrollY = 30;
	public static long lastTickTime;
	public static String message;
	public static int frameCounter;
	public static boolean busy;
	public static boolean firePressed;
	public static byte phase2;
	public static byte backPressed;
	public static int money;				//拥有的金钱
	public static int bonusPoints;
	public static boolean inDialog;
	public static boolean dialogOpen;
	public static boolean dialogShown;
	public static boolean showHint;
	public static int activeSkill = -1;
	public byte direction;
	public static int autoPlay;
	public static int bidMenuIndex;
	public static int dealCount;
	public static int phase;
	public static int comboCount;
	public static boolean dealing;
	public static int giftCount;
	public static int buySelected;
	public static int lastCount;
	public static int rankIndex;
	public static byte menuSelected;
	public static int animFrame;
	public static int favorColumn;
	public static int[] cardFrames = new int[4];
	public static int animTick;
	public static int cursorIndex;
	public static int creditBalance;
	public static boolean inOptions;
	public static int displayMode;
	public static int helpIndex;
	public static int variant;
	public static int actionIndex;
	public static byte buyIndex;
	public static byte bgType;
	public static byte cardType;
	public static byte baseStake;
	public static short multiplier;
	public static short bgLevel;
	public static int cardSpacing = 5;
	public static int handSpacing = 5;
	public static byte menuState;
	public static Random random;
	public static Font font;
	public static boolean firstRun;
	public static boolean bonusEnabled = true;
	public static String[] helpTexts2;
	public static Image digitsImage;
	public static Image clockBackground;
	public static Image bannerImage;
	public static Image[] backgroundImages = new Image[GameData.mapImagePaths.length];
	public static AnimData mapAnim;
	public static AnimPlayer dialogBox;
	public static Image bgImage;
	public static Image panelImage;
	public static Image headerImage;
	public static Image sceneImage;
	public static Image paintTab;
	public static Image[] tileImages = new Image[GameData.cgImagePaths.length];
	public static AnimData bgAnim;
	public static AnimPlayer animPlayerMain;
	public static Image[] cardImages = new Image[GameData.homeImagePaths.length];
	public static Image[] cardBackImages = new Image[GameData.characterImagePaths.length];
	public static Image[] iconImages = new Image[GameData.giftImagePaths.length];
	public static AnimData animation;
	public static AnimPlayer animPlayer;
	public static Image aS4Image;
	public static Image aS6Image;
	public static Image aS7Image;
	public static Image aS5Image;
	public static Image aS0Image;
	public static Image aS2Image;
	public static Image aS3Image;
	public static Image aS1Image;
	public static Image chipImage;
	public static Image buttonImage2;
	public static Image badgeImage;
	public static Image badgeIcon;
	public static Player2[] players;
	public static EventPanel gameState2;
	public static HandClassifier mapData;
	public static HandClassifier2 alternateDeck;
	public static Vector giftItems;
	public static Vector bagItems;
	public static Vector badges;
	public static Vector shopItems;
	public static Vector discardPile;
	public static Vector dealtCards;
	public static Vector deck;
	public static Vector bidOptions;
	public static Vector[] brandPiles;
	public static Vector bonusCards;
	public static int cardCount;
	public static int handTypeB;
	public static int baseCount;
	public static int deckSize;
	public static Counter[] cards;
	public static byte gameState = 101;
	public static byte currentPlayer;
	public static byte lastTurn;
	public static byte lastState;
	public static byte nextState = 20;
	public static byte cursorMode;
	public static byte lastMode;
	public static boolean animating;
	public static boolean isFlashing;
	public static Image buttonImage;
	public static AnimData popupAnim;
	public static AnimPlayer cursorMenu;
	public static AnimData cardFlipAnim;
	public static AnimPlayer cardFlipAnimPlayer;
	public static Image cardFlipImage;
	public static AnimData dealAnim;
	public static AnimPlayer dealAnimPlayer;
	public static Image dealImage;
	public static AnimData seat2Anim;
	public static AnimPlayer rightPanel;
	public static Image seat2Image;
	public static AnimData drawAnim;
	public static AnimPlayer bottomArrow;
	public static Image bottomArrowImage;
	public static AnimData loseAnim;
	public static AnimPlayer centerPanel;
	public static Image continueImage;
	public static AnimData boomAnim;
	public static AnimPlayer boomPlayer;
	public static Image[] boomImages = new Image[2];
	public static AnimData coinAnim;
	public static AnimPlayer coinAnimPlayer;
	public static Image coinImage;
	public static AnimData jackpotAnim;
	public static AnimPlayer effectAnimC;
	public static Image arrowImage;
	public static AnimData bonusAnim;
	public static AnimPlayer actionButton;
	public static AnimPlayer bonusSpritePlayer;
	public static Image actionButtonImage;
	public static int bonusAmount;
	public static boolean autoPlay2 = false;
	public static boolean option1Enabled = true;
	public static boolean option2Enabled = true;
	public static boolean option3Enabled = true;
	public static Image arrowImage2;
	public static byte difficulty = 1;
	public static boolean isWinning;
	public static boolean isDealing;
	public static Image logoImage;
	public Player musicPlayer;
	public boolean confirmMenuReturn;
	public boolean confirmQuit;
	public boolean confirmMapReturn;
	public boolean isExitOnly;
	public boolean exitScreenShown;
	public Image cursorImage;
	public static int activeSlot = 0;
	private static boolean running;

    public GameCanvas(MainMidlet parent)
    {
		midlet=parent;
		firstRun = true;
        // The thread starts before full-screen mode is set and before logoImage loads, so run()
        // can see logoImage as null at first.
        gameThread = new Thread(this);
		gameThread.start();
		setFullScreenMode(true);
		try
		{
			logoImage = Image.createImage("/logo.png");
		}catch (IOException e){e.printStackTrace();}
	}
    
    /**
     * Uses the same animations as loadMapImages but with modes 1 and 12 instead of 0. Whichever
     * loader runs last decides the modes. An IOException skips the remaining loads.
     */
    public static void loadCoreImages()
    {
		try
		{
			for (int i=0; i<cgImagePaths.length; i++)
				tileImages[i] = Image.createImage(cgImagePaths[i]);
			
			bgAnim = AnimData.load("/cg/bg2.anim");
			animPlayerMain=new AnimPlayer(bgAnim);
			animPlayerMain.setAction(0);	
			
			seat2Anim = AnimData.load(peopleAnimPaths[2]);
			rightPanel= new AnimPlayer(seat2Anim);
			seat2Image= Image.createImage(peopleImagePaths[2]);
			rightPanel.setAction(1);
						
			cardFlipAnim = AnimData.load(peopleAnimPaths[0]);
			cardFlipAnimPlayer= new AnimPlayer(cardFlipAnim);
			cardFlipImage= Image.createImage(peopleImagePaths[0]);
			cardFlipAnimPlayer.setAction(12);
			
          loseAnim = AnimData.load( peopleAnimPaths[4] );
		centerPanel= new AnimPlayer(loseAnim);
		continueImage= Image.createImage(peopleImagePaths[4]);
		centerPanel.setAction(1);
		
		
		drawAnim = AnimData.load( peopleAnimPaths[3] );
		bottomArrow= new AnimPlayer(drawAnim);
		bottomArrowImage= Image.createImage(peopleImagePaths[3]);
		bottomArrow.setAction(12);
								
       		cardImages[17] = Image.createImage(homeImagePaths[17]);
		
		arrowImage2 = Image.createImage("/helpjt.png"); 
		
		}catch (IOException e){e.printStackTrace();}
	}
    
 /**
  * Any failure is swallowed. musicPlayer can then be null, or created but not fully set up.
  */
 public final void initMusicPlayer() {
        try {
            musicPlayer = Manager.createPlayer(midlet.getClass().getResourceAsStream("/Sound/sound1.mid"), "audio/midi");
            musicPlayer.realize();

            VolumeControl volume;
            if ((volume = (VolumeControl) (musicPlayer.getControl("VolumeControl"))) != null) {
                // VolumeControl levels run from 0 to 100.
                volume.setLevel(60); // volume=60%
            }
            // A loop count of -1 repeats the track until stop is called.
            musicPlayer.setLoopCount(-1);

        } catch (Exception ex) {
        }
        
    }   
//音乐开启
 public final void playMusic()
 {
     System.out.println("00000000000000");
     try{
         // Music plays only while autoPlay2 is true.
         if (!autoPlay2) {
             return;
         }
         if (musicPlayer != null) {
             musicPlayer.start();
         } else {
             // Covers the first play and any play after stopMusic, which closes the player and
             // nulls it. If creation fails, start throws on null and the catch below hides it.
             initMusicPlayer();
             musicPlayer.start();
         }
     } catch(Exception ex){            
     }    
 }
//音乐关闭
 
public final void stopMusic()
{
    System.out.println("111111111111111");
	try{
		if (musicPlayer != null) {
			musicPlayer.stop();
			// close frees the player, so the next playMusic must build a new one.
			musicPlayer.close();
			musicPlayer = null;
		} else {
				return;
		}
	} catch(Exception ex){
	}	
}

	public static void addItem(Vector vector, int id)
    {
		Card item = new Card();
		item.id = (byte)id;
        item.name = itemNames[id];
        item.text = itemDescriptions[id];
        item.price = ITEM_PRICES[id];
		vector.addElement(item);
    }
    
	/**
	 * Returns the id itself, not its position, when a Card with that id is present; use
	 * indexOfItem for the position. Returns -1 when the vector is empty or has no match.
	 */
	public static int hasItem(Vector vector, int id)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Card item=(Card)vector.elementAt(i);
				if(item.id ==id)
					return id;
            }
            return -1;
        }else
        return -1;
    }
    
    public static int hasBadge(Vector vector, int id)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Task item=(Task)vector.elementAt(i);
				if(item.id ==id)
					return id;
            }
            return -1;
        }else
        return -1;
    }
    
	/**
	 * Returns the first Task with the id, or null when there is none.
	 */
	public static Task findBadge(Vector vector, int id)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Task item=(Task)vector.elementAt(i);
				if(item.id ==id)
					return item;
            }
            return null;
        }else
        return null;
    }
    
	/**
	 * Returns the position of the first Card with the id, or -1.
	 */
	public static int indexOfItem(Vector vector, int id)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Card item=(Card)vector.elementAt(i);
				if(item.id ==id)
					return i;
            }
            return -1;
        }else
        return -1;
    }
    
	/**
	 * Matches on Counter.rank, not on an id field.
	 */
	public static int hasEffect(Vector vector, int id)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Counter item=(Counter)vector.elementAt(i);
				if(item.rank ==id)
					return id;
            }
            return -1;
        }else
        return -1;
    }
    
	/**
	 * An entry with count above 1 is reduced by cnt. An entry at 1 or less is removed whatever cnt
	 * is. The loop keeps going after a removal, and the entry that shifts into slot i is not
	 * tested again.
	 */
	public static void consumeItem(Vector vector, int id, int cnt)
    {
        for(int i = 0; i < vector.size(); i++)
		{
			if(((Card)vector.elementAt(i)).id == id)
			{
                if(((Card)vector.elementAt(i)).count>1)
					((Card)vector.elementAt(i)).count -= cnt;
                else
                vector.removeElementAt(i);
			}
        }
    }
    
	/**
	 * Returns true when the count was raised or a new entry was made. It returns false, and sets
	 * gameState2.itemLimitReached, when the existing count is already at itemMaxCounts[id] * 10.
	 * For example, a max of 9 allows adds while the count is below 90. The check runs before the
	 * add, so a single add of cnt can push the count past that figure. A new entry takes cnt with
	 * no check.
	 */
	public static boolean addToInventory(int id, int cnt)
      {
		boolean flag = false;
		int i = hasItem(bagItems, id);
		if(i != -1)
		{
			for(int j = 0; j < bagItems.size(); j++)
				if(((Card)bagItems.elementAt(j)).id == id)
				{
					if(((Card)bagItems.elementAt(j)).count < itemMaxCounts[id] * 10)
					{
						((Card)bagItems.elementAt(j)).count += cnt;
						flag = true;
					} 
					else
						gameState2.itemLimitReached = true;
				}
		} else
		{
			Card item = new Card();
			item.id = (byte)id;
                        item.name = itemNames[id];
                        item.text = itemDescriptions[id];
                        item.price = ITEM_PRICES[id];
            item.count = cnt;
			bagItems.addElement(item);
			 System.out.println("id="+id);
			flag = true;
		} 
		return flag;
      }
	// 成就
	public static void addBadge(int id)
	{
		Task badge = new Task ();
		badge.id = (byte) id;
		badge.title =taskTitles[id];
		badge.done = false;
		badge.description = taskDescriptions[id];
		badges.addElement (badge);
		currentStage = badge;
	}
	
	// 同步礼品列表
	public static void refreshDisplayList ()
	{
		giftItems.removeAllElements ();//初始化为空
		for(int i = 0; i < bagItems.size(); i++)
		{
			Card item = (Card)bagItems.elementAt(i);
			 System.out.println("item.id="+item.id);
			if(item.id >= 6 && item.id !=11  ) {
				giftItems.addElement(item); 
			
			}  
		}
	}
	//解锁成就
	public static void unlockBadgeGroup(int type)
	{
		if(type == 0)
		{
			if(hasBadge(badges, 1) == -1)
			{
				addBadge(1);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 1) != null && findBadge(badges, 1).done && hasBadge(badges, 2) == -1)
			{
				addBadge(2);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 2) != null && findBadge(badges, 2).done && hasBadge(badges, 3) == -1)
			{
				addBadge(3);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 3) != null && findBadge(badges, 3).done && hasBadge(badges, 4) == -1)
			{
				addBadge(4);
				gameState2.dialogVisible = true;
			}
		} else if(type == 1)
		{
			if(hasBadge(badges, 17) == -1)
			{
				addBadge(17);
				gameState2.dialogVisible = true;
			} 
			if(findBadge(badges, 17) != null && findBadge(badges, 17).done && hasBadge(badges, 18) == -1)
			{
				addBadge(18);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 18) != null && findBadge(badges, 18).done && hasBadge(badges, 19) == -1)
			{
				addBadge(19);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 19) != null && findBadge(badges, 19).done && hasBadge(badges, 20) == -1)
			{
				addBadge(20);
				gameState2.dialogVisible = true;
			}
		} else if(type == 3)
		{
			if(hasBadge(badges, 5) == -1)
			{
				addBadge(5);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 5) != null && findBadge(badges, 5).done && hasBadge(badges, 6) == -1)
			{
				addBadge(6);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 6) != null && findBadge(badges, 6).done && hasBadge(badges, 7) == -1)
			{
				addBadge(7);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 7) != null && findBadge(badges, 7).done && hasBadge(badges, 8) == -1)
			{
				addBadge(8);
				gameState2.dialogVisible = true;
			}
		} else if(type == 4)
		{
			if(hasBadge(badges, 9) == -1)
			{
				addBadge(9);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 9) != null && findBadge(badges, 9).done && hasBadge(badges, 10) == -1)
			{
				addBadge(10);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 10) != null && findBadge(badges, 10).done && hasBadge(badges, 11) == -1)
			{
				addBadge(11);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 11) != null && findBadge(badges, 11).done && hasBadge(badges, 12) == -1)
			{
				addBadge(12);
				gameState2.dialogVisible = true;
			}
		} else if(type == 5)
		{
			if(hasBadge(badges, 13) == -1)
			{
				addBadge(13);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 13) != null && findBadge(badges, 13).done && hasBadge(badges, 14) == -1)
			{
				addBadge(14);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 14) != null && findBadge(badges, 14).done && hasBadge(badges, 15) == -1)
			{
				addBadge(15);
				gameState2.dialogVisible = true;
			}
			if(findBadge(badges, 15) != null && findBadge(badges, 15).done && hasBadge(badges, 16) == -1)
			{
				addBadge(16);
				gameState2.dialogVisible = true;
			}
		}
	}
	
	/**
	 * Completes at most one step per chain each time a condition is met, and only for badges
	 * already added by unlockBadgeGroup. The type codes here differ from unlockBadgeGroup's: type
	 * 1 finishes badges 5 to 8, type 2 finishes 9 to 12, type 3 finishes 13 to 16. When several
	 * complete in one call, currentStage ends on the last one checked.
	 */
	public static void unlockAchievements(int type, int block, int status)
	{
		// Status must equal the value exactly (0x20 = 32, 0x40 = 64, 0x80 = 128, 0x100 = 256), so
		// a larger status does not also finish the lower badges.
		if(findBadge(badges, 1) != null && !findBadge(badges, 1).done && status == 0x20)
		{
			findBadge(badges, 1).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 1);
		}
		if(findBadge(badges, 2) != null && !findBadge(badges, 2).done && status == 0x40)
		{
			findBadge(badges, 2).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 2);
		}
		if(findBadge(badges, 3) != null && !findBadge(badges, 3).done && status == 0x80)
		{
			findBadge(badges, 3).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 3);
		}
		if(findBadge(badges, 4) != null && !findBadge(badges, 4).done && status == 0x100)
		{
			findBadge(badges, 4).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 4);
		}
		if(findBadge(badges, 5) != null && !findBadge(badges, 5).done && type == 1 && block >= 5)
		{
			findBadge(badges, 5).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 5);
		}
		if(findBadge(badges, 6) != null && !findBadge(badges, 6).done && type == 1 && block >= 7)
		{
			findBadge(badges, 6).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 6);
		}
		if(findBadge(badges, 7) != null && !findBadge(badges, 7).done && type == 1 && block >= 9)
		{
			findBadge(badges, 7).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 7);
		}
		if(findBadge(badges, 8) != null && !findBadge(badges, 8).done && type == 1 && block >= 11)
		{
			findBadge(badges, 8).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 8);
		}
		if(findBadge(badges, 9) != null && !findBadge(badges, 9).done && type == 2 && block >= 6)
		{
			findBadge(badges, 9).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 9);
		}
		if(findBadge(badges, 10) != null && !findBadge(badges, 10).done && type == 2 && block >= 10)
		{
			findBadge(badges, 10).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 10);
		}
		if(findBadge(badges, 11) != null && !findBadge(badges, 11).done && type == 2 && block >= 14)
		{
			findBadge(badges, 11).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 11);
		}
		if(findBadge(badges, 12) != null && !findBadge(badges, 12).done && type == 2 && block >= 18)
		{
			findBadge(badges, 12).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 12);
		}
		if(findBadge(badges, 13) != null && !findBadge(badges, 13).done && type == 3 && block >= 9)
		{
			findBadge(badges, 13).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 13);
		}
		if(findBadge(badges, 14) != null && !findBadge(badges, 14).done && type == 3 && block >= 12)
		{
			findBadge(badges, 14).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 14);
		}
		if(findBadge(badges, 15) != null && !findBadge(badges, 15).done && type == 3 && block >= 15)
		{
			findBadge(badges, 15).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 15);
		}
		if(findBadge(badges, 16) != null && !findBadge(badges, 16).done && type == 3 && block >= 18)
		{
			findBadge(badges, 16).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 16);
		}
		// Money thresholds in decimal: 0xc350 = 50,000, 0x3d090 = 250,000, 0xf4240 = 1,000,000,
		// 0x4c4b40 = 5,000,000. A balance of 300,000 meets the first two in one call.
		if(findBadge(badges, 17) != null && !findBadge(badges, 17).done && money >= 0xc350)
		{
			findBadge(badges, 17).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 17);
		}
		if(findBadge(badges, 18) != null && !findBadge(badges, 18).done && money >= 0x3d090)
		{
			findBadge(badges, 18).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 18);
		}
		if(findBadge(badges, 19) != null && !findBadge(badges, 19).done && money >= 0xf4240)
		{
			findBadge(badges, 19).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 19);
		}
		if(findBadge(badges, 20) != null && !findBadge(badges, 20).done && money >= 0x4c4b40)
		{
			findBadge(badges, 20).done = true;
			gameState2.dialogVisible = true;
			currentStage = findBadge(badges, 20);
		}
	}
	
	/**
	 * mapAnim loads outside the try, so only the image loads below are covered by the IOException
	 * handler. Tiles 4 and 7 to 10 are not loaded here.
	 */
	public static void loadMapImages() {
		mapAnim = AnimData.load( "/map/t_jt.anim" );
		dialogBox= new AnimPlayer(mapAnim);

	    try {
	    	tileImages[0] = Image.createImage( cgImagePaths[0] );
	    	tileImages[1] = Image.createImage( cgImagePaths[1] );
	    	tileImages[2] = Image.createImage( cgImagePaths[2] );
	    	tileImages[3] = Image.createImage( cgImagePaths[3] );
	    	tileImages[5] = Image.createImage( cgImagePaths[5] );
	    	tileImages[6] = Image.createImage( cgImagePaths[6] );
	    	tileImages[11] = Image.createImage( cgImagePaths[11] );
	    	tileImages[12] = Image.createImage( cgImagePaths[12] );
	    	
	    	cardImages[17] = Image.createImage(homeImagePaths[17]);

		bgAnim = AnimData.load( "/cg/bg2.anim" );
		animPlayerMain = new AnimPlayer( bgAnim );

		bgImage = Image.createImage( "/play_cards/jt.png" );

    	cardImages[10] = Image.createImage(homeImagePaths[10]); 

        for (int i=0; i<mapImagePaths.length; i++)
        	backgroundImages[i] = Image.createImage(mapImagePaths[i]);
        
        seat2Anim = AnimData.load(peopleAnimPaths[2]);
		rightPanel= new AnimPlayer(seat2Anim);
		seat2Image= Image.createImage(peopleImagePaths[2]);
		rightPanel.setAction(0);
					
		cardFlipAnim = AnimData.load(peopleAnimPaths[0]);
		cardFlipAnimPlayer= new AnimPlayer(cardFlipAnim);
		cardFlipImage= Image.createImage(peopleImagePaths[0]);
		cardFlipAnimPlayer.setAction(0);
		
		dealAnim = AnimData.load(peopleAnimPaths[1]);
		dealAnimPlayer= new AnimPlayer(dealAnim);
		dealImage= Image.createImage(peopleImagePaths[1]);
		dealAnimPlayer.setAction(0);
    	
		loseAnim = AnimData.load( peopleAnimPaths[4] );
		centerPanel= new AnimPlayer(loseAnim);
		continueImage= Image.createImage(peopleImagePaths[4]);
		centerPanel.setAction(0);
		
		
		drawAnim = AnimData.load( peopleAnimPaths[3] );
		bottomArrow= new AnimPlayer(drawAnim);
		bottomArrowImage= Image.createImage(peopleImagePaths[3]);
		bottomArrow.setAction(0);
				
    } catch (IOException e){e.printStackTrace();}
}
    
    /**
     * An IOException stops the loading at the failing image. Everything assigned before it stays
     * in place, and later slots keep their previous contents.
     */
    public static void loadStageImages(int levelNum) {
	    try {
	    	tileImages[0] = Image.createImage( cgImagePaths[0] );
	    	tileImages[1] = Image.createImage( cgImagePaths[1] );
	    	tileImages[2] = Image.createImage( cgImagePaths[2] );
	    	tileImages[3] = Image.createImage( cgImagePaths[3] );
	    	
	    	tileImages[5] = Image.createImage( cgImagePaths[5] );
	    	tileImages[6] = Image.createImage( cgImagePaths[6] );
	    	tileImages[11] = Image.createImage( cgImagePaths[11] );
	    	tileImages[12] = Image.createImage( cgImagePaths[12] );
	    	
	    	cardImages[17] = Image.createImage(homeImagePaths[17]);

	    	bgAnim = AnimData.load( "/cg/bg2.anim" );
	    	animPlayerMain = new AnimPlayer( bgAnim );
	    	
			if(levelNum==0)
			{multiplier = 1;
				sceneImage = Image.createImage( backgroundImagePaths[1]);
				paintTab = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
			else if(levelNum==1)
			{   
            	for (int i=0; i<homeImagePaths.length; i++)
            		cardImages[i] = Image.createImage(homeImagePaths[i]);
            	for (int i=0; i<characterImagePaths.length; i++)
            		cardBackImages[i] = Image.createImage(characterImagePaths[i]);
			}
			else if(levelNum==2)
			{
	    		for (int i=0; i<homeImagePaths.length; i++)
            		cardImages[i] = Image.createImage(homeImagePaths[i]);
			tileImages[5] = Image.createImage( cgImagePaths[5] ); 
			
			}
			else if(levelNum==3)
			{ 
				multiplier = 2;
				sceneImage = Image.createImage( backgroundImagePaths[4]);
				paintTab = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
			
			else if(levelNum==4)
			{
	    		multiplier = 3;
				sceneImage = Image.createImage( backgroundImagePaths[5]);
				paintTab = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
			
			
			else if(levelNum==5)
				{
				 // random multiplier weighted toward the low values
				 int randBg=rand(1,100);
				 if(randBg<=30)
				 {
					 multiplier = 1;}
				 else if(randBg<=55)
				 { multiplier = 2;}
				 else if(randBg<=75)
				 { multiplier = 3;}
				 else if(randBg<=90)
				 { multiplier = 4;}
				 else if(randBg<=100)
				 { multiplier = 5;}
				
				 sceneImage = Image.createImage( backgroundImagePaths[6]);
				paintTab = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
	    	
	    } catch (IOException ex){ex.printStackTrace();}
	}
}
