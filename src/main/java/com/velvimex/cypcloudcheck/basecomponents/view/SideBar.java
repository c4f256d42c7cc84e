/*
 * A vertical index of 27 labels, each given an equal band of the view's height. onDraw paints the
 * labels and highlights the one in choose. dispatchTouchEvent maps the finger's y to a band. When
 * the band changes, it calls the listener, shows the letter in the text view and redraws. Lifting
 * or cancelling clears the highlight and hides the text view.
 */
package com.velvimex.cypcloudcheck.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引栏：A-Z 和 #，手指按住或滑过时把所在字母告诉监听器，并在 setTextView 给的文本框里显示它。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The labels in display order; both drawing and touch handling index into this array.
     */
    public static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * The letter under the finger, -1 when not touched.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示当前字母的文本框
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal slice of the height.
        int singleHeight = height / b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text is 70% of a band, but at most 14sp. With a 540px view each band is 20px, so at
            // scaledDensity 2 the size is min(14, 28) = 14px.
            paint.setTextSize(Math.min(singleHeight * 0.7f, 14 * getResources().getDisplayMetrics().scaledDensity));
            float xPos = width / 2f - paint.measureText(b[i]) / 2;
            // The baseline is at the bottom of the band, so in that example label i sits on 20 *
            // (i + 1).
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
            // reset clears every setting, which is why colour, typeface, anti-aliasing and size
            // are set again for each label.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // The letter at the finger's height.
        final int c = (int) (y / getHeight() * b.length);

        switch (action) {
            // Lifting the finger does not notify the listener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Only a change of band notifies, so the listener is called once while the finger
                // stays within one letter. For example, y = 105 on a 540px view gives 105 / 540 *
                // 27 = 5.25, which is band 5, "F".
                if (oldChoose != c && c >= 0 && c < b.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(b[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the gesture's move and up events coming to this view.
        return true;
    }
}
