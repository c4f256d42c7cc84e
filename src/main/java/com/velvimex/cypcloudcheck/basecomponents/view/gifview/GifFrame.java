/*
 * Holds one decoded GIF frame: its bitmap, its delay, and a link to the next frame, so the frames
 * form a singly linked list.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.gifview;

import android.graphics.Bitmap;

public class GifFrame
{

    public GifFrame   nextFrame = null;
    public Bitmap     image;
    public int        delay;

    public GifFrame(Bitmap im, int del)
    {
        image = im;
        delay = del;
    }

}
