/*
 * Extends TextView with an optional red line drawn across the text in onDraw, which depends on the
 * striked field. setStriked works differently: it toggles the platform strike-through paint flag.
 * The Set* methods only request a redraw through invalidate.
 */
package com.selnerix.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void SetColor(int color){
        invalidate();
    }

    public void SetRotation(int deg, int x, int y){
        invalidate();
    }

    public void SetText(String text){
        invalidate();
    }

    /**
     * Reused by onDraw to receive the text's measured bounds, so no Rect is allocated on each
     * frame.
     */
    Rect textBounds = new Rect();

    boolean striked = false;

    Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {

        // The line runs from (left, -top + height/2) to (left + width, height/2). For bounds with
        // left 0, top -20, width 100 and height 26, it goes from (0, 33) to (100, 13), which is a
        // diagonal.
        if(striked) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            paint.setFakeBoldText(true);
            paint.setStrikeThruText(true);
            paint.setStrokeWidth(10);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);


            // draw a straight diag on the canvas

            // get this textView's text and size
            // get the parts of the screen we'll be drawing into
            super.onDraw(canvas);
            getPaint().getTextBounds("" + getText(), 0, getText().length(), textBounds);

            if (textBounds != null) {
                canvas.drawLine(textBounds.left, -textBounds.top + textBounds.height() / 2,
                        textBounds.left + textBounds.width(), textBounds.height() / 2 , paint);
            }
        }

        super.onDraw(canvas);

    }

    /**
     * Sets or clears only STRIKE_THRU_TEXT_FLAG, using OR and AND-NOT, and leaves the other paint
     * flags as they were.
     */
    public void setStriked(boolean enabled){
        if (enabled) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            setPaintFlags(getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

    }

}
