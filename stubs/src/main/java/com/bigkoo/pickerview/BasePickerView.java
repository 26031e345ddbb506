/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: the panel
 * that the pickers share, a 取消/title/确定 bar above a row of wheels at the bottom of a backdrop laid
 * over the activity's content (or the given decor view). 确定 hands the selection to the subclass.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

/**
 * Shows and hides the panel at once by adding the backdrop to the content view and removing it
 * again, with none of the slide animation that the library plays. Its dismiss is private, so
 * callers cannot close the picker themselves, unlike the library's BasePickerView, whose dismiss
 * is public.
 */
public abstract class BasePickerView {
    private final StyleBuilder<?> style;
    private final FrameLayout root;
    protected final LinearLayout wheels;
    private View clickView;

    BasePickerView(StyleBuilder<?> style) {
        this.style = style;
        Context context = style.context;
        float dp = context.getResources().getDisplayMetrics().density;
        root = new FrameLayout(context);
        root.setBackgroundColor(style.background);
        // Above any raised view (cards, app bars) of the content it covers.
        ViewCompat.setElevation(root, 100 * dp);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (style.outSideCancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(style.titleBgColor);
        TextView cancel = text("取消", style.cancelColor, (int) (16 * dp));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = text(style.submitText, style.submitColor, (int) (16 * dp));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit(clickView);
            }
        });
        bar.addView(cancel);
        bar.addView(text(style.title, style.titleColor, 0), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        panel.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp));
        wheels = new LinearLayout(context);
        panel.addView(wheels);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView text(String text, int color, int padding) {
        TextView view = new TextView(style.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /**
     * Adds a wheel in the panel's style, sharing the row's width with the others.
     */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(style.context);
        wheel.setStyle(style.textSize, style.textColorCenter, style.textColorOut, style.dividerColor);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        show(null);
    }

    /**
     * Shows the picker; the view is handed back to the select listener.
     */
    public void show(View v) {
        clickView = v;
        if (root.getParent() == null) {
            ViewGroup decor = style.decorView != null ? style.decorView
                    : (ViewGroup) ((Activity) style.context).findViewById(android.R.id.content);
            decor.addView(root);
        }
    }

    private void dismiss() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /**
     * 确定 was tapped; v is the view given to show.
     */
    protected abstract void onSubmit(View v);

    /**
     * The options that both pickers' builders take.
     */
    @SuppressWarnings("unchecked")
    public abstract static class StyleBuilder<B extends StyleBuilder<B>> {
        final Context context;
        String title = "";
        String submitText = "确定";
        int titleColor = Color.BLACK;
        int titleBgColor = 0xFFF5F5F5;
        int submitColor = 0xFF057DFF;
        int cancelColor = 0xFF057DFF;
        int textColorOut = 0xFFA9A9A9;
        int textColorCenter = 0xFF3A3A3A;
        int dividerColor = 0xFFEEEEEE;
        int textSize = 17;
        int background = 0x60000000;
        boolean outSideCancelable = true;
        ViewGroup decorView;

        StyleBuilder(Context context) {
            this.context = context;
        }

        public B setTitleText(String text) {
            title = text;
            return (B) this;
        }

        public B setTitleColor(int color) {
            titleColor = color;
            return (B) this;
        }

        public B setTitleBgColor(int color) {
            titleBgColor = color;
            return (B) this;
        }

        public B setSubmitText(String text) {
            submitText = text;
            return (B) this;
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return (B) this;
        }

        public B setCancelColor(int color) {
            cancelColor = color;
            return (B) this;
        }

        public B setTextColorOut(int color) {
            textColorOut = color;
            return (B) this;
        }

        public B setTextColorCenter(int color) {
            textColorCenter = color;
            return (B) this;
        }

        public B setDividerColor(int color) {
            dividerColor = color;
            return (B) this;
        }
    }
}
