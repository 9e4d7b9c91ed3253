/*
 * Tracks a card-game player's progress and draws its text banners. It holds skill levels that are
 * rolled each round, favor scores and tiers for four characters, item effects on the GameCanvas
 * hands, task rewards and one-shot hint flags. The draw methods run every frame and paint the same
 * framed banner from lines made by the two wrapping helpers. effectTimer and textTimer count
 * frames. Once they pass a limit based on the line count, flags are cleared, rewards paid or
 * GameCanvas.gameState changed. rollFavorEvent and addFavor set dialogueId and dialogueLine, which
 * drawStoryDialogue reads.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Tables used here without a qualifier, such as itemNames, itemFavorValues, characterNames,
 * sceneNotices and taskRewards, are not declared in this class and resolve through the GameData
 * interface.
 */
public final class EventPanel implements GameData{
	
	/**
	 * These flags are indexed by tutorialStep, and drawHint clears one in state 9. tutorialStep
	 * must therefore stay within 0..3.
	 */
	public boolean[] tutorialHintPending = {true,true,true,true};
	/**
	 * drawHint draws these lines every frame. A frame where no condition assigns new text redraws
	 * whatever was stored before.
	 */
	public String[] messageLines;
	
	/**
	 * This is the seat (1, 2 or 3) whose leading card was taken by the item 2 swap in useItem.
	 */
	private byte swapTarget;
	/**
	 * useItem stores both swapped cards so that drawItemEffect can show them in the swap dialog on
	 * later frames.
	 */
	private Counter swapInCard;
	private Counter swapOutCard;
	public boolean shopTipPending = true;
	public boolean chatTipPending = true;
	public boolean giftTipPending = true;
	public boolean introTipPending = true;
	public boolean skillTipPending = true;
	public boolean galleryTipPending = true;
	/**
	 * drawTaskText subtracts this many pixels from each line's y, which scrolls the task
	 * description upward inside its clip.
	 */
	public int scrollOffset;
	/**
	 * These are the points that spendSkillPoint spends. Task rewards and tier-ups add more.
	 */
	public int skillPoints = 3;
	/**
	 * The value -1 matches no branch in useItem or drawItemEffect.
	 */
	public int usedItemId = -1;
	/**
	 * drawStoryDialogue sets this from the venue and dialogueId. It is forced to 1 while a
	 * blocked-scene notice is shown.
	 */
	public int dialogueEnd;
	/**
	 * rollSkills adds one for each trick that fires. A grab-call alone sets it to 10, and
	 * resetSkillState sets it back to 0.
	 */
	public byte triggeredSkillCount;
	/**
	 * Each skill level is the trigger chance in percent per difficulty step. For example, level 3
	 * at difficulty 2 passes on rolls 1..6 of 100. spendSkillPoint raises the levels.
	 */
	public int bombLevel;
	public int smallKingLevel;
	public int bigKingLevel;
	public boolean bigKingTriggered;
	public boolean smallKingTriggered;
	public boolean bombTriggered;
	public int threeStraightLevel;
	public boolean threeStraightTriggered;
	public int grabCallLevel;
	public boolean resultPending;
	/**
	 * rollSkills appends the label of each triggered trick followed by a comma, and drawSkillLog
	 * wraps and shows the whole string.
	 */
	public String skillLog = "触发了技能：";
	public boolean doubleCardUsed;
	public boolean giftGiven;
	/**
	 * These are one-shot flags for the five sceneNotices messages in state 11. Each one is
	 * cleared after its message has been shown.
	 */
	public boolean[] sceneNoticePending={ true, true, true, true, true};
	public boolean pendingRefresh;
	/**
	 * There is one row per location index and three flags per row. drawHint tests [0][1], [1][1]
	 * and [1][2] in state 11 and clears [locationIndex][0].
	 */
	public boolean[][] storyEventPending = {{ true,  true , false },
									{ true,  true , true  },
									{ false, false, false },
									{ true,  true , false },
									{ true,  true , false },
									{ true,  true , false }};
	/**
	 * Favor scores belong to character ids 0, 3, 4 and 5. Gifts raise them through addFavor, and
	 * chats move them by +2, 0 or -1 through rollFavorEvent.
	 */
	public int alingFavor;
	public int ahongFavor;
	public int xuanxuanFavor;
	public int aziFavor;
	/**
	 * Tiers run 0..3. A tier-up gift in addFavor raises the tier once favor reaches 100, 400 or
	 * 1000, and canUnlock checks the same thresholds.
	 */
	public int aziFavorTier;
	public int xuanxuanFavorTier;
	public int ahongFavorTier;
	public int alingFavorTier;
	public boolean millionEventDone;
	public boolean giftShown;
	public boolean moneyBonusPending;
	public boolean favorChanged;
	public boolean hintVisible;
	public boolean taskDialogVisible;
	public boolean itemLimitReached;
	public boolean moneyShortage;
	/**
	 * This counts frames for drawTaskDialog. The dialog closes once the count exceeds 15 times its
	 * line count.
	 */
	public int textTimer;
	/**
	 * drawItemEffect, drawHint and drawGiftText all increment and reset this same counter.
	 */
	public int effectTimer;
	public byte tutorialStep;
	/**
	 * This indexes GameData.storyDialogues[venue] and dialoguePortraits[venue]. A value of -1
	 * marks the blocked-scene notice and skips the portrait.
	 */
	public int dialogueLine;
	public int lineCount;
	public int visibleLineEnd = 3;
	public int dialogueId;
	public boolean noGiftAvailable;
	/**
	 * drawTaskText sets this to the unscrolled bottom of the task text: 40 plus the line count
	 * times the font height.
	 */
	public int contentHeight;
	public byte favorDelta;
	/**
	 * This makes drawGiftText overlay a warning banner in state 16 until its timer clears the
	 * flag.
	 */
	public boolean favorNotFull;
	public int presetCardCount;
	public boolean noLossCardUsed;
	public boolean chatDone;
	public boolean giftFlag;
	public byte favorChangeSize;
	public boolean textOpen;
	public boolean collectionOpen;
	
	
	/**
	 * Building a panel also sets the shared GameCanvas.money to 0, so constructing one resets the
	 * player's money.
	 */
	public EventPanel() {
		chatDone=false;
		GameCanvas.money=0;
	}
		
