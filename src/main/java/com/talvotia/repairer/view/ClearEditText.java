/*
 * An EditText with a clear icon at its end. The icon shows while the trimmed text is non-empty,
 * focus shows or hides it, and releasing a touch on it empties the field. init loads the icon and
 * registers the text watcher. setDrawableVisible swaps only the end drawable and keeps the other
 * three.
 */
package com.talvotia.repairer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talvotia.repairer.R;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    private Drawable mDrawable;

    private Context mContext;

    /**
     * Only this constructor, the one used by XML inflation, calls init.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public ClearEditText(Context context) {
        super(context);
        mContext = context;
    }


    private void init() {

        // Index 2 of the relative drawables is the end drawable; an icon set in XML takes
        // precedence over R.drawable.clear.
        mDrawable = getCompoundDrawablesRelative()[2];
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.clear);
        }
        if (mDrawable == null) {
            return;
        }

        // setCompoundDrawablesRelative uses the drawable's own bounds, so they must be set before
        // the icon is shown.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
                mDrawable.getIntrinsicHeight());

        addTextChangedListener(this);

        setDrawableVisible(false);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mDrawable != null) {
                // The hit zone runs from the end of the text area to the inner edge of the right
                // padding. With a width of 600, total right padding of 80 and right padding of 20,
                // x must lie between 520 and 580.
                int left = getWidth() - getTotalPaddingRight();
                int right = getWidth() - getPaddingRight();

                boolean isInnerWidth = (event.getX() > left && event.getX() < right);

                // Clearing fires afterTextChanged, which hides the icon again.
                if (isInnerWidth)
                    setText("");
            }
        }
        // The base handler performs the click on release.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("TAG", "hasFocus=" + hasFocus);
        if (hasFocus) {
            setDrawableVisible(true);
        } else {
            setDrawableVisible(false);
        }
    }


    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence text, int start, int lengthBefore,
                              int lengthAfter) {

    }

    public void afterTextChanged(Editable s) {
        // Text made only of whitespace counts as empty.
        boolean isVisible = getText().toString().trim().length() > 0;
        setDrawableVisible(isVisible);
    }

    public void setDrawableVisible(boolean visible) {
        Drawable right = visible ? mDrawable : null;

        setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1],
                right, getCompoundDrawablesRelative()[3]);
    }
}
