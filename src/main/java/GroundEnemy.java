/*
 * Walking enemy of six kinds. The constructor sets size, speed and frames, overwrites its spawn
 * tile in the level matrix, stands on that tile's floor and registers in gameFC.turtles. Each move
 * call advances the walk frame on a timer and steps sideways, turning at walls and ledges.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GroundEnemy {
    
    protected Image[] skins;
    
    protected Main main;
    protected GameFC gameFC;
    
    /**
     * Top-left corner in tenths of a pixel; paint divides by 10.
     */
    public int xF;
    public int yF;
    public int w;
    public int h;
    /**
     * Step per move call in tenths of a pixel; 10 means one pixel per tick.
     */
    public int msF;
    

    
    /**
     * The first half of skins holds left-facing frames, and the second half holds their mirrors in
     * reverse order.
     */
    protected int curSkin;
    protected int dir=MOVE_LEFT;
    
    /**
     * Time of the last frame change, and the minimum milliseconds between changes.
     */
    protected long skinTime=0;
    protected int skinDelay=0;
    
    public static final int MOVE_LEFT=-1;
    public static final int MOVE_RIGHT=1;
    
    public static final int TYPE_TURTLE_1=1;
    public static final int TYPE_TURTLE_2=2;
    public static final int TYPE_WHITE_GHOST=3;
    public static final int TYPE_SPARKY_1=4;
    public static final int TYPE_SPARKY_2=5;
    public static final int TYPE_SEA_SHELL=6;
    
    public GroundEnemy(int type, int xP, int yP, Main main, GameFC gameFC) {
        this.main=main;
        this.gameFC=gameFC;
       
        // type must be one of the six constants; any other value leaves skins unset, and
        // skins.length below throws.
        switch (type) {
            case TYPE_TURTLE_1:
                w=16; h=16; msF=10;
                skinDelay=300;
                Image img1=(Image)main.cache.get("characters1.png");
                skins=new Image[4];
                skins[0]=main.extractFrame(img1,w,h,0);
                skins[1]=main.extractFrame(img1,w,h,1);
                // Mirrors are stored reversed, so counting up through the right half plays the
                // same cycle as counting down through the left.
                skins[2]=main.flipHorizontal(skins[1]);
                skins[3]=main.flipHorizontal(skins[0]);
                
                break;
                
            case TYPE_TURTLE_2:
                w=16; h=16; msF=15;
                skinDelay=200;
                Image img2=(Image)main.cache.get("characters1.png");
                skins=new Image[4];
                skins[0]=main.extractFrame(img2,w,h,2);
                skins[1]=main.extractFrame(img2,w,h,3);
                skins[2]=main.flipHorizontal(skins[1]);
                skins[3]=main.flipHorizontal(skins[0]);

                break;            
            
                
            case TYPE_WHITE_GHOST:
                w=26; h=19; msF=5;
                skinDelay=300;
                Image img3=(Image)main.cache.get("characters2.png");
                skins=new Image[8];
                // Stored in reverse sheet order, so the leftward walk, which counts down from 3,
                // plays sheet frames 0, 1, 2, 3.
                skins[0]=main.extractFrame(img3,w,h,3);
                skins[1]=main.extractFrame(img3,w,h,2);
                skins[2]=main.extractFrame(img3,w,h,1);
                skins[3]=main.extractFrame(img3,w,h,0);
                skins[4]=main.flipHorizontal(skins[3]);
                skins[5]=main.flipHorizontal(skins[2]);
                skins[6]=main.flipHorizontal(skins[1]);
                skins[7]=main.flipHorizontal(skins[0]);
                
                break;
                
            
            case TYPE_SPARKY_1:
                w=16; h=16; msF=15;
                skinDelay=200;
                Image img4=(Image)main.cache.get("characters1.png");
                skins=new Image[4];
                skins[0]=main.extractFrame(img4,w,h,6);
                skins[1]=main.extractFrame(img4,w,h,7);
                skins[2]=main.flipHorizontal(skins[1]);
                skins[3]=main.flipHorizontal(skins[0]);

                break;            
            
                
            case TYPE_SPARKY_2:
                w=16; h=16; msF=10;
                skinDelay=200;
                Image img5=(Image)main.cache.get("characters1.png");
                skins=new Image[4];
                skins[0]=main.extractFrame(img5,w,h,8);
                skins[1]=main.extractFrame(img5,w,h,9);
                skins[2]=main.flipHorizontal(skins[1]);
                skins[3]=main.flipHorizontal(skins[0]);

                break;      
                
                
            case TYPE_SEA_SHELL:
                w=16; h=16; msF=15;
                skinDelay=200;
                Image img6=(Image)main.cache.get("characters1.png");
                skins=new Image[4];
                skins[0]=main.extractFrame(img6,w,h,4);
                skins[1]=main.extractFrame(img6,w,h,5);
                skins[2]=main.flipHorizontal(skins[1]);
                skins[3]=main.flipHorizontal(skins[0]);
                break;            
            
                
        }
        
        // Starts on the last left-facing frame to match the initial leftward direction: 1 for four
        // skins, 3 for eight.
        curSkin=skins.length/2-1;
        
        Landscape landscape=gameFC.landscape;
        landscape.matrix[xP][yP]='.';

        
        // Tile to tenths: with landscape origin 0, w and h 8, xP 3, yP 4 and enemy h 16, xF is 240
        // and yF is 400-160=240, standing on the tile below.
        xF=landscape.xF+xP*landscape.w*10;
        yF=landscape.yF+(yP+1)*landscape.h*10-h*10;
        
        gameFC.turtles.addElement(this);
    }
        
    
    public void paint(Graphics graphics) {        
        graphics.drawImage(skins[curSkin],xF/10,yF/10,Graphics.TOP|Graphics.LEFT);
    }
    
    public void move() {
        int msX=0;
        long time=System.currentTimeMillis();
        
        // Index of the last left-facing frame; higher indices face right.
        int halfSkin=skins.length/2-1;
        
        switch (dir) {
            case MOVE_LEFT:
                
                // Turning jumps straight into the left half. Otherwise the frame steps down only
                // after skinDelay ms, wrapping from 0 back to halfSkin.
                if (curSkin>halfSkin) curSkin=halfSkin;
                else if (time>skinTime+skinDelay) {
                    skinTime=time;
                    curSkin--;
                    if (curSkin<0) curSkin=halfSkin;
                }
                
                msX=-msF;
                break;
                
            case MOVE_RIGHT:
                
                // Mirror of the left case: counts up through the right half and wraps to
                // halfSkin+1.
                if (curSkin<halfSkin+1) curSkin=halfSkin+1;
                else if (time>skinTime+skinDelay) {
                    skinTime=time;
                    curSkin++;
                    if (curSkin>skins.length-1) curSkin=halfSkin+1;
                }
                
                msX=msF;
                break;
        }

        Landscape landscape=gameFC.landscape;
        
        // Four probes at the next position: the edges at three quarters of the enemy's height must
        // be empty, and points half a height below the feet must not be.
        int[] position2=gameFC.landscape.getPosition((xF+msX)/10,yF/10+h-h/4);
        int x2=position2[0];
        int y2=position2[1];
        int[] position3=gameFC.landscape.getPosition((xF+msX)/10+w,yF/10+h-h/4);
        int x3=position3[0];
        int y3=position3[1];

        int[] position4=gameFC.landscape.getPosition((xF+msX)/10,yF/10+h+h/2);
        int x4=position4[0];
        int y4=position4[1];
        int[] position5=gameFC.landscape.getPosition((xF+msX)/10+w,yF/10+h+h/2);
        int x5=position5[0];
        int y5=position5[1];

        // A blocked side or missing ground flips both step and direction, so this tick moves the
        // enemy back. For example, msX -10 becomes +10.
        if ( !landscape.isEmpty(x2,y2) || !landscape.isEmpty(x3,y3) || landscape.isEmpty(x4,y4) || landscape.isEmpty(x5,y5) ) {
            msX=-msX;
            dir=-dir;
        }
        
        xF+=msX;
    
    }
    
    /**
     * Only leaving past the left edge, where x falls below -w pixels, deactivates the enemy;
     * GameFC then removes it.
     */
    public boolean isActive() {
        if (xF/10<-w) return false;
        return true;
    }
    
}