	/**
	 * Each of the five tricks rolls 1..100 on its own and fires when the roll is at most its level
	 * times difficulty. Flags and the count only accumulate here, so resetSkillState must run
	 * before each round's roll.
	 */
	public final void rollSkills() {
		if(GameCanvas.rand(1, 100) <= bigKingLevel*GameCanvas.difficulty) {
			triggeredSkillCount++;
			skillLog += "大王手,";
			bigKingTriggered= true;
		}
		if(GameCanvas.rand(1, 100) <= smallKingLevel*GameCanvas.difficulty) {
			triggeredSkillCount++;
			skillLog += "小王手,";
			smallKingTriggered= true;
			} 
		if(GameCanvas.rand(1, 100) <= bombLevel*GameCanvas.difficulty) {
			triggeredSkillCount++;
			skillLog += "炸弹手,";
			bombTriggered=true;
			}
		if(GameCanvas.rand(1, 100) <= threeStraightLevel*GameCanvas.difficulty) {
			threeStraightTriggered=true;
			triggeredSkillCount++;
			skillLog += "三顺手,";
			}
		// Grab-call weight counts double. For example, count 2 with difficulty 5 passes on rolls
		// up to 20. If no other trick fired, triggeredSkillCount jumps to 10 instead of 1, which also
		// keeps the fallback below from running.
		if(GameCanvas.rand(1, 100) <= grabCallLevel*2*GameCanvas.difficulty) {
			skillLog += "抢叫,";
			if(triggeredSkillCount!=0)
			triggeredSkillCount++;else
			triggeredSkillCount=10;
			}
		
		// Nothing triggered: pick one trick at random.
		if(triggeredSkillCount==0&&GameCanvas.isWinning){
			// This runs only when no trick fired and GameCanvas.isWinning is set. The roll 1..4
			// then picks exactly one of the four non-grab tricks.
			final int r=GameCanvas.rand(1, 4);
			if(r == 1){
				triggeredSkillCount++;
				skillLog += "大王手,";
				bigKingTriggered= true;
			}else
			if(r == 2) {
				triggeredSkillCount++;
				skillLog += "小王手,";
				smallKingTriggered= true;
			}else 
			if(r == 3) {
				triggeredSkillCount++;
				skillLog += "炸弹手,";
				bombTriggered=true;  }
			else
			if(r == 4) {
				threeStraightTriggered=true;
				triggeredSkillCount++;
				skillLog += "三顺手,";
				}
		}
	}
	/**
	 * This clears the trigger count, the four trick flags and presetCardCount. skillLog is not
	 * reset here.
	 */
	public final void resetSkillState() {
		triggeredSkillCount = 0;
		bigKingTriggered = false;
		smallKingTriggered = false;
		bombTriggered = false;
		threeStraightTriggered = false;
		presetCardCount = 0;
	}
	public final void drawSkillLog(final Graphics g) {
		// The skill log is wrapped to the full 240-pixel width, and '^' in the text forces a
		// break.
		final String[] lines = wrapTextWithFont(skillLog, GameCanvas.font,240,'^');
		// Only the last line is centered through tx. Earlier lines start at x 0 because they
		// already fill the width.
		final int tx = (240 - GameCanvas.font.stringWidth(lines[lines.length - 1])) / 2;
		// The banner is boxHeight pixels tall: one font height per line plus 6. It is centered on the
		// 320-pixel screen. For example, two lines at height 16 give boxHeight 38 and by 141.
		final int boxHeight = GameCanvas.font.getHeight() * lines.length + 6;
		final int by = (320 - boxHeight) / 2;
		// There are three 1-pixel rim lines, a body from by + 3, and matching rim lines at by +
		// boxHeight. The bottom rim is drawn after the body so it paints over the body's last rows.
		g.setColor(12924928);
		 g.fillRect(0, by, 240, 1);
		 g.setColor(15400704);
		 g.fillRect(0, by+1, 240, 1);
		 g.setColor(16747008);
		 g.fillRect(0, by+2, 240, 1);
		 g.setColor(12924928);
		 g.fillRect(0, by+3, 240, boxHeight);
		 g.setColor(12924928);
		 g.fillRect(0, by+boxHeight, 240, 1);
		 g.setColor(15400704);
		 g.fillRect(0, by+1+boxHeight, 240, 1);
		 g.setColor(16747008);
		 g.fillRect(0, by+2+boxHeight, 240, 1);
		
        g.setColor(255, 255, 255);
		// A single line is drawn centered. With several lines, all but the last are left-aligned.
		if(lines.length == 1)
			g.drawString(lines[0], tx, by + 5, 0);
		else
		for (int i =0; i < lines.length; i ++) {
			if(i != lines.length - 1)
				g.drawString(lines[i], 0, by + 5 + i * GameCanvas.font.getHeight(), 0);
			else
				g.drawString(lines[i], tx, by + 5 + i * GameCanvas.font.getHeight(), 0);
		}
		
		
	}
	/**
	 * This returns true when the character's favor has reached the threshold for its current tier:
	 * 100 at tier 0, 400 at tier 1 and 1000 at tier 2. For example, aziFavor 450 at tier 1 gives
	 * true, and the same favor at tier 2 gives false. Tier 3 and ids other than 0, 3, 4 and 5 give
	 * false.
	 */
	public final boolean canUnlock(final int characterId) {
		if(characterId == 0) {
			if(aziFavor >= 100&&aziFavorTier == 0) {
				return true;
			}else if(aziFavor >= 400&&aziFavorTier == 1) {
				return true;
			}else if(aziFavor >= 1000&&aziFavorTier == 2) {
				return true;
		}}else if(characterId == 3) {
			if(xuanxuanFavor >= 100&& xuanxuanFavorTier == 0)
			 {
				return true;
			}else if(xuanxuanFavor >= 400&& xuanxuanFavorTier == 1) {
			return true;
		}else if(xuanxuanFavor >= 1000&& xuanxuanFavorTier == 2) {
			return true;
		}}else if(characterId == 4) {
			if(ahongFavor >= 100&& ahongFavorTier == 0) {
				return true;
			}else if(ahongFavor >= 400&& ahongFavorTier == 1) {
			return true;
		}	else if(ahongFavor >= 1000&& ahongFavorTier == 2)
		{
			return true; 
		}
		}else if(characterId == 5) {
	if(alingFavor >= 100&& alingFavorTier == 0)
{
	return true;
}else if(alingFavor >= 400&& alingFavorTier == 1) {
return true;
}else if(alingFavor >= 1000&& alingFavorTier == 2)
			{return true;}
			}
			
		
		
		return false;
			
	}
	
