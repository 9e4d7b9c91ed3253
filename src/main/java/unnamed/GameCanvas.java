package unnamed;

import game.MainMidlet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class GameCanvas extends Canvas implements Runnable, GameData
{
	public static boolean altMode = false;
    public MainMidlet midlet;
	public static boolean bombFound;
	public static Task shownTask;
	public Thread gameThread;
	public String[] textLines = null;
	public static boolean inTutorial = true;
	public int pageIndex;
	public int textMarginX = 10;
	public int scrollY = 30;
	public static long messageTime;
	public static String message;
	public static int frameCounter;
	public static boolean confirmingPass;
	public static boolean allPassActive;
	public static byte allPassTurnsLeft;
	public static byte landlordSeat;
	public static int money;				//拥有的金钱
	public static int totalScore;
	public static boolean lockedNoticeOpen;
	public static boolean dialogOpen;
	public static boolean itemEffectShown;
	public static boolean showHint;
	public static int activeItem = -1;
	public byte loadingFrames;
	public static int heldKey;
	public static int speakerTicks;
	public static int turnWaitTicks;
	public static int poseTicks;
	public static int effectFrames;
	public static boolean seat0Played;
	public static int giftIndex;
	public static int shopIndex;
	public static int homeTab;
	public static int taskIndex;
	public static byte skillIndex;
	public static int bagIndex;
	public static int galleryIndex;
	public static int[] galleryPages = new int[4];
	public static int animTick;
	public static int settingsIndex;
	public static int pauseMenuIndex;
	public static boolean pauseMenuOpen;
	public static int displayMode;
	public static int continueMenuIndex;
	public static int variant;
	public static int locationIndex;
	public static byte venueMenuIndex;
	public static byte lastPlaySeat;
	public static byte grabTurnCount;
	public static byte baseStake;
	public static short multiplier;
	public static short shownMultiplier;
	public static int handRowX = 5;
	public static int upperRowShift = 5;
	public static byte bidTurnCount;
	public static Random random;
	public static Font font;
	public static boolean loopRunning;
	public static boolean playAccepted = true;
	public static String[] scoreLabels;
	public static Image clockDigitsImage;
	public static Image clockBackground;
	public static Image landlordImage;
	public static Image[] mapImages = new Image[GameData.mapImagePaths.length];
	public static AnimData mapMarkerAnim;
	public static AnimPlayer mapMarkerPlayer;
	public static Image pointerImage;
	public static Image cardBackImage;
	public static Image headerImage;
	public static Image sceneImage;
	public static Image bottomBarImage;
	public static Image[] menuImages = new Image[GameData.cgImagePaths.length];
	public static AnimData menuSpriteAnim;
	public static AnimPlayer menuSpritePlayer;
	public static Image[] homeImages = new Image[GameData.homeImagePaths.length];
	public static Image[] galleryImages = new Image[GameData.characterImagePaths.length];
	public static Image[] giftImages = new Image[GameData.giftImagePaths.length];
	public static AnimData venueSpriteAnim;
	public static AnimPlayer venueSpritePlayer;
	public static Image raisedFaceImage;
	public static Image raisedRankImage;
	public static Image raisedSuitImage;
	public static Image raisedJokerImage;
	public static Image cardFaceImage;
	public static Image rankImage;
	public static Image suitImage;
	public static Image jokerImage;
	public static Image bidLabelImage;
	public static Image labelFrameImage;
	public static Image grabDoubleLabelImage;
	public static Image tableDigitsImage;
	public static Player2[] players;
	public static EventPanel eventPanel;
	public static HandClassifier handClassifier;
	public static HandClassifier2 doubleDeckClassifier;
	public static Vector giftItems;
	public static Vector bagItems;
	public static Vector taskList;
	public static Vector shopItems;
	public static Vector fullShopItems;
	public static Vector bottomCards;
	public static Vector deck;
	public static Vector bidOptions;
	public static Vector[] lastPlayGroups;
	public static Vector lastPlayCards;
	public static int playGroupSize;
	public static int playCardCount;
	public static int outCardCount;
	public static int handSizeBeforePlay;
	public static Counter[] cards;
	public static byte gameState = 101;
	public static byte currentPlayer;
	public static byte tablePhase;
	public static byte lastState;
	public static byte nextState = 20;
	public static byte rulesReturnState;
	public static byte settingsReturnState;
	public static boolean handWon;
	public static boolean handLost;
	public static Image grabLandlordImage;
	public static AnimData grabLandlordAnim;
	public static AnimPlayer grabLandlordPlayer;
	public static AnimData aziAnim;
	public static AnimPlayer aziPlayer;
	public static Image aziImage;
	public static AnimData qishuAnim;
	public static AnimPlayer qishuPlayer;
	public static Image qishuImage;
	public static AnimData xuanxuanAnim;
	public static AnimPlayer xuanxuanPlayer;
	public static Image xuanxuanImage;
	public static AnimData ahongAnim;
	public static AnimPlayer ahongPlayer;
	public static Image ahongImage;
	public static AnimData alingAnim;
	public static AnimPlayer alingPlayer;
	public static Image alingImage;
	public static AnimData boomAnim;
	public static AnimPlayer boomPlayer;
	public static Image[] boomImages = new Image[2];
	public static AnimData flashAnim;
	public static AnimPlayer flashPlayer;
	public static Image flashImage;
	public static AnimData playEffectAnim;
	public static AnimPlayer playEffectPlayer;
	public static Image playEffectImage;
	public static AnimData bubbleAnim;
	public static AnimPlayer spareBubblePlayer;
	public static AnimPlayer bubblePlayer;
	public static Image bubbleImage;
	public static int rocketRise;
	public static boolean musicEnabled = false;
	public static boolean clockEnabled = true;
	public static boolean effectsEnabled = true;
	public static boolean tauntsEnabled = true;
	public static Image helpArrowImage;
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
	public Image closingImage;
	public static int tauntSeat = 0;
	private static boolean tauntShowing;

    public GameCanvas(MainMidlet parent)
    {
		midlet=parent;
		loopRunning = true;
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
				menuImages[i] = Image.createImage(cgImagePaths[i]);
			
			menuSpriteAnim = AnimData.load("/cg/bg2.anim");
			menuSpritePlayer=new AnimPlayer(menuSpriteAnim);
			menuSpritePlayer.setAction(0);	
			
			xuanxuanAnim = AnimData.load(peopleAnimPaths[2]);
			xuanxuanPlayer= new AnimPlayer(xuanxuanAnim);
			xuanxuanImage= Image.createImage(peopleImagePaths[2]);
			xuanxuanPlayer.setAction(1);
						
			aziAnim = AnimData.load(peopleAnimPaths[0]);
			aziPlayer= new AnimPlayer(aziAnim);
			aziImage= Image.createImage(peopleImagePaths[0]);
			aziPlayer.setAction(12);
			
          alingAnim = AnimData.load( peopleAnimPaths[4] );
		alingPlayer= new AnimPlayer(alingAnim);
		alingImage= Image.createImage(peopleImagePaths[4]);
		alingPlayer.setAction(1);
		
		
		ahongAnim = AnimData.load( peopleAnimPaths[3] );
		ahongPlayer= new AnimPlayer(ahongAnim);
		ahongImage= Image.createImage(peopleImagePaths[3]);
		ahongPlayer.setAction(12);
								
       		homeImages[17] = Image.createImage(homeImagePaths[17]);
		
		helpArrowImage = Image.createImage("/helpjt.png"); 
		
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
         // Music plays only while musicEnabled is true.
         if (!musicEnabled) {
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
    
    public static int hasTaskId(Vector vector, int id)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Task badge=(Task)vector.elementAt(i);
				if(badge.id ==id)
					return id;
            }
            return -1;
        }else
        return -1;
    }
    
	/**
	 * Returns the first Task with the id, or null when there is none.
	 */
	public static Task findTask(Vector vector, int id)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Task badge=(Task)vector.elementAt(i);
				if(badge.id ==id)
					return badge;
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
	public static int hasRank(Vector vector, int rank)
    {
        int size = vector.size();
        if(size>0)
        {
            for(int i = 0; i < size; i++)
            {
                Counter card=(Counter)vector.elementAt(i);
				if(card.rank ==rank)
					return rank;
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
	 * eventPanel.itemLimitReached, when the existing count is already at itemMaxCounts[id] * 10.
	 * For example, a max of 9 allows adds while the count is below 90. The check runs before the
	 * add, so a single add of cnt can push the count past that figure. A new entry takes cnt with
	 * no check.
	 */
	public static boolean addToInventory(int id, int cnt)
      {
		boolean added = false;
		int foundId = hasItem(bagItems, id);
		if(foundId != -1)
		{
			for(int j = 0; j < bagItems.size(); j++)
				if(((Card)bagItems.elementAt(j)).id == id)
				{
					if(((Card)bagItems.elementAt(j)).count < itemMaxCounts[id] * 10)
					{
						((Card)bagItems.elementAt(j)).count += cnt;
						added = true;
					} 
					else
						eventPanel.itemLimitReached = true;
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
			added = true;
		} 
		return added;
      }
	// 成就
	public static void addTask(int id)
	{
		Task badge = new Task ();
		badge.id = (byte) id;
		badge.title =taskTitles[id];
		badge.done = false;
		badge.description = taskDescriptions[id];
		taskList.addElement (badge);
		shownTask = badge;
	}
	
	// 同步礼品列表
	public static void refreshGiftList ()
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
	public static void unlockPlaceTasks(int place)
	{
		if(place == 0)
		{
			if(hasTaskId(taskList, 1) == -1)
			{
				addTask(1);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 1) != null && findTask(taskList, 1).done && hasTaskId(taskList, 2) == -1)
			{
				addTask(2);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 2) != null && findTask(taskList, 2).done && hasTaskId(taskList, 3) == -1)
			{
				addTask(3);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 3) != null && findTask(taskList, 3).done && hasTaskId(taskList, 4) == -1)
			{
				addTask(4);
				eventPanel.taskDialogVisible = true;
			}
		} else if(place == 1)
		{
			if(hasTaskId(taskList, 17) == -1)
			{
				addTask(17);
				eventPanel.taskDialogVisible = true;
			} 
			if(findTask(taskList, 17) != null && findTask(taskList, 17).done && hasTaskId(taskList, 18) == -1)
			{
				addTask(18);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 18) != null && findTask(taskList, 18).done && hasTaskId(taskList, 19) == -1)
			{
				addTask(19);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 19) != null && findTask(taskList, 19).done && hasTaskId(taskList, 20) == -1)
			{
				addTask(20);
				eventPanel.taskDialogVisible = true;
			}
		} else if(place == 3)
		{
			if(hasTaskId(taskList, 5) == -1)
			{
				addTask(5);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 5) != null && findTask(taskList, 5).done && hasTaskId(taskList, 6) == -1)
			{
				addTask(6);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 6) != null && findTask(taskList, 6).done && hasTaskId(taskList, 7) == -1)
			{
				addTask(7);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 7) != null && findTask(taskList, 7).done && hasTaskId(taskList, 8) == -1)
			{
				addTask(8);
				eventPanel.taskDialogVisible = true;
			}
		} else if(place == 4)
		{
			if(hasTaskId(taskList, 9) == -1)
			{
				addTask(9);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 9) != null && findTask(taskList, 9).done && hasTaskId(taskList, 10) == -1)
			{
				addTask(10);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 10) != null && findTask(taskList, 10).done && hasTaskId(taskList, 11) == -1)
			{
				addTask(11);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 11) != null && findTask(taskList, 11).done && hasTaskId(taskList, 12) == -1)
			{
				addTask(12);
				eventPanel.taskDialogVisible = true;
			}
		} else if(place == 5)
		{
			if(hasTaskId(taskList, 13) == -1)
			{
				addTask(13);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 13) != null && findTask(taskList, 13).done && hasTaskId(taskList, 14) == -1)
			{
				addTask(14);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 14) != null && findTask(taskList, 14).done && hasTaskId(taskList, 15) == -1)
			{
				addTask(15);
				eventPanel.taskDialogVisible = true;
			}
			if(findTask(taskList, 15) != null && findTask(taskList, 15).done && hasTaskId(taskList, 16) == -1)
			{
				addTask(16);
				eventPanel.taskDialogVisible = true;
			}
		}
	}
	
	/**
	 * Completes at most one step per chain each time a condition is met, and only for badges
	 * already added by unlockPlaceTasks. groupSize is not a place code like unlockPlaceTasks's:
	 * groupSize 1 finishes badges 5 to 8, 2 finishes 9 to 12, 3 finishes 13 to 16. When several
	 * complete in one call, shownTask ends on the last one checked.
	 */
	public static void completeTasks(int groupSize, int cardsPlayed, int scoreMultiplier)
	{
		// scoreMultiplier must equal the value exactly (0x20 = 32, 0x40 = 64, 0x80 = 128, 0x100 =
		// 256), so a larger scoreMultiplier does not also finish the lower badges.
		if(findTask(taskList, 1) != null && !findTask(taskList, 1).done && scoreMultiplier == 0x20)
		{
			findTask(taskList, 1).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 1);
		}
		if(findTask(taskList, 2) != null && !findTask(taskList, 2).done && scoreMultiplier == 0x40)
		{
			findTask(taskList, 2).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 2);
		}
		if(findTask(taskList, 3) != null && !findTask(taskList, 3).done && scoreMultiplier == 0x80)
		{
			findTask(taskList, 3).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 3);
		}
		if(findTask(taskList, 4) != null && !findTask(taskList, 4).done && scoreMultiplier == 0x100)
		{
			findTask(taskList, 4).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 4);
		}
		if(findTask(taskList, 5) != null && !findTask(taskList, 5).done && groupSize == 1 && cardsPlayed >= 5)
		{
			findTask(taskList, 5).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 5);
		}
		if(findTask(taskList, 6) != null && !findTask(taskList, 6).done && groupSize == 1 && cardsPlayed >= 7)
		{
			findTask(taskList, 6).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 6);
		}
		if(findTask(taskList, 7) != null && !findTask(taskList, 7).done && groupSize == 1 && cardsPlayed >= 9)
		{
			findTask(taskList, 7).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 7);
		}
		if(findTask(taskList, 8) != null && !findTask(taskList, 8).done && groupSize == 1 && cardsPlayed >= 11)
		{
			findTask(taskList, 8).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 8);
		}
		if(findTask(taskList, 9) != null && !findTask(taskList, 9).done && groupSize == 2 && cardsPlayed >= 6)
		{
			findTask(taskList, 9).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 9);
		}
		if(findTask(taskList, 10) != null && !findTask(taskList, 10).done && groupSize == 2 && cardsPlayed >= 10)
		{
			findTask(taskList, 10).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 10);
		}
		if(findTask(taskList, 11) != null && !findTask(taskList, 11).done && groupSize == 2 && cardsPlayed >= 14)
		{
			findTask(taskList, 11).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 11);
		}
		if(findTask(taskList, 12) != null && !findTask(taskList, 12).done && groupSize == 2 && cardsPlayed >= 18)
		{
			findTask(taskList, 12).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 12);
		}
		if(findTask(taskList, 13) != null && !findTask(taskList, 13).done && groupSize == 3 && cardsPlayed >= 9)
		{
			findTask(taskList, 13).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 13);
		}
		if(findTask(taskList, 14) != null && !findTask(taskList, 14).done && groupSize == 3 && cardsPlayed >= 12)
		{
			findTask(taskList, 14).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 14);
		}
		if(findTask(taskList, 15) != null && !findTask(taskList, 15).done && groupSize == 3 && cardsPlayed >= 15)
		{
			findTask(taskList, 15).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 15);
		}
		if(findTask(taskList, 16) != null && !findTask(taskList, 16).done && groupSize == 3 && cardsPlayed >= 18)
		{
			findTask(taskList, 16).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 16);
		}
		// Money thresholds in decimal: 0xc350 = 50,000, 0x3d090 = 250,000, 0xf4240 = 1,000,000,
		// 0x4c4b40 = 5,000,000. A balance of 300,000 meets the first two in one call.
		if(findTask(taskList, 17) != null && !findTask(taskList, 17).done && money >= 0xc350)
		{
			findTask(taskList, 17).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 17);
		}
		if(findTask(taskList, 18) != null && !findTask(taskList, 18).done && money >= 0x3d090)
		{
			findTask(taskList, 18).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 18);
		}
		if(findTask(taskList, 19) != null && !findTask(taskList, 19).done && money >= 0xf4240)
		{
			findTask(taskList, 19).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 19);
		}
		if(findTask(taskList, 20) != null && !findTask(taskList, 20).done && money >= 0x4c4b40)
		{
			findTask(taskList, 20).done = true;
			eventPanel.taskDialogVisible = true;
			shownTask = findTask(taskList, 20);
		}
	}
	
	/**
	 * mapMarkerAnim loads outside the try, so only the image loads below are covered by the IOException
	 * handler. Tiles 4 and 7 to 10 are not loaded here.
	 */
	public static void loadMapImages() {
		mapMarkerAnim = AnimData.load( "/map/t_jt.anim" );
		mapMarkerPlayer= new AnimPlayer(mapMarkerAnim);

	    try {
	    	menuImages[0] = Image.createImage( cgImagePaths[0] );
	    	menuImages[1] = Image.createImage( cgImagePaths[1] );
	    	menuImages[2] = Image.createImage( cgImagePaths[2] );
	    	menuImages[3] = Image.createImage( cgImagePaths[3] );
	    	menuImages[5] = Image.createImage( cgImagePaths[5] );
	    	menuImages[6] = Image.createImage( cgImagePaths[6] );
	    	menuImages[11] = Image.createImage( cgImagePaths[11] );
	    	menuImages[12] = Image.createImage( cgImagePaths[12] );
	    	
	    	homeImages[17] = Image.createImage(homeImagePaths[17]);

		menuSpriteAnim = AnimData.load( "/cg/bg2.anim" );
		menuSpritePlayer = new AnimPlayer( menuSpriteAnim );

		pointerImage = Image.createImage( "/play_cards/jt.png" );

    	homeImages[10] = Image.createImage(homeImagePaths[10]); 

        for (int i=0; i<mapImagePaths.length; i++)
        	mapImages[i] = Image.createImage(mapImagePaths[i]);
        
        xuanxuanAnim = AnimData.load(peopleAnimPaths[2]);
		xuanxuanPlayer= new AnimPlayer(xuanxuanAnim);
		xuanxuanImage= Image.createImage(peopleImagePaths[2]);
		xuanxuanPlayer.setAction(0);
					
		aziAnim = AnimData.load(peopleAnimPaths[0]);
		aziPlayer= new AnimPlayer(aziAnim);
		aziImage= Image.createImage(peopleImagePaths[0]);
		aziPlayer.setAction(0);
		
		qishuAnim = AnimData.load(peopleAnimPaths[1]);
		qishuPlayer= new AnimPlayer(qishuAnim);
		qishuImage= Image.createImage(peopleImagePaths[1]);
		qishuPlayer.setAction(0);
    	
		alingAnim = AnimData.load( peopleAnimPaths[4] );
		alingPlayer= new AnimPlayer(alingAnim);
		alingImage= Image.createImage(peopleImagePaths[4]);
		alingPlayer.setAction(0);
		
		
		ahongAnim = AnimData.load( peopleAnimPaths[3] );
		ahongPlayer= new AnimPlayer(ahongAnim);
		ahongImage= Image.createImage(peopleImagePaths[3]);
		ahongPlayer.setAction(0);
				
    } catch (IOException e){e.printStackTrace();}
}
    
    /**
     * An IOException stops the loading at the failing image. Everything assigned before it stays
     * in place, and later slots keep their previous contents.
     */
    public static void loadStageImages(int place) {
	    try {
	    	menuImages[0] = Image.createImage( cgImagePaths[0] );
	    	menuImages[1] = Image.createImage( cgImagePaths[1] );
	    	menuImages[2] = Image.createImage( cgImagePaths[2] );
	    	menuImages[3] = Image.createImage( cgImagePaths[3] );
	    	
	    	menuImages[5] = Image.createImage( cgImagePaths[5] );
	    	menuImages[6] = Image.createImage( cgImagePaths[6] );
	    	menuImages[11] = Image.createImage( cgImagePaths[11] );
	    	menuImages[12] = Image.createImage( cgImagePaths[12] );
	    	
	    	homeImages[17] = Image.createImage(homeImagePaths[17]);

	    	menuSpriteAnim = AnimData.load( "/cg/bg2.anim" );
	    	menuSpritePlayer = new AnimPlayer( menuSpriteAnim );
	    	
			if(place==0)
			{multiplier = 1;
				sceneImage = Image.createImage( backgroundImagePaths[1]);
				bottomBarImage = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
			else if(place==1)
			{   
            	for (int i=0; i<homeImagePaths.length; i++)
            		homeImages[i] = Image.createImage(homeImagePaths[i]);
            	for (int i=0; i<characterImagePaths.length; i++)
            		galleryImages[i] = Image.createImage(characterImagePaths[i]);
			}
			else if(place==2)
			{
	    		for (int i=0; i<homeImagePaths.length; i++)
            		homeImages[i] = Image.createImage(homeImagePaths[i]);
			menuImages[5] = Image.createImage( cgImagePaths[5] ); 
			
			}
			else if(place==3)
			{ 
				multiplier = 2;
				sceneImage = Image.createImage( backgroundImagePaths[4]);
				bottomBarImage = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
			
			else if(place==4)
			{
	    		multiplier = 3;
				sceneImage = Image.createImage( backgroundImagePaths[5]);
				bottomBarImage = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
			
			
			else if(place==5)
				{
				 // random multiplier weighted toward the low values
				 int roll=rand(1,100);
				 if(roll<=30)
				 {
					 multiplier = 1;}
				 else if(roll<=55)
				 { multiplier = 2;}
				 else if(roll<=75)
				 { multiplier = 3;}
				 else if(roll<=90)
				 { multiplier = 4;}
				 else if(roll<=100)
				 { multiplier = 5;}
				
				 sceneImage = Image.createImage( backgroundImagePaths[6]);
				bottomBarImage = Image.createImage(backgroundImagePaths[0]);
				headerImage = Image.createImage(backgroundImagePaths[2]);
				Image.createImage(backgroundImagePaths[3]);
			}
	    	
	    } catch (IOException ex){ex.printStackTrace();}
	}

      //==================================================================
    //      RESOURCE LOADING HELPERS
    //==================================================================

    /**
     * Loads the card table assets and animations.
     */
    public static void loadTableAssets() {
        // Loaded outside the try, so the popup animation and grabLandlordPlayer are set even when an image
        // below fails.
        grabLandlordAnim = AnimData.load("/after_brand/t_qdz.anim");
        grabLandlordPlayer = new AnimPlayer(grabLandlordAnim);
        try {
            // These images load in order inside one try, so an IOException stops the rest and the
            // later fields keep their previous values. GameData.cardImagePaths must hold at least
            // nine entries, with index 8 going to the panel.
            cardBackImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[8]);
            cardFaceImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[0]);
            jokerImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[1]);
            rankImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[2]);
            suitImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[3]);
            raisedFaceImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[4]);
            raisedJokerImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[5]);
            raisedRankImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[6]);
            raisedSuitImage = javax.microedition.lcdui.Image.createImage(GameData.cardImagePaths[7]);
            pointerImage = javax.microedition.lcdui.Image.createImage("/play_cards/jt.png");
            tableDigitsImage = Image.createImage("/after_brand/b_sz1.png");
            bidLabelImage = Image.createImage("/after_brand/b_fs.png");
            labelFrameImage = Image.createImage("/after_brand/b_psb.png");
            grabDoubleLabelImage = Image.createImage("/after_brand/b_fs2.png");
            grabLandlordImage = Image.createImage("/after_brand/t_qdz.png");
            clockDigitsImage = Image.createImage("/after_brand/time.png");
            clockBackground = Image.createImage("/after_brand/timek.png");
            landlordImage = Image.createImage("/after_brand/lord.png");
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads effect animations used during gameplay.
     */
    public static void loadEffectAssets() {
        // The animations load before the try, so their players exist even if an image fails to
        // load.
        boomAnim = AnimData.load("/effects/t_boom1.anim");
        boomPlayer = new AnimPlayer(boomAnim);
        flashAnim = AnimData.load("/effects/t_flash.anim");
        flashPlayer = new AnimPlayer(flashAnim);
        playEffectAnim = AnimData.load("/effects/t_sd.anim");
        playEffectPlayer = new AnimPlayer(playEffectAnim);
        try {
            boomImages[0] = Image.createImage("/effects/t_boom1.png");
            flashImage = Image.createImage("/effects/t_flash.png");
            playEffectImage = Image.createImage("/effects/t_sd.png");
            // Slot 1 holds the same Image object as playEffectImage, not a separate load. It is set
            // only after playEffectImage loads, so a failure leaves slot 1 unchanged.
            boomImages[1] = playEffectImage;
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads seat specific animations and images based on the place index and variant.
     */
    public static void loadSeatAssets(int place) {
        // Places 0, 3, 4 and 5 each load their own set of people; any other place loads only the
        // shared t_dg assets below. When variant is 1 three people load on slots 0, 4 and 8,
        // otherwise two on slots 0 and 8. For example, place 0 with variant 1 puts path index 2 on
        // slot 0, index 0 on slot 8 and index 1 on slot 4. Fields a branch does not touch keep
        // whatever an earlier call left in them.
        try {
            if (place == 0) {
                if (variant == 1) {
                    xuanxuanAnim = AnimData.load(GameData.peopleAnimPaths[2]);
                    xuanxuanPlayer = new AnimPlayer(xuanxuanAnim);
                    xuanxuanImage = Image.createImage(GameData.peopleImagePaths[2]);
                    // A player is created before setAction is called on it, so the slot applies to
                    // the new player rather than one left from an earlier place.
                    xuanxuanPlayer.setAction(0);
                    aziAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    aziPlayer = new AnimPlayer(aziAnim);
                    aziImage = Image.createImage(GameData.peopleImagePaths[0]);
                    aziPlayer.setAction(8);
                    qishuAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    qishuPlayer = new AnimPlayer(qishuAnim);
                    qishuImage = Image.createImage(GameData.peopleImagePaths[1]);
                    qishuPlayer.setAction(4);
                } else {
                    aziAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    aziPlayer = new AnimPlayer(aziAnim);
                    aziImage = Image.createImage(GameData.peopleImagePaths[0]);
                    aziPlayer.setAction(8);
                    qishuAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    qishuPlayer = new AnimPlayer(qishuAnim);
                    qishuImage = Image.createImage(GameData.peopleImagePaths[1]);
                    qishuPlayer.setAction(0);
                }
            } else if (place == 3) {
                if (variant == 1) {
                    aziAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    aziPlayer = new AnimPlayer(aziAnim);
                    aziImage = Image.createImage(GameData.peopleImagePaths[0]);
                    aziPlayer.setAction(0);
                    xuanxuanAnim = AnimData.load(GameData.peopleAnimPaths[2]);
                    xuanxuanPlayer = new AnimPlayer(xuanxuanAnim);
                    xuanxuanImage = Image.createImage(GameData.peopleImagePaths[2]);
                    xuanxuanPlayer.setAction(8);
                    ahongAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    ahongPlayer = new AnimPlayer(ahongAnim);
                    ahongImage = Image.createImage(GameData.peopleImagePaths[3]);
                    ahongPlayer.setAction(4);
                } else {
                    xuanxuanAnim = AnimData.load(GameData.peopleAnimPaths[2]);
                    xuanxuanPlayer = new AnimPlayer(xuanxuanAnim);
                    xuanxuanImage = Image.createImage(GameData.peopleImagePaths[2]);
                    xuanxuanPlayer.setAction(8);
                    ahongAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    ahongPlayer = new AnimPlayer(ahongAnim);
                    ahongImage = Image.createImage(GameData.peopleImagePaths[3]);
                    ahongPlayer.setAction(0);
                }
            } else if (place == 4) {
                if (variant == 1) {
                    qishuAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    qishuPlayer = new AnimPlayer(qishuAnim);
                    qishuImage = Image.createImage(GameData.peopleImagePaths[1]);
                    qishuPlayer.setAction(0);
                    ahongAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    ahongPlayer = new AnimPlayer(ahongAnim);
                    ahongImage = Image.createImage(GameData.peopleImagePaths[3]);
                    ahongPlayer.setAction(8);
                    xuanxuanAnim = AnimData.load(GameData.peopleAnimPaths[2]);
                    xuanxuanPlayer = new AnimPlayer(xuanxuanAnim);
                    xuanxuanImage = Image.createImage(GameData.peopleImagePaths[2]);
                    xuanxuanPlayer.setAction(4);
                } else {
                    ahongAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    ahongPlayer = new AnimPlayer(ahongAnim);
                    ahongImage = Image.createImage(GameData.peopleImagePaths[3]);
                    ahongPlayer.setAction(0);
                    xuanxuanAnim = AnimData.load(GameData.peopleAnimPaths[2]);
                    xuanxuanPlayer = new AnimPlayer(xuanxuanAnim);
                    xuanxuanImage = Image.createImage(GameData.peopleImagePaths[2]);
                    xuanxuanPlayer.setAction(8);
                }
            } else if (place == 5) {
                if (variant == 1) {
                    aziAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    aziPlayer = new AnimPlayer(aziAnim);
                    aziImage = Image.createImage(GameData.peopleImagePaths[0]);
                    aziPlayer.setAction(0);
                    alingAnim = AnimData.load(GameData.peopleAnimPaths[4]);
                    alingPlayer = new AnimPlayer(alingAnim);
                    alingImage = Image.createImage(GameData.peopleImagePaths[4]);
                    alingPlayer.setAction(8);
                    qishuAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    qishuPlayer = new AnimPlayer(qishuAnim);
                    qishuImage = Image.createImage(GameData.peopleImagePaths[1]);
                    qishuPlayer.setAction(4);
                } else {
                    alingAnim = AnimData.load(GameData.peopleAnimPaths[4]);
                    alingPlayer = new AnimPlayer(alingAnim);
                    alingImage = Image.createImage(GameData.peopleImagePaths[4]);
                    alingPlayer.setAction(8);
                    qishuAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    qishuPlayer = new AnimPlayer(qishuAnim);
                    qishuImage = Image.createImage(GameData.peopleImagePaths[1]);
                    qishuPlayer.setAction(0);
                }
            }
            // Loaded for every place, but skipped if an image above throws, since the whole method
            // shares one try block.
            bubbleAnim = AnimData.load("/people/t_dg.anim");
            // Two players over the same AnimData, so spareBubblePlayer and bubblePlayer can each
            // keep their own playback state.
            spareBubblePlayer = new AnimPlayer(bubbleAnim);
            bubblePlayer = new AnimPlayer(bubbleAnim);
            bubbleImage = Image.createImage("/people/t_dg.png");
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the portal page in the platform browser, then exits the application.
     */
    public final void openPortal() {
        // The exit runs only if platformRequest returns without throwing, and it runs whatever
        // boolean platformRequest returns. If the request throws, the application keeps running.
        try {
           ((MIDlet) MainMidlet.instance)
                   .platformRequest("http://portal.example/gcomm1/portal/spchannel.do?url=http://games.example/wap/s.do?j=3channel");
            MainMidlet.exitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetched again on every paint and stored in the static font, so code that reads
     * GameCanvas.font before the first paint finds it unset. In MIDP terms getFont(0, 0, 8) is the
     * system face, plain style, small size.
     */
    public void paint(Graphics graphics) {
        try {
            font = Font.getFont(0, 0, 8);
            graphics.setFont(font);
            // The full-screen overlays are checked in a fixed order: more-games, return-to-menu,
            // return-to-map, quit. Each one returns before the state switch, so only the first
            // true flag is drawn. Neither the state screen nor the item-use overlay shows under
            // them.
            if (exitScreenShown) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.drawImage(closingImage, 0, 0, 0);
                graphics.setColor(16777215);
                // The three lines are centred as a block. For example, with a font height of 16
                // the middle line sits at y = 152, the first at 136 and the third at 168. In "240
                // - w >> 1" the shift binds more loosely than the minus, so it means (240 - w) /
                // 2. A width of 100 gives x = 70.
                graphics.drawString("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f",
                        240 - graphics.getFont().stringWidth("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f") >> 1,
                        (320 - graphics.getFont().getHeight()) / 2 - graphics.getFont().getHeight(), 0);
                graphics.drawString("\u5c3d\u5728\u6e38\u620f\u9891\u9053",
                        240 - graphics.getFont().stringWidth("\u5c3d\u5728\u6e38\u620f\u9891\u9053") >> 1,
                        (320 - graphics.getFont().getHeight()) / 2, 0);
                graphics.drawString("wap.game.example", 240 - graphics.getFont().stringWidth("wap.game.example") >> 1,
                        (320 - graphics.getFont().getHeight()) / 2 + graphics.getFont().getHeight(), 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - graphics.getFont().getHeight(), 0);
                // Only the label of the right soft key depends on isExitOnly. Both branches return
                // here.
                if (isExitOnly) {
                    graphics.drawString("\u9000\u51fa", 240 - graphics.getFont().stringWidth("\u9000\u51fa"),
                            320 - graphics.getFont().getHeight(), 0);
                    return;
                }
                graphics.drawString("\u8fd4\u56de", 240 - graphics.getFont().stringWidth("\u8fd4\u56de"),
                        320 - graphics.getFont().getHeight(), 0);
                return;
            }
            if (confirmMenuReturn) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(16777215);
                // The same precedence applies to the y value: "320 - h >> 1" is (320 - h) / 2,
                // which centres one line vertically.
                graphics.drawString("\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355",
                        240 - font.stringWidth("\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355") >> 1,
                        320 - font.getHeight() >> 1, 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - font.getHeight(), 0);
                graphics.drawString("\u8fd4\u56de", 240 - font.stringWidth("\u8fd4\u56de"), 320 - font.getHeight(), 0);
                return;
            }
            if (confirmMapReturn) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(16777215);
                graphics.drawString("\u662f\u5426\u8fd4\u56de\u5927\u5730\u56fe",
                        240 - font.stringWidth("\u662f\u5426\u8fd4\u56de\u5927\u5730\u56fe") >> 1,
                        320 - font.getHeight() >> 1, 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - font.getHeight(), 0);
                graphics.drawString("\u8fd4\u56de", 240 - font.stringWidth("\u8fd4\u56de"), 320 - font.getHeight(), 0);
                return;
            }
            if (confirmQuit) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(16777215);
                graphics.drawString("\u662f\u5426\u9000\u51fa\u6e38\u620f",
                        240 - font.stringWidth("\u662f\u5426\u9000\u51fa\u6e38\u620f") >> 1, 320 - font.getHeight() >> 1, 0);
                graphics.drawString("\u786e\u5b9a", 0, 320 - font.getHeight(), 0);
                graphics.drawString("\u8fd4\u56de", 240 - font.stringWidth("\u8fd4\u56de"), 320 - font.getHeight(), 0);
                return;
            }
            switch (gameState) {
                case 0:
                    // 标题画面：两侧图块滑入后显示标题
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    // The title art only starts sliding in after the left sprite has moved 40 px.
                    // At 4 px per frame that takes 10 frames. slide then grows by 10 per frame and
                    // stops at 100.
                    if (aziPlayer.offset >= 40) {
                        if (aziPlayer.slide < 100) {
                            aziPlayer.slide += 10;
                        }
                        // The logo rises by slide / 3 px while the banner comes down from above
                        // the screen. At slide = 100 the banner's top edge is at 100 minus its own
                        // height.
                        graphics.drawImage(menuImages[8], (240 - menuImages[8].getWidth()) / 2,
                                273 - menuImages[9].getHeight() - aziPlayer.slide / 3, 0);
                        graphics.drawImage(menuImages[7], (240 - menuImages[7].getWidth()) / 2,
                                aziPlayer.slide - menuImages[7].getHeight(), 0);
                    }
                    alingPlayer.draw(graphics, alingImage, 102 + alingPlayer.offset, 303, false, false);
                    xuanxuanPlayer.draw(graphics, xuanxuanImage, 105 + xuanxuanPlayer.offset, 303, false, false);
                    // Each trail moves twice as fast as its sprite (8 px against 4 px per frame).
                    // Both pairs stop once the sprite offset reaches 40.
                    if (xuanxuanPlayer.offset < 40) {
                        xuanxuanPlayer.offset += 4;
                        alingPlayer.offset += 8;
                    }
                    ahongPlayer.draw(graphics, ahongImage, 137 - ahongPlayer.offset, 297, false, false);
                    aziPlayer.draw(graphics, aziImage, 135 - aziPlayer.offset, 303, false, false);
                    if (aziPlayer.offset < 40) {
                        aziPlayer.offset += 4;
                        ahongPlayer.offset += 8;
                    }
                    graphics.drawImage(menuImages[9], (240 - menuImages[9].getWidth()) / 2, 278 - menuImages[9].getHeight(), 0);
                    graphics.drawImage(menuImages[10], 0, 270, 0);
                    // 闪烁提示
                    if (animTick % 10 < 5 && aziPlayer.slide == 100) {
                        graphics.drawImage(menuImages[4], (240 - menuImages[4].getWidth()) / 2, 293 - menuImages[4].getHeight(), 0);
                    }
                    break;
                case 1:
                    drawRules(graphics);
                    break;
                case 2:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    // The background is loaded lazily. The paint that loads it draws neither the
                    // background nor the header, and they appear from the next repaint on. The
                    // text below is drawn in both cases and needs textLines to be non-null.
                    if (homeImages[0] == null) {
                        try {
                            homeImages[0] = Image.createImage(GameData.homeImagePaths[0]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        graphics.drawImage(homeImages[0], 0, 0, 0);
                        graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 5, 0);
                        drawImageClipped(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 6,
                                GameData.MAIN_MENU_RECTS[5][0], GameData.MAIN_MENU_RECTS[5][1],
                                GameData.MAIN_MENU_RECTS[5][2], GameData.MAIN_MENU_RECTS[5][3]);
                    }
                    // Lines are spaced by the font height from scrollY, so changing scrollY
                    // scrolls the whole text block.
                    for (int idx = 0; idx < textLines.length; idx++) {
                        graphics.drawString(textLines[idx], textMarginX, scrollY + idx * font.getHeight(), 0);
                    }
                    drawImageClipped(graphics, homeImages[17], 186, 296, 54, 0, 54, 24);
                    break;
                case 3:
                    // 设置菜单
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 5, 0);
                    drawImageClipped(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 6,
                            GameData.MAIN_MENU_RECTS[3][0], GameData.MAIN_MENU_RECTS[3][1],
                            GameData.MAIN_MENU_RECTS[3][2], GameData.MAIN_MENU_RECTS[3][3]);
                    // The settings rows are only drawn while the menu sprite plays action 1 and
                    // has finished. Until then only the sprite animates. The frame is pinned to 6
                    // so the sprite holds its final pose.
                    if (menuSpritePlayer.getAction() == 1) {
                        if (menuSpritePlayer.finished) {
                            menuSpritePlayer.frame = 6;
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < 4; idx++) {
                                graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 105 + idx * 30, 0);
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 10, 106 + idx * 30,
                                        GameData.SETTINGS_RECTS[idx][0], GameData.SETTINGS_RECTS[idx][1],
                                        GameData.SETTINGS_RECTS[idx][2], GameData.SETTINGS_RECTS[idx][3]);
                            }
                            // The highlight bar sits 2 px above and 2 px left of the row it marks.
                            // Rows start at y = 105 and are 30 px apart.
                            graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 103 + settingsIndex * 30, 0);
                            drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 10, 106 + settingsIndex * 30,
                                    GameData.SETTINGS_RECTS[settingsIndex][0], GameData.SETTINGS_RECTS[settingsIndex][1],
                                    GameData.SETTINGS_RECTS[settingsIndex][2], GameData.SETTINGS_RECTS[settingsIndex][3]);
                            // Each of the four toggles is drawn at 106 + 30 * row (106, 136, 166,
                            // 196). The selected row uses image 11 and the others image 12.
                            // SETTINGS_RECTS[4] is shown when the option is on and [5] when it is
                            // off.
                            if (settingsIndex == 0) {
                                if (musicEnabled) {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (musicEnabled) {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 106,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (settingsIndex == 1) {
                                if (clockEnabled) {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (clockEnabled) {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 136,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (settingsIndex == 2) {
                                if (effectsEnabled) {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (effectsEnabled) {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 166,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                            if (settingsIndex == 3) {
                                if (tauntsEnabled) {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                            GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                            GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                                } else {
                                    drawImageClipped(graphics, menuImages[11], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                            GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                            GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                                }
                            } else if (tauntsEnabled) {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                        GameData.SETTINGS_RECTS[4][0], GameData.SETTINGS_RECTS[4][1],
                                        GameData.SETTINGS_RECTS[4][2], GameData.SETTINGS_RECTS[4][3]);
                            } else {
                                drawImageClipped(graphics, menuImages[12], (240 - menuImages[0].getWidth()) / 2 + 50 + 10, 196,
                                        GameData.SETTINGS_RECTS[5][0], GameData.SETTINGS_RECTS[5][1],
                                        GameData.SETTINGS_RECTS[5][2], GameData.SETTINGS_RECTS[5][3]);
                            }
                        } else {
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, homeImages[17], 0, 288, 0, 0, 54, 24);
                    drawImageClipped(graphics, homeImages[17], 186, 288, 54, 0, 54, 24);
                    break;
                case 5:
                    // 主菜单
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    // The menu entries are only drawn after action 0 of the menu sprite has
                    // finished. Until then the sprite animates with no entries shown. Frame 4 is
                    // the pose held behind this menu.
                    if (menuSpritePlayer.getAction() == 0) {
                        if (menuSpritePlayer.finished) {
                            menuSpritePlayer.frame = 4;
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 170, false, false);
                            if (altMode) {
                                for (int idx = 0; idx < GameData.ALT_MENU_RECTS.length; idx++) {
                                    graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 80 + idx * 35, 0);
                                    drawImageClipped(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 81 + idx * 35,
                                            GameData.ALT_MENU_RECTS[idx][0], GameData.ALT_MENU_RECTS[idx][1],
                                            GameData.ALT_MENU_RECTS[idx][2], GameData.ALT_MENU_RECTS[idx][3]);
                                }
                                graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 78 + displayMode * 35, 0);
                                drawImageClipped(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 81 + displayMode * 35,
                                        GameData.ALT_MENU_RECTS[displayMode][0], GameData.ALT_MENU_RECTS[displayMode][1],
                                        GameData.ALT_MENU_RECTS[displayMode][2], GameData.ALT_MENU_RECTS[displayMode][3]);
                            } else {
                                for (int idx = 0; idx < GameData.MAIN_MENU_RECTS.length; idx++) {
                                    graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 80 + idx * 28, 0);
                                    drawImageClipped(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 81 + idx * 28,
                                            GameData.MAIN_MENU_RECTS[idx][0], GameData.MAIN_MENU_RECTS[idx][1],
                                            GameData.MAIN_MENU_RECTS[idx][2], GameData.MAIN_MENU_RECTS[idx][3]);
                                }
                                // The cursor row uses the same spacing as the entries (28 px here,
                                // 35 px in altMode), so both must change together.
                                graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 78 + displayMode * 28, 0);
                                drawImageClipped(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 81 + displayMode * 28,
                                        GameData.MAIN_MENU_RECTS[displayMode][0], GameData.MAIN_MENU_RECTS[displayMode][1],
                                        GameData.MAIN_MENU_RECTS[displayMode][2], GameData.MAIN_MENU_RECTS[displayMode][3]);
                            }
                        } else {
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, homeImages[17], 7, 296, 0, 0, 54, 24);
                    break;
                case 6:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    // The second and third menus (states 6 and 17) share action 2 and frame 5 of
                    // the menu sprite. Their rows start at y = 135 and are 30 px apart.
                    if (menuSpritePlayer.getAction() == 2) {
                        if (menuSpritePlayer.finished) {
                            menuSpritePlayer.frame = 5;
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < GameData.PLAYER_COUNT_MENU_RECTS.length; idx++) {
                                graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 135 + idx * 30, 0);
                                drawImageClipped(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 136 + idx * 30,
                                        GameData.PLAYER_COUNT_MENU_RECTS[idx][0], GameData.PLAYER_COUNT_MENU_RECTS[idx][1],
                                        GameData.PLAYER_COUNT_MENU_RECTS[idx][2], GameData.PLAYER_COUNT_MENU_RECTS[idx][3]);
                            }
                            graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 133 + variant * 30, 0);
                            drawImageClipped(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 136 + variant * 30,
                                    GameData.PLAYER_COUNT_MENU_RECTS[variant][0], GameData.PLAYER_COUNT_MENU_RECTS[variant][1],
                                    GameData.PLAYER_COUNT_MENU_RECTS[variant][2], GameData.PLAYER_COUNT_MENU_RECTS[variant][3]);
                        } else {
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, homeImages[17], 7, 296, 0, 0, 54, 24);
                    drawImageClipped(graphics, homeImages[17], 176, 296, 54, 0, 54, 24);
                    break;
                case 7:
                    {
                        if (variant == 0) {
                            drawCardRow(graphics, players[0].hand, handRowX, 280, 11, false);
                            break;
                        }
                        drawCardRow(graphics, players[0].hand, handRowX, 280, 11, false);
                        break;
                    }
                case 8:
                    // A one-frame transition with nothing drawn. It sorts every seat's hand,
                    // appends every card left in deck to bottomCards, and moves to state 9.
                    // deck is not emptied here, so entering state 8 again appends the
                    // same cards once more.
                    graphics.setColor(255, 255, 255);
                    for (int idx = 0; idx < players.length; idx++) {
                        sortCards(players[idx].hand);
                    }
                    for (int idx = 0; idx < deck.size(); idx++) {
                        Counter card = (Counter) deck.elementAt(idx);
                        bottomCards.addElement(card);
                    }
                    gameState = 9;
                    break;
                case 9:
                    drawCardTable(graphics);
                    break;
                case 10:
                    drawRoundResult(graphics);
                    break;
                case 11:
                    {
                        // 大地图
                        graphics.setClip(0, 0, 240, 320);
                        graphics.setColor(16777215);
                        graphics.fillRect(0, 0, 240, 320);
                        graphics.drawImage(mapImages[0], 0, 0, 0);
                        // The map name and marker are both looked up by locationIndex, so it must
                        // be a valid index into MAP_NAME_RECTS, MAP_MARKER_X and MAP_MARKER_Y.
                        drawDigits(graphics, money, 169, 18, 7, homeImages[10], 2);
                        drawImageClipped(graphics, mapImages[2], 30, 10, GameData.MAP_NAME_RECTS[locationIndex][0],
                                GameData.MAP_NAME_RECTS[locationIndex][1], GameData.MAP_NAME_RECTS[locationIndex][2],
                                GameData.MAP_NAME_RECTS[locationIndex][3]);
                        mapMarkerPlayer.draw(graphics, mapImages[1], GameData.MAP_MARKER_X[locationIndex],
                                GameData.MAP_MARKER_Y[locationIndex], false, false);
                        if (dialogOpen) {
                            eventPanel.drawStoryDialogue(graphics, locationIndex);
                        }
                        // These checks run on every paint. While a tutorial flag stays set and
                        // money is over its threshold (50000 or 250000), hintVisible is turned
                        // back on each frame even if something else clears it.
                        if (eventPanel.sceneNoticePending[3] && money > 50000) {
                            eventPanel.hintVisible = true;
                        }
                        if (eventPanel.sceneNoticePending[4] && money > 250000) {
                            eventPanel.hintVisible = true;
                        }
                        if (eventPanel.hintVisible) {
                            eventPanel.drawHint(graphics);
                        }
                        if (pauseMenuOpen) {
                            drawOptionsMenu(graphics);
                        }
                        break;
                    }
                case STATE_LOADING:
                    // 加载画面
                    loadingFrames++;
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    if (loadingFrames % 3 == 0) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d.", 10, 300, 0);
                    }
                    if (loadingFrames % 3 == 1) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d..", 10, 300, 0);
                    }
                    if (loadingFrames % 3 == 2) {
                        graphics.drawString("\u52a0\u8f7d\u4e2d...", 10, 300, 0);
                    }
                    break;
                case 13:
                    // 分页界面：物品、属性、收集、任务
                    graphics.drawImage(homeImages[0], 0, 0, 0);
                    graphics.drawImage(homeImages[2], 0, 0, 0);
                    // The tab highlight is drawn 2 px up and left of its tab. Tabs are 55 px apart
                    // starting at x = 15.
                    for (int idx = 0; idx < GameData.homeTabLabels.length; idx++) {
                        drawImageClipped(graphics, homeImages[12], 15 + idx * 55, 10, GameData.TAB_RECTS[idx][0],
                                GameData.TAB_RECTS[idx][1], GameData.TAB_RECTS[idx][2], GameData.TAB_RECTS[idx][3]);
                    }
                    graphics.drawImage(homeImages[3], 13 + homeTab * 55, 8, 0);
                    if (homeTab == 0) {
                        graphics.drawImage(homeImages[5], 7, 63, 0);
                        graphics.drawImage(homeImages[15], 135, 43, 0);
                        drawDigits(graphics, money, 116 + homeImages[14].getWidth() + 5, 50, 7, homeImages[10], 2);
                        // The list clip is six rows tall starting at y = 93. Rows outside it are
                        // drawn but not visible. The clip is reset to full screen before the
                        // detail and soft keys are drawn.
                        graphics.setClip(0, 93, 240, 6 * font.getHeight());
                        // With at most six items every row fits, so nothing scrolls.
                        if (bagItems.size() < 7) {
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == bagIndex) {
                                    // 15400704 (0xEAFF00) marks the selected row, and white marks
                                    // the rest.
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Card) bagItems.elementAt(idx)).name, 40, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight(), 0);
                            }
                        } else if (bagIndex > 5) {
                            // 列表滚动
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == bagIndex) {
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Card) bagItems.elementAt(idx)).name, 40,
                                        93 + idx * font.getHeight() - (bagIndex - 5) * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight() - (bagIndex - 5) * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight() - (bagIndex - 5) * font.getHeight(), 0);
                            }
                        } else {
                            for (int idx = 0; idx < bagItems.size(); idx++) {
                                graphics.setColor(16777215);
                                if (idx == bagIndex) {
                                    graphics.setColor(15400704);
                                }
                                graphics.drawString(((Card) bagItems.elementAt(idx)).name, 40, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(idx)).count))
                                        .toString(), 130, 93 + idx * font.getHeight(), 0);
                                graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) bagItems.elementAt(idx)).id]))
                                        .toString(), 170, 93 + idx * font.getHeight(), 0);
                            }
                        }
                        graphics.setClip(0, 0, 240, 320);
                        // The detail panel needs bagIndex to be below bagItems.size(). An empty
                        // bag skips it.
                        if (bagItems.size() > 0) {
                            eventPanel.drawGiftText(graphics, (Card) bagItems.elementAt(bagIndex));
                        }
                        drawImageClipped(graphics, homeImages[17], 176, 296, 54, 0, 54, 24);
                        // A popup is hidden while the task prompt is up. The prompt only appears
                        // when inTutorial is false and there is a current stage.
                        if (eventPanel.hintVisible && !eventPanel.taskDialogVisible) {
                            eventPanel.drawHint(graphics);
                        }
                        if (!inTutorial && eventPanel.taskDialogVisible && shownTask != null) {
                            eventPanel.drawTaskDialog(graphics, shownTask);
                        }
                        break;
                    }
                    if (homeTab == 1) {
                        graphics.drawImage(homeImages[4], 120, 43, 0);
                        graphics.drawImage(homeImages[11], 127, 47, 0);
                        // Attribute rows start at y = 75 and are 31 px apart. The values are drawn
                        // 5 px lower, at 80, 111, 142, 173 and 204.
                        drawDigits(graphics, eventPanel.skillPoints, 216, 49, 2, homeImages[18], 1);
                        for (int idx = 0; idx < GameData.ATTRIBUTE_RECTS.length; idx++) {
                            drawImageClipped(graphics, homeImages[6], 20, 75 + idx * 31, 0, 0, 171, 26);
                            drawImageClipped(graphics, homeImages[7], 195, 75 + idx * 31, 0, 0, 27, 28);
                        }
                        // The second half of the bar image (source y = 26) marks the selected
                        // attribute row.
                        drawImageClipped(graphics, homeImages[6], 20, 75 + skillIndex * 31, 0, 26, 171, 26);
                        for (int idx = 0; idx < GameData.ATTRIBUTE_RECTS.length; idx++) {
                            drawImageClipped(graphics, homeImages[13], 40, 78 + idx * 31, GameData.ATTRIBUTE_RECTS[idx][0],
                                    GameData.ATTRIBUTE_RECTS[idx][1], GameData.ATTRIBUTE_RECTS[idx][2],
                                    GameData.ATTRIBUTE_RECTS[idx][3]);
                        }
                        drawDigits(graphics, eventPanel.bigKingLevel, 150, 80, 1, homeImages[18], 1);
                        drawDigits(graphics, eventPanel.smallKingLevel, 150, 111, 1, homeImages[18], 1);
                        drawDigits(graphics, eventPanel.bombLevel, 150, 142, 1, homeImages[18], 1);
                        drawDigits(graphics, eventPanel.threeStraightLevel, 150, 173, 1, homeImages[18], 1);
                        drawDigits(graphics, eventPanel.grabCallLevel, 150, 204, 1, homeImages[18], 1);
                        drawImageClipped(graphics, homeImages[7], 195, 75 + skillIndex * 31, 27, 0, 27, 28);
                        EventPanel.drawSkillDescription(graphics);
                        drawImageClipped(graphics, homeImages[17], 176, 296, 54, 0, 54, 24);
                        // This is set again on every paint while the hint flag is on and inTutorial
                        // is false.
                        if (eventPanel.skillTipPending && !inTutorial) {
                            eventPanel.hintVisible = true;
                        }
                        if (eventPanel.taskDialogVisible && shownTask != null) {
                            eventPanel.drawTaskDialog(graphics, shownTask);
                        }
                        if (eventPanel.hintVisible) {
                            eventPanel.drawHint(graphics);
                        }
                        break;
                    }
                    if (homeTab == 2) {
                        // The collection is a 2x2 grid of cells 110 px apart across and 126 px
                        // apart down. galleryIndex 0 and 1 are the top row, and 2 and 3 are the
                        // bottom row.
                        for (int row = 0; row < 2; row++) {
                            for (int col = 0; col < 2; col++) {
                                graphics.drawImage(homeImages[8], 10 + col * 110, 45 + row * 126, 0);
                                graphics.drawImage(homeImages[9], 19 + col * 110, 125 + row * 126, 0);
                            }
                        }
                        drawImageClipped(graphics, homeImages[20], 48, 146, GameData.COLLECTION_LABEL_RECTS[0][0],
                                GameData.COLLECTION_LABEL_RECTS[0][1], GameData.COLLECTION_LABEL_RECTS[0][2],
                                GameData.COLLECTION_LABEL_RECTS[0][3]);
                        drawImageClipped(graphics, homeImages[20], 158, 146, GameData.COLLECTION_LABEL_RECTS[1][0],
                                GameData.COLLECTION_LABEL_RECTS[1][1], GameData.COLLECTION_LABEL_RECTS[1][2],
                                GameData.COLLECTION_LABEL_RECTS[1][3]);
                        drawImageClipped(graphics, homeImages[20], 48, 272, GameData.COLLECTION_LABEL_RECTS[2][0],
                                GameData.COLLECTION_LABEL_RECTS[2][1], GameData.COLLECTION_LABEL_RECTS[2][2],
                                GameData.COLLECTION_LABEL_RECTS[2][3]);
                        drawImageClipped(graphics, homeImages[20], 158, 272, GameData.COLLECTION_LABEL_RECTS[3][0],
                                GameData.COLLECTION_LABEL_RECTS[3][1], GameData.COLLECTION_LABEL_RECTS[3][2],
                                GameData.COLLECTION_LABEL_RECTS[3][3]);
                        graphics.setColor(15400704);
                        if (galleryIndex < 2) {
                            // The bottom row's highlight y of 171 is 45 + 126.
                            graphics.drawRect(10 + galleryIndex * 110, 45, 99, 74);
                        } else {
                            graphics.drawRect(10 + (galleryIndex - 2) * 110, 171, 99, 74);
                        }
                        drawImageClipped(graphics, homeImages[17], 176, 296, 54, 0, 54, 24);
                        if (eventPanel.aziFavorTier > 0) {
                            // A slot shows its animation frame only once its count is above zero.
                            // Otherwise it shows a text label. The source x is frame * 92, so
                            // frame 2 reads from x = 184.
                            drawImageClipped(graphics, galleryImages[0], 13, 49, 0 + galleryPages[0] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 35, 75, 0);
                        }
                        if (eventPanel.xuanxuanFavorTier > 0) {
                            drawImageClipped(graphics, galleryImages[1], 123, 49, 0 + galleryPages[1] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 145, 75, 0);
                        }
                        if (eventPanel.ahongFavorTier > 0) {
                            drawImageClipped(graphics, galleryImages[2], 13, 175, 0 + galleryPages[2] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 35, 200, 0);
                        }
                        if (eventPanel.alingFavorTier > 0) {
                            drawImageClipped(graphics, galleryImages[3], 123, 175, 0 + galleryPages[3] * 92, 0, 92, 66);
                        } else {
                            graphics.drawString("\u672a\u83b7\u5f97", 145, 200, 0);
                        }
                        if (eventPanel.galleryTipPending) {
                            eventPanel.hintVisible = true;
                        }
                        if (eventPanel.hintVisible) {
                            eventPanel.drawHint(graphics);
                        }
                        break;
                    }
                    if (homeTab == 3) {
                        // The list and the detail view are exclusive. The detail view needs
                        // taskIndex to be a valid index into taskList.
                        if (!eventPanel.textOpen) {
                            graphics.drawImage(homeImages[5], 16, 60, 0);
                            graphics.drawImage(homeImages[21], 20, 65, 0);
                            graphics.setColor(16777215);
                            graphics.setClip(10, 92, 240, 6 * font.getHeight());
                            // This uses the same scrolling rule as the bag list: past row 5 the
                            // list moves up by (taskIndex - 5) rows inside a six-row clip.
                            if (taskIndex > 5) {
                                for (int idx = 0; idx < taskList.size(); idx++) {
                                    graphics.setColor(16777215);
                                    if (idx == taskIndex) {
                                        graphics.setColor(15400704);
                                    }
                                    graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(idx + 1)))
                                            .append("\uff0c").append(((Task) taskList.elementAt(idx)).title).toString(), 22,
                                            93 + idx * font.getHeight() - (taskIndex - 5) * font.getHeight(), 0);
                                    graphics.drawString(((Task) taskList.elementAt(idx)).done ? "\u5df2\u5b8c\u6210"
                                            : "\u672a\u5b8c\u6210", 170,
                                            93 + idx * font.getHeight() - (taskIndex - 5) * font.getHeight(), 0);
                                }
                            } else {
                                for (int idx = 0; idx < taskList.size(); idx++) {
                                    graphics.setColor(16777215);
                                    if (idx == taskIndex) {
                                        graphics.setColor(15400704);
                                    }
                                    graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(idx + 1)))
                                            .append(",").append(((Task) taskList.elementAt(idx)).title).toString(), 22,
                                            93 + idx * font.getHeight(), 0);
                                    graphics.drawString(((Task) taskList.elementAt(idx)).done ? "\u5df2\u5b8c\u6210"
                                            : "\u672a\u5b8c\u6210", 170, 93 + idx * font.getHeight(), 0);
                                }
                            }
                            graphics.setClip(0, 0, 240, 320);
                            drawImageClipped(graphics, homeImages[17], 176, 296, 54, 0, 54, 24);
                            break;
                        }
                        eventPanel.drawTaskText(graphics, (Task) taskList.elementAt(taskIndex));
                        drawImageClipped(graphics, homeImages[17], 176, 288, 54, 0, 54, 24);
                    }
                    break;
                case 14:
                    // 商店
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    graphics.drawImage(homeImages[5], 7, 50, 0);
                    graphics.drawImage(homeImages[15], 135, 20, 0);
                    drawDigits(graphics, money, 116 + homeImages[14].getWidth() + 5, 27, 7, homeImages[10], 2);
                    graphics.setColor(16777215);
                    // These three lines are printed to the console on every repaint while the shop
                    // is open.
                    System.out.println(new StringBuffer("First_Shop_Item_Vector=").append(shopItems.size()).toString());
                    System.out.println(new StringBuffer("Shop_Item_Vector=").append(fullShopItems.size()).toString());
                    System.out.println(new StringBuffer("Choose_Buy_Item=").append(shopIndex).toString());
                    graphics.setClip(10, 77, 230, 6 * font.getHeight());
                    // The shop list scrolls the same way as the bag list, from a clip starting at
                    // y = 77.
                    if (shopIndex > 5) {
                        for (int idx = 0; idx < shopItems.size(); idx++) {
                            if (idx == shopIndex) {
                                graphics.setColor(15400704);
                            } else {
                                graphics.setColor(16777215);
                            }
                            // The owned count comes from the bag entry with the same item id. An
                            // item not in the bag shows "0".
                            if (indexOfItem(bagItems, ((Card) shopItems.elementAt(idx)).id) != -1) {
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(indexOfItem(bagItems,
                                        ((Card) shopItems.elementAt(idx)).id))).count)).toString(), 130,
                                        77 + idx * font.getHeight() - (shopIndex - 5) * font.getHeight(), 0);
                            } else {
                                graphics.drawString("0", 130, 77 + idx * font.getHeight() - (shopIndex - 5) * font.getHeight(), 0);
                            }
                            graphics.drawString(GameData.itemNames[((Card) shopItems.elementAt(idx)).id], 40,
                                    77 + idx * font.getHeight() - (shopIndex - 5) * font.getHeight(), 0);
                            // Anchor 24 is RIGHT | TOP, so prices are right-aligned at x = 200
                            // whatever their width.
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) shopItems.elementAt(idx)).id]))
                                    .toString(), 200, 77 + idx * font.getHeight() - (shopIndex - 5) * font.getHeight(), 24);
                        }
                    } else {
                        for (int idx = 0; idx < shopItems.size(); idx++) {
                            graphics.setColor(16777215);
                            if (idx == shopIndex) {
                                graphics.setColor(15400704);
                            }
                            if (indexOfItem(bagItems, ((Card) shopItems.elementAt(idx)).id) != -1) {
                                graphics.drawString(new StringBuffer(String.valueOf(((Card) bagItems.elementAt(indexOfItem(bagItems,
                                        ((Card) shopItems.elementAt(idx)).id))).count)).toString(), 130, 77 + idx * font.getHeight(), 0);
                            } else {
                                graphics.drawString("0", 130, 77 + idx * font.getHeight(), 0);
                            }
                            graphics.drawString(GameData.itemNames[((Card) shopItems.elementAt(idx)).id], 40, 77 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) shopItems.elementAt(idx)).id]))
                                    .toString(), 200, 77 + idx * font.getHeight(), 24);
                        }
                    }
                    graphics.setClip(0, 0, 240, 320);
                    // This needs shopIndex to be a valid index into shopItems. An empty shop
                    // list throws here, so the soft keys and popup are not drawn that frame.
                    EventPanel.drawGiftInfo(graphics, (Card) shopItems.elementAt(shopIndex));
                    drawImageClipped(graphics, homeImages[17], 7, 288, 0, 0, 54, 24);
                    // The right soft key appears only while inTutorial is false.
                    if (!inTutorial) {
                        drawImageClipped(graphics, homeImages[17], 176, 288, 54, 0, 54, 24);
                    }
                    if (eventPanel.hintVisible) {
                        eventPanel.drawHint(graphics);
                    }
                    break;
                case 15:
                case 16:
                    graphics.setClip(0, 0, 240, 320);
                    // 16752687 (0xFFA02F) is the venue background colour. The body is drawn first
                    // so the header, drawn second, covers its top edge.
                    graphics.setColor(16752687);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(sceneImage, 0, headerImage.getHeight(), 0);
                    graphics.drawImage(headerImage, 0, 0, 0);
                    // While a dialog is open it replaces the venue menu, the venue info and the
                    // soft keys.
                    if (dialogOpen) {
                        eventPanel.drawStoryDialogue(graphics, locationIndex);
                    } else {
                        // The four venue options appear only after the venue sprite finishes. Its
                        // frame is then held at 3. Rows start at y = 99 and are 24 px apart, and
                        // the cursor image sits 2 px above its row.
                        if (venueSpritePlayer.finished) {
                            venueSpritePlayer.frame = 3;
                            venueSpritePlayer.draw(graphics, giftImages[4], 90, 145, false, false);
                            for (int idx = 0; idx < 4; idx++) {
                                graphics.drawImage(giftImages[0], 58, 99 + idx * 24, 0);
                                drawImageClipped(graphics, giftImages[1], 72, 100 + idx * 24, GameData.VENUE_MENU_RECTS[idx][0],
                                        GameData.VENUE_MENU_RECTS[idx][1], GameData.VENUE_MENU_RECTS[idx][2],
                                        GameData.VENUE_MENU_RECTS[idx][3]);
                            }
                            drawImageClipped(graphics, giftImages[2], 72, 100 + venueMenuIndex * 24,
                                    GameData.VENUE_MENU_RECTS[venueMenuIndex][0], GameData.VENUE_MENU_RECTS[venueMenuIndex][1],
                                    GameData.VENUE_MENU_RECTS[venueMenuIndex][2], GameData.VENUE_MENU_RECTS[venueMenuIndex][3]);
                            graphics.drawImage(giftImages[3], 56, 97 + venueMenuIndex * 24, 0);
                        } else {
                            venueSpritePlayer.draw(graphics, giftImages[4], 90, 145, false, false);
                        }
                        drawVenueInfo(graphics, locationIndex);
                        drawImageClipped(graphics, homeImages[17], 7, 320 - homeImages[17].getHeight(), 0, 0, 54, 24);
                        if (!inTutorial) {
                            drawImageClipped(graphics, homeImages[17], 176, 320 - homeImages[17].getHeight(), 54, 0, 54, 24);
                        }
                    }
                    // State 16 is state 15 with the gift list drawn over it. giftIndex must be a
                    // valid index into giftItems, and an empty gift list throws at the detail
                    // call.
                    if (gameState == 16) {
                        // 礼物列表
                        graphics.drawImage(homeImages[5], 7, headerImage.getHeight() + 3, 0);
                        graphics.setColor(16777215);
                        graphics.setClip(5, headerImage.getHeight() + 30, 230, 6 * font.getHeight());
                        for (int idx = 0; idx < giftItems.size(); idx++) {
                            graphics.setColor(16777215);
                            if (idx == giftIndex) {
                                graphics.setColor(15400704);
                            }
                            graphics.drawString(((Card) giftItems.elementAt(idx)).name, 40,
                                    headerImage.getHeight() + 30 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(((Card) giftItems.elementAt(idx)).count)).toString(),
                                    130, headerImage.getHeight() + 30 + idx * font.getHeight(), 0);
                            graphics.drawString(new StringBuffer(String.valueOf(GameData.ITEM_PRICES[((Card) giftItems.elementAt(idx)).id]))
                                    .toString(), 170, headerImage.getHeight() + 30 + idx * font.getHeight(), 0);
                        }
                        graphics.setColor(16777215);
                        eventPanel.drawGiftText(graphics, (Card) giftItems.elementAt(giftIndex));
                    }
                    // The description is wrapped to 220 px, with '^' passed as the split
                    // character. A null result draws nothing.
                    if (!dialogOpen && gameState == 15) {
                        graphics.setColor(16777215);
                        String[] lines;
                        if ((lines = wrapText(GameData.VENUE_DESCRIPTIONS[locationIndex], font, 220, '^')) != null) {
                            for (int idx = 0; idx < lines.length; idx++) {
                                graphics.drawString(lines[idx], 10, 220 + idx * font.getHeight(), 0);
                            }
                        }
                    }
                    // The task prompt is only shown in state 15, never over the gift list.
                    if (!inTutorial && gameState == 15 && eventPanel.taskDialogVisible && shownTask != null) {
                        eventPanel.drawTaskDialog(graphics, shownTask);
                    }
                    if (eventPanel.hintVisible) {
                        eventPanel.drawHint(graphics);
                    }
                    break;
                case 17:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.drawImage(menuImages[5], 0, 0, 0);
                    if (menuSpritePlayer.getAction() == 2) {
                        if (menuSpritePlayer.finished) {
                            menuSpritePlayer.frame = 5;
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 163, false, false);
                            for (int idx = 0; idx < GameData.START_MENU_RECTS.length; idx++) {
                                graphics.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 135 + idx * 30, 0);
                                drawImageClipped(graphics, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 136 + idx * 30,
                                        GameData.START_MENU_RECTS[idx][0], GameData.START_MENU_RECTS[idx][1],
                                        GameData.START_MENU_RECTS[idx][2], GameData.START_MENU_RECTS[idx][3]);
                            }
                            graphics.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 133 + continueMenuIndex * 30, 0);
                            drawImageClipped(graphics, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 136 + continueMenuIndex * 30,
                                    GameData.START_MENU_RECTS[continueMenuIndex][0], GameData.START_MENU_RECTS[continueMenuIndex][1],
                                    GameData.START_MENU_RECTS[continueMenuIndex][2], GameData.START_MENU_RECTS[continueMenuIndex][3]);
                        } else {
                            menuSpritePlayer.draw(graphics, menuImages[6], 123, 163, false, false);
                        }
                    }
                    drawImageClipped(graphics, homeImages[17], 7, 296, 0, 0, 54, 24);
                    drawImageClipped(graphics, homeImages[17], 176, 296, 54, 0, 54, 24);
                    break;
                case STATE_PAUSE:
                    // 暂停
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    // Anchor 17 is HCENTER | TOP, so the text is centred on x = 120.
                    graphics.drawString("\u6682\u505c", 120, 160, 17);
                    drawImageClipped(graphics, homeImages[17], 186, 296, 54, 0, 54, 24);
                    break;
                case 20:
                    // A one-frame step with nothing drawn. It switches to the title screen and
                    // plays the sound at most once per entry.
                    gameState = 0;
                    if (musicEnabled) {
                        playMusic();
                    }
                    break;
                case STATE_LOGO:
                    graphics.setClip(0, 0, 240, 320);
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 240, 320);
                    // Anchor 3 is HCENTER | VCENTER, which centres the splash on the screen
                    // whatever its size.
                    graphics.drawImage(logoImage, 120, 160, 3);
                    break;
                default:
                    break;
            }
            // This panel is drawn over whatever the state drew, whenever displayMode is 0 and a
            // skill id is set. It is drawn once for each bag entry whose id matches, using that
            // entry's count.
            if (displayMode == 0 && activeItem > 0) {
                for (int idx = 0; idx < bagItems.size(); idx++) {
                    Card item;
                    if ((item = (Card) bagItems.elementAt(idx)).id == activeItem) {
                        EventPanel.drawItemUseDialog(graphics, activeItem, item.count);
                        drawImageClipped(graphics, homeImages[17], 0, 296, 0, 0, 54, 24);
                        drawImageClipped(graphics, homeImages[17], 186, 296, 54, 0, 54, 24);
                    }
                }
                return;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void drawRoundResult(Graphics g) {
        // The clip is reset to the whole 240x320 screen because drawRules narrows it for its text
        // area.
        g.setClip(0, 0, 240, 320);
        g.setColor(16777215); // Set color to white
        g.fillRect(0, 0, 240, 320); // Draw the filled rect

        g.drawImage(sceneImage, 0, headerImage.getHeight(), 0); // Draw background

        // Draw the bg animation
        try {
            // Any exception from the backdrop is caught and discarded, so the top bar and the rest
            // of the frame are still drawn.
            drawBackdrop(g, locationIndex, variant);
        } catch (Exception ex) {
        }

        // Draw the top bar
        g.drawImage(headerImage, 0, 0, 0);
        drawDigits(g, baseStake, 195, 5, 1, tableDigitsImage, 1);
        // The digit count passed to drawDigits follows the value's magnitude. In this method a
        // multiplier of 1000 or more is not drawn at all.
        if (multiplier < 10) {
            drawDigits(g, multiplier, 195, 22, 1, tableDigitsImage, 1);
        } else if (multiplier < 100) {
            drawDigits(g, multiplier, 195, 22, 2, tableDigitsImage, 1);
        } else if (multiplier < 1000) {
            drawDigits(g, multiplier, 195, 22, 3, tableDigitsImage, 1);
        }

        drawScorePanel(g, scoreLabels);

        // The first animating frame only switches boomPlayer to action 1. Frames are drawn while
        // effectFrames stays below 10 and the animation is not finished. effectFrames is not reset in
        // this method.
        if (handWon) {
            effectFrames++;
            if (boomPlayer.getAction() != 1) {
                boomPlayer.setAction(1);
            } else if (effectFrames < 10 && !boomPlayer.finished) {
                boomPlayer.draw(g, boomImages, 120, 200, false, false);
            }
        }

        // The left softkey part of the strip is always drawn. The right part is drawn only in story
        // mode (displayMode 0).
        drawImageClipped(g, homeImages[17], 0, 296, 0, 0, 54, 24);
        if (displayMode == 0) {
            drawImageClipped(g, homeImages[17], 186, 296, 54, 0, 54, 24);
        }

        // The task dialog needs story mode, inTutorial cleared, taskDialogVisible and a
        // current stage.
        if (displayMode == 0 && !inTutorial && eventPanel.taskDialogVisible && shownTask != null) {
            eventPanel.drawTaskDialog(g, shownTask);
        }

        // money and totalScore are clamped to zero only after drawing, so a negative value affects
        // at most the frame in which it was set.
        if (totalScore < 0) {
            totalScore = 0;
        }
        if (money < 0) {
            money = 0;
        }
    }

    public static void drawCardTable(Graphics g) {

        g.drawImage(sceneImage, 0, headerImage.getHeight(), 0); // Draw background

        // Draw the bg animation
        try {
            drawBackdrop(g, locationIndex, variant);
        } catch (Exception ex) {
        }
        g.drawImage(headerImage, 0, 0, 0);

        // Draw the top bar
        drawDigits(g, baseStake, 195, 6, 1, tableDigitsImage, 1);
        if (multiplier < 10) {
            // While multiplier is below 10, the shown figure counts up by one per frame until it
            // reaches multiplier. For example, multiplier 7 from shownMultiplier 0 takes seven frames. Larger
            // multipliers are drawn directly.
            if (shownMultiplier < multiplier) {
                shownMultiplier++;
                drawDigits(g, shownMultiplier, 195, 22, 1, tableDigitsImage, 1);
            } else {
                drawDigits(g, multiplier, 195, 22, 1, tableDigitsImage, 1);
            }
        } else if (multiplier < 100) {
            drawDigits(g, multiplier, 195, 22, 2, tableDigitsImage, 1);
        } else if (multiplier < 1000) {
            drawDigits(g, multiplier, 195, 22, 3, tableDigitsImage, 1);
        } else {
            // A multiplier of 1000 or more draws nothing this frame and is capped to 999, so the next
            // frame shows three digits.
            multiplier = 999;
        }

        // The local hand is drawn at y 280 and is skipped when it is empty.
        if (players[0].hand.size() != 0) {
            drawCardRow(g, players[0].hand, handRowX, 280, 11, true);
        }
        if (bottomCards.size() != 0) {
            for (int i = 0; i < bottomCards.size(); i++) {
                // Up to three items are spaced 25 pixels apart from x 35, and more than three are
                // spaced 11 pixels apart from x 23. Before tablePhase 2 only card backs are drawn.
                if (bottomCards.size() > 3) {
                    if ((tablePhase > 1)) {
                        drawCardRow(g, bottomCards, 23, 7, 11, false);
                    } else {
                        g.drawImage(cardBackImage, 23 + 11 * i, 7, 0);
                    }
                } else {
                    if ((tablePhase > 1)) {
                        drawCardRow(g, bottomCards, 35, 7, 25, false);
                    } else {
                        g.drawImage(cardBackImage, 35 + 25 * i, 7, 0);
                    }
                }

            }
        }
        if (messageTime != 0L && message != null) {
            drawTimedMessage(g, message, messageTime);
        }


        switch (tablePhase) {
            case 0:
                switch (currentPlayer) {
                    case 0:
                        for (int i = 0; i < bidOptions.size(); i++) {
                            // Option slots are 50 pixels apart starting at x 33. Each icon is
                            // drawn 5 pixels inside its button, and the highlight frame from
                            // buttonFrameRects[1] is drawn over the slot at the cursor. currentPlayer
                            // is 0 in this branch, so y is 230.
                            drawImageClipped(g, labelFrameImage, 33 + i * 50, 230 - currentPlayer * 50, GameData.buttonFrameRects[0][0], GameData.buttonFrameRects[0][1], GameData.buttonFrameRects[0][2], GameData.buttonFrameRects[0][3]);
                        }
                        drawImageClipped(g, labelFrameImage, 33 + players[0].cursor * 50, 230 - currentPlayer * 50, GameData.buttonFrameRects[1][0], GameData.buttonFrameRects[1][1], GameData.buttonFrameRects[1][2], GameData.buttonFrameRects[1][3]);


                        for (int i = 0; i < bidOptions.size(); i++) {
                            drawImageClipped(g, bidLabelImage, 38 + i * 50, 235 - currentPlayer * 50, GameData.bidIconRects[i][0], GameData.bidIconRects[i][1], GameData.bidIconRects[i][2], GameData.bidIconRects[i][3]);
                        }
                        break;

                    case 1:
                        // Opponent badges appear only after a short wait: more than 10 ticks here
                        // and in phase 2, and more than 15 in phase 1.
                        if (players[1].tick > 10) {
                            drawBidBadge(g, 180, 220, players[1].bid);
                        }
                        break;

                    case 2:
                        if (players[2].tick > 10) {
                            // With four players seat 2 sits at the top centre. With three players
                            // it takes the left position that seat 3 would use.
                            if (players.length == 4) {
                                drawBidBadge(g, 100, 180, players[2].bid);
                            } else {
                                drawBidBadge(g, 50, 220, players[2].bid);
                            }
                        }

                        break;

                    case 3:
                        if (players[3].tick > 10) {
                            drawBidBadge(g, 50, 220, players[3].bid);
                        }

                        break;
                }
                break;


            case 1:
                switch (currentPlayer) {
                    case 0:
                        for (int i = 0; i < GameData.grabOptions.length; i++) {
                            drawImageClipped(g, labelFrameImage, 33 + i * 50, 230 - currentPlayer * 50, GameData.buttonFrameRects[0][0], GameData.buttonFrameRects[0][1], GameData.buttonFrameRects[0][2], GameData.buttonFrameRects[0][3]);
                            drawImageClipped(g, labelFrameImage, 33 + players[0].cursor * 50, 230 - currentPlayer * 50, GameData.buttonFrameRects[1][0], GameData.buttonFrameRects[1][1], GameData.buttonFrameRects[1][2], GameData.buttonFrameRects[1][3]);
                        }
                        for (int i = 0; i < GameData.grabOptions.length; i++) {
                            // Grab icons use the rows of doubleGrabIconRects shifted by two, while the
                            // double options in phase 2 start from row 0.
                            drawImageClipped(g, grabDoubleLabelImage, 38 + i * 50, 235 - currentPlayer * 50, GameData.doubleGrabIconRects[i + 2][0], GameData.doubleGrabIconRects[i + 2][1], GameData.doubleGrabIconRects[i + 2][2], GameData.doubleGrabIconRects[i + 2][3]);
                        }
                        break;

                    case 1:
                        if (players[1].tick > 15) {
                            drawBadge(g, 180, 200, players[1].hasGrabbed ? 2 : 3);
                        }
                        break;

                    case 2:
                        if (players[2].tick > 15) {
                            if (players.length == 4) {
                                drawBadge(g, 100, 180, players[2].hasGrabbed ? 2 : 3);
                            } else {
                                drawBadge(g, 40, 210, players[2].hasGrabbed ? 2 : 3);
                            }
                        }
                        break;

                    case 3:
                        if (players[3].tick > 15) {
                            drawBadge(g, 40, 210, players[3].hasGrabbed ? 2 : 3);
                        }
                        break;
                }
                if (!grabLandlordPlayer.finished) {
                    grabLandlordPlayer.draw(g, grabLandlordImage, 120, 250, false, false);
                }
                break;

            case 2:
                switch (currentPlayer) {
                    case 0:
                        for (int i = 0; i < GameData.doubleOptions.length; i++) {
                            drawImageClipped(g, labelFrameImage, 33 + i * 50, 230 - currentPlayer * 50, GameData.buttonFrameRects[0][0], GameData.buttonFrameRects[0][1], GameData.buttonFrameRects[0][2], GameData.buttonFrameRects[0][3]);
                            drawImageClipped(g, labelFrameImage, 33 + players[0].cursor * 50, 230 - currentPlayer * 50, GameData.buttonFrameRects[1][0], GameData.buttonFrameRects[1][1], GameData.buttonFrameRects[1][2], GameData.buttonFrameRects[1][3]);

                        }

                        for (int i = 0; i < GameData.doubleOptions.length; i++) {
                            drawImageClipped(g, grabDoubleLabelImage, 38 + i * 50, 235 - currentPlayer * 50, GameData.doubleGrabIconRects[i][0], GameData.doubleGrabIconRects[i][1], GameData.doubleGrabIconRects[i][2], GameData.doubleGrabIconRects[i][3]);
                        }
                        break;

                    case 1:
                        if (players[1].tick > 10) {
                            drawBadge(g, 180, 200, players[1].hasDoubled ? 0 : 1);
                        }
                        if (players[1].hasDoubled) {
                            if (players[1].hand.size() != 0) {
                                drawCardRow(g, players[1].hand, handRowX, 225, 11, true);
                            }
                        }
                        break;

                    case 2:
                        if (players[2].tick > 10) {
                            if (players.length == 4) {
                                drawBadge(g, 100, 180, players[2].hasDoubled ? 0 : 1);
                            } else {
                                drawBadge(g, 50, 180, players[2].hasDoubled ? 0 : 1);
                            }
                        }
                        if (players[2].hasDoubled) {
                            if (players[2].hand.size() != 0) {
                                drawCardRow(g, players[2].hand, handRowX, 225, 11, true);
                            }
                        }
                        break;

                    case 3:
                        if (players[3].tick > 10) {
                            drawBadge(g, 50, 180, players[3].hasDoubled ? 0 : 1);
                        }
                        if (players[3].hasDoubled) {
                            if (players[3].hand.size() != 0) {
                                drawCardRow(g, players[3].hand, handRowX, 225, 11, true);
                            }
                        }
                        break;

                }
                break;

            case 3:
                // Opponents show their remaining card counts. With four players seat 3 is on the
                // left and seat 2 at the top.
                if (players.length == 3) {
                    drawCountBadge(g, 15, 105, players[2].hand.size());
                    drawCountBadge(g, 190, 105, players[1].hand.size());
                } else if (players.length == 4) {
                    drawCountBadge(g, 15, 105, players[3].hand.size());
                    drawCountBadge(g, 120, 60, players[2].hand.size());
                    drawCountBadge(g, 190, 105, players[1].hand.size());
                }

                // The turn marker goes to the seat in landlordSeat. Seat 0 uses the bottom-right
                // corner of the screen.
                if (landlordSeat == 0) {
                    g.drawImage(landlordImage, 240 - landlordImage.getWidth(), 320 - landlordImage.getHeight(), 0);
                } else if (landlordSeat == 1) {
                    g.drawImage(landlordImage, 205, 90, 0);
                } else if (landlordSeat == 2) {
                    if (players.length == 4) {
                        g.drawImage(landlordImage, 145, 45, 0);
                    } else if (players.length == 3) {
                        g.drawImage(landlordImage, 30, 90, 0);
                    }
                } else if (landlordSeat == 3) {
                    g.drawImage(landlordImage, 30, 90, 0);
                }

                if (lastPlayCards.size() != 0) {

                    // lastPlaySeat picks whose played cards are shown. They are drawn only once
                    // lastPlayCards and that player's played list have the same size.
                    if (lastPlaySeat == 0) {
                        if (players[0].played.size() != 0) {
                            if (lastPlayCards.size() == players[0].played.size()) {
                                // The row is centred on the 240-pixel screen using a width of
                                // count * 11 + 15. For example, 5 cards give 70 pixels and start
                                // at x 85.
                                drawCardRow(g, players[0].played, (240 - (players[0].played.size() * 11 + 15)) / 2, 220, 11, false);
                            }
                        }
                    } else if (lastPlaySeat == 1) {
                        if (players[1].played.size() != 0) {
                            if (lastPlayCards.size() == players[1].played.size()) {
                                // Seat 1's played cards are right-aligned so that the row ends at
                                // x 197.
                                drawCardRow(g, players[1].played, 197 - (players[1].played.size() * 11 + 15), 210, 11, false);
                            }
                        }
                    } else if (lastPlaySeat == 2) {
                        if (players[2].played.size() != 0) {
                            if (lastPlayCards.size() == players[2].played.size()) {
                                if (players.length == 4) {
                                    drawCardRow(g, players[2].played, (240 - (players[2].played.size() * 11 + 15)) / 2, 210, 11, false);
                                } else {
                                    drawCardRow(g, players[2].played, 42, 210, 11, false);
                                }
                            }
                        }
                    } else if (lastPlaySeat == 3) {
                        if (players.length == 4) {
                            if (players[3].played.size() != 0) {
                                if (lastPlayCards.size() == players[3].played.size()) {
                                    drawCardRow(g, players[3].played, 42, 210, 11, false);
                                }
                            }
                        }
                    }
                }
                switch (currentPlayer) {
                    case 0:
                        g.setColor(0x0);
                        // Up to 17 cards fit in one row at y 258, with an 11-pixel step per card.
                        if (players[0].hand.size() <= 17) {
                            g.drawImage(pointerImage, handRowX + players[0].cursor * 11, 258, 0);
                        } else {
                            // A hand of more than 17 cards is split into two rows at size / 2 + 1.
                            // With 20 cards, cursor 0..10 is in the row whose marker is drawn
                            // flipped at y 308. Cursor 11..19 is in the row at y 236, shifted by
                            // upperRowShift and counted from column 0 again.
                            if (players[0].cursor < (players[0].hand.size() / 2) + 1) {
                                g.drawRegion(pointerImage, 0, 0, pointerImage.getWidth(), pointerImage.getHeight(), 1, handRowX + players[0].cursor * 11, 308, 0);
                            } else {
                                g.drawImage(pointerImage, handRowX + upperRowShift + (players[0].cursor - ((players[0].hand.size() / 2) + 1)) * 11, 236, 0);
                            }
                        }
                        if (players[0].statusText != null) {
                            if (players[0].statusText.equals("过")) {
                                // For the local player the pass animation keeps drawing. Neither
                                // the message nor the animation state is reset here.
                                if (playEffectPlayer.getAction() != 3) {
                                    playEffectPlayer.setAction(3);
                                } else {
                                    playEffectPlayer.draw(g, playEffectImage, 110, 240, false, false);
                                }
                            } else if (players[0].statusText.equals("不能过牌")) {
                                // The banner stays up for 11 frames, and then the message is
                                // emptied. frameCounter is shared by both banner messages.
                                frameCounter++;
                                drawBanner(g, players[0].statusText);
                                if (frameCounter > 10) {
                                    players[0].statusText = "";
                                    frameCounter = 0;
                                }
                            } else if (players[0].statusText.equals("建议您过牌")
                                    || players[0].statusText.equals("牌型不符合或者牌面太小")) {
                                frameCounter++;
                                drawBanner(g, players[0].statusText);
                                if (frameCounter > 10) {
                                    players[0].statusText = "";
                                    frameCounter = 0;
                                }
                            }
                        }
                        if (confirmingPass) {
                            drawBanner(g, "是否确定过牌");
                        }
                        break;

                    case 1:
                        if (players[1].statusText != null) {
                            if (players[1].statusText.equals("过")) {
                                if (playEffectPlayer.getAction() != 3) {
                                    // finished is cleared before the pass animation starts, so an
                                    // earlier completed run does not end it at once. When it
                                    // finishes, the message is emptied and the action goes back to
                                    // 0, so the next pass starts it again.
                                    playEffectPlayer.finished = false;
                                    playEffectPlayer.setAction(3);
                                } else if (!playEffectPlayer.finished) {
                                    playEffectPlayer.draw(g, playEffectImage, 180, 220, false, false);
                                } else {
                                    players[1].statusText = "";
                                    playEffectPlayer.setAction(0);
                                }
                            }
                        }
                        if (tauntsEnabled) {
                            drawTurnTaunt(1, g);
                        }
                        break;

                    case 2:
                        if (players[2].statusText != null) {
                            if (players[2].statusText.equals("过")) {
                                if (players.length == 4) {
                                    if (playEffectPlayer.getAction() != 3) {
                                        playEffectPlayer.finished = false;
                                        playEffectPlayer.setAction(3);
                                    } else if (!playEffectPlayer.finished) {
                                        playEffectPlayer.draw(g, playEffectImage, 110, 190, false, false);
                                    } else {
                                        players[2].statusText = "";
                                        playEffectPlayer.setAction(0);
                                    }
                                } else {
                                    if (playEffectPlayer.getAction() != 3) {
                                        playEffectPlayer.setAction(3);
                                    } else if (!playEffectPlayer.finished) {
                                        playEffectPlayer.draw(g, playEffectImage, 50, 220, false, false);
                                    } else {
                                        players[2].statusText = "";
                                        playEffectPlayer.setAction(0);
                                    }
                                }
                            }
                        }
                        if (tauntsEnabled) {
                            drawTurnTaunt(2, g);
                        }
                        break;

                    case 3:
                        if (players[3].statusText != null) {
                            if (players[3].statusText.equals("过")) {
                                if (playEffectPlayer.getAction() != 3) {
                                    playEffectPlayer.setAction(3);
                                } else if (!playEffectPlayer.finished) {
                                    playEffectPlayer.draw(g, playEffectImage, 50, 220, false, false);
                                } else {
                                    players[3].statusText = "";
                                    playEffectPlayer.setAction(0);
                                }
                            }
                        }
                        if (tauntsEnabled) {
                            drawTurnTaunt(3, g);
                        }
                        break;
                }
                // The dialog is hidden while the confirm-pass banner is shown.
                if (!confirmingPass) {
                    if (tauntsEnabled) {
                        drawTaunt(g);
                    }
                }
                if (displayMode == 0) {
                    if (eventPanel.hintVisible) {
                        eventPanel.drawHint(g);
                    }
                    if (!inTutorial && eventPanel.taskDialogVisible && shownTask != null) {
                        eventPanel.drawTaskDialog(g, shownTask);
                    }
                }

                if (itemEffectShown) {
                    eventPanel.drawItemEffect(g);
                }
                break;
        }
        if (effectsEnabled) {
            paintEffects(g);
        }
        if (clockEnabled) {
            paintClock(g);
        }
        if (pauseMenuOpen) {
            drawOptionsMenu(g);
        }

        // The skill log covers the table only while flashPlayer runs. The early return
        // skips the reset below, so the event flags are cleared only on the first frame after the
        // animation has finished.
        if (displayMode == 0 && eventPanel.triggeredSkillCount != 0 && !eventPanel.taskDialogVisible) {
            if (!flashPlayer.finished) {
                eventPanel.drawSkillLog(g);
                flashPlayer.draw(g, flashImage, 120, 200, false, false);
                return;
            }
            eventPanel.triggeredSkillCount = 0;
            eventPanel.bigKingTriggered = false;
            eventPanel.smallKingTriggered = false;
            eventPanel.bombTriggered = false;
            eventPanel.threeStraightTriggered = false;
            eventPanel.presetCardCount = 0;
        }

    }

    public final void drawRules(Graphics g) {
        // The first frame only loads the images and draws no background. The backdrop appears from
        // the next frame. If loading fails, homeImages[0] stays null and the load is retried on
        // every frame. homeImages[17] loaded here is also the softkey strip used by drawRoundResult.
        if (homeImages[0] == null) {//创建图片对象
            try {
                homeImages[0] = Image.createImage(GameData.homeImagePaths[0]);
                homeImages[17] = Image.createImage(GameData.homeImagePaths[17]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            g.drawImage(homeImages[0], 0, 0, 0);//绘制背景图
            // The title is centred on the 240-pixel screen. The page counter and its arrows are
            // placed just to the right of it.
            g.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 5, 0);//绘制标题背景图
            drawImageClipped(g, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 6, GameData.MAIN_MENU_RECTS[4][0], GameData.MAIN_MENU_RECTS[4][1], GameData.MAIN_MENU_RECTS[4][2], GameData.MAIN_MENU_RECTS[4][3]);//绘制标题
        }

        g.setColor(0xFFFFFF);
        g.drawString(String.valueOf(pageIndex + 1) + "/" + String.valueOf(GameData.gameRules.length), (240
                 - menuImages[0].getWidth()) / 2 + menuImages[0].getWidth() + 15, 10, 0);
        drawImageClipped(g, helpArrowImage, (240 - menuImages[0].getWidth()) / 2 + menuImages[0].getWidth(), 10, 45, 0, 15, 15);
        drawImageClipped(g, helpArrowImage, (240 - menuImages[0].getWidth()) / 2 + menuImages[0].getWidth() + font.stringWidth(String.valueOf(pageIndex + 1) + "/" + String.valueOf(GameData.gameRules.length)) + 15, 10, 30, 0, 15, 15);
        // The text is clipped below the title bar. The right edge shrinks by textMarginX so that
        // the clip keeps the same margin as the indented text.
        g.setClip(10, 30, 240 - textMarginX - 5, 260);
        for (int i = 0; i < textLines.length; ++i) {
            g.drawString(textLines[i], textMarginX + 10, scrollY + i * font.getHeight(), 0);
        }
        // The last scroll position is reached when the final line sits inside the 285-pixel view.
        // For example, with a 16-pixel font, 285 / 16 is 17 lines, so 30 lines give a limit of
        // -(30 - 17 + 1) * 16 = -224. Above that limit the "more" arrow is drawn; exactly at it
        // the end arrow is drawn; below it neither is drawn.
        if (scrollY > -(textLines.length - 285 / font.getHeight() + 1) * font.getHeight()) {
            drawImageClipped(g, helpArrowImage, 110, 300, 15, 0, 15, 15);
        } else if (scrollY == -(textLines.length - 285 / font.getHeight() + 1) * font.getHeight()) {
            drawImageClipped(g, helpArrowImage, 110, 300, 0, 0, 15, 15);
        }

        drawImageClipped(g, homeImages[17], 186, 296, 54, 0, 54, 24);
    }

    /**
     * Only indices 0, 3, 4 and 5 draw a figure. Any other index draws just the band. The figure's
     * action is set to 8 on every call.
     */
    public static void drawVenueInfo(Graphics g, int index) {
        if (index == 0) {
            aziPlayer.setAction(8);
            aziPlayer.draw(g, aziImage, 240, 255, false, true);
        } else if (index == 3) {
            xuanxuanPlayer.setAction(8);
            xuanxuanPlayer.draw(g, xuanxuanImage, 240, 255, false, true);
        } else if (index == 4) {
            ahongPlayer.setAction(8);
            ahongPlayer.draw(g, ahongImage, 240, 255, false, true);
        } else if (index == 5) {
            alingPlayer.setAction(8);
            alingPlayer.draw(g, alingImage, 240, 255, false, true);
        }
        // Orange band with a three-line edge at top and bottom
        g.setColor(12924928);
        g.fillRect(0, 217, 240, 1);
        g.setColor(15400704);
        g.fillRect(0, 218, 240, 1);
        g.setColor(16747008);
        g.fillRect(0, 219, 240, 1);
        g.setColor(12924928);
        g.fillRect(0, 220, 240, 60);
        g.setColor(12924928);
        g.fillRect(0, 280, 240, 1);
        g.setColor(15400704);
        g.fillRect(0, 281, 240, 1);
        g.setColor(16747008);
        g.fillRect(0, 282, 240, 1);
        g.setColor(12924928);
    } // end method drawVenueInfo


    /**
     * index selects which figure set forms the scene. When gameVariant is 1, an extra figure is
     * drawn before bottomBarImage, so the tab covers its lower part. Figures drawn at x 240 with the last flag
     * true are anchored on the right edge.
     */
    public static void drawBackdrop(Graphics g, int index, int gameVariant) {
        if (index == 0) {
            if (gameVariant == 1) {
                qishuPlayer.draw(g, qishuImage, 100, 238, false, false);
                g.drawImage(bottomBarImage, 0,
                        320 - bottomBarImage.getHeight(), 0);
                aziPlayer.draw(g, aziImage, 240, 285, false, true);
                xuanxuanPlayer.draw(g, xuanxuanImage, 0, 285, false, false);
            } else {

                g.drawImage(bottomBarImage, 0,
                        320 - bottomBarImage.getHeight(), 0);
                aziPlayer.draw(g, aziImage, 240, 285, false, true);

                qishuPlayer.draw(g, qishuImage, 0, 285, false, false);
            }
        } else if (index == 3) {
            if (gameVariant == 1) {
                ahongPlayer.draw(g, ahongImage, 100, 240, false, false);
                g.drawImage(bottomBarImage, 0,
                        320 - bottomBarImage.getHeight(), 0);
                xuanxuanPlayer.draw(g, xuanxuanImage, 240, 285, false, true);
                aziPlayer.draw(g, aziImage, 0, 285, false, false);

            } else {

                g.drawImage(bottomBarImage, 0,
                        320 - bottomBarImage.getHeight(), 0);
                xuanxuanPlayer.draw(g, xuanxuanImage, 240, 285, false, true);

                ahongPlayer.draw(g, ahongImage, 0, 285, false, false);
            }

        } else if (index == 4) {
            if (gameVariant == 1) {
                xuanxuanPlayer.draw(g, xuanxuanImage, 100, 240, false, false);
                g.drawImage(bottomBarImage, 0,
                        320 - bottomBarImage.getHeight(), 0);

                ahongPlayer.draw(g, ahongImage, 240, 285, false, true);
                qishuPlayer.draw(g, qishuImage, 0, 285, false, false);
            } else {

                g.drawImage(bottomBarImage, 0,
                        320 - bottomBarImage.getHeight(), 0);

                // In this layout altMode swaps which figure is mirrored on the right.
                if (altMode) {

                    xuanxuanPlayer.draw(g, xuanxuanImage, 240, 285, false, true);
                    ahongPlayer.draw(g, ahongImage, 0, 285, false, false);
                } else {
                    ahongPlayer.draw(g, ahongImage, 0, 285, false, true);
                    xuanxuanPlayer.draw(g, xuanxuanImage, 240, 285, false, false);
                }

            }


        } else if (index == 5) {
            if (gameVariant == 1) {
                if (altMode) {
                    alingPlayer.draw(g, alingImage, 100, 240, false, false);
                    g.drawImage(bottomBarImage, 0,
                            320 - bottomBarImage.getHeight(), 0);
                    xuanxuanPlayer.draw(g, xuanxuanImage, 240, 285, false, true);
                    ahongPlayer.draw(g, ahongImage, 0, 285, false, false);
                } else {
                    qishuPlayer.draw(g, qishuImage, 100, 240, false, false);

                    g.drawImage(bottomBarImage, 0,
                            320 - bottomBarImage.getHeight(), 0);

                    alingPlayer.draw(g, alingImage, 240, 285, false, true);
                    aziPlayer.draw(g, aziImage, 0, 285, false, false);
                }
            } else {
                if (altMode) {
                    xuanxuanPlayer.draw(g, xuanxuanImage, 240, 285, false, true);
                    aziPlayer.draw(g, aziImage, 0, 285, false, false);
                } else {

                    g.drawImage(bottomBarImage, 0,
                            320 - bottomBarImage.getHeight(), 0);

                    alingPlayer.draw(g, alingImage, 240, 285, false, true);
                    qishuPlayer.draw(g, qishuImage, 0, 285, false, false);
                }

            }
        }
        // Advance the other players every 15 ticks
        if (gameState == 9 || altMode) {
            if (poseTicks >= 1) {
                poseTicks++;
                if (poseTicks % 15 == 0) {
                    if (gameVariant == 1) {
                        setSeatPose(3, 0, index);
                    }
                    setSeatPose(2, 0, index);
                    setSeatPose(1, 0, index);
                }
            }
        }
    }

	/**
	 * Layout assumes a fixed 240x320 screen. The banner is centered vertically, with three 1-px
	 * stripes above and below its body. Example: font height 16 gives height 22 and y = 149.
	 */
	public static void drawBanner(Graphics g, String msg) {
		int height;
		// The pass confirmation needs a second text row for its two answer labels.
		if (msg.equals("是否确定过牌")) {
			height = 2 * font.getHeight() + 6;
		} else {
			height = font.getHeight() + 6;
		}
		int margin = 0;
		int msgLen = font.stringWidth(msg);
		int x = (240 - msgLen) / 2;
		int y = (320 - height) / 2;
		g.setColor(12924928);
		g.fillRect(margin, y, 240, 1);
		g.setColor(15400704);
		g.fillRect(margin, y + 1, 240, 1);
		g.setColor(16747008);
		g.fillRect(margin, y + 2, 240, 1);
		g.setColor(12924928);
		g.fillRect(margin, y + 3, 240, height);
		g.setColor(12924928);
		g.fillRect(margin, y + height, 240, 1);
		g.setColor(15400704);
		g.fillRect(margin, y + 1 + height, 240, 1);
		g.setColor(16747008);
		g.fillRect(margin, y + 2 + height, 240, 1);
		g.setColor(0xff, 0xff, 0xff);
		g.drawString(msg, x, y + 5, 0);
		if (msg.equals("是否确定过牌")) {
			g.drawString("是", 10, y + 5 + font.getHeight(), 0);
			g.drawString("否", 200, y + 5 + font.getHeight(), 0);
		}
	}

	/**
	 * Returns null unless handWon or handLost is set and landlordSeat is 0 to 3. If both
	 * flags are set, the handLost labels replace the others. The last label is always the own
	 * seat. Its sign is "+" under handWon and "-" under handLost.
	 */
	public static String[] buildScoreLabels() {
		String[] scoreString = null;
		if (handWon) {
			// landlordSeat picks the seat that carries the multiple: 0 is self, 1 right, 2 left
			// (three players) or opposite (four players), 3 left. The amounts balance. With
			// baseStake 5 and multiplier 2, score is 100, and in three-player case 0 self shows
			// +200 against -100 from each other seat.
			if (landlordSeat == 0) {
				if (variant == 0) { // 三人模式
					setSeatPose(1, 2, locationIndex); // 右家
					setSeatPose(2, 2, locationIndex); // 左家
					scoreString = new String[] { "右家-", "左家-", "自己+" };
					// At most 127 * 32767 * 10, about 41.6 million, so the product fits in an int.
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += 2 * score;
				} else { // 四人模式
					setSeatPose(1, 2, locationIndex); // 右家
					setSeatPose(2, 2, locationIndex); // 对家
					setSeatPose(3, 2, locationIndex); // 左家
					scoreString = new String[] { "右家-", "对家-", "左家-", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += 3 * score;
				}
			} else if (landlordSeat == 1) {
				if (variant == 0) { // 三人模式
					setSeatPose(1, 2, locationIndex); // 右家
					setSeatPose(2, 1, locationIndex); // 左家
					scoreString = new String[] { "右家-", "左家+", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 2 * score;
					scoreString[1] += score;
					scoreString[2] += score;
				} else { // 四人模式
					setSeatPose(1, 2, locationIndex); // 右家
					setSeatPose(2, 1, locationIndex); // 对家
					setSeatPose(3, 1, locationIndex); // 左家
					scoreString = new String[] { "右家-", "对家+", "左家+", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 3 * score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (landlordSeat == 2) {
				if (variant == 0) { // 三人模式
					setSeatPose(1, 1, locationIndex); // 右家
					setSeatPose(2, 2, locationIndex); // 左家
					scoreString = new String[] { "右家+", "左家-", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 2 * score;
					scoreString[2] += score;
				} else { // 四人模式
					setSeatPose(1, 1, locationIndex); // 右家
					setSeatPose(2, 1, locationIndex); // 对家
					setSeatPose(3, 2, locationIndex); // 左家
					scoreString = new String[] { "右家+", "对家-", "左家+", "自己+" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 3 * score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (landlordSeat == 3) {
				// This case always builds four labels, whatever variant is.
				setSeatPose(1, 1, locationIndex); // 右家
				setSeatPose(2, 2, locationIndex); // 对家
				setSeatPose(3, 1, locationIndex); // 左家
				scoreString = new String[] { "右家+", "对家+", "左家-", "自己+" };
				int score = baseStake * multiplier * 10;
				scoreString[0] += score;
				scoreString[1] += score;
				scoreString[2] += 3 * score;
				scoreString[3] += score;
			}
		}
		if (handLost) {
			if (landlordSeat == 0) {
				if (variant == 0) { // 三人模式
					setSeatPose(1, 1, locationIndex); // 右家
					setSeatPose(2, 1, locationIndex); // 左家
					scoreString = new String[] { "右家+", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += 2 * score;
				} else { // 四人模式
					setSeatPose(1, 1, locationIndex); // 右家
					setSeatPose(2, 1, locationIndex); // 对家
					setSeatPose(3, 1, locationIndex); // 左家
					scoreString = new String[] { "右家+", "对家+", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += 3 * score;
				}
			} else if (landlordSeat == 1) {
				if (variant == 0) { // 三人模式
					setSeatPose(1, 1, locationIndex); // 右家
					setSeatPose(2, 2, locationIndex); // 左家
					scoreString = new String[] { "右家+", "左家-", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 2 * score;
					scoreString[1] += score;
					scoreString[2] += score;
				} else { // 四人模式
					setSeatPose(1, 1, locationIndex); // 右家
					setSeatPose(2, 2, locationIndex); // 对家
					setSeatPose(3, 2, locationIndex); // 左家
					scoreString = new String[] { "右家+", "对家-", "左家-", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += 3 * score;
					scoreString[1] += score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (landlordSeat == 2) {
				if (variant == 0) { // 三人模式
					setSeatPose(2, 1, locationIndex); // 左家
					setSeatPose(1, 2, locationIndex); // 右家
					scoreString = new String[] { "右家-", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 2 * score;
					scoreString[2] += score;
				} else { // 四人模式
					setSeatPose(1, 2, locationIndex); // 右家
					setSeatPose(2, 2, locationIndex); // 对家
					setSeatPose(3, 1, locationIndex); // 左家
					scoreString = new String[] { "右家-", "对家+", "左家-", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += 3 * score;
					scoreString[2] += score;
					scoreString[3] += score;
				}
			} else if (landlordSeat == 3) {
					setSeatPose(2, 1, locationIndex); // 对家
					setSeatPose(1, 2, locationIndex); // 右家
					setSeatPose(3, 2, locationIndex); // 左家
					scoreString = new String[] { "右家-", "对家-", "左家+", "自己-" };
					int score = baseStake * multiplier * 10;
					scoreString[0] += score;
					scoreString[1] += score;
					scoreString[2] += 3 * score;
					scoreString[3] += score;
			}
		}
		return scoreString;
	}

	/**
	 * A null array draws nothing. displayMode 1 reserves one extra row for the total score and 0
	 * reserves two, for money and favor. Any other mode leaves panelHeight at 0. Example: font
	 * height 20, four labels, mode 0 gives 20*6+6=126, so y = 320-126-23 = 171.
	 */
	public static void drawScorePanel(Graphics g, String[] scoreStr) {
		if (scoreStr != null) {
			int panelHeight = 0;
			if (displayMode == 1) {
				panelHeight = font.getHeight() * (scoreStr.length + 1) + 6;
			} else if (displayMode == 0) {
				panelHeight = font.getHeight() * (scoreStr.length + 2) + 6;
			}
			// Every row is left-aligned at the x that centers the own-seat label.
			int x = (240 - font.stringWidth(scoreStr[scoreStr.length - 1])) / 2;
			int startX = (240 - font.stringWidth("自己总钱数为" + money)) / 2;
			int y = 320 - panelHeight - 23;
			g.setColor(12924928);
			g.fillRect(0, y, 240, 1);
			g.setColor(15400704);
			g.fillRect(0, y + 1, 240, 1);
			g.setColor(16747008);
			g.fillRect(0, y + 2, 240, 1);
			g.setColor(12924928);
			g.fillRect(0, y + 3, 240, panelHeight);
			g.setColor(12924928);
			g.fillRect(0, y + panelHeight, 240, 1);
			g.setColor(15400704);
			g.fillRect(0, y + 1 + panelHeight, 240, 1);
			g.setColor(16747008);
			g.fillRect(0, y + 2 + panelHeight, 240, 1);
			g.setColor(0xff, 0xff, 0xff);
			for (int i = 0; i < scoreStr.length; i++) {
				if (displayMode == 1) {
					g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
				} else {
					// In money mode a row is drawn only when no pending-play or extra-card flag is
					// set, or when that flag matches the result. With noLossCardUsed set but
					// handLost clear, the labels stay blank.
					if (!eventPanel.noLossCardUsed && !eventPanel.doubleCardUsed) {
						g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
					}
					if (eventPanel.noLossCardUsed && handLost) {
						if (i == scoreStr.length - 1) {
							g.drawString(scoreStr[i] + "   赖帐", x, y + 5 + i * font.getHeight(), 0);
						} else {
							g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
						}
					}

					if (eventPanel.doubleCardUsed && handWon) {
						if (i == scoreStr.length - 1) {
							g.drawString(scoreStr[i] + "*2  加倍", x, y + 5 + i * font.getHeight(), 0);
						} else {
							g.drawString(scoreStr[i], x, y + 5 + i * font.getHeight(), 0);
						}
						if (displayMode == 0) {
							// The first pass switches the coin to action 3; later passes draw it
							// until it finishes.
							if (flashPlayer.getAction() != 3) {
								flashPlayer.setAction(3);
							} else if (!flashPlayer.finished) {
								flashPlayer.draw(g, flashImage, 120, 200, false, false);
							}
						}
					}
				}
			}
			if (displayMode == 1) {
				g.drawString("自己总分数为" + totalScore, startX, y + 5 + scoreStr.length * font.getHeight(), 0);
			} else {
				g.drawString("自己总钱数为" + money, startX, y + 5 + scoreStr.length * font.getHeight(), 0);
				// 显示好感值
				if (locationIndex == 0) { // 阿紫
					g.drawString("当前好感值：" + eventPanel.aziFavor,
							(240 - font.stringWidth("阿紫当前好感值：" + eventPanel.aziFavor)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				} else if (locationIndex == 3) { // 轩轩
					g.drawString("当前好感值：" + eventPanel.xuanxuanFavor,
							(240 - font.stringWidth("轩轩当前好感值：" + eventPanel.xuanxuanFavor)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				} else if (locationIndex == 4) { // 阿红
					g.drawString("当前好感值：" + eventPanel.ahongFavor,
							(240 - font.stringWidth("阿红当前好感值：" + eventPanel.ahongFavor)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				} else if (locationIndex == 5) { // 阿玲
					g.drawString("当前好感值：" + eventPanel.alingFavor,
							(240 - font.stringWidth("阿玲当前好感值：" + eventPanel.alingFavor)) / 2,
							y + 5 + (scoreStr.length + 1) * font.getHeight(), 0);
				}
			}
		}
	}

	public static void drawOptionsMenu(Graphics g) {
		// The menu appears only after action 1 has finished. Pinning frame 6 holds the last pose
		// behind the rows.
		if (menuSpritePlayer.getAction() == 1) {
			if (menuSpritePlayer.finished) {
				menuSpritePlayer.frame = 6;
				menuSpritePlayer.draw(g, menuImages[6], 120, 153, false, false);
				int i;
				// Rows are 30 px apart, starting at y=100. displayMode 1 takes precedence over
				// altMode when choosing the label table.
				for (i = 0; i < quickPauseMenuRects.length; i++) {
					g.drawImage(menuImages[0], (240 - menuImages[0].getWidth()) / 2, 100 + i * 30, 0);
					if (gameState == 9 || altMode) {
						if (displayMode == 1) {
							drawImageClipped(g, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 101 + i * 30,
									quickPauseMenuRects[i][0], quickPauseMenuRects[i][1], quickPauseMenuRects[i][2],
									quickPauseMenuRects[i][3]);
						} else {
							if (altMode) {
								drawImageClipped(g, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 101 + i * 30,
										altPauseMenuRects[i][0], altPauseMenuRects[i][1], altPauseMenuRects[i][2], altPauseMenuRects[i][3]);
							} else {
								drawImageClipped(g, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 101 + i * 30,
										storyPauseMenuRects[i][0], storyPauseMenuRects[i][1], storyPauseMenuRects[i][2],
										storyPauseMenuRects[i][3]);
							}
						}
					} else if (gameState == 11) {
						drawImageClipped(g, menuImages[3], (240 - menuImages[0].getWidth()) / 2, 101 + i * 30,
								mapPauseMenuRects[i][0], mapPauseMenuRects[i][1], mapPauseMenuRects[i][2], mapPauseMenuRects[i][3]);
					}
				}

				// pauseMenuIndex is used as the selected row index and must be within the row count
				// of whichever rect table applies. The highlight is drawn after all rows so it
				// lies on top.
				g.drawImage(menuImages[1], (240 - menuImages[0].getWidth()) / 2 - 2, 98 + pauseMenuIndex * 30, 0);
				if (gameState == 9 || altMode) {
					if (displayMode == 1) {
						drawImageClipped(g, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 101 + pauseMenuIndex * 30,
								quickPauseMenuRects[pauseMenuIndex][0], quickPauseMenuRects[pauseMenuIndex][1],
								quickPauseMenuRects[pauseMenuIndex][2], quickPauseMenuRects[pauseMenuIndex][3]);
					} else {
						if (altMode) {
							drawImageClipped(g, menuImages[2], (240 - menuImages[0].getWidth()) / 2,
									101 + pauseMenuIndex * 30, altPauseMenuRects[pauseMenuIndex][0], altPauseMenuRects[pauseMenuIndex][1],
									altPauseMenuRects[pauseMenuIndex][2], altPauseMenuRects[pauseMenuIndex][3]);
						} else {
							drawImageClipped(g, menuImages[2], (240 - menuImages[0].getWidth()) / 2,
									101 + pauseMenuIndex * 30, storyPauseMenuRects[pauseMenuIndex][0],
									storyPauseMenuRects[pauseMenuIndex][1], storyPauseMenuRects[pauseMenuIndex][2],
									storyPauseMenuRects[pauseMenuIndex][3]);
						}
					}
				} else if (gameState == 11) {
					drawImageClipped(g, menuImages[2], (240 - menuImages[0].getWidth()) / 2, 101 + pauseMenuIndex * 30,
							mapPauseMenuRects[pauseMenuIndex][0], mapPauseMenuRects[pauseMenuIndex][1],
							mapPauseMenuRects[pauseMenuIndex][2], mapPauseMenuRects[pauseMenuIndex][3]);
				}
			} else {
				menuSpritePlayer.draw(g, menuImages[6], 120, 153, false, false);
			}
		}
		// The left and right 54x24 halves of the same image fill the two bottom corners.
		drawImageClipped(g, homeImages[17], 7, 320 - homeImages[17].getHeight(), 0, 0, 54, 24);
		drawImageClipped(g, homeImages[17], 176, 320 - homeImages[17].getHeight(), 54, 0, 54, 24);
	}

	public static void paintClock(Graphics g) {
		Calendar calendar = Calendar.getInstance();
		g.drawImage(clockBackground, 0, 40, 0);
		// Hour uses the 24-hour field. A separator clipped from clockDigitsImage sits between hour and
		// minute.
		drawDigits(g, calendar.get(Calendar.HOUR_OF_DAY), 6, 44, 2, clockDigitsImage, 3);
		drawImageClipped(g, clockDigitsImage, 25, 44, 100, 0, 10, 14);
		drawDigits(g, calendar.get(Calendar.MINUTE), 36, 44, 2, clockDigitsImage, 3);
	}

	// Plays the effect animation matching the current hand combination.
	public static void paintEffects(Graphics g) {
		// Branch order matters: the exact playGroupSize/playCardCount pairs are tested before the
		// mismatched-count branches, and 9 with 4 is tested before 4 with 4. effectFrames limits
		// each effect to 10 drawn frames (18 for the rising one) and is never reset here, so the
		// caller must clear it before a new effect.
		if (playGroupSize == 9 && playCardCount == 4) {
			// The first call only switches the action; drawing starts on the next frame, once
			// getAction() matches.
			if (boomPlayer.getAction() != 4) {
				boomPlayer.setAction(4);
			} else if (effectFrames < 10 && !boomPlayer.finished) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (playGroupSize == 8 && playCardCount == 8) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (effectFrames < 10 && !boomPlayer.finished) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (playGroupSize == 7 && playCardCount == 7) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (effectFrames < 10 && !boomPlayer.finished) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (playGroupSize == 6 && playCardCount == 6) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (effectFrames < 10 && !boomPlayer.finished) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (playGroupSize == 5 && playCardCount == 5) {
			if (boomPlayer.getAction() != 2) {
				boomPlayer.setAction(2);
			} else if (effectFrames < 10 && !boomPlayer.finished) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (playGroupSize == 4 && playCardCount == 4) {
			if (boomPlayer.getAction() != 0) {
				boomPlayer.setAction(0);
			} else if (effectFrames < 10 && !boomPlayer.finished) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		} else if (playGroupSize == 9 && playCardCount == 2) {
			// rocketRise climbs by 10 per frame up to 100, so the sprite rises from y=250 to
			// y=160. Action 3 is set on the first step and action 2 once it reaches the top.
			if (rocketRise < 100) {
				rocketRise += 10;
			}
			if (boomPlayer.getAction() != 3 && rocketRise == 10) {
				boomPlayer.setAction(3);
			}
			if (boomPlayer.getAction() != 2 && rocketRise == 100) {
				boomPlayer.setAction(2);
			}
			if (effectFrames < 18) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 260 - rocketRise, false, false);
			}
		} else if (playGroupSize != 5 && playCardCount == 5) {
			if (playEffectPlayer.getAction() != 0) {
				playEffectPlayer.setAction(0);
			} else if (effectFrames < 10 && !playEffectPlayer.finished) {
				effectFrames++;
				playEffectPlayer.draw(g, playEffectImage, 120, 200, false, false);
			}
		} else if (playGroupSize != 6 && playCardCount == 6) {
			if (playEffectPlayer.getAction() != 1) {
				playEffectPlayer.setAction(1);
			} else if (effectFrames < 10 && !playEffectPlayer.finished) {
				effectFrames++;
				playEffectPlayer.draw(g, playEffectImage, 120, 200, false, false);
			}
		} else if (playGroupSize != 7 && playCardCount == 7) {
			if (playEffectPlayer.getAction() != 3) {
				playEffectPlayer.setAction(3);
			} else if (effectFrames < 10 && !playEffectPlayer.finished) {
				effectFrames++;
				playEffectPlayer.draw(g, playEffectImage, 120, 200, false, false);
			}
		} else if (playGroupSize != 8 && playCardCount >= 8) {
			if (playEffectPlayer.getAction() != 4) {
				playEffectPlayer.setAction(4);
			} else if (effectFrames < 10 && !playEffectPlayer.finished) {
				effectFrames++;
				playEffectPlayer.draw(g, playEffectImage, 120, 200, false, false);
			}
		} else if (playGroupSize == 1 && playCardCount == 1 && lastPlayCards != null && ((Counter) lastPlayCards.elementAt(0)).rank > 15) {
			if (boomPlayer.getAction() != 1) {
				boomPlayer.setAction(1);
			} else if (effectFrames < 10 && !boomPlayer.finished) {
				effectFrames++;
				boomPlayer.draw(g, boomImages, 120, 200, false, false);
			}
		}
	}

	/**
	 * bid indexes bidIconRects. The chip sits 6 px right and 5 px down inside the frame.
	 */
	public static void drawBidBadge(Graphics g, int x, int y, int bid) {
		drawImageClipped(g, labelFrameImage, x, y, buttonFrameRects[0][0], buttonFrameRects[0][1], buttonFrameRects[0][2],
				buttonFrameRects[0][3]);
		drawImageClipped(g, bidLabelImage, x + 6, y + 5, bidIconRects[bid][0], bidIconRects[bid][1],
				bidIconRects[bid][2], bidIconRects[bid][3]);
	}

    public static void drawCountBadge(Graphics g, int x, int y, int count) {
        // The same background cell is used by drawCountBadge and drawBadge.
        drawImageClipped(g, labelFrameImage, x, y, buttonFrameRects[0][0], buttonFrameRects[0][1], buttonFrameRects[0][2], buttonFrameRects[0][3]);
        drawDigits(g, count, x + 10, y + 7, 2, tableDigitsImage, 1);
    }

    public static void drawBadge(Graphics g, int x, int y, int value) {
        drawImageClipped(g, labelFrameImage, x, y, buttonFrameRects[0][0], buttonFrameRects[0][1], buttonFrameRects[0][2], buttonFrameRects[0][3]);
        // value indexes doubleGrabIconRects directly, so it has to be a valid row of that table.
        drawImageClipped(g, grabDoubleLabelImage, x + 6, y + 5, doubleGrabIconRects[value][0], doubleGrabIconRects[value][1], doubleGrabIconRects[value][2], doubleGrabIconRects[value][3]);
    }

    // Rows with more than 17 items are split in two: the upper half is drawn 22 pixels higher.
    public static void drawCardRow(Graphics g, Vector cards, int baseX, int baseY, int cardStep, boolean showCursor) {
        int j;
        int i;
        // Example with 18 cards: the lower row holds indices 0 to 9 and the upper row holds 10 to
        // 17. The upper row starts at baseX + upperRowShift, so it is shifted right by upperRowShift.
        if (cards.size() > 17) {
            // The upper row is drawn first so that the lower row, drawn afterwards, overlaps it.
            for (i = cards.size() / 2 + 1; i < cards.size(); i++) {
                if (((Counter) cards.elementAt(i)).rank > 15) {
                    // An active item is raised 10 pixels. The picked item is raised 5 pixels, but
                    // only when currentPlayer is 0, tablePhase is 3 and showCursor is set. An active
                    // item is never also drawn as picked.
                    if (((Counter) cards.elementAt(i)).pickedToPlay) {
                        drawImageClipped(g, raisedJokerImage, upperRowShift + baseX + (i - (cards.size() / 2 + 1)) * cardStep, baseY - 22 - 10, jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][0], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][1], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][2], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][3]);
                    } else if (players[0].cursor == i && currentPlayer == 0 && tablePhase == 3 && showCursor) {
                        drawImageClipped(g, raisedJokerImage, upperRowShift + baseX + (players[0].cursor - (cards.size() / 2 + 1)) * cardStep, baseY - 5 - 22, jokerUpRects[((Counter) cards.elementAt(players[0].cursor)).rank - 16][0], jokerUpRects[((Counter) cards.elementAt(players[0].cursor)).rank - 16][1], jokerUpRects[((Counter) cards.elementAt(players[0].cursor)).rank - 16][2], jokerUpRects[((Counter) cards.elementAt(players[0].cursor)).rank - 16][3]);
                    } else {
                        drawImageClipped(g, jokerImage, upperRowShift + baseX + (i - (cards.size() / 2 + 1)) * cardStep, baseY - 22, jokerRects[((Counter) cards.elementAt(i)).rank - 16][0], jokerRects[((Counter) cards.elementAt(i)).rank - 16][1], jokerRects[((Counter) cards.elementAt(i)).rank - 16][2], jokerRects[((Counter) cards.elementAt(i)).rank - 16][3]);
                    }
                } else if (((Counter) cards.elementAt(i)).pickedToPlay) {
                    drawCard(g, upperRowShift + baseX + (i - (cards.size() / 2 + 1)) * cardStep, baseY - 10 - 22, ((Counter) cards.elementAt(i)).rank, ((Counter) cards.elementAt(i)).suit, false, ((Counter) cards.elementAt(i)).pickedToPlay);
                } else if (players[0].cursor == i && currentPlayer == 0 && tablePhase == 3 && showCursor) {
                    drawCard(g, upperRowShift + baseX + (players[0].cursor - (cards.size() / 2 + 1)) * cardStep, baseY - 5 - 22, ((Counter) cards.elementAt(players[0].cursor)).rank, ((Counter) cards.elementAt(players[0].cursor)).suit, true, ((Counter) cards.elementAt(players[0].cursor)).pickedToPlay);
                } else {
                    drawCard(g, upperRowShift + baseX + (i - (cards.size() / 2 + 1)) * cardStep, baseY - 22, ((Counter) cards.elementAt(i)).rank, ((Counter) cards.elementAt(i)).suit, false, ((Counter) cards.elementAt(i)).pickedToPlay);
                }
            }
            for (j = 0; j < cards.size() / 2 + 1; j++) {
                if (((Counter) cards.elementAt(j)).rank > 15) {
                    if (((Counter) cards.elementAt(j)).pickedToPlay) {
                        drawImageClipped(g, raisedJokerImage, baseX + j * cardStep, baseY - 10, jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][0], jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][1], jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][2], jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][3]);
                    } else if (players[0].cursor == j && currentPlayer == 0 && tablePhase == 3 && showCursor) {
                        drawImageClipped(g, raisedJokerImage, baseX + j * cardStep, baseY - 5, jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][0], jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][1], jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][2], jokerUpRects[((Counter) cards.elementAt(j)).rank - 16][3]);
                    } else {
                        drawImageClipped(g, jokerImage, baseX + j * cardStep, baseY, jokerRects[((Counter) cards.elementAt(j)).rank - 16][0], jokerRects[((Counter) cards.elementAt(j)).rank - 16][1], jokerRects[((Counter) cards.elementAt(j)).rank - 16][2], jokerRects[((Counter) cards.elementAt(j)).rank - 16][3]);
                    }
                } else if (((Counter) cards.elementAt(j)).pickedToPlay) {
                    drawCard(g, baseX + j * cardStep, baseY - 10, ((Counter) cards.elementAt(j)).rank, ((Counter) cards.elementAt(j)).suit, false, ((Counter) cards.elementAt(j)).pickedToPlay);
                } else if (players[0].cursor == j && currentPlayer == 0 && tablePhase == 3 && showCursor) {
                    drawCard(g, baseX + j * cardStep, baseY - 5, ((Counter) cards.elementAt(j)).rank, ((Counter) cards.elementAt(j)).suit, true, ((Counter) cards.elementAt(j)).pickedToPlay);
                } else {
                    drawCard(g, baseX + j * cardStep, baseY, ((Counter) cards.elementAt(j)).rank, ((Counter) cards.elementAt(j)).suit, false, ((Counter) cards.elementAt(j)).pickedToPlay);
                }
            }
        } else {
            for (i = 0; i < cards.size(); i++) {
                if (((Counter) cards.elementAt(i)).rank > 15) {
                    if (((Counter) cards.elementAt(i)).pickedToPlay) {
                        drawImageClipped(g, raisedJokerImage, baseX + i * cardStep, baseY - 10, jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][0], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][1], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][2], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][3]);
                    } else if (players[0].cursor == i && currentPlayer == 0 && tablePhase == 3 && showCursor) {
                        drawImageClipped(g, raisedJokerImage, baseX + i * cardStep, baseY - 5, jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][0], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][1], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][2], jokerUpRects[((Counter) cards.elementAt(i)).rank - 16][3]);
                    } else {
                        drawImageClipped(g, jokerImage, baseX + i * cardStep, baseY, jokerRects[((Counter) cards.elementAt(i)).rank - 16][0], jokerRects[((Counter) cards.elementAt(i)).rank - 16][1], jokerRects[((Counter) cards.elementAt(i)).rank - 16][2], jokerRects[((Counter) cards.elementAt(i)).rank - 16][3]);
                    }
                } else if (((Counter) cards.elementAt(i)).pickedToPlay) {
                    drawCard(g, baseX + i * cardStep, baseY - 10, ((Counter) cards.elementAt(i)).rank, ((Counter) cards.elementAt(i)).suit, false, ((Counter) cards.elementAt(i)).pickedToPlay);
                } else if (players[0].cursor == i && currentPlayer == 0 && tablePhase == 3 && showCursor) {
                    drawCard(g, baseX + i * cardStep, baseY - 5, ((Counter) cards.elementAt(i)).rank, ((Counter) cards.elementAt(i)).suit, true, ((Counter) cards.elementAt(i)).pickedToPlay);
                } else {
                    drawCard(g, baseX + i * cardStep, baseY, ((Counter) cards.elementAt(i)).rank, ((Counter) cards.elementAt(i)).suit, false, ((Counter) cards.elementAt(i)).pickedToPlay);
                }
            }
        }
    }

    static public void drawCard(Graphics g, int x, int y, int rank, int suit, boolean selected, boolean pickedToPlay) {

        // The active and selected states draw the same images. They differ only from the
        // unselected state, which uses the other image set and puts the suit strip at y + 13
        // instead of y + 16.
        if (pickedToPlay) {
            g.drawImage(raisedFaceImage, x, y, Graphics.TOP | Graphics.LEFT);
            // The parity of suit chooses between the two rank tables, and suit itself indexes
            // suitUpRects or suitRects directly.
            if (suit % 2 == 1) {
                drawImageClipped(g, raisedRankImage, x + 1, y + 1, rankUpRectsOdd[rank - 3][0], rankUpRectsOdd[rank - 3][1], rankUpRectsOdd[rank - 3][2], rankUpRectsOdd[rank - 3][3]);
            } else {
                drawImageClipped(g, raisedRankImage, x + 1, y + 1, rankUpRectsEven[rank - 3][0], rankUpRectsEven[rank - 3][1], rankUpRectsEven[rank - 3][2], rankUpRectsEven[rank - 3][3]);
            }
            drawImageClipped(g, raisedSuitImage, x + 2, y + 16, suitUpRects[suit][0], suitUpRects[suit][1], suitUpRects[suit][2], suitUpRects[suit][3]);

        } else if (selected) {
            g.drawImage(raisedFaceImage, x, y, Graphics.TOP | Graphics.LEFT);
            if (suit % 2 == 1) {
                drawImageClipped(g, raisedRankImage, x + 1, y + 1, rankUpRectsOdd[rank - 3][0], rankUpRectsOdd[rank - 3][1], rankUpRectsOdd[rank - 3][2], rankUpRectsOdd[rank - 3][3]);
            } else {
                drawImageClipped(g, raisedRankImage, x + 1, y + 1, rankUpRectsEven[rank - 3][0], rankUpRectsEven[rank - 3][1], rankUpRectsEven[rank - 3][2], rankUpRectsEven[rank - 3][3]);
            }
            drawImageClipped(g, raisedSuitImage, x + 2, y + 16, suitUpRects[suit][0], suitUpRects[suit][1], suitUpRects[suit][2], suitUpRects[suit][3]);

        } else {
            g.drawImage(cardFaceImage, x, y, Graphics.TOP | Graphics.LEFT);
            if (suit % 2 == 1) {
                drawImageClipped(g, rankImage, x + 1, y + 1, rankRectsOdd[rank - 3][0], rankRectsOdd[rank - 3][1], rankRectsOdd[rank - 3][2], rankRectsOdd[rank - 3][3]);
            } else {
                drawImageClipped(g, rankImage, x + 1, y + 1, rankRectsEven[rank - 3][0], rankRectsEven[rank - 3][1], rankRectsEven[rank - 3][2], rankRectsEven[rank - 3][3]);
            }
            drawImageClipped(g, suitImage, x + 2, y + 13, suitRects[suit][0], suitRects[suit][1], suitRects[suit][2], suitRects[suit][3]);

        }

    }

    // Shows the message in a banner for 500 ms after startTime, then resets messageTime.
    public static void drawTimedMessage(Graphics g, String text, long startTime) {

        if (System.currentTimeMillis() - startTime < 500L) {
            String[] wrappedLines = wrapText(text, font, 240, '~');
            int lastLineWidth = font.stringWidth(wrappedLines[wrappedLines.length - 1]);
            // Only the last line is centred. Earlier lines start at x = 10, so a single-line
            // message is centred and the others are left-aligned except the last.
            int centerX = (240 - lastLineWidth) / 2;
            // Example: with a font height of 20 and two lines the body is 6 + 40 = 46 pixels, so
            // centerY is (320 - 46) / 2 = 137.
            int centerY = (320 - (6 + font.getHeight() * wrappedLines.length)) / 2;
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
            messageTime = 0;
        }
    }

    public static void drawTaunt(Graphics g) {
        // Counts calls to drawTaunt, which paces the choice of speaker.
        speakerTicks++;

        // Every 50 frames another opponent is picked to speak.
        if (speakerTicks % 50 == 0) {
            if (variant == 1) {
                tauntSeat = rand(1, 3);
            } else {
                tauntSeat = rand(1, 2);
            }
        }
        // These checks run in order and each one overwrites tauntText. If several flags are set in
        // the same frame, the cheating line wins over rash, rash over winning, and winning over
        // angry.
        if (players[0].angryPending) {
            players[tauntSeat].tauntText = pickTaunt(angryTaunts, tauntSeat);
            players[0].angryPending = false;
        }
        if (players[0].winPending) {
            players[tauntSeat].tauntText = pickTaunt(winningTaunts, tauntSeat);
            players[0].winPending = false;
        }
        if (players[0].rashPending) {
            players[tauntSeat].tauntText = pickTaunt(rashPlayTaunts, tauntSeat);
            players[0].rashPending = false;
        }
        if (players[0].cheatPending) {
            players[tauntSeat].tauntText = pickTaunt(cheatingTaunts, tauntSeat);
            players[0].cheatPending = false;
        }

        // This assignment repeats on every frame while turnWaitTicks stays at a nonzero multiple of
        // 100.
        if (turnWaitTicks % 100 == 0 && turnWaitTicks > 0) {
            players[tauntSeat].tauntText = pickTaunt(slowPlayTaunts, tauntSeat);
        }

        // Nothing is drawn unless tauntShowing is set. Here tauntShowing is only ever cleared, once the
        // animation has finished.
        if (players[tauntSeat].tauntText != null && tauntShowing) {
            g.setColor(0, 0, 0);
            if (variant == 0) {
                if (tauntSeat == 1) {
                    // On the first frame the animation is only switched, and drawing starts on the
                    // next call. The text appears only on one frame of the animation: 7, 3 or 11
                    // depending on the slot.
                    if (bubblePlayer.getAction() != 1) {
                        bubblePlayer.setAction(1);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 240, 120, false, false);
                        if (bubblePlayer.getFrame() == 7) {
                            g.drawString(players[tauntSeat].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (tauntSeat == 2) {
                    if (bubblePlayer.getAction() != 0) {
                        bubblePlayer.setAction(0);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 0, 120, false, false);
                        if (bubblePlayer.getFrame() == 3) {
                            g.drawString(players[tauntSeat].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            } else {
                // In this variant slot 2 uses animation 2 drawn at x 90, and slot 3 takes over the
                // left-side animation 0. In variant 0 a slot of 3 draws nothing, and its text is
                // not cleared here.
                if (tauntSeat == 1) {
                    if (bubblePlayer.getAction() != 1) {
                        bubblePlayer.setAction(1);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 240, 120, false, false);
                        if (bubblePlayer.getFrame() == 7) {
                            g.drawString(players[tauntSeat].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (tauntSeat == 2) {
                    if (bubblePlayer.getAction() != 2) {
                        bubblePlayer.setAction(2);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 90, 100, false, false);
                        if (bubblePlayer.getFrame() == 11) {
                            g.drawString(players[tauntSeat].tauntText, 65, 72, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (tauntSeat == 3) {
                    if (bubblePlayer.getAction() != 0) {
                        bubblePlayer.setAction(0);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 0, 120, false, false);
                        if (bubblePlayer.getFrame() == 3) {
                            g.drawString(players[tauntSeat].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }

            // Clearing tauntShowing together with tauntText ends the taunt. Another one shows only
            // after tauntShowing is set again.
            if (bubblePlayer.finished) {
                bubblePlayer.finished = false;
                tauntShowing = false;
                players[tauntSeat].tauntText = null;
            }

        }
    }

    /**
     * All lookups here use the slot passed in, not the static field tauntSeat.
     */
    public static void drawTurnTaunt(int slot, Graphics g) {


        // Every flag below picks from losingTaunts with the same slot. The later checks therefore
        // only clear their flags and leave the chosen line the same.
        if (players[slot].losePending) {
            players[slot].tauntText = pickTaunt(losingTaunts, slot);
            players[slot].losePending = false;
        }


        if (players[slot].losePendingN) {
            players[slot].tauntText = pickTaunt(losingTaunts, slot);
            players[slot].losePendingN = false;
        }

        if (players[slot].losePendingO) {
            players[slot].tauntText = pickTaunt(losingTaunts, slot);
            players[slot].losePendingO = false;
        }

        if (players[slot].losePendingM) {
            players[slot].tauntText = pickTaunt(losingTaunts, slot);
            players[slot].losePendingM = false;
        }

        if (players[slot].rashPending) {
            players[slot].tauntText = pickTaunt(losingTaunts, slot);
            players[slot].rashPending = false;
        }


        if (players[slot].tauntText != null && tauntShowing) {
            g.setColor(0, 0, 0);
            if (variant == 0) {

                if (slot == 1) {
                    if (bubblePlayer.getAction() != 1) {
                        bubblePlayer.setAction(1);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 240, 120, false, false);
                        if (bubblePlayer.getFrame() == 7) {
                            g.drawString(players[slot].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (slot == 2) {
                    if (bubblePlayer.getAction() != 0) {
                        bubblePlayer.setAction(0);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 0, 120, false, false);
                        if (bubblePlayer.getFrame() == 3) {
                            g.drawString(players[slot].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            } else {
                if (slot == 1) {
                    if (bubblePlayer.getAction() != 1) {
                        bubblePlayer.setAction(1);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 240, 120, false, false);
                        if (bubblePlayer.getFrame() == 7) {
                            g.drawString(players[slot].tauntText, 140, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (slot == 2) {
                    if (bubblePlayer.getAction() != 2) {
                        bubblePlayer.setAction(2);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 90, 100, false, false);
                        if (bubblePlayer.getFrame() == 11) {
                            g.drawString(players[slot].tauntText, 65, 72, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else if (slot == 3) {
                    if (bubblePlayer.getAction() != 0) {
                        bubblePlayer.setAction(0);
                    } else {
                        bubblePlayer.draw(g, bubbleImage, 0, 120, false, false);
                        if (bubblePlayer.getFrame() == 3) {
                            g.drawString(players[slot].tauntText, 10, 97, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }

            if (bubblePlayer.finished) {
                bubblePlayer.finished = false;
                tauntShowing = false;
                players[slot].tauntText = null;
            }

        }
    }

    // Picks the line for the opponent in the given slot; which entry is used depends on locationIndex.
    public static String pickTaunt(String[] source, int slot) {
        // An empty string, not null, is returned when locationIndex is 1 or 2, when locationIndex is 6
        // or above, or when slot is outside 1 to 3. Callers test only for null, so an empty line
        // still starts the taunt animation.
        String tauntText = "";
        // source needs at least 3 entries when locationIndex is 0, 4 entries when it is 3 or 4, and
        // 5 entries when it is 5.
        if (locationIndex == 0) {
            if (slot == 1) {
                tauntText = source[1];
            } else if (slot == 2) {
                tauntText = source[0];
            } else if (slot == 3) {
                tauntText = source[2];
            }
        } else {
            if (locationIndex == 1 || locationIndex == 2) {
                return tauntText;
            }
            if (locationIndex == 3) {
                if (slot == 1) {
                    tauntText = source[2];
                } else if (slot == 2) {
                    tauntText = source[3];
                } else if (slot == 3) {
                    tauntText = source[1];
                }
            } else if (locationIndex == 4) {
                if (slot == 1) {
                    tauntText = source[3];
                } else if (slot == 2) {
                    tauntText = source[2];
                } else if (slot == 3) {
                    tauntText = source[0];
                }
            } else if (locationIndex == 5) {
                // Only at locationIndex 5 does altMode change which entry each slot gets.
                if (altMode) {
                    if (slot == 1) {
                        tauntText = source[2];
                    } else if (slot == 2) {
                        tauntText = source[4];
                    } else if (slot == 3) {
                        tauntText = source[3];
                    }
                } else {
                    if (slot == 1) {
                        tauntText = source[4];
                    } else if (slot == 2) {
                        tauntText = source[0];
                    } else if (slot == 3) {
                        tauntText = source[1];
                    }
                }
            }
        }
        return tauntText;
    }


    // Moves the first deck item with the given rank into the player's cards.
    public static void dealCardOfRank(Player2 player, int rank) {
        for (int i = 0; i < deck.size(); i++) {
            if (rank == ((Counter) deck.elementAt(i)).rank) {
                player.hand.addElement(deck.elementAt(i));
                deck.removeElementAt(i);
                // presetCardCount is set to the new card count, which is one past the index of the
                // card just added. If no item in the deck has the rank, nothing changes,
                // presetCardCount included.
                eventPanel.presetCardCount = player.hand.size();
                return;
            }
        }
    }

    /**
     * deckIndex must be a valid deck index, or Vector throws before anything is moved. The item is
     * removed before it is added, so it is never in both places at once.
     */
    public static void dealCardAt(Player2 player, int deckIndex) {
        Counter card;
        card = (Counter) deck.elementAt(deckIndex);
        deck.removeElementAt(deckIndex);
        player.hand.addElement(card);
    }

    /**
     * Returns the first deck item with this rank, or null when none matches. The deck is left
     * unchanged.
     */
    public static Counter findDeckCard(int rank) {
        for (int i = 0; i < deck.size(); i++) {
            if (rank == ((Counter) deck.elementAt(i)).rank) {
                return (Counter) deck.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Does nothing when no item has the rank.
     */
    public static void dealPresetCard(Player2 player, int rank) {
        Counter card;
        card = findDeckCard(rank);
        if (card != null) {
            // removeElement takes out the first element that equals the one found. The hand
            // vector then receives that same instance.
            deck.removeElement(card);
            player.hand.addElement(card);
        }
    }

    // Bubble sort by rank descending, then by suit ascending; the vector is refilled with new items.
    public static void sortCards(Vector cards) {
        int[] ranks = new int[cards.size()];
        int[] suits = new int[cards.size()];

        int[] rankCounts = new int[cards.size()];
        boolean[] pickedFlags = new boolean[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            ranks[i] = ((Counter) cards.elementAt(i)).rank;
            suits[i] = ((Counter) cards.elementAt(i)).suit;

            rankCounts[i] = ((Counter) cards.elementAt(i)).rankCount;
            pickedFlags[i] = ((Counter) cards.elementAt(i)).pickedToPlay;
        }

        int n = cards.size() - 1;
        for (int i = 0; i < cards.size() - 1; i++) {
            for (int k = 0; k < n - i; k++) {
                if (ranks[k] < ranks[k + 1]) {
                    int tmpRank = ranks[k];
                    int tmpSuit = suits[k];

                    int tmpRankCount = rankCounts[k];
                    boolean tmpPicked = pickedFlags[k];
                    suits[k] = suits[k + 1];
                    suits[k + 1] = tmpSuit;
                    ranks[k] = ranks[k + 1];
                    ranks[k + 1] = tmpRank;
                    rankCounts[k] = rankCounts[k + 1];
                    rankCounts[k + 1] = tmpRankCount;
                    pickedFlags[k] = pickedFlags[k + 1];
                    pickedFlags[k + 1] = tmpPicked;
                } else if (ranks[k] == ranks[k + 1] && suits[k] > suits[k + 1]) {
                    int tmpRank = ranks[k];
                    int tmpSuit = suits[k];

                    int tmpRankCount = rankCounts[k];
                    boolean tmpPicked = pickedFlags[k];
                    suits[k] = suits[k + 1];
                    suits[k + 1] = tmpSuit;
                    ranks[k] = ranks[k + 1];
                    ranks[k + 1] = tmpRank;
                    rankCounts[k] = rankCounts[k + 1];
                    rankCounts[k + 1] = tmpRankCount;

                    pickedFlags[k] = pickedFlags[k + 1];
                    pickedFlags[k + 1] = tmpPicked;
                }
            }
        }
        // The vector is refilled with new Counter objects carrying only rank, suit, rankCount and
        // pickedToPlay. References taken earlier, for example from findDeckCard, no longer point into the
        // vector, and any other Counter field comes back with its default value.
        cards.removeAllElements();

        for (int i = 0; i < ranks.length; i++) {
            Counter card;
            card = new Counter();
            card.rank = ranks[i];
            card.suit = suits[i];

            card.rankCount = rankCounts[i];
            card.pickedToPlay = pickedFlags[i];
            cards.addElement(card);
        }
    } // 用于控制字符串缓动

	public static void playOutCards(Vector cards, boolean leading) {
		if (lastPlayGroups == null) {
			lastPlayGroups = new Vector[8];
		}
		// playAccepted starts false. If it is still false at the check below, the play is handled
		// as rejected or as a pass.
		playAccepted = false;

		if (variant == 0) {
			for (int i = 0; i < HandClassifier.classifyAndStore(cards, leading).length; i++) {
				if (HandClassifier.classifyAndStore(cards, leading)[i].size() != 0) {
					HandClassifier.classifyAndStore(cards, leading)[i]
							.removeAllElements();
				}
			}

			// The piles returned by the classifier are emptied first, then it runs once more on
			// the cards.
			HandClassifier.classifyAndStore(cards, leading);
		} else {
			for (int i = 0; i < HandClassifier2.classifyHandAndStore(cards, leading).length; i++) {
				if (HandClassifier2.classifyHandAndStore(cards, leading)[i].size() != 0) {
					HandClassifier2.classifyHandAndStore(cards, leading)[i]
							.removeAllElements();
				}
			}

			HandClassifier2.classifyHandAndStore(cards, leading);
		}

		if (lastPlayGroups != null) {
			if (lastPlayCards.size() != 0) {
				lastPlayCards.removeAllElements();
			}

			try {
				// lastPlayCards is rebuilt by joining every non-null pile in index order. An
				// exception leaves it only partly filled.
				for (int i = 0; i < lastPlayGroups.length; i++) {
					if (lastPlayGroups[i] != null) {
						for (int k = 0; k < (lastPlayGroups[i]).size(); k++) {
							lastPlayCards
									.addElement(lastPlayGroups[i]
											.elementAt(k));
						}
					}
				}
			} catch (Exception e) {
			}
		}
		if (playAccepted != true) {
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
				// More than three cards count as a run only when playGroupSize equals playCardCount.
				if (playGroupSize > 3) {
					if (playGroupSize == playCardCount) {
						players[0].rashPending = true;
					}
				} else if (playCardCount >= 7) {
					players[0].angryPending = true;
				} else if (playGroupSize == 2 && playCardCount == 4) {
					players[0].winPending = true;
				} else if (playGroupSize == 1 && playCardCount == 2) {
					players[0].cheatPending = true;
				}
				turnWaitTicks = 0;
				completeTasks(playGroupSize, playCardCount, multiplier);// 完成成就
			} else {
				if (playGroupSize> 3) {
					if (playGroupSize == playCardCount) {
						players[currentPlayer].rashPending = true;
					}
				} else {
					if (players[0].isLandlord) {
						if (!players[currentPlayer].hasTopPlay) {
							players[currentPlayer].losePending = true;
						}
					}
				}
			}
			if (players[currentPlayer].played.size() != 0) {
				players[currentPlayer].played.removeAllElements();
			}
			if (lastPlayCards.size() != 0) {
				for (int i = 0; i < lastPlayCards.size(); i++) {
					players[currentPlayer].played.addElement(lastPlayCards
							.elementAt(i));
				}
			}
			// A successful play ends any bomb streak and bonus, and stops the bomb and rocket
			// animations.
			effectFrames = 0;
			rocketRise = 0;
			boomPlayer.finished=false;
			playEffectPlayer.finished=false;
		}
	}

	// 游戏帧动画
	public static void advanceAnim(AnimPlayer anim) {
		// States 1, 2 and 3 each last eleven calls. On the eleventh, frameCount passes 10 and the
		// animation returns to state 0 with the counter cleared. Other states are left untouched.
		if (anim.getAction() == 1) {
			anim.frameCount++;
			if (anim.frameCount > 10) {
				anim.setAction(0);
				anim.frameCount = 0;
			}
		} else if (anim.getAction() == 2) {
			anim.frameCount++;
			if (anim.frameCount > 10) {
				anim.setAction(0);
				anim.frameCount = 0;
			}
		} else if (anim.getAction() == 3) {
			anim.frameCount++;
			if (anim.frameCount > 10) {
				anim.setAction(0);
				anim.frameCount = 0;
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
		return x % (high + 1 - low) + low;
	}

	// 电脑玩家随机决定是否加倍
	public static void handleDouble(Player2 player) {
		// Called once per tick. The AI decides to double on tick 10. The message stays up until
		// tick 50, when the counter restarts and the turn moves on.
		player.tick++;
		if (player.tick >= 10) {
			if (player.tick == 10) {
				if (rand(0, 1) == 0) {
					multiplier *= 2;
					player.hasDoubled=true;
					messageTime=System.currentTimeMillis();
					if (variant == 0) {
						message = doubleTexts[tablePhase];
					} else {
						// In the four-player variant, tablePhase 2 and 3 use each other's text
						// slots. tablePhase 0 leaves message unchanged.
						if(tablePhase==2){
							message = doubleTexts[3];
						}else if(tablePhase==3){
							message = doubleTexts[2];
						}else if(tablePhase==1){
							message = doubleTexts[1];
						}
					}
				}
			} else if (player.tick == 50) {
				player.tick = 0;
				tablePhase++;
			}
		}
	}

	// 电脑玩家随机决定是否抢地主，并轮到下一个玩家
	public static void handleGrab(Player2 player, int prevSeat) {
		// Called once per tick. The grab decision happens on tick 15 and the hand-off on tick 20.
		// The counter is reset only at the hand-off.
		player.tick++;

		if (player.tick >= 10) {

			if (player.tick == 15) {
				if (rand(0, 1) == 0) {
					landlordSeat = currentPlayer;
					player.hasGrabbed = true;
					multiplier *= 2;
					// Clears the previous player's grab, so only the latest grabber keeps hasGrabbed.
					players[prevSeat].hasGrabbed = false;
					messageTime=System.currentTimeMillis();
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
					player.hasGrabbed = false;
				}
			} else if (player.tick == 20) { // 转移到下一个玩家
				// grabTurnCount counts finished grab turns. When it reaches the number of players (3 or
				// 4), the landlord cards are handed out.
				grabTurnCount++;
				if (variant == 0) {
					if (grabTurnCount == 3) {
						if (player.hasGrabbed) {
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement(deck
												.elementAt(i));
							}
							deck.removeAllElements(); // 清除庄家牌记录
							// Sorting must follow the merge so the landlord cards sit in order
							// with the rest of the hand.
							sortCards(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord=true;
							players[currentPlayer].hasTopPlay=true;
							tablePhase++;
						} else {
							// 地主牌归最后抢地主的玩家所有
							for (int i = 0; i < players.length; i++) {
								if (players[i].hasGrabbed) {
									currentPlayer = (byte) i;
								}
							}
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement(deck
												.elementAt(i));
							}
							deck.removeAllElements();
							sortCards(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord= true;
							players[currentPlayer].hasTopPlay=true;
							tablePhase++;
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
					if (grabTurnCount == 4) {
						if (player.hasGrabbed) {
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement(deck
												.elementAt(i));
							}
							deck.removeAllElements(); // 清除庄家牌记录
							sortCards(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord=true;
							players[currentPlayer].hasTopPlay=true;
							tablePhase++;
						} else {
							// 地主牌归最后抢地主的玩家所有
							for (int i = 0; i < players.length; i++) {
								if (players[i].hasGrabbed) {
									currentPlayer = (byte) i;
								}
							}
							for (int i = 0; i < deck.size(); i++) {
								players[currentPlayer].hand.addElement(deck
										.elementAt(i));
							}
							deck.removeAllElements();
							sortCards(players[currentPlayer].hand); // 添加完了地主的牌之后再进行排序
							players[currentPlayer].isLandlord= true;
							players[currentPlayer].hasTopPlay=true;
							tablePhase++;
						}
					} else {
						if (currentPlayer == 3) {
							currentPlayer = 0;
						} else {
							currentPlayer++;
						}
					}
				}
				player.tick = 0;
			}
		}
	}
	
	// 计算同种类牌的数目
	public static void countCards(Player2 player) {
		// cardRanks is rebuilt from scratch on every call.
		if (player.cardRanks.size() != 0) {
			player.cardRanks.removeAllElements();
		}
		for (int i = 0; i < player.hand.size(); i++) {
			Counter card = (Counter) player.hand.elementAt(i);
			if (player.cardRanks.size() != 0) {
				for (int j = 0; j < player.cardRanks.size(); j++) {
					if (card.rank == ((Counter) player.cardRanks.elementAt(j)).rank) {
						card.rankCount = ((Counter) player.cardRanks.elementAt(j)).rankCount + 1;
						((Counter) player.cardRanks.elementAt(j)).rankCount = card.rankCount;
					} else {
						card.rankCount = 1;
					}
				}
				player.cardRanks.addElement(card);
			} else {
				card.rankCount = 1;
				player.cardRanks.addElement(card);
			}
		}
	}

	/**
	 * With three or more cards, this takes the first groupSize entries of groups[groupSize -
	 * 1]. With fewer, it counts down from lastIndex. Example: groupSize 2, lastIndex 5 picks
	 * entries 5 and 4. Player 0 only marks matching hand cards as selected; AI players have them
	 * removed.
	 */
	public static void selectGroup(Vector[] groups, Player2 player, int groupSize,
			int lastIndex) {
		if (groupSize >= 3) {
			for (int i = 0; i < groupSize; i++) {
				((Counter) groups[groupSize - 1].elementAt(i)).pickedToPlay= true;
				// outCards never grows past groupSize.
				if (player.outCards.size() < groupSize) {
					player.outCards.addElement(groups[groupSize - 1]
							.elementAt(i));
					for (int j = 0; j < player.hand.size(); j++) {
						if (((Counter) player.hand.elementAt(j)).rank == ((Counter) groups[groupSize - 1]
								.elementAt(i)).rank) {
							if (currentPlayer == 0) {
								((Counter) player.hand.elementAt(j)).pickedToPlay= true;
								player.selectedIndex = (byte) j;
							} else {
								player.hand.removeElementAt(j);
							}
						}
					}
				}
			}
		} else {
			for (int i = 0; i < groupSize; i++) {
				((Counter) groups[groupSize - 1].elementAt(lastIndex - i)).pickedToPlay= true;
				if (player.outCards.size() < groupSize) {
					player.outCards.addElement(groups[groupSize - 1]
							.elementAt(lastIndex - i));
					for (int j = 0; j < player.hand.size(); j++) {
						if (((Counter) player.hand.elementAt(j)).rank == ((Counter) groups[groupSize - 1]
								.elementAt(lastIndex - i)).rank) {
							if (currentPlayer == 0) {
								((Counter) player.hand.elementAt(j))
										.pickedToPlay= true;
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
	public static void selectFromGroups(Vector[] groups, Player2 player, int outLimit,
			int count, int groupIndex) {
		for (int i = 0; i < count; i++) {
			// Pile 0 gives its cards from the last one up, the lowest first. Other piles give
			// entry i on iteration i.
			if (groupIndex == 0) {
				if (groups[0].size() > 0) {
					((Counter) groups[groupIndex].elementAt(groups[0]
							.size() - 1 - i)).pickedToPlay = true;
				}
			} else {
				((Counter) groups[groupIndex].elementAt(i)).pickedToPlay= true;
			}
			if (player.outCards.size() < outLimit) {
				if (groupIndex == 0) {
					if (groups[0].size() > 0) {
						player.outCards.addElement(groups[groupIndex]
								.elementAt(groups[0].size() - 1 - i));
					}
				} else {
					player.outCards.addElement(groups[groupIndex]
							.elementAt(i));
				}
				for (int j = 0; j < player.hand.size(); j++) {
					if (((Counter) player.hand.elementAt(j)).rank == ((Counter) groups[groupIndex]
							.elementAt(groupIndex == 0 ? groups[0].size() - 1 - i : i)).rank) {
						if (currentPlayer == 0) {
							((Counter) player.hand.elementAt(j))
									.pickedToPlay= true;
							player.selectedIndex = (byte) j;
						} else {
							player.hand.removeElementAt(j);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Chooses and plays cards for player. groups[i] goes with a card count of i + 1, and indexes 0
	 * to 7 are read, so groups needs at least eight entries. When leading, counts are tried in
	 * rising order and the first usable group is played. When following, the play must beat the
	 * selection described by playGroupSize and playCardCount.
	 */
	public static void chooseAndPlayCards(Vector[] groups, Player2 player) {
	      // Hand size taken before any card leaves the hand in this call.
	      handSizeBeforePlay = player.hand.size();
	      int level = 0;
	      // The branch is chosen by players[currentPlayer], while every move acts on player.
	      if(players[currentPlayer].hasTopPlay) {
	    	  if(playLeadCombo(player)) {
		         // 当前玩家出完
	    		  player.newLargest = true;
	    		  // If player 0 is out, only newLargest = true is set and the method ends without
	    		  // settlePlay.
	    		  if(currentPlayer!=0){
		        	 for(int i = 0; i < player.hand.size(); ++i) {
				         for(int j = 0; j < player.outCards.size(); ++j) {
				        	 // Compared by reference: a hand entry is removed only when the same
				        	 // Counter object is in outCards.
				        	 if((Counter)player.hand.elementAt(i) == (Counter)player.outCards.elementAt(j)) {
						         player.hand.removeElementAt(i--);
						         break;
				             }
				         }
				      }
				      settlePlay(player);
			         return;
	       		  }
	    	  }else{
				 // landlordSeat is used as an index into players. When that player holds exactly
				 // one card, the play below uses index 0 once instead of walking groups[0] from
				 // the end.
				 if(players[landlordSeat].hand.size()!=1){//不是只剩一张牌
					// groups[0] must hold the last card at index 0; Vector.elementAt on an empty
					// groups[0] throws ArrayIndexOutOfBoundsException.
					if(player.hand.size() == 1) {
						//最后一张单
						((Counter)groups[0].elementAt(0)).pickedToPlay = true;
						lastPlayCards.removeAllElements();
						lastPlayCards.addElement(groups[0].elementAt(0));
						player.played.removeAllElements();
						player.played.addElement(groups[0].elementAt(0));
						player.outCards.addElement(groups[0].elementAt(0));
						player.hand.removeAllElements();
						// In this method lastPlaySeat is set only here and where a following seat plays its
						// last single, to the index of the player emptying the hand. It is read as
						// players[lastPlaySeat] when following.
						lastPlaySeat = currentPlayer;
					}else if(player.hand.size() > 1) {
						// A lone entry in groups[0] is not played; the search moves on to
						// groups[1].
						if(groups[0].size() == 1) {
							level = 1;
						} else if(groups[0].size() > 1) {
							playGroupSize = 1;
							for(int k = groups[0].size() - 1; k > 0; --k) {
								if(groups[0].size() == 1) {
									selectGroup(groups, player, playGroupSize, 0);
								} else {
									selectGroup(groups, player, playGroupSize, k);
								}

							}
							player.newLargest = true;
							settlePlay(player);
						} else if(groups[0].size() == 0) {
							level = 1;
						}
					}
				}else{
					if(player.hand.size() == 1) {
						//最后一张单
						((Counter)groups[0].elementAt(0)).pickedToPlay = true;
						lastPlayCards.removeAllElements();
						lastPlayCards.addElement(groups[0].elementAt(0));
						player.played.removeAllElements();
						player.played.addElement(groups[0].elementAt(0));
						player.outCards.addElement(groups[0].elementAt(0));
						player.hand.removeAllElements();
					} else if(player.hand.size() > 1) {
						if(groups[0].size() == 1) {
							level = 1;
						} else if(groups[0].size() > 1) {
							playGroupSize = 1;
							for(int k = 0; k < 1; ++k) {
								if(groups[0].size() == 1) {
									
								}
								selectGroup(groups, player, playGroupSize, 0);
							}
							player.newLargest = true;
							settlePlay(player);
						} else if(groups[0].size() == 0) {
							level = 1;
						}
					}
				}
	            // Each level whose group is empty moves on to the next, so one call can fall
	            // through several blocks. With groups[1] and groups[2] empty and groups[3] filled,
	            // it ends at level 3 with playGroupSize 4.
	            if(level == 1) {
	               // When that player holds exactly two cards, one call with k = 1 is made instead
	               // of walking groups[1].
	               if (players[landlordSeat].hand.size()!=2){//不是只剩两张牌
		               if(groups[1].size() != 0) {
		                  playGroupSize = level + 1;
		                  for(int k = groups[1].size() - 1; k > 0; --k) {
		                     selectGroup(groups, player, playGroupSize, k);
		                  }
		                  player.newLargest = true;
		                  settlePlay(player);
		               } else {
		                  level = 2;
		               }
	            	
	               }else{
	   					
		               if(groups[1].size() != 0) {
		                 playGroupSize = level + 1;
		                 for(int k = 1; k > 0; --k) {
		                    selectGroup(groups, player, playGroupSize, k);
		                 }
		                 player.newLargest = true;
		                 settlePlay(player);
		               } else {
		                  level = 2;
		               }
		            }
	            }
	
	
	
	            if(level == 2) {
	               if(groups[2].size() != 0) {
	                  playGroupSize = level + 1;
	                  for(int k = groups[2].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, playGroupSize, k);
	                  }
	                  player.newLargest = true;
	                  settlePlay(player);
	               } else {
	                  level = 3;
	               }
	            }
	
	            if(level == 3) {
	               if(groups[3].size() != 0) {
	                  playGroupSize = level + 1;
	                  for(int k = groups[3].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, playGroupSize, k);
	                  }
	                  player.newLargest = true;
	                  settlePlay(player);
	               } else {
	                  level = 4;
	               }
	            }
	
	            if(level == 4) {
	               if(groups[4].size() != 0) {
	                  playGroupSize = level + 1;
	                  for(int k = groups[4].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, playGroupSize, k);
	                  }
	                  player.newLargest = true;
	                  settlePlay(player);
	               } else {
	                  level = 5;
	               }
	            }
	
	            if(level == 5) {
	               if(groups[5].size() != 0) {
	                  playGroupSize = level + 1;
	                  for(int k = groups[5].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, playGroupSize, k);
	                  }
	                  player.newLargest = true;
	                  settlePlay(player);
	               } else {
	                  level = 6;
	               }
	            }
	
	            if(level == 6) {
	               if(groups[6].size() != 0) {
	                  playGroupSize = level + 1;
	                  for(int k = groups[6].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, playGroupSize, k);
	                  }
	                  player.newLargest = true;
	                  settlePlay(player);
	               } else {
	                  level = 7;
	               }
	            }
	            if(level == 7) {
	               if(groups[7].size() != 0) {
	                  playGroupSize = level + 1;
	                  for(int k = groups[7].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, playGroupSize, k);
	                  }
	                  player.newLargest = true;
	                  settlePlay(player);
	               } 
	            }
	
	            return;
	       		}
	      } else {
	         // playGroupSize - 1 indexes groups and lastPlayGroups, so this branch needs playGroupSize from 1
	         // to 8.
	         if(playGroupSize < 9) {
	            // The main group needs as many cards as the stored play's; carried cards are checked
	            // per shape below.
	            if(groups[playGroupSize - 1].size() >= lastPlayGroups[playGroupSize - 1].size()) {
	               if(playGroupSize == playCardCount) {
	                  if(player.hand.size() == 1) {
	                     // Only a non-zero player clears its hand and shown cards here. Player 0
	                     // only gets the card marked pickedToPlay and added to outCards, and its
	                     // hand is left as it is.
	                     if(currentPlayer != 0) {
	                        if(((Counter)player.hand.elementAt(0)).rank > ((Counter)lastPlayGroups[0].elementAt(0)).rank) {
	                           ((Counter)groups[0].elementAt(0)).pickedToPlay = true;
	                           lastPlayCards.removeAllElements();
	                           lastPlayCards.addElement(groups[0].elementAt(0));
	                           player.played.removeAllElements();
	                           player.played.addElement(groups[0].elementAt(0));
	                           player.outCards.addElement(groups[0].elementAt(0));
	                           player.hand.removeAllElements();
	                           lastPlaySeat = currentPlayer;
	                        }
	                     } else if(((Counter)player.hand.elementAt(0)).rank > ((Counter)lastPlayGroups[0].elementAt(0)).rank) {
	                        ((Counter)groups[0].elementAt(0)).pickedToPlay = true;
	                        player.outCards.addElement(groups[0].elementAt(0));
	                        ((Counter)player.hand.elementAt(0)).pickedToPlay = true;
	                     }
	                  } else if(player.hand.size() > 1) {
	                     if(playCardCount == 1) {
	                        // Only the playCardCount 1 loop scans down to index 0; the loops for
	                        // larger playCardCount stop at index 1.
	                        for(int k = groups[playGroupSize - 1].size() - 1; k > -1; --k) {
	                           if(((Counter)groups[playGroupSize - 1].elementAt(k)).rank > ((Counter)lastPlayGroups[playGroupSize - 1].elementAt(0)).rank) {
	                              // When the rank to beat is above 11, a play happens only if
	                              // player or players[lastPlaySeat] has isLandlord set; otherwise a non-zero
	                              // player passes.
	                              if(((Counter)lastPlayGroups[playGroupSize - 1].elementAt(0)).rank <= 11) {
	                                 selectGroup(groups, player, playGroupSize, k);
	                                 player.newLargest = true;
	                                 bombFound=false;
	                              } else if(player.isLandlord) {
	                                 selectGroup(groups, player, playGroupSize, k);
	                                 player.newLargest = true;
	                                 bombFound=false;
	                              } else if(players[lastPlaySeat].isLandlord) {
	                                 selectGroup(groups, player, playGroupSize, k);
	                                 player.newLargest = true;
	                                 bombFound=false;
	                              } else if(currentPlayer != 0) {
	                                 // The pass text is only ever set for non-zero players.
	                                 player.statusText = "过";
	                              }
	                           } else if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                        }
	                    } else if(playCardCount< 4){
	                    	 for(int k = groups[playGroupSize - 1].size() - 1; k > 0; --k) {
		                            if(((Counter)groups[playGroupSize - 1].elementAt(k)).rank > ((Counter)lastPlayGroups[playGroupSize - 1].elementAt(0)).rank) {
		                               if(((Counter)lastPlayGroups[playGroupSize - 1].elementAt(0)).rank <= 11) {
		                                  selectGroup(groups, player, playGroupSize, k);
		                                  player.newLargest = true;
		                                  bombFound=false;
		                               } else if(player.isLandlord) {
		                                  selectGroup(groups, player, playGroupSize, k);
		                                  player.newLargest = true;
		                                  bombFound=false;
		                               } else if(players[lastPlaySeat].isLandlord) {
		                                  selectGroup(groups, player, playGroupSize, k);
		                                  player.newLargest = true;
		                                  bombFound=false;
		                               } else if(currentPlayer != 0) {
		                                  player.statusText = "过";
		                               }
		                            } else if(currentPlayer != 0) {
		                               player.statusText = "过";
		                            }
		                      }
	                    }else {
	                        for(int k = groups[playGroupSize - 1].size() - 1; k > 0; --k) {
	                           if(player.isLandlord) {
	                              if(((Counter)groups[playGroupSize - 1].elementAt(k)).rank > ((Counter)lastPlayGroups[playGroupSize - 1].elementAt(0)).rank) {
	                                 selectGroup(groups, player, playGroupSize, k);
	                                 player.newLargest = true;
	                                 bombFound=false;
	                              } else if(currentPlayer != 0) {
	                                 player.statusText = "过";
	                              }
	                           } else if(players[lastPlaySeat].isLandlord) {
	                              if(((Counter)groups[playGroupSize - 1].elementAt(k)).rank > ((Counter)lastPlayGroups[playGroupSize - 1].elementAt(0)).rank) {
	                                 selectGroup(groups, player, playGroupSize, k);
	                                 player.newLargest = true;
	                                 bombFound=false;
	                              } else if(currentPlayer != 0) {
	                                 player.statusText = "过";
	                              }
	                           } else if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                        }
	                  	}  
	               }
	            } else if(playCardCount % playGroupSize == 0) {
	               if(playGroupSize ==1) {
	                  if(groups[0].size() >= playCardCount) {
	                     int linked = 0;
	                     // linked counts neighbouring entries whose ranks differ by exactly one,
	                     // so a run of n needs n - 1 links. Ranks 5, 6, 7 give linked 2, which
	                     // equals size - 1. Math.abs lets a descending order count too, and the
	                     // bound size - 1 keeps k + 1 in range.
	                     for(int k = 0; k < groups[0].size() - 1; ++k) {
	                        if(Math.abs(((Counter)groups[0].elementAt(k)).rank - ((Counter)groups[0].elementAt(k + 1)).rank)  == 1) {
	                           ++linked;
	                        }
	                     }
	                     if(((Counter)groups[0].elementAt(0)).rank < 15) {
	                        if(linked == groups[0].size()-1) {
	                           // selectFromGroups takes the lowest playCardCount singles, so their top card
	                           // must beat.
	                           if(((Counter)groups[0].elementAt(groups[0].size() - playCardCount)).rank > ((Counter)lastPlayGroups[0].elementAt(0)).rank) {
	                              selectFromGroups(groups, player, playCardCount, playCardCount, 0);
	                              player.newLargest = true;   
	                              bombFound=false;
	                           }
	                        } else {
	                           if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                        }
	                     } else {
	                        if(currentPlayer != 0) {
	                           player.statusText = "过";
	                        }
	                     }
	                  } else {
	                     if(currentPlayer != 0) {
	                        player.statusText = "过";
	                     }
	                  }
	               } else if(playGroupSize == 2) {
	                  if(playCardCount >= 6) {
	                     if(groups[1].size() >= playCardCount) {
	                        int linked = 0;
	                        // Entries are compared two apart. With entries 5, 5, 6, 6 both k = 0
	                        // and k = 1 link, so linked reaches 2, which is size - 2 as the check
	                        // below requires. The triples case does the same with a step of 3 for
	                        // groups[2].
	                        for(int k = 0; k < groups[1].size() - 2; ++k) {
	                           if(Math.abs(((Counter)groups[1].elementAt(k)).rank - ((Counter)groups[1].elementAt(k + 2)).rank) == 1) {
	                              ++linked;
	                           }
	                        }
	
	                        if(((Counter)groups[1].elementAt(0)).rank < 15) {
	                           if(linked == groups[1].size() - 2) {
	                              if(((Counter)groups[1].elementAt(0)).rank > ((Counter)lastPlayGroups[1].elementAt(0)).rank) {
	                                 selectFromGroups(groups, player, playCardCount, playCardCount, 1);
	                                 player.newLargest = true;
	                                 bombFound=false;
	                              }
	                           } else {
	                              if(currentPlayer != 0) {
	                                 player.statusText = "过";
	                              }
	                           }
	                        } else {
	                           if(currentPlayer != 0) {
	                              player.statusText = "过";
	                           }
	                        }
	                     }
	                  } else if(playCardCount == 4 && ((Counter)groups[1].elementAt(0)).rank > 15 && Math.abs(((Counter)groups[1].elementAt(1)).rank - ((Counter)groups[1].elementAt(2)).rank) == 1 && currentPlayer != 0) {
	                     player.statusText = "过";
	                  }
	               } else if(playGroupSize == 3) {
	                  // An empty lastPlayGroups[0] means no singles go with the triples; otherwise
	                  // groups[0] must hold at least as many as lastPlayGroups[0].
	                  if(lastPlayGroups[0].size() ==0) {//下家没有带单牌
	                     int linked = 0;
	                     for(int k = 0; k < groups[2].size() - 3; ++k) {
	                        if(Math.abs(((Counter)groups[2].elementAt(k)).rank - ((Counter)groups[2].elementAt(k + 3)).rank) == 1) {
	                           ++linked;
	                        }
	                     }
	                     if (((Counter)groups[2].elementAt(0)).rank<15){
		                     if(linked == groups[2].size() - 3) {
		                        if(((Counter)groups[2].elementAt(0)).rank > ((Counter)lastPlayGroups[2].elementAt(0)).rank) {
		                           selectFromGroups(groups, player, playCardCount, playCardCount, 2);
		                           player.newLargest = true;
		                           bombFound=false;
		                        }
		                     } else if(currentPlayer != 0) {
		                        player.statusText = "过";
		                     }
	                  	} else if(currentPlayer != 0) {
	                     player.statusText = "过";
	                  }
	               	} else if(groups[0].size() >= lastPlayGroups[0].size()) {
	                     if(((Counter)groups[2].elementAt(0)).rank > ((Counter)lastPlayGroups[2].elementAt(0)).rank) {
	                        // The cards come from two groups. First playCardCount minus the size of
	                        // lastPlayGroups[0] from groups[2], then lastPlayGroups[0].size() from
	                        // groups[0]. playCardCount 8 with two entries in lastPlayGroups[0] takes 6 and
	                        // then 2.
	                        selectFromGroups(groups, player, playCardCount - lastPlayGroups[0].size(), playCardCount - lastPlayGroups[0].size(), 2);
	                        selectFromGroups(groups, player, playCardCount, lastPlayGroups[0].size(), 0);
	                        player.newLargest = true;
	                        bombFound=false;
	                     }
	                  }
	               } else if(playGroupSize == 4 && groups[1].size() >= 4 && playCardCount == 8) {
	                  if(((Counter)groups[3].elementAt(0)).rank > ((Counter)lastPlayGroups[3].elementAt(0)).rank) {
	                     selectFromGroups(groups, player, playCardCount - lastPlayGroups[1].size(), playCardCount - lastPlayGroups[1].size(), 3);
	                     selectFromGroups(groups, player, playCardCount, lastPlayGroups[1].size(), 1);
	                     player.newLargest = true;
	                     bombFound=false;
	                  } else if(currentPlayer != 0) {
	                     player.statusText = "过";
	                  }
	               }
	            } else if(playGroupSize == 3 ) {
	               if(playCardCount == 4) {
	                  if((groups[0].size() >= 1)) {
	                     if(((Counter)groups[2].elementAt(0)).rank > ((Counter)lastPlayGroups[2].elementAt(0)).rank) {
	                        selectFromGroups(groups, player, playCardCount - lastPlayGroups[0].size(), playCardCount - lastPlayGroups[0].size(), 2);
	                        selectFromGroups(groups, player, playCardCount, lastPlayGroups[0].size(), 0);
	                        player.newLargest = true;
	                        bombFound=false;
	                     } else if(currentPlayer != 0) {
	                        player.statusText = "过";
	                     }
	                  }
	               } else if(playCardCount == 5) {
	                  if( (groups[1].size() >= 2)) {
	                     if(((Counter)groups[2].elementAt(0)).rank > ((Counter)lastPlayGroups[2].elementAt(0)).rank) {
	                        selectFromGroups(groups, player, playCardCount - lastPlayGroups[1].size(), playCardCount - lastPlayGroups[1].size(), 2);
	                        selectFromGroups(groups, player, playCardCount, lastPlayGroups[1].size(), 1);
	                        player.newLargest = true;
	                        bombFound=false;
	                     } else if(currentPlayer != 0) {
	                        player.statusText = "过";
	                     }
	                  }
	               }
	            } else if(playGroupSize == 4 && playCardCount == 6 && groups[0].size() >= 2) {
	               if(((Counter)groups[3].elementAt(0)).rank > ((Counter)lastPlayGroups[3].elementAt(0)).rank) {
	                  selectFromGroups(groups, player, playCardCount - lastPlayGroups[0].size(), playCardCount - lastPlayGroups[0].size(), 3);
	                  selectFromGroups(groups, player, playCardCount, lastPlayGroups[0].size(), 0);
	                  player.newLargest = true;
	                  bombFound=false;
	               } else if(currentPlayer != 0) {
	                  player.statusText = "过";
	               }
	            }
	
	            // Player 0 never reaches settlePlay from the follow branch.
	            if(currentPlayer != 0) {
	               settlePlay(player);
	            }
	         } else {//选择炸弹
	            if(players[lastPlaySeat].isLandlord) {
	               // A bomb of n cards is tried only when playGroupSize is below n, for sizes 4 to 8
	               // in rising order.
	               if(groups[3].size() != 0 && playGroupSize < 4) {
	                  for(int k = groups[3].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 4, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[4].size() != 0 && playGroupSize < 5) {
	                  for(int k = groups[4].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 5, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[5].size() != 0 && playGroupSize < 6) {
	                  for(int k = groups[5].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 6, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[6].size() != 0 && playGroupSize < 7) {
	                  for(int k = groups[6].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 7, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[7].size() != 0 && playGroupSize < 8) {
	                  for(int k = groups[7].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 8, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(currentPlayer != 0) {
	                  player.statusText = "过";
	               }
	            } else if(currentPlayer != 0) {
	               player.statusText = "过";
	            }
	         }
	         // Every play in the follow branch clears bombFound, so this block runs for player 0 only
	         // when bombFound was true on entry and nothing above played. Unlike the bomb choice
	         // above it ignores the isLandlord flags, and it clears bombFound and returns either way.
	         if(bombFound==true && currentPlayer==0){
	        	 if(groups[3].size() != 0 && playGroupSize < 4) {
	                  for(int k = groups[3].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 4, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[4].size() != 0 && playGroupSize < 5) {
	                  for(int k = groups[4].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 5, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[5].size() != 0 && playGroupSize < 6) {
	                  for(int k = groups[5].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 6, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[6].size() != 0 && playGroupSize < 7) {
	                  for(int k = groups[6].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 7, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(groups[7].size() != 0 && playGroupSize < 8) {
	                  for(int k = groups[7].size() - 1; k > 0; --k) {
	                     selectGroup(groups, player, 8, k);
	                     player.newLargest = true;
	                     
	                  }
	                  if(currentPlayer != 0) {
	                     settlePlay(player);
	                  }
	               } else if(currentPlayer != 0) {
	                  player.statusText = "过";
	               }
	            
	        	bombFound=false;
	        	return;
	         }
	         } else if(currentPlayer != 0) {
	            player.statusText = "过";
	         }
	      }
	   }


    /**
     * Shows the person at one seat in a pose by setting a frame on one of the five
     * AnimPlayers. The player and base frame depend on stage, variant and seat, and the frame is
     * base plus pose. Seat 2 gives base 0, seat 3 gives 4, seat 1 gives 8, so seat 3, pose 2
     * lands on frame 6. A pose outside 0..3, an unlisted seat or a stage other than 0, 3, 4 or 5
     * changes nothing. With variant 0 only seats 1 and 2 are handled.
     */
    public static void setSeatPose(int seat, int pose, int stage) {

        if (stage == 0) {
            if (variant == 0) {
                if (seat == 2) {
                    if (pose == 0) {
                        qishuPlayer.setAction(0);
                    } else if (pose == 1) {
                        qishuPlayer.setAction(1);
                    } else if (pose == 2) {
                        qishuPlayer.setAction(2);
                    } else if (pose == 3) {
                        qishuPlayer.setAction(3);
                    }
                } else if (seat == 1) {
                    if (pose == 0) {
                        aziPlayer.setAction(8);
                    } else if (pose == 1) {
                        aziPlayer.setAction(9);
                    } else if (pose == 2) {
                        aziPlayer.setAction(10);
                    } else if (pose == 3) {
                        aziPlayer.setAction(11);
                    }
                }
            } else {
                if (seat == 3) {
                    if (pose == 0) {
                        qishuPlayer.setAction(4);
                    } else if (pose == 1) {
                        qishuPlayer.setAction(5);
                    } else if (pose == 2) {
                        qishuPlayer.setAction(6);
                    } else if (pose == 3) {
                        qishuPlayer.setAction(7);
                    }
                } else if (seat == 2) {
                    if (pose == 0) {
                        xuanxuanPlayer.setAction(0);
                    } else if (pose == 1) {
                        xuanxuanPlayer.setAction(1);
                    } else if (pose == 2) {
                        xuanxuanPlayer.setAction(2);
                    } else if (pose == 3) {
                        xuanxuanPlayer.setAction(3);
                    }
                } else if (seat == 1) {
                    if (pose == 0) {
                        aziPlayer.setAction(8);
                    } else if (pose == 1) {
                        aziPlayer.setAction(9);
                    } else if (pose == 2) {
                        aziPlayer.setAction(10);
                    } else if (pose == 3) {
                        aziPlayer.setAction(11);
                    }
                }
            }
        } else if (stage == 3) {

            if (variant == 0) {
                if (seat == 2) {
                    if (pose == 0) {
                        ahongPlayer.setAction(0);
                    } else if (pose == 1) {
                        ahongPlayer.setAction(1);
                    } else if (pose == 2) {
                        ahongPlayer.setAction(2);
                    } else if (pose == 3) {
                        ahongPlayer.setAction(3);
                    }
                } else if (seat == 1) {
                    if (pose == 0) {
                        xuanxuanPlayer.setAction(8);
                    } else if (pose == 1) {
                        xuanxuanPlayer.setAction(9);
                    } else if (pose == 2) {
                        xuanxuanPlayer.setAction(10);
                    } else if (pose == 3) {
                        xuanxuanPlayer.setAction(11);
                    }
                }
            } else {
                if (seat == 3) {
                    if (pose == 0) {
                        ahongPlayer.setAction(4);
                    } else if (pose == 1) {
                        ahongPlayer.setAction(5);
                    } else if (pose == 2) {
                        ahongPlayer.setAction(6);
                    } else if (pose == 3) {
                        ahongPlayer.setAction(7);
                    }
                } else if (seat == 2) {
                    if (pose == 0) {
                        aziPlayer.setAction(0);
                    } else if (pose == 1) {
                        aziPlayer.setAction(1);
                    } else if (pose == 2) {
                        aziPlayer.setAction(2);
                    } else if (pose == 3) {
                        aziPlayer.setAction(3);
                    }
                } else if (seat == 1) {
                    if (pose == 0) {
                        xuanxuanPlayer.setAction(8);
                    } else if (pose == 1) {
                        xuanxuanPlayer.setAction(9);
                    } else if (pose == 2) {
                        xuanxuanPlayer.setAction(10);
                    } else if (pose == 3) {
                        xuanxuanPlayer.setAction(11);
                    }
                }
            }
        } else if (stage == 4) {
            if (variant == 0) {
                if (seat == 2) {
                    if (pose == 0) {
                        xuanxuanPlayer.setAction(8);
                    } else if (pose == 1) {
                        xuanxuanPlayer.setAction(9);
                    } else if (pose == 2) {
                        xuanxuanPlayer.setAction(10);
                    } else if (pose == 3) {
                        xuanxuanPlayer.setAction(11);
                    }
                } else if (seat == 1) {
                    if (pose == 0) {
                        ahongPlayer.setAction(0);
                    } else if (pose == 1) {
                        ahongPlayer.setAction(1);
                    } else if (pose == 2) {
                        ahongPlayer.setAction(2);
                    } else if (pose == 3) {
                        ahongPlayer.setAction(3);
                    }
                }
            } else {
                if (seat == 3) {
                    if (pose == 0) {
                        xuanxuanPlayer.setAction(4);
                    } else if (pose == 1) {
                        xuanxuanPlayer.setAction(5);
                    } else if (pose == 2) {
                        xuanxuanPlayer.setAction(6);
                    } else if (pose == 3) {
                        xuanxuanPlayer.setAction(7);
                    }
                } else if (seat == 2) {
                    if (pose == 0) {
                        qishuPlayer.setAction(0);
                    } else if (pose == 1) {
                        qishuPlayer.setAction(1);
                    } else if (pose == 2) {
                        qishuPlayer.setAction(2);
                    } else if (pose == 3) {
                        qishuPlayer.setAction(3);
                    }
                } else if (seat == 1) {
                    if (pose == 0) {
                        ahongPlayer.setAction(8);
                    } else if (pose == 1) {
                        ahongPlayer.setAction(9);
                    } else if (pose == 2) {
                        ahongPlayer.setAction(10);
                    } else if (pose == 3) {
                        ahongPlayer.setAction(11);
                    }
                }
            }
        } else if (stage == 5) {
            if (variant == 0) {
                if (seat == 2) {
                    if (pose == 0) {
                        qishuPlayer.setAction(0);
                    } else if (pose == 1) {
                        qishuPlayer.setAction(1);
                    } else if (pose == 2) {
                        qishuPlayer.setAction(2);
                    } else if (pose == 3) {
                        qishuPlayer.setAction(3);
                    }
                } else if (seat == 1) {
                    if (pose == 0) {
                        alingPlayer.setAction(8);
                    } else if (pose == 1) {
                        alingPlayer.setAction(9);
                    } else if (pose == 2) {
                        alingPlayer.setAction(10);
                    } else if (pose == 3) {
                        alingPlayer.setAction(11);
                    }
                }
            } else {
                // altMode is read only here, for stage 5 with a non-zero variant, and picks which
                // players carry seats 3, 2 and 1.
                if (altMode) {
                    if (seat == 3) {
                        if (pose == 0) {
                            alingPlayer.setAction(4);
                        } else if (pose == 1) {
                            alingPlayer.setAction(5);
                        } else if (pose == 2) {
                            alingPlayer.setAction(6);
                        } else if (pose == 3) {
                            alingPlayer.setAction(7);
                        }
                    } else if (seat == 2) {
                        if (pose == 0) {
                            ahongPlayer.setAction(0);
                        } else if (pose == 1) {
                            ahongPlayer.setAction(1);
                        } else if (pose == 2) {
                            ahongPlayer.setAction(2);
                        } else if (pose == 3) {
                            ahongPlayer.setAction(3);
                        }
                    } else if (seat == 1) {
                        if (pose == 0) {
                            xuanxuanPlayer.setAction(8);
                        } else if (pose == 1) {
                            xuanxuanPlayer.setAction(9);
                        } else if (pose == 2) {
                            xuanxuanPlayer.setAction(10);
                        } else if (pose == 3) {
                            xuanxuanPlayer.setAction(11);
                        }
                    }
                } else {
                    if (seat == 3) {
                        if (pose == 0) {
                            qishuPlayer.setAction(4);
                        } else if (pose == 1) {
                            qishuPlayer.setAction(5);
                        } else if (pose == 2) {
                            qishuPlayer.setAction(6);
                        } else if (pose == 3) {
                            qishuPlayer.setAction(7);
                        }
                    } else if (seat == 2) {
                        if (pose == 0) {
                            aziPlayer.setAction(0);
                        } else if (pose == 1) {
                            aziPlayer.setAction(1);
                        } else if (pose == 2) {
                            aziPlayer.setAction(2);
                        } else if (pose == 3) {
                            aziPlayer.setAction(3);
                        }
                    } else if (seat == 1) {
                        if (pose == 0) {
                            alingPlayer.setAction(8);
                        } else if (pose == 1) {
                            alingPlayer.setAction(9);
                        } else if (pose == 2) {
                            alingPlayer.setAction(10);
                        } else if (pose == 3) {
                            alingPlayer.setAction(11);
                        }
                    }
                }
            }
        }
    }

    /**
     * Settles the cards just played by playerData, but only when its hand plus its played cards
     * add up to handSizeBeforePlay (set by chooseAndPlayCards). Otherwise nothing changes, outCardCount apart.
     */
    public static void settlePlay(Player2 playerData) {
        // outCardCount is overwritten on every call, even when the guard below fails.
        outCardCount = playerData.outCards.size();
        if (playerData.hand.size() == handSizeBeforePlay - outCardCount) {
            playerData.statusText = "";
            // Must run before outCards is emptied below, since it receives that same vector.
            playOutCards(playerData.outCards, playerData.hasTopPlay);

            if (playerData.outCards.size() != 0) {
                playerData.outCards.removeAllElements();
            }

            // A new top play moves the hasTopPlay mark to currentPlayer alone and makes that seat
            // the background owner. The flag is cleared so the move happens once.
            if (playerData.newLargest) {
                for (int i = 0; i < players.length; ++i) {
                    if (i != currentPlayer) {
                        players[i].hasTopPlay = false;
                    }
                }

                players[currentPlayer].hasTopPlay = true;
                lastPlaySeat = currentPlayer;
                playerData.newLargest = false;
            }

            // Raises the multiplier for particular pairs of playGroupSize and playCardCount, or playGroupSize 9.
            // With four players, 5, 6 or 7 doubles it and 8 triples it. A playGroupSize of 9 (four
            // jokers) also triples. With other player counts, 4/4 doubles and a playGroupSize of 9
            // (rocket) doubles.
            if (playAccepted) {
                if (players.length == 4) {
                    if (playGroupSize == 5 && playCardCount == 5 || playGroupSize == 6 && playCardCount == 6 || playGroupSize == 7 && playCardCount == 7) {
                        // The clamp after each raise keeps multiplier at most 1000 before the next
                        // one. A raise can then reach 3000 at most, which fits in a short. For
                        // example 400 * 3 = 1200 becomes 999, while 500 * 2 = 1000 passes the
                        // check and stays 1000.
                        multiplier *= 2;
                        if (multiplier > 1000) {
                            multiplier = 999;
                        }
                    }

                    if (playGroupSize == 8 && playCardCount == 8 || playGroupSize == 9) {
                        multiplier *= 3;
                        if (multiplier > 1000) {
                            multiplier = 999;
                        }
                    }
                } else if (playGroupSize == 4 && playCardCount == 4 || playGroupSize == 9) {
                    multiplier *= 2;
                    if (multiplier > 1000) {
                        multiplier = 999;
                    }
                }
            }
        }
    }

    /**
     * Runs one bidding step for the seat whose turn it is, once per call. Calls 1 to 9 do nothing.
     * Call 10 places a bid and call 20 passes the turn, resetting tick to 0, so a seat acts
     * every 20 calls.
     */
    public final void tickBidding(Player2 playerData) {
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
                // landlordSeat keeps the seat of the current top bidder.
                landlordSeat = currentPlayer;
            } else {
                playerData.bid = 0;
            }
        } else if (playerData.tick == 20) {

            // bidTurnCount counts finished bidding turns. It decides when every seat has had one
            // turn.
            bidTurnCount++;

            if (playerData.bid != 0) {
                // A bid of 3 cannot be beaten. The turn moves on and tablePhase advances right away.
                // The end-of-bidding step below is skipped because baseStake is 3.
                if (playerData.bid == 3) {
                    landlordSeat = currentPlayer;
                    playerData.tick = 0;

                    playerData.bidChoice = 0;
                    tablePhase++;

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
            if (variant == 1 && bidTurnCount == 4) {

                if (baseStake != 3) {
                    // Nobody bid, so the round is reset with a fresh classifier and gameState is
                    // set to 7. The early return skips the tablePhase increment.
                    if (baseStake == 0) {

                        reset();

                        if (variant == 0) {
                            handClassifier = new HandClassifier();
                        } else {
                            doubleDeckClassifier = new HandClassifier2();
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

                    tablePhase++;
                }

            } else if (variant == 0 && bidTurnCount == 3 && baseStake != 3) {
                if (baseStake == 0) {

                    reset();

                    if (variant == 0) {
                        handClassifier = new HandClassifier();
                    } else {
                        doubleDeckClassifier = new HandClassifier2();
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

                tablePhase++;
            }
        }
    }
    public static byte handTypeA;

    /**
     * Updates the game state based on the current phase.
     */
    public final void update() {
        // tablePhase picks the step: 0 ticks, 1 places a card, 2 starts a turn, and 3 plays and
        // settles the round. Any other value does nothing.
        switch (tablePhase) {
            case 0: {
                // Seat 0 is the local player, so steps 0 to 2 act only on seats 1 to 3.
                switch (currentPlayer) {
                    case 1:
                        tickBidding(players[1]);
                        return;
                    case 2:
                        tickBidding(players[2]);
                        return;
                    case 3:
                        tickBidding(players[3]);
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
                // The taunt line is set even for seat 0; only seats 1 to 3 go on to handleDouble.
                players[currentPlayer].tauntText = pickTaunt(GameData.doublingTaunts, currentPlayer);
                switch (currentPlayer) {
                    case 1:
                        handleDouble(players[1]);
                        return;
                    case 2:
                        handleDouble(players[2]);
                        return;
                    case 3:
                        handleDouble(players[3]);
                        return;
                    default:
                        return;
                }
            case 3: {
                try {
                    // A failing flip animation is caught, and the turn logic below still runs.
                    advanceAnim(aziPlayer);
                } catch (Exception e) {
                }

                // On about 40 of every 100 ticks this sets tauntShowing. Nothing in this method clears
                // it.
                if (rand(1, 100) <= 40) {
                    tauntShowing = true;
                }

                int i;
                switch (currentPlayer) {
                    case 0: {
                        ++turnWaitTicks;
                        if (displayMode == 0 && !altMode
                                && eventPanel.tutorialHintPending[eventPanel.tutorialStep]) {
                            eventPanel.hintVisible = true;
                        }

                        if (players != null
                                && players[0].hand.size() != 0) {
                            if (playAccepted
                                    && players[0].outCards.size() == 0) {
                                // Runs only when outCards is empty. Active counters are taken
                                // out of the hand and the cursor goes back to the first card.
                                for (i = 0; i < players[0].hand
                                        .size(); ++i) {
                                    if (((Counter) players[0].hand
                                            .elementAt(i)).pickedToPlay) {
                                        players[0].hand.removeElementAt(i--);
                                        players[0].cursor = 0;
                                    }
                                }
                            }

                            // After the first deal the same case only clears the pickedToPlay flags and
                            // keeps the counters in hand.
                            if (!playAccepted
                                    && players[0].outCards.size() == 0) {
                                for (i = 0; i < players[0].hand
                                        .size(); ++i) {
                                    if (((Counter) players[0].hand
                                            .elementAt(i)).pickedToPlay) {
                                        ((Counter) players[0].hand
                                                .elementAt(i)).pickedToPlay = false;
                                    }
                                }
                            }

                            // This block runs once per deal, because it clears playAccepted and
                            // seat0Played at the end.
                            if (players[0].hand.size() == handSizeBeforePlay - outCardCount
                                    && playAccepted
                                    && seat0Played) {
                                // currentPlayer is 0 here, so every other seat loses the lead
                                // (hasTopPlay).
                                for (i = 0; i < players.length; ++i) {
                                    if (i != currentPlayer) {
                                        players[i].hasTopPlay = false;
                                    }
                                }

                                // In four-player a matching count of 5 to 7 doubles the
                                // multiplier, and a matching 8 or any count of 9 triples it. In
                                // three-player a matching 4 or a count of 9 doubles it. For
                                // example, multiplier 3 becomes 6.
                                if (players.length == 4) {
                                    if ((playGroupSize == 5 && playCardCount == 5)
                                            || (playGroupSize == 6 && playCardCount == 6)
                                            || (playGroupSize == 7 && playCardCount == 7)) {
                                        multiplier *= 2;
                                    }

                                    if ((playGroupSize == 8 && playCardCount == 8)
                                            || playGroupSize == 9) {
                                        multiplier *= 3;
                                    }
                                } else if ((playGroupSize == 4 && playCardCount == 4)
                                        || playGroupSize == 9) {
                                    multiplier *= 2;
                                }

                                // && binds tighter than ||, so this reads: playGroupSize is 9, or
                                // (playGroupSize is at least 4 and equals playCardCount), or playCardCount is
                                // at least 7.
                                if (playGroupSize == 9
                                        || playGroupSize >= 4
                                        && playGroupSize == playCardCount
                                        || playCardCount >= 7) {
                                    poseTicks = 1;
                                    // bidTurnCount names the one opponent seat that setSeatPose
                                    // skips. In 0 every opponent is selected, and seat 3 only
                                    // exists in four-player. bidTurnCount 3 selects seats 1 and 2 in
                                    // either variant.
                                    if (bidTurnCount == 0) {
                                        setSeatPose(1, 3, locationIndex);
                                        setSeatPose(2, 3, locationIndex);
                                        if (variant == 1) {
                                            setSeatPose(3, 3, locationIndex);
                                        }
                                    } else if (bidTurnCount == 1) {
                                        setSeatPose(2, 3, locationIndex);
                                        if (variant == 1) {
                                            setSeatPose(3, 3, locationIndex);
                                        }
                                    } else if (bidTurnCount == 2) {
                                        if (variant == 1) {
                                            setSeatPose(1, 3, locationIndex);
                                            setSeatPose(3, 3, locationIndex);
                                        } else {
                                            setSeatPose(1, 3, locationIndex);
                                        }
                                    } else if (bidTurnCount == 3) {
                                        setSeatPose(1, 3, locationIndex);
                                        setSeatPose(2, 3, locationIndex);
                                    }
                                }

                                players[0].hasTopPlay = true;
                                lastPlaySeat = 0;
                                // tutorialStep stops at 3.
                                if (displayMode == 0
                                        && eventPanel.tutorialStep < 3) {
                                    ++eventPanel.tutorialStep;
                                }

                                currentPlayer = 1;
                                players[0].statusText = "";
                                players[0].tick = 0;
                                playAccepted = false;
                                seat0Played = false;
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

                        // allPassActive stays set until allPassTurnsLeft has counted down to 0.
                        if (allPassTurnsLeft == 0) {
                            allPassActive = false;
                        }
                        break;
                    }
                    case 1: {
                        ++players[1].tick;
                        // Each opponent turn lasts 10 ticks. The seat plays on tick 1 unless
                        // allPassActive is set. With allPassActive it plays nothing and shows the pass
                        // status text at tick 5. Tick 10 hands the turn on.
                        if (players[1].tick != 1 || allPassActive) {
                            if (players[1].tick == 5 && allPassActive) {
                                players[1].statusText = "\u8fc7";
                            } else if (players[1].tick == 10) {
                                // After the last seat, the turn wraps back to seat 0: past seat 2
                                // in three-player, past seat 3 in four-player.
                                --allPassTurnsLeft;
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
                            // branches make the same calls. chooseAndPlayCards leads when the seat holds the
                            // lead (hasTopPlay) and follows otherwise.
                            if (players[1].isLandlord) {
                                countCards(players[1]);
                                chooseAndPlayCards(HandClassifier.classify(players[1].cardRanks), players[1]);
                            } else {
                                countCards(players[1]);

                                // Only this path swallows exceptions from chooseAndPlayCards, so a failure
                                // here ends the tick without stopping the loop.
                                try {
                                    chooseAndPlayCards(HandClassifier.classify(players[1].cardRanks), players[1]);
                                } catch (Exception e) {
                                }
                            }
                        } else if (players[1].isLandlord) {
                            countCards(players[1]);
                            chooseAndPlayCards(HandClassifier2.classifyHandOnly(players[1].cardRanks), players[1]);
                        } else {
                            countCards(players[1]);
                            chooseAndPlayCards(HandClassifier2.classifyHandOnly(players[1].cardRanks), players[1]);
                        }

                        try {
                            // Sleeps the calling thread for 50 ms, but only on seat 1's ticks.
                            Thread.sleep(50L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 2: {
                        ++players[2].tick;
                        if (players[2].tick != 1 || allPassActive) {
                            if (players[2].tick == 5 && allPassActive) {
                                players[2].statusText = "\u8fc7";
                            } else if (players[2].tick == 10) {
                                --allPassTurnsLeft;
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
                                chooseAndPlayCards(HandClassifier.classify(players[2].cardRanks), players[2]);
                            } else {
                                countCards(players[2]);
                                chooseAndPlayCards(HandClassifier.classify(players[2].cardRanks), players[2]);
                            }
                        } else if (players[2].isLandlord) {
                            countCards(players[2]);
                            chooseAndPlayCards(HandClassifier2.classifyHandOnly(players[2].cardRanks), players[2]);
                        } else {
                            countCards(players[2]);
                            chooseAndPlayCards(HandClassifier2.classifyHandOnly(players[2].cardRanks), players[2]);
                        }
                        break;
                    }
                    case 3: {
                        ++players[3].tick;
                        if (players[3].tick != 1 || allPassActive) {
                            if (players[3].tick == 5 && allPassActive) {
                                players[3].statusText = "\u8fc7";
                            } else if (players[3].tick == 10) {
                                --allPassTurnsLeft;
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
                                chooseAndPlayCards(HandClassifier.classify(players[3].cardRanks), players[3]);
                            } else {
                                countCards(players[3]);
                                chooseAndPlayCards(HandClassifier.classify(players[3].cardRanks), players[3]);
                            }
                        } else if (players[3].isLandlord) {
                            countCards(players[3]);
                            chooseAndPlayCards(HandClassifier2.classifyHandOnly(players[3].cardRanks), players[3]);
                        } else {
                            countCards(players[3]);
                            chooseAndPlayCards(HandClassifier2.classifyHandOnly(players[3].cardRanks), players[3]);
                        }
                    }
                }

                // Settlement runs only while neither result flag is set, so a finished round is
                // scored once. The stake unit is baseStake * multiplier * 10; with baseStake 2 and
                // multiplier 4 the unit is 80. An opponent seat counts as out only after its hand
                // is empty and its tick has passed 8.
                if (!handLost && !handWon) {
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
                                    totalScore -= baseStake * multiplier * 10;
                                } else if (hasItem(bagItems, 0) != -1) {
                                    consumeItem(bagItems, 0, 1);
                                    eventPanel.noLossCardUsed = true;
                                } else {
                                    money -= baseStake * multiplier * 10;
                                }
                            } else if (displayMode == 1) {
                                totalScore -= baseStake * multiplier * 10;
                            } else if (hasItem(bagItems, 0) != -1) {
                                consumeItem(bagItems, 0, 1);
                                eventPanel.noLossCardUsed = true;
                            } else {
                                money -= baseStake * multiplier * 10;
                            }

                            handLost = true;
                        } else if (players[0].isLandlord) {
                            if (variant == 0) {
                                if (displayMode == 1) {
                                    totalScore -= 2
                                            * (baseStake * multiplier * 10);
                                } else if (hasItem(bagItems, 0) != -1) {
                                    consumeItem(bagItems, 0, 1);
                                    eventPanel.noLossCardUsed = true;
                                } else {
                                    money -= 2
                                            * (baseStake * multiplier * 10);
                                }
                            } else if (displayMode == 1) {
                                totalScore -= 3 * (baseStake * multiplier * 10);
                            } else if (hasItem(bagItems, 0) != -1) {
                                consumeItem(bagItems, 0, 1);
                                eventPanel.noLossCardUsed = true;
                            } else {
                                money -= 3 * (baseStake * multiplier * 10);
                            }

                            handLost = true;
                        } else {
                            if (displayMode == 1) {
                                totalScore += baseStake * multiplier * 10;
                            } else if (hasItem(bagItems, 1) != -1) {
                                consumeItem(bagItems, 1, 1);
                                eventPanel.doubleCardUsed = true;
                                money += baseStake * multiplier * 10 * 2;
                            } else {
                                money += baseStake * multiplier * 10;
                            }

                            handWon = true;
                        }
                    }

                    // The local seat going out is always a win: 2 or 3 units as landlord,
                    // otherwise 1 unit. A kind 1 item doubles the money amount.
                    if (players[0].hand.size() == 0) {
                        if (players[0].isLandlord) {
                            if (variant == 0) {
                                if (displayMode == 1) {
                                    totalScore += 2
                                            * (baseStake * multiplier * 10);
                                } else if (hasItem(bagItems, 1) != -1) {
                                    consumeItem(bagItems, 1, 1);
                                    eventPanel.doubleCardUsed = true;
                                    money += 2 * (baseStake * multiplier * 10) * 2;
                                } else {
                                    money += 2 * (baseStake * multiplier * 10);
                                }
                            } else if (displayMode == 1) {
                                totalScore += 3 * (baseStake * multiplier * 10);
                            } else if (hasItem(bagItems, 1) != -1) {
                                consumeItem(bagItems, 1, 1);
                                eventPanel.doubleCardUsed = true;
                                money += 3 * (baseStake * multiplier * 10) * 2;
                            } else {
                                money += 3 * (baseStake * multiplier * 10);
                            }
                        } else if (displayMode == 1) {
                            totalScore += baseStake * multiplier * 10;
                        } else if (hasItem(bagItems, 1) != -1) {
                            consumeItem(bagItems, 1, 1);
                            eventPanel.doubleCardUsed = true;
                            money += baseStake * multiplier * 10 * 2;
                        } else {
                            money += baseStake * multiplier * 10;
                        }

                        handWon = true;
                    }
                }

                // reset() nulls every players entry, so nothing after it may touch players.
                if (handLost || handWon) {
                    reset();
                    // Score labels are built after reset().
                    scoreLabels = buildScoreLabels();
                    // Only displayMode 0 adjusts the favour values, by 2 per round. An locationIndex
                    // other than 0, 3, 4 or 5 leaves them unchanged.
                    if (displayMode == 0) {
                        if (handWon) {
                            if (locationIndex == 0) {
                                eventPanel.aziFavor += 2;
                            } else if (locationIndex == 3) {
                                eventPanel.xuanxuanFavor += 2;
                            } else if (locationIndex == 4) {
                                eventPanel.ahongFavor += 2;
                            } else if (locationIndex == 5) {
                                eventPanel.alingFavor += 2;
                            }
                        }

                        if (handLost) {
                            if (locationIndex == 0) {
                                eventPanel.aziFavor -= 2;
                            } else if (locationIndex == 3) {
                                eventPanel.xuanxuanFavor -= 2;
                            } else if (locationIndex == 4) {
                                eventPanel.ahongFavor -= 2;
                            } else if (locationIndex == 5) {
                                eventPanel.alingFavor -= 2;
                            }
                        }
                    }

                    // altMode skips achievements and leaves gameState as it is, so no result
                    // screen is switched to here.
                    if (!altMode) {
                        completeTasks(playGroupSize, playCardCount, multiplier);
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
        if (handClassifier != null) {
            handClassifier = null;
        }

        if (doubleDeckClassifier != null) {
            doubleDeckClassifier = null;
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

        // bottomCards and deck must already exist, or these calls throw.
        bottomCards.removeAllElements();
        deck.removeAllElements();
        grabTurnCount = 0;
        handTypeA = 0;
        playCardCount = 0;
        playGroupSize = 0;
        // With both at 0, update() does nothing until tablePhase or currentPlayer is set again.
        currentPlayer = 0;
        tablePhase = 0;
    }

    /** Releases image references. */
    public static void releaseImages() {
        // Clears every image field and array slot. The arrays keep their size, so their images can
        // be loaded again into the same slots.
        for (int i = 0; i < mapImages.length; ++i) {
            mapImages[i] = null;
        }

        pointerImage = null;
        cardBackImage = null;
        headerImage = null;
        sceneImage = null;
        bottomBarImage = null;

        for (int i = 0; i < homeImages.length; ++i) {
            homeImages[i] = null;
        }

        raisedFaceImage = null;
        raisedRankImage = null;
        raisedSuitImage = null;
        raisedJokerImage = null;
        cardFaceImage = null;
        rankImage = null;
        suitImage = null;
        jokerImage = null;

        bidLabelImage = null;
        labelFrameImage = null;
        grabDoubleLabelImage = null;
        tableDigitsImage = null;
        grabLandlordImage = null;
        aziImage = null;
        qishuImage = null;
        xuanxuanImage = null;
        ahongImage = null;
        alingImage = null;

        for (int i = 0; i < boomImages.length; ++i) {
            boomImages[i] = null;
        }

        // The bound comes from the name table, which is the same length galleryImages was created
        // with.
        for (int i = 0; i < GameData.characterImagePaths.length; ++i) {
            galleryImages[i] = null;
        }

        playEffectImage = null;
        bubbleImage = null;

        for (int i = 0; i < GameData.cgImagePaths.length; ++i) {
            menuImages[i] = null;
        }

    }
    public static boolean activeItemUsable;

    public final void updateState() {
        if (this.exitScreenShown) {
            if (isOkPressed()) {
                this.confirmQuit = false;
                openPortal();
            } else if (isBackPressed()) {
                this.closingImage = null;
                // When only the closing image is shown, back exits the application; otherwise it
                // just hides this screen.
                if (this.isExitOnly) {
                    MainMidlet.exitApp();
                    this.isExitOnly = false;
                } else {
                    this.exitScreenShown = false;
                }
            }
        } else if (this.confirmMenuReturn) {
            if (isOkPressed()) {
                pauseMenuOpen = false;
                totalScore = 0;
                nextState = 5;
                gameState = STATE_LOADING;
                this.confirmMenuReturn = false;
            } else if (isBackPressed()) {
                this.confirmMenuReturn = false;
            }
        } else if (this.confirmMapReturn) {
            if (isOkPressed()) {
                pauseMenuOpen = false;
                // The stage bonus is granted only once per stage: its unlock flag is cleared here.
                // Stages 1 and 2 never grant it.
                if (eventPanel.storyEventPending[locationIndex][1] && locationIndex != 1 && locationIndex != 2) {
                    eventPanel.dialogueLine = getStoryStartLine(locationIndex);
                    eventPanel.dialogueId = 1;
                    eventPanel.storyEventPending[locationIndex][1] = false;
                    dialogOpen = true;
                }
                nextState = 11;
                gameState = STATE_LOADING;
                this.confirmMapReturn = false;
            } else if (isBackPressed()) {
                this.confirmMapReturn = false;
            }
        }
        // Confirming quit shows the closing image. It sets isExitOnly, so the next back press on
        // that screen exits the application instead of just closing the screen.
        if (this.confirmQuit) {
            if (isOkPressed()) {
                try {
                    this.closingImage = Image.createImage("/logo/last.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.confirmQuit = false;
                this.exitScreenShown = true;
                this.isExitOnly = true;
            } else if (isBackPressed()) {
                this.confirmQuit = false;
            }
        } else {
            switch (gameState) {
                case 0:
                    animTick++;
                    leaveTitleOnKey();
                    break;
                case 1:
                    if (isBackPressed()) {
                        gameState = rulesReturnState;
                    }
                    // The bottom scroll limit keeps the last line on screen. With a 15 px font,
                    // 285 / 15 = 19 lines fit, so 30 lines can scroll down to -(30 - 19 + 1) * 15
                    // = -180; the top limit is 30.
                    if (isDownPressed() && this.scrollY > -(this.textLines.length - 285 / font.getHeight() + 1) * font.getHeight()) {
                        this.scrollY -= 10;
                    }
                    if (isUpPressed() && this.scrollY < 30) {
                        this.scrollY += 10;
                    }
                    if (isLeftPressed()) {
                        this.textLines = null;
                        this.scrollY = 30;
                        // Going left from the first rules page wraps to the last.
                        if (--this.pageIndex < 0) {
                            this.pageIndex = gameRules.length - 1;
                        }
                        this.textLines = wrapLines(gameRules[this.pageIndex]);
                    }
                    if (isRightPressed()) {
                        this.textLines = null;
                        this.scrollY = 30;
                        // Going right from the last page wraps to the first. The byte cast is
                        // harmless while there are fewer than 128 pages.
                        this.pageIndex = (byte) ((this.pageIndex + 1) % gameRules.length);
                        this.textLines = wrapLines(gameRules[this.pageIndex]);
                    }
                    break;
                case 2:
                    if (isBackPressed()) {
                        gameState = 5;
                    }
                    break;
                case 3:
                    // The options cursor wraps over its four entries, 0 to 3, in both directions.
                    if (isUpPressed() && --settingsIndex < 0) {
                        settingsIndex = 3;
                    }
                    if (isDownPressed()) {
                        settingsIndex = (byte) ((settingsIndex + 1) % 4);
                    }
                    if (isOkPressed() || isFirePressed()) {
                        if (settingsIndex == 0) {
                            if (musicEnabled) {
                                musicEnabled = false;
                                stopMusic();
                            } else {
                                musicEnabled = true;
                                playMusic();
                            }
                        } else if (settingsIndex == 1) {
                            if (clockEnabled) {
                                clockEnabled = false;
                            } else {
                                clockEnabled = true;
                            }
                        } else if (settingsIndex == 2) {
                            if (effectsEnabled) {
                                effectsEnabled = false;
                            } else {
                                effectsEnabled = true;
                            }
                        } else if (settingsIndex == 3) {
                            if (tauntsEnabled) {
                                tauntsEnabled = false;
                            } else {
                                tauntsEnabled = true;
                            }
                        }
                    }
                    if (isBackPressed()) {
                        // The animation chosen on leaving options depends on whether they were
                        // opened from state 5 or from elsewhere.
                        if (settingsReturnState == 5) {
                            menuSpritePlayer.setAction(0);
                        } else {
                            menuSpritePlayer.setAction(1);
                        }
                        gameState = settingsReturnState;
                    }
                    break;
                case 5:
                    handleMainMenu();
                    break;
                case 6:
                    handlePlayerCountMenu();
                    break;
                case 7:
                    dealInitialCards();
                    break;
                case 9:
                    // long hands are laid out in two rows
                    if (players[0].hand.size() > 17) {
                        // Cards overlap so that each one shows 11 px; the last card shows its full
                        // width. This centres the row on a 240 px screen. With 20 cards and a 40
                        // px wide card: (240 - (11 * 11 + 29)) / 2 = 45.
                        handRowX = (240 - ((players[0].hand.size() / 2 + 1) * 11 + (cardFaceImage.getWidth() - 11))) / 2;
                        upperRowShift = (240 - ((players[0].hand.size() - (players[0].hand.size() / 2 + 1)) * 11 + (cardFaceImage.getWidth() - 11))) / 2;
                        // After this, upperRowShift is the second row's offset relative to the
                        // first. In the 20-card example it is (240 - (9 * 11 + 29)) / 2 = 56,
                        // minus 45, giving 11.
                        upperRowShift -= handRowX;
                    } else {
                        // Single row: 17 cards of 40 px give (240 - (187 + 29)) / 2 = 12.
                        handRowX = (240 - (players[0].hand.size() * 11 + (cardFaceImage.getWidth() - 11))) / 2;
                    }
                    handleTableInput();
                    if (!pauseMenuOpen) {
                        update();
                    }
                    break;
                case 10:
                    handleResultScreen();
                    break;
                case 11:
                    handleMap();
                    break;
                case STATE_LOADING:
                    // A screen change stays in state 12 until loadingFrames reaches 5. It then frees
                    // the old images, loads the assets for nextState, switches, and sets loadingFrames
                    // back to 0 so the next change waits again.
                    if (this.loadingFrames >= 5) {
                        releaseImages();
                        switch (nextState) {
                            case 5:
                                reset();
                                loadCoreImages();
                                break;
                            case 7:
                                baseStake = 0;
                                if (displayMode == 0) {
                                    eventPanel.rollSkills();
                                    if (eventPanel.usedItemId == 3) {
                                        reset();
                                    }
                                    eventPanel.usedItemId = -1;
                                }
                                if (variant == 0) {
                                    handClassifier = new HandClassifier();
                                } else {
                                    doubleDeckClassifier = new HandClassifier2();
                                }
                                loadStageImages(locationIndex);
                                loadTableAssets();
                                loadSeatAssets(locationIndex);
                                loadEffectAssets();
                                break;
                            case 11:
                                reset();
                                loadMapImages();
                                break;
                            case 13:
                                bagIndex = 0;
                                loadStageImages(1);
                                break;
                            case 14:
                                loadStageImages(2);
                                if (inTutorial) {
                                    eventPanel.hintVisible = true;
                                }
                                break;
                            case 15:
                                try {
                                    homeImages[5] = Image.createImage(homeImagePaths[5]);
                                    homeImages[17] = Image.createImage(homeImagePaths[17]);
                                    mapImages[4] = Image.createImage(mapImagePaths[4]);
                                    pointerImage = Image.createImage("/play_cards/jt.png");
                                    for (int i = 0; i < giftImagePaths.length; i++) {
                                        giftImages[i] = Image.createImage(giftImagePaths[i]);
                                    }
                                    venueSpriteAnim = AnimData.load("/gifts/bg2b.anim");
                                    venueSpritePlayer = new AnimPlayer(venueSpriteAnim);
                                } catch (Exception e) {
                                }
                                loadStageImages(locationIndex);
                                loadSeatAssets(locationIndex);
                                break;
                            case 20:
                                initMusicPlayer();
                                MainMidlet.loadSettings();
                                try {
                                    menuImages[11] = Image.createImage(cgImagePaths[11]);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                random = new Random();
                                // All the lists are created here, before loadCoreImages and before
                                // the addItem calls below fill shopItems and fullShopItems.
                                bagItems = new Vector<>();
                                taskList = new Vector<>();
                                giftItems = new Vector<>();
                                shopItems = new Vector<>();
                                fullShopItems = new Vector<>();
                                deck = new Vector<>();
                                bidOptions = new Vector<>();
                                lastPlayCards = new Vector<>();
                                bottomCards = new Vector<>();
                                shownTask = new Task();
                                loadCoreImages();
                                for (int i = 0; i < bidLabels.length; i++) {
                                    bidOptions.addElement(bidLabels[i]);
                                }
                                for (int i = 6; i < 10; i++) {
                                    addItem(shopItems, i);
                                }
                                for (int i = 0; i < 11; i++) {
                                    addItem(fullShopItems, i);
                                }
                                break;
                            default:
                                break;
                        }
                        // With inTutorial set, entering state 15 goes to state 16 instead, with the
                        // display list rebuilt and the gift counter reset.
                        if (inTutorial) {
                            if (nextState == 15) {
                                refreshGiftList();
                                giftIndex = 0;
                                gameState = 16;
                            } else {
                                gameState = nextState;
                            }
                        } else {
                            gameState = nextState;
                        }
                        this.loadingFrames = 0;
                    }
                    break;
                case 13:
                    handleHomeTabs();
                    break;
                case 14:
                    handleShop();
                    break;
                case 15:
                    handleVenue();
                    break;
                case 16:
                    handleGiftList();
                    break;
                case 17:
                    handleStartMenu();
                    break;
                case STATE_PAUSE:
                    if (isBackPressed()) {
                        playMusic();
                        gameState = lastState;
                    }
                    break;
                case 20:
                    // OK turns music on and back leaves it off. Either way the game then goes to
                    // state 0.
                    if (isOkPressed()) {
                        musicEnabled = true;
                        playMusic();
                        gameState = 0;
                        break;
                    }
                    if (isBackPressed()) {
                        musicEnabled = false;
                        gameState = 0;
                    }
                    break;
                case STATE_LOGO:
                    try {
                        gameState = STATE_LOADING;
                        logoImage = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        // the pressed key is consumed once per frame
        heldKey = 0;
    }

    /**
     * Moves cards from deck into the seats: three seats with 3 left over when variant is 0,
     * otherwise four seats with 8 left over. The deck.size() guards make each deal run only while
     * more than the leftover remains.
     */
    public static void dealInitialCards() {
        if (displayMode == 0) {
            if (eventPanel.triggeredSkillCount != 0) {
                // Picks the coin animation from triggeredSkillCount: 1 or 10 gives 1, 2 gives 0, and any
                // other value of 3 or more gives 2.
                if (eventPanel.triggeredSkillCount == 1 || eventPanel.triggeredSkillCount == 10) {
                    flashPlayer.setAction(1);
                } else if (eventPanel.triggeredSkillCount == 2) {
                    flashPlayer.setAction(0);
                } else if (eventPanel.triggeredSkillCount >= 3 && eventPanel.triggeredSkillCount != 10) {
                    flashPlayer.setAction(2);
                }
                if (eventPanel.bigKingTriggered) {
                    // Seeds seat 0 with specific cards (ranks 17 and 16 here) before the random
                    // deal fills the rest.
                    dealCardOfRank(players[0], 17);
                }
                if (eventPanel.smallKingTriggered) {
                    dealCardOfRank(players[0], 16);
                }
                if (eventPanel.bombTriggered) {
                    // Four copies of one random rank between 3 and 15 are moved to seat 0.
                    int bombRank = rand(3, 15);
                    dealCardOfRank(players[0], bombRank);
                    dealCardOfRank(players[0], bombRank);
                    dealCardOfRank(players[0], bombRank);
                    dealCardOfRank(players[0], bombRank);
                }
                if (eventPanel.threeStraightTriggered) {
                    // Three cards each of two consecutive ranks. The start rank is capped at 13,
                    // so the second rank is at most 14.
                    int firstRank = rand(3, 13);
                    dealCardOfRank(players[0], firstRank);
                    dealCardOfRank(players[0], firstRank);
                    dealCardOfRank(players[0], firstRank);
                    dealCardOfRank(players[0], firstRank + 1);
                    dealCardOfRank(players[0], firstRank + 1);
                    dealCardOfRank(players[0], firstRank + 1);
                }
                if (variant == 0) {
                    if (deck.size() > 3) {
                        // Seats 1 and 2 alternate until each holds as many cards as seat 0 has so
                        // far. The round-robin below then tops up all three seats equally.
                        for (int i = 0; i < 2 * players[0].hand.size(); i++) {
                            // The index is drawn from 0 to deck.size() - 1 of the cards still in
                            // the deck, because it is recomputed after every removal.
                            dealCardAt(players[i % 2 + 1], rand(0, deck.size() - 1));
                        }
                        for (int i = 0; i < 51 - 3 * eventPanel.presetCardCount; i++) {
                            dealCardAt(players[i % 3], rand(0, deck.size() - 1));
                        }
                    }
                } else if (deck.size() > 8) {
                    // Same as the three-seat case: seats 1 to 3 are first matched to seat 0's
                    // preset count.
                    for (int i = 0; i < 3 * players[0].hand.size(); i++) {
                        dealCardAt(players[i % 3 + 1], rand(0, deck.size() - 1));
                    }
                    for (int i = 0; i < 100 - 4 * eventPanel.presetCardCount; i++) {
                        dealCardAt(players[i % 4], rand(0, deck.size() - 1));
                    }
                }
            } else if (variant == 0) {
                if (altMode) {
                    if (deck.size() > 3) {
                        for (int i = 0; i < trialDealRanks[0].length; i++) {
                            // Preset deal: each seat receives exactly the cards listed in its
                            // trialDealRanks row.
                            dealPresetCard(players[0], trialDealRanks[0][i]);
                            players[0].hand.elementAt(i);
                        }
                        for (int i = 0; i < trialDealRanks[1].length; i++) {
                            dealPresetCard(players[1], trialDealRanks[1][i]);
                            players[1].hand.elementAt(i);
                        }
                        for (int i = 0; i < trialDealRanks[2].length; i++) {
                            dealPresetCard(players[2], trialDealRanks[2][i]);
                            players[2].hand.elementAt(i);
                        }
                    }
                } else if (deck.size() > 3) {
                    // 51 cards dealt round-robin give each of the three seats 17, leaving the 3
                    // the end check below expects.
                    for (int i = 0; i < 51; i++) {
                        dealCardAt(players[i % 3], rand(0, deck.size() - 1));
                    }
                }
            } else if (deck.size() > 8) {
                // 100 cards dealt round-robin give each of the four seats 25, leaving the 8 the
                // end check below expects.
                for (int i = 0; i < 100; i++) {
                    dealCardAt(players[i % 4], rand(0, deck.size() - 1));
                }
            }
        } else if (variant == 0) {
            if (deck.size() > 3) {
                for (int i = 0; i < 51; i++) {
                    dealCardAt(players[i % 3], rand(0, deck.size() - 1));
                }
            }
        } else if (deck.size() > 8) {
            for (int i = 0; i < 100; i++) {
                dealCardAt(players[i % 4], rand(0, deck.size() - 1));
            }
        }
        // once only the bottom cards are left, dealing is over
        if (variant == 0) {
            // Dealing ends only when exactly the leftover count remains. Any other deck size
            // leaves gameState at 7.
            if (deck.size() == 3) {
                if (altMode) {
                    for (int i = 0; i < players.length; i++) {
                        sortCards(players[i].hand);
                    }
                    // The leftover cards are copied into bottomCards; they also stay in deck.
                    for (int i = 0; i < deck.size(); i++) {
                        bottomCards.addElement(deck.elementAt(i));
                    }
                    return;
                }
                gameState = 8;
                return;
            }
        } else if (deck.size() == 8) {
            if (altMode) {
                for (int i = 0; i < players.length; i++) {
                    sortCards(players[i].hand);
                }
                for (int i = 0; i < deck.size(); i++) {
                    bottomCards.addElement(deck.elementAt(i));
                }
                return;
            }
            gameState = 8;
        }
    }

    public void run() {
        // Runs until loopRunning is cleared. Any exception from a frame is swallowed so one bad frame
        // does not stop the loop.
        while (loopRunning) {
            long frameStart = System.currentTimeMillis();
            try {
                // Only the shown canvas reads keys: the trial screen (GameScreen) shares heldKey,
                // and a hidden engine would act on its keys as main-menu input.
                if (isShown()) {
                    updateState();
                }
                repaint();
                serviceRepaints();
                // Each frame gets a 45 ms budget. If the update and repaint took 30 ms, the thread
                // sleeps the remaining 15; if they ran over, it only yields, so slow frames are
                // never padded.
                long sleepTime = 45 - (System.currentTimeMillis() - frameStart);
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                } else {
                    Thread.yield();
                }
            } catch (Exception e) {
            }
        }
    }

    public void keyPressed(int keyCode) {
        // Only one key is held at a time. A second press before updateState clears heldKey at the
        // end of the frame is dropped, not queued.
        if (heldKey != 0) {
            return;
        }
        try {
            heldKey = keyCode;
        } catch (Exception e) {
        }
    }

    public void keyReleased(int keyCode) {
    }

    /**
     * Reads the single record with id 1 in exactly the order saveRecords writes it. With no record
     * yet, the defaults stay in place.
     */
    private static void loadRecords() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("ddz_n7370", true);
            int numRecords = store.getNumRecords();
            System.out.println(numRecords);
            if (numRecords > 0) {
                byte[] record = store.getRecord(1);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(record));
                inTutorial = dataInputStream.readBoolean();
                money = dataInputStream.readInt();
                for (int row = 0; row < 6; row++) {
                    for (int col = 0; col < 3; col++) {
                        eventPanel.storyEventPending[row][col] = dataInputStream.readBoolean();
                    }
                }
                for (int i = 0; i < 4; i++) {
                    eventPanel.tutorialHintPending[i] = dataInputStream.readBoolean();
                }
                for (int i = 0; i < 5; i++) {
                    eventPanel.sceneNoticePending[i] = dataInputStream.readBoolean();
                }
                // Badge count as saved. The taskList vector is replaced only after every entry has
                // been read, so a short record leaves the old list.
                int badgeCount = dataInputStream.readInt();
                Vector loadedBadges = new Vector();
                for (int i = 0; i < badgeCount; i++) {
                    Task task = new Task();
                    task.id = dataInputStream.readByte();
                    task.done = dataInputStream.readBoolean();
                    task.title = dataInputStream.readUTF();
                    task.description = dataInputStream.readUTF();
                    loadedBadges.addElement(task);
                }
                taskList = loadedBadges;
                eventPanel.shopTipPending = dataInputStream.readBoolean();
                eventPanel.chatTipPending = dataInputStream.readBoolean();
                eventPanel.giftTipPending = dataInputStream.readBoolean();
                eventPanel.introTipPending = dataInputStream.readBoolean();
                eventPanel.skillTipPending = dataInputStream.readBoolean();
                eventPanel.galleryTipPending = dataInputStream.readBoolean();
                eventPanel.millionEventDone = dataInputStream.readBoolean();
                eventPanel.skillPoints = dataInputStream.readInt();
                eventPanel.aziFavor = dataInputStream.readInt();
                eventPanel.xuanxuanFavor = dataInputStream.readInt();
                eventPanel.ahongFavor = dataInputStream.readInt();
                eventPanel.alingFavor = dataInputStream.readInt();
                eventPanel.bigKingLevel = dataInputStream.readInt();
                eventPanel.smallKingLevel = dataInputStream.readInt();
                eventPanel.bombLevel = dataInputStream.readInt();
                eventPanel.threeStraightLevel = dataInputStream.readInt();
                eventPanel.grabCallLevel = dataInputStream.readInt();
                eventPanel.aziFavorTier = dataInputStream.readInt();
                eventPanel.xuanxuanFavorTier = dataInputStream.readInt();
                eventPanel.ahongFavorTier = dataInputStream.readInt();
                eventPanel.alingFavorTier = dataInputStream.readInt();
                Vector loadedItems = new Vector();
                int itemCount = dataInputStream.readInt();
                for (int i = 0; i < itemCount; i++) {
                    Card card = new Card();
                    card.id = dataInputStream.readByte();
                    card.name = dataInputStream.readUTF();
                    card.count = dataInputStream.readInt();
                    card.text = dataInputStream.readUTF();
                    loadedItems.addElement(card);
                }
                bagItems = loadedItems;
            }
        } catch (Exception e) {
            printError(e, "read rs");
        } finally {
            closeStore(store);
        }
    }

    /** Closes a record store if it was opened; used where an error may come after the open. */
    public static void closeStore(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The write order here must match loadRecords field for field: flag, money, the 6x3 unlock
     * grid, 4 hint flags, 5 event flags, the badge count and badges, 7 tip flags, 14 ints, the bag
     * count and cards. Adding a field to one side only shifts every later read.
     */
    public static void saveRecords() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("ddz_n7370", true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeBoolean(inTutorial);
            dataOutputStream.writeInt(money);
            for (int row = 0; row < 6; row++) {
                for (int col = 0; col < 3; col++) {
                    dataOutputStream.writeBoolean(eventPanel.storyEventPending[row][col]);
                }
            }
            for (int i = 0; i < 4; i++) {
                dataOutputStream.writeBoolean(eventPanel.tutorialHintPending[i]);
            }
            for (int i = 0; i < 5; i++) {
                dataOutputStream.writeBoolean(eventPanel.sceneNoticePending[i]);
            }
            dataOutputStream.writeInt(taskList.size());
            for (int i = 0; i < taskList.size(); i++) {
                Task task = (Task) taskList.elementAt(i);
                dataOutputStream.writeByte(task.id);
                dataOutputStream.writeBoolean(task.done);
                // writeUTF throws on a null string. The exception lands in the catch, so nothing
                // is written and the previous record stays as it was.
                dataOutputStream.writeUTF(task.title);
                dataOutputStream.writeUTF(task.description);
            }
            dataOutputStream.writeBoolean(eventPanel.shopTipPending);
            dataOutputStream.writeBoolean(eventPanel.chatTipPending);
            dataOutputStream.writeBoolean(eventPanel.giftTipPending);
            dataOutputStream.writeBoolean(eventPanel.introTipPending);
            dataOutputStream.writeBoolean(eventPanel.skillTipPending);
            dataOutputStream.writeBoolean(eventPanel.galleryTipPending);
            dataOutputStream.writeBoolean(eventPanel.millionEventDone);
            dataOutputStream.writeInt(eventPanel.skillPoints);
            dataOutputStream.writeInt(eventPanel.aziFavor);
            dataOutputStream.writeInt(eventPanel.xuanxuanFavor);
            dataOutputStream.writeInt(eventPanel.ahongFavor);
            dataOutputStream.writeInt(eventPanel.alingFavor);
            dataOutputStream.writeInt(eventPanel.bigKingLevel);
            dataOutputStream.writeInt(eventPanel.smallKingLevel);
            dataOutputStream.writeInt(eventPanel.bombLevel);
            dataOutputStream.writeInt(eventPanel.threeStraightLevel);
            dataOutputStream.writeInt(eventPanel.grabCallLevel);
            dataOutputStream.writeInt(eventPanel.aziFavorTier);
            dataOutputStream.writeInt(eventPanel.xuanxuanFavorTier);
            dataOutputStream.writeInt(eventPanel.ahongFavorTier);
            dataOutputStream.writeInt(eventPanel.alingFavorTier);
            dataOutputStream.writeInt(bagItems.size());
            for (int i = 0; i < bagItems.size(); i++) {
                Card card = (Card) bagItems.elementAt(i);
                dataOutputStream.writeByte(card.id);
                dataOutputStream.writeUTF(card.name);
                dataOutputStream.writeInt(card.count);
                dataOutputStream.writeUTF(card.text);
            }
            dataOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The whole record is built in memory before the store is touched, so a failed write
            // never leaves a half record. The first record added to a new store gets id 1, which
            // is why both paths use id 1.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, byteArray, 0, byteArray.length);
            } else {
                store.addRecord(byteArray, 0, byteArray.length);
            }
        } catch (Exception e) {
            printError(e, "sav");
        } finally {
            closeStore(store);
        }
    }

    public final boolean isLeftPressed() {
        int action;
        try {
            // getGameAction throws IllegalArgumentException for a code that is not a valid key,
            // including 0 when nothing is pressed. Treating that as action 0 makes the check
            // simply false.
            action = getGameAction(heldKey);
        } catch (Exception e) {
            action = 0;
        }
        // Canvas.LEFT is 2 and 52 is the '4' key, so the keypad digit also works as left.
        if (action != LEFT && heldKey != KEY_NUM4) {
            return false;
        }
        return true;
    }

    public final boolean isRightPressed() {
        int action;
        try {
            action = getGameAction(heldKey);
        } catch (Exception e) {
            action = 0;
        }
        // Canvas.RIGHT is 5 and 54 is the '6' key.
        if (action != RIGHT && heldKey != KEY_NUM6) {
            return false;
        }
        return true;
    }

    public final boolean isUpPressed() {
        int action;
        try {
            action = getGameAction(heldKey);
        } catch (Exception e) {
            action = 0;
        }
        // Canvas.UP is 1 and 50 is the '2' key.
        if (action != UP && heldKey != KEY_NUM2) {
            return false;
        }
        return true;
    }

    public final boolean isDownPressed() {
        int action;
        try {
            action = getGameAction(heldKey);
        } catch (Exception e) {
            action = 0;
        }
        // Canvas.DOWN is 6 and 56 is the '8' key.
        if (action != DOWN && heldKey != KEY_NUM8) {
            return false;
        }
        return true;
    }

    public static boolean isOkPressed() {
        // Compares the raw key code, not a game action. Math.abs makes both the positive and
        // negative form of 6 or 22 count as OK.
        if (Math.abs(heldKey) != 6 && Math.abs(heldKey) != 22) {
            return false;
        }
        return true;
    }

    public final boolean isFirePressed() {
        int action;
        try {
            action = getGameAction(heldKey);
        } catch (Exception e) {
            action = 0;
        }
        // Canvas.FIRE is 8 and 53 is the '5' key.
        if (action != FIRE && heldKey != KEY_NUM5) {
            return false;
        }
        return true;
    }

    public static boolean isBackPressed() {
        // Same as isOkPressed: 7 or 21, with either sign, counts as back.
        if (Math.abs(heldKey) != 7 && Math.abs(heldKey) != 21) {
            return false;
        }
        return true;
    }

    /**
     * Maps a digit key code ('0' is 48, '9' is 57) to its digit, '*' (42) to 100 and '#' (35) to
     * 101. Only 0, 1, 3, 7, 9, star and pound are recognised; any other pairing returns false.
     */
    public static boolean matchesKey(int key) {
        if (heldKey == KEY_NUM1 && key == 1) {
            return true;
        }
        if (heldKey == KEY_NUM0 && key == 0) {
            return true;
        }
        if (heldKey == KEY_NUM3 && key == 3) {
            return true;
        }
        if (heldKey == KEY_NUM7 && key == 7) {
            return true;
        }
        if (heldKey == KEY_NUM9 && key == 9) {
            return true;
        }
        if (heldKey == KEY_STAR && key == 100) {
            return true;
        }
        if (heldKey == KEY_POUND && key == 101) {
            return true;
        }
        return false;
    }

    /**
     * 初始化三人场牌库：54 张牌 + 3 个 Player2。
     * 普通牌 rank 为 3..15，两张王牌 rank 为 16 与 17。
     */
    public static void initDeck() {
        // The jokers take the last two slots, 52 and 53, with ranks 16 and 17. The deck Vector is
        // appended to rather than cleared, and gains 52 + 2 = 54 entries.
        cards = new Counter[54];
        for (int j = 0; j < 13; ++j) {
            for (int k = 0; k < 4; ++k) {
                cards[j * 4 + k] = new Counter();
                cards[j * 4 + k].suit = k;
                cards[j * 4 + k].rank = j + 3;
                deck.addElement(cards[j * 4 + k]);
            }
        }
        cards[cards.length - 2] = new Counter();
        cards[cards.length - 2].rank = 16;
        deck.addElement(cards[cards.length - 2]);
        cards[cards.length - 1] = new Counter();
        cards[cards.length - 1].rank = 17;
        deck.addElement(cards[cards.length - 1]);

        // Each player's four lists start empty and non-null.
        players = new Player2[3];
        for (int l = 0; l < players.length; ++l) {
            players[l] = new Player2();
            players[l].hand = new Vector();
            players[l].outCards = new Vector();
            players[l].played = new Vector();
            players[l].cardRanks = new Vector();
        }
    }

    /**
     * 初始化双副牌四人场牌库。
     */
    public static void initDoubleDeck() {
        // Each ordinary card is added to deck as two separate objects, giving 13 * 4 * 2 = 104
        // entries plus four jokers, 108 in all.
        cards = new Counter[108];
        for (int j = 0; j < 13; ++j) {
            for (int k = 0; k < 4; ++k) {
                cards[j * 8 + k * 2] = new Counter();
                cards[j * 8 + k * 2].suit = k;
                cards[j * 8 + k * 2].rank = j + 3;
                deck.addElement(cards[j * 8 + k * 2]);
                cards[j * 8 + k * 2 + 1] = new Counter();
                cards[j * 8 + k * 2 + 1].suit = k;
                cards[j * 8 + k * 2 + 1].rank = j + 3;
                deck.addElement(cards[j * 8 + k * 2 + 1]);
            }
        }
        // The four jokers take the last four slots: two of rank 16, then two of rank 17.
        cards[cards.length - 4] = new Counter();
        cards[cards.length - 4].rank = 16;
        deck.addElement(cards[cards.length - 4]);
        cards[cards.length - 3] = new Counter();
        cards[cards.length - 3].rank = 16;
        deck.addElement(cards[cards.length - 3]);
        cards[cards.length - 2] = new Counter();
        cards[cards.length - 2].rank = 17;
        deck.addElement(cards[cards.length - 2]);
        cards[cards.length - 1] = new Counter();
        cards[cards.length - 1].rank = 17;
        deck.addElement(cards[cards.length - 1]);

        players = new Player2[4];
        for (int l = 0; l < players.length; ++l) {
            players[l] = new Player2();
            players[l].hand = new Vector();
            players[l].outCards = new Vector();
            players[l].played = new Vector();
            players[l].cardRanks = new Vector();
        }
    }

    /**
     * 标题滑入进度到 100 后切换到状态 5
     */
    private static void leaveTitleOnKey() {
        // The test is equality, so the switch to state 5 happens only on a tick where slide is
        // exactly 100. A nonzero heldKey is required as well.
        if (heldKey != 0 && aziPlayer.slide == 100) {
            gameState = 5;
        }
    }

    /**
     * 处理主菜单
     */
    private void handleMainMenu() {
        if (altMode) {

            // 按上键
            if (isUpPressed()) {

                displayMode--;

                if (displayMode < 0) {

                    // Up wraps from the first entry to the last. Down wraps with modulo, so with 5
                    // entries index 4 + 1 becomes 0. Every menu below uses the same pattern.
                    displayMode = (byte) (ALT_MENU_RECTS.length - 1);

                }

            }

            // 按下键
            if (isDownPressed()) {

                displayMode = (byte) ((displayMode + 1) % ALT_MENU_RECTS.length);

            }

            // 确认选择
            if (isOkPressed()
                    || (isFirePressed() && menuSpritePlayer.finished)) {

                // This branch runs on OK at once, but on fire only after menuSpritePlayer is finished.
                if (displayMode == 0) {

                    addToInventory(0, 3);
                    addToInventory(1, 3);
                    addToInventory(2, 3);
                    addToInventory(3, 0);
                    addToInventory(4, 3);
                    addToInventory(5, 3);

                    MainMidlet.trialScreen = new GameScreen(midlet);
                    midlet.showAlert(null, MainMidlet.trialScreen);

                    return;

                } else if (displayMode == 1) {

                    settingsIndex = 0;
                    menuSpritePlayer.setAction(1);
                    // settingsReturnState records the state that state 3 returns to.
                    settingsReturnState = gameState;
                    gameState = 3;

                    return;

                } else if (displayMode == 2) {

                    // This path keeps the current pageIndex and scrollY. The other menu resets
                    // both to the first page before opening state 1.
                    textLines = wrapLines(GameData.gameRules[pageIndex]);
                    // rulesReturnState records the state that state 1 returns to.
                    rulesReturnState = gameState;
                    gameState = 1;

                    return;

                } else if (displayMode == 3) {

                    scrollY = 30;
                    textLines = wrapText("示例软件公司^客服联系人：张三^客服电话：4000000000^客服邮箱：support@service.example^", font, 230, '^');
                    gameState = 2;

                    return;

                } else if (displayMode == 4) {

                    confirmQuit = true;

                    return;
                }
            }

        } else {

            // 按上键
            if (isUpPressed()) {

                displayMode--;

                if (displayMode < 0) {

                    displayMode = (byte) (MAIN_MENU_RECTS.length - 1);

                }

            }

            // 按下键
            if (isDownPressed()) {

                displayMode = (byte) ((displayMode + 1) % MAIN_MENU_RECTS.length);

            }

            // 确认选择
            if (isOkPressed()
                    || (isFirePressed() && menuSpritePlayer.finished)) {

                if (displayMode == 0) {

                    menuSpritePlayer.setAction(2);

                    gameState = 17;

                    return;

                } else if (displayMode == 1) {

                    menuSpritePlayer.setAction(2);

                    new HelpScreen();

                    gameState = 6;

                    return;

                } else if (displayMode == 2) {

                    try {

                        closingImage = Image.createImage("/logo/last.png");

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                    // exitScreenShown is set even when loading fails, leaving closingImage unchanged.
                    exitScreenShown = true;

                    return;
                } else if (displayMode == 3) {

                    settingsIndex = 0;
                    menuSpritePlayer.setAction(1);
                    settingsReturnState = gameState;
                    gameState = 3;

                    return;

                } else if (displayMode == 4) {

                    pageIndex = 0;
                    scrollY = 30;
                    textLines = wrapLines(gameRules[pageIndex]);
                    rulesReturnState = gameState;
                    gameState = 1;

                    return;

                } else if (displayMode == 5) {

                    scrollY = 30;
                    // The text is wrapped to 230 pixels wide, with '^' marking each line break.
                    textLines = wrapText(
                            "示例软件公司^客服联系人：张三^客服电话：4000000000^客服邮箱：support@service.example^",
                            font, 230, '^');
                    gameState = 2;

                    return;

                } else if (displayMode == 6) {

                    confirmQuit = true;

                    return;
                }
            }
        }

    }

    /**
     * 处理开始菜单：继续游戏或开始新游戏
     */
    private void handleStartMenu() {
        // 按上键
        if (isUpPressed()) {

            continueMenuIndex--;

            if (continueMenuIndex < 0) {

                continueMenuIndex = (byte) (START_MENU_RECTS.length - 1);

            }

        }

        // 按下键
        if (isDownPressed()) {

            continueMenuIndex = (byte) ((continueMenuIndex + 1) % START_MENU_RECTS.length);

        }

        // 确认选择
        if (isOkPressed()
                || (isFirePressed() && menuSpritePlayer.finished)) {

            // continueMenuIndex 0 continues a saved game; any other entry starts a new one.
            if (continueMenuIndex != 0) {

                // A new game restores the tutorial flag and clears money, badges, bag and both
                // shop lists.
                inTutorial = true;

                money = 0;
                taskList.removeAllElements();
                bagItems.removeAllElements();
                shopItems.removeAllElements();
                fullShopItems.removeAllElements();
                // Fresh vectors replace the cleared ones, which also ends any sharing between
                // shopItems and fullShopItems set up in handleMap.
                shopItems = null;
                fullShopItems = null;
                shopItems = new Vector();
                fullShopItems = new Vector();

                // fullShopItems gets items 0..10 (11 entries) and shopItems gets items 6..9 (4
                // entries).
                for (int i = 0; i < 11; ++i) {

                    addItem(fullShopItems, i);
                }

                for (int j = 6; j < 10; ++j) {

                    addItem(shopItems, j);
                }

                addToInventory(0, 1);
                addToInventory(1, 1);
                addToInventory(2, 1);
                addToInventory(3, 1);
                addToInventory(4, 1);
                addToInventory(5, 1);

                menuSpritePlayer.setAction(2);

                eventPanel = new EventPanel();

                locationIndex = 0;

                if (eventPanel.storyEventPending[0][0]) {

                    eventPanel.storyEventPending[0][0] = false;

                    dialogOpen = true;
                }
                gameState = 6;

            } else {

                bagItems.removeAllElements();

                addToInventory(0, 1);
                addToInventory(1, 1);
                addToInventory(2, 1);
                addToInventory(3, 1);
                addToInventory(4, 1);
                addToInventory(5, 1);

                menuSpritePlayer.setAction(2);

                eventPanel = new EventPanel();
                loadRecords();
                locationIndex = 0;

                try {

                    // Opening with create set to true makes the store on first run, so a missing
                    // store reads as zero records. A count above zero means a saved game exists,
                    // and the opening dialog is skipped.
                    RecordStore store = RecordStore.openRecordStore("ddz_n7370", true);
                    int numRecords = store.getNumRecords();
                    store.closeRecordStore();
                    if (numRecords > 0) {

                        dialogOpen = false;

                    } else {

                        if (eventPanel.storyEventPending[0][0]) {

                            eventPanel.storyEventPending[0][0] = false;

                            dialogOpen = true;
                        }

                        // For a continued game with no saved records, the dialog opens whether or
                        // not event flag [0][0] was set.
                        dialogOpen = true;

                    }

                } catch (RecordStoreNotOpenException e) {

                    e.printStackTrace();

                } catch (RecordStoreFullException e) {

                    e.printStackTrace();

                } catch (RecordStoreNotFoundException e) {

                    e.printStackTrace();

                } catch (RecordStoreException e) {

                    e.printStackTrace();
                }

                gameState = 6;

            }

        }

        // 按返回
        if (isBackPressed()
                && menuSpritePlayer.finished) {

            menuSpritePlayer.setAction(0);

            gameState = 5;
        }

    }

    /**
     * 处理列表选择界面，确认后进入场景转场
     */
    private void handlePlayerCountMenu() {
        // 按上键
        if (isUpPressed()) {

            variant--;

            if (variant < 0) {

                variant = (byte) (PLAYER_COUNT_MENU_RECTS.length - 1);

            }

        }

        // 按下键
        if (isDownPressed()) {
            variant = (byte) ((variant + 1) % PLAYER_COUNT_MENU_RECTS.length);
        }

        // 确认选择
        if (isOkPressed() || (isFirePressed() && menuSpritePlayer.finished)) {

            locationIndex = 0;

            // displayMode 1 leads to state 7 and any other mode to state 11. Back returns to state
            // 5 or 17 along the same split.
            if (displayMode == 1) {
                // Every switch to state 12 in this class sets nextState first.
                nextState = 7;
                gameState = STATE_LOADING;
            } else {
                locationIndex = 0;
                nextState = 11;
                gameState = STATE_LOADING;
            }

        }
        // 按取消
        if (isBackPressed()
                && menuSpritePlayer.finished) {

            if (displayMode == 1) {
                menuSpritePlayer.setAction(0);
                gameState = 5;
            } else {
                menuSpritePlayer.setAction(2);
                gameState = 17;
            }

        }
    }


    /**
     * 处理地点选择界面
     */
    private void handleMap() {

        // Input is split into four exclusive modes, checked in this order: the location list, an
        // open dialog, the short money dialog (lockedNoticeOpen), and the options menu.
        if (!dialogOpen
                && !eventPanel.hintVisible
                && !pauseMenuOpen) {

            // 按上键
            if (isUpPressed()) {

                locationIndex--;
                if (locationIndex < 0) {
                    locationIndex = (byte) (locationNames.length - 1);
                }
            }

            // 按下键
            if (isDownPressed()) {
                locationIndex = (byte) ((locationIndex + 1) % locationNames.length);
            }

            // 按左键
            if (isLeftPressed()) {

                locationIndex--;

                if (locationIndex < 0) {
                    locationIndex = (byte) (locationNames.length - 1);
                }

            }

            // 按右键
            if (isRightPressed()) {
                locationIndex = (byte) ((locationIndex + 1) % locationNames.length);
            }

            // 确认选择
            if (isFirePressed()) {

                if (locationIndex == 0) {

                    // Location 0 does nothing while its event flag is set. The other locations
                    // open their intro dialog in that case.
                    if (!eventPanel.storyEventPending[locationIndex][0]) {

                        unlockPlaceTasks(locationIndex);

                        venueMenuIndex = 0;

                        nextState = 15;

                        gameState = STATE_LOADING;
                    }

                } else if (locationIndex == 1) {

                    if (eventPanel.storyEventPending[locationIndex][0]) {

                        eventPanel.storyEventPending[locationIndex][0] = false;

                        dialogOpen = true;

                    } else {

                        unlockPlaceTasks(locationIndex);

                        homeTab = 0;

                        nextState = 13;

                        gameState = STATE_LOADING;

                    }

                } else if (locationIndex == 2) {

                    if (eventPanel.shopTipPending) {
                        eventPanel.hintVisible = true;
                    }

                    new StringBuffer("First_Shop_Item_Vector=").append(
                            shopItems.size()).toString();
                    new StringBuffer("Shop_Item_Vector=").append(
                            fullShopItems.size()).toString();

                    // After this assignment shopItems and fullShopItems refer to the same Vector. A
                    // change made through either one is seen through the other until one of them
                    // is reassigned. handleStartMenu gives both fresh vectors.
                    shopItems = fullShopItems;

                    shopIndex = 0;

                    nextState = 14;

                    gameState = STATE_LOADING;

                } else if (locationIndex == 3) {

                    if (eventPanel.storyEventPending[locationIndex][0]) {

                        eventPanel.storyEventPending[locationIndex][0] = false;

                        dialogOpen = true;

                    } else {

                        unlockPlaceTasks(locationIndex);

                        venueMenuIndex = 0;
                        nextState = 15;

                        gameState = STATE_LOADING;

                    }
                } else if (locationIndex == 4) {

                    // Locations 4 and 5 need at least 50,000 and 250,000 money. Below that, the
                    // short dialog opens, and OK, fire or back closes it.
                    if (money >= 50000) {

                        if (eventPanel.storyEventPending[locationIndex][0]) {

                            eventPanel.storyEventPending[locationIndex][0] = false;

                            dialogOpen = true;

                        } else {

                            unlockPlaceTasks(locationIndex);

                            venueMenuIndex = 0;

                            nextState = 15;

                            gameState = STATE_LOADING;
                        }

                    } else {

                        dialogOpen = true;

                        lockedNoticeOpen = true;

                    }
                } else if (locationIndex == 5) {

                    if (money >= 250000) {

                        if (eventPanel.storyEventPending[locationIndex][0]) {

                            dialogOpen = true;

                            eventPanel.storyEventPending[locationIndex][0] = false;

                        } else {
                            unlockPlaceTasks(locationIndex);
                            venueMenuIndex = 0;
                            nextState = 15;
                            gameState = STATE_LOADING;
                        }
                    } else {
                        dialogOpen = true;
                        lockedNoticeOpen = true;
                    }
                }

            }

            // 按OK
            if (isOkPressed()) {

                pauseMenuIndex = 0;

                menuSpritePlayer.setAction(1);

                pauseMenuOpen = true;
            }

            // 按取消
            if (isBackPressed()) {

                lastState = gameState;
                gameState = STATE_PAUSE;

            }
        } else if (!lockedNoticeOpen
                && !eventPanel.hintVisible
                && !pauseMenuOpen) {

            // 按确定
            if (isOkPressed() || isFirePressed()) {

                // Fire or OK advances one line. On the last line (dialogueEnd - 1) the dialog
                // closes in the way its dialogueId requires. Resetting scroll to 3 matches the
                // lower bound kept by the up key.
                if (eventPanel.dialogueLine < eventPanel.dialogueEnd - 1) {

                    eventPanel.visibleLineEnd = 3;
                    eventPanel.dialogueLine++;

                } else {

                    if (eventPanel.dialogueId == 0) {

                        eventPanel.visibleLineEnd = 3;
                        eventPanel.dialogueLine = 0;
                        eventPanel.dialogueId = 0;
                        dialogOpen = false;
                        // Clearing the flag makes each location's intro dialog play only once.
                        eventPanel.storyEventPending[locationIndex][0] = false;

                        if (locationIndex == 0) {

                            nextState = 7;
                            gameState = STATE_LOADING;

                        } else if (locationIndex == 1) {

                            if (eventPanel.introTipPending) {
                                eventPanel.hintVisible = true;
                            }

                            // In the tutorial, location 1 shows the tutorial notice instead of
                            // entering.
                            if (inTutorial) {

                                eventPanel.hintVisible = true;
                                eventPanel.moneyBonusPending = true;

                            } else {

                                homeTab = 0;
                                nextState = 13;
                                gameState = STATE_LOADING;
                            }

                        } else if (locationIndex == 2) {

                            nextState = 14;
                            gameState = STATE_LOADING;

                        } else if (locationIndex == 3) {

                            venueMenuIndex = 2;
                            nextState = 15;
                            gameState = STATE_LOADING;

                        } else if (locationIndex == 4) {

                            nextState = 7;
                            gameState = STATE_LOADING;

                        } else if (locationIndex == 5) {

                            nextState = 7;
                            gameState = STATE_LOADING;
                        }

                    } else if (eventPanel.dialogueId == 1) {

                        eventPanel.visibleLineEnd = 3;
                        eventPanel.dialogueLine = 0;
                        eventPanel.dialogueId = 0;
                        dialogOpen = false;

                        if (inTutorial) {
                            eventPanel.hintVisible = true;
                        }

                    } else if (eventPanel.dialogueId == 2) {

                        eventPanel.visibleLineEnd = 3;
                        eventPanel.dialogueLine = 0;
                        eventPanel.dialogueId = 0;
                        dialogOpen = false;

                        eventPanel.storyEventPending[1][2] = false;

                        eventPanel.hintVisible = true;

                    } else {

                        if (eventPanel.dialogueId == 8) {

                            eventPanel.millionEventDone = true;

                            // Dialog type 8 takes 1,000,000 off money and saves at once, so the
                            // deduction and millionEventDone persist together.
                            money -= 1000000;

                            saveRecords();
                        }

                        eventPanel.visibleLineEnd = 3;
                        eventPanel.dialogueLine = 0;
                        eventPanel.dialogueId = 0;
                        dialogOpen = false;

                    }

                }

            }

            // 按退出
            if (isBackPressed()) {
            }

            // 按下键
            if (isDownPressed()) {

                // visibleLineEnd stays within 3..lineCount.
                if (eventPanel.visibleLineEnd < eventPanel.lineCount) {
                    eventPanel.visibleLineEnd++;
                }
            }

            // 按上键
            if (isUpPressed()) {

                if (eventPanel.visibleLineEnd > 3) {
                    eventPanel.visibleLineEnd--;
                }
            }
        } else if (lockedNoticeOpen) {

            // The short dialog set dialogueLine to -1; closing it restores line 0 for the next
            // dialog, which would otherwise index its text at -1.
            // 检测确定按钮
            if (isOkPressed() || isFirePressed()) {
                lockedNoticeOpen = false;
                dialogOpen = false;
                eventPanel.dialogueLine = 0;
            }

            // 检测取消按钮
            if (isBackPressed()) {
                lockedNoticeOpen = false;
                dialogOpen = false;
                eventPanel.dialogueLine = 0;
            }

        } else if (pauseMenuOpen) {

            // 按上键
            if (isUpPressed()) {
                pauseMenuIndex--;
                if (pauseMenuIndex < 0) {
                    pauseMenuIndex = (byte) (mapPauseMenuRects.length - 1);
                }
            }

            // 按下键
            if (isDownPressed()) {
                pauseMenuIndex = (byte) ((pauseMenuIndex + 1) % mapPauseMenuRects.length);
            }

            // 确认选择
            if (isFirePressed()
                    || (isOkPressed() && menuSpritePlayer.finished)) {

                // Here fire confirms at once and OK waits for the animation, the reverse of the
                // main menus.
                if (pauseMenuIndex == 0) {

                    pauseMenuOpen = false;

                } else if (pauseMenuIndex == 1) {

                    settingsIndex = 0;
                    menuSpritePlayer.setAction(1);

                    settingsReturnState = gameState;
                    gameState = 3;

                } else if (pauseMenuIndex == 2) {

                    textLines = wrapLines(gameRules[pageIndex]);

                    rulesReturnState = gameState;
                    gameState = 1;

                } else if (pauseMenuIndex == 3) {
                    confirmMenuReturn = true;
                }
            }

            // 按取消
            if (isBackPressed()) {
                pauseMenuOpen = false;
            }
        }

    }

    /**
     * 处理地点内的行动菜单
     */
    private void handleVenue() {
        if (!dialogOpen
                && !eventPanel.hintVisible
                && !eventPanel.taskDialogVisible) {

            // 按上键
            if (isUpPressed()) {

                venueMenuIndex--;

                if (venueMenuIndex < 0) {
                    venueMenuIndex = (byte) (homeTabLabels.length - 1);
                }

                // Landing on entry 1 raises the gift notice if giftTipPending is set. Landing on entry
                // 2 raises the action notice if chatTipPending is set. Both directions behave the
                // same.
                if (venueMenuIndex != 1) {

                    if (venueMenuIndex == 2) {

                        if (eventPanel.chatTipPending) {
                            eventPanel.hintVisible = true;
                        }
                    }

                } else if (eventPanel.giftTipPending) {
                    eventPanel.hintVisible = true;
                }

            }

            // 按下键
            if (isDownPressed()) {

                venueMenuIndex = (byte) ((venueMenuIndex + 1) % homeTabLabels.length);

                if (venueMenuIndex != 1) {

                    if (venueMenuIndex == 2) {

                        if (eventPanel.chatTipPending) {
                            eventPanel.hintVisible = true;
                        }
                    }

                } else if (eventPanel.giftTipPending) {
                    eventPanel.hintVisible = true;
                }

            }

            if (venueMenuIndex == 0) {

                if (isOkPressed() || isFirePressed()) {
                    nextState = 7;
                    gameState = STATE_LOADING;
                }

            } else if (venueMenuIndex == 1) {

                // Only one gift per visit. giftGiven is set by handleGiftList after a gift made
                // outside the tutorial, or after a kind 10 item is used.
                if (!eventPanel.giftGiven) {

                    if (isOkPressed() || isFirePressed()) {

                        // The list is rebuilt before the emptiness check, so state 16 never opens
                        // on an empty list.
                        refreshGiftList();

                        if (giftItems.size() != 0) {

                            giftIndex = 0;
                            gameState = 16;

                        } else {

                            eventPanel.noGiftAvailable = true;
                            eventPanel.hintVisible = true;

                        }

                    }

                } else if (isOkPressed() || isFirePressed()) {
                    eventPanel.hintVisible = true;
                }

            } else if (venueMenuIndex == 2) {

                if (isOkPressed() || isFirePressed()) {

                    // The location action runs once per visit; after that only a notice is shown.
                    if (!eventPanel.chatDone) {
                        eventPanel.rollFavorEvent(locationIndex);
                        dialogOpen = true;
                    } else {
                        eventPanel.hintVisible = true;
                    }

                }

            } else {

                if (venueMenuIndex == 3) {

                    if (isOkPressed() || isFirePressed()) {

                        nextState = 11;
                        gameState = STATE_LOADING;
                    }

                }

            }

            // 按退出
            if (isBackPressed()) {
                nextState = 11;
                gameState = STATE_LOADING;
            }

        } else if (dialogOpen && isFirePressed()) {

            if (eventPanel.dialogueLine < eventPanel.dialogueEnd - 1) {

                eventPanel.visibleLineEnd = 3;
                eventPanel.dialogueLine++;

            } else {

                // While inTutorial is set, reaching the last line ends the tutorial. inTutorial is
                // cleared and saved before leaving, so the tutorial does not replay after a
                // restart. The return skips the normal end-of-dialog handling below.
                if (inTutorial) {

                    eventPanel.visibleLineEnd = 3;
                    eventPanel.dialogueLine = 0;
                    eventPanel.dialogueId = 0;
                    inTutorial = false;
                    saveRecords();
                    nextState = 7;
                    gameState = STATE_LOADING;
                    return;
                }

                // Dialog types 3, 4 and 5 raise favorChanged as they close.
                if (eventPanel.dialogueId == 3
                        || eventPanel.dialogueId == 4
                        || eventPanel.dialogueId == 5) {

                    eventPanel.favorChanged = true;
                    eventPanel.hintVisible = true;
                }

                eventPanel.chatDone = true;
                eventPanel.visibleLineEnd = 3;
                eventPanel.dialogueLine = 0;
                eventPanel.dialogueId = 0;
                dialogOpen = false;
            }
        }

    }

    /**
     * 处理商店购买界面
     */
    private void handleShop() {
        if (!eventPanel.hintVisible) {

            // 按上键
            if (isUpPressed() && shopIndex > 0) {
                shopIndex--;
            }

            // 按下键
            if (isDownPressed()
                    && shopIndex < shopItems.size() - 1) {
                shopIndex++;
            }

            // 按确定
            if ((isOkPressed() || isFirePressed())
                    && ((Card) shopItems.elementAt(shopIndex)).id < 11) {

                // Only kinds below 11 can be bought. An item already in the bag is checked against
                // its stack cap; a new item only against money.
                if (indexOfItem(bagItems, ((Card) shopItems.elementAt(shopIndex)).id) != -1) {

                    // The stack cap depends on isDealing. It is the table value while dealing and
                    // ten times that otherwise, so a table value of 5 allows 5 or 50.
                    if (((Card) bagItems.elementAt(indexOfItem(bagItems, ((Card) shopItems
                            .elementAt(shopIndex)).id))).count < (isDealing ? itemMaxCounts[((Card) shopItems
                            .elementAt(shopIndex)).id]
                            : itemMaxCounts[((Card) shopItems
                            .elementAt(shopIndex)).id] * 10)) {

                        if (money >= ((Card) shopItems.elementAt(shopIndex)).price) {

                            money -= ((Card) shopItems.elementAt(shopIndex)).price;

                            addToInventory(inTutorial ? shopIndex + 6 : shopIndex, 1);

                        } else {
                            eventPanel.hintVisible = true;
                            eventPanel.moneyShortage = true;
                        }

                    } else {
                        eventPanel.hintVisible = true;
                        eventPanel.itemLimitReached = true;
                    }

                } else if (money >= ((Card) shopItems.elementAt(shopIndex)).price) {

                    // In the tutorial the price is charged only if addToInventory reports success.
                    // That purchase then returns to the location menu with dialog type 2 and
                    // dialogueLine set to 9.
                    if (inTutorial) {

                        if (addToInventory(shopIndex + 6, 1)) {

                            money -= ((Card) shopItems.elementAt(shopIndex)).price;

                            venueMenuIndex = 1;

                            dialogOpen = true;
                            eventPanel.dialogueLine = 9;
                            eventPanel.dialogueId = 2;

                            nextState = 11;
                            gameState = STATE_LOADING;
                        }

                    } else {

                        money -= ((Card) shopItems.elementAt(shopIndex)).price;

                        addToInventory(shopIndex, 1);
                    }

                } else {
                    eventPanel.hintVisible = true;
                    eventPanel.moneyShortage = true;
                }
            }

            // 按取消
            if (isBackPressed()) {

                // Back is ignored while inTutorial is set, so the tutorial purchase cannot be left
                // early.
                if (!inTutorial) {
                    nextState = 11;
                    gameState = STATE_LOADING;
                }

            }
        }
    }

    private void handleGiftList() {
        // 赠送道具选择界面
        // Like the other venue screens, keys wait while a notice (hintVisible) shows.
        if (!eventPanel.favorNotFull && !eventPanel.hintVisible) {

            // giftIndex stays within 0..size-1. This state is entered only after handleVenue
            // found giftItems non-empty, so the elementAt calls below have an entry to read.
            if (isUpPressed() && giftIndex > 0) {
                giftIndex--;
            }

            if (isDownPressed() && giftIndex < giftItems.size() - 1) {
                giftIndex++;
            }

            if (isOkPressed() || isFirePressed()) {

                if (((Card) giftItems.elementAt(giftIndex)).id < 10) {

                    // In the tutorial a gift still consumes the item and shows the favor notice.
                    // addFavor is not called and giftGiven stays false, so another gift can
                    // follow.
                    if (inTutorial) {

                        byte itemId = ((Card) giftItems.elementAt(giftIndex)).id;

                        consumeItem(bagItems, itemId, 1);

                        // The favor change comes from itemFavorValues for the item kind, stored as
                        // a byte.
                        eventPanel.favorDelta = (byte) itemFavorValues[itemId];

                        eventPanel.hintVisible = true;
                        eventPanel.giftShown = true;

                    } else {

                        byte itemId = ((Card) giftItems.elementAt(giftIndex)).id;

                        eventPanel.addFavor(locationIndex, itemId);

                        consumeItem(
                                bagItems, itemId, 1);

                        eventPanel.favorDelta = (byte) itemFavorValues[itemId];

                        eventPanel.hintVisible = true;
                        eventPanel.giftShown = true;
                        eventPanel.giftGiven = true;
                    }

                } else if (((Card) giftItems.elementAt(giftIndex)).id == 10) {

                    // Kind 10 is used only when canUnlock allows it for this location. Otherwise
                    // favorNotFull is set, and this handler then ignores all keys while it
                    // stays set.
                    if (eventPanel.canUnlock(locationIndex)) {

                        byte itemId = ((Card) giftItems.elementAt(giftIndex)).id;

                        eventPanel.addFavor(locationIndex, itemId);

                        consumeItem(bagItems, itemId, 1);

                        dialogOpen = true;
                        eventPanel.giftGiven = true;
                        gameState = 15;
                    } else {
                        eventPanel.favorNotFull = true;
                    }
                }
            }

            if (isBackPressed() && !inTutorial) {
                gameState = 15;
            }

        }

    }

    // 地点详情界面，左右键切换分页
    private void handleHomeTabs() {
        if (!eventPanel.collectionOpen
                && !eventPanel.textOpen
                && !eventPanel.taskDialogVisible) {

            if (!eventPanel.hintVisible) {

                // 按左键
                if (isLeftPressed()) {

                    // Changing page resets that page's cursor. Page 3 also resets pauseMenuIndex
                    // and plays animation 1.
                    homeTab--;

                    if (homeTab < 0) {
                        homeTab = (byte) (homeTabLabels.length - 1);
                    }

                    if (homeTab == 0) {

                        bagIndex = 0;

                    } else if (homeTab == 1) {

                        skillIndex = 0;

                    } else if (homeTab == 2) {

                        galleryIndex = 0;

                    } else if (homeTab == 3) {
                        pauseMenuIndex = 0;
                        menuSpritePlayer.setAction(1);
                    }
                }

                // 按右键
                if (isRightPressed()) {

                    homeTab = (byte) ((homeTab + 1) % homeTabLabels.length);

                    if (homeTab == 0) {

                        bagIndex = 0;

                    } else if (homeTab == 1) {

                        skillIndex = 0;

                    } else if (homeTab == 2) {

                        galleryIndex = 0;

                    } else if (homeTab == 3) {

                        pauseMenuIndex = 0;
                        menuSpritePlayer.setAction(1);
                    }
                }

                // On page 0 bagIndex stays within the bag's indices.
                if (homeTab == 0) {

                    // 按上键
                    if (isUpPressed() && bagIndex > 0) {

                        bagIndex--;

                    }
                    // Down key
                    if (isDownPressed()
                            && bagIndex < bagItems.size() - 1) {

                        bagIndex++;

                    }
                } else if (homeTab == 1) {

                    // Up key
                    if (isUpPressed() && skillIndex > 0) {

                        skillIndex--;

                    }

                    // skillIndex ranges over 0..4.
                    if (isDownPressed() && skillIndex < 4) {
                        skillIndex++;
                    }

                    // Fire key
                    if (isOkPressed() || isFirePressed()) {

                        eventPanel.spendSkillPoint(skillIndex);

                    }
                } else if (homeTab == 2) {

                    // Fire key to select column
                    if (eventPanel.aziFavorTier > 0 && galleryIndex == 0
                            && isFirePressed()) {
                        // A column opens only if it has entries. galleryIndex ranges over 0..3.
                        eventPanel.collectionOpen = true;
                    }
                    if (eventPanel.xuanxuanFavorTier > 0 && galleryIndex == 1
                            && isFirePressed()) {
                        eventPanel.collectionOpen = true;
                    }
                    if (eventPanel.ahongFavorTier > 0 && galleryIndex == 2
                            && isFirePressed()) {
                        eventPanel.collectionOpen = true;
                    }
                    if (eventPanel.alingFavorTier > 0 && galleryIndex == 3
                            && isFirePressed()) {
                        eventPanel.collectionOpen = true;
                    }

                    // Up key
                    if (isUpPressed() && galleryIndex > 0) {

                        galleryIndex--;

                    }
                    // Down key
                    if (isDownPressed() && galleryIndex < 3) {

                        galleryIndex++;

                    }
                } else if (homeTab == 3) {

                    // 未在浏览文字时
                    if (!eventPanel.textOpen) {

                        if (isUpPressed() && taskIndex > 0) {

                            taskIndex--;
                        }

                        // taskIndex stays within the badge list's indices.
                        if (isDownPressed()
                                && taskIndex < taskList.size() - 1) {

                            taskIndex++;

                        }
                        if (isFirePressed()) {

                            eventPanel.scrollOffset = 0;

                            eventPanel.textOpen = true;

                        }
                    }
                }

                if (isBackPressed()) {

                    // In the tutorial, back also opens dialog type 1 at the line given by
                    // getStoryStartLine, and clears event flag [locationIndex][1].
                    if (inTutorial) {

                        nextState = 11;
                        gameState = STATE_LOADING;
                        eventPanel.dialogueLine = getStoryStartLine(locationIndex);

                        eventPanel.storyEventPending[locationIndex][1] = false;

                        eventPanel.dialogueId = 1;
                        dialogOpen = true;

                        return;

                    }
                    nextState = 11;
                    gameState = STATE_LOADING;
                }

            } else if (isFirePressed()) {
                // While a notice is shown, only fire does anything, and it just hides the notice.
                eventPanel.hintVisible = false;
            }

        } else if (eventPanel.collectionOpen) {

            if (galleryIndex == 0) {

                if (isLeftPressed()) {

                    // Each column keeps its own position in galleryPages, bounded by 0..count-1.
                    if (galleryPages[0] > 0) {
                        galleryPages[0]--;
                    }
                } else if (isRightPressed() && galleryPages[0] < eventPanel.aziFavorTier - 1) {

                    galleryPages[0]++;

                }
            } else if (galleryIndex == 1) {

                if (isLeftPressed()) {

                    if (galleryPages[1] > 0) {
                        galleryPages[1]--;
                    }
                } else if (isRightPressed() && galleryPages[1] < eventPanel.xuanxuanFavorTier - 1) {

                    galleryPages[1]++;

                }
            } else if (galleryIndex == 2) {

                if (isLeftPressed()) {

                    if (galleryPages[2] > 0) {
                        galleryPages[2]--;
                    }
                } else if (isRightPressed() && galleryPages[2] < eventPanel.ahongFavorTier - 1) {

                    galleryPages[2]++;

                }
            } else if (galleryIndex == 3) {

                if (isLeftPressed()) {

                    if (galleryPages[3] > 0) {
                        galleryPages[3]--;
                    }
                } else if (isRightPressed() && galleryPages[3] < eventPanel.alingFavorTier - 1) {

                    galleryPages[3]++;

                }

            }

            if (isBackPressed() && !eventPanel.hintVisible) {

                // Closing resets that column's position to 0, so it reopens at its first entry.
                galleryPages[galleryIndex] = 0;
                eventPanel.collectionOpen = false;
            }

        } else if (eventPanel.textOpen) {

            // Scrolling is enabled only when contentHeight is above 296. Steps of 10 from 0 keep
            // scrollOffset at or above 0.
            if (eventPanel.contentHeight > 296) {

                if (isDownPressed()) {
                    eventPanel.scrollOffset += 10;
                }

                if (isUpPressed() && eventPanel.scrollOffset > 0) {
                    eventPanel.scrollOffset -= 10;
                }

            }

            if (isBackPressed()) {
                eventPanel.textOpen = false;
            }

        }

    }

    /**
     * Handles confirm and Back after a hand: it sets the next multiplier from locationIndex, resets
     * round state and picks the next state.
     */
    public final void handleResultScreen() {
        // Each confirmation builds fresh rules for the next hand: HandClassifier for variant 0,
        // HandClassifier2 otherwise.
        if (isOkPressed() || isFirePressed()) {
            if (variant == 0) {
                handClassifier = new HandClassifier();
            } else {
                doubleDeckClassifier = new HandClassifier2();
            }
            // locationIndex 1 and 2 leave multiplier at whatever value it already holds.
            if (locationIndex == 5) {
                // 随机倍数 1-5
                int random;
                // With a draw in 1..100 the multiplier is 1 for 1-30, 2 for 31-55, 3 for 56-75, 4
                // for 76-90 and 5 for 91-100. That gives weights of 30, 25, 20, 15 and 10 percent.
                if ((random = rand(1, 100)) <= 30) {
                    multiplier = 1;
                } else if (random <= 55) {
                    multiplier = 2;
                } else if (random <= 75) {
                    multiplier = 3;
                } else if (random <= 90) {
                    multiplier = 4;
                } else if (random <= 100) {
                    multiplier = 5;
                }
            } else if (locationIndex == 4) {
                multiplier = 3;
            } else if (locationIndex == 3) {
                multiplier = 2;
            } else if (locationIndex == 0) {
                multiplier = 1;
            }

            // In displayMode 0, skill and bonus state is cleared before the next hand.
            if (displayMode == 0) {
                eventPanel.skillLog = "触发了技能：";
                eventPanel.noLossCardUsed = false;
                eventPanel.doubleCardUsed = false;
                effectFrames = 0;

                boomPlayer.finished = false;
                eventPanel.giftGiven = false;
                eventPanel.chatDone = false;
                eventPanel.resetSkillState();
            }
            // setSeatPose runs for seats 2 and 1, plus seat 3 with four players.
            if (variant == 1) {
                setSeatPose(2, 0, locationIndex);
                setSeatPose(1, 0, locationIndex);
                setSeatPose(3, 0, locationIndex);
            } else {
                setSeatPose(2, 0, locationIndex);
                setSeatPose(1, 0, locationIndex);
            }
            // Stake, bid, win and dealing flags are reset so the next hand starts clean.
            grabLandlordPlayer.finished = false;
            landlordSeat = 0;
            baseStake = 0;
            handLost = false;
            handWon = false;
            if (displayMode == 0) {
                // At 1,000,000 money or more, a player not yet unlocked is sent to the stage set
                // here. This also overrides locationIndex with 1 for everything that follows.
                if (money >= 1000000) {
                    if (!eventPanel.millionEventDone) {
                        locationIndex = 1;
                        dialogOpen = true;
                        eventPanel.dialogueId = 8;
                        eventPanel.dialogueLine = 11;
                        nextState = 11;
                        gameState = STATE_LOADING;
                    } else {
                        // The per-stage flag is cleared once read, so the bonus-stage path runs at
                        // most once until the flag is set again.
                        if (eventPanel.storyEventPending[locationIndex][1]) {
                            eventPanel.dialogueLine = getStoryStartLine(locationIndex);
                            eventPanel.dialogueId = 1;
                            dialogOpen = true;
                            eventPanel.storyEventPending[locationIndex][1] = false;
                            // Achievement 3 goes to balances under 50,000 and achievement 4 to
                            // balances of 50,000-249,999. Higher balances earn neither.
                            if (money < 50000) {
                                eventPanel.sceneNoticePending[3] = true;
                            } else if (money < 250000) {
                                eventPanel.sceneNoticePending[4] = true;
                            }
                            // Records are saved only when inTutorial is false.
                            if (!inTutorial) {
                                saveRecords();
                            }
                            nextState = 11;
                            gameState = STATE_LOADING;
                        } else {
                            if (money < 50000) {
                                eventPanel.sceneNoticePending[3] = true;
                            } else if (money < 250000) {
                                eventPanel.sceneNoticePending[4] = true;
                            }
                            if (!inTutorial) {
                                saveRecords();
                            }
                            gameState = 7;
                        }
                    }
                } else {
                    if (eventPanel.storyEventPending[locationIndex][1]) {
                        eventPanel.dialogueLine = getStoryStartLine(locationIndex);
                        eventPanel.dialogueId = 1;
                        dialogOpen = true;
                        eventPanel.storyEventPending[locationIndex][1] = false;
                        if (money < 50000) {
                            eventPanel.sceneNoticePending[3] = true;
                        } else if (money < 250000) {
                            eventPanel.sceneNoticePending[4] = true;
                        }
                        if (!inTutorial) {
                            saveRecords();
                        }
                        nextState = 11;
                        gameState = STATE_LOADING;
                    } else {
                        // This path saves without recording an achievement.
                        if (!inTutorial) {
                            saveRecords();
                        }

                        gameState = 7;
                    }
                }
            } else if (displayMode == 1) {
                gameState = 7;
            }
        }
        // Back is checked separately from OK, so both can act in the same frame. With a stage flag
        // pending it takes the bonus-stage path. Otherwise it clears skill state and moves to
        // state 12 with nextState 15.
        if (displayMode == 0) {
            if (isBackPressed()) {
                if (eventPanel.storyEventPending[locationIndex][1]) {
                    eventPanel.dialogueLine = getStoryStartLine(locationIndex);
                    eventPanel.dialogueId = 1;
                    dialogOpen = true;

                    eventPanel.storyEventPending[locationIndex][1] = false;
                    if (money < 50000) {
                        eventPanel.sceneNoticePending[3] = true;
                    } else if (money < 250000) {
                        eventPanel.sceneNoticePending[4] = true;
                    }
                    if (!inTutorial) {
                        saveRecords();
                    }
                    handLost = false;
                    handWon = false;
                    nextState = 11;
                    gameState = STATE_LOADING;
                } else {
                    handLost = false;
                    handWon = false;
                    if (displayMode == 0) {
                        eventPanel.skillLog = "触发了技能：";
                        eventPanel.noLossCardUsed = false;
                        eventPanel.doubleCardUsed = false;
                        effectFrames = 0;

                        boomPlayer.finished = false;
                        eventPanel.giftGiven = false;
                        eventPanel.chatDone = false;
                        eventPanel.resetSkillState();
                    }
                    nextState = 15;
                    gameState = STATE_LOADING;
                }
            }
        }
    }

    /**
     * Per-frame input for seat 0 covering bidding, grabbing, doubling and card play, or for the
     * pause menu while pauseMenuOpen is set.
     */
    public final void handleTableInput() {
        if (!pauseMenuOpen) {
            // The pause menu opens only when no skill dialog or pass confirmation is active, and
            // its cursor restarts at the first item.
            if (isOkPressed() && activeItem == -1 && !confirmingPass) {
                pauseMenuIndex = 0;
                menuSpritePlayer.setAction(1);
                pauseMenuOpen = true;
            } else if (isBackPressed() && activeItem == -1 && !confirmingPass) {
                if (displayMode == 1) {}
                // lastState keeps the state to return to from state 19.
                lastState = gameState;
                gameState = STATE_PAUSE;
            }
            // Only seat 0's input is read, and only on its turn.
            if (currentPlayer == 0) {
                // 按回合阶段处理本家输入
                switch (tablePhase) {
                case 0:
                    // The cursor wraps: left from 0 goes to the last option, and right from the
                    // last goes to 0. bidOptions must not be empty, or the modulo divides by zero.
                    if (isLeftPressed() && --players[0].cursor < 0) {
                        players[0].cursor = (byte) (bidOptions.size() - 1);
                    }
                    if (isRightPressed()) {
                        players[0].cursor = (byte) ((players[0].cursor + 1) % bidOptions.size());
                    }
                    if (isFirePressed()) {
                        players[0].bid = players[0].cursor;
                        // Choice 3 also advances the turn phase at once.
                        if (players[0].bid != 3) {
                            currentPlayer = 1;
                            players[0].cursor = 0;
                        } else {
                            currentPlayer = 1;
                            tablePhase++;
                            players[0].cursor = 0;
                        }
                        bidTurnCount++;
                        baseStake = players[0].bid;
                        // Bidding ends once every seat has bid: after 3 bids with three players or
                        // 4 with four. baseStake was just copied from players[0].bid, so the
                        // first test matches and seat 1 moves next.
                        if (variant == 1 && bidTurnCount == 4) {
                            if (baseStake == players[0].bid) {
                                currentPlayer = 1;
                            } else if (baseStake == players[1].bid) {
                                currentPlayer = 2;
                            } else if (baseStake == players[2].bid) {
                                currentPlayer = 3;
                            } else if (baseStake == players[3].bid) {
                                currentPlayer = 0;
                            }
                            tablePhase++;
                        } else if (variant == 0 && bidTurnCount == 3) {
                            if (baseStake == players[0].bid) {
                                currentPlayer = 1;
                            } else if (baseStake == players[1].bid) {
                                currentPlayer = 2;
                            } else if (baseStake == players[2].bid) {
                                currentPlayer = 0;
                            }
                            tablePhase++;
                        }
                    }
                    break;
                case 1:
                    bidTurnCount = 0;
                    if (isLeftPressed() && --players[0].cursor < 0) {
                        players[0].cursor = (byte) (GameData.grabOptions.length - 1);
                    }
                    if (isRightPressed()) {
                        players[0].cursor = (byte) ((players[0].cursor + 1) % GameData.grabOptions.length);
                    }
                    if (isFirePressed()) {
                        if (players[0].cursor == 0) {
                            // Grabbing doubles the running multiplier, so 3 becomes 6, and the
                            // double phase can raise it again to 12.
                            multiplier *= 2;
                            players[0].hasGrabbed = true;
                            landlordSeat = 0;
                            message = GameData.grabLandlordTexts[0];
                            messageTime = System.currentTimeMillis();
                        } else {
                            players[0].hasGrabbed = false;
                        }
                        // grabTurnCount counts grab decisions in this round, and case 2 resets it to 0.
                        // Once it reaches the seat count (3 or 4), the deck goes to a single hand
                        // and the turn phase advances.
                        grabTurnCount++;
                        if (variant == 0) {
                            if (grabTurnCount == 3) {
                                if (players[0].hasGrabbed) {
                                    // The remaining deck is appended to one hand and then cleared,
                                    // so it is handed out exactly once. The hand is re-sorted and
                                    // marked as the leading one (hasTopPlay).
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement(deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortCards(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].hasTopPlay = true;
                                    tablePhase++;
                                } else {
                                    // When seat 0 did not grab, the seat with the highest index
                                    // whose hasGrabbed flag is set takes the remaining cards. If no
                                    // seat grabbed, currentPlayer stays 0 and seat 0 takes them.
                                    for (int i = 0; i < players.length; i++) {
                                        if (players[i].hasGrabbed) {
                                            currentPlayer = (byte) i;
                                        }
                                    }
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement(deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortCards(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].hasTopPlay = true;
                                    tablePhase++;
                                }
                            } else {
                                // Seat 0 grabbing clears the last seat's claim: seat 2 with three
                                // players, seat 3 with four.
                                if (players[0].hasGrabbed) {
                                    players[2].hasGrabbed = false;
                                }
                                // The turn passes around the table and wraps to seat 0 after the
                                // last seat.
                                if (currentPlayer == 2) {
                                    currentPlayer = 0;
                                } else {
                                    currentPlayer++;
                                }
                            }
                        } else if (variant == 1) {
                            if (grabTurnCount == 4) {
                                if (players[0].hasGrabbed) {
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement(deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortCards(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].hasTopPlay = true;
                                    tablePhase++;
                                } else {
                                    for (int i = 0; i < players.length; i++) {
                                        if (players[i].hasGrabbed) {
                                            currentPlayer = (byte) i;
                                        }
                                    }
                                    for (int i = 0; i < deck.size(); i++) {
                                        players[currentPlayer].hand.addElement(deck.elementAt(i));
                                    }
                                    deck.removeAllElements();
                                    sortCards(players[currentPlayer].hand);
                                    players[currentPlayer].isLandlord = true;
                                    players[currentPlayer].hasTopPlay = true;
                                    tablePhase++;
                                }
                            } else {
                                if (players[0].hasGrabbed) {
                                    players[3].hasGrabbed = false;
                                }
                                if (currentPlayer == 3) {
                                    currentPlayer = 0;
                                } else {
                                    currentPlayer++;
                                }
                            }
                        }
                        players[0].cursor = 0;
                    }
                    break;
                case 2:
                    grabTurnCount = 0;
                    if (isLeftPressed() && --players[0].cursor < 0) {
                        players[0].cursor = (byte) (GameData.doubleOptions.length - 1);
                    }
                    if (isRightPressed()) {
                        players[0].cursor = (byte) ((players[0].cursor + 1) % GameData.doubleOptions.length);
                    }
                    if (isFirePressed()) {
                        if (players[0].cursor == 0) {
                            // Choosing to double multiplies the stake again and records the choice
                            // in hasDoubled.
                            multiplier *= 2;
                            players[0].hasDoubled = true;
                            messageTime = System.currentTimeMillis();
                            message = GameData.doubleTexts[0];
                        } else {
                            players[0].hasDoubled = false;
                        }
                        // The taunting seat is drawn starting from 1, so seat 0 is never drawn.
                        // The range is 1-3 with four players and 1-2 with three.
                        if (variant == 1) {
                            tauntSeat = rand(1, 3);
                        } else {
                            tauntSeat = rand(1, 2);
                        }

                        players[tauntSeat].tauntText = pickTaunt(GameData.doublingTaunts, tauntSeat);
                        tablePhase++;
                    }
                    break;
                case 3:
                    if (activeItem == -1 && !confirmingPass) {  //出牌
                        if (isLeftPressed()) {
                            if (--players[0].cursor < 0) {
                                players[0].cursor = (byte) (players[0].hand.size() - 1);
                            }
                        } else if (isRightPressed()) {
                            // The hand must hold at least one card here, or the modulo throws
                            // ArithmeticException.
                            players[0].cursor = (byte) ((players[0].cursor + 1) % (players[0].hand.size()));
                        } else if (matchesKey(100)) {
                            // Key 100 jumps the cursor between the two rows of the hand, split at
                            // size/2+1. With 17 cards the offset is 9: cursor 3 goes to 12, cursor
                            // 10 goes back to 1, and cursor 8 would reach 17, so it is clamped to
                            // the last card, 16.
                            if (players[0].cursor >= (players[0].hand.size() / 2 + 1)) {
                                players[0].cursor = (byte) (players[0].cursor - (players[0].hand.size() / 2 + 1));
                            } else {
                                players[0].cursor = (byte) (players[0].cursor + (players[0].hand.size() / 2 + 1));
                                if (players[0].cursor > players[0].hand.size() - 1)
                                    players[0].cursor = (byte) (players[0].hand.size() - 1);

                            }
                        } else if (matchesKey(101)) {
                            for (int i = 0; i < players[0].hand.size(); i++) {
                                if (((Counter) players[0].hand.elementAt(i)).pickedToPlay) {
                                    ((Counter) players[0].hand.elementAt(i)).pickedToPlay = false;
                                }
                            }
                            // The hint clears any manual selection and refills outCards from the
                            // hand classification. It uses playLead when seat 0 leads
                            // (hasTopPlay) and chooseAndPlayCards otherwise.
                            if (variant == 0) {
                                // While playAccepted is false, playing cards does not clear
                                // effectFrames.
                                playAccepted = false;
                                players[0].outCards.removeAllElements();
                                players[0].statusText = "";
                                if (players[0].hasTopPlay) {
                                    countCards(players[0]);
                                    playLead(HandClassifier.classify(players[0].cardRanks), players[0]);
                                } else {
                                    countCards(players[0]);
                                    chooseAndPlayCards(HandClassifier.classify(players[0].cardRanks), players[0]);
                                }
                                // An empty suggestion makes the hint advise passing.
                                if (players[0].outCards.size() == 0) {
                                    players[0].statusText = "建议您过牌";
                                }
                            } else {
                                playAccepted = false;
                                players[0].outCards.removeAllElements();
                                players[0].statusText = "";
                                if (players[0].hasTopPlay) {
                                    countCards(players[0]);
                                    playLead(HandClassifier2.classifyHandOnly(players[0].cardRanks), players[0]);
                                } else {
                                    countCards(players[0]);
                                    chooseAndPlayCards(HandClassifier2.classifyHandOnly(players[0].cardRanks), players[0]);
                                }
                                if (players[0].outCards.size() == 0) {
                                    players[0].statusText = "建议您过牌";
                                }
                            }
                        } else if (matchesKey(0)) {
                            for (int i = 0; i < players[0].hand.size(); i++) {
                                if (((Counter) players[0].hand.elementAt(i)).pickedToPlay) {
                                    ((Counter) players[0].hand.elementAt(i)).pickedToPlay = false;
                                }
                            }
                            if (players[0].outCards.size() != 0) {
                                players[0].outCards.removeAllElements();
                            }
                        } else if (isFirePressed()) {
                            if (displayMode == 0 && !altMode) {

                                // A pending skip consumes this Fire press. The current turn flag
                                // and the skip counter are cleared, and no cards are played.
                                if (!eventPanel.hintVisible) {
                                    // Both counts are taken before playOutCards runs, so they hold
                                    // the selection and hand sizes as they were when Fire was
                                    // pressed.
                                    outCardCount = players[0].outCards.size();
                                    handSizeBeforePlay = players[0].hand.size();
                                    if (players[0].outCards.size() != 0) {
                                        sortCards(players[0].outCards);
                                        System.out.println(new StringBuffer("sprite[0].is_My_Out_Brand_Big=").append(players[0].hasTopPlay).toString());
                                        playOutCards(players[0].outCards, players[0].hasTopPlay);

                                        players[0].outCards.removeAllElements();
                                        // Playing clears a pending bonus, unless a hint has turned
                                        // playAccepted off.
                                        if (effectFrames > 0 && playAccepted) {
                                            effectFrames = 0;
                                            rocketRise = 0;
                                            boomPlayer.finished = false;
                                            playEffectPlayer.finished = false;
                                        }
                                        seat0Played = true;
                                    } else if (players[0].hasTopPlay) {
                                        players[0].statusText = "不能过牌";
                                        System.out.println("不能过牌");
                                    } else {
                                        // Passing is not immediate: confirmingPass opens a
                                        // confirmation that is handled below.
                                        confirmingPass = true;
                                    }
                                } else {
                                    System.out.println("跳过跳过跳过跳过跳过跳过跳过跳过跳过");
                                    eventPanel.tutorialHintPending[eventPanel.tutorialStep] = false;
                                    eventPanel.hintVisible = false;
                                    eventPanel.effectTimer = 0;
                                }
                            } else if (altMode) {
                                outCardCount = players[0].outCards.size();
                                handSizeBeforePlay = players[0].hand.size();
                                System.out.println(new StringBuffer("npc[0].out_brand_vector=").append(players[0].outCards).toString());
                                if (players[0].outCards.size() != 0) {
                                    sortCards(players[0].outCards);
                                    playOutCards(players[0].outCards, players[0].hasTopPlay);
                                    players[0].outCards.removeAllElements();
                                    if (effectFrames > 0 && playAccepted) {
                                        effectFrames = 0;
                                        rocketRise = 0;
                                        boomPlayer.finished = false;
                                        playEffectPlayer.finished = false;
                                    }
                                    seat0Played = true;
                                } else if (players[0].hasTopPlay) {
                                    players[0].statusText = "不能过牌";
                                    System.out.println("不能过牌");
                                } else {
                                    confirmingPass = true;
                                }
                            } else if (displayMode == 1) {

                                outCardCount = players[0].outCards.size();
                                handSizeBeforePlay = players[0].hand.size();
                                if (players[0].outCards.size() != 0) {
                                    sortCards(players[0].outCards);
                                    System.out.println(new StringBuffer("sprite[0].is_My_Out_Brand_Big=").append(players[0].hasTopPlay).toString());
                                    playOutCards(players[0].outCards, players[0].hasTopPlay);
                                    players[0].outCards.removeAllElements();
                                    if (effectFrames > 0 && playAccepted) {
                                        effectFrames = 0;
                                        rocketRise = 0;
                                        boomPlayer.finished = false;
                                        playEffectPlayer.finished = false;
                                    }
                                    seat0Played = true;
                                } else if (players[0].hasTopPlay) {
                                    players[0].statusText = "不能过牌";
                                    System.out.println("不能过牌");
                                } else {
                                    confirmingPass = true;
                                }
                            }
                        } else if (isDownPressed()) {
                            // Deselecting removes one card with the same rank and suit from
                            // outCards (two decks hold two such copies). It then lowers by one the
                            // rankCount of each remaining card of that value, but never below 1.
                            if (((Counter) players[0].hand.elementAt(players[0].cursor)).pickedToPlay) {
                                ((Counter) players[0].hand.elementAt(players[0].cursor)).pickedToPlay = false;
                                Counter card = (Counter) players[0].hand.elementAt(players[0].cursor);
                                for (int i = 0; i < players[0].outCards.size(); i++) {
                                    if (card.rank == ((Counter) players[0].outCards.elementAt(i)).rank
                                            && card.suit == ((Counter) players[0].outCards.elementAt(i)).suit) {
                                        players[0].outCards.removeElementAt(i);
                                        System.out.println(new StringBuffer("移除一个").append(card.rank).toString());
                                        break;
                                    }
                                }
                                for (int i = 0; i < players[0].outCards.size(); i++) {
                                    if (card.rank == ((Counter) players[0].outCards.elementAt(i)).rank
                                            && ((Counter) players[0].outCards.elementAt(i)).rankCount > 1) {
                                        ((Counter) players[0].outCards.elementAt(i)).rankCount -= 1;
                                    }
                                }
                                for (int i = 0; i < players[0].outCards.size(); i++) {
                                    System.out.println(new StringBuffer("移除=").append(players[0].outCards.size()).toString());
                                    System.out.println(((Counter) players[0].outCards.elementAt(i)).rank);
                                    System.out.println(((Counter) players[0].outCards.elementAt(i)).rankCount);
                                }
                            }
                        } else if (isUpPressed()) {
                            if (!((Counter) players[0].hand.elementAt(players[0].cursor)).pickedToPlay) {
                                ((Counter) players[0].hand.elementAt(players[0].cursor)).pickedToPlay = true;
                                Counter card = (Counter) players[0].hand.elementAt(players[0].cursor);
                                // Each selected card's rankCount holds how many cards of its value are
                                // selected. Picking three 7s in turn gives counts 1, then 2 and 2,
                                // then 3, 3 and 3, because every matching card in outCards is
                                // raised and the new card copies the raised value.
                                if (players[0].outCards.size() == 0 || hasRank(players[0].outCards, card.rank) == -1) {
                                    card.rankCount = 1;
                                } else {
                                    for (int i = 0; i < players[0].outCards.size(); i++) {
                                        if (card.rank == ((Counter) players[0].outCards.elementAt(i)).rank) {
                                            ((Counter) players[0].outCards.elementAt(i)).rankCount += 1;
                                            card.rankCount = ((Counter) players[0].outCards.elementAt(i)).rankCount;
                                        }
                                    }
                                }
                                players[0].outCards.addElement(card);
                            }
                        } else if (matchesKey(1) && displayMode == 0) {
                            // Keys 1, 3, 7 and 9 select skills 2, 3, 4 and 5, only in displayMode
                            // 0. activeItemUsable becomes true only if the bag holds an item of that
                            // type with a positive count.
                            activeItem = 2;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeItem) {
                                    if (((Card) bagItems.elementAt(i)).count > 0) {
                                        activeItemUsable = true;
                                    }
                                }
                            }
                        } else if (matchesKey(3) && displayMode == 0) {
                            activeItem = 3;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeItem) {
                                    if (((Card) bagItems.elementAt(i)).count > 0) {
                                        activeItemUsable = true;
                                    }
                                }
                            }
                        } else if (matchesKey(7) && displayMode == 0) {
                            activeItem = 4;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeItem) {
                                    // Skill 4 is offered only when seat 0 does not hold the lead.
                                    if (((Card) bagItems.elementAt(i)).count > 0 && !players[0].hasTopPlay) {
                                        activeItemUsable = true;
                                    }
                                }
                            }
                        } else if (matchesKey(9) && displayMode == 0) {
                            activeItem = 5;
                            for (int i = 0; i < bagItems.size(); i++) {
                                if (((Card) bagItems.elementAt(i)).id == activeItem) {
                                    if (((Card) bagItems.elementAt(i)).count > 0) {
                                        activeItemUsable = true;
                                    }
                                }
                            }
                        }
                    } else if (activeItem != -1) {
                        if (isOkPressed() || isFirePressed()) {
                            // Skill 3 also moves to state 12 with nextState 7. Every outcome,
                            // including Back, resets activeItem to -1 and closes the dialog.
                            if (activeItemUsable) {
                                eventPanel.usedItemId = activeItem;
                                eventPanel.useItem(activeItem);
                                itemEffectShown = true;
                                if (activeItem == 3) {
                                    nextState = 7;
                                    gameState = STATE_LOADING;
                                }
                                activeItemUsable = false;
                                activeItem = -1;
                            } else {
                                activeItemUsable = false;
                                activeItem = -1;
                            }
                        }
                        if (isBackPressed()) {
                            activeItemUsable = false;
                            activeItem = -1;
                        }
                    } else if (confirmingPass) {
                        // Confirming sets the pass hint. Back cancels, and the player can go on
                        // selecting cards.
                        if (isOkPressed() || isFirePressed()) {
                            players[0].statusText = "过";
                            confirmingPass = false;
                        }
                        if (isBackPressed()) {
                            confirmingPass = false;
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        } else {
            // 暂停菜单
            if (isUpPressed() && --pauseMenuIndex < 0) {
                pauseMenuIndex = (byte) (GameData.quickPauseMenuRects.length - 1);
            }
            if (isDownPressed()) {
                pauseMenuIndex = (byte) ((pauseMenuIndex + 1) % GameData.quickPauseMenuRects.length);
            }
            // Operator precedence groups this as Fire || (OK && menuSpritePlayer.finished && !altMode).
            // Fire always acts on the selected item, while OK acts only when the animation flag is
            // set and altMode is off.
            if (isFirePressed() || isOkPressed() && menuSpritePlayer.finished && !altMode) {
                if (displayMode == 0) {
                    if (pauseMenuIndex == 0) {
                        pauseMenuOpen = false;
                    } else if (pauseMenuIndex == 1) {
                        // settingsReturnState and rulesReturnState keep the state to come back to from the options
                        // and help screens.
                        settingsIndex = 0;
                        menuSpritePlayer.setAction(1);
                        settingsReturnState = gameState;
                        gameState = 3;
                    } else if (pauseMenuIndex == 2) {
                        // Help always opens at page 0 with the scroll reset to 30.
                        pageIndex = 0;
                        scrollY = 30;
                        textLines = wrapLines(GameData.gameRules[pageIndex]);
                        rulesReturnState = gameState;
                        gameState = 1;
                    } else if (pauseMenuIndex == 3) {
                        // Item 3 only sets a confirmation flag and leaves gameState unchanged.
                        confirmMapReturn = true;
                    }
                } else {
                    // Outside displayMode 0, resuming also switches to state 9.
                    if (pauseMenuIndex == 0) {
                        pauseMenuOpen = false;
                        gameState = 9;
                    } else if (pauseMenuIndex == 1) {
                        settingsIndex = 0;
                        menuSpritePlayer.setAction(1);
                        settingsReturnState = gameState;
                        gameState = 3;
                    } else if (pauseMenuIndex == 2) {
                        pageIndex = 0;
                        scrollY = 30;
                        textLines = wrapLines(GameData.gameRules[pageIndex]);
                        rulesReturnState = gameState;
                        gameState = 1;
                    } else if (pauseMenuIndex == 3) {
                        confirmMenuReturn = true;
                    }
                }
            }
            if (isBackPressed()) {
                pauseMenuOpen = false;
            }
        }
    }

    /**
     * Maps a stage index to its dialogueLine. Index 0 gives 10, 1 and 3 give 2, 4 gives 3, and 5
     * gives 6; index 2 or any other value gives 0.
     */
    public static int getStoryStartLine(int mapIndex) {
        int line = 0;
        if (mapIndex == 0) {
            line = 10;
        } else if (mapIndex == 1) {
            line = 2;
        } else if (mapIndex == 3) {
            line = 2;
        } else if (mapIndex == 4) {
            line = 3;
        } else if (mapIndex == 5) {
            line = 6;
        }
        return line;
    }

    /**
     * Prints the stack trace, then "Exception: " followed by the given context text.
     */
    public static void printError(Exception exception, String context) {
        exception.printStackTrace();
        System.out.println(new StringBuffer().append("Exception: ").append(context).toString());
    }
	private static final byte STATE_PAUSE=19;
	private static final byte STATE_LOGO=101;
	
	private static final byte STATE_LOADING=12;
	
	// draws the last 'digitCount' digits of number from a strip image; size selects the digit size
	private static void drawDigits(Graphics g,  int number, int x, int y, int digitCount, Image img, int size){
		int[] digits = new int[7];
		int cellWidth = 0;
		int cellHeight = 0;
		switch(size){
		case 0:
			cellWidth = 9;
			cellHeight = 13;
			break;
		case 1:
			cellWidth = 11;
			cellHeight = 15;
			break;
		case 2:
			cellWidth = 8;
			cellHeight = 11;
			break;
		case 3:
			cellWidth = 10;
			cellHeight = 14;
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
		int digitIndex = 0;
		for(int i = 0; i < digitCount; i++){
			// Right-aligns the output. For number 345 with digitCount 3, digitIndex runs 4, 5, 6
			// and picks 3, 4, 5.
			digitIndex = i + digits.length - digitCount;
			// The clip leaves one cell visible. The strip is shifted left by digit*cellWidth, so only
			// that glyph shows. For digit 4 with size 0, the image starts at x+i*9-36.
			g.setClip( x+i*cellWidth, y, cellWidth, cellHeight);
			g.drawImage(img, x+i*cellWidth-digits[digitIndex]*cellWidth, y, Graphics.LEFT|Graphics.TOP);
			// Resets the clip to a fixed 240x320 screen, not to the clip the caller had.
			g.setClip(0, 0,240, 320);
		}
	}
	/**
	 * The first entry is kept whole. Every later entry is wrapped to 205 pixels, with '^' as a
	 * forced break. texts must hold at least one entry, and font must be set.
	 */
	public static String[] wrapLines(String[] texts) {
		Vector lines;
		String[] strings;
		(lines=new Vector()).addElement(texts[0]);
	    for (int i = 1; i < texts.length; i++) {
			strings = wrapText(texts[i], font, 205, '^');
			for(int j=0;j<strings.length;j++){
				lines.addElement(strings[j]);
			}
		}
		strings = new String[lines.size()];
		lines.copyInto(strings);
		return strings;
	}

	/**
	 * Splits text into lines no wider than maxWidth pixels. Every occurrence of breakChar ends a
	 * line and is dropped from the output.
	 */
	public static String[] wrapText(String text, Font font, int maxWidth, char breakChar) {
		Vector lines = new Vector();
		try {
			// Appends breakChar so the final partial line is flushed inside the loop.
			text = new StringBuffer(String.valueOf(text)).append(breakChar).toString();
			int lineStart = 0;
			int lastBreak = 0;
			for (int k = 0; k < text.length(); k++) {
				char ch;
				boolean isBreak = (ch = text.charAt(k)) == breakChar; // flush line
				// lastBreak marks the last place a line may end: a space, a comma, the break char, or any
				// character that isSingleByte rejects. Wide text can therefore break anywhere.
				if ((ch == ' ' || ch == ',') && isSingleByte(ch)
						|| isBreak || !isSingleByte(ch))
					lastBreak = k;
				boolean tooLong = font.stringWidth(text.substring(lineStart, k + 1)) > maxWidth; // too long line
				if (tooLong || isBreak) {
					// An overflow always ends the line just before the current character. The next
					// line starts with that character.
					if (tooLong)
						lastBreak = k;
					lines.addElement(text.substring(lineStart, lastBreak));
					if (isBreak) {
						// Skips the break char itself.
						lineStart = lastBreak + 1;
						continue;
					}
					lineStart = lastBreak;
				}
			}

		} catch (Exception exception) {
			printError(exception, "subS");
		}
		String result[] = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * True for chars below 255.
	 */
	public static boolean isSingleByte(char c) {
		return (short) c < 255;
	}
		/**
		 * Called when the canvas is hidden. The current state is saved only when the game is not
		 * already paused or loading, so repeated calls never overwrite lastState with STATE_PAUSE.
		 */
		public void hideNotify() {
				if (gameState != STATE_PAUSE && gameState != STATE_LOADING) {
				System.out.println("puase");
				stopMusic();
				lastState = gameState;
				gameState = STATE_PAUSE;
			}

		}
	/**
	 * Tries to lead a combination. Checks run rank by rank from the lowest bucket, in this order:
	 * two adjacent triples, three adjacent pairs, five adjacent singles, then a triple with any
	 * pair. The first match is marked pickedToPlay, appended to player.outCards and returns true.
	 * outCards is not cleared first.
	 */
	public static boolean playLeadCombo(Player2 player){
		Vector hand;
		// This aliases the hand, so sortCards reorders player.hand itself.
		hand=player.hand;
		sortCards(hand);
		//最大的牌是自己出的别人都过
		Vector[] byRank=new Vector[12];
        for(int i=0;i<byRank.length;i++){
        	byRank[i]=new Vector();
        	for(int j=0;j<hand.size();j++){
        		if(((Counter)hand.elementAt(j)).rank-3==i){
        			byRank[i].addElement(hand.elementAt(j));
        		}
        	}
        }
        for (int i=0;i<byRank.length-1;i++){
        	if(byRank[i].size()!=0){
	        	// Only the rankCount of the first card in each bucket is compared.
	        	if(byRank[i+1].size()!=0&&((Counter)byRank[i].elementAt(0)).rankCount==3&&((Counter)byRank[i+1].elementAt(0)).rankCount==3){
	        		System.out.println("主动三顺");
	        		for (int j=0;j<player.hand.size();j++){
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i+1].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        				// selectedIndex ends on the last matching card of the highest rank in
	        				// the combination.
	        				player.selectedIndex=(byte)j;
	        			}
	        		}
	        		return true;
	        	}else if(((Counter)byRank[i].elementAt(0)).rankCount==2&&i<byRank.length-2&&byRank[i+1].size()!=0&&byRank[i+2].size()!=0&&((Counter)byRank[i].elementAt(0)).rankCount==((Counter)byRank[i+1].elementAt(0)).rankCount&&((Counter)byRank[i+1].elementAt(0)).rankCount==((Counter)byRank[i+2].elementAt(0)).rankCount){
	        		System.out.println("主动双顺");
	        		for (int j=0;j<player.hand.size();j++){
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i+1].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i+2].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
		        			player.outCards.addElement(player.hand.elementAt(j));
	        				player.selectedIndex=(byte)j;
	        			}
	        		}
	        		return true;
	        	}else if(((Counter)byRank[i].elementAt(0)).rankCount==1&&i<byRank.length-4&&byRank[i+1].size()!=0&&byRank[i+2].size()!=0&&byRank[i+3].size()!=0&&byRank[i+4].size()!=0&&((Counter)byRank[i].elementAt(0)).rankCount==((Counter)byRank[i+1].elementAt(0)).rankCount&&((Counter)byRank[i+1].elementAt(0)).rankCount==((Counter)byRank[i+2].elementAt(0)).rankCount&&((Counter)byRank[i+2].elementAt(0)).rankCount==((Counter)byRank[i+3].elementAt(0)).rankCount&&((Counter)byRank[i+3].elementAt(0)).rankCount==((Counter)byRank[i+4].elementAt(0)).rankCount){
	        		System.out.println("主动单顺");
	        		for (int j=0;j<player.hand.size();j++){
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i+1].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i+2].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i+3].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
	        				player.outCards.addElement(player.hand.elementAt(j));
	        			}
	        			if(((Counter)player.hand.elementAt(j)).rank==((Counter)byRank[i+4].elementAt(0)).rank){
	        				((Counter)player.hand.elementAt(j)).pickedToPlay=true;
		        			player.outCards.addElement(player.hand.elementAt(j));
	        				player.selectedIndex=(byte)j;
	        			}
	        		}
	        		return true;
	        	}else if (((Counter)byRank[i].elementAt(0)).rankCount==3){
		        	for (int i2=0;i2<byRank.length;i2++){
		        		if (byRank[i2].size()!=0)
		        			if(((Counter)byRank[i2].elementAt(0)).rankCount==2){
		        				for(int i3=0;i3<player.hand.size();i3++){
		        					if(((Counter)player.hand.elementAt(i3)).rank==((Counter)byRank[i].elementAt(0)).rank){
		        						((Counter)player.hand.elementAt(i3)).pickedToPlay=true;
		        						player.outCards.addElement(player.hand.elementAt(i3));
		        					}
		        					if(((Counter)player.hand.elementAt(i3)).rank==((Counter)byRank[i2].elementAt(0)).rank){
		        						((Counter)player.hand.elementAt(i3)).pickedToPlay=true;
		        						player.outCards.addElement(player.hand.elementAt(i3));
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
	 * Leads when every other player has passed. groups[k] holds sets of k+1 cards, so playGroupSize is
	 * always level+1. suit falls through 0 to 8, moving on whenever the current group size cannot
	 * be played. suit 8 means nothing was played here.
	 */
	public static void playLead(Vector[] groups,Player2 player) {
		int level=0;
        System.out.println("tt="+level);
       
        System.out.println("最大的牌是自己出的别人都过");
        if(!playLeadCombo(player)){
	        // The strategy changes when the player at landlordSeat has one card left.
	        if  (players[landlordSeat].hand.size()==1){
	        	if(player.hand.size()==1){
	        		((Counter)groups[0].elementAt(0)).pickedToPlay = true;
	        		player.outCards.addElement(groups[0].elementAt(0));
	                ((Counter)player.hand.elementAt(0)).pickedToPlay = true;
	        	}else if(player.hand.size()>1){
	        		// A lone single is not led while other cards remain. The search moves on to
	        		// pairs.
	        		if(groups[0].size()==1){
	        			level=1;
	        		}else if (groups[0].size()>1){
	        			System.out.println("我大我随机出最大的单个");
	        			playGroupSize=1;
	    				for(int i=0;i<1;i++){
	    					if(groups[0].size()==1){
	            				selectGroup(groups,player,playGroupSize,0);
	    					}else {
	            				selectGroup(groups,player,playGroupSize,0);
	    					}
	    				}
	        		}
	        		else if (groups[0].size()==0){
	        			level=1;
	        		}
	        	}
	        }else{
		        	if(player.hand.size()==1){
		        		((Counter)groups[0].elementAt(0)).pickedToPlay = true;
		        		player.outCards.addElement(groups[0].elementAt(0));
		                ((Counter)player.hand.elementAt(0)).pickedToPlay = true;
		        	}else if(player.hand.size()>1){
		        		if(groups[0].size()==1){
		        			level=1;
		        		}else if (groups[0].size()>1){
		        			System.out.println("我大我随机出单个");
		        			playGroupSize=1;
		        			if (((Counter)groups[0].elementAt(0)).rank<=12)
		        			{
		        				for(int i=groups[0].size()-1;i>0;i--){
		        					if(groups[0].size()==1){
		                				selectGroup(groups,player,playGroupSize,0);
		        					}else {
		                				selectGroup(groups,player,playGroupSize,i);
		        					}
		        				}
		        			}else{
		        				if(groups[1].size()==0){
		        					for(int i=groups[0].size()-1;i>0;i--){
		        						if(groups[0].size()==1){
		                    				selectGroup(groups,player,playGroupSize,0);
		            					}else {
		                    				selectGroup(groups,player,playGroupSize,i);
		            					}
		        					}
		        				}else{
		        					// With a low single above rank 12, singles are led only if the
		        					// first pair has rank 12 or more. Otherwise the search moves
		        					// on to pairs.
		        					if(((Counter)groups[1].elementAt(0)).rank>=12){
		        						for(int i=groups[0].size()-1;i>0;i--){
		        							if(groups[0].size()==1){
		                        				selectGroup(groups,player,playGroupSize,0);
		                					}else {
		                        				selectGroup(groups,player,playGroupSize,i);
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
			// When the player at landlordSeat holds two cards, only index 1 of groups[1] is passed
			// to selectGroup.
			if  (players[landlordSeat].hand.size()==2){
        		if(groups[1].size()!=0){
        			System.out.println("我大我随机出对子");
            		playGroupSize=level+1;
    				for(int i=1;i>0;i--){
    					selectGroup(groups,player,playGroupSize,i);
    				}
        		}else{
        			level=2;
        		}
	        }else{
		    	if(groups[1].size()!=0){
	        		System.out.println("我大我随机出对子");
	        		playGroupSize=level+1;
	    			for(int i=groups[1].size()-1;i>0;i--){
	    				selectGroup(groups,player,playGroupSize,i);
	    			}
	    		}else{
	    			level=2;
	    		}
	        }
		}
		if(level==2){
			if(groups[2].size()!=0){
	    		System.out.println("我大我随机出三张");
	    		playGroupSize=level+1;
				for(int i=groups[2].size()-1;i>0;i--){
					selectGroup(groups,player,playGroupSize,i);
				}
			}else{
    			level=3;
    			System.out.println("要出的单个  对子  三张 都没有");
    		}
		}
		if(level==3){
			if(groups[3].size()!=0){
	    		System.out.println("我大我随机4个的出炸弹");
	    		playGroupSize=level+1;
				for(int i=groups[3].size()-1;i>0;i--){
					selectGroup(groups,player,playGroupSize,i);
				}
			}else{
    			level=4;
    			System.out.println("4个的炸弹都没有");
    		}
		}
		if(level==4){
			if(groups[4].size()!=0){
	    		System.out.println("我大我随机出5个的炸弹");
	    		playGroupSize=level+1;
				for(int i=groups[4].size()-1;i>0;i--){
					selectGroup(groups,player,playGroupSize,i);
				}
			}else{
    			level=5;
    			System.out.println("5个的炸弹都没有");
    		}
		}
		if(level==5){
			if(groups[5].size()!=0){
	    		System.out.println("我大我随机出6个的炸弹");
	    		playGroupSize=level+1;
				for(int i=groups[5].size()-1;i>0;i--){
					selectGroup(groups,player,playGroupSize,i);
				}
			}else{
    			level=6;
    			System.out.println("6个的炸弹都没有");
    		}
		}
		if(level==6){
			if(groups[6].size()!=0){
	    		System.out.println("我大我随机出7个的炸弹");
	    		playGroupSize=level+1;
				for(int i=groups[6].size()-1;i>0;i--){
					selectGroup(groups,player,playGroupSize,i);
				}
			}else{
    			level=7;
    			System.out.println("7个的炸弹都没有");
    		}
		}
		if(level==7){
			if(groups[7].size()!=0){
	    		System.out.println("我大我随机出8个的炸弹");
	    		playGroupSize=level+1;
				for(int i=groups[7].size()-1;i>0;i--){
					selectGroup(groups,player,playGroupSize,i);
				}
			}else{
    			level=8;
    			System.out.println("8个的炸弹都没有");
    		}
		}
    }
}
