// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves; it holds
// only what this game calls.
package com.nokia.mid.ui;

public class DeviceControl
{
    public static void setLights(int num, int level)
    {
        // The emulated phone has no backlight to switch.
    }
}
