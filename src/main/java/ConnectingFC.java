/*
 * Full-screen waiting animation: three 90x20 frames cut from connection.png are cycled every 300
 * ms by a background thread while this canvas is main's current screen. Each paint draws the
 * caption and the current frame into a 96x65 offscreen image, which is then centred. The thread
 * starts on the first paint and clears its reference when it exits, so a later paint can start it
 * again.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ConnectingFC extends FullCanvas implements Runnable {
    private Main main;
    private Image[] images;
    private int curImg;
    private Thread thr=null;
    private Image offscreen = Image.createImage(96,65);
    
    public ConnectingFC(Main main) {
        this.main=main;
        Image img=main.loadImage("connection.png");
        images=new Image[3];
        images[0]=main.extractFrame(img,90,20,0);
        images[1]=main.extractFrame(img,90,20,1);
        images[2]=main.extractFrame(img,90,20,2);
        curImg=0;
    }
    
    /**
     * Key presses are ignored while connecting.
     */
    public void keyPressed(int keyCode) {
    }
    
    private void start() {
        if (thr==null) {
            thr=new Thread(this);
            thr.start();
        }
    }
    
    protected void paint(Graphics g) {
        start();
        Graphics og=offscreen.getGraphics();
        Image image=images[curImg];
        
        og.setColor(0,0,0);
        og.drawString("Connecting...",5,15,Graphics.LEFT|Graphics.TOP);
        
        og.drawImage(image,2,32,Graphics.LEFT|Graphics.TOP);
        
        main.paintCenter(g,offscreen);
    }
    
    public void run() {
        while (main.currentDA==this) {
            curImg++;
            if (curImg>=images.length) curImg=0;
            repaint();
            try { Thread.sleep(300); } catch (InterruptedException e) { }
        }
        thr=null;
    }
    
}
