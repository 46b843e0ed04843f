/*
 * Checks the start of the game. The splash gives way to a one-item main menu on its own after
 * about three seconds, or at once on a key press. An 80x60 display shows an error whose Exit ends
 * the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends MIDletTestCase
{
    @Test
    public void splashOpensMainMenuAfterThreeSecondsOrAtKeyPress() throws Exception
    {
        boot();
        assertTrue(main.currentDA instanceof SplashScreenFC);
        // The splash must still show after 2 seconds and be gone within 2 more, which brackets the
        // three-second timer.
        Thread.sleep(2000);
        assertTrue("the splash stays for 3 seconds", main.currentDA instanceof SplashScreenFC);
        waitUntil("the timer opens the main menu", 2000, () -> main.currentDA instanceof MainMenuL);
        MainMenuL menu = (MainMenuL) main.currentDA;
        assertEquals(1, menu.size());
        assertEquals("New game", menu.getString(0));
        
        // A fresh boot, so the key press path starts again from the splash.
        boot();
        assertTrue(openMainMenu() instanceof MainMenuL);
    }
    
    @Test
    public void smallDisplayShowsErrorWhoseExitEndsTheMidlet() throws Exception
    {
        Main small = boot("--resizableDevice", "80", "60");
        MessageF error = (MessageF) small.currentDA;
        assertEquals("Error", error.getTitle());
        assertTrue(((StringItem) error.get(0)).getText().startsWith("Display resolution is too small (80x60)"));
        
        error.commandAction(new Command("Exit", Command.EXIT, 1), error);
        // Exit destroys the MIDlet, so the emulator no longer reports it as current.
        assertNotSame(small, MIDletBridge.getCurrentMIDlet());
        
        // The emulator keeps its device across boots: the next tests get the default one back.
        boot("--device", "org/microemu/device/default/device.xml");
        assertTrue(main.currentDA instanceof SplashScreenFC);
    }
}
