/*
 * Shows a centred message on the 96x65 area for about three seconds: "GAME OVER" in steady white,
 * or "LEVEL n" blinking between white and a dim yellow. The owner reads done to know when to move
 * on.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class LevelInfo
{
    private GameFC gameFC;
    public int state;
    
    public boolean blink = false;
    public boolean done = false;
    
    private long start = 0;
    
    public static final int STATE_GAME_OVER = 0;
    public static final int STATE_NEXT_LEVEL = 1;
    
    public LevelInfo(int state, GameFC gameFC)
    {
        this.state = state;
        this.gameFC = gameFC;
        // Timestamp that done is measured from.
        start = System.currentTimeMillis();
    }
    
    public void paint(Graphics g)
    {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        g.setFont(font);
        int h = font.getHeight();
        
        if (state == STATE_GAME_OVER)
        {
            String text = "GAME OVER";
            int w = font.stringWidth(text);
            g.setColor (255,255,255);
            g.drawString(text, 96/2 - w/2, 65/2 - h/2, Graphics.LEFT | Graphics.TOP);
            
        }
        else
        {
            String text = "LEVEL " + gameFC.level;
            int w = font.stringWidth(text);
            // Flips on every paint, so the blink speed follows the repaint rate.
            blink = !blink;
            if (blink)
                g.setColor (255,255,255);
            else
                g.setColor (100,100,0);
            
            g.drawString(text, 96/2 - w/2, 65/2 - h/2, Graphics.LEFT | Graphics.TOP);
        }
        
        // Set once more than 3000 ms have passed since construction; it is never cleared.
        if (System.currentTimeMillis() > start + 3000 && start != 0)
            done = true;
    }
}
