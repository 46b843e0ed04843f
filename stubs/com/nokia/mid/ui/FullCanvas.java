// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves; it holds
// only what this game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's class, addCommand here does not throw.
 */
public abstract class FullCanvas extends Canvas
{
    public static final int KEY_SOFTKEY1 = -6;
    
    protected FullCanvas()
    {
        // A full canvas covers the whole display, soft key area included.
        setFullScreenMode(true);
    }
}
