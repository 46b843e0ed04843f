/*
 * Form that takes an activation key of up to ten characters. Activer stores it in main.cache under
 * "key" and starts the HTTP activation call. Retour opens a new main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ActivationF extends Form implements CommandListener {
    private Main main;
    private TextField keyField;
    
    public ActivationF(Main main) {
        super("Activation");
        this.main=main;
        setCommandListener(this);
        keyField=new TextField("cl\u00e9 d'activation","",10,TextField.ANY);
        append(keyField);
        Command activateCmd=new Command("Activer",Command.OK,1);
        Command backCmd=new Command("Retour",Command.BACK,1);
        addCommand(activateCmd);
        addCommand(backCmd);
    }

    public void commandAction(Command command, Displayable displayable) {
        String label=command.getLabel();
        
        // Commands are told apart by their label text, so renaming either Command breaks this
        // dispatch. HttpLogic.activate reads the key back from the cache under the same name.
        if (label.equals("Activer")) {
            main.cache.put("key",keyField.getString());
            new HttpLogic(main).call("activate");
        }
        
        if (label.equals("Retour")) {
            main.setCurrentDA(new MainMenuL(main));
        }
    }


}
