/*
 * Draws and queries a scrolling tile map whose cells are chars in matrix, indexed [column][row].
 * Its offset xF/yF, in tenths of a pixel, moves with scroll, which shifts Mario and every enemy in
 * gameFC.turtles by the same amount, so all positions stay relative to the screen. getPosition
 * maps screen pixels to cells, and Mario uses it with isEmpty for collisions. paint also spawns
 * enemies from their letters.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Landscape
{
    public char[][] matrix;
    private Main main;
    private GameFC gameFC;
    
    public int xF;             // x position in tenths of a pixel
    public int yF;             // y position in tenths of a pixel
    
    public int w = 15;    
    public int h = 10;    
    
    private Image[] bricks;
    private int skinT = 0;
    
    public Landscape(Main main, char[][] matrix, GameFC gameFC)
    {
        this.main = main;
        this.matrix = matrix;
        this.gameFC = gameFC;
        
        xF = 0;
        // Puts the bottom tile row on the bottom edge of the 65-pixel screen: with 6 rows, (65 -
        // 60) * 10 = 50, so the map starts 5 pixels down.
        yF = (65 - matrix[0].length * h) * 10;
        
        bricks = new Image[10];
        Image source = (Image)main.cache.get("bricks.png");
        for (int i=0; i<bricks.length; i++)
            bricks[i] = main.extractFrame(source, w, h, i);
    }
    
    public void paint(Graphics g)
    {
        // skinT counts 0..10 and wraps, so animated tiles show their first frame for five paints
        // and their second for six.
        skinT += 1;
        if (skinT > 10) skinT = 0;
        
        // First visible cell; the 7 rows by 8 columns drawn from here cover the 96x65 screen with
        // 15x10 tiles.
        int yFF = -yF / h / 10;
        int xFF = -xF / w / 10;
        for (int y=yFF; y<yFF+7; y++)
        {
            for (int x=xFF; x<xFF+8; x++)
            try
            {
                // Cells with no image, such as '.' and the enemy letters, leave id at -1 and are
                // skipped.
                int id = -1;
                switch (matrix[x][y])
                {
                    case 'x': id = 0; break;   // edge peak
                    case 'w': id = 1; break;   // wall side
                    case 'f': id = 2; break;   // ground
                    case 'F': if (skinT < 5) id = 7; else id = 8; break;  // hole
                    case 'D': id = 5; break;   // door
                    case 'W': if (skinT < 5) id = 3; else id = 4; break;   // energetic wall
                    case 'r': id = 6; break;   // corner
                    case 's': id = 9; break;   // shadow
                    
                    // An enemy letter spawns a GroundEnemy when its tile comes into view; the enemy
                    // clears the letter, so it spawns once.
                    case 'T':       new GroundEnemy(GroundEnemy.TYPE_TURTLE_1, x, y, main, gameFC); break;
                    case 'Y':       new GroundEnemy(GroundEnemy.TYPE_TURTLE_2, x, y, main, gameFC); break;
                    case 'G':       new GroundEnemy(GroundEnemy.TYPE_WHITE_GHOST, x, y, main, gameFC); break;
                    case 'S':       new GroundEnemy(GroundEnemy.TYPE_SPARKY_1, x, y, main, gameFC); break;
                    case 'E':       new GroundEnemy(GroundEnemy.TYPE_SPARKY_2, x, y, main, gameFC); break;
                    case 'H':       new GroundEnemy(GroundEnemy.TYPE_SEA_SHELL, x, y, main, gameFC); break;
                }
                
                if (id == -1) continue;
                
                int xx = xF/10 + x * w;
                int yy = yF/10 + y * h;
                g.drawImage(bricks[id], xx, yy, Graphics.TOP | Graphics.LEFT);
            }
            catch (Exception e)
            {
                continue;
            }
        }
    }
    
    public int[] getPosition(int x, int y)
    {
        // The screen offset in pixels is added before dividing: with xF = -300 (30 px scrolled)
        // and x = 20, i = (30 + 20) / 15 = 3.
        int i = (-xF/10 + x) / w;
        int j = (-yF/10 + y) / h;
        return new int[] {i, j};
    }
    
    public void scroll(int x, int y)
    {
        xF += x;
        yF += y;
        gameFC.mario.xF += x;
        gameFC.mario.yF += y;
        
        int size = gameFC.turtles.size();
        for (int i=0; i<size; i++)
        {
            GroundEnemy turtle = (GroundEnemy)gameFC.turtles.elementAt(i);
            turtle.xF += x;
            turtle.yF += y;
        }
    }
    
    public void touch()
    {
        Mario m = gameFC.mario;
        // Probes Mario's horizontal centre, three quarters of the way down his body, so only
        // touching the lower part of a tile counts.
        int[] p = getPosition(m.xF/10 + m.w/2, m.yF/10 + m.h - m.h/4);
        int i = p[0];
        int j = p[1];
        switch (matrix[i][j])
        {
            // 'F', 'W' and 'w' are passable in isEmpty, so Mario can walk into them and is then
            // caught here.
            case 'F': case 'W': case 'w': gameFC.dead = true; break;
            case 'D': gameFC.completed = true; break;
        }
    }
    
    public boolean isEmpty(int i, int j)
    {
        // Indexes outside the map throw ArrayIndexOutOfBoundsException to the caller.
        switch (matrix[i][j])
        {
            case '.': case 'w': case 'F': case 'D': case 'W':
                return true;
        }
        return false;
    }
}