	public final void addFavor(final int characterId, final int itemId) {
		// itemId must be 0..10. Values below 10 index itemFavorValues, and 10 takes the tier-up path.
		// Any larger value changes nothing.
		if(itemId < 10){
			dialogueId = 6;
		}else if(itemId == 10){
			dialogueId = 7;
		}
		if(characterId == 0) {
			if(itemId < 10)
			{
				dialogueLine = 23;
				aziFavor += itemFavorValues[itemId];
			}else if(itemId == 10) {
				// Item 10 moves tier 2 to 3 at favor 1000 or more and tier 1 to 2 at 400 or more.
				// Otherwise it sets tier 1 once favor is at least 100. Each of these branches adds
				// one skill point.
				dialogueLine = 26;
				if(aziFavor >= 1000 && aziFavorTier == 2){
					skillPoints++;
				
					aziFavorTier = 3;
					}else if(aziFavor >= 400 && aziFavorTier == 1)
				{
						skillPoints++;
					
						aziFavorTier = 2;}else if(aziFavor >= 100){
							skillPoints++;
					
							aziFavorTier = 1;
					}
				
				}
		}else if(characterId == 3) {
			if(itemId < 10) {
				dialogueLine = 18;
				xuanxuanFavor += itemFavorValues[itemId];
			}else if(itemId == 10){
				dialogueLine = 21;
				if(xuanxuanFavor >= 1000 && xuanxuanFavorTier == 2){
					skillPoints++;
			
					xuanxuanFavorTier = 3;}else if(xuanxuanFavor >= 400 && xuanxuanFavorTier == 1)
					{skillPoints++;
					
						xuanxuanFavorTier = 2;}else if(xuanxuanFavor >= 100)
						{skillPoints++;
						
							xuanxuanFavorTier = 1;}}
		}else if(characterId == 4){
			if(itemId < 10) {
				dialogueLine = 11;
				ahongFavor += itemFavorValues[itemId];
			}else if(itemId == 10){
				dialogueLine = 13;
				if(ahongFavor >= 1000 && ahongFavorTier == 2){
					skillPoints++;
				
					ahongFavorTier = 3;
					}else if(ahongFavor >= 400 && ahongFavorTier == 1){
						skillPoints++;
						
						ahongFavorTier = 2;
					}else if(ahongFavor >= 100){
						skillPoints++;
						
						ahongFavorTier = 1;}}
		
		}else if(characterId == 5) {
			if(itemId < 10) {
				dialogueLine = 14;
				alingFavor += itemFavorValues[itemId];
			}else if(itemId == 10){
				dialogueLine = 16;
				if(alingFavor >= 1000 && alingFavorTier == 2){
					skillPoints++;
		
					alingFavorTier = 3;
					}else if(alingFavor >= 400 && alingFavorTier == 1){
						skillPoints++;
				
						alingFavorTier = 2;
					}else if(alingFavor >= 100){
						skillPoints++;
					
						alingFavorTier = 1;}}
		
		}}
	/**
	 * This is one of three banners. When the active item can be used, it shows the prompt and the
	 * description. Otherwise it shows a notice when seat 0 holds hasTopPlay, or a zero-quantity
	 * notice.
	 */
	public static void drawItemUseDialog(final Graphics g,final int itemId,final int amount) 
	{if(GameCanvas.activeItemUsable) {
	    
		// The prompt joins the item name with the remaining amount passed in.
		String prompt =  "是否使用" +itemNames[itemId]+"    剩余数量"+ amount;
		final String description =itemDescriptions[itemId];
		String[] promptLines = null;
		String[] descLines = null;
		int totalLines = 0;
		int promptLineCount=0;
		
		promptLines = wrapTextWithFont(prompt, GameCanvas.font,240,'^');
		descLines = wrapTextWithFont(description, GameCanvas.font,240,'^');
		// The box height covers the prompt and the description together, so both blocks fit inside
		// one frame.
		totalLines=promptLines.length+descLines.length;
		promptLineCount=promptLines.length;
		 final int tx = (240 - GameCanvas.font.stringWidth(promptLines[promptLines.length - 1])) / 2;
		     final int descX = (240 - GameCanvas.font.stringWidth(descLines[descLines.length - 1])) / 2;
		
           final int boxHeight = GameCanvas.font.getHeight() *totalLines + 6;
           System.out.println("Game.font.getHeight()=" + GameCanvas.font.getHeight());
           final int by = (320 - boxHeight) / 2;
        g.setColor(12924928);
  		 g.fillRect(0, by, 240, 1);
  		 g.setColor(15400704);
  		 g.fillRect(0, by+1, 240, 1);
  		 g.setColor(16747008);
  		 g.fillRect(0, by+2, 240, 1);
  		 g.setColor(12924928);
  		 g.fillRect(0, by+3, 240, boxHeight);
  		 g.setColor(12924928);
  		 g.fillRect(0, by+boxHeight, 240, 1);
  		 g.setColor(15400704);
  		 g.fillRect(0, by+1+boxHeight, 240, 1);
  		 g.setColor(16747008);
  		 g.fillRect(0, by+2+boxHeight, 240, 1);
        g.setColor(255, 255, 255);
		if(promptLines.length == 1)
			g.drawString(prompt, tx, by + 5, 0);
		else
		for (int i = 0; i < promptLines.length; i++) {
			if(i != promptLines.length - 1)
				g.drawString(promptLines[i], 0, by + 5 + i * GameCanvas.font.getHeight(), 0);
			else
				g.drawString(promptLines[i], tx, by + 5 + i * GameCanvas.font.getHeight(), 0);
	

	}
		// Description lines start below the prompt, offset by promptLineCount font heights.
		if(descLines.length == 1)
			g.drawString(description, descX, by + 5+promptLineCount*GameCanvas.font.getHeight(), 0);
		else
		for (int i =0; i < descLines.length; i ++) {
			if(i != descLines.length - 1)
				g.drawString(descLines[i], 0, by + 5 + (i+promptLineCount) * GameCanvas.font.getHeight(), 0);
			else
				g.drawString(descLines[i], descX, by + 5 + (i+promptLineCount) * GameCanvas.font.getHeight(), 0);
	

	}
		
 	
	}else {
		// This branch is reached when the item is not usable and seat 0 already holds the lead.
		// The last branch covers the remaining case, the zero-quantity notice.
		if(GameCanvas.players[0].hasTopPlay) {
			 final String notice = "出牌权在自己手上,无需使用道具."+itemNames[itemId];
		String[] lines = null;

		
		lines = wrapTextWithFont(notice, GameCanvas.font,240,'^');

		 final int boxHeight = GameCanvas.font.getHeight() * lines.length + 6;
         final int tx = (240 - GameCanvas.font.stringWidth(lines[lines.length - 1])) / 2;
         final int by = (320 - boxHeight) / 2;
	        g.setColor(12924928);
	  		 g.fillRect(0, by, 240, 1);
	  		 g.setColor(15400704);
	  		 g.fillRect(0, by+1, 240, 1);
	  		 g.setColor(16747008);
	  		 g.fillRect(0, by+2, 240, 1);
	  		 g.setColor(12924928);
	  		 g.fillRect(0, by+3, 240, boxHeight);
	  		 g.setColor(12924928);
	  		 g.fillRect(0, by+boxHeight, 240, 1);
	  		 g.setColor(15400704);
	  		 g.fillRect(0, by+1+boxHeight, 240, 1);
	  		 g.setColor(16747008);
	  		 g.fillRect(0, by+2+boxHeight, 240, 1);
	        g.setColor(255, 255, 255);
			for (int i = 0; i < lines.length; i++) {
				if(i != lines.length - 1)
					g.drawString(lines[i], 0, by + 5 + i * GameCanvas.font.getHeight(), 0);
				else
					g.drawString(lines[i], tx, by + 5 + i * GameCanvas.font.getHeight(), 0);
		

		}

	}else {
		final String notice = itemNames[itemId]+"数量为0无法被使用.";
		String[] lines = null;

		
		lines = wrapTextWithFont(notice, GameCanvas.font,240,'^');

		 final int boxHeight = GameCanvas.font.getHeight() * lines.length + 6;
         final int tx = (240 - GameCanvas.font.stringWidth(lines[lines.length - 1])) / 2;
         final int by = (320 - boxHeight) / 2;
	        g.setColor(12924928);
	  		 g.fillRect(0, by, 240, 1);
	  		 g.setColor(15400704);
	  		 g.fillRect(0, by+1, 240, 1);
	  		 g.setColor(16747008);
	  		 g.fillRect(0, by+2, 240, 1);
	  		 g.setColor(12924928);
	  		 g.fillRect(0, by+3, 240, boxHeight);
	  		 g.setColor(12924928);
	  		 g.fillRect(0, by+boxHeight, 240, 1);
	  		 g.setColor(15400704);
	  		 g.fillRect(0, by+1+boxHeight, 240, 1);
	  		 g.setColor(16747008);
	  		 g.fillRect(0, by+2+boxHeight, 240, 1);
	        g.setColor(255, 255, 255);
			for (int i = 0; i < lines.length; i++) {
				if(i != lines.length - 1)
					g.drawString(lines[i], 0, by + 5 + i * GameCanvas.font.getHeight(), 0);
				else
					g.drawString(lines[i], tx, by + 5 + i * GameCanvas.font.getHeight(), 0);
		

		}

	}
	}
	}
	/**
	 * This decrements the count of every bag entry whose id equals itemId. The effect is then
	 * chosen by the usedItemId field, not by the parameter, so the caller must set usedItemId
	 * before calling.
	 */
	public final void useItem(final int itemId) {
		for(int itemI = 0;itemI<GameCanvas.bagItems.size();itemI++) {
			
			 final Card item=(Card) GameCanvas.bagItems.elementAt(itemI);
			if(item.id == itemId)
			{
				item.count--;
				
			}
		}
		
		if(usedItemId == 2) {
		
		// Swap the selected card with the highest leading card of an opponent.
		swapOutCard = (Counter)GameCanvas.players[0].hand.elementAt(GameCanvas.players[0].cursor);
		swapInCard = (Counter)GameCanvas.players[1].hand.elementAt(0);
		swapTarget = 1;
		// Variant 0 has three seats, so seats 1 and 2 are compared. Other variants also check seat
		// 3. Because the comparison is strict, a tie keeps the earlier seat. For example, leading
		// ranks 14 and 15 choose seat 2.
		if(GameCanvas.variant == 0) {
		if(swapInCard.rank < ((Counter)GameCanvas.players[2].hand.elementAt(0)).rank) {
			swapTarget = 2;	
			swapInCard = (Counter)GameCanvas.players[2].hand.elementAt(0);
			
		}
		// Both hands append before removing. addElement puts the new card at the end, so cursor
		// still points at the played card when removeElementAt runs. removeElement drops the first
		// element equal to swapInCard.
		GameCanvas.players[swapTarget].hand.addElement(swapOutCard);
		GameCanvas.players[swapTarget].hand.removeElement(swapInCard);		
		GameCanvas.players[0].hand.addElement(swapInCard);
		GameCanvas.players[0].hand.removeElementAt(GameCanvas.players[0].cursor);
		GameCanvas.sortCards(GameCanvas.players[1].hand);
		GameCanvas.sortCards(GameCanvas.players[2].hand);}else {
			
		if(swapInCard.rank < ((Counter)GameCanvas.players[2].hand.elementAt(0)).rank) {
				swapTarget = 2;	
				swapInCard = (Counter)GameCanvas.players[2].hand.elementAt(0);
				
				
		}
		if(swapInCard.rank < ((Counter)GameCanvas.players[3].hand.elementAt(0)).rank) {
			swapTarget = 3;	
			swapInCard = (Counter)GameCanvas.players[3].hand.elementAt(0);
		}
					
		// This is the same append-then-remove order as the three-seat case, so cursor stays
		// valid for seat 0.
		GameCanvas.players[swapTarget].hand.addElement(swapOutCard);
		GameCanvas.players[swapTarget].hand.removeElement(swapInCard);		
		GameCanvas.players[0].hand.addElement(swapInCard);
		GameCanvas.players[0].hand.removeElementAt(GameCanvas.players[0].cursor);
		GameCanvas.sortCards(GameCanvas.players[1].hand);
		GameCanvas.sortCards(GameCanvas.players[2].hand);
		GameCanvas.sortCards(GameCanvas.players[3].hand);
		}
		// Seat 0 is sorted after the swap so the received card moves into its ordered place.
		GameCanvas.sortCards(GameCanvas.players[0].hand);
		
		}
		else if(usedItemId == 3) {
			
		
			
	
		}else if(usedItemId ==4) {
			// A running play effect is cut short and its players are rewound before seat 0 takes
			// the lead.
			if(GameCanvas.effectFrames>0) {
				GameCanvas.effectFrames=0;
				GameCanvas.rocketRise=0;
				GameCanvas.boomPlayer.finished = false;
				GameCanvas.playEffectPlayer.finished = false;
			}
			// The play group size and card count are set per variant: 2 cards with three seats and
			// 4 with four seats.
			if(GameCanvas.variant == 0) {
				GameCanvas.playGroupSize=9;
				GameCanvas.playCardCount=2;
			}else {
				GameCanvas.playGroupSize=9;
				GameCanvas.playCardCount=4;
			}
			// Item 4 hands the lead to seat 0. Every other seat loses hasTopPlay, the last play
			// and seat 0's played cards are cleared, and currentPlayer becomes 0.
			for(int i=0;i<GameCanvas.players.length;i++)
				if(i!=0) 
					GameCanvas.players[i].hasTopPlay=false;
	
			if(GameCanvas.lastPlayCards.size()!=0)
				GameCanvas.lastPlayCards.removeAllElements();
			if(GameCanvas.players[0].played.size()!=0)
				GameCanvas.players[0].played.removeAllElements();
			GameCanvas.players[0].hasTopPlay=true;
			GameCanvas.lastPlaySeat=0;
			GameCanvas.players[0].statusText="";
			GameCanvas.players[0].tick=0;
			GameCanvas.playAccepted = false;
			GameCanvas.seat0Played = false;
			GameCanvas.currentPlayer = 0;
			System.out.println("使用最大的道具");

		}else
			if(usedItemId==5) {
				// Item 5 starts an all-pass period that GameCanvas counts down.
				GameCanvas.allPassActive=true;
				// allPassTurnsLeft is set to the index of the last seat, so 2 with three seats and 3 with
				// four.
				GameCanvas.allPassTurnsLeft=(byte)(GameCanvas.players.length-1);
			}
		
	}
	
