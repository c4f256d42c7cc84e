/*
 * Draws a green stroked rectangle that fills the view's bounds and stays hidden except during a
 * focus. beginFocus makes it visible and shrinks it from 1.5 times its size to full size about its
 * centre over 300 ms. When the animation ends, a delayed post hides it 500 ms later. The owner
 * places the view; SupplementaryPhotoActivity centres it on the touch point before calling
 * beginFocus.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 对焦框：一个方框，beginFocus() 时显示并由大缩小，随后隐藏。
 */
public class FocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared instance, so removeCallbacks in beginFocus can cancel a hide still pending from
     * an earlier focus.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#00ff00"));
        // A stroke of 2 dp in pixels; at density 3 it is 6 px.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Stays invisible until the first beginFocus.
        setVisibility(INVISIBLE);
    }

    /**
     * 开始对焦动画
     */
    public void beginFocus() {
        // Clearing a running animation ends it, which posts a hide; that one is dropped too.
        clearAnimation();
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        // Pivot at 0.5 of its own width and height, so the frame shrinks toward its centre rather
        // than a corner.
        ScaleAnimation animation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The frame stays a moment at its final size before it goes.
                postDelayed(hide, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the line is not clipped at the edges; a 6 px stroke is drawn
        // from 3 px to width minus 3.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
