package unnamed;

import game.MainMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * First screen shown at start-up. It is built before the display and the engine exist, so the
 * constructor only stores references; "开始游戏" shows the engine and "退出" quits.
 */
public final class MenuForm extends Form implements CommandListener {
    private final MainMidlet midlet;
    private final Displayable parent;
    final Command startCommand = new Command("开始游戏", Command.OK, 1);
    private final Command exitCommand = new Command("退出", Command.EXIT, 1);

    public MenuForm(MainMidlet midlet, Displayable parent) {
        super("游戏菜单");
        this.midlet = midlet;
        this.parent = parent;
        addCommand(startCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == startCommand) {
            MainMidlet.setScreen(MainMidlet.engine);
        } else if (c == exitCommand) {
            MainMidlet.exitApp();
        }
    }
}
