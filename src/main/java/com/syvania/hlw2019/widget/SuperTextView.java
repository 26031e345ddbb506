package com.syvania.hlw2019.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.syvania.hlw2019.R;

/**
 * A text on a rounded background of the colours given by stv_solid, stv_corner, stv_stroke_color
 * and stv_stroke_width. Without stv_solid or stv_stroke_color the layout's own background stays
 * until setSolid.
 */
public class SuperTextView extends AppCompatTextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        mBackground.setColor(a.getColor(R.styleable.SuperTextView_stv_solid, Color.TRANSPARENT));
        mBackground.setCornerRadius(a.getDimension(R.styleable.SuperTextView_stv_corner, 0));
        mBackground.setStroke(a.getDimensionPixelSize(R.styleable.SuperTextView_stv_stroke_width, 0),
                a.getColor(R.styleable.SuperTextView_stv_stroke_color, Color.TRANSPARENT));
        if (a.hasValue(R.styleable.SuperTextView_stv_solid) || a.hasValue(R.styleable.SuperTextView_stv_stroke_color)) {
            setBackground(mBackground);
        }
        a.recycle();
    }

    /**
     * Fills the rounded background with color.
     */
    public void setSolid(int color) {
        mBackground.setColor(color);
        setBackground(mBackground);
    }
}
