/*
 * Runs one platform level. The constructor caches sprite sheets and loads level 1. A background
 * thread ticks every 100 ms while this canvas is main's current screen, and paint composes
 * landscape, enemies, Mario, gate and level banner into a 96x65 offscreen image. Key handlers only
 * set pressed flags, which the tick reads. When dead or completed is set, Gate and LevelInfo
 * transitions take over, and their done flags choose the next level, the game-over banner or the
 * main menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameFC extends FullCanvas implements Runnable {
    private Main main;
    private Thread thread=null;
    private Image offscreen = Image.createImage(96,65);
    private boolean upPressed=false;
    private boolean downPressed=false;
    private boolean leftPressed=false;
    private boolean rightPressed=false;
    public boolean firePressed=false;

    public Mario mario;
    public Landscape landscape;
    /**
     * Setting either dead or completed ends normal ticks; run then switches to the transition
     * branch.
     */
    public boolean dead;
    public boolean completed;
    /**
     * Non-null while a door transition is shown; normal play only ticks while it is null.
     */
    private Gate gate;
    private LevelInfo levelInfo;
    /**
     * Current level number, 1 to 15; loadLevel wraps anything above 15 back to 1.
     */
    public int level;
    /**
     * GroundEnemy constructors add themselves here; paintTurtles drops those that have left the
     * screen.
     */
    public Vector turtles=new Vector();
    
    /**
     * Background colour, read from the header line of the level file.
     */
    private int bgR;
    private int bgG;
    private int bgB;
    
    public GameFC(Main main) {
        this.main=main;
        
        // Sheets are cached by file name because GroundEnemy constructors fetch characters1.png
        // and characters2.png from main.cache, so they must be stored before any enemy is built.
        main.cache.put("mario.png",main.loadImage("mario.png"));
        main.cache.put("bricks.png",main.loadImage("bricks.png"));
        main.cache.put("characters1.png",main.loadImage("characters1.png"));
        main.cache.put("characters2.png",main.loadImage("characters2.png"));
        
        loadLevel(1);
        
        
    }
    
    private void start() {
        if (thread==null) {
            thread=new Thread(this);
            thread.start();
        }
    }
    
    
    protected synchronized void paint(Graphics g) {
        // The tick thread starts lazily, on the first paint after the canvas is shown.
        start();
        
        Graphics og=offscreen.getGraphics();
        og.setColor(bgR,bgG,bgB);
        og.fillRect(0,0,96,65);

        landscape.paint(og);
        paintTurtles(og);
        mario.paint(og);
        if (gate!=null) gate.paint(og);
        if (levelInfo!=null) levelInfo.paint(og);
        
        main.paintCenter(g,offscreen);
    }
    
    public void run() {
        while (main.currentDA==this) {
            try {
                // paint adds and removes enemies and reads the level, so it and a tick take turns
                synchronized (this) {
                    // Collisions are checked before moving, so a hit at the previous tick's
                    // positions kills Mario. If both direction keys are held, both moves apply in
                    // one tick.
                    if (!dead && gate==null) {
                        landscape.touch();
                        marioTouchTurtles();
                    
                        if (rightPressed) mario.move(Mario.MOVE_RIGHT);
                        if (leftPressed) mario.move(Mario.MOVE_LEFT);
                        if (upPressed) mario.jump();
                        mario.idle();
                    
                        turtleAction();
                    
                        // Completing the level starts a gate whose halves move together; later
                        // ticks take the else branch.
                        if (completed) gate=new Gate(Gate.STATE_OPENED,main);
                    
                    } else {
                        // Positions are in tenths of a pixel. Mario rises 30 (3 px) for four
                        // ticks, then falls 40 per tick until yF reaches 650, the 65-pixel screen
                        // bottom.
                        if (dead && mario.yF<650) {
                            //dead: jump up, then fall off the screen
                            mario.dead();
                            if (mario.deadJump<4) {
                                mario.deadJump++;
                                mario.yF-=30;
                            } else if (mario.yF<650) {
                               mario.yF+=40;
                            }
                        
                        } else if (gate==null) {
                            // Once Mario is off screen after dying, a closing gate starts, only
                            // once because gate is then non-null.
                            gate=new Gate(Gate.STATE_OPENED,main);
                        }
                    
                    
                        //level info
                        if (levelInfo!=null && levelInfo.done) {
                        
                            // A finished next-level banner starts a gate whose halves move apart,
                            // revealing the level.
                            if (levelInfo.state==LevelInfo.STATE_NEXT_LEVEL) {
                                gate=new Gate(Gate.STATE_CLOSED,main);
                            }
                            if (levelInfo.state==LevelInfo.STATE_GAME_OVER) {
                                main.setCurrentDA(new MainMenuL(main));
                            }
                            // Cleared so each banner's outcome is acted on only once.
                            levelInfo=null;
                        }
                    
                    
                        //end dead
                        if (gate!=null && gate.done) {
                            // The continue statements skip repaint and sleep, so the next tick
                            // runs at once with the new gate and banner.
                            if (dead) {
                                // A locked gate never sets done, so the door stays shut behind the
                                // game-over banner.
                                gate=new Gate(Gate.STATE_LOCKED,main);
                                levelInfo=new LevelInfo(LevelInfo.STATE_GAME_OVER,this);
                                continue;
                            
                            } else if (completed) {
                            
                                // loadLevel resets dead, completed, the gate and the banner for
                                // the new level.
                                loadLevel(level+1);
                                continue;
                            
                            } else {
                                // The opening gate at level start has finished, so normal play
                                // resumes.
                                gate=null;
                            }
                        }
                    }
                }
                
                repaint();
                Thread.sleep(100);

            } catch (Exception e) {
                // An exception ends only the current tick; the loop carries on.
                System.out.println("Run cycle exception: "+e.toString());
            }
        }
        // Cleared so paint starts a new thread if this canvas is shown again, for example after
        // Continue in the pause menu.
        thread=null;
    }
    
    public void keyPressed(int keyCode) {
        
        if (main.currentDA!=this) return;
        
        // The left soft key pauses; GameMenuL keeps this canvas so Continue can show it again.
        if (keyCode==KEY_SOFTKEY1) {
            main.setCurrentDA(new GameMenuL(main,this));
            return;
        }
            
        int gameAction=getGameAction(keyCode);
            
        if (gameAction==UP) upPressed=true;
        if (gameAction==DOWN) downPressed=true;
        if (gameAction==LEFT) leftPressed=true;
        if (gameAction==RIGHT) rightPressed=true;
        if (gameAction==FIRE) firePressed=true;
    }
    
    /**
     * There is no current-screen check here, so a key released while paused still clears its flag.
     */
    public void keyReleased(int keyCode) {
        int gameAction=getGameAction(keyCode);
            
        if (gameAction==UP) upPressed=false;
        if (gameAction==DOWN) downPressed=false;
        if (gameAction==LEFT) leftPressed=false;
        if (gameAction==RIGHT) rightPressed=false;
        if (gameAction==FIRE) firePressed=false;
    }
    
    public void loadLevel(int level) {
        if (level>15) level=1;
        this.level=level;
        
        // In demo mode only level 1 is playable. Asking for level 2 or higher shows the activation
        // screen and returns before any state is reset.
        if (main.demo && level>1) {
            main.setCurrentDA(new ActivateFC(main));
            return;
        }
        
        turtles.removeAllElements();
        
        // The first line holds background R G B tokens. Each later line is one row of tile
        // characters, and the width is taken from the first tile row.
        String levelTxt=new String(main.loadResource("levels/level"+level+".txt"));
        Vector lines=main.getLines(levelTxt);
        
        String header=(String)lines.elementAt(0);
        Vector hTokens=main.getTokens(header);
        bgR=Integer.parseInt((String)hTokens.elementAt(0));
        bgG=Integer.parseInt((String)hTokens.elementAt(1));
        bgB=Integer.parseInt((String)hTokens.elementAt(2));
        int cols=((String)lines.elementAt(1)).length();
        int rows=lines.size();
        

        // Indexed [column][row], with the header excluded. For example, a header plus 5 rows of 20
        // characters gives matrix[20][5]. Every row must be at least as long as the first tile
        // row, or charAt throws.
        char[][] matrix=new char[cols][rows-1];

        for (int y=0;y<rows-1;y++) {
            String line=(String)lines.elementAt(y+1);
            for (int x=0;x<cols;x++) {
                matrix[x][y]=line.charAt(x);
            }
        }
        
        // The landscape must exist before any enemy, since GroundEnemy reads gameFC.landscape.
        landscape=new Landscape(main,matrix,this);
        mario=new Mario(main,this);
        dead=false;
        completed=false;
        // Each level starts behind a locked gate; the next-level banner's completion replaces it
        // with an opening one.
        gate=new Gate(Gate.STATE_LOCKED,main);
        
        levelInfo=new LevelInfo(LevelInfo.STATE_NEXT_LEVEL,this);
        
        main.saveFile("level",(""+level).getBytes());
    }
    

    private void paintTurtles(Graphics gr) {
        for (int i=0;i<turtles.size();i++) {
            GroundEnemy turtle=(GroundEnemy)turtles.elementAt(i);
            // Removing while iterating: i-- revisits the index the next enemy shifted into.
            if (!turtle.isActive()) {
                turtles.removeElementAt(i);
                i--;
            } else {
                turtle.paint(gr);
            }
        }
    }
    
    private void turtleAction() {
        for (int i=0;i<turtles.size();i++) {
            GroundEnemy turtle=(GroundEnemy)turtles.elementAt(i);
            turtle.move();
        }
    }
    
    private void marioTouchTurtles() {
        for (int i=0; i<turtles.size(); i++) {
            GroundEnemy turtle=(GroundEnemy)turtles.elementAt(i);
            
            // Enemy box in pixels.
            int tX=turtle.xF/10;
            int tX2=tX+turtle.w;
            int tY=turtle.yF/10;
            int tY2=tY+turtle.h;
            
            // A single point is tested: Mario's horizontal centre at three quarters of his height.
            // With xF 200, yF 300, w 16 and h 16 it probes (28, 42).
            if (main.inside( mario.xF/10+mario.w/2, mario.yF/10+mario.h-mario.h/4, tX,tY,tX2,tY2 )) {
                dead=true;
            }
        }
    }

}
