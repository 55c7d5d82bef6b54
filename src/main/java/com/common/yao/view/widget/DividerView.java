/*
 * Draws one dashed line through the middle of the view, horizontal or vertical. Dash gap, dash
 * length, thickness, colour and orientation come from the view's styled attributes and are read
 * once in the constructor. The defaults are 5px gap, 5px length, 3px thickness, black, horizontal.
 * The constructor bakes them into a stroke Paint with a dash effect, which onDraw reuses on every
 * draw.
 */
package com.common.yao.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.common.yao.R;

public class DividerView extends View {
    private Paint paint = null;
    private int horizontalOrientation = LinearLayout.HORIZONTAL;
    /**
     * Only an orientation equal to LinearLayout.HORIZONTAL draws horizontally; any other value
     * read from the attributes draws vertically.
     */
    private int orientation = horizontalOrientation;

    public DividerView(Context context, AttributeSet attr) {
        super(context, attr);

        int dashGap = 5;
        int dashLength = 5;
        int dashThickness = 3;

        int color = Color.BLACK;
        // Each getter falls back to the local default when its attribute is absent, and the
        // TypedArray is recycled even if reading fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attr, R.styleable.DividerView, 0, 0);

        try {
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, dashGap);
            dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, dashLength);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, dashThickness);
            color = a.getColor(R.styleable.DividerView_divider_line_color, color);
            orientation = a.getInt(R.styleable.DividerView_divider_orientation, orientation);
        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);

        // The pattern alternates dashLength pixels drawn with dashGap pixels skipped, starting at
        // phase 0, so the defaults give 5 on, 5 off.
        PathEffect effects = new DashPathEffect(new float[]{dashLength, dashGap}, 0);
        paint.setPathEffect(effects);
    }

    @Override
    public void onDraw(Canvas c) {
        if (orientation == horizontalOrientation) {
            // Centering the line on half the height keeps a thick stroke from being clipped on one
            // edge.
            float y = getHeight() * 0.5f;
            c.drawLine(0, y, getWidth(), y, paint);
        } else {
            float x = getWidth() * 0.5f;
            c.drawLine(x, 0, x, getHeight(), paint);
        }
    }
}
