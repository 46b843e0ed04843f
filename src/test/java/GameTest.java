/*
 * Checks level play from a normal boot's main menu: a new game, walking, scrolling and jumping,
 * and death on a hole or a turtle. It also checks that a door loads the next level and saves its
 * number in the "level" record, that level 15 is followed by level 1, and that every level map has
 * ground under Mario and a door. It also checks pausing. Mario's xF and yF hold ten times his
 * pixel position, as placeMario and the feet check show.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class GameTest extends MIDletTestCase
{
    @Before
    public void bootToMainMenu()
    {
        boot();
        openMainMenu();
    }
    
    @Test
    public void newGameWalksScrollsAndJumpsOnLevelOne() throws Exception
    {
        select("New game");
        assertTrue(main.currentDA instanceof LoadingFC);
        final GameFC game = waitForGame();
        assertEquals(1, game.level);
        
        int right = game.getKeyCode(Canvas.RIGHT);
        game.keyPressed(right);
        // After two seconds Mario has still not moved, although right is held.
        Thread.sleep(2000);
        assertEquals("Mario waits behind the gate while LEVEL 1 shows", 0, game.mario.xF);
        waitUntil("the gate opens and Mario walks", 5000, () -> game.mario.xF > 0);
        waitUntil("the map scrolls", 3000, () -> game.landscape.xF < 0);
        // Mario stops at 48 pixels from the left edge and from then on the map scrolls instead.
        assertEquals(480, game.mario.xF);
        game.keyReleased(right);
        
        int up = game.getKeyCode(Canvas.UP);
        // The height before the jump, so landing can be checked by a return to exactly this value.
        final int ground = game.mario.yF;
        game.keyPressed(up);
        waitUntil("Mario jumps", 1000, () -> game.mario.yF < ground);
        game.keyReleased(up);
        waitUntil("Mario lands", 3000, () -> game.mario.yF == ground);
        assertFalse(game.dead);
    }
    
    @Test
    public void deadlyTileOrEnemyEndsTheGame() throws Exception
    {
        // Level 1 has a hole at column 22 and a turtle at column 13 of the ground row 6.
        int[] columns = {22, 13};
        // Each pass starts a new game from the main menu that GAME OVER returns to.
        for (int i = 0; i < columns.length; i++)
        {
            select("New game");
            final GameFC game = waitForGame();
            placeMario(game, columns[i], 6);
            waitUntil("Mario dies", 8000, () -> game.dead);
            waitUntil("GAME OVER gives way to the main menu", 10000, () -> main.currentDA instanceof MainMenuL);
        }
    }
    
    @Test
    public void doorLoadsAndSavesNextLevelAndRetryStartsIt() throws Exception
    {
        select("New game");
        final GameFC game = waitForGame();
        placeMario(game, 34, 6);
        // savedLevel reads the record as text and gives null while no record exists.
        waitUntil("level 2 is loaded and saved", 10000, () -> "2".equals(savedLevel()));
        assertEquals(2, game.level);
        
        // The left soft key opens the pause menu, whose "End game" leads to a main menu that
        // offers "Retry level".
        game.keyPressed(GameFC.KEY_SOFTKEY1);
        select("End game");
        select("Retry level");
        assertEquals(2, waitForGame().level);
        
        // After the last level comes the first.
        main.saveFile("level", "15".getBytes());
        ((GameFC) main.currentDA).keyPressed(GameFC.KEY_SOFTKEY1);
        select("End game");
        select("Retry level");
        final GameFC last = waitForGame();
        assertEquals(15, last.level);
        // Leaving level 15 here wraps the level number back to 1, which is also saved.
        placeMario(last, 58, 6);
        waitUntil("level 1 is loaded and saved", 10000, () -> "1".equals(savedLevel()));
        assertEquals(1, last.level);
    }
    
    private String savedLevel()
    {
        byte[] record = main.loadFile("level");
        return record == null ? null : new String(record);
    }
    
    @Test
    public void everyLevelHasMarioOnGroundAndADoor()
    {
        // The game is built but never shown; loadLevel alone fills landscape and mario for each
        // level.
        GameFC game = new GameFC(main);
        for (int level = 1; level <= 15; level++)
        {
            game.loadLevel(level);
            Landscape landscape = game.landscape;
            Mario mario = game.mario;
            // The point below the middle of Mario's feet, in pixels, turned into a map column and
            // row.
            int[] feet = landscape.getPosition(mario.xF / 10 + mario.w / 2, mario.yF / 10 + mario.h);
            assertFalse("level " + level + ": Mario stands on solid ground", landscape.isEmpty(feet[0], feet[1]));
            assertTrue("level " + level + " has a door", hasDoor(landscape.matrix));
        }
    }
    
    /**
     * The matrix is indexed by column first; a 'D' cell marks a door.
     */
    private static boolean hasDoor(char[][] matrix)
    {
        for (int x = 0; x < matrix.length; x++)
            for (int y = 0; y < matrix[x].length; y++)
                if (matrix[x][y] == 'D') return true;
        return false;
    }
    
    @Test
    public void pauseContinuesTheSameGameOrEndsIt() throws Exception
    {
        select("New game");
        final GameFC game = waitForGame();
        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        waitUntil("Mario walks", 8000, () -> game.mario.xF > 0);
        
        game.keyPressed(GameFC.KEY_SOFTKEY1);
        GameMenuL pause = (GameMenuL) main.currentDA;
        assertEquals("Game Paused", pause.getTitle());
        // The first wait lets the pause take hold before xF is sampled, and the second shows xF no
        // longer changes.
        Thread.sleep(300);
        final int paused = game.mario.xF;
        Thread.sleep(300);
        assertEquals("the game stands still while paused", paused, game.mario.xF);
        
        select("Continue");
        // "Continue" resumes the same GameFC instance rather than starting a new game.
        assertSame(game, main.currentDA);
        waitUntil("the game goes on", 2000, () -> game.mario.xF > paused);
        
        game.keyPressed(GameFC.KEY_SOFTKEY1);
        select("End game");
        assertTrue(main.currentDA instanceof MainMenuL);
    }
}