	/**
	 * For item 2, the swap dialog is drawn on frames where the incremented effectTimer is 1..9. On
	 * the tenth frame, seat 0's picks, outCards and cursor are reset and itemEffectShown is
	 * cleared. Item 4 clears itemEffectShown on its first frame.
	 */
	public final void drawItemEffect(final Graphics g) {
		
			if(usedItemId == 2) {
				effectTimer++;
				if(effectTimer < 10) {
					drawSwapDialog(g, swapOutCard, swapInCard);
				}else {
					// Unpicking every card and setting cursor to 0 keeps later selection from
					// pointing at an index that the swap changed.
					for(int i = 0;i<GameCanvas.players[0].hand.size();i++) {
						if(((Counter)GameCanvas.players[0].hand.elementAt(i)).pickedToPlay) 
							((Counter)GameCanvas.players[0].hand.elementAt(i)).pickedToPlay = false;
					}
					GameCanvas.players[0].outCards.removeAllElements();
					GameCanvas.players[0].cursor = 0;
					GameCanvas.itemEffectShown = false;
					effectTimer = 0;
				}
			
			}else if(usedItemId == 3) {
			
			}	else if(usedItemId == 4) {
				
				GameCanvas.itemEffectShown =false;
			}
}

		
	/**
	 * The two card images and the word between them are centered as one group with 5-pixel gaps.
	 * For example, word width 32 and card width 30 give x0 = (240-32-60-10)/2 = 69 and x1 =
	 * 69+32+30+10 = 141, with the word at 104.
	 */
	private static void drawSwapDialog(final Graphics g, final Counter srcCard, final Counter dstCard) {
		final int x0 = (240 - GameCanvas.font.stringWidth("换为") - GameCanvas.raisedFaceImage.getWidth() * 2 - 10) / 2;
		final int x1 = x0 + GameCanvas.font.stringWidth("换为") + GameCanvas.raisedFaceImage.getWidth() + 10;
		final int y0 = (320 - GameCanvas.raisedFaceImage.getHeight()) / 2;
	        
	        g.setColor(12924928);
	  		 g.fillRect(0, y0, 240, 1);
	  		 g.setColor(15400704);
	  		 g.fillRect(0, y0+1, 240, 1);
	  		 g.setColor(16747008);
	  		 g.fillRect(0, y0+2, 240, 1);
	  		 g.setColor(12924928);
	  		 // The body is 10 pixels taller than a card, and the cards are drawn 7 pixels below
	  		 // y0, which leaves a margin above and below.
	  		 g.fillRect(0, y0+3, 240, GameCanvas.raisedFaceImage.getHeight()+10);
	  								 g.setColor(12924928);
	  		 g.fillRect(0, y0+GameCanvas.raisedFaceImage.getHeight()+10, 240, 1);
	  		 g.setColor(15400704);
	  		 g.fillRect(0, y0+1+GameCanvas.raisedFaceImage.getHeight()+10, 240, 1);
	  		 g.setColor(16747008);
	  		 g.fillRect(0, y0+2+GameCanvas.raisedFaceImage.getHeight()+10, 240, 1);
	  		 
		// Ranks above 15 are drawn whole from raisedJokerImage at jokerUpRects[rank - 16]. Lower ranks use
		// index rank - 3, so ranks 3..15 map to rows 0..12.
		if(srcCard.rank > 15) {
			GameCanvas.drawImageClipped(g, GameCanvas.raisedJokerImage, x0, y0 + 7, GameData.jokerUpRects[srcCard.rank - 16][0],GameData.jokerUpRects[srcCard.rank - 16][1],GameData.jokerUpRects[srcCard.rank - 16][2],GameData.jokerUpRects[srcCard.rank - 16][3]);
		}else {
			// Normal cards draw the blank face first, then the rank sprite at offset (1,1) and the
			// suit sprite at (2,16) on top.
			g.drawImage(GameCanvas.raisedFaceImage, x0, y0+7, 0);
			// The parity of suit chooses between the rankUpRectsOdd and rankUpRectsEven sprite tables.
			// The suit itself then indexes suitUpRects.
			if(srcCard.suit%2 == 1)
			GameCanvas.drawImageClipped(g, GameCanvas.raisedRankImage,x0+1, y0 + 1+7, GameData.rankUpRectsOdd[srcCard.rank-3][0],GameData.rankUpRectsOdd[srcCard.rank-3][1],GameData.rankUpRectsOdd[srcCard.rank-3][2],GameData.rankUpRectsOdd[srcCard.rank-3][3]);
			else
			GameCanvas.drawImageClipped(g, GameCanvas.raisedRankImage,x0+1, y0 + 1+7, GameData.rankUpRectsEven[srcCard.rank-3][0],GameData.rankUpRectsEven[srcCard.rank-3][1],GameData.rankUpRectsEven[srcCard.rank-3][2],GameData.rankUpRectsEven[srcCard.rank-3][3]);
				
			
	
			GameCanvas.drawImageClipped(g, GameCanvas.raisedSuitImage, x0+2, y0 + 16+7, GameData.suitUpRects[srcCard.suit][0],GameData.suitUpRects[srcCard.suit][1],GameData.suitUpRects[srcCard.suit][2],GameData.suitUpRects[srcCard.suit][3]);

		}
		g.setColor(255, 255, 255);
		// The word is drawn 5 pixels after the first card, a little above the card's vertical
		// middle.
		g.drawString("换为", x0 + GameCanvas.raisedFaceImage.getWidth() + 5, y0 + GameCanvas.raisedFaceImage.getHeight() / 2 - 2, 0);
		if(dstCard.rank > 15) {
			GameCanvas.drawImageClipped(g, GameCanvas.raisedJokerImage, x1, y0 + 7, GameData.jokerUpRects[dstCard.rank - 16][0],GameData.jokerUpRects[dstCard.rank - 16][1],GameData.jokerUpRects[dstCard.rank - 16][2],GameData.jokerUpRects[dstCard.rank - 16][3]);
		}else {
			g.drawImage(GameCanvas.raisedFaceImage, x1, y0 + 7, 0);
			if(dstCard.suit%2 == 1)
				GameCanvas.drawImageClipped(g, GameCanvas.raisedRankImage,x1+1, y0 + 1+7, GameData.rankUpRectsOdd[dstCard.rank-3][0],GameData.rankUpRectsOdd[dstCard.rank-3][1],GameData.rankUpRectsOdd[dstCard.rank-3][2],GameData.rankUpRectsOdd[dstCard.rank-3][3]);
			else
				GameCanvas.drawImageClipped(g, GameCanvas.raisedRankImage,x1+1, y0 + 1+7, GameData.rankUpRectsEven[dstCard.rank-3][0],GameData.rankUpRectsEven[dstCard.rank-3][1],GameData.rankUpRectsEven[dstCard.rank-3][2],GameData.rankUpRectsEven[dstCard.rank-3][3]);
			GameCanvas.drawImageClipped(g, GameCanvas.raisedSuitImage, x1+2, y0 + 16+7, GameData.suitUpRects[dstCard.suit][0],GameData.suitUpRects[dstCard.suit][1],GameData.suitUpRects[dstCard.suit][2],GameData.suitUpRects[dstCard.suit][3]);

		}
	}
	 
