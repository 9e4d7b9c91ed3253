package unnamed;

import game.MainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// Class: GameCanvas
/**
 * Main game canvas.
 *
 */
public class GameCanvas extends Canvas implements Runnable, GameData {

    //==================================================================
    //      FIELD DECLARATIONS
    //==================================================================
    
    public static boolean isBusy;
    /**
     * Read by loadSeatAssets. The value 1 selects the three-person layout, and any other value
     * selects two.
     */
    public static int variant;
    
    // Image/resource fields used during asset loading
    public static javax.microedition.lcdui.Image digitsImage;
    public static javax.microedition.lcdui.Image clockBackground;
    public static javax.microedition.lcdui.Image bannerImage;
    public static javax.microedition.lcdui.Image bgImage;
    public static javax.microedition.lcdui.Image panelImage;
    public static javax.microedition.lcdui.Image aS4Image;
    public static javax.microedition.lcdui.Image aS6Image;
    public static javax.microedition.lcdui.Image aS7Image;
    public static javax.microedition.lcdui.Image aS5Image;
    public static javax.microedition.lcdui.Image aS0Image;
    public static javax.microedition.lcdui.Image aS2Image;
    public static javax.microedition.lcdui.Image aS3Image;
    public static javax.microedition.lcdui.Image aS1Image;
    public static Image chipImage;
    public static Image buttonImage2;
    public static Image badgeImage;
    public static Image badgeIcon;
    public static Image buttonImage;

    // Animation data and players for brand assets.
    public static AnimData popupAnim;
    public static AnimPlayer cursorMenu;

    // Animation assets for seats and effects.
    public static AnimData cardFlipAnim;
    public static AnimPlayer cardFlipAnimPlayer;
    public static javax.microedition.lcdui.Image cardFlipImage;
    public static AnimData dealAnim;
    public static AnimPlayer dealAnimPlayer;
    public static javax.microedition.lcdui.Image dealImage;
    public static AnimData seat2Anim;
    public static AnimPlayer rightPanel;
    public static javax.microedition.lcdui.Image seat2Image;
    public static AnimData drawAnim;
    public static AnimPlayer bottomArrow;
    public static javax.microedition.lcdui.Image bottomArrowImage;
    public static AnimData loseAnim;
    public static AnimPlayer centerPanel;
    public static javax.microedition.lcdui.Image continueImage;
    public static AnimData boomAnim;
    public static AnimPlayer boomPlayer;
    /**
     * Fixed at two entries and filled by loadEffectAssets.
     */
    public static javax.microedition.lcdui.Image[] boomImages = new javax.microedition.lcdui.Image[2];
    public static AnimData coinAnim;
    public static AnimPlayer coinAnimPlayer;
    public static javax.microedition.lcdui.Image coinImage;
    public static AnimData jackpotAnim;
    public static AnimPlayer effectAnimC;
    public static javax.microedition.lcdui.Image arrowImage;
    public static AnimData bonusAnim;
    public static AnimPlayer actionButton;
    public static AnimPlayer bonusSpritePlayer;
    public static javax.microedition.lcdui.Image actionButtonImage;

      //==================================================================
    //      RESOURCE LOADING HELPERS
    //==================================================================

