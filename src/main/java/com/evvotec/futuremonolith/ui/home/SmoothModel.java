/*
 * Carries a tapped image's size, screen position and byte snapshot to zoomImage. toString prints
 * only the size and position.
 */
package com.evvotec.futuremonolith.ui.home;

import java.util.Arrays;

public class SmoothModel  {

    public int[] wh;
    public int[] location;
    public String bitmapPath;
    public byte[] bitmap;

    @Override
    public String toString() {
        return "SmoothModel{" +
                "wh=" + Arrays.toString(wh) +
                ", location=" + Arrays.toString(location) +
                '}';
    }
}
