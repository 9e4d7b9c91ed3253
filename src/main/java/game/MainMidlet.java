/*
 * Starts the game as a MIDlet. The first startApp builds the menu form, the GameCanvas engine and
 * the GameScreen trial screen, stores them and the Display in static fields, and shows the menu.
 * Other code switches views through the static setScreen or through showAlert, and leaves through
 * exitApp, so all of these need startApp to have run first. loadSettings and saveSettings keep
 * four GameCanvas statics as one record in a record store, written and read in the same order:
 * altMode, difficulty, isWinning, isDealing.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.MenuForm;

public class MainMidlet extends MIDlet implements CommandListener {
   /**
    * pauseApp sets this and the end of startApp clears it. startApp builds the screens only while
    * it is false, so resuming after a pause keeps the existing screens and their state.
    */
   private boolean paused = false;


    // UI instances
    public static GameCanvas engine;
    public static GameScreen trialScreen;
    public static Display display;
    public static MainMidlet instance;
    private Form form;
    private Command exitCommand;
    public static MenuForm menuScreen;
    public Displayable currentScreen;


    /**
     * Creates the screens and stores the shared instances.
     */
    private void initGame() {
        // Initializes the menu screen.
        menuScreen = new MenuForm(this, currentScreen);
         // Sets the midlet instance.
        instance = this;

        // Gets the display instance.
        display = Display.getDisplay(this);
        // Initializes the game engine.
        engine = new GameCanvas(this);
        // The GameScreen constructor puts it in loading state 7 with the event dialog as the
        // target, so its first frames load assets.
        trialScreen = new GameScreen(this);
    }

    /**
     * Shows the menu screen.
     */
    public final void showMenu() {
        setScreen(menuScreen);
    }

    public static void setScreen(Displayable d) {
        // Uses the static display that initGame sets, so calling this before the first startApp
        // throws a NullPointerException.
        display.setCurrent(d);
    }

    /**
     * Shows an alert screen containing a message,
     * and then shows another screen when the alert is dismissed.
     *
     * @param alert        The alert.
     * @param nextDisplay  The screen to be shown after the alert is dismissed.
     */
    public final void showAlert(Alert alert, Displayable nextDisplay) {
        Display display = getDisplay();
        // A null alert switches straight to nextDisplay. Otherwise the Display shows the alert
        // first and moves to nextDisplay once it is dismissed.
        if (alert == null) {
            display.setCurrent(nextDisplay);
        } else {
            display.setCurrent(alert, nextDisplay);
        }
    }

    /**
     * Interface CommandListener implementation method.
     */
    public void commandAction(Command c, Displayable s) {
        if (s == form && c == exitCommand) {
            exitApp();
        }
    }

    final public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Exits the app.
     */
    public static void exitApp() {
        // Relies on instance, which initGame sets. destroyApp does nothing here, and
        // notifyDestroyed tells the platform that the MIDlet has ended.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }


    public void startApp() {
		if (!paused) {

            initGame();
            showMenu();

		}
		paused = false;
	}

	public void pauseApp() {
		paused = true;
	}

	public void destroyApp(boolean unconditional) {
	}

        public static void loadSettings() {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("QQ_ddz",true);
            // Record 1 is read only when the store has records. The first addRecord in
            // saveSettings gets record ID 1, so that record holds the settings.
            if (store.getNumRecords()>0) {
                byte[] recordBytes = store.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(recordBytes);
				DataInputStream dis;
                dis=new DataInputStream(bais);
                // Reads in the same order that saveSettings writes. If the record is shorter than
                // expected, the fields read before the failure keep their new values and the rest
                // stay unchanged, because the exception is caught below.
                GameCanvas.altMode=dis.readBoolean();

                GameCanvas.difficulty =  dis.readByte();

                        GameCanvas.isWinning=dis.readBoolean();
                        GameCanvas.isDealing=dis.readBoolean();

                        }
        }
        catch (Exception e) {
        }
        finally {
            GameCanvas.closeStore(store);
        }
    }
    public static void saveSettings() {
        RecordStore store = null;
        try {


            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            DataOutputStream dos=new DataOutputStream(baos);


            //把用户数据写到字节数据输出流

            dos.writeBoolean(GameCanvas.altMode);
            dos.writeByte(GameCanvas.difficulty);
            dos.writeBoolean(GameCanvas.isWinning);
            dos.writeBoolean(GameCanvas.isDealing);
            // The bytes are built before the store is opened. If the store already has records,
            // record 1 is overwritten; an empty store gets a new record.
            store= RecordStore.openRecordStore("QQ_ddz",true);
            if (store.getNumRecords()>0) {
                store.setRecord(1,baos.toByteArray(),0,baos.toByteArray().length);
            }
            else {
                store.addRecord(baos.toByteArray(),0,baos.toByteArray().length);
            }
            dos.close();
        }
        catch (Exception ex) {
        }
        finally {
            GameCanvas.closeStore(store);
        }
    }


}