	public final void rollFavorEvent(final int characterId) {
		// favorChangeSize holds the size of the favor change shown by drawHint. Roll 1 gives +2, roll 2
		// gives +0, and roll 3 gives -1.
		final int r = GameCanvas.rand(1, 3);
		if(r==1){
			favorChangeSize=2;
		}
		else
		if(r==2){
			favorChangeSize=0;
		}
		else
		if(r==3){
			favorChangeSize=1;
		}
		if(characterId == 0) {
			if(r == 1) {
				dialogueLine = 15;
				dialogueId = 3;
				aziFavor+=2;
			}else if(r == 2) {
				dialogueLine = 19;
				dialogueId = 4;
				}else if(r == 3) {
				dialogueLine = 21;
				dialogueId = 5;
			
					aziFavor -= 1;
					
					}
		}else if(characterId == 3) {
			if(r == 1) {
				dialogueLine = 13;
				dialogueId = 3;
				xuanxuanFavor+=2;
			}else if(r == 2) {
				dialogueLine = 14;
				dialogueId = 4;
				}else if(r == 3) {
				dialogueLine = 16;
				dialogueId = 5;
				
					xuanxuanFavor -= 1;
					
					}
		}else if(characterId == 4) {
			if(r == 1) {
				dialogueLine = 5;
				dialogueId = 3;
				ahongFavor+=2;
			}else if(r == 2) {
				dialogueLine = 7;
				dialogueId = 4;
				}else if(r == 3) {
				dialogueLine = 9;
				dialogueId = 5;
				
					ahongFavor -= 1;
					
					}
		}else if(characterId == 5) {
			if(r == 1) {
				dialogueLine = 9;
				dialogueId = 3;
				alingFavor+=2;
			}else if(r == 2) {
				dialogueLine = 11;
				dialogueId = 4;
				}else if(r == 3) {
				dialogueLine = 13;
				dialogueId = 5;
				
					alingFavor -= 1;
					
					}
		}
	}
	
	/**
	 * This is called every frame while a hint is up. It picks the text for the current gameState,
	 * draws it in the framed banner and, once the timer expires, runs that state's follow-up.
	 */
	public final void drawHint(final Graphics g) {
		// The full-screen clip is restored first because other draw calls may leave a smaller clip
		// set.
		g.setClip(0, 0, 240, 320);
		effectTimer++;
		
		switch(GameCanvas.gameState) {
		case 15:
			// Within each state the checks run in order and each match overwrites messageLines, so
			// the last matching condition decides the text shown.
			if(giftGiven&&GameCanvas.venueMenuIndex==1) {
				messageLines = wrapText("需要至少进行过一轮打牌后才能送礼.", 220);
			}
			if(this.chatDone&&GameCanvas.venueMenuIndex==2&&!chatTipPending) {
				messageLines = wrapText("需要至少进行过一轮打牌后才能对话.", 220);
			}
			
			if(!GameCanvas.inTutorial&&(GameCanvas.venueMenuIndex==2&&chatTipPending)) {
				messageLines = wrapText("与美女进行对话，会影响美女对你的好感度。", 220);
       		chatTipPending=false;
			}
					
			if(!giftGiven&&GameCanvas.venueMenuIndex==1&&!giftTipPending&&noGiftAvailable) {
				messageLines = wrapText("没有礼物可以送,请去商店购买.", 220);
			}
			if(!GameCanvas.inTutorial&&(GameCanvas.venueMenuIndex==1&&giftTipPending)) {
				messageLines = wrapText("送出礼物会大幅提高美女的好感度哦，好感度到达一定程度，再送出特定礼物，能获得图片和技能点。", 220);
				giftTipPending=false;
			}
			if(favorChanged) {
				// favorChangeSize 1 comes only from the -1 outcome in rollFavorEvent, so it is shown
				// with a minus sign. Other values are shown with a plus sign.
				if(favorChangeSize==1)
					messageLines = wrapText(new StringBuffer().append(characterNames[GameCanvas.locationIndex]).append("好感-").append(favorChangeSize).toString(), 220);
				else	
					messageLines = wrapText(new StringBuffer().append(characterNames[GameCanvas.locationIndex]).append("好感+").append(favorChangeSize).toString(), 220);

			}
			break;
		case 14:
			if(GameCanvas.inTutorial) {
				messageLines = wrapText("请选择要赠送的礼物。下次进入道具店会有更大惊喜。", 220);
			}else if(this.shopTipPending) {
				messageLines = wrapText("在道具店中可以使用银两购买许多有助于赢牌的物品。不同的物品使用方法和效果不同。", 220);
			} 
			// Both warnings come after the shop tips, so a full item or a money shortage replaces
			// the tip text.
			if(this.itemLimitReached) {
				messageLines = wrapText("您的此道具数量已达到持有上限.", 220);
			}
			if(moneyShortage) {
				messageLines = wrapText("金钱不足,请去打牌赚钱.", 220);
			}
			break;
		case 16:
			if(giftShown) {
				messageLines = wrapText(new StringBuffer().append(characterNames[GameCanvas.locationIndex]).append("好感+").append(favorDelta).toString(), 220);
			}
			break;
		case 9:
			messageLines = wrapText(GameData.tutorialDialogues[tutorialStep], 220);	
			tutorialHintPending[tutorialStep] = false;
			break;
		case 13:
			if(GameCanvas.homeTab==0) {
				if(this.introTipPending) {
					messageLines = wrapText("家中可以查看持有的道具，学习技能，查看获得的图片以及进行系统设置。按5键关闭此提示。", 220);
					introTipPending=false;
				}
			}else
			if(GameCanvas.homeTab==1){
				if(this.skillTipPending) {
					messageLines = wrapText("选择想要学习的技能，按中心键可以将技能点数分配至技能。技能点数可以通过提升美女的好感度获得，也可在道具店中购买。按5键关闭此提示。", 220);
					skillTipPending=false;
				}
			} 
			else
			if(GameCanvas.homeTab==2) {
				if(this.galleryTipPending) {
					messageLines = wrapText("此处可以查看游戏中获得的美女图片，多与美女打牌、对话可以提升好感度，送礼可以大幅提高好感度。好感度达到一定程度，送出特定道具就能获得图片了。上下键移动光标选择要查看的人物，5键选中，上下键选择查看此人的多张图片，右软键返回。按5键关闭此提示。", 220);
					galleryTipPending=false;
				}
			}
			break;
		case 11:
			// The five scene notices are each guarded by their one-shot flag. The money-bonus
			// message is checked last, so it replaces any notice on the same frame.
			if((sceneNoticePending[0] && !storyEventPending[0][1]))
				messageLines = wrapText(sceneNotices[0], 220);
			if((sceneNoticePending[1] && !storyEventPending[1][1]))
				messageLines = wrapText(sceneNotices[1], 220);
			if((sceneNoticePending[2] && !storyEventPending[1][2]))
				messageLines = wrapText(sceneNotices[2], 220);
			if(GameCanvas.money > 50000&&sceneNoticePending[3])
				messageLines = wrapText(sceneNotices[3], 220);
			if(GameCanvas.money > 250000&&sceneNoticePending[4])
				messageLines = wrapText(sceneNotices[4], 220);
			if(moneyBonusPending) {
				
				messageLines = wrapText("捡到钱+10000", 220);
			}
			System.out.println("Scene_tick[2]="+sceneNoticePending[2]);
			break;
		}
		
		// The last line is centered, and the box is sized and centered vertically as in
		// drawSkillLog.
		final int tx = (240 - GameCanvas.font.stringWidth(messageLines[messageLines.length - 1])) / 2;
		final int boxHeight = GameCanvas.font.getHeight() * messageLines.length + 6;
		final int by = (320 - boxHeight) / 2;
        g.setColor(12924928);
		 g.fillRect(0, by, 240, 1);
		 g.setColor(15400704);
		 g.fillRect(0, by+1, 240, 1);
		 g.setColor(16747008);
		 g.fillRect(0, by+2, 240, 1);
		 g.setColor(12924928);
		 g.fillRect(0, by+3, 240, boxHeight);
		 g.setColor(12924928);
		 g.fillRect(0, by+boxHeight, 240, 1);
		 g.setColor(15400704);
		 g.fillRect(0, by+1+boxHeight, 240, 1);
		 g.setColor(16747008);
		 g.fillRect(0, by+2+boxHeight, 240, 1);
        g.setColor(255, 255, 255);
        if(messageLines != null)
			if(messageLines.length == 1)
				g.drawString(messageLines[0], tx, by + 5, 0);
			else
			for (int i = 0; i < messageLines.length; i++) {
				if(i != messageLines.length - 1)
					g.drawString(messageLines[i], 10, by + 5 + i * GameCanvas.font.getHeight(), 0);
				else
					g.drawString(messageLines[i], tx, by + 5 + i * GameCanvas.font.getHeight(), 0);
			}
	
		// The hint stays on screen for a time that grows with its line count.
		if(effectTimer > 25 * messageLines.length + 15) {
			switch(GameCanvas.gameState) {
				case 15:
					// These clear the chat and gift tips again on expiry, in case they were still
					// set.
					if(!GameCanvas.inTutorial&&(GameCanvas.venueMenuIndex==2&&chatTipPending))
			       		chatTipPending=false;
					if(!GameCanvas.inTutorial&&(GameCanvas.venueMenuIndex==1&&giftTipPending))
			       		giftTipPending=false;
					
					break;
				case 14:
					if(this.shopTipPending) {
						shopTipPending=false;
					}
					break;
				case 16:
					if(giftShown) {
						// When the gift message expires, the transient flags are cleared and play
						// returns to state 15. In skip mode, dialogueLine 4 and dialogueId 10 are set
						// first.
						moneyBonusPending = itemLimitReached = moneyShortage = hintVisible = false;
						 giftShown = favorChanged = false;
						 effectTimer = 0;
						 GameCanvas.dialogOpen = true;
						 if(GameCanvas.inTutorial) {
							 dialogueLine = 4;
							 dialogueId = 10;
						 }
						GameCanvas.gameState = 15;
					}
					break;
				case 13:
					if(GameCanvas.homeTab==0) {
						if(this.introTipPending) {
							introTipPending=false;
						}
					}else
						if(GameCanvas.homeTab==1){
							if(this.skillTipPending) {
								skillTipPending=false;
							}
						} 
						else
						if(GameCanvas.homeTab==2) {
							if(this.galleryTipPending) {
								galleryTipPending=false;
							}
						}
					
					break;
				case 11:
					// These sceneNoticePending flags are one-shot. Each scene message is shown once, then
					// cleared when it expires. This one sets locationIndex to 1 before clearing
					// storyEventPending[1][0].
					if((sceneNoticePending[0] && !storyEventPending[0][1])){
						if(GameCanvas.inTutorial){
					 sceneNoticePending[0] = false;
					 GameCanvas.dialogOpen = true;
					 GameCanvas.locationIndex = 1;
					 storyEventPending[GameCanvas.locationIndex][0] = false;
						}
					}
					// Scene notice 1 opens the shop: shopIndex is set to 0 and gameState becomes
					// 12 with nextState 14.
					if((sceneNoticePending[1] && !storyEventPending[1][1])) {
						sceneNoticePending[1] = false;
						 moneyBonusPending = itemLimitReached = moneyShortage = hintVisible = false;
						 giftShown = favorChanged = false;
						 effectTimer = 0;
						GameCanvas.shopIndex = 0;
						GameCanvas.nextState = 14;
						GameCanvas.gameState = 12;
					}
					// Scene notice 2 sets locationIndex to 3 and opens the dialog.
					if((sceneNoticePending[2] && !storyEventPending[1][2])) {
						sceneNoticePending[2] = false;
						 GameCanvas.locationIndex = 3;
					 	 GameCanvas.dialogOpen = true;
					}
					if(GameCanvas.money > 50000&&sceneNoticePending[3]) {
						sceneNoticePending[3] = false;
					}
					if(GameCanvas.money > 250000&&sceneNoticePending[4]) {
						sceneNoticePending[4] = false;
					}
					// Picking up the bonus adds 10000 money, selects home tab 1, adds task 0 with
					// its dialog shown, and goes to state 12 with nextState 13.
					if(moneyBonusPending) {
						moneyBonusPending = itemLimitReached = moneyShortage = hintVisible = false;
					    giftShown = favorChanged = false;
					   effectTimer= 0;
						GameCanvas.money += 10000;
						GameCanvas.homeTab= 1;
						 taskDialogVisible = true;
						GameCanvas.addTask(0);
						GameCanvas.nextState = 13;
						GameCanvas.gameState = 12;
					}
					break;
			}
			// In every state, expiry ends by clearing the transient warning flags and resetting
			// effectTimer for the next hint.
			moneyShortage=false;
			itemLimitReached=false;
			hintVisible=false;
			giftShown=false;
			favorChanged=false;
			effectTimer=0;
			
				
		}
	}
	/**
	 * The gift text is drawn in white from y 233. In state 16 with favorNotFull set, a warning
	 * banner is added on top.
	 */
	public final void drawGiftText(final Graphics g, final Card gift) {
		final String[] lines = wrapTextWithFont(gift.text, GameCanvas.font, 210,'^');
        g.setColor(255, 255, 255);
		for(int i = 0;i<lines.length;i++)
		 g.drawString(lines[i],14, 233 + i * GameCanvas.font.getHeight(), 0);
		if(GameCanvas.gameState==16&&favorNotFull) {
			effectTimer++;
			// The warning is wrapped at 210 pixels but centered across the full 240-pixel width.
			final String[] lines1 = wrapTextWithFont("好感度没有达到100%，无法赠送此礼物.", GameCanvas.font, 210,'^');
			final int tx = (240 - GameCanvas.font.stringWidth(lines1[lines1.length - 1])) / 2;
			final int boxHeight = GameCanvas.font.getHeight() * lines1.length + 6;
			
			final int by = (320 - boxHeight) / 2;
			g.setColor(12924928);
			g.setClip(0, 0, 240, 320);
			g.fillRect(0, by, 240, 1);
			 g.setColor(15400704);
			 g.fillRect(0, by+1, 240, 1);
			 g.setColor(16747008);
			 g.fillRect(0, by+2, 240, 1);
			 g.setColor(12924928);
			 g.fillRect(0, by+3, 240, boxHeight);
			 g.setColor(12924928);
			 g.fillRect(0, by+boxHeight, 240, 1);
			 g.setColor(15400704);
			 g.fillRect(0, by+1+boxHeight, 240, 1);
			 g.setColor(16747008);
			 g.fillRect(0, by+2+boxHeight, 240, 1);
	        g.setColor(255, 255, 255);
			if(lines1.length == 1)
				g.drawString(lines1[0], tx, by + 5, 0);
			else
			for (int i = 0; i < lines1.length; i++) {
				if(i != lines1.length - 1)
					g.drawString(lines1[i], 0, by + 5 + i * GameCanvas.font.getHeight(), 0);
				else
					g.drawString(lines1[i], tx, by + 5 + i * GameCanvas.font.getHeight(), 0);
			}	
			// Outside the tutorial the warning clears after the timer passes 10 frames, about 11
			// frames. In the tutorial this method leaves it up.
			if(!GameCanvas.inTutorial&&effectTimer>10) {

				favorNotFull=false;
				effectTimer=0;
			}
			
		}
	}
	
