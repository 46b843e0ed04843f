/*
 * Draws door.png twice as the upper and lower halves of a door, moving them 5 px per paint.
 * STATE_OPENED starts apart and closes, STATE_CLOSED starts shut and opens, and STATE_LOCKED stays
 * shut. done is set once an end is reached.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Gate {
    private Image skin;
    
    public int state;
    public int interval;
    public boolean done=false;
    
    public static final int STATE_OPENED=0;
    public static final int STATE_CLOSED=1;
    public static final int STATE_LOCKED=2;
    
    public Gate(int state, Main main) {
        this.state=state;
        if (state==STATE_OPENED) interval=65; else interval=0;
        
        skin=main.loadImage("door.png");
    }
    
    public void paint(Graphics g) {
        if (state==STATE_OPENED) interval-=5;
        else if (state==STATE_CLOSED) interval+=5;
        
        if (interval<0) {
            interval=0;
            done=true;
        }
        if (interval>65) {
            interval=65;
            done=true;
        }
        
        // At interval 65 the halves sit at y -32 and 64, outside the 65-pixel screen. At 0 they
        // sit at 0 and 32.
        int topY=32-interval/2-32;
        int botY=32+interval/2;
        
        g.drawImage(skin,0,topY,Graphics.TOP|Graphics.LEFT);
        g.drawImage(skin,0,botY,Graphics.TOP|Graphics.LEFT);
    }

}
