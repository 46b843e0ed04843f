/*
 * The player sprite, with its position in tenths of a pixel, relative to the screen. GameFC is
 * expected to call move or jump on input and idle on each tick, where idle applies the jump,
 * gravity and scrolling, and to call dead after a death. Collisions come from probing cells
 * through landscape.getPosition and isEmpty.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Mario
{
    private Image[] skins;    
    private Main main;
    private GameFC gameFC;
    
    public int xF;             // x position in tenths of a pixel
    public int yF;             // y position in tenths of a pixel
    
    public int w = 12;    
    public int h = 20;    
    
    private int curSkin = 3;
    private int dir = 1;
    private long skinTime = 0;
    
    private int jumpF = 0;
    private boolean inAir = false;
    
    public int deadJump = 0;
    
    public static final int MOVE_LEFT = -1;
    public static final int MOVE_RIGHT = +1;
    
    public Mario(Main main, GameFC gameFC)
    {
        this.main = main;
        this.gameFC = gameFC;
        
        Image source = (Image)main.cache.get("mario.png");
        skins = new Image[8];
        // Frames 0..2 of the sheet face right as skins 3..5; their flips fill skins 2..0, so lower
        // indexes face left.
        skins[3] = main.extractFrame(source, w, h, 0);        // move right
        skins[4] = main.extractFrame(source, w, h, 1);        
        skins[5] = main.extractFrame(source, w, h, 2);        
        skins[2] = main.flipHorizontal(skins[3]);        
        skins[1] = main.flipHorizontal(skins[4]);        
        skins[0] = main.flipHorizontal(skins[5]);
        skins[6] = main.extractFrame(source, w, h, 3);        // dead
        skins[7] = main.flipHorizontal(skins[6]);        // dead

        xF = 0;
        // Stands him on the bottom tile row: 650 - 100 - 200 = 350 tenths, so his feet are at 55
        // of 65 pixels.
        yF = 650 - gameFC.landscape.h * 10 - h * 10;
    }
    
    public void paint(Graphics g)
    {
        g.drawImage(skins[curSkin], xF/10, yF/10, Graphics.TOP | Graphics.LEFT);
    }
    
    public void move(int dir)
    {
        this.dir = dir;
        int dxF = 0;
        long now = System.currentTimeMillis();
        
        switch (dir)
        {
            case MOVE_LEFT:
                // Turning snaps to the left standing frame; after that the frame steps every 200
                // ms through 2, 1, 0 and wraps.
                if (curSkin > 2) curSkin = 2;
                else if (now > skinTime + 200)
                {
                    skinTime = now;
                    curSkin -= 1;
                    if (curSkin < 0) curSkin = 2;
                }
                // Steps 3 pixels a call and stops at the left screen edge.
                dxF = -30;
                if (xF + dxF < 0) 
                    dxF = 0;
                break;
                
            case MOVE_RIGHT:
                if (curSkin < 3) curSkin = 3;
                else if (now > skinTime + 200)
                {
                    skinTime = now;
                    curSkin += 1;
                    if (curSkin > 5) curSkin = 3;
                }
                dxF = 30;
                break;
                
            case 0:
                break;
        }
        
        Landscape landscape = gameFC.landscape;
        
        // Probes the centre column of the next position at a quarter and at three quarters of his
        // height; the move is cancelled if either cell is solid.
        int[] p1 = gameFC.landscape.getPosition((xF + dxF)/10 + w/2, yF/10 + h/4);
        int ii1 = p1[0];
        int jj1 = p1[1];
        
        int[] p2 = gameFC.landscape.getPosition((xF + dxF)/10 + w/2, yF/10 + h - h/4);
        int ii2 = p2[0];
        int jj2 = p2[1];
        
        if (!landscape.isEmpty(ii1,jj1) || !landscape.isEmpty(ii2,jj2))
            dxF = 0;
        xF = xF + dxF;
    }
    
    public void jump()
    {
        // Upward budget of 230 tenths, given only on the ground. idle spends 30 a tick, so a clear
        // jump lasts 8 ticks and rises 24 pixels.
        if (!inAir) jumpF = 230;
    }
    
    public void idle()
    {
        long now = System.currentTimeMillis();
        if (now > skinTime + 200)
        {
            switch (dir)
            {
                case MOVE_LEFT:
                    curSkin = 2;
                    break;
                case MOVE_RIGHT:
                    curSkin = 3;
                    break;
            }
        }
        if (inAir)
        {
            switch (dir)
            {
                case MOVE_LEFT:
                    curSkin = 1;
                    break;
                case MOVE_RIGHT:
                    curSkin = 4;
                    break;
            }
        }
        
        Landscape landscape = gameFC.landscape;
        
        if (jumpF > 0)
        {
            // Checks the cell 3 pixels above his head; a solid cell ends the jump at once.
            int[] p = gameFC.landscape.getPosition(xF/10 + w/2, yF/10 - 3);
            int ii = p[0];
            int jj = p[1];
            
            if (landscape.isEmpty(ii,jj))
            {
                yF = yF - 30;
                jumpF = jumpF - 30;
            }
            else
            {
                jumpF = 0;
            }
            inAir = true;
        }
        else
        {
            // Tests the cell under his feet: if it is empty he falls 3 pixels a tick, and if it is
            // solid his feet snap to the top of that cell.
            int[] p = gameFC.landscape.getPosition(xF/10 + w/2, yF/10 + h);
            int ii = p[0];
            int jj = p[1];
            
            if (landscape.isEmpty(ii,jj))
            {
                yF = yF + 30;
                inAir = true;
            }
            else
            {
                yF = landscape.yF + (jj * landscape.h - h) * 10;
                inAir = false;
            }
        }
        
        // scroll
        int xFF = 0;
        int yFF = 0;
        // Past 48 px, half of the 96-pixel width, the world scrolls left by the excess so he stays
        // at 48 px. Leaving the top or the bottom of the screen shifts everything by one full
        // 65-pixel screen.
        if (xF > 480) xFF = xF - 480;
        if (yF + h * 10 < 0) yFF = -650;
        if (yF + h * 10 > 650) yFF = 650;
        landscape.scroll(-xFF, -yFF);
    }
    
    public void dead()
    {
        long now = System.currentTimeMillis();
        // Alternates skins 6 and 7 every 100 ms.
        if (curSkin < 6) curSkin = 6;
        
        if (now > skinTime + 100)
        {
            skinTime = now;
            curSkin += 1;
            if (curSkin > 7) curSkin = 6;
        }
    }
}