	/**
	 * This draws the gift text in black at y 227, without any banner or state changes.
	 */
	public static void drawGiftInfo(final Graphics g, final Card gift) {
		final String[] lines = wrapTextWithFont(gift.text, GameCanvas.font,210,'^');
		
        g.setColor(0,0,0);
		for(int i = 0;i<lines.length;i++)
		 g.drawString(lines[i],14, 227 + i * GameCanvas.font.getHeight(), 0);
		


		}
	
		
	public final void drawTaskText(final Graphics g, final Task currentTask) {
		final String[] lines = wrapTextWithFont(currentTask.description, GameCanvas.font, 220,'^');
		// The clip confines the scrolled text to a 220 by 256 window starting at (10,40).
		g.setClip(10,40,220,256);
	
        g.setColor(255, 255, 255);
	   for(int i = 0;i<lines.length;i++) {
			g.drawString(lines[i],14, 40 + i * GameCanvas.font.getHeight()-scrollOffset, 0);
	   }
		 // For example, 10 lines at font height 16 give a contentHeight of 200.
		 this.contentHeight=40 + lines.length * GameCanvas.font.getHeight();
		 g.setClip(0,0,240,320);
	
	}
	
	/**
	 * The text depends on whether the task is done. The dialog stays for 15 frames per line, then
	 * pays any reward, saves and clears GameCanvas.shownTask.
	 */
	public final void drawTaskDialog(final Graphics g, final Task currentTask) {
		textTimer++;
		String[] lines = null;
		if(currentTask.done) {
			lines = wrapTextWithFont("完成了任务:" + currentTask.title+"。" + taskRewards[currentTask.id], GameCanvas.font,210,'^');
		} else
			lines = wrapTextWithFont("触发了任务：" + currentTask.title + "。请到自家的任务列表查看", GameCanvas.font,210,'^');

		final int tx = (240 - GameCanvas.font.stringWidth(lines[lines.length - 1])) / 2;
		final int boxHeight = GameCanvas.font.getHeight() * lines.length + 6;
		final int by = (320 - boxHeight) / 2;
        g.setColor(12924928);
		 g.fillRect(0, by, 240, 1);
		 g.setColor(15400704);
		 g.fillRect(0, by+1, 240, 1);
		 g.setColor(16747008);
		 g.fillRect(0, by+2, 240, 1);
		 g.setColor(12924928);
		 g.fillRect(0, by+3, 240, boxHeight);
		 g.setColor(12924928);
		 g.fillRect(0, by+boxHeight, 240, 1);
		 g.setColor(15400704);
		 g.fillRect(0, by+1+boxHeight, 240, 1);
		 g.setColor(16747008);
		 g.fillRect(0, by+2+boxHeight, 240, 1);
        g.setColor(255, 255, 255);
        if(lines != null) {
	        if(lines.length == 1)
				g.drawString(lines[0], tx, by + 5, 0);
			else{
				for (int i = 0; i < lines.length; i++) {
					if(i != lines.length - 1)
						g.drawString(lines[i], 10, by + 5 + i * GameCanvas.font.getHeight(), 0);
					else
						g.drawString(lines[i], tx, by + 5 + i * GameCanvas.font.getHeight(), 0);
				}	
				}
        }
		// For example, a 2-line dialog finishes when textTimer reaches 31.
		if(textTimer > 15 * lines.length) {
			textTimer = 0;
			// Hand out the task reward.
			if(currentTask.done) {
				// The reward depends on the task id: money of 500 or 10000, or one unit of an
				// inventory item. The ids listed at 0x04 also add one skill point along with item
				// 11.
				switch(currentTask.id) {
				case 0x00:
				case 0x01:
				case 0x05:
				case 0x09:
				case 0x0d:
					GameCanvas.money += 500;
					break;
				case 0x02:
				case 0x06:
				case 0x0a:
				case 0x0e:
					GameCanvas.addToInventory(4, 1);
					break;
				case 0x03:
				case 0x0f:
					GameCanvas.addToInventory(9,1);
					break;
				case 0x04:
				case 0x08:
				case 0x0c:
				case 0x10:
				case 0x11:
				case 0x12:
				case 0x13:
				case 0x14:
				case 0x18:
				case 0x19:
					GameCanvas.addToInventory(11, 1);
					skillPoints++;
					break;
				case 0x07:
				case 0x0b:
					GameCanvas.money += 10000;
					break;
				case 0x15:
					GameCanvas.addToInventory(6, 1);
					break;
				case 0x16:
					GameCanvas.addToInventory(7, 1);
					break;
				case 0x17:
					GameCanvas.addToInventory(8,1);
					break;
				}
				
			}
			// Records are saved for every task except task 0.
			if(currentTask.id != 0) GameCanvas.saveRecords();
			GameCanvas.shownTask = null;
			taskDialogVisible = false;
		}
	}
	
