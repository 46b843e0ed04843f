import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots the MIDlet Main in MicroEmulator without a window, as the phone would, and drives its
 * screens through their own key and command handlers.
 */
public abstract class MIDletTestCase
{
    protected Main main;
    
    protected Main boot(String... options)
    {
        String[] args = new String[options.length + 4];
        // Loads Main with the test's class loader, so the cast to Main below does not fail.
        args[0] = "--usesystemclassloader";
        args[1] = "--rms";
        // Records are kept in memory, not on disk.
        args[2] = "memory";
        // Three fixed flags, the options, then the class name; e.g. 3 options give 7 slots with
        // "Main" at index 6.
        System.arraycopy(options, 0, args, 3, options.length);
        args[args.length - 1] = "Main";
        Headless.main(args);
        main = (Main) MIDletBridge.getCurrentMIDlet();
        return main;
    }
    
    protected static void waitUntil(String what, long millis, BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean())
        {
            // Fails only once the condition is false past the deadline.
            if (System.currentTimeMillis() > end)
                fail("timed out waiting until " + what);
            Thread.sleep(20);
        }
    }
    
    /** Picks an item of the current List as the phone's select key does. */
    protected void select(String label)
    {
        List list = (List) main.currentDA;
        for (int i = 0; i < list.size(); i++)
        {
            if (list.getString(i).equals(label))
            {
                // Selected first, as the list's handler acts on the selected item.
                list.setSelectedIndex(i, true);
                ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        fail("\"" + label + "\" is not offered");
    }
    
    protected MainMenuL openMainMenu()
    {
        ((SplashScreenFC) main.currentDA).keyPressed(-5);
        return (MainMenuL) main.currentDA;
    }
    
    /** Waits for the game to replace the loading screen. */
    protected GameFC waitForGame() throws InterruptedException
    {
        waitUntil("the level is loaded", 3000, () -> main.currentDA instanceof GameFC);
        return (GameFC) main.currentDA;
    }
    
    /** Puts Mario in a map column, his feet on top of a map row; the game moves him once its gate is open. */
    protected static void placeMario(GameFC game, int column, int row)
    {
        Landscape landscape = game.landscape;
        // E.g. row 6, tile height 16 and Mario height 16 give (96 - 16) * 10 = 800 below the map's
        // top.
        game.mario.yF = landscape.yF + (row * landscape.h - game.mario.h) * 10;
        // One pixel inside the column; e.g. column 34, tile width 16 gives (544 + 1) * 10 = 5450.
        game.mario.xF = landscape.xF + (column * landscape.w + 1) * 10;
    }
}
