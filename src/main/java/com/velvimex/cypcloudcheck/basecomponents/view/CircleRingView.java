/*
 * Draws a stroked ring, then a filled circle inset two pixels inside it, then one line of centred
 * text, all on top of the normal TextView content because super.onDraw runs first.
 * refreshCircleRingView stores the colours and text in fields and schedules a redraw. onDraw
 * copies those fields into the three paints that init creates once, so the paints only change
 * during drawing.
 */
package com.velvimex.cypcloudcheck.basecomponents.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * 设置圆环颜色、中间圆颜色、中间文字、文字颜色
 */
@SuppressLint("AppCompatCustomView")
public class CircleRingView extends TextView {

    private Paint mRingPaint;//画笔
    private Paint mCirclePaint;//画笔
    private Paint mTextPaint;//文字画笔

    private int mRingColor = Color.BLACK;//圆环颜色
    private int mCircleColor = Color.GRAY;//中间圆颜色
    private int mTextColor = Color.BLACK;//文字颜色
    private String mTextContent = "";//文字

    //三个参数的构造方法
    public CircleRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so every instance has its paints before the first
        // onDraw.
        init();
    }

    public CircleRingView(Context context) {
        this(context, null);
    }

    public CircleRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化
    private void init() {
        //获取圆环画笔
        mRingPaint = new Paint();
        //设置画笔类型
        mRingPaint.setStyle(Paint.Style.STROKE);
        //设置抗锯齿
        mRingPaint.setAntiAlias(true);

        //圆中心画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        //文字画笔
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        // Text size is in raw pixels, so the label does not scale with screen density.
        mTextPaint.setTextSize(50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //实时更新属性值
        mRingPaint.setColor(mRingColor);
        mCirclePaint.setColor(mCircleColor);
        mTextPaint.setColor(mTextColor);
        //获得中心点
        int mXCenter = getWidth() / 2;
        int yCenter = getHeight() / 2;
        //声明一个矩形
        RectF rectF = new RectF();
        //计算矩形大小
        int i = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredWidth() : getMeasuredHeight();
        // The bounds are a square whose side is the larger measured dimension, minus padding. For
        // a 200 by 120 view with no padding, i is 200 and the rect runs from 0,0 to 200,200,
        // although the view is only 120 tall.
        rectF.set(getPaddingLeft(), getPaddingTop(), i - getPaddingRight(), i - getPaddingBottom());
        //绘制圆环
        canvas.drawArc(rectF, 0, 360, false, mRingPaint);
        // The fill is drawn after the ring and inset 2 pixels on every side, so the outer edge of
        // the ring stays visible around it.
        rectF.set(getPaddingLeft() + 2, getPaddingTop() + 2, i - getPaddingRight() - 2, i - getPaddingBottom() - 2);
        //绘制圆心
        canvas.drawArc(rectF, 0, 360, false, mCirclePaint);
        //绘制文字
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // mTextContent is set through refreshCircleRingView; until then it is empty and no text
        // is drawn.
        float mTxtWidth = mTextPaint.measureText(mTextContent, 0, mTextContent.length());


        Rect bounds = new Rect();
        mTextPaint.getTextBounds(mTextContent, 0, mTextContent.length(), bounds);

        //计算文字基线
        int baseline = (int) ((getMeasuredHeight() - fm.bottom + fm.top) / 2 - fm.top);
        //把文字画笔，放入矩形中心
        canvas.drawText(mTextContent, mXCenter - mTxtWidth / 2, baseline - 2, mTextPaint);

    }

    /**
     * 修改各个值
     */
    public void refreshCircleRingView(int ringColor, int circleColor, String textContent, int textColor) {
        this.mRingColor = ringColor;
        this.mCircleColor = circleColor;
        this.mTextContent = textContent;
        this.mTextColor = textColor;
        // postInvalidate may be called off the UI thread and only queues a redraw, and onDraw
        // reads the new fields then. textContent must not be null, because onDraw calls length()
        // on it.
        postInvalidate();
    }

}