	public static void drawSkillDescription(final Graphics g) {
		final String[] lines = wrapTextWithFont(GameData.skillDescriptions[GameCanvas.skillIndex], GameCanvas.font,210,'^');
		
        g.setColor(255, 255, 255);
		for(int i = 0;i<lines.length;i++)
		 g.drawString(lines[i],14, 233 + i * GameCanvas.font.getHeight(), 0);
		


		}
	/**
	 * Spending the last point marks task 0 done, if it isn't already, and shows its dialog. This
	 * requires taskList to hold at least one task.
	 */
	public final void spendSkillPoint(final int type) {
		// Each call spends one of skillPoints. A type outside 0..4 still spends a point
		// without raising any count.
		if(skillPoints > 0) {
			if(type == 0)
				bigKingLevel++;
			else
			if(type == 1)
				smallKingLevel++;
			else
			if(type == 2)
				bombLevel++;
			else
			if(type == 3)
				threeStraightLevel++;
			else
			if(type == 4)
				grabCallLevel++;

			skillPoints--;
			if(skillPoints==0 ){
				if(!((Task) GameCanvas.taskList.elementAt(0)).done) {
					((Task) GameCanvas.taskList.elementAt(0)).done=true;
					 GameCanvas.shownTask = (Task) GameCanvas.taskList.elementAt(0);
					taskDialogVisible = true;
				}
			}
		}
	}
	
