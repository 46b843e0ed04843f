import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ActivationTest extends MIDletTestCase
{
    @Before
    public void bootInDemoMode()
    {
        boot();
        // Set after boot but before the splash is left, so the main menu built next offers "Play
        // demo" and "Activate" instead of only "New game".
        main.demo = true;
        openMainMenu();
    }
    
    @After
    public void forgetProxy()
    {
        // Tests share one JVM, so without this a later test would still send its requests to a
        // port from an earlier test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
    
    @Test
    public void demoEndsOnActivateScreenAfterLevelOne() throws Exception
    {
        MainMenuL menu = (MainMenuL) main.currentDA;
        assertEquals(2, menu.size());
        assertEquals("Play demo", menu.getString(0));
        assertEquals("Activate", menu.getString(1));
        
        select("Play demo");
        GameFC game = waitForGame();
        // On level 1, column 34 of row 6 is the spot that loads the next level, so in demo mode it
        // ends the demo.
        placeMario(game, 34, 6);
        waitUntil("the demo asks for activation", 10000, () -> main.currentDA instanceof ActivateFC);
        ((ActivateFC) main.currentDA).keyPressed(-5);
        assertEquals("Play demo", ((MainMenuL) main.currentDA).getString(0));
    }
    
    @Test
    public void standInRefusesTheKey() throws Exception
    {
        int port = freePort();
        // The server binds the port that freePort just released and runs on its own thread, so the
        // test goes on at once.
        ActivationServer.main(new String[] {"" + port});
        useProxy(port);
        
        activate("0123456789");
        assertEquals("Activation Failed", message().getTitle());
        assertEquals("Invalid key.", text(message()));
        message().commandAction(new Command("Ok", Command.OK, 1), message());
        // An invalid key sends the player back to the key form for another try, not to the menu.
        waitUntil("the key form is back", 2000, () -> main.display.getCurrent() instanceof ActivationF);
        
        ActivationF form = (ActivationF) main.display.getCurrent();
        form.commandAction(new Command("Retour", Command.BACK, 1), form);
        assertTrue(main.currentDA instanceof MainMenuL);
        // A refused key leaves the game in demo mode.
        assertTrue(main.demo);
    }
    
    @Test
    public void noAnswerIsAnInvalidResponse() throws Exception
    {
        // Nothing listens on this port, so the game gets no answer at all.
        useProxy(freePort());
        activate("0123456789");
        assertEquals("Invalid response.", text(message()));
        message().commandAction(new Command("Ok", Command.OK, 1), message());
        waitUntil("the main menu is back", 2000, () -> main.display.getCurrent() instanceof MainMenuL);
    }
    
    /**
     * Needs the demo main menu, since only that menu offers "Activate"; ConnectingFC must show at
     * once, and the answer may take up to 5 seconds.
     */
    private void activate(String key) throws InterruptedException
    {
        select("Activate");
        ActivationF form = (ActivationF) main.currentDA;
        ((TextField) form.get(0)).setString(key);
        form.commandAction(new Command("Activer", Command.OK, 1), form);
        assertTrue(main.currentDA instanceof ConnectingFC);
        waitUntil("the server's answer is shown", 5000, () -> main.currentDA instanceof MessageF);
    }
    
    private MessageF message()
    {
        return (MessageF) main.currentDA;
    }
    
    private static String text(MessageF message)
    {
        return ((StringItem) message.get(0)).getText();
    }
    
    private static void useProxy(int port)
    {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }
    
    /**
     * Port 0 lets the system pick an unused port, which is closed again so another socket can bind
     * it.
     */
    private static int freePort() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }
}
