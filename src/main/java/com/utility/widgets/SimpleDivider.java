package com.utility.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line between the rows of a RecyclerView.
 */
public class SimpleDivider extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();
    private int mHeight;
    private int mLeftInset;
    private int mRightInset;

    /**
     * @param context    the context
     * @param leftInset  the gap in pixels between the list's left edge and the line
     * @param rightInset the gap in pixels between the line and the list's right edge
     */
    public SimpleDivider(Context context, int leftInset, int rightInset) {
        mLeftInset = leftInset;
        mRightInset = rightInset;
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        mPaint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftInset;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightInset;
        // No line under the last row.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            int top = parent.getChildAt(i).getBottom();
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
