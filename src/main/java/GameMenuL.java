/*
 * Pause menu shown from the game. Continue shows the same GameFC instance again with its level
 * state intact, and End game opens a new main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class GameMenuL extends List implements CommandListener {
    private Main main;
    private GameFC gameFC;
    
    public GameMenuL(Main main, GameFC gameFC) {
        super("Game Paused", List.IMPLICIT);
        this.main=main;
        this.gameFC=gameFC;
        
        setCommandListener(this);
        append("Continue",null);
        append("End game",null);
    }

    public void commandAction(Command command, Displayable displayable) {
        // In an IMPLICIT list, the selected entry's text, not the command, chooses the action.
        String label=getString(getSelectedIndex());
        
        if (label.equals("Continue")) {
            main.setCurrentDA(gameFC);
        }
        if (label.equals("End game")) {
            main.setCurrentDA(new MainMenuL(main));
        }
    }

}
