/*
 * Shows the second frame of the splash image for one second, then on the timer thread builds a
 * GameFC, loads the chosen level into it and makes it the current screen.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingFC extends FullCanvas
{
    private Main main;
    private Image image;
    private int level;
    
    public LoadingFC(int level, Main main)
    {
        this.main = main;
        this.level = level;
        
        Image source = main.loadImage("splash.png");
        image = main.extractFrame(source, 96, 65, 1);
        
        TimerTask tt = new TimerTask()
        {
            public void run() 
            {
                proceed();
            }
        };
        // Runs once after 1000 ms on the shared timer of Main.
        main.timer.schedule(tt, 1000);
    }
    
    final void proceed()
    {
        GameFC gameFC = new GameFC(main);
        gameFC.loadLevel(level);
        
        main.setCurrentDA(gameFC);
    }
    
    protected void paint(Graphics g)
    {
        main.paintCenter(g, image);
    }
}
