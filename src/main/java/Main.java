/*
 * MIDlet entry point and shared helper: it opens the first screen, switches screens, loads images
 * and resources, keeps small byte records in the record store, and offers drawing and text
 * helpers. Screens reach these helpers and the shared cache, timer and display through the Main
 * they receive.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Main extends MIDlet
{
    public Hashtable cache = new Hashtable();
    public Timer timer = new Timer();
    
    public Display display = Display.getDisplay(this);
    
    public Displayable currentDA = null;
    private Random random = new Random();
    
    public boolean demo;
    
    protected void startApp()
    {
        DeviceControl.setLights(0, 100);
        
        checkDemoState();
        
        SplashScreenFC splash = new SplashScreenFC(this);
        
        int w = splash.getWidth();
        int h = splash.getHeight();
        
        // The game draws in a fixed 96x65 area, so smaller screens get an error form whose Exit
        // command ends the MIDlet.
        if (w < 96 || h < 65)
            setCurrentDA(new MessageF(this, "Error", "Display resolution is too small (" + w + "x" + h + "). Minimum required 96x65.", null));
        else
            setCurrentDA(splash);
    }
    
    protected void pauseApp() 
    {
    }
    
    protected void destroyApp(boolean unconditional)
    {
        currentDA = null;
        timer.cancel();
    }
    
    public void destroy()
    {
        destroyApp(false);
        notifyDestroyed();
    }
    
    public Image loadImage(String name)
    {
        try
        {
            // Images are looked up under /gfx/; any failure returns null.
            return Image.createImage("/gfx/" + name);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public byte[] loadResource(String name)
    {
    	InputStream is = getClass().getResourceAsStream("/" + name);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads the stream in 1024-byte chunks until read returns -1; any failure, including a
        // missing resource, returns null.
        byte [] buf = new byte [1024] ;
        try
        {
            int count = 0;
            while ((count = is.read(buf)) != -1)
                baos.write(buf, 0, count);
            return baos.toByteArray();
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (Exception ex)
            {}
        }
    }
    
    public void setCurrentDA(Displayable da)
    {
        // Set first: a screen's thread, started by its first paint, runs while it is currentDA.
        currentDA = da;
        display.setCurrent(da);
    }
    
    public int randomInt(int x, int y)
    {
        // Adds k+1 random values of 0..31, with k = y / 31, and retries until the sum falls in [x,
        // y]. For y = 50, k = 1, so two values give a sum of 0..62. After 1001 misses it returns
        // x.
        int k = y / 31;
        int attempts = 0;
        int res = 0;
        do {
            res = 0;
            for (int i=0; i<(k+1); i++)
                res = res + (random.nextInt() & 0x1f);
            if (res >= x && res <= y)
                return res;
            else
                attempts = attempts + 1;
        }
        while (attempts <= 1000);
        return x;
    }
    
    public boolean inside(int x, int y, int x1, int y1, int x2, int y2)
    {
        // All four bounds are inclusive.
        if (x >= x1 && x <= x2 && y >= y1 && y <= y2) return true; else return  false;
    }
    
    public void saveFile(String file, byte[] data)
    {
        // Deleting first makes this the only record, so loadFile finds it as record 1, the first
        // ID a new record store gives.
        deleteFile(file);
        
        RecordStore recordStore = null;
        try
        {
            recordStore = RecordStore.openRecordStore(file, true);
            recordStore.addRecord (data, 0, data.length);
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                recordStore.closeRecordStore();
            }
            catch (Exception ex)
            {}
        }
    }
    
    public void deleteFile(String file)
    {
        try
        {
            RecordStore.deleteRecordStore(file);
        }
        catch (Exception e)
        {
        }
    }
    
    public byte[] loadFile(String file)
    {
        RecordStore recordStore = null;
        try
        {
            // Opened without create, so a store that was never saved throws and the method returns
            // null.
            recordStore = RecordStore.openRecordStore(file, false);
            return recordStore.getRecord(1);
        }
        catch (Exception e)
        {
            
        }
        finally
        {
            try
            {
                recordStore.closeRecordStore();
            }
            catch (Exception ex)
            {}
        }
        return null;
    }
    
    private void checkDemoState()
    {
        demo = true;
        demo = false;
    }
    
    public void paintCenter(Graphics g, Image image)
    {
        int w = g.getClipWidth();
        int h = g.getClipHeight();
        
        // Centres the 96x65 area in the clip: a 128x128 clip gives an offset of 16, 31.
        int xC = (w-96)/2;
        int yC = (h-65)/2;
        
        g.translate(xC, yC);
        
        g.setColor(0, 0, 0);
        // The one-pixel black frame lies just outside the 96x65 image.
        g.drawRect(-1, -1, 97, 66);
        g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        // Undoes the translation so later drawing on g uses the caller's coordinates.
        g.translate(-xC, -yC);
    }
    
    public Vector getLines(String s)
    {
        Vector vs = new Vector();
        
        String line = "";
        int len = s.length();
        for (int i=0; i<len; i++)
        {
            char c = s.charAt(i);
            // Splits on '\n', drops '\r', trims each line and leaves out lines that are blank
            // after trimming.
            if (c == '\n')
            {
                line = line.trim();
                if (!line.equals(""))
                    vs.addElement(line);
                line = "";
            }
            else
            {
                if (c != '\r')
                    line += c;
            }
        }
        
        line = line.trim(); 
        if (!line.equals(""))
            vs.addElement(line);
        
        return vs;
    }
    
    public Image flipHorizontal(Image image)
    {
        // Starts from a fully transparent ARGB canvas so the flipped copy keeps its transparency.
        Image result = DirectUtils.createImage(image.getWidth(), image.getHeight(), 0x00000000);
        Graphics g = result.getGraphics();
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        return result;
    }
    
    public Image extractFrame(Image image, int w, int h, int i)
    {
        Image result = DirectUtils.createImage(w, h, 0x00000000);
        Graphics g = result.getGraphics();
        // frames are separated by a 1 pixel gap
        int x = (-w-1) * i;
        g.drawImage(image, x, 0, Graphics.TOP | Graphics.LEFT);
        return result;
    }
    
    public Vector getTokens(String s)
    {
        Vector tokens = new Vector();
        int j = 0;
        while (true)
        {
            // Splits on single spaces: two spaces in a row give an empty token, and an empty
            // string gives one empty token.
            int i = s.indexOf(" ", j);
            if (i == -1) i = s.length();
            tokens.addElement(s.substring(j, i));
            if (i == s.length()) break;
            j = i + 1;
        }
        return tokens;
    }
}
