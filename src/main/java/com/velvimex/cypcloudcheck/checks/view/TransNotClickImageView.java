/*
 * Makes an ImageView respond to clicks only where its background bitmap has one of a fixed set of
 * colors. On touch down the listener reads the pixel under the finger from the background's
 * current bitmap and sets clickable from it, and moves reapply the same decision. Because onTouch
 * returns false, the normal click handling that follows sees the updated flag.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Funciton : 透明不能点击的图片
 */
public class TransNotClickImageView extends ImageView implements View.OnTouchListener{

    /**
     * Color from the last touch down; 0 when the point was outside the bitmap or could not be
     * read.
     */
    private int pixelColor = 0;

    public TransNotClickImageView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public TransNotClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public TransNotClickImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    /**
     * 获取某位置的像素点
     */
    private int getPix(Bitmap bitmap, MotionEvent moionEvent){
        // Touch coordinates serve directly as bitmap pixel indices without scaling, so they line
        // up only when the bitmap is drawn unscaled from the view's top-left.
        int pix=0;
        //判断图片宽高是否大于点击位置坐标
        if(bitmap.getWidth()>moionEvent.getX() && bitmap.getHeight()>moionEvent.getY()){
            try{
                pix=bitmap.getPixel((int)moionEvent.getX(), (int)moionEvent.getY());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return pix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Requires a StateListDrawable background whose current state is a BitmapDrawable;
                // other drawables make these casts throw.
                StateListDrawable stateListDrawable = (StateListDrawable) this.getBackground();
                Drawable current = stateListDrawable.getCurrent();

                Bitmap bitmap=((BitmapDrawable)current).getBitmap();
                pixelColor=getPix(bitmap, event);
                updateImageClickable(pixelColor);

                break;
            case MotionEvent.ACTION_MOVE:
                updateImageClickable(pixelColor);
                break;
            default:
                break;
        }
        return false;
    }

    private void updateImageClickable(int pixelColor) {
        // Any color not in this list, including 0, makes the view unclickable.
        if(pixelColor == -1 || pixelColor == -43238 || pixelColor == -42722 || pixelColor == -174050
                || pixelColor == -61516458 || pixelColor == -41948 || pixelColor == -526345
                || pixelColor == -175424737 || pixelColor == -7390176 || pixelColor == -108514
                || pixelColor == -19772386 || pixelColor == -2500135 || pixelColor == -198760665
                || pixelColor == -633314 || pixelColor == -3646411) {
            this.setClickable(true);
        } else {
            this.setClickable(false);
        }
    }
}
