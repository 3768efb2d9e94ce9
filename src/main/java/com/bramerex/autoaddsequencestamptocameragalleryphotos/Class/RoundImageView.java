/*
 * Draws the image clipped to the largest circle centred in the view, then strokes a ring on that
 * circle after the clip is lifted. The ring is gray unless setBorderColor changes it.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Class;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn as a circle, with a ring around it.
 */
public class RoundImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The 3 is in density-independent pixels, so at density 2 the stroke is 6 px.
        borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The ring radius is reduced by half the stroke so the whole stroke stays inside the view:
        // for a 100×80 view at density 2, radius 40 and stroke 6 give a ring at 37 that covers 34
        // to 40.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
