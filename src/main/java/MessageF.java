/*
 * Form showing one message. With no return screen it offers Exit, which ends the MIDlet. Otherwise
 * it offers Ok, which shows da again through display.setCurrent without changing currentDA.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class MessageF extends Form implements CommandListener
{
    private Displayable da;
    private Main main;
    
    public MessageF(Main main, String title, String message, Displayable da)
    {
        super(title);
        this.da = da;
        this.main = main;
        setCommandListener(this);
        
        StringItem si = new StringItem(null, message);
        append(si);
        
        Command cmd;
        if (da == null)
            cmd = new Command("Exit", Command.EXIT, 1);
        else
            cmd = new Command("Ok", Command.OK, 1);
        addCommand(cmd);
    }
    
    public void commandAction(Command command, Displayable displayable)
    {
        if (da == null)
            main.destroy();
        else
            main.display.setCurrent(da);
    }
}
