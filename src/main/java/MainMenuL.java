/*
 * Main menu list. A demo build offers "Play demo" and "Activate". Otherwise it reads the saved
 * level from the "level" record and offers "Retry level" above "New game" when that level is
 * beyond 1. The selection is matched by its label to open the loading screen or the activation
 * form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenuL extends List implements CommandListener
{
    private Main main;
    private int level;
    
    public MainMenuL(Main main)
    {
        super("", List.IMPLICIT);
        this.main = main;
        setCommandListener(this);
        
        if (main.demo)
        {
            append("Play demo", null);
            append("Activate", null);
        }
        else
        {
            level = 1;
            try
            {
                // The record holds the level as decimal text. A missing record makes new
                // String(null) throw, and bad text makes parseInt throw; both leave level at 1.
                level = Integer.parseInt(new String(main.loadFile("level")));
            }
            catch (Exception e)
            {
            }
            
            if (level > 1)
                append("Retry level", null);
            append("New game", null);
        }
    }
    
    public void commandAction(Command command, Displayable displayable)
    {
        // Chooses by item label, so these strings must match the ones appended in the constructor.
        String action = getString(getSelectedIndex());
        if (action.equals("New game") || action.equals("Play demo"))
            main.setCurrentDA(new LoadingFC(1, main));
        if (action.equals("Retry level"))
            main.setCurrentDA(new LoadingFC(level, main));
        if (action.equals("Activate"))
            main.setCurrentDA(new ActivationF(main));
    }
}