    /**
     * Loads shared brand related assets and animations.
     */
    public static void loadBrandAssets() {
        // Loaded outside the try, so the popup animation and cursorMenu are set even when an image
        // below fails.
        popupAnim = AnimData.load("/after_brand/t_qdz.anim");
        cursorMenu = new AnimPlayer(popupAnim);
        try {
            // These images load in order inside one try, so an IOException stops the rest and the
            // later fields keep their previous values. GameData.brandImagePaths must hold at least
            // nine entries, with index 8 going to the panel.
            panelImage = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[8]);
            aS0Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[0]);
            aS1Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[1]);
            aS2Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[2]);
            aS3Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[3]);
            aS4Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[4]);
            aS5Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[5]);
            aS6Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[6]);
            aS7Image = javax.microedition.lcdui.Image.createImage(GameData.brandImagePaths[7]);
            bgImage = javax.microedition.lcdui.Image.createImage("/play_cards/jt.png");
            badgeIcon = Image.createImage("/after_brand/b_sz1.png");
            chipImage = Image.createImage("/after_brand/b_fs.png");
            buttonImage2 = Image.createImage("/after_brand/b_psb.png");
            badgeImage = Image.createImage("/after_brand/b_fs2.png");
            buttonImage = Image.createImage("/after_brand/t_qdz.png");
            digitsImage = Image.createImage("/after_brand/time.png");
            clockBackground = Image.createImage("/after_brand/timek.png");
            bannerImage = Image.createImage("/after_brand/lord.png");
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
        coinAnim = AnimData.load("/effects/t_flash.anim");
        coinAnimPlayer = new AnimPlayer(coinAnim);
        jackpotAnim = AnimData.load("/effects/t_sd.anim");
        effectAnimC = new AnimPlayer(jackpotAnim);
        try {
            boomImages[0] = Image.createImage("/effects/t_boom1.png");
            coinImage = Image.createImage("/effects/t_flash.png");
            arrowImage = Image.createImage("/effects/t_sd.png");
            // Slot 1 holds the same Image object as arrowImage, not a separate load. It is set
            // only after arrowImage loads, so a failure leaves slot 1 unchanged.
            boomImages[1] = arrowImage;
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads seat specific animations and images based on the seat index and variant.
     */
    public static void loadSeatAssets(int seat) {
        // Seats 0, 3, 4 and 5 each load their own set of people; any other seat loads only the
        // shared t_dg assets below. When variant is 1 three people load on slots 0, 4 and 8,
        // otherwise two on slots 0 and 8. For example, seat 0 with variant 1 puts path index 2 on
        // slot 0, index 0 on slot 8 and index 1 on slot 4. Fields a branch does not touch keep
        // whatever an earlier call left in them.
        try {
            if (seat == 0) {
                if (variant == 1) {
                    seat2Anim = AnimData.load(GameData.peopleAnimPaths[2]);
                    rightPanel = new AnimPlayer(seat2Anim);
                    seat2Image = Image.createImage(GameData.peopleImagePaths[2]);
                    // A player is created before setAction is called on it, so the slot applies to
                    // the new player rather than one left from an earlier seat.
                    rightPanel.setAction(0);
                    cardFlipAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    cardFlipAnimPlayer = new AnimPlayer(cardFlipAnim);
                    cardFlipImage = Image.createImage(GameData.peopleImagePaths[0]);
                    cardFlipAnimPlayer.setAction(8);
                    dealAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    dealAnimPlayer = new AnimPlayer(dealAnim);
                    dealImage = Image.createImage(GameData.peopleImagePaths[1]);
                    dealAnimPlayer.setAction(4);
                } else {
                    cardFlipAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    cardFlipAnimPlayer = new AnimPlayer(cardFlipAnim);
                    cardFlipImage = Image.createImage(GameData.peopleImagePaths[0]);
                    cardFlipAnimPlayer.setAction(8);
                    dealAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    dealAnimPlayer = new AnimPlayer(dealAnim);
                    dealImage = Image.createImage(GameData.peopleImagePaths[1]);
                    dealAnimPlayer.setAction(0);
                }
            } else if (seat == 3) {
                if (variant == 1) {
                    cardFlipAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    cardFlipAnimPlayer = new AnimPlayer(cardFlipAnim);
                    cardFlipImage = Image.createImage(GameData.peopleImagePaths[0]);
                    cardFlipAnimPlayer.setAction(0);
                    seat2Anim = AnimData.load(GameData.peopleAnimPaths[2]);
                    rightPanel = new AnimPlayer(seat2Anim);
                    seat2Image = Image.createImage(GameData.peopleImagePaths[2]);
                    rightPanel.setAction(8);
                    drawAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    bottomArrow = new AnimPlayer(drawAnim);
                    bottomArrowImage = Image.createImage(GameData.peopleImagePaths[3]);
                    bottomArrow.setAction(4);
                } else {
                    seat2Anim = AnimData.load(GameData.peopleAnimPaths[2]);
                    rightPanel = new AnimPlayer(seat2Anim);
                    seat2Image = Image.createImage(GameData.peopleImagePaths[2]);
                    rightPanel.setAction(8);
                    drawAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    bottomArrow = new AnimPlayer(drawAnim);
                    bottomArrowImage = Image.createImage(GameData.peopleImagePaths[3]);
                    bottomArrow.setAction(0);
                }
            } else if (seat == 4) {
                if (variant == 1) {
                    dealAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    dealAnimPlayer = new AnimPlayer(dealAnim);
                    dealImage = Image.createImage(GameData.peopleImagePaths[1]);
                    dealAnimPlayer.setAction(0);
                    drawAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    bottomArrow = new AnimPlayer(drawAnim);
                    bottomArrowImage = Image.createImage(GameData.peopleImagePaths[3]);
                    bottomArrow.setAction(8);
                    seat2Anim = AnimData.load(GameData.peopleAnimPaths[2]);
                    rightPanel = new AnimPlayer(seat2Anim);
                    seat2Image = Image.createImage(GameData.peopleImagePaths[2]);
                    rightPanel.setAction(4);
                } else {
                    drawAnim = AnimData.load(GameData.peopleAnimPaths[3]);
                    bottomArrow = new AnimPlayer(drawAnim);
                    bottomArrowImage = Image.createImage(GameData.peopleImagePaths[3]);
                    bottomArrow.setAction(0);
                    seat2Anim = AnimData.load(GameData.peopleAnimPaths[2]);
                    rightPanel = new AnimPlayer(seat2Anim);
                    seat2Image = Image.createImage(GameData.peopleImagePaths[2]);
                    rightPanel.setAction(8);
                }
            } else if (seat == 5) {
                if (variant == 1) {
                    cardFlipAnim = AnimData.load(GameData.peopleAnimPaths[0]);
                    cardFlipAnimPlayer = new AnimPlayer(cardFlipAnim);
                    cardFlipImage = Image.createImage(GameData.peopleImagePaths[0]);
                    cardFlipAnimPlayer.setAction(0);
                    loseAnim = AnimData.load(GameData.peopleAnimPaths[4]);
                    centerPanel = new AnimPlayer(loseAnim);
                    continueImage = Image.createImage(GameData.peopleImagePaths[4]);
                    centerPanel.setAction(8);
                    dealAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    dealAnimPlayer = new AnimPlayer(dealAnim);
                    dealImage = Image.createImage(GameData.peopleImagePaths[1]);
                    dealAnimPlayer.setAction(4);
                } else {
                    loseAnim = AnimData.load(GameData.peopleAnimPaths[4]);
                    centerPanel = new AnimPlayer(loseAnim);
                    continueImage = Image.createImage(GameData.peopleImagePaths[4]);
                    centerPanel.setAction(8);
                    dealAnim = AnimData.load(GameData.peopleAnimPaths[1]);
                    dealAnimPlayer = new AnimPlayer(dealAnim);
                    dealImage = Image.createImage(GameData.peopleImagePaths[1]);
                    dealAnimPlayer.setAction(0);
                }
            }
            // Loaded for every seat, but skipped if an image above throws, since the whole method
            // shares one try block.
            bonusAnim = AnimData.load("/people/t_dg.anim");
            // Two players over the same AnimData, so actionButton and bonusSpritePlayer can each
            // keep their own playback state.
            actionButton = new AnimPlayer(bonusAnim);
            bonusSpritePlayer = new AnimPlayer(bonusAnim);
            actionButtonImage = Image.createImage("/people/t_dg.png");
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
}
