/*
 * Builds an animation from an image stream with FrameDecoder: the constructor reads the stream,
 * adds frame 0 at once and takes the drawable's size from it, then frameLoader appends each later
 * frame with its delay. frameLoader runs either on the caller's thread or on a new Thread, so with
 * the default constructor the frame list keeps growing after construction returns.
 */
package com.norbenix.xiaofang.views;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class GifDrawable extends AnimationDrawable {
    private FrameDecoder decoder;
    private Bitmap currentFrame;
    private int height;
    private int width;
    /**
     * Becomes true only after frameLoader has added every frame and dropped the decoder.
     */
    private boolean loaded;

    public GifDrawable(InputStream stream) {
        this(stream, false);
    }

    public GifDrawable(InputStream stream, boolean synchrously) {
        if (!BufferedInputStream.class.isInstance(stream)) {
            // A stream that is not already a BufferedInputStream is wrapped with a 32 KB buffer
            // (1024 * 32 bytes) before decoding.
            stream = new BufferedInputStream(stream, 1024 * 32);
        }
        this.loaded = false;

        this.decoder = new FrameDecoder();
        decoder.read(stream);
        currentFrame = this.decoder.getFrame(0);

        height = currentFrame.getHeight();
        width = currentFrame.getWidth();

        this.addFrame(new BitmapDrawable(currentFrame),
                this.decoder.getDelay(0));
        // A loop count of 0 keeps the animation repeating; any other value makes it play once.
        this.setOneShot(this.decoder.getLoopCount() != 0);
        this.setVisible(true, true);

        // frameLoader is a field initializer, which Java runs before this constructor body, so it
        // is already set here; the synchronous path blocks until every frame is added.
        if (synchrously) {
            this.frameLoader.run();
        } else {
            new Thread(this.frameLoader).start();
        }
    }

    private Runnable frameLoader = new Runnable() {
        public void run() {
            GifDrawable.this.decoder.complete();

            int n = GifDrawable.this.decoder.getFrameCount();

            for (int i = 1; i < n; i++) {
                GifDrawable.this.currentFrame = GifDrawable.this.decoder
                        .getFrame(i);
                int t = GifDrawable.this.decoder.getDelay(i);
                GifDrawable.this.addFrame(new BitmapDrawable(
                        GifDrawable.this.currentFrame), t);
            }
            GifDrawable.this.loaded = true;
            // The decoder is released after the last frame; nothing may use it after frameLoader
            // finishes.
            GifDrawable.this.decoder = null;
        }
    };

    /**
     * All four size getters report frame 0's size, captured in the constructor.
     */
    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }
}
