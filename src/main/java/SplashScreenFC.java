import com.nokia.mid.ui.FullCanvas;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreenFC extends FullCanvas
{
    private Main main;
    private Image image;
    
    public SplashScreenFC(Main main)
    {
        this.main = main;
        
        Image source = main.loadImage("splash.png");
        image = main.extractFrame(source, 96, 65, 0);
        
        // leave the splash screen automatically by simulating a key press
        TimerTask tt = new TimerTask()
        {
            public void run() 
            {
                // Any key leaves the splash; the timer presses the left soft key.
                keyPressed(KEY_SOFTKEY1);
            }
        };
        main.timer.schedule(tt, 3000);
    }
    
    public synchronized void keyPressed(int keyCode)
    {
        // Ignores presses once another screen is current; synchronized, so the timer and a real
        // key cannot both open the menu.
        if (main.currentDA != this) return;
        
        main.setCurrentDA(new MainMenuL(main));
    }
    
    protected void paint(Graphics g)
    {
        main.paintCenter(g, image);
    }
}
