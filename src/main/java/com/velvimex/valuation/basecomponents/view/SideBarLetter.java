/*
 * Vertical index strip that paints 26 letters and "#" in equal slots and maps the y position of a
 * touch to a slot. When the finger moves into a new slot, the listener gets that letter and the
 * optional TextView shows it. Lifting or cancelling clears the highlight and hides that TextView.
 */
package com.velvimex.valuation.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条: 按下或滑动到某个字母时回调, 并在提示框中显示该字母, 抬起后隐藏提示框
 */
public class SideBarLetter extends View {

    /**
     * 字母变化的监听
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * There are 27 entries, and both drawing and touch mapping divide the height by this length.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * 当前选中的字母序号, -1 为没有
     */
    private int choose = -1;
    /**
     * One Paint is reused for every letter and reset each time, so the bold style or color of one
     * letter does not carry over to the next.
     */
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBarLetter(Context context) {
        super(context);
    }

    public SideBarLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarLetter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示当前字母的提示框
     */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so a height that is not divisible by 27 leaves a few unused pixels at
        // the bottom.
        int singleHeight = height / LETTERS.length;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setColor(i == choose ? Color.parseColor("#538EEB") : Color.parseColor("#555555"));
            paint.setFakeBoldText(i == choose);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // y is the text baseline at the bottom of slot i; for example, a slot height of 20
            // puts A at 20 and # at 540.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int oldChoose = choose;
        // Example: a height of 540 and a touch at y 100 give 100 / 540 * 27 = 5, which is F.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (oldChoose != c && c >= 0 && c < LETTERS.length) {
            // Only a move into a different slot within 0 to 26 fires the listener, so sliding
            // inside one letter calls it once.
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        // Every event is consumed, so this view keeps receiving the whole gesture.
        return true;
    }
}
