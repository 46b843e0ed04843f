// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves; it holds
// only what this game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils
{
    public static Image createImage(int width, int height, int argb)
    {
        // MIDP mutable images are opaque, so the alpha part of the colour is dropped.
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(argb & 0xffffff);
        g.fillRect(0, 0, width, height);
        return image;
    }
    
    public static DirectGraphics getDirectGraphics(Graphics g)
    {
        return new DirectGraphics(g);
    }
}
