/*
 * Full-screen canvas that shows activate.png centred and, on any key press while it is main's
 * current screen, opens a new main menu.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ActivateFC extends FullCanvas {
    private Main main;
    private Image image;
    
    public ActivateFC(Main main) {
        this.main=main;
        image=main.loadImage("activate.png");
    }
    
    public void keyPressed(int keyCode) {
        if (main.currentDA!=this) return;
        main.setCurrentDA(new MainMenuL(main));
    }
    
    protected void paint(Graphics g) {
        main.paintCenter(g, image);
    }

}