	/**
	 * First, dialogueEnd is chosen from the venue and dialogueId. Then the lines are picked by
	 * gameState, the portrait and the frame are drawn, and at most three lines are shown, with a
	 * scroll arrow when there are more.
	 */
	public final void drawStoryDialogue(final Graphics g, final int venue) {
			// A dialogueId not listed for the venue leaves dialogueEnd unchanged from the previous
			// call.
			if(venue == 0) {
				if(dialogueId == 0)
					dialogueEnd = 10;
				else if(dialogueId == 1)
					dialogueEnd = 15;
				else if(dialogueId == 3)
					dialogueEnd = 19;
				else if(dialogueId == 4)
					dialogueEnd = 21;
				else if(dialogueId == 5)
					dialogueEnd = 23;
				else if(dialogueId == 6)
					dialogueEnd = 26;
				else if(dialogueId == 7)
					dialogueEnd = 29;
			}else if(venue == 1) {
				if(dialogueId == 0)
					dialogueEnd=2;
				else if(dialogueId==1)
					dialogueEnd=9;
				else if(dialogueId==2)
					dialogueEnd=11;
				else if(dialogueId==8)
					dialogueEnd=15;
			}else if(venue == 3) {
				if(dialogueId == 0)
					dialogueEnd=2;
				else if(dialogueId==1)
					dialogueEnd=4;
				else if(dialogueId==10)
					dialogueEnd=13;
				else if(dialogueId==3)
					dialogueEnd=14;
				else if(dialogueId==4)
					dialogueEnd=16;
				else if(dialogueId==5)
					dialogueEnd=18;
				else if(dialogueId==6)
					dialogueEnd=21;
				else if(dialogueId==7)
					dialogueEnd=24;
			}else if(venue == 4) {
				if(dialogueId == 0)
						dialogueEnd = 3;
				else if(dialogueId ==1) {
					dialogueEnd = 5;}
				else if(dialogueId == 3) {
						dialogueEnd = 7;}
						else if(dialogueId ==4) {
							dialogueEnd = 9;}
				else if(dialogueId == 5) {
								dialogueEnd = 11;}
				else if(dialogueId == 6) {
								dialogueEnd = 13;}
				else if(dialogueId == 7) {
									dialogueEnd = 18;}
				else if(dialogueId ==9) {
										dialogueEnd = 22;}else if(dialogueId ==11) {
											dialogueEnd = 32;}
			}else if(venue == 5) {
				if(dialogueId == 0)
					dialogueEnd = 6;
				else if(dialogueId ==1)
					dialogueEnd = 9;
				else if(dialogueId == 3)
					dialogueEnd = 11;
				else if(dialogueId == 4)
					dialogueEnd = 13;
				else if(dialogueId==5)
					dialogueEnd=14;
				else if(dialogueId==6)
					dialogueEnd=16;
				else if(dialogueId==7)
					dialogueEnd=20;
				else if(dialogueId==9)
					dialogueEnd=39;
				else if(dialogueId==11)
					dialogueEnd=48;
		}
			String[] lines = null;
			// In state 11 a blocked scene shows a venue-specific notice. Otherwise the story line
			// at dialogueLine is shown.
			if(GameCanvas.gameState == 11) {
				// The blocked-scene text replaces the story line and forces dialogueEnd to 1.
				if(GameCanvas.lockedNoticeOpen) {
					dialogueLine = -1;
					if(venue == 1) {
						lines = wrapText("需要进入七叔家场景之后才能进入该场景.", 220);
					}else if(venue == 2) {
						lines = wrapText("需要进入自家场景之后才能进入该场景.", 220);
					}else if(venue == 3)
						;
					else if(venue == 4) {
						lines = wrapText("金钱不足5万,赚够钱才能进入该场景.", 220);
					}else if(venue == 5) {
						lines = wrapText("金钱不足25万,赚够钱才能进入该场景.", 220);
					}
					dialogueEnd = 1;
				}else {
					lines = wrapText(GameData.storyDialogues[venue][dialogueLine], 220);
				} 
			}
			else if(GameCanvas.gameState == 15) {
				if(GameCanvas.venueMenuIndex==1){
					if(giftGiven) {
						if(this.giftFlag) {
							lines = wrapText(GameData.storyDialogues[venue][dialogueLine], 220);

						}else
							lines = wrapText(GameData.storyDialogues[venue][dialogueLine], 220);
					}
				}
				else if(GameCanvas.venueMenuIndex==2){
					if(!this.chatDone&&dialogueId>=3) {
						lines = wrapText(GameData.storyDialogues[venue][dialogueLine], 220);
					}
				}
			}
			// altMode always shows the story line at dialogueLine, whatever the state chose.
			if(GameCanvas.altMode) {
				lines = wrapText(GameData.storyDialogues[venue][dialogueLine], 220);
			}
			// The box holds three lines plus 8 pixels, or four lines in states 15 and 16. For
			// example, font height 16 gives 56 or 72.
			int boxHeight = GameCanvas.font.getHeight() * 3 + 8;
			if(GameCanvas.gameState == 15||GameCanvas.gameState==16)
				boxHeight += GameCanvas.font.getHeight();
			lineCount = lines.length;
			 // The +80 and -80 cancel, so the box sits 5 pixels above its own height from the
			 // bottom. For example, a height of 56 gives by 259.
			 final int by = 320 - boxHeight - 80+80-5-0;
			
			 // A negative dialogueLine, as set for the blocked-scene message, skips the portrait and
			 // animation.
			 if(dialogueLine >= 0) {
				 
				 // The portrait code comes from GameData.dialoguePortraits. Code 0 draws
				 // mapImages[4] at the right edge unless dialogueEnd is 1. Codes 1, 2, 4, 5 and 6
				 // draw animated figures at (10, by+50), and code 3 draws none.
				 if(GameData.dialoguePortraits[venue][dialogueLine] == 0) {
					 if(dialogueEnd != 1)
					     g.drawImage(GameCanvas.mapImages[4], 240 - GameCanvas.mapImages[4].getWidth(), by + 20 - GameCanvas.mapImages[4].getHeight(), 0);
				 }else if(GameData.dialoguePortraits[venue][dialogueLine] == 1) {
					 GameCanvas.qishuPlayer.setAction(0);
					 GameCanvas.qishuPlayer.draw(g, GameCanvas.qishuImage, 10, by + 50,false,false);
					
				 }else if(GameData.dialoguePortraits[venue][dialogueLine] == 2){
					 GameCanvas.aziPlayer.setAction(0);
					 GameCanvas.aziPlayer.draw(g, GameCanvas.aziImage, 10, by + 50,false,false);
				 }else if(GameData.dialoguePortraits[venue][dialogueLine] == 3) {
					 
				
				 }
				 else if(GameData.dialoguePortraits[venue][dialogueLine] == 4) {
					 GameCanvas.xuanxuanPlayer.setAction(0);
					 GameCanvas.xuanxuanPlayer.draw(g, GameCanvas.xuanxuanImage, 10, by + 50,false,false);

				 }else if (GameData.dialoguePortraits[venue][dialogueLine] == 5) {
					 GameCanvas.ahongPlayer.setAction(0);
					 GameCanvas.ahongPlayer.draw(g, GameCanvas.ahongImage, 10, by + 50,false,false);
				 }else if (GameData.dialoguePortraits[venue][dialogueLine] == 6) {
					 GameCanvas.alingPlayer.setAction(0);
					 GameCanvas.alingPlayer.draw(g, GameCanvas.alingImage, 10, by + 50,false,false);
				 }
			 }
			 
		        g.setColor(12924928);
		    		 g.fillRect(0, by, 240, 1);
		    		 g.setColor(15400704);
		    		 g.fillRect(0, by+1, 240, 1);
		    		 g.setColor(16747008);
		    		 g.fillRect(0, by+2, 240, 1);
		    		 g.setColor(12924928);
		    		 g.fillRect(0, by+3, 240, boxHeight);
		    		 g.setColor(12924928);
		    		 g.fillRect(0, by+boxHeight, 240, 1);
		    		 g.setColor(15400704);
		    		 g.fillRect(0, by+1+boxHeight, 240, 1);
		    		 g.setColor(16747008);
		    		 g.fillRect(0, by+2+boxHeight, 240, 1);
		        g.setColor(255, 255, 255);
				// At most three lines are shown; longer text scrolls with visibleLineEnd.
				if(lines != null)
					if(lineCount <= 3)
					
						for (int i = 0; i < lineCount; i++) {
							g.drawString(lines[i], 10, by + i * GameCanvas.font.getHeight() + 3, 0);
						}
						else {
						// This shows the window of lines visibleLineEnd - 3 to visibleLineEnd - 1, so
						// visibleLineEnd is the index one past the last visible line.
						for (int i = visibleLineEnd - 3; i < visibleLineEnd; i++) {
							g.drawString(lines[i], 10, by + (i - (visibleLineEnd - 3)) * GameCanvas.font.getHeight() + 3, 0);
						}	
					}
				if(lineCount > 3) {
					// The arrow image is drawn normally while more lines remain. Once visibleLineEnd
					// reaches lineCount it is drawn with transform 1 (TRANS_MIRROR_ROT180), that
					// is, flipped vertically.
					if(visibleLineEnd < lineCount)
						g.drawImage(GameCanvas.pointerImage, 0, 320 - GameCanvas.pointerImage.getHeight()+3, 0);
					else
						g.drawRegion(GameCanvas.pointerImage, 0, 0, GameCanvas.pointerImage.getWidth(),GameCanvas.pointerImage.getHeight(), 1, 0, 320 - GameCanvas.pointerImage.getHeight()+3, 0);
								
				}
	}
	// Splits text into lines no wider than width pixels; '^' forces a line break.
	private static String[] wrapText(final String source, final int width) {
		// Lines are built greedily by summing charWidth values. After each line, a space or '^' at
		// the break is skipped. For example, "ab^cd" gives "ab" and "cd".
		int strBegin = 0;
		int strWidth = 0;
		int strEnd = 0;
		int len = source.length();
		char ch;
		String subStr;
		// The initial capacity estimates the line count from the total width. For example, 500
		// pixels at width 220 gives 2, and the Vector grows by 4 after that.
		Vector substrings = new Vector(GameCanvas.font.stringWidth(source)/width, 4);
		

		while(strEnd < len) {
			while((strEnd < len) && ((ch = source.charAt(strEnd))) != '^') {
				int w = GameCanvas.font.charWidth(ch);
				if(strWidth + w > width) {
					break;
				}else {
					strWidth += w;
					strEnd++;
				}
			}
			boolean splitsWord = false;
			// When the character that stopped the line is neither a space nor '^', the break falls
			// inside a word. strEnd is then stepped back below so that character starts the next
			// line.
			if(strEnd < len) {
				char nextChar = source.charAt(strEnd);
				switch(nextChar) {
				case ' ':
				case '^':
					splitsWord = false;
					break;
				default:
					splitsWord = true;
					break;
				}
			}

			if(strEnd > strBegin)
				subStr = source.substring(strBegin, strEnd);
			else
				subStr = "";
			substrings.addElement(subStr);
			strEnd++;
			// For example, if "abc" fits but "abcd" does not, the first line is "abc". strEnd goes
			// to 4, then back to 3, so "d" begins the second line.
			if(splitsWord) {
				strBegin = strEnd - 1;
				strEnd = strEnd - 1;
			}else {
				strBegin = strEnd;
			}

			strWidth = 0;
		}

		// The Vector is copied into an array, so callers get one string per line.
		int strNumber = substrings.size();
		String[] wrappedStrings = new String[strNumber];
		for(int i = 0; i < strNumber; ++i) {
			subStr = substrings.elementAt(i).toString();
			wrappedStrings[i] = subStr;
		}
		return wrappedStrings;
	}

	
	
/**
 * The end mark is appended so the final text is flushed as a line. A '^' inside the text also
 * forces a break, because every caller passes '^'. An empty text gives one empty line.
 */
private static String[] wrapTextWithFont(final String text, final Font font,
										 final int displayWidth,final char endMark) {
	char ch;
	Vector substrings = new Vector();

	int strEnd = 0;
	int strBegin = 0;

	try {
		String newStr = new StringBuffer().append(text).append(endMark).toString();
		System.out.println("new=" + newStr);
		int length = newStr.length();
		for(int i = 0; i < length; i++) {
			ch = newStr.charAt(i);

			// Lines may break at Latin spaces and commas, at the end mark, or after any non-Latin character.
			if((ch == endMark) || (ch == ' ') && isLatin1(ch) || (ch == ',')&& isLatin1(ch)) {
				strEnd = i;
			}

			boolean isEnd = (ch == endMark);
			// Characters not counted as Latin by isLatin1 set strEnd, so a line may end after any
			// such character.
			if(!isLatin1(ch)) {
				strEnd = i;
			}
			String sub = newStr.substring(strBegin, i + 1);
			// The width check measures from strBegin through the current character. When it
			// overflows, strEnd becomes i, so the line stops before the character that did not
			// fit, and that character starts the next line.
			boolean tooWide = font.stringWidth(sub) > displayWidth;
			if(tooWide || isEnd) {
				if(tooWide) {
					strEnd = i;
				}
				// For example, with room for three characters, "abcd" becomes "abcd^". At i 3 the
				// line is "abc", and at the mark the line is "d".
				String line = newStr.substring(strBegin, strEnd);
				System.out.println("strBgin="+strBegin);
				System.out.println("strEnd="+strEnd);
				System.out.println("sub="+line);
				substrings.addElement(line);
				if(isEnd) {
					// After the end mark the next line starts past the mark. After an overflow it
					// starts at the overflowing character.
					strBegin = strEnd + 1;
				}
				else
					strBegin = strEnd;
			}
		}
	}
	catch(Exception e) { System.out.println(e + "subS"); }
	

	String[] wrappedStrings = new String[substrings.size()];
	substrings.copyInto(wrappedStrings);
	return wrappedStrings;
}

/**
 * The char is cast to a signed short and compared with 0xff. For example, 'A' (65) gives true, and
 * a character at 0x4E00 gives false.
 */
private static boolean isLatin1(final char ch) {
	return(short)ch < 0xff;
}

}
