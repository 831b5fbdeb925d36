/*
 * Renders decoded frames onto a TextureView. Each DecoderResult is copied into a fresh Bitmap,
 * saved once as a PNG if a snapshot was requested, scaled onto the whole view through lockCanvas
 * and unlockCanvasAndPost, then recycled. A view must first be set with setTextureView and drawing
 * must be enabled (the default); otherwise frames are dropped without notice.
 */
package com.syrevio.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.TextureView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class DrawTextureView {

    /**
     * When false, DrawTextureViewByDecoderResult returns before doing any work.
     */
    boolean isCanDraw=true;
    /**
     * One-shot flag: takePicture sets it, and the next frame that yields a bitmap clears it.
     */
    private boolean mTakePicture;
    TextureView mTextureView;
    public void isCanDraw(boolean canDraw) {
        isCanDraw = canDraw;

    }

    public boolean isCanDraw(){
        return isCanDraw;
    }

    public void setTextureView(TextureView textureView){
        mTextureView = textureView;
    }



    public void takePicture(){
        mTakePicture=true;
    }
    Rect mRect;
    Rect mShowRect;

    private void saveBitmap(Bitmap bitmap, String strFileName) {
        // Files go to the root of external storage, and an existing file with the same name is
        // deleted first.
        File f = new File(Environment.getExternalStorageDirectory(), strFileName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

    }
    /**
     * Synchronized so that concurrent calls draw one frame at a time over the shared rects and
     * canvas.
     */
    public synchronized void DrawTextureViewByDecoderResult(DecoderResult decoderResult){
        if (!isCanDraw) return;
        if (mTextureView == null) return;
        if (decoderResult==null) return;
        mRect = new Rect(0, 0, decoderResult.width, decoderResult.height);
        mShowRect = new Rect(0,0,mTextureView.getWidth(),mTextureView.getHeight());
        Bitmap bmp=createBitmap(decoderResult.width,decoderResult.height,decoderResult.buffer,decoderResult.getType());
        if (bmp!=null){
            try {
                if (mTakePicture) {
                    mTakePicture = false;
                    saveBitmap(bmp, System.currentTimeMillis() + ".png");
                }
            } catch (Exception e) {
                Log.e("DrawTexture", "failed to take picture ", e);
            }
            if (mTextureView != null) {
                Canvas canvas = mTextureView.lockCanvas();
                if (canvas!=null){
                    // A null source rect draws the whole bitmap stretched to the view size, so a
                    // 1280x720 frame fills a 1080x1920 view without keeping its aspect ratio.
                    canvas.drawBitmap(bmp,null,mShowRect,null);
                    if (mTextureView!=null) {
                        mTextureView.unlockCanvasAndPost(canvas);
                    }
                }
            }
            // The bitmap is recycled after every frame, so each call allocates a new one.
            bmp.recycle();
        }

    }

    private static Bitmap createBitmap(int width,int height,ByteBuffer buffer,Bitmap.Config type){
        Bitmap bitmap=null;
        // A zero or negative size yields null, which the caller treats as nothing to draw;
        // copyPixelsFromBuffer needs width*height*bytes-per-pixel bytes from the buffer's
        // position.
        if (width>0&&height>0){
            bitmap=Bitmap.createBitmap(width, height, type);
            bitmap.copyPixelsFromBuffer(buffer);
        }
        return bitmap;
    }
}
