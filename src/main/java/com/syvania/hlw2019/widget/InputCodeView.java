/*
 * A four-box code entry. A transparent, full-size EditText is layered over a row of boxes and
 * collects the digits. A TextWatcher copies each character into its box and reports length
 * changes, then the finished code, to InputCallBack. setText and getResult read and write the same
 * EditText, so typed and filled-in codes go through one path.
 */
package com.syvania.hlw2019.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of a 4-digit SMS code: four boxes, one digit each, over a hidden EditText that takes the
 * typing.
 */
public class InputCodeView extends FrameLayout {
    /**
     * Sets the number of boxes, the EditText's maximum length and the finish condition, so
     * changing it changes all three together.
     */
    private static final int COUNT = 4;
    private final TextView[] mBoxes = new TextView[COUNT];
    private final EditText mEditText;
    private InputCallBack mInputCallBack;

    public interface InputCallBack {
        /** All digits are in. */
        void onInputFinish(String code);

        /** The digits changed; length is how many there are now. */
        void onInputting(int length);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setCornerRadius(4 * density);
            box.setStroke((int) density, Color.parseColor("#BBBFC6"));
            mBoxes[i] = new TextView(context);
            mBoxes[i].setBackground(box);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextColor(Color.parseColor("#131D2E"));
            mBoxes[i].setTextSize(22);
            // A width of 0 with weight 1 splits the row evenly among the boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins((int) (8 * density), 0, (int) (8 * density), 0);
            row.addView(mBoxes[i], lp);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter silently drops anything past the fourth character, including text
        // given to setText.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mEditText.setBackground(null);
        // Transparent text, no cursor and no long-press menu leave only the boxes visible while
        // the EditText still takes focus and input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Box i shows character i, and boxes past the current length are cleared, so
                    // deleting a digit empties the last filled box.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mInputCallBack != null) {
                    // onInputting fires before onInputFinish. With no callback set, the boxes
                    // still update.
                    mInputCallBack.onInputting(s.length());
                    // This fires every time the length reaches 4, for example after deleting a
                    // digit and typing it again, or after setText with a full code.
                    if (s.length() == COUNT) {
                        mInputCallBack.onInputFinish(s.toString());
                    }
                }
            }
        });
        // It is added after the row, so the FrameLayout draws it on top and it receives the
        // touches on the boxes.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        mInputCallBack = inputCallBack;
    }

    /**
     * Focuses the entry and opens the soft keyboard.
     */
    public void setFocusInput() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Fills in the code (its first 4 characters), as if typed.
     */
    public void setText(String code) {
        mEditText.setText(code);
        // The cursor is moved to the end so that further typing and deleting act on the last
        // digit.
        mEditText.setSelection(mEditText.length());
    }

    public String getResult() {
        return mEditText.getText().toString();
    }
}
